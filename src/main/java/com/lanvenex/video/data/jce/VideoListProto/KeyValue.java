/*
 * Carries one string pair, k at tag 1 and v at tag 2, as a JCE struct. writeTo emits each non-null
 * string under its tag and readFrom reads both back as optional, so either may be missing on the
 * wire; equals compares both strings through JceUtil, and the display methods print them in field
 * order.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeyValue extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Both strings default to empty but are not guarded against null; a null value only means its
     * tag is left out when encoding.
     */
    @Nullable
    public String k = "";

    @Nullable
    public String v = "";

    public KeyValue()
    {
    }

    public KeyValue(String k, String v)
    {
        this.k = k;
        this.v = v;
    }

    public String getK()
    {
        return k;
    }

    public void setK(String k)
    {
        this.k = k;
    }

    public String getV()
    {
        return v;
    }

    public void setV(String v)
    {
        this.v = v;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        KeyValue other = (KeyValue)o;
        return (

        JceUtil.equals(this.k, other.k)

        &&

        JceUtil.equals(this.v, other.v)

        );
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each null field is skipped on its own; a pair with only v set writes just tag 2.
        if (null != k)
        {
            _os.write(k, 1);
        }
        if (null != v)
        {
            _os.write(v, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Tags are read in ascending order, matching the order writeTo emits them.
        this.k = _is.readString(1, false);

        this.v = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(k, "k");
        _ds.display(v, "v");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag asks for a separator after k; v is the last field, so it passes false.
        _ds.displaySimple(this.k, true);
        _ds.displaySimple(this.v, false);
    }

    public String className()
    {
        return "VideoListProto.KeyValue";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.KeyValue";
    }
}
