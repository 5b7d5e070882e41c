/*
 * Shows a full-screen splash overlay through WindowManager, optionally fetching a cover image and
 * keeping it up for a minimum time, then tears it down with or without an animation. The
 * constructor inflates one of two layouts by config type and registers a local broadcast receiver.
 * show() attaches the window and, for type 0 when showing is allowed, starts the cover fetch. A
 * ready cover goes to SplashManager, which reports back through onSplashManagerLoad; that starts
 * the minimum-time timer. Every teardown path runs through checkDestroySplash, and all delayed
 * work is posted to mUIHandler, which is bound to the constructing thread's looper.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.SplashCover;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.advertisement.AdData;
import com.tencent.qqlivetv.model.advertisement.AdShowListener;
import com.tencent.qqlivetv.model.splash.SplashCoverFetchTask.CoverListener;
import com.tencent.qqlivetv.model.splash.SplashManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

public class QQSplashWindow
        implements SplashManager.SplashLoadListener {
    private static final String TAG = "QQSplashWindow";
    /**
     * Set from the constructor; show() starts the cover fetch only when this is true and the
     * config type is 0.
     */
    private boolean mCanShowSplash = true;
    /**
     * True from the moment a type-1 cover is handed to SplashManager until the minimum-time timer
     * or a non-successful load clears it; while true, checkDestroySplash will not destroy.
     */
    private boolean mIsShowingSplash = false;
    /**
     * Set by destroySplashContent; together with mIsAdShowOnly, it is one of the two flags that
     * let checkDestroySplash schedule destroy.
     */
    private boolean mInisFinished = false;
    /**
     * Cached from SplashUtils on a status-0 load; the receiver acts only when this cached value is
     * true and the fresh flag is false.
     */
    private boolean mIsAppStopService;

    private Context mContext;

    private WindowManager.LayoutParams mLayoutParams;
    private LayoutInflater mLayoutInflater;
    private AdShowListener mAdShowListener;
    private AdData mStatusbarAdData;
    /**
     * Inflated lazily from mSplashContainer on the first type-1 cover and reused afterwards,
     * because a ViewStub can be inflated only once.
     */
    private View mSplashLayout;
    private WindowManager mWindowManager;
    private View mRoot;
    private boolean mIsShowAd;
    /**
     * While true, checkDestroySplash will not destroy; set by setTargetLoading and cleared by
     * notifyTargetFinish.
     */
    private boolean mTagetLoading;

    private SplashCover mShowingSplash;
    private Handler mUIHandler;
    private ViewStub mSplashContainer;
    private SplashDestroyListener mOnQQSplashWindowDestroyListener;

    private boolean mIsOpenJump;
    private boolean mIsGoHomePage;
    /**
     * Guards addView and removeView so the root is attached to and detached from the WindowManager
     * at most once each in turn.
     */
    private boolean mIsShow = false;

    /**
     * Acts on the local "splash_update_action" broadcast only when the stop-service flag goes from
     * the cached true to false. It stores the new value, runs the close check with isCloseSplash
     * true, then notifies the destroy listener directly.
     */
    private BroadcastReceiver mSplashUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent paramAnonymousIntent) {
            if (TextUtils.equals(paramAnonymousIntent.getAction(), "splash_update_action")) {
                TvLog2.debug(TAG, "mSplashUpdateReceiver SPLASH_UPDATE_ACTION");
                boolean bool = SplashUtils.getInstance().getAppStopServiceFlag();
                if ((QQSplashWindow.this.mIsAppStopService) && (!bool)) {
                    QQSplashWindow.this.mIsAppStopService = bool;
                    checkDestroySplash(false, true);

                    if (QQSplashWindow.this.mOnQQSplashWindowDestroyListener != null) {
                        QQSplashWindow.this.mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
                    }
                }
            }
        }
    };
    /**
     * Copied from show()'s argument; when true, checkDestroySplash may destroy even if
     * destroySplashContent was never called.
     */
    private boolean mIsAdShowOnly;


    /**
     * Must run on a thread with a Looper, since the no-argument Handler binds to the current
     * thread's looper; the receiver registered here stays registered until removeView runs.
     */
    public QQSplashWindow(Context context, boolean openJump, boolean canshow, boolean goHomePage, String handler, int type) {
        this.mAdShowListener = null;
        this.mContext = context;
        this.mWindowManager =
                (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mCanShowSplash = canshow;
        this.mIsOpenJump = openJump;
        this.mIsGoHomePage = goHomePage;
        // Assigned before initUI because initUI reads it to choose the layout.
        this.mSplashConfigType = type;
        this.mUIHandler = new Handler();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("splash_update_action");
        LocalBroadcastManager.getInstance(this.mContext)
                .registerReceiver(this.mSplashUpdateReceiver, localIntentFilter);
        initUI();
    }

    private void initUI() {
        TvLog2.debug(TAG, "initUI mSplashConfigType =" + this.mSplashConfigType);
        // Types 5 (CIRCLE_LOADING) and 0 (CIRCLA_BASE) use the loading layout; every other type
        // uses the main layout, whose logo stub is inflated at once and shown only when
        // TvBaseHelper.isSplashShowLogo() is true.
        if ((this.mSplashConfigType == 5) || (this.mSplashConfigType == 0)) {
            this.mRoot = this.mLayoutInflater
                    .inflate(ResourceHelper.getLayoutResId(this.mContext, "layout_main_loading_activity"), null);
            this.mSplashContainer = ((ViewStub) this.mRoot.findViewById(ResourceHelper.getIdResId(this.mContext, "splash_layout")));
        } else {
            this.mRoot = this.mLayoutInflater
                    .inflate(ResourceHelper.getLayoutResId(this.mContext, "layout_main_activity"), null);

            ((ViewStub) this.mRoot.findViewById(ResourceHelper.getIdResId(this.mContext,
                    "logo")))
                    .inflate().setVisibility(TvBaseHelper.isSplashShowLogo() ? View.VISIBLE : View.GONE);

            this.mSplashContainer = ((ViewStub) this.mRoot.findViewById(ResourceHelper.getIdResId(this.mContext, "splash_layout")));

        }
        // The params are only built here; the window is attached later in addView.
        this.mLayoutParams = new WindowManager.LayoutParams();
        // The overlay covers the whole screen.
        this.mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Translucent, so the fade-out can show what lies underneath.
        this.mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key events go to the window beneath the splash.
        this.mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private int mSplashConfigType;
    /**
     * Inclusive range, in seconds, for a cover's minimum show time; values outside it fall back to
     * SPLASH_SHOW_DEFAULT, so 0 or 15 both become 3 seconds.
     */
    public final static int SPLASH_SHOW_VALID_MIN = 2;
    public final static int SPLASH_SHOW_VALID_MAX = 10;
    public final static int SPLASH_SHOW_DEFAULT = 3;

    public final static int CIRCLA_BASE = 0;
    public final static int CIRCLE_LOADING = 5;

    /**
     * Type 4 never attaches a window and only notifies the destroy listener after 200 ms. Types 0,
     * 1, 2, 3 and 5 attach the window, and any other type returns with nothing shown. Only type 0
     * fetches a cover, so the other shown types display just their inflated layout.
     */
    public void show(boolean bShowAdImmediately) {
        TvLog2.info(TAG, "xyz show mSplashConfigType=" + this.mSplashConfigType + ", mIsOpenJump=" + this.mIsOpenJump
                + ", mIsGoHomePage=" + this.mIsGoHomePage);
        if (this.mSplashConfigType == 4) {
            this.mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (QQSplashWindow.this.mOnQQSplashWindowDestroyListener != null) {
                        QQSplashWindow.this.mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
                    }
                }
            }, 200L);
            return ;
        }
        // Recorded only for types that get past the type-4 early return.
        mIsAdShowOnly = bShowAdImmediately;
        switch (this.mSplashConfigType) {
            case CIRCLA_BASE:
            case 1:
            case 2:
            case 3:
            case CIRCLE_LOADING:
                break;
            default:
                return;
        }
        addView();
        if ((this.mSplashConfigType == 0) && (this.mCanShowSplash)) {
            showSplash();
        }
    }

    /**
     * Calling this again while the window is shown does nothing, so WindowManager never receives
     * the same root twice.
     */
    public void addView() {
        if (!mIsShow) {
            mIsShow = true;
            this.mWindowManager.addView(this.mRoot, this.mLayoutParams);
        }
    }

    public boolean isShow() {
        return mIsShow;
    }

    public boolean isShowStopServiceSplash() {
        return mIsAppStopService;
    }

    /**
     * Unregisters the receiver on every call, even when the window is not shown; WindowManager
     * errors are caught and logged so teardown still completes.
     */
    public void removeView() {
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mSplashUpdateReceiver);
        if (mIsShow) {
            mIsShow = false;
            try {
                this.mWindowManager.removeView(this.mRoot);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
                TvLog2.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Registers mSplashGetCoverListener and starts the fetch in one call; the result arrives in
     * onCoverReady or onCoverEmpty.
     */
    private void showSplash() {
        SplashManager.getInstance().setLoadListenerAndFetch(mSplashGetCoverListener);
    }

    /**
     * 延迟删除view
     */
    private void delayRemoveView() {
        // Removing pending callbacks first means repeated calls restart the 3-second delay instead
        // of queuing several removals.
        this.mUIHandler.removeCallbacks(this.mRemoveViewRunnable);
        this.mUIHandler.postDelayed(this.mRemoveViewRunnable, 3000L);
    }

    /**
     * Only type-1 covers are displayed; other cover types and empty results leave mIsShowingSplash
     * false, so nothing holds back destruction.
     */
    private CoverListener mSplashGetCoverListener = new CoverListener() {
        @Override
        public void onCoverReady(@NonNull SplashCover splashCover) {
            mShowingSplash = splashCover;
            if ((mShowingSplash.getType() == 1) && (mSplashContainer != null)) {
                if (mSplashLayout == null) {
                    mSplashLayout = mSplashContainer.inflate();
                }
                if (mSplashLayout != null && mUIHandler != null) {
                     mIsShowingSplash = true;
                     ImageView imageView = (ImageView) mSplashLayout.findViewById(ResourceHelper.getIdResId(mContext,
                             "splash_cover_img") );
                     // This window becomes the load listener before the image is requested, so the
                     // load result reaches onSplashManagerLoad.
                     SplashManager.getInstance().setLoadListener(QQSplashWindow.this);
                     SplashManager.getInstance().showSplashImage(mShowingSplash, imageView,mUIHandler);
                }
            }
        }
         @Override
         public void onCoverEmpty() {
             TvLog2.info("SPLASH" , "SplashGetCover null");
         }
    };

    /**
     * 删除view的runnable
     */
    private Runnable mRemoveViewRunnable = new Runnable() {
        @Override
        public void run() {
            removeView();
        }
    };

    /**
     * Marks the caller as finished. The close check destroys only if no splash is showing and no
     * target is loading. Otherwise nothing happens yet, because isCloseSplash is false, and the
     * minimum-time timer or notifyTargetFinish repeats the check later.
     */
    public void destroySplashContent() {
        TvLog2.info(TAG, "destroySplashContent.");
        mInisFinished = true;
        checkDestroySplash(false, false);
    }

    /**
     * Clears the loading flag and repeats the close check, so a destroy held back by a loading
     * target can now go ahead.
     */
    public void notifyTargetFinish() {
        TvLog2.info(TAG, "notifyTargetFinish.");
        mTagetLoading = false;
        checkDestroySplash(false, false);
    }

    /**
     * Only stores the flag and runs no check; passing false here will not trigger teardown, while
     * notifyTargetFinish does.
     */
    public void setTargetLoading(boolean loading) {
        TvLog2.info(TAG, "setTargetLoading.");
        this.mTagetLoading = loading;
    }

    public void requestSplashAd() {
        TvLog2.info(TAG, "requestSplashAd.");
    }

    /**
     * Notifies the ad listener with null first. Takes the ad animation when an ad is flagged with
     * a non-empty path. Otherwise it tears down at once or after a 500 ms fade, depending on
     * isNeedAnimtion.
     */
    public void destroy(boolean isNeedAnimtion) {
        TvLog2.debug(TAG, "destroy.hasAnimation=" + isNeedAnimtion);
        if (mAdShowListener != null) {
            mAdShowListener.onAdShow(null);
        }
        if (mIsShowAd && mStatusbarAdData != null && !TextUtils.isEmpty(mStatusbarAdData.path)) {
            doAnimationForAd();
        } else {
            if (!isNeedAnimtion) {
                if (mOnQQSplashWindowDestroyListener != null) {
                    mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
                }
                // Clearing the load listener stops further onSplashManagerLoad callbacks reaching
                // this window once it has been removed.
                SplashManager.getInstance().setLoadListener(null);
                removeView();
            } else {
                doAnimationNormal();
            }
        }
    }

    @Override
    public void onSplashManagerLoad(int loadStatus) {
        TvLog2.info(TAG, "onSplashManagerLoad.mIsShowingSplash=" + mIsShowingSplash + ",LoadStatus=" + loadStatus + ", mIsAppStopService="
                + mIsAppStopService);
        // Status 0 counts as a successful load. A missing cover or a set stop-service flag only
        // clears mIsShowingSplash; any other status also runs the close check.
        if (loadStatus == 0) {
            mIsAppStopService = SplashUtils.getInstance().getAppStopServiceFlag();
            if ((mShowingSplash != null) && (!mIsAppStopService)) {
                // For example, a minimum show time of 5 stays at 5, giving a 5000 ms timer; a
                // value of 1 is outside the range and becomes 3, giving 3000 ms.
                int mintime = mShowingSplash.getMinShowTime();
                if (mintime < SPLASH_SHOW_VALID_MIN || mintime > SPLASH_SHOW_VALID_MAX) {
                    mintime = SPLASH_SHOW_DEFAULT;
                }
                TvLog2.info(TAG, "onSplashManagerLoad.mintime=" + mintime);
                if (mintime > 0) {
                    // Cancels any pending delayed removal so the window is not pulled before the
                    // minimum time. When the timer fires, it clears mIsShowingSplash and runs the
                    // check with isCloseSplash true, so the splash is then either destroyed or
                    // hidden and removed.
                    this.mUIHandler.removeCallbacks(this.mRemoveViewRunnable);
                    this.mUIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsShowingSplash = false;
                            checkDestroySplash(false, true);
                        }
                    }, mintime * 1000);

                    Properties properties = new Properties();
                    properties.put("url", mShowingSplash.getUrl());
                    // This branch runs only when mIsAppStopService is false, so the reported
                    // timespan is the clamped minimum time in seconds.
                    properties.put("timespan", mIsAppStopService ? -1 : mintime);

                    // Reports a "show" event for the splash module, carrying the cover URL and the
                    // timespan.
                    UniformStatData statData = StatUtil.getInitedStatData();
                    statData.setElementInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.pageName,
                            UniformStatConstants.Module.MODULE_SPLASH.moduleName,
                            null, null,
                            null, null);

                    StatUtil.setUniformStatData(statData, properties, null, "show", null);
                    StatUtil.reportUAStream(statData);
                    // Returning here skips clearing mIsShowingSplash, so the splash stays held
                    // until the timer fires.
                    return;
                }
            }
        }
        mIsShowingSplash = false;
        if (loadStatus != 0) {
            checkDestroySplash(false, false);
        }
    }

    public void setOnQQSplashWindowDestroyListener(SplashDestroyListener paramOnQQSplashWindowDestroyListener) {
        this.mOnQQSplashWindowDestroyListener = paramOnQQSplashWindowDestroyListener;
    }

    /**
     * Invoked after the 200 ms delay for type 4, during teardown from destroy or the animations,
     * and from the broadcast receiver.
     */
    public interface SplashDestroyListener {
        void OnQQSplashWindowDestroy();
    }

    /**
     * Example: with mInisFinished true, mIsShowingSplash false and mTagetLoading false,
     * destroy(hasAnimation) is posted 500 ms later. With mIsShowingSplash still true and
     * isCloseSplash false, nothing happens. Every caller passes hasAnimation false, so the posted
     * destroy never fades.
     */
    private void checkDestroySplash(boolean hasAnimation, boolean isCloseSplash) {
        TvLog2.info(TAG, "checkDestroySplash.mInisFinished=" + mInisFinished + ",mIsShowingSplash=" + mIsShowingSplash
                + ",mIsAppStopService=" + mIsAppStopService + ", mTagetLoading=" + mTagetLoading + ", isCloseSplash=" + isCloseSplash + ", hasAnimation=" + hasAnimation + ", mIsAdShowOnly=" + mIsAdShowOnly);
        if (((mInisFinished) || (mIsAdShowOnly)) && (!mIsShowingSplash) && (!mTagetLoading)) {
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy(hasAnimation);
                }
            }, 500L);
        } else {
            // The close path hides the cover layout and detaches the window without notifying the
            // destroy listener.
            if (isCloseSplash) {
                if (mSplashLayout != null) {
                    mSplashLayout.setVisibility(android.view.View.GONE);
                }
                removeView();
            }
        }
    }


    private void doAnimationNormal() {
        TvLog2.info(TAG, "doAnimationNormal");
        // Fades from opaque to transparent over 500 ms. fillAfter keeps the root invisible until
        // the posted teardown detaches it, and the teardown is posted so it runs after the
        // animation callback returns.
        AlphaAnimation presentAnimation = new AlphaAnimation(1.0f, 0.0f);
        presentAnimation.setFillAfter(true);
        presentAnimation.setDuration(500L);
        presentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                TvLog2.debug(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                TvLog2.debug(TAG, "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TvLog2.debug(TAG, "onAnimationEnd");
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mOnQQSplashWindowDestroyListener != null) {
                            mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
                        }
                        SplashManager.getInstance().setLoadListener(null);
                        removeView();
                    }
                });
            }
        });
        if (mRoot != null) {
            mRoot.clearAnimation();
            mRoot.startAnimation(presentAnimation);
        }
    }

    private void doAnimationForAd() {
        TvLog2.info(TAG, "doAnimationForAd");
        // Shrinks the root to nothing around its centre while moving it left by 10% and up by 45%
        // of its own size. AnimationSet(true) gives both parts one shared interpolator and the 500
        // ms duration.
        Animation scaleAnim = new ScaleAnimation(
                1.0f, 0.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.45f
        );
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(translateAnim);
        animationSet.setDuration(500L);
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is notified and the load listener cleared first; 10 ms later the
                // container is hidden when ad data exists, and the window is detached.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnQQSplashWindowDestroyListener != null) {
                            mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
                        }
                        SplashManager.getInstance().setLoadListener(null);
                    }
                });
                mUIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mStatusbarAdData != null) {
                            if (mSplashContainer != null) {
                                mSplashContainer.setVisibility(View.GONE);
                            }
                        }
                        removeView();
                    }
                }, 10L);
            }
        });

        if (mRoot != null) {
            mRoot.startAnimation(animationSet);
        }
    }

    /**
     * Only when an ad is flagged and its data exists, passes the data as JSON, with its time, to
     * ADProxy; otherwise it does nothing.
     */
    public void closeSplashAferAnimation() {
        TvLog2.info(TAG, "SplashAD,closeSplashAferAnimation.mIsShowAd=" + mIsShowAd);
        if ((this.mIsShowAd) && (this.mStatusbarAdData != null)) {
            String dataString = this.mStatusbarAdData.toJson();
            TvLog2.info(TAG, "SplashAD,dataString = " + dataString);
            ADProxy.showSplashAd(dataString, this.mStatusbarAdData.time);
        }
    }
}
