/*
 * Holds seven fields (a layout code, a title flag and title item, a background picture, a version
 * string, an update time and an individual flag) and moves them to and from the JCE tagged binary
 * format. Each field has one fixed tag, 0 to 6, and writeTo and readFrom must use the same tag for
 * each field. readFrom requires tags 0 and 1 and treats the rest as optional. writeTo leaves out
 * the three reference fields when they are null. display and displaySimple render the same fields
 * in tag order as debug text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AsyncContentBaseInfo
        extends JceStruct
        implements Cloneable
{
    private static final long serialVersionUID = 0L;

    public int contentStructure = 0;

    public boolean showTitle = true;

    @Nullable
    public ItemInfo titleItem = null;

    @Nullable
    public String backgroundPic = "";

    @Nullable
    public String version = "";

    public int updateTime = 0;

    public boolean isIndividual = true;

    public AsyncContentBaseInfo() {}

    /**
     * Stores each argument as given, with no null checks. A null titleItem, backgroundPic or
     * version passed here is simply left out later by writeTo.
     */
    public AsyncContentBaseInfo(int contentStructure, boolean showTitle, ItemInfo titleItem, String backgroundPic, String version, int updateTime, boolean isIndividual)
    {
        this.contentStructure = contentStructure;
        this.showTitle = showTitle;
        this.titleItem = titleItem;
        this.backgroundPic = backgroundPic;
        this.version = version;
        this.updateTime = updateTime;
        this.isIndividual = isIndividual;
    }

    public int getContentStructure()
    {
        return this.contentStructure;
    }

    public void setContentStructure(int contentStructure)
    {
        this.contentStructure = contentStructure;
    }

    public boolean getShowTitle()
    {
        return this.showTitle;
    }

    public void setShowTitle(boolean showTitle)
    {
        this.showTitle = showTitle;
    }

    public ItemInfo getTitleItem()
    {
        return this.titleItem;
    }

    public void setTitleItem(ItemInfo titleItem)
    {
        this.titleItem = titleItem;
    }

    public String getBackgroundPic()
    {
        return this.backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getUpdateTime()
    {
        return this.updateTime;
    }

    public void setUpdateTime(int updateTime)
    {
        this.updateTime = updateTime;
    }

    public boolean getIsIndividual()
    {
        return this.isIndividual;
    }

    public void setIsIndividual(boolean isIndividual)
    {
        this.isIndividual = isIndividual;
    }

    /**
     * Compares the seven fields pairwise through JceUtil.equals, in tag order, and stops at the
     * first field that differs.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        AsyncContentBaseInfo t = (AsyncContentBaseInfo)o;
        return (JceUtil.equals(this.contentStructure, t.contentStructure)) && (JceUtil.equals(this.showTitle, t.showTitle)) && (JceUtil.equals(this.titleItem, t.titleItem)) && (JceUtil.equals(this.backgroundPic, t.backgroundPic)) && (JceUtil.equals(this.version, t.version)) && (JceUtil.equals(this.updateTime, t.updateTime)) && (JceUtil.equals(this.isIndividual, t.isIndividual));
    }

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

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (true);
        }
        return o;
    }

    /**
     * Writes fields in tag order. The four primitives always go out; a null reference field is
     * skipped, which is why its tag is optional in readFrom. For example, with titleItem null and
     * both strings set, tags 0, 1, 3, 4, 5 and 6 are written.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.contentStructure, 0);
        _os.write(this.showTitle, 1);
        if (null != this.titleItem) {
            _os.write(this.titleItem, 2);
        }
        if (null != this.backgroundPic) {
            _os.write(this.backgroundPic, 3);
        }
        if (null != this.version) {
            _os.write(this.version, 4);
        }
        _os.write(this.updateTime, 5);
        _os.write(this.isIndividual, 6);
    }

    static int cache_contentStructure;
    /**
     * Shared template passed to the stream reader so that it decodes tag 2 as an ItemInfo;
     * readFrom only hands it over and never changes it.
     */
    static ItemInfo cache_titleItem = new ItemInfo();

    public void readFrom(JceInputStream _is)
    {
        // Required read: if tag 0 or tag 1 is missing, the read fails instead of keeping the
        // current value.
        this.contentStructure = _is.read(this.contentStructure, 0, true);

        this.showTitle = _is.read(this.showTitle, 1, true);

        this.titleItem = ((ItemInfo)_is.read(cache_titleItem, 2, false));

        this.backgroundPic = _is.readString(3, false);

        this.version = _is.readString(4, false);

        // Passing the current field as the default means a missing optional tag leaves updateTime,
        // and isIndividual below, unchanged, for example 0 and true on a fresh object.
        this.updateTime = _is.read(this.updateTime, 5, false);

        this.isIndividual = _is.read(this.isIndividual, 6, false);
    }

    /**
     * Appends each field under its own name, indented by _level, in the same order that writeTo
     * uses.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contentStructure, "contentStructure");
        _ds.display(this.showTitle, "showTitle");
        _ds.display(this.titleItem, "titleItem");
        _ds.display(this.backgroundPic, "backgroundPic");
        _ds.display(this.version, "version");
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.isIndividual, "isIndividual");
    }

    /**
     * Writes values only, without names. The true flag after every field but the last asks for a
     * separator between values.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contentStructure, true);
        _ds.displaySimple(this.showTitle, true);
        _ds.displaySimple(this.titleItem, true);
        _ds.displaySimple(this.backgroundPic, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.isIndividual, false);
    }

    /**
     * Short name in module.Struct form; fullClassName below gives the Java package path for the
     * same type.
     */
    public String className()
    {
        return "TvVideoSuper.AsyncContentBaseInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentBaseInfo";
    }
}
