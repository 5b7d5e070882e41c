/*
 * Runs the app-level lifecycle of the home screen. onCreate binds the upgrade service and starts
 * network listening. onHomeInitFinished registers receivers, reports start statistics, runs
 * initOtherTasks and schedules delayed work. onDestroy unregisters everything and drops pending
 * handler messages. Network changes pass through onNetworkChanged2 into onNetworkConnected, which
 * posts coded messages to a main-looper handler; launch intents go through doJumpAction and then
 * performJumpAction. Back presses, the home key, screen off, a locale change or a finished upgrade
 * can all end in exitApp, and most paths check the shared mActivity first because onDestroy clears
 * it.
 */
package com.tencent.qqlivetv.arch.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.app.JumpAction;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.aidl.IUpgradeCallback;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.TvHippyEngineManager;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.NetworkUtils;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.ads.view.widget.WidgetAdManager;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.projection.ProjectionBroadcasts;
import com.tencent.qqlive.utils.AppStartReporter;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlive.utils.netdetect.NetDetector;
import com.tencent.qqlive.utils.tvdevid.TvDevIdUtils;
import com.tencent.qqlive.easyndk.EasyNdkHelper;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;
import com.tencent.qqlivetv.action.ProjectionLauncher;
import com.tencent.qqlivetv.android.AndroidTvRecommendHelper;
import com.tencent.qqlivetv.arch.infocache.LoginPanelInfoManager;
import com.tencent.qqlivetv.arch.viewmodels.event.CountHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyTitleModel;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.TotalHolder;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.advertisement.AdUtil;
import com.tencent.qqlivetv.model.autoboot.AutoBootProxy;
import com.tencent.qqlivetv.model.child.ParentIdentDialogManager;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.redrot.RedDotManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.model.videoplayer.PlayerProjectionReceiver;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.plugincenter.data.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.start.task.InitConst;
import com.tencent.qqlivetv.start.task.InitTaskManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.upgrade.UpgradeBindHelper;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.utils.ConnectivityHelper;
import com.tencent.qqlivetv.utils.GuidDevIdHelper;
import com.tencent.qqlivetv.utils.ReflectUtils;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;
import com.tencent.qqlivetv.utils.TvH5DialogHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.hook.NativeHooker;
import com.tencent.qqlivetv.widget.TVExitDialog;
import com.tencent.qqlivetv.widget.TVH5RecommendDialog;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.Zshortcut;
import com.tencent.tads.main.AdManager;

import java.lang.reflect.Method;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * HomeActivity 的辅助类，负责生命周期、广播注册、升级及外部跳转等逻辑
 */
public class HomeActivityHelper {

    private static final String TAG = "HomeActivityHelper";
    /**
     * Set from the constructor argument cast to HomeActivity and cleared at the end of onDestroy;
     * callbacks that may outlive the activity test it for null before use.
     */
    private HomeActivity mActivity;
    /**
     * Main-looper handler whose messages go to messageCallback first; onDestroy removes all of its
     * messages and posted callbacks.
     */
    private Handler mMainHander;
    public boolean isJumpFromAd = false;
    public boolean jumpFromAdOnNewIntent = false;
    public int jumpType = 0;
    public String jumpTo;
    private String appDialogAction = "APP_DIALOG_ACTION";
    public boolean pendingShowHome = false;
    /**
     * Static, so one value is shared by every helper instance. performJumpAction sets it true only
     * for pull source 15100 with a non-null action whose action_name is not 4, and false in every
     * other case.
     */
    public static boolean specialJumpFlag = false;
    /**
     * performJumpAction rewrites a value of 2 to 0 or 1 and leaves the values 0 and 1 as they are.
     */
    public int stayFlag = 0;
    /**
     * True when the last performJumpAction came from this package or ran while the app was already
     * active; it is passed on to OpenJumpAction.doAction.
     */
    public boolean pullFromSelfPackage = false;
    /**
     * Loaded from SplashUtils in onCreate; while it is true, doJumpAction returns null for every
     * intent.
     */
    public boolean stopServiceFlag = false;

    /**
     * Wall-clock time of the last back press that showed the double-back toast. It starts at 0, so
     * the first press under exit tag 3 always shows the toast.
     */
    private long lastBackPressTime;
    private String bootType;
    /**
     * Becomes true once auto-update has been set, either by initUpgrade for strategy tag 0 or on
     * the first service connection, so later reconnects do not set it again.
     */
    private boolean upgradeChecked = false;
    /**
     * Read in initUpgrade: tag 0 turns auto-update off, and tag 1 lets the delayed forced-upgrade
     * check go ahead.
     */
    private String upgradeStrategyTag;
    /**
     * Created only when locale-change registration is configured and null otherwise;
     * unregisterReceivers checks for null before using it.
     */
    private BroadcastReceiver localeChangedReceiver;

    /**
     * The first NetworkUtils callback only triggers onInitialNetworkReady; later callbacks run the
     * full connectivity check.
     */
    protected boolean isFirstNetworkChange = true;

    private boolean isExiting = false;
    /**
     * Read and then reset to 0 by checkRefreshHomeAfterNetworkOK each time the app comes to the
     * foreground.
     */
    private int networkRefreshCount = 0;
    private int pendingHomeCount = 0;

    /**
     * The handler is bound to the main looper whatever thread builds the helper, so
     * messageCallback and every posted runnable run on the UI thread.
     */
    public HomeActivityHelper(@Nullable Activity homeActivity) {
        mActivity = (HomeActivity) homeActivity;
        mMainHander = new Handler(Looper.getMainLooper(), messageCallback);
    }

    /**
     * Must run before any doJumpAction call because it loads stopServiceFlag. The boot_type extra
     * saved here is used later by initOtherTasks, and initUpgrade starts the upgrade-service
     * binding. The network listener added last feeds onNetworkChanged2.
     */
    public void onCreate() {
        stopServiceFlag = SplashUtils.getInstance().getAppStopServiceFlag();

        StatHelper.reportEvent(mActivity, "onCreate", null);

        if (mActivity != null && mActivity.getWindow() != null) {
            // Keeps the screen from dimming while the home activity is up; initOtherTasks adds the
            // same flag again.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (mActivity != null && mActivity.getIntent() != null) {
            bootType = mActivity.getIntent().getStringExtra("boot_type");
        }

        initUpgrade();

        ConnectivityHelper.getInstance().registerReceiver(QQLiveApplication.getApplication());
        NetworkUtils.addListener(networkChangeListener);
    }

