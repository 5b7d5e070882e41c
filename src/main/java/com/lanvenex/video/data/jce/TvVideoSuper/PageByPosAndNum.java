/*
 * Describes a position-based page request: a direction, a starting position and a page size, each
 * paired with a string key, encoded with JCE. Here the direction value is itself a string, so
 * writeTo null-checks four of the six fields and writes only the two ints unconditionally. Tags
 * run 0 to 5 in field order in both writeTo and readFrom, and changing one side without the other
 * breaks decoding of existing data. equals checks all six fields, hashCode is constant, and the
 * display methods print them in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByPosAndNum extends JceStruct implements Cloneable {
    /**
     * Fixed at true by the static block, which makes the catch in clone return null instead of
     * throwing.
     */
    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = true;
    }

    /**
     * Every string starts as "" and each int as 0, so a default instance writes all six tags.
     */
    public String pageDirectionKey = "";
    public String pageDirection = "";
    public String pageStartPosKey = "";
    public int pageStartPos = 0;
    public String pageSizeKey = "";
    public int pageSize = 0;

    public PageByPosAndNum() {
    }

    public PageByPosAndNum(String pageDirectionKey, String pageDirection, String pageStartPosKey, int pageStartPos, String pageSizeKey, int pageSize) {
        this.pageDirectionKey = pageDirectionKey;
        this.pageDirection = pageDirection;
        this.pageStartPosKey = pageStartPosKey;
        this.pageStartPos = pageStartPos;
        this.pageSizeKey = pageSizeKey;
        this.pageSize = pageSize;
    }

    public String getPageDirectionKey() {
        return this.pageDirectionKey;
    }

    public void setPageDirectionKey(String pageDirectionKey) {
        this.pageDirectionKey = pageDirectionKey;
    }

    public String getPageDirection() {
        return this.pageDirection;
    }

    public void setPageDirection(String pageDirection) {
        this.pageDirection = pageDirection;
    }

    public String getPageStartPosKey() {
        return this.pageStartPosKey;
    }

    public void setPageStartPosKey(String pageStartPosKey) {
        this.pageStartPosKey = pageStartPosKey;
    }

    public int getPageStartPos() {
        return this.pageStartPos;
    }

    public void setPageStartPos(int pageStartPos) {
        this.pageStartPos = pageStartPos;
    }

    public String getPageSizeKey() {
        return this.pageSizeKey;
    }

    public void setPageSizeKey(String pageSizeKey) {
        this.pageSizeKey = pageSizeKey;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * All six fields must match under JceUtil.equals; comparing with null returns false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageByPosAndNum t = (PageByPosAndNum) o;
        if (JceUtil.equals(this.pageDirectionKey, t.pageDirectionKey) && JceUtil.equals(this.pageDirection, t.pageDirection) && JceUtil.equals(this.pageStartPosKey, t.pageStartPosKey) && JceUtil.equals(this.pageStartPos, t.pageStartPos) && JceUtil.equals(this.pageSizeKey, t.pageSizeKey) && JceUtil.equals(this.pageSize, t.pageSize)) {
            return true;
        }
        return false;
    }

    /**
     * Each call builds and catches an exception, prints its trace and returns 0, giving every
     * instance the same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag 1 carries pageDirection, and because it is a String it is written only when non-null,
     * the same as the three key strings.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pageDirectionKey != null) {
            _os.write(this.pageDirectionKey, 0);
        }
        if (this.pageDirection != null) {
            _os.write(this.pageDirection, 1);
        }
        if (this.pageStartPosKey != null) {
            _os.write(this.pageStartPosKey, 2);
        }
        _os.write(this.pageStartPos, 3);
        if (this.pageSizeKey != null) {
            _os.write(this.pageSizeKey, 4);
        }
        _os.write(this.pageSize, 5);
    }

    /**
     * No tag is required here. pageStartPos and pageSize fall back to their current values when
     * their tags are absent, so a fresh object reads 0 for either missing int.
     */
    public void readFrom(JceInputStream _is) {
        this.pageDirectionKey = _is.readString(0, false);
        this.pageDirection = _is.readString(1, false);
        this.pageStartPosKey = _is.readString(2, false);
        this.pageStartPos = _is.read(this.pageStartPos, 3, false);
        this.pageSizeKey = _is.readString(4, false);
        this.pageSize = _is.read(this.pageSize, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageDirectionKey, "pageDirectionKey");
        _ds.display(this.pageDirection, "pageDirection");
        _ds.display(this.pageStartPosKey, "pageStartPosKey");
        _ds.display(this.pageStartPos, "pageStartPos");
        _ds.display(this.pageSizeKey, "pageSizeKey");
        _ds.display(this.pageSize, "pageSize");
    }

    /**
     * Every call but the last passes true, so separators sit between the six values and none
     * follows pageSize.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageDirectionKey, true);
        _ds.displaySimple(this.pageDirection, true);
        _ds.displaySimple(this.pageStartPosKey, true);
        _ds.displaySimple(this.pageStartPos, true);
        _ds.displaySimple(this.pageSizeKey, true);
        _ds.displaySimple(this.pageSize, false);
    }

    /**
     * Returns the name with only the TvVideoSuper prefix; fullClassName adds the package path.
     */
    public String className() {
        return "TvVideoSuper.PageByPosAndNum";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PageByPosAndNum";
    }
}
