/*
 * Plays nothing: it steps through player states on the main looper and calls its listeners, with a
 * clock in place of a decoder. openMediaPlayer reads the duration from the config entry
 * "duration_ms" (0 when absent or not a number), then posts the prepared callback. A later open or
 * a stop raises openSerial, so an earlier prepared post that is still queued does nothing. The
 * position is basePosition plus the uptime elapsed since start, times the speed ratio, capped at
 * the duration: starting at 1000 ms with speed 2, it reads 2000 after 500 ms. Completion is posted
 * after the time left divided by the speed, and only when the duration is above 0.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

/**
 * Stand-in for the player SDK's media player (Tencent video kit; the SDK names this class h, as
 * MediaPlayerHook reads it). It decodes and renders nothing: it goes through the states
 * of a player on the main thread and tells its listeners (preparing and prepared after
 * openMediaPlayer, seek complete after seekTo, completion when its clock reaches the duration
 * that the caller put in the config map under "duration_ms"; without one it never completes by
 * itself).
 */
public class h implements ITVKMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ITVKVideoViewBase videoView;
    private OnVideoPreparingListener preparingListener;
    private OnVideoPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    private int state = STATE_IDLE;
    private TVKNetVideoInfo netVideoInfo;
    private String definition = "";
    private String audioTrack = "";
    private boolean mute = false;
    private float gainRatio = 1.0f;
    private float speedRatio = 1.0f;
    private long duration = 0;
    private long basePosition = 0;
    private long startClock = 0;
    private int openSerial = 0;

    private final Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_STARTED) {
                basePosition = duration;
                state = STATE_STOPPED;
                if (completionListener != null) {
                    completionListener.onCompletion(h.this);
                }
            }
        }
    };

    public h(Context context, ITVKVideoViewBase videoView) {
        this.videoView = videoView;
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        preparingListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String definition, long startPosition, long skipEndPosition) {
        handler.removeCallbacksAndMessages(null);
        this.definition = definition == null ? "" : definition;
        netVideoInfo = new TVKNetVideoInfo();
        netVideoInfo.setVid(videoInfo != null ? videoInfo.getVid() : "");
        duration = 0;
        if (videoInfo != null) {
            try {
                duration = Long.parseLong(videoInfo.getConfigMapValue("duration_ms", "0"));
            } catch (NumberFormatException e) {
                duration = 0;
            }
        }
        netVideoInfo.setDuration(duration);
        basePosition = Math.max(0, startPosition);
        state = STATE_PREPARING;
        final int serial = ++openSerial;
        if (preparingListener != null) {
            preparingListener.onVideoPreparing(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (serial == openSerial && state == STATE_PREPARING) {
                    state = STATE_PREPARED;
                    if (preparedListener != null) {
                        preparedListener.onVideoPrepared(h.this);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            state = STATE_STARTED;
            startClock = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completionRunnable);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        openSerial++;
        basePosition = 0;
        state = STATE_STOPPED;
    }

    @Override
    public void release() {
        stop();
        state = STATE_IDLE;
        netVideoInfo = null;
    }

    @Override
    public void seekTo(int position) {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            return;
        }
        long target = Math.max(0, position);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        if (state == STATE_STARTED) {
            startClock = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(h.this);
                }
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionRunnable);
        if (duration > 0) {
            long left = (long) ((duration - basePosition) / speedRatio);
            handler.postDelayed(completionRunnable, Math.max(0, left));
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = basePosition;
        if (state == STATE_STARTED) {
            position += (long) ((SystemClock.uptimeMillis() - startClock) * speedRatio);
        }
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public boolean isPausing() {
        return state == STATE_PAUSED;
    }

    @Override
    public void switchDefinition(String definition) {
        if (!TextUtils.isEmpty(definition)) {
            this.definition = definition;
        }
    }

    @Override
    public String getCurrentDefinition() {
        return definition;
    }

    @Override
    public void switchAudioTrack(String language) {
        audioTrack = language == null ? "" : language;
    }

    @Override
    public boolean setOutputMute(boolean mute) {
        this.mute = mute;
        return true;
    }

    @Override
    public boolean isOutputMute() {
        return mute;
    }

    @Override
    public void setAudioGainRatio(float ratio) {
        gainRatio = ratio;
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
        if (ratio <= 0) {
            return;
        }
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
            startClock = SystemClock.uptimeMillis();
        }
        speedRatio = ratio;
        if (state == STATE_STARTED) {
            scheduleCompletion();
        }
    }

    /**
     * Width, height and download speed are always 0, and the error and info listeners are kept but
     * never called.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public long getDownloadSpeed() {
        return 0;
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo() {
        return netVideoInfo;
    }
}
