/*
 * Bundles three paging descriptions (by pages, by position and count, and by group) with an int
 * page_type and an int count, and converts them as one JCE struct. writeTo emits page_type at tag
 * 0, each nested struct at tags 1 to 3 when it is non-null, and count at tag 4. readFrom decodes
 * the same tags, handing the stream a static prototype for each nested tag. The shown code ties no
 * nested field to any page_type value, so any mix of the three controls may be set or null.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageControl extends JceStruct implements Cloneable
{
    private static final boolean assertionsDisabled;
    public int page_type;
    /**
     * The nested controls start as null rather than as empty structs, so a fresh PageControl
     * writes only tags 0 and 4.
     */
    public PageByPages pages_control;
    public PageByPosAndNum pos_num_control;
    public PageByGroup group_control;
    public int count;
    // Prototype instances passed to the stream when reading nested structs
    static PageByPages defaultPagesControl;
    static PageByPosAndNum defaultPosNumControl;
    static PageByGroup defaultGroupControl;

    /**
     * The three prototypes are built once when the class loads, so they exist before any readFrom
     * call uses them.
     */
    static
    {
        assertionsDisabled = true;

        defaultPagesControl = new PageByPages();
        defaultPosNumControl = new PageByPosAndNum();
        defaultGroupControl = new PageByGroup();
    }

    public PageControl()
    {
        page_type = 0;
        pages_control = null;
        pos_num_control = null;
        group_control = null;
        count = 0;

    }

    public PageControl(int pageType, PageByPages pagesControl, PageByPosAndNum posNumControl, PageByGroup groupControl, int count)
    {
        page_type = 0;
        pages_control = null;
        pos_num_control = null;
        group_control = null;
        this.count = 0;

        // Nested structs are stored by reference, not copied, so later changes to a passed
        // PageByPages or other control show up in this PageControl.
        page_type = pageType;
        pages_control = pagesControl;
        pos_num_control = posNumControl;
        group_control = groupControl;
        this.count = count;

    }


    public int getPage_type() {
        return this.page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }


    public PageByPages getPages_control() {
        return this.pages_control;
    }

    public void setPages_control(PageByPages pages_control) {
        this.pages_control = pages_control;
    }


    public PageByPosAndNum getPos_num_control() {
        return this.pos_num_control;
    }

    public void setPos_num_control(PageByPosAndNum pos_num_control) {
        this.pos_num_control = pos_num_control;
    }


    public PageByGroup getGroup_control() {
        return this.group_control;
    }

    public void setGroup_control(PageByGroup group_control) {
        this.group_control = group_control;
    }


    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Nested structs go through JceUtil.equals, so equality depends on each nested type's own
     * field-by-field equals as well as on page_type and count; a null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PageControl other = (PageControl)obj;
        return (
                JceUtil.equals(page_type, other.page_type) &&
                        JceUtil.equals(pages_control, other.pages_control) &&
                        JceUtil.equals(pos_num_control, other.pos_num_control) &&
                        JceUtil.equals(group_control, other.group_control) &&
                        JceUtil.equals(count, other.count) );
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
     * Object.clone copies only references, so the clone shares its nested PageByPages,
     * PageByPosAndNum and PageByGroup with the original; changing a field inside one changes it
     * for both.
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
     * Each nested struct is written whole under its own tag, and only when it is non-null. For
     * example, with only pos_num_control set, the stream holds tags 0, 2 and 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.page_type, 0);
        if (this.pages_control != null) {
            _os.write(this.pages_control, 1);
        }
        if (this.pos_num_control != null) {
            _os.write(this.pos_num_control, 2);
        }
        if (this.group_control != null) {
            _os.write(this.group_control, 3);
        }
        _os.write(this.count, 4);
    }


    /**
     * Each cast relies on the prototype passed for that tag; swapping the prototypes between tags
     * 1 to 3 would make the casts fail. count is read last, at tag 4, after the nested structs,
     * matching writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.page_type = _is.read(this.page_type, 0, false);
        this.pages_control = ((PageByPages)_is.read(defaultPagesControl, 1, false));
        this.pos_num_control = ((PageByPosAndNum)_is.read(defaultPosNumControl, 2, false));
        this.group_control = ((PageByGroup)_is.read(defaultGroupControl, 3, false));
        this.count = _is.read(this.count, 4, false);
    }


    /**
     * Nested structs are handed to the displayer as whole objects under their field names.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.page_type, "page_type");
        _ds.display(this.pages_control, "pages_control");
        _ds.display(this.pos_num_control, "pos_num_control");
        _ds.display(this.group_control, "group_control");
        _ds.display(this.count, "count");
    }


    /**
     * The flag is true for every field except count, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.page_type, true);
        _ds.displaySimple(this.pages_control, true);
        _ds.displaySimple(this.pos_num_control, true);
        _ds.displaySimple(this.group_control, true);
        _ds.displaySimple(this.count, false);
    }

    /**
     * Fixed literals that must be changed by hand if the class moves.
     */
    public String className() {
        return "BaseCommObj.PageControl";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.PageControl";
    }
}
