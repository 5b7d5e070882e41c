/*
 * Holds the day tab's empty-state tip text and image, encoded as tag 0 for tipText (required) and
 * tag 1 for imgUrl (optional). writeTo, readFrom, equals and the two display methods all walk the
 * two fields in that order.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 当天空数据样式
 */
public final class VideoDateListDayEmptyStyle extends JceStruct implements Cloneable {

    /**
     * 提示语
     */
    public String tipText = "";
    /**
     * 图片地址
     */
    public String imgUrl = "";

    public VideoDateListDayEmptyStyle() {
    }

    /**
     * Stores both values as given; a null imgUrl is then left out by writeTo.
     */
    public VideoDateListDayEmptyStyle(String tipText, String imgUrl) {
        this.tipText = tipText;
        this.imgUrl = imgUrl;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListDayEmptyStyle other = (VideoDateListDayEmptyStyle) o;
        return (JceUtil.equals(this.tipText, other.tipText)) && (JceUtil.equals(this.imgUrl, other.imgUrl));
    }

    @Override
    public int hashCode() {
        // Need define key first!
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; both fields are immutable strings, so sharing them has no visible
            // effect.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tipText is written on every call because readFrom requires tag 0; imgUrl is skipped when
        // it is null.
        _os.write(this.tipText, 0);
        if (null != imgUrl) {
            _os.write(this.imgUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A stream lacking tag 0 fails here, before imgUrl is read.
        this.tipText = _is.readString(0, true);
        this.imgUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tipText, "tipText");
        _ds.display(this.imgUrl, "imgUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after tipText asks for a separator; false after imgUrl keeps the line from ending
        // in one.
        _ds.displaySimple(this.tipText, true);
        _ds.displaySimple(this.imgUrl, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListDayEmptyStyle";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListDayEmptyStyle";
    }
}
