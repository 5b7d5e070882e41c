/*
 * Stand-in for the ad SDK's TextureView video player of video ads (an ad service, not rebuilt
 * here): there is no ad video, so it keeps its listeners and plays nothing.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

public class TextureVideoView extends TextureView {
    int state;
    MediaPlayer mediaPlayer;
    int seekWhenPrepared;
    Surface surface;
    MediaController mediaController;
    protected int mVideoWidth;
    protected int mVideoHeight;
    private String videoPath;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    public TextureVideoView(Context context) {
        super(context);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    void prepare() {
    }

    public void start() {
    }

    public void pause() {
    }

    public void seekTo(int msec) {
        seekWhenPrepared = msec;
    }

    public void stopPlayback() {
        release(true);
    }

    void release(boolean clearTargetState) {
        state = 0;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }
}
