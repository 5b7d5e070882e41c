/*
 * Receives raw push payloads through the MessageCallback interface, reports a receive statistic
 * for each one, and hands it to MsgDispatcher, PushMsgService or AlbumMsgMng. The single instance
 * comes from getInstance, and init must run first to store the context and create the handler;
 * until then onMessage drops every message. Decoding, parsing, statistics and the
 * vip_recommend_msg shortcut run synchronously in onMessage. Interception and routing by scope and
 * action name are posted to the handler's thread. The filterType field is shared between onMessage
 * and the posted tasks.
 */
package com.lanvenex.msg.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.b.AppInfoReporter;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.msg.lib.utils.JsonUtils;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng.MsgFilterType;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.oma.push.notify.callback.MessageCallback;

import java.lang.ref.WeakReference;
import java.util.Properties;

public class PushMsgCallback implements MessageCallback {

    private final String tag = "PushMsgCallBack";

    /**
     * Held weakly so the long-lived singleton does not keep the context alive; once it is
     * collected, onMessage returns early for every message.
     */
    private WeakReference<Context> contextRef;
    private CallbackHandler handler;
    private static PushMsgCallback instance;
    /**
     * Stays null until the first message whose item parses, then is refreshed from MsgFilterMng on
     * each such message. It is read both in onMessage and inside the posted task.
     */
    private MsgFilterType filterType;


    /**
     * Static with a weak owner reference, so queued work does not pin the callback. Runnables
     * given to post() run directly and never reach handleMessage, so handleMessage only does its
     * null check.
     */
    private static class CallbackHandler extends Handler {

        private WeakReference<PushMsgCallback> owner;

        public CallbackHandler(PushMsgCallback pushCallback) {
            owner = new WeakReference<PushMsgCallback>(pushCallback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner.get() == null) {
                return;
            }
        }
    }


    private PushMsgCallback() {

    }

    /**
     * The Handler constructor with no Looper binds to the calling thread's Looper, so init must
     * run on a thread that has one, and every posted routing task runs on that thread. Calling
     * init again replaces both the context and the handler.
     */
    public void init(Context context) {
        contextRef = new WeakReference<Context>(context);
        handler = new CallbackHandler(this);
    }

    /**
     * Lazy creation under the class lock gives one shared instance; init is not synchronized and
     * must still be called on it.
     */
    public static synchronized PushMsgCallback getInstance() {
        if (instance == null) {
            instance = new PushMsgCallback();
        }
        return instance;
    }

