/*
 * Bundles what a date-list album page needs: the video list, its menu, empty-state flags and
 * styles for the week and day tabs, a title struct, and background and cover image URLs. writeTo
 * and readFrom map the ten fields to tags 0 to 9, and only videoData at tag 0 is required when
 * reading. Nested structs are decoded through static template instances, built once when the class
 * loads, which tell the input stream which struct type to create for each tag. display and
 * displaySimple print the fields in the same tag order.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 日期列表专辑的独特数据
 */
public final class VideoDateListData extends JceStruct implements Cloneable {

    /**
     * 数据
     */
    public ListData videoData = null;
    /**
     * 菜单
     */
    public VideoDateListMenu menu = null;
    /**
     * 类型
     */
    public String type = "";
    /**
     * 周页签是否为空
     */
    public int weekDataEmpty = 0;
    /**
     * 周页签空数据样式
     */
    public VideoDateListWeekEmptyStyle weekEmptyStyle = null;
    /**
     * 日页签是否为空
     */
    public int dayDataEmpty = 0;
    /**
     * 日页签空数据样式
     */
    public VideoDateListDayEmptyStyle dayEmptyStyle = null;
    /**
     * 标题
     */
    public VideoDateListTitle title = null;
    /**
     * 背景图
     */
    public String bgImgUrl = "";
    /**
     * 封面图
     */
    public String coverImgUrl = "";

    /**
     * Struct fields start null and strings empty, so a fresh instance has no menu, styles or title
     * until they are set or read.
     */
    public VideoDateListData() {
    }

    /**
     * Stores the references as given, without copying, so the caller's ListData and nested structs
     * are shared with this object.
     */
    public VideoDateListData(ListData videoData, VideoDateListMenu menu, String type, int weekDataEmpty, VideoDateListWeekEmptyStyle weekEmptyStyle, int dayDataEmpty, VideoDateListDayEmptyStyle dayEmptyStyle, VideoDateListTitle title, String bgImgUrl, String coverImgUrl) {
        this.videoData = videoData;
        this.menu = menu;
        this.type = type;
        this.weekDataEmpty = weekDataEmpty;
        this.weekEmptyStyle = weekEmptyStyle;
        this.dayDataEmpty = dayDataEmpty;
        this.dayEmptyStyle = dayEmptyStyle;
        this.title = title;
        this.bgImgUrl = bgImgUrl;
        this.coverImgUrl = coverImgUrl;
    }

    public ListData getVideoData() {
        return videoData;
    }

    public void setVideoData(ListData videoData) {
        this.videoData = videoData;
    }

    public VideoDateListMenu getMenu() {
        return menu;
    }

