/*
 * Wraps a Lottie animation view used as a loading indicator. startLoading makes it visible and
 * plays it, and stopLoading hides it and pauses it. The animation view is found by id in
 * onFinishInflate and used without a null check, so both methods must only be called after
 * inflation.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class LoadingJsonView extends FrameLayout implements ModuleView {

    private ModulePresenter presenter;

    private LottieAnimationView animationView;

    public LoadingJsonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        animationView = (LottieAnimationView) findViewById(R.id.loading_animation_view);
    }

    public void startLoading() {
        TvLog2.info("SmallWindowLoadingJsonView", "startLoading");
        animationView.setVisibility(VISIBLE);
        animationView.playAnimation();
    }

    public void stopLoading() {
        TvLog2.info("SmallWindowLoadingJsonView", "stopLoading");
        animationView.setVisibility(GONE);
        // The view is hidden before the pause; the pause stops playback while it is not shown.
        animationView.pauseAnimation();
    }

    public void setModuleListener(EventNotifier listener) {
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }
}
