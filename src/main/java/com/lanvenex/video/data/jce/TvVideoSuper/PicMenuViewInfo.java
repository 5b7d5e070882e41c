/*
 * Holds the settings for one picture menu item and converts them to and from the JCE tagged binary
 * format: three image URLs, a width, a height and a default text. writeTo and readFrom must stay
 * in step, because each field is bound to a fixed tag from 0 to 5 and both methods handle the
 * fields in that same order. display and displaySimple render the same six fields as text in tag
 * order. Fields are public and start as empty strings and zero, so a default-constructed instance
 * has no null values to encode.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicMenuViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    public String selectedPicUrl = "";
    public String defaultPicUrl = "";
    public String focusPicUrl = "";
    public int width = 0;
    public int height = 0;
    public String defaultMenuText = "";

    public PicMenuViewInfo() {
    }

    /**
     * Assigns each argument as given with no checks, so passing null replaces the empty-string
     * default for that field.
     */
    public PicMenuViewInfo(String selectedPicUrl, String defaultPicUrl, String focusPicUrl, int width, int height, String defaultMenuText) {
        this.selectedPicUrl = selectedPicUrl;
        this.defaultPicUrl = defaultPicUrl;
        this.focusPicUrl = focusPicUrl;
        this.width = width;
        this.height = height;
        this.defaultMenuText = defaultMenuText;
    }

    public String getSelectedPicUrl() {
        return this.selectedPicUrl;
    }

    public void setSelectedPicUrl(String selectedPicUrl) {
        this.selectedPicUrl = selectedPicUrl;
    }

    public String getDefaultPicUrl() {
        return this.defaultPicUrl;
    }

    public void setDefaultPicUrl(String defaultPicUrl) {
        this.defaultPicUrl = defaultPicUrl;
    }

    public String getFocusPicUrl() {
        return this.focusPicUrl;
    }

    public void setFocusPicUrl(String focusPicUrl) {
        this.focusPicUrl = focusPicUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDefaultMenuText() {
        return this.defaultMenuText;
    }

    public void setDefaultMenuText(String defaultMenuText) {
        this.defaultMenuText = defaultMenuText;
    }

    /**
     * Returns true only if all six fields match under JceUtil.equals, and false for a null
     * argument. Any other argument must be a PicMenuViewInfo, since it is cast without a type
     * check.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PicMenuViewInfo t = (PicMenuViewInfo) o;
        return JceUtil.equals(this.selectedPicUrl, t.selectedPicUrl) && JceUtil.equals(this.defaultPicUrl, t.defaultPicUrl) && JceUtil.equals(this.focusPicUrl, t.focusPicUrl) && JceUtil.equals(this.width, t.width) && JceUtil.equals(this.height, t.height) && JceUtil.equals(this.defaultMenuText, t.defaultMenuText);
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
     * Returns the field-by-field copy made by Object.clone. If that throws
     * CloneNotSupportedException, assertionsOff is a constant true, so the method returns null
     * instead of raising AssertionError.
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
     * The tag numbers are each field's identity on the wire. Renumbering them here without the
     * same change in readFrom makes decoded values land in the wrong fields or fail to decode.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.selectedPicUrl, 0);
        _os.write(this.defaultPicUrl, 1);
        _os.write(this.focusPicUrl, 2);
        _os.write(this.width, 3);
        _os.write(this.height, 4);
        _os.write(this.defaultMenuText, 5);
    }

    /**
     * Every tag is read with the required flag set, unlike PlayerInfo, which reads all of its tags
     * as optional.
     */
    public void readFrom(JceInputStream _is) {
        this.selectedPicUrl = _is.readString(0, true);
        this.defaultPicUrl = _is.readString(1, true);
        this.focusPicUrl = _is.readString(2, true);
        // Passing the current width selects the int overload of read; the decoded value then
        // replaces it.
        this.width = _is.read(this.width, 3, true);
        this.height = _is.read(this.height, 4, true);
        this.defaultMenuText = _is.readString(5, true);
    }

    /**
     * Writes each field beside its name at nesting depth _level, in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.selectedPicUrl, "selectedPicUrl");
        _ds.display(this.defaultPicUrl, "defaultPicUrl");
        _ds.display(this.focusPicUrl, "focusPicUrl");
        _ds.display(this.width, "width");
        _ds.display(this.height, "height");
        _ds.display(this.defaultMenuText, "defaultMenuText");
    }

    /**
     * The trailing flag is true for every value except the last, so a separator follows each field
     * except defaultMenuText.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.selectedPicUrl, true);
        _ds.displaySimple(this.defaultPicUrl, true);
        _ds.displaySimple(this.focusPicUrl, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.defaultMenuText, false);
    }

    public String className() {
        return "TvVideoSuper.PicMenuViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.PicMenuViewInfo";
    }
}
