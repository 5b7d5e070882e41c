/*
 * Holds three strings, a cid, a title and a field named pic_250x350, and converts them between the
 * Jce binary form under tags 0 to 2, JSON via PushLog, and text dumps. Every field is optional in
 * both directions: writeTo omits any null string and readFrom reads all three tags as not
 * required. Because of this, a Cover with only some fields set can be written and read back
 * without the other tags.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Cover extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    public String cid = "";
    public String title = "";
    public String pic_250x350 = "";

    public Cover() {
    }

    /**
     * Stores the three arguments as given, including nulls, which writeTo then leaves out.
     */
    public Cover(String cid, String title, String pic_250x350) {
        this.cid = cid;
        this.title = title;
        this.pic_250x350 = pic_250x350;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_250x350() {
        return this.pic_250x350;
    }

    public void setPic_250x350(String pic_250x350) {
        this.pic_250x350 = pic_250x350;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Cover t = (Cover) o;
        // Equal only when cid, title and pic_250x350 all match under JceUtil.equals.
        if (JceUtil.equals(this.cid, t.cid) && JceUtil.equals(this.title, t.title) && JceUtil.equals(this.pic_250x350, t.pic_250x350)) {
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
        // A null check on each string lets a partly filled Cover be written, and the missing tags
        // are simply absent from the output.
        if (this.cid != null) {
            _os.write(this.cid, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.pic_250x350 != null) {
            _os.write(this.pic_250x350, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The three tags are read in the same ascending order writeTo emits them, each marked not
        // required.
        this.cid = _is.readString(0, false);
        this.title = _is.readString(1, false);
        this.pic_250x350 = _is.readString(2, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Copies the three strings from the parsed instance into this one.
        Cover value = PushLog.fromJson(json, Cover.class);
        this.cid = value.cid;
        this.title = value.title;
        this.pic_250x350 = value.pic_250x350;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cid, "cid");
        _ds.display(this.title, "title");
        _ds.display(this.pic_250x350, "pic_250x350");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // pic_250x350 is last, so it alone gets false and no trailing separator.
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.pic_250x350, false);
    }

    public String className() {
        return "LiveDetails.Cover";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.Cover";
    }
}
