/*
 * Coordinates the on-screen player views of one Activity, keeping one lazily created
 * BaseWindowPlayer per player-type string, all hosted in a shared OptimizeViewStub. Public
 * lifecycle calls (enter, open, resume, pause, hide, exit) are turned into messages on a
 * main-looper TaskHandler, and each message carries a per-type token from getMessageObj so that
 * later calls can cancel or test for pending work of the same type. Maps keyed by player type hold
 * each type's window type (SMALL or FULL), its last small-window rectangle and its WindowStatus,
 * while mCurrentPlayerType chooses which entry most getters use. When hide or resume requests
 * arrive before a queued open has run, they are held in the mIsRecordHide/mIsRecordResume flags
 * and applied when TASK_OPEN runs. mIgnoreRefreshDetail makes enter, exit and layout calls for the
 * detail type be skipped until one of several calls clears it.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.tencent.TvMediaPlayerParams.LocalVideo;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.OptimizeViewStub;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.manager.PlayerUiFactory;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 统一管理播放器小窗口
 */
public class WindowPlayerPresenter {

    private static final String TAG = "WindowPlayerPresenter";
    /**
     * Keys for the Bundle attached to TaskHandler messages; setOpenBundle, hideWindowPlayer and
     * resumeWindowPlayer write them, and handleMessage or the player's openVideo/restoreFromBundle
     * read them back by the same names.
     */
    public static final String KEY_BUNDLE_IS_CHILD_MODE = "is_child_mode";  //是否是少儿模式
    public static final String KEY_BUNDLE_VIDEOLIST = "video_list"; //轮播视频列表
    public static final String KEY_BUNDLE_CID = "cId";
    public static final String KEY_BUNDLE_VID = "vId";
    public static final String KEY_BUNDLE_COMPONENTID = "componentId";
    public static final String KEY_BUNDLE_PLAYDATA = "play_data";
    public static final String KEY_BUNDLE_IS_NEW_PLAY = "is_new_play";
    public static final String KEY_BUNDLE_REPORT_JSON = "report_json";
    public static final String KEY_BUNDLE_IS_HIDE_PLAY = "is_hide_play";
    /**
     * setOpenBundle stores its isPlaying parameter under this key; openVideoView passes its
     * isPaused argument there, and TASK_OPEN may overwrite it from the pending hide/resume flags.
     */
    public static final String KEY_BUNDLE_IS_PAUSED = "is_paused";
    public static final String KEY_BUNDLE_IS_REMOVE_VIEW = "is_remove_view";
    public static final String KEY_BUNDLE_IS_CHANGE_HIDE_STATE = "is_change_hide_state";

    /*
     * 播放器Fragment可能的类型*/

    //详情页
    public static final String PLAYER_TYPE_DETAIL = "detail";
    //首页轮播
    public static final String PLAYER_TYPE_CAROUSEL = "carousel";
    //首页新闻图
    public static final String PLAYER_TYPE_NEWS = "news";
    //首页短视频播放器
    public static final String PLAYER_TYPE_HOME_SHORT = "homeShortVideo";
    //轮播
    public static final String PLAYER_TYPE_ROTATE = "rotate";
    //新版轮播
    public static final String PLAYER_TYPE_NEW_ROTATE = "new_rotate";
    //独立播放器
    public static final String PLAYER_TYPE_SINGLE = "single";

    /**
     * Set by onEnter, set to null by onExit and clearCurrentPlayerType, and set to the detail type
     * by onKeyUp when it is empty; most getters, onResume/onPause and setWindowFullStatus use it
     * to pick the map entry.
     */
    private volatile String mCurrentPlayerType;
    /**
     * Reset to false by onEnter and set to true by openVideoView; hideWindowPlayer and
     * resumeWindowPlayer use it to decide whether to queue work or only record the request for the
     * coming open.
     */
    private volatile boolean mIsOpenVideo;
    /**
     * Message codes handled in TaskHandler.handleMessage; each is sent with the getMessageObj
     * token of its player type as msg.obj, except TASK_LOW_PERFORMANCE, which setWindowFullStatus
     * sends with the raw current type.
     */
    private static final int TASK_ONENTER = 1;
    private static final int TASK_OPEN = 2;
    private static final int TASK_RESUME = 3;
    private static final int TASK_PAUSE = 4;
    private static final int TASK_SWITCH_PLAYER = 5;
    private static final int TASK_HIDE_PLAYER = 6;
    private static final int TASK_RESUME_PLAYER = 7;
    private static final int TASK_EXIT = 8;
    private static final int TASK_STOP = 9;
    /**
     * Sent 500 ms after a switch to FULL and removed on a switch to SMALL; handleMessage has no
     * case for it, but like every message it still makes the handler look up, and if needed
     * create, the player for msg.obj.
     */
    private static final int TASK_LOW_PERFORMANCE = 16;
    /**
     * Bound to the main looper, so queued tasks and posted runnables run on the UI thread in queue
     * order, apart from delayed sends and postAtFrontOfQueue.
     */
    private TaskHandler mTaskHandler;
    //播放窗口状态
    public enum WindowStatus {
        //空闲
        NULL,
        //播放中
        STARTED,
        //隐藏播放(暂停)
        HIDE,
        //停止
        STOP
    }

    /**
     * Created only by recordWindowStatus; until then updateWindowStatus is a no-op and every
     * status check treats the player as having no status.
     */
    private ConcurrentHashMap<String, WindowStatus> mWindowStatus;
    /**
     * Returns only an already created player for the current type and never creates one, unlike
     * getWindowPlayerFragment; it returns null when no type is current or the map is empty.
     */
    public BaseWindowPlayer getCurrentPlayerFragment() {
        if (mFragments == null || mFragments.isEmpty() || TextUtils.isEmpty(mCurrentPlayerType)) {
            return null;
        }

        return mFragments.get(mCurrentPlayerType);
    }

    private Activity mActivity;

    /**
     * Single container shared by every player type: each created player is initView'd with it, and
     * updatePlayerLayout moves and sizes it, so all types share one on-screen rectangle.
     */
    private OptimizeViewStub mViewStub;
    /**
     * Cache of one player per type, filled by getWindowPlayerFragment; entries are never removed
     * here, so a type reuses its player across enter and exit.
     */
    private ConcurrentHashMap<String, BaseWindowPlayer> mFragments;

