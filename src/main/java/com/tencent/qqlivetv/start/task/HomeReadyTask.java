/*
 * Runs the startup work after the splash stage. initWhenSplashCreate sets up server time
 * alignment, loads VIP data from the database and queues player, P2P, account, config and logging
 * work on background threads. It also posts the app_create_action local broadcast to the main
 * thread and requests VIP data and a key from the network. processDvmLinearAlloc then acts only
 * below Jelly Bean. Most steps are queued through ThreadPoolManager, so they finish in a different
 * order from how they are written.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.LanmeVan.LanmeVan;
import com.lanvenex.lib.timealign.ServerTimeInfo;
import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.lib.timealign.TimeAlignCallback;
import com.lanvenex.lib.timealign.util.LogConfig;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.receiver.ReceiverManager;
import com.lanvenex.partner.PartnerUtils;
import com.tencent.dalvik.LinearAllocProbe;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlive.utils.ClientIpUtils;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.netdetect.NetDetector;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.util.LowDeviceOptimizer;
import com.tencent.qqlivetv.arch.viewmodels.event.FocusModel;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.autotranslate.AutoTranslateHelper;
import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.config.ConfigSetting;
import com.tencent.qqlivetv.model.device.DeviceFunctionManager;
import com.tencent.qqlivetv.model.open.LoginStateSyncManager;
import com.tencent.qqlivetv.model.open.synchronize.OpenStorageManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.model.report.AppInfoReporter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.upgrade.UpgradeBindHelper;
import com.tencent.qqlivetv.upgrade.UpgradeManager;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeReadyTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskHomeReady", "run");
        // initWhenSplashCreate mostly queues work, so processDvmLinearAlloc starts before those
        // queued tasks finish.
        initWhenSplashCreate();
        processDvmLinearAlloc();
    }

    private void initWhenSplashCreate() {
        TvLog2.info("TaskHomeReady", "appstart initWhenSplashCreate end");
        Context context = QQLiveApplication.getAppContext();
        initTimeAlign(context);
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_CHILDREN_HISPTORY_UPDATE");
        // 用户数据模块加载db中数据
        VipManagerProxy.loadVipDataFromDB();
        initP2pAndOther();
        // send app起动完成
        sendAppCreateBroadcast();
        // sendAppCreateBroadcast only posts to the main thread, so this HTTP VIP request may go
        // out before the broadcast is delivered.
        VipManagerProxy.requestVipDataFromHttp();
        // 从服务器获取tvskey
        LanmeVan.requestTvskeyFromNetWork(QQLiveApplication.getAppContext());
        // Plugin update registration runs on the pool. Dynamic receiver registration also runs
        // there, but only when TvBaseHelper reports that receivers are registered dynamically.
        ThreadPoolManager.execute2(() -> PluginLoader.registerPluginUpdate(context));
        if (TvBaseHelper.isDynamicRegistReceiver()) {
            ThreadPoolManager.execute2(() -> ReceiverManager.getInstance().registerDynamicReceivers());
        }
    }

    private void sendAppCreateBroadcast() {
        // Sent on the main thread through LocalBroadcastManager, so only receivers in this process
        // that listen for app_create_action get it.
        ThreadPoolManager.postToMain(() -> {
            Intent intentAppPrepared = new Intent("app_create_action");
            LocalBroadcastManager.getInstance(QQLiveApplication.getAppContext()).sendBroadcast(intentAppPrepared);
        });
    }

    /**
     * Configures TimeAlign with the GUID parameter, the video domain and a Q-UA string, and routes
     * its logs to TvLog2. Aligned results are handled in a callback. The server-time listener only
     * logs the time as yyyy-MM-dd HH:mm:ss.
     */
    private void initTimeAlign(Context context) {
        String quaParam = "Q-UA=" + DeviceHelper.getQuaParam(true);
        TimeAlign.getInstance().addParam("guid", TvBaseHelper.getGUID());
        TimeAlign.getInstance().init(context, GlobalCompileConfig.getVideoDomain(),
                quaParam,
                new LogConfig() {
                    @Override
                    public void info(String tag, String msg) {
                        TvLog2.info(tag, msg);
                    }

                    @Override
                    public void error(String tag, String msg) {
                        TvLog2.error(tag, msg);
                    }
                },
                new TimeAlignCallback() {
                    @Override
                    public void onTimeAligned(ServerTimeInfo info, boolean isSuccess) {
                        // A failed sync with no earlier answer brings no info (getCachedServerTime).
                        if (info == null) {
                            return;
                        }
                        // Runs on the pool. The channel is always set from info.areaId, and the
                        // area info and cached QUA are replaced only when no easter-egg setting is
                        // present. FocusModel is posted only if getAreaId differs before and
                        // after. For example, with old "1": if getAreaId now returns "2" the event
                        // is posted, and if it still returns "1" nothing is posted.
                        ThreadPoolManager.execute2(() -> {
                            String oldAreaId = DeviceHelper.getAreaId();
                            TvLog2.info("TaskHomeReady", "OnTimeSyncListener: TimeAlign area_id:" + info.areaId + ", old:" + oldAreaId);
                            DeviceHelper.setChannel(info.areaId);
                            if (!DeviceHelper.isEastereggsSet()) {
                                DeviceHelper.setAreaInfo(info.areaId, false, false);
                                StatUtil.clearQUA();
                            }
                            if (!TextUtils.equals(oldAreaId, DeviceHelper.getAreaId())) {
                                EventBus.getDefault().post(new FocusModel());
                            }
                            // Runs on every non-null result, whether or not the area changed.
                            AutoTranslateHelper.getInstance().setDistEnabled(true);
                        });
                    }
                });
        TimeAlign.getInstance().setServerTimeListener((s) -> {
            TvLog2.info("TaskHomeReady", "TimeAlign:get time from server:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s)));
        });
    }

    private void initP2pAndOther() {
        TvLog2.info("TaskHomeReady", "initP2pAndOther.");
        //清理磁盘缓存
        ThreadPoolManager.schedule2(() -> LocalCache.trimHttpCache(), 3000, TimeUnit.MILLISECONDS);
        // On devices whose static level is 2, the low-device optimizer gets policy 1 with value
        // 150.
        if (AndroidNDKSyncHelper.getDevLevelStatic() == 2) {
            LowDeviceOptimizer.getInstance().setPolicy(1, 150);
        }
        GlobalManager.getInstance().setBitmapCacheSize(5);
        //设置线程优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        // A single pool task runs these steps in order. It sets up the player SDK and P2P, cleans
        // storage and checks for a forced logout. It then reports the upgrade, the account, the
        // app info and the client IP, and applies the log upload config. Finally it resumes the
        // upgrade, posts config loading to the main thread, initializes push and sets up network
        // detection.
        ThreadPoolManager.execute2(() -> {
            Context context = QQLiveApplication.getAppContext();
            MediaPlayerLoadHelper.initP2P();
            AppInitHelper.getInstance().initPlayerSdkIfNeed();
            MediaPlayerLoadHelper.setP2pCookie();
            MediaPlayerLoadHelper.setPlayerP2PSetting();

            OpenStorageManager.getInstance().updateDel();

            TvLog2.error("TaskHomeReady", "### isLogoutWhenLogin:" + TvBaseHelper.isLogoutWhenLogin());
            TvLog2.error("TaskHomeReady", "### isNeedLogout:" + LoginStateSyncManager.getInstance().isLoginExpired());

            // Logs out only when the login has expired and either the logout-when-login flag is
            // set or the channel is special type A.
            if ((TvBaseHelper.isLogoutWhenLogin() || PartnerUtils.isSpecialTypeA(DeviceHelper.getChannelId()))
                    && LoginStateSyncManager.getInstance().isLoginExpired()) {
                LoginStateSyncManager.getInstance().logout();
            }
            UpgradeManager.getInstance().reportUpgradeFinished();
            // Account reporting needs an unexpired login; the open id goes to the feedback call
            // below and to StatHelper.reportAccountId.
            if (AccountProxy.isLoginNotExpired()) {
                String openId = AccountProxy.getOpenID();
                com.tencent.feedback.eup.b.a(QQLiveApplication.getAppContext(), openId);
                StatHelper.reportAccountId(openId);
            }

            AppInfoReporter.reportAppInfo();
            ClientIpUtils.getClientIp(true);

            LogUploadManager.getInstance().applyCommonConfig(ConfigManager.getInstance().getString("log_upload_config"));
            LogUploadManager.getInstance().checkNeedUploadLog(context);
            //日志等级过期时恢复默认
            if (LogUploadSetting.isLogLevelExpired(context)) {
                TvLog2.info("TaskHomeReady", "Revert log level to default.");
                LogUploadSetting.clearLogLevel(context);
                boolean isDebug = GlobalCompileConfig.isDebugVersion() || TvLog2.isDebugMode();
                TvLog2.setLevel(isDebug ? 0 : 2);
            }

            // Any exception from resuming the upgrade is printed and swallowed, so the rest of
            // this task still runs.
            if (UpgradeBindHelper.getInstance().isConnected()) {
                try {
                    UpgradeBindHelper.getInstance().resumeUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On the main thread, in this order: register the config provider, load configs
            // asynchronously, request device config, check auth refresh and refresh history.
            ThreadPoolManager.postToMain(() -> {
                ConfigManager.getInstance().registerProvider(new ConfigSetting());
                ConfigManager.getInstance().loadConfigsAsync();
                DeviceFunctionManager.getInstance().requestConfig();
                AccountProxy.checkIfNeedAuthRefresh();
                HistoryManager.refreshRecords();
            });
            // PushMsgInitTask runs synchronously on this pool thread; it is not queued.
            new PushMsgInitTask().run();
            // Network detection is enabled only when the is_net_detect_open capability equals 1;
            // the default of 0 leaves it off, but init is still called.
            int isNetDetectOpen = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(),
                    "is_net_detect_open", 0);
            TvLog2.info("TaskHomeReady", "NetDetectManager IS_NET_DETECT_OPEN=" + isNetDetectOpen);
            // 设置是否启动网络监测功能
            NetDetector.setEnabled((isNetDetectOpen == 1));
            NetDetector.getInstance().init(QQLiveApplication.mContext, ApiUrls.CgiUrls.splashScreenDefaultUrl);

            // Reads the error tips path from config and applies it in its own pool task.
            ThreadPoolManager.execute2(() -> {
                String path = ConfigManager.getInstance().getString("error_tips_path");
                ErrorTipsManager.getInstance().setConfigContent(path);
            });
        });
    }

    // dvm扩容
    private void processDvmLinearAlloc() {
        // Only runs below Jelly Bean (API 16); on newer versions it returns at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        try {
            // The limit is 12 * 1024 * 1024 = 12,582,912. probeAndGetStatus runs only when
            // isBelowLimit is true; otherwise the logged result is 0. Exceptions are logged and
            // not thrown.
            int maxSize = 12 * 1024 * 1024;
            boolean isNeedReplace = LinearAllocProbe.isBelowLimit(maxSize);
            TvLog2.info("TaskHomeReady", "processDvmLinearAllocReplace isNeedReplace = " + isNeedReplace);
            long result = isNeedReplace ? LinearAllocProbe.probeAndGetStatus(QQLiveApplication.getAppContext(), maxSize) : 0;
            TvLog2.info("TaskHomeReady", "processDvmLinearAllocReplace result = " + result);
        } catch (Exception e) {
            TvLog2.error("TaskHomeReady", "processDvmLinearAllocReplace:\n" + e.toString());
        }
    }

    public static long homeReadyTimestamp;
}
