/*
 * Describes a picture as an address string plus a pixel height and width, encoded as a JCE struct
 * whose three fields are all required, under tags 0, 1 and 2. writeTo and readFrom must keep those
 * tags and types in step. writeToJsonString and readFromJsonString give a second, text form of the
 * same fields through PushLog. equals compares all three fields, and the display methods print
 * them for logs.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SquareTag extends JceStruct implements Cloneable {

    public SquareTag() {
    }

    /**
     * The constructor takes height before width, while TextPicMenuView's constructor takes width
     * first.
     */
    public SquareTag(String picUrl, int height, int width) {
        this.picUrl = picUrl;
        this.height = height;
        this.width = width;
    }

    public String picUrl = "";

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int height = 0;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int width = 0;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SquareTag t = (SquareTag) o;
        return (JceUtil.equals(this.picUrl, t.picUrl)
                && JceUtil.equals(this.height, t.height)
                && JceUtil.equals(this.width, t.width));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!__free) {
                throw new AssertionError();
            }
        }
        return o;
    }

    /**
     * Each field is written unconditionally, matching the required reads below. For example, new
     * SquareTag("a.png", 90, 160) writes "a.png" as tag 0, 90 as tag 1 and 160 as tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(picUrl, 0);
        _os.write(height, 1);
        _os.write(width, 2);
    }

    private static final boolean __free = true;

    public void readFrom(JceInputStream _is) {
        // Every read passes true, so tags 0 to 2 are all marked required.
        picUrl = _is.readString(0, true);
        height = _is.read(height, 1, true);
        width = _is.read(width, 2, true);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    /**
     * Parses into a temporary instance and copies its three fields across, so this object is
     * updated in place and existing references to it see the new values.
     */
    public void readFromJsonString(String jsonStr) {
        SquareTag jceObj = PushLog.fromJson(jsonStr, SquareTag.class);
        this.picUrl = jceObj.picUrl;
        this.height = jceObj.height;
        this.width = jceObj.width;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(picUrl, "picUrl");
        _ds.display(height, "height");
        _ds.display(width, "width");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for each field except width, the last one printed.
        _ds.displaySimple(picUrl, true);
        _ds.displaySimple(height, true);
        _ds.displaySimple(width, false);
    }


    public String className() {
        return "TvVideoComm.SquareTag";
    }

    public String fullClassName() {
        return "SquareTag";
    }

}