    @Override
    public void onMessage(byte[] bytes) {
            // The try covers decoding, parsing, reporting and posting only; an exception thrown
            // later inside a posted Runnable is not caught here.
            try {
                // Null bytes throw here and end up in the catch below, as would a decoding
                // failure.
                final String msg = new String(bytes, "utf-8");
                PushLog.logDebug(tag, "hsjmsg PushMsgCallBack onMessage data: " + msg);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }

                // A null reference means init has not run, so the handler is also null; returning
                // here keeps the later handler.post calls from failing.
                if (contextRef == null) {
                    return;
                }

                if (contextRef.get() == null) {
                    return;
                }

                final Context context = contextRef.get();

                // The parse result may be null; it is checked only further down, so the
                // vip_recommend_msg and msgtype 7 paths run even when parsing fails.
                final PushMsgItem item = PushMsgItem.parse(msg);

                AppInfoReporter.refreshAppInfo(context);
                StatHelper.setDebugEnable(false);
                // This reads the filter saved by the previous message, because the field is
                // refreshed only after the item check below. On the very first message it is null,
                // so the statistics setup is skipped.
                if (filterType == MsgFilterType.ALL) {
                    boolean center = MsgAppUtils.isPackageInstalled(context, "com.lanvenex.message.center");
                    if (center) {
                        StatHelper.setAppKey(MsgAppUtils.getEncodedPt(context));
                        StatHelper.setInstallChannel(PushChannelInfo.getInstance(context).getChannelId());
                        StatHelper.setReportStrategy(context, OdkStatReportStrategy.INSTANT);
                    }
                }
                // This is a substring search on the raw text, so the marker anywhere in the
                // payload, even inside another field's value, selects this branch. The branch
                // reports, posts the vip handling and returns, skipping intercept and scope
                // routing.
                if (TextUtils.indexOf(msg, "vip_recommend_msg") >= 0) {
                    PushLog.logDebug(tag, "hsjmsg vip_recommend_msg receive");
                    Properties stat = new Properties();
                    stat = ReportParams.buildReportParams();
                    stat.setProperty("page", "msgreceiver");
                    stat.setProperty("module", "msgreceiver");
                    stat.setProperty("action", "receive");
                    // Message fields are left empty because this branch does not use the parsed
                    // item.
                    stat.setProperty("msg_id", "");
                    stat.setProperty("marquee_flag", "");
                    stat.setProperty("action_name", "vip_recommend_msg");
                    stat.setProperty("scope", "video");
                    stat.setProperty("msgtype", "6");
                    stat.setProperty("app_path", "");
                    stat.setProperty("event_name", "message_receive_check");
                    StatHelper.reportEvent(context, "pushservices_auto_uastream", stat);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MsgDispatcher.handleVipRecommend(context, msg);
                        }
                    });
                    return;
                }
                // A message that matches here is dispatched as a custom message, but there is no
                // return, so if it also parsed into an item it goes through the normal path as
                // well.
                if (JsonUtils.optValue(msg, "msgtype") == Integer.valueOf(7)) {
                    MsgDispatcher.dispatchCustomMsg(context, msg);
                }

                if (item == null) {
                    return;
                }

                filterType = MsgFilterMng.getInstance().getFilterType();
                PushLog.logDebug(tag, "hsjmsg parse push scope:" + item.scope + ", filter: " + filterType
                        + ", msgType: " + item.msgType);
                Properties stat = new Properties();
                stat = ReportParams.buildReportParams();
                stat.setProperty("page", "msgreceiver");
                stat.setProperty("module", "msgreceiver");
                stat.setProperty("action", "receive");
                // Null item fields are sent as empty strings so every report carries the same
                // keys.
                stat.setProperty("msg_id", (item.msgId != null) ? item.msgId : "");
                stat.setProperty("marquee_flag", (item.marqueeFlag != null) ? item.marqueeFlag : "");
                stat.setProperty("action_name", (item.actionName != null) ? item.actionName : "");
                stat.setProperty("scope", item.scope != null ? item.scope : "");
                stat.setProperty("msgtype", "" + item.msgType);
                stat.setProperty("app_path", MsgAppUtils.getDisplayTitle(item));
                stat.setProperty("event_name", "message_receive_check");
                StatHelper.reportEvent(context, "pushservices_auto_uastream", stat);

                // The task reads the filterType field when it runs, not when it is posted, so a
                // later onMessage call can change the filter this task uses.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // intercept is always called first; for app_dialog_msg its result is
                        // ignored. Example: intercept returns true and actionName is
                        // "app_dialog_msg", so the condition is false and the message continues to
                        // routing.
                        if (MsgDispatcher.intercept(context, filterType, item, msg)
                                && !TextUtils.equals("app_dialog_msg", item.actionName)) { // 拦截消息
                            PushLog.logDebug(tag, "PushMsgCallBack onMessage return");
                            return;
                        }
                        if (!TextUtils.isEmpty(item.scope) && "video".equalsIgnoreCase(item.scope)) {
                            if ("follow_video".equalsIgnoreCase(item.actionName)
                                    || "unfollow_video".equalsIgnoreCase(item.actionName)
                                    || "new_video_update".equalsIgnoreCase(item.actionName)) {
                                // These three actions are merged only while the service instance
                                // exists; otherwise they are handled nowhere.
                                if (PushMsgService.getInstance() != null) {
                                    PushMsgService.getInstance().mergeVideoMessages(msg);
                                }
                            } else if ((item.displayType == 0)
                                    && "system_operator_msg".equalsIgnoreCase(item.actionName)) {
                                MsgDispatcher.dispatchSystemOperatorMsg(context, item, msg);
                            } else {
                                MsgDispatcher.dispatchMsg(context, item, msg);
                            }
                            // The red dot is raised for every video branch, merged messages
                            // included, whenever redDotFlag is non-zero.
                            if (item.redDotFlag != 0) {
                                MsgAppUtils.sendRedDotStatus(context, 1);
                            }
                        } else if (!TextUtils.isEmpty(item.scope) && "album".equalsIgnoreCase(item.scope)) {
                            PushMsgItem albumItem = PushMsgItem.parseAlbum(msg);
                            // The album message is saved even when album parsing returned null;
                            // the returned row id is attached to the item below so the shown
                            // message refers to its stored row.
                            int msgRowId = MsgDispatcher.saveAlbumMsg(context, item.actionName, msg, albumItem, true);
                            // Only marquee "on" queues the item in AlbumMsgMng and asks the
                            // service to show it now; otherwise the message is just stored.
                            if ("on".equalsIgnoreCase(item.marqueeFlag)) {
                                if (albumItem == null) { // 解析失败
                                    return;
                                }
                                PushLog.logInfo(tag, "parse push ablum message:" + albumItem.describe());
                                albumItem.dbRowId = msgRowId;
                                AlbumMsgMng.getInstance(context).addMsg(albumItem);
                                if (PushMsgService.getInstance() != null) {
                                    PushMsgService.getInstance().triggerShowMsg(); // 相册
                                    // 立即显示
                                }
                            }
                        } else {
                            // Any other scope, including a null or empty one, takes the general
                            // dispatch path.
                            MsgDispatcher.dispatchMsg(context, item, msg);
                            if (item.redDotFlag != 0) {
                                MsgAppUtils.sendRedDotStatus(context, 1);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PushLog.logDebug(tag, "PushMsgCallBack onMessage  exception: "+e.getMessage());
            }
    }
}
