/*
 * Stand-in for the ad SDK's video player interface (an ad service, not rebuilt here): what the
 * SDK asks of a player that the host app gives it for video ads.
 */
package com.tencent.ads.view;

import android.media.MediaPlayer;
import android.view.View;

public interface AdVideoPlayer {
    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

    MediaPlayer.OnPreparedListener getOnPreparedListener();

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l);

    MediaPlayer.OnSeekCompleteListener getOnSeekCompleteListener();

    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);

    MediaPlayer.OnCompletionListener getOnCompletionListener();

    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l);

    MediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener();

    void setOnErrorListener(MediaPlayer.OnErrorListener l);

    MediaPlayer.OnErrorListener getOnErrorListener();

    View getView();

    boolean setOutputMute(boolean mute);

    void setThreadCount(int count);

    void setLoopback(boolean loop, long timeBegin, long timeEnd);

    boolean isPlaying();

    boolean openPlayerByURL(String url, long startTime);

    boolean start();

    boolean pause();

    boolean stop();

    boolean seekTo(int position);
}
