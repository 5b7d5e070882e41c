/*
 * Holds paging by a page index plus a group size and a group number, each value paired with a
 * string key, and converts it to and from the JCE tagged binary format. writeTo puts the six
 * fields under tags 0 to 5, and readFrom reads the same tags back. Those tags must stay in step
 * with each other and with any peer that reads or writes this struct. display and displaySimple
 * render the same fields in the same order for logging. The getters and setters only read and
 * assign the public fields, with no checks.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByGroup extends JceStruct implements Cloneable
{
    /**
     * Set to true once in the static block below; clone reads it only when super.clone throws.
     */
    private static final boolean assertionsDisabled;

    /**
     * Each int value has a string key field before it; keys default to empty strings and ints to
     * zero.
     */
    public String page_index_key;
    public int page_index;
    public String group_size_key;
    public int group_size;
    public String group_num_key;
    public int group_num;

    static
    {
        assertionsDisabled = true;
    }

    /**
     * Every string starts as an empty string rather than null, so writeTo emits all six tags for a
     * fresh instance.
     */
    public PageByGroup()
    {
        page_index_key = "";
        page_index = 0;
        group_size_key = "";
        group_size = 0;
        group_num_key = "";
        group_num = 0;
    }

    public PageByGroup(String pageIndexKey, int pageIndex, String groupSizeKey, int groupSize, String groupNumKey, int groupNum)
    {
        page_index_key = "";
        page_index = 0;
        group_size_key = "";
        group_size = 0;
        group_num_key = "";
        group_num = 0;

        // The defaults above are overwritten at once, so a null key argument stays null and
        // writeTo then leaves out that key's tag.
        page_index_key = pageIndexKey;
        page_index = pageIndex;
        group_size_key = groupSizeKey;
        group_size = groupSize;
        group_num_key = groupNumKey;
        group_num = groupNum;

    }


    public String getPage_index_key() {
        return this.page_index_key;
    }

    public void setPage_index_key(String page_index_key) {
        this.page_index_key = page_index_key;
    }


    public int getPage_index() {
        return this.page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }


    public String getGroup_size_key() {
        return this.group_size_key;
    }

    public void setGroup_size_key(String group_size_key) {
        this.group_size_key = group_size_key;
    }


    public int getGroup_size() {
        return this.group_size;
    }

    public void setGroup_size(int group_size) {
        this.group_size = group_size;
    }


    public String getGroup_num_key() {
        return this.group_num_key;
    }

    public void setGroup_num_key(String group_num_key) {
        this.group_num_key = group_num_key;
    }


    public int getGroup_num() {
        return this.group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }


    /**
     * Compares all six fields through JceUtil.equals, so two instances match only when every key
     * string and every int agree; a null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PageByGroup other = (PageByGroup)obj;
        return (
                JceUtil.equals(page_index_key, other.page_index_key) &&
                        JceUtil.equals(page_index, other.page_index) &&
                        JceUtil.equals(group_size_key, other.group_size_key) &&
                        JceUtil.equals(group_size, other.group_size) &&
                        JceUtil.equals(group_num_key, other.group_num_key) &&
                        JceUtil.equals(group_num, other.group_num) );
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
     * Object.clone makes a shallow copy; with only strings and ints as fields, the copy shares the
     * immutable strings and owns its own ints.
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
     * Tags are 0 page_index_key, 1 page_index, 2 group_size_key, 3 group_size, 4 group_num_key and
     * 5 group_num. A null string is skipped entirely, while the ints are always written, so an
     * unset int goes out as zero.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.page_index_key != null) {
            _os.write(this.page_index_key, 0);
        }
        _os.write(this.page_index, 1);
        if (this.group_size_key != null) {
            _os.write(this.group_size_key, 2);
        }
        _os.write(this.group_size, 3);
        if (this.group_num_key != null) {
            _os.write(this.group_num_key, 4);
        }
        _os.write(this.group_num, 5);
    }


    /**
     * Reads tags 0 to 5 with required set to false, in the same order and with the same numbers as
     * writeTo. Each int read passes the current field value as its default argument.
     */
    public void readFrom(JceInputStream _is) {
        this.page_index_key = _is.readString(0, false);
        this.page_index = _is.read(this.page_index, 1, false);
        this.group_size_key = _is.readString(2, false);
        this.group_size = _is.read(this.group_size, 3, false);
        this.group_num_key = _is.readString(4, false);
        this.group_num = _is.read(this.group_num, 5, false);
    }


    /**
     * Prints each field with its name, in the order of the wire tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.page_index_key, "page_index_key");
        _ds.display(this.page_index, "page_index");
        _ds.display(this.group_size_key, "group_size_key");
        _ds.display(this.group_size, "group_size");
        _ds.display(this.group_num_key, "group_num_key");
        _ds.display(this.group_num, "group_num");
    }


    /**
     * Prints values without names. The last call passes false where every other call passes true,
     * so a field appended at the end should take false and the former last field should switch to
     * true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.page_index_key, true);
        _ds.displaySimple(this.page_index, true);
        _ds.displaySimple(this.group_size_key, true);
        _ds.displaySimple(this.group_size, true);
        _ds.displaySimple(this.group_num_key, true);
        _ds.displaySimple(this.group_num, false);
    }

    /**
     * Both class-name strings are fixed literals and must be edited by hand if the class is
     * renamed or moved.
     */
    public String className() {
        return "BaseCommObj.PageByGroup";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.BaseCommObj.PageByGroup";
    }
}
