/*
 * Describes one tag image with a picture URL, an integer type code, and height and width. It
 * converts these to and from the Jce tagged binary format under tags 1 to 4. ImageCommonData puts
 * an empty instance into its tag 5 template list, so its readFrom builds elements of this type.
 * writeTo leaves out only strPicUrl, and only when it is null, while the three ints are always
 * written. readFrom treats all four tags as optional.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OttTagImage extends JceStruct implements Cloneable
{
    static int reservedValue;
    
    /**
     * Starts empty rather than null, so tag 1 is written unless the field is set to null.
     */
    public String   strPicUrl = "";
    public int      tagImageTyp = 0;
    public int      height = 0;
    public int      width = 0;
    
    public OttTagImage()
    {
    }
    
    /**
     * Stores the four arguments as given, with no range check on height or width.
     */
    public OttTagImage(
            String strPicUrl,
            int tagImageTyp,
            int height,
            int width)
    {
        this.strPicUrl = strPicUrl;
        this.tagImageTyp = tagImageTyp;
        this.height = height;
        this.width = width;
    }
    
    public String getStrPicUrl()
    {
        return this.strPicUrl;
    }
    
    public void setStrPicUrl(String strPicUrl)
    {
        this.strPicUrl = strPicUrl;
    }
    
    public int getTagImageTyp()
    {
        return this.tagImageTyp;
    }
    
    public void setTagImageTyp(int tagImageTyp)
    {
        this.tagImageTyp = tagImageTyp;
    }
    
    public int getHeight()
    {
        return this.height;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public int getWidth()
    {
        return this.width;
    }
    
    public void setWidth(int width)
    {
        this.width = width;
    }
    
    /**
     * Compares the URL and the three ints in tag order and stops at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        OttTagImage t = (OttTagImage) o;
        return (
            (JceUtil.equals(this.strPicUrl, t.strPicUrl)) &&
            (JceUtil.equals(this.tagImageTyp, t.tagImageTyp)) &&
            (JceUtil.equals(this.height, t.height)) &&
            (JceUtil.equals(this.width, t.width))
        );
    }
    
    /**
     * Prints a stack trace on each call and returns 0, giving all instances the same hash code.
     */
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
    
    /**
     * Every field is a primitive or an immutable string, so the shallow copy from Object.clone
     * shares no mutable state with the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (OttTagImage) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // will never happen
        }
        return o;
    }
    
    /**
     * A default-constructed object writes all four tags: an empty string at tag 1 and 0 at tags 2,
     * 3 and 4.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.strPicUrl)
        {
            _os.write(this.strPicUrl, 1);
        }
        _os.write(this.tagImageTyp, 2);
        _os.write(this.height, 3);
        _os.write(this.width, 4);
    }
    
    /**
     * Each int read passes the field's current value in as the default argument, which is 0 on a
     * fresh object.
     */
    public void readFrom(JceInputStream _is)
    {
        this.strPicUrl = _is.readString(1, false);
        this.tagImageTyp = _is.read(this.tagImageTyp, 2, false);
        this.height = _is.read(this.height, 3, false);
        this.width = _is.read(this.width, 4, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPicUrl, "strPicUrl");
        _ds.display(this.tagImageTyp, "tagImageTyp");
        _ds.display(this.height, "height");
        _ds.display(this.width, "width");
    }
    
    /**
     * The flag is true for every value except width, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPicUrl, true);
        _ds.displaySimple(this.tagImageTyp, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.width, false);
    }
    
    /**
     * Short name without the package prefix; fullClassName returns the name with its package.
     */
    public String className()
    {
        return "BaseCommObj.OttTagImage";
    }
    
    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.BaseCommObj.OttTagImage";
    }
    
}
