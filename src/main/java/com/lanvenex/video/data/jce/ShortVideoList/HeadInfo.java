/*
 * Holds ten fields: a channel id string, an int index, three tag strings, a nested VideoItem, an
 * int request interval, list type and list id strings, and a nested ReportInfo. writeTo emits them
 * under tags 0 to 9 in ascending order, and readFrom reads them back in the same order, requiring
 * only tags 0 and 1. Optional fields that are null are left out of the output. The two nested
 * structs are rebuilt from static templates created in the static block. display and displaySimple
 * render all ten fields in tag order.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeadInfo extends JceStruct implements Cloneable
{
    /**
     * Tag 0; readFrom requires it, and writeTo writes it unconditionally, unlike the optional
     * string fields.
     */
    public String channel_id = "";

    public int index_id = 0;

    public String tag_pic = "";

    public String tag_logo = "";

    public String tag_text = "";

    /**
     * Optional nested struct under tag 5; readFrom builds it with headVideoTemplate as the type.
     */
    public VideoItem head_video = null;

    /**
     * Tag 6; always written but read as optional, so if it is absent the field keeps its current
     * value (0 on a new instance).
     */
    public int req_interval = 0;

    public String list_type = "";

    public String list_id = "";

    /**
     * Tag 9 and the last field; displaySimple passes false for it, so it ends the simple output
     * without a separator.
     */
    public ReportInfo report_info = null;

    public HeadInfo()
    {
    }

    public HeadInfo(final String channel_id, final int index_id, final String tag_pic, final String tag_logo, final String tag_text, final VideoItem head_video,
            final int req_interval, final String list_type, final String list_id, final ReportInfo report_info)
    {
        this.channel_id = channel_id;
        this.index_id = index_id;
        this.tag_pic = tag_pic;
        this.tag_logo = tag_logo;
        this.tag_text = tag_text;
        this.head_video = head_video;
        this.req_interval = req_interval;
        this.list_type = list_type;
        this.list_id = list_id;
        this.report_info = report_info;
    }

    public String getChannel_id()
    {
        return this.channel_id;
    }

    public void setChannel_id(final String channel_id)
    {
        this.channel_id = channel_id;
    }

    public int getIndex_id()
    {
        return this.index_id;
    }

    public void setIndex_id(final int index_id)
    {
        this.index_id = index_id;
    }

    public String getTag_pic()
    {
        return this.tag_pic;
    }

    public void setTag_pic(final String tag_pic)
    {
        this.tag_pic = tag_pic;
    }

    public String getTag_logo()
    {
        return this.tag_logo;
    }

    public void setTag_logo(final String tag_logo)
    {
        this.tag_logo = tag_logo;
    }

    public String getTag_text()
    {
        return this.tag_text;
    }

    public void setTag_text(final String tag_text)
    {
        this.tag_text = tag_text;
    }

    public VideoItem getHead_video()
    {
        return this.head_video;
    }

    public void setHead_video(final VideoItem head_video)
    {
        this.head_video = head_video;
    }

    public int getReq_interval()
    {
        return this.req_interval;
    }

    public void setReq_interval(final int req_interval)
    {
        this.req_interval = req_interval;
    }

    public String getList_type()
    {
        return this.list_type;
    }

    public void setList_type(final String list_type)
    {
        this.list_type = list_type;
    }

    public String getList_id()
    {
        return this.list_id;
    }

    public void setList_id(final String list_id)
    {
        this.list_id = list_id;
    }

    public ReportInfo getReport_info()
    {
        return this.report_info;
    }

    public void setReport_info(final ReportInfo report_info)
    {
        this.report_info = report_info;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        final HeadInfo other = (HeadInfo) obj;
        // Every one of the ten fields must match through JceUtil.equals; a null argument returns
        // false.
        return JceUtil.equals(this.channel_id, other.channel_id) && JceUtil.equals(this.index_id, other.index_id) && JceUtil.equals(this.tag_pic, other.tag_pic)
                && JceUtil.equals(this.tag_logo, other.tag_logo) && JceUtil.equals(this.tag_text, other.tag_text) && JceUtil.equals(this.head_video, other.head_video)
                && JceUtil.equals(this.req_interval, other.req_interval) && JceUtil.equals(this.list_type, other.list_type) && JceUtil.equals(this.list_id, other.list_id)
                && JceUtil.equals(this.report_info, other.report_info);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");

        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(final JceOutputStream _os)
    {
        // Tags 0, 1 and 6 are written every time; the others are skipped when null, which readFrom
        // tolerates because it reads tags 2 to 9 as optional.
        _os.write(this.channel_id, 0);
        _os.write(this.index_id, 1);
        if (null != this.tag_pic)
            _os.write(this.tag_pic, 2);
        if (null != this.tag_logo)
            _os.write(this.tag_logo, 3);
        if (null != this.tag_text)
            _os.write(this.tag_text, 4);
        if (null != this.head_video)
            _os.write(this.head_video, 5);
        _os.write(this.req_interval, 6);
        if (null != this.list_type)
            _os.write(this.list_type, 7);
        if (null != this.list_id)
            _os.write(this.list_id, 8);
        if (null != this.report_info)
            _os.write(this.report_info, 9);
    }

    public void readFrom(final JceInputStream _is)
    {
        // Both leading tags are required, so input missing channel_id or index_id fails here,
        // before any optional field is read.
        this.channel_id = _is.readString(0, true);
        this.index_id = _is.read(this.index_id, 1, true);
        // readString results replace the string fields directly, so a missing optional string tag
        // does not keep the field's previous value.
        this.tag_pic = _is.readString(2, false);
        this.tag_logo = _is.readString(3, false);
        this.tag_text = _is.readString(4, false);
        this.head_video = (VideoItem) _is.read(HeadInfo.headVideoTemplate, 5, false);
        // The int fallback is the field's current value; for example, a fresh instance keeps
        // req_interval at 0 when tag 6 is absent.
        this.req_interval = _is.read(this.req_interval, 6, false);
        this.list_type = _is.readString(7, false);
        this.list_id = _is.readString(8, false);
        this.report_info = (ReportInfo) _is.read(HeadInfo.reportInfoTemplate, 9, false);
    }

    public void display(final StringBuilder _os, final int _level)
    {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.channel_id, "channel_id");
        _ds.display(this.index_id, "index_id");
        _ds.display(this.tag_pic, "tag_pic");
        _ds.display(this.tag_logo, "tag_logo");
        _ds.display(this.tag_text, "tag_text");
        _ds.display(this.head_video, "head_video");
        _ds.display(this.req_interval, "req_interval");
        _ds.display(this.list_type, "list_type");
        _ds.display(this.list_id, "list_id");
        _ds.display(this.report_info, "report_info");
    }

    public void displaySimple(final StringBuilder _os, final int _level)
    {
        // The flag is true after each of the first nine fields and false only after report_info.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.channel_id, true);
        _ds.displaySimple(this.index_id, true);
        _ds.displaySimple(this.tag_pic, true);
        _ds.displaySimple(this.tag_logo, true);
        _ds.displaySimple(this.tag_text, true);
        _ds.displaySimple(this.head_video, true);
        _ds.displaySimple(this.req_interval, true);
        _ds.displaySimple(this.list_type, true);
        _ds.displaySimple(this.list_id, true);
        _ds.displaySimple(this.report_info, false);
    }

    public String className()
    {
        return "HeadInfo";
    }

    public String fullClassName()
    {
        return "ShortVideoList.HeadInfo";
    }

    static
    {
        // Created once at class load; readFrom passes these as the type templates for tags 5 and
        // 9.
        HeadInfo.headVideoTemplate = new VideoItem();
        HeadInfo.reportInfoTemplate = new ReportInfo();
    }

    /**
     * Static and shared across instances; readFrom only hands it to read to indicate the VideoItem
     * type.
     */
    static VideoItem headVideoTemplate;

    static ReportInfo reportInfoTemplate;
}
