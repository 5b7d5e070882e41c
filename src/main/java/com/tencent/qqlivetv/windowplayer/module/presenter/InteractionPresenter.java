/*
 * Drives the full-screen interaction overlay for the player: star lists, vote and vote-rank pages,
 * red-packet pages and timed guide prompts. On enter it registers with the InteractionManager
 * singleton as its listener and subscribes to player events; an "openPlay" event requests guide
 * and star data for the current collection and vid. The guide and star callbacks schedule messages
 * on a lazily created main-looper Handler. That handler's message codes carry all the timing:
 * guides appear when playback position or a delay is reached, repeat at intervals up to a
 * per-guide cap tracked in the manager, and data is re-requested at update times carried in that
 * data. The DPAD-up key opens a star or vote page only when isOkToShowInteraction finds no other
 * overlay in the way, and removeAllMessages is called on enter, exit and playback changes to drop
 * stale timers.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvInteractionCfg.InteractionResultCfg;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteraction;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvPlayInteractionInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.interaction.InteractionManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.InteractionView;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 播放器互动（明星、投票、引导）的presenter
 */
public class InteractionPresenter extends ModulePresenter<InteractionView> implements InteractionManager.InteractionListener,
        InteractionView.InteractionListener {
    private static final String TAG = "InteractionPresenter";
    /**
     * Layout resource name passed to the stub before inflating in onCreateView.
     */
    private static final String INTERACTION_CONTAINER = "interaction_container";
    private static final String PLAYER_UP_CLICK = "player_up_click";//视频窗口进入明星主页点击上报
    private static final String PLAYER_VOTE_CLICK = "player_vote_up_click";//视频窗口进入投票点击上报
    /**
     * Message codes handled by MyHandler; 0x10 and 0x11 are hex, so they are 16 and 17 and do not
     * clash with 0x1 to 0x9.
     */
    private static final int MSG_AUTO_HIDE_VIEW = 0x1; /* 自动隐藏引导页面 */
    private static final int MSG_STARTJUMP_HIDE = 0x2;/* 隐藏开始跳转明星页面 */
    private static final int MSG_FROM_STAR_PAGE_TO_RED_PACKET_PAGE = 0x3; /* 明星页面隐藏进入红包页面 */
    private static final int MSG_FROM_VOTE_RANK_PAGE_TO_ACT_PAGE = 0x4; /* 投票PK排行榜隐藏进入活动页 */
    /**
     * Codes 0x5 and 0x6 schedule re-requests of guide data and star or vote config, posted from
     * onInteractionGuideUpdate and onInteractionStarUpdate.
     */
    private static final int MSG_GUIDE_DATA_UPDATE = 0x5;
    private static final int MSG_INTERACTION_DATA_UPDATE = 0x6;
    private static final int MSG_GUIDE_PLAYING_REMIND = 0x7; /* 播放中引导提醒 */
    private static final int MSG_GUIDE_ACTIVITY_REMIND = 0x8; /* 活动倒计时引导提醒 */
    private static final int MSG_GUIDE_DEFAULT_REMIND = 0x9; /* 常规默认引导提醒 */
    private static final int MSG_RED_PACKET_ACTIVITY_REMIND = 0x10; /* 红包活动开始倒计时引导提醒 */
    private static final int MSG_GUIDE_VOTE_REMIND = 0x11; /* 开始投票引导 */
    private static final int PLAYER_PLAY_CALL = 0; /*player up key触发*/
    private static final int INTERACTION_PLAY_CALL = 1; /*其它逻辑响应触发*/
    private static final int INTERACTION_STARS_VOTE = 2; /*进入活动pk排行榜*/
    /**
     * Re-read from config on every onEnter; when false, onEnter returns before creating the
     * handler, registering with the manager or subscribing to events.
     */
    private boolean mIsSupported = true; /*视频是否支持互动*/
    /**
     * 5000 ms auto-hide for guide pages; LEFT and RIGHT keys on a guide restart this same delay.
     */
    private final int DEFAULT_GUIDE_DELAY_SHOW_TIME = 5 * 1000;
    /**
     * 10000 ms auto-hide, chosen by autoHideView when the guide type is 8.
     */
    private final int ACTIVITY_GUIDE_DELAY_SHOW_TIME = 10 * 1000;
    /**
     * 3500 ms before the star-jump page moves on, used by closeStarsPageToRedPacketPage for both
     * of its message codes.
     */
    private final int DELAY_HIDE_STARSJUMP_PAGE = (int) (3.5 * 1000);
    /**
     * 2000 ms before the vote-rank page hands over to the activity page.
     */
    private final int DELAY_HIDE_VOTERANK_PAGE = (int) (2 * 1000);
    /**
     * Created on the main looper by onEnter or by any method that posts before it exists; it is
     * kept across enter and exit, so removeAllMessages checks it for null.
     */
    private Handler mHandler;
    private static final int CONFIRM_PLAY_CALL = 1;
    public InteractionPresenter(String name, ModuleStub moduleStub) {
        super(name, moduleStub);
    }

    @Override
    public InteractionView onCreateView(ModuleStub stub) {
        // The view starts hidden and this presenter becomes its listener, so clicks come back to
        // onStarsItemClick, onStarsVoteClick and onRedPacketClick.
        stub.setLayoutResName(INTERACTION_CONTAINER);
        mView = (InteractionView) stub.inflate();
        mView.setVisibility(View.GONE);
        mView.setModuleListener(this);
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus bus) {
        super.onEnter(mgr, bus);
        // Timers left from an earlier session are cleared before support is decided, so they go
        // even if interaction is now off.
        removeAllMessages();
        // The config defaults to "1", so interaction stays on unless the key holds some other
        // value.
        mIsSupported = TextUtils.equals(
                ConfigManager.getInstance().getStringOrDefault("is_support_play_interaction", "1"), "1");
        // With support off or a device level of 2, no listener or events are registered, so no
        // guide or star data reaches this presenter.
        if (!mIsSupported || AndroidNDKSyncHelper.getDevLevelStatic() == 2) { //低端设备不支持
            return;
        }
        // The handler is created once and reused across later enters.
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.getMainLooper());
        }
        // Manager callbacks reach this presenter only while it is registered; onExit sets the
        // listener back to null.
        InteractionManager.getInstance().setListener(this);
        ArrayList<String> events = new ArrayList<>();
        // This key name must match the one compared in onEvent so a DPAD-up release reaches
        // dealPlayerKeyDpadUpEvent.
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP));
        events.add("openPlay");
        events.add("played");
        events.add("completion");//播放完毕
        events.add("stop");//停止播放
        events.add("error");//播放错误
        events.add("showTips");//提示信息
        events.add("adPlay");//广告播放
        events.add("switchVideo");//切换视频
        events.add("def_guide_show");//清晰度引导显示
        // Every name added above is delivered to onEvent on this presenter.
        getEventBus().addEventListener(events, this);
    }

    @Override
    public void onExit() {
        super.onExit();
        // The view is touched only if it was inflated, so an exit before any interaction does not
        // inflate it.
        if (isInflatedView()) {
            if (isShowing()) {
                hideView();
            }
            if (null != mView) {
                mView.clear();
            }
        }
        // Guide and refresh timers are dropped, then the manager loses its listener and its cached
        // vote data.
        removeAllMessages();
        InteractionManager.getInstance().setListener(null);
        InteractionManager.getInstance().clearVoteData();
    }

    @Override
    protected boolean onAssignedFocus() {
        // Focus goes to this module only in full-screen with a non-guide page visible; a guide
        // alone does not take focus.
        return mIsFull && isInteractionShowing();
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        String name = event.getName();
        if (TextUtils.equals(name, PlayerKeyEventHelper.buildKeyEventName(
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP))) {
            dealPlayerKeyDpadUpEvent();
        } else if (TextUtils.equals(name, "openPlay")) {
            // A new playback resets everything first, timers, view and vote cache, and only then
            // requests fresh guide and star data.
            removeAllMessages();
            hideView();
            InteractionManager.getInstance().clearVoteData();
            requestStarAndGuideData();
        } else if (TextUtils.equals(name, "completion")
                || TextUtils.equals(name, "stop")
                || TextUtils.equals(name, "error")) {//播放完毕 停止播放 播放错误
            // End, stop and error hide the view and drop timers and vote data but request nothing;
            // the next openPlay does that.
            if (isShowing()) {
                hideView();
            }
            removeAllMessages();
            InteractionManager.getInstance().clearVoteData();
        } else if (TextUtils.equals(name, "adPlay")
                || TextUtils.equals(name, "showTips")) { //广告播放或显示提示时隐藏
            // Ads and tips only hide the page; timers keep running, and each guide rechecks
            // isOkToShowInteraction when it fires.
            if (isShowing()) {
                hideView();
            }
        } else if (TextUtils.equals(name, "switchVideo")) {//切换视频
            // Switching video hides the view and drops timers but keeps the cached vote data.
            if (isShowing()) {
                hideView();
            }
            removeAllMessages();
        } else if (TextUtils.equals(name, "def_guide_show")) { //清晰度引导显示
            // The definition guide takes precedence: the interaction view is hidden and its timers
            // are dropped.
            if (isShowing()) {
                hideView();
            }
            removeAllMessages();
        }

        // Returns null for every event name.
        return null;
    }

    private void requestStarAndGuideData() {
        // Without video info or a current collection there is no cid, so nothing is requested.
        if (mMediaPlayerMgr.getVideoInfo() == null || mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection() == null) {
            return;
        }
        int cType = mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().type;
        // Requests are made only for collection types 1, 2 and 10; type 10 is also the one type
        // for which showStarsOrVotePage opens vote pages.
        if (cType != 1 && cType != 2 && cType != 10) {
            TvLog2.debug(TAG, "not requestStarAndGuideData cType =  + cType");
            return;
        }
        String cid = mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId;
        String vid = getCurrentVid();
        // Guide info and star config are requested separately with the same cid and vid.
        InteractionManager.getInstance().requestGuideInfo(cid, vid);
        InteractionManager.getInstance().requestStarsConfig(cid, vid);
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        //Ignored
        return null;
    }

    public void dealPlayerKeyDpadUpEvent() {
        // A visible guide is hidden first so the star or vote page takes its place instead of
        // stacking on it.
        if (isOkToShowInteraction()) {
            if (isShowing() && mView != null && mView.isPageShowing(InteractionView.PageType.GUIDE)) {
                mView.hidePage(InteractionView.PageType.GUIDE, false);
            }
            // createView makes sure the view exists before showStarsOrVotePage uses mView.
            createView();
            showStarsOrVotePage();
            // Announces the open on the event bus through notifyEventBus.
            notifyEventBus("InteractionViewOpen");
        }
    }

    private void showStarsOrVotePage() {
        // The config is looked up for the current vid each time, so a refreshed config is used
        // without further wiring.
        TvStarsOrVoteConfig starConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
        if (starConfig != null) {
            // actionObject 1 shows the star list; actionObject 2 shows a vote page for collection
            // type 10 and only while a vote is active at the current playback position.
            if (starConfig.actionObject == 1 && mView != null) {
                mView.showStarsList(starConfig);
                reportPlayerUpClicked(PLAYER_UP_CLICK);
            } else if (starConfig.actionObject == 2 && mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().type == 10) {
                StarsVoteInfo starsVotingInfo = InteractionManager.getInstance().findActiveStarsVote(starConfig, mMediaPlayerMgr.getCurrentPosition());
                if (starsVotingInfo != null) {
                    // The manager's page type picks the page: VOTE or NONE shows the voting page,
                    // VOTE_RANK shows the rank page with the vote result.
                    InteractionView.PageType type = InteractionManager.getInstance().getPageType(starsVotingInfo);
                    if (mView != null) {
                        if (type == InteractionView.PageType.VOTE || type == InteractionView.PageType.NONE) {
                            mView.showVotePage(starsVotingInfo, starConfig.voteColor);
                        } else if (type == InteractionView.PageType.VOTE_RANK) {
                            mView.showVoteRankPage(starsVotingInfo, InteractionManager.getInstance().getVoteResult(starsVotingInfo), starConfig.voteColor); //投票结果排行榜页面
                        }
                    }
                    // The vote click is reported whenever an active vote is found, even if mView
                    // was null and no page was shown.
                    reportPlayerUpClicked(PLAYER_VOTE_CLICK);
                }
            }
        }
    }

    /**
     * 根据当前各页面的状态，判断是否允许显示明星pk功能。
     */
    private boolean isOkToShowInteraction() {
        // Checks run in order: full-screen, star config, an active vote when actionObject is 2, ad
        // playback, then each other overlay presenter looked up by its simple class name. Any
        // visible overlay blocks; a presenter that is not found does not.
        if (!mIsFull) {//非全屏
            return false;
        }
        // For actionObject 1 any non-null config passes; only vote configs also need an active
        // vote window at the current position.
        TvStarsOrVoteConfig starConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
        boolean accept = true;
        if (starConfig == null) {//starConfig数据信息
            accept = false;
        } else if (starConfig.actionObject == 2) {
            StarsVoteInfo starsVotingInfo = InteractionManager.getInstance().findActiveStarsVote(starConfig, mMediaPlayerMgr.getCurrentPosition());
            if (starsVotingInfo == null) { //当前播放时间不在投票期内
                accept = false;
            }
        }
        if (!accept) {
            return false;
        } else if (mMediaPlayerMgr.isAdPlaying()) {//正在播放广告
            return false;
        }

        ModulePresenter loadingPresenter = getModulePresenter(LoadingViewPresenter.class.getSimpleName());
        if (loadingPresenter != null && loadingPresenter.isShowing()) { //缓冲页面
            return false;
        }
        ModulePresenter pausePresenter = getModulePresenter(PauseViewPresenter.class.getSimpleName());
        if (pausePresenter != null && pausePresenter.isShowing()) {//播放暂停页面
            return false;
        }
        ModulePresenter tipsViewPresenter = getModulePresenter(TipsViewPresenter.class.getSimpleName());
        if (tipsViewPresenter != null && tipsViewPresenter.isShowing()) {//播放提示信息
            return false;
        }
        ModulePresenter errorViewPresenter = getModulePresenter(ErrorViewPresenter.class.getSimpleName());
        if (errorViewPresenter != null && errorViewPresenter.isShowing()) {//播放错误页面
            return false;
        }
        ModulePresenter previewPresenter = getModulePresenter(RecommendViewPresenter.class.getSimpleName());
        if (previewPresenter != null && previewPresenter.isShowing()) {//推荐页面
            return false;
        }
        ModulePresenter menuViewPresenter = getModulePresenter(MenuViewPresenter.class.getSimpleName());
        if (menuViewPresenter != null && menuViewPresenter.isShowing()) {//菜单
            return false;
        }
        ModulePresenter menuPreviewPresenter = getModulePresenter(PreviewViewPresenter.class.getSimpleName());
        if (menuPreviewPresenter != null && menuPreviewPresenter.isShowing()) {//预览页面
            return false;
        }
        ModulePresenter menuTipsPresenter = getModulePresenter(MenuTipsPresenter.class.getSimpleName());
        if (menuTipsPresenter != null && menuTipsPresenter.isShowing()) {//菜单提示 showing
            return false;
        }
        ModulePresenter statusRollPresenter = getModulePresenter(StatusRollPresenter.class.getSimpleName());
        if (statusRollPresenter != null && statusRollPresenter.isShowing()) {//状态滚动 showing
            return false;
        }
        ModulePresenter operatorInterveneRollPresenter = getModulePresenter(OperatorIntervenePresenter.class.getSimpleName());
        if (operatorInterveneRollPresenter != null && operatorInterveneRollPresenter.isShowing()) {//运营商干预tip showing
            return false;
        }
        ModulePresenter playSpeedTipsPresenter = getModulePresenter(PlaySpeedTipsPresenter.class.getSimpleName());
        if (playSpeedTipsPresenter != null && playSpeedTipsPresenter.isShowing()) {//播放倍速tip showing
            return false;
        }
        ModulePresenter definitionGuidePresenter = getModulePresenter(DefinitionGuidePresenter.class.getSimpleName());
        if (definitionGuidePresenter != null && definitionGuidePresenter.isShowing()) {//清晰度引导tip showing
            return false;
        }
        // The seamless-switch presenter is cast to call isNonSeamLessProcessing; it blocks while
        // such a switch is in progress, not when it is showing.
        SeamlessSwitchPresenter seamlessSwitchPresenter = (SeamlessSwitchPresenter) getModulePresenter(SeamlessSwitchPresenter.class.getSimpleName());
        if (seamlessSwitchPresenter != null && seamlessSwitchPresenter.isNonSeamLessProcessing()) {//非无缝切换处理中
            return false;
        }

        return true;
    }

    /**
     * 被主动分发的事件
     */
    @Override
    public void notifyEventBus(String event, Object... data) {
        // Forwards the event name and data to PlayerUtils.notifyStateChange with this module's bus
        // and manager.
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, event, mMediaPlayerMgr, data);
    }

    @Override
    public void onInteractionGuideUpdate(TvPlayInteractionInfo interactionInfo) {
        // A null or empty guide list leaves the current timers untouched; a non-empty list
        // replaces all five guide timers below.
        if (interactionInfo == null || interactionInfo.interactionInfoVec == null ||
                interactionInfo.interactionInfoVec.isEmpty()) {
            return;
        }
        TvLog2.debug(TAG, "onInteractionGuideUpdate ~~~~");
        //更新消息
        mHandler.removeMessages(MSG_GUIDE_PLAYING_REMIND);
        mHandler.removeMessages(MSG_GUIDE_ACTIVITY_REMIND);
        mHandler.removeMessages(MSG_GUIDE_DEFAULT_REMIND);
        mHandler.removeMessages(MSG_RED_PACKET_ACTIVITY_REMIND);
        mHandler.removeMessages(MSG_GUIDE_VOTE_REMIND);
        // Iteration stops at the first null entry, so entries after it are not scheduled.
        for (TvPlayInteraction playInteraction : interactionInfo.interactionInfoVec) {
            if (playInteraction == null) {
                break;
            }
            // Guide types: 1 polls playback position every second, 2 fires at an absolute aligned
            // time, 3 and 8 fire after relative delays, 9 starts polling at once; other types are
            // skipped.
            switch (playInteraction.tvPlayGuideType) {
                case 1: //1-播放中引导
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_GUIDE_PLAYING_REMIND, playInteraction));
                    break;
                case 2: //2-活动倒计时引导
                    if ((playInteraction.absoluteTime > 0)) { // 活动结束时间
                        Message message = mHandler.obtainMessage(MSG_GUIDE_ACTIVITY_REMIND, playInteraction);
                        // absoluteTime is seconds on the aligned clock, so the delay is
                        // absoluteTime*1000 minus aligned now; e.g. 1000 s against 990000 ms gives
                        // 10000 ms. A time already passed gives a negative delay, which Handler
                        // treats as zero.
                        this.mHandler.sendMessageDelayed(message, playInteraction.absoluteTime * 1000 - TimeAlign.getInstance().getAlignedTime());
                    }
                    break;
                case 3: //3-常规默认引导
                    // guideShowNum is stored through setGuideStatus and later read back with
                    // getGuideStatus as the cap compared against getCallStatus in the handler.
                    if (playInteraction.guideShowNum > 0) {
                        InteractionManager.getInstance().setGuideStatus(playInteraction, playInteraction.guideShowNum);
                    }
                    // relativeTime is seconds from now, e.g. 30 gives a 30000 ms delay; zero or
                    // less schedules no default guide.
                    if (playInteraction.relativeTime > 0) {
                        Message message = mHandler.obtainMessage(MSG_GUIDE_DEFAULT_REMIND, playInteraction);
                        this.mHandler.sendMessageDelayed(message, playInteraction.relativeTime * 1000);
                    }
                    break;
                case 8: //8-红包引导
                    if (playInteraction.guideShowNum > 0) {
                        InteractionManager.getInstance().setGuideStatus(playInteraction, playInteraction.guideShowNum);
                    }
                    // delayShowTime in seconds delays the first red-packet guide; the handler
                    // repeats it from there.
                    if ((playInteraction.delayShowTime > 0)) { // 活动开始时间
                        Message message = mHandler.obtainMessage(MSG_RED_PACKET_ACTIVITY_REMIND, playInteraction);
                        this.mHandler.sendMessageDelayed(message, playInteraction.delayShowTime * 1000);
                    }
                    break;
                case 9: //9-投票引导 立即触发
                    if (playInteraction.guideShowNum > 0) {
                        InteractionManager.getInstance().setGuideStatus(playInteraction, playInteraction.guideShowNum);
                    }
                    // Posted with no delay; the vote guide's handler waits for the playback
                    // position itself and re-posts.
                    Message message = mHandler.obtainMessage(MSG_GUIDE_VOTE_REMIND, playInteraction);
                    this.mHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
        //更新操作
        if (interactionInfo.guideUpdateTime > 0) {
            mHandler.removeMessages(MSG_GUIDE_DATA_UPDATE);
            // e.g. guideUpdateTime 2000 with aligned time 1990000 ms gives a 10000 ms delay.
            long time = interactionInfo.guideUpdateTime * 1000 - TimeAlign.getInstance().getAlignedTime();
            if (time > 0) {
                Message message = mHandler.obtainMessage(MSG_GUIDE_DATA_UPDATE);
                this.mHandler.sendMessageDelayed(message, time);
            }
        }
    }

    @Override
    public void onInteractionStarUpdate(TvStarsOrVoteConfig starsConfig) {
        TvLog2.debug(TAG, "onInteractionStarUpdate ~~~~");
        // The handler is created here if absent so the refresh timer can always be posted.
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.getMainLooper());
        }
        // Only the refresh timer is set here; pages read the config from the manager when they
        // open. A cfgUpdateTime already passed schedules nothing.
        if (starsConfig.cfgUpdateTime > 0) {
            //更新消息
            mHandler.removeMessages(MSG_INTERACTION_DATA_UPDATE);
            //更新操作
            long time = starsConfig.cfgUpdateTime * 1000 - TimeAlign.getInstance().getAlignedTime();
            if (time > 0) {
                Message message = mHandler.obtainMessage(MSG_INTERACTION_DATA_UPDATE);
                this.mHandler.sendMessageDelayed(message, time);
            }
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType type) {
        super.doSwitchWindows(type);
        // Leaving full-screen hides any page, since showing and key handling both require mIsFull.
        if (!mIsFull && isShowing()) {
            hideView();
        }
    }

    /**
     * return false 事件继续传递给后面的Presenter
     * return true 事件到此为止，不再传递给后面的Presenter。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys pass through untouched unless in full-screen with a page visible.
        if (!mIsFull || !isShowing()) {
            return false;
        }
        TvLog2.debug(TAG, "event.getKeyCode() = " + event.getKeyCode() + " action =  " + event.getAction());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK // 拦截BACK键
                || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) { //拦截ESC键
            // BACK and ESC: the DOWN is consumed with no action and the UP does the work, so
            // neither reaches later presenters.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (mView != null) {
                // Checked in order: star, vote, rank and guide close the whole view; red packet
                // closes only itself and resumes playback if paused; star-jump goes back to the
                // star list.
                if (mView.isPageShowing(InteractionView.PageType.STARS) || mView.isPageShowing(InteractionView.PageType.VOTE) || mView.isPageShowing(InteractionView.PageType.VOTE_RANK)
                        || mView.isPageShowing(InteractionView.PageType.GUIDE)) {
                    hideView();
                } else if (mView.isPageShowing(InteractionView.PageType.REDPACKET)) {
                    if (mMediaPlayerMgr.isPaused()) { //播放暂停
                        startPlayer();
                    }
                    mView.hidePage(InteractionView.PageType.REDPACKET, false);
                } else if (mView.isPageShowing(InteractionView.PageType.STARSJUMP)) {//开始跳转页面隐藏显示星级信息页面
                    mView.showStars();
                }
            }
            // The UP is consumed even when no page branch matched.
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // On DPAD-up release with the star list or rank page up, the view closes, but
                    // false still lets later presenters see the key.
                    if (isShowing() && mView != null && (mView.getShowingPage() == InteractionView.PageType.STARS
                            || mView.getCurrentVotePage() == InteractionView.PageType.VOTE_RANK)) {
                        mHandler.removeMessages(MSG_AUTO_HIDE_VIEW);
                        hideView();
                    }
                    return false;
                }
                // 其它动作与下键相同处理
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // DPAD-up DOWN falls through to here; both keys are consumed while the rank page
                // is the current vote page.
                if (isInflatedView() && mView != null && mView.getCurrentVotePage() == InteractionView.PageType.VOTE_RANK) { // 拦截KeyEvent保护活动页面
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right on a guide restart its 5 s auto-hide timer but still pass the key
                // on.
                if (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE) { //引导页面重新计时自动隐藏
                    mHandler.removeMessages(MSG_AUTO_HIDE_VIEW);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_VIEW, DEFAULT_GUIDE_DELAY_SHOW_TIME);
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE) { //引导页面重新计时自动隐藏
                    mHandler.removeMessages(MSG_AUTO_HIDE_VIEW);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_VIEW, DEFAULT_GUIDE_DELAY_SHOW_TIME);
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER: //确定键
            case KeyEvent.KEYCODE_ENTER:
                // Confirm is swallowed on a guide; on other pages any pending auto-hide timer is
                // removed and the key passes on.
                if (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE) { //引导页面拦截按键事件
                    return true;
                }
                //确定键 移走自动隐藏事件
                mHandler.removeMessages(MSG_AUTO_HIDE_VIEW);
                return false;
            case KeyEvent.KEYCODE_MENU: // menu show
                // Menu release on star, vote or rank closes the view and re-dispatches the same
                // key to the bus as a keyEvent; returning false lets it continue too.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isShowing() && mView != null) {
                        if (mView.isPageShowing(InteractionView.PageType.STARS) || mView.isPageShowing(InteractionView.PageType.VOTE) || mView.isPageShowing(InteractionView.PageType.VOTE_RANK)) {
                            TvLog2.debug(TAG, "KEYCODE_MENU  hideView ~~");
                            hideView();

                            // Without the manager or bus the key event cannot be built, so it
                            // returns right after hiding.
                            if (mMediaPlayerMgr == null || mMediaPlayerEventBus == null) {
                                TvLog2.error(TAG, "notifKeyEvent fail,can;t get mMediaPlayerMgr");
                                return false;
                            }

                            MediaEvent mediaEvent = EventFactory.createEvent("keyEvent");
                            mediaEvent.addItem(mMediaPlayerMgr);
                            mediaEvent.addItem(event);
                            PlayerKeyEventHelper.dispatchKeyEvent(mMediaPlayerEventBus, mediaEvent, event);
                        }
                    }
                }
                return false; // open menu
            default:
                return false;
        }
    }

    @Override
    public void notifyKeyEvent(KeyEvent event) {
    }

    @Override
    public void onStarsItemClick(View view, String actorId, int notifyId, int verifyNumIndex) {
        // Sends the call action for the clicked actor when a collection is known; the follow-up
        // page is chosen even if it was not sent.
        if ((mMediaPlayerMgr.getVideoInfo() != null) && (mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection() != null)) {
            String cid = mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId;
            String vid = getCurrentVid();
            InteractionManager.getInstance().requestCallAction(cid, vid, actorId, notifyId, verifyNumIndex, 0);
        }
        TvStarsOrVoteInfo starsVoteInfo = InteractionManager.getInstance().getCurrentVoteInfo();
        TvStarsOrVoteConfig starsConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
        // Both follow-ups need current vote info: (notifyId 0, verifyNumIndex 1) shows the jump
        // page and returns to the star list after 3.5 s; (1, 1) shows the jump page and moves on
        // to red packet after 3.5 s if the default result has red-packet content. Other pairs only
        // send the action.
        if (starsVoteInfo != null) {
            if (notifyId == 0 && verifyNumIndex == 1) { // 显示跳转页面，延时后回到明星页面
                if (mView != null && starsConfig != null) {
                    mView.showStarsJumpPage(starsVoteInfo, starsConfig);
                }
                // MSG_STARTJUMP_HIDE makes the handler show the star page again rather than the
                // red-packet page.
                closeStarsPageToRedPacketPage(MSG_STARTJUMP_HIDE);
            } else if (notifyId == 1 && verifyNumIndex == 1) { // 显示跳转页面，延时后进入红包页面
                if (mView != null && starsConfig != null) {
                    mView.showStarsJumpPage(starsVoteInfo, starsConfig);
                }
                if (isOkToShowRedPacketPage(starsConfig)) {
                    closeStarsPageToRedPacketPage(MSG_FROM_STAR_PAGE_TO_RED_PACKET_PAGE);
                }
            }
        }
    }

    @Override
    public void onStarsVoteClick(View view, StarsVoteInfo starsVoteInfo, int position) { //投票
        if ((mMediaPlayerMgr.getVideoInfo() != null) && (mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection() != null)) {
            String cid = mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId;
            String vid = getCurrentVid();
            // position indexes starsInfoVec to get the voted star's ID; the call action goes out
            // with notifyId 2 and verifyNumIndex 1.
            InteractionManager.getInstance().requestCallAction(cid, vid, starsVoteInfo.starsInfoVec.get(position).starVoteID, 2, 1, 0);
        }
        TvStarsOrVoteConfig starsConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
        if (starsConfig != null) {
            // 跳转活动页面
            if (isOkToJumpActivityPage(starsVoteInfo)) {
                if (mView != null) {
                    mView.showVoteRankPage(starsVoteInfo, position, starsConfig.voteColor);//active rank
                }
                closeVoteRankPageToActivityPage(MSG_FROM_VOTE_RANK_PAGE_TO_ACT_PAGE);
            } else { // 没有活动页地址时只显示排行榜
                if (mView != null) {
                    mView.showVoteRankPage(starsVoteInfo, position, starsConfig.voteColor); //显示排行榜
                }
            }
        }
    }

    @Override
    public void onRedPacketClick(Action action, InteractionView.PageType tag) {
        // Red-packet buttons use the same action path as the vote-rank timer.
        performButtonClickToActivityPage(action, tag);
    }

    private void performButtonClickToActivityPage(Action action, InteractionView.PageType type) {
        // An action ID of 0 only closes the given page, resuming playback if paused; any other ID
        // starts the converted action through WindowPlayerManager and closes the whole view.
        if (action.getActionId() == 0) {
            if (mMediaPlayerMgr.isPaused()) { //播放暂停
                startPlayer();
            }
            if (mView != null) {
                mView.hidePage(type, false);
            }
        } else {
            WindowPlayerManager.getInstance().startAction2(action.getActionId(), TvVideoUtils.convertAction(action));
            hideView();
        }
    }

    private void startPlayer() {
        if (mMediaPlayerMgr != null) {
            TvLog2.debug(TAG, "startPlayer: start player");
            // A false return from start() is only logged; there is no retry.
            if (!mMediaPlayerMgr.start()) {
                TvLog2.warn(TAG, "startPlayer: player is starting");
            }
        }
    }

    private void pausePlayer() {
        if (mMediaPlayerMgr != null) {
            TvLog2.debug(TAG, "pause player");
            mMediaPlayerMgr.pause(false, false);
        } else {
            TvLog2.warn(TAG, "pausePlayer: mMediaPlayerMgr is NULL");
        }
    }

    private void closeStarsPageToRedPacketPage(int tag) {
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.getMainLooper());
        }
        // Removing first keeps one pending message per code, so repeated clicks push the deadline
        // to 3.5 s after the last one.
        mHandler.removeMessages(tag);
        mHandler.sendEmptyMessageDelayed(tag, DELAY_HIDE_STARSJUMP_PAGE);
    }


    private void closeVoteRankPageToActivityPage(int tag) {
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.getMainLooper());
        }
        // Same restart rule with a 2 s delay for the vote-rank handover.
        mHandler.removeMessages(tag);
        mHandler.sendEmptyMessageDelayed(tag, DELAY_HIDE_VOTERANK_PAGE);
    }

    /**
     * 默认互动结果中红包信息有一个不为空即可进入红包页
     */
    private boolean isOkToShowRedPacketPage(TvStarsOrVoteConfig starsConfig) {
        if (starsConfig != null) {
            InteractionResultCfg defaultInteractionRes = starsConfig.defaultInteractionRes;
            // Any one of URL, main title, second title or a non-empty button list is enough.
            if (!TextUtils.isEmpty(defaultInteractionRes.interactionRedPacketUrl)
                    || !TextUtils.isEmpty(defaultInteractionRes.interactionMainTitle)
                    || !TextUtils.isEmpty(defaultInteractionRes.interactionSecondTitle)
                    || (defaultInteractionRes.redBtns != null && defaultInteractionRes.redBtns.size() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 投票按钮的action带有actionurl时才能跳转活动页
     */
    private boolean isOkToJumpActivityPage(StarsVoteInfo starsVoteInfo) {
        if (starsVoteInfo != null) {
            // Each link down to actionArgs["actionurl"] is null-checked before its string value is
            // tested for emptiness.
            if (starsVoteInfo.voteBtn != null
                    && starsVoteInfo.voteBtn.action != null
                    && starsVoteInfo.voteBtn.action.actionArgs != null
                    && starsVoteInfo.voteBtn.action.actionArgs.get("actionurl") != null
                    && !TextUtils.isEmpty(starsVoteInfo.voteBtn.action.actionArgs.get("actionurl").getStrVal())) {
                return true;
            }
        }
        return false;
    }

    private void autoHideView(boolean isNeedLongTime) {
        if (mHandler == null) {
            mHandler = new MyHandler(Looper.getMainLooper());
        }
        //移走旧的自动隐藏事件
        mHandler.removeMessages(MSG_AUTO_HIDE_VIEW);
        //新自动隐藏事件
        int time = DEFAULT_GUIDE_DELAY_SHOW_TIME;
        if (isNeedLongTime) {
            time = ACTIVITY_GUIDE_DELAY_SHOW_TIME;
        }
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_VIEW, time);
    }

    /**
     * MSG_AUTO_HIDE_VIEW, MSG_STARTJUMP_HIDE and MSG_FROM_VOTE_RANK_PAGE_TO_ACT_PAGE are not
     * removed here.
     */
    private void removeAllMessages() {
        // With no handler yet there can be no pending messages, so nothing is removed.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GUIDE_PLAYING_REMIND);
            mHandler.removeMessages(MSG_GUIDE_ACTIVITY_REMIND);
            mHandler.removeMessages(MSG_GUIDE_DEFAULT_REMIND);
            mHandler.removeMessages(MSG_RED_PACKET_ACTIVITY_REMIND);
            mHandler.removeMessages(MSG_GUIDE_VOTE_REMIND);
            mHandler.removeMessages(MSG_FROM_STAR_PAGE_TO_RED_PACKET_PAGE);
            mHandler.removeMessages(MSG_GUIDE_DATA_UPDATE);
            mHandler.removeMessages(MSG_INTERACTION_DATA_UPDATE);
        }
    }

    @Override
    public boolean isShowing() {
        // A guide page also counts as showing; isInteractionShowing excludes it.
        return isInflatedView() && mView != null && mView.getShowingPage() != null;
    }

    public boolean isInteractionShowing() {
        // Same test as isShowing minus the guide page; used for focus assignment.
        return isInflatedView() && mView != null && mView.getShowingPage() != null && mView.getShowingPage() != InteractionView.PageType.GUIDE;
    }

    public void hideView() {
        if (isShowing()) {
            // Passing null with true closes whatever page is up, the whole-view close used by
            // back, menu and the lifecycle events.
            mView.hidePage(null, true);
        }
    }

    @Override
    public void onPlayStateUpdate(int state) {
        //Ignored
    }

    public void reportKeyEvent(KeyEvent event) {
        //Ignored
    }

    private void reportPlayerUpClicked(String source) { // 进入视频窗口明星或投票页面的点击上报
        // Builds a click stat from the event name, cid, vid and current path info, with empty
        // element fields, and sends it through the UA stream.
        Properties properties = new Properties();
        properties.put("event_name", source);
        properties.put("cid", mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId);
        properties.put("vid", getCurrentVid());
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("", "", "", "", "", "");
        StatUtil.setUniformStatData(statData, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * Runs on the main looper, so page changes from timers happen on the UI thread.
     */
    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TvLog2.debug(TAG, "handleMessage what = " + msg.what);
            // msg.obj is cast for every code; it is null for the empty messages, which do not read
            // it.
            TvPlayInteraction info = (TvPlayInteraction) msg.obj;
            switch (msg.what) {
                case MSG_AUTO_HIDE_VIEW: {
                    // Only guide pages auto-hide; if a star or vote page opened meanwhile, the
                    // timer does nothing.
                    if (isShowing() && mView != null) {
                        if (mView.getShowingPage() == InteractionView.PageType.GUIDE) { //引导自动隐藏
                            hideView();
                        }
                    }
                    break;
                }
                case MSG_STARTJUMP_HIDE:
                    // After 3.5 s the jump page returns to the star list, but only if it is still
                    // the page shown.
                    if (mIsAlive && mView == null) {
                        createView();
                    }
                    if (mView.isPageShowing(InteractionView.PageType.STARSJUMP)) {
                        mView.showPage(InteractionView.PageType.STARS);// show StarsPage
                    }
                    break;
                case MSG_FROM_VOTE_RANK_PAGE_TO_ACT_PAGE: {
                    if (mView != null) {
                        // Fires 2 s after a vote and opens the vote button's action only if the
                        // rank page is still showing.
                        if (mView.isPageShowing(InteractionView.PageType.VOTE_RANK)) { // actionURL
                            TvStarsOrVoteConfig starsConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
                            // The active vote is looked up again when the message fires. If the
                            // vote has ended, no action starts and playback is left as it is.
                            StarsVoteInfo starsVotingInfo = InteractionManager.getInstance().findActiveStarsVote(starsConfig, mMediaPlayerMgr.getCurrentPosition());
                            if (starsVotingInfo != null && starsVotingInfo.voteBtn != null && starsVotingInfo.voteBtn.action != null) {
                                performButtonClickToActivityPage(starsVotingInfo.voteBtn.action, InteractionView.PageType.VOTE_RANK);
                                // performButtonClickToActivityPage does not pause, so a non-zero
                                // action pauses playback here after starting it.
                                if (starsVotingInfo.voteBtn.action.getActionId() != 0 && mMediaPlayerMgr.isPlaying()) { //正在播放时暂停
                                    pausePlayer();
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_FROM_STAR_PAGE_TO_RED_PACKET_PAGE: {
                    if (mIsAlive && mView == null) {
                        createView();
                    }
                    // Replaces the jump page with the red-packet page and pauses playback; BACK on
                    // the red-packet page resumes it.
                    if (mView.isPageShowing(InteractionView.PageType.STARSJUMP)) {
                        TvStarsOrVoteConfig starsConfig = InteractionManager.getInstance().getStarsConfig(getCurrentVid());
                        if (starsConfig != null) {
                            mView.showRedPacketPage(starsConfig, InteractionView.PageType.STARSJUMP);
                        }
                        if (mMediaPlayerMgr.isPlaying()) { //正在播放时暂停
                            pausePlayer();
                        }
                    }
                    break;
                }
                case MSG_GUIDE_DATA_UPDATE:
                    if (mMediaPlayerMgr.getVideoInfo() != null && (mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection() != null)) {
                        // Clears the manager's guide status, then re-requests guide info, as
                        // scheduled from guideUpdateTime.
                        InteractionManager.getInstance().clearStatus();
                        InteractionManager.getInstance().requestGuideInfo(mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId, getCurrentVid());
                    }
                    break;
                case MSG_INTERACTION_DATA_UPDATE:
                    // Drops cached vote data before re-requesting the star config, as scheduled
                    // from cfgUpdateTime.
                    InteractionManager.getInstance().clearVoteData();
                    if (mMediaPlayerMgr.getVideoInfo() != null && (mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection() != null)) {
                        InteractionManager.getInstance().requestStarsConfig(mMediaPlayerMgr.getVideoInfo().getCurrentVideoCollection().collectionId, getCurrentVid());
                    }
                    break;
                case MSG_GUIDE_PLAYING_REMIND: //播放中的引导 每秒检查一次播放进度
                    do {
                        // The do-while(false) lets a null or non-positive info break out without
                        // re-posting, which ends the loop.
                        if (null == info || info.relativeTime <= 0) {
                            break;
                        }
                        long differenceTime = mMediaPlayerMgr.getCurrentPosition() - (info.relativeTime * 1000);
                        // The show window is (0, 3000] ms past relativeTime; e.g. relativeTime 60
                        // shows between 60001 and 63000 ms of playback.
                        if (differenceTime > 0 && differenceTime <= 3000) { //到达引导时间后3秒内
                            if (isOkToShowInteraction()) {
                                //条件
                                if (!isShowing() || (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE)) {
                                    createView();
                                    mView.showGuide(info.tvGuideUrl);
                                    //自动隐藏处理
                                    autoHideView(info.tvPlayGuideType == 8);
                                }
                            }
                        }
                        // Re-posts every second whether or not a guide was shown, so
                        // removeAllMessages is what stops this loop.
                        Message message = mHandler.obtainMessage(MSG_GUIDE_PLAYING_REMIND, info);
                        sendMessageDelayed(message, 1000);
                    } while (false);
                    break;
                case MSG_GUIDE_VOTE_REMIND:// 投票引导
                    if (info != null && info.relativeTime > 0) {
                        long differenceTime = mMediaPlayerMgr.getCurrentPosition() - (info.relativeTime * 1000);
                        // Both counts are read before the show updates them, so the one-second
                        // recheck below is posted whenever the count read was 0.
                        int maxCallStatus = InteractionManager.getInstance().getGuideStatus(info);
                        int alreadyShowtime = InteractionManager.getInstance().getCallStatus(info);
                        if (differenceTime > 0 && differenceTime <= 3000 && isOkToShowInteraction()
                                && (!isShowing() || (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE))) {
                            createView();
                            // Shows and bumps the count while below the cap; with intervalTime of
                            // at least 10 s the same message is posted again after that interval.
                            if (alreadyShowtime < maxCallStatus) {
                                mView.showGuide(info.tvGuideUrl);
                                InteractionManager.getInstance().setCallStatus(info, alreadyShowtime + 1);
                                //自动隐藏处理
                                autoHideView(info.tvPlayGuideType == 8);
                                if (info.intervalTime >= 10) { // 间隔达到10s才循环显示
                                    Message message = mHandler.obtainMessage(MSG_GUIDE_VOTE_REMIND, info);
                                    sendMessageDelayed(message, info.intervalTime * 1000);
                                }
                            }
                        }
                        if (alreadyShowtime == 0) { // 尚未显示过时每秒重新检查
                            Message message = mHandler.obtainMessage(MSG_GUIDE_VOTE_REMIND, info);
                            sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
                // Shows the countdown guide once when its time arrives, if allowed; nothing is
                // retried when blocked.
                case MSG_GUIDE_ACTIVITY_REMIND: //活动倒计时提醒
                    if (isOkToShowInteraction() && info != null) {
                        //条件
                        if (!isShowing() || (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE)) {
                            createView();
                            mView.showGuide(info.tvGuideUrl);
                            //自动隐藏处理
                            autoHideView(info.tvPlayGuideType == 8);
                        }
                    }
                    break;
                case MSG_RED_PACKET_ACTIVITY_REMIND: //红包活动提醒 按间隔循环显示，受显示次数限制
                    do {
                        if (null == info) {
                            break;
                        }
                        int alreadyShowtime = InteractionManager.getInstance().getCallStatus(info);
                        // When allowed, shows while the count is below the cap and chains the next
                        // show after intervalTime seconds.
                        if (isOkToShowInteraction()) {
                            //条件
                            if (!isShowing() || (isShowing() && mView != null && mView.getShowingPage() == InteractionView.PageType.GUIDE)) {
                                createView();
                                if (alreadyShowtime < InteractionManager.getInstance().getGuideStatus(info)) {
                                    mView.showGuide(info.tvGuideUrl);
                                    InteractionManager.getInstance().setCallStatus(info, alreadyShowtime + 1);
                                    //自动隐藏处理
                                    autoHideView(info.tvPlayGuideType == 8);
                                    if (info.intervalTime >= 10) { // 间隔达到10s才循环显示
                                        Message message = mHandler.obtainMessage(MSG_RED_PACKET_ACTIVITY_REMIND, info);
                                        mHandler.sendMessageDelayed(message, info.intervalTime * 1000);
                                    }
                                }
                            }
                        } else { // 不符合时
                            // If blocked and never shown, retries after the smaller of
                            // delayShowTime and intervalTime when intervalTime is at least 10,
                            // else after delayShowTime; e.g. delay 30 and interval 15 retries in
                            // 15 s.
                            if (alreadyShowtime < 1) { // 尚未显示过，取延时与间隔的较小值重试
                                long time = 0;
                                if (info.intervalTime >= 10) {
                                    time = (info.delayShowTime < info.intervalTime) ? info.delayShowTime : info.intervalTime;
                                } else {
                                    time = info.delayShowTime;
                                }
                                if (time > 0) {
                                    Message message = mHandler.obtainMessage(MSG_RED_PACKET_ACTIVITY_REMIND, info);
                                    mHandler.sendMessageDelayed(message, time * 1000);
                                }
                            }

                        }
                    } while (false);
                    break;
                case MSG_GUIDE_DEFAULT_REMIND://常规默认引导 按间隔循环显示，受显示次数限制
                    // Unlike the other guides, this needs no page visible at all, so it never
                    // replaces a guide already shown.
                    if (info != null && isOkToShowInteraction() && !isShowing()) {
                        createView();
                        int maxCallStatus = InteractionManager.getInstance().getGuideStatus(info);
                        int alreadyShowtime = InteractionManager.getInstance().getCallStatus(info);
                        if (alreadyShowtime < maxCallStatus && mView != null) {
                            mView.showGuide(info.tvGuideUrl);
                            InteractionManager.getInstance().setCallStatus(info, alreadyShowtime + 1);
                            //自动隐藏处理
                            autoHideView(info.tvPlayGuideType == 8);
                            TvLog2.debug(TAG, "MSG_GUIDE_DEFAULT_REMIND delay time = " + info.intervalTime);
                            if (info.intervalTime >= 10) { // 间隔达到10s才循环显示
                                Message message = mHandler.obtainMessage(MSG_GUIDE_DEFAULT_REMIND, info);
                                mHandler.sendMessageDelayed(message, info.intervalTime * 1000);
                            }
                        } else {
                            TvLog2.debug(TAG, "alreadyShowtime = " + alreadyShowtime);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

}
