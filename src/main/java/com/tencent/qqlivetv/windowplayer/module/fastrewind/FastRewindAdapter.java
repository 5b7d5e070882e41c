/*
 * Drives the player status bar's seek bar for remote-key fast forward and rewind, touch dragging,
 * trial-range bubbles and a "kanta" pop over the bar. A key press enters through startSpeedControl
 * into fastSeekProgress, which moves a small state machine from NONE to SEEK to TRIGGER and stores
 * the target position as a Long tag on rewindForwardLayout while only the bar and the time label
 * move. When keys are released, onSpeedTriggerComplete schedules stopSeekRunnable, and
 * stopSeekProgress reports the jump, seeks the player to the tagged target and returns to NONE.
 * Progress on the bar is a 0–10000 scale of the video duration, and every timed runnable goes
 * through one main-thread Handler. createView (or initView) must run before the other methods,
 * because the view fields are bound only there.
 */
package com.tencent.qqlivetv.windowplayer.module.fastrewind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.ads.view.widget.WidgetAd;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerStatReporter;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.previewImage.FactorLimiter;
import com.tencent.qqlivetv.utils.SeekBarDecorator;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.BubbleView;
import com.tencent.qqlivetv.widget.IKnowSizeChangeLinearLayout;
import com.tencent.qqlivetv.widget.TVSeekBar;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;
import com.tencent.qqlivetv.windowplayer.module.statusroll.adapter.KanTaController;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Builds no view of its own; it binds views that already exist in the parent layout and keeps the
 * fast-seek state between key events.
 */
public class FastRewindAdapter extends StatusRollAdapter {
    private static final String TAG = "SRL-FastRewindAdapter";

    /**
     * Taken from the KanTaController once at construction; used for show and auto-hide control,
     * event notification and coordinate conversion for the bubble.
     */
    private final StatusRollView statusRollView;
    private TVSeekBar seekBar;
    private LinearLayout rewindForwardLayout;
    private TextView speedTimeText;
    /**
     * May be null if the layout has no bubble view, so every use is null-checked.
     */
    private @Nullable BubbleView bubbleView;
    private FrameLayout bottomMaskLayout;

    /**
     * Set true only inside refreshThumb when an ad is found and cleared by resetSeek; it raises
     * the rewind overlay's bottom margin from 100dp to 120dp.
     */
    private boolean hasAd = false;
    /**
     * Decides in startSpeedControl whether the thumb is shown during a key seek; written by
     * setSpeedControlEnabled and cleared by resetSeek.
     */
    private boolean speedControlEnabled = false;
    /**
     * Starts true and is set true again in onDisappear, so refreshThumb looks up the ad thumb once
     * per appearance and then leaves the thumb alone.
     */
    private boolean adPending = true;

    private final MediaPlayerManager mediaPlayerManager;
    private final Context context;

    /**
     * Handles touch dragging, which bypasses the key state machine entirely.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and switching off the periodic position updates keeps playback and
            // updatePosition from moving the bar under the user's finger.
            mediaPlayerManager.pause(false, false);
            statusRollView.removeAutoHide();
            statusRollView.notifyEvent("position_runnable_switch", false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            statusRollView.show(false, true);
            // Converts the bar's 0–10000 progress back to milliseconds; for example, progress 2500
            // on a 2,400,000 ms video seeks to 600,000 ms.
            mediaPlayerManager.seekTo((int) progressToPosition(seekBar.getProgress()));
            mediaPlayerManager.play();
            // Periodic position updates are switched back on only after the seek has been issued.
            statusRollView.notifyEvent("position_runnable_switch", true);
        }
    };

    /**
     * Stores collaborators only; no view is touched until createView binds them.
     */
    public FastRewindAdapter(Context context, MediaPlayerManager mediaPlayerManager, KanTaController kanTaController) {
        this.context = context;
        this.statusRollView = kanTaController.getStatusRollView();
        this.mediaPlayerManager = mediaPlayerManager;
    }

    @Override
    public View createView(ViewGroup parentView) {
        // Views are looked up by resource name in the given parent, and null is returned because
        // nothing new is inflated.
        bottomMaskLayout = parentView.findViewById(ResourceHelper.getIdResId(context, "bottom_mask_layout"));
        rewindForwardLayout = parentView.findViewById(ResourceHelper.getIdResId(context, "video_player_rewind_forward_layout"));
        speedTimeText = parentView.findViewById(ResourceHelper.getIdResId(context, "video_speed_time_text"));
        seekBar = parentView.findViewById(ResourceHelper.getIdResId(context, "seek_bar"));
        // A max of 10000 gives a resolution of one ten-thousandth of the duration;
        // positionToProgress, progressToPosition and positionRewindLayout all assume this scale.
        seekBar.setMax(10000);
        seekBar.hideThumb();
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        rewindForwardLayout.setVisibility(View.INVISIBLE);
        // The kanta fields declared further down are bound here, so the kanta methods rely on
        // createView having run.
        kantaPopLayout = parentView.findViewById(ResourceHelper.getIdResId(context, "kanta_pop_layout"));
        kantaPopText = parentView.findViewById(ResourceHelper.getIdResId(context, "kanta_pop_text"));
        kantaArrow = parentView.findViewById(ResourceHelper.getIdResId(context, "kanta_arrow"));
        bubbleView = parentView.findViewById(R.id.bubble_view);
        hideBubble();
        return null;
    }


    @Override
    public void onDisappear() {
        TvLog2.debug(TAG, "onDisappearIml");
        // Re-arming adPending makes the next refreshThumb with an ad fetch the ad thumb again.
        adPending = true;
        setRewindLayoutVisibility(View.INVISIBLE);
        setKantaVisibility(View.INVISIBLE);
        hideBubble();
    }


    @Override
    public void onAppear() {
        TvLog2.debug(TAG, "onAppearIml");
    }

    // fast seek
    private Handler mainHandler;
    private boolean isForward;

