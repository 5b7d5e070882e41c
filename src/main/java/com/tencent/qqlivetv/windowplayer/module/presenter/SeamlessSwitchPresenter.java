/*
 * Shows and hides a banner about a definition switch during playback, driven by media events
 * registered in onEnter and handled in onEvent. A seamless switch start shows a "switching to X"
 * prompt. Its success swaps in a "switched to X" text and schedules a hide. Interrupting events
 * (error, completion, reopen, ads, status or pause overlays, back key) hide it and report a failed
 * result if the switch had not finished. A non-seamless reopen instead posts a delayed prompt that
 * later events cancel. All timing runs through one main-looper Handler whose runnables share the
 * presenter's flags, and onExit clears every pending runnable.
 */
package com.tencent.qqlivetv.windowplayer.module.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.module.view.SeamlessSwitchView;

import java.util.ArrayList;

public class SeamlessSwitchPresenter extends ModulePresenter<SeamlessSwitchView> {
    private final String TAG = "SeamlessSwitchPresenter";
    private Handler mHandler;
    /**
     * While true, play, pause_disappear and status_disappear events may show the prompt again; it
     * is cleared on success, abort, system pause, onPause and by mDonotShowRunnable.
     */
    private boolean mIsSeamlessing = false;
    /**
     * True from a start until a success or an aborting event, so "0" is only reported for a switch
     * that started and has not yet succeeded.
     */
    private boolean mIsSeamlessStared = false;
    /**
     * Definition key from the last switchDefinition event; getDefName turns it into the name used
     * in both prompt texts.
     */
    private String mSwitchDef;
    /**
     * Set on back key down so the following status_disappear is swallowed instead of re-showing
     * the prompt.
     */
    private boolean mIsBackKey = false;
    private final static int ANIMATION_TIME = 300;
    private final static int DISAPPEAR_DELAY = 3000;
    private final static int DISAPPEAR_MAX_DELAY_WHEN_SWITCH_DEFN = 50000;
    private final static int DISAPPEAR_DELAY_WHEN_START = 50000;
    private final static int SHOW_PROMPT_DELAY = 1000;
    /**
     * Cached capability: -1 means not read yet, then 1 (supported, the default) or another value
     * read once from CapabilityHelper.
     */
    private int mIsSupportKeepLastFrame = -1;
    private boolean mIsNonSeamLessProcessing = false;//是否处于非无缝切换清晰度的过程中

    public SeamlessSwitchPresenter(String moduleName, ModuleStub moduleStub) {
        super(moduleName, moduleStub);
    }

    @Override
    public SeamlessSwitchView onCreateView(ModuleStub moduleStub) {
        moduleStub.setLayoutResName("mediaplayer_module_seamless_switch_view");
        mView = (SeamlessSwitchView) (moduleStub.inflate());
        return mView;
    }

