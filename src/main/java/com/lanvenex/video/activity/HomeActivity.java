/*
 * Runs the home screen of a TV video app. On creation it does one of three things: adds a splash
 * ad fragment; for an external jump intent, opens a splash window and dispatches the jump; or
 * shows a loading view and inflates the home content at once. Lifecycle methods, EventBus
 * subscribers and a main-looper handler share flags such as inited, homeLoadFinished,
 * splashAdActive, homeDataPending and jumpBackPending. These flags decide when loading hides, when
 * the guide and home-ready events fire, and whether an open jump returns to home or exits. Channel
 * and mode changes rebuild the home fragment and schedule delayed page-name, popup and preload
 * work. Image callbacks swap the window background and a foreground picture and drop them under
 * memory pressure.
 */
package com.lanvenex.video.activity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQSplashWindow;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.hp_waterfall.BackGroundPicControl;
import com.lanvenex.video.h5.H5Helper;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.TvHippyEngineManager;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.SimpleInitHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.widget.BaseFragment;
import com.lanvenex.video.widget.EventListener;
import com.lanvenex.video.widget.NormalFragment;
import com.lanvenex.video.widget.OnPageScrollListener;
import com.lanvenex.video.widget.SplashAdFragment;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.eastereggs.EasterEggsHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.accountcenter.AccountCenterProxy;
import com.tencent.qqlivetv.action.ProjectionLauncher;
import com.tencent.qqlivetv.arch.HomePageLayoutCalibrator;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner2;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.util.HomeActivityHelper;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.CloseMultiModeChooserEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.FlagHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.HomeDataGetEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.HomeReadyEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.ItemModel;
import com.tencent.qqlivetv.arch.viewmodels.event.NameSizeHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.PositionHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.RetryModel;
import com.tencent.qqlivetv.arch.viewmodels.event.ShowMultiModeSelectEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.ShowWindowEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.SplashInitUiEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ViewStateModel;
import com.tencent.qqlivetv.arch.viewmodels.event.VisibilityHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.WidgetModel;
import com.tencent.qqlivetv.capability.entity.CapabilityListener;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.config2.CommonCfgUtils;
import com.tencent.qqlivetv.model.guide.GuideFlag;
import com.tencent.qqlivetv.model.guide.GuideHelper;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.permission.PermissionManager;
import com.tencent.qqlivetv.model.popup.PopupManager;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.report.FirebaseReporter;
import com.tencent.qqlivetv.model.signin.SignInManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugin.load.MediaPlayerLoadHelper;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.start.task.InitConst;
import com.tencent.qqlivetv.start.task.InitTaskManager;
import com.tencent.qqlivetv.statusbar.HomeStatusBar;
import com.tencent.qqlivetv.statusbar.StatusbarViewModel;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.svip.SvipDegreeHelper;
import com.tencent.qqlivetv.upgrade.UpgradeBindHelper;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerListener;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home page activity. Hosts the splash ad, the loading view, the status bar and the home fragment.
 */
