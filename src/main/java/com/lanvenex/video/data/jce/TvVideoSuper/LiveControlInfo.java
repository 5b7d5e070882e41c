/*
 * Holds the control data for one live stream (status, timing texts, payment flags, stream list,
 * style and reminder QR info) and converts it to and from the Jce tag format. writeTo emits each
 * field under a fixed tag from 1 to 19, and readFrom reads the same tags back, using static
 * template instances to tell the stream which object and list element types to build. The tag
 * numbers in the two methods must stay in step, or data is read into the wrong field.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveControlInfo extends JceStruct
{

    public LiveControlInfo()
    {
        pid = "";
        backgroundUrl = "";
        start_time = "";
        end_time = "";
        live_status = 0;
        live_tips = "";
        highlight_tips = "";
        stream_id = 0;
        pay_flag = 0;
        pay_type = 0;
        is_active = 0;
        paid = 0;
        pic_tag = "";
        streams_info = null;
        live_style = null;
        remainder_time = 0L;
        live_type = "";
        qr_weixin_remind = null;
        title = "";
    }

    /**
     * Fields are first reset to the no-arg defaults and then overwritten with the arguments, so a
     * null argument leaves the field null rather than empty. Lists and nested objects are stored
     * by reference.
     */
    public LiveControlInfo(String pid, String backgroundUrl, String start_time, String end_time, int live_status, String live_tips, String highlight_tips, int stream_id, int pay_flag, int pay_type, int is_active, int paid, String pic_tag, ArrayList<StreamData> streams_info, LiveStyleControl live_style, long remainder_time, String live_type, QRCodeInfo qr_weixin_remind, String title)
    {
        this.pid = "";  //直播id
        this.backgroundUrl = "";  //背景图
        this.start_time = "";  //开始时间
        this.end_time = "";  //结束时间
        this.live_status = 0;  //状态
        this.live_tips = "";  //标签
        this.highlight_tips = "";  //精彩集锦标签
        this.stream_id = 0;
        this.pay_flag = 0;  //需要付费标志
        this.pay_type = 0;  //付费类型
        this.is_active = 0;  //活动
        this.paid = 0;  //是否已经买过
        this.pic_tag = "";  //角标
        this.streams_info = null;  //流路数信息
        this.live_style = null;  //样式
        this.remainder_time = 0L;  //离直播开始还剩余时间
        this.live_type = "";  //直播类型
        this.qr_weixin_remind = null;  //直播提醒
        this.title = "";
        this.pid = pid;
        this.backgroundUrl = backgroundUrl;
        this.start_time = start_time;
        this.end_time = end_time;
        this.live_status = live_status;
        this.live_tips = live_tips;
        this.highlight_tips = highlight_tips;
        this.stream_id = stream_id;
        this.pay_flag = pay_flag;
        this.pay_type = pay_type;
        this.is_active = is_active;
        this.paid = paid;
        this.pic_tag = pic_tag;
        this.streams_info = streams_info;
        this.live_style = live_style;
        this.remainder_time = remainder_time;
        this.live_type = live_type;
        this.qr_weixin_remind = qr_weixin_remind;
        this.title = title;
    }

    private static final long serialVersionUID = 0L;
    @Nullable
    public String pid;
    @Nullable
    public String backgroundUrl;
    @Nullable
    public String start_time;
    @Nullable
    public String end_time;
    public int live_status;
    @Nullable
    public String live_tips;
    @Nullable
    public String highlight_tips;
    public int stream_id;
    public int pay_flag;
    public int pay_type;
    public int is_active;
    public int paid;
    @Nullable
    public String pic_tag;
    @Nullable
    public ArrayList<StreamData> streams_info;
    @Nullable
    public LiveStyleControl live_style;
    public long remainder_time;
    @Nullable
    public String live_type;
    @Nullable
    public QRCodeInfo qr_weixin_remind;
    @Nullable
    public String title;

    /**
     * Strings and nested objects are written only when non-null, which makes them optional on the
     * wire. pid at tag 1 and live_type at tag 17 are written with no null check and are read back
     * as required. Primitive fields are always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(pid, 1);
        if (null != backgroundUrl)
        {
            _os.write(backgroundUrl, 2);
        }
        if (null != start_time)
        {
            _os.write(start_time, 3);
        }
        if (null != end_time)
        {
            _os.write(end_time, 4);
        }
        _os.write(live_status, 5);
        if (null != live_tips)
        {
            _os.write(live_tips, 6);
        }
        if (null != highlight_tips)
        {
            _os.write(highlight_tips, 7);
        }
        _os.write(stream_id, 8);
        _os.write(pay_flag, 9);
        _os.write(pay_type, 10);
        _os.write(is_active, 11);
        _os.write(paid, 12);
        if (null != pic_tag)
        {
            _os.write(pic_tag, 13);
        }
        if (null != streams_info)
        {
            _os.write(streams_info, 14);
        }
        if (null != live_style)
        {
            _os.write(live_style, 15);
        }
        _os.write(remainder_time, 16);
        _os.write(live_type, 17);
        if (null != qr_weixin_remind)
        {
            _os.write(qr_weixin_remind, 18);
        }
        if (null != title)
        {
            _os.write(title, 19);
        }
    }

    /**
     * Templates shared by every readFrom call; the list holds one StreamData so the reader knows
     * which element type to decode.
     */
    static ArrayList<StreamData> streamsInfoTemplate;    //流路数信息
    static LiveStyleControl liveStyleTemplate;    //样式
    static QRCodeInfo qrCodeTemplate;    //直播提醒

    static
    {
        streamsInfoTemplate = new ArrayList<StreamData>();
        StreamData var_streamDataTemplate = new StreamData();
        streamsInfoTemplate.add(var_streamDataTemplate);

        liveStyleTemplate = new LiveStyleControl();

        qrCodeTemplate = new QRCodeInfo();
    }

    /**
     * Tags 1 and 17 are read as required and all others as optional. For primitive fields the
     * current value is passed as the fallback, so if tag 5 is absent, live_status keeps whatever
     * it held before the call, which is 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is)
    {
        this.pid = _is.readString(1, true);
        this.backgroundUrl = _is.readString(2, false);
        this.start_time = _is.readString(3, false);
        this.end_time = _is.readString(4, false);
        this.live_status = _is.read(live_status, 5, false);
        this.live_tips = _is.readString(6, false);
        this.highlight_tips = _is.readString(7, false);
        this.stream_id = _is.read(stream_id, 8, false);
        this.pay_flag = _is.read(pay_flag, 9, false);
        this.pay_type = _is.read(pay_type, 10, false);
        this.is_active = _is.read(is_active, 11, false);
        this.paid = _is.read(paid, 12, false);
        this.pic_tag = _is.readString(13, false);
        // The cast is unchecked; the stream returns a list shaped like streamsInfoTemplate.
        this.streams_info = (ArrayList<StreamData>) _is.read(streamsInfoTemplate, 14, false);
        this.live_style = (LiveStyleControl) _is.read(liveStyleTemplate, 15, false);
        this.remainder_time = _is.read(this.remainder_time, 16, false);
        this.live_type = _is.readString(17, true);
        this.qr_weixin_remind = (QRCodeInfo) _is.read(qrCodeTemplate, 18, false);
        this.title = _is.readString(19, false);
    }
}
