/*
 * Pause overlay for the player that shows the title, elapsed and total time, system time, menu
 * tips, play-speed tips and a progress bar that is for display only. The frame takes focus itself,
 * blocks focus from its children and intercepts every touch. It forwards each key event and click
 * to the PauseListener set through setModuleListener. setDuration must come before
 * setCurrentVideoTime for the bar to move, because progress is currentTime divided by the stored
 * duration, scaled to the bar's 0 to 10000 range. setKanTaMode switches the bar between plain mode
 * and a decorated mode, based on the player's current video info.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.playback.PrepareMenuTips;
import com.tencent.qqlivetv.widget.TVSeekBar;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.util.Collection;

public class PauseView extends FrameLayout implements ModuleView<PauseView.PauseListener> {
    private ModulePresenter presenter;
    @Nullable
    private PauseListener listener;

    /**
     * The boolean that onPauseViewKey returns becomes the result of dispatchKeyEvent, so the
     * listener decides whether each key is consumed.
     */
    public static interface PauseListener extends KeyEventNotifier {
        void onPauseViewClicked();

        boolean onPauseViewKey(KeyEvent event);
    }

    private TextView titleText;

    private TextView totalTimeText;

    private TextView leftTimeText;

    private TextView menuTipsText;

    private TextView playSpeedTipsText;

    private TVSeekBar seekBar;

    @Nullable
    private TextView systemTimeText;
    /**
     * Stays 0 until setDuration is called; while it is not positive, setCurrentVideoTime updates
     * only the time text and never moves the bar.
     */
    private long duration = 0;

    public PauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable and clickable with descendants blocked, so the frame itself holds focus and
        // receives keys and clicks instead of any child view.
        setFocusable(true);
        setClickable(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        titleText = (TextView) findViewById(ResourceHelper.getIdResId(context, "video_title_text"));
        totalTimeText = (TextView) findViewById(ResourceHelper.getIdResId(context, "video_total_time_text"));
        leftTimeText = (TextView) findViewById(ResourceHelper.getIdResId(context, "video_left_time_text"));
        menuTipsText = (TextView) findViewById(ResourceHelper.getIdResId(context, "video_pause_menu_tips"));
        // Marks the tips text as selected, which is the state a TextView needs before a marquee
        // can scroll.
        menuTipsText.setSelected(true);
        menuTipsText.setText(PrepareMenuTips.getPrepareMenuTips(context));
        playSpeedTipsText = (TextView) findViewById(ResourceHelper.getIdResId(context, "video_pause_menu_playspeed_tips"));
        seekBar = (TVSeekBar) findViewById(ResourceHelper.getIdResId(context, "seek_bar"));
        // A max of 10000 gives 0.01% steps for the ratio computed in setCurrentVideoTime; the bar
        // is disabled because it only displays progress.
        seekBar.setMax(10000);
        seekBar.setEnabled(false);
        // Looked up by a direct resource id rather than by name, and marked @Nullable because the
        // layout may not contain it.
        systemTimeText = (TextView) findViewById(R.id.tv_system_time);
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(PauseListener pauseViewListener) {
        this.listener = pauseViewListener;
    }

    @Override
    public boolean callOnClick() {
        // Both click entry points notify the listener before running the framework's own click
        // handling.
        if (null != listener) {
            listener.onPauseViewClicked();
        }
        return super.callOnClick();
    }

    @Override
    public boolean performClick() {
        if (null != listener) {
            listener.onPauseViewClicked();
        }
        return super.performClick();
    }

    /**
     * needHideClear empties the tips; otherwise the default tips are restored. Either way the
     * width goes back to 50 ems, undoing the 11-ems limit set by setMenuTipsHtml.
     */
    public void adjustMenuTipsText(boolean clearDecoration, boolean needHideClear) {
        Context context = getContext();
        if (menuTipsText != null) {
            menuTipsText.setMaxEms(50);
            if (needHideClear) {
                menuTipsText.setText("");
            } else {
                menuTipsText.setText(PrepareMenuTips.getPrepareMenuTips(context));
            }
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "adjustMenuTipsText : mMenuTipsText is NULL");
        }
    }

    public void setMenuTipsHtml(boolean isKanTa, MediaPlayerManager tvMediaplayer) {
        // Only in KanTa mode is the tips text narrowed to 11 ems and replaced by the HTML tip
        // built from the player.
        if (isKanTa && menuTipsText != null) {
            menuTipsText.setMaxEms(11);
            menuTipsText.setText(Html.fromHtml(KanTaUtils.getKanTaTipText(tvMediaplayer)));
        }
    }

    public boolean setPlaySpeedTips(String tips) {
        if (playSpeedTipsText != null) {
            playSpeedTipsText.setText(Html.fromHtml(tips));
        }
        // The result depends only on whether tips is non-empty, even when the text view is
        // missing.
        return !TextUtils.isEmpty(tips);
    }

    public void setDuration(long duration) {
        // The duration is stored even when the total-time view is missing, so the progress bar can
        // still be updated.
        this.duration = duration;
        if (totalTimeText != null) {
            totalTimeText.setText(PlayerUtils.formatHourMinuteSecond(duration));
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "setDuration : mTotalTimeText is NULL");
        }
    }

    public void setCurrentVideoTime(long currentTime) {
        if (leftTimeText != null) {
            leftTimeText.setText(PlayerUtils.formatHourMinuteSecond(currentTime));
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "setCurrentVideoTime : mLeftTimeText is NULL");
        }
        if (duration > 0) {
            // The division is done in double so the ratio is not truncated to 0, e.g. currentTime
            // 30000 and duration 120000 give 0.25, which is progress 2500.
            setProgress((int) ((double) currentTime / duration * 10000));
        } else {
            // A zero or negative duration skips the progress update instead of dividing by it.
            Log.w("TVMediaPlayerPauseView", "setCurrentVideoTime: mVideoDuration = " + duration);
        }
    }


    /**
     * 显示系统当前时间
     */
    public void setSystemTime(String systemTime) {
        if (systemTimeText != null) {
            systemTimeText.setText(systemTime);
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "setSystemTime: mSystemTime is NULL");
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            TvLog2.debug("TVMediaPlayerPauseView", "setTitle title=" + title);
            titleText.setText(title);
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "setTitle: mTitleText is NULL");
        }
    }

    private void setProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "setProgress: mTVSeekBar is NULL");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every key goes to the listener and super is never called, so the frame's default key
        // handling is skipped; with no listener, false lets the event continue elsewhere.
        if (listener != null) {
            return listener.onPauseViewKey(keyEvent);
        } else {
            TvLog2.warn("TVMediaPlayerPauseView", "dispatchKeyEvent: mPauseViewKeyListener is NULL");
        }
        return false;
    }

    /**
     * Returning true keeps all touch events away from the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //全部拦截
        return true;
    }



    /**
     * 设置看他模式
     * @param tvMediaplayer
     */
    public void setKanTaMode(@Nullable MediaPlayerManager tvMediaplayer) {
        if (seekBar != null) {
            boolean isKanTaMode = false;
            LookHimItem lookHim = null;
            // A null player or null video info leaves isKanTaMode false, so the bar falls back to
            // plain mode.
            if (tvMediaplayer != null && tvMediaplayer.getCurrentVideoInfo() != null) {
                TVMediaPlayerVideoInfo mediaPlayerVideoInfo = tvMediaplayer.getCurrentVideoInfo();
                boolean watchOnlyHimMode = mediaPlayerVideoInfo.isWatchOnlyHimMode();
                lookHim = mediaPlayerVideoInfo.getLookHimItem();
                // Decorations are used only when the current video info reports isWatchOnlyHimMode() and
                // has a LookHimItem whose add-on type is 0.
                isKanTaMode = watchOnlyHimMode && lookHim != null && lookHim.getAddOnType() == 0;
            }
            // Mode 1 is set only when a non-empty decoration list is built. Every other path sets
            // mode 0 and clears the decorations, so marks from a previous video do not remain.
            if (isKanTaMode) {
                Collection list = KanTaUtils.buildDashDecorations(lookHim, tvMediaplayer);
                if (list != null && list.size() > 0) {
                    //有看他数据的情况
                    seekBar.setMode(1);
                    seekBar.setDecorates(list);
                } else {
                    //看他没有数据
                    seekBar.setMode(0);
                    seekBar.clearDecorates();
                }
            } else {
                //非看他模式
                seekBar.setMode(0);
                seekBar.clearDecorates();
            }
        }else{
            TvLog2.debug("TVMediaPlayerPauseView", "setKanTaModeAndData:mTVSeekBar==NULL");
        }
    }

}
