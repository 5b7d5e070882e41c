/*
 * Shows a "continue from history" tip in the window player and decides when it may appear. On
 * "play" with a saved position past the threshold, and with no ad or preview playing, onEvent asks
 * showDialog for the HISTORY tip once per program. In a small window, showDialog only stores the
 * position in mRecordedHistoryMillis. A later "interSwitchPlayerWindow" then posts
 * mDelayShowHistoryToast, which shows the stored tip in full screen if playback is still within
 * its first minute. While the tip is up, toasts and pop views are suppressed; mOnDismissListener
 * restores them. Left on the remote restarts from zero, and end, menu, ad and window-switch events
 * hide or dismiss the dialog.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlayerDialog extends AbstractWindowPlayer {
    private static final String TAG = "TVMediaPlayerPlayerDialog";
    /**
     * Compared directly with getLastUpdateTime(): the saved position must exceed 10000 for the tip
     * to be considered.
     */
    private static final int SHOW_HISTORY_TIME = 10000;
    /**
     * 60000 ms. A pending tip is shown only while getPlayedTime() is between 0 and this value.
     */
    private static final long SHOW_HISTORY_DELAY_TIME = TimeUnit.MINUTES.toMillis(1);
    /**
     * 3500 ms auto-dismiss for the tip dialog.
     */
    private static final long TOAST_DISMISS_TIME_OUT = (long) (TimeUnit.SECONDS.toMillis(1) * 3.5);
    /**
     * 500 ms delay between entering full screen and the deferred tip check.
     */
    private static final long DELAYED_SHOW_HISTORY_TOAST_TIME = (long) (TimeUnit.SECONDS.toMillis(1) * 0.5);
    private Context mContext;
    private TVMediaPlayerVideoInfo mTVMediaPlayerVideoInfo;
    /**
     * Position saved while the tip was requested in a small window. A value above 0 means a tip is
     * pending. It is cleared after the deferred tip shows and on "openPlay".
     */
    private long mRecordedHistoryMillis = 0;
    private com.tencent.qqlivetv.windowplayer.core.PlayerDialog mDialog = null;
    /**
     * Limits the "play" path to one tip per program. Reset on "openPlay" and onExit.
     */
    private boolean mIsHistoryDialogShowed = false;
    @NonNull
    private final Handler mHandler;

    public PlayerDialog() {
        super();
        // Uses the application context, so mContext is non-null unless getAppContext() returns
        // null.
        mContext = QQLiveApplication.getAppContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "onEvent --> " + event.getName());
        if (TextUtils.equals("play", event.getName())) {
            if (mMediaPlayerMgr != null) {
                // Refreshes the cached video info on every "play". Other branches and the dialog
                // callbacks use this cached copy.
                mTVMediaPlayerVideoInfo = mMediaPlayerMgr.getVideoInfo();
                if (mTVMediaPlayerVideoInfo != null) {
                    if (!mMediaPlayerMgr.isPreviewPlaying() && !mMediaPlayerMgr.isPlayingAd()) {
                        // 历史回看优先级最低，广告和预览情况不展示历史播放
                        if (mTVMediaPlayerVideoInfo.getLastUpdateTime() > SHOW_HISTORY_TIME
                                && mTVMediaPlayerVideoInfo.getLastUpdateTime() >= mMediaPlayerMgr.getStartPosition()) {
                            // isContinuePlay() is false on the "play" that follows a definition
                            // switch, so that play shows no tip.
                            if (mTVMediaPlayerVideoInfo.isContinuePlay() && !mIsHistoryDialogShowed) {
                                // mIsAlive is checked because the dialog cannot be shown once the
                                // host is finishing.
                                if ((!mIsAlive || mContext == null)) {
                                    TvLog2.error(TAG, "EVENT_NAME.PLAY activity is finishing");
                                } else {
                                    showDialog(TIPS_TYPE.HISTORY);
                                    mIsHistoryDialogShowed = true;
                                }
                            }
                            // 重置为历史回看进度一次后，播放进度展示到控制层上
                            mMediaPlayerMgr.updateHistoryProgress(mTVMediaPlayerVideoInfo);
                        }
                    }
                    // ContinuePlay置为true，用于判断是展示历史记录Toast:没有跳转Play和未退出事件VideoInfo就不会重制。
                    mTVMediaPlayerVideoInfo.setContinuePlay(true);
                }
            }
        } else if (TextUtils.equals("switchDefinition", event.getName()) ||
                TextUtils.equals("switchDefinitionInnerStar", event.getName())) {
            // A definition switch restarts playback. Clearing continuePlay keeps the following
            // "play" from showing the tip again, and skipTrailer is cleared along with it.
            if (mTVMediaPlayerVideoInfo != null) {
                mTVMediaPlayerVideoInfo.setContinuePlay(false);
                mTVMediaPlayerVideoInfo.setSkipTrailer(false);
            }
        } else if (TextUtils.equals("showPlayerDialog", event.getName())) {
            // The first event item must be an Integer tip type. An empty item list or an item of
            // another type throws here, and nothing in this method catches it.
            int tipsType = (Integer) event.getItems().get(0);
            if (mIsAlive && mContext != null && mMediaPlayerMgr != null && mTVMediaPlayerVideoInfo != null) {
                //当前的全屏还没退出，弹出记录
                showDialog(tipsType);
            } else {
                TvLog2.info(TAG, "can't showDialog");
            }
        } else if (TvVideoUtils.equalsAny(event.getName(), "error",
                "completion", "stop", "menuViewOpen", "tie_toast_showed")) {
            // hide() keeps mDialog, so isShowing() checks elsewhere still see the same instance.
            if (mIsAlive && mDialog != null && mDialog.isShowing() && mContext != null) {
                mDialog.hide();
            }
        } else if (TextUtils.equals(event.getName(), "interSwitchPlayerWindow")) {
            if (mMediaPlayerMgr != null) {
                // 全屏初始化播放器时，显示可续播的Toast
                long playedTime = mMediaPlayerMgr.getPlayedTime();
                TvLog2.debug(TAG, "onEvent: playedTime = [" + playedTime + "]" + " mRecordedHistoryMillis = [" + mRecordedHistoryMillis + "]");
                boolean isPlayable = mMediaPlayerMgr.isPlayable();
                boolean isDialogShowing = mDialog != null && mDialog.isShowing();
                // Example: mRecordedHistoryMillis is 125000, playedTime is 20000 (at most 60000),
                // the video is playing, and no ad or preview is on, so the deferred check is
                // posted. With playedTime at 70000, nothing is posted.
                if (mIsAlive && isPlayable && !isDialogShowing && mRecordedHistoryMillis > 0 && playedTime >= 0 && playedTime <= SHOW_HISTORY_DELAY_TIME
                        && mMediaPlayerMgr.isPlaying() && !mMediaPlayerMgr.isPlayingAd() && !mMediaPlayerMgr.isPreviewPlaying()) {
                    // Removing the callback first keeps repeated window switches from queuing more
                    // than one deferred check.
                    mHandler.removeCallbacks(mDelayShowHistoryToast);
                    mHandler.postDelayed(mDelayShowHistoryToast, DELAYED_SHOW_HISTORY_TOAST_TIME);
                }
            }
        } else if (TextUtils.equals(event.getName(), "openPlay")) {
            // A new program clears any pending tip and allows the "play" path to show one again.
            mRecordedHistoryMillis = 0;
            mIsHistoryDialogShowed = false;
        } else if (TvVideoUtils.equalsAny(event.getName(), "mid_ad_start", "adPrepared", "adPlay")) {
            // 开始广告时，隐藏初始化播放器的Toast
            if (mDialog != null && mDialog.isShowing()
                    && mMediaPlayerMgr != null && (mMediaPlayerMgr.isPlayingAd() || mMediaPlayerMgr.isPreviewPlaying())) {
                // dismiss() rather than hide(), so that mOnDismissListener runs and turns toasts
                // and pop views back on.
                mDialog.dismiss();
            }
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void onExit() {
        // Dismisses and drops the dialog so the next entry builds a fresh one.
        // mIsHistoryDialogShowed is cleared so a later "play" can show the tip again.
        super.onExit();
        mIsHistoryDialogShowed = false;
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    @Override
    public void onPlayStateUpdate(int playState) {

    }

    @Override
    public void onEnter(MediaPlayerManager playerManager, MediaPlayerEventBus eventBus) {
        // Registers 14 event names. onEvent sees only these, so any new branch needs its name
        // added here.
        super.onEnter(playerManager, eventBus);
        ArrayList<String> types = new ArrayList<>();
        types.add("play");
        types.add("error");
        types.add("completion");
        types.add("stop");
        types.add("showPlayerDialog");
        types.add("interSwitchPlayerWindow");
        types.add("switchDefinition");
        types.add("switchDefinitionInnerStar");
        types.add("menuViewOpen");
        types.add("openPlay");
        types.add("tie_toast_showed");
        types.add("mid_ad_start");
        types.add("adPrepared");
        types.add("adPlay");
        mMediaPlayerEventBus.registerEvents(types, this);
    }

    /**
     * Builds the dialog for a tip type. For HISTORY in a small window, it only saves the position
     * and returns without building a dialog.
     */
    private void showDialog(int tipsType) {
        TvLog2.info(TAG, "showDialog,tipsType:" + tipsType);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceHelper.getLayoutResId(mContext, "player_dialog"), null);
        TextView textView = (TextView) view.findViewById(ResourceHelper.getIdResId(mContext, "message"));
        TextView textViewInfo = (TextView) view.findViewById(ResourceHelper.getIdResId(mContext, "message_info"));
        switch (tipsType) {
            case TIPS_TYPE.HISTORY: {
                if (!mIsFull) {
                    //当前为小窗口模式，仅保留历史记录，等待全屏后发送请求
                    TvLog2.info(TAG, "History Toast Requested! Display it once user switch to full screen");
                    // Saves the position for the deferred full-screen check, or 0 when no video
                    // info is cached, which leaves nothing pending.
                    mRecordedHistoryMillis = mTVMediaPlayerVideoInfo != null ? mTVMediaPlayerVideoInfo.getLastUpdateTime() : 0;
                    return;
                }
                view = inflater.inflate(ResourceHelper.getLayoutResId(mContext, "tvmediaplayer_module_toasttips_view"), null);
                TextView toast_tips_text = (TextView) view.findViewById(ResourceHelper.getIdResId(mContext, "toast_tips_text"));
                // Prefers the stored position over the current info's. Example:
                // mRecordedHistoryMillis is 125000, so that value, not getLastUpdateTime(), is
                // formatted into the tip text.
                String tips = mContext.getResources().getString(ResourceHelper.getStringResId(mContext, "video_player_loading_play_new"), PlayerUtils.formatHourMinuteSecond(mRecordedHistoryMillis > 0 ? mRecordedHistoryMillis : mTVMediaPlayerVideoInfo.getLastUpdateTime()));
                toast_tips_text.setText(tips);
            }
            break;
        }

        // Without a builder, no dialog is created, and toasts and pop views are left untouched.
        com.tencent.qqlivetv.windowplayer.core.PlayerDialog.DialogBuilder dialogBuilder = WindowPlayerManager.getInstance().createDialogBuilder();
        if (dialogBuilder == null) {
            return;
        }

        dialogBuilder.setCustomView(view)
                .setTheme(ResourceHelper.getStyleResId(mContext, "PlayerDialog"))
                .setAutoDismissDelay((int) TOAST_DISMISS_TIME_OUT)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Type-specific dismiss handling. The listener set at the end of this
                        // chain is mOnDismissListener.
                        switch (tipsType) {
                            case TIPS_TYPE.HISTORY:
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        TvLog2.info(TAG, "OnKey Action:" + event.getAction() + " keyCode:" + keyCode);
                        // Acts only on key-up, so one press triggers a single dismiss or seek.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // Left means "play from the beginning": close the tip, seek to 0, and
                            // notify and report it, but only when no preview or ad is playing.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                switch (tipsType) {
                                    case TIPS_TYPE.HISTORY:
                                        dialog.dismiss();

                                        //重置播放器为0
                                        if (mMediaPlayerMgr != null && !mMediaPlayerMgr.isPreviewPlaying() && !mMediaPlayerMgr.isPlayingAd()) {
                                            TvLog2.info(TAG, "jdoelog showDialog HISTORY seekTo(0)");
                                            mMediaPlayerMgr.seekTo(0);
                                            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "play_from_start");
                                            PlayerStatReporter.reportEvent("", "event_player_ok_clicked",
                                                    null, "click", mTVMediaPlayerVideoInfo);
                                        }
                                        break;
                                }
                            } else if (keyCode == KeyEvent.KEYCODE_BACKSLASH || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                                switch (tipsType) {
                                    case TIPS_TYPE.HISTORY:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }

                        // Every key is consumed, so none reach the player while the dialog has
                        // focus.
                        return true;
                    }
                })
                .setOnDismissListener(mOnDismissListener);

        try{
            // A creation failure is only logged. The null check below then stops before anything
            // is shown.
            mDialog = WindowPlayerManager.getInstance().createDialog(dialogBuilder);
        }catch (Exception e){
            TvLog2.info(TAG, "showDialog failed: " + e.getMessage());
        }
        if (mDialog == null) {
            return;
        }

        // Places the tip near the bottom. Example: on a 1920x1080 screen, lp.y = 160 and lp.width
        // = 1599.
        if (tipsType == TIPS_TYPE.HISTORY) {
            //界面展示时的位置
            int screen_width = AppUtils.getScreenWidth(mContext);
            int screen_height = AppUtils.getScreenHeight(mContext);
            Window mWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);
            lp.y = (int) (screen_height * 0.14814815F);
            lp.width = (int) (screen_width * 0.8333333F);
            mWindow.setAttributes(lp);
        }

        // Shown only while the host is alive. The report and the suppression calls below still run
        // when it is not shown.
        if (mIsAlive) {
            mDialog.show();
        }

        // Logs that the tip was displayed, then turns off general toasts and pop views while it is
        // up.
        PlayerStatReporter.reportEvent("", "event_player_ok_loaded", null, "elementShow", mTVMediaPlayerVideoInfo);

        //禁用Toast
        ToastTipsNew.getInstance().setEnabled(false);
        //禁用小卡片
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "NEED_FORBID_SHOW_KANTA_POP_VIEW", true);
        // Hides any pop view that is already visible; the flag above only blocks new ones.
        PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "HIDE_KANTA_POP_VIEW");
    }

    /**
     * Undoes what showDialog turned off and tells the bus the dialog is gone. resetPlayer runs
     * only while the host is alive, the player manager exists, and its video view is present.
     */
    DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            TvLog2.info(TAG, "onDismiss");
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "playerDialogHide");

            if (mIsAlive && mMediaPlayerMgr != null && mMediaPlayerMgr.getVideoView() != null && mContext != null) {
                TvLog2.info(TAG, "TVMediaPlayerVideoView requestFocus");

                WindowPlayerManager.getInstance().resetPlayer();
            }

            //重新打开Toast
            ToastTipsNew.getInstance().setEnabled(true);
            //重新打开小卡片
            PlayerUtils.notifyStateChange(mMediaPlayerEventBus, "NEED_FORBID_SHOW_KANTA_POP_VIEW", false);
        }
    };

    /**
     * Tip type constants passed to showDialog and carried in "showPlayerDialog" events. HISTORY
     * (0) is the only one.
     */
    public interface TIPS_TYPE {
        int HISTORY = 0;
    }

    /**
     * Runs 500 ms after a window switch and checks the conditions again, since state may have
     * changed meanwhile. It also requires full screen. Clearing mRecordedHistoryMillis after
     * showing limits the deferred tip to once per program.
     */
    private Runnable mDelayShowHistoryToast = new Runnable() {
        @Override
        public void run() {
            if (!mIsAlive) return;
            if (mMediaPlayerMgr == null) return;
            long playedTime = mMediaPlayerMgr.getPlayedTime();
            TvLog2.debug(TAG, "mDelayShowHistoryToast.run : playedTime = [" + playedTime + "]"
                    + " mRecordedHistoryMillis = [" + mRecordedHistoryMillis + "]");
            boolean isDialogShowing = mDialog != null && mDialog.isShowing();
            if (mIsAlive && mIsFull && !isDialogShowing && mRecordedHistoryMillis > 0 && playedTime >= 0 && playedTime <= SHOW_HISTORY_DELAY_TIME
                    && mMediaPlayerMgr.isPlaying() && !mMediaPlayerMgr.isPlayingAd() && !mMediaPlayerMgr.isPreviewPlaying()) {
                showDialog(TIPS_TYPE.HISTORY);
                //节目只显示一次toast
                mRecordedHistoryMillis = 0;
            }
        }
    };

    @Override
    public void doSwitchWindows(WindowPlayerConstants.WindowType windowType) {
        super.doSwitchWindows(windowType);
        if (mIsAlive && !mIsFull) {
            if (mDialog != null && mContext != null && mDialog.isShowing()) {
                mDialog.hide();
            }
        }
    }
}
