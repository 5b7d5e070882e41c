/*
 * Builds one kind of window player from a raw JSON layout resource and drives its UI presenters
 * and non-UI business modules through enter, exit, pause and resume, small or full window
 * switches, video switches and state save and restore. initView reads the layout, gets module
 * stubs and presenters (keyed by simple class name) from the shared root view, creates the
 * subclass presenter, instantiates business modules by reflection and binds a MediaPlayerLogic to
 * the video and ad presenters. enter creates a MediaPlayerEventBus, and that bus being non-null is
 * what marks the player as entered; exit releases it and sets it back to null. Most lifecycle
 * calls go first to the subclass presenter, then to the presenters in map order, then to the
 * business modules. The block of alias methods near the end forwards other callers' names to these
 * core methods.
 */
package com.tencent.qqlivetv.windowplayer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.resource.StreamReader;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.NullableProperties;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.DefinitionLoginInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;
import com.tencent.qqlivetv.utils.ReflectUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.OptimizeViewStub;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.PlayerState;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.provider.PlayerLogicProvider;
import com.tencent.qqlivetv.windowplayer.module.business.PlayAuth;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.business.PlayStatReportCH;
import com.tencent.qqlivetv.windowplayer.module.business.VoiceControl;
import com.tencent.qqlivetv.windowplayer.module.presenter.AccountStrikeViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.AdPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.ErrorViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.InteractionPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.LoadingViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.MenuViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.PauseViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.SmallWindowTipsPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.SmallWindowVideoTimePresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.StatusRollPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.SvipHighLevelTipsPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.TipsViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.presenter.VideoViewPresenter;
import com.tencent.qqlivetv.windowplayer.module.view.MediaPlayerRootView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 窗播器逻辑基类，负责模块加载与大小窗切换
 */

public abstract class BaseWindowPlayer<P extends BasePlayerPresenter> implements PlayerEventHandler {
    /**
     * Tag for every log line of this class, whatever the subclass.
     */
    private final String logTag = "BaseWindowPlayerFragment";
    protected Context context;
    protected Handler handler;
    protected View rootView;
    protected MediaPlayerRootView playerRootView;
    /**
     * Zero means not resolved yet: initView then looks the raw resource up by getLayoutName, and
     * setLayoutId ignores zero.
     */
    protected int layoutId = 0;
    @Nullable
    protected P playerPresenter;
    protected VideoViewPresenter videoViewPresenter;
    protected AdPlayerPresenter adPlayerPresenter;
    protected LoadingViewPresenter loadingViewPresenter;
    protected TipsViewPresenter tipsViewPresenter;
    protected ErrorViewPresenter errorViewPresenter;
    protected MenuViewPresenter menuViewPresenter;
    protected InteractionPresenter interactionPresenter;
    protected StatusRollPresenter statusRollPresenter;
    protected PauseViewPresenter pauseViewPresenter;
    protected SmallWindowTipsPresenter smallWindowTipsPresenter;
    protected SmallWindowVideoTimePresenter smallWindowVideoTimePresenter;
    protected AccountStrikeViewPresenter accountStrikeViewPresenter;
    protected SvipHighLevelTipsPresenter svipHighLevelTipsPresenter;
    protected DefinitionLoginInfo playerModel;
    protected MediaPlayerEventBus mediaPlayer;
    protected MediaPlayerLogic playerController;
    /**
     * Set only by switchWindow; recordPlayerInfo copies it into the saved state so
     * restorePlayerInfo can pick FULL or SMALL again.
     */
    protected boolean isFullWindow = false;
    protected boolean isAnchorShown = false;
    /**
     * Filled by recordPlayerInfo (run at the start of exit) and read by reopenVideo and
     * restorePlayerInfo; the same object is reset and reused on later records.
     */
    protected PlayerState savedPlayerInfo = null;
    @Nullable
    protected AnchorCallback anchorCallback = null;

    /**
     * In stub mode enter hands these out by position: the Nth non-null presenter in map order gets
     * the stub at index N.
     */
    protected LinkedList<ModuleStub> viewStubs = new LinkedList<>();//播放器模块view数据
    protected LinkedList<AbstractWindowPlayer> modules = new LinkedList<>();//业务逻辑模块
    /**
     * Keyed by presenter simple class name; insertion order fixes the order of enter, exit and
     * window switching, and the back-to-front focus search.
     */
    protected LinkedHashMap<String, ModulePresenter> presenters = new LinkedHashMap<>();//UI层逻辑模块

    /**
     * Given only to VoiceControl in loadModules. It stores the definition login info, passes the
     * definition to the hosting activity and notifies the manager with event "103"; callbacks
     * before initView has created playerModel are dropped.
     */
    protected DefinitionLoginInfo.DefinitionLoginCallback playerListener = new DefinitionLoginInfo.DefinitionLoginCallback() {
        @Override
        public void onLoginInfo(String defn, long times, Object ext) {
            if (playerModel != null) {
                playerModel.setLoginInfo(defn, times, ext);
                setActivityLoginInfo(defn);
                WindowPlayerManager.getInstance().notifyEvent("103");
            }
        }
    };

    public BaseWindowPlayer(Context context) {
        this.context = context;
        // Bound to the creating thread's looper; switchVideo posts its delayed switch on it, so
        // that runs on the same thread.
        this.handler = new Handler(Looper.myLooper());
    }

    public abstract String getPlayerType();

