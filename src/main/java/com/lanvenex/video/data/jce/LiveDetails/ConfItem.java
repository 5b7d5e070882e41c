/*
 * Holds a configuration entry made of a module_name, a valid flag, a cid, a show_order and a
 * title, serialized under Jce tags 0 to 4. readFrom requires tags 0 and 1 (module_name and valid),
 * while cid, show_order and title may be absent. writeTo always writes module_name and valid, and
 * skips cid and title when they are null. LiveDataModuleConf keeps instances of this type as the
 * values of its map, and its static template map holds one blank ConfItem.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfItem extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    public String module_name = "";
    public int valid = 0;
    public String cid = "";
    public int show_order = 0;
    public String title = "";

    /**
     * All fields start at their initializers: empty strings and zero ints.
     */
    public ConfItem() {
    }

    public ConfItem(String module_name, int valid, String cid, int show_order, String title) {
        this.module_name = module_name;
        this.valid = valid;
        this.cid = cid;
        this.show_order = show_order;
        this.title = title;
    }

    public String getModule_name() {
        return this.module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getValid() {
        return this.valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getShow_order() {
        return this.show_order;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ConfItem t = (ConfItem) o;
        // Field-by-field comparison through JceUtil.equals in tag order. A null argument returns
        // false.
        if (JceUtil.equals(this.module_name, t.module_name) && JceUtil.equals(this.valid, t.valid) && JceUtil.equals(this.cid, t.cid) && JceUtil.equals(this.show_order, t.show_order) && JceUtil.equals(this.title, t.title)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsDisabled) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is written unconditionally, matching the required read of tag 0 in readFrom, and
        // valid at tag 1 follows the same rule.
        _os.write(this.module_name, 0);
        _os.write(this.valid, 1);
        // cid and title are optional on both sides: a null value omits its tag, and readFrom reads
        // tags 2 and 4 as not required.
        if (this.cid != null) {
            _os.write(this.cid, 2);
        }
        _os.write(this.show_order, 3);
        if (this.title != null) {
            _os.write(this.title, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flags make module_name and valid mandatory in the incoming stream. The
        // remaining three reads accept a missing tag, and in that case show_order keeps its
        // current value.
        this.module_name = _is.readString(0, true);
        this.valid = _is.read(this.valid, 1, true);
        this.cid = _is.readString(2, false);
        this.show_order = _is.read(this.show_order, 3, false);
        this.title = _is.readString(4, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // The parsed instance is only a carrier. Its five fields are copied into this object one
        // by one.
        ConfItem value = PushLog.fromJson(json, ConfItem.class);
        this.module_name = value.module_name;
        this.valid = value.valid;
        this.cid = value.cid;
        this.show_order = value.show_order;
        this.title = value.title;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.module_name, "module_name");
        _ds.display(this.valid, "valid");
        _ds.display(this.cid, "cid");
        _ds.display(this.show_order, "show_order");
        _ds.display(this.title, "title");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but title passes true, so separators appear only between values.
        _ds.displaySimple(this.module_name, true);
        _ds.displaySimple(this.valid, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.show_order, true);
        _ds.displaySimple(this.title, false);
    }

    public String className() {
        return "LiveDetails.ConfItem";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.ConfItem";
    }
}
