/*
 * Shows the player's preview overlay in one of two layouts: a trial strip (scrolling text, top
 * background, optional button) or a full preview-end screen (background, tip, button). Callers
 * pick the layout with setMode, fill in texts with setTrialText or setPreviewEndText, and reveal
 * the overlay with setWarnShown. hide() removes it and resets the mode. Showing sends
 * "preview_open" and hiding sends "preview_close" through the event bus given to setPlayerInfo,
 * but only on a real visibility change. Every show also reports an exposure whose element id
 * depends on the current mode, and key events are copied to the listener before normal dispatch.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter2;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * 预览界面.包括 试看界面  结束界面
 */
public class PreviewView extends AutoConstraintLayout implements ModuleView<KeyEventNotifier> {
    private TextView trialText;
    private NinePatchTextButton trialButton;

    //试看view
    private View[] trialViews;
    //预览结束view
    private View[] previewEndViews;
    private TextView previewEndTips;
    private NinePatchTextButton previewEndButton;
    private View allBgView;
    private View topBgView;
    public static final int MODE_TRIAL = 0;
    public static final int MODE_PREVIEW_END = 1;
    /**
     * -1 means no layout is applied; hide() returns to it, so the next setMode call re-applies the
     * views even when the same mode is requested again.
     */
    private int mode = -1;
    /**
     * Captured once in onFinishInflate; posting and cancelling showRunnable both go through this
     * instance, so hide() can withdraw a slide-in that is still queued.
     */
    protected Handler handler;

    //播放器信息
    private MediaPlayerEventBus playerInfo;

    /**
     * Passed with every exposure and click report.
     */
    private boolean isLiveScene;

    private ModulePresenter presenter;

