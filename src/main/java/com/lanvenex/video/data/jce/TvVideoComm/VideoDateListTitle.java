/*
 * Holds a title text and an image URL, and converts them to and from the JCE tagged binary format
 * under tags 0 and 1. Both tags are written unconditionally and both are required on read, so
 * neither may be left out of an encoded title. equals compares both strings, clone copies them,
 * and display and displaySimple print the pair for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListTitle extends JceStruct implements Cloneable{

    /**
     * Defaults to an empty string, so a new title can be encoded without setting either field.
     */
    public String text = "";
    public String imageUrl = "";

    public VideoDateListTitle() {

    }

    public VideoDateListTitle(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListTitle t = (VideoDateListTitle) o;
        return (
                JceUtil.equals(this.text, t.text)
                        && JceUtil.equals(this.imageUrl, t.imageUrl)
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
        _os.write(this.text, 0);
        // Unlike the optional fields in the other records here, imageUrl has no null check, so it
        // must be non-null before encoding.
        _os.write(this.imageUrl, 1);
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Read order matches write order; the true flags make both tags mandatory.
        this.text = _is.readString(0, true);
        this.imageUrl = _is.readString(1, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.text, "text");
        _ds.display(this.imageUrl, "imageUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.imageUrl, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListTitle";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListTitle";
    }

}
