package com.lanvenex.msg.lib.item;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One pushed message, parsed from the JSON the push channel delivers. scope is the platform
 * ("video", "album", ...), actionName the kind ("follow_video", "system_operator_msg", ...), msgType
 * the list tab type (3 recommendations; 0-2, 4, 6 system); displayType 0 means not real time.
 * Times: receiveTime in ms, start/end show time in s.
 */
public class PushMsgItem {
    public String rawData = "";
    public String msgId = "";
    public int msgType;
    public String scope = "";
    public String actionName = "";
    public String topic = "";
    public String subScope = "";
    public String title = "";
    public String defaultTitle = "";
    public String subtitle = "";
    public String content = "";
    public String backupContent = "";
    public String liveContent = "";
    public String info = "";
    public String btnText = "";
    public String appPath = "";
    public String pid = "";
    public String liveUrl = "";
    public String marqueeFlag = "";
    public String notifySwitch = "";
    public String tipsTitle = "";
    public String tipsContent = "";
    public String mergeKey = "";
    public int mergeValue;
    public int displayType;
    public int redDotFlag;
    public int processResult;
    public int notificationId;
    public int dbRowId;
    public long receiveTime;
    public long startShowTime;
    public long endShowTime;

    /**
     * The message of a push payload, or null when it is no JSON object or names no scope. The
     * payload: msgid, msgtype, action_name, badge, jumpuri, push_scope[{pushplat}], push_flags
     * {marquee_flag, inmc, rt, showtime, tipsinapp} and data {pushtime, vidinfo[{name, context,
     * clicktext, exittext, c_pic_url, app_path, ...}]}; the first vidinfo entry is the message's. A
     * vidinfo entry's own msgid and pushtime stand before the payload's.
     */
    public static PushMsgItem parse(String data) {
        ArrayList<PushMsgItem> list = parseAll(data, true);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * An album message: as parse, with the uploader (vidinfo nick) as merge key and the photo
     * count (vidinfo count) as merge value, so that uploads of one person show as one line.
     */
    public static PushMsgItem parseAlbum(String data) {
        PushMsgItem item = parse(data);
        if (item == null) {
            return null;
        }
        JSONObject info = firstVidInfo(data);
        if (info != null) {
            item.mergeKey = info.optString("nick", item.mergeKey);
            item.mergeValue = info.optInt("count", item.mergeValue);
        }
        return item;
    }

    /**
     * One message per vidinfo entry (video updates come in bulk), each with the payload's common
     * fields.
     */
    public static ArrayList<PushMsgItem> parseMsgList(String data) {
        return parseAll(data, false);
    }

    private static JSONObject firstVidInfo(String data) {
        try {
            JSONObject dataObject = new JSONObject(data).optJSONObject("data");
            JSONArray vidInfos = dataObject == null ? null : dataObject.optJSONArray("vidinfo");
            return vidInfos == null ? null : vidInfos.optJSONObject(0);
        } catch (JSONException e) {
            return null;
        }
    }

    private static ArrayList<PushMsgItem> parseAll(String data, boolean firstOnly) {
        ArrayList<PushMsgItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        JSONObject object;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            return list;
        }
        JSONObject dataObject = object.optJSONObject("data");
        JSONArray vidInfos = dataObject == null ? null : dataObject.optJSONArray("vidinfo");
        int count = vidInfos == null || vidInfos.length() == 0 ? 1 : (firstOnly ? 1 : vidInfos.length());
        for (int i = 0; i < count; i++) {
            JSONObject info = vidInfos == null ? null : vidInfos.optJSONObject(i);
            PushMsgItem item = fromJson(object, dataObject, info == null ? new JSONObject() : info);
            if (TextUtils.isEmpty(item.scope)) {
                continue;
            }
            item.rawData = data;
            list.add(item);
        }
        return list;
    }

    private static PushMsgItem fromJson(JSONObject object, JSONObject dataObject, JSONObject info) {
        PushMsgItem item = new PushMsgItem();
        item.msgId = info.optString("msgid", object.optString("msgid", ""));
        item.msgType = object.optInt("msgtype", 0);
        item.actionName = object.optString("action_name", "");
        item.topic = item.actionName;
        item.subScope = item.actionName;
        JSONArray scopes = object.optJSONArray("push_scope");
        JSONObject scope = scopes == null ? null : scopes.optJSONObject(0);
        item.scope = scope == null ? object.optString("scope", "") : scope.optString("pushplat", "");
        item.redDotFlag = object.optInt("badge", 0);
        JSONObject flags = object.optJSONObject("push_flags");
        if (flags == null) {
            flags = new JSONObject();
        }
        item.marqueeFlag = flags.optString("marquee_flag", "");
        item.displayType = flags.optInt("rt", 1);
        long pushTime = info.optLong("pushtime", dataObject == null ? 0 : dataObject.optLong("pushtime", 0));
        item.receiveTime = System.currentTimeMillis();
        item.startShowTime = pushTime > 0 ? pushTime : item.receiveTime / 1000;
        item.endShowTime = item.startShowTime + flags.optLong("showtime", 24 * 60 * 60);
        item.title = info.optString("name", "");
        item.defaultTitle = info.optString("default_title", "");
        item.subtitle = info.optString("subtitle", "");
        item.content = info.optString("context", "");
        item.backupContent = info.optString("backup_context", "");
        item.liveContent = info.optString("live_context", "");
        item.info = info.optString("info", "");
        item.btnText = info.optString("clicktext", "");
        item.pid = info.optString("pid", "");
        item.appPath = object.optString("jumpuri", info.optString("app_path", ""));
        item.liveUrl = info.optString("live_url", "live_video_update".equals(item.actionName) ? item.appPath : "");
        if (flags.optInt("tipsinapp", 0) == 1) {
            item.tipsTitle = item.title;
            item.tipsContent = item.content;
        }
        item.mergeKey = info.optString("name", "");
        item.mergeValue = info.optInt("episode", 0);
        return item;
    }

    public String describe() {
        return "msgId=" + msgId + ", msgType=" + msgType + ", scope=" + scope + ", actionName=" + actionName
                + ", title=" + title + ", content=" + content + ", appPath=" + appPath
                + ", marqueeFlag=" + marqueeFlag + ", dbRowId=" + dbRowId;
    }
}
