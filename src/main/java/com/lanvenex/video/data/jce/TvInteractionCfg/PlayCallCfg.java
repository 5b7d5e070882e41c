/*
 * Holds four URL strings, named for each pairing of focus and action state, and carries them
 * through JCE at tags 0 to 3. Unlike the other structs in this package, every field is written
 * without a null check and read as required, so a stream lacking any of the four tags cannot be
 * read into this class. It has no static cache fields, since strings need no sample object for
 * read. equals compares all four strings in tag order, hashCode returns 0 for every instance, and
 * clone makes a shallow copy.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlayCallCfg extends JceStruct implements Cloneable {
    private static final boolean assertionsDisabled = true;
    /**
     * Fields start as empty strings, so a default-built object already has a value for each tag
     * that readFrom requires.
     */
    public String unfocusUnActionUrl = "";
    public String focusUnActionUrl = "";
    public String unfocusActionUrl = "";
    public String focusActionUrl = "";

    public PlayCallCfg() {
    }

    /**
     * Arguments go to tags 0 to 3 in the order given.
     */
    public PlayCallCfg(String unfocusUnActionUrl2, String focusUnActionUrl2, String unfocusActionUrl2, String focusActionUrl2) {
        this.unfocusUnActionUrl = unfocusUnActionUrl2;
        this.focusUnActionUrl = focusUnActionUrl2;
        this.unfocusActionUrl = unfocusActionUrl2;
        this.focusActionUrl = focusActionUrl2;
    }

    public String getUnfocusUnActionUrl() {
        return this.unfocusUnActionUrl;
    }

    public void setUnfocusUnActionUrl(String unfocusUnActionUrl2) {
        this.unfocusUnActionUrl = unfocusUnActionUrl2;
    }

    public String getFocusUnActionUrl() {
        return this.focusUnActionUrl;
    }

    public void setFocusUnActionUrl(String focusUnActionUrl2) {
        this.focusUnActionUrl = focusUnActionUrl2;
    }

    public String getUnfocusActionUrl() {
        return this.unfocusActionUrl;
    }

    public void setUnfocusActionUrl(String unfocusActionUrl2) {
        this.unfocusActionUrl = unfocusActionUrl2;
    }

    public String getFocusActionUrl() {
        return this.focusActionUrl;
    }

    public void setFocusActionUrl(String focusActionUrl2) {
        this.focusActionUrl = focusActionUrl2;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PlayCallCfg other = (PlayCallCfg) o;
        // Compares the four strings in tag order and returns false at the first one that differs.
        if (!JceUtil.equals(this.unfocusUnActionUrl, other.unfocusUnActionUrl) || !JceUtil.equals(this.focusUnActionUrl, other.focusUnActionUrl) || !JceUtil.equals(this.unfocusActionUrl, other.unfocusActionUrl) || !JceUtil.equals(this.focusActionUrl, other.focusActionUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances hash alike.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        // Strings are immutable, so the shallow copy from super.clone behaves independently of the
        // original; a failed clone returns null because assertionsDisabled is true.
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return o;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // No null checks: all four tags are always written, matching the required reads in
        // readFrom.
        _os.write(this.unfocusUnActionUrl, 0);
        _os.write(this.focusUnActionUrl, 1);
        _os.write(this.unfocusActionUrl, 2);
        _os.write(this.focusActionUrl, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // With required true, a stream without tag 0, or without any of tags 1 to 3 below, makes
        // readString fail rather than leave the empty default.
        this.unfocusUnActionUrl = _is.readString(0, true);
        this.focusUnActionUrl = _is.readString(1, true);
        this.unfocusActionUrl = _is.readString(2, true);
        this.focusActionUrl = _is.readString(3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.unfocusUnActionUrl, "unfocusUnActionUrl");
        _ds.display(this.focusUnActionUrl, "focusUnActionUrl");
        _ds.display(this.unfocusActionUrl, "unfocusActionUrl");
        _ds.display(this.focusActionUrl, "focusActionUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The first three fields pass true to get a trailing separator, and the last passes false.
        _ds.displaySimple(this.unfocusUnActionUrl, true);
        _ds.displaySimple(this.focusUnActionUrl, true);
        _ds.displaySimple(this.unfocusActionUrl, true);
        _ds.displaySimple(this.focusActionUrl, false);
    }

    public String className() {
        // Returns the name with its module prefix; fullClassName gives the full package path
        // instead.
        return "TvInteractionCfg.PlayCallCfg";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvInteractionCfg.PlayCallCfg";
    }
}
