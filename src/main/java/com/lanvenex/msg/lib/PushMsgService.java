/*
 * Runs a long-lived push-message client that configures the push and HTTP helpers, receives system
 * broadcasts, and shows queued messages as status-bar notifications, tips, delayed launcher-time
 * messages and live dialogs. Nearly all work is funnelled through a main-thread Handler keyed by
 * message codes 100 to 113, and pool threads post back to it rather than touching notifications
 * themselves. Four queues feed the display paths: AlbumMsgMng for status-bar messages, MsgItemSync
 * for tips, NotRTMsgQueue for messages held until a launcher is on top, and CompatibleMsgManager
 * for pending and live items. Shared volatile and synchronized flags (screen, status bar, tips,
 * live dialog) decide whether each path may show now or must wait. onCreate must run first,
 * because it sets the static instance and the handler that every other path relies on.
 */
package com.lanvenex.msg.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lanvenex.msg.lib.a.DaemonStarter;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.MsgConfig;
import com.lanvenex.msg.lib.item.MsgItemSync;
import com.lanvenex.msg.lib.item.NotRTMsgQueue;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.page.LiveDialogActivity;
import com.lanvenex.msg.lib.b.AppInfoReporter;
import com.lanvenex.msg.lib.b.AppStartReport;
import com.lanvenex.msg.lib.b.ReportExtra;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.c.ServerTimeManager;
import com.lanvenex.msg.lib.tips.TipsDisplayer;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.msg.lib.utils.CompatibleMsgManager;
import com.lanvenex.msg.lib.utils.MessageHttpHelper;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.PushConfigManager;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushManager;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PushMsgService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. Handler cases and receivers use it as their
     * Context, and the handler drops every message once it is null, so work queued before
     * destruction is silently skipped.
     */
    private static PushMsgService instance = null;
    private final String TAG = "PushMsgService";
    private MsgHandler messageHandler;
    /**
     * Cleared by ACTION_SCREEN_OFF and in onDestroy, set by ACTION_SCREEN_ON. While false,
     * triggerShowMsg shows nothing.
     */
    private volatile boolean isScreenOn = true;
    /**
     * Set when a status-bar message is handed to BadgeHelper.showMsg. In this class only
     * setStatusBarShow(true) clears it, so until then triggerShowMsg stops draining AlbumMsgMng.
     */
    private volatile boolean isShowingMsg = false;
    /**
     * Starts true but onCreate forces it false, so no status-bar message is shown until
     * setStatusBarShow(true) is called.
     */
    private volatile boolean isStatusBarShow = true;
    /**
     * Makes the status-bar-hidden notice (code 104) post at most once per service instance.
     */
    private boolean statusBarTipSent = false;
    /**
     * Guards against stacking several pending 105 refreshes; refreshMsgList either re-arms or
     * clears it.
     */
    private boolean isMsgCheckScheduled = false;
    /**
     * True from the moment showTimelessDialog starts a live dialog until the dismiss callback
     * runs; while true no further live dialog is started.
     */
    private boolean isShowingTimeless = false;
    private PushMsgItem timelessItem = null;
    /**
     * Loop condition for the timeout watcher; cleared by the watcher itself when the item's
     * endShowTime passes.
     */
    private boolean isLiveDialogShowing = false;
    private NetworkChangeReceiver networkChangeReceiver;
    private volatile boolean isShowingTips = false;
    /**
     * One string holding launcher package names, tested with contains() against the top package.
     */
    private String launcherPkg="";

    /**
     * True while a launcher-check cycle for the non-real-time queue is running, so repeated 113
     * triggers do not reread config or start a second cycle. Cleared when the queue head is gone
     * or showNotRTMsg proceeds.
     */
    private boolean hasTriggeredNotRT = false;

    private long delayTimeMax; //连续显示消息距离收到消息最大时间差，分钟
    private long checkSpanTime;//启动器检测时间间隔，秒
    private long delayTimeShow; //启动器页面延迟显示时间，秒
    /**
     * Set when a non-real-time message was due while tips were on screen; onStartCommand and
     * triggerNotRTMsg then go straight to showNotRTMsg instead of another launcher check.
     */
    private boolean needShowNotRT  = false;

    /**
     * Holds the service only weakly so pending delayed messages do not keep it alive. Created in
     * onCreate, so it is bound to the main looper and every case runs on the main thread.
     */
    private static class MsgHandler extends Handler {
        private WeakReference<PushMsgService> serviceRef;

        public MsgHandler(PushMsgService service) {
            serviceRef = new WeakReference<PushMsgService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PushMsgService service = serviceRef.get();
            // Both checks are needed: the weak reference may still resolve after onDestroy, but
            // instance is nulled there, so handler work stops at destruction.
            if (null != service && null != PushMsgService.getInstance()) {
                switch (msg.what) {
                    case 100:
                    {
                        service.triggerShowMsg();
                        break;
                    }
                    case 101:
                    {
                        service.initUserData();
                        break;
                    }
                    case 102:
                    {
                        PushMsgItem msgItem = (PushMsgItem) msg.obj;
                        if (null != msgItem) {
                            // The notification id returned here is stored on the item only for
                            // marquee messages, so AlbumMsgMng can later link the scrolling entry
                            // back to its notification.
                            int msgId = BadgeHelper.addVideoNotification(PushMsgService.instance, msgItem.subScope, msgItem, true);
                            if ("on".equalsIgnoreCase(msgItem.marqueeFlag)) {
                                msgItem.notificationId = msgId;
                                AlbumMsgMng.getInstance(PushMsgService.instance).addMsg(msgItem);
                            }
                        }
                        break;
                    }
                    case 103:
                    {
                        BadgeHelper.refreshNotifications(PushMsgService.instance);
                        break;
                    }
                    case 104:
                    {
                        BadgeHelper.onStatusBarHidden(PushMsgService.instance);
                        break;
                    }
                    case 105:
                    {
                        service.refreshMsgList();
                        break;
                    }
                    case 106:
                    {
                        service.restoreCachedMsgs();
                        break;
                    }
                    case 107:
                    {
                        service.showTimelessDialog();
                        break;
                    }
                    case 108:
                    {
                        // App info is reported only when the filter allows all messages and the
                        // message-center package is installed. onCreate posts this code once, five
                        // minutes after start.
                        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();
                        if (filterType != MsgFilterMng.MsgFilterType.ALL) {
                            break;
                        }

                        if (!MsgAppUtils.isPackageInstalled(PushMsgService.instance, "com.lanvenex.message.center")) {
                            break;
                        }

                        AppStartReport.reportAppInfo(PushMsgService.instance);
                        break;
                    }
                    case 109:
                    {
                        service.cancelLiveDialog();
                        break;
                    }
                    case 110:
                    {
                        service.triggerTipsMsg();
                        break;
                    }

                    case 111:
                    {
                        service.checkLauncher();
                        break;
                    }

                    case 112:
                    {
                        service.showNotRTMsg();
                        break;
                    }

                    case 113:
                    {
                        service.triggerNotRTMsg();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Despite its name it also handles shutdown, reboot and the message-center result action;
     * onCreate registers it for exactly those five actions.
     */
    private BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent || null == intent.getAction()) {
                return;
            }

            String action = intent.getAction();
            TvLog2.info(TAG, "action: " + action);
            if (action.equalsIgnoreCase(Intent.ACTION_SHUTDOWN) || action.equalsIgnoreCase("android.intent.action.REBOOT")) {
                // Written synchronously so the flag survives the power-off; the next
                // unknown-reason start then passes it to sendAutoBootBroadcast("power_off") and
                // resets it.
                MsgAppUtils.savePrefIntSync(context, "poweroff", 1);
            } else if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                isScreenOn = false;
            } else if (action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // The auto-boot broadcast fires only on an off-to-on transition; a repeated
                // SCREEN_ON while already on just retries the display.
                if (!isScreenOn) {
                    sendAutoBootBroadcast("screen_on");
                }

                isScreenOn = true;
                // Any message that waited while the screen was off is retried 100 ms after it
                // comes back on.
                messageHandler.sendEmptyMessageDelayed(100, 100);
            } else if ("com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT".equalsIgnoreCase(action)) {
                // Defaults stand if reading the extras throws, so a bad intent results in an empty
                // path that matches no item and returns below.
                String appPath = "";
                boolean isAccept = false;
                try{
                    appPath = intent.getStringExtra("app_path");
                    isAccept = intent.getBooleanExtra("is_accept_result", false);
                } catch (RuntimeException ex) {
                    TvLog2.error(TAG, "screenStateReceiver intent get: " + ex.toString());
                }

                TvLog2.debug(TAG, "appPath: " + appPath + ", isAccept: " + isAccept);
                PushMsgItem msgItem = CompatibleMsgManager.getInstance().getMsgByAppPath(appPath);
                if (null == msgItem) {
                    return;
                }

                // Accepted gives processResult 0, rejected gives 1. On rejection the jump path and
                // tips are dropped and the title is appended, e.g. content "Update ready" with an
                // empty tipsTitle becomes "Update ready (" plus the upgrade-tip string resource
                // plus ")".
                msgItem.processResult = (isAccept ? 0 : 1);
                if (msgItem.processResult > 0) {
                    msgItem.appPath = "";
                    msgItem.tipsContent = "";

                    String tipsTitle = msgItem.tipsTitle;
                    if (TextUtils.isEmpty(tipsTitle)) {
                        tipsTitle = instance.getString(ResourceUtils.getStringId(instance, "msg_lib_version_upgrade_tip"));
                    }

                    msgItem.content = msgItem.content + " (" + tipsTitle + ")";
                }

                // The notification is posted whether accepted or not; only marquee-flagged items
                // also enter AlbumMsgMng and trigger an immediate show attempt.
                int msgId = BadgeHelper.addNotification(PushMsgService.instance, msgItem.topic, msgItem.subScope, msgItem, true);
                if ("on".equalsIgnoreCase(msgItem.marqueeFlag) && null != msgItem) {
                    TvLog2.info(TAG, "parse app procee result message:" + msgItem.describe());
                    msgItem.notificationId = msgId;
                    AlbumMsgMng.getInstance(PushMsgService.instance).addMsg(msgItem);
                    triggerShowMsg();
                }
            }
        }
    };

    /**
     * On a connectivity change with a usable network, re-runs push registration and refreshes
     * server time, so a start without network recovers later.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                if (NetworkUtils.isNetworkAvailable(context)){
                    initUserData();

                    ServerTimeManager.getInstance().getServerTimeInfo(context, MsgAppUtils.getDeviceGuid(instance), MsgConfig.getQua());
                }
            }
        }
    }

    /**
     * Handed out through getLiveDialogCallback. cancel=false means the dialog button was pressed
     * and the item's appPath is opened; cancel=true means dismissed. Both report a separate event.
     */
    private LiveDialogActivity.OnLiveDialogDismissListener liveDialogCallback = new LiveDialogActivity.OnLiveDialogDismissListener() {
        @Override
        public void onDismiss(boolean cancel, final PushMsgItem msg) {
            // Cleared first so that the 107 posted at the end can start the next queued live item.
            isShowingTimeless = false;
            if (null != msg) {
                Properties prop = new Properties();
                Properties buildProp = ReportParams.buildReportParams();
                buildProp.setProperty("page", "livepage");
                buildProp.setProperty("module", "livebtn");
                buildProp.setProperty("action", "click");
                buildProp.setProperty("msg_id", msg.msgId);
                buildProp.setProperty("msgtype", "" + msg.msgType);
                buildProp.setProperty("app_path", msg.appPath);
                // "pr" is taken from timelessItem, not from msg, so it reflects the item
                // showTimelessDialog last selected.
                ReportExtra reportExtra[] = {
                        new ReportExtra("pr", timelessItem.scope),
                        new ReportExtra("page", MsgAppUtils.getTopActivityClassName(instance)),
                        new ReportExtra("id", msg.msgId),
                        new ReportExtra("type", "" + msg.msgType),
                        new ReportExtra("pid", msg.pid),
                        new ReportExtra("jumpto", msg.appPath),
                };

                if (!cancel) {
                    StatHelper.reportEvent(instance, "message_dialog_btn_click", buildProp);
                    AppInfoReporter.sendReport(PushMsgService.this, "message_dialog_btn_click", reportExtra);
                } else {
                    StatHelper.reportEvent(instance, "message_dialog_cancel", buildProp);
                    AppInfoReporter.sendReport(PushMsgService.this, "message_dialog_cancel", reportExtra);
                }
            }

            if (!cancel && null != msg && !TextUtils.isEmpty(msg.appPath)) {
                Uri uri = Uri.parse(msg.appPath + "&pull_from=100103");
                if (null == uri) {
                    TvLog2.verbose(TAG, "msg_uri seems not good! return");
                    return;
                }

                TvLog2.info(TAG, "will jump to uri: " + msg.appPath);
                try {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("scpoe", msg.scope);
                    intent.putExtra("from_package_name", instance.getPackageName());
                    // Filter not ALL targets this package. Filter ALL with the message center
                    // installed leaves the intent implicit, except tenvideo2 paths, which go to
                    // the video package when that package is installed. Filter ALL without the
                    // message center targets this package.
                    MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();
                    if (filterType != MsgFilterMng.MsgFilterType.ALL) {
                        intent.setPackage(instance.getPackageName());
                    } else {
                        if (MsgAppUtils.isPackageInstalled(instance, "com.lanvenex.message.center")) {
                            if (msg.appPath.startsWith("tenvideo2")) {
                                if (MsgAppUtils.isPackageInstalled(instance, "com.lanvenex.tvvideo")) {
                                    intent.setPackage("com.lanvenex.tvvideo");
                                }
                            }
                        } else {
                            intent.setPackage(instance.getPackageName());
                        }
                    }
                    instance.startActivity(intent);
                } catch (Exception ex) {
                    // Launch failures such as no matching activity are logged and swallowed, so
                    // the next live item is still scheduled.
                    TvLog2.info(TAG, "ex: " + ex.toString());
                }
            }

            // Two seconds after any dismissal the next queued live item is tried; the null-uri
            // return above skips this.
            messageHandler.sendEmptyMessageDelayed(107, 2000);
        }
    };

    public LiveDialogActivity.OnLiveDialogDismissListener getLiveDialogCallback() {
        return liveDialogCallback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because the pool task, the receivers and the handler cases
        // all read the static instance.
        instance = this;
        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();
        TvLog2.debug(TAG, "onCreate filterType: " + filterType);

        // Runs off the main thread: kills every pid getPidsByName returns for "libvideocore.so",
        // then starts the daemon for this process unless StatUtil reports the push crash
        // condition.
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                List<Integer> pidList = MsgAppUtils.getPidsByName("libvideocore.so");
                if (null != pidList && !pidList.isEmpty()) {
                    for (Integer pid : pidList) {
                        android.os.Process.killProcess(pid);
                        TvLog2.debug(TAG, "<java> kill pid: " + pid);
                    }
                }

                if (StatUtil.getPushCrashCondition()) {
                    TvLog2.verbose(TAG, "onCreate push crashed too many times already!!!!!!!!!!!!!!!!!!!!!");
                } else {
                    String procName = MsgAppUtils.getCurrentProcessName(getApplicationContext());
                    DaemonStarter.startDaemonAsync(instance, PushMsgService.class, 5, procName);
                }
            }
        });

        // Created before the receivers are registered, because screenStateReceiver posts to it as
        // soon as it gets a broadcast.
        messageHandler = new MsgHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction("android.intent.action.REBOOT");
        filter.addAction("com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT");

        com.tencent.mid.api.c.a(PushChannelInfo.getInstance(this).getQimei());
        StatHelper.setStatReportHost(PushChannelInfo.getInstance(this).getStatHost());
        StatHelper.setBossReportHost(PushChannelInfo.getInstance(this).getBossHost());
        StatHelper.onStatHostSetFinished();

        PushConfig.setLogReportDomain(PushChannelInfo.getInstance(instance).getPushLogDomain());
        // Forces status-bar display off at start; triggerShowMsg will only post the one-time 104
        // until setStatusBarShow(true) arrives.
        isStatusBarShow = false;
        AppInfoReporter.refreshAppInfo(this);

        // Instant stat reporting with this app key and channel is only configured when all
        // messages are allowed and the message-center package is present.
        if (filterType == MsgFilterMng.MsgFilterType.ALL && MsgAppUtils.isPackageInstalled(this, "com.lanvenex.message.center")) {
            StatHelper.setDebugEnable(false);
            StatHelper.setAppKey(MsgAppUtils.getEncodedPt(this));
            StatHelper.setInstallChannel(PushChannelInfo.getInstance(this).getInstallChannel());
            StatHelper.setReportStrategy(this, OdkStatReportStrategy.INSTANT);
        }

        StatHelper.setDebugEnable(false);
        Properties prop = new Properties();
        Properties buildProp = ReportParams.buildReportParams();

        buildProp.setProperty("page", "tips");
        buildProp.setProperty("module", "PUSHService");
        buildProp.setProperty("action", "start");
        buildProp.setProperty("event_name", "tips_service_start");
        StatHelper.reportEvent(this, "pushservices_auto_uastream", buildProp);

        registerReceiver(screenStateReceiver, filter);

        // Startup schedule: registration after 100 ms (101), cached messages restored (106), and
        // the app-info report after 1000*60*5 = 300000 ms, i.e. five minutes (108).
        messageHandler.sendEmptyMessageDelayed(101, 100);
        messageHandler.sendEmptyMessageAtTime(106, 1000*120);
        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, networkChangeFilter);

        messageHandler.sendEmptyMessageDelayed(108, 1000*60*5);

        // Requests report-span and non-real-time configuration. triggerNotRTMsg later reads its
        // delay values from this same PushConfigManager instance.
        PushConfigManager.getInstance().requestReportSpanCfg(this,MsgConfig.getQua(),MsgAppUtils.getDeviceGuid(PushMsgService.this));
        PushConfigManager.getInstance().requestNotrtCfg(this,MsgConfig.getQua(),MsgAppUtils.getDeviceGuid(PushMsgService.this));

        launcherPkg =  MsgAppUtils.getLauncherPackages(this);

        ServerTimeManager.getInstance().getServerTimeInfo(this, MsgAppUtils.getDeviceGuid(instance), MsgConfig.getQua());

        // The preference defaults to "on", so the long-pull service in this package is started
        // unless it is explicitly set to something else.
        String toushe = MsgAppUtils.getCocosPrefString(instance, "toushe", "on");
        TvLog2.debug(TAG, "service_config toushe="+toushe);
        if (TextUtils.equals("on",toushe)) {
            Intent longPullIntent = new Intent();
            longPullIntent.setClassName(instance, "com.tencent.qqlive.projection.LongPullService");
            longPullIntent.setPackage(instance.getPackageName());
            instance.startService(longPullIntent);
        }
    }

    /**
     * Configures PushConfig and MessageHttpHelper, then starts PushManager. It returns early and
     * clears push preferences when the filter is NONE or the device guid is empty, so registration
     * only happens with a guid. It is safe to call repeatedly: onStartCommand, code 101 and
     * network changes all reach it.
     */
    private void initUserData() {
        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();

        if (filterType == MsgFilterMng.MsgFilterType.NONE) {
            TvLog2.info(TAG, "initUserData filter is none, filter: " + filterType);
            MsgAppUtils.clearPushPrefs(instance);
            return;
        }

        String env = MsgAppUtils.getServerEnv(this);
        TvLog2.debug(TAG, "pushmsg env: "+env);
        PushConfig.setLogReportDomain(PushChannelInfo.getInstance(instance).getPushLogDomain());
        // Test and prerelease environments use a fixed test host on port 9977; any other value,
        // including null, uses the channel's push host on port 7512.
        if (TextUtils.equals(env, "SERVER_ENV_TEST") || TextUtils.equals(env, "SERVER_ENV_PRERELEASE")) {
            TvLog2.info(TAG, "initUserData test environment");
            PushConfig.setHost("push-test.example");
            PushConfig.setPort(9977);
        } else {
            TvLog2.info(TAG, "initUserData release environment");
            PushConfig.setHost(PushChannelInfo.getInstance(instance).getPushHost());
            PushConfig.setPort(7512);
        }
        PushConfig.setDebug(false);

        String guid = MsgAppUtils.getDeviceGuid(instance);
        if (TextUtils.isEmpty(guid)) {
            TvLog2.debug(TAG, "guid is invalided, register push service failed");
            MsgAppUtils.clearPushPrefs(instance);
            return;
        }

        PushConfig.setDeviceId(guid);
        String bid = PushChannelInfo.getInstance(instance).getBid();
        TvLog2.debug(TAG, "push message bid is "+bid);

        PushConfig.setBid(bid);
        // Callbacks are wired only when the PushMsgCallback singleton exists; otherwise the push
        // service starts without them.
        if (PushMsgCallback.getInstance() != null) {
            PushMsgCallback.getInstance().init(instance);
            PushConfig.setCallback(PushMsgCallback.getInstance());
            MessageHttpHelper.getInstance(this).setCallback(PushMsgCallback.getInstance());
        }

        String channel = PushChannelInfo.getInstance(instance).getDomain();
        // The same test environments prefix the HTTP host, e.g. domain "msg.host" becomes
        // "1.msg.host".
        if (TextUtils.equals(env, "SERVER_ENV_TEST") || TextUtils.equals(env, "SERVER_ENV_PRERELEASE")) {
            channel = "1." + channel;
        }
        MessageHttpHelper.getInstance(this).setHost(channel);
        MessageHttpHelper.getInstance(this).setClientInfo(MsgAppUtils.getClientInfo(this));

        try {
            // A SecurityException from starting the push service is only logged; the method still
            // ends normally.
            PushManager.startPushService(getApplicationContext());
        } catch (SecurityException ex) {
            TvLog2.verbose(TAG, ex.toString());
        }

        TvLog2.debug(TAG, "bid: " + bid + ", register push message by guid: " + guid);
    }

    /**
     * Posts code 101 so registration runs on the handler thread 100 ms later rather than on the
     * caller's thread.
     */
    public void requestInitUserData() {
        messageHandler.sendEmptyMessageDelayed(101, 100);
    }

    public void shutdown(boolean force) {
        stopSelf();
    }

    public static PushMsgService getInstance() {
        return instance;
    }

    /**
     * Showing the status bar treats any previous message as finished (isShowingMsg reset) and
     * retries display after 100 ms. Hiding it only stores the flag.
     */
    public synchronized void setStatusBarShow(boolean show) {
        isStatusBarShow = show;
        TvLog2.debug(TAG, "setStatusBarState, isStatusBarShow: " + isStatusBarShow);
        if (isStatusBarShow) {
            isShowingMsg = false;
            messageHandler.sendEmptyMessageDelayed(100, 100);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            String data = "";
            try{
                data = intent.getStringExtra("GUID");
            } catch (RuntimeException ex) {
                TvLog2.error(TAG, "onStartCommand intent get: " + ex.toString());
            }

            TvLog2.info(TAG, "onStartCommand, data: " + data);
            TvLog2.info(TAG, "onStartCommand, action: " + intent.getAction());
        }

        String startFrom = "unknown";
        // flags != 1 excludes START_FLAG_REDELIVERY starts, so only a fresh start with this action
        // counts as a user boot and is reported.
        if (intent != null && TextUtils.equals(intent.getAction(), "MITV.COMMENT.SERVICE") && flags != 1) {
            startFrom = "mi_action";
            sendAutoBootBroadcast(startFrom);

            Properties prop = new Properties();
            Properties buildProp = ReportParams.buildReportParams();
            buildProp.setProperty("page", "tips");
            buildProp.setProperty("module", "PUSHService");
            buildProp.setProperty("action", "start");
            buildProp.setProperty("event_name", "tips_boot_complete");
            StatHelper.reportEvent(getApplicationContext(), "pushservices_auto_uastream", buildProp);
        }

        // Every start re-registers and schedules the status-bar retry (100 ms), the tips loop (5
        // s), and either the deferred non-real-time show (112) or a new launcher cycle (113), also
        // after 5 s.
        initUserData();
        messageHandler.sendEmptyMessageDelayed(100, 100);
        messageHandler.sendEmptyMessageDelayed(110, 1000*5);
        if (needShowNotRT) {
            messageHandler.sendEmptyMessageDelayed(112, 1000*5);
        } else {
            messageHandler.sendEmptyMessageDelayed(113, 1000*5);
        }

        // Any start without that action tries the power-off reason; sendAutoBootBroadcast only
        // sends if the shutdown flag was saved.
        if (TextUtils.equals(startFrom, "unknown")) {
            sendAutoBootBroadcast("power_off");
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which the null checks above handle.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TvLog2.info(TAG, "PushMsgService onDestroy:");
        super.onDestroy();
        unregisterReceiver(screenStateReceiver);
        isScreenOn = false;
        // Nulling instance makes the handler ignore every still-queued message.
        instance = null;

        if(null != networkChangeReceiver){
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }

        // Below API 26 the service restarts itself straight from onDestroy.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, PushMsgService.class));
        }
    }

    /**
     * Polls one AlbumMsgMng item when the screen is on, the status bar is shown and nothing is
     * displayed. A message with content is shown and blocks further polling. An empty-content item
     * is dropped and the next poll is posted after 100 ms, so empty items are skipped one per
     * cycle. With filter NONE the whole queue is cleared instead.
     */
    public synchronized void triggerShowMsg() {
        if (isScreenOn && !isShowingMsg && isStatusBarShow) {
            MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();

            if (filterType == MsgFilterMng.MsgFilterType.NONE) {
                TvLog2.info(TAG, "triggerShowMsg:filter is none, filter: " + filterType);
                AlbumMsgMng.getInstance(instance).clear();
                return;
            }

            PushMsgItem msg = AlbumMsgMng.getInstance(instance).pollMsg();
            if (null == msg) {
                TvLog2.info(TAG, "triggerShowMsg:msg is null");
                return;
            }

            if (!TextUtils.isEmpty(msg.content)) {
                isShowingMsg = true;
                BadgeHelper.showMsg(instance, msg);
            }

            TvLog2.info(TAG, "triggerShowMsg:msg.content:" + msg.content + ", size: " + AlbumMsgMng.getInstance(instance).size());
            if (!isShowingMsg) {
                messageHandler.sendEmptyMessageDelayed(100, 100);
            }
        } else {
            TvLog2.info(TAG, "triggerShowMsg:isShowingMsg:" + isShowingMsg + ", isScreenOn: " + isScreenOn + ", isStatusBarShow: " + isStatusBarShow);
            // While the status bar is hidden, BadgeHelper is told once (code 104) instead of every
            // time this method is refused.
            if (!isStatusBarShow && !statusBarTipSent) {
                messageHandler.sendEmptyMessage(104);
                statusBarTipSent = true;
            }
        }
    }

    public synchronized void setShowingTips(boolean isShowingTips){
        this.isShowingTips=isShowingTips;
    }

    /**
     * 展示运营消息
     */
    public synchronized void triggerTipsMsg() {
        if(isShowingTips){
            TvLog2.info(TAG, "isShowingTips:" + isShowingMsg);
            return;
        }

        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();

        if (filterType == MsgFilterMng.MsgFilterType.NONE) {
            TvLog2.info(TAG, "triggerShowMsg filter is none, filter: " + filterType);
            MsgItemSync.getInstance(instance).clear();
            return;
        }

        PushMsgItem msg = MsgItemSync.getInstance(instance).pollMsg();
        if (null == msg) {
            TvLog2.info(TAG, "triggerTipsMsg msg is null");
            return;
        }

        if (!TextUtils.isEmpty(msg.tipsContent)) {
            TipsDisplayer.getInstance(instance).show(msg);
        }

        TvLog2.info(TAG, "msg.content:" + msg.content + ", size: " + AlbumMsgMng.getInstance(instance).size());
        if (!isShowingTips) {
            messageHandler.sendEmptyMessageDelayed(110, 1000*5);
        }
    }

    /**
     * Entry for the non-real-time queue (code 113). Filter NONE clears the queue. An empty queue
     * ends the cycle. A deferred show runs at once. Otherwise one cycle starts: delay config is
     * read once and checkLauncher takes over.
     */
    public void triggerNotRTMsg() {
        TvLog2.debug(TAG, "PushMsgService triggerNotRTMsg .");
        MsgFilterMng.MsgFilterType filterType = MsgFilterMng.getInstance().getFilterType();

       if (filterType == MsgFilterMng.MsgFilterType.NONE) {
            TvLog2.debug(TAG, "PushMsgService triggerNotRTMsg filter is none, filter: " + filterType);
            NotRTMsgQueue.getInstance(instance).clear();
            return;
        }

        int msgSize = NotRTMsgQueue.getInstance(instance).size();
        if (msgSize < 1) {
            TvLog2.debug(TAG, "PushMsgService triggerNotRTMsg: msgSize == 0  return");
            return;
        }

        if (needShowNotRT) {
            showNotRTMsg();
            return;
        }

        if (hasTriggeredNotRT) {
            TvLog2.debug(TAG, "PushMsgService triggerNotRTMsg: has trigger.");
            return;
        } else {
            hasTriggeredNotRT = true;
        }

        // Snapshotted here so one message's cycle keeps the same limits even if the config changes
        // meanwhile.
        delayTimeMax = PushConfigManager.getInstance().getDelayTimeMaxMin();
        checkSpanTime = PushConfigManager.getInstance().getCheckSpanTimeSec();
        delayTimeShow = PushConfigManager.getInstance().getShowDelayTimeSec();
        TvLog2.debug(TAG, "PushMsgService triggerNotRTMsg: delayTimeMax:"+delayTimeMax+",checkSpanTime:"+checkSpanTime+",delayTimeShow:"+delayTimeShow);

        checkLauncher();

    }

    /**
     * Decides when the head of NotRTMsgQueue (peeked, not removed) is shown. rest is the time left
     * before the maximum wait, e.g. delayTimeMax 30 gives 1,800,000 ms; a message received 25
     * minutes ago (1,500,000 ms) leaves rest = 300,000 ms. A negative rest shows immediately.
     */
    private void checkLauncher() {
        TvLog2.debug(TAG, "PushMsgService checkLauncher.");
        PushMsgItem msg = NotRTMsgQueue.getInstance(instance).peekMsg();
        if(null == msg){
            TvLog2.info(TAG, "PushMsgService checkLauncher msg is null");
            hasTriggeredNotRT = false;
            return;
        }

        long nowTime = System.currentTimeMillis();
        long receiveTime = msg.receiveTime;
        long rest = delayTimeMax*60*1000 - (nowTime-receiveTime);
        TvLog2.debug(TAG, "PushMsgService checkLauncher nowTime:"+nowTime+",receiveTime:"+receiveTime+",delayTimeMax:"+delayTimeMax*60*1000);

        if (rest < 0) {
            TvLog2.debug(TAG, "PushMsgService checkLauncher restTime<0");
            messageHandler.sendEmptyMessage(112);
            return;
        }

        String pkgName = MsgAppUtils.getTopPackageName(this);
        TvLog2.debug(TAG, "PushMsgService checkLauncher pkgName:"+pkgName+",launcherPkg:"+launcherPkg);

        //适配小米launcher
        if("com.xiaomi.tv.desktop".equals(pkgName)){
            if(rest<delayTimeShow*1000){
                TvLog2.debug(TAG, "PushMsgService checkLauncher xiaomi  maxtime");
                messageHandler.sendEmptyMessageDelayed(112, rest);
            }else{
                TvLog2.debug(TAG, "PushMsgService checkLauncher xiaomi delaytime");
                messageHandler.sendEmptyMessageDelayed(112, delayTimeShow*1000);
            }
            return;
        }
        // On a launcher the message waits delayTimeShow seconds, capped by rest: with rest 300,000
        // ms and delayTimeShow 10, it shows after 10,000 ms. The contains() test also matches a
        // name that is only a substring of an entry.
        if (!TextUtils.isEmpty(pkgName) && launcherPkg.contains(pkgName)) {//是启动器展示
            if(rest<delayTimeShow*1000){
                TvLog2.debug(TAG, "PushMsgService checkLauncher launcher maxtime.");
                messageHandler.sendEmptyMessageDelayed(112, rest);
            }else{
                TvLog2.debug(TAG, "PushMsgService checkLauncher launcher delaytime");
                messageHandler.sendEmptyMessageDelayed(112, delayTimeShow*1000);
            }
        } else {//不是启动器展示
            // Off the launcher it re-checks every checkSpanTime seconds (code 111). Once rest is
            // below one span, e.g. rest 20,000 ms with checkSpanTime 60, it shows at the deadline
            // instead.
            if(rest<checkSpanTime*1000){
                TvLog2.debug(TAG, "PushMsgService checkLauncher not launcher maxtime.");
                messageHandler.sendEmptyMessageDelayed(112, rest);
            }else{
                TvLog2.debug(TAG, "PushMsgService checkLauncher check again.");
                messageHandler.sendEmptyMessageDelayed(111, checkSpanTime*1000);
            }
        }
    }

    /**
     * While tips are on screen it only marks the show as deferred. Otherwise it ends the cycle and
     * removes the head. Only topic "system_operator_msg" is displayed, and only that branch
     * schedules code 113 for the next message; other topics are removed without display and
     * without rescheduling.
     */
    private void showNotRTMsg(){
        TvLog2.debug(TAG, "PushMsgService showNotRTMsg.");
        if (isShowingTips) {
            needShowNotRT = true;
            TvLog2.info(TAG, "PushMsgService showNotRTMsg isShowingTips:" + isShowingMsg);
            return;
        } else {
            needShowNotRT = false;
            hasTriggeredNotRT = false;
        }


        PushMsgItem msg = NotRTMsgQueue.getInstance(instance).pollMsg();
        if (null == msg) {
            TvLog2.info(TAG, "PushMsgService showNotRTMsg msg is null");
            return;
        }

        if(msg.topic.equals("system_operator_msg")){
            if (!TextUtils.isEmpty(msg.tipsContent)) {
                TipsDisplayer.getInstance(instance).show(msg);
            }

            TvLog2.info(TAG, "PushMsgService showNotRTMsg msg.content:" + msg.content + ", size: " + NotRTMsgQueue.getInstance(instance).size());
            if (!isShowingTips) {
                TvLog2.debug(TAG, "PushMsgService showNotRTMsg triggerNotRTMsg.");
                messageHandler.sendEmptyMessageDelayed(113, 1000*5);
            }
        }
    }

    /**
     * 修改msg的通知状态，更新最新的通知列表
     * @param msgScope
     * @param msgSubScope
     */
    public void changeMsgState(final String msgScope, final String msgSubScope, final int msgId) {
        TvLog2.info(TAG, "msgScope: " + msgScope + ", msgSubScope: " + msgSubScope);
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                AlbumMsgMng.getInstance(instance).updateMsgState(msgScope, msgSubScope);
                try {
                    if (msgId > 0) {
                        PushMsgProviderHelper.markMsgRead(instance, msgId);
                    } else {
                        PushMsgProviderHelper.updateMsgReadState(instance, msgScope, msgSubScope);
                    }
                } catch (Exception ex) {
                    TvLog2.debug(TAG, "changeMsgState ex: " + ex.toString());
                }

                messageHandler.sendEmptyMessage(103);
            }
        });
    }

    /**
     * Parsing and merging run on a pool thread. Each merged item goes back as a 102 so
     * notifications are created on the handler thread, and the final 100 is queued behind them, so
     * display is attempted after all merged items are added.
     */
    public void mergeVideoMessages(final String msgScope) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                ArrayList<PushMsgItem> msgList = PushMsgItem.parseMsgList(msgScope);
                if (null == msgList || msgList.size() < 1) {
                    return;
                }

                ArrayList<PushMsgItem> tmpList = BadgeHelper.mergeVideoMsgs(msgList);
                for (PushMsgItem msgItem : tmpList) {
                    TvLog2.info(TAG, "merge video message:" + msgItem.describe());
                    Message msg = Message.obtain();
                    msg.what = 102;
                    msg.obj = msgItem;
                    messageHandler.sendMessage(msg);
                }
                messageHandler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * At most one pending refresh: a second call while one is scheduled does nothing.
     */
    public void scheduleMsgCheck() {
        if (isMsgCheckScheduled) {
            return;
        }

        isMsgCheckScheduled = true;
        messageHandler.sendEmptyMessageDelayed(105, 3000);
    }

    /**
     * Expires old entries, then re-arms itself every 3 s while CompatibleMsgManager still has
     * pending items and clears the schedule flag once none remain. The listed pending items are
     * added to AlbumMsgMng, which does not itself trigger a show.
     */
    private void refreshMsgList() {
        CompatibleMsgManager.getInstance().expireOldMessages(instance);
        if (CompatibleMsgManager.getInstance().pendingCount() > 0) {
            messageHandler.removeMessages(105);
            isMsgCheckScheduled = true;
            messageHandler.sendEmptyMessageDelayed(105, 3000);
        } else {
            isMsgCheckScheduled = false;
            messageHandler.removeMessages(105);
        }

        ArrayList<PushMsgItem> itemList = CompatibleMsgManager.getInstance().listPending();

        AlbumMsgMng.getInstance(instance).addMsgList(itemList);
    }

    public PushMsgItem getTimelessItem() {
        return timelessItem;
    }

    /**
     * On a pool thread, takes queued live items until one has a liveUrl and has not passed
     * endShowTime (both in seconds, e.g. end 1000 at now 1001 is dropped). That item is kept in
     * timelessItem, exposed by getTimelessItem. Its dialog is started and watched, and at most one
     * item is shown per call.
     */
    public void showTimelessDialog() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                TvLog2.info(TAG, "isShowingTimeless:" + isShowingTimeless);
                if (isShowingTimeless) {
                    return;
                }

                while (CompatibleMsgManager.getInstance().queuedCount() > 0) {
                    timelessItem = CompatibleMsgManager.getInstance().takeQueued();
                    long nowTime = System.currentTimeMillis() / 1000;

                    if (null == timelessItem || TextUtils.isEmpty(timelessItem.liveUrl) || (nowTime > timelessItem.endShowTime)) {
                        timelessItem = null;
                        continue;
                    }

                    isShowingTimeless = true;
                    Intent dialogIntent = new Intent(instance, LiveDialogActivity.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PushMsgService.this.startActivity(dialogIntent);
                    isLiveDialogShowing = true;

                    checkLiveDialogTimeOut();

                    Properties prop = new Properties();
                    Properties buildProp = ReportParams.buildReportParams();

                    buildProp.setProperty("pr", timelessItem.scope);
                    buildProp.setProperty("page", MsgAppUtils.getTopActivityClassName(instance));
                    buildProp.setProperty("id", timelessItem.msgId);
                    buildProp.setProperty("type", "" + timelessItem.msgType);
                    buildProp.setProperty("date", MsgAppUtils.getCurrentTimeString());
                    StatHelper.reportEvent(instance, "message_dialog_show", buildProp);
                    ReportExtra reportExtra[] = {
                            new ReportExtra("pr", timelessItem.scope),
                            new ReportExtra("page", MsgAppUtils.getTopActivityShortName(instance)),
                            new ReportExtra("id", timelessItem.msgId),
                            new ReportExtra("type", timelessItem.scope),
                            new ReportExtra("date", timelessItem.scope),
                    };
                    AppInfoReporter.sendReport(PushMsgService.this, "message_dialog_show", reportExtra);
                    break;
                }

                // If nothing was shown but items were queued meanwhile, another pass is posted
                // through the handler.
                if (!isShowingTimeless && CompatibleMsgManager.getInstance().queuedCount() > 0) {
                    messageHandler.sendEmptyMessage(107);
                }
            }
        });
    }

    /**
     * The dialog is closed by this broadcast action, not by a direct call, so its receiver must
     * listen for exactly "finish_live_dialog_ation".
     */
    private void cancelLiveDialog() {
        TvLog2.info(TAG, "PushMsgService cancelLiveDialog");
        Intent it = new Intent("finish_live_dialog_ation");
        instance.sendBroadcast(it);
    }

    /**
     * Polls the clock on a pool thread while the dialog is marked showing. Once endShowTime is
     * reached it clears isLiveDialogShowing, which ends the loop, and posts 109 once; a dismissal
     * that clears isShowingTimeless also ends it.
     */
    private void checkLiveDialogTimeOut() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis()/1000;
                long endTime = timelessItem.endShowTime;
                TvLog2.info(TAG, "PushMsgService checkLiveDialogTimeOut now="+now+",endShowTime="+endTime);
                while(isLiveDialogShowing&&isShowingTimeless){
                    if(now<endTime){//还没过期
                        now = System.currentTimeMillis()/1000;
                    }else{//过期，通知dialog取消
                        isLiveDialogShowing = false;
                        messageHandler.sendEmptyMessage(109);
                    }
                }
            }
        });
    }

    /**
     * Restores state after a restart on a pool thread. Cached messages go back to pending with
     * their notifications and a refresh is scheduled. Live messages past endShowTime are skipped,
     * the rest are queued, and one show pass is posted when the live list is non-empty.
     */
    private void restoreCachedMsgs() {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                ArrayList<PushMsgItem> msgList = AlbumMsgMng.getInstance(instance).getCachedMsgs();
                if (null != msgList && msgList.size() > 0) {
                    for (PushMsgItem msgItem : msgList) {
                        CompatibleMsgManager.getInstance().addPending(msgItem);
                        BadgeHelper.restoreNotification(instance, msgItem);
                    }

                    if (null != PushMsgService.getInstance()) {
                        PushMsgService.getInstance().scheduleMsgCheck();
                    }
                }

                ArrayList<PushMsgItem> liveMsgList = AlbumMsgMng.getInstance(instance).getLiveMsgs();
                if (null != liveMsgList && liveMsgList.size() > 0) {
                    for(PushMsgItem msgItem : liveMsgList) {
                        long nowTs = System.currentTimeMillis()/1000;
                        if (nowTs > msgItem.endShowTime) {
                            continue;
                        }
                        CompatibleMsgManager.getInstance().enqueue(msgItem);
                    }

                    messageHandler.sendEmptyMessage(107);
                }
            }
        });
    }

    /**
     * Sends the AUTO_BOOT broadcast, limited to this package, for "mi_action" and "screen_on"
     * every time, and for "power_off" only when the shutdown flag is 1. Example: a shutdown saves
     * 1, the next unknown start passes "power_off", the flag is reset to 0 and the broadcast goes
     * out once.
     */
    private void sendAutoBootBroadcast(String reason) {
        boolean isBootFromPowerOff = TextUtils.equals(reason, "power_off") && (1 == MsgAppUtils.getPrefInt(this, "poweroff", 0));
        boolean isBootFromUserAction = TextUtils.equals(reason, "mi_action") || TextUtils.equals(reason, "screen_on");

        boolean needSendBroadcast = isBootFromPowerOff || isBootFromUserAction;
        if (needSendBroadcast) {
            // The flag is reset even when auto boot is disabled, so a later start does not send a
            // stale power-off broadcast.
            MsgAppUtils.savePrefIntSync(this, "poweroff", 0);
        }

        if (needSendBroadcast && !MsgAppUtils.isAutoBootDisabled(this)) {
            Intent it = new Intent("com.lanvenex.video.AUTO_BOOT");
            it.setPackage(getPackageName());
            it.putExtra("reason", reason);
            sendBroadcast(it);
        }
    }
}
