/*
 * Runs update checks in the background through the UpgradeManager singleton. On creation it reads
 * the upgrade strategy tag, clears the terminate flag, sets up statistics reporting and schedules
 * a first check 15 s later. The main-looper handler then repeats backend checks every
 * checkIntervalMs, but only while the tag is "0". The request listener moves that interval to
 * between 3 and 24 hours. Clients drive UpgradeManager through the IUpgradeService binder, and
 * start intents can request a push forced upgrade. Every entry point checks contentSet and, if it
 * is unset, hands this service to UpgradeManager.setContent before using the manager.
 */
package com.lanvenex.video.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.b.AppInfoReporter;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.aidl.IUpgradeCallback;
import com.lanvenex.video.aidl.IUpgradeService;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.mid.api.c;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.oma.push.PushConfig;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.utils.PreferenceUtils;

import java.util.Properties;

public class UpgradeService extends TvBaseService {

    private final int msgInitialCheck = 1;
    private final int msgPeriodicCheck = 2;
    private final int msgReserved = 3;
    /**
     * 15 * 1000 = 15,000 ms between onCreate and the first check.
     */
    private final int initialDelayMs = 15 * 1000;
    private final int retryDelayMs = 15 * 1000;
    /**
     * Static, so an interval chosen by the listener carries over to later instances in the same
     * process; 1000 * 60 * 60 * 24 = 86,400,000 ms.
     */
    private static int checkIntervalMs = 1000 * 60 * 60 * 24;   // 默认每天检查一次

    /**
     * Read once in onCreate; scheduled checks run only when it equals "0".
     */
    private String upgradeTag = "";
    /**
     * Records that UpgradeManager.setContent has been given this service, so later entry points
     * skip the call.
     */
    private boolean contentSet = false;

    /**
     * Overwritten from the "push_force_upgrade" extra of each non-null start intent; a null intent
     * keeps the previous value.
     */
    private boolean isPushForceUpgrade = false;//是否推送强制升级。

    /**
     * Calls from another process arrive on binder threads, while the handler below runs on the
     * main thread; both paths read and write contentSet.
     */
    private IUpgradeService.Stub binder = new IUpgradeService.Stub() {

        @Override
        public void startUpgrade() throws RemoteException {
            UpgradeManager.getInstance().notifyQQSplashWindowDestroy();
        }

        @Override
        public void cancelUpgrade() throws RemoteException {
            UpgradeManager.getInstance().notifyShowUpgradeDialog();
        }
        /**
         * 设置自动升级
         *
         * @param auto true则检查并展示升级信息，否则在后台检查升级
         */
        @Override
        public void setAutoUpdate(boolean auto) throws RemoteException {
            // The manager must have this service as its content before either kind of check.
            if (!contentSet) {
                contentSet = true;
                UpgradeManager.getInstance().setContent(UpgradeService.this);
            }

            if (auto) {
                UpgradeManager.getInstance().checkUpgradeInfoAndShow();
            } else {
                UpgradeManager.getInstance().checkUpgradeInfoByBackend();
            }
        }

        /**
         * 注册升级回调
         */
        @Override
        public void registerCallback(IUpgradeCallback cb) throws RemoteException {
            if (!contentSet) {
                contentSet = true;
                UpgradeManager.getInstance().setContent(UpgradeService.this);
            }
            UpgradeManager.getInstance().registerUpgradeCallback(cb);
        }

        @Override
        public void pauseUpgrade() throws RemoteException {
            // resumeUpgrade does nothing, so a client must call registerCallback again to get
            // callbacks after this.
            UpgradeManager.getInstance().unRegisterUpgradeCallback();
        }

        @Override
        public void resumeUpgrade() throws RemoteException {
            // do nothing
        }

        @Override
        public void setUpgradeMode(int mode) throws RemoteException {
            TvLog2.debug("UpgradeService", "Change upgrade process locale: " + mode);
            // The mode value is passed straight through as the locale index for the application
            // context.
            LocaleHelper.getInstance().setLocaleIndex(QQLiveApplication.getAppContext(), mode);
        }


        @Override
        public void clearDownloadCache() throws RemoteException {
            // Triggers the same pushForceUpgrade path as a start intent carrying the force-upgrade
            // extra.
            UpgradeManager.getInstance().pushForceUpgrade();
        }

        @Override
        public void checkUpdate() throws RemoteException {

            // This flag stays true until the next onCreate resets it to false.
            PreferenceUtils.putMultiBoolean(UpgradeService.this, "upgrade_terminate_app", true);

            //设置插件时间为初始值
            PreferenceUtils.putMultiLong(UpgradeService.this, "upgrade_plugin_time", 0L);


            Log.d("UpgradeService", "terminateApp: isTerminateApp ------");
            // The binder call returns to the client first; System.exit then runs on the main
            // looper about 1,000 ms later and ends the process.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        }

        @Override
        public void setParameter(String key, String value) throws RemoteException {
        }


        @Override
        public void installPackage() throws RemoteException {
            UpgradeManager.getInstance().getUpdateInfo(2);
        }

    };

    @Override
    public IBinder onBind(final Intent intent) {
        Log.d("UpgradeService", "Upgrade Service onBind~~~");
        // Every bind returns this same stub instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The tag is fetched once here, so a tag change inside UpgradeManager is not seen until
        // the service is created again.
        upgradeTag = UpgradeManager.getInstance().getUpgradeStrategyTag();
        TvLog2.debug("UpgradeService", "UpgradeManager mUpgradeTag=" + upgradeTag);
        // Clears the terminate flag that checkUpdate may have set before the process exited.
        PreferenceUtils.putMultiBoolean(this, "upgrade_terminate_app", false);


        //初始化上报部分
        initStatistics();

        // scheduleMessage drops any pending message with the same code, so only one initial check
        // is ever queued.
        scheduleMessage(msgInitialCheck, initialDelayMs);
        // Lets the manager's responses change checkIntervalMs and reschedule the periodic check.
        UpgradeManager.getInstance().setRequestUpgradeListener(requestUpgradeListener);
    }


    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            isPushForceUpgrade = intent.getBooleanExtra("push_force_upgrade", false);
            Log.d("UpgradeService", "onStartCommand mIsPushForceUpgrade = " + isPushForceUpgrade);
        } else {
            Log.d("UpgradeService", "onStartCommand intent == null ~~");
        }
        //推送强制升级
        if (isPushForceUpgrade) {
            // Content must be set before pushForceUpgrade is called.
            if (!contentSet) {
                contentSet = true;
                UpgradeManager.getInstance().setContent(this);
            }
            UpgradeManager.getInstance().pushForceUpgrade();
        }
        // With START_NOT_STICKY, the system does not restart the service after killing it until a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * 初始化上报部分
     */
    private void initStatistics() {
        // Hands the channel values from PushChannelInfo to each reporter before any event is sent.
        String qimei = PushChannelInfo.getInstance(this).getQimei();
        c.a(qimei);

        String statHost = PushChannelInfo.getInstance(this).getStatHost();
        StatHelper.setStatReportHost(statHost);

        String bossHost = PushChannelInfo.getInstance(this).getBossHost();
        StatHelper.setBossReportHost(bossHost);
        // Called after both the stat and boss hosts are set.
        StatHelper.onStatHostSetFinished();

        String pushLogDomain = PushChannelInfo.getInstance(this).getPushLogDomain();
        PushConfig.setLogReportDomain(pushLogDomain);

        AppInfoReporter.refreshAppInfo(this);

        String mtaAppKey = PushChannelInfo.getInstance(this).getMtaAppKey();
        TvLog2.info("UpgradeService", "onCreate, mtaAppKey: " + mtaAppKey);
        StatHelper.setAppKey(mtaAppKey);
        StatHelper.setInstallChannel(PushChannelInfo.getInstance(this).getInstallChannel());
        // Reports a single "tips_service_start" event tagged with page "tips" and module
        // "UpgradeService" each time the service is created.
        Properties properties = ReportParams.buildReportParams();
        properties.setProperty("page", "tips");
        properties.setProperty("module", "UpgradeService");
        properties.setProperty("action", "start");
        properties.setProperty("event_name", "tips_service_start");
        StatHelper.reportEvent(this, "pushservices_auto_uastream", properties);

        // Switched to instant reporting only after the start event has been queued.
        StatHelper.setReportStrategy(this, OdkStatReportStrategy.INSTANT);
    }