    @Override
    public void onEnter(MediaPlayerManager mediaPlayerMgr, MediaPlayerEventBus eventBus) {
        super.onEnter(mediaPlayerMgr, eventBus);
        // Clears flags left over from an earlier session before any event can arrive.
        resetData();
        ArrayList<String> events = new ArrayList<>();
        events.add("switchDefinition");
        events.add("switchDefinitionInnerStar");
        events.add("openPlay");
        events.add("completion");
        events.add("pause");
        events.add("play");
        events.add("error");
        events.add("seamless_switch_start");
        events.add("seamless_switch_success");
        events.add("seamless_switch_fail");
        events.add("status_appear");
        events.add("status_disappear");
        events.add("pause_appear");
        events.add("pause_disappear");
        // Back key events arrive under a name built from key code and action, so the same helper
        // call is used when matching in onEvent.
        events.add(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
        events.add("retryPlayerStart");
        events.add("playerSwitchDefTypeReopen");
        events.add("adPrepared");
        events.add("mid_ad_start");
        events.add("postroll_ad_prepared");
        events.add("prepared");
        getEventBus().registerEvents(events, this);
    }

    private void resetData() {
        mIsSeamlessing = false;
        mIsSeamlessStared = false;
        mIsBackKey = false;
    }

    @Override
    public void onPlayStateUpdate(int state) {
        // Only state 5 is handled, and only while the view is visible; other states leave it
        // unchanged.
        if (state == 5 && mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent event) {
        TvLog2.info(TAG, "event=" + event.getName() + " this:" + this);
        if (TextUtils.equals(event.getName(), "seamless_switch_start")) {
            appear(true);
            mIsSeamlessing = true;
            mIsSeamlessStared = true;
            // Timers from an earlier start are dropped so a new switch gets a full timeout.
            getHandler().removeCallbacks(mDisappearRunnable);
            getHandler().removeCallbacks(mDonotShowRunnable);
            if (mMediaPlayerMgr != null) {
                // Live streams get a 3000 ms hide and no mDonotShowRunnable; on-demand switches
                // keep the prompt up to 50000 ms and stop re-showing it after the same 50000 ms.
                if (mMediaPlayerMgr.getCurrentPlayer().isLive()) {
                    getHandler().postDelayed(mDisappearRunnable, DISAPPEAR_DELAY);
                } else {
                    getHandler().postDelayed(mDisappearRunnable, DISAPPEAR_MAX_DELAY_WHEN_SWITCH_DEFN);
                    getHandler().postDelayed(mDonotShowRunnable, DISAPPEAR_DELAY_WHEN_START);
                }
            }
        } else if (TextUtils.equals(event.getName(), "seamless_switch_success")) {
            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.sendSeamlessResult("1");
            }
            mIsSeamlessStared = false;
            // A success with no preceding start, or after mDonotShowRunnable ran, still sends "1"
            // but shows nothing.
            if (mIsSeamlessing) {
                switchSuccess();
                getHandler().removeCallbacks(mDisappearRunnable);
                getHandler().removeCallbacks(mDonotShowRunnable);
                getHandler().postDelayed(mDisappearRunnable, DISAPPEAR_DELAY);
                mIsSeamlessing = false;
            }
        } else if (TextUtils.equals(event.getName(), "completion")
                || TextUtils.equals(event.getName(), "openPlay")
                || TextUtils.equals(event.getName(), "error")
                || TextUtils.equals(event.getName(), "seamless_switch_fail")
                || TextUtils.equals(event.getName(), "retryPlayerStart")
                || TextUtils.equals(event.getName(), "playerSwitchDefTypeReopen")
                || TextUtils.equals(event.getName(), "switchDefinitionInnerStar")
                || TextUtils.equals(event.getName(), "prepared")
                || TextUtils.equals(event.getName(), "adPrepared")) {
            disappear();
            // Any of these events during an unfinished switch counts as a failure and is reported
            // as "0".
            if (mIsSeamlessStared) {
                if (mMediaPlayerMgr != null) {
                    mMediaPlayerMgr.sendSeamlessResult("0");
                }
                mIsSeamlessing = false;
                mIsSeamlessStared = false;
            }
            //1:支持无缝保留最后一帧，0：不支持，默认支持
            if (mIsSupportKeepLastFrame == -1) {
                mIsSupportKeepLastFrame = CapabilityHelper.getCapabilityInt(getContext(), "is_support_keep_last_frame", 1);
            }
            // When keeping the last frame is unsupported, the delayed-prompt logic below is
            // skipped and mIsNonSeamLessProcessing stays as it was.
            if (mIsSupportKeepLastFrame != 1) {
                //不需要后续的操作
                return null;
            }
            // A reopen means a non-seamless switch; the prompt shows 1000 ms later unless
            // prepared, error or another listed event cancels it first.
            if (TextUtils.equals(event.getName(), "playerSwitchDefTypeReopen")) {
                // No prompt for these two definition keys, or while the loading view already
                // covers the player.
                if (TextUtils.equals(mSwitchDef, "hdr10") || TextUtils.equals(mSwitchDef, "dolby")) {
                    return null;
                }
                if (isModuleShowing(LoadingViewPresenter.class.getSimpleName())) {
                    TvLog2.info(TAG, "loadingView is showing, no need show prompt");
                    return null;
                }
                //延迟显示切换提示
                mIsNonSeamLessProcessing = true;
                TvLog2.info(TAG, "player switchDefn start: " + mSwitchDef);
                getHandler().postDelayed(mShowPromptRunnable, SHOW_PROMPT_DELAY);
            } else {
                if (TextUtils.equals(event.getName(), "prepared")) {
                    TvLog2.info(TAG, "player switchDefn end: " + mSwitchDef);
                }
                // Any other listed event ends the non-seamless phase and cancels a prompt still
                // waiting on its delay.
                getHandler().removeCallbacks(mShowPromptRunnable);
                mIsNonSeamLessProcessing = false;
            }
        } else if (TextUtils.equals(event.getName(), "switchDefinition")) {
            disappear();
            // Item 1 is expected to hold the target definition key; items of any other shape keep
            // the previous mSwitchDef.
            if (event.getItems().size() > 1 && event.getItems().get(1) instanceof String) {
                mSwitchDef = (String) event.getItems().get(1);
            }
        } else if (TextUtils.equals(event.getName(), "mid_ad_start")
                || TextUtils.equals(event.getName(), "postroll_ad_prepared")) {
            disappear();
        } else if (TextUtils.equals(event.getName(), "play")) {
            if (mIsSeamlessing) {
                if (mMediaPlayerMgr != null && !mMediaPlayerMgr.isPaused()) {
                    appear(true);
                }
            }
        } else if (TextUtils.equals(event.getName(), "pause")) {
            // Assumes item 1 is a Boolean; only a system-broadcast pause hides the prompt for
            // good, while a user pause keeps the flags so pause_disappear can re-show it.
            boolean isPauseBySystemBroadcast = (boolean) event.getItems().get(1);
            if (isPauseBySystemBroadcast) {
                disappear();
                mIsSeamlessing = false;
            }
        } else if (TextUtils.equals(event.getName(), "status_appear")
                || TextUtils.equals(event.getName(), "pause_appear")) {
            disappear();
        } else if (TextUtils.equals(event.getName(), "status_disappear")) {
            // A status bar that closes because of the back key must not bring the prompt back; the
            // flag is consumed here.
            if (mIsBackKey) {
                mIsBackKey = false;
            } else {
                if (mIsSeamlessing) {
                    // Re-shows only while the switch is still running and the player is neither
                    // loading nor paused.
                    if (mMediaPlayerMgr != null && !mMediaPlayerMgr.isLoading() && !mMediaPlayerMgr.isPaused()) {
                        appear(true);
                    }
                }
            }
        } else if (TextUtils.equals(event.getName(), "pause_disappear")) {
            if (mIsSeamlessing) {
                if (mMediaPlayerMgr != null && !mMediaPlayerMgr.isPaused()) {
                    appear(true);
                }
            }
        } else if (TextUtils.equals(PlayerKeyEventHelper.buildKeyEventName(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN), event.getName())) {
            mIsBackKey = true;
            disappear();
        }
        return null;
    }

    private Runnable mAppearRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips when already visible, so a repeated post neither restarts the slide-in nor
            // sends a second show event.
            if (mView == null || mView.getVisibility() == View.VISIBLE) {
                return;
            }

            mView.clearAnimation();
            // Slides in from one view height above its final position over 300 ms.
            Animation animation = new TranslateAnimation(0, 0, -mView.getHeight(), 0);
            animation.setDuration(ANIMATION_TIME);
            mView.startAnimation(animation);
            mView.setVisibility(View.VISIBLE);
            mMediaPlayerMgr.sendEvent("seamless_switch_view_show");
        }
    };

    private Runnable mDisappearRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing to animate if the view is already hidden.
            if (!isShowing()) {
                return;
            }
            mView.clearAnimation();
            Animation animation = new TranslateAnimation(0, 0, 0, -mView.getHeight());
            animation.setDuration(ANIMATION_TIME);
            mView.startAnimation(animation);
            // The translate does not change visibility, so on animation end disappear sets the
            // view GONE and sends the close event.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    disappear();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mView.clearFocus();
        }
    };

    private Runnable mDonotShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 50000 ms after a start; after that, later events no longer re-show the prompt
            // and a late success shows nothing.
            mIsSeamlessing = false;
        }
    };


    private Handler getHandler() {
        // Created lazily on the main looper so every runnable and view change runs on the UI
        // thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void switchSuccess() {
        // Nothing is shown while the player is not ready or is loading; the caller has already
        // sent the result.
        if (mMediaPlayerMgr == null || !mMediaPlayerMgr.isPlayerReady() || mMediaPlayerMgr.isLoading()) {
            return;
        }
        if (mView == null) {
            return;
        }
        String tips1String = getContext().getResources().getString(ResourceHelper.getStringResId(getContext(), "seamless_switch_success_prefix"));
        String def = getDefName(mSwitchDef);
        // Without a definition name the success text is not built and the view keeps the start
        // text.
        if (TextUtils.isEmpty(def)) {
            TvLog2.error(TAG, "error: switchSuccess def is empty!");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tips1String);
        builder.append(def);
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(ResourceHelper.getColorResId(getContext(), "ui_color_orange_100")));
        // Colours only the definition name: with a 4-character prefix and "1080P" the span covers
        // characters 4 to 9.
        builder.setSpan(span, tips1String.length(), tips1String.length() + def.length(), 33);
        mView.setTipsText(builder);

        // If the start prompt is still visible only the text changes, and the show event is sent
        // again.
        if (mView.getVisibility() != View.VISIBLE) {
            getHandler().post(mAppearRunnable);
        } else {
            mMediaPlayerMgr.sendEvent("seamless_switch_view_show");
        }
    }

    private Context getContext() {
        return QQLiveApplication.getAppContext();
    }

    private Runnable mShowPromptRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the same state as a seamless start, but both timers use the 50000 ms limit
            // whether the stream is live or not.
            appear(true);
            mIsSeamlessing = true;
            mIsSeamlessStared = true;
            getHandler().removeCallbacks(mDisappearRunnable);
            getHandler().removeCallbacks(mDonotShowRunnable);
            getHandler().postDelayed(mDisappearRunnable, DISAPPEAR_MAX_DELAY_WHEN_SWITCH_DEFN);
            getHandler().postDelayed(mDonotShowRunnable, DISAPPEAR_MAX_DELAY_WHEN_SWITCH_DEFN);
        }
    };

    private void appear(boolean animation) {
        // Requires a player manager, and either a ready player or a pending non-seamless switch.
        if (mMediaPlayerMgr == null || (!mMediaPlayerMgr.isPlayerReady() && !mIsNonSeamLessProcessing)) {
            return;
        }
        if (isShowing()) {
            return;
        }
        // The view may not be inflated yet on first use.
        if (!isInflatedView()) {
            createView();
        }
        String tips1String = getContext().getResources().getString(ResourceHelper.getStringResId(getContext(), "seamless_switch_start_prefix"));
        String tips2String = getContext().getResources().getString(ResourceHelper.getStringResId(getContext(), "seamless_switch_start_suffix"));
        String def = getDefName(mSwitchDef);
        // With no definition name nothing is shown, even though a caller may already have set
        // mIsSeamlessing.
        if (TextUtils.isEmpty(def)) {
            TvLog2.error(TAG, "error: switchStart def is empty!");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tips1String);
        builder.append(def);
        builder.append(tips2String);
        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(ResourceHelper.getColorResId(getContext(), "ui_color_orange_100")));
        // As in switchSuccess, only the definition name between prefix and suffix is coloured.
        builder.setSpan(span, tips1String.length(), tips1String.length() + def.length(), 33);
        if (mView != null) {
            mView.setTipsText(builder);
        }

        // true posts mAppearRunnable for the slide-in, and false makes the view visible at once;
        // every call in this class passes true.
        if (animation) {
            getHandler().post(mAppearRunnable);
        } else {
            if (mView != null) {
                mView.setVisibility(View.VISIBLE);
                mMediaPlayerMgr.sendEvent("seamless_switch_view_show");
            }
        }
    }

    private void disappear() {
        // A queued slide-in is cancelled first, so a hide cannot be followed by a late appear.
        getHandler().removeCallbacks(mAppearRunnable);
        // The close event is sent only when something was actually showing.
        if (isShowing()) {
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }

            if (mMediaPlayerMgr != null) {
                mMediaPlayerMgr.sendEvent("semalees_switch_view_close");
            }
        }
    }


    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    @Override
    public void notifyEventBus(String eventName, Object... params) {
    }

    @Override
    protected void onClearMemory() {
    }

    @Override
    public void onExit() {
        super.onExit();
        // Drops every pending appear, disappear, prompt and timeout runnable so none touches the
        // view after exit.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (isInflatedView()) {
            removeView();
        }
    }

    /**
     * Hides the prompt and stops it from being re-shown; the started flag stays set, so a later
     * aborting event can still report "0".
     */
    public void onPause() {
        disappear();
        mIsSeamlessing = false;
    }

    private String getDefName(String def) {
        // An empty key falls back to the name of the definition currently playing.
        if (TextUtils.isEmpty(def)) {
            def = PlayDefinitionUtils.getCurrentDefinitionTitle(getContext());
        } else {
            def = PlayDefinitionUtils.getDefinitionTitle(def);
        }
        return def;
    }

    /**
     * True from a handled playerSwitchDefTypeReopen until one of the other listed events ends it.
     */
    public boolean isNonSeamLessProcessing() {
        return mIsNonSeamLessProcessing;
    }

}
