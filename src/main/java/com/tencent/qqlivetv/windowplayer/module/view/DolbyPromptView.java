/*
 * Shows a prompt made of a frame-animated image and a single line of text, then hides it either at
 * once or by fading it out. The child views are resolved by resource name in onFinishInflate, so
 * show, hide, playDelayedFadeOut and refreshTextLayout only work after inflation. Each of the
 * three image-driving methods casts the image's drawable to AnimationDrawable: show starts its
 * frames and hide stops them. playDelayedFadeOut waits for the total frame time plus a caller
 * delay, then stops the frames and runs an alpha animation that sets the layout GONE when it ends.
 * Text size follows a full-screen flag.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.widget.percent.PercentFrameLayout;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class DolbyPromptView extends PercentFrameLayout implements ModuleView<EventNotifier> {

    private ModulePresenter presenter;

    private Handler handler;

    private View promptLayout;

    private ImageView promptImage;

    private TextView promptText;
    private Context mContext;


    public DolbyPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // Ids are looked up by name through ResourceHelper, so a missing id yields a null field
        // and a later NullPointerException in show or hide rather than a failure here.
        promptLayout = findViewById(ResourceHelper.getIdResId(mContext, "dolby_prompt_layout"));
        promptImage = (ImageView) findViewById(ResourceHelper.getIdResId(mContext, "dolby_prompt_img"));
        promptText = (TextView) findViewById(ResourceHelper.getIdResId(mContext, "dolby_prompt_txt"));
    }


    // 显示
    public void show(boolean isFullScreen) {
        // Resetting alpha to 1 and clearing both views' animations undoes a fade left by an
        // earlier playDelayedFadeOut, so a prompt shown again starts fully opaque.
        applyTextSize(isFullScreen);
        promptLayout.setVisibility(View.VISIBLE);
        promptLayout.setAlpha(1f);
        promptLayout.clearAnimation();
        promptImage.clearAnimation();

        // The cast throws ClassCastException unless the image's drawable in the layout is an
        // AnimationDrawable; hide and playDelayedFadeOut rely on the same cast.
        AnimationDrawable animationDrawable = (AnimationDrawable) promptImage.getDrawable();
        animationDrawable.start();
    }

    // 隐藏
    public void hide() {
        promptLayout.setVisibility(View.GONE);
        promptLayout.setAlpha(1f);
        promptLayout.clearAnimation();
        AnimationDrawable animationDrawable = (AnimationDrawable) promptImage.getDrawable();
        animationDrawable.stop();
        promptImage.clearAnimation();
    }

    /**
     * Fades the prompt out once the frame animation has run through plus the given delay.
     */
    public void playDelayedFadeOut(final long delayMillis, final long alphaMillis) {
        TvLog2.info("DolbyPromptView", "delayMillis: " + delayMillis + ", alphaMillis: " + alphaMillis);
        AnimationDrawable animationDrawable = (AnimationDrawable) promptImage.getDrawable();
        // effectTime is the sum of every frame's duration. For example, three frames of 100 ms and
        // delayMillis 2000 give 300 ms, so the fade begins 2300 ms after the call and lasts
        // alphaMillis.
        int effectTime = 0;
        for(int i=0; i<animationDrawable.getNumberOfFrames(); i++){
            effectTime += animationDrawable.getDuration(i);
        }
        final AnimationDrawable animation = animationDrawable;
        // getHandler is overridden below to post on the main looper, so the Runnable and the alpha
        // animation it starts run on the UI thread even if the view is not attached.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.stop();
                final Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(alphaMillis);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // An Animation only changes how the view is drawn, not its alpha property,
                        // so without setting GONE here the layout would appear fully visible again
                        // once the fade finished.
                        promptLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                promptLayout.startAnimation(alphaAnimation);
            }
        }, delayMillis+effectTime);
    }


    @Override
    public Handler getHandler() {
        // View.getHandler returns null while the view is detached; creating a Handler on the
        // context's main looper on first use gives playDelayedFadeOut a handler in every case.
        if (handler == null) {
            handler = new Handler(mContext.getMainLooper());
        }
        return handler;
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


    /**
     * Re-applies only the text sizing for a new screen mode, leaving visibility and animations as
     * they are.
     */
    public void refreshTextLayout(boolean isFullScreen) {
        applyTextSize(isFullScreen);
    }

    /**
     * Both sizes are converted from dp to pixels and set with COMPLEX_UNIT_PX, so the text gets 56
     * dp in full screen and 40 dp otherwise, independent of the font-scale setting.
     */
    private void applyTextSize(boolean isFullScreen) {
        final float tvPlayerTipTextSizeSmDp = 40;
        final float tvPlayerTipTextSizeDp =  56;
        float smallTextSize = DensityUtils.dpToPx(tvPlayerTipTextSizeSmDp);
        float textSize = isFullScreen ? DensityUtils.dpToPx(tvPlayerTipTextSizeDp) : smallTextSize;
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // valueOf("END") resolves to TruncateAt.END; with setSingleLine and a maximum of 18 ems,
        // longer text is cut with a trailing ellipsis.
        promptText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        promptText.setMaxEms(18);
        promptText.setSingleLine();
    }
}
