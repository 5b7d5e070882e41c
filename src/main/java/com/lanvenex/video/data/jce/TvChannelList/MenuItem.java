/*
 * Holds one menu entry and converts it to and from the tagged JCE binary form. writeTo emits each
 * field under a fixed numeric tag from 1 to 10, and readFrom reads those same tags back, so the
 * two methods must change together or peers will misread the data. The nested target travels as a
 * TargetInfo struct, which is decoded through a shared static prototype. display and displaySimple
 * render the same ten fields in the same order as debug text, and equals compares them field by
 * field.
 */
package com.lanvenex.video.data.jce.TvChannelList;

import com.lanvenex.video.data.jce.BaseCommObj.TargetInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MenuItem extends JceStruct implements Cloneable {
    /**
     * Constant true, so if the superclass refuses to clone, clone returns null and the
     * AssertionError branch is not taken.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Shared by all instances and passed to the stream in readFrom as the type prototype for tag
     * 4. This class never assigns it to stTarget itself.
     */
    static TargetInfo defaultTarget = new TargetInfo();
    public int iMenuItemId = 0;
    public String strName = "";
    /**
     * Written under tag 3 on every call to writeTo, even when it is 0. Nothing in this class ties
     * its value to whether stTarget is null.
     */
    public short hasTarget = 0;
    /**
     * Null by default. While it stays null, writeTo leaves tag 4 out of the output entirely.
     */
    public TargetInfo stTarget = null;
    public String strCssId = "";
    public String strId = "";
    public String type = "";
    public String index_eng_tag = "";
    public int index_type = 0;
    public int no_need_disk_cache = 0;

    public MenuItem() {
    }

    /**
     * Stores every argument as given, nulls included. A null string or struct passed here is later
     * skipped by writeTo rather than written as an empty value.
     */
    public MenuItem(int iMenuItemId, String strName, short hasTarget, TargetInfo stTarget, String strCssId, String strId, String type, String index_eng_tag, int index_type, int no_need_disk_cache) {
        this.iMenuItemId = iMenuItemId;
        this.strName = strName;
        this.hasTarget = hasTarget;
        this.stTarget = stTarget;
        this.strCssId = strCssId;
        this.strId = strId;
        this.type = type;
        this.index_eng_tag = index_eng_tag;
        this.index_type = index_type;
        this.no_need_disk_cache = no_need_disk_cache;
    }

    public int getIMenuItemId() {
        return this.iMenuItemId;
    }

    public void setIMenuItemId(int iMenuItemId) {
        this.iMenuItemId = iMenuItemId;
    }

    public String getStrName() {
        return this.strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public short getHasTarget() {
        return this.hasTarget;
    }

    public void setHasTarget(short hasTarget) {
        this.hasTarget = hasTarget;
    }

    public TargetInfo getStTarget() {
        return this.stTarget;
    }

    public void setStTarget(TargetInfo stTarget) {
        this.stTarget = stTarget;
    }

    public String getStrCssId() {
        return this.strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    public String getStrId() {
        return this.strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIndex_eng_tag() {
        return this.index_eng_tag;
    }

    public void setIndex_eng_tag(String index_eng_tag) {
        this.index_eng_tag = index_eng_tag;
    }

    public int getIndex_type() {
        return this.index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public int getNo_need_disk_cache() {
        return this.no_need_disk_cache;
    }

    public void setNo_need_disk_cache(int no_need_disk_cache) {
        this.no_need_disk_cache = no_need_disk_cache;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // A null argument compares unequal. Otherwise all ten fields are compared in declaration
        // order through JceUtil.equals, and the check stops at the first mismatch.
        if (o == null) {
            return false;
        }
        MenuItem other = (MenuItem) o;
        return JceUtil.equals(this.iMenuItemId, other.iMenuItemId) && JceUtil.equals(this.strName, other.strName) && JceUtil.equals(this.hasTarget, other.hasTarget) && JceUtil.equals(this.stTarget, other.stTarget) && JceUtil.equals(this.strCssId, other.strCssId) && JceUtil.equals(this.strId, other.strId) && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.index_eng_tag, other.index_eng_tag) && JceUtil.equals(this.index_type, other.index_type) && JceUtil.equals(this.no_need_disk_cache, other.no_need_disk_cache);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Every instance hashes to 0. The exception is created and caught right here, its stack
        // trace is printed, and 0 is returned.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the flag is constant true, a CloneNotSupportedException from super.clone
            // turns into a null return for the caller.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Int and short fields are always written, even when 0, while each string or struct field
        // is written only when it is non-null. For example, a freshly built item emits tags 1, 2,
        // 3, 5, 6, 7, 8, 9 and 10 but not 4, because stTarget starts null and every string starts
        // as "".
        _os.write(this.iMenuItemId, 1);
        if (this.strName != null) {
            _os.write(this.strName, 2);
        }
        _os.write(this.hasTarget, 3);
        if (this.stTarget != null) {
            // The cast selects the JceStruct overload, which writes the nested TargetInfo as a
            // struct under tag 4.
            _os.write((JceStruct) this.stTarget, 4);
        }
        if (this.strCssId != null) {
            _os.write(this.strCssId, 5);
        }
        if (this.strId != null) {
            _os.write(this.strId, 6);
        }
        if (this.type != null) {
            _os.write(this.type, 7);
        }
        if (this.index_eng_tag != null) {
            _os.write(this.index_eng_tag, 8);
        }
        _os.write(this.index_type, 9);
        _os.write(this.no_need_disk_cache, 10);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional. Each numeric read passes the field's current value as the
        // fallback, so a missing tag 1, 3, 9 or 10 leaves that field unchanged.
        this.iMenuItemId = _is.read(this.iMenuItemId, 1, false);
        this.strName = _is.readString(2, false);
        this.hasTarget = _is.read(this.hasTarget, 3, false);
        // Uses defaultTarget as the type prototype for the nested struct. The tag numbers in this
        // method must match the ones used in writeTo.
        this.stTarget = (TargetInfo) _is.read((JceStruct) defaultTarget, 4, false);
        this.strCssId = _is.readString(5, false);
        this.strId = _is.readString(6, false);
        this.type = _is.readString(7, false);
        this.index_eng_tag = _is.readString(8, false);
        this.index_type = _is.read(this.index_type, 9, false);
        this.no_need_disk_cache = _is.read(this.no_need_disk_cache, 10, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name as the label, in the same order that writeTo uses.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iMenuItemId, "iMenuItemId");
        _ds.display(this.strName, "strName");
        _ds.display(this.hasTarget, "hasTarget");
        _ds.display((JceStruct) this.stTarget, "stTarget");
        _ds.display(this.strCssId, "strCssId");
        _ds.display(this.strId, "strId");
        _ds.display(this.type, "type");
        _ds.display(this.index_eng_tag, "index_eng_tag");
        _ds.display(this.index_type, "index_type");
        _ds.display(this.no_need_disk_cache, "no_need_disk_cache");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true; the final field passes false so that no
        // separator follows it.
        _ds.displaySimple(this.iMenuItemId, true);
        _ds.displaySimple(this.strName, true);
        _ds.displaySimple(this.hasTarget, true);
        _ds.displaySimple((JceStruct) this.stTarget, true);
        _ds.displaySimple(this.strCssId, true);
        _ds.displaySimple(this.strId, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.index_eng_tag, true);
        _ds.displaySimple(this.index_type, true);
        _ds.displaySimple(this.no_need_disk_cache, false);
    }

    /**
     * className and fullClassName both return the same module-qualified name, with no Java package
     * prefix.
     */
    public String className() {
        return "TvChannelList.MenuItem";
    }

    public String fullClassName() {
        return "TvChannelList.MenuItem";
    }
}
