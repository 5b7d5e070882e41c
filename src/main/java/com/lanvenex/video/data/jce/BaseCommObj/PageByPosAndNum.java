/*
 * Describes paging by a direction, a start position and a page size, each value paired with a
 * string key. Unlike the other paging structs here, the direction value is itself a string. The
 * six fields map to JCE tags 0 to 5: writeTo writes them and readFrom reads them back in the same
 * order. display and displaySimple list them in that order for logging, and the accessors assign
 * and return the public fields without checks.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByPosAndNum extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;

    /**
     * Wire tags are direction key 0, direction 1, start position key 2, start position 3, size key
     * 4 and size 5.
     */
    public String page_direction_key;
    public String page_direction;
    public String page_start_pos_key;
    public int page_start_pos;
    public String page_size_key;
    public int page_size;

    static
    {
        assertionsDisabled = true;
    }

    /**
     * All four strings start empty and both ints start at zero, so every tag is present when a
     * fresh instance is written.
     */
    public PageByPosAndNum()
    {
        page_direction_key = "";
        page_direction = "";
        page_start_pos_key = "";
        page_start_pos = 0;
        page_size_key = "";
        page_size = 0;
    }

    public PageByPosAndNum(String pageDirectionKey, String pageDirection, String pageStartPosKey, int pageStartPos, String pageSizeKey, int pageSize)
    {
        page_direction_key = "";
        page_direction = "";
        page_start_pos_key = "";
        page_start_pos = 0;
        page_size_key = "";
        page_size = 0;

        // These assignments replace the defaults set just above, so null arguments are stored as
        // null and later omitted by writeTo.
        page_direction_key = pageDirectionKey;
        page_direction = pageDirection;
        page_start_pos_key = pageStartPosKey;
        page_start_pos = pageStartPos;
        page_size_key = pageSizeKey;
        page_size = pageSize;

    }


    public String getPage_direction_key() {
        return this.page_direction_key;
    }

    public void setPage_direction_key(String page_direction_key) {
        this.page_direction_key = page_direction_key;
    }


    public String getPage_direction() {
        return this.page_direction;
    }

    public void setPage_direction(String page_direction) {
        this.page_direction = page_direction;
    }


    public String getPage_start_pos_key() {
        return this.page_start_pos_key;
    }

    public void setPage_start_pos_key(String page_start_pos_key) {
        this.page_start_pos_key = page_start_pos_key;
    }


    public int getPage_start_pos() {
        return this.page_start_pos;
    }

    public void setPage_start_pos(int page_start_pos) {
        this.page_start_pos = page_start_pos;
    }


    public String getPage_size_key() {
        return this.page_size_key;
    }

    public void setPage_size_key(String page_size_key) {
        this.page_size_key = page_size_key;
    }


    public int getPage_size() {
        return this.page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }


    /**
     * Checks all six fields through JceUtil.equals, comparing the string direction as a string
     * rather than as a number; a null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PageByPosAndNum other = (PageByPosAndNum)obj;
        return (
                JceUtil.equals(page_direction_key, other.page_direction_key) &&
                        JceUtil.equals(page_direction, other.page_direction) &&
                        JceUtil.equals(page_start_pos_key, other.page_start_pos_key) &&
                        JceUtil.equals(page_start_pos, other.page_start_pos) &&
                        JceUtil.equals(page_size_key, other.page_size_key) &&
                        JceUtil.equals(page_size, other.page_size) );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    /**
     * Object.clone copies the fields shallowly; the strings are shared, and since Java strings are
     * immutable this does not link the two copies.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!assertionsDisabled) throw new AssertionError();
        }
        return o;
    }

    /**
     * Four of the six fields are strings and are written only when non-null. A struct built with a
     * null direction and null keys sends just tags 3 and 5, because both ints are written even
     * when zero.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.page_direction_key != null) {
            _os.write(this.page_direction_key, 0);
        }
        if (this.page_direction != null) {
            _os.write(this.page_direction, 1);
        }
        if (this.page_start_pos_key != null) {
            _os.write(this.page_start_pos_key, 2);
        }
        _os.write(this.page_start_pos, 3);
        if (this.page_size_key != null) {
            _os.write(this.page_size_key, 4);
        }
        _os.write(this.page_size, 5);
    }


    /**
     * Tags 0, 1, 2 and 4 use readString because page_direction is a string like the keys, which
     * matches writeTo writing it as a string. The int reads at tags 3 and 5 pass the current value
     * as their default.
     */
    public void readFrom(JceInputStream _is) {
        this.page_direction_key = _is.readString(0, false);
        this.page_direction = _is.readString(1, false);
        this.page_start_pos_key = _is.readString(2, false);
        this.page_start_pos = _is.read(this.page_start_pos, 3, false);
        this.page_size_key = _is.readString(4, false);
        this.page_size = _is.read(this.page_size, 5, false);
    }


    /**
     * Prints each field with its name, in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.page_direction_key, "page_direction_key");
        _ds.display(this.page_direction, "page_direction");
        _ds.display(this.page_start_pos_key, "page_start_pos_key");
        _ds.display(this.page_start_pos, "page_start_pos");
        _ds.display(this.page_size_key, "page_size_key");
        _ds.display(this.page_size, "page_size");
    }


    /**
     * Only the last call, for page_size, passes false; the other five pass true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.page_direction_key, true);
        _ds.displaySimple(this.page_direction, true);
        _ds.displaySimple(this.page_start_pos_key, true);
        _ds.displaySimple(this.page_start_pos, true);
        _ds.displaySimple(this.page_size_key, true);
        _ds.displaySimple(this.page_size, false);
    }

    /**
     * Fixed literals that do not follow the class automatically if it is renamed or moved.
     */
    public String className() {
        return "BaseCommObj.PageByPosAndNum";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.PageByPosAndNum";
    }
}
