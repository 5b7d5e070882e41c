/*
 * Carries a page-number request as two name/value pairs, a string key with an int for page index
 * and another for page size, in the JCE tagged binary format. writeTo places the four fields under
 * tags 0 to 3, and readFrom reads back the same tags. Those numbers must match between the two
 * methods and any peer that decodes the data. equals compares every field, hashCode is constant,
 * and the display methods print the fields with or without their names.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByPages extends JceStruct implements Cloneable {
    /**
     * Always true, so a CloneNotSupportedException inside clone produces null rather than an
     * AssertionError.
     */
    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = true;
    }

    public String pageIndexKey = "";
    public int pageIndex = 0;
    public String pageSizeKey = "";
    public int pageSize = 0;

    public PageByPages() {
    }

    public PageByPages(String pageIndexKey, int pageIndex, String pageSizeKey, int pageSize) {
        this.pageIndexKey = pageIndexKey;
        this.pageIndex = pageIndex;
        this.pageSizeKey = pageSizeKey;
        this.pageSize = pageSize;
    }

    public String getPageIndexKey() {
        return this.pageIndexKey;
    }

    public void setPageIndexKey(String pageIndexKey) {
        this.pageIndexKey = pageIndexKey;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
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
     * Equality needs all four fields to match through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageByPages t = (PageByPages) o;
        if (JceUtil.equals(this.pageIndexKey, t.pageIndexKey) && JceUtil.equals(this.pageIndex, t.pageIndex) && JceUtil.equals(this.pageSizeKey, t.pageSizeKey) && JceUtil.equals(this.pageSize, t.pageSize)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so any two instances hash alike.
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
     * Only the string keys are guarded against null, and a null key simply omits its tag;
     * pageIndex and pageSize are written even when 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pageIndexKey != null) {
            _os.write(this.pageIndexKey, 0);
        }
        _os.write(this.pageIndex, 1);
        if (this.pageSizeKey != null) {
            _os.write(this.pageSizeKey, 2);
        }
        _os.write(this.pageSize, 3);
    }

    /**
     * Every tag is optional here; an absent int tag keeps the current value, so a fresh object
     * keeps pageSize at 0.
     */
    public void readFrom(JceInputStream _is) {
        this.pageIndexKey = _is.readString(0, false);
        this.pageIndex = _is.read(this.pageIndex, 1, false);
        this.pageSizeKey = _is.readString(2, false);
        this.pageSize = _is.read(this.pageSize, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageIndexKey, "pageIndexKey");
        _ds.display(this.pageIndex, "pageIndex");
        _ds.display(this.pageSizeKey, "pageSizeKey");
        _ds.display(this.pageSize, "pageSize");
    }

    /**
     * pageSize gets false as the last value, so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageIndexKey, true);
        _ds.displaySimple(this.pageIndex, true);
        _ds.displaySimple(this.pageSizeKey, true);
        _ds.displaySimple(this.pageSize, false);
    }

    public String className() {
        return "TvVideoSuper.PageByPages";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PageByPages";
    }
}