    /**
     * Lazily creates the Handler on the main looper; the same instance must be used for posting
     * and removing, or removeCallbacks would not find the runnables.
     */
    @MainThread
    @NonNull
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Clears the tag and sets NONE before cancelSeek, so cancelSeek only removes the pending
     * runnables and never commits a seek; any preview in progress is discarded.
     */
    public void resetSeek() {
        rewindForwardLayout.setVisibility(View.INVISIBLE);
        // With showRewind false this only moves the bar back to progress 0.
        positionRewindLayout(0, false);
        rewindForwardLayout.setTag(null);
        speedStatus = SPEED_STATUS_NONE;
        cancelSeek();
        hasAd = false;
        speedControlEnabled = false;
    }

    @Override
    public void onReset() {
        if (seekBar != null) {
            seekBar.hideThumb();
        }
    }

    /**
     * Any state other than NONE counts as seeking, including the SEEK state after a single press.
     */
    public boolean isSeeking() {
        return speedStatus != SPEED_STATUS_NONE;
    }

    /**
     * Acts only when the argument is true; a false call does nothing.
     */
    public void onSpeedTriggerComplete(boolean bForward) {
        if (bForward) {
            onFastSeekEnd();
            // Sends the player's current position, or -1 when there is no player manager.
            long seconds = mediaPlayerManager != null ? mediaPlayerManager.getCurrentPosition() : -1;
            statusRollView.notifyEvent("speedCControlComplete", seconds);
            getMainHandler().removeCallbacks(stopSeekRunnable);
            // Any earlier commit is replaced, so the seek is committed once, releaseDuration
            // milliseconds (200 by default) after the last completion call.
            getMainHandler().postDelayed(stopSeekRunnable, releaseDuration);
            setSeekBarThumbState(View.INVISIBLE);
        }
    }

    /**
     * Only the first step of a key seek comes through here: from NONE it jumps ±10 s into SEEK,
     * and a second call moves SEEK into TRIGGER and starts seekForeverRunnable, after which
     * further calls are refused and repetition is driven by that runnable.
     */
    public void startSpeedControl(boolean bForward, final boolean tryFirstSeek) {
        if (tryFirstSeek) {
            // In TRIGGER the 80 ms repeat loop already advances the target, so another step here
            // would double the speed.
            if (speedStatus != SPEED_STATUS_TRIGGER) {
                statusRollView.notifyEvent("speedControlStart");
                // Stops a commit scheduled by an earlier release, so a quick re-press continues
                // the same preview instead of seeking.
                getMainHandler().removeCallbacks(stopSeekRunnable);
                setRewindLayoutVisibility(View.VISIBLE);
                setKantaVisibility(View.INVISIBLE);
                // definition trial
                hideBubble();
                if (speedControlEnabled) {
                    setSeekBarThumbState(View.VISIBLE);
                } else {
                    setSeekBarThumbState(View.INVISIBLE);
                }
                setSeekBarVisibility(View.VISIBLE);
                fastSeekProgress(bForward, false, 0);
                if (speedControlEnabled) {
                    onSpeedStart();
                }
            } else {
                TvLog2.info(TAG, "mSpeedStatus is not SPEED_TRIGGER,is fasting");
            }
        }
    }

    /**
     * States of the key-seek preview; the numeric values matter only for comparison and logging.
     */
    private static final int SPEED_STATUS_NONE = 2;
    private static final int SPEED_STATUS_SEEK = 1;
    private static final int SPEED_STATUS_TRIGGER = 0;
    private int speedStatus = SPEED_STATUS_NONE;
    /**
     * Number of accelerating steps since the last start; incremented before
     * calcFastForwardDuration, reset on entering from NONE and in stopSeekProgress.
     */
    private int fastSeekTriggerTimes = 0;
    /**
     * Total millisecond offset from the current playback position, grown by
     * calcFastForwardDuration; the player itself does not move until the commit.
     */
    private long seekCounter = 0;
    /**
     * Direction of the latest step, reused by seekForeverRunnable and by the report in
     * stopSeekProgress.
     */
    private boolean lastForward = false;

    /**
     * Applies playback progress only while no key seek is in progress, so the preview position is
     * not overwritten; returns Integer.MIN_VALUE when the duration is unknown or the position is
     * negative.
     */
    public int updatePosition(long position, boolean canRewind) {
        int progress = -1;
        if (speedStatus == SPEED_STATUS_NONE) {
            progress = positionToProgress(position);
            if (progress >= 0) {
                positionRewindLayout(progress, false);
            }
        } else {
            TvLog2.warn(TAG, "Can not update position. mSpeedStatus = " + speedStatus);
        }
        return progress;
    }

    /**
     * Unlike resetSeek, this commits a seek in progress, because stopSeekProgress seeks to the
     * tagged target.
     */
    public void cancelSeek() {
        getMainHandler().removeCallbacks(seekForeverRunnable);
        getMainHandler().removeCallbacks(stopSeekRunnable);
        if (speedStatus != SPEED_STATUS_NONE) {
            stopSeekProgress();
        }
    }

    public void setRewindLayoutVisibility(int visibility) {
        rewindForwardLayout.setVisibility(visibility);
    }

    public void setSeekBarThumbState(int state) {
        if (state == View.VISIBLE) {
            seekBar.showThumb();
        } else {
            seekBar.hideThumb();
        }
    }

    public void setSeekBarVisibility(int visibility) {
        seekBar.setVisibility(visibility);
    }

    /**
     * Accumulated signed offset in value mode, where each call supplies its own step size instead
     * of the accelerating curve.
     */
    private int fastSeekOffset = 0;
    /**
     * Whole seconds at the moment the seek started, used as the base of the reported jump length.
     */
    private long startSeekSeconds = 0;

