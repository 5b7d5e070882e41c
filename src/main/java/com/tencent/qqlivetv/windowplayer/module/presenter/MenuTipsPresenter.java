/*
 * Decides when the player's menu-hint overlay may appear, and inflates, shows or removes it in
 * response to player events. onEnter resets a set of state flags and subscribes to the event bus.
 * onEvent keeps those flags current for loading, ads, the status bar, the menu or pause view and
 * the recommendation panel. On showMenuTips or statusbarClose it asks isNeedShowTips before
 * creating and showing the view; that check also looks at full-screen mode and at other
 * presenters, and the view can call it back through a listener installed when the view is created.
 * Opening a status bar, speed control, menu or pause view tears the view down and detaches that
 * listener.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.Video;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.view.MenuTipsView;

import java.util.ArrayList;
import java.util.List;

public class MenuTipsPresenter extends ModulePresenter<MenuTipsView> {
    private final String TAG = "MenuTipsPresenter";
    /**
     * Each flag below blocks the tips while true, except isVipTrailerModel, which only selects how
     * showTips renders; resetData restores these starting values on every enter.
     */
    private boolean mADIsPlay = false;
    /**
     * Starts true so that no tips can show until a play event has arrived.
     */
    private boolean mIsLoading = true;
    private boolean isVipTrailerModel = false;
    private boolean mMenuViewHasShow = false;
    private boolean mStatusBarHasShow = false;
    private boolean mRecommenHasShow = false;


    public MenuTipsPresenter(String moduleTag, ModuleStub viewStub) {
        super(moduleTag, viewStub);
    }

    @Override
    public MenuTipsView onCreateView(ModuleStub viewStub) {
        viewStub.setLayoutResName("mediaplayer_module_menu_tips_view");
        mView = (MenuTipsView) viewStub.inflate();
        return mView;
    }


    @Override
    public void onEnter(MediaPlayerManager mgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mgr, eventBus);
        // Flags are reset before subscribing so state from a previous session cannot suppress or
        // allow tips in the new one.
        resetData();
        final ArrayList<String> eventList = new ArrayList<>();
        eventList.add("showMenuTips");
        eventList.add("hideMenuTips");
        eventList.add("play");
        eventList.add("statusbarOpen");
        eventList.add("statusbarClose");
        eventList.add("speedControlStart");
        eventList.add("menuViewOpen");
        eventList.add("menuViewClose");
        eventList.add("showRemmen");
        eventList.add("hideRemmen");
        eventList.add("interSwitchPlayerWindow");
        eventList.add("loading");
        eventList.add("adPlay");
        eventList.add("pauseViewOpen");
        eventList.add("pauseViewClose");
        getEventBus().subscribe(eventList, this);
        // onEnter does not create the view itself, so mView is non-null here only if it was
        // inflated earlier.
        if (mView != null) {
            mView.showTrailerImage();
        }
    }

    private void resetData() {
        mADIsPlay = false;
        mIsLoading = true;
        isVipTrailerModel = false;
        mMenuViewHasShow = false;
        mStatusBarHasShow = false;
        mRecommenHasShow = false;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(final MediaEvent event) {
        TvLog2.info(TAG, "event="+event.getName());
        if (TextUtils.equals(event.getName(), "showMenuTips")) {
            if(isNeedShowTips()){
            creatMenuTipsView();
            // Danmaku tips are turned off whenever the current video has a vid; a missing manager,
            // info or video leaves that setting untouched.
            if (mMediaPlayerMgr != null
                    && mMediaPlayerMgr.getVideoInfo() != null
                    && mMediaPlayerMgr.getVideoInfo().getCurrentVideo() != null
                    && mMediaPlayerMgr.getVideoInfo().getCurrentVideo().vid != null) {
                mView.setDanmakuTipsEnabled(false);
            }
            mView.showTips(isVipTrailerModel);
            }
        } else if (TextUtils.equals(event.getName(), "hideMenuTips")) {
            // The listener is cleared after removal so the detached view can no longer call back
            // into isNeedShowTips.
            if(isInflatedView()) {
                mView.setVisible(false);
                removeView();
                mView.setOnGetIsNeedShowTipsListener(null);
            }

        } else if (TextUtils.equals(event.getName(), "play")) {
            mIsLoading = false;
            mADIsPlay = false;
            if (mMediaPlayerMgr != null) {
                // Recomputed on each play event, so the value later passed to showTips follows the
                // video that just started.
                isVipTrailerModel = isVipTrailerModel(mMediaPlayerMgr.getVideoInfo());
            }
            TvLog2.info(TAG, "isVipTrailerModel " + isVipTrailerModel);
        } else if (TextUtils.equals(event.getName(), "loading")) {
            mIsLoading = true;
        } else if (TextUtils.equals(event.getName(), "adPlay")) {
            mADIsPlay = true;
        } else if (TextUtils.equals(event.getName(), "statusbarOpen")
                || TextUtils.equals(event.getName(), "speedControlStart")) {
            // Speed control shares the status-bar flag, so statusbarClose also lifts the block it
            // set.
            mStatusBarHasShow = true;
            if(isInflatedView()) {
                mView.setVisible(false);
                removeView();
                mView.setOnGetIsNeedShowTipsListener(null);
            }
        } else if (TextUtils.equals(event.getName(), "statusbarClose")) {
            mStatusBarHasShow = false;
            // Unlike menuViewClose, closing the status bar shows the tips again at once if every
            // gate passes.
            if(isNeedShowTips()){
                creatMenuTipsView();
                if (mMediaPlayerMgr.getVideoInfo() != null && mMediaPlayerMgr.getVideoInfo().getCurrentVideo() != null && mMediaPlayerMgr.getVideoInfo().getCurrentVideo().vid != null) {
                    mView.setDanmakuTipsEnabled(false);
                }
                mView.showTips(isVipTrailerModel);
            }
        } else if (TextUtils.equals(event.getName(), "menuViewOpen") || TextUtils.equals(event.getName(), "pauseViewOpen")) {
            mMenuViewHasShow = true;
            if(isInflatedView()) {
                mView.setVisible(false);
                removeView();
                mView.setOnGetIsNeedShowTipsListener(null);
            }

        } else if (TextUtils.equals(event.getName(), "menuViewClose")||TextUtils.equals(event.getName(), "pauseViewClose")) {
            // Closing the menu or pause view only lifts the block; tips reappear on the next
            // showMenuTips or statusbarClose.
            mMenuViewHasShow = false;
        } else if (TextUtils.equals(event.getName(), "showRemmen")) {
            mRecommenHasShow = true;
        } else if (TextUtils.equals(event.getName(), "hideRemmen")) {
            mRecommenHasShow = false;
        }
        return null;
    }


    @Override
    public void notifyEventBus(String eventName, Object... args) {

    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int event) {
    }

    @Override
    protected void onClearMemory() {
        // Releases the trailer image before the base class clears its own memory.
        if (mView != null) {
            mView.clearTrailerImage();
        }
        super.onClearMemory();
    }

    /**
     * Returns the current video's hasFeature flag, or false when info or its current video is
     * null.
     */
    private boolean isVipTrailerModel(TVMediaPlayerVideoInfo info) {
        if (info != null) {
            Video media = info.getCurrentVideo();
            if (media != null) {
                return media.hasFeature;
            }
        }
        return false;
    }


    private boolean isNeedShowTips(){
       // Any open overlay, a windowed player, loading, an ad or a Dolby exit view blocks the tips
       // before other presenters are consulted.
       if( mRecommenHasShow ||mStatusBarHasShow||mMenuViewHasShow||!mIsFull||mIsLoading||!checkIfIShouldShow()||mADIsPlay){
           return false;
       }
       // Presenters are looked up by simple class name; a presenter that is not found counts as
       // not showing.
       ModulePresenter interactionPresent=getModulePresenter(InteractionPresenter.class.getSimpleName());
        if (interactionPresent!=null&&interactionPresent.isShowing()){
            return false;
        }

        ModulePresenter vipErrorPresenter=getModulePresenter(VipErrorViewPresenter.class.getSimpleName());
        if (vipErrorPresenter instanceof VipErrorViewPresenter &&vipErrorPresenter.isShowing()){
            return false;
        }
       return true;
    }

    private void creatMenuTipsView (){
        // Inflates at most once per view and only when a player manager is present; the listener
        // lets the view re-run the same gates later.
        if (!isInflatedView() && mMediaPlayerMgr!=null) {
            TvLog2.info(TAG, "creatMenuTipsView");
            createView();
            mView.setOnGetIsNeedShowTipsListener(new MenuTipsView.ShowTipsListener() {
                @Override
                public boolean onGetIsNeedShowTips() {
                    return isNeedShowTips();
                }
            });
        }


    }
    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        // After the base switch, leaving full screen hides an inflated view without removing it.
        if (!mIsFull && isInflatedView() && mView != null) {
            mView.setVisible(false);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        if (mView != null) {
            // Tips state and the trailer image are cleared before the view is removed.
            mView.resetTips();
            mView.clearTrailerImage();
        }
        if (isInflatedView()) {
            removeView();
        }
    }

    private boolean checkIfIShouldShow() {
        final WindowPlayerManager windowPlayerManager = WindowPlayerManager.getInstance();
        List<ModulePresenter> list = windowPlayerManager.getPlayerControls();
        // With no control list the Dolby check is skipped and tips are allowed.
        if (list == null) {
            return true;
        }

        for (ModulePresenter item : list) {
            if (item instanceof DolbyAudioExitViewPresenter) {
                return false;
            }
        }
        return true;
    }
}
