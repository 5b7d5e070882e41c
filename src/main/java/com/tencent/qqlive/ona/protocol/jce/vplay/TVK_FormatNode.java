/*
 * Holds one format entry and converts it to and from Jce tagged binary form. The entry has two
 * name strings, a selected flag, a file size, a frame rate, several integer codes and an optional
 * nested TVK_FormatDetail. writeTo and readFrom must give each field the same tag: detail takes
 * tag 0, the rest take 1 to 6 and then 8 to 14. equals, display and displaySimple walk the fields
 * in that same tag order. TVK_GetInfoResponse and TVK_GetVSizeResponse decode lists of these nodes
 * from template lists seeded with a fresh instance.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_FormatNode extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and used only as the template readFrom hands to the stream, telling
     * it which struct type to build for tag 0.
     */
    static TVK_FormatDetail defaultDetail = new TVK_FormatDetail();
    /**
     * Set to true in the static block, so the catch branch in clone returns null instead of
     * throwing AssertionError.
     */
    private static final boolean assertionsOff;
    public String cname = "";
    public int aFormat = 0;
    public int selected = 0;
    public long fileSize = 0;
    public int vFormat = 0;
    public float fps = 0.0f;
    public int convType = 0;
    public int encrypt = 0;
    /**
     * Optional nested struct; while it is null, writeTo leaves tag 0 out of the output.
     */
    public TVK_FormatDetail detail = null;
    public int tag = 0;
    public int formatID = 0;
    public int caption = 0;
    public int profile = 0;
    public String name = "";

    static {
        assertionsOff = true;
    }

    public TVK_FormatNode() {
    }

    @Override
    public Object getTag() {
        // Boxes the int field tag; it has no link to the Jce wire tag numbers used in writeTo and
        // readFrom.
        return Integer.valueOf(this.tag);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast assumes obj is a TVK_FormatNode, so any other type raises ClassCastException;
        // each field written by writeTo takes part in the comparison.
        TVK_FormatNode tmp = (TVK_FormatNode) obj;
        if (!JceUtil.equals(this.detail, tmp.detail) || !JceUtil.equals(this.selected, tmp.selected) || !JceUtil.equals(this.formatID, tmp.formatID) || !JceUtil.equals(this.name, tmp.name) || !JceUtil.equals(this.cname, tmp.cname) || !JceUtil.equals(this.tag, tmp.tag) || !JceUtil.equals(this.fileSize, tmp.fileSize) || !JceUtil.equals(this.fps, tmp.fps) || !JceUtil.equals(this.encrypt, tmp.encrypt) || !JceUtil.equals(this.caption, tmp.caption) || !JceUtil.equals(this.vFormat, tmp.vFormat) || !JceUtil.equals(this.aFormat, tmp.aFormat) || !JceUtil.equals(this.convType, tmp.convType) || !JceUtil.equals(this.profile, tmp.profile)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, so every instance shares one hash code and
        // hash-based collections keep them all in a single bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // detail is the only field skipped when null; the primitives and both strings are written
        // every time.
        if (this.detail != null) {
            _os.write((JceStruct) this.detail, 0);
        }
        _os.write(this.selected, 1);
        _os.write(this.formatID, 2);
        _os.write(this.name, 3);
        _os.write(this.cname, 4);
        _os.write(this.tag, 5);
        _os.write(this.fileSize, 6);
        // fps goes to tag 8, and tag 7 is neither written nor read here; each number has to stay
        // identical to the one in readFrom.
        _os.write(this.fps, 8);
        _os.write(this.encrypt, 9);
        _os.write(this.caption, 10);
        _os.write(this.vFormat, 11);
        _os.write(this.aFormat, 12);
        _os.write(this.convType, 13);
        _os.write(this.profile, 14);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional and the result replaces detail outright, so decoding into a reused
        // object does not keep its old detail.
        this.detail = (TVK_FormatDetail) _is.read((JceStruct) defaultDetail, 0, false);
        // The last argument marks a tag as required (true) or optional (false); for primitives the
        // current value is passed in and comes back when an optional tag is absent, so a new
        // object keeps 0.
        this.selected = _is.read(this.selected, 1, true);
        this.formatID = _is.read(this.formatID, 2, true);
        // name and cname are both required, and the strings read replace the "" defaults.
        this.name = _is.readString(3, true);
        this.cname = _is.readString(4, true);
        this.tag = _is.read(this.tag, 5, true);
        this.fileSize = _is.read(this.fileSize, 6, true);
        // fps is optional while encrypt just after it is required; which fields are required
        // follows these flags, not tag order.
        this.fps = _is.read(this.fps, 8, false);
        this.encrypt = _is.read(this.encrypt, 9, true);
        this.caption = _is.read(this.caption, 10, false);
        this.vFormat = _is.read(this.vFormat, 11, false);
        this.aFormat = _is.read(this.aFormat, 12, false);
        this.convType = _is.read(this.convType, 13, false);
        this.profile = _is.read(this.profile, 14, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes a labelled entry for each field, in tag order, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.detail, "detail");
        _ds.display(this.selected, "selected");
        _ds.display(this.formatID, "formatID");
        _ds.display(this.name, "name");
        _ds.display(this.cname, "cname");
        _ds.display(this.tag, "tag");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.fps, "fps");
        _ds.display(this.encrypt, "encrypt");
        _ds.display(this.caption, "caption");
        _ds.display(this.vFormat, "vFormat");
        _ds.display(this.aFormat, "aFormat");
        _ds.display(this.convType, "convType");
        _ds.display(this.profile, "profile");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.detail, true);
        _ds.displaySimple(this.selected, true);
        _ds.displaySimple(this.formatID, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.cname, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.fps, true);
        _ds.displaySimple(this.encrypt, true);
        _ds.displaySimple(this.caption, true);
        _ds.displaySimple(this.vFormat, true);
        _ds.displaySimple(this.aFormat, true);
        _ds.displaySimple(this.convType, true);
        // Passing false on the last value leaves no separator after it, unlike the true on every
        // earlier call.
        _ds.displaySimple(this.profile, false);
    }
}