    /**
     * Delay in milliseconds between the release callback and the commit; read from a capability
     * key with 200 as the default.
     */
    private int releaseDuration = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "ffr_key_release_duration", 200);
    private Runnable stopSeekRunnable = new Runnable() {
        @Override
        public void run() {
            // The check avoids committing twice if cancelSeek or another path has already returned
            // to NONE.
            if (speedStatus != SPEED_STATUS_NONE) {
                stopSeekProgress();
            }
        }
    };

    /**
     * Returns the total offset for the next step: the counter restarts at 10000 ms on the first
     * step, grows by 35% of a duration-dependent max for up to 10 steps, then by an amount derived
     * from FactorLimiter, and is capped at the duration.
     */
    private long calcFastForwardDuration() {
        long duration4Seek;
        long increase;
        long max = 0;
        float factor = 0;
        // The caller increments first, so the first accelerating step sees 1 here and restarts the
        // counter.
        if (fastSeekTriggerTimes <= 1) {
            seekCounter = 10000L;
        }
        long duration = getDuration();
        // Bucket example: a 20-minute video falls in the 30-minute bucket, giving max 10,000 ms
        // and factor 0.5.
        if (duration <= TimeUnit.MINUTES.toMillis(1)) {
            max = TimeUnit.SECONDS.toMillis(1);
            factor = 0.05f;
        } else if (duration <= TimeUnit.MINUTES.toMillis(5)) {
            max = TimeUnit.SECONDS.toMillis(2);
            factor = 0.1f;
        } else if (duration <= TimeUnit.MINUTES.toMillis(10)) {
            max = TimeUnit.SECONDS.toMillis(5);
            factor = 0.35f;
        } else if (duration <= TimeUnit.MINUTES.toMillis(30)) {
            max = TimeUnit.SECONDS.toMillis(10);
            factor = 0.5f;
        } else if (duration <= TimeUnit.MINUTES.toMillis(45)) {
            max = TimeUnit.SECONDS.toMillis(10);
            factor = 0.7f;
        } else {
            max = TimeUnit.SECONDS.toMillis(10);
            factor = 1.0f;
        }

        // The factor only matters from the eleventh step on; before that the growth per step is
        // linear.
        if (fastSeekTriggerTimes > 10) {
            double newFactor = FactorLimiter.applyFilter(fastSeekTriggerTimes * ViewConfiguration.getKeyRepeatDelay() * factor);
            // The floor of 0.08 caps each increase at max / 0.08 × 2; with max 10,000 ms that is
            // 250,000 ms per step.
            double legalFactor = Math.max(newFactor, 0.08);
            increase = (long) (max / legalFactor * 2);
            TvLog2.debug(TAG, "getFastForwardDuration: newFactor = [" + newFactor + "], legalFactor = [" + legalFactor + "]");
        } else {
            // With max 10,000 ms each early step adds 3,500 ms, so after 10 steps the counter is
            // 10,000 + 10 × 3,500 = 45,000 ms.
            increase = (long) (max * 0.35);
        }

        // The cap is the full duration, not the remaining time; getSeekPosition clamps the final
        // target against both ends.
        seekCounter = Math.min(increase + seekCounter, duration);
        duration4Seek = seekCounter;

        TvLog2.info(TAG, "getFastForwardDuration: mFastSeekTriggerTimes = [" + fastSeekTriggerTimes + "], "
                + "increment = [" + increase + "], mCounter = [" + seekCounter + "]");

        return duration4Seek;
    }

    /**
     * Advances the preview target one step without seeking the player: value mode adds
     * startSpeedValue to fastSeekOffset, and key mode uses a fixed ±10 s first jump and then
     * calcFastForwardDuration; the result is clamped to 0…duration, stored as the layout tag and
     * shown on the bar and label.
     */
    private void fastSeekProgress(boolean bForward, boolean byValue, int startSpeedValue) {
        TvLog2.debug(TAG, "fastSeekProgress bForward = " + bForward + " valueMode = " + byValue + " value = "
                + startSpeedValue + " mSpeedStatus = " + speedStatus);
        // Passes the current hasAd field, so with no ad the default thumb drawable is set again on
        // every step.
        refreshThumb(hasAd, false);
        // Returning here leaves the state unchanged, so without a player no preview starts.
        if (mediaPlayerManager == null) {
            return;
        }
        isForward = bForward;
        int changeStatus = SPEED_STATUS_NONE;
        long seekPosition = 0;
        switch (speedStatus) {
            case SPEED_STATUS_TRIGGER:
            case SPEED_STATUS_SEEK:
                if (byValue) {
                    if (bForward) {
                        fastSeekOffset += startSpeedValue;
                    } else {
                        fastSeekOffset -= startSpeedValue;
                    }
                    // The base is the live playback position, which stays put during the preview
                    // because seekTo is deferred.
                    long seek = getCurrentPosition() + fastSeekOffset;
                    seekPosition = seek;
                } else {
                    if (speedStatus == SPEED_STATUS_SEEK) {
                        // Posted only on the SEEK to TRIGGER transition; from then on the runnable
                        // calls back into this method every 80 ms.
                        getMainHandler().post(seekForeverRunnable);
                    }
                    fastSeekTriggerTimes++;
                    long duration4Seek = calcFastForwardDuration();
                    seekPosition = getSeekPosition(duration4Seek, bForward);
                }
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
                if (seekPosition > getDuration()) {
                    seekPosition = getDuration();
                }
                TvLog2.info(TAG, "fastSeekProgress: seekPosition = [" + seekPosition + "]");
                // This boxed Long is the only record of the target; stopSeekProgress reads it
                // back, and clearing it cancels the commit.
                rewindForwardLayout.setTag(seekPosition);
                int progress = positionToProgress(seekPosition);
                if (progress >= 0) {
                    // seekbar position
                    positionRewindLayout(progress, true);
                }
                speedTimeText.setText(PlayerUtils.formatHmsTime(seekPosition));
                changeStatus = SPEED_STATUS_TRIGGER;

                break;
            case SPEED_STATUS_NONE:
                // first show
                fastSeekTriggerTimes = 0;
                rewindForwardLayout.setVisibility(View.VISIBLE);
                // handle speed control
                startSeekSeconds = getCurrentPosition() / 1000;
                if (byValue) {
                    if (bForward) {
                        fastSeekOffset = startSpeedValue;
                    } else {
                        fastSeekOffset = -startSpeedValue;
                    }
                    seekPosition = getCurrentPosition() + fastSeekOffset;
                } else {
                    if (bForward) {
                        // For example, at 65,000 ms a forward press targets 75,000 ms; at 4,000 ms
                        // a backward press gives -6,000, which is clamped to 0 below.
                        seekPosition = getCurrentPosition() + 10000L;
                    } else {
                        seekPosition = getCurrentPosition() - 10000L;
                    }
                }
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
                if (seekPosition > getDuration()) {
                    seekPosition = getDuration();
                }
                TvLog2.debug(TAG, "fastSeekProgress: seekPosition = [" + seekPosition + "]");
                rewindForwardLayout.setTag(seekPosition);
                int position = positionToProgress(seekPosition);
                if (position >= 0) {
                    // seekbar position
                    positionRewindLayout(position, true);
                }
                speedTimeText.setText(PlayerUtils.formatHmsTime(seekPosition));
                changeStatus = SPEED_STATUS_SEEK;

                break;
            default:
                break;
        }
        TvLog2.debug(TAG, "fastSdeekProgress: ChangeStatus = [" + changeStatus + "]");
        // The status is written once at the end; a state value outside the three constants falls
        // back to NONE.
        speedStatus = changeStatus;
        lastForward = bForward;

    }

    /**
     * Commits the preview: if a Long target is tagged, it is clamped, reported and sought to;
     * whether or not one was tagged, the overlay is hidden, the tag cleared, the counters reset
     * and the repeat loop stopped.
     */
    private void stopSeekProgress() {
        if (mediaPlayerManager == null) {
            return;
        }
        // All three states take the same path; the switch only filters out values other than the
        // constants.
        switch (speedStatus) {
            case SPEED_STATUS_NONE:
            case SPEED_STATUS_SEEK:
            case SPEED_STATUS_TRIGGER:
                Object tag = rewindForwardLayout.getTag();
                if (tag != null && tag instanceof Long) {
                    long progress = (Long) rewindForwardLayout.getTag();
                    TvLog2.info(TAG, "stopSeekProgress before guard time=" + progress);
                    // ensure progress in range
                    progress = StatusBarHelper.clampPosition(progress, mediaPlayerManager);
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    if (lastForward) {
                        map.put("type", "forward");
                        // Jump length in seconds from the start; for example, a start at 65 s and
                        // a target of 125,000 ms report 60, and backward jumps come out negative.
                        map.put("value", "" + ((progress / 1000) - startSeekSeconds));
                    } else {
                        map.put("type", "backward");
                        map.put("value", "" + ((progress / 1000) - startSeekSeconds));
                    }

                    PlayerStatReporter.reportEvent("", "event_player_seek", map, "click", mediaPlayerManager.getVideoInfo());

                    TvLog2.info(TAG, "stopSeekProgress seekTo " + progress+" from "+getCurrentPosition()+" total "+getDuration());
                    // The cast to int limits the target to about 24.8 days in milliseconds.
                    mediaPlayerManager.seekTo((int) progress);
                }
                break;
            default:
                break;
        }
        rewindForwardLayout.setVisibility(View.INVISIBLE);
        rewindForwardLayout.setTag(null);
        speedStatus = SPEED_STATUS_NONE;
        fastSeekTriggerTimes = 0;
        // Removing the loop here is what finally stops a TRIGGER-state seek.
        getMainHandler().removeCallbacks(seekForeverRunnable);
    }

    private long getDuration() {
        return StatusBarHelper.getVideoDuration(mediaPlayerManager);
    }

    private long getCurrentPosition() {
        return mediaPlayerManager == null ? 0 : mediaPlayerManager.getCurrentPosition();
    }

    /**
     * Applies the offset in the chosen direction and clamps to 0…duration; for example, current
     * 100,000 ms with offset 13,500 backward gives 86,500 ms.
     */
    private long getSeekPosition(long duration, boolean bForward) {
        long progress = getCurrentPosition();
        long total = getDuration();
        if (bForward) {
            progress += duration;
        } else {
            progress -= duration;
        }
        long seekPosition = 0;
        if (progress >= 0) {
            seekPosition = progress;
        }
        if (seekPosition > total) {
            seekPosition = total;
        }
        TvLog2.info(TAG, "getSeekPosition forwardDuration = " + duration + " bForward = " + bForward
                + " seekPosition = " + seekPosition);

        return seekPosition;

    }

    /**
     * Always sets the bar's progress; with showRewind it also centres the time overlay above the
     * thumb and hides the kanta pop and bubble that would overlap it. Returns the progress
     * unchanged.
     */
    public int positionRewindLayout(int progress, boolean showRewind) {
        // set seekbar thumb position
        seekBar.setProgress(progress);
        if (showRewind) {
            Point point = seekBar.getThumbPosition();
            // A null thumb position means the bar cannot place the thumb, so the overlay is left
            // where it is.
            if (point != null) {
                setRewindLayoutVisibility(View.VISIBLE);
                setKantaVisibility(View.INVISIBLE);
                // definition trial
                hideBubble();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rewindForwardLayout.getLayoutParams();
                if (params != null) {
                    // For example, bar left 60 px, thumb x 400 px and overlay width 200 px give a
                    // left margin of 360 px.
                    params.leftMargin = seekBar.getLeft() + point.x - rewindForwardLayout.getWidth() / 2;
                    params.bottomMargin = DensityUtils.dpToPx(100);
                    if (hasAd) {
                        params.bottomMargin = DensityUtils.dpToPx(120);
                    }
                    rewindForwardLayout.setLayoutParams(params);
                }
            }
        }
        return progress;
    }

    /**
     * Reposts itself every 80 ms, so each run is one accelerating step; only stopSeekProgress,
     * cancelSeek or resetSeek remove it.
     */
    private Runnable seekForeverRunnable = new Runnable() {
        @Override
        public void run() {
            TvLog2.warn(TAG, "Seeking forever. Please be aware.");
            fastSeekProgress(lastForward, false, 0);
            getMainHandler().postDelayed(seekForeverRunnable, 80);
        }
    };

    /**
     * Clamps to 0…10000 and scales by duration; for example, 5000 on a 3,600,000 ms video gives
     * 1,800,000 ms.
     */
    private long progressToPosition(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 10000) {
            progress = 10000;
        }
        double ratio = (double) progress / 10000;
        return (long) (getDuration() * ratio);
    }

    /**
     * For example, 900,000 ms of 3,600,000 ms gives 2500; Integer.MIN_VALUE signals a negative
     * position or an unknown duration, and callers act only on results ≥ 0.
     */
    private int positionToProgress(long position) {
        long total = getDuration();
        if (position >= 0 && total > 0) {
            int progress = (int) (10000 * ((double) position / total));
            return progress;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Without an ad, resets the default thumb on every call; with an ad, only the first call after
     * adPending was re-armed installs the ad image (or the default thumb if no ad is returned),
     * and later calls leave the thumb unchanged. A true result hides the thumb afterwards in every
     * branch.
     */
    @SuppressWarnings({"deprecation", "ResourceType"})
    public void refreshThumb(boolean hasAd, boolean result) {
        if (!hasAd) {
            seekBar.setThumb(context.getResources().getDrawable(R.drawable.seek_bar_thumb));
        } else if (adPending) {
            adPending = false;
            WidgetAd ad = MediaPlayerAdController.getInstance().getAd(11);
            int size = DensityUtils.dpToPx(90);
            if (ad != null) {
                this.hasAd = true;
                if (ad.needShowAdIcon()) {
                    // The intrinsic size is overridden to 1.5 × 90dp so the layer is laid out
                    // larger before setThumb2 sizes it.
                    BitmapDrawable adMiniImage = new BitmapDrawable(ad.getAdMiniImageResource()) {
                        @Override
                        public int getIntrinsicWidth() {
                            return (int) (1.5 * size);
                        }

                        @Override
                        public int getIntrinsicHeight() {
                            return (int) (1.5 * size);
                        }
                    };

                    Drawable adIconSmall = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "ic_ad_icon_small"));
                    Drawable[] drawables = new Drawable[]{adMiniImage, adIconSmall};
                    LayerDrawable layerDrawable = new LayerDrawable(drawables);
                    int tmpmargin = DensityUtils.dpToPx(5);
                    // The ad image is inset 5dp on all sides, and the small ad icon is inset 30dp
                    // from the left and 35dp from the top, which pushes it toward the lower right
                    // of the thumb.
                    layerDrawable.setLayerInset(0, tmpmargin, tmpmargin, tmpmargin, tmpmargin);
                    layerDrawable.setLayerInset(1, tmpmargin * 6, tmpmargin * 7, 0, 0);
                    seekBar.setThumb2(layerDrawable, size, size);
                } else {
                    seekBar.setThumb2(new BitmapDrawable(ad.getAdMiniImageResource()), size - 10, size - 10);
                }

                // The overlay is raised to 120dp at once, matching the margin positionRewindLayout
                // uses when hasAd is set.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rewindForwardLayout.getLayoutParams();
                if (params != null) {
                    params.bottomMargin = DensityUtils.dpToPx(120);
                    rewindForwardLayout.setLayoutParams(params);
                }

                TvLog2.info(TAG, "status ad   set ad pic for fast rewind adapter ");
            } else {
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.seek_bar_thumb));
            }
        }
        if (result) {
            TvLog2.info(TAG, "status ad   rewind not show");
            seekBar.hideThumb();
        }
    }

    /**
     * A single rectangle reused by the bubble methods for coordinate conversion instead of
     * allocating one per call.
     */
    private @Nullable Rect tempRect = null;

    private Rect getTempRect() {
        if (tempRect == null) {
            tempRect = new Rect();
        }
        return tempRect;
    }

    /**
     * Marks the trial range on the bar and shows a bubble at its start; each missing dependency or
     * non-positive value logs and returns before anything is drawn.
     */
    public void startDefinitionTrial() {
        if (!TvVideoUtils.checkNotNull(mediaPlayerManager, TAG, "startDefinitionTrial", "mTVMediaPlayerMgr")) {
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mediaPlayerManager.getVideoInfo();
        if (!TvVideoUtils.checkNotNull(videoInfo, TAG, "startDefinitionTrial", "videoInfo")) {
            return;
        }

        // The trial time is multiplied by 1000 to match the millisecond duration.
        long trialTime = videoInfo.getTrialTime() * 1000L;
        if (trialTime <= 0) {
            TvLog2.error(TAG, "startDefinitionTrial: trialTime = [" + trialTime + "]");
            return;
        }
        if (!TvVideoUtils.checkNotNull(seekBar, TAG, "startDefinitionTrial", "mSeekBar")) {
            return;
        }

        long duration = mediaPlayerManager.getDuration();
        if (duration <= 0) {
            TvLog2.error(TAG, "startDefinitionTrial: duration = [" + duration + "]");
            return;
        }

        int max = seekBar.getMax();
        if (max <= 0) {
            TvLog2.error(TAG, "startDefinitionTrial: max = [" + max + "]");
            return;
        }

        // The start is clamped into 0…duration and the end is capped at the duration.
        double start = Math.max(0, videoInfo.getStartTime());
        start = Math.min(start, duration);
        double end = Math.min(videoInfo.getEndTime(), duration);

        // The range length is capped by the trial time; when the range is empty or inverted, the
        // trial time alone is used.
        long actualTrialLen = (long) (end - start);
        if (actualTrialLen > 0) {
            actualTrialLen = Math.min(actualTrialLen, trialTime);
        } else {
            actualTrialLen = trialTime;
        }

        // For example, max 10000, duration 2,400,000 ms, start 600,000 and end 900,000 give left
        // 2500 and right 3750.
        int left = (int) (max * (start / duration));
        int right = (int) (max * (end / duration));
        // The main pair shares one RGB value at alpha 153 and 255; the secondary pair is white at
        // alpha 25 and 153.
        int progressColorMain = Color.argb(153, 0xFF, 0x66, 0x33);
        int progressColorSec = Color.argb(25, 0xFF, 0xFF, 0xFF);
        int tickerColorMain = Color.argb(255, 0xFF, 0x66, 0x33);
        int tickerColorSec = Color.argb(153, 0xFF, 0xFF, 0xFF);
        SeekBarDecorator.DecorationColors colors = new SeekBarDecorator
                .DecorationColors(progressColorMain, progressColorSec, tickerColorMain, tickerColorSec);
        SeekBarDecorator.applyDecorations(seekBar, colors, left, right);
        long seekPosition = videoInfo.getSeekPosition();
        showDefinitionTrialBubble(left, actualTrialLen, (long) start, seekPosition, videoInfo.getTargetDefinition());
    }

    /**
     * Maps a progress value to an x position inside the bar's padded track, converts it into
     * bubble coordinates and shows the text for 5 seconds; the progress is kept so
     * updateBubblePosition can re-anchor after layout changes.
     */
    public void showDefinitionTrialBubble(int progress, long trialLen, final long trialStart, final long seekPosition, String targetBeating) {
        if (!TvVideoUtils.checkNotNull(bubbleView, TAG, "showDefinitionTrialBubble", "mBubbleView")) {
            return;
        }

        if (!TvVideoUtils.checkNotNull(seekBar, TAG, "showDefinitionTrialBubble", "mSeekBar")) {
            return;
        }

        if (!TvVideoUtils.checkNotNull(statusRollView, TAG, "showDefinitionTrialBubble", "mStatusRollView")) {
            return;
        }

        int max = seekBar.getMax();
        if (max <= 0) {
            TvLog2.warn(TAG, "showDefinitionTrialBubble: max < 0");
            return;
        }

        //将进度值转换成位置坐标
        if (!TvVideoUtils.checkNotNull(seekBar.getThumbPosition(), TAG, "showDefinitionTrialBubble", "point")) {
            return;
        }
        bubblePositionBaseOnProgress = progress;
        int left = seekBar.getPaddingLeft();
        int right = seekBar.getWidth() - seekBar.getPaddingRight();
        // For example, padding 20 px on each side of a 1020 px bar gives a track of 20…1000;
        // progress 2500 of 10000 lands at 20 + 980 × 0.25 = 265.
        int x = (int) (left + (right - left) * (progress / (double) max));
        x = (int) Math.min(right, x);

        Rect rect = getTempRect();
        rect.set(x, 0, x, 0);
        // The point goes from bar coordinates up into statusRollView and then down into the
        // bubble's coordinates; both views must be descendants of statusRollView.
        statusRollView.offsetDescendantRectToMyCoords(seekBar, rect);
        statusRollView.offsetRectIntoDescendantCoords(bubbleView, rect);

        // Minutes are truncated, so anything under one minute shows the "less than 1" text instead
        // of 0.
        int trialMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(trialLen);
        String bubbleText;
        if (TextUtils.equals(targetBeating, "hdr10")) {
            bubbleText =
                    "HDR臻彩视界试看" + (trialMinutes <= 0 ? "少于1" : trialMinutes) + QQLiveApplication.getAppContext().getString(R.string.common_text_minute_long);
        } else {
            bubbleText = "试看" + (trialMinutes <= 0 ? "少于1" : trialMinutes) + QQLiveApplication.getAppContext().getString(R.string.common_text_minute_long);
        }
        bubbleView.setBubbleText(bubbleText);
        bubbleView.setVisibility(View.VISIBLE);
        bubbleView.showAt(rect.left, rect.top, TimeUnit.SECONDS.toMillis(5));

        setRewindLayoutVisibility(View.INVISIBLE);
        setKantaVisibility(View.INVISIBLE);
    }

    /**
     * Marks the audio trial, which starts after the head duration and lasts tailDuration
     * milliseconds, and shows a bubble with the minutes remaining from the current position.
     */
    public void startDolbyAudioTrial() {
        if (!TvVideoUtils.checkNotNull(mediaPlayerManager, TAG, "startDolbyAudioTrial", "mTVMediaPlayerMgr")) {
            return;
        }

        TVMediaPlayerVideoInfo videoInfo = mediaPlayerManager.getVideoInfo();
        if (!TvVideoUtils.checkNotNull(videoInfo, TAG, "startDolbyAudioTrial", "videoInfo")) {
            return;
        }

        long trialTime = videoInfo.tailDuration;
        if (trialTime <= 0) {
            TvLog2.error(TAG, "startDolbyAudioTrial: trialTime = [" + trialTime + "]");
            return;
        }

        if (!TvVideoUtils.checkNotNull(seekBar, TAG, "startDolbyAudioTrial", "mSeekBar")) {
            return;
        }

        double duration = mediaPlayerManager.getDuration();
        if (duration <= 0) {
            TvLog2.error(TAG, "startDolbyAudioTrial: duration = [" + duration + "]");
            return;
        }

        int max = seekBar.getMax();
        if (max <= 0) {
            TvLog2.error(TAG, "startDolbyAudioTrial: max = [" + max + "]");
            return;
        }

        double headDuration = videoInfo.headDuration;
        headDuration = Math.max(0, headDuration);
        // The head is clamped into 0…duration before it is used as the start of the range.
        headDuration = Math.min(headDuration, duration);

        final double trialStart = headDuration;
        headDuration = headDuration + trialTime;
        double end = Math.min(headDuration, duration);

        // For example, duration 3,000,000 ms, head 120,000 and tail 600,000 give left 400 and
        // right 2400 on a 10000 scale.
        int left = (int) (max * (trialStart / duration));
        int right = (int) (max * (end / duration));

        int progressColorMain = Color.argb(153, 0xFF, 0x66, 0x33);
        int progressColorSec = Color.argb(25, 0xFF, 0xFF, 0xFF);
        int tickerColorMain = Color.argb(255, 0xFF, 0x66, 0x33);
        int tickerColorSec = Color.argb(153, 0xFF, 0xFF, 0xFF);

        SeekBarDecorator.DecorationColors colors = new SeekBarDecorator
                .DecorationColors(progressColorMain, progressColorSec, tickerColorMain, tickerColorSec);
        SeekBarDecorator.applyDecorations(seekBar, colors, left, right);

        long seekPosition = mediaPlayerManager.getCurrentPosition();
        showDolbyAudioBubble(left, trialTime, (long) trialStart, seekPosition);
    }

    /**
     * Positions the bubble as showDefinitionTrialBubble does, but the text shows what remains of
     * the trial at the given playback position.
     */
    public void showDolbyAudioBubble(int progress, final long trialLen, final long trialStart, final long seekPosition) {
        if (!TvVideoUtils.checkNotNull(bubbleView, TAG, "showDolbyAudioBubble", "mBubbleView")) {
            return;
        }

        if (!TvVideoUtils.checkNotNull(seekBar, TAG, "showDolbyAudioBubble", "mSeekBar")) {
            return;
        }

        if (!TvVideoUtils.checkNotNull(statusRollView, TAG, "showDolbyAudioBubble", "mStatusRollView")) {
            return;
        }

        // Held as a double so progress / max below is a floating-point division.
        double max = seekBar.getMax();
        if (max <= 0) {
            TvLog2.warn(TAG, "showDolbyAudioBubble: max < 0");
            return;
        }

        // 将进度值转换成位置坐标
        if (!TvVideoUtils.checkNotNull(seekBar.getThumbPosition(), TAG, "showDolbyAudioBubble", "point")) {
            return;
        }
        bubblePositionBaseOnProgress = progress;
        int left = seekBar.getPaddingLeft();
        int right = seekBar.getWidth() - seekBar.getPaddingRight();
        int x = (int) (left + (right - left) * (progress / max));
        x = (int) Math.min(right, x);

        Rect rect = getTempRect();
        rect.set(x, 0, x, 0);
        statusRollView.offsetDescendantRectToMyCoords(seekBar, rect);
        statusRollView.offsetRectIntoDescendantCoords(bubbleView, rect);

        long remain = trialLen;
        // For example, trial start 120,000, length 600,000 and position 300,000 leave 420,000 ms,
        // shown as 7 minutes; at or before the start the full length is shown.
        if (seekPosition > trialStart) {
            long played = (seekPosition - trialStart);
            remain = trialLen - played;
            // Once the trial is used up, the full length is shown again rather than zero.
            remain = remain <= 0 ? trialLen : remain;
        }
        int remainMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(remain);
        String bubbleText =
                "杜比试听" + (remainMinutes <= 0 ? "少于1" : remainMinutes) + QQLiveApplication.getAppContext().getString(R.string.common_text_minute_long);
        bubbleView.setBubbleText(bubbleText);
        bubbleView.setVisibility(View.VISIBLE);
        bubbleView.showAt(rect.left, rect.top, TimeUnit.SECONDS.toMillis(5));

        setRewindLayoutVisibility(View.INVISIBLE);
        setKantaVisibility(View.INVISIBLE);
    }

    /**
     * bubbleView位置的进度。
     * 这个值自显示之后不发生变化，因为调节seekbar进度时，bubbleView会消失。
     * 保存对应的进度值，在适当时机用于重新计算bubbleView的位置。
     */
    private int bubblePositionBaseOnProgress = Integer.MIN_VALUE;

    /**
     * Recomputes the bubble's anchor from the stored progress, for when the bar's size or position
     * changes; it does nothing unless the bubble is visible and the stored progress lies in 0…max.
     */
    public void updateBubblePosition() {
        if (!TvVideoUtils.checkNotNull(statusRollView, TAG, "updateBubblePosition", "mStatusRollView")) {
            return;
        }
        if (!TvVideoUtils.checkNotNull(seekBar, TAG, "updateBubblePosition", "mSeekBar")) {
            return;
        }
        if (!TvVideoUtils.checkNotNull(bubbleView, TAG, "updateBubblePosition", "mBubbleView")) {
            return;
        }

        if (bubbleView.getVisibility() != View.VISIBLE) {
            TvLog2.debug(TAG, "updateBubblePosition: mBubbleView not visible any longer");
            return;
        }

        double max = seekBar.getMax();
        if (max <= 0) {
            TvLog2.warn(TAG, "showDolbyAudioBubble: max < 0");
            return;
        }

        // 将进度值转换成位置坐标
        if (bubblePositionBaseOnProgress >= 0 && !(bubblePositionBaseOnProgress > max)) {
            int left = seekBar.getPaddingLeft();
            int right = seekBar.getWidth() - seekBar.getPaddingRight();
            int x = (int) (left + (right - left) * (bubblePositionBaseOnProgress / max));
            x = (int) Math.min(right, x);
            Rect rect = getTempRect();
            rect.set(x, 0, x, 0);
            statusRollView.offsetDescendantRectToMyCoords(seekBar, rect);
            statusRollView.offsetRectIntoDescendantCoords(bubbleView, rect);

            // Only the anchor moves; the text and the display timer are left alone.
            bubbleView.setAnchorPoint(rect.left, rect.top);
        } else {
            TvLog2.warn(TAG, "updateBubblePosition: mBubblePositionBaseOnProgress = [" + bubblePositionBaseOnProgress + "]");
        }
    }

    public void hideBubble() {
        if (bubbleView != null) {
            // GONE rather than INVISIBLE, so the bubble takes no layout space while hidden.
            bubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound in createView; the IKnowSizeChangeLinearLayout is used to learn when the pop has been
     * measured.
     */
    private IKnowSizeChangeLinearLayout kantaPopLayout;
    private TextView kantaPopText;
    private ImageView kantaArrow;

    /**
     * Stores the target progress as a tag on the bar for positionKantaPop to read back; -1 keeps
     * the previously stored tag, and a tag must be set before the pop is first positioned.
     */
    public void showKantaPop(String text, int tag) {
        if (seekBar != null && tag != -1) {
            seekBar.setTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "progressbar_targetprogress_tag"), tag);
        }
        updateKantaPop(text);
    }

    /**
     * Empty text hides the pop; other text is placed above the stored progress, and the rewind
     * overlay and bubble are hidden so they do not overlap it.
     */
    private void updateKantaPop(String text) {
        if (TextUtils.isEmpty(text)) {
            kantaPopLayout.setVisibility(View.INVISIBLE);
        } else {
            if (kantaPopLayout.getWatcher() == null) {
                // Installed once; after each size change, positioning is posted so it uses the
                // width measured after layout, and is skipped when the text has been cleared.
                kantaPopLayout.setWatcher(new IKnowSizeChangeLinearLayout.SizeWatcher() {
                    @Override
                    public void onSizeChanged2(int w, int h, int oldw, int oldh) {
                        kantaPopLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if (kantaPopText != null && kantaPopText.length() > 0) {
                                    positionKantaPop();
                                }
                            }
                        });
                    }
                });
            }
            // Unchanged text does not trigger a size change, so the pop is positioned at once; new
            // text is set and placed through the size watcher.
            if (TextUtils.equals(text, kantaPopText.getText())) {
                positionKantaPop();
            } else {
                kantaPopText.setText(text);
            }

            setRewindLayoutVisibility(View.INVISIBLE);
            // definition trial
            hideBubble();
        }
    }

    /**
     * Chooses the arrow's side from where the thumb is: near the left edge, within half the pop's
     * width, the arrow sits at the left; near the right edge it sits at the right; otherwise the
     * pop is centred over the thumb.
     */
    @SuppressLint("RtlHardcoded")
    private void positionKantaPop() {
        if (seekBar != null) {
            Point point = seekBar.getThumbPositionAt((Integer) seekBar.getTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "progressbar_targetprogress_tag")));
            if (point != null) {
                int layoutW = kantaPopLayout.getWidth();
                TvLog2.debug("SRL-FastRewindAdapter-KANTA", "doShowKanTaPopView:layoutW=" + layoutW + ",pos=" + point);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) kantaPopLayout.getLayoutParams();
                LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) kantaArrow.getLayoutParams();
                int gap = DensityUtils.dpToPx(5);

                int x;
                // For example, with a pop 300 px wide and a thumb x of 100, the left case applies
                // and the pop starts just left of the thumb, so the arrow points at it.
                if (layoutW / 2 > point.x) {
                    if (arrowParams != null) {
                        arrowParams.leftMargin = gap;
                        arrowParams.rightMargin = 0;
                        arrowParams.gravity = Gravity.LEFT;
                    }
                    x = seekBar.getLeft() + point.x - kantaArrow.getWidth() / 2 - gap;
                } else if (seekBar.getWidth() - point.x - seekBar.getPaddingRight() < layoutW / 2) {
                    if (arrowParams != null) {
                        arrowParams.leftMargin = 0;
                        arrowParams.rightMargin = gap;
                        arrowParams.gravity = Gravity.RIGHT;
                    }
                    x = seekBar.getLeft() + point.x - layoutW + kantaArrow.getWidth() / 2 + gap;
                } else {
                    if (arrowParams != null) {
                        arrowParams.leftMargin = 0;
                        arrowParams.rightMargin = 0;
                        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                    // Centred case: bar left 60, thumb x 500 and pop width 300 give a left margin
                    // of 410.
                    x = seekBar.getLeft() + point.x - layoutW / 2;
                }
                if (params != null) {
                    params.leftMargin = x;
                    kantaPopLayout.setLayoutParams(params);
                }

                kantaPopLayout.setVisibility(View.VISIBLE);
                onSpeedStart();
                // The current toast is cancelled so it does not cover the pop.
                ToastTipsNew.getInstance().cancelCurrent();
                kantaShowing = true;
                // After the status bar's hide delay only the kantaShowing flag is cleared; the
                // view itself is hidden elsewhere.
                getMainHandler().postDelayed(hideKantaRunnable, StatusRollView.hideDelay);
            }
        }
    }

    public void setKantaVisibility(int visibility) {
        if (kantaPopLayout != null) {
            kantaPopLayout.setVisibility(visibility);
        }

        if (kantaPopText != null) {
            // Clearing the text stops a pending size-watcher callback from repositioning the
            // hidden pop, and makes the next updateKantaPop with the same text call setText again.
            kantaPopText.setText("");
        }
    }

    /**
     * True from when the pop is positioned until hideKantaRunnable runs after the hide delay.
     */
    private boolean kantaShowing = false;
    private Runnable hideKantaRunnable = new Runnable() {
        @Override
        public void run() {
            kantaShowing = false;
        }
    };

    /**
     * Takes effect at the next startSpeedControl and stays until resetSeek clears it.
     */
    public void setSpeedControlEnabled(boolean enabled) {
        speedControlEnabled = enabled;
    }

    private void onSpeedStart() {
    }

    private void onFastSeekEnd() {
    }

    /**
     * Binds the views of the status bar layout that this adapter drives.
     */
    public void initView(ViewGroup parent) {
        // The null returned by createView is discarded; only the bound fields matter.
        createView(parent);
    }
}
