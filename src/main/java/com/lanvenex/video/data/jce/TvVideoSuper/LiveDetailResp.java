/*
 * Response envelope for a live detail request: an OttHead result at Jce tag 0 and an optional page
 * payload at tag 1. It also offers clone, equality, getters and setters, and text dumps through
 * JceDisplayer. readFrom requires the head and tolerates a missing payload, matching writeTo,
 * which always writes the head and writes the payload only when it is set.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LiveDetailResp extends JceStruct implements Cloneable
{


    public LiveDetailResp()
    {
        result = null;
        data = null;
    }

    public LiveDetailResp(OttHead result, LiveDetailPageContent data)
    {
        this.result = null;
        this.data = null;
        this.result = result;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        else
        {
            LiveDetailResp liveDetailResp = (LiveDetailResp) (obj);
            // Two responses are equal when JceUtil.equals holds for both result and data.
            return (JceUtil.equals(result, liveDetailResp.result) && JceUtil.equals(data, liveDetailResp.data));
        }
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
        }
        return 0;
    }

    /**
     * Delegates to super.clone(). Because assertionsOff is true, a CloneNotSupportedException
     * makes this return null rather than throw.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            if (!assertionsOff)
            {
                throw new AssertionError();
            }
        }
        return o;
    }
    public OttHead getResult()
    {
        return result;
    }

    public void setResult(OttHead resul)
    {
        result = resul;
    }

    public LiveDetailPageContent getData()
    {
        return data;
    }

    public void setData(LiveDetailPageContent dat)
    {
        data = dat;
    }

    /**
     * Set to true in the static block below; it disables the AssertionError in clone.
     */
    private static final boolean assertionsOff;

    public OttHead result;

    public LiveDetailPageContent data;


    static
    {
        assertionsOff = true;
    }

    /**
     * Prototypes that tell readFrom which struct types to build for tags 0 and 1.
     */
    static OttHead resultTemplate;
    static LiveDetailPageContent dataTemplate;

    
    
    static
    {
        resultTemplate = new OttHead();
        dataTemplate = new LiveDetailPageContent();
    }
    public void writeTo(JceOutputStream _os)
    {
        _os.write(result, 0);
        if (null != data)
        {
            _os.write(data, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.result = (OttHead) _is.read(resultTemplate, 0, true);
        this.data = (LiveDetailPageContent) _is.read(dataTemplate, 1, false);
    }

    /**
     * Appends each field with its label at the given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    /**
     * The flag passed is true for result and false for data, the last field.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }
    /**
     * Short name with the Jce module prefix; fullClassName gives the Java package path.
     */
    public String className()
    {
        return "TvVideoSuper.LiveDetailResp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailResp";
    }
}
