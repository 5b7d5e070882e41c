/*
 * Wraps a SmallWindowProgressBar in the small-window player and forwards progress updates and
 * hiding to it. updateFromPlayerInfo picks the bar's style from the current video info, and
 * AUTO_HIDE_DELAY_MILLIS gives callers a 2500 ms delay value. Every delegating method needs
 * onFinishInflate to have found the bar first.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.util.concurrent.TimeUnit;

public class SmallWindowProgressLayout extends FrameLayout implements ModuleView {
    /**
     * Converting milliseconds to milliseconds leaves the value at 2500.
     */
    public final static long AUTO_HIDE_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(2500);
    private Context context;
    private SmallWindowProgressBar progressBar;
    private ModulePresenter presenter;

    public SmallWindowProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (SmallWindowProgressBar)
                findViewById(ResourceHelper.getIdResId(context, "progress_bar"));
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {

    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
    }

    public int setProgressRatio(long duration, long curPos) {
        // Returns the bar's raw progress, which is Integer.MIN_VALUE for invalid input.
        return progressBar.setProgressRatio(duration, curPos);
    }

    public void hide() {
        progressBar.hide();
    }

    public void updateFromPlayerInfo(MediaPlayerManager player) {
        // Without a player or video info the current style is left unchanged.
        if (player == null) {
            return;
        }
        TVMediaPlayerVideoInfo videoInfo = player.getCurrentVideoInfo();
        if (videoInfo == null) {
            return;
        }
        // The VIP drawable is used when the video requires login.
        boolean isVip = videoInfo.isNeedLogin();
        progressBar.setVipStyle(isVip);
    }

    public void setProgress(int pgrs) {
        // Sets the progress directly, bypassing setProgressRatio, so visibility and the maximum
        // stay as they are.
        progressBar.setProgress(pgrs);
    }
}
