/*
 * Holds one video's request fields as a JCE struct and converts them to and from the JCE tag-value
 * wire format under tags 0 to 12. writeTo emits each field under its tag, readFrom fills the same
 * fields back from those tags in the same order, and display and displaySimple render the fields
 * as text for logging. All state lives in the public fields, which callers set directly before
 * writing or read after readFrom.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_VideoInfo extends JceStruct implements Cloneable {
    public String vid = "";
    public String link = "";
    public String preVid = "";
    public String cid = "";
    public String defn = "";
    public int defnSource = 0;
    public int defnSwitch = 0;
    public int format = 0;
    public int pTime = 0;
    public String pagePath = "";
    public int aTime = 0;
    public String track = "";
    public String scene = "";
    /**
     * This is a constant true, so the check in clone never throws and a failed super.clone call
     * yields null.
     */
    private static final boolean assertionsOff = true;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_VideoInfo other = (TVK_VideoInfo) o;
        // Compares all thirteen fields through JceUtil.equals in declaration order and stops at
        // the first mismatch.
        return JceUtil.equals(this.vid, other.vid) && JceUtil.equals(this.link, other.link) && JceUtil.equals(this.preVid, other.preVid) && JceUtil.equals(this.cid, other.cid) && JceUtil.equals(this.defn, other.defn) && JceUtil.equals(this.defnSource, other.defnSource) && JceUtil.equals(this.defnSwitch, other.defnSwitch) && JceUtil.equals(this.format, other.format) && JceUtil.equals(this.pTime, other.pTime) && JceUtil.equals(this.pagePath, other.pagePath) && JceUtil.equals(this.aTime, other.aTime) && JceUtil.equals(this.track, other.track) && JceUtil.equals(this.scene, other.scene);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a field-by-field copy, so the clone shares the same String
            // instances as the original.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!assertionsOff) {
                throw new AssertionError();
            }
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // vid goes out at tag 0 with no null check, which matches readFrom treating tag 0 as
        // required.
        _os.write(this.vid, 0);
        // Optional string fields are skipped when null, so their tag is absent from the stream and
        // readFrom will leave that field null.
        if (this.link != null) {
            _os.write(this.link, 1);
        }
        if (this.preVid != null) {
            _os.write(this.preVid, 2);
        }
        if (this.cid != null) {
            _os.write(this.cid, 3);
        }
        if (this.defn != null) {
            _os.write(this.defn, 4);
        }
        // Int fields are always written, including zero values.
        _os.write(this.defnSource, 5);
        _os.write(this.defnSwitch, 6);
        _os.write(this.format, 7);
        _os.write(this.pTime, 8);
        if (this.pagePath != null) {
            _os.write(this.pagePath, 9);
        }
        _os.write(this.aTime, 10);
        if (this.track != null) {
            _os.write(this.track, 11);
        }
        if (this.scene != null) {
            _os.write(this.scene, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, the same order writeTo emits them. Tag 0 is required,
        // so the read throws when it is missing.
        this.vid = _is.readString(0, true);
        // An optional string tag that is absent comes back as null, replacing the empty-string
        // default.
        this.link = _is.readString(1, false);
        this.preVid = _is.readString(2, false);
        this.cid = _is.readString(3, false);
        this.defn = _is.readString(4, false);
        // Int reads pass the current field as the default. An absent tag therefore leaves the
        // field's existing value, which is 0 on a fresh instance.
        this.defnSource = _is.read(this.defnSource, 5, false);
        this.defnSwitch = _is.read(this.defnSwitch, 6, false);
        this.format = _is.read(this.format, 7, false);
        this.pTime = _is.read(this.pTime, 8, false);
        this.pagePath = _is.readString(9, false);
        this.aTime = _is.read(this.aTime, 10, false);
        this.track = _is.readString(11, false);
        this.scene = _is.readString(12, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field into the caller's builder, indented by _level, using the field name as
        // its label.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vid, "vid");
        _ds.display(this.link, "link");
        _ds.display(this.preVid, "preVid");
        _ds.display(this.cid, "cid");
        _ds.display(this.defn, "defn");
        _ds.display(this.defnSource, "defnSource");
        _ds.display(this.defnSwitch, "defnSwitch");
        _ds.display(this.format, "format");
        _ds.display(this.pTime, "pTime");
        _ds.display(this.pagePath, "pagePath");
        _ds.display(this.aTime, "aTime");
        _ds.display(this.track, "track");
        _ds.display(this.scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values are appended in field order with a separator after each. Only the last call
        // passes false, so no separator trails scene.
        _ds.displaySimple(this.vid, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.preVid, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.defn, true);
        _ds.displaySimple(this.defnSource, true);
        _ds.displaySimple(this.defnSwitch, true);
        _ds.displaySimple(this.format, true);
        _ds.displaySimple(this.pTime, true);
        _ds.displaySimple(this.pagePath, true);
        _ds.displaySimple(this.aTime, true);
        _ds.displaySimple(this.track, true);
        _ds.displaySimple(this.scene, false);
    }
}