    @Nullable
    private KeyEventNotifier moduleListener;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trialText = (TextView) findViewById(R.id.trial_text);
        //支持跑马灯效果
        trialText.setSelected(true);
        previewEndTips = (TextView) findViewById(R.id.tv_preview_end_tips);
        previewEndButton = (NinePatchTextButton) findViewById(R.id.btn_preview_end);
        topBgView = findViewById(R.id.iv_top_bg);
        allBgView = findViewById(R.id.iv_all_bg);
        trialButton = (NinePatchTextButton) findViewById(R.id.trial_btn);
        // Gets a fresh main-looper Handler if the view is not attached yet; see getHandler.
        handler = getHandler();
        // Grouped so applyMode can toggle each layout with one call; the trial button is in
        // neither group because setTrialText decides its visibility.
        trialViews = new View[] { trialText, topBgView };
        previewEndViews = new View[] { allBgView, previewEndTips, previewEndButton };
    }

    @Override
    public Handler getHandler() {
        // Before attachment super.getHandler() is null, so a main-looper Handler is built instead;
        // each such call builds a new one.
        if (super.getHandler() != null) {
            return super.getHandler();
        }
        return new Handler(getContext().getMainLooper());
    }

    public void setIsLiveScene(boolean live) {
        TvLog2.info("TVMediaPlayerPreViewWarnView", "setIsLiveScene = " + live);
        isLiveScene = live;
    }

    public void hide() {
        TvLog2.debug("TVMediaPlayerPreViewWarnView", "hidePreViewWarnView");
        if (handler != null) {
            // Drops a slide-in posted by setWarnShown(true) that has not run yet; without this the
            // view could reappear right after hiding.
            handler.removeCallbacks(showRunnable);
        }
        // The close event is sent only when the view was actually on screen, mirroring the open
        // event in show().
        if (getVisibility() == View.VISIBLE) {
            PlayerUtils.notifyStateChange(playerInfo, "preview_close");
        }
        mode = -1;
        setVisibility(View.GONE);
    }

    public void setPreviewEndText(CharSequence tip, CharSequence buttonTitle) {
        previewEndTips.setText(tip);
        previewEndButton.setText(buttonTitle);
    }

    public void setMode(int m) {
        if (mode != m) {
            // The layout is applied before the field changes; show and focus code read the field
            // afterwards.
            applyMode(m);
            mode = m;
        }
    }

    public int getMode() {
        return mode;
    }

    public boolean isPreviewEndMode() {
        return mode == MODE_PREVIEW_END;
    }

    private void applyMode(int mode) {
        // Every value other than MODE_PREVIEW_END, including -1, gets the trial layout.
        if (mode != MODE_PREVIEW_END) {
            TvVideoUtils.showViews(trialViews);
            TvVideoUtils.hideViews(previewEndViews);
        } else {
            TvVideoUtils.showViews(previewEndViews);
            TvVideoUtils.hideViews(trialViews);

            // The end screen hides the trial button explicitly, since it belongs to neither group.
            TvVideoUtils.hideView(trialButton);
        }
    }

    public void setTrialText(CharSequence tips, CharSequence buttonTitle) {
        if (trialText != null) {
            trialText.setText(tips);
        }
        if (trialButton != null) {
            trialButton.setText(buttonTitle);
            // An empty or null title hides the button, so the trial layout then shows text only.
            if (TextUtils.isEmpty(buttonTitle)) {
                trialButton.setVisibility(GONE);
            } else {
                trialButton.setVisibility(VISIBLE);
                trialButton.setText(buttonTitle);
            }
        }
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            clearAnimation();
            // Offsets are absolute pixels: the view starts one height above its place and slides
            // down, e.g. a 120 px tall view moves from y -120 to rest over 300 ms.
            Animation animation = new TranslateAnimation(0.1f, 0.1f, -getHeight(), 0.1f);
            TvLog2.info("TVMediaPlayerPreViewWarnView", "hsh. run the animation. " + getHeight());
            animation.setDuration(300);
            startAnimation(animation);

            // Visibility, focus and reporting then follow the same path as the non-animated case.
            show();
        }
    };

    public void setWarnShown(boolean ok) {
        if (ok) {
            // true animates the entry on a later main-loop pass; false shows the overlay at once
            // without animation.
            handler.post(showRunnable);
        } else {
            show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (moduleListener != null) {
            // The listener's result is ignored; the event always continues through normal
            // dispatch.
            moduleListener.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 是否是结束页按钮焦点处理键
     */
    public boolean isEndButtonFocusKey(KeyEvent event) {
        boolean keyCode = event != null
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);
        // True only for a D-pad arrow while the end screen is shown and its button is visible and
        // focused; e.g. DPAD_LEFT with the end button focused gives true, while the same key in
        // trial mode gives false.
        return keyCode && mode == MODE_PREVIEW_END && previewEndButton.getVisibility() == View.VISIBLE && previewEndButton.hasFocus();
    }

    private void requestModeFocus() {
        // Focus follows the mode; with mode -1 nothing is focused.
        if (mode == MODE_TRIAL && trialButton != null) {
            trialButton.requestFocus();
        } else if (mode == MODE_PREVIEW_END && previewEndButton != null) {
            previewEndButton.requestFocus();
        }
    }

    private void show() {
        if (getVisibility() != View.VISIBLE) {
            // The open event fires only on the transition from hidden, so repeated shows do not
            // repeat it.
            PlayerUtils.notifyStateChange(playerInfo, "preview_open");
        }
        setVisibility(View.VISIBLE);
        requestModeFocus();
        // Unlike the state event, the exposure is reported on every call, even when the view is
        // already visible.
        reportShow();
    }

    void reportShow() {
        // The preview-end layout reports the after-trial element id; any other mode reports the
        // trial one.
        if (isPreviewEndMode()) {
            PlayerStatReporter2.showElement("app_vippay_entry_show", "play_after_tryplay_vipopen", isLiveScene);
        } else {
            PlayerStatReporter2.showElement("app_vippay_entry_show", "play_tryplay_vipopen", isLiveScene);
        }
    }

    public void reportClick() {
        if (isPreviewEndMode()) {
            PlayerStatReporter2.clickElement("app_vippay_entry_click", "play_after_tryplay_vipopen", isLiveScene);
        } else {
            PlayerStatReporter2.clickElement("app_vippay_entry_click", "play_tryplay_vipopen", isLiveScene);
        }
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    /**
     * 设置事件监听器，按键事件会转发给它
     */
    @Override
    public void setModuleListener(KeyEventNotifier listener) {
        this.moduleListener = listener;
    }

    public void setPlayerInfo(MediaPlayerManager player, MediaPlayerEventBus playerInfo) {
        // Only the event bus is kept; the player argument is not stored.
        this.playerInfo = playerInfo;
    }
}