    /**
     * Pending requests recorded while an open is not yet queued or still waiting in the queue;
     * hideWindowPlayer clears the resume flag and resumeWindowPlayer clears the hide flag, so
     * after either call at most one of them is true, and TASK_OPEN consumes whichever is set.
     */
    private volatile boolean mIsRecordResume = false;
    private volatile boolean mIsRecordHide = false;

    public WindowPlayerPresenter(Activity activity) {
        mActivity = activity;
        // Uses the main looper whatever thread builds the presenter, so every task touches views
        // on the UI thread.
        mTaskHandler = new TaskHandler(Looper.getMainLooper());
    }

    /**
     * 进入播放器界面
     * @param playerType 播放器类型
     */
    public void onEnter(String playerType) {
        TvLog2.info(TAG, "onEnter playerType=" + playerType);
        // Start time for the elapsed-time log lines written by openVideoView and TASK_ONENTER.
        WindowPlayerManager.timestamp = System.currentTimeMillis();
        TvLog2.info(WindowPlayerManager.mediaPlayerTag, "cocos  onEnter-------------" + 0);
        // A new enter starts with no open seen and no pending hide or resume, so requests left
        // from the previous page cannot leak into the next TASK_OPEN.
        mIsOpenVideo = false;
        mIsRecordResume = false;
        mIsRecordHide = false;
        // While the next detail refresh is being ignored, entering the detail type changes
        // nothing: the current type, queued tasks and listeners are left as they are.
        if (mIgnoreRefreshDetail && TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            return;
        }
        final String messageObj = getMessageObj(playerType);

        mCurrentPlayerType = playerType;
        //默认为小窗口
        if (mWindowTypes == null || mWindowTypes.containsKey(playerType) == false) {
            recordWindowType(playerType, WindowPlayerConstants.WindowType.SMALL);
        }

        // Drops a stop scheduled by an earlier TASK_EXIT (of any type) and all queued work for
        // this type before queuing the enter, so a quick re-enter keeps the existing player
        // instead of having it stopped 5 s later.
        mTaskHandler.removeMessages(TASK_STOP);
        mTaskHandler.removeCallbacksAndMessages(messageObj);
        mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TASK_ONENTER, messageObj));

        // Listeners whose weak references were cleared are skipped, not removed.
        if (null != mSwitchPlayerWindowListeners) {
            for (WeakReference<OnSwitchPlayerWindowListener> wr : mSwitchPlayerWindowListeners) {
                if (null != wr) {
                    OnSwitchPlayerWindowListener listener = wr.get();
                    if (null != listener) {
                        listener.onPlayerWindowEnter();
                    }
                }
            }
        }
    }

    /**
     * 向前台切换
     */
    public void onResume() {

        TvLog2.info(TAG, "onResume mCurrentPlayerType = " + mCurrentPlayerType);
        // Removing pending resume and pause for every type first means only the latest
        // foreground/background transition reaches a player.
        mTaskHandler.removeMessages(TASK_RESUME);
        mTaskHandler.removeMessages(TASK_PAUSE);
        if (!TextUtils.isEmpty(mCurrentPlayerType)) {
            String messageObj = getMessageObj(mCurrentPlayerType);
            // When an open for the current type is still queued, no resume is sent; the open
            // itself decides the starting state.
            if (!mTaskHandler.hasMessages(TASK_OPEN, messageObj)) {
                mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TASK_RESUME, getMessageObj(mCurrentPlayerType)));
            }
        }
    }

    /**
     * 向后台切换
     */
    public void onPause() {
        TvLog2.info(TAG, "onPause mCurrentPlayerType = " + mCurrentPlayerType);
        mTaskHandler.removeMessages(TASK_RESUME);
        mTaskHandler.removeMessages(TASK_PAUSE);

        // Every delayed open, of any type, is dropped on pause so playback does not start while
        // the Activity is in the background.
        mTaskHandler.removeMessages(TASK_OPEN);
        if (TextUtils.equals(getCurrentPlayerType(), PLAYER_TYPE_DETAIL)) {
            // Leaving the page clears the ignore-detail flag, so the next detail enter and exit
            // are handled normally.
            mIgnoreRefreshDetail = false;
        }

        if (!TextUtils.isEmpty(mCurrentPlayerType)) {
            mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TASK_PAUSE, getMessageObj(mCurrentPlayerType)));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TvLog2.info(TAG, "onActivityResult mCurrentPlayerType = " + mCurrentPlayerType);
        BaseWindowPlayer fragment = getCurrentPlayerFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setPlayerViewVisible() {
        BaseWindowPlayer fragment = getCurrentPlayerFragment();
        if (fragment != null) {
            fragment.showPlayerView();
        }
    }

    /**
     * 错误信息显示框出现时调用，退出当前播放器
     */
    public void onErrorFrameShowing() {
        TvLog2.info(TAG, "onErrorFrameShowing " + mCurrentPlayerType);
        if (!TextUtils.isEmpty(mCurrentPlayerType)) {
            // The flag is cleared first because onExit would otherwise return early for the detail
            // type and the error frame would leave the player running.
            mIgnoreRefreshDetail = false;
            onExit(mCurrentPlayerType);
        }
    }


    public void clearStop() {
        // Cancels pending exit and delayed stop tasks for all types, not just the current one.
        mTaskHandler.removeMessages(TASK_EXIT);
        mTaskHandler.removeMessages(TASK_STOP);
    }

    public void onExit(String playerType) {
        TvLog2.info(TAG, "onExit playerType=" + playerType);
        if (TextUtils.isEmpty(playerType)) {
            return;
        }
        if (mIgnoreRefreshDetail && TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            return;
        }

        // The current type is cleared whichever type is passed, so getters report no current
        // player even if another type was current.
        mCurrentPlayerType = null;
        if (null != mWindowTypes) {
            // Forgetting the window type makes the next onEnter of this type start as SMALL.
            mWindowTypes.remove(playerType);
        }

        // Queued open, hide, resume and other tasks for this type are dropped so none runs after
        // the exit; the TASK_EXIT handler then schedules TASK_STOP 5000 ms later.
        mTaskHandler.removeCallbacksAndMessages(getMessageObj(playerType));
        mTaskHandler.removeMessages(TASK_STOP);
        mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TASK_EXIT, getMessageObj(playerType)));

        if (null != mSwitchPlayerWindowListeners) {
            for (WeakReference<OnSwitchPlayerWindowListener> wr : mSwitchPlayerWindowListeners) {
                if (null != wr) {
                    OnSwitchPlayerWindowListener listener = wr.get();
                    if (null != listener) {
                        listener.onPlayerWindowExit();
                    }
                }
            }
        }
    }

    /**
     * Same guards as onExit, but only the current type is cleared; no exit task is queued and the
     * recorded window type is kept.
     */
    public void clearCurrentPlayerType(String playerType) {
        TvLog2.info(TAG, "clearCurrentPlayerType: playerType = " + playerType);
        if (TextUtils.isEmpty(playerType)) {
            return;
        }

        if (mIgnoreRefreshDetail && TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            return;
        }
        mCurrentPlayerType = null;

    }

    /**
     * 动态改变播放器位置和大小
     *
     * @param x      view左边坐标
     * @param y      view上边坐标
     * @param width  view宽度
     * @param height view高度
     */
    private void updatePlayerLayout(final String playerType, final int x, final int y, final int width, final int height) {
        // Posted to the task queue, so the layout change runs on the UI thread after tasks already
        // queued ahead of it.
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mViewStub == null) {
                    if (mActivity == null) {
                        TvLog2.error(TAG, "updatePlayerLayout activity is null");
                        return;
                    }
                    mViewStub = new OptimizeViewStub(mActivity);
                }

                // Width and height of -1 are not stored as a rectangle; recordWindowLayoutInfo
                // marks the type FULL instead.
                recordWindowLayoutInfo(playerType, x, y, width, height);

                // With -1/-1 the new params equal MATCH_PARENT in both directions, which is how
                // setFullScreen and openVideoView make the container fill its parent.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewStub.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(width, height);
                } else {
                    params.width = width;
                    params.height = height;
                }
                // Top-left gravity makes the margins absolute offsets: x=100, y=50, width=640,
                // height=360 give a 640x360 box whose corner is 100 px right and 50 px down.
                params.gravity = Gravity.TOP | Gravity.LEFT;

                params.leftMargin = x;
                params.topMargin = y;
                mViewStub.setContentLayoutParams(params);

                TvLog2.info(TAG, "updatePlayerLayout " + playerType + ":" + x + ":" + y + ":" + width + ":" + height);
            }
        });
    }

        /**
         * 设置播放器位置和大小的回调
         *
         *
         * @param x      view左边坐标
         * @param y      view上边坐标
         * @param width  view宽度
         * @param height view高度
         * @param forceNoLayout 若传 {@code true} 则按全屏处理
         */
    public void notifyPlayerLayoutLocation(String playerType, int x, int y, int width, int height, boolean forceNoLayout) {
        // forceNoLayout also covers the ignore-detail case, where no small layout is applied at
        // all.
        TvLog2.info(TAG, "notifyPlayerLayoutLocation " + playerType + ":" + x + ":" + y + ":" + width + ":" + height + ":" + forceNoLayout + ":" + mIgnoreRefreshDetail);

        if (forceNoLayout || (mIgnoreRefreshDetail && TextUtils.equals(playerType, PLAYER_TYPE_DETAIL))) {

            // A -1/-1 size is laid out full at the origin; any other size is only remembered so
            // restoreSmallWindow can return to it later, and the container is not moved.
            if (width == -1 && height == -1) {
                updatePlayerLayout(playerType, 0, 0, width, height);
            } else {
                recordWindowLayoutInfo(playerType, x, y, width, height);
                // Overrides the SMALL that recordWindowLayoutInfo just wrote, so the type stays
                // marked FULL while its small rectangle is kept.
                recordWindowType(playerType, WindowPlayerConstants.WindowType.FULL);
            }

            // The ignore flag is one-shot: the first layout notification that hits it clears it.
            mIgnoreRefreshDetail = false;
            // Only a forced call switches the window to FULL here; an ignored detail call with an
            // explicit size records FULL for the type without notifying the player.
            if (forceNoLayout) {
                setWindowFullStatus(WindowPlayerConstants.WindowType.FULL);
            }
            return;
        }

        updatePlayerLayout(playerType, x, y, width, height);

        // Both sizes must be real for SMALL: (100,50,640,360) gives SMALL, while (0,0,-1,-1) or
        // any size with one side -1 gives FULL.
        if (width != -1 && height != -1) {
            setWindowFullStatus(WindowPlayerConstants.WindowType.SMALL);
        } else {
            setWindowFullStatus(WindowPlayerConstants.WindowType.FULL);
        }
    }

    /**
     * 记录播放器的大小信息
     */
    private void recordWindowLayoutInfo(String playerType, int x, int y, int width, int height) {
        // A rectangle is stored only when both sizes are real; a -1 on either side marks the type
        // FULL and keeps any earlier rectangle.
        if (width != -1 && height != -1) {
            if (mWindowLayoutInfos == null) {
                mWindowLayoutInfos = new ConcurrentHashMap<String, int[]>();
            }

            int[] info = null;
            if (mWindowLayoutInfos.containsKey(playerType)) {
                // The existing array is updated in place, so earlier references to it see the new
                // values.
                info = mWindowLayoutInfos.get(playerType);
            } else {
                info = new int[4];
                mWindowLayoutInfos.put(playerType, info);
            }

            info[0] = x;
            info[1] = y;
            info[2] = width;
            info[3] = height;
            // Storing a rectangle also marks the type SMALL, which callers that want FULL must
            // overwrite afterwards.
            recordWindowType(playerType, WindowPlayerConstants.WindowType.SMALL);
        } else {
            recordWindowType(playerType, WindowPlayerConstants.WindowType.FULL);
        }

    }



    private ConcurrentHashMap<String, int[]> mWindowLayoutInfos;
    private ConcurrentHashMap<String, WindowPlayerConstants.WindowType> mWindowTypes;
    /**
     * Set only by ignoreRefreshPage; while true, onEnter, onExit and clearCurrentPlayerType skip
     * the detail type, and notifyPlayerLayoutLocation and openVideoView keep the detail player's
     * current window instead of applying a new small layout.
     */
    private volatile boolean mIgnoreRefreshDetail = false;

    //记录播放窗口的类型
    private void recordWindowType(String playerType, WindowPlayerConstants.WindowType windowType) {
        // The map is created on first use, so reads elsewhere must treat null as 'nothing
        // recorded'.
        if (mWindowTypes == null) {
            mWindowTypes = new ConcurrentHashMap<String, WindowPlayerConstants.WindowType>();
        }

        mWindowTypes.put(playerType, windowType);

    }

    //更新播放器状态
    public void updateWindowStatus(String playerType, WindowStatus status) {
        // Unlike recordWindowStatus this never creates the map, so it changes nothing until some
        // status has been recorded.
        if (mWindowStatus != null) {
            mWindowStatus.put(playerType, status);
        }
    }

    private void recordWindowStatus(String playerType, WindowStatus status) {
        if (mWindowStatus == null) {
            mWindowStatus = new ConcurrentHashMap<String, WindowStatus>();
        }

        mWindowStatus.put(playerType, status);

    }


    /**
     * 获取指定播放器的UI
     * @param playerType 播放器类型
     * @return 返回播放器的UI
     */
    private BaseWindowPlayer getWindowPlayerFragment(String playerType){
        // Returns the cached player for the type, creating it through PlayerUiFactory and creating
        // the shared container on first use; empty types, such as the token for an unknown type,
        // give null.
        if (TextUtils.isEmpty(playerType)) {
            return null;
        }

        if (mViewStub == null) {
            if (mActivity == null) {
                TvLog2.error(TAG, "getWindowPlayerFragment activity is null");
                return null;
            }
            mViewStub = new OptimizeViewStub(mActivity);
        }

        if (mFragments == null || mFragments.get(playerType) == null) {
            if (mFragments == null) {
                mFragments = new ConcurrentHashMap<String, BaseWindowPlayer>();
            }

            // The player is bound to the shared container before it is cached; if the factory
            // returns null, nothing is cached and a later call tries again.
            BaseWindowPlayer fragment = PlayerUiFactory.createView(playerType);
            if (fragment != null) {
                fragment.initView(mViewStub);

                mFragments.put(playerType, fragment);
                return fragment;
            }
        }

        return mFragments.get(playerType);
    }

    /**
     * 处理LivePolling更新数据通知
     */
    public void notifyLivePollingUpdated(final String playJsonData,final String playerType) {

        // runOnUiThread runs the body at once when called on the UI thread and otherwise posts it,
        // so the player may be created here as a side effect.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseWindowPlayer windowPlayer = getWindowPlayerFragment(playerType);
                if (windowPlayer != null){
                    TvLog2.debug(TAG, "notifyLivePollingUpdatedxxx");
                    // The event is built by name; if the factory returns null, no update reaches
                    // the player.
                    MediaEvent pollingEvent = EventFactory.createEvent("multiangle_polling_update");
                    if (pollingEvent != null){
                        pollingEvent.addItem(playJsonData);
                        windowPlayer.dispatchEvent(pollingEvent);
                    }
                }
            }
        });
    }

    /**
     * 回调播放器的聚焦状态
     * @param isFocused 是否聚焦
     */
    public void setPlayerVideoFocused(final String playerType, final boolean isFocused) {
        TvLog2.debug(TAG, "setPlayerVideoFocused isFocused = " + isFocused);
        // Runs on the UI thread and creates the player for the type if it does not exist yet.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseWindowPlayer fragment = getWindowPlayerFragment(playerType);
                if (null != fragment) {
                    fragment.setPlayerVideoFocused(isFocused);
                }
            }
        });
    }

    /**
     * 通知播放层，切换到前台或者后台
     * @param isHidePlay 是否隐藏播放
     */
    public void setPlayerCoverPause(final boolean isHidePlay, final String playerType, final boolean isChangeHideState) {
        // Placed at the front of the task queue so the cover state is applied before tasks already
        // waiting; the hide or resume it calls then queues its own message at the back.
        mTaskHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                TvLog2.info(TAG, "setPlayerCoverPause  mIsHidePlay = " + isHidePlay + ", isChangeHideState = " + isChangeHideState);

                if (isHidePlay) {
                    if (isChangeHideState) {
                        // updateWindowStatus only changes an existing status map, so before any
                        // status is recorded this line does nothing and the queued hide task
                        // records the state.
                        updateWindowStatus(playerType, WindowStatus.HIDE);
                    }
                    hideWindowPlayer(playerType);
                } else {
                    if (isChangeHideState) {
                        updateWindowStatus(playerType, WindowStatus.STARTED);
                    }
                    resumeWindowPlayer(playerType, isChangeHideState);
                }
            }
        });
    }


    /**
     *
     * @param state 0 隐藏，1 显示
     */
    public void setVideoViewState(final int state, final String playerType) {
        TvLog2.info(TAG, "setVideoViewState   playerType = " + playerType + " state = " + state);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 0 stops the player directly instead of through the task queue, 1 resumes
                // it with a state change, and any other value is ignored.
                switch (state) {
                    case 0: //hide
                    {
                        BaseWindowPlayer fragment = getWindowPlayerFragment(playerType);
                        if (fragment != null) {
                            fragment.stopPlayer();
                        }
                    }
                    break;

                    case 1: //show
                        resumeWindowPlayer(playerType, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * 播放完成回调
     * @param playType 播放器类型
     */
    public void notifyplayFinished(final String playType) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // May create the player for the type if none exists yet, and then passes the
                // finish notice to it.
                BaseWindowPlayer fragment = getWindowPlayerFragment(playType);
                if (null != fragment) {
                    fragment.notifyPlayFinished();
                }
            }
        });
    }


    public void clickVideoView(final String playerType, final boolean isVideoClick) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isVideoClick is passed through unchanged; the player decides what a click does.
                BaseWindowPlayer fragment = getWindowPlayerFragment(playerType);
                if (null != fragment) {
                    fragment.onVideoViewClick(isVideoClick);
                }
            }
        });
    }


    public void setFullScreen(String playerType){
        if (TextUtils.isEmpty(playerType)) {
            return ;
        }
        // A -1/-1 size at the origin makes the container fill its parent; the FULL status is then
        // stored for mCurrentPlayerType, which may differ from the type passed.
        updatePlayerLayout(playerType, 0, 0, -1, -1);
        setWindowFullStatus(WindowPlayerConstants.WindowType.FULL);
    }

    public void openVideoView(final String playerType,
                              final int x, final int y, final int w, final int h,
                              final String cId, final String componentId, final ArrayList<LocalVideo> localVideos,
                              final String playData, final String vId, boolean isChildMode,
                              boolean isNewPlay, String reportJson, boolean isHidePlay, boolean isPaused) {
        if (TextUtils.isEmpty(playerType)) {
            return;
        }
        TvLog2.info(WindowPlayerManager.mediaPlayerTag, "cocos openVideo -------------" + (System.currentTimeMillis() - WindowPlayerManager.timestamp));
        // Cancels any pending hide in the manager before the open is scheduled.
        WindowPlayerManager.getInstance().cancelHide();
        // From here on, hide and resume requests send tasks, or set the pending flags while this
        // open is still queued.
        mIsOpenVideo = true;
        final String messageObj = getMessageObj(playerType);
        // Pending stop, all pending resume/pause and an earlier open of this type are dropped, so
        // only the latest open runs and a stop cannot follow it.
        mTaskHandler.removeMessages(TASK_STOP);
        mTaskHandler.removeMessages(TASK_RESUME);
        mTaskHandler.removeMessages(TASK_PAUSE);
        mTaskHandler.removeMessages(TASK_OPEN, messageObj);
        // When the ignored detail player is already full screen, the new small rectangle is only
        // stored and the window stays full; restoreSmallWindow later uses the stored rectangle.
        if (mIgnoreRefreshDetail && isFullScreen() && TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            recordWindowLayoutInfo(playerType, x, y, w, h);
            setFullScreen(playerType);
        } else {
            // A real size is laid out as a small window; -1 on either side goes through the forced
            // path, which fills the parent only when both are -1.
            if (w != -1 && h != -1) {
                notifyPlayerLayoutLocation(playerType, x, y, w, h, false);

            } else {
                notifyPlayerLayoutLocation(playerType, x, y, w, h, true);
            }
        }

        // The detail type reads its list from DetailInfoManager, carousel and news convert the
        // passed local videos, and every other type sends a null list.
        ArrayList<Video> videoList = null;
        if (TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            videoList = DetailInfoManager.getInstance().getDetailComponentVideoList(cId, componentId);
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_CAROUSEL)) {
            videoList = TvVideoUtils.convertLocalVideos(localVideos);
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_NEWS)) {
            videoList = TvVideoUtils.convertLocalVideos(localVideos);
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_ROTATE)) {
        }

        // The delay depends on the type and on whether a refresh is being ignored; hide and resume
        // requests made during it are held in the pending flags.
        int deley = TvVideoUtils.getPlayDelay(playerType, !mIgnoreRefreshDetail);
        TvLog2.info(TAG, "openVideoView delayTime = " +deley + "isHidePlay = " + isHidePlay + "isPaused = " + isPaused);
        Message msg = mTaskHandler.obtainMessage(TASK_OPEN, messageObj);
        // The arguments travel in the message's own Bundle, so TASK_OPEN can still change the
        // pause and hide values before openVideo sees them.
        setOpenBundle(msg.getData(), videoList, cId, componentId, vId, playData, isChildMode, isNewPlay, reportJson, isHidePlay, isPaused);
        mTaskHandler.sendMessageDelayed(msg, deley);

    }

    /**
     * 切换视频
     * @param playerType 播放器类型
     * @param videoList 视频列表
     * @param cId 专辑id
     * @param componentId 组件id
     * @param vId 视频id
     * @param isChildMode 是否是少儿模式
     */
    public void switchVideoView(final String playerType, ArrayList<Video> videoList, final String cId, final String componentId, final String vId,
                                final String playData, boolean isChildMode, String reportJson) {
        // Sent without delay; new-play, hide and paused are all false, and the player applies the
        // bundle through restoreFromBundle.
        Message msg = mTaskHandler.obtainMessage(TASK_SWITCH_PLAYER, getMessageObj(playerType));
        setOpenBundle(msg.getData(), videoList, cId, componentId, vId, playData, isChildMode, false, reportJson, false, false);
        mTaskHandler.sendMessage(msg);
    }

    private void setOpenBundle(Bundle bundle, ArrayList<Video> videoList, String cId, String componentId, String vId,
                               String playData, boolean isChildMode, boolean isNewPlay,
                               String reportJson, boolean isHidePlay, boolean isPlaying) {
        // Message.getData creates a Bundle when none is attached, so the callers here always pass
        // one.
        if (bundle == null)
            return;
        // Null values are stored as given; for types other than detail, carousel and news
        // openVideoView passes a null list.
        bundle.putParcelableArrayList(KEY_BUNDLE_VIDEOLIST, videoList);
        bundle.putString(KEY_BUNDLE_CID, cId);
        bundle.putString(KEY_BUNDLE_COMPONENTID, componentId);
        bundle.putString(KEY_BUNDLE_VID, vId);
        bundle.putString(KEY_BUNDLE_PLAYDATA, playData);
        bundle.putBoolean(KEY_BUNDLE_IS_CHILD_MODE, isChildMode);
        bundle.putBoolean(KEY_BUNDLE_IS_NEW_PLAY, isNewPlay);
        bundle.putString(KEY_BUNDLE_REPORT_JSON, reportJson);
        bundle.putBoolean(KEY_BUNDLE_IS_HIDE_PLAY, isHidePlay);
        bundle.putBoolean(KEY_BUNDLE_IS_PAUSED, isPlaying);
    }

    /**
     * 播放器按键拦截功能，先不开放，始终不消费按键事件。
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The full-screen branch is empty, so every key press is left to the caller.
        if (isFullScreen()) {

        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        TvLog2.info(TAG, "onKeyUp  keyCode=" + keyCode);

        // Back or Escape in full screen returns to the small window and consumes the key; every
        // other key, and every key in small mode, is not consumed.
        if (isFullScreen() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {

            TvLog2.info(TAG, "onKeyUp  KEYCODE_BACK mCurrentPlayerType=" + mCurrentPlayerType);
            if (TextUtils.isEmpty(mCurrentPlayerType)) {
                // With no current type, the detail type is assumed so the window can still be
                // restored.
                mCurrentPlayerType = PLAYER_TYPE_DETAIL;
            }

            restoreSmallWindow(mCurrentPlayerType);

            return true;
        }

        return false;
    }

    public void restoreSmallWindowDefault() {
        restoreSmallWindow(mCurrentPlayerType);
    }

    /**
     * 恢复小画面，全屏退到小窗口时调用。需处理UI和事件出路。
     *
     * @param playerType 播放器类型
     */
    public void restoreSmallWindow(String playerType) {
        TvLog2.info(TAG, "restoreSmallWindow playerType = " + playerType);
        // The ignore flag is cleared even when the type is empty and the method returns early.
        mIgnoreRefreshDetail = false;

        if (TextUtils.isEmpty(playerType)) {
            TvLog2.debug(TAG, "restoreSmallWindow return as playerType is NULL!");
            return;
        }

        int[] infos = null;
        if (null != mWindowLayoutInfos) {
            infos = mWindowLayoutInfos.get(playerType);
        }

        // Without a stored rectangle the container keeps its current size, but the state below
        // still switches to SMALL.
        if (infos != null) {
            updatePlayerLayout(playerType, infos[0], infos[1], infos[2], infos[3]);
        }

        // A player that was hidden stays hidden after returning to the small window, because the
        // hide is queued again.
        if (mWindowStatus != null && mWindowStatus.containsKey(playerType) &&
                mWindowStatus.get(playerType) == WindowStatus.HIDE) {
            hideWindowPlayer(playerType);
        }

        setWindowFullStatus(WindowPlayerConstants.WindowType.SMALL);
    }

    /**
     * 播放器是否处于后台播放状态,即播放器正在播放，但是用户不可见
     */
    public boolean isHidePlaying() {
        //如果播放器正在播放，并且是HIDE状态
        return !TextUtils.isEmpty(mCurrentPlayerType) && mWindowStatus != null
                && mWindowStatus.containsKey(mCurrentPlayerType)
                && mWindowStatus.get(mCurrentPlayerType) == WindowStatus.HIDE;
    }

    /**
     * 播放器是否处于前台显示状态，即当前播放器为STARTED状态
     */
    public boolean isShowWindowPlayer() {
        // Only STARTED counts as shown, so HIDE, STOP, NULL and a missing status all give false.
        return !TextUtils.isEmpty(mCurrentPlayerType) && mWindowStatus != null
                && mWindowStatus.get(mCurrentPlayerType) == WindowStatus.STARTED;
    }

    /**
     * 页面没有视频组件时，通知播放器UI
     */
    public void notifyNoVideoComponent() {
        // Posted so it runs after queued tasks, including a pending enter that creates the player.
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseWindowPlayer fragment = getCurrentPlayerFragment();
                if (fragment != null) {
                    mIgnoreRefreshDetail = false;
                    // A full-screen player is first returned to its small window and told so,
                    // before it is told there is no video component.
                    if (isFullScreen()) {
                        restoreSmallWindow(getCurrentPlayerType());
                        fragment.onRestoreSmallWindow();

                    }
                    fragment.notifyNoVideoComponent();
                }
            }
        });
    }

    /**
     * 隐藏播放器，使播放器处于后台模式
     */
    public void hideWindowPlayer(String playerType) {
        //默认赋值 isChangeHideState = true;
        this.hideWindowPlayer(playerType, true, false);
    }

    /**
     * 隐藏播放器，使播放器处于后台模式
     * 提供开发者根据需求是否改变播放器当前背景状态，适用于回调改变播放器状态的处理逻辑
     *
     * @param playerType       播放器类型
     * @param isChangeHideState 是否改变，播放器的背景显示状态
     * @param isRemoveView      是否移除播放器view
     */
    public void hideWindowPlayer(String playerType, final boolean isChangeHideState, final boolean isRemoveView) {
        // An empty type is ignored, so no task or flag changes.
        if (TextUtils.isEmpty(playerType)) {
            return;
        }
        // A newer hide cancels any resume that was waiting for the open.
        mIsRecordResume = false;
        final String messageObj = getMessageObj(playerType);
        // Before an open has been made, or while one is still queued, the hide is also recorded so
        // TASK_OPEN starts the video hidden and paused.
        if (!mIsOpenVideo || mTaskHandler.hasMessages(TASK_OPEN, messageObj)) {
            mIsRecordHide = true;
        }
        // A pending stop and an earlier hide for this type are replaced by this one, so only the
        // latest hide arguments are used.
        mTaskHandler.removeMessages(TASK_STOP);
        mTaskHandler.removeMessages(TASK_HIDE_PLAYER, messageObj);
        Message msg = mTaskHandler.obtainMessage(TASK_HIDE_PLAYER, messageObj);
        Bundle bundle = msg.getData();
        bundle.putBoolean(KEY_BUNDLE_IS_CHANGE_HIDE_STATE, isChangeHideState);
        bundle.putBoolean(KEY_BUNDLE_IS_REMOVE_VIEW, isRemoveView);
        mTaskHandler.sendMessage(msg);

    }

    /**
     *
     * @param playerType 播放器类型
     * @param isChangeHideState 是否改变状态
     */
    public void resumeWindowPlayer(String playerType, final boolean isChangeHideState) {
        // An empty type is ignored, so no task or flag changes.
        if (TextUtils.isEmpty(playerType)) {
            return;
        }
        // A newer resume cancels any hide that was waiting for the open.
        mIsRecordHide = false;
        final String messageObj = getMessageObj(playerType);
        TvLog2.info(TAG, "resumeWindowPlayer isChangeHideState = " + isChangeHideState);
        if (mIsOpenVideo) {
            // While the open is still queued, the resume is recorded so TASK_OPEN starts playback
            // visible and unpaused.
            if (mTaskHandler.hasMessages(TASK_OPEN, messageObj)) {
                mIsRecordResume = true;
            } else {

                // Pending stop, hide and resume for this type are removed, so this resume is the
                // only one that runs.
                mTaskHandler.removeMessages(TASK_STOP);
                mTaskHandler.removeMessages(TASK_HIDE_PLAYER, messageObj);
                mTaskHandler.removeMessages(TASK_RESUME_PLAYER, messageObj);

                Message msg = mTaskHandler.obtainMessage(TASK_RESUME_PLAYER, messageObj);
                msg.getData().putBoolean(KEY_BUNDLE_IS_CHANGE_HIDE_STATE, isChangeHideState);
                mTaskHandler.sendMessage(msg);
            }
        } else {
            //只是更新状态
            if (isChangeHideState) {
                TvLog2.info(TAG, "resumeWindowPlayer " + playerType);
                recordWindowStatus(playerType, WindowStatus.NULL);
            }
        }
    }

    /**
     * 忽略下一次数据刷新。
     * @param needToRemoveViews 是否必须删除播放器view
     */
    public void ignoreRefreshPage(boolean needToRemoveViews) {
        // Stays set until onPause on the detail type, onErrorFrameShowing, the forced branch of
        // notifyPlayerLayoutLocation, restoreSmallWindow or notifyNoVideoComponent clears it.
        mIgnoreRefreshDetail = true;
        if (needToRemoveViews) {
            BaseWindowPlayer fragment = getCurrentPlayerFragment();
            if (fragment != null) {
                fragment.removePlayerViews();
            }
        }
    }

    /**
     * 展示loading
     * @param title 显示的文本内容
     */
    public void showLoadingView(String title) {
        // Runs on the caller's thread and reaches only a player that already exists.
        BaseWindowPlayer fragment = getCurrentPlayerFragment();
        if (fragment != null) {
            fragment.showLoadingView(title);
        }
    }

    /**
     * 通知播放器loading消失之后是否需要播放
     * @param needOpenVideo 是否需要播放
     */
    public void setTipsViewNeedOpenVideo(boolean needOpenVideo) {
        BaseWindowPlayer fragment = getCurrentPlayerFragment();
        if (fragment != null) {
            fragment.setTipsViewNeedOpenVideo(needOpenVideo);
        }
    }

    /**
     * 通知是否禁用播放器的按键功能
     * @param forbidKey 是否禁用按键
     */
    public void setPlayerVideoForbiddenKey(boolean forbidKey) {
        BaseWindowPlayer fragment = getCurrentPlayerFragment();
        if (fragment != null) {
            fragment.setForbiddenKey(forbidKey);
        }
    }

    /**
     * 当前是否为全屏状态
     */
    public boolean isFullScreen() {
        // Reflects only the recorded window type of the current type; with no current type it is
        // always false.
        return getCurrentWindowType() == WindowPlayerConstants.WindowType.FULL;
    }

    /**
     * 获取播放器的类型
     * @return String playerType
     */
    public String getCurrentPlayerType() {
        return mCurrentPlayerType;
    }

    /**
     * 获取当前播放器窗口的类型
     * @return 返回窗口类型，如全屏、小窗口
     */
    public WindowPlayerConstants.WindowType getCurrentWindowType() {

        // The volatile field is read once so the emptiness check and the map lookup use the same
        // value.
        String type = mCurrentPlayerType;
        if (!TextUtils.isEmpty(type) && mWindowTypes != null) {
            WindowPlayerConstants.WindowType windowType = mWindowTypes.get(type);
            if (windowType == null) {
                //如果没有记录当前窗口，默认为小窗口状态
                windowType = WindowPlayerConstants.WindowType.SMALL;
            }

            return windowType;
        }

        return WindowPlayerConstants.WindowType.SMALL;

    }

    /**
     * 播放器窗口切换的监听回调
     */
    private List<WeakReference<OnSwitchPlayerWindowListener>> mSwitchPlayerWindowListeners;
    /**
     * Duplicates are detected by identity; entries whose referent has been collected stay in the
     * list.
     */
    public void setSwitchPlayerWindowListener(OnSwitchPlayerWindowListener listener) {
        if (mSwitchPlayerWindowListeners == null) {
            mSwitchPlayerWindowListeners = new ArrayList<>();
        }

        for (WeakReference<OnSwitchPlayerWindowListener> tmpListener : mSwitchPlayerWindowListeners) {
            if (tmpListener.get() == listener) {
                return;
            }
        }

        mSwitchPlayerWindowListeners.add(new WeakReference<OnSwitchPlayerWindowListener>(listener));
    }

    /**
     * 切换播放窗口类型
     *
     * @param windowType 目标窗口类型
     */
    private void setWindowFullStatus(WindowPlayerConstants.WindowType windowType) {

        // Going FULL schedules TASK_LOW_PERFORMANCE 500 ms later; going SMALL cancels it, but only
        // when an Activity is set.
        if (windowType == WindowPlayerConstants.WindowType.FULL) {
            Message msg = mTaskHandler.obtainMessage(TASK_LOW_PERFORMANCE);
            msg.obj = mCurrentPlayerType;
            mTaskHandler.sendMessageDelayed(msg, 500);
        } else if (null != mActivity) {
            mTaskHandler.removeMessages(TASK_LOW_PERFORMANCE);
        }

        // The static flag is true exactly while the requested type is FULL, and it is set even
        // when there is no current type.
        Cocos2dxGLSurfaceView.sIsNotPerformEvent = windowType == WindowPlayerConstants.WindowType.FULL;

        if (TextUtils.isEmpty(mCurrentPlayerType)) {
            return;
        }

        // The previous type is read before it is overwritten so listeners are told only about a
        // real change.
        WindowPlayerConstants.WindowType currentWindowType = getCurrentWindowType();

        if (null == mWindowTypes) {
            mWindowTypes = new ConcurrentHashMap<String, WindowPlayerConstants.WindowType>();
        }

        mWindowTypes.put(mCurrentPlayerType, windowType);

        // The runnable reads mCurrentPlayerType when it runs, so it notifies whichever player is
        // current then, or none if the type was cleared meanwhile.
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseWindowPlayer fragment = getWindowPlayerFragment(mCurrentPlayerType);
                if (fragment != null) {
                    fragment.switchWindow(windowType);
                }
            }
        });

        TvLog2.info(TAG, "setWindowFullStatus Cocos2dxGLSurfaceView.sIsNotPerformEvent=" + Cocos2dxGLSurfaceView.sIsNotPerformEvent);

        //通知切换全屏、小屏的回调
        if (currentWindowType != windowType && null != mSwitchPlayerWindowListeners) {
            for (WeakReference<OnSwitchPlayerWindowListener> wr : mSwitchPlayerWindowListeners) {
                if (wr != null && wr.get() != null) {
                    wr.get().onSwitchPlayerWindow(windowType);
                }
            }
        }

    }

    /**
     * 播放器窗口切换的监听回调
     */
    public interface OnSwitchPlayerWindowListener {
        /**
         * Called from onEnter after the enter task is queued, unless the detail type is being
         * ignored.
         */
        public void onPlayerWindowEnter();
        /**
         * Called from setWindowFullStatus only when the recorded window type of the current player
         * changes.
         */
        public void onSwitchPlayerWindow(WindowPlayerConstants.WindowType type);     //播放器窗口切换
        /**
         * Called from onExit after the exit task is queued.
         */
        public void onPlayerWindowExit();
    }

    /**
     * Runs every queued task on the main looper and sends it to the player for msg.obj.
     */
    private class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the getMessageObj token, so an unknown type arrives as an empty string
            // and the task is dropped because no player is returned.
            String playerType = (String) msg.obj;
            TvLog2.info(TAG, "TaskHandler  playerType = " + playerType + "message = " + msg.what);

            // The flag is true only for TASK_ONENTER and is used only to write the timing logs
            // around player creation.
            final boolean isOpenVideo = msg.what == TASK_ONENTER;
            if (isOpenVideo) {
                TvLog2.info(WindowPlayerManager.mediaPlayerTag, "java  onEnter start-------------" +
                        (System.currentTimeMillis() - WindowPlayerManager.timestamp));
            }
            // Any task may be the one that first creates the player for its type.
            final BaseWindowPlayer fragment = getWindowPlayerFragment(playerType);
            if (isOpenVideo) {
                TvLog2.info(WindowPlayerManager.mediaPlayerTag, "java  onEnter createWindowPlayerFragment-------------" +
                        (System.currentTimeMillis() - WindowPlayerManager.timestamp));
            }
            if (null == fragment) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Sets the status to NULL before the player's onEnter, which clears any HIDE or
                // STOP left from the previous session of this type.
                case TASK_ONENTER: {
                    //此方法一定会在open之前，所以，在这里设置正确的mode;

                    recordWindowStatus(playerType, WindowStatus.NULL);

                    if (null != fragment) {
                        fragment.onEnter();
                    }
                }
                break;

                case TASK_OPEN: {
                    boolean isHidePlay1 = bundle.getBoolean(KEY_BUNDLE_IS_HIDE_PLAY);
                    boolean isPaused = bundle.getBoolean(KEY_BUNDLE_IS_PAUSED);

                    // STARTED unless a hide was recorded or the open itself asks for hidden and
                    // paused with no resume recorded; hidden+paused with a recorded resume gives
                    // STARTED, and a recorded hide gives HIDE whatever the bundle says.
                    if (!mIsRecordHide && !(!mIsRecordResume && isHidePlay1 && isPaused)) {

                        recordWindowStatus(playerType, WindowPlayerPresenter.WindowStatus.STARTED);
                    } else {

                        recordWindowStatus(playerType, WindowPlayerPresenter.WindowStatus.HIDE);
                    }

                    // A recorded resume forces visible, unpaused playback and is consumed here.
                    if (mIsRecordResume) {
                        bundle.putBoolean(KEY_BUNDLE_IS_PAUSED, false);
                        bundle.putBoolean(KEY_BUNDLE_IS_HIDE_PLAY, false);
                        mIsRecordResume = false;

                    }
                    // A recorded hide forces hidden, paused playback and is consumed here; since
                    // each request clears the other, at most one of these two blocks changes the
                    // bundle.
                    if (mIsRecordHide) {

                        bundle.putBoolean(KEY_BUNDLE_IS_PAUSED, true);
                        bundle.putBoolean(KEY_BUNDLE_IS_HIDE_PLAY, true);
                        mIsRecordHide = false;
                    }


                    fragment.openVideo(bundle);
                }
                break;

                // A hidden player in a small window is not resumed when the Activity returns; in
                // full screen it is resumed anyway.
                case TASK_RESUME: {
                    //当隐藏播放时，不要自动呼起播放器
                    if (null != mWindowStatus && mWindowStatus.containsKey(playerType)
                            && mWindowStatus.get(playerType) == WindowPlayerPresenter.WindowStatus.HIDE
                            && !isFullScreen()) {
                        break;
                    }

                    fragment.onResume();
                }
                break;

                case TASK_PAUSE:
                    fragment.onPause();
                    break;

                case TASK_SWITCH_PLAYER:
                    fragment.restoreFromBundle(bundle);
                    break;

                case TASK_HIDE_PLAYER: {

                    // Without the state change flag the player hides but its recorded status stays
                    // as it was.
                    if (bundle.getBoolean(KEY_BUNDLE_IS_CHANGE_HIDE_STATE)) {
                        recordWindowStatus(playerType, WindowPlayerPresenter.WindowStatus.HIDE);
                    }

                    fragment.hidePlayer(bundle.getBoolean(KEY_BUNDLE_IS_REMOVE_VIEW));
                }
                break;

                case TASK_RESUME_PLAYER: {

                    if (bundle.getBoolean(KEY_BUNDLE_IS_CHANGE_HIDE_STATE)) {
                        recordWindowStatus(playerType, WindowPlayerPresenter.WindowStatus.STARTED);
                    }

                    fragment.resumePlayer();
                }
                break;


                case TASK_EXIT:
                    fragment.onExit();
                    // The delayed stop, 5000 ms, is scheduled only when no enter is already
                    // queued; onEnter, openVideoView, hideWindowPlayer, resumeWindowPlayer and
                    // clearStop remove it.
                    if (!hasMessages(TASK_ONENTER)) {
                        sendMessageDelayed(obtainMessage(TASK_STOP, playerType),
                                2000 + 3000);
                    }
                    break;

                case TASK_STOP: {
                    // The stop is skipped while the manager reports an active player; otherwise
                    // the type is marked STOP, the window is set back to SMALL and the player is
                    // stopped.
                    if (!WindowPlayerManager.getInstance().isPlayerActive()) {
                        recordWindowStatus(playerType, WindowPlayerPresenter.WindowStatus.STOP);
                        setWindowFullStatus(WindowPlayerConstants.WindowType.SMALL);
                        fragment.stopPlayer();
                    }
                }
                break;

                default:
                    break;
            }
        }
    }
    /**
     * Known types map to their own constant, so the token is the same object each time;
     * Handler.hasMessages and removeCallbacksAndMessages compare tokens by identity, and an equal
     * but separate string passed in by a caller would not match.
     */
    private String getMessageObj(String playerType) {
        if (TextUtils.equals(playerType, PLAYER_TYPE_CAROUSEL)) {
            return PLAYER_TYPE_CAROUSEL;
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_DETAIL)) {
            return PLAYER_TYPE_DETAIL;
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_NEWS)) {
            return PLAYER_TYPE_NEWS;
        }else if (TextUtils.equals(playerType, PLAYER_TYPE_ROTATE)) {
            return PLAYER_TYPE_ROTATE;
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_HOME_SHORT)) {
            return PLAYER_TYPE_HOME_SHORT;
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_NEW_ROTATE)) {
            return PLAYER_TYPE_NEW_ROTATE;
        } else if (TextUtils.equals(playerType, PLAYER_TYPE_SINGLE)) {
            return PLAYER_TYPE_SINGLE;
        }
        else {
            // Unknown types get an empty token, for which getWindowPlayerFragment returns null, so
            // their tasks do nothing.
            return "";
        }
    }

    /**
     * 清空轮播记录，提供给开发者回调
     */
    public void clearCarouselPlayerHistory(){

    }

    public void notifyPlayViewDestroy(){
        // The singleton is checked for null before it is told that the play view was destroyed.
        PlaySpeeding playSpeeding = PlaySpeeding.getInstance();
        if (playSpeeding != null) {
            playSpeeding.notifyPlayViewDestroy();
        }
    }

    public void notifyDetailPageRefresh(){

    }

}
