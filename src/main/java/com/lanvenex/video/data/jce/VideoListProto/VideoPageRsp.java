/*
 * Wraps a page response as a JCE struct: a VideoRspHead at tag 1 that decoding requires and an
 * optional ListData at tag 2. writeTo always writes the head and adds the list data only when
 * present, and readFrom builds each part from a static template instance of its type.
 * VideoPageRspV2 carries the same ListData with a different head type and tags shifted down by
 * one.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 视频分页应答
 */
public final class VideoPageRsp extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Must be present in any stream this struct decodes, since readFrom reads tag 1 as required.
     */
    @Nullable
    public VideoRspHead result = null;

    @Nullable
    public ListData data = null;

    public VideoPageRsp()
    {
    }

    public VideoPageRsp(VideoRspHead result, ListData data)
    {
        this.result = result;
        this.data = data;
    }

    public VideoRspHead getResult()
    {
        return result;
    }

    public void setResult(VideoRspHead result)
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
        VideoPageRsp other = (VideoPageRsp)o;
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

        // The head is written with no null check, which pairs with the required read of tag 1.
        _os.write(result, 1);
        if (null != data)
        {
            _os.write(data, 2);
        }
    }

    /**
     * Static prototypes for the two struct reads, created once and shared by every instance.
     */
    static VideoRspHead resultTemplate = new VideoRspHead();

    static ListData dataTemplate = new ListData();

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Required read: a stream lacking tag 1 fails to decode, while tag 2 may be absent.
        this.result = (VideoRspHead)_is.read(resultTemplate, 1, true);

        this.data = (ListData)_is.read(dataTemplate, 2, false);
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
        // The head is followed by a separator; the data is the last field and passes false.
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.data, false);
    }

    public String className()
    {
        return "VideoListProto.VideoPageRsp";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.VideoPageRsp";
    }
}
