/*
 * Carries a title text, a left-side picture reference with its type code, a title view type code
 * and the picture's width and height as a Jce struct. writeTo encodes the six fields under tags 0
 * to 5, and readFrom decodes the same tags, all optional, so a sparse stream still decodes. equals
 * checks all six fields, and display and displaySimple print them in tag order.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TitleViewInfo extends JceStruct implements Cloneable {

    static int cacheLeftPicType;

    static int cacheTitleViewType;

    /**
     * Both strings start empty rather than null, so a fresh instance writes every tag from 0 to 5.
     */
    public String title = "";

    public String leftPic = "";

    /**
     * leftPicType and titleViewType are plain ints with no range check here. Any value is stored,
     * encoded and decoded exactly as given.
     */
    public int leftPicType = 0;

    public int titleViewType = 0;

    public int picWidth = 0;

    public int picHeight = 0;

    public TitleViewInfo() {
    }

    public TitleViewInfo(String title, String leftPic, int leftPicType, int titleViewType, int picWidth, int picHeight) {
        this.title = title;
        this.leftPic = leftPic;
        this.leftPicType = leftPicType;
        this.titleViewType = titleViewType;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftPic() {
        return leftPic;
    }

    public void setLeftPic(String leftPic) {
        this.leftPic = leftPic;
    }

    public int getLeftPicType() {
        return leftPicType;
    }

    public void setLeftPicType(int leftPicType) {
        this.leftPicType = leftPicType;
    }

    public int getTitleViewType() {
        return titleViewType;
    }

    public void setTitleViewType(int titleViewType) {
        this.titleViewType = titleViewType;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TitleViewInfo t = (TitleViewInfo) o;
        return (JceUtil.equals(this.title, t.title))
                && (JceUtil.equals(this.leftPic, t.leftPic))
                && (JceUtil.equals(this.leftPicType, t.leftPicType))
                && (JceUtil.equals(this.titleViewType, t.titleViewType))
                && (JceUtil.equals(this.picWidth, t.picWidth))
                && (JceUtil.equals(this.picHeight, t.picHeight));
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
        // Only the strings can be null, so only they are guarded. The four ints always reach the
        // stream.
        if (null != this.title) {
            _os.write(this.title, 0);
        }
        if (null != this.leftPic) {
            _os.write(this.leftPic, 1);
        }
        // Write order follows tag order 0 to 5, matching readFrom. A new field needs a fresh tag
        // number, such as 6, on both sides.
        _os.write(this.leftPicType, 2);
        _os.write(this.titleViewType, 3);
        _os.write(this.picWidth, 4);
        _os.write(this.picHeight, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // String reads take no fallback, so title and leftPic are reassigned from readString even
        // when their tags are absent.
        this.title = _is.readString(0, false);
        this.leftPic = _is.readString(1, false);
        // Each int read passes the field's current value as the fallback. With tag 3 missing,
        // titleViewType keeps what it held, which is 0 on a new instance.
        this.leftPicType = _is.read(this.leftPicType, 2, false);
        this.titleViewType = _is.read(this.titleViewType, 3, false);
        this.picWidth = _is.read(this.picWidth, 4, false);
        this.picHeight = _is.read(this.picHeight, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.leftPic, "leftPic");
        _ds.display(this.leftPicType, "leftPicType");
        _ds.display(this.titleViewType, "titleViewType");
        _ds.display(this.picWidth, "picWidth");
        _ds.display(this.picHeight, "picHeight");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.leftPic, true);
        _ds.displaySimple(this.leftPicType, true);
        _ds.displaySimple(this.titleViewType, true);
        _ds.displaySimple(this.picWidth, true);
        // picHeight ends the list with the false flag, and every earlier field passes true.
        _ds.displaySimple(this.picHeight, false);
    }

    public String className() {
        return "TvVideoSuper.TitleViewInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo";
    }
}
