/*
 * Wraps a response: an OttHead result header and an optional MultiRespData body, encoded under JCE
 * tags 0 and 1. writeTo always writes the header and writes the body only when it is set. readFrom
 * requires tag 0 and reads tag 1 as optional. The nested types serialize themselves, so this class
 * only fixes the tag order and which tags must be present.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MultiPageContentResp extends JceStruct implements Cloneable{

    public OttHead result = null;

    public MultiRespData data = null;

    public MultiPageContentResp()
    {
    }

    public MultiPageContentResp(OttHead result, MultiRespData data)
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

    public MultiRespData getData()
    {
        return data;
    }

    public void setData(MultiRespData data)
    {
        this.data = data;
    }

    /**
     * Compares the header, then the body, with JceUtil.equals, and stops at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }
        MultiPageContentResp t = (MultiPageContentResp) o;
        return (JceUtil.equals(this.result, t.result))
                    && (JceUtil.equals(this.data, t.data));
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
        try {
        o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        } 
        return o; 
    }

    /**
     * Writes the header first as tag 0. The body goes out as tag 1 only when it is non-null, which
     * the optional read in readFrom allows for.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(result, 0);
        if (null != data)
        {
            _os.write(data, 1);
        }
    }

    /**
     * Shared templates built once when the class loads. readFrom passes them to the stream so it
     * knows which struct type to decode for each tag.
     */
    static OttHead defaultResult;
    static MultiRespData defaultData;
    static
    {
        defaultResult = new OttHead();
        defaultData = new MultiRespData();
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is required and tag 1 is optional, mirroring writeTo, which may omit the body.
        this.result = (OttHead) _is.read(defaultResult, 0, true);
        this.data = (MultiRespData) _is.read(defaultData, 1, false);    
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");   
    }

    /**
     * Compact form: the values are written without names, and the separator flag is true for every
     * field except the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(data, false);
    }

    /**
     * Returns the short module.Class name; fullClassName returns the Java package path.
     */
    public String className()
    {
        return "hp_waterfall.MultiPageContentResp";
    } 

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.hp_waterfall.MultiPageContentResp";
    } 
}
