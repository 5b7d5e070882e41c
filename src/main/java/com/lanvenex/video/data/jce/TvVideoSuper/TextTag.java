/*
 * Describes a tag made of a picture URL, an integer height and width, and a main and a secondary
 * text, stored as a Jce struct. writeTo encodes the five fields under tags 0 to 4 in declaration
 * order, and readFrom decodes the same tags, each of them optional. equals compares all five
 * fields, and display and displaySimple print them in the same order as text.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TextTag extends JceStruct implements Cloneable {

    /**
     * The strings default to empty so that a new instance encodes all five tags. Only a string
     * that is later set to null is dropped by writeTo.
     */
    public String picUrl = "";

    public int height = 0;

    public int width = 0;

    public String mainText = "";

    public String subText = "";

    public TextTag() {
    }

    public TextTag(String picUrl, int height, int width, String mainText, String subText) {
        this.picUrl = picUrl;
        this.height = height;
        this.width = width;
        this.mainText = mainText;
        this.subText = subText;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TextTag t = (TextTag) o;
        // All five fields must match, ints included, each checked through JceUtil.equals in
        // declaration order.
        return (JceUtil.equals(this.picUrl, t.picUrl))
                && (JceUtil.equals(this.height, t.height))
                && (JceUtil.equals(this.width, t.width))
                && (JceUtil.equals(this.mainText, t.mainText))
                && (JceUtil.equals(this.subText, t.subText));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // will never happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.picUrl) {
            _os.write(this.picUrl, 0);
        }
        // Tag numbers are each field's identity on the wire. Renumbering height or width breaks
        // decoding of data already encoded with these tags.
        _os.write(this.height, 1);
        _os.write(this.width, 2);
        if (null != this.mainText) {
            _os.write(this.mainText, 3);
        }
        if (null != this.subText) {
            _os.write(this.subText, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.picUrl = _is.readString(0, false);
        // The existing height and width go in as fallbacks, so a stream missing tag 1 or 2 leaves
        // those fields unchanged, such as 0 after the no-argument constructor.
        this.height = _is.read(this.height, 1, false);
        this.width = _is.read(this.width, 2, false);
        // Strings get no fallback value, so each field is replaced by whatever readString yields
        // for tag 3 or 4, even when that tag is absent.
        this.mainText = _is.readString(3, false);
        this.subText = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.picUrl, "picUrl");
        _ds.display(this.height, "height");
        _ds.display(this.width, "width");
        _ds.display(this.mainText, "mainText");
        _ds.display(this.subText, "subText");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.picUrl, true);
        _ds.displaySimple(this.height, true);
        _ds.displaySimple(this.width, true);
        _ds.displaySimple(this.mainText, true);
        // subText is the last field, so it is the only one passed false.
        _ds.displaySimple(this.subText, false);
    }

    public String className() {
        return "TvVideoSuper.TextTag";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.TextTag";
    }
}
