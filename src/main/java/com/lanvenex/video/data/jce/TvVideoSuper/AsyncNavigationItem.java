/*
 * Describes one navigation entry, an id string and an ItemInfo, and round-trips it through the JCE
 * tagged format. Both fields are optional: writeTo skips either field when it is null, and
 * readFrom reads both tags as optional, so an entry with neither field set encodes as an empty
 * struct. AsyncNavigationList keeps these entries in its navigations list and uses a fresh
 * instance as its element template.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AsyncNavigationItem
        extends JceStruct
        implements Cloneable
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String navigationId = "";

    @Nullable
    public ItemInfo navigationItem = null;

    public AsyncNavigationItem() {}

    /**
     * Stores both references as given, with no null checks; a null argument is simply left out by
     * writeTo.
     */
    public AsyncNavigationItem(String navigationId, ItemInfo navigationItem)
    {
        this.navigationId = navigationId;
        this.navigationItem = navigationItem;
    }

    public String getNavigationId()
    {
        return this.navigationId;
    }

    public void setNavigationId(String navigationId)
    {
        this.navigationId = navigationId;
    }

    public ItemInfo getNavigationItem()
    {
        return this.navigationItem;
    }

    public void setNavigationItem(ItemInfo navigationItem)
    {
        this.navigationItem = navigationItem;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        AsyncNavigationItem t = (AsyncNavigationItem)o;
        // Compares the id and then the item through JceUtil.equals, and stops at the first
        // mismatch.
        return (JceUtil.equals(this.navigationId, t.navigationId)) && (JceUtil.equals(this.navigationItem, t.navigationItem));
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
     * Each field is written only when set. For example, an entry with only an id produces tag 0
     * alone.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.navigationId) {
            _os.write(this.navigationId, 0);
        }
        if (null != this.navigationItem) {
            _os.write(this.navigationItem, 1);
        }
    }

    /**
     * Template telling the reader to decode tag 1 as an ItemInfo; it is shared by all instances
     * and is not changed by readFrom.
     */
    static ItemInfo cache_navigationItem = new ItemInfo();

    public void readFrom(JceInputStream _is)
    {
        // Both reads are optional, matching writeTo's null checks, so a stream with either tag
        // missing still decodes.
        this.navigationId = _is.readString(0, false);

        this.navigationItem = ((ItemInfo)_is.read(cache_navigationItem, 1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.navigationId, "navigationId");
        _ds.display(this.navigationItem, "navigationItem");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.navigationId, true);
        // Last field, so no separator follows it.
        _ds.displaySimple(this.navigationItem, false);
    }

    public String className()
    {
        return "TvVideoSuper.AsyncNavigationItem";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.AsyncNavigationItem";
    }
}
