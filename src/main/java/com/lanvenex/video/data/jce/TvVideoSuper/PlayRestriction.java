/*
 * Pairs a numeric play restriction type with optional tip text and serializes them either as JCE
 * tagged binary or as JSON through PushLog. In the binary form, the type at tag 0 is required. The
 * tips at tag 1 are written only when non-null and are read as optional, so a stream without tips
 * still decodes. The JSON methods carry the same two fields.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayRestriction extends JceStruct implements Cloneable {
    static int counter = 0;
    private static final boolean assertionsOff = true;
    public int playRestrictionType = 0;
    public String tips = "";

    public PlayRestriction() {
    }

    public PlayRestriction(int playRestrictionType, String tips) {
        this.playRestrictionType = playRestrictionType;
        this.tips = tips;
    }

    public int getPlayRestrictionType() {
        return this.playRestrictionType;
    }

    public void setPlayRestrictionType(int playRestrictionType) {
        this.playRestrictionType = playRestrictionType;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns true only when both the type code and the tips match under JceUtil.equals, and false
     * for null. Any other argument is cast directly and must be a PlayRestriction.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PlayRestriction t = (PlayRestriction) o;
        return JceUtil.equals(this.playRestrictionType, t.playRestrictionType) && JceUtil.equals(this.tips, t.tips);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            return 0;
        }
    }

    /**
     * Returns a shallow copy from Object.clone. Because assertionsOff is always true, the method
     * returns null if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tag 0 is written every time. Tag 1 is left out entirely when tips is null, which readFrom
     * accepts because it reads that tag with the required flag off.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.playRestrictionType, 0);
        if (this.tips != null) {
            _os.write(this.tips, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current playRestrictionType selects the int overload of read, and tag 0 must be
        // present in the stream.
        this.playRestrictionType = _is.read(this.playRestrictionType, 0, true);
        this.tips = _is.readString(1, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies its two fields across, so this object keeps its
     * identity and any references to it see the new values.
     */
    public void readFromJsonString(String json) {
        PlayRestriction bean = PushLog.fromJson(json, PlayRestriction.class);
        this.playRestrictionType = bean.playRestrictionType;
        this.tips = bean.tips;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.playRestrictionType, "playRestrictionType");
        _ds.display(this.tips, "tips");
    }

    /**
     * Shows the type first with a separator, then the tips last without one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.playRestrictionType, true);
        _ds.displaySimple(this.tips, false);
    }

    public String className() {
        return "TvVideoSuper.PlayRestriction";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PlayRestriction";
    }
}
