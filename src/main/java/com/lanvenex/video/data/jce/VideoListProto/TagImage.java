/*
 * Pairs an optional ImageInfo struct with an integer type code as a JCE struct. writeTo puts the
 * image at tag 1 only when it is set and always writes the integer at tag 2. readFrom reads both
 * as optional, building the image from a static ImageInfo template. Equality delegates to the
 * equals method of ImageInfo for the image field.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TagImage extends JceStruct implements Cloneable
{
    private static final long serialVersionUID = 0;

    /**
     * Starts null, so a freshly built instance encodes without tag 1.
     */
    @Nullable
    public ImageInfo image = null;

    public int tagimage_type = 0;

    public TagImage()
    {
    }

    public TagImage(ImageInfo image, int tagimage_type)
    {
        this.image = image;
        this.tagimage_type = tagimage_type;
    }

    public ImageInfo getImage()
    {
        return image;
    }

    public void setImage(ImageInfo image)
    {
        this.image = image;
    }

    public int getTagimage_type()
    {
        return tagimage_type;
    }

    public void setTagimage_type(int tagimage_type)
    {
        this.tagimage_type = tagimage_type;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        TagImage other = (TagImage)o;
        return (

        JceUtil.equals(this.image, other.image)

        &&

        JceUtil.equals(this.tagimage_type, other.tagimage_type)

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
        if (null != image)
        {
            _os.write(image, 1);
        }

        // The integer has no null case and is written even when the image was skipped.
        _os.write(tagimage_type, 2);
    }

    /**
     * Static prototype passed to the decoder so it builds an ImageInfo for tag 1; all readFrom
     * calls share it.
     */
    static ImageInfo imageTemplate = new ImageInfo();

    @Override
    public void readFrom(JceInputStream _is)
    {

        this.image = (ImageInfo)_is.read(imageTemplate, 1, false);

        // Passing the current value as the default means a missing tag 2 leaves tagimage_type
        // unchanged, 0 on a new instance.
        this.tagimage_type = _is.read(tagimage_type, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(image, "image");
        _ds.display(tagimage_type, "tagimage_type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag marks a separator after the image; the integer is last and passes false.
        _ds.displaySimple(this.image, true);
        _ds.displaySimple(this.tagimage_type, false);
    }

    public String className()
    {
        return "VideoListProto.TagImage";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.VideoListProto.TagImage";
    }
}
