/*
 * Fetches timeline data for one topic. makeRequestUrl builds a GET URL from the topic id and CMS
 * name plus fixed query parameters. parse turns the JSON reply into a TimeLineInfo that holds a
 * list of TimeLineVideoInfo items. It first reads the "result" header through the base class to
 * set mReturnCode. It then returns null when there is no "data" object.
 */
package com.sylatec.test;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.lanvenex.tencent.volley.VolleyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 时间轴信息请求
 *
 * @deprecated
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Deprecated
public class TimeLineRequest extends BaseRequest<TimeLineInfo> {

    private static final String TAG = "TimeLineRequest";

    /**
     * Both values are appended to the URL as given, with no encoding. A null value becomes the
     * text "null" through StringBuilder.
     */
    private String topicId;
    private String cmsName;

    public TimeLineRequest(String topicId, String cmsName) {
        this.topicId = topicId;
        this.cmsName = cmsName;
    }

    @Override
    public TimeLineInfo parse(String response) throws JSONException {
        // A null or empty body yields null instead of a JSON parse exception.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObj = new JSONObject(response);

        ResponseDataHeader headerInfo = parseRespDataHeader(jsonObj);
        if (null != headerInfo) {
            // mReturnCode changes only when a header is present. Without one it keeps its earlier
            // value.
            mReturnCode = headerInfo.getCode();
            // A non-zero code is only logged, and parsing still continues, so a failed call can
            // still return data.
            if (headerInfo.getCode() != 0) {
                VolleyLog.e(TAG, "return code is not success");
            }
        }

        if (!jsonObj.has("data")) {
            return null;
        }
        TimeLineInfo timeLineInfo = new TimeLineInfo();
        JSONObject data = jsonObj.getJSONObject("data");
        timeLineInfo.setTopic_id(data.optString("topic_id"));
        timeLineInfo.setTopic_title(data.optString("topic_title"));
        timeLineInfo.setTopicSubTitle(data.optString("topic_secondtitle"));
        timeLineInfo.setTopic_desc(data.optString("topic_desc"));
        timeLineInfo.setTopic_pic(data.optString("topic_pic"));
        timeLineInfo.setDate_time(data.optInt("date_time"));
        timeLineInfo.setMd5Sum(data.optString("md5sum"));
        timeLineInfo.setTotal_num(data.optInt("total_num"));

        // optJSONArray gives null when "program_list" is missing or is not an array. In that case
        // the program list is never set.
        JSONArray programArray = data.optJSONArray("program_list");
        parseProgramList(timeLineInfo, programArray);

        return timeLineInfo;
    }

    private void parseProgramList(TimeLineInfo timeLineInfo, JSONArray programArray)
            throws JSONException {
        if (programArray == null) {
            return;
        }
        List<TimeLineVideoInfo> videoList = new ArrayList<>();
        for (int i = 0; i < programArray.length(); i++) {
            // If any element is not an object, getJSONObject throws and the whole parse fails, not
            // just that item.
            JSONObject item = programArray.getJSONObject(i);
            TimeLineVideoInfo program = new TimeLineVideoInfo();
            program.setCid(item.optString("cid"));
            program.setVid(item.optString("vid"));
            program.setTitle(item.optString("title"));
            program.setSeconedTitle(item.optString("second_title"));
            program.setDuration(item.optInt("duration"));
            program.setPic(item.optString("pic1"));
            program.setPic2(item.optString("pic2"));
            // A new formatter is made for each item and uses the device's default time zone, so
            // the same timestamp can show a different day on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // occur_time is in seconds and is multiplied by 1000 to get milliseconds. For example,
            // 1500000000 becomes 1500000000000 ms before formatting. A missing field gives 0,
            // which formats as the epoch day.
            String occurtime = sdf.format(item.optLong("occur_time") * 1000);
            program.setOccur_time(occurtime);//10位时间戳
            program.setUhd_flag(item.optInt("uhd_flag"));

            videoList.add(program);
        }
        timeLineInfo.setProgram_list(videoList);
    }

    @Override
    public void parseResponseHeader(Map<String, String> res) {
    }

    @Override
    public String getRequstName() {
        return "REQUEST_TIMELINE_INFO";
    }

    @Override
    protected String makeRequestUrl() {
        String topicId = this.topicId;//时间轴id
        String cmsName = this.cmsName;//cmsName

        StringBuilder sb = new StringBuilder();
        sb.append("http://tv.timeline.example/i-tvbin/timeline/get_timeline_info?");
        sb.append("topic_id=");
        sb.append(topicId);
        sb.append("&cms_name=");
        sb.append(cmsName);
        // This value is already percent-encoded and is appended unchanged.
        sb.append("&Q-UA=QV%3D1%26PR%3DVIDEO%26PT%3DSNMAPP%26CHID%3D10009%26RL%3D1920*1080%26VN%3D2.1.0%26VN_CODE%3D1400%26SV%3D4.4.2%26DV%3Ddredd%26VN_BUILD%3D0%26MD%3DMiBOX2%26BD%3Ddredd%26TVKPlatform%3D670603");
        sb.append("&guid=");
        sb.append("YOUR_GUID");
        sb.append("&omg_id=");
        sb.append("YOUR_OMG_ID");
        sb.append("&omg_biz_id=");
        sb.append("YOUR_OMG_BIZ_ID");
        sb.append("&licence=");
        sb.append("snm");
        sb.append("&pkg_tag=");
        sb.append("0");
        sb.append("&Q-AS=");
        sb.append("IS_AUTO%3D1");
        return sb.toString();
    }
}
