/*
 * Shows the player's loading overlay: a title, a network speed readout refreshed every 2000 ms, a
 * progress animation, a background and a logo image (or an ad logo), and a separate fallback path
 * that loops one animation and then hands over to a one-shot preplay animation. Speed polling runs
 * on the player worker handler and pushes text to a lazily created main-thread handler. Background
 * and logo fetches go through the shared image loader, and ImageResponseListener applies a result
 * on the main thread only if its URL still matches currentBackgroundUrl or currentLogoUrl. State
 * shared across calls includes isFull, isShowDolbyLogo, menuReady, loadingAnimPlaying, the
 * fallback flags and view tags that track on-screen and ad-exposure state. onFinishInflate must
 * run before setFloating, startLoading, setMenuReady or setIsShowDolbyLogo, which use child views
 * without null checks.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.ads.view.widget.WidgetAd;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerAdController;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerThreads;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * A loading screen presented before playback starts.
 */
public class LoadingView extends PercentRelativeLayout implements ModuleView<EventNotifier> {
    /**
     * Request ids passed to each ImageResponseListener; onResponse compares them to decide whether
     * a bitmap belongs to the background or to the logo, so the two values must stay distinct.
     */
    private static int BACKGROUND_REQUEST_ID = 0x3E9;
    private static int LOGO_REQUEST_ID = 0x3EA;

    // 直播/点播模式
    public enum VideoMode {
        VOD, LIVE, CHILD
    }

    /**
     * Receives true from every startLoading call and false from endLoading; release drops the
     * reference.
     */
    public interface LoadingCallback {
        void onLoading(boolean isLoading);
    }

    /**
     * 更新网速的Runnable
     */
    private SpeedUpdateRunnable speedUpdateRunnable;
    /**
     * Built once in the constructor with empty text; cancelSpeedCallbacks removes this instance
     * from the main handler.
     */
    private SpeedTextRunnable speedTextRunnable;

    /**
     * context
     */
    private Context context;

    /**
     * LoadingView的混合容器布局
     */
    private View loadingCenterView;

    /**
     * 加载进度动画
     */
    private LottieAnimationView progressAnimView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 按menu换源tips
     */
    private TextView menuTipsView;

    /**
     * 网速
     */
    private TextView speedView;

    /**
     * 网速标题
     */
    private TextView speedTipsView;

    /**
     * 广告icon
     */
    private ImageView adIconView;

    /**
     * 广告logo
     */
    private ImageView adLogoView;

    /**
     * 默认logo
     */
    private ImageView logoView;

    /**
     * Logo布局
     */
    private View videoPrepareLogoLayout;

    /**
     * Dolby Logo布局
     */
    private View dolbyLogoLayout;

    /**
     * 播放器
     */
    private MediaPlayerManager mediaPlayerMgr;

    /**
     * 托底ANI
     */
    private View defLoadingLayout;
    /**
     * 托底加载动画
     */
    private LottieAnimationView defLoadingAnimView;

    /**
     * 大会员预播
     */
    private LottieAnimationView defPreplayAnimView;

    /**
     * 托底文本
     */
    private TextView defLoadingTextView;

    /**
     * 加载监听器
     */
    private HdrLoadingAnimListener hdrLoadingListener;

    /**
     * 预播监听器
     */
    private VipPreplayAnimListener vipPreplayListener;

    /**
     * 加载回调
     */
    private LoadingCallback loadingCallback;

    /**
     * 加载动画播放状态
     */
    private boolean loadingAnimPlaying = false;

    /**
     * 是否全屏
     */
    private boolean isFull = false;
    /**
     * menu换源tips是否弹出
     */
    private boolean menuReady = false;
    /**
     * 当前背景的url
     */
    @Nullable
    private String currentBackgroundUrl = null;

    /**
     * 当前Logo的url
     */
    @Nullable
    private String currentLogoUrl = null;

    /**
     * 是否大会员
     */
    private boolean isVip = false;

    /**
     * Created on first use by getMainHandler and then reused for speed text posts and image
     * responses.
     */
    @Nullable
    private Handler mainHandler = null;

    /**
     * 是否显示杜比Logo
     */
    private boolean isShowDolbyLogo = false;

    // 是否正在显示托底加载
    private boolean isShowingDefLoading = false;
    // 托底加载动画需要在下次重复时取消
    private boolean defLoadingCancelPending = false;

    /**
     * 广告曝光是否已上报
     */
    private static final int TAG_EXPOSURE_REPORTED = R.id.common_tag_exposure_reported;

    /**
     * 是否显示
     */
    private static final int TAG_ON_SCREEN = R.id.common_tag_on_screen;

    /**
     * 是否关联
     */
    private static final int TAG_IS_ATTACHED_TO_WINDOW = R.id.common_tag_is_attached_to_window;

    /**
     * Presenter
     */
    private ModulePresenter presenter;

