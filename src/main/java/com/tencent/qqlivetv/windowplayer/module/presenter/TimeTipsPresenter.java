/*
 * Decides when the time tips view may show by tracking five player overlay and state flags driven
 * by bus events. Any event that opens an overlay (status bar, recommendation list, pause view, ad,
 * loading) sets its flag and hides the tips. Any event that closes one clears the flag and passes
 * all the flags to the view's showTimeTipsAgainIfNecessary, which makes the final call. The flags
 * are reset on enter and mostly reset on exit. Window switches hide and reset the view when small
 * and re-enter it when full.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler.EventResult;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.module.view.TimeTipsView;

import java.util.ArrayList;

/**
 * <p> 时间标签显示与隐藏 </p>
 */
public class TimeTipsPresenter extends ModulePresenter<TimeTipsView> {

    private static final String TAG = "TimeTipsPresenter";
    /**
     * These flags are only kept here; the view receives them as arguments each time it is asked to
     * reshow.
     */
    private boolean isStatusBarShow = false; // 状态条栏是否显示
    private boolean isRecommenShow = false; // 推荐栏是否显示
    private boolean isPause = false; // 是否暂停
    private boolean isPlayAD = false; // 是否在播广告
    private boolean isLoading = false; // 是否缓冲态
    public TimeTipsPresenter(@NonNull String tag, @NonNull ModuleStub stub) {
        super(tag, stub);
    }

    @Override
    public TimeTipsView onCreateView(@NonNull ModuleStub stub) {
        stub.setLayoutResName("mediaplayer_module_time_tips_view");
        mView = (TimeTipsView) stub.inflate();
        return mView;
    }

    @Override
    public void onEnter(@NonNull MediaPlayerManager player, @NonNull MediaPlayerEventBus eventBus) {
        super.onEnter(player, eventBus);

        // Clears the flags so overlay state from an earlier session does not hide the tips in a
        // new one.
        resetData();

        ArrayList<String> events = new ArrayList<String>();
        events.add("openPlay");
        events.add("statusbarOpen");
        events.add("statusbarClose");
        events.add("showRemmen");
        events.add("hideRemmen");
        events.add("pauseViewOpen");
        events.add("pauseViewClose");
        events.add("adPlay");
        events.add("postroll_ad_prepared");
        events.add("play");
        events.add("interSwitchPlayerWindow");
        getEventBus().register(events, this);
    }

    private void resetData(){
        isStatusBarShow = false; // 状态条栏是否显示
        isRecommenShow = false; // 推荐栏是否显示
        isPause = false; // 是否暂停
        isPlayAD = false; // 是否在播广告
        isLoading = false; // 是否缓冲态
    }

    @Override
    public EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent=" + event.getName());

        if (TextUtils.equals(event.getName(), "openPlay")) {
            // Stays loading until "play" arrives.
            isLoading = true;
            if (isShowing()) {
                mView.hideTimeTips();
            }
        } else if (TextUtils.equals(event.getName(), "statusbarOpen")) { // 状态条显示时隐藏
            isStatusBarShow = true;
            if (isShowing()) {
                mView.hideTimeTips();
            }
        } else if (TextUtils.equals(event.getName(), "statusbarClose")) { // 状态条关闭
            isStatusBarShow = false;
            if(mView!=null){
                mView.showTimeTipsAgainIfNecessary(mIsFull, isStatusBarShow, isRecommenShow, isPause, isPlayAD,isLoading);
            }
        } else if (TextUtils.equals(event.getName(), "showRemmen")) { // 推荐列表显示
            isRecommenShow = true;
            if (isShowing()) {
                mView.hideTimeTips();
            }
        } else if (TextUtils.equals(event.getName(), "hideRemmen")) { // 推荐列表关闭
            isRecommenShow = false;
            if(mView!=null){
                mView.showTimeTipsAgainIfNecessary(mIsFull, isStatusBarShow, isRecommenShow, isPause, isPlayAD,isLoading);
            }
        } else if (TextUtils.equals(event.getName(), "pauseViewOpen")) { // 暂停界面显示
            isPause = true;
            if (isShowing()) {
                mView.hideTimeTips();
            }
        } else if (TextUtils.equals(event.getName(), "pauseViewClose")) { // 暂停界面关闭
            isPause = false;
            if(mView!=null){
                mView.showTimeTipsAgainIfNecessary(mIsFull, isStatusBarShow, isRecommenShow, isPause, isPlayAD,isLoading);
            }
        } else if (TextUtils.equals(event.getName(), "adPlay")) { // 广告开始
            isPlayAD = true;
            if (isShowing()) {
                mView.hideTimeTips();
            }
        } else if (TextUtils.equals(event.getName(), "play")) { // 播放
            // "play" ends the ad, the recommendation list and loading, but leaves the status bar
            // and pause flags unchanged.
            isPlayAD = false;
            isRecommenShow = false;
            isLoading = false;
            if(mView!=null){
                mView.showTimeTipsAgainIfNecessary(mIsFull, isStatusBarShow, isRecommenShow, isPause,isPlayAD,isLoading);
            }
        } else if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            // Item 1 must be a Boolean full-screen flag; any other type fails the cast, and a null
            // fails the unboxing.
            boolean isFull = (boolean) event.getItems().get(1);
            if(isFull){
                // Creates the view ahead of time only when switching to full screen, because in a
                // small window the tips are hidden anyway.
                createView();
            }
        }
        // The view's minute refresh reuses the flags it was last given, so the events that set one
        // pass them on as well.
        if (mView != null && TvVideoUtils.equalsAny(event.getName(), "openPlay", "statusbarOpen", "showRemmen", "pauseViewOpen", "adPlay")) {
            mView.showTimeTipsAgainIfNecessary(mIsFull, isStatusBarShow, isRecommenShow, isPause, isPlayAD, isLoading);
        }
        return null;
    }

    @Override
    protected void onClearMemory() {

    }

    @Override
    public void onExit() {
        super.onExit();
        // Unlike resetData, reset leaves isLoading unchanged; onEnter clears it again on the next
        // entry.
        reset();
    }

    public void notifyEventBus(String event, Object... args) {
    }

    @Override
    public EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onPlayStateUpdate(int playState) {
    }

    private void reset() {
        isStatusBarShow = false; // 状态条栏是否显示
        isRecommenShow = false; // 推荐栏是否显示
        isPause = false; // 是否暂停
        isPlayAD = false; // 是否在播广告
        // 重置
        if (mView != null) {
            // Also resets the view's own state, in addition to the flags.
            mView.reset();
        }
    }

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        if (mView != null) {
            // Reads mIsFull after super.doSwitchWindows has run, so it sees the window state for
            // this switch.
            if (!mIsFull) {
                mView.hideTimeTips();
                mView.reset();
            } else {
                mView.onEnter();
            }
        }
    }

}
