/*
 * Bundles the three paging descriptions (by page number, by position and count, by group) with an
 * int count into one JCE struct. Each nested struct is optional: writeTo emits only those that are
 * non-null, and readFrom builds each one from its tag. The static default instances tell the
 * stream which struct type to decode for each tag. Tags start at 1 rather than 0, with count on
 * tag 4, and both methods must use the same numbers.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageControl extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * Type templates for readFrom, created once in the static block and passed to the stream on
     * every decode of tags 1 to 3.
     */
    static PageByPages pagesControlDefault;
    static PageByPosAndNum posNumControlDefault;
    static PageByGroup groupControlDefault;

    static {
        assertionsDisabled = true;
        pagesControlDefault = new PageByPages();
        posNumControlDefault = new PageByPosAndNum();
        groupControlDefault = new PageByGroup();
    }

    /**
     * All three nested structs start null, so a fresh instance writes only count.
     */
    public PageByPages pagesControl = null;
    public PageByPosAndNum posNumControl = null;
    public PageByGroup groupControl = null;
    /**
     * Always written under tag 4, including when it is 0.
     */
    public int count = 0;

    public PageControl() {
    }

    public PageControl(PageByPages pagesControl, PageByPosAndNum posNumControl, PageByGroup groupControl, int count) {
        this.pagesControl = pagesControl;
        this.posNumControl = posNumControl;
        this.groupControl = groupControl;
        this.count = count;
    }

    public PageByPages getPagesControl() {
        return this.pagesControl;
    }

    public void setPagesControl(PageByPages pagesControl) {
        this.pagesControl = pagesControl;
    }

    public PageByPosAndNum getPosNumControl() {
        return this.posNumControl;
    }

    public void setPosNumControl(PageByPosAndNum posNumControl) {
        this.posNumControl = posNumControl;
    }

    public PageByGroup getGroupControl() {
        return this.groupControl;
    }

    public void setGroupControl(PageByGroup groupControl) {
        this.groupControl = groupControl;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * JceUtil.equals hands each nested struct to that struct's own equals, so a difference in any
     * inner field makes two controls unequal; count must also match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageControl t = (PageControl) o;
        if (JceUtil.equals(this.pagesControl, t.pagesControl) && JceUtil.equals(this.posNumControl, t.posNumControl) && JceUtil.equals(this.groupControl, t.groupControl) && JceUtil.equals(this.count, t.count)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 after printing a stack trace, on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Yields null on CloneNotSupportedException because assertionsDisabled is always true.
     */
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
     * No tag 0 is written, and a null nested struct is skipped, so a receiver sees its tag as
     * absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pagesControl != null) {
            _os.write(this.pagesControl, 1);
        }
        if (this.posNumControl != null) {
            _os.write(this.posNumControl, 2);
        }
        if (this.groupControl != null) {
            _os.write(this.groupControl, 3);
        }
        _os.write(this.count, 4);
    }

    /**
     * The casts rely on the stream returning a struct of each template's type; count keeps its
     * current value when tag 4 is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.pagesControl = (PageByPages) _is.read(pagesControlDefault, 1, false);
        this.posNumControl = (PageByPosAndNum) _is.read(posNumControlDefault, 2, false);
        this.groupControl = (PageByGroup) _is.read(groupControlDefault, 3, false);
        this.count = _is.read(this.count, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pagesControl, "pagesControl");
        _ds.display(this.posNumControl, "posNumControl");
        _ds.display(this.groupControl, "groupControl");
        _ds.display(this.count, "count");
    }

    /**
     * Nested structs are printed in the same order as their tags, with no separator after count.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pagesControl, true);
        _ds.displaySimple(this.posNumControl, true);
        _ds.displaySimple(this.groupControl, true);
        _ds.displaySimple(this.count, false);
    }

    public String className() {
        return "TvVideoSuper.PageControl";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PageControl";
    }
}
