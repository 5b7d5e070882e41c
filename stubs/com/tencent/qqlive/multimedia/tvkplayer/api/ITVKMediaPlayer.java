package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;

/**
 * Stand-in for the player SDK's media player interface (Tencent video kit). The stand-in player
 * ({@link com.tencent.qqlive.multimedia.tvkplayer.logic.h}) renders nothing: it only goes through
 * the states a player goes through and tells its listeners.
 */
public interface ITVKMediaPlayer {

    interface OnVideoPreparingListener {
        void onVideoPreparing(ITVKMediaPlayer player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(ITVKMediaPlayer player, int model, int what, int extra, String detailInfo, Object info);
    }

    interface OnInfoListener {
        boolean onInfo(ITVKMediaPlayer player, int what, Object extra);
    }

    /** onInfo: buffering started. */
    int PLAYER_INFO_START_BUFFERING = 21;
    /** onInfo: buffering ended. */
    int PLAYER_INFO_ENDOF_BUFFERING = 22;

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String definition, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean isPausing();

    void switchDefinition(String definition);

    String getCurrentDefinition();

    void switchAudioTrack(String language);

    boolean setOutputMute(boolean mute);

    boolean isOutputMute();

    void setAudioGainRatio(float ratio);

    void setPlaySpeedRatio(float ratio);

    int getVideoWidth();

    int getVideoHeight();

    /** Bytes per second the player is downloading at; 0 when it downloads nothing. */
    long getDownloadSpeed();

    TVKNetVideoInfo getCurNetVideoInfo();
}
