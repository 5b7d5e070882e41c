/*
 * Describes paging by a page index and a page size, each paired with a string key, and converts
 * those four fields to and from JCE tags 0 to 3. writeTo and readFrom walk the fields in the same
 * order with the same tag numbers, and display and displaySimple format them in that order too.
 * Adding a field therefore means touching all four methods.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByPages extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;
    public String page_index_key;
    public int page_index;
    public String page_size_key;
    public int page_size;

    static {
        assertionsDisabled = true;
    }

    /**
     * Keys default to empty strings and ints to zero, so a fresh instance writes all four tags.
     */
    public PageByPages()
    {
        page_index_key = "";
        page_index = 0;
        page_size_key = "";
        page_size = 0;
    }

    /**
     * Unlike the no-argument constructor, this one sets no defaults first, so a null key argument
     * leaves the field null and writeTo drops that tag.
     */
    public PageByPages(String page_index_key, int page_index,
                       String page_size_key, int page_size) {
        this.page_index_key = page_index_key;
        this.page_index = page_index;
        this.page_size_key = page_size_key;
        this.page_size = page_size;
    }


    public String getPage_index_key() {
        return page_index_key;
    }

    public void setPage_index_key(String page_index_key) {
        this.page_index_key = page_index_key;
    }


    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }


    public String getPage_size_key() {
        return page_size_key;
    }

    public void setPage_size_key(String page_size_key) {
        this.page_size_key = page_size_key;
    }


    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }


    /**
     * Equal only when both keys and both ints match by JceUtil.equals; a null argument gives
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PageByPages other = (PageByPages)obj;
        return (
                JceUtil.equals(page_index_key, other.page_index_key) &&
                JceUtil.equals(page_index, other.page_index) &&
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
     * Object.clone makes a shallow copy of the two strings and two ints.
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
     * Null keys are skipped, while page_index and page_size are always written. For example, a
     * default instance writes empty strings under tags 0 and 2 and zeros under tags 1 and 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.page_index_key != null) {
            _os.write(this.page_index_key, 0);
        }
        _os.write(this.page_index, 1);
        if (this.page_size_key != null) {
            _os.write(this.page_size_key, 2);
        }
        _os.write(this.page_size, 3);
    }


    /**
     * Every tag is read as optional; the ints pass their current value as the default argument,
     * and the tag numbers mirror writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.page_index_key = _is.readString(0, false);
        this.page_index = _is.read(this.page_index, 1, false);
        this.page_size_key = _is.readString(2, false);
        this.page_size = _is.read(this.page_size, 3, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.page_index_key, "page_index_key");
        _ds.display(this.page_index, "page_index");
        _ds.display(this.page_size_key, "page_size_key");
        _ds.display(this.page_size, "page_size");
    }


    /**
     * The flag is false only on the final field, page_size, and true on every other field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.page_index_key, true);
        _ds.displaySimple(this.page_index, true);
        _ds.displaySimple(this.page_size_key, true);
        _ds.displaySimple(this.page_size, false);
    }

    public String className() {
        return "BaseCommObj.PageByPages";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.PageByPages";
    }
}
