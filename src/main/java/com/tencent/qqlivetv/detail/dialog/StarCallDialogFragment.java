/*
 * Plays a short star call animation over a blurred capture of the screen, then closes itself.
 * onViewCreated copies the wrapper read in onCreate into a CircleInteractionViewInfo and hands it
 * to showStarCallPage. That method configures the circle view, fades it in and posts two delayed
 * runnables on interactionJumpView: the heart pop at 500ms and dismissal at 3500ms. onDestroyView
 * removes both runnables, so neither runs after the view is torn down.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PlayCallCfg;
import com.lanvenex.video.data.jce.TvVideoSuper.TextTag;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.windowplayer.module.view.CircleInteractionView;

public class StarCallDialogFragment extends BaseDialogFragment {

    /**
     * Read from the arguments in onCreate. When it is null, onViewCreated does nothing and no
     * runnables are posted.
     */
    private StarCallDialogDataWrapper dataWrapper = null;

    /**
     * Besides being shown and focused, this view is where both delayed runnables are posted and
     * later removed.
     */
    private ViewGroup interactionJumpView;
    private CircleInteractionView interactionView;
    private NetworkImageView callImageView;

    private CircleInteractionViewInfo interactionInfo = null;

    /**
     * Both runnables are held as fields so that onDestroyView can remove these exact instances;
     * removeCallbacks matches by instance.
     */
    private final Runnable popRunnable = () -> playPopAnimation(callImageView);
    private final Runnable dismissRunnable = this::dismissAllowingStateLoss;

    /**
     * Uses the same "arg.data_wrapper" key that onCreate reads back.
     */
    public static StarCallDialogFragment newInstance(
        @NonNull StarCallDialogDataWrapper dataWrapper) {
        StarCallDialogFragment fragment = new StarCallDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.data_wrapper", dataWrapper);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataWrapper = getArguments().getParcelable("arg.data_wrapper");
    }

    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater
            .inflate(R.layout.frag_detail_star_call_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        // The view is null when onViewCreated returned early. Otherwise the pending pop and
        // dismiss are cancelled before the view goes away.
        if (interactionJumpView != null) {
            interactionJumpView.removeCallbacks(popRunnable);
            interactionJumpView.removeCallbacks(dismissRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dataWrapper == null) {
            return;
        }

        setBackgroundImage();

        interactionJumpView = (ViewGroup) view.findViewById(R.id.interaction_jmp_view);
        interactionView = (CircleInteractionView) view.findViewById(R.id.tv_interaction_item_view);
        callImageView = (NetworkImageView) view.findViewById(R.id.play_call_view);

        interactionInfo = new CircleInteractionViewInfo();
        // callTag and textTag are given new objects before their fields are assigned below.
        interactionInfo.callTag = new PlayCallCfg();
        interactionInfo.textTag = new TextTag();

        interactionInfo.callTag.focusActionUrl = dataWrapper.focusActionUrl;
        interactionInfo.callTag.focusUnActionUrl = dataWrapper.focusUnActionUrl;
        interactionInfo.callTag.unfocusActionUrl = dataWrapper.unfocusActionUrl;
        interactionInfo.callTag.unfocusUnActionUrl = dataWrapper.unfocusUnActionUrl;
        interactionInfo.textTag.picUrl = dataWrapper.textPicUrl;
        interactionInfo.textTag.width = dataWrapper.textWidth;
        interactionInfo.textTag.height = dataWrapper.textHeight;
        interactionInfo.textTag.mainText = dataWrapper.mainText;
        interactionInfo.textTag.subText = dataWrapper.subText;
        interactionInfo.starID = dataWrapper.starId;
        interactionInfo.starName = dataWrapper.starName;
        interactionInfo.animationPicUrl = dataWrapper.animationPicUrl;
        interactionInfo.callNum = dataWrapper.callNum;
        interactionInfo.callStatus = dataWrapper.callStatus;
        interactionInfo.starUrl = dataWrapper.starUrl;
        interactionInfo.statisticalCount = dataWrapper.statisticalCount;

        showStarCallPage(interactionInfo);
    }

    /**
     * Captures the activity screen and blurs it to form the dialog background. An OutOfMemoryError
     * during capture is logged and leaves no background. When a blurred drawable arrives while the
     * fragment still has a view, it becomes the background and the postponed enter transition is
     * started.
     */
    @Override
    protected void setBackgroundImage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = ScreenCaptureUtils.captureScreen(activity);
        } catch (OutOfMemoryError t) {
            TvLog2.error("CoverStarCallDialogFragment", "setBackgroundImage: OOM", t);
        }
        if (bitmap != null) {
            BlurTask blurProcessor = new BlurTask(activity,
                bitmap, 8, 0.5f);
            blurProcessor.blur(drawable -> {
                if (drawable != null && getView() != null) {
                    ViewCompat.setBackground(getView(), new BitmapDrawable(drawable));
                    startPostponedEnterTransition();
                }
            });
        }
    }

    /**
     * Focuses the jump view, sets the circle view's tag, size and shadow, and applies the star
     * image and name only when they are non-empty. The call image falls back to the heart drawable
     * for both its default and error states. Timeline: the fade-in runs from 0 to 500ms, the pop
     * starts at 500ms and dismissal comes at 3500ms.
     */
    private void showStarCallPage(@NonNull CircleInteractionViewInfo interactionInfo) {
        TvLog2.info("CoverStarCallDialogFragment", "showStarCallPage");
        interactionJumpView.setVisibility(View.VISIBLE);
        interactionJumpView.requestFocus();

        interactionView.setTag(CircleInteractionView.CircleTagCallStatus.NONE);
        interactionView.setChangeViewSize(true);
        interactionView.setSize(300, 420);

        if (!TextUtils.isEmpty(interactionInfo.starUrl)) {
            interactionView.setCircleDrawableUrl(interactionInfo.starUrl);
        }

        boolean isVipUser = dataWrapper != null && dataWrapper.vipStatus == 1;
        interactionView.loadFocusShadowDrawable(null, isVipUser);

        if (!TextUtils.isEmpty(interactionInfo.starName)) {
            interactionView.setMainText(interactionInfo.starName);
        }

        String showCallBgImageUrl = interactionInfo.animationPicUrl;
        callImageView.setErrorImageDrawable(
            DrawableCache.getDrawable(R.drawable.heart_plus1));
        callImageView.setDefaultImageDrawable(
            DrawableCache.getDrawable(R.drawable.heart_plus1));
        callImageView
            .setImageUrl(showCallBgImageUrl, GlobalManager.getInstance().getImageLoader());

        playFadeInAnimation(interactionView);

        // The pop lasts 500+1500+300 = 2300ms. It therefore ends near 2800ms, before the dismissal
        // at 3500ms.
        interactionJumpView.postDelayed(popRunnable, 500);

        interactionJumpView.postDelayed(dismissRunnable, 3500);

    }

    /**
     * Scales from 0 to 1 about the centre while fading in over 500ms. setFillAfter keeps the final
     * state, and the listener makes the view visible once the animation starts.
     */
    private void playFadeInAnimation(final View view) {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(500);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A hardware layer is used while the pop runs and is removed when it ends, and the view
     * finishes INVISIBLE. Over 500ms the view scales from 1 to 1.5, fades in and rises half its
     * height; it holds for 1500ms, then over 300ms scales back to 1, fades out and rises to minus
     * its full height.
     */
    private void playPopAnimation(@NonNull final View view) {

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f)
            .setDuration(500);
        scaleUpX.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)
            .setDuration(500);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1f)
            .setDuration(300);
        scaleDownX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1f)
            .setDuration(300);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            .setDuration(500);

        ObjectAnimator fadeStay = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f)
            .setDuration(1500);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            .setDuration(300);

        // The height is read once, when the animators are built, using integer division; a 101px
        // view rises 50px, then 101px. A view that is not yet laid out has height 0 and does not
        // move.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", 0,
            -view.getHeight() / 2).setDuration(500);

        ObjectAnimator moveDown = ObjectAnimator.ofFloat(view, "translationY",
            -view.getHeight() / 2, -view.getHeight()).setDuration(300);

        // The up group plays together, fadeStay follows it, and the down group plays together
        // after fadeStay, so the three phases run in sequence.
        set.play(scaleUpX).with(scaleUpY).with(fadeIn).with(moveUp);
        set.play(scaleDownX).with(scaleDownY).with(fadeOut).with(moveDown);
        set.play(scaleUpX).before(fadeStay);
        set.play(scaleDownX).after(fadeStay);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();

    }

}
