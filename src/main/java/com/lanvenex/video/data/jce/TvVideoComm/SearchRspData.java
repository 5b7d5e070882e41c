/*
 * Holds the payload of a search response: a ListData of results at tag 0, an optional MenuInfo at
 * tag 1 and two session strings at tags 2 and 3. SearchInfo carries it at its own tag 1. writeTo
 * writes search_data unconditionally and the rest only when non-null. readFrom requires tag 0,
 * treats the rest as optional, and uses static default instances as prototypes for the two nested
 * struct types. Unlike the view-info structs in this package, it has no JSON conversion.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchRspData extends JceStruct implements Cloneable
{
    /**
     * Tag 0 is required, and writeTo passes it to the stream with no null check, so it must be
     * non-null before writing.
     */
    public ListData search_data = null;
    /**
     * Optional field; while it is null, writeTo leaves tag 1 out.
     */
    public MenuInfo menu = null;
    /**
     * Both session strings start empty and are skipped by writeTo only if they are set to null.
     */
    public String session_id = "";
    public String session_data = "";

    public SearchRspData()
    {
    }

    public SearchRspData(ListData search_data, MenuInfo menu, String session_id,
            String session_data)
    {
        this.search_data = search_data;
        this.menu = menu;
        this.session_id = session_id;
        this.session_data = session_data;
    }

    public ListData getSearch_data()
    {
        return search_data;
    }

    public void setSearch_data(ListData search_data)
    {
        this.search_data = search_data;
    }

    public MenuInfo getMenu()
    {
        return menu;
    }

    public void setMenu(MenuInfo menu)
    {
        this.menu = menu;
    }

    public String getSession_id()
    {
        return session_id;
    }

    public void setSession_id(String session_id)
    {
        this.session_id = session_id;
    }

    public String getSession_data()
    {
        return session_data;
    }

    public void setSession_data(String session_data)
    {
        this.session_data = session_data;
    }

    public String className()
    {
        return "TvVideoComm.SearchRspData";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoComm.SearchRspData";
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(search_data, 0);
        // Each optional field is checked for null so that an unset field produces a missing tag
        // instead of a null value in the stream.
        if (menu != null)
        {
            _os.write(menu, 1);
        }
        if (session_id != null)
        {
            _os.write(session_id, 2);
        }
        if (session_data != null)
        {
            _os.write(session_data, 3);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(search_data, "search_data");
        _ds.display(menu, "menu");
        _ds.display(session_id, "session_id");
        _ds.display(session_data, "session_data");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(search_data, true);
        _ds.displaySimple(menu, true);
        _ds.displaySimple(session_id, true);
        _ds.displaySimple(session_data, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchRspData t = (SearchRspData) o;
        return (JceUtil.equals(search_data, t.search_data))
                && (JceUtil.equals(menu, t.menu))
                && (JceUtil.equals(session_id, t.session_id))
                && (JceUtil.equals(session_data, t.session_data));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The clone shares the same search_data and menu objects with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * These prototype instances show the stream which struct class to decode for tags 0 and 1.
     */
    static ListData searchDataDefault = new ListData();
    static MenuInfo menuDefault = new MenuInfo();

    public void readFrom(JceInputStream _is)
    {
        // true makes the result list required, so tag 0 must be present in the stream.
        this.search_data = (ListData) _is
                .read(searchDataDefault, 0, true);
        // Tag 1 and the two session strings after it are read as optional.
        this.menu = (MenuInfo) _is.read(menuDefault, 1, false);
        this.session_id = _is.readString(2, false);
        this.session_data = _is.readString(3, false);
    }
}
