/*
 * Runs the app's start screen: it either shows a stop-service splash cover or asks the ad SDK for
 * a splash ad, then signals the rest of the app to move on by posting a BundleHolder event.
 * onCreateView picks the first path. Ad callbacks in TadRequestListener put the ad view into the
 * splash container, and after the ad ends they call showSplash. The SplashManager cover callback
 * then shows a cover image, requests the ad, or goes home. The flags adProcessed, adShowing,
 * showingSplash, appStopService and checkStopService are shared by all these callbacks and decide
 * each step. A local broadcast receiver re-runs the choice when the stop-service flag changes.
 */
package com.lanvenex.video.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.SplashCover;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.utils.AppStartReporter;
import com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ShowWindowEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.SplashInitUiEvent;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.advertisement.AdData;
import com.tencent.qqlivetv.model.advertisement.AdUtil;
import com.tencent.qqlivetv.model.advertisement.TadListenerAdapter;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.path.PathType;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.splash.SplashManager;
import com.tencent.qqlivetv.model.splash.SplashUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.start.AdLoadManager;
import com.tencent.qqlivetv.start.task.InitConst;
import com.tencent.qqlivetv.start.task.InitTaskManager;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.main.ITadView;
import com.tencent.tads.main.ITadWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.Properties;
import java.util.UUID;

/**
 * Implements SplashLoadListener so that SplashManager reports the result of loading a cover image
 * through onSplashManagerLoad. The listener is set in showSplash just before showSplashImage and
 * cleared in onDestroy.
 */
public class SplashAdFragment extends BaseFragment implements SplashManager.SplashLoadListener {

    private static final String TAG = "SplashAdFragment";

