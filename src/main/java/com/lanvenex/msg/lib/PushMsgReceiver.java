/*
 * Handles broadcasts for push and message-center features: raw push messages, GUID changes,
 * status-bar and environment switches, red-dot and read-state updates, cookies, and VIP message
 * list requests. Every broadcast first needs a filter type other than NONE. When MsgFilterMng
 * holds NONE, the filter is recomputed from the strategy tag, the license and the installed
 * packages and saved, and the broadcast is dropped if the result is still NONE. The receiver then
 * starts PushMsgService when no instance exists and branches on the action string, compared
 * case-insensitively. Push and vcoin payloads are parsed into PushMsgItem, reported to StatHelper
 * and routed through MsgDispatcher; most other actions forward extras to the running
 * PushMsgService or to MessageHttpHelper.
 */
package com.lanvenex.msg.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.MsgConfig;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.b.AppInfoReporter;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.msg.lib.utils.MessageHttpHelper;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.MsgFilterMng.MsgFilterType;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.odk.OdkStatReportStrategy;

import java.util.Properties;

/**
 * 消息接收器，接受消息服务发过来的消息
 */
public class PushMsgReceiver extends BroadcastReceiver {
    public final String tag = "PushMsgReceiver";

    /**
     * All work runs synchronously inside onReceive; each branch ends the method, so only one
     * action is handled per broadcast.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts without an action cannot be routed and are ignored.
        if ((intent == null) || (intent.getAction() == null)) {
            return;
        }
        final String action = intent.getAction();
        // The filter read here, or recomputed below, is the value every branch uses for this
        // broadcast.
        MsgFilterType type = MsgFilterMng.getInstance().getFilterType();
        if (type == MsgFilterType.NONE) {
            String md = TvBaseHelper.getMessageStrategyTag();
            String license = TvBaseHelper.getLicenseTag();
            // 域标识为1时使用SARFT牌照
            if (1 == DeviceHelper.getDomainCurrentFlag()) {
                license = "SARFT";
            }
            // Example: tag "service", message center not installed, autoupgrade installed gives
            // ALL; tag "self" always gives VIDEO; tag "service" with the message center installed
            // gives NONE.
            if ("self".equals(md)) {
                MsgFilterMng.getInstance().setFilterType(context.getApplicationContext(), MsgFilterType.VIDEO,
                        license);
            } else if ("service".equals(md)) {
                boolean center = MsgAppUtils.isPackageInstalled(context.getApplicationContext(),
                        "com.lanvenex.message.center");
                if (!center) {
                    boolean upgrade = MsgAppUtils.isPackageInstalled(context.getApplicationContext(),
                            "com.lanvenex.autoupgrade");
                    if (upgrade) {
                        MsgFilterMng.getInstance().setFilterType(context.getApplicationContext(), MsgFilterType.ALL,
                                license);
                    } else {
                        MsgFilterMng.getInstance().setFilterType(context.getApplicationContext(), MsgFilterType.VIDEO,
                                license);
                    }
                } else {
                    MsgFilterMng.getInstance().setFilterType(context.getApplicationContext(), MsgFilterType.NONE,
                            license);
                }
            } else {
                // Any other strategy tag, including null, stores NONE.
                MsgFilterMng.getInstance().setFilterType(context.getApplicationContext(), MsgFilterType.NONE, license);
            }
            // The stored filter is read back, and a NONE result drops the broadcast. Because NONE
            // stays stored, the recompute runs again on the next broadcast.
            type = MsgFilterMng.getInstance().getFilterType();
            if (type == MsgFilterType.NONE) {
                PushLog.logDebug(tag, "filter is none, filter: " + type + ", acion: " + action);
                return;
            } else {
                PushLog.logDebug(tag, "filter is none,double check,filter: " + type + ", acion: " + action);
            }
        }
        // startService only queues the start, so the instance may still be null for the rest of
        // this call; that is why each use below checks for null.
        if (PushMsgService.getInstance() == null) {
            startPushService(context);
        }
        PushLog.logInfo(tag, "action: " + action);
        if (action.equalsIgnoreCase("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE")) {
            // 解析推送消息的内容
            String data = intent.getStringExtra("push_data");
            PushLog.logDebug(tag, "receive data: " + data);
            // A broadcast without push_data does nothing further, and neither does one whose
            // payload fails to parse.
            if (data != null) {
                PushMsgItem item = PushMsgItem.parse(data);
                if (item == null) {
                    return;
                }
                PushLog.logDebug(tag, "parse push scope:" + item.scope + ", filter: " + type + ", msgType: "
                        + item.msgType);

                AppInfoReporter.refreshAppInfo(context);
                // The statistics key, channel and instant report strategy are set only when the
                // filter is ALL and the message center is installed; in every other case
                // StatHelper keeps its existing settings.
                if (type == MsgFilterType.ALL) {
                    boolean center = MsgAppUtils.isPackageInstalled(context, "com.lanvenex.message.center");
                    if (center) {
                        StatHelper.setDebugEnable(false);
                        StatHelper.setAppKey(MsgAppUtils.getEncodedPt(context));
                        StatHelper.setInstallChannel(PushChannelInfo.getInstance(context).getChannelId());
                        StatHelper.setReportStrategy(context, OdkStatReportStrategy.INSTANT); // 马上上报
                    }
                }
                StatHelper.setDebugEnable(false);
                Properties stat = new Properties();
                stat = ReportParams.buildReportParams();
                stat.setProperty("page", "msgreceiver");
                stat.setProperty("module", "msgreceiver");
                stat.setProperty("action", "receive");
                stat.setProperty("msg_id", (item.msgId != null) ? item.msgId : "");
                stat.setProperty("marquee_flag", (item.marqueeFlag != null) ? item.marqueeFlag : "");
                stat.setProperty("action_name", item.actionName);
                stat.setProperty("scope", item.scope);
                stat.setProperty("msgtype", "" + item.msgType);
                stat.setProperty("app_path", MsgAppUtils.getDisplayTitle(item));
                stat.setProperty("event_name", "message_receive_check");
                StatHelper.reportEvent(context, "pushservices_auto_uastream", stat);
                /**
                 * 检测是否要拦截该消息
                 */
                if (MsgDispatcher.intercept(context, type, item, data)) { // 拦截消息
                    PushLog.logDebug(tag, "PushMsgReceiver return");
                    return;
                }
                /**
                 * 处理相册消息
                 */
                if ("album".equalsIgnoreCase(item.scope)) {
                    PushMsgItem albumItem = PushMsgItem.parseAlbum(data);
                    int msgRowId = MsgDispatcher.saveAlbumMsg(context, item.actionName, data, albumItem, true);
                    if ("on".equalsIgnoreCase(item.marqueeFlag)) {
                        if (albumItem == null) {// 解析失败
                            return;
                        }
                        PushLog.logInfo(tag, "parse push ablum message:" + albumItem.describe());
                        albumItem.dbRowId = msgRowId;
                        AlbumMsgMng.getInstance(context).addMsg(albumItem);
                        if (PushMsgService.getInstance() != null) {
                            PushMsgService.getInstance().triggerShowMsg(); //相册 立即显示
                        }
                    }
                    return;
                    /*
                     * 处理合并消息
                     */
                } else if (!TextUtils.isEmpty(item.scope) && "video".equalsIgnoreCase(item.scope)) {
                    if ("follow_video".equalsIgnoreCase(item.actionName)
                            || "unfollow_video".equalsIgnoreCase(item.actionName)
                            || "new_video_update".equalsIgnoreCase(item.actionName)) {
                        if (PushMsgService.getInstance() != null) {
                            PushMsgService.getInstance().mergeVideoMessages(data);
                        }
                    } else if ((item.displayType == 0) && "system_operator_msg".equalsIgnoreCase(item.actionName)) {
                        MsgDispatcher.dispatchSystemOperatorMsg(context, item, data);
                        return;
                    } else {
                        MsgDispatcher.dispatchMsg(context, item, data);
                        return;
                    }
                } else {
                    /**
                     * 分发消息到各个对应的功能模块
                     */
                    MsgDispatcher.dispatchMsg(context, item, data);
                    return;
                }
            }
        } else if (action.equalsIgnoreCase("com.tencent.guid")) {
            PushLog.logInfo(tag, "GUID change");
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().requestInitUserData();
            }
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.RECEIVABLE_MSG")) {
            // The message center's RECEIVABLE and REJECTIVE broadcasts turn the service's
            // status-bar display on and off.
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().setStatusBarShow(true);
            }
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.REJECTIVE_MSG")) {
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().setStatusBarShow(false);
            }
        } else if (action.equalsIgnoreCase("com.konka.message.SYSTEM_MSG")) {
            MsgDispatcher.handleSystemMsg(context);
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.permission.CHANGE_RED_DOT_STATE")) {
            // The extra names differ from UPDATE_MESSAGE_STATUS, and a missing db_row_id is
            // forwarded as 0 without any check.
            String scope = intent.getStringExtra("msg_scope");
            String actionName = intent.getStringExtra("msg_sub_scope");
            int dbRowId = intent.getIntExtra("db_row_id", 0);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().changeMsgState(scope, actionName, dbRowId);
            }
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.SWITCH_ENV")) {
            PushLog.logInfo(tag, "witch environment");
            // A missing test_env extra is treated as false before the service is shut down.
            boolean isTestEnv = intent.getBooleanExtra("test_env", false);
            if (PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().shutdown(isTestEnv);
            }
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.SHOW_VCOIN_UPDATE")) {
            PushLog.logInfo(tag, "ACTION_VCOIN_STATUSBAR.");
            String data = intent.getStringExtra("vcoin_update_msg");
            if (data != null) {
                // vcoin payloads are parsed and reported like push messages but go straight to
                // dispatchMsg, with no intercept and no scope routing.
                PushMsgItem item = PushMsgItem.parse(data);
                if (item == null) {
                    return;
                }
                AppInfoReporter.refreshAppInfo(context);
                if (type == MsgFilterType.ALL) {
                    boolean center = MsgAppUtils.isPackageInstalled(context, "com.lanvenex.message.center");
                    if (center) {
                        StatHelper.setDebugEnable(false);
                        StatHelper.setAppKey(MsgAppUtils.getEncodedPt(context));
                        StatHelper.setInstallChannel(PushChannelInfo.getInstance(context).getChannelId());
                        StatHelper.setReportStrategy(context, OdkStatReportStrategy.INSTANT); // 马上上报
                    }
                }
                StatHelper.setDebugEnable(false);
                Properties stat = new Properties();
                stat = ReportParams.buildReportParams();
                stat.setProperty("page", "msgreceiver");
                stat.setProperty("module", "msgreceiver");
                stat.setProperty("action", "receive");
                stat.setProperty("msg_id", (item.msgId != null) ? item.msgId : "");
                stat.setProperty("marquee_flag", (item.marqueeFlag != null) ? item.marqueeFlag : "");
                stat.setProperty("action_name", item.actionName);
                stat.setProperty("scope", item.scope);
                stat.setProperty("msgtype", "" + item.msgType);
                stat.setProperty("app_path", MsgAppUtils.getDisplayTitle(item));
                stat.setProperty("event_name", "message_receive_check");
                StatHelper.reportEvent(context, "pushservices_auto_uastream", stat);

                MsgDispatcher.dispatchMsg(context, item, data);
            }
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.SET_COOKIE")) {
            // The cookie is forwarded as given, including null when the extra is missing.
            String cookie = intent.getStringExtra("cookie");
            MessageHttpHelper.getInstance(context).setCookie(cookie);
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.PULL_VIP_MESSAGE")) {
            PushLog.logDebug(tag, "hsjmsg ACTION_PULL_VIP_MESSAGE start");
            // Stored VIP messages are pulled before the extras are read and before the list
            // request is made.
            MsgDispatcher.pullVipMessages(context);
            int cur = intent.getIntExtra("cur", 0);
            // Defaults apply when extras are missing: cur 0, page 100, isClear false.
            int pagenum = intent.getIntExtra("page", 100);
            boolean isClear = intent.getBooleanExtra("isClear", false);
            String guid = intent.getStringExtra("guid");
            PushLog.logDebug(tag, "hsjmsg ACTION_PULL_VIP_MESSAGE guid: " + guid);
            // guid, qua and cookie overwrite the stored values only when they are non-empty, so a
            // request without them keeps the previous ones.
            if (!TextUtils.isEmpty(guid)) {
                MsgConfig.setGuid(guid);
            }
            String qua = intent.getStringExtra("qua");
            PushLog.logDebug(tag, "hsjmsg ACTION_PULL_VIP_MESSAGE qua: " + qua);
            if (!TextUtils.isEmpty(qua)) {
                MsgConfig.setQua(qua);
            }
            String cookie = intent.getStringExtra("cookie");
            // The cookie value itself is never logged, only whether it was empty.
            PushLog.logDebug(tag, "hsjmsg ACTION_PULL_VIP_MESSAGE cookie: "
                    + (TextUtils.isEmpty(cookie) ? "empty" : "***"));
            if (!TextUtils.isEmpty(cookie)) {
                MessageHttpHelper.getInstance(context).setCookie(cookie);
            }
            // Called with the values above; example: a broadcast with no extras requests cur 0,
            // page size 100, without clearing.
            MessageHttpHelper.getInstance(context).requestMsgList(cur, pagenum, isClear, null);
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.CLEAR_VIP_MESSAGE")) {
            MsgDispatcher.clearVipMessages(context);
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.DELETE_VIP_MESSAGE")) {
            MessageHttpHelper.getInstance(context).deleteMsgs(null, true);
        } else if (action.equalsIgnoreCase("com.lanvenex.message.center.UPDATE_MESSAGE_STATUS")) {
            String scope = intent.getStringExtra("scope");
            String actionName = intent.getStringExtra("action_name");
            int dbRowId = intent.getIntExtra("db_row_id", 0);
            PushLog.logDebug(tag, "hsjmsg ACTION_UPDATE_MESSAGE_STATUS scope: " + scope + ", actionName: " + actionName + ", dbRowId: " + dbRowId);
            // Only positive row ids are passed on; a missing db_row_id defaults to 0 and is
            // ignored.
            if (dbRowId > 0 && PushMsgService.getInstance() != null) {
                PushMsgService.getInstance().changeMsgState(scope, actionName, dbRowId);
            }
        }
    }

    /**
     * 启动推送服务
     */
    private void startPushService(Context context) {
        // The explicit component intent targets PushMsgService directly; a failure to start is
        // logged and the broadcast still continues.
        Intent service = new Intent(context, PushMsgService.class);
        try {
            context.startService(service);
        } catch (Exception e) {
            PushLog.logInfo(tag, "start PushMsgService with exception: " + e);
        }
    }

}
