package com.lanvenex.msg.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.MsgItemSync;
import com.lanvenex.msg.lib.item.NotRTMsgQueue;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.CompatibleMsgManager;
import com.lanvenex.msg.lib.utils.MsgFilterMng.MsgFilterType;

import java.util.ArrayList;

/**
 * Hands each received message to what handles it: the message table and red dot, the status bar
 * queue, the tips queue, the not-real-time queue or the live notice dialog.
 */
public class MsgDispatcher {
    private static final String TAG = "MsgDispatcher";

    /**
     * Whether the message is dropped: nothing is handled in NONE mode, only the app's own
     * ("video") messages in VIDEO mode, and no message whose show time has ended.
     */
    public static boolean intercept(Context context, MsgFilterType filterType, PushMsgItem item, String data) {
        if (item == null || filterType == null || filterType == MsgFilterType.NONE) {
            return true;
        }
        if (filterType == MsgFilterType.VIDEO && !"video".equalsIgnoreCase(item.scope)) {
            PushLog.logDebug(TAG, "intercept scope " + item.scope + " in VIDEO mode");
            return true;
        }
        if (item.endShowTime > 0 && item.endShowTime < System.currentTimeMillis() / 1000) {
            PushLog.logDebug(TAG, "intercept expired message " + item.msgId);
            return true;
        }
        return false;
    }

    /**
     * Stores the message and queues it for showing: a live notice for its dialog, a message
     * flagged for the marquee for the status bar, one with tips for the tips.
     */
    public static void dispatchMsg(Context context, PushMsgItem item, String data) {
        if ("live_video_update".equalsIgnoreCase(item.actionName)) {
            CompatibleMsgManager.getInstance().enqueue(item);
            AlbumMsgMng.getInstance(context).saveLiveMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().showTimelessDialog();
            }
            return;
        }
        BadgeHelper.addNotification(context, item.topic, item.subScope, item, true);
        if (!TextUtils.isEmpty(item.tipsContent)) {
            MsgItemSync.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerTipsMsg();
            }
        }
        if ("on".equalsIgnoreCase(item.marqueeFlag)) {
            AlbumMsgMng.getInstance(context).addMsg(item);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().triggerShowMsg();
            }
        }
    }

    /**
     * An operation message that need not be shown at once: stored, then shown as tips when the
     * launcher is in front (or after the configured delay).
     */
    public static void dispatchSystemOperatorMsg(Context context, PushMsgItem item, String data) {
        BadgeHelper.addNotification(context, item.topic, item.subScope, item, true);
        if (TextUtils.isEmpty(item.tipsContent)) {
            item.tipsTitle = item.title;
            item.tipsContent = item.content;
        }
        NotRTMsgQueue.getInstance(context).addMsg(item);
        if (PushMsgService.getInstance() != null) {
            PushMsgService.getInstance().triggerNotRTMsg();
        }
    }

    /**
     * Stores an album message, merged with the earlier uploads of the same person, and returns
     * the row id (0 when not stored or merged into another row).
     */
    public static int saveAlbumMsg(Context context, String actionName, String data, PushMsgItem albumItem,
            boolean updateBadge) {
        if (albumItem == null) {
            return 0;
        }
        MessageEntity entity = BadgeHelper.toEntity(albumItem);
        entity.scope = "album";
        entity.action = actionName;
        Uri uri = PushMsgProviderHelper.insertMergedMsg(context, entity);
        if (updateBadge) {
            BadgeHelper.updateBadge(context);
        }
        return BadgeHelper.rowIdOf(uri);
    }

    /**
     * VIP recommendations (a pushed one, or the account's pulled list: one per vidinfo entry):
     * stored in the list as VIP messages (type 6) and shown like others.
     */
    public static void handleVipRecommend(Context context, String data) {
        ArrayList<PushMsgItem> items = PushMsgItem.parseMsgList(data);
        for (PushMsgItem item : items) {
            item.msgType = 6;
            dispatchMsg(context, item, data);
        }
        if (!items.isEmpty()) {
            MsgAppUtils.sendRedDotStatus(context, 1);
        }
    }

    /**
     * A message of type 7 is for the app itself (e.g. a partner's logout): it goes as it came to
     * the app's PushReceiver, which reads it from tencent_push_data.
     */
    public static void dispatchCustomMsg(Context context, String data) {
        Intent intent = new Intent("tencent_video_app_update");
        intent.putExtra("tencent_push_data", data);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The system asks for its messages: the message list opens on the system tab.
     */
    public static void handleSystemMsg(Context context) {
        Intent intent = new Intent(context, com.lanvenex.msg.lib.page.PushMsgListActivity.class);
        intent.putExtra("tab", "sys");
        intent.putExtra("from_package_name", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Before the VIP messages are pulled again, the ones pulled last time leave the table (the
     * local one stays).
     */
    public static void pullVipMessages(Context context) {
        PushMsgProviderHelper.deleteNonLocalVipMsgItems(context);
    }

    public static void clearVipMessages(Context context) {
        PushMsgProviderHelper.deleteVipMsgItem(context);
        BadgeHelper.updateBadge(context);
    }
}
