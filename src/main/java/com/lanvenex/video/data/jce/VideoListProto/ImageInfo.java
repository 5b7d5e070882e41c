/*
 * Holds a single picture URL as a JCE struct that can be encoded to and decoded from a tagged
 * binary stream. writeTo and readFrom agree on tag 1 for the URL, and display and displaySimple
 * render it as debug text; equality compares only that string.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ImageInfo extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Starts as an empty string but can become null through the setter or the constructor, and
     * writeTo handles that by leaving tag 1 out.
     */
    @Nullable
    public String pic_url = "";

    public ImageInfo()
    {
    }

    public ImageInfo(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public String getPic_url()
    {
        return pic_url;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        ImageInfo other = (ImageInfo)o;
        return (

        JceUtil.equals(this.pic_url, other.pic_url)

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
        // A null URL is skipped rather than written, so the decoder sees the optional tag 1 as
        // absent.
        if (null != pic_url)
        {
            _os.write(pic_url, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // Optional read: a stream without tag 1 still decodes, and readFrom replaces the field
        // with whatever readString yields.
        this.pic_url = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(pic_url, "pic_url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pic_url, false);
    }

    public String className()
    {
        return "VideoListProto.ImageInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.ImageInfo";
    }

}
