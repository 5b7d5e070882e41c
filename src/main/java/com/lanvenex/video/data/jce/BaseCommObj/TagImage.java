package com.lanvenex.video.data.jce.BaseCommObj;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * TV频道列表标签图片信息
 */
public final class TagImage extends JceStruct implements Cloneable {

    /**
     * 图片消息
     */
    public ImageInfo stImage = null;

    /**
     * 标签图片类型
     */
    public int tagImageTyp = 0;

    public String strCssId = "";

    public TagImage() {
    }

    public TagImage(ImageInfo stImage, int tagImageTyp, String strCssId) {
        this.stImage = stImage;
        this.tagImageTyp = tagImageTyp;
        this.strCssId = strCssId;
    }

    public ImageInfo getStImage() {
        return stImage;
    }

    public void setStImage(ImageInfo stImage) {
        this.stImage = stImage;
    }

    public int getTagImageTyp() {
        return tagImageTyp;
    }

    public void setTagImageTyp(int tagImageTyp) {
        this.tagImageTyp = tagImageTyp;
    }

    public String getStrCssId() {
        return strCssId;
    }

    public void setStrCssId(String strCssId) {
        this.strCssId = strCssId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        TagImage t = (TagImage) o;
        return (JceUtil.equals(this.stImage, t.stImage)
                && JceUtil.equals(this.tagImageTyp, t.tagImageTyp)
                && JceUtil.equals(this.strCssId, t.strCssId));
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
            // super.clone() copies field by field, so the clone and the original share the same
            // stImage object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Tags 1 to 3 here must match the tags read in readFrom. A null stImage or strCssId is left
     * out of the stream, while tagImageTyp is always written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.stImage) {
            _os.write(this.stImage, 1);
        }
        _os.write(this.tagImageTyp, 2);
        if (null != this.strCssId) {
            _os.write(this.strCssId, 3);
        }
    }

    // Prototype instance the input stream uses to decode the struct field
    static ImageInfo imageInfoTemplate = new ImageInfo();
    static int unusedCounter = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each field is read as optional, so a missing tag does not make the read fail.
        this.stImage = (ImageInfo) _is.read(imageInfoTemplate, 1, false);

        // The current value of tagImageTyp is passed as the default for tag 2.
        this.tagImageTyp = _is.read(this.tagImageTyp, 2, false);

        this.strCssId = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(stImage, "stImage");
        _ds.display(tagImageTyp, "tagImageTyp");
        _ds.display(strCssId, "strCssId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the last field passes false. Keep that pattern when adding fields.
        _ds.displaySimple(stImage, true);
        _ds.displaySimple(tagImageTyp, true);
        _ds.displaySimple(strCssId, false);
    }

    /**
     * Both names use the TvChannelList prefix rather than this Java package.
     */
    public String className() {
        return "TvChannelList.TagImage";
    }

    public String fullClassName() {
        return "TvChannelList.TagImage";
    }
}