    private UpgradeManager.RequestUpgradeListener requestUpgradeListener
            = new UpgradeManager.RequestUpgradeListener() {

        @Override
        public void onRequestError(final int code) {
            // 60 * 60 * 3 * 1000 = 10,800,000 ms (3 hours). The check skips rescheduling when the
            // interval is already 3 hours, so repeated errors do not keep pushing the next check
            // further away.
            if (checkIntervalMs != 60 * 60 * 3 * 1000) {    // 设置失败默认3小时一次
                checkIntervalMs = 60 * 60 * 3 * 1000;
                scheduleMessage(msgPeriodicCheck, checkIntervalMs);
            }
        }

        @Override
        public void onNextRequestDelay(final int delayMs) {
            // Only delays from 3 to 24 hours inclusive are accepted. For example, 7,200,000 ms (2
            // h) is ignored, while 21,600,000 ms (6 h) becomes the new interval and reschedules
            // the next check.
            if (delayMs > 1000 * 60 * 60 * 24 || delayMs < 1000 * 60 * 60 * 3) {
                return;
            }
            checkIntervalMs = delayMs;
            scheduleMessage(msgPeriodicCheck, checkIntervalMs);
        }
    };

    /**
     * Bound to the main looper, so check messages run on the main thread whichever thread posted
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(final Message message) {
            switch (message.what) {
                // If a binder call already set the content, this skips the first backend check but
                // still starts the periodic loop when the tag is "0".
                case msgInitialCheck:
                    if (!contentSet) {
                        contentSet = true;
                        UpgradeManager.getInstance().setContent(UpgradeService.this);
                        if (TextUtils.equals(upgradeTag, "0")) {
                            UpgradeManager.getInstance().checkUpgradeInfoByBackend();
                        }
                    }
                    if (TextUtils.equals(upgradeTag, "0")) {
                        scheduleMessage(msgPeriodicCheck, checkIntervalMs);
                    }
                    break;
                // Each periodic check schedules the next one, so the loop stops as soon as the tag
                // is not "0".
                case msgPeriodicCheck:
                    if (!contentSet) {
                        contentSet = true;
                        UpgradeManager.getInstance().setContent(UpgradeService.this);
                    }
                    if (TextUtils.equals(upgradeTag, "0")) {
                        UpgradeManager.getInstance().checkUpgradeInfoByBackend();
                        scheduleMessage(msgPeriodicCheck, checkIntervalMs);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void scheduleMessage(final int what, long delayMs) {
        if (handler != null) {
            // Removing first keeps at most one pending message per code, so a new delay replaces
            // the old one rather than adding a second timer.
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delayMs);
        }
    }

}
