/*
 * Pairs an OttHead result with a VideoList page of data as a JCE struct. writeTo encodes result
 * under tag 0 and, when present, data under tag 1, and readFrom decodes them in that order.
 * Decoding requires tag 0 but accepts a response without tag 1. Static OttHead and VideoList
 * instances made in the class initializer are handed to the stream as templates, and display and
 * displaySimple format both fields through JceDisplayer.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.OttProto.OttHead;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShortVideoListPageResp extends JceStruct implements Cloneable
{

    public ShortVideoListPageResp()
    {
        result = null;
        data = null;
    }

    public ShortVideoListPageResp(OttHead result, VideoList data)
    {
        this.result = null;
        this.data = null;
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

    public VideoList getData()
    {
        return data;
    }

    public void setData(VideoList data)
    {
        this.data = data;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        ShortVideoListPageResp shortvideolistpageresp = (ShortVideoListPageResp)o;
        return JceUtil.equals(result, shortvideolistpageresp.result) && JceUtil.equals(data, shortvideolistpageresp.data);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            ThrowableExtension.printStackTrace(exception);
        }
        return 0;
    }

    /**
     * Any CloneNotSupportedException is caught, and because assertionsOff is fixed at true, the
     * method returns null rather than failing.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            if(!assertionsOff)
                throw new AssertionError();
        }
        return obj;
    }

    /**
     * data is skipped when it is null, so the encoded form then holds only tag 0. readFrom accepts
     * this because tag 1 is read with the false flag.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        if(data != null)
            jceoutputstream.write(data, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The casts turn the JceStruct returned by the stream back into the field types. A missing
        // tag 0 is rejected because of the true flag.
        result = (OttHead)jceinputstream.read(defaultResult, 0, true);
        data = (VideoList)jceinputstream.read(defaultData, 1, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(result, "result");
        jcedisplayer.display(data, "data");
    }

    /**
     * result is followed by a separator flag of true, and data, the last field, gets false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(result, true);
        jcedisplayer.displaySimple(data, false);
    }

    public String className()
    {
        return "ShortVideoList.ShortVideoListPageResp";
    }

    public String fullClassName()
    {
        return "ShortVideoList.ShortVideoListPageResp";
    }

    private static final boolean assertionsOff = true;
    public OttHead result;
    public VideoList data;
    /**
     * Templates that tell readFrom which struct types to decode for tags 0 and 1.
     */
    static OttHead defaultResult;
    static VideoList defaultData;

    static 
    {
        defaultResult = new OttHead();
        defaultData = new VideoList();
    }
}