    private View splashView;
    private ViewStub splashStub;
    private ViewStub logoStub;
    private ViewStub loadingBarStub;
    private FrameLayout loadingBar;
    /**
     * Cached stop-service flag from SplashUtils, read in onCreateView and replaced on each
     * splash_update_action broadcast. While it is true, no minimum-time timer is started and back,
     * escape and home keys end the process.
     */
    private boolean appStopService = false;
    private Handler uiHandler;
    /**
     * Set once the ad request has an answer: an ad, no ad, or an ad view that could not be shown.
     * When a cover step finishes, this flag decides between requestSplashAd and goHome. onTadJump
     * clears it, so goHome then skips the ad intent extras.
     */
    private boolean adProcessed = false;
    /**
     * True while a cover image is on screen. If the next cover callback has no cover, the image is
     * removed and the pending minShowTimeRunnable is cancelled.
     */
    private boolean showingSplash = false;
    /**
     * Comes from the is_back_to_front argument. Together with adProcessed and adInfo, it makes
     * onDestroy hand the received ad to ADProxy.
     */
    private boolean backToFront = false;
    /**
     * A ViewStub can be inflated only once, so every inflate site checks and sets this flag.
     */
    private boolean splashInflated = false;
    /**
     * Set on an ad click whose open type is neither 0 nor 3. Here it is only logged in goHome.
     */
    private boolean clickToJump = false;
    private View splashContainer;
    private View emptyFocusView;
    /**
     * True while the ad view fills the screen. goHome returns at once while this is set, so
     * onTadEnd and onTadJump clear it before anything reaches goHome.
     */
    private boolean adShowing = false;
    /**
     * Filled from the ad wrapper in onTadReceived and reused when more callbacks arrive. goHome
     * copies it into the activity intent, and onDestroy nulls it.
     */
    private AdData adInfo = null;
    private SplashCover splashCover = null;
    /**
     * Returned to the ad SDK by retrieveId. newInstance does not put an "oid" argument, so
     * Bundle.getString leaves it null unless the caller adds one.
     */
    private String oid = "";
    //记录开屏广告session
    private String sessionId;
    /**
     * Created on the first request and then reused, so repeated requestSplashAd calls share one
     * listener and its view of the fragment's flags.
     */
    private TadRequestListener tadListener = null;
    private ITadView tadView;
    /**
     * From the is_check_stopservice argument. When set, the cover path waits behind a loading bar
     * or posts BundleHolder(new Bundle()) instead of requesting an ad.
     */
    private boolean checkStopService = false;
    /**
     * Posted by onSplashManagerLoad after the cover's minimum display time. When it fires, it
     * requests the ad if none has been answered yet, or otherwise goes home.
     */
    private Runnable minShowTimeRunnable = new Runnable() {
        @Override
        public void run() {
            showingSplash = false;
            if (!adProcessed) {
                requestSplashAd();
            } else {
                goHome();
            }
        }
    };
    /**
     * Packs the two start flags into the arguments that onCreate reads back under the same keys.
     */
    public static SplashAdFragment newInstance(boolean isbacktofront,boolean ischeckstopservice)
    {
        SplashAdFragment fragment = new SplashAdFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_back_to_front",isbacktofront);
        args.putBoolean("is_check_stopservice",ischeckstopservice);
        fragment.setArguments(args);
        TvLog2.info(TAG,"SplashAdFragment newInstance");
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvLog2.info(TAG, "onCreate activity = " + getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            backToFront = bundle.getBoolean("is_back_to_front", false);
            checkStopService = bundle.getBoolean("is_check_stopservice", false);
            oid = bundle.getString("oid");
        }

        IntentFilter splashFilter = new IntentFilter();
        splashFilter.addAction("splash_update_action");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(splashUpdateReceiver,splashFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TvLog2.info(TAG,"onCreateView");
        View contentView = inflater.inflate(R.layout.layout_main_activity,container,false);
        TvLog2.info(TAG,"======================================== [APP Start] ========================================");
        uiHandler = new Handler();
        splashStub = (ViewStub) contentView.findViewById(R.id.splash_layout);

        // On the first view creation the flag is false. A later inflate of the same stub would
        // fail, so the flag must stay in step with splashContainer.
        if (!splashInflated) {
            splashContainer = splashStub.inflate();
            splashInflated = true;
        }
        emptyFocusView = contentView.findViewById(R.id.empty_focus_view);

        loadingBarStub = (ViewStub)contentView.findViewById(R.id.loading_bar);
        logoStub = (ViewStub)contentView.findViewById(R.id.logo);
        appStopService = SplashUtils.getInstance().getAppStopServiceFlag();
        TvLog2.info(TAG, "mIsAppStopService = " + appStopService + " mCheckStopService = " + checkStopService);
        // When the service is stopped, or the caller asked for the check, the init step is set and
        // the cover is shown. Otherwise AdLoadManager.waitConfigAdFinished is called before the ad
        // request.
        if (appStopService || checkStopService) {
            InitTaskManager.getInstance().setInitStep(InitConst.InitStep.SPLASH_CREATE);
            showSplash();
        } else {
            AdLoadManager.waitConfigAdFinished();
            requestSplashAd();
        }
        // The session id is made on the delayed handler, not on this call path. onTadStart creates
        // one itself if it is still empty when the ad starts.
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                sessionId = UUID.randomUUID().toString();
            }
        });
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TvLog2.info(TAG,"onAttach");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * onDestroy sets uiHandler to null, so callers made after that get a new Handler on the
     * current thread's looper instead of a null one.
     */
    private Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        return uiHandler;
    }

    /**
     * Used on the no-ad path, which may run off the main thread. It hides the loading bar and
     * shows the cover from the UI handler.
     */
    private void checkLoadPlugin(){
        TvLog2.info(TAG, "SplashAdFragment checkLoadPlugin");
        getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                hideLoadingBar();
                retryShowSplash();
            }});
    }

    /**
     * Leaves the splash screen unless an ad is still on screen or the fragment has no activity.
     * When the partner flag check returns false, it copies the ad into the intent and posts
     * BundleHolder(null) if OpenGL ES is supported. If it is not supported, it shows a toast.
     */
    private void goHome() {
        TvLog2.info(TAG, "goHome: mIsAppStopService=" + appStopService
                + ", mIsBackToFront=" + backToFront
                + ", mIsClickToJump=" + clickToJump
                + ", mIsADProcessed=" + adProcessed
                + ", misADShowing=" + adShowing);
        // An ad on screen blocks leaving. onTadEnd clears adShowing and then reaches goHome
        // through showSplash when there is no cover.
        if (adShowing ) {
            return;
        }
        if (getActivity() == null) return;
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(splashUpdateReceiver);
        // When isFlagAllowed(false) returns true, the only effect of goHome is to unregister the
        // receiver.
        if (!PartnerFactory.createPartnerInfo().isFlagAllowed(false)) {
            // Ad extras are written only when an answered ad is kept. After a click, onTadJump has
            // reset adProcessed, so no extras are written.
            if (adProcessed && adInfo != null) {
                Activity activity = getActivity();
                Intent currentIntent = null;
                if(activity != null) {
                    currentIntent = activity.getIntent();
                }
                if(currentIntent!=null) {
                    currentIntent.putExtra("ad_params", adInfo.toJson());
                    currentIntent.putExtra("ad_time", adInfo.time);
                }
            }
            // The ad view's request listener is released and the reference dropped before the
            // leave event is posted.
            if (checkOpenGlesSupport()) {
                if (tadView != null) {
                    tadView.unregisterRequestListener();
                    tadView = null;
                }
                EventBus.getDefault().post(new BundleHolder(null));
            } else {
                // On a device without OpenGL ES, a short toast says the app cannot be used, and no
                // leave event is posted.
                Toast.makeText(getActivity(),"您的设备不支持OpenGLES，暂时无法使用该应用。", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Caches the OpenGL ES check in device storage under support_opengl_type: -1 means not yet
     * checked, 1 means supported, 0 means not. For example, the first run queries the device, gets
     * true and stores 1, and later runs read 1 without querying.
     */
    private boolean checkOpenGlesSupport() {
        int supportType = DeviceHelper.getInt("support_opengl_type", -1);
        boolean openGlesSupported = false;
        if (supportType == -1) {
            openGlesSupported = queryOpenGlesSupport();
            TvBaseHelper.setIntegerForKeyAsync("support_opengl_type", openGlesSupported ? 1 : 0);
        } else {
            openGlesSupported = supportType == 1;
        }
        return openGlesSupported;
    }
    /**
     * Reads the device configuration and reports its GL ES version string to statistics. It
     * returns false when the configuration is null or reqGlEsVersion is zero, and true otherwise.
     */
    private boolean queryOpenGlesSupport() {
        ActivityManager activityManager = (ActivityManager)getActivity().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo deviceDescInfo = activityManager.getDeviceConfigurationInfo();
        if (deviceDescInfo != null) {
            TvLog2.info(TAG, "OpenGL Version of this device is : " + deviceDescInfo.getGlEsVersion());
            Properties properties = new Properties();
            properties.put("opengles_version", deviceDescInfo.getGlEsVersion());
            // Any failure while reporting, including Errors, is only logged, so statistics never
            // change the answer.
            try{
                StatUtil.reportCustomEvent("common_opengles_version", properties);
                UniformStatData uniformStatDataDetail = StatUtil.getInitedStatData();
                uniformStatDataDetail.setElementInfo(UniformStatConstants.Page.PAGE_MAIN_ACTIVITY.pageName, null, null, "event_common_opengles_version", null, null);
                StatUtil.setUniformStatData(uniformStatDataDetail, properties, PathRecorder.getInstance().getPathInfo(), null, null);
                StatUtil.reportUAStream(uniformStatDataDetail);
            } catch (Exception e) {
                TvLog2.error(TAG, "reportCustomEvent common_opengles_version err1");
            } catch (Throwable t) {
                TvLog2.error(TAG, "reportCustomEvent common_opengles_version err2");
            }
            // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its
            // lower 16. For example, 0x00020000 means 2.0. Zero is taken as no support.
            if (deviceDescInfo.reqGlEsVersion == 0) {
                TvLog2.error(TAG, "This device cannot use opengles, the opengles version is" + deviceDescInfo.reqGlEsVersion);
                return false;
            }
        } else {
            TvLog2.error(TAG, "This device cannot use opengles,fetched device info is null");
            return false;
        }
        return true;
    }
    /**
     * Receives the ad SDK's callbacks through TadListenerAdapter. As an inner class, it reads and
     * writes the fragment's flags and views directly.
     */
    class TadRequestListener implements IAdUtil.ITadRequestListener {

        @Override
        public int retrieveLoid() {
            return 0;
        }

        @Override
        public String retrieveId() {
            return oid;
        }

        @Override
        public boolean isHomeReady() {
            return true;
        }

        @Override
        public boolean onTadReceived(ITadWrapper tadWrapper) {
            if (tadWrapper != null && !tadWrapper.isEmpty()) {
                TvLog2.debug(TAG, "requestSplashAd onTadReceived tadWrapper time = " + tadWrapper.getTimelife());

                if (adInfo == null) {
                    adInfo = new AdData();
                }
                adInfo.path = tadWrapper.getBannerPath();
                adInfo.type = tadWrapper.getOpenSchemeType();
                adInfo.action = tadWrapper.getOpenSchemeData();
                adInfo.oid = tadWrapper.getId();
                adInfo.time = tadWrapper.getBannerTimelife();
                adInfo.splashTime = tadWrapper.getTimelife();
                // With neither a banner path nor an action, the banner time is forced to 0. The
                // ad_time extra and the ADProxy call then receive 0.
                if (TextUtils.isEmpty(adInfo.path) && TextUtils.isEmpty(adInfo.action)) {
                    adInfo.time = 0;
                }
                TvLog2.info(TAG, "requestSplashAd onStart.path=" + adInfo.path + ",type=" + adInfo.type
                        + ",action=" + adInfo.action + ",oid=" + adInfo.oid + ",time=" + adInfo.time);
                // The show report runs 10 seconds (10000 ms) later on the delayed handler. It
                // reads adInfo into a local once, so a null set by onDestroy in the meantime skips
                // the report instead of failing halfway.
                DelayedHandlerHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdData tmpInfo = adInfo;
                        if (tmpInfo != null) {
                            try {
                                Properties properties = tmpInfo.toProperties();
                                UniformStatData uniformStatDataDetail = StatUtil.getInitedStatData();
                                uniformStatDataDetail.setElementInfo("QQLiveTV",
                                        "module_splash",
                                        null, null,
                                        null, null, "ad_splash_show");
                                StatUtil.setUniformStatData(uniformStatDataDetail, properties,
                                        PathRecorder.getInstance().getPathInfo(), "show", "");
                                StatUtil.reportUAStream(uniformStatDataDetail);
                            } catch (Exception e) {
                                TvLog2.error(TAG, "report ad splash show Exception = " + e.getMessage());
                            }
                        }
                    }
                }, 10000L);
                return true;
            }
            //No ads
            TvLog2.info(TAG, "requestSplashAd onNonAd");
            // With no ad, the request counts as answered, so the cover path that follows ends in
            // goHome instead of asking again.
            adProcessed = true;
            AppStartReporter.getInstance().recordStage1();
            AppStartReporter.getInstance().setAdEnabled(false);
            // Cover display must happen on the main thread, so checkLoadPlugin is posted there
            // rather than called from the SDK callback.
            ThreadPoolManager.postToMain(() -> checkLoadPlugin());
            InitTaskManager.getInstance().setInitStep(InitConst.InitStep.SPLASH_CREATE);

            return false;
        }

        @Override
        public void onTadStart(ITadView tadView) {
            TvLog2.info(TAG, "[appstart] requestSplashAd onTadStart");
            SplashAdFragment.this.tadView = tadView;
            if (splashStub == null || tadView == null || tadView.getView() == null) {
                adProcessed = true;
                // 获取广告异常时，直接显示开屏
                showSplash();
            } else {
                hideLoadingBar();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (!splashInflated) {
                    splashContainer = splashStub.inflate();
                    splashInflated = true;
                }
                ((LinearLayout) splashContainer).removeAllViews();
                ((LinearLayout) splashContainer).addView(tadView.getView(), lp);
                // Focus moves to the ad view so that remote-control keys reach the ad.
                tadView.getView().requestFocus();
                showingSplash = false;
                adProcessed = true;
                adShowing = true;
            }
            AppStartReporter.getInstance().recordStage1();
            // Covers the case where the delayed session-id task has not run yet, so onTadJump and
            // onTadEnd use a non-empty path key.
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID().toString();
            }
            InitTaskManager.getInstance().setInitStep(InitConst.InitStep.SPLASH_CREATE);
            EventBus.getDefault().post(new SplashInitUiEvent());
        }

        @Override
        public void onTadEnd(boolean complete) {
            TvLog2.info(TAG, "requestSplashAd onEnd");
            AppStartReporter.getInstance().recordStage2();
            showingSplash = false;
            adShowing = false;
            retryShowSplash();
            // Removes the path entry that onTadJump may have added under the same session id.
            PathRecorder.getInstance().removePath(sessionId);
            if (tadView != null) {
                tadView.unregisterRequestListener();
                tadView = null;
            }
        }

        @Override
        public Bitmap retrieveSplashLogo() {
            Activity activity = getActivity();
            Context context = (activity != null) ? activity.getApplicationContext() : null;
            Bitmap bitmap = AdUtil.getAdLogoBitmap(context);
            if (bitmap == null) {
                TvLog2.info(TAG, "getSplashLogo.bmp is null.");
            } else {
                TvLog2.info(TAG, "getSplashLogo.bmp is not null."
                        + "width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
            }
            return bitmap;
        }

        @Override
        public void onTadJump() {
            TvLog2.info(TAG, "requestSplashAd onJump");
            EventBus.getDefault().post(new ShowWindowEvent());
            TVUtils.setInterruptAutoRate(true);
            PathRecorder.getInstance().addPath(sessionId, "TVAdSplash", PathType.OTHER, null);
            VipSourceManager.getInstance().setFirstSource(725);
            PTagManager.setPTag("shanpin");
            AppStartReporter.getInstance().cancelTiming();
            showingSplash = false;
            adProcessed = false;
            adShowing = false;
            if (adInfo != null) {
                Properties properties = adInfo.toProperties();
                UniformStatData uniformStatDataDetail = StatUtil.getInitedStatData();
                uniformStatDataDetail.setElementInfo("QQLiveTV",
                        "module_splash",
                        null,null,
                        null,null, "ad_splash_click");
                StatUtil.setUniformStatData(uniformStatDataDetail,properties,PathRecorder.getInstance()
                        .getPathInfo(), "click", adInfo.getPageType());
                StatUtil.reportUAStream(uniformStatDataDetail);
                // Open scheme types 0 and 3 leave clickToJump unset, and any other type sets it.
                if (adInfo.type != 0 && adInfo.type != 3) {
                    clickToJump = true;
                }
            }
            goHome();
        }
    }

    /**
     * Requests the ad only while the activity exists and is not finishing. Otherwise nothing is
     * requested and no callback follows.
     */
    private void requestSplashAd() {
        TvLog2.info(TAG, "requestSplashAd. mIsAppStopService=" + appStopService);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (tadListener == null) {
                tadListener = new TadRequestListener();
            }
            // Each request wraps the shared listener in a new TadListenerAdapter. The SDK gets the
            // application context, not the activity.
            AdManager.getAdUtil().requestTad(new TadListenerAdapter(tadListener), getActivity().getApplicationContext());
        }
    }

    /**
     * Asks SplashManager for a stop-service cover. UI work is posted to uiHandler rather than done
     * in the callback. With no cover, it removes any shown image and then waits, requests the ad
     * or goes home. With a type-1 cover, it shows the image and starts the load listener.
     */
    private void showSplash() {
        SplashManager.getInstance().showSplash(new SplashManager.SplashCallback() {
            @Override
            public void onSplashCover(SplashCover cover) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null uiHandler means onDestroy has run. goHome is called directly, and it
                // returns early if the activity is gone.
                if (uiHandler == null) {
                    TvLog2.info(TAG, "onCallback mUiHandler == null");
                    adShowing = false;
                    goHome();
                    return;
                }

                splashCover = cover;

                TvLog2.info(TAG, "showSplash mShowingSplash is null=" + (splashCover == null)
                        + ", mIsShowingSplash=" + showingSplash
                        + ", mIsADProcessed=" + adProcessed
                        + ", misADShowing=" + adShowing);

                if (uiHandler == null) {
                    TvLog2.error(TAG, "onCallback mUiHandler is null");
                } else {

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // No cover is available. A cover still on screen is taken down with
                            // its timer cancelled. A stop-service check then only shows the
                            // loading bar and waits for the update broadcast.
                            if (splashCover == null) {
                                if (showingSplash) {
                                    uiHandler.removeCallbacks(minShowTimeRunnable);
                                    if (splashContainer != null) {
                                        ((LinearLayout) splashContainer).removeAllViews();
                                        showLoadingBar();
                                    }
                                }
                                if( checkStopService) {
                                    showLoadingBar();
                                } else {
                                    if (!adProcessed) {
                                        requestSplashAd();
                                    } else {
                                        goHome();
                                    }
                                }
                            } else {
                                // Only cover type 1 is drawn. Any other type leaves the screen as
                                // it is and starts no timer.
                                if (splashCover.getType() == 1 && splashStub != null) {
                                    if (!splashInflated) {
                                        splashContainer = splashStub.inflate();
                                        splashInflated = true;
                                    }
                                    if (splashContainer != null) {
                                        hideLoadingBar();
                                        showingSplash = true;
                                        ImageView imageView = (ImageView) splashContainer
                                                .findViewById(ResourceHelper.getIdResId(getActivity().getApplicationContext(), "splash_cover_img"));
                                        // The container holds no cover image view, for example
                                        // after an ad view was placed there. layout_splash is
                                        // inflated by resource name. Focus is parked on
                                        // emptyFocusView while children are swapped, then given to
                                        // the new layout, and the placeholder is made unfocusable.
                                        if (imageView == null) {
                                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT);
                                            View layout = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                                                    ResourceHelper.getLayoutResId(getActivity().getApplicationContext(), "layout_splash"), null);
                                            emptyFocusView.requestFocus();
                                            ((LinearLayout) splashContainer).removeAllViews();
                                            ((LinearLayout) splashContainer).addView(layout, lp);
                                            layout.setFocusable(true);
                                            layout.requestFocus();
                                            emptyFocusView.setFocusable(false);
                                            imageView = (ImageView) splashContainer
                                                    .findViewById(ResourceHelper.getIdResId(getActivity().getApplicationContext(), "splash_cover_img"));
                                        }
                                        // The load listener is set before showSplashImage, so the
                                        // result of this image load reaches onSplashManagerLoad.
                                        SplashManager.getInstance().setLoadListener(SplashAdFragment.this);
                                        SplashManager.getInstance().showSplashImage(splashCover, imageView, uiHandler);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        TvLog2.info(TAG,"onResume ");
   }
    /**
     * Inflates the stub the first time. A non-null loadingBar marks that inflation has happened,
     * so the stub is never inflated twice.
     */
    private void showLoadingBar() {
        if(loadingBar == null) {
            loadingBar = (FrameLayout) loadingBarStub.inflate();
        }
        if(loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }
    private void hideLoadingBar() {
        if(loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSplashManagerLoad(int LoadStatus) {
        TvLog2.info(TAG, "onSplashManagerLoad.mIsShowingSplash=" + showingSplash
                + ",LoadStatus=" + LoadStatus);
        if(checkStopService && getUiHandler() != null) {
            getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    hideLoadingBar();
                }
            });
        }
        if (LoadStatus == 0) {
            if (splashCover != null) {
                int mintime = splashCover.getMinShowTime();
                // Minimum times outside 2 to 10 seconds become 3. For example, 15 becomes 3 and
                // gives a 3000 ms delay, while 5 stays 5 and gives 5000 ms.
                if (mintime < 2 || mintime > 10) {
                    mintime = 3;//超出范围时默认展示3秒
                }
                TvLog2.info(TAG, "onSplashManagerLoad.mintime=" + mintime);
                if (mintime > 0) {
                    // While the service is stopped, no timer is set, so the cover stays until a
                    // broadcast changes the flag. The report then uses a timespan of -1.
                    if (!appStopService) {
                        // For a stop-service check, once the cover has loaded, the leave event is
                        // posted at once, and no timer or report follows.
                        if( checkStopService) {
                            EventBus.getDefault().post(new BundleHolder(new Bundle()));
                            return;
                        } else {
                            if (getUiHandler() != null) {
                                getUiHandler().postDelayed(minShowTimeRunnable, mintime * 1000);
                            }
                        }
                    }
                    Properties property = new Properties();
                    property.put("url",splashCover.getUrl());
                    property.put("timespan",appStopService?-1:mintime);
                    UniformStatData uniformStatDataDetail = StatUtil.getInitedStatData();
                    uniformStatDataDetail.setElementInfo(UniformStatConstants.Page.PAGE_QQ_LIVE_TV.pageName,
                            UniformStatConstants.Module.MODULE_SPLASH.moduleName,
                            null,null,
                            null,null);
                    StatUtil.setUniformStatData(uniformStatDataDetail,property,null, "show", null);
                    StatUtil.reportUAStream(uniformStatDataDetail);
                    return;
                }
            }
        } else {
            // A failed image load moves on only for a stop-service check. In other cases, only
            // showingSplash is cleared.
            if(checkStopService) {
                EventBus.getDefault().post(new BundleHolder(new Bundle()));
            }
        }
        showingSplash = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(splashUpdateReceiver);
        getUiHandler().removeCallbacks(minShowTimeRunnable);
        minShowTimeRunnable = null;
        SplashManager.getInstance().setLoadListener((SplashManager.SplashLoadListener)null);
        if (backToFront && adProcessed && adInfo != null) {
            ADProxy.showSplashAd(adInfo.toJson(), adInfo.time);
        }
        if(splashContainer != null) {
            ((LinearLayout) splashContainer).removeAllViews();
        }
        splashView = null;
        splashStub = null;
        splashContainer = null;
        uiHandler = null;
        adInfo = null;
        tadListener = null;
        splashCover = null;
        tadView = null;
        splashUpdateReceiver = null;
        SplashManager.getInstance().reset();
    }

    /**
     * Runs the cover step again. It is used after an ad ends and on the no-ad path.
     */
    private void retryShowSplash() {
        showSplash();
    }
    /**
     * Runs on each splash_update_action broadcast. When a stop-service check is active and the
     * service is now stopped, it shows the cover. When the service was stopped, is now running and
     * no ad has been answered, it requests the ad. The new flag is stored last, so each broadcast
     * is compared with the previous one.
     */
    private BroadcastReceiver splashUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "splash_update_action".equals(intent.getAction())) {
                TvLog2.debug(TAG, "mSplashUpdateReceiver SPLASH_UPDATE_ACTION");
                boolean tmpStopService = SplashUtils.getInstance().getAppStopServiceFlag();

                if( checkStopService && tmpStopService) {
                    hideLoadingBar();
                    showSplash();
                }
                else if (!adProcessed && appStopService && !tmpStopService) {
                    hideLoadingBar();
                    requestSplashAd();
                }
                appStopService = tmpStopService;
            }
        }
    };
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if( appStopService && (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                    event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE ||
                    event.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME) ) {
                TvLog2.debug(TAG, "dispatchKeyEvent KEYCODE_BACK: terminateAppImpl");
                FrameManager.getInstance().finishAllActivity();
                if (CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_need_system_exit", 0) != 0) {
                    System.exit(0);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
