/*
 * Wraps a reply as two optional JCE fields: an OttHead under tag 0 and a PreAuthData under tag 1.
 * writeTo omits whichever field is null, and readFrom decodes each one through a static prototype
 * instance, so a message may carry either tag alone. Decoding the data field recurses into
 * PreAuthData, whose two ScreenConf tags are marked required even though this level is optional.
 */
package com.lanvenex.video.data.jce.WeTvPreAuth;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PreAuthRsp extends JceStruct implements Cloneable
{
    /**
     * Type samples handed to the stream in readFrom so it knows which struct to build for tags 0
     * and 1; the final static block creates them.
     */
    static OttHead resultPrototype;
    static PreAuthData dataPrototype;

    private static final boolean assertionsDisabled;
    private static final long serialVersionUID = 0L;
    public OttHead result = null;
    public PreAuthData data = null;

    public PreAuthRsp()
    {
    }

    public PreAuthRsp(OttHead result, PreAuthData data)
    {
        this.result = result;
        this.data = data;
    }

    public OttHead getResult()
    {
        return result;
    }

    public void setResult(OttHead result)
    {
        this.result = result;
    }

    public PreAuthData getData()
    {
        return data;
    }

    public void setData(PreAuthData data)
    {
        this.data = data;
    }

    /**
     * Compares result and data through JceUtil; passing an object of another class makes the cast
     * throw ClassCastException.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        PreAuthRsp obj = (PreAuthRsp)object;
        return JceUtil.equals(result, obj.result) && JceUtil.equals(data, obj.data);
    }

    /**
     * Always returns 0 after printing a stack trace, so every PreAuthRsp shares one hash bucket.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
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
            // Because the static block sets assertionsDisabled to true, a failed clone returns
            // null instead of throwing.
            if (!assertionsDisabled)
                throw new AssertionError();
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Null checks keep this side symmetric with readFrom, where both tags are optional.
        if (this.result != null)
        {
            _os.write(result, 0);
        }
        if (this.data != null)
        {
            _os.write(data, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The tags are read in order 0 then 1, and the prototypes only select the type to decode.
        this.result = (OttHead)_is.read(resultPrototype, 0, false);

        this.data = (PreAuthData)_is.read(dataPrototype, 1, false);

    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");

    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        // The result field passes true and the last field passes false, so the only separator
        // falls between the two values.
        _ds.displaySimple(data, false);

    }

    public String className()
    {
        return "WeTvPreAuth.PreAuthRsp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthRsp";
    }

    static
    {
        assertionsDisabled = true;
        resultPrototype = new OttHead();
        dataPrototype = new PreAuthData();
    }
}
