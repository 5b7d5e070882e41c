/*
 * Shows small-window playback progress as a fraction of 10000 and switches between a regular and a
 * VIP progress drawable.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.utils.PlayerProgressHelper;

public class SmallWindowProgressBar extends ProgressBar{
    private Drawable normalDrawable;
    private Drawable vipDrawable;

    public SmallWindowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressDrawable(getResources().getDrawable(PlayerProgressHelper.getProgressBarLayout(getContext())));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public int setProgressRatio(long duration, long curPos) {
        // A fixed maximum of 10000 gives a resolution of one hundredth of a percent.
        setMax(10000);
        // Duration 200000 and position 50000 give a ratio of 0.25 and progress 2500.
        int progress = ratioToProgress(curPos, duration);
        setProgress(progress);
        // The bar is made visible even when the input was invalid.
        setVisibility(View.VISIBLE);
        invalidate();
        return progress;
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int ratioToProgress(long curPosition, long duration) {
        if (curPosition < 0 || duration <= 0) {
            // A negative position, or a zero or negative duration, yields Integer.MIN_VALUE, which
            // is returned so the caller can detect it; ProgressBar clamps the displayed value to
            // its range.
            return Integer.MIN_VALUE;
        }
        double ratio = ((double)curPosition) / ((double)duration);
        return (int) (10000 * ratio);
    }


    public void setVipStyle(boolean isVip) {
        if (isVip) {
            // Each drawable is loaded once and reused on later switches; the constructor's initial
            // drawable is a separate instance.
            if (vipDrawable == null) {
                vipDrawable = getResources().getDrawable(ResourceHelper.getDrawableResId(getContext(), "player_progressbar_vip_view"));
            }
            setProgressDrawable(vipDrawable);
        } else {
            if (normalDrawable == null) {
                normalDrawable = getResources().getDrawable(PlayerProgressHelper.getProgressBarLayout(getContext()));
            }
            setProgressDrawable(normalDrawable);
        }
    }
}
