/*
 * Holds a tip text and an image URL, and converts them to and from the JCE tagged binary format.
 * The tip text under tag 0 is always written and is required on read. The image URL under tag 1 is
 * written only when non-null and is optional on read. equals compares both strings, clone copies
 * them shallowly, and the display methods print them for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDateListWeekEmptyStyle extends JceStruct implements Cloneable{

    public String tipText = "";
    /**
     * Empty by default; setting it to null makes writeTo leave tag 1 out.
     */
    public String imgUrl = "";

    public VideoDateListWeekEmptyStyle() {

    }

    public VideoDateListWeekEmptyStyle(String tipText, String imgUrl) {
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
        VideoDateListWeekEmptyStyle t = (VideoDateListWeekEmptyStyle) o;
        return (
                JceUtil.equals(this.tipText, t.tipText)
                        && JceUtil.equals(this.imgUrl, t.imgUrl)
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
        _os.write(this.tipText, 0);
        // Skipping a null URL keeps tag 1 absent, which readFrom accepts because it reads that tag
        // as optional.
        if (null != this.imgUrl) {
            _os.write(this.imgUrl, 1);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is mandatory and must come first, matching the order in writeTo.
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
        _ds.displaySimple(this.tipText, true);
        _ds.displaySimple(this.imgUrl, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListWeekEmptyStyle";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListWeekEmptyStyle";
    }

}