    public abstract String getLayoutName();

    public abstract JSONObject getPlayData();

    protected abstract P createPresenter();

    /**
     * Reached only through onSyncEvent, which filters out events arriving after exit.
     */
    public abstract EventResult handleSyncEvent(MediaEvent event);

    public void onInit() {
    }

    /**
     * Needs the layout JSON to have a "non_ui" array for loadModules. The video, ad and loading
     * presenters get their views before the controller is created, since the controller is built
     * from the video content view and the ad object.
     */
    public void initView(View view) {
        TvLog2.info(logTag, "onCreateView");
        // Resolved once; a later setLayoutId with a different id changes which resource is read
        // here.
        if (layoutId == 0) {
            layoutId = ResourceHelper.getRawResId(context, getLayoutName());
        }
        String res = StreamReader.readRawResource(context, layoutId);
        JSONObject json = null;
        try {
            // A parse failure only prints the stack trace; json stays null and the check below
            // turns it into an exception naming the player type.
            json = new JSONObject(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            throw new NullPointerException(getPlayerType() + "content json is empty");
        }
        rootView = view;
        playerRootView = WindowPlayerManager.getInstance().getRootView();
        // The map of presenters is replaced only when stubs were parsed; otherwise the previous
        // map stays as it was.
        viewStubs = playerRootView.parseModuleStubs(getPlayerType(), json);
        if (viewStubs != null) {
            presenters = playerRootView.inflateModules(getPlayerType(), viewStubs);
        }
        // The subclass presenter is created before business modules load, so onModulesLoaded
        // overrides can already see it.
        playerPresenter = createPresenter();
        loadModules(json);
        // Presenters missing from this layout come back null here, which is why every later use of
        // these fields checks for null first.
        videoViewPresenter = (VideoViewPresenter) presenters.get(VideoViewPresenter.class.getSimpleName());
        adPlayerPresenter = (AdPlayerPresenter) presenters.get(AdPlayerPresenter.class.getSimpleName());
        loadingViewPresenter = (LoadingViewPresenter) presenters.get(LoadingViewPresenter.class.getSimpleName());
        tipsViewPresenter = (TipsViewPresenter) presenters.get(TipsViewPresenter.class.getSimpleName());
        errorViewPresenter = (ErrorViewPresenter) presenters.get(ErrorViewPresenter.class.getSimpleName());
        menuViewPresenter = (MenuViewPresenter) presenters.get(MenuViewPresenter.class.getSimpleName());
        interactionPresenter = (InteractionPresenter) presenters.get(InteractionPresenter.class.getSimpleName());
        statusRollPresenter = (StatusRollPresenter) presenters.get(StatusRollPresenter.class.getSimpleName());
        pauseViewPresenter = (PauseViewPresenter) presenters.get(PauseViewPresenter.class.getSimpleName());
        smallWindowTipsPresenter = (SmallWindowTipsPresenter) presenters.get(SmallWindowTipsPresenter.class.getSimpleName());
        smallWindowVideoTimePresenter = (SmallWindowVideoTimePresenter) presenters.get(SmallWindowVideoTimePresenter.class.getSimpleName());
        accountStrikeViewPresenter = (AccountStrikeViewPresenter) presenters.get(AccountStrikeViewPresenter.class.getSimpleName());
        svipHighLevelTipsPresenter = (SvipHighLevelTipsPresenter) presenters.get(SvipHighLevelTipsPresenter.class.getSimpleName());
        if (videoViewPresenter != null) {
            videoViewPresenter.createView();
        }
        if (adPlayerPresenter != null) {
            adPlayerPresenter.createView();
        }
        if (loadingViewPresenter != null) {
            loadingViewPresenter.createView();
        }
        if (videoViewPresenter != null && adPlayerPresenter != null) {
            // Needs both presenters; without one of them the controller keeps its earlier value
            // (null on first run) and enter skips binding and presenter entry.
            playerController = PlayerLogicProvider.getInstance().create(videoViewPresenter.getContentView(), adPlayerPresenter.getAdObject());
        }
        // Created last, so playerListener ignores login callbacks that arrive during module
        // loading.
        playerModel = new DefinitionLoginInfo();
    }

    private void loadModules(JSONObject json) {
        // Clears earlier modules so a repeated initView does not load them twice.
        if (!modules.isEmpty()) {
            modules.clear();
        }
        JSONArray array = json.optJSONArray("non_ui");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject moduleObject = array.optJSONObject(i);
            if (moduleObject == null) {
                continue;
            }
            // The "class" value is a simple name; it is prefixed with the business package below.
            String moduleName = moduleObject.optString("class");
            if (TextUtils.isEmpty(moduleName)) {
                continue;
            }
            String className = "com.tencent.qqlivetv.windowplayer.module.business." + moduleName;
            Class<?> clazz = null;
            // An unknown class ends the loop, so entries after it are not loaded, but the ones
            // already added still reach onModulesLoaded.
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                break;
            }
            // Since && binds tighter than ||, each pair reads as "this module and its feature is
            // off"; a match skips only that entry.
            boolean isNotSupport = TextUtils.equals(moduleName, PlaySpeeding.class.getSimpleName()) && !PlaySpeeding.isSupportPlaySpeed()
                    || TextUtils.equals(moduleName, PlayStatReportCH.class.getSimpleName()) && !TvBaseHelper.isReportPlayState()
                    || TextUtils.equals(moduleName, PlayAuth.class.getSimpleName()) && !PlayAuth.isPlayAuthOpen();
            if (isNotSupport) {
                TvLog2.info(logTag, "moduleName = " + moduleName + "isNotSupport");
                continue;
            }
            AbstractWindowPlayer moduleBase;
            // VoiceControl needs the context and playerListener, so it is built directly; every
            // other module goes through a no-argument reflective constructor.
            if (TextUtils.equals(moduleName, VoiceControl.class.getSimpleName())) {
                moduleBase = new VoiceControl(context, playerListener);
            } else {
                moduleBase = (AbstractWindowPlayer) ReflectUtils.newInstance(clazz.getName(), new Object[0]);
            }
            modules.add(moduleBase);
        }
        // Subclass hook, called once per load with the final list.
        onModulesLoaded(modules);
    }

    protected void onModulesLoaded(LinkedList<AbstractWindowPlayer> modules) {
    }

    /**
     * Registers with the manager first, then either runs a full initView or reuses the existing
     * views before building a new event bus and entering the presenter, presenters and modules in
     * that order.
     */
    public void enter() {
        WindowPlayerManager.getInstance().registerWindowPlayer(this);
        boolean useStub;
        // Anything missing from an earlier initView forces a full rebuild, with the manager's
        // player container as the root when none was set.
        if (rootView == null || playerRootView == null || presenters.isEmpty() || viewStubs.isEmpty()) {
            useStub = false;
            if (rootView == null) {
                rootView = WindowPlayerManager.getInstance().getPlayerContainer();
            }
            initView(rootView);

        } else {
            // When the root is a PlayerLayer, the manager's container takes its place and the root
            // view updates the existing modules instead of rebuilding them.
            if (rootView instanceof PlayerLayer) {
                useStub = false;
                rootView = WindowPlayerManager.getInstance().getPlayerContainer();
                playerRootView.updateModules(getPlayerType(), viewStubs, presenters);
            } else {
                // Stub mode applies only to an OptimizeViewStub root; it makes the loop below hand
                // out stubs again.
                useStub = rootView instanceof OptimizeViewStub;
            }
        }
        TvLog2.info(logTag, "onEnter" + "  playerType = " + getPlayerType());
        // A fresh bus on each enter; from here on isExited is false and onSyncEvent starts passing
        // events through.
        mediaPlayer = new MediaPlayerEventBus();
        // Example: with a controller but no subclass presenter, the controller stays unbound and
        // the presenter step is skipped.
        TVMediaPlayerVideoInfo playerVideoInfo = playerPresenter != null ? playerPresenter.initPlayerVideoInfo() : null;
        if (playerController != null && playerPresenter != null) {
            playerController.bindPlayer(mediaPlayer, playerVideoInfo, loadingViewPresenter, isFullWindow);
            playerPresenter.onEnter(playerController, mediaPlayer);
        }
        // enter presenters
        int currentIndex = 0;
        for (Map.Entry<String, ModulePresenter> entry : presenters.entrySet()) {
            ModulePresenter presenter = entry.getValue();
            if (presenter == null) {
                continue;
            }

            if (useStub) {
                // load layout later
                if (viewStubs.size() > currentIndex) {
                    presenter.updateViewStub(getPlayerType(), viewStubs.get(currentIndex));
                    ++currentIndex;
                }
            }
            presenter.attachCurrentViewStub(getPlayerType());
            if (playerController != null) {
                // Presenters are entered only when a controller exists, even though each is still
                // attached to its stub.
                presenter.onEnter(playerController.getMediaPlayerMgr(), mediaPlayer);
            }
        }
        // enter module
        for (PlayerStateListener module : modules) {
            TvLog2.info(logTag, "moduleBase " + module);
            if (playerController != null && module != null) {
                module.onEnter(playerController.getMediaPlayerMgr(), mediaPlayer);
            }
        }
        if (playerRootView != null) {
            // The shared root view is moved under this player's container only when it is not
            // already its child; a plain ViewGroup loses all its other children here.
            if (rootView != null && playerRootView.getParent() != rootView) {
                if (rootView instanceof OptimizeViewStub) {
                    ((OptimizeViewStub) rootView).replaceContent(playerRootView);
                } else {
                    TvVideoUtils.detachFromParent(playerRootView);
                    ((ViewGroup) rootView).removeAllViews();
                    ((ViewGroup) rootView).addView(playerRootView);
                }
            }
            // Always left hidden after enter; showWindow, resumeVideo, reopenVideo or
            // restoreFromBundle make it visible.
            playerRootView.setVisibility(View.GONE);
        }
    }

    public void exit() {
        // Safe to call twice: a second call finds the bus already null and returns.
        if (isExited()) {
            return;
        }
        TvLog2.info(logTag, "onExit" + "  playerType = " + getPlayerType());
        // Recorded first, while the controller's video info and the root view's visibility are
        // still intact.
        recordPlayerInfo();
        // Players of type "tvPlayer" keep their root view visible and its resources held on exit.
        if (playerRootView != null && !TextUtils.equals(getPlayerType(), "tvPlayer")) {
            playerRootView.setVisibility(View.GONE);
            playerRootView.releaseResources();
        }
        if (playerController != null) {
            playerController.detach();
        }
        if (playerPresenter != null) {
            playerPresenter.onExit();
        }
        for (Map.Entry<String, ModulePresenter> entry : presenters.entrySet()) {
            ModulePresenter presenter = presenters.get(entry.getKey());
            if (presenter != null) {
                presenter.onExit();
            }
        }
        if (modules != null && !modules.isEmpty()) {
            for (PlayerStateListener module : modules) {
                module.onExit();
            }
        }
        // Removing the handler and nulling the bus is what makes isExited true afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.removeEventHandler(this);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        WindowPlayerManager.getInstance().unregisterWindowPlayer(this);
        removeHoverListener();
    }

    @Override
    public EventResult onSyncEvent(MediaEvent event) {
        if (isExited()) {
            return null;
        }
        return handleSyncEvent(event);
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        // Async events are not handled at this level.
        return null;
    }

    /**
     * Default answer is false; subclasses may override.
     */
    public boolean shouldIntercept(String name) {
        return false;
    }

    /**
     * Enter only when the bus is null, so a player already entered is not entered twice.
     */
    public void ensureEntered() {
        if (isExited()) {
            enter();
        }
    }

    public void exitIfEntered() {
        if (!isExited()) {
            exit();
        }
    }

    /**
     * Resumes the controller, then may show the loading view, then resumes the video view.
     */
    public void onResume2() {
        TvLog2.info(logTag, "onResume" + "  playerType = " + getPlayerType());
        if (playerController != null) {
            playerController.resume();
        }
        // No loading view while a full-window error view is up.
        if (!(isFullWindow && errorViewPresenter != null && errorViewPresenter.isShowing())) {
            // The loading view also needs a detail-page player, a presenter asking for it, and
            // tips not on screen.
            if (isPlayerActive() && playerPresenter != null && playerPresenter.isNeedShowLoadingView() && loadingViewPresenter != null
                    && tipsViewPresenter != null && !tipsViewPresenter.isShowing()) {
                String title = "";
                if (playerController != null && playerController.getVideoInfo() != null) {
                    // Without a current video the collection title is shown; with one, the display
                    // title, and the loading view is told that video's vid.
                    if (playerController.getVideoInfo().getCurrentVideo() == null) {
                        title = playerController.getVideoInfo().getCollectionTitle();
                    } else {
                        title = playerController.getVideoInfo().getDisplayTitle();
                        loadingViewPresenter.onVideoChanged(playerController.getVideoInfo().getCurrentVideo().vid);
                    }
                }
                loadingViewPresenter.showAndUpdateTitle(title);
            }
        }
        if (videoViewPresenter != null) {
            // On a non-detail page the video view is resumed only while its view has not been
            // inflated yet.
            if (isPlayerActive() || !videoViewPresenter.isInflatedView()) {
                videoViewPresenter.onResume();
            }
        }
    }

    public void onPause2() {
        TvLog2.info(logTag, "onPause" + "  playerType = " + getPlayerType());
        if (playerController != null) {
            playerController.pause();
        }
        if (videoViewPresenter != null) {
            videoViewPresenter.onPause();
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Does nothing for detail-page players; for the rest it exits if needed and drops presenters,
     * modules and the root container.
     */
    public void release() {
        // 释放队列
        if (!isPlayerActive()) {
            if (!isExited()) {
                exit();
            }
            // An empty map makes the next enter take the full initView path, since it checks
            // presenters.isEmpty().
            presenters = new LinkedHashMap<>();
            modules.clear();
            if (rootView != null) {
                if (rootView instanceof OptimizeViewStub) {
                    ((OptimizeViewStub) rootView).removeContent();
                } else if (rootView != null) {
                    ((ViewGroup) rootView).removeView(playerRootView);
                }
                rootView = null;
            }
            playerRootView.setOnKeyBackListener(null);
        }
    }

    /**
     * True when TvVideoUtils.isDetailPage reports this player type as a detail page; many show and
     * hide decisions depend on it.
     */
    protected boolean isPlayerActive() {
        return TvVideoUtils.isDetailPage(getPlayerType());
    }

    public boolean isExited() {
        // Null bus means not entered yet or already exited.
        return mediaPlayer == null;
    }

    public void onVisibilityChanged(boolean onFront) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (playerPresenter != null) {
            playerPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs saved state that holds video info plus a presenter; the view is shown and resumed only
     * when the saved state was active, but the video is reopened either way.
     */
    public void reopenVideo() {
        if (savedPlayerInfo != null && savedPlayerInfo.hasVideoInfo() && playerPresenter != null) {
            if (savedPlayerInfo.isActive) {
                if (playerRootView != null) {
                    playerRootView.setVisibility(View.VISIBLE);
                }
                if (videoViewPresenter != null) {
                    videoViewPresenter.resumeVideoView();
                }
            }
            TvLog2.info(logTag, "reopenPlayerVideo");
            playerPresenter.reopenPlayerVideo(savedPlayerInfo.videoInfo);
        }
    }

    /**
     * A null bundle changes nothing; otherwise views are shown before the switch is started.
     */
    public void restoreFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (videoViewPresenter != null) {
            videoViewPresenter.resumeVideoView();
        }
        if (playerRootView != null) {
            playerRootView.setVisibility(View.VISIBLE);
        }
        // Bundle keys read here are the contract with callers of openVideo.
        ArrayList<Video> videoList = bundle.getParcelableArrayList("video_list");
        String cid = bundle.getString("cId");
        String subCid = bundle.getString("componentId");
        String vid = bundle.getString("vId");
        String playJson = bundle.getString("play_data");
        boolean isChildProtect = bundle.getBoolean("is_child_mode");
        String reportJson = bundle.getString("report_json");
        switchVideo(videoList, cid, subCid, vid, playJson, isChildProtect, reportJson);
    }

    private void switchVideo(final ArrayList<Video> videoList, final String cid, final String subCid, final String vid,
                             final String playJson, final boolean isChildProtect, final String reportJson) {
        // Play data from the subclass takes priority. The "play_data" JSON is parsed only when
        // getPlayData() returns null, and a parse failure leaves extObj null.
        JSONObject extObj = getPlayData();
        if (extObj == null) {
            try {
                extObj = new JSONObject(playJson);
            } catch (JSONException e) {
                e.printStackTrace();
                extObj = null;
            }
        }
        // The presenter may be missing when no initView has run, so it is created on demand.
        if (playerPresenter == null) {
            playerPresenter = createPresenter();
        }
        if (tipsViewPresenter != null) {
            tipsViewPresenter.setNeedShowError(false);
        }
        // A missing "pull_type" key or no play data at all both count as type 0, the only type
        // that gets state notices and a loading view.
        int type = extObj != null ? extObj.optInt("pull_type") : 0;
        if (type == 0) {
            // Carousel players skip the state-change notices but still get the loading view below.
            if (!TextUtils.equals(getPlayerType(), "carousel")) {
                if (playerController != null) {
                    playerController.notifyStateChange("switchVideo");
                }
                WindowPlayerManager.notifyVideoStateChanged();
            }
            if (playerPresenter != null && playerPresenter.isNeedShowLoadingView() && loadingViewPresenter != null) {
                String title = playerPresenter.getVideoTitle(cid, vid);
                // Play data supplies the fallback title, and in that case also the ad update and
                // the loading pictures, only when the presenter has no title.
                if (TextUtils.isEmpty(title) && extObj != null) {
                    String logo = extObj.optString("full_screen_cover_pic");
                    String loadingLogo = extObj.optString("full_screen_loading_logo");
                    int pay_status = extObj.optInt("c_pay_status");
                    title = extObj.optString("title");
                    MediaPlayerAdController.getInstance().updateAdWithoutLid(cid, vid, false, "NORMAL",
                            PlayerUtils.getAdExtraInfo(playerController));
                    loadingViewPresenter.setLoadingPics(logo, loadingLogo, pay_status);
                    Video currentVideo = DetailInfoManager.getInstance().getVideo(cid, subCid, vid);
                    // When the detail manager knows the video, its title is combined with the
                    // play-data title through formatSearchTitle.
                    if (currentVideo != null) {
                        title = TvVideoUtils.formatSearchTitle(currentVideo.getTitle(), title);
                    }
                }
                loadingViewPresenter.onVideoChanged(vid);
                loadingViewPresenter.showAndUpdateTitle(title);
            }
        }
        // 延迟100ms再切换视频
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The presenter is read again when the task runs, so the switch is skipped if it
                // is null by then.
                if (playerPresenter != null) {
                    playerPresenter.switchPlayerVideo(videoList, cid, subCid, vid, playJson, isChildProtect, reportJson);
                }
            }
        }, 100);

    }

    @CallSuper
    public void switchWindow(WindowPlayerConstants.WindowType windowType) {
        TvLog2.info(logTag, "doSwitchWindows  windowType = " + windowType);
        if (playerRootView != null) {
            playerRootView.setWindowType(windowType);
        }
        isFullWindow = windowType == WindowPlayerConstants.WindowType.FULL;
        // When the presenter reports that it will open the video, the tips presenter is told not
        // to open it as well.
        boolean needOpenVideo = playerPresenter != null ? playerPresenter.doSwitchWindows(windowType) : false;
        if (playerController != null) {
            playerController.switchWindow(windowType);
        }
        for (Map.Entry<String, ModulePresenter> entry : presenters.entrySet()) {
            ModulePresenter presenter = presenters.get(entry.getKey());
            if (needOpenVideo && presenter instanceof TipsViewPresenter) {
                ((TipsViewPresenter) presenter).setNeedOpenVideo(false);
            }
            if (presenter != null) {
                presenter.doSwitchWindows(windowType);
            }
        }
        for (PlayerStateListener newPlayer : modules) {
            if (newPlayer != null) {
                newPlayer.doSwitchWindows(windowType);
            }
        }
        // The manager hears of the change only after every presenter and module has switched.
        WindowPlayerManager.getInstance().onWindowTypeChanged(windowType);
    }

    public boolean isFullWindow() {
        return isFullWindow;
    }

    /**
     * Matches by simple class name, so another instance of the same class also counts as present.
     */
    public boolean hasPresenter(ModulePresenter modulePresenter) {
        if (presenters != null && !presenters.isEmpty() && modulePresenter != null) {
            String simpleName = modulePresenter.getClass().getSimpleName();
            return presenters.containsKey(simpleName);
        }
        return false;
    }

    public void hideWindowPlayer() {
        hideWindow(false);
    }

    /**
     * A ready controller keeps its video unless immediate is true; only then, or when it is not
     * ready, is the video view hidden and the controller reset.
     */
    public void hideWindow(boolean immediate) {
        TvLog2.info(logTag, "hideWindowPlayer~~");
        if (playerController != null && (!playerController.isReady() || immediate)) {
            if (videoViewPresenter != null) {
                videoViewPresenter.hideVideoView();
            }
            playerController.reset();
        }
        // Detail-page players keep the root view visible here.
        if (playerRootView != null && !isPlayerActive()) {
            playerRootView.setVisibility(View.GONE);
        }
    }

    public void showWindow() {
        if (playerRootView != null) {
            playerRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the video view, restarts the controller and makes the root visible, then hides the
     * interaction view if it is on screen.
     */
    public void resumeVideo() {
        if (videoViewPresenter != null) {
            videoViewPresenter.resumeVideoView();
        }
        if (playerController != null) {
            playerController.startSpecial();
        }
        if (playerRootView != null) {
            playerRootView.setVisibility(View.VISIBLE);
        }

        if (interactionPresenter != null) {
            if (interactionPresenter.isShowing()) {
                interactionPresenter.hideView();
            }
        }
    }

    /**
     * Releases the controller's player but leaves views and presenters in place.
     */
    public void stopVideo() {
        if (playerController != null) {
            playerController.release();
        }
    }

    /**
     * OK on the small window asks for full screen; otherwise the listeners hear the current type.
     */
    public void onVideoStateChanged(boolean isFullScreen) {
        if (isFullScreen) {
            WindowPlayerManager.switchToFullScreen();
        } else {
            WindowPlayerManager.notifyVideoStateChanged();
        }
    }

    protected void setHoverListener() {
        if (videoViewPresenter != null && videoViewPresenter.getContentView() != null) {
            videoViewPresenter.getContentView().setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View view, MotionEvent motionEvent) {
                    // No menu while the media player manager does not allow playback.
                    if (playerController != null && playerController.getMediaPlayerMgr() != null
                            && !playerController.getMediaPlayerMgr().isPlayAllowed()) {
                        return false;
                    }
                    // 鼠标移到屏幕底部20像素内时呼出菜单
                    if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                        // Example: a pointer at y = 1065 gives 1080 - 1065 = 15, under 20, so the
                        // menu opens unless loading or the menu itself is already visible.
                        if (1080.0F - motionEvent.getY() < 20.0F) {
                            if (loadingViewPresenter != null && loadingViewPresenter.getContentView() != null
                                    && loadingViewPresenter.getContentView().getVisibility() == View.VISIBLE) {
                                return false;//loading 时不触发
                            }
                            if (menuViewPresenter != null) {
                                if (menuViewPresenter.getContentView() != null
                                        && menuViewPresenter.getContentView().getVisibility() == View.VISIBLE) {
                                    return false;//菜单已显示时不触发
                                }
                                menuViewPresenter.dealPlayerKeycodeMenuEvent();
                                // Returning true consumes the hover event once the menu has been
                                // asked to open.
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void removeHoverListener() {
        if (videoViewPresenter != null && videoViewPresenter.getContentView() != null) {
            videoViewPresenter.getContentView().setOnHoverListener(null);
        }
    }

    /**
     * Events sent while exited are dropped because the bus is null.
     */
    public void dispatchEvent(MediaEvent event) {
        if (mediaPlayer != null) {
            mediaPlayer.postEvent(event);
        }
    }

    public void setForbiddenKey(boolean forbiddenKey) {
        if (videoViewPresenter != null) {
            videoViewPresenter.setForbiddenKey(forbiddenKey);
        }
    }

    public void setNeedOpenVideo2(boolean needOpenVideo) {
        if (tipsViewPresenter != null) {
            tipsViewPresenter.setNeedOpenVideo(needOpenVideo);
        }
    }

    // ---- what WindowPlayerPresenter and the manager call under other names ----
    public void onEnter() {
        enter();
    }

    public void onExit() {
        exit();
    }

    public void onResume() {
        onResume2();
    }

    public void onHostResume() {
        onResume2();
    }

    public void onHostPause() {
        onPause2();
    }

    public void onPause() {
        onPause2();
    }

    public void openVideo(Bundle bundle) {
        restoreFromBundle(bundle);
    }

    public void hidePlayer(boolean immediate) {
        hideWindow(immediate);
    }

    public void showPlayerView() {
        showWindow();
    }

    public void resumePlayer() {
        resumeVideo();
    }

    public void stopPlayer() {
        stopVideo();
    }

    public boolean isFullScreen() {
        return isFullWindow();
    }

    public void setNeedOpenVideo(boolean needOpenVideo) {
        setNeedOpenVideo2(needOpenVideo);
    }

    public void setTipsViewNeedOpenVideo(boolean needOpenVideo) {
        setNeedOpenVideo2(needOpenVideo);
    }

    public void removePlayerViews() {
        removeTipsAndErrorViews();
    }

    public void showLoadingView(String title) {
        showTitle(title);
    }

    public ModulePresenter getModulePresenter(String simpleName) {
        return getPresenter(simpleName);
    }

    public AbstractWindowPlayer getBusinessModule(String simpleName) {
        return getModule(simpleName);
    }

    /**
     * The small window's video takes or gives up the focus.
     */
    public void setPlayerVideoFocused(boolean focused) {
        // Nothing happens when the video presenter or its content view is missing.
        View videoView = videoViewPresenter != null ? (View) videoViewPresenter.getContentView() : null;
        if (videoView == null) {
            return;
        }
        if (focused) {
            videoView.requestFocus();
        } else {
            videoView.clearFocus();
        }
    }

    /**
     * A click on the small window's video opens it full screen.
     */
    public void onVideoViewClick(boolean isVideoClick) {
        // Ignored when the click did not come from the video or the player is already full screen.
        if (isVideoClick && !isFullWindow) {
            switchWindow(WindowPlayerConstants.WindowType.FULL);
        }
    }

    /**
     * Only a full-window player switches back; a small one stays as it is.
     */
    public void onRestoreSmallWindow() {
        if (isFullWindow) {
            switchWindow(WindowPlayerConstants.WindowType.SMALL);
        }
    }

    /**
     * The page has no video to show: the window goes away at once.
     */
    public void notifyNoVideoComponent() {
        hideWindow(true);
    }

    /**
     * The page's playing has come to its end: the player stops and its views stay.
     */
    public void notifyPlayFinished() {
        if (playerController != null) {
            // Stops with false, while the views stay where they are.
            playerController.stop(false);
        }
    }

    public boolean isForbiddenKeyForAd() {
        if (videoViewPresenter != null) {
            return videoViewPresenter.getPlayerVideoForbiddenKeyForAd();
        }
        return false;
    }

    public void removeTipsAndErrorViews() {
        if (tipsViewPresenter != null) {
            tipsViewPresenter.removeView();
        }
        if (errorViewPresenter != null) {
            errorViewPresenter.removeView();
        }
    }

    public void showTitle(String title) {
        if (loadingViewPresenter != null) {
            loadingViewPresenter.showAndUpdateTitle(title);
        }
    }

    public void hideDefLoading() {
        if (loadingViewPresenter != null) {
            loadingViewPresenter.hideDefLoading();
        }
    }

    public void pauseVideoView() {
        if (videoViewPresenter != null) {
            videoViewPresenter.onPause();
        }
    }

    public void resumeVideoView() {
        if (videoViewPresenter != null) {
            videoViewPresenter.onResume();
        }
    }

    public void setLayoutId(int layoutId) {
        // Zero is ignored. A new id that differs from a non-zero current one clears presenters and
        // modules and detaches the root view, so the next enter rebuilds from the new layout; the
        // same id changes nothing.
        if (layoutId != 0) {
            if (this.layoutId != 0 && this.layoutId != layoutId) {
                presenters.clear();
                modules.clear();
                if (rootView != null) {
                    if (rootView instanceof OptimizeViewStub) {
                        ((OptimizeViewStub) rootView).removeContent();
                    } else {
                        ((ViewGroup) rootView).removeView(playerRootView);
                    }
                }
            }
            this.layoutId = layoutId;
        }
    }

    private void setActivityLoginInfo(String defn) {
        // Only a BaseActivity host receives the definition; the instanceof test also rules out a
        // null context.
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).setDefSwitchLoginInfo(defn);
        }
    }

    /**
     * Returns null when there are no presenters at all, but an empty list when none is showing, so
     * callers must handle both.
     */
    public List<ModulePresenter> getShowingPresenters() {
        List<ModulePresenter> showingPresenters = null;
        if (presenters != null && !presenters.isEmpty()) {
            showingPresenters = new ArrayList<>();
            for (Map.Entry<String, ModulePresenter> entry : presenters.entrySet()) {
                ModulePresenter presenter = presenters.get(entry.getKey());
                if (presenter != null && presenter.isShowing()) {
                    showingPresenters.add(presenter);
                }
            }
        }
        return showingPresenters;
    }

    /**
     * Null for an empty name or an empty map; otherwise a plain key lookup by simple class name.
     */
    public ModulePresenter getPresenter(String simpleName) {
        if (!TextUtils.isEmpty(simpleName)) {
            if (presenters != null && !presenters.isEmpty()) {
                return presenters.get(simpleName);
            }
        }
        return null;
    }

    /**
     * Linear search returning the first module whose simple class name matches.
     */
    public AbstractWindowPlayer getModule(String simpleName) {
        if (!TextUtils.isEmpty(simpleName)) {
            if (modules != null && !modules.isEmpty()) {
                for (AbstractWindowPlayer module : modules) {
                    if (module != null && TextUtils.equals(simpleName, module.getClass().getSimpleName())) {
                        return module;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 是否有菜单或暂停图层显示出来
     */
    public boolean isMenuOrPauseShowing() {
        // The last check looks a presenter up under the key "vs_dolby_audio_exit_view" rather than
        // a simple class name.
        if ( (menuViewPresenter != null && menuViewPresenter.isShowing())
                || (pauseViewPresenter != null && pauseViewPresenter.isShowing())
                || (accountStrikeViewPresenter != null && accountStrikeViewPresenter.isShowing())
                || PlayerUtils.isWindowShowing(presenters.get("vs_dolby_audio_exit_view"))) {
            return true;
        }
        return false;
    }

    public void recordPlayerInfo() {
        // When any of these parts is missing nothing is recorded, and any earlier saved state
        // stays untouched.
        if (playerController == null || playerController.getVideoInfo() == null
                || playerPresenter == null || playerPresenter.getPlayerVideoInfo() == null
                || videoViewPresenter == null) {
            return;
        }
        // The saved object is reused after reset rather than replaced.
        if (savedPlayerInfo == null) {
            savedPlayerInfo = new PlayerState();
        } else {
            savedPlayerInfo.reset();
        }
        try {
            // A failing copy is logged and the rest of the record still runs.
            savedPlayerInfo.videoInfo = playerController.getVideoInfo() == null ? null : playerController.getVideoInfo().copy();
        } catch (Exception e) {
            TvLog2.error(logTag, "recordPlayerInfo" + "  VideoInfo clone error " + e.getMessage());
        }
        // Active means the root view is visible and, for detail-page players, the manager also
        // reports the player visible.
        if (playerRootView.getVisibility() == View.VISIBLE
                && (!isPlayerActive() || WindowPlayerManager.getInstance().isPlayerVisible())) {
            savedPlayerInfo.isActive = true;
        } else {
            savedPlayerInfo.isActive = false;
        }
        savedPlayerInfo.isPending = isFullWindow;
    }

    /**
     * Re-enters, restores the saved window size, reopens the video, and for inactive saved state
     * then destroys the controller and hides the window.
     */
    public void restorePlayerInfo() {
        TvLog2.info(logTag, "restorePlayerInfo~~~~~~~~~" + " playerType = " + getPlayerType());
        if (savedPlayerInfo == null || !savedPlayerInfo.hasVideoInfo()) {
            return;
        }
        TvLog2.info(logTag, "restorePlayerInfo" + "      hasRecordVideoInfo" + "   isShowing = " + savedPlayerInfo.isActive);

        enter();

        switchWindow(savedPlayerInfo.isPending ? WindowPlayerConstants.WindowType.FULL : WindowPlayerConstants.WindowType.SMALL);
        reopenVideo();
        if (!savedPlayerInfo.isActive) {
            if (playerController != null) {
                playerController.destroy();
            }
            hideWindow(false);
        }
    }

    // 全屏时从最后一个图层往前找，把焦点交给第一个接收焦点的图层
    public void assignFocusToLastPresenter() {
        if (isFullWindow) {
            // Entries are copied into an array so the map can be walked from the last presenter
            // back to the first.
            Object[] values = presenters.entrySet().toArray();
            for (int i = values.length - 1; i >= 0; i--) {
                if (!(values[i] instanceof Map.Entry)) {
                    continue;
                }
                ModulePresenter modulePresenter = ((Map.Entry<String, ModulePresenter>) values[i]).getValue();
                // Stops at the first presenter that accepts the focus; when none accepts, focus is
                // left alone.
                if (modulePresenter.onAssignedFocus()) {
                    return;
                }
            }
        }
    }

    public void showTips() {
        // Sends a "showTips" state change with value 1 through the current bus.
        PlayerUtils.notifyStateChange(mediaPlayer, "showTips", 1);
    }

    public MediaPlayerEventBus getMediaPlayer() {
        return mediaPlayer;
    }

    public Properties getReportProperties() {
        // An empty NullableProperties is returned when the controller, its video info or its
        // current collection is missing.
        Properties info = new NullableProperties();
        if (playerController == null || playerController.getVideoInfo() == null) {
            return info;
        }
        TVMediaPlayerVideoInfo tvMVInfo = playerController.getVideoInfo();
        if (tvMVInfo.getCurrentCollection() == null) {
            return info;
        }
        VideoCollection currentCollection = tvMVInfo.getCurrentCollection();
        // The collection's key gives the cid and its pageSize field gives the value stored as
        // pay_status_cid.
        String cid = currentCollection.key;
        String payStatusCid = String.valueOf(currentCollection.pageSize);
        Video currentVideo = tvMVInfo.getCurrentVideo();
        // Without a current video both vid and pay_status_vid stay empty and are left out of the
        // result.
        String vid = currentVideo != null ? currentVideo.vid : "";
        String payStatusVid = currentVideo != null ? String.valueOf(currentVideo.payStatus) : "";
        if (!TextUtils.isEmpty(cid)) {
            info.put("cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            info.put("vid", vid);
        }
        if (!TextUtils.isEmpty(payStatusVid)) {
            info.put("pay_status_vid", payStatusVid);
        }

        if (!TextUtils.isEmpty(payStatusCid)) {
            info.put("pay_status_cid", payStatusCid);
        }
        return info;
    }

    /**
     * One callback at a time; setAnchorCallback2 replaces any earlier one.
     */
    public interface AnchorCallback {
        void onShown();

        void onClipped();
    }

    public void setAnchorCallback2(@Nullable AnchorCallback callback) {
        TvLog2.debug(logTag,"setAnchorCallback() called with: callback = [" + callback + "]");
        this.anchorCallback = callback;
    }

    /**
     * Clears the callback only when it is the very same instance, so removing a stale callback
     * cannot drop a newer one.
     */
    public void removeAnchorCallback(@NonNull AnchorCallback callback) {
        if (anchorCallback == callback) {
            setAnchorCallback2((AnchorCallback) null);
        }
    }

    /**
     * The video is resumed before the callback hears onShown.
     */
    public void onAnchorShown() {
        isAnchorShown = true;
        resumeVideo();
        TvLog2.debug(logTag, "onAnchorShown: mAnchorCallback = [" + anchorCallback + "]");
        if (anchorCallback != null) {
            anchorCallback.onShown();
        }
    }

    /**
     * Hides without the immediate flag, and only while entered, before the callback hears
     * onClipped.
     */
    public void onAnchorClipped() {
        isAnchorShown = false;
        if (!isExited()) {
            hideWindow(false);
        }
        TvLog2.debug(logTag, "onAnchorClipped: mAnchorCallback = [" + anchorCallback + "]");
        if (anchorCallback != null) {
            anchorCallback.onClipped();
        }
    }
}
