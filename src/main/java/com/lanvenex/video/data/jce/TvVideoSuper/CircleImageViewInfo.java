/*
 * Holds one circle-image item (a layout code, a picture string, a description and two optional tag
 * objects) and serializes it in the JCE tagged format. writeTo emits the fields under tags 0 to 4
 * and readFrom reads them back from the same tags, so the two methods must agree on every tag
 * number. display and displaySimple render the same fields as text. Only tags 0 and 1 are required
 * on input, while desc, squareTag and textTag may be missing.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CircleImageViewInfo extends JceStruct implements Cloneable {
    private static final boolean assertionsOff = true;
    static int cache_circleImageType = 0;
    /**
     * Prototype instances passed to the stream in readFrom so it knows which struct type to decode
     * at tags 3 and 4.
     */
    static SquareTag cache_squareTag = new SquareTag();
    static TextTag cache_textTag = new TextTag();
    public String desc = "";
    /**
     * An int code rather than a CircleImageType object; CircleImageType.convert maps it to the
     * matching constant and returns null for codes it doesn't list.
     */
    public int circleImageType = 0;
    public String pic = "";
    public SquareTag squareTag = null;
    public TextTag textTag = null;

    public CircleImageViewInfo() {
    }

    public CircleImageViewInfo(int circleImageType, String pic, String desc, SquareTag squareTag, TextTag textTag) {
        this.circleImageType = circleImageType;
        this.pic = pic;
        this.desc = desc;
        this.squareTag = squareTag;
        this.textTag = textTag;
    }

    public int getCircleImageType() {
        return this.circleImageType;
    }

    public void setCircleImageType(int circleImageType) {
        this.circleImageType = circleImageType;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public SquareTag getSquareTag() {
        return this.squareTag;
    }

    public void setSquareTag(SquareTag squareTag) {
        this.squareTag = squareTag;
    }

    public TextTag getTextTag() {
        return this.textTag;
    }

    public void setTextTag(TextTag textTag) {
        this.textTag = textTag;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CircleImageViewInfo t = (CircleImageViewInfo) o;
        // Compares all five fields through JceUtil.equals, so two items match only when the type,
        // pic, desc and both tags all agree.
        if (!JceUtil.equals(this.circleImageType, t.circleImageType) || !JceUtil.equals(this.pic, t.pic) || !JceUtil.equals(this.desc, t.desc) || !JceUtil.equals(this.squareTag, t.squareTag) || !JceUtil.equals(this.textTag, t.textTag)) {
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
     * Shallow copy, so squareTag and textTag stay shared with the original. Returns null if
     * cloning fails, since assertionsOff is true.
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
        // Tags 0 and 1 are written unconditionally, while the later fields are skipped when null,
        // so a null desc or tag object simply leaves its tag out of the stream.
        _os.write(this.circleImageType, 0);
        _os.write(this.pic, 1);
        String str = this.desc;
        if (str != null) {
            _os.write(str, 2);
        }
        SquareTag squareTagValue = this.squareTag;
        if (squareTagValue != null) {
            _os.write(squareTagValue, 3);
        }
        TextTag textTagValue = this.textTag;
        if (textTagValue != null) {
            _os.write(textTagValue, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value tells the stream to decode an int. Tags 0 and 1 are read as
        // required and the rest as optional, which matches the null-skipping in writeTo.
        this.circleImageType = _is.read(this.circleImageType, 0, true);
        this.pic = _is.readString(1, true);
        this.desc = _is.readString(2, false);
        this.squareTag = (SquareTag) _is.read(cache_squareTag, 3, false);
        this.textTag = (TextTag) _is.read(cache_textTag, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.circleImageType, "circleImageType");
        _ds.display(this.pic, "pic");
        _ds.display(this.desc, "desc");
        _ds.display(this.squareTag, "squareTag");
        _ds.display(this.textTag, "textTag");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for every field but the last, so no separator trails the final value.
        _ds.displaySimple(this.circleImageType, true);
        _ds.displaySimple(this.pic, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.squareTag, true);
        _ds.displaySimple(this.textTag, false);
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo";
    }

    public String className() {
        return "TvVideoSuper.CircleImageViewInfo";
    }
}
