/*
 * Pairs a picture URL string with a second string id and converts the pair to and from the Jce
 * tagged binary format under tags 1 and 2. Both strings start empty, so a fresh object writes both
 * tags, and writeTo skips a string that has been set to null. readFrom reads both tags as
 * optional. equals compares the two strings through JceUtil.equals. No static templates are needed
 * here because both fields are strings.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ImageInfo extends JceStruct implements Cloneable
{
    
    public String strPicUrl = "";
    public String strCssId = "";
    
    public ImageInfo()
    {
    }
    
    public ImageInfo(String strPicUrl, String strCssId)
    {
        this.strPicUrl = strPicUrl;
        this.strCssId = strCssId;
    }
    
    public String getStrPicUrl()
    {
        return this.strPicUrl;
    }
    
    public void setStrPicUrl(String strPicUrl)
    {
        this.strPicUrl = strPicUrl;
    }
    
    public String getStrCssId()
    {
        return this.strCssId;
    }
    
    public void setStrCssId(String strCssId)
    {
        this.strCssId = strCssId;
    }
    
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        ImageInfo t = (ImageInfo) o;
        return (
            (JceUtil.equals(this.strPicUrl, t.strPicUrl)) &&
            (JceUtil.equals(this.strCssId, t.strCssId))
        );
    }
    
    /**
     * Prints a stack trace and returns 0 for every instance.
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
     * Both fields are immutable strings, so the shallow copy from Object.clone leaves no mutable
     * state shared between the two objects.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (ImageInfo) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // will never happen
        }
        return o;
    }
    
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.strPicUrl)
        {
            _os.write(this.strPicUrl, 1);
        }
        if (null != this.strCssId)
        {
            _os.write(this.strCssId, 2);
        }
    }
    
    /**
     * The required flag is false for both tags, so input that lacks either tag is still read.
     */
    public void readFrom(JceInputStream _is)
    {
        this.strPicUrl = _is.readString(1, false);
        this.strCssId = _is.readString(2, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPicUrl, "strPicUrl");
        _ds.display(this.strCssId, "strCssId");
    }
    
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPicUrl, true);
        // The flag is false for strCssId, the last field.
        _ds.displaySimple(this.strCssId, false);
    }
    
    /**
     * Returns the same string as fullClassName, with a prefix that differs from this class's
     * package.
     */
    public String className()
    {
        return "TvChannelList.ImageInfo";
    }
    
    public String fullClassName()
    {
        return "TvChannelList.ImageInfo";
    }
    
}
