/*
 * Groups a team list for display: a ListData payload, a MenuInfo, and a title string, encoded as
 * JCE tags 0 to 2. The nested structs are decoded by passing shared static instances of their
 * types to the input stream. Any field that is null, including both structs on a default instance,
 * is skipped by writeTo.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ListData;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TeamListInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff;
    /**
     * Shared static instances created once in the static block and handed to the input stream in
     * readFrom to name the struct type to decode at tags 0 and 1.
     */
    static ListData cache_list_data;
    static MenuInfo cache_menu;
    public ListData list_data;
    public MenuInfo menu;
    public String title;

    static {
        assertionsOff = true;
        cache_list_data = new ListData();
        cache_menu = new MenuInfo();
    }

    /**
     * Unlike the string title, both nested structs start as null, so a default instance writes
     * only tag 2.
     */
    public TeamListInfo() {
        this.list_data = null;
        this.menu = null;
        this.title = "";
    }

    public TeamListInfo(ListData list_data2, MenuInfo menu2, String title2) {
        this.list_data = null;
        this.menu = null;
        this.title = "";
        this.list_data = list_data2;
        this.menu = menu2;
        this.title = title2;
    }

    public ListData getList_data() {
        return this.list_data;
    }

    public void setList_data(ListData list_data2) {
        this.list_data = list_data2;
    }

    public MenuInfo getMenu() {
        return this.menu;
    }

    public void setMenu(MenuInfo menu2) {
        this.menu = menu2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    /**
     * Compares the nested structs and the title through JceUtil.equals; a null argument returns
     * false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TeamListInfo t = (TeamListInfo) o;
        if (!JceUtil.equals(this.list_data, t.list_data) || !JceUtil.equals(this.menu, t.menu) || !JceUtil.equals(this.title, t.title)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Each field is written only when non-null, so a list with no menu omits tag 1 and readFrom
     * then treats that tag as optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.list_data != null) {
            _os.write(this.list_data, 0);
        }
        if (this.menu != null) {
            _os.write(this.menu, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
    }

    /**
     * All three tags are optional. The static cache objects are passed only as type arguments, and
     * each returned object is cast and stored in the instance field.
     */
    public void readFrom(JceInputStream _is) {
        this.list_data = (ListData) _is.read(cache_list_data, 0, false);
        this.menu = (MenuInfo) _is.read(cache_menu, 1, false);
        this.title = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.list_data, "list_data");
        _ds.display(this.menu, "menu");
        _ds.display(this.title, "title");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.list_data, true);
        _ds.displaySimple(this.menu, true);
        _ds.displaySimple(this.title, false);
    }

    public String className() {
        return "Match.TeamListInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.Match.TeamListInfo";
    }
}
