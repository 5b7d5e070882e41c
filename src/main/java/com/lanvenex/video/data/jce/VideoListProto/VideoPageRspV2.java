/*
 * Follows the same layout as VideoPageRsp but uses an OttHead as the head and numbers its tags
 * from 0: tag 0 holds the required head and tag 1 the optional ListData. writeTo always writes the
 * head and skips a null data field, and readFrom decodes both parts from static templates. The
 * same ListData payload therefore sits at tag 1 here but at tag 2 in VideoPageRsp.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoPageRspV2 extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Decoding requires this head at tag 0; a freshly built instance starts with null.
     */
    @Nullable
    public OttHead result = null;

    @Nullable
    public ListData data = null;

    public VideoPageRspV2()
    {
    }

    public VideoPageRspV2(OttHead result, ListData data)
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

    public ListData getData()
    {
        return data;
    }

    public void setData(ListData data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        VideoPageRspV2 other = (VideoPageRspV2)o;
        // Compares the head and then the data through JceUtil.equals; a null argument gives false.
        return (

        JceUtil.equals(this.result, other.result)

        &&

        JceUtil.equals(this.data, other.data)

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

        // Tag 0 is written without a null check, which pairs with the required read below.
        _os.write(result, 0);
        if (null != data)
        {
            _os.write(data, 1);
        }
    }

    /**
     * Type prototypes for the OttHead and ListData reads, shared by all readFrom calls.
     */
    static OttHead resultTemplate = new OttHead();

    static ListData dataTemplate = new ListData();

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Reads follow the write order, tag 0 then tag 1, and only the head is mandatory.
        this.result = (OttHead)_is.read(resultTemplate, 0, true);

        this.data = (ListData)_is.read(dataTemplate, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(result, "result");
        _ds.display(data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className()
    {
        return "VideoListProto.VideoPageRspV2";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.VideoPageRspV2";
    }

}
