/*
 * Most player commands and queries pass through here to the window player presenter that
 * PresenterFactory holds for FrameManager's current top activity. That presenter is looked up
 * again on every call, and when there is none the call does nothing or returns false, an empty
 * string or null. Entering, opening, hiding and resuming the window also require
 * WindowPlayerManager.isSupportedWindow, while most other calls are forwarded without that check.
 * Three entry points decode Jce-serialized PlayerParams byte arrays and unpack their fields into
 * presenter calls. A static list of WindowPlayerCallback objects is shared across calls: callers
 * register into it, onResume notifies it after the presenter, and onExit empties it.
 */
package com.tencent.qqlivetv.windowplayer.proxy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.TvMediaPlayerParams.PlayerParams;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.accountstrike.StrikeManager;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.presenter.WindowPlayerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Every public member except notifySwitchCurrentStreamId and notifyPlayStopped is static, so most
 * callers never need an instance of this class.
 */
public class WindowPlayerProxy {

    private static final String TAG = "WindowPlayerProxy";

    /**
     * Stays null until the first addWindowPlayerCallback call, so every reader checks for null
     * first. It holds no duplicates, keeps registration order for onResume, and onExit empties it.
     */
    private static List<WindowPlayerCallback> mWindowPlayerCallbacks;

    public static void onEnter(String playerType) {
        TvLog2.info(TAG, "onEnter  playerType = " + playerType);
        // Because the lookup uses whichever activity is on top at call time, the same call can
        // reach a different presenter after navigation, or none at all.
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Without window support, entering is dropped after the log line and the presenter is
            // never told.
            if (WindowPlayerManager.getInstance().isSupportedWindow()) {
                presenter.onEnter(playerType);
            }
        }
    }

    /**
     * Unlike onEnter, this still acts when windowed playback is unsupported, by clearing the
     * player type instead of exiting.
     */
    public static void onExit(String playerType) {
        TvLog2.info(TAG, "onExit  playerType = " + playerType);
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            if (WindowPlayerManager.getInstance().isSupportedWindow()) {
                presenter.onExit(playerType);
            } else {
                presenter.clearCurrentPlayerType(playerType);
            }
        }
        // This runs even when no presenter is found, so any exit drops every registered resume
        // callback, whatever its playerType.
        removeAllWindowPlayerCallback();
    }

    /**
     * 获取当前的PlayerFragment
     */
    public static BaseWindowPlayer getCurrentPlayerFragment() {
        // Returns null after a warning when the top activity has no presenter, so callers must
        // handle null.
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            return presenter.getCurrentPlayerFragment();
        } else {
            TvLog2.warn(TAG, "getCurrentPlayerFragment() returned: null");
        }
        return null;
    }

    public static void onErrorFrameShowing() {
        TvLog2.info(TAG, "onErrorFrameShowing");
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.onErrorFrameShowing();
        }
    }

    public static void onResume() {
        TvLog2.info(TAG, "onResume  ");

        // The presenter is resumed first, and the registered callbacks are resumed afterwards.
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.onResume();
        }

        // Callbacks are notified even when no presenter exists, in the order they were registered.
        if (mWindowPlayerCallbacks != null) {
            // A callback must not add or remove callbacks from inside onResume, because the list
            // is iterated directly and an ArrayList iterator throws on concurrent modification.
            for (WindowPlayerCallback callback : mWindowPlayerCallbacks) {
                callback.onResume();
            }
        }
    }

    public static void onPause() {
        TvLog2.info(TAG, "onPause  ");
        // Only the presenter is paused; registered callbacks have no pause hook.
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TvLog2.info(TAG, "onActivityResult  ");
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // The three arguments are passed through unchanged.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 窗口播放列表定位到详情页预置的视频列表位置
     */
    public static void notifyVideoViewLocation(int x, int y, int width, int height, String playerType, boolean hasFocus) {
        TvLog2.info(TAG, "notifyVideoViewLocation  playerType = " + playerType);
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // The presenter takes playerType first and the rectangle after it, a different order
            // from this method's own parameters.
            presenter.notifyPlayerLayoutLocation(playerType, x, y, width, height, hasFocus);
        }
    }

    public static void notifyCloseFullScreen() {
        // Only logs; nothing is forwarded to the presenter.
        TvLog2.info(TAG, "notifyCloseFullScreen");
    }

    /**
     * 隐藏窗口播放器
     */
    public static void hideWindowPlayer(String playerType, boolean hideView, boolean isFromAllHide) {
        TvLog2.info(TAG, "hideWindowPlayer  playerType = " + playerType);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // A hide request reaches the presenter only with window support; otherwise only the
            // log line remains.
            if (WindowPlayerManager.getInstance().isSupportedWindow()) {
                presenter.hideWindowPlayer(playerType, hideView, isFromAllHide);
            }
        }
    }

    /**
     * This overload always passes hideView as true, so the player view is hidden as well.
     */
    public static void hideWindowPlayer(String playerType, boolean isFromAllHide) {
        TvLog2.info(TAG, "hideWindowPlayer  playerType = " + playerType);
        hideWindowPlayer(playerType, true, isFromAllHide);
    }

    /**
     * 恢复显示窗口播放器
     */
    public static void resumeWindowPlayer(String playerType, boolean restart) {
        TvLog2.info(TAG, "resumeWindowPlayer  playerType = " + playerType);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Same support gate as hideWindowPlayer, so on an unsupported device a window hidden
            // elsewhere is not resumed through here.
            if (WindowPlayerManager.getInstance().isSupportedWindow()) {
                presenter.resumeWindowPlayer(playerType, restart);
            }
        }
    }

    /**
     * Forwards the click, then reports a click statistic only when hasFocus is true. The report is
     * sent even when no presenter was found.
     */
    public static void clickVideoView(boolean hasFocus, String playerType) {
        TvLog2.info(TAG, "clickVideoView  playerType = " + playerType + " isVideoClick = " + hasFocus);
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.clickVideoView(playerType, hasFocus);
        }

        if (hasFocus) {
            Properties baseInfo = new Properties();
            // The scene property is set only while StrikeManager holds strike info; otherwise
            // baseInfo is reported empty.
            if (StrikeManager.getInstance().getStrikeInfo() != null) {
                baseInfo.put("scene", "acct_strike");
            }

            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("", "", "", "", "", "", "smallwin_ok_click");
            // The statistic combines the element id set above, the extra properties and the
            // current PathRecorder path, under the action "click".
            StatUtil.setUniformStatData(statData, baseInfo, PathRecorder.getInstance().getPathInfo(), "click", "");
            StatUtil.reportUAStream(statData);
        }
    }

    public static void setFullScreen(String playerType) {
        TvLog2.info(TAG, "setFullScreen  playerType = " + playerType);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        // Unlike the open, hide and resume calls, switching to full screen has no window-support
        // check.
        if (presenter != null) {
            presenter.setFullScreen(playerType);
        }
    }

    public static void restoreSmallWindow(String playerType) {
        TvLog2.info(TAG, "restoreSmallWindow  playerType = " + playerType);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.restoreSmallWindow(playerType);
        }
    }

    /**
     * data 是 PlayerParams 的 Jce 序列化数据
     */
    public static void openVideoView(byte[] data) {
        TvLog2.info(TAG, "openVideoView");
        // An empty array returns before any decoding is attempted.
        if (data.length <= 0) return;

        //反序列化
        JceCommonConvertor<PlayerParams> convertor = new JceCommonConvertor<>(PlayerParams.class);
        // decode can yield null; the check below then logs and stops.
        PlayerParams params = convertor.decode(data);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        // Any of the three failing leads to the same log line, which does not say which condition
        // failed.
        if (presenter != null && params != null && WindowPlayerManager.getInstance().isSupportedWindow()) {
            // Every field of params is handed on; the presenter takes them in this order.
            presenter.openVideoView(params.playerType, params.x, params.y, params.width, params.height, params.cid, params.componentId,
                    params.localVideos, params.playData, params.vid, params.isChildMode, params.isNewPlay, params.reportJson, params.isHidePlay, params.isPaused);
        } else {
            TvLog2.info(TAG, "openVideoView presenter or params is NULL");
        }
    }

    /**
     * data 是 PlayerParams 的 Jce 序列化数据
     */
    public static void openVideoViewForLoop(byte[] data) {
        TvLog2.info(TAG, "openVideoViewForLoop");
        if (data.length <= 0) return;

        //反序列化
        JceCommonConvertor<PlayerParams> convertor = new JceCommonConvertor<>(PlayerParams.class);
        PlayerParams params = convertor.decode(data);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null && params != null && WindowPlayerManager.getInstance().isSupportedWindow()) {
            // The loop variant ignores cid, componentId, isChildMode, isNewPlay and reportJson
            // from params. It passes empty strings for the three strings, child mode off and
            // isNewPlay true.
            presenter.openVideoView(params.playerType, params.x, params.y, params.width, params.height, "", "", params.localVideos, params.playData,
                    params.vid, false, true, "", params.isHidePlay, params.isPaused);
        } else {
            TvLog2.info(TAG, "openVideoViewForLoop presenter or params is NULL");
        }
    }

    /**
     * Unlike the two open methods, switching needs only a presenter; isSupportedWindow is not
     * consulted and params is used without a null check.
     */
    public static void switchPlayerVideo(byte[] data) {
        TvLog2.info(TAG, "switchPlayerVideo");

        if (data.length <= 0) return;

        //反序列化
        JceCommonConvertor<PlayerParams> convertor = new JceCommonConvertor<>(PlayerParams.class);
        PlayerParams params = convertor.decode(data);

        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // An empty params.cid builds the list from params.localVideos. Otherwise the list comes from
            // DetailInfoManager, keyed by params.cid, params.componentId and params.pageIndex.
            if (TextUtils.isEmpty(params.cid)) {
                ArrayList<Video> videoList = TvVideoUtils.convertLocalVideos(params.localVideos);
                // The local branch also passes empty cid, component id and report JSON and forces
                // child mode off, whatever params carries.
                presenter.switchVideoView(params.playerType, videoList, "", "",
                        params.vid, params.playData, false, "");
            } else {
                // Only the one page named by pageIndex is fetched, not the whole detail list.
                ArrayList<Video> list = DetailInfoManager.getInstance().getDetailSinglePageVideoList(
                        params.cid, params.componentId, params.pageIndex);
                presenter.switchVideoView(params.playerType, list, params.cid, params.componentId,
                        params.vid, params.playData, params.isChildMode, params.reportJson);
            }
        }
    }

    public static void notifyFreeMovieTipsInfo(int type, String playerType, int data) {
    }

    public static void notifyContinueVideoList(String playerType, boolean pause) {
    }

    public static void notify2NativePlayFinished(String playerType, String data) {
    }

    public static void notifySwitchCurrentVideo(String playerType, String data) {

    }

    public void notifySwitchCurrentStreamId(String playerType, int streamId) {
    }

    public static void notifyNoVideoComponent() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded without logging.
            presenter.notifyNoVideoComponent();
        }
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // A false result tells the caller the key was not consumed, which is also the answer
            // when no presenter exists.
            return presenter.onKeyDown(keyCode, event);
        }
        return false;
    }

    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Same fallback as onKeyDown: false when there is no presenter.
            return presenter.onKeyUp(keyCode, event);
        }
        return false;
    }

    public static boolean isFullScreen() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            return presenter.isFullScreen();
        }
        // With no presenter this reports not full screen.
        return false;
    }

    public static boolean isFullScreenPlaying() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Both must hold: a full-screen presenter whose window player is not shown returns
            // false.
            return presenter.isFullScreen() && presenter.isShowWindowPlayer();
        }
        return false;
    }

    public static boolean isHidePlaying() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // False when no presenter exists, which setPlayerCoverPause reads as not hide-playing.
            return presenter.isHidePlaying();
        }
        return false;
    }

    public static void setFullScreen(boolean isFullScreen) {
        // Any Throwable from setFullScreenImpl, Errors included, is swallowed, so this overload
        // never throws.
        try {
            setFullScreenImpl(isFullScreen);
        } catch (Throwable throwable) {
        }
    }

    public static void setFullScreenImpl(boolean isFullScreen) {
    }

    public static void setVideoBufferStatusImpl(int type, int errorCode, String playerType, String cid,
                                                String vid) {
    }

    public static void clearCarouselPlayerHistory() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded only when a presenter exists; otherwise the history is left as it is.
            presenter.clearCarouselPlayerHistory();
        }
    }

    public static void hideDetailPlayViewBgForPrePlay() {
        hideDetailPlayViewBgForPrePlayNative();
    }

    public static void notifyRefreshDetailFrameNative(String cid) {
    }

    private static void hideDetailPlayViewBgForPrePlayNative() {
    }

    /**
     * An instance method, so it needs a WindowPlayerProxy object; any Throwable from the inner
     * call is swallowed.
     */
    public void notifyPlayStopped() {
        try {
            notifyPlayStoppedNative();
        } catch (Throwable throwable) {
        }
    }

    private static void notifyPlayStoppedNative() {
    }

    private static void notify2NativePlayFinishedNative(String playerType, String data) {
    }

    public static void notifyLivePollingUpdated(String playerType, String config) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // The config string is passed on unparsed.
            presenter.notifyLivePollingUpdated(playerType, config);
        }
    }

    public static void setPlayerVideoFocused(String playerType, boolean click) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // The click flag is forwarded unchanged with the player type.
            presenter.setPlayerVideoFocused(playerType, click);
        }
    }

    /**
     * pause chooses the path: true hides through the two-argument overload, so hideView is true.
     * Only isFromAllHide affects hiding, and only restart affects resuming.
     */
    public static void setPlayerCoverPause(boolean pause, String playerType, boolean restart, boolean isFromAllHide) {
        TvLog2.info(TAG, "setPlayerCoverPause");
        if (pause) {
            hideWindowPlayer(playerType, isFromAllHide);
        } else {
            resumeWindowPlayer(playerType, restart);
        }
    }

    public static void setHidePlay(boolean hideView, String playerType) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Maps the flag to a window status with no support check: hideView true gives HIDE,
            // false gives STARTED.
            presenter.updateWindowStatus(playerType, hideView ? WindowPlayerPresenter.WindowStatus.HIDE :
                    WindowPlayerPresenter.WindowStatus.STARTED);
        }
    }

    /**
     * 通知小窗播一个视频结束
     */
    public static void notifyplayFinished(String playerType) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded only when a presenter exists; the call is otherwise dropped.
            presenter.notifyplayFinished(playerType);
        }
    }

    /**
     * 设置窗口播放状态
     */
    public static void setVideoViewState(int state, String playerType) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // state is forwarded as is; its meaning is defined by the presenter.
            presenter.setVideoViewState(state, playerType);
        }
    }

    public static void restoreSmallWindow() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Unlike the overload taking a playerType, this uses the presenter's default restore
            // and names no player.
            presenter.restoreSmallWindowDefault();
        }
    }

    public static String getCurPlayerType() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            return presenter.getCurrentPlayerType();
        }

        // Returns an empty string rather than null when there is no presenter.
        return "";
    }

    /**
     * 暂停或者恢复
     *
     * @param ignoreHidePlayer 是否忽略隐藏播放状态
     */
    public static void setPlayerCoverPause(boolean pause, boolean ignoreHidePlayer, boolean restart) {
        // Returns early only when both hold. For example, isHidePlaying true with ignoreHidePlayer
        // false still goes on to pause or resume.
        if (isHidePlaying() && ignoreHidePlayer) return;
        if (pause) {
            // Acts on whatever player type is current. isFromAllHide is false here, and hideView
            // is true through the overload.
            hideWindowPlayer(getCurPlayerType(), false);
        } else {
            resumeWindowPlayer(getCurPlayerType(), restart);
        }
    }

    public static void setPlayerCoverPause(boolean pause, boolean ignoreHidePlayer) {
        // restart defaults to false, so resuming continues rather than restarting.
        setPlayerCoverPause(pause, ignoreHidePlayer, false);
    }

    public static void ignoreRefreshDetailPage() {
        // forceGoto defaults to false.
        ignoreRefreshDetailPage(false);
    }

    public static void ignoreRefreshDetailPage(boolean forceGoto) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.ignoreRefreshPage(forceGoto);
        }
    }

    public static void showLoadingView(String playerType) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded per player type; dropped when no presenter exists.
            presenter.showLoadingView(playerType);
        }
    }

    public static void pauseVideoView() {
        // Unlike most members, this goes to WindowPlayerManager's current player rather than the
        // presenter, and does nothing when that is null.
        BaseWindowPlayer windowPlayer = WindowPlayerManager.getInstance().getCurrentPlayer();
        if (windowPlayer != null) {
            windowPlayer.pauseVideoView();
        }
    }

    public static void resumeVideoView() {
        // Same route as pauseVideoView, through the manager's current player.
        BaseWindowPlayer windowPlayer = WindowPlayerManager.getInstance().getCurrentPlayer();
        if (windowPlayer != null) {
            windowPlayer.resumeVideoView();
        }
    }

    public static void setTipsViewNeedOpenVideo(boolean need) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // The flag is forwarded unchanged.
            presenter.setTipsViewNeedOpenVideo(need);
        }
    }

    public static void setPlayerVideoForbiddenKey(boolean forbiddenKey) {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded unchanged; when no presenter exists the key setting is not applied
            // anywhere.
            presenter.setPlayerVideoForbiddenKey(forbiddenKey);
        }
    }

    public static boolean isShowWindowPlayer() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // False when no presenter exists, which isFullScreenPlaying relies on through its own
            // lookup.
            return presenter.isShowWindowPlayer();
        }
        return false;
    }

    public static void clearStop() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.clearStop();
        }
    }

    public static void setPlayerViewVisible() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.setPlayerViewVisible();
        }
    }

    public static void notifyDetailPageRefresh() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            presenter.notifyDetailPageRefresh();
        }
    }

    public static void notifyPlayViewDestroy() {
        WindowPlayerPresenter presenter = PresenterFactory.getInstance().getWindowPresenter(FrameManager.getInstance().getTopActivity());
        if (presenter != null) {
            // Forwarded only when the top activity has a presenter.
            presenter.notifyPlayViewDestroy();
        }
    }

    public static void addWindowPlayerCallback(WindowPlayerCallback callback) {
        // The list is created lazily with room for one entry.
        if (mWindowPlayerCallbacks == null) {
            mWindowPlayerCallbacks = new ArrayList<>(1);
        }

        // Duplicates are rejected by equals, so registering the same callback twice still gives
        // one call per onResume.
        if (!mWindowPlayerCallbacks.contains(callback)) {
            mWindowPlayerCallbacks.add(callback);
        }
    }

    /**
     * Does nothing before the first add; otherwise it removes the first entry equal to the
     * argument, if there is one.
     */
    public static void removeWindowPlayerCallBack(WindowPlayerCallback windowPlayerCallback) {
        if(mWindowPlayerCallbacks == null){
            return;
        }

        mWindowPlayerCallbacks.remove(windowPlayerCallback);
    }

    /**
     * Empties the list but keeps the list object, so later adds reuse it.
     */
    public static void removeAllWindowPlayerCallback() {
        if(mWindowPlayerCallbacks == null){
            return;
        }

        mWindowPlayerCallbacks.clear();
    }
}
