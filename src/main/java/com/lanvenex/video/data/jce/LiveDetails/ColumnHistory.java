/*
 * Holds a record of five fields (valid, title, column_id, column_type, show_order) and converts it
 * between the Jce binary form, a JSON string via PushLog, and readable text dumps. writeTo emits
 * the fields under tags 0 to 4 and readFrom reads the same tags back in the same ascending order,
 * so the tag numbers in the two methods must stay paired. Every tag is optional on read, so a
 * partial or empty stream still yields an instance. display and displaySimple print the fields in
 * tag order.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColumnHistory extends JceStruct implements Cloneable {
    /**
     * Constant true, so the check in clone never throws AssertionError and that branch returns
     * null.
     */
    private static final boolean assertionsDisabled = true;
    public int valid = 0;
    public String title = "";
    public int column_id = 0;
    public int column_type = 0;
    public int show_order = 0;

    /**
     * Fields keep their initializers, so a fresh instance given to readFrom falls back to 0 for
     * any absent int tag.
     */
    public ColumnHistory() {
    }

    public ColumnHistory(int valid, String title, int column_id, int column_type, int show_order) {
        this.valid = valid;
        this.title = title;
        this.column_id = column_id;
        this.column_type = column_type;
        this.show_order = show_order;
    }

    public int getValid() {
        return this.valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColumn_id() {
        return this.column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public int getColumn_type() {
        return this.column_type;
    }

    public void setColumn_type(int column_type) {
        this.column_type = column_type;
    }

    public int getShow_order() {
        return this.show_order;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ColumnHistory t = (ColumnHistory) o;
        // Compares all five fields pairwise through JceUtil.equals. A null argument gives false
        // before the cast is reached.
        if (JceUtil.equals(this.valid, t.valid) && JceUtil.equals(this.title, t.title) && JceUtil.equals(this.column_id, t.column_id) && JceUtil.equals(this.column_type, t.column_type) && JceUtil.equals(this.show_order, t.show_order)) {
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
        _os.write(this.valid, 0);
        // A null title is left out of the stream, so a reader sees tag 1 as absent. readFrom reads
        // tag 1 as optional to match.
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        _os.write(this.column_id, 2);
        _os.write(this.column_type, 3);
        _os.write(this.show_order, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each int read passes the field's current value as the default, which the stream keeps
        // when the tag is missing because the last argument marks it optional. For example, a
        // stream holding only tags 0 and 1 leaves column_id, column_type and show_order unchanged.
        this.valid = _is.read(this.valid, 0, false);
        this.title = _is.readString(1, false);
        this.column_id = _is.read(this.column_id, 2, false);
        this.column_type = _is.read(this.column_type, 3, false);
        this.show_order = _is.read(this.show_order, 4, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Builds a temporary instance from the JSON and copies each field across, so this object
        // is updated in place rather than replaced.
        ColumnHistory value = PushLog.fromJson(json, ColumnHistory.class);
        this.valid = value.valid;
        this.title = value.title;
        this.column_id = value.column_id;
        this.column_type = value.column_type;
        this.show_order = value.show_order;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.valid, "valid");
        _ds.display(this.title, "title");
        _ds.display(this.column_id, "column_id");
        _ds.display(this.column_type, "column_type");
        _ds.display(this.show_order, "show_order");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so separators go between the values and
        // none after show_order.
        _ds.displaySimple(this.valid, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.column_id, true);
        _ds.displaySimple(this.column_type, true);
        _ds.displaySimple(this.show_order, false);
    }

    public String className() {
        return "LiveDetails.ColumnHistory";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.ColumnHistory";
    }
}