    /**
     * Runs from onHomeInitFinished, not onCreate, so partner setup, receiver registration and the
     * VIP panel request wait until the home page has finished initialising.
     */
    private void initBackgroundServices() {
        PartnerFactory.createPartnerInfo().initialize(QQLiveApplication.getAppContext());

        registerReceivers();
        LoginPanelInfoManager.getInstance().requestVipPanel();

        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The stored log level is applied on the delayed handler, and only when one
                // exists; otherwise TvLog2 keeps its current level.
                if (LogUploadSetting.hasLogLevel(mActivity)) {
                    TvLog2.setLevel(LogUploadSetting.mapLogType
                            (LogUploadSetting.getLogLevel(mActivity)));
                }
            }
        });
    }

    /**
     * BaseActivity.isActive guards the foreground report, so repeated calls while active report
     * only once. The upgrade cancel and the home-refresh check run on every call.
     */
    public void onAppForeground(boolean justBackFromThread) {
        if (mActivity != null && !BaseActivity.isActive) {

            TvLog2.info(TAG, "Go forceground!");
            BaseActivity.isActive = true;
            StatUtil.reportAppGoForeground();
        }

        UpgradeBindHelper.getInstance().cancelUpgrade();
        checkRefreshHomeAfterNetworkOK();
    }

    /**
     * One event object is reused for every network-connected post; onNetworkConnected sets total
     * to 1 before posting it on EventBus.
     */
    private TotalHolder networkStateEvent = new TotalHolder();

    /**
     * Handles the coded messages sent to mMainHander: 10001 re-initialises the GUID and device id,
     * 10002 only logs the GUID, 10003 fetches VIP info, and 10006 only logs. Returning false for
     * any other code lets the Handler's own handleMessage receive it.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 10001:
                    // Drops any queued duplicate, so a burst of 10001 messages runs the init only
                    // once.
                    mMainHander.removeMessages(10001);
                    GuidDevIdHelper.init();
                    break;
                case 10002:
                    TvLog2.info(TAG, "guid: " + DeviceHelper.getGuid() + " got from server");
                    break;
                case 10003:
                    VipManagerProxy.getVipInfo();
                    break;
                case 10006:
                    mMainHander.removeMessages(10006);
                    TvLog2.info(TAG, "notify network ok");
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getPackage()) &&
                    intent.getPackage().equals(context.getPackageName())) {
                return;
            }
        }
    };

    /**
     * Does nothing when no dialog exists or it is already hidden; otherwise it dismisses the
     * dialog and drops the reference so showExitDialog builds a new one.
     */
    public void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * 首页初始化完成后调用
     */
    public void onHomeInitFinished() {
        // Order matters here. initBackgroundServices registers receivers first, then statistics
        // are marked ready and the app_use_time begin event opens; exitApp closes that event under
        // the same key. The delays spread the work out: 100 ms for cached stats, 1 s for the
        // device-id inits, 4.5 s for user info when there is no token, and 5 s for the recommend
        // refresh and the kill check.
        TvLog2.info(TAG, "onHomeActivityInitFinished!");

        initBackgroundServices();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // The native hook is installed only on API 19 (KitKat) and below.
            DelayedHandlerHolder.getHandler().post(NativeHooker::install);
        }

        DelayedHandlerHolder.getHandler().postDelayed(StatHelper::reportAllCachedStatData, 100);

        // 设置app初始化完毕
        StatHelper.setAppInitFinished();
        StatUtil.setCocos2dInitFinished(true);

        // statProperties is filled once here and used as the property bag for the begin event;
        // exitApp ends the event with a fresh, empty Properties.
        StatHelper.fillCommonProperties(statProperties);
        StatHelper.trackCustomBeginKVEvent("app_use_time", statProperties);
        StatUtil.reportAppInstalledEvent();//针对app安装上报
        // 上报启动
        StatUtil.reportAppStart(PluginLoader.getCurrentPluginInfo());
        VipManagerProxy.requestVipDataFromHttp();
        // 启动一秒后记录更新加载标志
        DelayedHandlerHolder.getHandler().postDelayed(() -> {
            // Runs one second after init finishes; performJumpAction also schedules
            // TvDevIdUtils.init one second after each jump.
            PluginPreferences.getInstance().recordQQLiveTvUpdateLoad(true);
            GuidDevIdHelper.init();
            TvDevIdUtils.init();
        }, 1000);

        // A projection-open launch opens the projected player directly. Clearing the intent stops
        // it from being handled again, so initOtherTasks, called further down, then reads a null
        // intent.
        if (mActivity != null && mActivity.getIntent() != null && "com.tencent.qqlivetv.projection.open".equals(mActivity.getIntent().getAction())) {
            ProjectionLauncher.openProjectedPlayer(mActivity, mActivity.getIntent());
            mActivity.setIntent(null);
        }

        TvLog2.info(TAG, "AppInitHelper.get().isOpenJump() : " + AppInitHelper.getInstance().isOpenJump());
        // With a stored access token, user info is requested at once with a login flag of false.
        // Without a token the request waits 4500 ms and passes the login state as it is at that
        // moment.
        if (!TextUtils.isEmpty(AccountProxy.getAccount().access_token)) {
            StatusbarHelper.getInstance().reqUserInfo(true, false);
        } else {
            mMainHander.postDelayed(() -> {
                StatusbarHelper.getInstance().reqUserInfo(true, AccountProxy.isLogin());
            }, 4500);
        }

        initOtherTasks();

        DelayedHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidTvRecommendHelper.scheduleRecommendRefreshOnce(mActivity);
            }
        }, 5000L);

        DelayedHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Kill check: if the app is still active 5 s after start, a flag left true by the
                // previous run is reported as a system kill, and then the flag is set true again.
                // exitApp stores false, so only a run that ends without exitApp leaves the flag
                // true for the next start.
                if (BaseActivity.isActive) {
                    if (StatUtil.getIsKillBySystemSp()) {
                        StatUtil.reportIsKilledBySystem();
                    }
                    StatUtil.recordKillBySystemFlag(true);
                }

            }
        }, 5000L);
        InitTaskManager.getInstance().setInitStep(InitConst.InitStep.APP_INIT_FINISHED);
    }

    /**
     * 启动一些不急着置前的服务
     */
    public void initOtherTasks() {
        // Called from onHomeInitFinished once the home page is ready. It starts external services,
        // the forced-upgrade check, debug tooling, splash-ad checks, start timing, account checks,
        // launch statistics and the TvHippy engine and bundle updates.
        TvLog2.info(TAG, "HomeActivityHelper::initOther enter");

        // 防止出现对象已被释放的情况
        if (mActivity == null) {
            return;
        }

        // May be null when onHomeInitFinished has already consumed a projection-open intent.
        Intent intent = mActivity.getIntent();

        if (mActivity.getWindow() != null) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Unless the message strategy tag is no, three services in other packages are started.
        // Each start has its own try, so a missing package or a refused start is only logged and
        // the next start still runs.
        if (!"no".equals(TvBaseHelper.getMessageStrategyTag())) {
            Intent autoUpgradeIntent = new Intent();
            autoUpgradeIntent.setAction("auto_upgrade_start");
            autoUpgradeIntent.setPackage("com.lanvenex.autoupgrade");
            try {
                mActivity.startService(autoUpgradeIntent);
            } catch (Exception e) {
                TvLog2.info(TAG, "start service with exception:" + e + "intent:" + autoUpgradeIntent);
            }

            Intent messageCenterIntent = new Intent();
            messageCenterIntent.setAction("message_center_start");
            messageCenterIntent.setPackage("com.lanvenex.message.center");
            try {
                mActivity.startService(messageCenterIntent);
            } catch (Exception e) {
                TvLog2.info(TAG, "start service with exception:" + e + "intent:" + messageCenterIntent);
            }

            Intent tencentMsgIntent = new Intent();
            tencentMsgIntent.setAction("tencent_msg_start");
            tencentMsgIntent.setPackage("com.lanvenex.message.center");
            try {
                mActivity.startService(tencentMsgIntent);
            } catch (Exception e) {
                TvLog2.info(TAG, "start service with exception:" + e + "intent:" + tencentMsgIntent);
            }
        }

        // The 1.5 s task goes on to checkForceUpgrade only when the strategy tag read in
        // initUpgrade is 1.
        if (isForceUpgradeEnabled()) {
            mMainHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(upgradeStrategyTag)) {
                        TvLog2.info(TAG, "checkForceUpgrade~");
                        checkForceUpgrade();
                    }
                }
            }, 1500);
        }

        // Runs only on debug builds, and only when the SDK flag is 1 or the helper class can be
        // loaded. The init is called by reflection, and both Exception and any other Throwable,
        // such as a linkage error, are logged rather than thrown.
        if (TvBaseHelper.isDebug() && (TextUtils.equals("1", TvBaseHelper.getUseMagnifierSDK()) || isMagnifierAvailable())) {
            try {
                // 调试版通过反射初始化 Magnifier SDK
                ReflectUtils.invokeMethod("com.tencent.qqlivetv.utils.MagnifierHelper", null,
                        "initMagnifierSDK", new Object[0]);
            } catch (Exception e) {
                TvLog2.error(TAG, "Exception error: " + e.getMessage());
            } catch (Throwable e) {
                TvLog2.error(TAG, "Throwable error: " + e.getMessage());
            }
        }


        //检查开屏广告是否ready
        ADProxy.checkSplashShown(intent);
        // The splash logo config is read from the config key splash_ad_logo.
        AdUtil.refreshSplashLogoConfig(ConfigManager.getInstance().getString("splash_ad_logo"));

        // Marks HOME_READY; onHomeInitFinished sets APP_INIT_FINISHED after this method returns.
        InitTaskManager.getInstance().setInitStep(InitConst.InitStep.HOME_READY);

        // Stage 3 is recorded before the start timer stops, so it falls inside the measured start
        // time.
        AppStartReporter.getInstance().recordStage3();
        AppStartReporter.getInstance().endTiming();

        // An expired login is cleared first, and the expired-account dialog appears 2 s later. new
        // Handler() binds to the calling thread's looper, so this method must run on a thread that
        // has one, such as the main thread.
        if (AccountProxy.isLogin() && AccountProxy.isExpired()) {
            AccountProxy.logout();
            new Handler().postDelayed(this::showAccountExpiredDialog, 2000);
        }

        TvLog2.debug(TAG, "initOther isLogin: " + AccountProxy.isLogin());

        // 登录了qq，wx的用户要把cookie存储起来
        if (AccountProxy.isLogin() && (TextUtils.equals(AccountProxy.getKtLogin(), "wx") || TextUtils.equals(AccountProxy.getKtLogin(), "qq"))) {
            TvBaseHelper.setStringForKeyAsync("video_cookie", AccountProxy.getCommonCookie());
            Intent pullVipMsg = new Intent("com.lanvenex.message.center.PULL_VIP_MESSAGE");
            pullVipMsg.putExtra("cur", 0);
            pullVipMsg.putExtra("page", 100);
            pullVipMsg.putExtra("isClear", false);
            pullVipMsg.setPackage(mActivity.getPackageName());
            mActivity.sendBroadcast(pullVipMsg);
        } else {
            TvBaseHelper.setStringForKeyAsync("video_cookie", "");
        }

        Properties props = new Properties();

        TvLog2.debug(TAG, "initOther bootType: " + bootType);
        // An auto boot is reported as type selfstart and may show the completion toast. bootType
        // is then reset to an empty string, so a later call reports an empty type.
        if (TextUtils.equals(bootType, "auto")) {
            props.put("type", "selfstart");
            if (AutoBootProxy.shouldShowCompleteTips()) {
                Toast.makeText(mActivity, ResourceHelper.getStringResId(mActivity, "auto_boot_complete_tips"), Toast.LENGTH_LONG).show();
            }
            bootType = "";
        } else {
            props.put("type", "");
        }
        // Sends the launch show event for the HOMEPAGE ChosenList element through the UA stream,
        // with the type property set above.
        UniformStatData uniReportData = StatUtil.getInitedStatData();
        uniReportData.setElementInfo("HOMEPAGE", "ChosenList", null, null, null, null, "app_launch");

        StatUtil.setUniformStatData(uniReportData, props,
                null, "show", null);
        StatUtil.reportUAStream(uniReportData);

        RedDotManager.init(mActivity);
        DelayedHandlerHolder.getHandler().post(() -> WidgetAdManager.getInstance().preloadAd());
        // Below Android O the engine is always preloaded; from O on it needs an upgraded hippylib
        // plugin. The module list and bundle updates run in both cases.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PluginLoader.hasUpgrdePlugin("hippylib")) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TvHippyEngineManager.preloadHippyEngine(); // 提前准备好 hippy 引擎
        }
        TvHippyBundleManager.updateModuleListFromConfig();
        TvHippyBundleManager.updateAllBundle(TvHippyBundleManager.getAllBundleList());
    }

    /**
     * A configured 0 disables the SDK outright. Any other value depends on whether the helper
     * class loads, and any Throwable from the lookup counts as the class being absent.
     */
    private boolean isMagnifierAvailable() {
        if (TextUtils.equals("0", TvBaseHelper.getUseMagnifierSDK())) {
            return false;
        }

        try {
            Class.forName("com.tencent.qqlivetv.utils.MagnifierHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * Closes any Zshortcut dialog before showing the expired-account dialog through
     * AndroidNDKSyncHelper.
     */
    public void showAccountExpiredDialog() {
        Zshortcut.getInstance().dismissDialog();
        AndroidNDKSyncHelper.showAccountExpiredDialog(mActivity);
    }

    /**
     * Reads the upgrade package's shared preferences through a package context, using this app's
     * package name as the key. If that package is absent or the read fails, forceUpgrade stays
     * false. A true value broadcasts the Force_Upgrade action.
     */
    private void checkForceUpgrade() {
        boolean forceUpgrade = false;
        try {
            Context upgradeContext = QQLiveApplication.getAppContext().createPackageContext("com.lanvenex.autoupgrade", Context.CONTEXT_IGNORE_SECURITY);

            SharedPreferences sp = ContextCompats.getSharedPreferences(upgradeContext,
                    "upgrade_shared_reference", Context.MODE_MULTI_PROCESS);
            forceUpgrade = sp.getBoolean(QQLiveApplication.getAppContext().getPackageName(), false);
        } catch (Exception e) {
            TvLog2.info(TAG, "upgrade not exist");
        }
        if (forceUpgrade) {
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.autoupgrade.Force_Upgrade");
            QQLiveApplication.getAppContext().sendBroadcast(intent);
            TvLog2.info(TAG, "start Force_Upgrade!!!");
        } else {
            TvLog2.info(TAG, "forceUpgrade is false");
        }
    }

    /**
     * Refreshes the home page only when a network refresh was counted. The counter is cleared
     * either way, so the next foreground starts from zero.
     */
    private void checkRefreshHomeAfterNetworkOK() {
        TvLog2.info(TAG, "checkRefreshHomeAfterNetworkOK " + networkRefreshCount);
        if (networkRefreshCount > 0) {
            refreshHome();
        }
        networkRefreshCount = 0;
    }

    /**
     * Both dialogs are closed whenever the activity pauses.
     */
    public void onPause() {
        Zshortcut.getInstance().dismissDialog();
        ParentIdentDialogManager.getInstance().dismissDialog();
    }

    /**
     * Receivers are unregistered while mActivity is still set, because unregisterReceivers needs
     * it. Handler messages and callbacks are then cleared so delayed runnables, such as the bind
     * retry or the user-info request, do not run, and mActivity is cleared last. The TimeAlign
     * release dereferences mActivity without a check, so this method expects a live activity.
     */
    public void onDestroy() {
        unregisterReceivers();
        AccountCenterProxy.getInstance(QQLiveApplication.getAppContext()).destroy();

        StatusbarHelper.getInstance().releaseStatusbar();
        MatchCollectionHelper.clearVipForVipBid(mActivity);

        //解绑升级服务
        UpgradeBindHelper.getInstance().unbindUpgradeService(mActivity);
        UpgradeBindHelper.getInstance().pauseUpgrade();

        // The recommend dialogs are dismissed and dropped so the helper holds no window after the
        // activity is gone.
        if (recommendDialog != null) {
            recommendDialog.dismiss();
            recommendDialog = null;
        }

        if (secondRecommendDialog != null) {
            secondRecommendDialog.dismiss();
            secondRecommendDialog = null;
        }

        RedDotManager.deInit(mActivity);

        TimeAlign.getInstance().release(mActivity.getApplicationContext());
        AndroidNDKSyncHelper.setContext(null);

        // 销毁Handler中的任务
        mMainHander.removeCallbacksAndMessages(null);

        mActivity = null;
    }

    /**
     * Skipped when the activity is missing or finishing. Most receivers bind to the activity
     * context, but the screen receiver uses the application context and the dev-level receiver
     * uses LocalBroadcastManager; unregisterReceivers has to use the matching context for each.
     */
    private void registerReceivers() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        registerPlayerReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvenex.VOICE_KEYDOWN");
        filter.addAction("com.lanvenex.VOICE_USED");

        mActivity.registerReceiver(voiceReceiver, filter);
        registerDevLevelReceiver();
        PathRecorder.getInstance().registerPathUpdateReceiver(mActivity.getApplicationContext());
        VipSourceManager.getInstance().registerVipSourceUpdateReceiver(mActivity.getApplicationContext());
        registerHomeKeyReceiver();
        registerScreenReceiver();
        // Paired with the unregister in unregisterReceivers: history changes reload the exit data.
        TVExitDialogHelper.getInstance().initExitDialogData(mActivity);

        // Smart-card broadcasts are watched only when the third-party pay SDK setting matches this
        // value; unregisterReceivers checks the same setting.
        if ("MEIXUN".equals(TvBaseHelper.getUseThirdpartyPaySdk())) {
            IntentFilter smartcardFilter = new IntentFilter();
            smartcardFilter.addAction("sys.mmcp.smartcard.id");
            mActivity.registerReceiver(smartCardReceiver, smartcardFilter);
        }

        // When registration is configured, a locale change calls exitApp while the activity is
        // still alive.
        if (TvBaseHelper.isRegisterLocaleChangedAction()) {
            IntentFilter switchLanguageFilter = new IntentFilter();
            switchLanguageFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            localeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    TvLog2.info(TAG, "SwitchLanguageReceiver action: " + intent.getAction());
                    if (mActivity != null && !mActivity.isFinishing()) {
                        exitApp();
                    }
                }
            };
            mActivity.registerReceiver(localeChangedReceiver, switchLanguageFilter);
        }

        IntentFilter appDialogFilter = new IntentFilter();
        appDialogFilter.addAction(appDialogAction);

    }

    /**
     * Returns at once when mActivity is null, so a call after onDestroy has cleared it does
     * nothing. Unregistering a receiver that was never registered throws IllegalArgumentException,
     * so each call is wrapped, and several receivers are set to null so a later pass skips them.
     */
    private void unregisterReceivers() {
        if (mActivity == null) {
            return;
        }
        // Undoes the connectivity registration and the network listener added in onCreate.
        ConnectivityHelper.getInstance().unregisterReceiver(mActivity);
        NetworkUtils.removeListener(networkChangeListener);

        if ("MEIXUN".equals(TvBaseHelper.getUseThirdpartyPaySdk()) && smartCardReceiver != null) {
            try {
                mActivity.unregisterReceiver(smartCardReceiver);
            } catch (IllegalArgumentException e) {
                // ignore
            }
            smartCardReceiver = null;
        }

        if (homeKeyReceiver != null) {
            try {
                mActivity.unregisterReceiver(homeKeyReceiver);
            } catch (Throwable e) {

            }
        }
        if (screenReceiver != null) {
            try {
                // Unregistered on the application context because registerScreenReceiver
                // registered it there.
                mActivity.getApplicationContext().unregisterReceiver(screenReceiver);
            } catch (Throwable e) {

            }
        }

        PathRecorder.getInstance().unregisterPathUpdateReceiver(mActivity.getApplicationContext());
        VipSourceManager.getInstance().unregisterVipSourceUpdateReceiver(mActivity.getApplicationContext());

        if (voiceReceiver != null) {
            try {
                mActivity.unregisterReceiver(voiceReceiver);
            } catch (IllegalArgumentException e) {
                // ignore
            }
            voiceReceiver = null;
        }

        if (packageReceiver != null) {
            try {
                mActivity.unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException e) {
                packageReceiver = null;
            }
        }

        if (TvBaseHelper.isRegisterLocaleChangedAction() && localeChangedReceiver != null) {
            try {
                mActivity.unregisterReceiver(localeChangedReceiver);
            } catch (IllegalArgumentException e) {
                // ignore
            }
            localeChangedReceiver = null;
        }
        TVExitDialogHelper.getInstance().unregisterReceiver(mActivity);
        PlayerProjectionReceiver.getInstance().unregister(mActivity);
    }


    public void startUpgrade() {
        UpgradeBindHelper.getInstance().startUpgrade();
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS; homeKeyReceiver then filters these by their reason
     * extra.
     */
    private void registerHomeKeyReceiver() {
        if (mActivity == null) {
            return;
        }

        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (mActivity != null) {
            mActivity.registerReceiver(homeKeyReceiver, homeFilter);
        }
    }

    /**
     * Registered on the application context, not on the activity itself.
     */
    private void registerScreenReceiver() {
        if (mActivity == null) {
            return;
        }

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        if (mActivity != null && mActivity.getApplicationContext() != null) {
            mActivity.getApplicationContext().registerReceiver(screenReceiver, screenFilter);
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent in-process through it reach
     * devLevelReceiver.
     */
    private void registerDevLevelReceiver() {
        if (mActivity == null) {
            return;
        }

        IntentFilter devLevelFilter = new IntentFilter();
        devLevelFilter.addAction("dev_level_change_action");
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(devLevelReceiver, devLevelFilter);
    }

    /**
     * Callbacks for the upgrade-service binding set up by initUpgrade and repeated on disconnect.
     */
    private ServiceConnection upgradeServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Goes ahead only when UpgradeBindHelper reports a connection. The callback is
            // registered on every connect, but auto-update is set once: true when the splash is
            // not showing, and false when it is or when mActivity is null.
            if (UpgradeBindHelper.getInstance().isConnected()) {
                try {

                    UpgradeBindHelper.getInstance().registerCallback(upgradeCallback);
                    if (!upgradeChecked) {
                        upgradeChecked = true;
                        boolean isChecking =
                                mActivity != null ? !mActivity.isShowSplash() : false;
                        UpgradeBindHelper.getInstance().setAutoUpdate(isChecking);
                    }
                } catch (Exception e) {
                    TvLog2.error(TAG, "onServiceConnected" + e.getMessage());
                }
                TvLog2.debug("UpgradeService", "UpgradeService onServiceConnected   success");
            } else {
                TvLog2.debug("UpgradeService", "UpgradeService onServiceConnected   fail");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务断开后重新绑定
            if (mActivity != null && !mActivity.isFinishing()) {
                // Rebinds only while the activity is alive and passes this same connection, so the
                // connect and disconnect cycle can repeat.
                UpgradeBindHelper.getInstance().bindUpgradeService(mActivity, upgradeServiceConnection);
            }
        }
    };

    /**
     * Callbacks the upgrade service calls. Progress, errors and cancel become EventBus events
     * (CountHolder, TitleHolder, EmptyTitleModel), completion exits the app, and status queries
     * are answered from UpgradeManager and WindowPlayerManager.
     */
    private IUpgradeCallback.Stub upgradeCallback = new IUpgradeCallback.Stub() {

        @Override
        public void onProgress(int progress) throws RemoteException {
            EventBus.getDefault().post(new CountHolder(progress));
        }

        @Override
        public void onError(String message) throws RemoteException {
            EventBus.getDefault().post(new TitleHolder(message));
        }

        @Override
        public void onStart() throws RemoteException {
            TvLog2.debug("UpgradeService", "notifyVersionAlreadyUpgraded");
        }

        @Override
        public void onComplete() throws RemoteException {
            TvLog2.debug("UpgradeService", "notifyExitApp");
            // Completion exits the whole app, but only while the activity is alive.
            if (mActivity != null && !mActivity.isFinishing()) {
                exitApp();
            }
        }

        @Override
        public int getStatus() throws RemoteException {
            TvLog2.debug("UpgradeService", "notifyGetIsShowingAboutMenuFragment");
            // Any Throwable from UpgradeManager is logged and answered with status 0.
            try {
                return UpgradeManager.getInstance().isShowingAboutMenuFragment();
            } catch (Throwable e) {
                TvLog2.error(TAG, "notifyGetIsShowingAboutMenuFragment" + e.getMessage());
            }
            return 0;
        }

        @Override
        public boolean isUpgrading() throws RemoteException {
            // The service's isUpgrading query is answered with whether detail playback is running
            // in the window player.
            return WindowPlayerManager.isDetailPlaying();
        }

        @Override
        public void onUpgradeInfo(String pkgName, int appVerCode, int pluginVerCode) throws RemoteException {
            // Passes appVerCode first, then pkgName, then pluginVerCode, in the parameter order of
            // notifyActivityLife.
            FrameManager.getInstance().notifyActivityLife(appVerCode, pkgName, pluginVerCode);
        }

        @Override
        public void onCancel() throws RemoteException {
            EventBus.getDefault().post(new EmptyTitleModel());
        }

        @Override
        public String getErrorMessage(int resId) throws RemoteException {
            // Resolves the id against this app's resources; an unknown id makes getString throw
            // Resources.NotFoundException back to the caller.
            return QQLiveApplication.getAppContext().getString(resId);
        }
    };

    /**
     * Acts only on a home-key close-system-dialogs broadcast, and only when the kill-self setting
     * is 1. It finishes every activity and then calls handleBackExit(false), so the exit tag
     * decides what follows: tag 1 or no tag exits at once, tag 2 moves the task back, and tag 3
     * needs a second trigger within 2 s.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS) &&
                    TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                if (TextUtils.equals(TvBaseHelper.getIsNeedKillSelf(), "1")) {
                    TvLog2.info(TAG, "home key pressed, kill self!");
                    FrameManager.getInstance().finishAllActivity();
                    handleBackExit(false);
                }
            }
        }
    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // On screen off the app exits only when CommonCfgUtils allows a kill on screen off; on
            // screen on it checks whether account auth needs refreshing.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) { //锁屏状态
                TvLog2.info(TAG, "received ACTION_SCREEN_OFF-------");
                if (CommonCfgUtils.isKillSelfWhenScreenOff()) {
                    TvLog2.info(TAG, "screen off and killself");
                    FrameManager.getInstance().finishAllActivity();
                    handleBackExit(false);
                }
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                TvLog2.info(TAG, "received ACTION_SCREEN_ON----------");
                AccountProxy.checkIfNeedAuthRefresh();
            }
        }
    };

    private BroadcastReceiver devLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0; the level is only logged.
            int devLevel = intent.getIntExtra("dev_level", 0);
            TvLog2.info(TAG, "onDevLevelChanged: " + devLevel);
        }
    };

    private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TvLog2.info(TAG, "onReceive: " + intent);
        }
    };
    private BroadcastReceiver smartCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCustomBroadcast(intent);
        }
    };

    /**
     * For the smart-card action, an empty card id while logged in calls logout on the pay utility
     * by reflection. Any other case, including a card being present or a logged-out user, calls
     * login. Reflection failures, such as the class being absent, are printed and ignored.
     */
    private void onCustomBroadcast(Intent intent) {
        String action = intent.getAction();
        TvLog2.info(TAG, "onReceive, action: " + action);
        if (TextUtils.equals(action, "sys.mmcp.smartcard.id")) {
            String smartCard = intent.getStringExtra("sys.mmcp.smartcard.id");
            TvLog2.info(TAG, "onReceive, smartcard=" + smartCard);
            try {
                Class<?> ds = Class.forName("com.tencent.qqlivetv.thirdpartypay.meixunpay.MeiXunUtils");
                if (TextUtils.isEmpty(smartCard) && AccountProxy.isLogin()) {
                    Method m2 = ds.getMethod("logout");
                    m2.invoke(null);
                } else {
                    TvLog2.info(TAG, "onReceive, MeiXun SDK init");
                    Method m = ds.getMethod("login");
                    m.invoke(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.lanvenex.video.webview.restart".equals(action)) {
            PartnerFactory.createPartnerInfo().updateAccountStatus();
        }
    }

    /**
     * Forwards NetworkUtils callbacks to onNetworkChanged2; unregisterReceivers removes this same
     * instance.
     */
    private NetworkUtils.NetworkChangeListener networkChangeListener = new NetworkUtils.NetworkChangeListener() {

        @Override
        public void onNetworkChanged() {
            onNetworkChanged2();
        }
    };
    /**
     * Empty in this class; checkRefreshHomeAfterNetworkOK calls it, and being protected it can be
     * overridden.
     */
    protected void refreshHome() {
    }

    /**
     * Empty in this class; called once, on the first network callback.
     */
    protected void onInitialNetworkReady() {

    }

    /**
     * The first callback after registration is taken as the initial state and only clears
     * isFirstNetworkChange. Later callbacks refresh NetDetector and run onNetworkConnected when
     * the active network reports connected; a disconnect only refreshes NetDetector.
     */
    private void onNetworkChanged2() {
        if (isFirstNetworkChange) {
            isFirstNetworkChange = false;
            onInitialNetworkReady();
        } else {

            NetDetector.getInstance().refresh();

            if (mActivity != null) {

                ConnectivityManager cm =
                        (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        TvLog2.info(TAG, "network is connected, try get guid.");
                        onNetworkConnected();
                    }
                }
            }
        }
    }

    /**
     * The GUID and device-id init is queued only when either id is still empty. The VIP fetch is
     * re-queued with a 20 s delay each time, so a connect at 0 s and another at 15 s give a single
     * fetch at 35 s. The network event is posted in every case.
     */
    protected void onNetworkConnected() {
        TvLog2.info(TAG, "network is connected.");
        if (TextUtils.isEmpty(TvBaseHelper.getTvDevid()) || TextUtils.isEmpty(TvBaseHelper.getGUID())) {
            mMainHander.removeMessages(10001);
            mMainHander.sendEmptyMessage(10001);
        }
        mMainHander.removeMessages(10003);
        mMainHander.sendEmptyMessageDelayed(10003,
                20000L);
        networkStateEvent.total = 1;
        EventBus.getDefault().post(networkStateEvent);
    }

    private void registerPlayerReceiver() {
        // 注册播放器交互的Broadcast
        PlayerProjectionReceiver.getInstance().register(mActivity);
    }

    /**
     * Binding is tried now and, if bindUpgradeService returns false, once more after 3 s while the
     * activity is alive. Strategy tag 0 turns auto-update off at once when already connected and
     * sets upgradeChecked, so onServiceConnected leaves it off; otherwise onServiceConnected
     * decides on the first connect.
     */
    private void initUpgrade() {
        upgradeChecked = false;

        if (!UpgradeBindHelper.getInstance().bindUpgradeService(mActivity, upgradeServiceConnection)) {
            mMainHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        UpgradeBindHelper.getInstance().bindUpgradeService(mActivity, upgradeServiceConnection);
                    }
                }
            }, 3000);
        }

        UpgradeManager.getInstance().setContext(mActivity);
        upgradeStrategyTag = UpgradeManager.getInstance().getUpgradeStrategyTag();
        TvLog2.debug(TAG, "UpgradeManager mUpgradeTag=" + upgradeStrategyTag);

        if (TextUtils.equals("0", upgradeStrategyTag)) {
            if (UpgradeBindHelper.getInstance().isConnected()) {
                try {
                    upgradeChecked = true;
                    UpgradeBindHelper.getInstance().setAutoUpdate(false);
                } catch (Exception e) {
                    TvLog2.error(TAG, "checkUpgradeInfo " + e.getMessage());
                }
            }
        }

    }

    /**
     * Returns true, so handleBackExit never stops at this check; being public, it can be
     * overridden.
     */
    public boolean canExit() {
        return true;
    }

    /**
     * 按返回键或需要退出时，根据退出策略处理
     *
     * @param mainPageShowing 未配置退出策略时，为 true 弹出退出确认框，否则直接退出
     */
    public void handleBackExit(boolean mainPageShowing) {
        if (!canExit()) {
            return;
        }
        // Exit tag 1 exits at once, 2 moves the task to the back, and 3 needs two presses within
        // 2000 ms. Any other value shows the confirm dialog when the main page is showing and
        // exits otherwise.
        String exitTag = TvBaseHelper.getExitTag();
        if (TextUtils.equals(exitTag, "1")) {
            exitApp();
        } else if (TextUtils.equals(exitTag, "2")) {
            if (mActivity != null) {
                mActivity.moveTaskToBack(true);// 按返回键缩小到后台
            }
        } else if (TextUtils.equals(exitTag, "3")) {
            // Example for tag 3: a press at 10000 ms shows the toast and stores 10000. A next
            // press at 11500 ms is 1500 apart and exits; a next press at 12500 ms is 2500 apart,
            // so it shows the toast again and restarts the window. This uses wall-clock time, so a
            // clock change shifts the window.
            long currentBackPressTime = System.currentTimeMillis();
            if (currentBackPressTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentBackPressTime;
                Toast.makeText(mActivity, ResourceHelper.getStringResId(mActivity, "toast_exit_app_double_back"), Toast.LENGTH_SHORT).show();
            } else {
                exitApp();
            }
        } else {
            if (mainPageShowing) {
                showExitDialog();
            } else {
                exitApp();
            }
        }
    }

    /**
     * Kept so dismissExitDialog and showExitDialog can tell whether a dialog is already up.
     */
    private TVExitDialog exitDialog = null;

    private TVH5RecommendDialog.ButtonListener recommendButtonListener = null;
    private TVH5RecommendDialog recommendDialog = null;
    private TVH5RecommendDialog.ShowListener recommendShowListener = null;
    private TVH5RecommendDialog.DismissListener recommendDismissListener = null;
    private TVH5RecommendDialog secondRecommendDialog = null;
    private TVH5RecommendDialog.ButtonListener secondRecommendButtonListener = null;

    /**
     * Posted to the main handler, so the dialog is always built on the UI thread. It returns early
     * if a dialog is already showing, so repeated back presses show only one dialog.
     */
    public void showExitDialog() {
        mMainHander.post(new Runnable() {

            @Override
            public void run() {
                if (exitDialog != null && exitDialog.isShowing()) {
                    return;
                }
                final TVExitDialog.ExitDialogBuilder builder = new TVExitDialog.ExitDialogBuilder(
                        mActivity);
                builder.setPositiveButton(ResourceHelper.getStringResId(mActivity, "back_exit_app_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        })
                        .setNegativeButton(ResourceHelper.getStringResId(mActivity, "back_exit_app_cancel"), null);

                exitDialog = builder.create();
                if (exitDialog == null) {
                    TvLog2.error(TAG, "showExitDialog error, create dialog failed");
                    return;
                }

                exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog sets the player layer flag to 5.
                        WindowPlayerManager.setPlayerLayerFlag(5);
                    }
                });

                // Shown only while the activity is alive. The back listener exits only when the
                // positive button is focused; otherwise it does nothing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    exitDialog.show();
                    exitDialog.setOnOnbackClickListener(new TVExitDialog.BackClickListener() {
                        @Override
                        public void onBackClick() {
                            if (builder.isPositiveFocused()) {
                                exitApp();
                            }
                        }
                    });

                    exitDialog.setOnFinishSecondQrCodeView(new TVExitDialog.SecondQrCodeFinishListener() {
                        @Override
                        public void onFinish() {
                            // When the second QR view finishes, the builder's exit data restores
                            // the small QR code.
                            builder.exitData.restoreSmallQr();
                        }
                    });
                    WindowPlayerManager.setPlayerLayerState(5);
                } else {
                    TvLog2.error(TAG, "showExitDialog error, QQLiveTV is finishing");
                }
            }

        });
    }

    /**
     * Ends the app. It marks the app as exiting, stops the ad service, stores the normal-exit flag
     * read by the 5 s kill check and closes the app_use_time event. It then stops helper
     * processes, services and activities, and finally ends the process with System.exit(0) or
     * killProcess, so any cleanup has to come before that last step.
     */
    public void exitApp() {
        isExiting = true;

        //停止视频广告服务。
        AdManager.getAdUtil().stopADService();

        // 正常退出
        StatUtil.recordKillBySystemFlag(false);

        Properties props = new Properties();
        StatHelper.trackCustomEndKVEvent("app_use_time", props);
        UniformStatData uniData = StatUtil.getInitedStatData();
        uniData.setElementInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.pageName, null, null, "event_app_use_time", null, null);
        StatUtil.setUniformStatData(uniData, props, PathRecorder.getInstance().getPathInfo(), null, null);

        if (TvBaseHelper.isDisProjection()) {
            ProjectionBroadcasts.sendDisconnectBroadcast(QQLiveApplication.getAppContext());
        }

        TvCommonSyncHelper.clearRecommendInfo();
        // With p2p_use_service at 0 the P2P process is killed. Otherwise it is killed only after a
        // plugin update, and in every case it is told the app went to the background.
        if (DeviceHelper.getInt("p2p_use_service", 0) == 0) {
            TvLog2.info(TAG, "exitApp, killSubProcess P2P_USE_SERVICE: 0");
            MediaPlayerLoadHelper.killP2pProcess();
        } else {
            if (PluginLoader.isPluginUpdated()) {
                try {
                    TvLog2.info(TAG, "pluginUpdated,killSubProcess");
                    MediaPlayerLoadHelper.killP2pProcess();
                } catch (Throwable t) {
                    TvLog2.error(TAG, "Throwable error: " + t.getMessage());
                }
            }
            // 通知p2p进程app处于后台
            TvLog2.info(TAG, "exitApp, notify p2p process appToBack");
            MediaPlayerLoadHelper.notifyAppToBack();
        }

        // checkUpdate is called before the upgrade service is unbound.
        UpgradeBindHelper.getInstance().checkUpdate();
        UpgradeBindHelper.getInstance().unbindUpgradeService(mActivity);
        stopWebViewService();

        if (mActivity != null) {
            TimeAlign.getInstance().release(mActivity.getApplicationContext());
        }

        // Whole seconds since AppInitHelper's start time on the elapsed-realtime clock, truncated:
        // a start of 125400 ms and a current time of 3725400 ms give 3600000 / 1000 = 3600.
        long appRuntime = (SystemClock.elapsedRealtime() - AppInitHelper.getInstance().getStart()) / 1000;
        TvLog2.info(TAG, "appRuntime: " + appRuntime);
        CapabilityHelper.setCapabilityLong(mActivity, "app_runtime", appRuntime);

        // 执行清理动作
        ThreadPoolManager.execute2((Runnable) () -> MediaPlayerLoadHelper.deinitP2pProcess());

        // Uses the same pay-SDK setting as registerReceivers; the utility's exit method is called
        // by reflection and any failure is logged.
        if ("MEIXUN".equals(TvBaseHelper.getUseThirdpartyPaySdk())) {
            try {
                TvLog2.info(TAG, "exitApp, MeiXun SDK exit");
                Class<?> cls = Class.forName("com.tencent.qqlivetv.thirdpartypay.meixunpay.MeiXunUtils");
                Method m = cls.getMethod("exit");
                m.invoke(null);
            } catch (Exception e) {
                TvLog2.error(TAG, "startActivity, " + e.getMessage());
            }
        }

        // Every tracked activity is finished before the process ends.
        FrameManager.getInstance().finishAllActivity();
        if (mActivity != null) {
            mActivity.finish();
        }

        // A nonzero is_need_system_exit capability uses System.exit(0); the default of 0 kills the
        // process by its own pid.
        if (CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_need_system_exit", 0) != 0) {
            System.exit(0);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Broadcasts the stop action only when this package's :webview process is alive.
     */
    public static void stopWebViewService() {
        if (ProcessUtils.isProcessAlive(QQLiveApplication.getAppContext().getPackageName() + ":webview")) {
            Intent intent = new Intent("com.lanvenex.video.H5.stop_service");
            QQLiveApplication.getAppContext().sendBroadcast(intent);
        }
    }

    private Properties statProperties = new Properties();
    TvH5DialogHelper.H5DialogCallback h5DialogCallback = null;

    /**
     * data must not be null, since its action is read without a check. ExtPullFlagImpl is true
     * only for a non-empty intent action. The platform provider is installed before
     * EasyNdkHelper.init, and the context is handed to AndroidNDKSyncHelper after it.
     */
    public void initNdk(Context context, boolean needCloseForhdrWhite, Intent data) {
        if ((data.getAction() != null && !(data.getAction().equals("")))) {
            AndroidNDKSyncHelper.setExtPullFlagImpl(true);
        } else {
            AndroidNDKSyncHelper.setExtPullFlagImpl(false);
        }
        DeviceHelper.setMediaPlayerPlatformProvider(new DeviceHelper.MediaPlayerPlatformProvider() {
            @Override
            public String getMediaPlayerPlatform() {
                return MediaPlayerLoadHelper.getPlatform();
            }
        });
        // A separate setter from the impl flag above; this one takes needCloseForhdrWhite.
        AndroidNDKSyncHelper.setExtPullFlag(needCloseForhdrWhite);

        // 动态库Easyndk初始化加载
        EasyNdkHelper.init(context);
        AndroidNDKSyncHelper.setContext(context);
    }

    public OpenJumpAction doJumpAction(Activity activity, Intent data) {
        // Returns null when data is null or stopServiceFlag is set. Otherwise the intent is
        // normalised by fillJumpIntentData and its URI is passed through the partner's
        // transformUrl. The OpenJumpAction is built from the intent when that URI is empty, and
        // from the URI string when it is not.
        TvLog2.info(TAG, "doJumpAction,begin.intent=" + data);
        OpenJumpAction action = null;
        if (data == null || stopServiceFlag) {
            return action;
        }

        Intent newIntent = fillJumpIntentData(activity, data);

        String jumpString = TvVideoUtils.getUri(newIntent);
        TvLog2.debug(TAG, "doJumpAction.jumpString=" + jumpString);
        jumpString = PartnerFactory.createPartnerInfo().transformUrl(jumpString, AppInitHelper.getInstance().isOpenJump(), true);
        // Empty-URI path: an action extra builds the action from the intent; without that extra,
        // only the two listed system actions do. If nothing was built and the intent has the open
        // action checked below, the fallback URI with action=4 is used.
        if (TextUtils.isEmpty(jumpString)) {
            String actionType = newIntent.getStringExtra("action");
            TvLog2.info(TAG, "doJumpAction, actionType= " + actionType);
            if (TextUtils.isEmpty(actionType)) {
                String systemAction = newIntent.getAction();
                if (!TextUtils.isEmpty(systemAction) && ("com.tv.tcl.open.detail".equals(systemAction)
                        || "com.tv.ktcp.sync.open.detail".equals(systemAction))) {
                    action = OpenJumpFactory.create(activity, newIntent);
                }
            } else {
                action = OpenJumpFactory.create(activity, newIntent);
            }
            if (action == null) {
                if ("com.tencent.qqlivetv.open".equals(newIntent.getAction())) {
                    TvLog2.info(TAG, "doJumpAction, jumpString=null jump to home");
                    action = OpenJumpFactory.create(activity, "tenvideo2://?action=4");
                }
            }
        } else {
            if (TextUtils.equals("com.androidtv.search.open", newIntent.getAction())) {
                if (jumpString != null && jumpString.endsWith("/")) {
                    jumpString = jumpString.substring(0, jumpString.length() - 1);
                }
                AndroidTvRecommendHelper.reportSearchClick();
            } else if (jumpString != null && jumpString.endsWith("&stay_flag=1&pull_from=androidTV")) {
                AndroidTvRecommendHelper.reportRecommendClick();
            }

            action = OpenJumpFactory.create(activity, jumpString);
            // Local-detail state is reset on every URI jump, so a previous jump's cover does not
            // carry over.
            LocalDetailManager.getInstance().setEnabled(false);
            LocalDetailManager.getInstance().setCoverId("");
            // 本地详情逻辑
            if (action != null && MultiModeManager.getInstance()
                    .getMode() == 0 && (
                    AndroidNDKSyncHelper.isSupportDetailInHome() || TextUtils.equals("1", action.getAttribute("home_flag")))) {
                // Applies only in mode 0 with detail-in-home support or home_flag 1. An
                // action_name of 1 or 2 that carries a cover_id has all its attributes copied into
                // LocalDetailManager and becomes action_name 4 on tab local_detail_tab; without a
                // cover_id it is left unchanged.
                if (action.action_name == 1 || action.action_name == 2) {
                    String coverId = action.getAttribute("cover_id");
                    if (!TextUtils.isEmpty(coverId)) {
                        LocalDetailManager.getInstance().clear();
                        for (String key : action.getAttrs().keySet()) {
                            LocalDetailManager.getInstance().putParam(key, action.getAttribute(key));
                        }
                        action.action_name = 4;
                        action.putAttribute("tab_id", "local_detail_tab");
                        LocalDetailManager.getInstance().setEnabled(true);
                        LocalDetailManager.getInstance().setTabSwitch(false);
                        LocalDetailManager.getInstance().setCoverId(coverId);
                    }
                }
            }
        }

        if (action == null) {
            TvLog2.info(TAG, "doJumpAction, action=null");
        }
        return action;
    }

    public void performJumpAction(Activity activity, Intent data, OpenJumpAction action) {
        // Sets the jump state before running the action; pullFromSelfPackage is true for pulls
        // from this package and for any jump while the app is already active. data and activity
        // must be non-null.
        String pkgName = data.getStringExtra("from_package_name");
        TvLog2.info(TAG, "pull from pkgName=" + pkgName);
        if ((pkgName != null && pkgName.equals(activity.getPackageName())) || BaseActivity.isActive) {
            pullFromSelfPackage = true;
        } else {
            pullFromSelfPackage = false;
        }
        DelayedHandlerHolder.getHandler().postDelayed(TvDevIdUtils::init, 1000);

        // Parses the intent so that JumpAction.getPullFrom reflects this jump.
        new JumpAction(activity).parseJumpUri(data, "tenvideo2");
        String source = JumpAction.getPullFrom();

        if ((source != null && source.equals("15100")
        ) && action != null && action.action_name != 4) {
            specialJumpFlag = true;
        } else {
            specialJumpFlag = false;
        }

        // Only a stayFlag of 2 is rewritten: to 0 for a self pull and 1 otherwise, and config
        // external_pull_play_back_page 1 forces 1. Example: stayFlag 2, an external pull and back
        // page 0 give 1, while a self pull with back page 0 gives 0.
        if (stayFlag == 2) {
            if (pullFromSelfPackage) {
                stayFlag = 0;
            } else {
                stayFlag = 1;
            }

            int backPage = ConfigManager.getInstance().getIntOrDefault("external_pull_play_back_page", 0);
            TvLog2.info(TAG, "doJumpAction. backPage = " + backPage);
            if (backPage == 1) {
                stayFlag = 1;
            } else {
                if (stayFlag == 2) stayFlag = 0;
            }
            TvLog2.info(TAG, "doJumpAction. mStayFlag = " + stayFlag);
        }

        if (action != null) {
            action.doAction(pullFromSelfPackage);
        }

        // For action_name 1, 2 or 3, user info is requested at once, and the login state is passed
        // only when there is no access token.
        if (action != null && (action.action_name == 1
                || action.action_name == 2
                || action.action_name == 3)) {
            if (!TextUtils.isEmpty(AccountProxy.getAccount().access_token)) {
                StatusbarHelper.getInstance().reqUserInfo(true, false);
            } else {
                StatusbarHelper.getInstance().reqUserInfo(true, AccountProxy.isLogin());
            }
        }
    }

    /**
     * Rewrites data's URI in place and returns the same Intent. Without a data URI, the action
     * extra picks the target: 20 goes to hot_competitions, and 19 or 21 go by competitionId (5 to
     * eccc, 100008 to cba, 100000 to nba, anything else or a missing id to area physical).
     * Example: action 19 with competitionId 100008 sets the cba channel URI.
     */
    private Intent fillJumpIntentData(Activity activity, Intent data) {
        String jumpUrl = data.getDataString();

        if (TextUtils.isEmpty(jumpUrl)) {
            String actionValue = data.getStringExtra("action");

            if (actionValue != null) {
                if (actionValue.equals("20")) {
                    jumpUrl = "tenvideo2://?action=3&channel_code=hot_competitions&channel_name=hot_competitions";
                    data.setData(Uri.parse(jumpUrl));
                } else if (actionValue.equals("19")
                        || actionValue.equals("21")) {
                    String competitionId = data.getStringExtra("competitionId");
                    if (competitionId != null) {
                        if (competitionId.equals("5")) {
                            jumpUrl = "tenvideo2://?action=3&channel_code=eccc&channel_name=eccc";
                            data.setData(Uri.parse(jumpUrl));
                        } else if (competitionId.equals("100008")) {
                            jumpUrl = "tenvideo2://?action=3&channel_code=cba&channel_name=cba";
                            data.setData(Uri.parse(jumpUrl));
                        } else if (competitionId.equals("100000")) {
                            jumpUrl = "tenvideo2://?action=3&channel_code=nba&channel_name=nba";
                            data.setData(Uri.parse(jumpUrl));
                        } else {
                            jumpUrl = "tenvideo2://?action=35&area_id=physical";
                            data.setData(Uri.parse(jumpUrl));
                        }
                    } else {
                        jumpUrl = "tenvideo2://?action=35&area_id=physical";
                        data.setData(Uri.parse(jumpUrl));
                    }
                }
            }

        } else {
            // When a URI is present it is parsed for its action_name. 20, 19 and 21 map the same
            // way, matching competitionId as a substring of the URI, but the fallback area is
            // all_competitions instead of physical. Other URIs are left unchanged.
            OpenJumpAction origAction = OpenJumpFactory.create(activity, jumpUrl);
            if (origAction != null) {
                if (origAction.action_name == 20) {
                    jumpUrl
                            = "tenvideo2://?action=3&channel_code=hot_competitions&channel_name=hot_competitions";
                    data.setData(Uri.parse(jumpUrl));
                } else if (origAction.action_name == 19
                        || origAction.action_name == 21) {
                    if (jumpUrl.contains("competitionId=5")) {
                        jumpUrl = "tenvideo2://?action=3&channel_code=eccc&channel_name=eccc";
                        data.setData(Uri.parse(jumpUrl));
                    } else if (jumpUrl.contains("competitionId=100008")) {
                        jumpUrl = "tenvideo2://?action=3&channel_code=cba&channel_name=cba";
                        data.setData(Uri.parse(jumpUrl));
                    } else if (jumpUrl.contains("competitionId=100000")) {
                        jumpUrl = "tenvideo2://?action=3&channel_code=nba&channel_name=nba";
                        data.setData(Uri.parse(jumpUrl));
                    } else {
                        jumpUrl = "tenvideo2://?action=35&area_id=all_competitions";

                        data.setData(Uri.parse(jumpUrl));
                    }
                }
            }

        }
        return data;

    }


    /**
     * 是否需要检查强制升级
     */
    private boolean isForceUpgradeEnabled() {
        // Returns true, so initOtherTasks always schedules the delayed forced-upgrade check.
        return true;
    }

}
