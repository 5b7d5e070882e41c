/*
 * Shows timed hint overlays over the player: a sliding menu hint for on-demand video, a variant of
 * it with scrolling comment lines, a centered toast once the hints are used up, and a sliding
 * trailer image. showTips picks the path, and the VOD path and the trailer path each show at most
 * once until resetTips clears their flags. Shown counts and the last toast time are kept in shared
 * preferences, so the limits hold across sessions. Every delayed step is posted on the one handler
 * captured at construction, which is why resetTips can cancel all pending steps with a single
 * call.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.tvplayer.playback.PrepareMenuTips;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.util.Random;

public class MenuTipsView extends FrameLayout implements ModuleView
{
    private static final String LOG_TAG = "TVMediaPlayerMenuTipsView";

    private Context context;

    /**
     * Gate that lets showVodMenuTips run once; it is cleared on entry and set again only by
     * resetTips.
     */
    private boolean needVodMenuTips = true;

    private ViewStub animationStub;

    /**
     * Set when the trailer image is queued; blocks further trailer hints until resetTips.
     */
    private boolean trailerTipShown = false;

    private ImageView trailerTipsImage;

    /**
     * Captured once in the constructor; before the view is attached, getHandler returns a new
     * main-looper handler, so this object carries every posted step.
     */
    private Handler handler;

    /**
     * Selects the comment-line variant of the menu hint; showVodMenuTips sets it, and it is read
     * when the animation starts and again when it slides out.
     */
    private boolean danmakuTipShown = false;

    /**
     * Set from outside through setDanmakuTipsEnabled; while false, showVodMenuTips never chooses
     * the comment-line variant.
     */
    private boolean danmakuTipsEnabled = false;

    /**
     * The fixed seed 0 gives every instance the same sequence of speed changes.
     */
    private Random random = new Random(0);

    /**
     * Makes this view visible first, then slides the trailer image up over 1000 ms from one image
     * height below its place to its place.
     */
    private Runnable showTrailerRunnable = new Runnable() {
        @Override
        public void run() {
            if (trailerTipsImage != null) {
                TranslateAnimation anim = new TranslateAnimation(0, 0,trailerTipsImage.getHeight(),0);
                anim.setDuration(1000);
                setVisible(true);
                trailerTipsImage.startAnimation(anim);
                trailerTipsImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Slides the trailer image down by its own height over 1000 ms; the image and this view are
     * hidden only in onAnimationEnd, so the slide stays visible.
     */
    private Runnable hideTrailerRunnable = new Runnable() {
        @Override
        public void run() {
            if (trailerTipsImage != null) {
                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, trailerTipsImage.getHeight());
                anim.setDuration(1000);
                // Stops a slide-in that is still running before the slide-out starts.
                trailerTipsImage.clearAnimation();
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TvLog2.info(LOG_TAG, "onHideTrailerTips onAnimationEnd");
                        trailerTipsImage.setVisibility(View.GONE);
                        setVisible(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                trailerTipsImage.startAnimation(anim);
            }
        }
    };

    public interface ShowTipsListener {
        /**
         * 是否允许显示提示
         */
        boolean onGetIsNeedShowTips();
    }

    /**
     * When set and it answers false, showVodMenuTipsAnimation returns before showing anything;
     * null means showing is allowed.
     */
    private ShowTipsListener listener;

    public MenuTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.handler = getHandler();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The stub holds the menu-hint layout, which ViewStub inflates on its first
        // setVisibility(VISIBLE).
        animationStub = (ViewStub)findViewById(ResourceHelper.getIdResId(context, "menu_tips_animation"));

        trailerTipsImage = (ImageView) findViewById(ResourceHelper.getIdResId(context, "stub_trailer_tips"));

        // An OutOfMemoryError during decoding is swallowed and leaves the bitmap null, so no
        // background is set.
        Bitmap trailerTips = null;
        try {
            trailerTips = BitmapFactory.decodeResource(getResources(), R.drawable.trailer_tips);
        } catch (OutOfMemoryError e) {

        }

        if (trailerTips != null && trailerTipsImage != null) {
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                trailerTipsImage.setBackgroundDrawable(new BitmapDrawable(getResources(), trailerTips));
            } else {
                trailerTipsImage.setBackground(new BitmapDrawable(getResources(), trailerTips));
            }
        }
    }

    // Falls back to a main-looper handler while the view is not attached
    @Override
    public Handler getHandler() {
        if (super.getHandler() != null) {
            return super.getHandler();
        }
        return new Handler(getContext().getMainLooper());
    }

    public void setVisible(boolean isVisible) {
        if (isVisible == true)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
    }

    /**
     * Routes to the trailer image hint or the VOD menu hint; either may show nothing if its
     * once-per-reset flag or its stored count rules it out.
     */
    public void showTips(boolean isTrailer) {
        if(isTrailer){
            showTrailerTips();
        }else{
            showVodMenuTips();
        }
    }

    /**
     * Chooses one of three actions from stored state and queues it 5000 ms later. With a stored
     * show count of 0 or 1 it queues the plain menu animation. At count 2 with comments enabled it
     * also selects the comment variant and stores that flag. At count 3 or more, if the flag is
     * still unset and comments are enabled, it queues the comment variant once. Otherwise it
     * queues the toast when no toast time is stored, or when DateUtils.isAfterSixDays reports that
     * the stored time is old enough; if neither holds, nothing is queued.
     */
    private void showVodMenuTips() {
        TvLog2.info(LOG_TAG, "showVodMenuTips mIsNeedVodMenuShowTips:" + needVodMenuTips);

        if (!needVodMenuTips) {
            return;
        }

        // The flag is cleared before any check below, so even a call that queues nothing uses up
        // the one chance until resetTips.
        needVodMenuTips = false;

        SharedPreferences sharedPrefs = QQLiveApplication.getAppContext().getSharedPreferences("menu_tips_preferences", 0);
        int vodMenuTipsAnimationShowTimes = sharedPrefs.getInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", 0);
        boolean danmakuVodMenuShowTimes = sharedPrefs.getBoolean("VOD_MENU_TIPS_DANMAKU_SHOW_TIMES", false);

        TvLog2.info(LOG_TAG, "vodMenuTipsAnimationShowTimes:" + vodMenuTipsAnimationShowTimes);
        // The count grows only inside showVodMenuTipsAnimation, so a hint suppressed by the
        // listener does not count toward the three.
        if (vodMenuTipsAnimationShowTimes < 3) {
            // Example: on the third showing (count 2) with comments enabled, the last regular hint
            // is the comment variant, and the stored flag keeps the next branch from repeating it.
            if (vodMenuTipsAnimationShowTimes == 2 && danmakuTipsEnabled) {
                danmakuTipShown = true;
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("VOD_MENU_TIPS_DANMAKU_SHOW_TIMES", true);
                editor.apply();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVodMenuTipsAnimation();
                }
            }, 5000);
        } else if (!danmakuVodMenuShowTimes && danmakuTipsEnabled) {
            this.danmakuTipShown = true;

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("VOD_MENU_TIPS_DANMAKU_SHOW_TIMES", true);
            editor.apply();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVodMenuTipsAnimation();
                }
            }, 5000);

        } else {
            // The default applies when no toast time has been stored yet, and TextUtils.isEmpty
            // then queues the toast.
            String vodMenuTipsAnimationLastShowTime = sharedPrefs.getString("VOD_MENU_TIPS_ANIMATION_LAST_SHOW_TIME", "");
            if (TextUtils.isEmpty(vodMenuTipsAnimationLastShowTime)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showVodTotalToast();
                    }
                }, 5000);
            } else {
                // The current time is formatted with the same DateUtils.formatDateTime used when
                // storing, so the two strings are compared in one format.
                String currentTime = DateUtils.formatDateTime(System.currentTimeMillis());
                if (DateUtils.isAfterSixDays(currentTime, vodMenuTipsAnimationLastShowTime)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showVodTotalToast();
                        }
                    }, 5000);
                }
            }
        }
    }

    /**
     * Shows the summary hint as a long centered toast and stores the current formatted time, which
     * restarts the six-day wait in showVodMenuTips.
     */
    private void showVodTotalToast(){
        ToastTipsNew.getInstance().showCenter(context.getString(ResourceHelper.getStringResId(context, "vod_menu_tips_total")), Toast.LENGTH_LONG);
        SharedPreferences sharedPrefs = QQLiveApplication.getAppContext().getSharedPreferences("menu_tips_preferences", 0);
        String currentTime = DateUtils.formatDateTime(System.currentTimeMillis());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("VOD_MENU_TIPS_ANIMATION_LAST_SHOW_TIME", currentTime);
        editor.apply();
    }

    private ModulePresenter presenter;
    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setModuleListener(EventNotifier listener) {

    }

    public void setOnGetIsNeedShowTipsListener(ShowTipsListener listener){
        this.listener = listener;
    }

    /**
     * Shows the stub, slides the background and text up 444 px over 600 ms, and may add the
     * comment-line block. After 5500 ms (6500 with comments) it slides everything down over 300
     * ms, and 500 ms after that it hides the view. Example: the plain hint starts sliding out at
     * 5500 ms and is gone at 6000 ms. Each run that passes the listener check raises the stored
     * show count by one.
     */
    private void showVodMenuTipsAnimation() {
        if(listener!= null && !listener.onGetIsNeedShowTips()){
            return;
        }

        setVisible(true);
        animationStub.setVisibility(View.VISIBLE);

        final boolean isDanmakuTipShown  = this.danmakuTipShown;

        final TextView tipsText = (TextView) findViewById(ResourceHelper.getIdResId(context, "vod_menu_tips_text"));
        // Default text from PrepareMenuTips; the comment variant replaces it below.
        tipsText.setText(PrepareMenuTips.getPrepareMenuTips(context));

        final LinearLayout textLayout = (LinearLayout) findViewById(ResourceHelper.getIdResId(
                context, "vod_menu_tips_text_layout"));

        // Offsets are absolute pixels: the views start 444 px below their laid-out position and
        // end on it.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 444, 0);
        slideUp.setDuration(600);
        final ImageView backgroundView = (ImageView) findViewById(ResourceHelper.getIdResId(context,
                "vod_menu_tips_background"));
        backgroundView.startAnimation(slideUp);
        // Both views share one animation object, so they move together.
        textLayout.startAnimation(slideUp);


        // 弹幕提示
         if (isDanmakuTipShown) {
            // The comment variant overrides the text, color and size of the shared hint line.
            tipsText.setText("按【菜单键】或【下键】打开弹幕~");
            tipsText.setTextColor(0xFFFF6633);
            tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils.dpToPx(48.0f));

            TranslateAnimation slideUpDm = new TranslateAnimation(0, 0, 444, 0);
            slideUpDm.setDuration(600);
            // The scrolling comment lines start only when this slide-up ends, 600 ms in.
            slideUpDm.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showDanmakuAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


            final ViewGroup danmaxuTextLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(context,
                    "vod_menu_danmaku_tips_text_layout"));
            danmaxuTextLayout.startAnimation(slideUpDm);
            danmaxuTextLayout.setVisibility(View.VISIBLE);
        }

      // Both the slide-down and the final hide are timed from this value.
      final long tipsDuration = isDanmakuTipShown ? 6500 : 5500;

        final TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, 444);
        slideDown.setDuration(300);
        // Fill-after keeps the views at the end offset, off-screen, through the 200 ms gap before
        // the hide runs.
        slideDown.setFillAfter(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (backgroundView != null) {
                    backgroundView.startAnimation(slideDown);
                }
                if (tipsText != null) {
                    textLayout.startAnimation(slideDown);
                }

                // Reads the field at run time, not the copy taken when the animation started.
                if (danmakuTipShown) {
                    final ViewGroup danmaxuTextLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(context,
                            "vod_menu_danmaku_tips_text_layout"));

                    if (danmaxuTextLayout != null) {
                        danmaxuTextLayout.startAnimation(slideDown);
                    }
                }
            }
        }, tipsDuration);


        // Hides the whole view and the stub 500 ms after the slide-out begins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
                if (animationStub != null) {
                    animationStub.setVisibility(View.GONE);
                }
            }
        }, tipsDuration + 500);

        // Raises the stored count that showVodMenuTips compares with 3; apply writes it
        // asynchronously.
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("menu_tips_preferences", Context.MODE_PRIVATE);
        int showTimes = prefs.getInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", 0);
        showTimes += 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("VOD_MENU_TIPS_ANIMATION_SHOW_TIMES", showTimes);
        editor.apply();
    }


    /**
     * Waits for the next global layout so getWidth is real, then slides the view left at a
     * constant speed from startTranslate px right of its place to its own width left of it.
     * movingSpeed is 280 plus nextInt() % 40, so it runs from 241 to 319 px/s. Duration is
     * distance over speed: if dpToPx(756) gives 756, a 300 px view at 280 px/s takes 1056/280*1000
     * ≈ 3771 ms. The start delay is speed/movingSpeed seconds plus 200 ms, e.g. 40/280 gives 142 +
     * 200 = 342 ms; the second group waits 2000 ms more.
     */
    public void animateDanmakuView(final View danmakuView, final float speed, final boolean second) {
        final ViewTreeObserver observer = danmakuView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ViewTreeObserver obs = danmakuView.getViewTreeObserver();
                // The listener is removed at once, so the animation starts only on the first
                // layout pass.
                obs.removeGlobalOnLayoutListener(this);

                int speedChange = random.nextInt() % 40;
                final float movingSpeed = 280 + speedChange;
                final float startTranslate = DensityUtils.dpToPx(756f);
                TranslateAnimation animation;
                if (second) {
                    animation = new TranslateAnimation(startTranslate, -danmakuView.getWidth(), 0, 0);
                    animation.setDuration((long) ((danmakuView.getWidth() + startTranslate) / movingSpeed * 1000));
                    long offset = (long) (speed / movingSpeed * 1000) + 200;
                    animation.setStartOffset(offset + 2000);
                } else {
                    animation = new TranslateAnimation(startTranslate, -danmakuView.getWidth(), 0, 0);
                    animation.setDuration((long) ((danmakuView.getWidth() + startTranslate) / movingSpeed * 1000));
                    long offset = (long) (speed / movingSpeed * 1000) + 200;
                    animation.setStartOffset(offset);
                }
                // Linear interpolation keeps the pixel speed constant, and fill-after leaves each
                // line past the left edge when it ends.
                animation.setFillAfter(true);
                animation.setInterpolator(new LinearInterpolator());
                danmakuView.startAnimation(animation);
            }
        });
    }

    /**
     * Fills six text views as two groups of three. Views 1–3 and 4–6 reuse the same three texts,
     * colors and speed values, and the second group starts 2000 ms later. The block fades in over
     * 500 ms while the lines scroll.
     */
    public void showDanmakuAnimation() {
        TvLog2.info(LOG_TAG, "createDanmakuAnimation begin");

        final ViewGroup danmaxuTextLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(context,
                "vod_menu_danmaku_tips_text_layout"));

        final String[] danmakuTexts = {"亲~快来玩下新功能~", "陪你一起看视频~", "感受弹幕来袭~"};

        // Passed to animateDanmakuView as speed; these values set only each line's start delay,
        // not its scroll rate.
        final float[] danmakuSpeed = {DensityUtils.dpToPx(40f),
                DensityUtils.dpToPx(270f), DensityUtils.dpToPx(48f)};
        // White at full, low and medium alpha.
        final int[] colors = {0xFFFFFFFF, 0x44FFFFFF, 0x88FFFFFF};

        String[] danmakuViewIds = {
                "vod_menu_danmaku_tips_text_1", "vod_menu_danmaku_tips_text_2",
                "vod_menu_danmaku_tips_text_3", "vod_menu_danmaku_tips_text_4",
                "vod_menu_danmaku_tips_text_5", "vod_menu_danmaku_tips_text_6"};
        TextView[] danmakuViews = new TextView[danmakuViewIds.length];
        for (int i = 0; i < danmakuViewIds.length; ++i) {
            danmakuViews[i] = (TextView) findViewById(ResourceHelper.getIdResId(context, danmakuViewIds[i]));
        }


        for (int i = 0; i < 3; ++i) {
            final TextView danmakuTextView = danmakuViews[i];
            danmakuTextView.setText(danmakuTexts[i]);
            danmakuTextView.setTextColor(colors[i]);
            animateDanmakuView(danmakuTextView, danmakuSpeed[i], false);
        }
        // i % 3 maps views 4–6 back to entries 0–2 of each array.
        for (int i = 3; i < 6; ++i) {
            final TextView danmakuTextView = (TextView) findViewById(ResourceHelper.getIdResId(context, danmakuViewIds[i]));
            danmakuTextView.setText(danmakuTexts[i % 3]);
            danmakuTextView.setTextColor(colors[i % 3]);
            animateDanmakuView(danmakuTextView, danmakuSpeed[i % 3], true);
        }

        setVisible(true);
        danmaxuTextLayout.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        danmaxuTextLayout.startAnimation(alphaAnimation);

    }

    /**
     * Clears the image first, then reloads the trailer drawable; on OutOfMemoryError the drawable
     * stays null and the image is left empty.
     */
    public void showTrailerImage() {
        if (trailerTipsImage != null) {
            trailerTipsImage.setImageDrawable(null);

            Drawable drawableTrailerTip = null;
            try {
                drawableTrailerTip = getResources().getDrawable(ResourceHelper.getDrawableResId(context, "trailer_tips"));
            } catch (OutOfMemoryError e) {

            }
            trailerTipsImage.setImageDrawable(drawableTrailerTip);
        }
    }

    /**
     * Drops both the foreground image and the background set in onFinishInflate.
     */
    public void clearTrailerImage() {
        if (trailerTipsImage != null) {
            trailerTipsImage.setImageDrawable(null);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                trailerTipsImage.setBackgroundDrawable(null);
            } else {
                trailerTipsImage.setBackground(null);
            }
        }
    }


    /**
     * Shows the trailer image for 6000 ms, at most three times in all, counted in its own
     * preferences file. Pending show and hide steps are removed first, so an older hide cannot cut
     * this showing short. Example: with a stored count of 2 it shows once more and stores 3, and
     * later calls return early.
     */
    private void showTrailerTips() {
        TvLog2.info(LOG_TAG, "showVodMenuTips mTrailerTipHasShow:" + trailerTipShown);

        if (trailerTipShown)
            return;

        SharedPreferences sharedPrefs = QQLiveApplication.getAppContext().getSharedPreferences("trailer_tips_preferences", 0);
        int showCount = sharedPrefs.getInt("TRAILER_TIPS_SHOW_TIMES", 0);
        TvLog2.info(LOG_TAG, "TRAILER_TIPS_SHOW_TIMES showTimes:" + showCount);

        if (showCount >= 3) {
            return;
        }

        if (trailerTipsImage == null) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(hideTrailerRunnable);
            handler.removeCallbacks(showTrailerRunnable);

            trailerTipShown = true;
            handler.post(showTrailerRunnable);

            handler.postDelayed(hideTrailerRunnable, 6000);

            showCount += 1;
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("TRAILER_TIPS_SHOW_TIMES", showCount);
            editor.apply();
            TvLog2.info(LOG_TAG, "hshs TRAILER_TIPS_SHOW_TIMES = " + showCount);
        }
    }

    /**
     * Cancels every pending step on the shared handler, hides everything and re-arms both
     * once-flags; stored counts are kept, so the limits still apply.
     */
    public void resetTips(){
        setVisible(false);
        handler.removeCallbacksAndMessages(null);
        needVodMenuTips = true;
        trailerTipShown = false;
        if (trailerTipsImage != null && trailerTipsImage.getVisibility() == View.VISIBLE) {
            trailerTipsImage.setVisibility(View.GONE);
        }
        if(animationStub != null && animationStub.getVisibility() == View.VISIBLE){
            animationStub.setVisibility(GONE);
        }
    }

    /**
     * Read by showVodMenuTips, so a change takes effect on its next call.
     */
    public void setDanmakuTipsEnabled(boolean danmakuTipsEnabled) {
        this.danmakuTipsEnabled = danmakuTipsEnabled;
    }

}
