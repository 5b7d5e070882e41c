package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.view.ViewGroup;

/**
 * Stand-in for the player SDK's video view (Tencent video kit): the view the video is drawn into
 * and its middle layer, where plug-ins such as subtitles add their views.
 */
public interface ITVKVideoViewBase {

    /**
     * Told when the view's drawing surface comes and goes.
     */
    interface IVideoViewCallBack {
        void onSurfaceCreated(Object surface);

        void onSurfaceChanged(Object surface);

        void onSurfaceDestroy(Object surface);
    }

    ViewGroup getMidLayout();

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);
}
