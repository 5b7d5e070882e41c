/*
 * Carries an int valid flag and an optional ItemInfo, serialized under JCE tags 0 and 1. readFrom
 * requires tag 0, accepts a missing tag 1, and builds the nested struct from a static ItemInfo
 * template. writeTo mirrors this by leaving out tag 1 when button_info is null. display and
 * displaySimple print the same two fields in tag order.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Button extends JceStruct implements Cloneable
{
    public int valid = 0;

    /**
     * Null by default; writeTo skips tag 1 for as long as it stays null.
     */
    public ItemInfo button_info = null;

    public Button()
    {
    }

    public Button(final int valid, final ItemInfo button_info)
    {
        this.valid = valid;
        this.button_info = button_info;
    }

    public int getValid()
    {
        return this.valid;
    }

    public void setValid(final int valid)
    {
        this.valid = valid;
    }

    public ItemInfo getButton_info()
    {
        return this.button_info;
    }

    public void setButton_info(final ItemInfo button_info)
    {
        this.button_info = button_info;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        final Button other = (Button) obj;
        return JceUtil.equals(this.valid, other.valid) && JceUtil.equals(this.button_info, other.button_info);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");

        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(final JceOutputStream _os)
    {
        _os.write(this.valid, 0);
        if (null != this.button_info)
            _os.write(this.button_info, 1);
    }

    public void readFrom(final JceInputStream _is)
    {
        // Tag 0 is required, so a stream without it fails here; the current valid value only
        // serves as the typed argument to read.
        this.valid = _is.read(this.valid, 0, true);
        // Tag 1 is optional; the static template tells read to build an ItemInfo.
        this.button_info = (ItemInfo) _is.read(Button.buttonInfoTemplate, 1, false);
    }

    public void display(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.valid, "valid");
        _ds.display(this.button_info, "button_info");
    }

    public void displaySimple(final StringBuilder _os, int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.valid, true);
        _ds.displaySimple(this.button_info, false);
    }

    public String className()
    {
        return "ShortVideoList.Button";
    }

    public String fullClassName()
    {
        return "ShortVideoList.Button";
    }

    static
    {
        // Runs once at class load, so the template exists before any readFrom call can use it.
        Button.buttonInfoTemplate = new ItemInfo();
    }

    static ItemInfo buttonInfoTemplate;
}
