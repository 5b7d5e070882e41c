/*
 * Carries four image URLs, one for each combination of the focus and action states that the field
 * names describe, and moves them through the JCE tagged binary format. writeTo assigns tags 0 to 3
 * in declaration order, and readFrom reads the same tags back as required strings, so the two
 * methods must change together. display and displaySimple print the four fields in that order for
 * debugging.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayCallCfg extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    public String unfocusUnActionUrl = "";
    public String focusUnActionUrl = "";
    public String unfocusActionUrl = "";
    public String focusActionUrl = "";

    public PlayCallCfg() {
    }

    /**
     * Stores the arguments unchecked, so a null argument replaces the empty-string default.
     */
    public PlayCallCfg(String unfocusUnActionUrl, String focusUnActionUrl, String unfocusActionUrl, String focusActionUrl) {
        this.unfocusUnActionUrl = unfocusUnActionUrl;
        this.focusUnActionUrl = focusUnActionUrl;
        this.unfocusActionUrl = unfocusActionUrl;
        this.focusActionUrl = focusActionUrl;
    }

    public String getUnfocusUnActionUrl() {
        return this.unfocusUnActionUrl;
    }

    public void setUnfocusUnActionUrl(String unfocusUnActionUrl) {
        this.unfocusUnActionUrl = unfocusUnActionUrl;
    }

    public String getFocusUnActionUrl() {
        return this.focusUnActionUrl;
    }

    public void setFocusUnActionUrl(String focusUnActionUrl) {
        this.focusUnActionUrl = focusUnActionUrl;
    }

    public String getUnfocusActionUrl() {
        return this.unfocusActionUrl;
    }

    public void setUnfocusActionUrl(String unfocusActionUrl) {
        this.unfocusActionUrl = unfocusActionUrl;
    }

    public String getFocusActionUrl() {
        return this.focusActionUrl;
    }

    public void setFocusActionUrl(String focusActionUrl) {
        this.focusActionUrl = focusActionUrl;
    }

    /**
     * Returns true only when all four URLs match under JceUtil.equals, and false for null. The
     * argument is cast directly, so it must be a PlayCallCfg.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PlayCallCfg t = (PlayCallCfg) o;
        return JceUtil.equals(this.unfocusUnActionUrl, t.unfocusUnActionUrl) && JceUtil.equals(this.focusUnActionUrl, t.focusUnActionUrl) && JceUtil.equals(this.unfocusActionUrl, t.unfocusActionUrl) && JceUtil.equals(this.focusActionUrl, t.focusActionUrl);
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
     * Returns a shallow copy from Object.clone. On CloneNotSupportedException, the constant
     * assertionsOff makes the method return null rather than throw.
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
     * Field order here fixes tags 0 to 3. A reader using different numbering would put these URLs
     * into the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.unfocusUnActionUrl, 0);
        _os.write(this.focusUnActionUrl, 1);
        _os.write(this.unfocusActionUrl, 2);
        _os.write(this.focusActionUrl, 3);
    }

    /**
     * All four tags are read with the required flag set, in the same tag order that writeTo uses.
     */
    public void readFrom(JceInputStream _is) {
        this.unfocusUnActionUrl = _is.readString(0, true);
        this.focusUnActionUrl = _is.readString(1, true);
        this.unfocusActionUrl = _is.readString(2, true);
        this.focusActionUrl = _is.readString(3, true);
    }

    /**
     * Prints each URL with its field name at indent level _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.unfocusUnActionUrl, "unfocusUnActionUrl");
        _ds.display(this.focusUnActionUrl, "focusUnActionUrl");
        _ds.display(this.unfocusActionUrl, "unfocusActionUrl");
        _ds.display(this.focusActionUrl, "focusActionUrl");
    }

    /**
     * Only focusActionUrl, the last field, is displayed without a trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.unfocusUnActionUrl, true);
        _ds.displaySimple(this.focusUnActionUrl, true);
        _ds.displaySimple(this.unfocusActionUrl, true);
        _ds.displaySimple(this.focusActionUrl, false);
    }

    public String className() {
        return "TvVideoSuper.PlayCallCfg";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PlayCallCfg";
    }
}