    public void setMenu(VideoDateListMenu menu) {
        this.menu = menu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWeekDataEmpty() {
        return weekDataEmpty;
    }

    public void setWeekDataEmpty(int weekDataEmpty) {
        this.weekDataEmpty = weekDataEmpty;
    }

    public VideoDateListWeekEmptyStyle getWeekEmptyStyle() {
        return weekEmptyStyle;
    }

    public void setWeekEmptyStyle(VideoDateListWeekEmptyStyle weekEmptyStyle) {
        this.weekEmptyStyle = weekEmptyStyle;
    }

    public int getDayDataEmpty() {
        return dayDataEmpty;
    }

    public void setDayDataEmpty(int dayDataEmpty) {
        this.dayDataEmpty = dayDataEmpty;
    }

    public VideoDateListDayEmptyStyle getDayEmptyStyle() {
        return dayEmptyStyle;
    }

    public void setDayEmptyStyle(VideoDateListDayEmptyStyle dayEmptyStyle) {
        this.dayEmptyStyle = dayEmptyStyle;
    }

    public VideoDateListTitle getTitle() {
        return title;
    }

    public void setTitle(VideoDateListTitle title) {
        this.title = title;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoDateListData other = (VideoDateListData) o;
        return (JceUtil.equals(this.videoData, other.videoData)) && (JceUtil.equals(this.menu, other.menu)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.weekDataEmpty, other.weekDataEmpty)) && (JceUtil.equals(this.weekEmptyStyle, other.weekEmptyStyle)) && (JceUtil.equals(this.dayDataEmpty, other.dayDataEmpty)) && (JceUtil.equals(this.dayEmptyStyle, other.dayEmptyStyle)) && (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.bgImgUrl, other.bgImgUrl)) && (JceUtil.equals(this.coverImgUrl, other.coverImgUrl));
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
            // Shallow copy: videoData, menu, both style structs and title are shared with the
            // original. Changing clone.menu.defaultIndex, for example, also changes the original's
            // menu.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // Cannot happen
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // videoData is written with no null check because readFrom reads tag 0 as required.
        _os.write(this.videoData, 0);
        // Every field after tag 0 is written only when it is non-null. The int flags at tags 3 and
        // 5 have no null state, so they are written on each call.
        if (null != menu) {
            _os.write(this.menu, 1);
        }
        if (null != type) {
            _os.write(this.type, 2);
        }
        _os.write(this.weekDataEmpty, 3);
        if (null != weekEmptyStyle) {
            _os.write(this.weekEmptyStyle, 4);
        }
        _os.write(this.dayDataEmpty, 5);
        if (null != dayEmptyStyle) {
            _os.write(this.dayEmptyStyle, 6);
        }
        if (null != title) {
            _os.write(this.title, 7);
        }
        if (null != bgImgUrl) {
            _os.write(this.bgImgUrl, 8);
        }
        if (null != coverImgUrl) {
            _os.write(this.coverImgUrl, 9);
        }
    }

    /**
     * Template for decoding tag 0, created once and shared by every readFrom call to name the
     * ListData type to build.
     */
    static ListData videoDataDefault;

    static {
        videoDataDefault = new ListData();
    }

    /**
     * The templates below follow the same pattern, one for each optional struct tag: 1, 4, 6 and
     * 7.
     */
    static VideoDateListMenu menuDefault;

    static {
        menuDefault = new VideoDateListMenu();
    }

    static VideoDateListWeekEmptyStyle weekEmptyStyleDefault;

    static {
        weekEmptyStyleDefault = new VideoDateListWeekEmptyStyle();
    }

    static VideoDateListDayEmptyStyle dayEmptyStyleDefault;

    static {
        dayEmptyStyleDefault = new VideoDateListDayEmptyStyle();
    }

    static VideoDateListTitle titleDefault;

    static {
        titleDefault = new VideoDateListTitle();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required: a stream without tag 0 fails here, and none of the later fields are read.
        this.videoData = (ListData) _is.read(videoDataDefault, 0, true);
        // Optional struct reads; each result is cast back to the concrete type of the template
        // passed in.
        this.menu = (VideoDateListMenu) _is.read(menuDefault, 1, false);
        this.type = _is.readString(2, false);
        // The current field value is passed as the fallback for an absent tag, so a stream missing
        // tag 3 or tag 5 leaves the flag this instance already held.
        this.weekDataEmpty = _is.read(this.weekDataEmpty, 3, false);
        this.weekEmptyStyle = (VideoDateListWeekEmptyStyle) _is.read(weekEmptyStyleDefault, 4, false);
        this.dayDataEmpty = _is.read(this.dayDataEmpty, 5, false);
        this.dayEmptyStyle = (VideoDateListDayEmptyStyle) _is.read(dayEmptyStyleDefault, 6, false);
        this.title = (VideoDateListTitle) _is.read(titleDefault, 7, false);
        this.bgImgUrl = _is.readString(8, false);
        this.coverImgUrl = _is.readString(9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.videoData, "videoData");
        _ds.display(this.menu, "menu");
        _ds.display(this.type, "type");
        _ds.display(this.weekDataEmpty, "weekDataEmpty");
        _ds.display(this.weekEmptyStyle, "weekEmptyStyle");
        _ds.display(this.dayDataEmpty, "dayDataEmpty");
        _ds.display(this.dayEmptyStyle, "dayEmptyStyle");
        _ds.display(this.title, "title");
        _ds.display(this.bgImgUrl, "bgImgUrl");
        _ds.display(this.coverImgUrl, "coverImgUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only coverImgUrl passes false, so no separator follows the last field.
        _ds.displaySimple(this.videoData, true);
        _ds.displaySimple(this.menu, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.weekDataEmpty, true);
        _ds.displaySimple(this.weekEmptyStyle, true);
        _ds.displaySimple(this.dayDataEmpty, true);
        _ds.displaySimple(this.dayEmptyStyle, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.bgImgUrl, true);
        _ds.displaySimple(this.coverImgUrl, false);
    }

    public String className() {
        return "TvVideoComm.VideoDateListData";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.TvVideoComm.VideoDateListData";
    }
}
