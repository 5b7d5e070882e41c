package com.lanvenex.msg.lib;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The message center's marks: stores messages in the message table, keeps the red dot in step
 * with the unread ones, and hands a message to the status bar to show.
 */
public class BadgeHelper {
    private static final String TAG = "BadgeHelper";

    /**
     * Stores the message (merged with earlier ones of its kind) and returns its row id, 0 when
     * not stored. updateBadge also refreshes the red dot.
     */
    public static int addNotification(Context context, String topic, String subScope, PushMsgItem item,
            boolean updateBadge) {
        if (context == null || item == null) {
            return 0;
        }
        MessageEntity entity = toEntity(item);
        if (!TextUtils.isEmpty(subScope)) {
            entity.action = subScope;
        }
        Uri uri = PushMsgProviderHelper.insertMergedMsg(context, entity);
        int rowId = rowIdOf(uri);
        item.dbRowId = rowId;
        PushLog.logInfo(TAG, "addNotification topic: " + topic + ", rowId: " + rowId);
        if (updateBadge) {
            updateBadge(context);
        }
        return rowId;
    }

    public static int addVideoNotification(Context context, String subScope, PushMsgItem item, boolean updateBadge) {
        return addNotification(context, item == null ? "" : item.topic, subScope, item, updateBadge);
    }

    /**
     * One message per video (merge key) of a bulk update: the one with the latest episode.
     */
    public static ArrayList<PushMsgItem> mergeVideoMsgs(ArrayList<PushMsgItem> msgList) {
        Map<String, PushMsgItem> merged = new LinkedHashMap<>();
        ArrayList<PushMsgItem> result = new ArrayList<>();
        for (PushMsgItem item : msgList) {
            if (TextUtils.isEmpty(item.mergeKey)) {
                result.add(item);
                continue;
            }
            PushMsgItem kept = merged.get(item.mergeKey);
            if (kept == null || item.mergeValue > kept.mergeValue) {
                merged.put(item.mergeKey, item);
            }
        }
        result.addAll(merged.values());
        return result;
    }

    /**
     * Red dot on while any message is unread.
     */
    public static void updateBadge(Context context) {
        if (context == null) {
            return;
        }
        int unread = PushMsgProviderHelper.queryUnreadMsgCount(context, "");
        MsgAppUtils.sendRedDotStatus(context, unread > 0 ? 1 : 0);
    }

    public static void refreshNotifications(Context context) {
        updateBadge(context);
    }

    public static void restoreNotification(Context context, PushMsgItem item) {
        updateBadge(context);
    }

    /**
     * The status bar is hidden, so the queued messages cannot be shown: the user is told once.
     */
    public static void onStatusBarHidden(Context context) {
        if (context == null) {
            return;
        }
        int tipId = ResourceUtils.getStringId(context, "msg_lib_new_msg_tip");
        if (tipId != 0) {
            Toast.makeText(context, tipId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands the message to the status bar, which tells back (RECEIVABLE_MSG) when it can take the
     * next one.
     */
    public static void showMsg(Context context, PushMsgItem item) {
        JSONObject data = new JSONObject();
        try {
            data.put("msgid", item.msgId);
            data.put("msgtype", item.msgType);
            data.put("scope", item.scope);
            data.put("action_name", item.actionName);
            data.put("db_row_id", item.dbRowId);
            data.put("title", MsgAppUtils.getDisplayTitle(item));
            data.put("content", MsgAppUtils.getDisplayContent(item));
            data.put("subtitle", MsgAppUtils.getDisplaySubtitle(item));
            data.put("app_path", item.appPath);
        } catch (JSONException e) {
            PushLog.logVerbose(TAG, "showMsg JSONException: " + e.getMessage());
            return;
        }
        Intent intent = new Intent("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG");
        intent.putExtra("status_bar_data", data.toString());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    static MessageEntity toEntity(PushMsgItem item) {
        MessageEntity entity = new MessageEntity();
        entity.msgId = item.msgId;
        entity.type = item.msgType;
        entity.scope = item.scope;
        entity.action = item.actionName;
        entity.title = MsgAppUtils.getDisplayTitle(item);
        entity.content = MsgAppUtils.getDisplayContent(item);
        entity.uri = item.appPath;
        entity.time = item.startShowTime > 0 ? item.startShowTime : System.currentTimeMillis() / 1000;
        entity.mergeKey = item.mergeKey;
        entity.mergeValue = item.mergeValue;
        entity.canProcess = item.processResult;
        return entity;
    }

    static int rowIdOf(Uri uri) {
        if (uri == null) {
            return 0;
        }
        try {
            return (int) ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
