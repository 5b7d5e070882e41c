/*
 * Holds one record of 26 fields (strings, ints and nested structs such as Prevues, Stars and
 * QRCodeInfo) and converts it between three forms: the tagged Jce binary form through writeTo and
 * readFrom, JSON through PushLog, and labelled or plain text through display and displaySimple.
 * Each field owns a fixed tag from 0 to 25, and writeTo and readFrom must agree on every tag
 * number and type for a binary round trip to work. Static template instances, built once when the
 * class loads, tell readFrom which struct type each nested tag holds. Every tag is optional:
 * writeTo leaves out null strings and structs, and readFrom reads every tag with the optional
 * flag.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LiveInfo extends JceStruct implements Cloneable {
    /**
     * String fields start as empty strings rather than null, so a freshly built LiveInfo writes
     * every string tag, and writeTo skips a string only after it has been set to null.
     */
    public String pid = "";
    public String live_type = "";
    public String title = "";
    public String s_title = "";
    public String pic_770x1080 = "";
    public String description = "";
    public String start_time = "";
    public String end_time = "";
    /**
     * Int fields default to 0 and have no null state, so writeTo emits their tags on every call,
     * even when the value is still 0.
     */
    public int live_status = 0;
    public String live_tips = "";
    public String highlight_tips = "";
    public int stream_id = 0;
    /**
     * Nested struct fields start null and stay out of the encoded stream until a value is
     * assigned.
     */
    public Prevues prevue = null;
    public Stars stars = null;
    public RelatedCids related_cids = null;
    public RelatedMVs related_mvs = null;
    public SpecialVideos special_videos = null;
    public ColumnHistory column_history = null;
    public int pay_flag = 0;
    public int pay_type = 0;
    public int is_active = 0;
    public int paid = 0;
    public String pic_tag = "";
    public QRCodeInfo qr_weixin_remind = null;
    public int data_flag = 0;
    public String ott_imgtag = "";

    public LiveInfo() {
    }

    /**
     * Assigns all 26 fields in tag order 0 to 25 with no checks, so a null string or struct passed
     * here is kept and later skipped by writeTo.
     */
    public LiveInfo(String pid, String live_type, String title, String s_title, String pic_770x1080, String description, String start_time, String end_time, int live_status, String live_tips, String highlight_tips, int stream_id, Prevues prevue, Stars stars, RelatedCids related_cids, RelatedMVs related_mvs, SpecialVideos special_videos, ColumnHistory column_history, int pay_flag, int pay_type, int is_active, int paid, String pic_tag, QRCodeInfo qr_weixin_remind, int data_flag, String ott_imgtag) {
        this.pid = pid;
        this.live_type = live_type;
        this.title = title;
        this.s_title = s_title;
        this.pic_770x1080 = pic_770x1080;
        this.description = description;
        this.start_time = start_time;
        this.end_time = end_time;
        this.live_status = live_status;
        this.live_tips = live_tips;
        this.highlight_tips = highlight_tips;
        this.stream_id = stream_id;
        this.prevue = prevue;
        this.stars = stars;
        this.related_cids = related_cids;
        this.related_mvs = related_mvs;
        this.special_videos = special_videos;
        this.column_history = column_history;
        this.pay_flag = pay_flag;
        this.pay_type = pay_type;
        this.is_active = is_active;
        this.paid = paid;
        this.pic_tag = pic_tag;
        this.qr_weixin_remind = qr_weixin_remind;
        this.data_flag = data_flag;
        this.ott_imgtag = ott_imgtag;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getPic_770x1080() {
        return pic_770x1080;
    }

    public void setPic_770x1080(String pic_770x1080) {
        this.pic_770x1080 = pic_770x1080;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getLive_tips() {
        return live_tips;
    }

    public void setLive_tips(String live_tips) {
        this.live_tips = live_tips;
    }

    public String getHighlight_tips() {
        return highlight_tips;
    }

    public void setHighlight_tips(String highlight_tips) {
        this.highlight_tips = highlight_tips;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned Prevues show up in
     * this LiveInfo and in anything encoded from it afterwards.
     */
    public Prevues getPrevue() {
        return prevue;
    }

    public void setPrevue(Prevues prevue) {
        this.prevue = prevue;
    }

    public Stars getStars() {
        return stars;
    }

    public void setStars(Stars stars) {
        this.stars = stars;
    }

    public RelatedCids getRelated_cids() {
        return related_cids;
    }

    public void setRelated_cids(RelatedCids related_cids) {
        this.related_cids = related_cids;
    }

    public RelatedMVs getRelated_mvs() {
        return related_mvs;
    }

    public void setRelated_mvs(RelatedMVs related_mvs) {
        this.related_mvs = related_mvs;
    }

    public SpecialVideos getSpecial_videos() {
        return special_videos;
    }

    public void setSpecial_videos(SpecialVideos special_videos) {
        this.special_videos = special_videos;
    }

    public ColumnHistory getColumn_history() {
        return column_history;
    }

    public void setColumn_history(ColumnHistory column_history) {
        this.column_history = column_history;
    }

    public int getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(int pay_flag) {
        this.pay_flag = pay_flag;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public QRCodeInfo getQr_weixin_remind() {
        return qr_weixin_remind;
    }

    public void setQr_weixin_remind(QRCodeInfo qr_weixin_remind) {
        this.qr_weixin_remind = qr_weixin_remind;
    }

    public int getData_flag() {
        return data_flag;
    }

    public void setData_flag(int data_flag) {
        this.data_flag = data_flag;
    }

    public String getOtt_imgtag() {
        return ott_imgtag;
    }

    public void setOtt_imgtag(String ott_imgtag) {
        this.ott_imgtag = ott_imgtag;
    }

    @Override
    public boolean equals(Object myObj) {
        if (null == myObj) {
            return false;
        }

        LiveInfo other = (LiveInfo) myObj;
        // Compares the 26 fields in tag order through JceUtil.equals and stops at the first field
        // that differs; int fields are passed as values and struct fields as objects.
        return JceUtil.equals(this.pid, other.pid)
                && JceUtil.equals(this.live_type, other.live_type)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.s_title, other.s_title)
                && JceUtil.equals(this.pic_770x1080, other.pic_770x1080)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.start_time, other.start_time)
                && JceUtil.equals(this.end_time, other.end_time)
                && JceUtil.equals(this.live_status, other.live_status)
                && JceUtil.equals(this.live_tips, other.live_tips)
                && JceUtil.equals(this.highlight_tips, other.highlight_tips)
                && JceUtil.equals(this.stream_id, other.stream_id)
                && JceUtil.equals(this.prevue, other.prevue)
                && JceUtil.equals(this.stars, other.stars)
                && JceUtil.equals(this.related_cids, other.related_cids)
                && JceUtil.equals(this.related_mvs, other.related_mvs)
                && JceUtil.equals(this.special_videos, other.special_videos)
                && JceUtil.equals(this.column_history, other.column_history)
                && JceUtil.equals(this.pay_flag, other.pay_flag)
                && JceUtil.equals(this.pay_type, other.pay_type)
                && JceUtil.equals(this.is_active, other.is_active)
                && JceUtil.equals(this.paid, other.paid)
                && JceUtil.equals(this.pic_tag, other.pic_tag)
                && JceUtil.equals(this.qr_weixin_remind, other.qr_weixin_remind)
                && JceUtil.equals(this.data_flag, other.data_flag)
                && JceUtil.equals(this.ott_imgtag, other.ott_imgtag);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, and each call prints the stack trace of a locally thrown
        // exception; because the value never varies, objects that equals treats as equal always
        // share a hash code.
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
            // Delegates to the superclass clone; if CloneNotSupportedException is thrown, the
            // assert fires only when the JVM runs with assertions enabled, and otherwise null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Writes fields in ascending tag order, 0 to 25, using the same numbers as readFrom.
        // Changing a tag here without changing it there breaks decoding of streams written by the
        // other side.
        if (null != this.pid) {
            _os.write(this.pid, 0);
        }
        if (null != this.live_type) {
            _os.write(this.live_type, 1);
        }
        if (null != this.title) {
            _os.write(this.title, 2);
        }
        if (null != this.s_title) {
            _os.write(this.s_title, 3);
        }
        if (null != this.pic_770x1080) {
            _os.write(this.pic_770x1080, 4);
        }
        if (null != this.description) {
            _os.write(this.description, 5);
        }
        if (null != this.start_time) {
            _os.write(this.start_time, 6);
        }
        if (null != this.end_time) {
            _os.write(this.end_time, 7);
        }
        // live_status is a primitive, so tag 8 goes out on every call, for example as 0 on a fresh
        // instance.
        _os.write(this.live_status, 8);
        if (null != this.live_tips) {
            _os.write(this.live_tips, 9);
        }
        if (null != this.highlight_tips) {
            _os.write(this.highlight_tips, 10);
        }
        _os.write(this.stream_id, 11);
        if (null != this.prevue) {
            _os.write(this.prevue, 12);
        }
        if (null != this.stars) {
            _os.write(this.stars, 13);
        }
        if (null != this.related_cids) {
            _os.write(this.related_cids, 14);
        }
        if (null != this.related_mvs) {
            _os.write(this.related_mvs, 15);
        }
        if (null != this.special_videos) {
            _os.write(this.special_videos, 16);
        }
        if (null != this.column_history) {
            _os.write(this.column_history, 17);
        }
        // Tags 18 to 21 are all ints and are written without a condition, one after another.
        _os.write(this.pay_flag, 18);
        _os.write(this.pay_type, 19);
        _os.write(this.is_active, 20);
        _os.write(this.paid, 21);
        if (null != this.pic_tag) {
            _os.write(this.pic_tag, 22);
        }
        // qr_weixin_remind uses tag 23, between the pic_tag string at 22 and the data_flag int at
        // 24.
        if (null != this.qr_weixin_remind) {
            _os.write(this.qr_weixin_remind, 23);
        }
        _os.write(this.data_flag, 24);
        if (null != this.ott_imgtag) {
            _os.write(this.ott_imgtag, 25);
        }
    }

    /**
     * Prototype instances shared by every readFrom call; each one only names the struct type to
     * decode for tags 12 to 17 and 23.
     */
    static Prevues prevueTemplate;
    static Stars starsTemplate;
    static RelatedCids relatedCidsTemplate;
    static RelatedMVs relatedMVsTemplate;
    static SpecialVideos specialVideosTemplate;
    static ColumnHistory columnHistoryTemplate;
    static QRCodeInfo qrCodeInfoTemplate;
    static {
        // Created in the static initializer so each template exists before the first readFrom on
        // any LiveInfo.
        prevueTemplate = new Prevues();
        starsTemplate = new Stars();
        relatedCidsTemplate = new RelatedCids();
        relatedMVsTemplate = new RelatedMVs();
        specialVideosTemplate = new SpecialVideos();
        columnHistoryTemplate = new ColumnHistory();
        qrCodeInfoTemplate = new QRCodeInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional. For example, a LiveInfo whose title was set to null is
        // encoded without tag 2, and reading that stream takes the absent-tag path for tag 2 while
        // tags 0, 1 and 3 onward decode normally.
        this.pid = _is.readString(0, false);
        this.live_type = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.s_title = _is.readString(3, false);
        this.pic_770x1080 = _is.readString(4, false);
        this.description = _is.readString(5, false);
        this.start_time = _is.readString(6, false);
        this.end_time = _is.readString(7, false);
        // The current value is passed in as the default, so when tag 8 is missing live_status
        // keeps whatever it held before the call.
        this.live_status = _is.read(this.live_status, 8, false);
        this.live_tips = _is.readString(9, false);
        this.highlight_tips = _is.readString(10, false);
        this.stream_id = _is.read(this.stream_id, 11, false);
        // Decodes tag 12 using prevueTemplate to name the expected struct type, then casts the
        // returned object; tags 13 to 17 and 23 follow the same pattern with their own templates.
        this.prevue = (Prevues) _is.read(prevueTemplate, 12, false);
        this.stars = (Stars) _is.read(starsTemplate, 13, false);
        this.related_cids = (RelatedCids) _is.read(relatedCidsTemplate, 14, false);
        this.related_mvs = (RelatedMVs) _is.read(relatedMVsTemplate, 15, false);
        this.special_videos = (SpecialVideos) _is.read(specialVideosTemplate, 16, false);
        this.column_history = (ColumnHistory) _is.read(columnHistoryTemplate, 17, false);
        this.pay_flag = _is.read(this.pay_flag, 18, false);
        this.pay_type = _is.read(this.pay_type, 19, false);
        this.is_active = _is.read(this.is_active, 20, false);
        this.paid = _is.read(this.paid, 21, false);
        this.pic_tag = _is.readString(22, false);
        this.qr_weixin_remind = (QRCodeInfo) _is.read(qrCodeInfoTemplate, 23, false);
        this.data_flag = _is.read(this.data_flag, 24, false);
        this.ott_imgtag = _is.readString(25, false);
    }

    /**
     * Serializes the whole object through PushLog.toJson; readFromJsonString is the matching
     * reverse step.
     */
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String json) {
        // Parses into a temporary LiveInfo and copies every field across, so this instance keeps
        // its identity while taking on the parsed values; nested structs are shared with the
        // temporary, which is then dropped.
        LiveInfo other = PushLog.fromJson(json, LiveInfo.class);
        this.pid = other.pid;
        this.live_type = other.live_type;
        this.title = other.title;
        this.s_title = other.s_title;
        this.pic_770x1080 = other.pic_770x1080;
        this.description = other.description;
        this.start_time = other.start_time;
        this.end_time = other.end_time;
        this.live_status = other.live_status;
        this.live_tips = other.live_tips;
        this.highlight_tips = other.highlight_tips;
        this.stream_id = other.stream_id;
        this.prevue = other.prevue;
        this.stars = other.stars;
        this.related_cids = other.related_cids;
        this.related_mvs = other.related_mvs;
        this.special_videos = other.special_videos;
        this.column_history = other.column_history;
        this.pay_flag = other.pay_flag;
        this.pay_type = other.pay_type;
        this.is_active = other.is_active;
        this.paid = other.paid;
        this.pic_tag = other.pic_tag;
        this.qr_weixin_remind = other.qr_weixin_remind;
        this.data_flag = other.data_flag;
        this.ott_imgtag = other.ott_imgtag;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Builds one JceDisplayer over _os and _level, then appends all 26 fields, each labelled
        // with its field name, in tag order.
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.pid, "pid");
        _ds.display(this.live_type, "live_type");
        _ds.display(this.title, "title");
        _ds.display(this.s_title, "s_title");
        _ds.display(this.pic_770x1080, "pic_770x1080");
        _ds.display(this.description, "description");
        _ds.display(this.start_time, "start_time");
        _ds.display(this.end_time, "end_time");
        _ds.display(this.live_status, "live_status");
        _ds.display(this.live_tips, "live_tips");
        _ds.display(this.highlight_tips, "highlight_tips");
        _ds.display(this.stream_id, "stream_id");
        _ds.display(this.prevue, "prevue");
        _ds.display(this.stars, "stars");
        _ds.display(this.related_cids, "related_cids");
        _ds.display(this.related_mvs, "related_mvs");
        _ds.display(this.special_videos, "special_videos");
        _ds.display(this.column_history, "column_history");
        _ds.display(this.pay_flag, "pay_flag");
        _ds.display(this.pay_type, "pay_type");
        _ds.display(this.is_active, "is_active");
        _ds.display(this.paid, "paid");
        _ds.display(this.pic_tag, "pic_tag");
        _ds.display(this.qr_weixin_remind, "qr_weixin_remind");
        _ds.display(this.data_flag, "data_flag");
        _ds.display(this.ott_imgtag, "ott_imgtag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Same fields and order as display but without labels; every call except the last passes
        // true.
        _ds.displaySimple(this.pid, true);
        _ds.displaySimple(this.live_type, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.s_title, true);
        _ds.displaySimple(this.pic_770x1080, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.start_time, true);
        _ds.displaySimple(this.end_time, true);
        _ds.displaySimple(this.live_status, true);
        _ds.displaySimple(this.live_tips, true);
        _ds.displaySimple(this.highlight_tips, true);
        _ds.displaySimple(this.stream_id, true);
        _ds.displaySimple(this.prevue, true);
        _ds.displaySimple(this.stars, true);
        _ds.displaySimple(this.related_cids, true);
        _ds.displaySimple(this.related_mvs, true);
        _ds.displaySimple(this.special_videos, true);
        _ds.displaySimple(this.column_history, true);
        _ds.displaySimple(this.pay_flag, true);
        _ds.displaySimple(this.pay_type, true);
        _ds.displaySimple(this.is_active, true);
        _ds.displaySimple(this.paid, true);
        _ds.displaySimple(this.pic_tag, true);
        _ds.displaySimple(this.qr_weixin_remind, true);
        _ds.displaySimple(this.data_flag, true);
        // The final call passes false, unlike the 25 before it, which marks ott_imgtag as the last
        // field in the list.
        _ds.displaySimple(this.ott_imgtag, false);
    }


    /**
     * Fixed name without the package prefix; fullClassName returns the fully qualified form. Both
     * are literals, so they do not follow a rename of the class or package.
     */
    public String className() {
        return "LiveDetails.LiveInfo";
    }


    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveInfo";
    }
}
