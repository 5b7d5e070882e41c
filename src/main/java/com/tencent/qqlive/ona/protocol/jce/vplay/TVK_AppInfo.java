/*
 * A JCE struct of client application fields (platform, appVersion, incVersion, qua and a run of
 * int fields) that writeTo encodes under tags 0 to 20 and readFrom decodes from the same tags.
 * Only platform and appVersion are required on read. The other int tags keep the field's current
 * value when absent, while qua becomes null. equals compares all 21 fields, and display and
 * displaySimple render them in tag order.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TVK_AppInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled;
    /**
     * These defaults are what a fresh instance encodes and what the optional int tags fall back to
     * when a payload omits them.
     */
    public String appVersion = "";
    public int deviceLevel = 0;
    public int downloadVersion = 0;
    public int hevcLevel = 0;
    public int incVersion = 0;
    public int spATrack = 0;
    public int spAudio = 0;
    public int spClip = 0;
    public int spDRM = 0;
    public int spDefn = 0;
    public int spDirect = 0;
    public int spHLS = 0;
    public int spHTTPs = 0;
    public int spMP4 = 0;
    public int spP2P = 0;
    public int spPic = 0;
    public int spSrt = 0;
    public int spVideo = 0;
    public int spWM = 0;
    /**
     * This is the only field writeTo checks for null, because readFrom sets it to null when tag 19
     * is missing.
     */
    public String qua = "";
    public long platform = 0;

    static {
        assertionsDisabled = true;
    }

    /**
     * Fields are compared in tag order, stopping at the first mismatch. A null argument gives
     * false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TVK_AppInfo t = (TVK_AppInfo) o;
        return JceUtil.equals(this.platform, t.platform) && JceUtil.equals(this.appVersion, t.appVersion) && JceUtil.equals(this.incVersion, t.incVersion) && JceUtil.equals(this.downloadVersion, t.downloadVersion) && JceUtil.equals(this.deviceLevel, t.deviceLevel) && JceUtil.equals(this.hevcLevel, t.hevcLevel) && JceUtil.equals(this.spMP4, t.spMP4) && JceUtil.equals(this.spHLS, t.spHLS) && JceUtil.equals(this.spClip, t.spClip) && JceUtil.equals(this.spDefn, t.spDefn) && JceUtil.equals(this.spHTTPs, t.spHTTPs) && JceUtil.equals(this.spDRM, t.spDRM) && JceUtil.equals(this.spAudio, t.spAudio) && JceUtil.equals(this.spWM, t.spWM) && JceUtil.equals(this.spP2P, t.spP2P) && JceUtil.equals(this.spDirect, t.spDirect) && JceUtil.equals(this.spVideo, t.spVideo) && JceUtil.equals(this.spPic, t.spPic) && JceUtil.equals(this.spSrt, t.spSrt) && JceUtil.equals(this.qua, t.qua) && JceUtil.equals(this.spATrack, t.spATrack);
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // assertionsDisabled is always true, so this branch returns null rather than throwing
            // AssertionError.
            if (assertionsDisabled) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Writes each field under a fixed tag in ascending order. Each tag number must match readFrom,
     * or a decoded message puts values into the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.platform, 0);
        _os.write(this.appVersion, 1);
        _os.write(this.incVersion, 2);
        _os.write(this.downloadVersion, 3);
        _os.write(this.deviceLevel, 4);
        _os.write(this.hevcLevel, 5);
        _os.write(this.spMP4, 6);
        _os.write(this.spHLS, 7);
        _os.write(this.spClip, 8);
        _os.write(this.spDefn, 9);
        _os.write(this.spHTTPs, 10);
        _os.write(this.spDRM, 11);
        _os.write(this.spAudio, 12);
        _os.write(this.spWM, 13);
        _os.write(this.spP2P, 14);
        _os.write(this.spDirect, 15);
        _os.write(this.spVideo, 16);
        _os.write(this.spPic, 17);
        _os.write(this.spSrt, 18);
        // Skipped when null, so a message decoded without tag 19 is re-encoded without it as well.
        if (this.qua != null) {
            _os.write(this.qua, 19);
        }
        _os.write(this.spATrack, 20);
    }

    /**
     * Reads go in ascending tag order, matching writeTo. Tags 0 and 1 are required, and a missing
     * one makes the stream fail. Each optional int read passes the current field value, which
     * comes back unchanged when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.platform = _is.read(this.platform, 0, true);
        this.appVersion = _is.readString(1, true);
        this.incVersion = _is.read(this.incVersion, 2, false);
        this.downloadVersion = _is.read(this.downloadVersion, 3, false);
        this.deviceLevel = _is.read(this.deviceLevel, 4, false);
        this.hevcLevel = _is.read(this.hevcLevel, 5, false);
        this.spMP4 = _is.read(this.spMP4, 6, false);
        this.spHLS = _is.read(this.spHLS, 7, false);
        this.spClip = _is.read(this.spClip, 8, false);
        this.spDefn = _is.read(this.spDefn, 9, false);
        this.spHTTPs = _is.read(this.spHTTPs, 10, false);
        this.spDRM = _is.read(this.spDRM, 11, false);
        this.spAudio = _is.read(this.spAudio, 12, false);
        this.spWM = _is.read(this.spWM, 13, false);
        this.spP2P = _is.read(this.spP2P, 14, false);
        this.spDirect = _is.read(this.spDirect, 15, false);
        this.spVideo = _is.read(this.spVideo, 16, false);
        this.spPic = _is.read(this.spPic, 17, false);
        this.spSrt = _is.read(this.spSrt, 18, false);
        // Unlike the int reads, this optional string read has no fallback argument. An absent tag
        // 19 therefore leaves qua null even if it held a value before.
        this.qua = _is.readString(19, false);
        this.spATrack = _is.read(this.spATrack, 20, false);
    }

    /**
     * Appends every field with its name label through one JceDisplayer at the given indent level,
     * in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.platform, "platform");
        _ds.display(this.appVersion, "appVersion");
        _ds.display(this.incVersion, "incVersion");
        _ds.display(this.downloadVersion, "downloadVersion");
        _ds.display(this.deviceLevel, "deviceLevel");
        _ds.display(this.hevcLevel, "hevcLevel");
        _ds.display(this.spMP4, "spMP4");
        _ds.display(this.spHLS, "spHLS");
        _ds.display(this.spClip, "spClip");
        _ds.display(this.spDefn, "spDefn");
        _ds.display(this.spHTTPs, "spHTTPs");
        _ds.display(this.spDRM, "spDRM");
        _ds.display(this.spAudio, "spAudio");
        _ds.display(this.spWM, "spWM");
        _ds.display(this.spP2P, "spP2P");
        _ds.display(this.spDirect, "spDirect");
        _ds.display(this.spVideo, "spVideo");
        _ds.display(this.spPic, "spPic");
        _ds.display(this.spSrt, "spSrt");
        _ds.display(this.qua, "qua");
        _ds.display(this.spATrack, "spATrack");
    }

    /**
     * Renders values without labels. The true flag asks for a separator after each value, and the
     * final false leaves none after spATrack.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.platform, true);
        _ds.displaySimple(this.appVersion, true);
        _ds.displaySimple(this.incVersion, true);
        _ds.displaySimple(this.downloadVersion, true);
        _ds.displaySimple(this.deviceLevel, true);
        _ds.displaySimple(this.hevcLevel, true);
        _ds.displaySimple(this.spMP4, true);
        _ds.displaySimple(this.spHLS, true);
        _ds.displaySimple(this.spClip, true);
        _ds.displaySimple(this.spDefn, true);
        _ds.displaySimple(this.spHTTPs, true);
        _ds.displaySimple(this.spDRM, true);
        _ds.displaySimple(this.spAudio, true);
        _ds.displaySimple(this.spWM, true);
        _ds.displaySimple(this.spP2P, true);
        _ds.displaySimple(this.spDirect, true);
        _ds.displaySimple(this.spVideo, true);
        _ds.displaySimple(this.spPic, true);
        _ds.displaySimple(this.spSrt, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.spATrack, false);
    }
}
