/*
 * Plays the Lottie animations shown while switching to a Dolby video or audio mode, and reports
 * when the closing animation ends. startLoadingAnimation shows the layout, then plays a one-shot
 * center animation and a looping around animation chosen by type. stopLoadingAndStartPlayAnimation
 * swaps both for a one-shot play animation; when it ends, switchDolbyDefEnd goes out through the
 * module listener. stopLoadingAnimation hides everything and detaches that end listener.
 * Compositions load asynchronously from assets, so playback starts in the load callbacks. Every
 * key except BACK is swallowed.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.percent.PercentFrameLayout;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * explain: 杜比视频、音频loading
 */
public class DolbyLoadingView extends PercentFrameLayout implements ModuleView<EventNotifier>  {
    private EventNotifier moduleListener;
    /**
     * Kept for the asset and resource lookups, which need a Context after construction.
     */
    private Context context;
    private View loadingLayout;
    private LottieAnimationView centerLottie;
    private LottieAnimationView aroundLottie;

    private ModulePresenter presenter;

    public DolbyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingLayout = findViewById(R.id.dolby_loading_layout);
        // Both animation views are found by id name at runtime and can be null if the layout lacks
        // them, hence the checks in every helper. loadingLayout is used without a check, so the
        // layout must contain dolby_loading_layout.
        centerLottie = (LottieAnimationView) findViewById(ResourceHelper.getIdResId(context, "dolby_loading_lottie_center"));
        aroundLottie = (LottieAnimationView) findViewById(ResourceHelper.getIdResId(context, "dolby_loading_lottie_around"));
    }

    public void stopLoadingAndStartPlayAnimation() { // stop 再play
        TvLog2.debug("DolbyLoadingView", "### stopLoadingAndStartPlayAnimation");
        String center_ani = "lottieAni/dolby_ani_play_center.json";
        // The hides run inside the load callback, so the loading animations keep playing until the
        // play composition is ready, and are then replaced in one step.
        LottieComposition.Factory.fromAssetFileName(context, center_ani, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                TvLog2.info("DolbyLoadingView","### PlayAnimation onCompositionLoaded");
                hideAroundLottie();
                hideCenterLottie();
                playCenterAnimation(composition);
            }
        });

    }

    /**
     * Matches case-insensitively. Any other type, including null, yields an empty path, which
     * makes playAroundLoading return early, so only the center animation plays.
     */
    private String getDolbyLoadingAnimationPath(String dolbyType){
        String aroundAni = "";
        if("dolbyVision".equalsIgnoreCase(dolbyType)){
            aroundAni = "lottieAni/dolby_ani_loading_center_vision.json";
        }else if("dolbyAudio".equalsIgnoreCase(dolbyType)){
            aroundAni = "lottieAni/dolby_ani_loading_center_audio.json";
        }
        return aroundAni;
    }
    public void startLoadingAnimation(String dolbyType) {
        TvLog2.info("DolbyLoadingView", "### startLoadingAnimation dolbyType ="+dolbyType);
        loadingLayout.setVisibility(View.VISIBLE);
        // Each hide cancels a running animation before the new asset load starts.
        hideCenterLottie();
        String center_ani = "lottieAni/dolby_ani_loading_center.json";
        playCenterLoading(center_ani);
        hideAroundLottie();
        String aroundAni = getDolbyLoadingAnimationPath(dolbyType);
        playAroundLoading(aroundAni);
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Only the end event does work. The play animation does not loop, so it ends once per play
        // and then reports the switch as finished.
        @Override
        public void onAnimationEnd(Animator animation) {
            TvLog2.debug("DolbyLoadingView", "### PlayAnimation onAnimationEnd");
            if(moduleListener != null){
                TvLog2.info("DolbyLoadingView", "### PlayAnimation onAnimationEnd notify dolby switch end.");
                moduleListener.notifyEventBus("switchDolbyDefEnd");
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * An empty path or a missing view does nothing; otherwise the asset loads and plays once from
     * the start.
     */
    private void playCenterLoading(String path){
        if(TextUtils.isEmpty(path) || centerLottie == null){
            return;
        }
        LottieComposition.Factory.fromAssetFileName(context, path, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                centerLottie.setVisibility(VISIBLE);
                centerLottie.setComposition(composition);
                centerLottie.loop(false);
                centerLottie.setProgress(0);
                centerLottie.playAnimation();
            }
        });
    }

    /**
     * Same as playCenterLoading, except that the animation loops until hideAroundLottie cancels
     * it.
     */
    private void playAroundLoading(String path){
        if(TextUtils.isEmpty(path) || aroundLottie == null){
            return;
        }
        LottieComposition.Factory.fromAssetFileName(context,path, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                aroundLottie.setVisibility(VISIBLE);
                aroundLottie.setComposition(composition);
                aroundLottie.setProgress(0);
                aroundLottie.loop(true);
                aroundLottie.playAnimation();
            }
        });
    }

    /**
     * After hiding both views, stopCenterLottie also detaches the end listener, so later plays on
     * the center view no longer report through it.
     */
    public void stopLoadingAnimation(){
        TvLog2.info("DolbyLoadingView", "### stopLoadingAnimation");
        loadingLayout.setVisibility(View.INVISIBLE);
        hideCenterLottie();
        hideAroundLottie();
        stopCenterLottie();
    }

    private void hideCenterLottie(){
        if(centerLottie == null){
            return;
        }
        centerLottie.setVisibility(INVISIBLE);
        if(centerLottie.isAnimating()){
            centerLottie.cancelAnimation();
        }
    }

    private void hideAroundLottie(){
        if(aroundLottie == null){
            return;
        }
        aroundLottie.setVisibility(INVISIBLE);
        if(aroundLottie.isAnimating()){
            aroundLottie.cancelAnimation();
        }
    }

    private void stopCenterLottie(){
        if(centerLottie != null){
            centerLottie.setVisibility(INVISIBLE);
            // With the listener removed, a later loading animation on the same view cannot send
            // the switch-end event.
            centerLottie.removeAnimatorListener(animatorListener);
            if(centerLottie.isAnimating()){
                centerLottie.cancelAnimation();
            }
        }
    }

    private void playCenterAnimation(LottieComposition composition){
        if(centerLottie != null) {
            centerLottie.setVisibility(VISIBLE);
            centerLottie.setComposition(composition);
            centerLottie.loop(false);
            centerLottie.setProgress(0);
            centerLottie.playAnimation();
            // The listener is attached after playback starts and stays attached until
            // stopCenterLottie removes it.
            centerLottie.addAnimatorListener(animatorListener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        TvLog2.info("DolbyLoadingView", "### dispatchKeyEvent getKeyCode:"+ev.getKeyCode());
        // Every key except BACK is reported as handled and never reaches children or default
        // handling; BACK follows normal dispatch.
        if (ev.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        TvLog2.info("DolbyLoadingView", "### onFocusChanged gainFocus:"+gainFocus+" direction:"+direction);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {
        // May stay null, in which case the end notification is skipped.
        moduleListener = listener;
    }
}
