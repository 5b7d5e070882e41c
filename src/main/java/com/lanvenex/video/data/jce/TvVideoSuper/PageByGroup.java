/*
 * Holds a group-based paging request as three name/value pairs: a string key beside an int for
 * page index, group size and group number. The struct travels in the JCE tagged binary format.
 * writeTo encodes the six fields under tags 0 through 5 in declaration order, and readFrom decodes
 * the same tags, so the two methods must stay in step whenever a field is added or renumbered.
 * equals compares all six fields, hashCode returns a constant, and the two display methods render
 * the fields as text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageByGroup extends JceStruct implements Cloneable {
    /**
     * Set to true in the static block and never changed, so clone returns null from its catch
     * block rather than throwing AssertionError.
     */
    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = true;
    }

    /**
     * Each String key defaults to the empty string and each int to 0, so a newly built instance
     * encodes every tag.
     */
    public String pageIndexKey = "";
    public int pageIndex = 0;
    public String groupSizeKey = "";
    public int groupSize = 0;
    public String groupNumKey = "";
    public int groupNum = 0;

    public PageByGroup() {
    }

    public PageByGroup(String pageIndexKey, int pageIndex, String groupSizeKey, int groupSize, String groupNumKey, int groupNum) {
        this.pageIndexKey = pageIndexKey;
        this.pageIndex = pageIndex;
        this.groupSizeKey = groupSizeKey;
        this.groupSize = groupSize;
        this.groupNumKey = groupNumKey;
        this.groupNum = groupNum;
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

    public String getGroupSizeKey() {
        return this.groupSizeKey;
    }

    public void setGroupSizeKey(String groupSizeKey) {
        this.groupSizeKey = groupSizeKey;
    }

    public int getGroupSize() {
        return this.groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public String getGroupNumKey() {
        return this.groupNumKey;
    }

    public void setGroupNumKey(String groupNumKey) {
        this.groupNumKey = groupNumKey;
    }

    public int getGroupNum() {
        return this.groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    /**
     * Two instances are equal when all six fields match pairwise through JceUtil.equals, strings
     * and ints alike; a null argument is never equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PageByGroup t = (PageByGroup) o;
        if (JceUtil.equals(this.pageIndexKey, t.pageIndexKey) && JceUtil.equals(this.pageIndex, t.pageIndex) && JceUtil.equals(this.groupSizeKey, t.groupSizeKey) && JceUtil.equals(this.groupSize, t.groupSize) && JceUtil.equals(this.groupNumKey, t.groupNumKey) && JceUtil.equals(this.groupNum, t.groupNum)) {
            return true;
        }
        return false;
    }

    /**
     * Every call prints the stack trace of a freshly thrown exception and then returns 0, so all
     * instances share one hash code.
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
     * A null key string is left out of the output entirely, while the int fields are always
     * written; these tag numbers are the wire contract that readFrom mirrors.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pageIndexKey != null) {
            _os.write(this.pageIndexKey, 0);
        }
        _os.write(this.pageIndex, 1);
        if (this.groupSizeKey != null) {
            _os.write(this.groupSizeKey, 2);
        }
        _os.write(this.groupSize, 3);
        if (this.groupNumKey != null) {
            _os.write(this.groupNumKey, 4);
        }
        _os.write(this.groupNum, 5);
    }

    /**
     * None of the tags is required. Each int read passes the current field value as its fallback,
     * so an absent tag leaves that field unchanged; for example, pageIndex stays 0 on a fresh
     * instance.
     */
    public void readFrom(JceInputStream _is) {
        this.pageIndexKey = _is.readString(0, false);
        this.pageIndex = _is.read(this.pageIndex, 1, false);
        this.groupSizeKey = _is.readString(2, false);
        this.groupSize = _is.read(this.groupSize, 3, false);
        this.groupNumKey = _is.readString(4, false);
        this.groupNum = _is.read(this.groupNum, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageIndexKey, "pageIndexKey");
        _ds.display(this.pageIndex, "pageIndex");
        _ds.display(this.groupSizeKey, "groupSizeKey");
        _ds.display(this.groupSize, "groupSize");
        _ds.display(this.groupNumKey, "groupNumKey");
        _ds.display(this.groupNum, "groupNum");
    }

    /**
     * The boolean is true for every field except groupNum, so a separator follows each value but
     * the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageIndexKey, true);
        _ds.displaySimple(this.pageIndex, true);
        _ds.displaySimple(this.groupSizeKey, true);
        _ds.displaySimple(this.groupSize, true);
        _ds.displaySimple(this.groupNumKey, true);
        _ds.displaySimple(this.groupNum, false);
    }

    /**
     * Gives the name with only the TvVideoSuper prefix; fullClassName adds the full package path.
     */
    public String className() {
        return "TvVideoSuper.PageByGroup";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PageByGroup";
    }
}