    /**
     * Stores the application context in context, which later resource and string lookups use, and
     * builds both runnables up front so postSpeedUpdate and cancelSpeedCallbacks always find them
     * non-null.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TvLog2.info("TVMediaPlayerLoadingView", "LoadingView");
        initAppContext();
        speedUpdateRunnable = new SpeedUpdateRunnable();
        speedTextRunnable = new SpeedTextRunnable("");
    }

    /**
     * Resolves the child views, mostly by resource name through ResourceHelper. The fallback views
     * are not resolved here; showDefLoading looks them up on first use, so hideDefLoading is a
     * no-op until then.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingCenterView = findViewById(R.id.loading_center_view);
        progressAnimView = (LottieAnimationView) findViewById(R.id.animation_progressbar);
        titleView = (TextView) findViewById(
                ResourceHelper.getIdResId(this.getContext(), "tv_title"));
        menuTipsView = (TextView) findViewById(
                ResourceHelper.getIdResId(getContext(), "tv_menu_tips"));
        speedView = (TextView) findViewById(
                ResourceHelper.getIdResId(this.getContext(), "tv_speed"));
        speedTipsView = (TextView) findViewById(
                ResourceHelper.getIdResId(getContext(), "tv_speed_tips"));
        logoView = (ImageView) findViewById(
                ResourceHelper.getIdResId(this.getContext(), "loading_logo_view"));
        adLogoView = (ImageView) findViewById(
                ResourceHelper.getIdResId(context, "video_prepare_loading_logo_image_ad"));
        adIconView = (ImageView) findViewById(
                ResourceHelper.getIdResId(context, "video_prepare_loading_logo_image_ad_icon"));
        videoPrepareLogoLayout = findViewById(ResourceHelper.getIdResId(this.getContext(),
                "video_prepare_loading_logo_layout"));
        dolbyLogoLayout =
                findViewById(ResourceHelper.getIdResId(getContext(), "dolby_loading_logo_layout"));
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        TvLog2.info("TVMediaPlayerLoadingView",
                "onSizeChanged w:" + w + " h:" + h + " oldw:" + oldw + " oldh:" + oldh);
        // Recomputed on every size change; setFull can overwrite it, and updateSizeLayout and
        // setLoadingPics read whatever value was set last.
        isFull = PlayerUtils.isFullScreen(context, w, h);
    }

    /**
     * Floating mode hides the title, speed and menu tips. Leaving it shows all four again whatever
     * menuReady holds, and only touches a view whose visibility actually differs.
     */
    public void setFloating(boolean isFloating) {
        TvLog2.info("TVMediaPlayerLoadingView", "isFloating=" + isFloating);
        if (isFloating) {
            titleView.setVisibility(View.GONE);
            speedTipsView.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
            menuTipsView.setVisibility(View.GONE);
        } else {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (speedTipsView.getVisibility() != View.VISIBLE) {
                speedTipsView.setVisibility(View.VISIBLE);
            }
            if (speedView.getVisibility() != View.VISIBLE) {
                speedView.setVisibility(View.VISIBLE);
            }
            if (menuTipsView.getVisibility() != View.VISIBLE) {
                menuTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TvLog2.info("TVMediaPlayerLoadingView", "onDetachedFromWindow");
        // Marks the view invisible before detaching, then records the detach in a tag so
        // updateOnScreenState sees it as off screen and clears the ad exposure tag.
        setVisibility(View.INVISIBLE);
        super.onDetachedFromWindow();
        setTag(TAG_IS_ATTACHED_TO_WINDOW, false);
        updateOnScreenState();
    }

    @Override
    protected void onAttachedToWindow() {
        TvLog2.info("TVMediaPlayerLoadingView", "onAttachedToWindow");
        // Sets the attached tag after super so the isShown check in updateOnScreenState runs
        // against the attached view.
        super.onAttachedToWindow();
        setTag(TAG_IS_ATTACHED_TO_WINDOW, true);
        updateOnScreenState();
    }

    /**
     * The view counts as on screen only when the attached tag is true and isShown holds.
     * updateExposure runs only on a change: from null or false to on screen, or from null or true
     * to off screen. For example, a first call while detached finds the tag null, calls
     * updateExposure(false) and stores false; a second identical call does nothing but store false
     * again.
     */
    private void updateOnScreenState() {
        Object tagOnScreen = getTag(TAG_ON_SCREEN);
        Boolean isOnScreen = (tagOnScreen instanceof Boolean) ? (Boolean) tagOnScreen : null;
        Object tagIsAttachedToWindow = getTag(TAG_IS_ATTACHED_TO_WINDOW);
        boolean isAttachedToWindow =
                (tagIsAttachedToWindow instanceof Boolean) ? (Boolean) tagIsAttachedToWindow
                        : false;
        if (isAttachedToWindow && isShown()) {
            if (isOnScreen == null || !isOnScreen) {
                updateExposure(true);
            }
            setTag(TAG_ON_SCREEN, true);
        } else {
            if (isOnScreen == null || isOnScreen) {
                updateExposure(false);
            }
            setTag(TAG_ON_SCREEN, false);
        }
    }

    /**
     * When the view appears with no exposure recorded and the ad logo showing, reruns updateLogo
     * to fetch a fresh ad. When it disappears, clearing the tag lets the next appearance fetch and
     * record a new ad.
     */
    private void updateExposure(boolean show) {
        if (show) {
            if (getTag(TAG_EXPOSURE_REPORTED) == null && adLogoView != null
                    && adLogoView.isShown()) {
                updateLogo(currentLogoUrl);
            }
        } else {
            setTag(TAG_EXPOSURE_REPORTED, null);
        }
    }

    public void setMediaPlayerMgr(MediaPlayerManager mediaPlayerMgr) {
        // Restarts polling right away so the next speed text comes from the new manager;
        // cancelling first keeps a single polling chain queued.
        this.mediaPlayerMgr = mediaPlayerMgr;
        cancelSpeedCallbacks();
        postSpeedUpdate(0);
    }

    private void initAppContext() {
        // The application context, not the view's own context, serves the resource lookups that
        // use this field.
        context = QQLiveApplication.getAppContext();
    }

    /**
     * Calls reset, then hides the fallback views, drops the callback and hides the menu tips.
     */
    public void release() {
        reset();
        hideDefLoading();
        this.loadingCallback = null;
        if (menuTipsView != null) {
            menuTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops polling and the progress animation, replaces the background drawable with plain black
     * and clears the logo image. currentBackgroundUrl and currentLogoUrl are left as they are.
     */
    public void reset() {
        cancelSpeedCallbacks();
        stopLoadingAnim();
        if (loadingCenterView != null) {
            loadingCenterView.setBackgroundDrawable(null);
            loadingCenterView.setBackgroundColor(Color.BLACK);
        }
        if (logoView != null) {
            logoView.setImageDrawable(null);
        }
    }

    /**
     * Bound to the main looper whatever thread creates it, so posts from the worker thread land on
     * the UI thread.
     */
    @MainThread
    @NonNull
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 网速更新Runnable
     */
    class SpeedUpdateRunnable implements Runnable {

        /**
         * Volatile because postSpeedUpdate and cancelSpeedCallbacks write it from the caller's
         * thread while run reads it on the worker thread.
         */
        volatile boolean running = true;

        @Override
        public void run() {
            // Reads the speed on the worker thread and hands it to the main thread inside a new
            // SpeedTextRunnable, since the TextView may only be touched there.
            if (mediaPlayerMgr != null) {
                getMainHandler().post(new SpeedTextRunnable(mediaPlayerMgr.getNetworkSpeed()));
            }
            // Reschedules itself every 2000 ms until cancelSpeedCallbacks clears running. A run
            // that is already executing when the flag drops ends without posting again.
            if (running) {
                PlayerThreads.getInstance().getWorkerHandler().postDelayed(speedUpdateRunnable,
                        2000);
            } else {
                TvLog2.info("TVMediaPlayerLoadingView", "NetWorkRunnable stopped");
            }
        }
    }

    class SpeedTextRunnable implements Runnable {

        public String text = "";

        SpeedTextRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            // Skips the update if the manager has been cleared or the speed view was never found.
            if (mediaPlayerMgr != null && speedView != null) {
                speedView.setText(this.text);
            }
        }
    }

    /**
     * Sets running to true before posting so the chain keeps rescheduling; a delay of 0 posts at
     * once. Each call queues another copy of the same runnable, so callers here cancel first to
     * keep one chain.
     */
    public void postSpeedUpdate(long delayMillis) {
        if (speedUpdateRunnable != null) {
            speedUpdateRunnable.running = true;
            if (0 == delayMillis) {
                PlayerThreads.getInstance().getWorkerHandler().post(speedUpdateRunnable);
            } else {
                PlayerThreads.getInstance().getWorkerHandler()
                        .postDelayed(speedUpdateRunnable, delayMillis);
            }
        }
    }

    /**
     * Cancels only when the flag says the animation is playing, keeping the flag and the view in
     * step with startLoading.
     */
    void stopLoadingAnim() {
        if (progressAnimView != null && loadingAnimPlaying) {
            loadingAnimPlaying = false;
            progressAnimView.cancelAnimation();
        }
    }

    /**
     * Clears running and removes pending posts from both handlers, so no further speed text is
     * scheduled after this returns.
     */
    private void cancelSpeedCallbacks() {
        if (speedUpdateRunnable != null) {
            speedUpdateRunnable.running = false;
            PlayerThreads.getInstance().getWorkerHandler().removeCallbacks(speedUpdateRunnable);
        }
        if (speedTextRunnable != null) {
            getMainHandler().removeCallbacks(speedTextRunnable);
        }
    }

    /**
     * Sets the title and then runs startLoading, which shows the overlay if it is hidden.
     */
    public void showAndUpdateTitle(String videoTitle) {
        if (titleView == null) {
            TvLog2.error("TVMediaPlayerLoadingView", "showAndUpdateTitle mTitleText is null");
            return;
        }
        TvLog2.info("TVMediaPlayerLoadingView", "showAndUpdateTitle mTitleText:" + videoTitle);
        setTitle(videoTitle);
        startLoading();
    }

    public void setTitle(String videoTitle) {
        if (titleView == null) {
            TvLog2.error("TVMediaPlayerLoadingView", "setTitle mTitleText is null");
            return;
        }
        TvLog2.info("TVMediaPlayerLoadingView",
                "setTitle:" + videoTitle + " old title:" + titleView.getText());
        // While the Dolby logo is active, the title is replaced by a fixed string resource and the
        // passed title is ignored.
        if (isShowDolbyLogo) {
            titleView.setText(ResourceHelper.getStringResId(context, "def_switchto_doly"));
        } else {
            if (TextUtils.isEmpty(videoTitle)) {
                titleView.setText("");
            } else {
                // An identical title is not reset, which avoids a redundant setText when the same
                // video reloads.
                if (!TextUtils.equals(titleView.getText(), videoTitle)) {
                    titleView.setText(videoTitle);
                } else {
                    TvLog2.info("TVMediaPlayerLoadingView",
                            "this title is set,do't any thing");
                }
            }
        }
    }

    /**
     * Returns early if showDefLoading never ran, since the fallback views are still unresolved.
     * Clearing both flags stops a pending cancel from firing on a later loop repeat. The
     * animations are paused rather than cancelled, and the center view is made visible again.
     */
    public void hideDefLoading() {
        if (defLoadingLayout == null) {
            return;
        }

        isShowingDefLoading = false;
        defLoadingCancelPending = false;

        if (loadingCenterView != null) {
            loadingCenterView.setVisibility(View.VISIBLE);
        }
        if (defLoadingLayout != null) {
            defLoadingLayout.setVisibility(View.GONE);
        }

        if (defLoadingAnimView != null) {
            if (defLoadingAnimView.isAnimating()) {
                defLoadingAnimView.pauseAnimation();
            }
            defLoadingAnimView.setVisibility(View.INVISIBLE);
        }

        if (defPreplayAnimView != null) {
            if (defPreplayAnimView.isAnimating()) {
                defPreplayAnimView.pauseAnimation();
            }
            defPreplayAnimView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only records a request. The loop is actually cancelled at its next repeat in
     * HdrLoadingAnimListener.onAnimationRepeat, which needs isShowingDefLoading to still be true;
     * that cancel then starts the preplay animation.
     */
    public void cancelDefLoadingIfShowing() {
        if (isShowingDefLoading
                || (defLoadingAnimView != null && defLoadingAnimView.isAnimating())) {
            defLoadingCancelPending = true;
        }
    }

    /**
     * Called from HdrLoadingAnimListener.onAnimationCancel. It swaps the hidden loop for the
     * visible preplay animation and attaches VipPreplayAnimListener once, so repeated fallbacks do
     * not stack listeners.
     */
    private void showDefPreplayAnim() {
        this.setVisibility(View.VISIBLE);
        if (loadingCenterView != null) {
            loadingCenterView.setVisibility(View.GONE);
        }
        if (defLoadingLayout != null) {
            defLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (defLoadingAnimView != null) {
            defLoadingAnimView.setVisibility(View.INVISIBLE);
        }
        if (defPreplayAnimView != null) {
            defPreplayAnimView.setVisibility(View.VISIBLE);
            if (vipPreplayListener == null) {
                vipPreplayListener = new VipPreplayAnimListener();
                defPreplayAnimView.addAnimatorListener(vipPreplayListener);
            }
            defPreplayAnimView.playAnimation();
        }
    }

    public void showDefLoading(String tips) {

        TvLog2.info("TVMediaPlayerLoadingView", "defpreview    showDefLoading   ~~~~");
        // Set first so that endLoading(true) and cancelDefLoadingIfShowing treat the fallback as
        // active from this point on.
        isShowingDefLoading = true;

        this.setVisibility(View.VISIBLE);

        if (loadingCenterView != null) {
            loadingCenterView.setVisibility(View.INVISIBLE);
        }

        // The layout and text view are resolved together on first use; if the layout id is
        // missing, both are looked up again on every call.
        if (defLoadingLayout == null) {
            defLoadingLayout = findViewById(R.id.def_loading_layout);
            defLoadingTextView = (TextView) findViewById(R.id.def_loading_text);
        }
        if (defLoadingLayout != null) {
            defLoadingLayout.setVisibility(View.VISIBLE);
        }


        // The loop animation is configured once with looping on, so HdrLoadingAnimListener gets a
        // repeat at every cycle boundary, which is where a pending cancel is acted on.
        if (defLoadingAnimView == null) {
            defLoadingAnimView = (LottieAnimationView) findViewById(R.id.def_loading_view);
            defLoadingAnimView.setImageAssetsFolder("lottieAni/");
            defLoadingAnimView.setAnimation(R.raw.hdr_loading_anim);
            defLoadingAnimView.setVisibility(View.VISIBLE);
            defLoadingAnimView.loop(true);
        }
        defLoadingAnimView.setVisibility(View.VISIBLE);
        // The listener is added only once, because each showDefLoading call replays the same view.
        if (hdrLoadingListener == null) {
            hdrLoadingListener = new HdrLoadingAnimListener();
            defLoadingAnimView.addAnimatorListener(hdrLoadingListener);
        }
        defLoadingAnimView.playAnimation();

        // The preplay animation is set to play once so VipPreplayAnimListener.onAnimationEnd can
        // close the overlay; it stays invisible until the loop is cancelled.
        if (defPreplayAnimView == null) {
            defPreplayAnimView = (LottieAnimationView) findViewById(R.id.def_preplay_anim);
            defPreplayAnimView.setImageAssetsFolder("lottieAni/");
            defPreplayAnimView.setAnimation(R.raw.hdr_preplay_anim);
            defPreplayAnimView.loop(false);
        }
        defPreplayAnimView.setVisibility(View.INVISIBLE);
    }

    public void setFull(boolean full) {
        this.isFull = full;
        // Leaving full screen tears down any fallback animation right away.
        if (!full) {
            hideDefLoading();
        }
    }

    public boolean getIsFull() {
        return isFull;
    }

    public void startLoading() {
        TvLog2.info("TVMediaPlayerLoadingView", "startLoading");
        // From hidden, the overlay resizes, takes focus when full screen, becomes visible and
        // restarts speed polling. From visible, it only resizes and makes sure the progress
        // animation runs. The callback and the logo layout choice apply in both cases.
        if (getVisibility() != View.VISIBLE) {
            updateSizeLayout();
            TvLog2.info("TVMediaPlayerLoadingView", "show loading view");
            if (isFull) {
                requestFocus();
            }
            setVisibility(View.VISIBLE);
            cancelSpeedCallbacks();
            postSpeedUpdate(0);
            if (progressAnimView != null && !loadingAnimPlaying) {
                loadingAnimPlaying = true;
                progressAnimView.playAnimation();
            }
        } else {
            updateSizeLayout();
            if (progressAnimView != null && !loadingAnimPlaying) {
                loadingAnimPlaying = true;
                progressAnimView.playAnimation();
            }
            TvLog2.info("TVMediaPlayerLoadingView", "loading view is show");
        }

        if (loadingCallback != null) {
            loadingCallback.onLoading(true);
        }
        // Picks the Dolby or the normal logo layout from isShowDolbyLogo; both layouts are used
        // here without null checks.
        if (isShowDolbyLogo) {
            dolbyLogoLayout.setVisibility(View.VISIBLE);
            videoPrepareLogoLayout.setVisibility(View.GONE);
        } else {
            dolbyLogoLayout.setVisibility(View.GONE);
            videoPrepareLogoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateSizeLayout() {
        if (titleView == null) {
            return;
        }
        TvLog2.debug("TVMediaPlayerLoadingView",
                "sizeChangedUpdateView mIsFull=" + isFull + " mMenuTips.getVisibility():"
                        + menuTipsView.getVisibility());
        // A title size of 40 dp marks the non-full sizing. Full screen with a 40 dp title switches
        // to full sizes (56 dp); non-full with any other size switches back to 40 dp. Every other
        // case leaves the text sizes alone.
        int titleSize = DensityUtils.dpToPx(40.0F);
        if (isFull && titleView.getTextSize() == titleSize) {
            applyTextSizes(isFull);
            requestLayout();
        } else if (!isFull && titleView.getTextSize() != titleSize) {
            applyTextSizes(isFull);
            requestLayout();
        } else {
            TvLog2.info("TVMediaPlayerLoadingView", "titleSize state no need change");
        }
        // In full screen the menu tips appear only once setMenuReady(true) has been called and
        // Dolby mode is off; outside full screen visible tips are hidden.
        if (isFull && menuTipsView.getVisibility() != View.VISIBLE && menuReady
                && !isShowDolbyLogo) {
            menuTipsView.setVisibility(View.VISIBLE);
            applyTextSizes(isFull);
            requestLayout();
        } else if (!isFull && menuTipsView.getVisibility() == View.VISIBLE) {
            menuTipsView.setVisibility(View.GONE);
            applyTextSizes(isFull);
            requestLayout();
        } else {
            TvLog2.info("TVMediaPlayerLoadingView", "mMenuTips state no need change");
        }
    }

    /**
     * The speed text is 32 dp in both modes, and only the title changes between 40 dp and 56 dp.
     * The title is also forced to one line, ellipsized at the end and capped at 18 ems.
     */
    private void applyTextSizes(boolean full) {
        int titleSize = DensityUtils.dpToPx(40.0F);
        int speedSize = DensityUtils.dpToPx(32.0F);
        if (full) {
            titleSize = DensityUtils.dpToPx(56.0F);
            speedSize = DensityUtils.dpToPx(32.0F);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleView.setMaxEms(18);
        titleView.setSingleLine();
        speedTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, speedSize);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, speedSize);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        TvLog2.info("TVMediaPlayerLoadingView", "visibility:" + visibility + " " + this);
        super.onVisibilityChanged(changedView, visibility);
        // Every visibility change, including one of an ancestor, re-evaluates the on-screen state
        // that drives ad exposure.
        updateOnScreenState();
    }

    /*
     *    @isShowDefLoading :   确定当前是托底加载  true标示是
     */
    public void endLoading(boolean isShowDefLoading) {

        TvLog2.info("TVMediaPlayerLoadingView", "defpreview  endLoading  isShowDefLoading = " + isShowDefLoading);

        // When the caller marks this as the end of a fallback and the fallback is still showing,
        // the overlay stays up; it closes later through VipPreplayAnimListener or an explicit
        // hide.
        if (isShowDefLoading && isShowingDefLoading) {
            return;
        }

        hideDefLoading();

        clearFocus();
        // Hides the overlay, stops polling and the progress animation, and tells the callback that
        // loading has finished.
        this.setVisibility(View.INVISIBLE);
        cancelSpeedCallbacks();
        if (progressAnimView != null && loadingAnimPlaying) {
            loadingAnimPlaying = false;
            progressAnimView.cancelAnimation();
        }

        if (loadingCallback != null) {
            loadingCallback.onLoading(false);
        }
        // Reset here so the next startLoading shows the normal logo layout unless Dolby mode is
        // set again.
        isShowDolbyLogo = false;
    }

    public void hideLoading() {
        // Ends loading unconditionally, including while a fallback animation is showing.
        endLoading(false);
    }

    /**
     * The CHILD mode falls to the default branch and gets the same tips as VOD. Html.fromHtml
     * renders any markup inside the string resource.
     */
    public void setMenuTipsByMode(VideoMode mode) {
        if (menuTipsView != null) {
            switch (mode) {
                case VOD:
                    menuTipsView.setText(Html.fromHtml(context
                            .getString(ResourceHelper.getStringResId(context,
                                    "video_prepare_menu_tips"))));
                    break;
                case LIVE:
                    menuTipsView.setText(Html.fromHtml(context.getString(
                            ResourceHelper.getStringResId(context, "live_video_prepare_menu_tips"))));
                    break;
                default:
                    menuTipsView.setText(Html.fromHtml(context
                            .getString(ResourceHelper.getStringResId(context,
                                    "video_prepare_menu_tips"))));
                    break;
            }
        }
    }

    public void setLoadingPics(String bgUrl, String logoUrl, int payStatus) {
        TvLog2.debug("TVMediaPlayerLoadingView",
                "setLoadingPics() called with: backgroundUrl = [" + bgUrl + "], logoUrl = [" + logoUrl + "], payStatus = [" + payStatus + "]");
        // A paid status selects the VIP progress animation and the VIP default background;
        // setIsVip must run before updateBackground for the background choice to match.
        setIsVip(!ConstantsHelper.isFreePayStatus(payStatus));
        updateBackground(bgUrl);
        updateLogo(logoUrl);
        // The manager's full-screen state is preferred when a manager is set; otherwise the
        // size-derived isFull is used.
        if (mediaPlayerMgr != null) {
            TvLog2.info("TVMediaPlayerLoadingView",
                    "mMediaPlayerMgr != null and mMediaPlayerMgr.mIsFull() = "
                            + mediaPlayerMgr.isFull());
            applyTextSizes(mediaPlayerMgr.isFull());
            requestLayout();
        } else {
            TvLog2.info("TVMediaPlayerLoadingView",
                    "mMediaPlayerMgr == null and mIsFull = " + isFull);
            applyTextSizes(isFull);
            requestLayout();
        }
        startLoading();
    }

    /**
     * A non-empty background from AndroidNDKSyncHelper replaces the passed URL. Device level 2
     * gets plain black. An empty URL gets a bundled drawable with a VIP variant. Any other URL is
     * recorded and fetched asynchronously.
     */
    private void updateBackground(String backgroundUrl) {
        String oldBackgroundUrl = currentBackgroundUrl;
        // Cleared first so a late response for the old URL fails the match in onResponse. For
        // example, if the old URL is "a" and the new one is "b", currentBackgroundUrl becomes "b"
        // and a delayed response for "a" is dropped.
        currentBackgroundUrl = null;

        String playerLoadingBackground = AndroidNDKSyncHelper.getPlayerLoadingBackground();
        if (!TextUtils.isEmpty(playerLoadingBackground)) {
            backgroundUrl = playerLoadingBackground;
        }
        if (AndroidNDKSyncHelper.getDevLevel() == 2) {
            if (loadingCenterView != null) {
                loadingCenterView.setBackgroundColor(Color.BLACK);
            }
        } else if (TextUtils.isEmpty(backgroundUrl)) {
            String defaultBgName = "player_background";
            if (isVip) {
                defaultBgName = "player_background_vip";
            }
            Bitmap defaultBg = null;
            // Decoding a full-size bitmap can run out of memory; the error is logged and the
            // previous background stays in place.
            try {
                defaultBg = BitmapFactory.decodeResource(this.getResources(),
                        ResourceHelper.getDrawableResId(this.getContext(), defaultBgName));
            } catch (OutOfMemoryError ome) {
                TvLog2.error("TVMediaPlayerLoadingView",
                        "updateBackground: OutOfMemoryError " + ome.toString());
            }
            if (defaultBg != null) {
                // View.setBackground only exists from API 16 (Jelly Bean), so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    if (loadingCenterView != null) {
                        loadingCenterView
                                .setBackgroundDrawable(new BitmapDrawable(getResources(), defaultBg));
                    }
                } else {
                    if (loadingCenterView != null) {
                        loadingCenterView
                                .setBackground(new BitmapDrawable(getResources(), defaultBg));
                    }
                }
            }
        } else {
            // Recorded before the request because the image loader may call back at once from its
            // cache, and the response is applied only if it matches this field.
            currentBackgroundUrl = backgroundUrl;
            // Refetches when the URL changed or this view has no background of its own; meanwhile
            // the center view shows black.
            if (!TextUtils.equals(backgroundUrl, oldBackgroundUrl) || getBackground() == null) {
                if (loadingCenterView != null) {
                    loadingCenterView.setBackgroundColor(Color.BLACK);
                }
                TvLog2.debug("TVMediaPlayerLoadingView",
                        "updateBackground: fire request with url = [" + backgroundUrl + "]");
                GlobalManager.getInstance().getImageLoader().get(backgroundUrl,
                        new ImageResponseListener(BACKGROUND_REQUEST_ID), null);
            }
        }
    }

    /**
     * Errors are ignored here. A null bitmap on an immediate call means nothing was cached and a
     * later callback is expected, while a null bitmap on a non-immediate call is treated as a
     * failed fetch and clears the current URL so the next update requests it again.
     */
    private class ImageResponseListener implements ImageLoader.ImageListener {

        private int requestId = 0;

        ImageResponseListener(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            TvLog2.debug("TVMediaPlayerLoadingView", "onResponse() called");
            if (response != null) {
                final String requestUrl = response.getRequestUrl();
                final Bitmap bitmap = response.getBitmap();
                TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: url = [" + response.getRequestUrl() + "]");
                // Values are captured before the hop because the container is read on the loader's
                // thread while views may only change on the main thread.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: switched to main thread. url = [" + requestUrl + "]");
                        // A response whose URL no longer matches the current one is stale and is
                        // dropped, since a newer request has replaced it.
                        if (requestId == BACKGROUND_REQUEST_ID && TextUtils.equals(currentBackgroundUrl, requestUrl)) {
                            TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: load background success");
                            if (bitmap == null) {
                                if (isImmediate) {
                                    TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: no cache! wait for the network response");
                                    return;
                                } else {
                                    TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: network request failed! clear mCurrentBackgroundUrl");
                                    currentBackgroundUrl = null;
                                    return;
                                }
                            }
                            // The background is applied only when the device level is not 2 and
                            // the overlay is showing. Otherwise the URL is cleared, so the next
                            // updateBackground sees a changed URL and fetches again.
                            if (AndroidNDKSyncHelper.getDevLevel() != 2 && isShown()) {
                                TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: show background url = [" + requestUrl + "]");
                                if (loadingCenterView != null) {
                                    loadingCenterView.setBackgroundDrawable(
                                            new BitmapDrawable(getResources(), bitmap));
                                }
                            } else {
                                TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: show background url failed");
                                currentBackgroundUrl = null;
                            }
                        } else if (requestId == LOGO_REQUEST_ID && TextUtils.equals(currentLogoUrl, requestUrl)) {
                            TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: load logo success");
                            if (bitmap == null) {
                                if (isImmediate) {
                                    TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: no cache! wait for the network response");
                                    return;
                                } else {
                                    TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: network request failed! clear mCurrentLogoUrl");
                                    currentLogoUrl = null;
                                    return;
                                }
                            }
                            // On success the logo is set and made visible, because updateLogo hid
                            // logoView when it started this request.
                            if (logoView != null) {
                                TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: show logo url = [" + requestUrl + "]");
                                logoView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                showView(logoView);
                            } else {
                                TvLog2.debug("TVMediaPlayerLoadingView", "onResponse: show logo url failed");
                                currentLogoUrl = null;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs inline on the main thread; from any other thread it is posted to the front of the queue
     * so the image is applied before other pending main-thread work.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getMainHandler().postAtFrontOfQueue(r);
        }
    }

    /**
     * Null-safe helpers, used because several views may be missing from the inflated layout.
     */
    private static void hideView(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void showView(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The native override URL wins over the passed one. Device level 2 hides both logo layouts,
     * and Dolby mode shows only the Dolby layout. After that an ad logo takes priority over the
     * URL logo; without an ad, a URL shows the fetched logo and an empty URL hides the whole logo
     * layout.
     */
    private void updateLogo(String url) {
        String oldUrl = currentLogoUrl;
        // Cleared up front so only the URL branch below re-arms it. The ad and empty branches
        // leave it null, and any logo response still in flight is then dropped.
        currentLogoUrl = null;

        String playerLoadingLogo = AndroidNDKSyncHelper.getPlayerLoadingLogo();
        if (!TextUtils.isEmpty(playerLoadingLogo)) {
            url = playerLoadingLogo;
        }
        if (AndroidNDKSyncHelper.getDevLevel() == 2) {
            TvLog2.info("TVMediaPlayerLoadingView",
                    "updateLogo: AndroidNDKSyncHelper.getDevLevel() == CapabilityValue.DEV_LEVEL_LOW");
            hideView(videoPrepareLogoLayout);
            hideView(dolbyLogoLayout);
            return;
        }

        if (this.isShowDolbyLogo) {
            showView(dolbyLogoLayout);
            hideView(videoPrepareLogoLayout);
            return;
        }
        hideView(dolbyLogoLayout);
        showView(videoPrepareLogoLayout);

        boolean adControllerIsActive = MediaPlayerAdController.isAdControllerActive();
        WidgetAd logoAd = null;
        boolean isExposure = false;

        // 有广告代码，先尝试展示广告代码
        if (adControllerIsActive) {
            // An exposure recorded earlier is trusted only while the ad controller is active;
            // otherwise it is cleared so a fresh ad is requested.
            isExposure = getTag(TAG_EXPOSURE_REPORTED) != null;
        } else {
            setTag(TAG_EXPOSURE_REPORTED, null);
        }
        // With an exposure already recorded, no new ad is requested and adLogoView keeps the
        // bitmap it already holds.
        if (!isExposure) {
            logoAd = MediaPlayerAdController.getInstance().getAd(10);
        }
        if (adIconView != null && adLogoView != null && (isExposure || logoAd != null)) {
            TvLog2.info("TVMediaPlayerLoadingView", "updateLogo: show ad logo");
            if (logoAd != null) {
                adLogoView.setImageBitmap(logoAd.getAdImageResource());
                if (logoAd.needShowAdIcon()) {
                    showView(adIconView);
                } else {
                    hideView(adIconView);
                }
                // Marks the exposure so that further updateLogo calls and updateExposure keep this
                // ad instead of fetching another one.
                setTag(TAG_EXPOSURE_REPORTED, true);
            }
            showView(adLogoView);
            hideView(logoView);
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            hideView(adLogoView);
            clearImage(adLogoView);
            hideView(adIconView);

            currentLogoUrl = url;
            TvLog2.debug("TVMediaPlayerLoadingView", "updateLogo: mCurrentLogoUrl =  " + currentLogoUrl);
            // For a new URL the old image is cleared and hidden until the response shows it; for
            // the same URL the existing bitmap is assumed to still be in logoView and is simply
            // shown.
            if (!TextUtils.equals(oldUrl, url)) {
                logoView.setImageDrawable(null);
                hideView(logoView);
                TvLog2.debug("TVMediaPlayerLoadingView", "updateLogo: fire request with url = [" + url + "]");
                GlobalManager.getInstance().getImageLoader().get(url,
                        new ImageResponseListener(LOGO_REQUEST_ID), null);
            } else {
                showView(logoView);
            }
        } else {
            // Without an ad or a URL, the whole logo area is hidden, including its layout.
            hideView(adLogoView);
            clearImage(adLogoView);
            hideView(adIconView);
            hideView(logoView);
            hideView(videoPrepareLogoLayout);
        }
    }

    /**
     * Swaps the progress composition only while no loading animation is flagged as playing; the
     * raw file loads asynchronously and the callback plays it once from the start.
     */
    private void setIsVip(boolean isVip) {
        this.isVip = isVip;
        if (!loadingAnimPlaying) {
            int resId =
                    this.isVip ? R.raw.mediaplayer_loading_vip_layout : R.raw.mediaplayer_loading_layout;
            LottieComposition.Factory.fromRawFile(context, resId, composition -> {
                progressAnimView.setImageAssetsFolder("lottieAni/");
                progressAnimView.setVisibility(View.VISIBLE);
                progressAnimView.setComposition(composition);
                progressAnimView.loop(false);
                progressAnimView.setProgress(0);
                progressAnimView.playAnimation();
            });
        }
    }

    /** Hides the menu hint over the loading view. */
    public void hideMenuTips() {
        if (menuTipsView != null) {
            menuTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears readiness, so updateSizeLayout will not bring the tips back until setMenuReady(true)
     * is called.
     */
    public void resetMenuReady() {
        menuReady = false;
        if (menuTipsView != null) {
            menuTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true shows the tips at once if in full screen and not in Dolby mode. Passing false
     * only clears the flag and does not hide tips that are already visible.
     */
    public void setMenuReady(boolean menuReady) {
        this.menuReady = menuReady;
        if (this.menuReady && menuTipsView.getVisibility() != View.VISIBLE && isFull
                && !isShowDolbyLogo) {
            menuTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true switches to the Dolby layout and hides the tips immediately. Passing false only
     * clears the flag; the normal layout comes back on the next startLoading or updateLogo.
     */
    public void setIsShowDolbyLogo(boolean isShowLogo) {
        isShowDolbyLogo = isShowLogo;
        if (isShowDolbyLogo) {
            dolbyLogoLayout.setVisibility(View.VISIBLE);
            videoPrepareLogoLayout.setVisibility(View.GONE);
            menuTipsView.setVisibility(View.GONE);
        }
    }

    public void setModuleListener(EventNotifier listener) {}

    /**
     * Drives the preplay phase of the fallback. Start shows its text, and end closes the whole
     * overlay and clears both fallback flags, restoring the center view for the next load. The
     * animation does not loop, so a repeat only hides the text.
     */
    private class VipPreplayAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim played onAnimationStart");
            if (defLoadingTextView != null) {
                defLoadingTextView.setText("VIP尊享HDR臻彩视界");
                defLoadingTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim played onAnimationRepeat");
            if (defLoadingTextView != null) {
                defLoadingTextView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim played onAnimationEnd");
            if (defLoadingLayout != null) {
                defLoadingLayout.setVisibility(View.GONE);
                // The fallback layout is left black and hidden, so a later showDefLoading starts
                // from a dark backdrop.
                defLoadingLayout.setBackgroundColor(Color.BLACK);
                defPreplayAnimView.setVisibility(View.INVISIBLE);
            }
            clearFocus();
            setVisibility(View.INVISIBLE);
            if (loadingCenterView != null) {
                loadingCenterView.setVisibility(View.VISIBLE);
            }

            isShowingDefLoading = false;
            defLoadingCancelPending = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim played onAnimationCancel");
        }


    }

    /**
     * Drives the looping phase of the fallback. For example: showDefLoading starts the loop,
     * cancelDefLoadingIfShowing sets the pending flag, the next repeat cancels the animator, and
     * onAnimationCancel starts the preplay animation, whose end closes the overlay.
     */
    private class HdrLoadingAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim loading onAnimationCancel");

            // Cleared before switching, so a second cancel request does not carry over to a later
            // fallback.
            defLoadingCancelPending = false;

            // Any cancel of the loop, whatever its source, switches to the preplay animation.
            showDefPreplayAnim();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim loading onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim loading onAnimationRepeat  need cancel =" + ( isShowingDefLoading && defLoadingCancelPending ) );
            if (defLoadingTextView != null) {
                defLoadingTextView.setVisibility(View.INVISIBLE);
            }
            // Cancellation waits for a cycle boundary, so the loop always finishes a full pass
            // before the preplay starts.
            if (isShowingDefLoading && defLoadingCancelPending) {
                defLoadingCancelPending = false;
                animator.cancel();
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            TvLog2.info("TVMediaPlayerLoadingView", "defloadingAnim loading onAnimationStart");
            // The text is set again on each start because the repeat and preplay handlers hide it
            // or change it.
            if (defLoadingTextView != null) {
                defLoadingTextView.setText("正在切换HDR臻彩视界");
                defLoadingTextView.setVisibility(View.VISIBLE);
            }

        }

    }
}
