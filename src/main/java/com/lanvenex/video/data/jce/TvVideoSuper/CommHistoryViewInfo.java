/*
 * Holds one history card's content (a view type code, two background picture strings and three
 * title lines) and serializes it in the JCE tagged format. writeTo emits the fields under tags 0
 * to 5 and readFrom reads the same tags back, so the tag numbers in both methods must stay in
 * step. Every tag is optional on input, and each String is skipped on output when null, so a
 * partly filled card round-trips with the missing tags simply absent.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommHistoryViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    static int cache_viewType = 0;
    public String backgroundPic_408x362 = "";
    public String backgroundPic_408x480 = "";
    public String secondaryTitle = "";
    public String thirdTitle = "";
    public String title = "";
    /**
     * An int code. CommHistoryViewType lists codes 0, 1, 2 and 1000, and its convert method maps
     * this value to the matching constant or to null.
     */
    public int viewType = 0;

    public CommHistoryViewInfo() {
    }

    /**
     * The parameters run in tag order, with viewType first, which differs from the order in which
     * the fields are declared.
     */
    public CommHistoryViewInfo(int viewType, String backgroundPic_408x480, String backgroundPic_408x362, String title, String secondaryTitle, String thirdTitle) {
        this.viewType = viewType;
        this.backgroundPic_408x480 = backgroundPic_408x480;
        this.backgroundPic_408x362 = backgroundPic_408x362;
        this.title = title;
        this.secondaryTitle = secondaryTitle;
        this.thirdTitle = thirdTitle;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getBackgroundPic_408x480() {
        return this.backgroundPic_408x480;
    }

    public void setBackgroundPic_408x480(String backgroundPic_408x480) {
        this.backgroundPic_408x480 = backgroundPic_408x480;
    }

    public String getBackgroundPic_408x362() {
        return this.backgroundPic_408x362;
    }

    public void setBackgroundPic_408x362(String backgroundPic_408x362) {
        this.backgroundPic_408x362 = backgroundPic_408x362;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public String getThirdTitle() {
        return this.thirdTitle;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CommHistoryViewInfo t = (CommHistoryViewInfo) o;
        // Compares all six fields through JceUtil.equals, so cards that differ only in thirdTitle
        // are unequal.
        if (!JceUtil.equals(this.viewType, t.viewType) || !JceUtil.equals(this.backgroundPic_408x480, t.backgroundPic_408x480) || !JceUtil.equals(this.backgroundPic_408x362, t.backgroundPic_408x362) || !JceUtil.equals(this.title, t.title) || !JceUtil.equals(this.secondaryTitle, t.secondaryTitle) || !JceUtil.equals(this.thirdTitle, t.thirdTitle)) {
            return false;
        }
        return true;
    }

    /**
     * Every call builds and prints an exception's stack trace and returns 0, so all instances
     * share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * All fields are an int or Strings, so the shallow copy shares nothing mutable. Returns null
     * if cloning fails, since assertionsOff is true.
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

    public void writeTo(JceOutputStream _os) {
        // viewType is always written. Each String is copied to a local and written only when
        // non-null, so a null title just leaves tag 3 out.
        _os.write(this.viewType, 0);
        String pic480 = this.backgroundPic_408x480;
        if (pic480 != null) {
            _os.write(pic480, 1);
        }
        String pic362 = this.backgroundPic_408x362;
        if (pic362 != null) {
            _os.write(pic362, 2);
        }
        String titleValue = this.title;
        if (titleValue != null) {
            _os.write(titleValue, 3);
        }
        String secondaryValue = this.secondaryTitle;
        if (secondaryValue != null) {
            _os.write(secondaryValue, 4);
        }
        String thirdValue = this.thirdTitle;
        if (thirdValue != null) {
            _os.write(thirdValue, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        // All six reads are optional, matching the null-skipping in writeTo. For viewType, the
        // current value is passed in and kept when tag 0 is absent; for example, a card already
        // holding 2 stays 2.
        this.viewType = _is.read(this.viewType, 0, false);
        this.backgroundPic_408x480 = _is.readString(1, false);
        this.backgroundPic_408x362 = _is.readString(2, false);
        this.title = _is.readString(3, false);
        this.secondaryTitle = _is.readString(4, false);
        this.thirdTitle = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.viewType, "viewType");
        _ds.display(this.backgroundPic_408x480, "backgroundPic_408x480");
        _ds.display(this.backgroundPic_408x362, "backgroundPic_408x362");
        _ds.display(this.title, "title");
        _ds.display(this.secondaryTitle, "secondaryTitle");
        _ds.display(this.thirdTitle, "thirdTitle");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True marks a separator after the field, so only thirdTitle, the last field, passes
        // false.
        _ds.displaySimple(this.viewType, true);
        _ds.displaySimple(this.backgroundPic_408x480, true);
        _ds.displaySimple(this.backgroundPic_408x362, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.secondaryTitle, true);
        _ds.displaySimple(this.thirdTitle, false);
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo";
    }

    public String className() {
        return "TvVideoSuper.CommHistoryViewInfo";
    }
}
