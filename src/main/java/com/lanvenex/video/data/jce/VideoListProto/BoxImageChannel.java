/*
 * Holds one display entry of a video list (ids, images, titles, tags, extras, a target, report
 * data and playback numbers) as a JCE struct that can be encoded to and decoded from a tagged
 * binary stream. writeTo emits each field under a fixed numeric tag from 1 to 25 and skips
 * reference fields that are null. readFrom reads the same tags back and treats every one as
 * optional. The static templates are built once when the class loads and are handed to the input
 * stream so it knows which nested or element type to decode for each container and struct tag.
 * display and displaySimple render the same fields in the same tag order.
 */
package com.lanvenex.video.data.jce.VideoListProto;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BoxImageChannel extends JceStruct implements Cloneable {

    /**
     * The templates are static and not final, and all instances share them, so replacing one
     * changes how every later readFrom decodes that tag.
     */
    static ImageInfo imageTemplate;
    /**
     * This is a separate instance of the same type as imageTemplate, because readFrom uses one
     * template per tag and this one serves tag 4.
     */
    static ImageInfo bgImageTemplate;
    /**
     * The one default element added in the static block below gives the stream the element type to
     * decode for tag 8.
     */
    static ArrayList<TagImage> tagsTemplate;
    static ArrayList<KeyValue> extrasTemplate;
    static TargetInfo targetTemplate;
    static ArrayList<SquareTag> stBottomTagsTemplate;
    static ArrayList<OttTagImage> stOttTagsTemplate;
    private static final long serialVersionUID = 0L;
    /**
     * Holds a single String-to-String entry, from which the stream takes the key and value types
     * for tag 22.
     */
    static Map<String, String> reportDataTemplate;
    @Nullable
    public String id = "";
    /**
     * Primitive fields are written on every writeTo, even at their default of 0, so they are never
     * absent from the encoded form this class produces.
     */
    public int id_type = 0;
    @Nullable
    public ImageInfo image = null;
    @Nullable
    public ImageInfo bg_Image = null;
    @Nullable
    public String title = "";
    @Nullable
    public String sub_title = "";
    public int score = 0;
    @Nullable
    public ArrayList<TagImage> tags = null;
    @Nullable
    public String profile = "";
    @Nullable
    public String detail_subtitle = "";
    @Nullable
    public ArrayList<KeyValue> extras = null;
    public int showButton = 0;
    @Nullable
    public String releasetime = "";
    public int pay_status = 0;
    @Nullable
    public String view_all_count = "";
    public int duration = 0;
    public int iClickToPlay = 0;
    @Nullable
    public String strTopTitleTips = "";
    @Nullable
    public TargetInfo target = null;
    @Nullable
    public ArrayList<SquareTag> stBottomTags = null;
    @Nullable
    public ArrayList<OttTagImage> stOttTags = null;
    @Nullable
    public Map<String, String> reportData = null;
    public int type = 0;
    @Nullable
    public String brief = "";
    /**
     * This is the last field in tag order (25), and it is the one value displaySimple treats as
     * the tail.
     */
    public double video_aspect_ratio = 0.0;

    public BoxImageChannel() {
    }

    /**
     * Assigns every argument directly, nulls included, with no copying, so the lists and map
     * passed in stay shared with the caller. The parameter order follows the tag order from 1 to
     * 25.
     */
    public BoxImageChannel(String id, int id_type, ImageInfo image, ImageInfo bg_Image, String title, String sub_title, int score, ArrayList<TagImage> tags, String profile, String detail_subtitle, ArrayList<KeyValue> extras, int showButton, String releasetime, int pay_status, String view_all_count, int duration, int iClickToPlay, String strTopTitleTips, TargetInfo target, ArrayList<SquareTag> stBottomTags, ArrayList<OttTagImage> stOttTags, Map<String, String> reportData, int type, String brief, double video_aspect_ratio) {
        this.id = id;
        this.id_type = id_type;
        this.image = image;
        this.bg_Image = bg_Image;
        this.title = title;
        this.sub_title = sub_title;
        this.score = score;
        this.tags = tags;
        this.profile = profile;
        this.detail_subtitle = detail_subtitle;
        this.extras = extras;
        this.showButton = showButton;
        this.releasetime = releasetime;
        this.pay_status = pay_status;
        this.view_all_count = view_all_count;
        this.duration = duration;
        this.iClickToPlay = iClickToPlay;
        this.strTopTitleTips = strTopTitleTips;
        this.target = target;
        this.stBottomTags = stBottomTags;
        this.stOttTags = stOttTags;
        this.reportData = reportData;
        this.type = type;
        this.brief = brief;
        this.video_aspect_ratio = video_aspect_ratio;
    }

    static {
        // Each template is built in a static block when the class loads, so it exists before any
        // readFrom can run.
        imageTemplate = new ImageInfo();
    }

    static {
        bgImageTemplate = new ImageInfo();
    }

    static {
        // container element: tags
        tagsTemplate = new ArrayList<TagImage>();
        // A default TagImage serves as the element sample for the tags list.
        TagImage vTmp_tags = new TagImage();
        tagsTemplate.add(vTmp_tags);
    }

    static {
        // container element: extras
        extrasTemplate = new ArrayList<KeyValue>();
        KeyValue vTmp_extras = new KeyValue();
        extrasTemplate.add(vTmp_extras);
    }

    static {
        targetTemplate = new TargetInfo();
    }

    static {
        // container element: stBottomTags
        stBottomTagsTemplate = new ArrayList<SquareTag>();
        SquareTag vTmp_stBottomTags = new SquareTag();
        stBottomTagsTemplate.add(vTmp_stBottomTags);
    }

    static {
        // container element: stOttTags
        stOttTagsTemplate = new ArrayList<OttTagImage>();
        OttTagImage vTmp_stOttTags = new OttTagImage();
        stOttTagsTemplate.add(vTmp_stOttTags);
    }

    static {
        // container element: reportData
        reportDataTemplate = new HashMap<String, String>();
        // A single entry with a String key and a String value is what the stream reads the map's
        // key and value types from.
        reportDataTemplate.put("", "");
    }

    /**
     * Returns false for null. Otherwise it compares all 25 fields with JceUtil.equals in tag order
     * and stops at the first difference. Nested structs, lists and the map are also compared
     * through JceUtil.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        BoxImageChannel o = (BoxImageChannel) other;
        return JceUtil.equals(this.id, o.id)
                && JceUtil.equals(this.id_type, o.id_type)
                && JceUtil.equals(this.image, o.image)
                && JceUtil.equals(this.bg_Image, o.bg_Image)
                && JceUtil.equals(this.title, o.title)
                && JceUtil.equals(this.sub_title, o.sub_title)
                && JceUtil.equals(this.score, o.score)
                && JceUtil.equals(this.tags, o.tags)
                && JceUtil.equals(this.profile, o.profile)
                && JceUtil.equals(this.detail_subtitle, o.detail_subtitle)
                && JceUtil.equals(this.extras, o.extras)
                && JceUtil.equals(this.showButton, o.showButton)
                && JceUtil.equals(this.releasetime, o.releasetime)
                && JceUtil.equals(this.pay_status, o.pay_status)
                && JceUtil.equals(this.view_all_count, o.view_all_count)
                && JceUtil.equals(this.duration, o.duration)
                && JceUtil.equals(this.iClickToPlay, o.iClickToPlay)
                && JceUtil.equals(this.strTopTitleTips, o.strTopTitleTips)
                && JceUtil.equals(this.target, o.target)
                && JceUtil.equals(this.stBottomTags, o.stBottomTags)
                && JceUtil.equals(this.stOttTags, o.stOttTags)
                && JceUtil.equals(this.reportData, o.reportData)
                && JceUtil.equals(this.type, o.type)
                && JceUtil.equals(this.brief, o.brief)
                && JceUtil.equals(this.video_aspect_ratio, o.video_aspect_ratio);
    }

    /**
     * Every call throws and catches a local exception, prints its stack trace and returns 0, so
     * all instances share the same hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the copy made by super.clone. If a CloneNotSupportedException arises, the result is
     * null, since assert false has no effect unless assertions are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Gives the short name as package segment plus class. fullClassName below gives the fully
     * qualified Java name.
     */
    public String className() {
        return "VideoListProto.BoxImageChannel";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel";
    }

    /**
     * Writes fields in ascending tag order from 1 to 25. A tag identifies its field in the encoded
     * data, so each tag here must match the one readFrom uses for that field, and changing only
     * one side breaks decoding of data written by the other.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // A null reference field is left out, so a decoder sees its tag as absent rather than as
        // an empty value.
        if (null != this.id) {
            _os.write(this.id, 1);
        }
        // Primitives have no null case and are always written, even when zero.
        _os.write(this.id_type, 2);
        if (null != this.image) {
            _os.write(this.image, 3);
        }
        if (null != this.bg_Image) {
            _os.write(this.bg_Image, 4);
        }
        if (null != this.title) {
            _os.write(this.title, 5);
        }
        if (null != this.sub_title) {
            _os.write(this.sub_title, 6);
        }
        _os.write(this.score, 7);
        if (null != this.tags) {
            _os.write(this.tags, 8);
        }
        if (null != this.profile) {
            _os.write(this.profile, 9);
        }
        if (null != this.detail_subtitle) {
            _os.write(this.detail_subtitle, 10);
        }
        if (null != this.extras) {
            _os.write(this.extras, 11);
        }
        _os.write(this.showButton, 12);
        if (null != this.releasetime) {
            _os.write(this.releasetime, 13);
        }
        _os.write(this.pay_status, 14);
        if (null != this.view_all_count) {
            _os.write(this.view_all_count, 15);
        }
        _os.write(this.duration, 16);
        _os.write(this.iClickToPlay, 17);
        if (null != this.strTopTitleTips) {
            _os.write(this.strTopTitleTips, 18);
        }
        if (null != this.target) {
            _os.write(this.target, 19);
        }
        if (null != this.stBottomTags) {
            _os.write(this.stBottomTags, 20);
        }
        if (null != this.stOttTags) {
            _os.write(this.stOttTags, 21);
        }
        if (null != this.reportData) {
            _os.write(this.reportData, 22);
        }
        _os.write(this.type, 23);
        if (null != this.brief) {
            _os.write(this.brief, 24);
        }
        _os.write(this.video_aspect_ratio, 25);
    }

    /**
     * Reads every tag with the required flag set to false, so a stream lacking any of the 25 tags
     * still decodes. For primitives, the current field value is passed in and comes back when the
     * tag is absent, so those fields keep their defaults or earlier values.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.readString(1, false);
        this.id_type = _is.read(this.id_type, 2, false);
        // Struct and container fields are decoded by passing the matching static template, and the
        // result is cast back to the field's type.
        this.image = (ImageInfo) _is.read(imageTemplate, 3, false);
        this.bg_Image = (ImageInfo) _is.read(bgImageTemplate, 4, false);
        this.title = _is.readString(5, false);
        this.sub_title = _is.readString(6, false);
        this.score = _is.read(this.score, 7, false);
        // The cast is unchecked, so the element type of the result depends on tagsTemplate holding
        // a TagImage.
        this.tags = (ArrayList<TagImage>) _is.read(tagsTemplate, 8, false);
        this.profile = _is.readString(9, false);
        this.detail_subtitle = _is.readString(10, false);
        this.extras = (ArrayList<KeyValue>) _is.read(extrasTemplate, 11, false);
        this.showButton = _is.read(this.showButton, 12, false);
        this.releasetime = _is.readString(13, false);
        this.pay_status = _is.read(this.pay_status, 14, false);
        this.view_all_count = _is.readString(15, false);
        this.duration = _is.read(this.duration, 16, false);
        this.iClickToPlay = _is.read(this.iClickToPlay, 17, false);
        this.strTopTitleTips = _is.readString(18, false);
        this.target = (TargetInfo) _is.read(targetTemplate, 19, false);
        this.stBottomTags = (ArrayList<SquareTag>) _is.read(stBottomTagsTemplate, 20, false);
        this.stOttTags = (ArrayList<OttTagImage>) _is.read(stOttTagsTemplate, 21, false);
        this.reportData = (Map<String, String>) _is.read(reportDataTemplate, 22, false);
        this.type = _is.read(this.type, 23, false);
        this.brief = _is.readString(24, false);
        this.video_aspect_ratio = _is.read(this.video_aspect_ratio, 25, false);
    }

    /**
     * Appends each field with its name at the given indent level, in the same order as the tags.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.id_type, "id_type");
        _ds.display(this.image, "image");
        _ds.display(this.bg_Image, "bg_Image");
        _ds.display(this.title, "title");
        _ds.display(this.sub_title, "sub_title");
        _ds.display(this.score, "score");
        _ds.display(this.tags, "tags");
        _ds.display(this.profile, "profile");
        _ds.display(this.detail_subtitle, "detail_subtitle");
        _ds.display(this.extras, "extras");
        _ds.display(this.showButton, "showButton");
        _ds.display(this.releasetime, "releasetime");
        _ds.display(this.pay_status, "pay_status");
        _ds.display(this.view_all_count, "view_all_count");
        _ds.display(this.duration, "duration");
        _ds.display(this.iClickToPlay, "iClickToPlay");
        _ds.display(this.strTopTitleTips, "strTopTitleTips");
        _ds.display(this.target, "target");
        _ds.display(this.stBottomTags, "stBottomTags");
        _ds.display(this.stOttTags, "stOttTags");
        _ds.display(this.reportData, "reportData");
        _ds.display(this.type, "type");
        _ds.display(this.brief, "brief");
        _ds.display(this.video_aspect_ratio, "video_aspect_ratio");
    }

    /**
     * Appends the bare values in tag order. Every call passes true except the last one, for
     * video_aspect_ratio, which alone passes false. A field added at the end would take the false,
     * and the previous last field would switch to true.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.id_type, true);
        _ds.displaySimple(this.image, true);
        _ds.displaySimple(this.bg_Image, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.sub_title, true);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.tags, true);
        _ds.displaySimple(this.profile, true);
        _ds.displaySimple(this.detail_subtitle, true);
        _ds.displaySimple(this.extras, true);
        _ds.displaySimple(this.showButton, true);
        _ds.displaySimple(this.releasetime, true);
        _ds.displaySimple(this.pay_status, true);
        _ds.displaySimple(this.view_all_count, true);
        _ds.displaySimple(this.duration, true);
        _ds.displaySimple(this.iClickToPlay, true);
        _ds.displaySimple(this.strTopTitleTips, true);
        _ds.displaySimple(this.target, true);
        _ds.displaySimple(this.stBottomTags, true);
        _ds.displaySimple(this.stOttTags, true);
        _ds.displaySimple(this.reportData, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.brief, true);
        _ds.displaySimple(this.video_aspect_ratio, false);
    }

    /**
     * The accessors read and write the public fields directly with no checks. Getters return the
     * stored objects themselves, not copies.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public ImageInfo getBg_Image() {
        return bg_Image;
    }

    public void setBg_Image(ImageInfo bg_Image) {
        this.bg_Image = bg_Image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it appear in the next
     * writeTo.
     */
    public ArrayList<TagImage> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference. Storing null makes writeTo drop tag 8.
     */
    public void setTags(ArrayList<TagImage> tags) {
        this.tags = tags;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDetail_subtitle() {
        return detail_subtitle;
    }

    public void setDetail_subtitle(String detail_subtitle) {
        this.detail_subtitle = detail_subtitle;
    }

    public ArrayList<KeyValue> getExtras() {
        return extras;
    }

    /**
     * Setting null here removes tag 11 from the next writeTo output.
     */
    public void setExtras(ArrayList<KeyValue> extras) {
        this.extras = extras;
    }

    public int getShowButton() {
        return showButton;
    }

    public void setShowButton(int showButton) {
        this.showButton = showButton;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getView_all_count() {
        return view_all_count;
    }

    public void setView_all_count(String view_all_count) {
        this.view_all_count = view_all_count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIClickToPlay() {
        return iClickToPlay;
    }

    public void setIClickToPlay(int iClickToPlay) {
        this.iClickToPlay = iClickToPlay;
    }

    public String getStrTopTitleTips() {
        return strTopTitleTips;
    }

    public void setStrTopTitleTips(String strTopTitleTips) {
        this.strTopTitleTips = strTopTitleTips;
    }

    public TargetInfo getTarget() {
        return target;
    }

    public void setTarget(TargetInfo target) {
        this.target = target;
    }

    public ArrayList<SquareTag> getStBottomTags() {
        return stBottomTags;
    }

    public void setStBottomTags(ArrayList<SquareTag> stBottomTags) {
        this.stBottomTags = stBottomTags;
    }

    public ArrayList<OttTagImage> getStOttTags() {
        return stOttTags;
    }

    public void setStOttTags(ArrayList<OttTagImage> stOttTags) {
        this.stOttTags = stOttTags;
    }

    public Map<String, String> getReportData() {
        return reportData;
    }

    /**
     * Stores the map as given. A null map drops tag 22 from writeTo.
     */
    public void setReportData(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public double getVideo_aspect_ratio() {
        return video_aspect_ratio;
    }

    /**
     * No range check is applied, and any double is stored as is.
     */
    public void setVideo_aspect_ratio(double video_aspect_ratio) {
        this.video_aspect_ratio = video_aspect_ratio;
    }
}
