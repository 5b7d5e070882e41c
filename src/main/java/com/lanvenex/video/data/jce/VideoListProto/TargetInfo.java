/*
 * Encodes two integers, an optional string and an optional byte array as a JCE struct under tags 1
 * to 4. writeTo always writes the integers at tags 1 and 3 and skips a null string or array.
 * readFrom decodes every tag as optional and keeps the current integer values when their tags are
 * missing. A static one-byte array acts as the type template for the array read at tag 4.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TargetInfo extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    public int type = 0;

    @Nullable
    public String strNextParam = "";

    public int nextType = 0;

    /**
     * Raw bytes that this struct never inspects; null leaves tag 4 out of the encoding.
     */
    @Nullable
    public byte[] vecData = null;

    public TargetInfo()
    {
    }

    public TargetInfo(int type, String strNextParam, int nextType, byte[] vecData)
    {
        this.type = type;
        this.strNextParam = strNextParam;
        this.nextType = nextType;
        this.vecData = vecData;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getStrNextParam()
    {
        return strNextParam;
    }

    public void setStrNextParam(String strNextParam)
    {
        this.strNextParam = strNextParam;
    }

    public int getNextType()
    {
        return nextType;
    }

    public void setNextType(int nextType)
    {
        this.nextType = nextType;
    }

    public byte[] getVecData()
    {
        return vecData;
    }

    public void setVecData(byte[] vecData)
    {
        this.vecData = vecData;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        TargetInfo other = (TargetInfo)o;
        return (

        JceUtil.equals(this.type, other.type)

        &&

        JceUtil.equals(this.strNextParam, other.strNextParam)

        &&

        JceUtil.equals(this.nextType, other.nextType)

        &&

        JceUtil.equals(this.vecData, other.vecData)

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

        // Tags are written in ascending order 1, 2, 3, 4, with the two integers unconditional;
        // readFrom reads them in the same order.
        _os.write(type, 1);
        if (null != strNextParam)
        {
            _os.write(strNextParam, 2);
        }

        _os.write(nextType, 3);
        if (null != vecData)
        {
            _os.write(vecData, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Each integer read passes the field's present value as the default, so on a new instance
        // a missing tag 1 or 3 yields 0.
        this.type = _is.read(type, 1, false);

        this.strNextParam = _is.readString(2, false);

        this.nextType = _is.read(nextType, 3, false);

        // vecDataTemplate is passed so the decoder reads tag 4 as a byte array.
        this.vecData = _is.read(vecDataTemplate, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(strNextParam, "strNextParam");
        _ds.display(nextType, "nextType");
        _ds.display(vecData, "vecData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields print in declaration order, with true marking a separator after each of the first
        // three.
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.strNextParam, true);
        _ds.displaySimple(this.nextType, true);
        _ds.displaySimple(this.vecData, false);
    }

    public String className()
    {
        return "VideoListProto.TargetInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.TargetInfo";
    }

    /**
     * Built once in the static block below as a one-element array and shared by all readFrom
     * calls.
     */
    static byte[] vecDataTemplate;
    static
    {

        vecDataTemplate = new byte[1];

        vecDataTemplate[0] = 0;
    }

}
