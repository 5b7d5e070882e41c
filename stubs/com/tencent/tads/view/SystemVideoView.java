/*
 * Stand-in for the ad SDK's VideoView of video ads (an ad service, not rebuilt here): the
 * platform VideoView, whose video area can be set.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.widget.VideoView;

public class SystemVideoView extends VideoView {
    public SystemVideoView(Context context) {
        super(context);
    }

    public void setVideoArea(int width, int height) {
        getHolder().setFixedSize(width, height);
        requestLayout();
    }
}
