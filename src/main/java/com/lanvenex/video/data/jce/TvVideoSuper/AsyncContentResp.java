/*
 * Wraps a response: an OttHead result header plus an AsyncContent payload, encoded in the JCE
 * tagged format. The header is tag 0; writeTo always writes it, and readFrom requires it. The
 * payload is tag 1; writeTo writes it only when it is set, and readFrom reads it as optional. Two
 * static templates tell the reader which struct type to build for each tag.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AsyncContentResp
        extends JceStruct
        implements Cloneable
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public OttHead result = null;

    @Nullable
    public AsyncContent data = null;

    public AsyncContentResp() {}

    public AsyncContentResp(OttHead result, AsyncContent data)
    {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult()
    {
        return this.result;
    }

    public void setResult(OttHead result)
    {
        this.result = result;
    }

    public AsyncContent getData()
    {
        return this.data;
    }

    public void setData(AsyncContent data)
    {
        this.data = data;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        AsyncContentResp t = (AsyncContentResp)o;
        // Equal only when both the header and the payload match under JceUtil.equals.
        return (JceUtil.equals(this.result, t.result)) && (JceUtil.equals(this.data, t.data));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (true);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Written without a null check, which matches the required read of tag 0 in readFrom.
        _os.write(this.result, 0);
        // The payload may be absent, so only a non-null value is written under tag 1.
        if (null != this.data) {
            _os.write(this.data, 1);
        }
    }

    /**
     * Templates passed to the reader so that tags 0 and 1 decode as OttHead and AsyncContent; they
     * are shared by every instance and are only read from.
     */
    static OttHead cache_result = new OttHead();
    static AsyncContent cache_data = new AsyncContent();

    public void readFrom(JceInputStream _is)
    {
        // Required: the read fails if the stream has no tag 0.
        this.result = ((OttHead)_is.read(cache_result, 0, true));

        this.data = ((AsyncContent)_is.read(cache_data, 1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        // The payload comes last, so its separator flag is false.
        _ds.displaySimple(this.data, false);
    }

    public String className()
    {
        return "TvVideoSuper.AsyncContentResp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentResp";
    }
}
