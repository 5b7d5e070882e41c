/*
 * Holds a text string and an integer style code, and converts them to and from the JCE tagged
 * binary format under tags 0 and 1. It is the element type of the text list in
 * VideoDateListMenuItem, whose sample list holds one default instance of it. equals compares both
 * fields, clone makes a shallow copy, and the display methods render the pair for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListMenuItemText extends JceStruct implements Cloneable{

    public String text = "";
    public int style = 0;

    public VideoDateListMenuItemText() {

    }

    public VideoDateListMenuItemText(String text, int style) {
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListMenuItemText t = (VideoDateListMenuItemText) o;
        return (
                JceUtil.equals(this.text, t.text)
                        && JceUtil.equals(this.style, t.style)
        );
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null text is left out, so tag 0 is absent. style is a primitive and is always written.
        if (null != this.text) {
            _os.write(this.text, 0);
        }
        _os.write(this.style, 1);
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are optional here, unlike the id in VideoDateListMenuItem, so an encoded entry
        // may carry only a style.
        this.text = _is.readString(0, false);
        // Passing the current style as the default keeps it unchanged when tag 1 is missing; on a
        // new object that value is 0.
        this.style = _is.read(this.style, 1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.text, "text");
        _ds.display(this.style, "style");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.style, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListMenuItemText";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListMenuItemText";
    }

}
