/*
 * Holds one video episode record: its vid, album cid, title and picture, plus the feature vid,
 * cid, title and vertical picture when the episode is not itself a feature. writeTo and readFrom
 * move it to and from the JCE binary stream, the PushLog helpers move it to and from a JSON
 * string, and display and displaySimple render it as text. Each of these walks the nine public
 * fields in the same order, and the binary pair share tag numbers 0 to 8. A field that is added or
 * reordered must therefore be changed in every one of them. Getters and setters touch the public
 * fields directly and add no checks.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Video分集
 */
public final class Video extends JceStruct implements Cloneable {

    /**
     * Video的Vid
     */
    public String vid = "";
    /**
     * Vid所属的专辑ID
     */
    public String cid = "";
    /**
     * Video的名称
     */
    public String title = "";
    /**
     * Video的图片
     */
    public String picUrl = "";
    /**
     * 是否为正片
     */
    public boolean hasFeature = true;
    /**
     * 如果该video非正片，指向正片的vid
     */
    public String featureVid = "";
    /**
     * 如果该video非正片，指向正片的cid
     */
    public String featureCid = "";
    /**
     * Video所属正片title
     */
    public String featureTitle = "";
    /**
     * Video所属正片的竖图
     */
    public String picNav = "";

    /**
     * Leaves the declared defaults: every string empty and hasFeature true.
     */
    public Video() {
    }

    /**
     * Parameters come in tag order and are stored as given. A null in featureVid, featureCid,
     * featureTitle or picNav is later left out by writeTo, while fields 0 to 4 are written
     * whatever their value.
     */
    public Video(String vid, String cid, String title, String picUrl, boolean hasFeature, String featureVid, String featureCid, String featureTitle, String picNav) {
        this.vid = vid;
        this.cid = cid;
        this.title = title;
        this.picUrl = picUrl;
        this.hasFeature = hasFeature;
        this.featureVid = featureVid;
        this.featureCid = featureCid;
        this.featureTitle = featureTitle;
        this.picNav = picNav;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean getHasFeature() {
        return hasFeature;
    }

    public void setHasFeature(boolean hasFeature) {
        this.hasFeature = hasFeature;
    }

    public String getFeatureVid() {
        return featureVid;
    }

    public void setFeatureVid(String featureVid) {
        this.featureVid = featureVid;
    }

    public String getFeatureCid() {
        return featureCid;
    }

    public void setFeatureCid(String featureCid) {
        this.featureCid = featureCid;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public void setFeatureTitle(String featureTitle) {
        this.featureTitle = featureTitle;
    }

    public String getPicNav() {
        return picNav;
    }

    public void setPicNav(String picNav) {
        this.picNav = picNav;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Video other = (Video) o;
        // Compares all nine fields pairwise through JceUtil.equals, so a single differing field,
        // such as another picUrl, makes the result false.
        return (JceUtil.equals(this.vid, other.vid)) && (JceUtil.equals(this.cid, other.cid)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.picUrl, other.picUrl)) && (JceUtil.equals(this.hasFeature, other.hasFeature)) && (JceUtil.equals(this.featureVid, other.featureVid)) && (JceUtil.equals(this.featureCid, other.featureCid)) && (JceUtil.equals(this.featureTitle, other.featureTitle)) && (JceUtil.equals(this.picNav, other.picNav));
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
            // Object.clone makes a shallow copy that refers to the same String objects; strings
            // and the boolean cannot change in place, so sharing them has no visible effect.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 4 are written on every call because readFrom reads them as required, and a
        // stream missing any of them fails to decode.
        _os.write(this.vid, 0);
        _os.write(this.cid, 1);
        _os.write(this.title, 2);
        _os.write(this.picUrl, 3);
        _os.write(this.hasFeature, 4);
        // Tags 5 to 8 are optional on the wire: a null value is simply not written, and readFrom
        // reads these tags with the required flag false, so the gap is accepted.
        if (null != featureVid) {
            _os.write(this.featureVid, 5);
        }
        if (null != featureCid) {
            _os.write(this.featureCid, 6);
        }
        if (null != featureTitle) {
            _os.write(this.featureTitle, 7);
        }
        if (null != picNav) {
            _os.write(this.picNav, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags must match writeTo exactly. Swapping the tags of cid and title, for example, would
        // quietly store the title in cid, because both are strings and nothing else tells them
        // apart.
        this.vid = _is.readString(0, true);
        this.cid = _is.readString(1, true);
        this.title = _is.readString(2, true);
        this.picUrl = _is.readString(3, true);
        // The current field value selects the boolean overload of read; the tag is required, so it
        // has to be present in the stream.
        this.hasFeature = _is.read(this.hasFeature, 4, true);
        this.featureVid = _is.readString(5, false);
        this.featureCid = _is.readString(6, false);
        this.featureTitle = _is.readString(7, false);
        this.picNav = _is.readString(8, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parses into a temporary Video and copies each field across, so this instance is updated
        // in place. A field added to the class must also be copied here, or it keeps its old
        // value.
        Video jceStruct = PushLog.fromJson(jsonStr, Video.class);
        this.vid = jceStruct.vid;
        this.cid = jceStruct.cid;
        this.title = jceStruct.title;
        this.picUrl = jceStruct.picUrl;
        this.hasFeature = jceStruct.hasFeature;
        this.featureVid = jceStruct.featureVid;
        this.featureCid = jceStruct.featureCid;
        this.featureTitle = jceStruct.featureTitle;
        this.picNav = jceStruct.picNav;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Labelled output at the given nesting level, with one entry per field in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vid, "vid");
        _ds.display(this.cid, "cid");
        _ds.display(this.title, "title");
        _ds.display(this.picUrl, "picUrl");
        _ds.display(this.hasFeature, "hasFeature");
        _ds.display(this.featureVid, "featureVid");
        _ds.display(this.featureCid, "featureCid");
        _ds.display(this.featureTitle, "featureTitle");
        _ds.display(this.picNav, "picNav");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Compact form: true after every field except picNav asks for a separator, so the line
        // does not end with one.
        _ds.displaySimple(this.vid, true);
        _ds.displaySimple(this.cid, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.picUrl, true);
        _ds.displaySimple(this.hasFeature, true);
        _ds.displaySimple(this.featureVid, true);
        _ds.displaySimple(this.featureCid, true);
        _ds.displaySimple(this.featureTitle, true);
        _ds.displaySimple(this.picNav, false);
    }

    public String className() {
        return "TvVideoComm.Video";
    }

    public String fullClassName() {
        return "Video";
    }
}