public class HomeActivity extends TVActivity implements QQSplashWindow.SplashDestroyListener,
        OnPageScrollListener, BaseFragment.PageScrollListener, HomePageLayoutCalibrator.CalibratorCallback,
        MultiModeManager.ModeChangeListener, WindowPlayerListener {

    public static final String HOME_ARGS_REQUESTAD = "need_request_splash_ad";
    /**
     * Created in onCreate only when setActivityHelper has not already supplied one; it carries the
     * jump, stay and stop-service state read throughout this class, and onDestroy hands its
     * teardown to it.
     */
    private HomeActivityHelper activityHelper;
    /**
     * Handed to the shortcut dialog on each unhandled menu key press, so the dialog and this
     * activity check the same key sequence.
     */
    private EasterEggsHelper easterEggsHelper = new EasterEggsHelper();

    /**
     * Looked up right after setContentView; startLoading retries the lookup while it is still
     * null, and hideLoading skips it when null.
     */
    private FrameLayout loadingLayout = null;

    /**
     * Set once initHome has built the status bar and first fragment, cleared in onDestroy. While
     * false, back presses are ignored and channel jumps build the home content instead of posting
     * a channel event.
     */
    private boolean inited = false;
    /**
     * Set when a jump-back event arrives before the activity is resumed; onResume then runs
     * onJumpBack and clears it.
     */
    private volatile boolean jumpBackPending = false;
    /**
     * Channel to open when the next home fragment is created; changeMode passes it to
     * createHomeFragment and empties it right after, so each value reaches one fragment only.
     */
    private String pendingChannelId = "";
    /**
     * True from onNewIntent until the next onResume, which reads it to avoid showing deferred home
     * content on a resume caused by a new intent.
     */
    private boolean newIntent = false;
    /**
     * Last channel reported by the home fragment; switchChannel compares against it so repeated
     * reports of the same channel do not reschedule page-name or popup messages.
     */
    private String curChannelId = "";
    /**
     * Parsed from a jump's back_strategy attribute and handed to the next home fragment;
     * goHomeActivity resets it to 0 after use, so it never carries over to a later jump.
     */
    private int backStrategy;

    /**
     * Main-looper handler for the delayed page-name, popup, preload and home-ready messages;
     * onDestroy removes every callback and message it holds.
     */
    private MainHandler handler;

    /**
     * Starts HomeActivity with NEW_TASK and CLEAR_TASK, so the existing task's activities are
     * finished and a new instance is created, then passes the selected language id to the upgrade
     * helper as its upgrade mode.
     */
    public static void relaunchHomeActivityAfterSwitchLanguage(@NonNull Context context, int selectedLanguageId) {
        TvLog2.info("HomeActivity", "relaunchHomeActivityAfterSwitchLanguage");
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Skip the splash ad when relaunching after a language switch
        intent.putExtra("is_forbid_splash", true);
        context.startActivity(intent);

        UpgradeBindHelper.getInstance().setUpgradeMode(selectedLanguageId);
    }

    /**
     * Activity class to launch as home; it falls back to HomeActivity whenever the name lookup
     * yields no class, including when Class.forName throws ClassNotFoundException.
     */
    public final static Class CLASS;

    static {
        // Resolve the class to launch, falling back to this activity
        Class buildClz;
        if (!TextUtils.isEmpty("")) {
            try {
                buildClz = Class.forName("");
            } catch (ClassNotFoundException e) {
                buildClz = null;
            }
        } else {
            buildClz = null;
        }
        CLASS = buildClz == null ? HomeActivity.class : buildClz;

        // Runs once, when the class is first initialized; System.loadLibrary throws
        // UnsatisfiedLinkError if the native gif library cannot be found, which fails class
        // initialization.
        checkPluginLoad();
        System.loadLibrary("gif");
    }

    /**
     * Only writes a log entry; no plugin is loaded here.
     */
    private static void checkPluginLoad() {
        TvLog2.info("HomeActivity", "PluginLoader checkPluginload initialize~~~~~~");
    }

    /**
     * Creation order matters: base init, the handler, the default window background and EventBus
     * registration come first, so later steps and subscribers can rely on them. An open-jump
     * intent shows the splash window and is dispatched at once; otherwise is_forbid_splash chooses
     * between the splash ad and the loading view with home content. Any exception inside the main
     * try block is only logged at debug level, so the activity can be left partly set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleInitHelper.doSimpleInit(true);
        // Lets onHomeLoadFinishedEvent treat only its first call on this instance as the first
        // load.
        firstLoad = true;
        handler = new MainHandler(this, Looper.getMainLooper());
        TvLog2.info("HomeActivity",
                "[appstart], onCreate needReporFirebase: " + FirebaseReporter.isSupported(this));

        setDefaultBackground();

        // Registered before any view or helper setup so events posted during creation reach the
        // @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);

        TvLog2.info("HomeActivity", "[appstart] onCreate mActivityHelper: "
                + activityHelper);
        if (activityHelper == null) {
            activityHelper = new HomeActivityHelper(this);
        }

        Intent intent = getIntent();
        boolean isOpenJump = OpenJumpFactory.isOpenJump(intent);

        try {
            boolean isForbidSplash = intent.getBooleanExtra("is_forbid_splash", false);
            AppInitHelper.getInstance().setIsOpenJump(isOpenJump);
            FrameManager.getInstance().setRootActivityClass(getClass());
            setCheckOnResumed(false);
            // For an open jump, the jump URL is stored and the init step moved to SPLASH_CREATE
            // before the helper is told that home init has finished.
            if (isOpenJump) {
                OpenJumpFactory.setJumpUrl(getIntent().getDataString());
                InitTaskManager.getInstance().setInitStep(InitConst.InitStep.SPLASH_CREATE);
                activityHelper.onHomeInitFinished();
            }

            // The ad-jump and jump-target extras are copied into the helper before
            // activityHelper.onCreate runs; is_jump_type falls back to -1 when absent.
            activityHelper.isJumpFromAd = intent.getBooleanExtra("is_jump_from_ad", false);
            activityHelper.jumpType = intent.getIntExtra("is_jump_type", -1);
            activityHelper.jumpTo = intent.getStringExtra("is_jump_to");
            // Decides whether onResume may later build the home content while it is still unbuilt,
            // even on the open-jump path.
            activityHelper.pendingShowHome = OpenJumpFactory.needShowHome(getIntent());

            activityHelper.onCreate();

            TvLog2.info("HomeActivity", "[appstart] onCreate 1");
            // setContentView must come before the loading view lookup and before any inflateLayout
            // call, which finds the content ViewStub in this layout.
            setContentView(R.layout.activity_home);
            loadingLayout = (FrameLayout) findViewById(R.id.loading);
            if (!isOpenJump) {
                // isForbidSplash true means the splash ad is skipped
                setContentUI(!isForbidSplash);
            } else {
                // Example: with external_pull_play_back_page at 1, stayFlag becomes 1 whatever the
                // intent said; with it at 0 and an intent stay flag of 2, stayFlag becomes 0;
                // other values pass through. onJumpBack later stays on home for 1 and exits for
                // anything else.
                activityHelper.stayFlag = OpenJumpFactory.getStayFlag(getIntent());
                int backPage = ConfigManager.getInstance().getIntOrDefault("external_pull_play_back_page", 0);
                TvLog2.info("HomeActivity", "onCreate. backPage = " + backPage);
                if (backPage == 1) {
                    activityHelper.stayFlag = 1;
                } else if (activityHelper.stayFlag == 2) {
                    activityHelper.stayFlag = 0;
                }

                // The splash window is created and shown before handleOpenJump dispatches the
                // intent.
                showSplashWindow();
                handleOpenJump(intent);
            }
            TvLog2.info("HomeActivity", "onCreate. mStayFlag = " + activityHelper.stayFlag);
            activityHelper.initNdk(QQLiveApplication.getAppContext(), isOpenJump, intent);

            TvLog2.info("CapabilityManager", "onCreate: ");
            // On a new instance capabilityEnabled is still false here, so startMonitor is posted
            // to run 1.5 seconds after creation on the shared delayed handler.
            if (!capabilityEnabled) {
                TvLog2.info("CapabilityManager", "onCreate: 1");
                DelayedHandlerHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.info("CapabilityManager", "onCreate: 2");
                        startMonitor();
                    }
                }, 1500L);
            }

            // When third-party account auth is enabled, the proxy class named in the string is
            // loaded by reflection. Its static initThirdConfig and then bindService are invoked
            // with this activity as the Context. A missing class or method is logged, and the
            // remaining calls are skipped without failing onCreate.
            if (CommonCfgUtils.isThirdAccountAuthOpen()) {
                try {
                    TvLog2.info("HomeActivity", "TencentThirdClient init");
                    Class<?> proxy = Class.forName("com.tencent.qqlivetv.utils.TencentThirdProxy");
                    final Method initMethod = proxy.getMethod("initThirdConfig", Context.class);
                    initMethod.invoke(null, this);
                    Method bindMethod = proxy.getMethod("bindService", Context.class);
                    bindMethod.invoke(null, this);
                } catch (Exception ignore) {
                    TvLog2.info("HomeActivity", "TencentThirdClient init err, " + ignore.getMessage());
                }
            }
            // Registered so player window switches reach onSwitchPlayerWindow; onDestroy removes
            // the listener again.
            WindowPlayerManager.getInstance().addListener((WindowPlayerListener) this);

        } catch (Exception e) {
            TvLog2.debug("HomeActivity", "onCreate: ", e);
        }
    }

    /**
     * Inflates the content ViewStub at most once, since a ViewStub can be inflated a single time;
     * later calls reuse contentLayout and the existing calibrator. It is reached from
     * setContentUI, removeSplashAd and onSplashInitUI, and initHome's inited check keeps the home
     * setup from running twice. The init step moves to SPLASH_CREATE before initHome builds the
     * first fragment.
     */
    private void inflateLayout() {
        TvLog2.info("HomeActivity", "inflateLayout() called");
        ViewStub viewStub = (ViewStub) findViewById(R.id.layout_content);
        if (contentLayout == null) {
            contentLayout = (FrameLayout) viewStub.inflate();
        }

        if (modeChooser == null) {
            modeChooser = new HomePageLayoutCalibrator(contentLayout);
        }

        statusBarLayout = (StatusbarLayout) contentLayout.findViewById(R.id.tv_status_bar);
        foregroundView = (ImageView) contentLayout.findViewById(R.id.id_img_foreground);

        InitTaskManager.getInstance().setInitStep(InitConst.InitStep.SPLASH_CREATE);

        initHome();
    }

    /**
     * Shows either the splash ad or the loading view with the home content.
     *
     * @param showAd whether the splash ad is shown
     */
    private void setContentUI(boolean showAd) {
        TvLog2.info("HomeActivity", "[splash] setContentUI " + showAd);
        if (showAd) {
            initSplashAd();
        } else {
            TvLog2.info("HomeActivity", "[splash] setContentUI show splash");
            // The loading view is made visible before the content is inflated and stays until a
            // load-finished or destroy-splash event hides it.
            startLoading();
            inflateLayout();
        }
    }

    private void initSplashAd() {
        TvLog2.debug("HomeActivity", "initSplashAd start");
        // splashAdActive goes false here so tryDispatchHomeReady holds home-ready back until
        // removeSplashAd or onHomeSplashEnd sets it true again.
        splashAdActive = false;
        fragmentManager = getSupportFragmentManager();
        Fragment content = fragmentManager.findFragmentById(android.R.id.content);
        // A fragment already present in android.R.id.content is reused as the SplashAdFragment
        // rather than adding a second one; commitAllowingStateLoss lets the add proceed even after
        // the activity state has been saved.
        if (content == null) {
            TvLog2.debug("HomeActivity", "initSplashAd new instance");
            splashFragment = SplashAdFragment.newInstance(false, false);
            fragmentManager.beginTransaction().add(android.R.id.content, splashFragment)
                    .commitAllowingStateLoss();
        } else {
            splashFragment = (SplashAdFragment) content;
        }
    }

    /**
     * True from initSplashAd until removeSplashFragment drops the fragment reference.
     */
    public boolean isShowSplash() {
        return splashFragment != null;
    }

    /**
     * Created only by showSplashWindow on the open-jump path; cleared in OnQQSplashWindowDestroy
     * so a later showSplashWindow call can create a new one.
     */
    private QQSplashWindow splashWindow;
    private FrameLayout contentLayout = null;
    private StatusbarLayout statusBarLayout;
    /**
     * Set only after startMonitor finds the capability switch on and has registered its listener.
     */
    private boolean capabilityEnabled = false;

    /**
     * The window player's layer is part of the inflated content, so it is attached once, before
     * the home fragments that play in it are created.
     */
    private void prepareContent() {
        initPlayerLayer();
    }

    /**
     * Runs once per instance while inited is false. It attaches the player layer, creates the
     * HomeStatusBar for the current mode and hides it until onHomeDataGet shows it. It then builds
     * the first home fragment through changeMode, keeping local detail state. The calibrator
     * callback and status bar listener are attached after the fragment transaction has been
     * queued, then focus goes to the status bar.
     */
    private void initHome() {
        if (!inited) {
            prepareContent();
            fragmentManager = getSupportFragmentManager();
            HomeStatusBar homeStatusBar = new HomeStatusBar(this, statusBarLayout,
                    MultiModeManager.getInstance().getMode(), "HOMEPAGE");
            statusBar = homeStatusBar;

            statusBarLayout.setVisibility(View.GONE);
            changeMode(MultiModeManager.getInstance().getMode(), true);

            modeChooser.setCallback(HomeActivity.this);
            modeChooser.addListener(statusBarListener);
            statusBarLayout.requestFocus();
            inited = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Marks the resume that follows as caused by a new intent; onResume clears it again.
        newIntent = true;
        AndroidNDKSyncHelper.setExtPullFlagImpl(true);
        if (intent != null) {
            TvLog2.info("HomeActivity", "onNewIntent string " + intent.getDataString());
        }
        // A pending forced upgrade shows the upgrade screen and returns before the intent is
        // handled or stored with setIntent.
        if (shouldCheckForceUpgrade() && UpgradeManager.getInstance().isForceUpgrade()) {
            UpgradeManager.getInstance().showForceUpgrade();
            super.onNewIntent(intent);
            return;
        }
        if (intent != null) {
            // The ad flag is read before handleOpenJump; afterwards jumpFromAdOnNewIntent records
            // that this ad jump came through a new intent, and setIntent keeps getIntent in step
            // for later readers such as ADProxy.checkSplashShown.
            activityHelper.isJumpFromAd = intent.getBooleanExtra("is_jump_from_ad", false);
        }
        TvLog2.info("HomeActivity", "onNewIntent s_Cocos2dInitFinished true");
        handleOpenJump(intent);
        if (activityHelper.isJumpFromAd) {
            activityHelper.jumpFromAdOnNewIntent = true;
        }
        setIntent(intent);
        super.onNewIntent(intent);
    }

    public void setActivityHelper(HomeActivityHelper activityHelper) {
        this.activityHelper = activityHelper;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isHomeLoadFinished() {
        return homeLoadFinished;
    }

    public void setIsNewIntent(boolean newIntent) {
        this.newIntent = newIntent;
    }

    public boolean isNewIntent() {
        return newIntent;
    }

    /**
     * Handles intents carrying an ActionValueMap under actionArgs and returns false for anything
     * else, so handleOpenJump tries its other routes. The channel comes from channel_id, else
     * tab_id, else the fixed value chosen; for example, a map holding only tab_id=me opens me.
     * Once home is built the channel is posted as a NameSizeHolder event; before that it is parked
     * in pendingChannelId and the home content is built, which consumes it.
     */
    private boolean handleActionArgs(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra("actionArgs");
        if (!(serializableExtra instanceof ActionValueMap)) {
            return false;
        }

        ActionValueMap values = (ActionValueMap) serializableExtra;
        String channelId = values.getString("channel_id");
        if (TextUtils.isEmpty(channelId)) {
            channelId = values.getString("tab_id");
        }

        if (TextUtils.isEmpty(channelId)) {
            channelId = "chosen";
        }

        if (inited) {
            EventBus.getDefault().post(new NameSizeHolder(channelId));
        } else {
            pendingChannelId = channelId;
            startLoading();
            setContentUI(false);
        }

        // Either way the intent is no longer treated as an open jump once its channel has been
        // routed.
        AppInitHelper.getInstance().setIsOpenJump(false);

        return true;
    }

    /**
     * Returns early on a null intent or while the stop-service flag is set. Routing order matters:
     * action args first, then the projection action, which opens the projected player and clears
     * the activity's intent; every other intent goes through the helper's doJumpAction.
     */
    private void handleOpenJump(Intent intent) {
        if (intent == null || activityHelper.stopServiceFlag) {
            return;
        }

        if (handleActionArgs(intent)) {
            return;
        }

        String action = TvVideoUtils.getQqlivetvAction(intent);
        if ("com.tencent.qqlivetv.projection.open".equals(action)) {
            ProjectionLauncher.openProjectedPlayer(this, intent);
            setIntent(null);
            return;
        }

        // action_name 4 goes home on the jump's tab_id and 11 goes to the me tab, both clearing
        // the open-jump flag; any other action is performed by the helper after the lifecycle is
        // marked visible. b() returns false in this class, so clearStack runs only where a
        // subclass overrides it to return true.
        OpenJumpAction jumpAction = activityHelper.doJumpAction(this, intent);
        if (jumpAction != null) {
            if (b() && jumpAction
                    .action_name == 4) {
                FrameManager.getInstance().clearStack(true);
            }

            if (jumpAction
                    .action_name == 4) {
                goHomeActivity(jumpAction.getAttribute("tab_id"),
                        jumpAction.getAttribute("back_strategy"));
                AppInitHelper.getInstance().setIsOpenJump(false);
            } else if (jumpAction
                    .action_name == 11) {
                goHomeActivity("me",
                        jumpAction.getAttribute("back_strategy"));
                AppInitHelper.getInstance().setIsOpenJump(false);
            } else {
                dispatchLifecycleEvent(true);
                activityHelper.performJumpAction(this, intent, jumpAction);
            }
        }
    }

    /**
     * Records the target tab and back strategy. Before init it builds the home content; once
     * inited it posts a NameSizeHolder event in mode 0, or calls changeMode for any other mode.
     * Example: back_strategy "2" gives 2 for this call only, while "x" logs a parse failure and
     * keeps the current value. backStrategy is reset to 0 afterwards, because setContentUI and
     * changeMode read it synchronously before that point.
     */
    private void goHomeActivity(String tabId, String backStrategy) {
        pendingChannelId = tabId;
        if (!TextUtils.isEmpty(backStrategy)) {
            try {
                this.backStrategy = Integer.parseInt(backStrategy);
            } catch (NumberFormatException e) {
                TvLog2.info("HomeActivity", "goHomeActivity format strategy fail");
            }
        }

        if (!inited) {
            startLoading();
            setContentUI(false);
        } else {
            if (MultiModeManager.getInstance().getMode() != 0) {
                changeMode(MultiModeManager.getInstance().getMode(), true);
            } else {
                EventBus.getDefault().post(new NameSizeHolder(pendingChannelId, this.backStrategy));
            }
        }

        this.backStrategy = 0;
    }

    @Override
    public void OnQQSplashWindowDestroy() {
        TvLog2.info("HomeActivity", "OnQQSplashWindowDestroy. ");
        if (activityHelper.stopServiceFlag) {
            activityHelper.stopServiceFlag = SplashUtils.getInstance()
                    .getAppStopServiceFlag();
        }

        activityHelper.startUpgrade();

        if (splashWindow != null) {
            splashWindow.closeSplashAferAnimation();
            splashWindow.setOnQQSplashWindowDestroyListener(null);
            splashWindow = null;
        }
    }

    /**
     * Creates and shows at most one splash window at a time; registering this activity as its
     * listener lets the window call OnQQSplashWindowDestroy when it ends.
     */
    private void showSplashWindow() {
        if (splashWindow == null) {
            TvLog2.info("HomeActivity", "[splash] showSplashWindow");
            splashWindow = new QQSplashWindow(this, false, true, false, "5", TvBaseHelper.getSplashConfigType());
            splashWindow.setOnQQSplashWindowDestroyListener(this);
            splashWindow.show(false);
        }
    }

    /**
     * Destroys the window's content but keeps the splashWindow reference; only
     * OnQQSplashWindowDestroy drops the reference.
     */
    private void destroySplashWindow() {
        TvLog2.info("HomeActivity", "[splash] destroySplashWindow");

        if (splashWindow != null) {
            splashWindow.destroySplashContent();
        }
    }

    /**
     * Can be called repeatedly and before the layout exists: the lookup is retried and a missing
     * view is skipped.
     */
    private void startLoading() {
        TvLog2.info("HomeActivity", "[splash] startLoading");
        if (loadingLayout == null) {
            loadingLayout = (FrameLayout) findViewById(R.id.loading);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also destroys the splash window content, so ending the loading state ends any open-jump
     * splash too.
     */
    private void hideLoading() {
        TvLog2.info("HomeActivity", "[splash] hideLoading");
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        destroySplashWindow();
    }

    /**
     * Set by the home-load-finished event and never cleared; removeSplashAd reads it to choose
     * between showing and hiding the loading view.
     */
    private boolean homeLoadFinished = false;
    /**
     * Never reset, so the home-ready message is scheduled at most once per instance.
     */
    private boolean homeReadyDispatched = false;
    /**
     * elapsedRealtime at the last onStop, 0 before the first stop; onStart measures the time spent
     * in the background from it.
     */
    private long stopTimestamp = 0L;

    /**
     * Delay in milliseconds between settling on a channel and checking whether its popup should
     * show.
     */
    public static final int SHOW_POPUP_DELAY = 1500;

    @Override
    public void onBackPressed() {
        if (!inited) {
            return;
        }
        if (modeChooser != null && modeChooser.isTransitioning()) {
            modeChooser.moveStatusBar(true);
            return;
        }

        if (getPlayerLayer() != null) {
            if (getPlayerLayer().handleBackPressed()) {
                return;
            }
        }

        Fragment currentFragment = fragmentManager
                .findFragmentById(R.id.tv_content);
        boolean subHandleBackPressed = false;
        if (currentFragment instanceof NormalFragment) {
            subHandleBackPressed = ((NormalFragment) currentFragment)
                    .restoreFocus();
        }

        if (subHandleBackPressed) {
            return;
        }

        activityHelper.handleBackExit(true);
    }

    @Override
    protected String getPathName() {
        int mode = MultiModeManager.getInstance().getMode();
        if (mode == 2) {
            return "ElderHomeFrame";
        }

        return "HomeFrameNew";
    }

    /**
     * Nulls splashFragment after queuing the removal; isShowSplash, onHomeDataGet and
     * onHomeSplashEnd test that field to learn the ad is gone.
     */
    private void removeSplashFragment() {
        if (splashFragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(splashFragment).commitAllowingStateLoss();

            splashFragment = null;
        }
    }

    /**
     * @param mode      the multi mode to show
     * @param keepState whether the local detail state is kept
     */
    public void changeMode(int mode, boolean keepState) {
        if (!keepState) {
            LocalDetailManager.getInstance().setEnabled(false);
            LocalDetailManager.getInstance().setValue("");
        }

        // The mode field is updated even when no fragment is built; onResume compares it with
        // MultiModeManager's mode.
        this.mode = mode;
        NormalFragment homeFragment = null;
        // Only mode 0 builds a fragment; every other mode logs an error and leaves the fragment
        // already in tv_content in place.
        switch (mode) {
            case 0: {
                homeFragment = createHomeFragment(mode, pendingChannelId, backStrategy);

                // Cleared right after use so a later rebuild does not reopen the same channel.
                pendingChannelId = "";

                // The fragment reports page selections through this listener, which feeds
                // switchChannel and resets pageIndex.
                homeFragment.setOuterListener(new EventListener() {
                    @Override
                    public void onEvent(int position, String channelId) {
                        TvLog2.debug("HomeActivity", "onPageSelected:position=" + position + ",channelId=" + channelId + ",curCid=" + curChannelId);
                        switchChannel(channelId);
                        pageIndex = 0;
                    }
                });
                break;
            }
            default: {
                TvLog2.error("HomeActivity", "changeMode is not support! mode=" + mode);
                break;
            }
        }
        // Both scroll listeners are attached before the replace is committed. replace removes any
        // fragment already in tv_content, and the status bar's right margin is recomputed for the
        // new mode.
        if (homeFragment != null && fragmentManager != null) {
            homeFragment.setPageScrollListener((BaseFragment.PageScrollListener) this);
            homeFragment.setOnPageScrollListener((OnPageScrollListener) this);

            TvLog2.info("HomeActivity", "changeMode mode=" + mode);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.tv_content, homeFragment);
            transaction.commitAllowingStateLoss();
            HomeStatusBar statusBar = getStatusBar();
            if (statusBar != null) {
                statusBar.computeRightMargin(mode);
            }
            statusBarLayout.requestFocus();
        }

    }

    /**
     * Protected factory so a subclass can supply a different home fragment; changeMode is its only
     * caller here.
     */
    protected NormalFragment createHomeFragment(int mode, String pendingChannelId,
                                                int backStrategy) {
        return NormalFragment.newInstance(mode, pendingChannelId, backStrategy);
    }

    /**
     * On a real channel change the chooser collapses, the page name is set after 100 ms and the
     * popup check runs after 1500 ms, each replacing an older pending message. Example: moving
     * from A to B and then to C within 50 ms leaves only C's two messages. The preload message is
     * cancelled on every call and re-sent for 2000 ms only for me or pay, so leaving those
     * channels quickly cancels it.
     */
    protected void switchChannel(String channelId) {
        if (!TextUtils.equals(curChannelId, channelId)) {
            modeChooser.collapseStatusBar();
            curChannelId = channelId;
            handler.removeMessages(MainHandler.MSG_PAGE_NAME);
            handler.sendMessageDelayed(handler.obtainMessage(MainHandler.MSG_PAGE_NAME, curChannelId), 100L);

            handler.removeMessages(MainHandler.MSG_SHOW_POPUP);
            handler.sendMessageDelayed(handler.obtainMessage(MainHandler.MSG_SHOW_POPUP, curChannelId), SHOW_POPUP_DELAY);
        }
        handler.removeMessages(MainHandler.MSG_PRELOAD_HIPPY);
        if (TextUtils.equals(channelId, "me")
                || TextUtils.equals(channelId, "pay")) {
            handler.sendMessageDelayed(handler.obtainMessage(MainHandler.MSG_PRELOAD_HIPPY), 2000L);
        }
    }

    public String getCurChannelId() {
        return curChannelId;
    }

    @Override
    public HomeStatusBar getStatusBar() {
        StatusbarViewModel statusbarViewModel = super.getStatusBar();
        if (statusbarViewModel instanceof HomeStatusBar) {
            return (HomeStatusBar) statusbarViewModel;
        }
        return null;
    }

    /**
     * Forwards visibility only when the lifecycle is a LifecycleOwner2; other lifecycle types
     * receive nothing.
     */
    private void dispatchLifecycleEvent(boolean foreground) {
        if (getTVLifecycle() instanceof LifecycleOwner2) {
            ((LifecycleOwner2) getTVLifecycle()).onVisibilityChanged(
                    foreground
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.info("HomeActivity", "[appstart] onResume");

        if (TvBaseHelper.isNeedShowUserAgreement()) {
            TvLog2.info("HomeActivity", "onResume ShowUserAgreement");
            Intent intent = new Intent(this, UserAgreementActivity.class);
            FrameManager.getInstance().startTvActivityForResult(this, intent, 3000);
            return;
        }

        if (PermissionManager.checkPermissions(this)) {
            TvLog2.info("HomeActivity", "checkPermissions lackPermissions");
            return;
        }

        TvLog2.info("HomeActivity", "checkPermissions all permission is OK");
        activityHelper.onAppForeground(splashFragment != null);

        // Raises the main thread to foreground priority while the activity is in front; onPause
        // restores the default.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        CapabilityHelper.setCapabilityLevel(0);

        // When the mode changed after the fragment was built, leaving mode 1 parks children as the
        // channel for the next fragment.
        if (inited && mode != MultiModeManager.getInstance().getMode()) {
            if (mode == 1) {
                pendingChannelId = "children";
            }
            if (MultiModeManager.getInstance().getMode() != 0) {
                onModeSwitched(MultiModeManager.getInstance().getMode());
            }
        }
        if (jumpBackPending) {
            onJumpBack();
            jumpBackPending = false;
        }
        if (!newIntent && !inited && activityHelper.pendingShowHome) {
            activityHelper.pendingShowHome = false;
            setContentUI(false);
        }
        newIntent = false;
        activityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the resumed flag is cleared first, the thread priority returns to
        // default, and the lifecycle learns the page is hidden before the helper pauses.
        activityResumed = false;

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        dispatchLifecycleEvent(false);
        activityHelper.onPause();
    }

    /**
     * Makes onJumpBack act once per instance, however many events, activity results or resumes
     * trigger it.
     */
    private boolean jumpBackHandled = false;
    /**
     * Ends an open jump: stayFlag 1 keeps the user here and builds the home content, while any
     * other value hands the exit to the helper.
     */
    private void onJumpBack() {
        TvLog2.debug("HomeActivity", "onJumpBack");
        if (jumpBackHandled) {
            return;
        }

        jumpBackHandled = true;
        AppInitHelper.getInstance().setIsOpenJump(false);
        if (activityHelper.stayFlag == 1) {
            setContentUI(false);
        } else {
            activityHelper.handleBackExit(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // After more than ten minutes in the background, a launcher build shows the wake-up splash ad
        if (stopTimestamp != 0L) {
            // Reached only after at least one onStop, since stopTimestamp is 0 until then, so the
            // very first start never shows the wake-up splash; the inherited isActive must also be
            // false.
            String showWakeUpSplash = TvBaseHelper.getShowWakeUpSplash();

            TvLog2.info("HomeActivity", "TvBaseHelper.getShowWakeUpSplash() = " + showWakeUpSplash);
            if (TvBaseHelper.isLauncher() && !isActive && TextUtils.equals(showWakeUpSplash, "1")) {
                // Example: stopped at 1,000,000 ms and started at 1,700,000 ms gives 700,000 ms,
                // past the 600,000 ms threshold, so AdSplashActivity starts and stopTimestamp
                // moves to the start time; a start at 1,400,000 ms gives 400,000 ms and starts
                // nothing.
                long startTime = SystemClock.elapsedRealtime();
                long splashInterval = startTime - stopTimestamp;
                TvLog2.info("HomeActivity", "mOnStartTimestamp=" + startTime + ", mOnStopTimestamp=" + stopTimestamp + ", distance="
                        + splashInterval);

                if (splashInterval >= 1000 * 60 * 10 &&
                        TvBaseHelper.getSplashConfigType() != 4) {
                    TvLog2.info("HomeActivity", "TvBaseHelper.getShowWakeUpSplash start AdSplashActivity");
                    Intent wakeupSplash = new Intent(HomeActivity.this, AdSplashActivity.class);
                    wakeupSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wakeupSplash.putExtra("is_back_to_front", true);
                    startActivity(wakeupSplash);
                    stopTimestamp = startTime;
                }

            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The exit dialog is dismissed when the activity leaves view; elapsedRealtime is used
        // because it is not affected by wall-clock changes.
        activityHelper.dismissExitDialog();

        stopTimestamp = SystemClock.elapsedRealtime();
        TvLog2.info("HomeActivity", "mOnStopTimestamp=" + stopTimestamp);
    }

    @Override
    public void onChangeMode(int mode) {
    }

    /**
     * The position is the target mode. Clicking the current mode only shows a toast, collapses the
     * chooser and reports. Leaving mode 1 for 0 or 2 starts parent identification and does not
     * switch here; for 0, children is also parked as the next channel. Any other switch sets the
     * mode, collapses the chooser and reloads shortcut data. It then rebuilds through changeMode,
     * dropping local detail state, and reports the click and the switch. Other positions do
     * nothing.
     */
    public void onModeClick(int position) {
        if (position == 0) {
            if (MultiModeManager.getInstance().getMode() == 0) {
                ToastTipsNew.getInstance().showCenter((getString(R.string.multi_mode_normal_already)), Toast.LENGTH_SHORT);
                modeChooser.collapseStatusBar();
                MultiModeManager.getInstance().reportClick(0, 0, 2);
            } else if (MultiModeManager.getInstance().getMode() == 1) {
                MultiModeManager.startParentIdentBeforeGoToNormalHome(this, this);
                pendingChannelId = "children";
            } else {
                MultiModeManager.getInstance().setMode(position);
                modeChooser.collapseStatusBar();
                Zshortcut.getInstance().reloadDataRepository();
                changeMode(position, false);
                MultiModeManager.getInstance().reportClick(MultiModeManager.getInstance().getMode(), 0, 0);
                MultiModeManager.getInstance().reportSwitch(0);
            }
        } else if (position == 1) {
            if (MultiModeManager.getInstance().getMode() == 1) {
                ToastTipsNew.getInstance().showCenter((getString(R.string.multi_mode_child_already)), Toast.LENGTH_SHORT);
                modeChooser.collapseStatusBar();
                MultiModeManager.getInstance().reportClick(1, 1, 2);
            } else {
                MultiModeManager.getInstance().setMode(position);
                modeChooser.collapseStatusBar();
                onModeSwitched(position);
                Zshortcut.getInstance().reloadDataRepository();
                changeMode(position, false);
                MultiModeManager.getInstance().reportClick(MultiModeManager.getInstance().getMode(), 1, 0);
                MultiModeManager.getInstance().reportSwitch(1);
            }

        } else if (position == 2) {
            if (MultiModeManager.getInstance().getMode() == 2) {
                ToastTipsNew.getInstance().showCenter((getString(R.string.multi_mode_elder_already)), Toast.LENGTH_SHORT, ToastTipsNew.StyleType.text_40, null);
                modeChooser.collapseStatusBar();
                MultiModeManager.getInstance().reportClick(2, 2, 2);
            } else if (MultiModeManager.getInstance().getMode() == 1) {
                MultiModeManager.startParentIdentBeforeGoToElderHome(this, this);
            } else {
                MultiModeManager.getInstance().setMode(position);
                modeChooser.collapseStatusBar();
                onModeSwitched(position);
                Zshortcut.getInstance().reloadDataRepository();
                changeMode(position, false);
                MultiModeManager.getInstance().reportClick(MultiModeManager.getInstance().getMode(), 2, 0);
                MultiModeManager.getInstance().reportSwitch(2);
            }
        }
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ImageLoader.ImageContainer backgroundRequest;
    private ImageLoader.ImageContainer foregroundRequest;
    private ImageView foregroundView;

    /**
     * Places a picture over the content. Above the memory threshold the current picture is
     * cleared, and screens shorter than 1080 pixels return before any pending request is
     * cancelled. A non-empty URL is loaded at most at screen size; an empty one clears the
     * picture.
     */
    @Override
    public void onChangeForeground(@Nullable String url, final int position) {
        if (getMemoryLevel() >= 15) {
            TvLog2.info("HomeActivity", "onChangeForeground getMemoryLevel=" + getMemoryLevel());
            if (foregroundView != null) {
                foregroundView.setBackgroundDrawable(null);
            }
            return;
        }
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int sh = displayMetrics.heightPixels;
        TvLog2.debug("HomeActivity", "onChangeForeground sh=" + sh + ",sw=" + displayMetrics.widthPixels);
        if (sh < 1080) {
            TvLog2.info("HomeActivity", "onChangeForeground ignore sh=" + sh);
            return;
        }
        cancelForegroundRequest();

        TvLog2.info("HomeActivity", "onChangeForeground url=" + url);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
                @Override
                @MainThread
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // The reference is dropped before anything else, so cancelForegroundRequest
                    // does not act on a request that has already answered; a null bitmap leaves
                    // the current picture unchanged.
                    foregroundRequest = null;
                    Bitmap bitmap = response != null ? response.getBitmap() : null;
                    BitmapDrawable d = (bitmap != null) ? new BitmapDrawable(getResources(), bitmap) : null;
                    if (d != null) {
                        setForegroundDrawable(d, position, displayMetrics.widthPixels);
                    }
                }

                @Override
                @MainThread
                public void onErrorResponse(VolleyError error) {
                    foregroundRequest = null;
                    TvLog2.info("HomeActivity", "onChangeForeground onErrorResponse");
                }
            };

            ImageLoader imageLoader = GlobalManager.getInstance().getImageLoader();
            // The container is kept for cancellation only while its bitmap is still null; a
            // container that already holds a bitmap is not tracked.
            ImageLoader.ImageContainer container = imageLoader.get(url, imageListener, displayMetrics.widthPixels, displayMetrics.heightPixels, (ImageCGIQualityReportListener) null);
            if (container.getBitmap() == null) {
                foregroundRequest = container;
            }
        } else {
            if (foregroundView != null) {
                foregroundView.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onChangeBackground(String url) {
        if (getMemoryLevel() >= 15) {
            TvLog2.info("HomeActivity", "onChangeBackground url getMemoryLevel=" + getMemoryLevel());
            setDefaultBackground();
            return;
        }
        cancelBackgroundRequest();

        TvLog2.info("HomeActivity", "onChangeBackground url=" + url);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
                @Override
                @MainThread
                public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                    backgroundRequest = null;
                    Bitmap bitmap = container != null ? container.getBitmap() : null;
                    BitmapDrawable d = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
                    if (d != null) {
                        setWindowBackground(d);
                    }
                }

                @Override
                @MainThread
                public void onErrorResponse(VolleyError error) {
                    backgroundRequest = null;
                    TvLog2.info("HomeActivity", "onErrorResponse");
                }
            };
            ImageLoader imageLoader = GlobalManager.getInstance().getImageLoader();
            ImageLoader.ImageContainer container = imageLoader.get(url, imageListener, 1920, 1080, (ImageCGIQualityReportListener) null);
            if (container.getBitmap() == null) {
                backgroundRequest = container;
            }
        } else {
            setDefaultBackground();
        }
    }

    @Override
    public void onChangeBackground(@NonNull Drawable drawable) {
        if (getMemoryLevel() >= 15) {
            TvLog2.info("HomeActivity", "onChangeBackground drawable getMemoryLevel="
                    + getMemoryLevel());
            return;
        }
        cancelBackgroundRequest();
        setWindowBackground(drawable);
    }

    private void cancelBackgroundRequest() {
        if (backgroundRequest != null) {
            backgroundRequest.cancelRequest();
            backgroundRequest = null;
        }
    }

    private void cancelForegroundRequest() {
        if (foregroundRequest != null) {
            foregroundRequest.cancelRequest();
            foregroundRequest = null;
        }
    }

    /**
     * Sizes and places the foreground picture. Example: a 3840 by 540 image on a 1920-wide screen
     * gives a scale of 2.0 and a 1920 by 270 layout. BGPC_BUTTOM or BGPC_TOP pins the picture to
     * that edge. Any other position overrides the size with MATCH_PARENT in both directions and no
     * gravity.
     */
    private void setForegroundDrawable(Drawable d, int position, int width) {
        TvLog2.debug("HomeActivity", "setForegroundDrawable w:h=" + d.getIntrinsicWidth() + ":" + d.getIntrinsicHeight());

        FrameLayout.LayoutParams layoutParams = foregroundView == null ? null : (FrameLayout.LayoutParams) foregroundView.getLayoutParams();
        if (layoutParams == null) {
            // New params default to full width and wrapped height when the view has none.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Scale down images wider than the screen, keeping the aspect ratio
        if (d.getIntrinsicWidth() > width) {
            layoutParams.width = width;
            float scale = (d.getIntrinsicWidth() * 1.0f) / width;
            float h = d.getIntrinsicHeight() / scale;
            layoutParams.height = (int) h;
            TvLog2.info("HomeActivity", "setForegroundDrawable as drawable is bigger than 1920,scale h=" + h);
        }

        if (position == BackGroundPicControl.BGPC_BUTTOM.value()) {
            layoutParams.gravity = Gravity.BOTTOM;
        } else if (position == BackGroundPicControl.BGPC_TOP.value()) {
            layoutParams.gravity = Gravity.TOP;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.NO_GRAVITY;
        }

        if (foregroundView != null) {
            foregroundView.setLayoutParams(layoutParams);
            foregroundView.setBackgroundDrawable(d);
            foregroundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while the default drawable is on the window; setWindowBackground clears it so the next
     * setDefaultBackground applies the default again rather than skipping.
     */
    private boolean defaultBackgroundSet = false;
    private void setWindowBackground(Drawable d) {
        defaultBackgroundSet = false;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(d);
        }
    }

    private void setDefaultBackground() {
        if (!defaultBackgroundSet) {
            defaultBackgroundSet = true;
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_default));
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_RUNNING_CRITICAL and every higher level drop pending image loads and fall
        // back to the default background.
        if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL <= level) {
            TvLog2.info("HomeActivity", "onTrimMemory level=" + level);
            cancelBackgroundRequest();
            cancelForegroundRequest();
            setDefaultBackground();
            if (foregroundView != null) {
                foregroundView.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onWindowPlayerEnter() {
    }

    @Override
    public void onWindowPlayerExit() {
    }

    /**
     * Runs the delayed work scheduled by switchChannel, onHomeLoadFinishedEvent and
     * tryDispatchHomeReady on the main looper. Only MSG_PAGE_NAME reads the activity through
     * activityRef and drops the message once it is gone; the other cases call managers or the
     * enclosing activity directly.
     */
    private class MainHandler extends Handler {
        public static final int MSG_PRELOAD_HIPPY = 1048577;
        public static final int MSG_PAGE_NAME = 1048579;
        private static final int MSG_SHOW_POPUP = 1048578;
        private static final int MSG_HOME_FIRST_LOADED = 1048580;
        private static final int MSG_DISPATCH_HOME_READY = 1048582;
        private WeakReference<HomeActivity> activityRef;

        MainHandler(HomeActivity activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity;
            switch (msg.what) {
                // Arrives 2000 ms after tryDispatchHomeReady first finds both of its conditions
                // met.
                case MSG_DISPATCH_HOME_READY: {
                    dispatchHomeReady();
                    break;
                }
                case MSG_PRELOAD_HIPPY: {
                    // Below Android O the engine is always preloaded; from O on, only when an
                    // upgraded hippylib plugin exists. The module list and every bundle are
                    // refreshed in both cases.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || PluginLoader.hasUpgrdePlugin("hippylib")) {
                        TvHippyEngineManager.preloadHippyEngine();
                    }
                    TvHippyBundleManager.updateModuleListFromConfig();
                    TvHippyBundleManager.updateAllBundle(TvHippyBundleManager.getAllBundleList());
                    break;
                }
                case MSG_PAGE_NAME: {
                    activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    HomeStatusBar statusbar = activity.getStatusBar();
                    if (statusbar != null && msg.obj instanceof String) {
                        statusbar.setPageName((String) msg.obj);
                    }
                    break;
                }
                case MSG_SHOW_POPUP: {
                    // Show the popup only if the user is still on the channel it belongs to
                    final String subSceneId = PopupManager.getInstance().getPopupSubSceneId();
                    final String channel = (String) msg.obj;
                    if (TextUtils.equals(subSceneId, channel)) {
                        // Example: when the popup scene matches the channel, the popup is skipped
                        // only if that channel has an svip degree and the helper already holds
                        // data; otherwise it is shown.
                        if (SvipDegreeHelper.getInstance().hasSvipDegree(channel)) {
                            if (SvipDegreeHelper.getInstance().hasData()) {
                                TvLog2.info("HomeActivity", "PopupManager:showPopup failed due SvipDegree has data");
                                return;
                            }
                        }
                        PopupManager.getInstance().showPopup();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isShowStopServiceSplash()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE || event
                    .getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) {
                TvLog2.debug("HomeActivity",
                        "dispatchKeyEvent KEYCODE_BACK: terminateAppImpl");
                activityHelper.handleBackExit(false);
            }
            return true;
        }

        boolean result = false;
        try {
            result = super.dispatchKeyEvent(event);
        } catch (Exception e) {
            TvLog2.error("HomeActivity",
                    "dispatchKeyEvent exception: " + e.getMessage());
        }

        if (result) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            TvLog2.debug("HomeActivity", "dispatchKeyEvent:zsc-");
            Zshortcut.getInstance().initIfNeed();
            Zshortcut.getInstance().setEasterEggsHelper(easterEggsHelper);
            Zshortcut.getInstance().showDialogForce(this);

            // A special key sequence opens the easter egg
            easterEggsHelper.checkKeySequence(event);
            // The easter egg can launch only while no detail video is playing; either way the menu
            // key-down is consumed.
            if (!WindowPlayerManager.isDetailPlaying()) {
                if (easterEggsHelper.tryLaunchEasterEgg(this, event)) {
                    return true;
                }
            }
            return true;

        }

        return false;
    }

    /**
     * True when the stop-service flag is up while the splash ad fragment exists, or when the
     * splash window itself reports the stop-service splash.
     */
    public boolean isShowStopServiceSplash() {
        if ((splashFragment != null && SplashUtils.getInstance().getAppStopServiceFlag())
                || (splashWindow != null && splashWindow.isShowStopServiceSplash())) {
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(VisibilityHolder value) {
        if (value != null) {
            if (value.isVisible()) {
                activityHelper.exitApp();
            } else {
                activityHelper.pendingShowHome = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("HomeActivity", "onDestroy");
        handler.removeCallbacksAndMessages(null);
        destroySplashWindow();

        activityHelper.onDestroy();
        EventBus.getDefault().unregister(this);
        WindowPlayerManager.getInstance().removeListener((WindowPlayerListener) this);

        inited = false;
        if (statusBar != null) {
            statusBar.detachLifecycle(this);
        }
    }

    /**
     * Does nothing here; initHome creates the HomeStatusBar itself after the content layout is
     * inflated.
     */
    @Override
    protected void createStatusBar() {
    }

    /**
     * Does nothing here; the window background is set by setDefaultBackground and the image
     * callbacks.
     */
    @Override
    protected void addBackground() {
    }

    @Override
    protected boolean shouldHaveStatusBar() {
        return true;
    }

    @Override
    protected String getExtras() {
        return null;
    }

    protected boolean b() {
        return false;
    }

    /**
     * Returns true in this class, so onNewIntent consults the upgrade manager on every new intent.
     */
    private boolean shouldCheckForceUpgrade() {
        return true;
    }

    @Override
    protected void hideSiblingViews(@NonNull PlayerLayer playerLayer, @NonNull SimpleArrayMap<View, Integer> screenMap) {
        super.hideSiblingViews(playerLayer, screenMap);
    }

    @Override
    protected void restoreSiblingViews(@NonNull PlayerLayer playerLayer, @Nullable SimpleArrayMap<View, Integer> screenMap) {
        super.restoreSiblingViews(playerLayer, screenMap);
    }

    /**
     * Set at the end of a full onResume and cleared at the start of onPause; onResume's
     * early-return paths leave it false.
     */
    private volatile boolean activityResumed = false;

    public boolean isActivityResumed() {
        return activityResumed;
    }

    @Override
    public void onSwitchPlayerWindow(WindowPlayerConstants.WindowType windowType) {
        TvLog2.info("tvdev-HomeActivity", "onSwitchPlayerWindow: [" + windowType + "]");
    }

    @Override
    public void onPageItemSelect(int position, boolean changeStatusBar){
        TvLog2.debug("HomeActivity","onPageItemSelect selection:"+position+" isFirstSelection:"+changeStatusBar);
        if(changeStatusBar){
            if(!modeChooser.isStatusBarVisible()){
                modeChooser.setStatusBarVisible(false);
            }
        }
        else{
            modeChooser.moveContent(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpBackEvent(WidgetModel model) {
        if (AppInitHelper.getInstance().isOpenJump()) {
            if (getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
                onJumpBack();
                jumpBackPending = false;
            } else {
                jumpBackPending = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TvLog2.info("HomeActivity", "onActivityResult requestcode = " + requestCode + " resultcode = " + resultCode + " intent = " + data);
        // H5 callbacks receive the request code before any remapping below.
        H5Helper.notifyOnH5backCallbacks(requestCode, resultCode, data);

        // During an open jump, request code 1236 is handled like 1000
        boolean isOpenJump = AppInitHelper.getInstance().isOpenJump();
        if (isOpenJump && requestCode == 1236) {
            requestCode = 1000;
        }

        TvLog2.debug("HomeActivity", "onActivityResult. requestCode =" + requestCode +
                " , resultCode =" + resultCode + " , " + isOpenJump);

        // The open-jump return branch reads video (default true) and BackMusic (default false).
        // From video, the intent, the ext-pull flag and the special-jump flag are cleared.
        // BackMusic forces stayFlag 1, so onJumpBack stays on home. Otherwise, a set special-jump
        // flag first starts an external activity for the open action in the code. Every branch
        // ends in onJumpBack.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000
                && AppInitHelper.getInstance().isOpenJump()) {
            boolean isFromVideo = true;
            boolean needGoHome = false;

            if (data != null) {
                isFromVideo = data.getBooleanExtra("video", true);
                needGoHome = data.getBooleanExtra("BackMusic", false);
            }
            TvLog2.info("HomeActivity", "onActivityResult.isFromVideo = " + isFromVideo + ", needGoHome = " + needGoHome);
            if (isFromVideo) {
                TvLog2.debug("HomeActivity", "onActivityResult.isFromVideo is true.");
                setIntent(null);
                AndroidNDKSyncHelper.setExtPullFlagImpl(false);
                HomeActivityHelper.specialJumpFlag = false;
                onJumpBack();
            } else if (needGoHome) {
                AndroidNDKSyncHelper.setExtPullFlagImpl(false);
                activityHelper.stayFlag = 1;
                onJumpBack();
            } else {
                if (HomeActivityHelper.specialJumpFlag) {
                    Intent intent = new Intent("com.tencent.qqmusictv.open");
                    intent.setData(Uri.parse("musictv://"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                HomeActivityHelper.specialJumpFlag = false;
                onJumpBack();
            }
        }
        // Request codes 3000 and 3001 share this case; a RESULT_CANCELED result is treated as a
        // refusal and the app exits through the helper.
        switch (requestCode) {
            case 3000:
            case 3001: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    TvLog2.info("HomeActivity", "permission denied by user");
                    activityHelper.handleBackExit(false);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Created once in inflateLayout around the content layout; it stays null until then, which is
     * why several handlers check it.
     */
    private HomePageLayoutCalibrator modeChooser;
    /**
     * Mode of the last changeMode call, -1 before the first one.
     */
    private int mode = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMultiModeChooserEvent(CloseMultiModeChooserEvent event) {
        if (!getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }
        TvLog2.debug("HomeActivity", "CloseMultiModeChooserEvent");
        if (modeChooser != null) {
            boolean isMultiModeViewVisible = modeChooser.isTransitioning();
            TvLog2.debug("HomeActivity", "onCloseMultiModeChooserEvent: isMultiModeViewVisible = ["
                    + isMultiModeViewVisible + "]");

            if (isMultiModeViewVisible) {
                modeChooser.collapseStatusBar();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroySplashWindownEvent(ItemModel event) {
        if (!getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }

        TvLog2.debug("HomeActivity", "onDestroySplashWindownEvent");
        hideLoading();
    }

    private boolean firstLoad = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLoadFinishedEvent(FlagHolder e) {
        TvLog2.info("HomeActivity", "onHomeLoadFinishedEvent isFirstLoad=" + firstLoad);
        homeLoadFinished = true;
        hideLoading();
        tryDispatchHomeReady();
        if (firstLoad) {
            firstLoad = false;
            handler.removeMessages(MainHandler.MSG_HOME_FIRST_LOADED);
            handler.sendMessageDelayed(handler.obtainMessage(MainHandler.MSG_HOME_FIRST_LOADED), 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataError(RetryModel e) {
        TvLog2.info("HomeActivity", "onHomeDataError");
        if (modeChooser != null) {
            modeChooser.moveContent(false);
        }
    }

    /**
     * Non-null only while the splash ad fragment is present; several handlers use it to test
     * whether the ad is still showing.
     */
    private SplashAdFragment splashFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataGet(HomeDataGetEvent event) {
        TvLog2.info("HomeActivity", "onHomeDataGet");

        if (splashFragment == null) {
            EventBus.getDefault().post(new GuideFlag(true));
            homeDataPending = false;
        } else {
            // Handled in onHomeSplashEnd once the splash ad is gone
            homeDataPending = true;
        }
        if (statusBarLayout != null) {
            statusBarLayout.setVisibility(View.VISIBLE);
            statusBar.attachLifecycle(this);
        }
    }

    private int scrollOffset = 0;
    private int pageIndex = 0;
    /**
     * Starts true, goes false in initSplashAd, and goes true again in removeSplashAd and
     * onHomeSplashEnd; tryDispatchHomeReady requires it to be true.
     */
    private boolean splashAdActive = true;
    /**
     * Mirrors the calibrator's full show and hide onto the HomeStatusBar; the null check covers a
     * status bar that is not a HomeStatusBar.
     */
    final HomePageLayoutCalibrator.StatusBarListener statusBarListener = new HomePageLayoutCalibrator.StatusBarListener() {
        @Override
        public void onStatusBarShow() {
            TvLog2.debug("HomeActivity", "onStatusBarFullyShown");
            if (getStatusBar() != null) {
                getStatusBar().setFullShown(true);
            }
        }

        @Override
        public void onStatusBarHide() {
            TvLog2.debug("HomeActivity", "onStatusBarFullyHidden");
            if (getStatusBar() != null) {
                getStatusBar().setFullShown(false);
            }
        }
    };

    /**
     * Needs both a true splashAdActive and a finished home load. It is called from the
     * load-finished and splash-end handlers, so whichever comes last schedules home-ready 2000 ms
     * later, once per instance.
     */
    private void tryDispatchHomeReady() {
        if (splashAdActive && homeLoadFinished && !homeReadyDispatched) {
            homeReadyDispatched = true;
            handler.removeMessages(MainHandler.MSG_DISPATCH_HOME_READY);
            handler.sendMessageDelayed(handler.obtainMessage(MainHandler.MSG_DISPATCH_HOME_READY), 2000L);
        }
    }

    private void dispatchHomeReady() {
        TvLog2.info("HomeActivity", "dispatchHomeReady");
        activityHelper.onHomeInitFinished();

        // Created before home-ready: it signs a logged-in account in now and after each later login,
        // and shows the auto sign-in animation on this page.
        SignInManager.getInstance().setHomeActivity(this);
        EventBus.getDefault().post(new HomeReadyEvent());
        activityHelper.startUpgrade();

        HomeStatusBar statusBar = getStatusBar();
        if (statusBar != null) {
            statusBar.setFullShownFlag(true);
        }
        EventBus.getDefault().post(new ViewStateModel());
    }

    /**
     * Set when home data arrives while the splash ad is up; onHomeSplashEnd then runs the guide
     * and clears it.
     */
    private volatile boolean homeDataPending = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWindownEvent(ShowWindowEvent event) {
        if (!getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }

        TvLog2.debug("HomeActivity", "[splash] onCreateLoadingEvent");
        startLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMultiModelSelect(ShowMultiModeSelectEvent event) {
        if (!getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }

        if (!inited) {
            return;
        }

        if (modeChooser != null) {
            modeChooser.updateChildren();
        }
    }

    /**
     * Removes the ad fragment and marks the ad gone. It then shows loading while home has not
     * finished loading, or hides it once home has. Finally it inflates the home content if it is
     * not built yet.
     */
    public void removeSplashAd(Bundle bundle) {
        TvLog2.info("HomeActivity", "removeSplashAd ");

        removeSplashFragment();
        splashAdActive = true;

        if (!homeLoadFinished) {
            startLoading();
        } else {
            hideLoading();
        }

        if (!inited) {
            TvLog2.info("HomeActivity", "[splash] remove splash ad show loading");
            inflateLayout();
        }
    }

    private FragmentManager fragmentManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSplashEnd(BundleHolder event) {
        TvLog2.info("HomeActivity", "onHomeSplashEnd");
        if (splashFragment != null) {
            Bundle bundle = event == null ? null : event.getBundle();
            removeSplashAd(bundle);
            if (homeDataPending) {
                GuideHelper.onHomeActivityCreated(this);
                EventBus.getDefault().post(new GuideFlag(true));
                homeDataPending = false;
            }
        }
        ADProxy.checkSplashShown(getIntent());
        activityHelper.stopServiceFlag = SplashUtils.getInstance()
                .getAppStopServiceFlag();
        splashAdActive = true;

        tryDispatchHomeReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashInitUI(SplashInitUiEvent event) {
        TvLog2.info("HomeActivity", "onSplashInitUI");
        inflateLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMultiModeEvent(final PositionHolder value) {
        int position = value.getPosition();
        TvLog2.debug("HomeActivity", "onChangeMultiModeEvent");
        onModeClick(position);
    }

    private void onModeSwitched(int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusChanged(@NonNull ValueHolder sender) {
        try {
            AccountCenterProxy.getInstance(QQLiveApplication.getAppContext()).logout("com.lanvenex.video");
            MatchCollectionHelper.clearVipForVipBid(HomeActivity.this);
            MediaPlayerLoadHelper.notifyClearChargeVideoInfo();
            StatusbarHelper.getInstance().reqUserInfo(true, true);
            TvBaseHelper.setStringForKey("kt_extend", "");
            String definition = PlayDefinitionUtils.getSavedDefinition(this);
            if (PlayDefinitionUtils.isDefinitionUnlocked(definition)) {
                if (PlayDefinitionUtils.isDefinitionUnlocked(definition)) {
                    PlayDefinitionUtils.saveDefinition("auto", this);
                } else if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
                    PlayDefinitionUtils.saveDefinition("shd", this);
                }
            }
            Intent intent = new Intent("com.lanvenex.message.center.CLEAR_VIP_MESSAGE");
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void onMultiModeShow() {
        TvLog2.debug("HomeActivity", "onMultiModeShow");
    }

    public void onMultiModeHide() {
        TvLog2.debug("HomeActivity", "onMultiModeHide");
        if (!getTVLifecycle().getState().isAtLeast(TVLifecycle.State.RESUMED)) {
            return;
        }
    }

    /**
     * Reads capability_switch as JSON. Only a switch of on registers the listener, applies
     * capability_config with the ishook flag and sets capabilityEnabled. Boolean.valueOf gives
     * true only for true in any letter case, so a missing ishook means false. A missing or
     * unparsable config is logged, and monitoring stays off.
     */
    private void startMonitor() {
        try {
            String capabilityString = ConfigManager.getInstance().getString("capability_switch");
            JSONObject json = new JSONObject(capabilityString);
            String result = json.optString("switch");
            if (TextUtils.equals(result, "on")) {
                CapabilityHelper.registerCapabilityListener(new CapabilityListener() {

                    @Override
                    public void onCapabilityChanged(String levels) {

                        // Example: a levels string L is wrapped as [L] under capability_events and
                        // reported both as a UA stream record and as the custom event
                        // capability_change_level.
                        String temp = "["+ levels +"]";
                        TvLog2.debug("HomeActivity", "levels: " + temp);
                        Properties properties = new Properties();
                        properties.put("capability_events", temp);
                        UniformStatData statData = StatUtil.getInitedStatData();
                        statData.setElementInfo(PathRecorder.getInstance().getPathInfo(),null,null,"capability_change_level",null,null);
                        StatUtil.setUniformStatData(statData,properties,PathRecorder.getInstance().getPathInfo(),null,null);
                        StatUtil.reportUAStream(statData);
                        StatUtil.reportCustomEvent("capability_change_level", properties);
                    }
                });
                String hooks = json.optString("ishook");
                boolean isHook = Boolean.valueOf(hooks);

                String capabilities = ConfigManager.getInstance().getString("capability_config");
                CapabilityHelper.setCapabilityFlag(capabilities, isHook);

                capabilityEnabled = true;
            }
        } catch (Exception e) {
            TvLog2.error("HomeActivity", "startMonitor error=" + e.getMessage());
        }
    }
}
