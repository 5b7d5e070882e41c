package com.tencent.qqlive.multimedia.tvkplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's video view (Tencent video kit): a black frame with a middle layer
 * for plug-in views. Nothing is drawn into it.
 */
public class TVKVideoView extends FrameLayout implements ITVKVideoViewBase {
    private final FrameLayout midLayout;
    private final List<IVideoViewCallBack> callBacks = new ArrayList<>();

    public TVKVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        midLayout = new FrameLayout(context);
        addView(midLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ViewGroup getMidLayout() {
        return midLayout;
    }

    @Override
    public void addViewCallBack(IVideoViewCallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        callBacks.remove(callBack);
    }
}
