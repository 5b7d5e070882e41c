/*
 * Hosts a web page for TV remote control. It binds a JavaScript bridge service first, and only
 * when that service connects does it read the launch intent, request a sonic session, attach a
 * preloaded WebView and load the URL. WebView callbacks arrive through WebViewClientListener and
 * drive the loading indicator, the error screen and the first-load timing fields. Remote keys are
 * routed through dispatchKeyEvent and onKeyDown to web history, page key functions or page
 * notifications. Page script calls the inner bridge as TVAPI off the UI thread, so view changes
 * are posted to a handler that holds the activity weakly. On destroy the timings go out as a
 * finished or cancelled load, and the receivers are unregistered.
 */
package com.tencent.qqlivetv.h5;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivetv.activity.TvBaseActivity;
import com.tencent.qqlivetv.e.g;
import com.tencent.qqlivetv.e.k;
import com.tencent.qqlivetv.e.m;
import com.tencent.qqlivetv.framemgr.ActivityState;
import com.tencent.qqlivetv.plugincenter.proxy.AppToolsProxy;
import com.tencent.qqlivetv.plugincenter.proxy.StatisticUtil;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.sonic.H5SonicJsInterface;
import com.tencent.qqlivetv.sonic.H5SonicRuntime;
import com.tencent.qqlivetv.sonic.H5SonicSessionClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内使用的,TV相关封装的webView界面容器
 */
public class H5BrowserActivity extends TvBaseActivity implements WebViewClientListener {
    /**
     * Static, so one tag is shared by every instance. onCreate rewrites it with the instance hash
     * code, so the first log line in onCreate still uses the previous value.
     */
    private static String logTag = "H5BrowserActivity_";
    public static final String H5_OPEN_PROJECTION_BRODCAST_ACTION = "H5_OPEN_PROJECTION_BRODCAST_ACTION";
    /**
     * Broadcast on every key-up that reaches the end of dispatchKeyEvent, so the screensaver timer
     * restarts on remote use.
     */
    public static final String SS_RESET_ACTION ="com.lanvenex.video.screensaver.reset";

    private Context appContext;

    /**
     * 浏览器，跳转链
     */
    private static String launchUrl;
    private static boolean IS_SAME_ACTIVITY_CLIENT;
    /**
     * 统计参数
     */
    private String commonCookie;

    /**
     * A random id is created each time the connected-callback setup runs. It is registered with
     * AppToolsProxy under logTag and removed in finish.
     */
    private String processPathId;

    private TvWebview webView;

    private View loadingProgressBar;

    /**
     * Created in onCreate. onStop, onDestroy and finish call it without a null check, so onCreate
     * must have run first.
     */
    private H5TVAPIProxyJSInterface jsInterface;

    /**
     * Each receiver is created lazily and unregistered in onDestroy. A null value means not
     * registered, and that check keeps repeated page calls from registering a second copy.
     */
    private BroadcastReceiver refreshReceiver = null;
    private VoiceDeviceConnectedReceiver voiceReceiver = null;
    private FinishActivityReceiver finishReceiver = null;

    /**
     * Built during construction on the main thread, so its messages run there. Bridge methods,
     * which run on another thread, post here instead of touching views.
     */
    private final UIHandler uiHandler = new UIHandler(this);

    private String serverErrorText;
    private String networkDisconnectedText;

    /**
     * Message codes handled by UIHandler. The show-loading message is delayed and can be removed
     * before it fires, so showing and hiding the indicator depend on which arrives first.
     */
    private static final int MSG_SHOW_LOADING_PROGRESS = 1;
    private static final int MSG_HIDE_LOADING_PROGRESS = 2;
    private static final int MSG_SHOW_NETWORK_ERROR_TIPS = 3;
    private static final int MSG_CLOSE_PAGE = 4;
    private static final int MSG_CLOSE_ACTIVITY = 5;

    /**
     * Treated in dispatchKeyEvent as a back action. On key-up it goes back in web history, or
     * calls onBackPressed when there is none.
     */
    private static final int KEYEVENT_VOICE_STATE = 111;

    /**
     * True when the activity is rebuilt from saved state. It is passed to initData, where it keeps
     * launchCost at 0.
     */
    private boolean isRestart = false;
    /**
     * Stays true until the first load ends, through either onPageLoadFinished or onReceivedError.
     * The timing callbacks record first-load values only while it is set.
     */
    private boolean firstLoadPending = true;
    /**
     * Set by any page finish. onDestroy uses it to choose between the finish report and the cancel
     * report, and onKeyDown requires it before using web history.
     */
    private boolean pageLoaded = false;

    /**
     * Mode 0 leaves keys to Android. Mode 1 forwards arrow keys to page functions and consumes
     * them. Mode 2 also forwards center and enter. It becomes non-zero only when
     * onPageLoadFinished reads it from config on API 17 and below.
     */
    private int webKeyFlag = 0;

    private View networkErrorView;
    private TextView errorTextView;
    private TextView errorExtraTextView;
    private View errorBackground;
    private Button refreshButton;
    private String currentUrl;
    /**
     * When true, finish reports AS_FINISH_BACK. It is set to false before finishing for a stack
     * clear, or when a newer instance takes over the preloaded WebView; in those cases AS_FINISH
     * is reported.
     */
    public boolean mNeedPopBack = true;

    public void setFinishNeedPopback(boolean needPop) {
        mNeedPopBack = needPop;
    }

    /**
     * 遥控器后退建处理回退网页历史
     */
    private boolean backPressToWeb = false;
    /**
     * 后退按键次数限制
     */
    private int backPressCount = 0;

    /**
     * Requested per launch URL in initSonicSession and used by doIntercept and onPageLoadFinished.
     * onDestroy calls o() on it and then drops it.
     */
    private k sonicSession;
    private H5SonicSessionClient sonicSessionClient;
    private FrameLayout webViewContainer;

    /**
     * Set by onKeyDown when a back key-down went back in web history. The matching key-up in the
     * OTTAPP branch of dispatchKeyEvent is then consumed rather than going back a second time.
     */
    private boolean backFromWeb = false;
    /**
     * True only for a fresh creation. The connected callback runs the one-time setup while it is
     * set and clears it, so a later reconnection does not rebuild the page.
     */
    private boolean mNeedNotifyCreated = false;
    /**
     * When set, the next visited-history update clears the WebView history once.
     */
    private boolean needClearHistory = false;
    /**
     * platformTag and channelId come from the launch intent. They select special back-key handling
     * in dispatchKeyEvent.
     */
    private String platformTag = "";
    private int channelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvLog.i(logTag, "onCreate");
        // The tag includes the hash code, so log lines from several instances can be told apart.
        logTag = "H5BrowserActivity_" + this.hashCode();
        // Base time for launchCost in initData and for the loading-indicator delay in initUI.
        createTime = System.currentTimeMillis();
        appContext = this;
        H5StateHolder.setBrowserActive(true);
        mNeedNotifyCreated = true;
        needClearHistory = false;

        H5StateHolder.onBrowserCreated();
        // A saved bundle means the activity was recreated. The connected callback then skips its
        // create notification and setup, and the unique key stored by onSaveInstanceState is
        // restored.
        if (savedInstanceState != null) {
            TvLog.i(logTag, "onCreate isRestart");
            mNeedNotifyCreated = false;
            isRestart = true;
            this.setUkey(savedInstanceState.getString("action_unique_key", ""));
        }
        // Only binding starts here. Data, UI and page load wait for the bridge's connected
        // callback.
        initJsInterface();
        sendBroadcast(new Intent("action.operation.ignore.stop"));
        finishReceiver = new FinishActivityReceiver();
        // Lets a stack-clear broadcast from the same package close this page without a pop-back
        // report. The receiver is unregistered in onDestroy.
        this.registerReceiver(finishReceiver, new IntentFilter("com.lanvenex.video.framemgr.action.CLEAR_STACK"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        H5StateHolder.setBrowserActive(true);
        // Unlike onStop and onDestroy, this status report checks the bridge for null.
        if (null != jsInterface)
            jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_ONRESUME.ordinal(), getTaskId());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        appContext.sendBroadcast(new Intent("com.lanvenex.video.webview.restart"));
    }

    /**
     * The connected callback publishes the bridge in H5ConfigHolder and then runs setup in a fixed
     * order. initData reads launchUrl and commonCookie and requests the sonic session. initUI
     * hands the URL and cookie to the WebView. loadWebView needs both that WebView and the
     * session. Reordering these calls would load a missing URL or skip the session.
     */
    private void initJsInterface() {
        jsInterface = new H5TVAPIProxyJSInterface(H5BrowserActivity.this);
        jsInterface.bindServices();
        jsInterface.setH5ServiceConnectedCallback(new H5ServiceConnectedCallback() {
            @Override
            public void disConnected() {
                TvLog.i(logTag, "disConnected");
                // On disconnect the shared holder stops pointing at this bridge. This activity
                // still keeps its own reference.
                H5ConfigHolder.getInstance().setJsInterface(null);
            }

            @Override
            public void connected() {
                H5ConfigHolder.getInstance().setJsInterface(jsInterface);
                TvLog.i(logTag, "connected mNeedNotifyCreated=" + mNeedNotifyCreated);
                if (mNeedNotifyCreated) {
                    jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_CREATE.ordinal(), getTaskId());
                    mNeedNotifyCreated = false;
                    initData(isRestart);
                    initUI();
                    loadWebView();
                    checkNetworkAndShowError();
                    // A new id is generated each time this block runs and is removed again in
                    // finish.
                    processPathId = UUID.randomUUID().toString();
                    AppToolsProxy.getInstance().addPathForOtherProcess(getBaseContext(), processPathId, logTag, null, null);
                }
            }
        });
    }

    private String firstUrl = "";
    private boolean isWebProcessPreload = false;

    private long clientStartTime = 0;
    private long createTime = 0;
    private long loadWebViewTime = 0;
    private long pageLoadStartTime = 0;
    private long overrideUrlTime = 0;
    private long pageLoadFinishTime = 0;

    //探针信息
    private long launchCost = 0;//启动耗时，Activity创建开始时
    private long initUiCost = 0;//初始化UI
    private long loadWebviewConnectCost = 0;//连接耗时,onPageLoadStarted回调时，连接loadWebview开始时
    private long overrideUrlLoadingCost = 0;//加载耗时
    private long firstScreenLoadCost = 0;//首屏加载
    private long pageFinishCost = 0;//加载结束，onPageFinished回调时
    /**
     * Time of the page's step-1 onLoadProcess report during the first load. firstScreenLoadCost is
     * this value minus pageLoadStartTime.
     */
    private long firstProcessTime = 0;
    /**
     * Stays 200 unless onReceivedError records the WebView's code during the first load.
     * reportLoadFinish sends it.
     */
    private int errorCode = 200;
    private boolean isFromSonicCache = false;

    /**
     * 首屏加载进度
     */
    private JSONArray loadProcessSteps = new JSONArray();
    /**
     * Next free index in loadProcessSteps. It always equals the array length, because every put
     * uses it and then increments it.
     */
    private int stepCount = 0;

    @Override
    protected void onStop() {
        // Reports the stop to the bridge before the base class handles onStop.
        jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_STOP.ordinal(), getTaskId());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TvLog.i(logTag, "onDestroy");
        jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_FINISH.ordinal(), getTaskId());
        // Exactly one report is sent: the finish report with all timings if any page finished,
        // otherwise the cancel report with the costs known so far.
        if (pageLoaded) {
            reportLoadFinish();
        }
        if (!pageLoaded) {
            reportLoadCancel();
        }
        if (sonicSession != null) {
            TvLog.i(logTag, "sonicSession onDestroy");
            sonicSession.o();
            sonicSession = null;
        }
        // Services are unbound only after the reports above, which go through the bridge.
        jsInterface.unBindServices();
        if (refreshReceiver != null) {
            this.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (voiceReceiver != null) {
            this.unregisterReceiver(voiceReceiver);
            voiceReceiver = null;
        }
        if (finishReceiver != null) {
            this.unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }

        WebviewFactory.reattachContext(this);
        // Takes the WebView out of this activity's container. initUI also strips any parent left
        // on a reused WebView before adding it.
        if (webView != null) {
            webViewContainer.removeView(webView);
        }
        H5StateHolder.onBrowserDestroyed();
        H5StateHolder.setBrowserActive(false);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TvLog.i(logTag, "onSaveInstanceState");
        if (null != outState) {
            // Read back in onCreate when the activity is recreated. The base class is called only
            // for a non-null bundle.
            outState.putString("action_unique_key", this.getUkey());
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void finish() {
        TvLog.i(logTag, "finish");
        // The status sent depends on mNeedPopBack.
        if (mNeedPopBack) {
            jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_FINISH_BACK.ordinal(), getTaskId());
        } else {
            jsInterface.disPatchActivityStatus(getUkey(), ActivityState.AS_FINISH.ordinal(), getTaskId());
        }
        // The WebView is reattached to the application context, and the process path is removed,
        // before the result is set.
        WebviewFactory.reattachContext(getApplicationContext());
        AppToolsProxy.getInstance().removePathForOtherProcess(getBaseContext(), processPathId);
        // Returns RESULT_OK with the launch intent, or with a new Intent when getIntent is null.
        // H5Utils adds its stored result to that intent and clears it after setResult.
        Intent resultIntent = getIntent();
        if (null == resultIntent) {
            TvLog.i(logTag, "finish:getIntent=null");
            resultIntent = new Intent();
        }
        H5Utils.addIntentResult(resultIntent);
        setResult(Activity.RESULT_OK, resultIntent);
        H5Utils.clearIntentResult();
        super.finish();
    }


    /**
     * If reading any extra throws, the fields not yet read keep their previous values; currentUrl
     * and firstUrl are still set from launchUrl. Because launchUrl is static, each instance's
     * initData overwrites the value every instance sees.
     */
    private void initData(final boolean isRestart) {
        Intent intent = getIntent();
        if (null != intent) {
            try {
                supportTinyPlayer = intent.getBooleanExtra("is_support_tiny_player", true);
                if (jsInterface != null) jsInterface.setSupportTinyDetailPlayer(supportTinyPlayer);
                commonCookie = intent.getStringExtra("cook");
                platformTag = intent.getStringExtra("PT");
                launchUrl = intent.getStringExtra("action");
                isWebProcessPreload = intent.getBooleanExtra("isWebProcessPreload", false);
                channelId = intent.getIntExtra("ChannelID", 0);
                clientStartTime = intent.getLongExtra("cst", 0);
            } catch (Exception e) {
                TvLog.e(logTag, "initData: " + e);
            }
            currentUrl = launchUrl;
            firstUrl = launchUrl;
            // Example: createTime 5000 and cst 4200 give launchCost 800 ms. With no cst extra (0),
            // or on recreation, it stays 0.
            if (clientStartTime != 0 && !isRestart) {
                launchCost = createTime - clientStartTime;
            }

            TvLog.i(logTag, " initData mUrl: " + launchUrl
                    + ", mCommonCookie : " + commonCookie + ", luanchActivityCost : " + launchCost + ", isWebProcessPreload : " + isWebProcessPreload);
            // Only these two query fragments turn on VIP default pay through H5Utils. A null URL
            // skips the check.
            if (launchUrl != null && (launchUrl.indexOf("&from=230") != -1 || launchUrl.indexOf("&from=240") != -1)) {
                H5Utils.setIsVipDefPay(true);
            }
            initSonicSession();
        }
    }

    /**
     * No session is created without a URL. A session left in H5PreloadService gets o() and is
     * dropped first. g.a(...) is called only when g.b() is false, and then a session is requested
     * for launchUrl. If that returns null, loadWebView falls back to a plain loadUrl.
     */
    private void initSonicSession() {
        if (TextUtils.isEmpty(launchUrl)) return;
        if (null != H5PreloadService.preloadedSession) {
            H5PreloadService.preloadedSession.o();
            H5PreloadService.preloadedSession = null;
        }
        if (!g.b()) {
            TvLog.i(logTag, "SonicEngine createInstance");
            g.a(new H5SonicRuntime(H5BrowserActivity.this.getApplication()), new com.tencent.qqlivetv.e.c.a().a());
        }
        sonicSession = g.a().a(launchUrl, new m.a().a(true).a());
        if (null != sonicSession) {
            sonicSessionClient = new H5SonicSessionClient();
            sonicSession.a(sonicSessionClient);
        } else {
            TvLog.i(logTag, "createSession fail");
        }
    }

    private void initUI() {
        TvLog.i(logTag, "initUI start");
        long initUIStartTime = System.currentTimeMillis();
        setContentView(WebviewFactory.getResIdByName(this, "layout_charge_activity"));
        loadingProgressBar = findViewById(WebviewFactory.getResIdByName(this, "base_preparing_progress_bar"));
        webViewContainer = (FrameLayout) findViewById(WebviewFactory.getResIdByName(this, "webview_container"));

        // Aims to show the indicator 300 ms after creation. If 120 ms have passed, it fires 180 ms
        // from now. Past 300 ms the delay is negative, and Handler treats that as 0. A page that
        // finishes first removes the message.
        sendShowLoadingDelayed((System.currentTimeMillis() - createTime));

        webView = WebviewFactory.preloadWebview(getApplicationContext());

        if (webView != null) {
            // 预加载的WebView仍挂在另一个H5BrowserActivity上时，关闭该Activity并重新获取WebView
            Context baseContext = ((MutableContextWrapper) webView.getContext()).getBaseContext();
            // The older activity is finished without a pop-back report, so it sends AS_FINISH. The
            // WebView is then released and fetched again.
            if (baseContext instanceof H5BrowserActivity) {
                H5BrowserActivity act = (H5BrowserActivity) baseContext;
                TvLog.i(logTag, "initUI getBaseContext Activity :" + act.hashCode());
                act.setFinishNeedPopback(false);
                act.finish();
            }
            WebviewFactory.releasePreloadedWebview();
            webView = WebviewFactory.preloadWebview(getApplicationContext());
        }
        WebviewFactory.attachContext(this);

        if (webView != null) {
            // addView throws IllegalStateException for a view that still has a parent. Note that
            // removeAllViews clears every child of that parent, not only the WebView.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                TvLog.i(logTag, "initUI parent != nully");
                parent.removeAllViews();
            }
        }
        if (null != webView) {
            webViewContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // If no WebView was obtained, nothing is added, and loadWebView returns early, so no
            // page loads.
            webView.initWebview(launchUrl, commonCookie, this);
        }

        // initUiCost covers setContentView through WebView initialization.
        initUiCost = System.currentTimeMillis() - initUIStartTime;
        TvLog.i(logTag, "initUI cost : " + initUiCost);
    }

    private void initErrorView() {
        TvLog.i(logTag, "initErrorView");
        // The early return keeps this idempotent. A ViewStub can be inflated only once; afterwards
        // it leaves the layout and its id lookup returns null.
        if (networkErrorView != null) return;

        StatisticUtil.initTVErrorTips(getApplicationContext());
        View layoutView = ((ViewStub) findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "viewstub_network_error_tips"))).inflate();
        networkErrorView = layoutView.findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "base_networkerrotips"));
        errorTextView = (TextView) layoutView.findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "base_error_text"));
        errorExtraTextView = (TextView) layoutView.findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "base_error_extra_text"));
        // Both texts are loaded here for UIHandler's error case. That case calls this method
        // first, so the texts are ready when it reads them.
        serverErrorText = this.getResources().getString(AppToolsProxy.getInstance().getStringResIDByName(this, "video_player_error_server_receiver_comm"));
        networkDisconnectedText = this.getResources().getString(AppToolsProxy.getInstance().getStringResIDByName(this, "video_player_error_network_disconnected_comm"));

        refreshButton = (Button) layoutView.findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "base_btn_refresh"));
        // The background is looked up on the activity, not in the inflated stub layout.
        errorBackground = findViewById(AppToolsProxy.getInstance().getIdResIDByName(this, "base_background"));
        errorBackground.setBackgroundColor(this.getResources().getColor(AppToolsProxy.getInstance().getColorResIDByName(this, "webview_bg")));
    }

    private void loadWebView() {
        TvLog.i(logTag, "loadWebView start");
        if (null == webView) return;
        webView.resumeTimers();
        webView.addJavascriptInterface(this.jsInterface, "TVAPI");
        Intent intent = new Intent();
        // The sonic JS interface receives this intent, carrying the time the load was started.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        if (sonicSessionClient != null) {
            webView.addJavascriptInterface(new H5SonicJsInterface(sonicSessionClient, intent), "sonic");
        }
        // 使用Webview的方法删除掉安全隐患的JavascriptInterface
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setUIClient(this);
        // With both a session and a client, the WebView is bound to the client and clientReady
        // replaces loadUrl here. Otherwise the URL is loaded directly.
        if (sonicSessionClient != null && sonicSession != null && webView != null) {
            TvLog.i(logTag, "loadWebView, bindWebView : clientReady");
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else {
            TvLog.i(logTag, "loadWebView, loadUrl");
            webView.loadUrl(launchUrl);
        }
        // Base time for loadWebviewConnectCost in onPageLoadStarted.
        loadWebViewTime = System.currentTimeMillis();
        TvLog.i(logTag, "loadWebView, mUrl: " + launchUrl);
    }

    private void checkNetworkAndShowError() {
        // Posts only when offline. arg1 stays 0, so if the network returns before the message is
        // handled, the server text shows code 0.
        if (!H5Utils.isNetworkAvailable(this)) {
            Message msgUp2W = uiHandler.obtainMessage();
            msgUp2W.what = MSG_SHOW_NETWORK_ERROR_TIPS;
            uiHandler.sendMessage(msgUp2W);
        }
    }

    @Override
    public WebResourceResponse doIntercept(WebView webView, String url) {
        if (sonicSession != null) {
            TvLog.i(logTag, "doIntercept url : " + url);
            if (sonicSession.n() == null) {
                return null;
            } else {
                return (WebResourceResponse) sonicSession.n().a(url);
            }
        }
        return null;
    }

    @Override
    public void onPageLoadStarted(String url) {
        // Counts only during the first load. Start time and connect cost are set once each, but
        // firstUrl follows every started URL, so after a redirect it holds the last one. Example:
        // loadWebView at 1000 and a start at 1150 give 150.
        if (firstLoadPending) {
            if (pageLoadStartTime == 0) {
                pageLoadStartTime = System.currentTimeMillis();
            }
            if (loadWebviewConnectCost == 0 && loadWebViewTime != 0) {
                loadWebviewConnectCost = System.currentTimeMillis() - loadWebViewTime;
                TvLog.i(logTag, "onPageLoadStarted loadWebviewConnectCost : " + loadWebviewConnectCost);
            }
            firstUrl = url;
        }
    }

    @Override
    public void onPageLoadFinished(final String url) {
        // Cancels the delayed show, so a page that finishes within 300 ms never shows the
        // indicator.
        uiHandler.removeMessages(MSG_SHOW_LOADING_PROGRESS);
        if (sonicSession != null) {
            sonicSession.n().b(url);
        }
        TvLog.i(logTag, "onPageLoadFinished url : " + url);
        pageLoaded = true;
        hideLoadingProgress();
        // Only the first finish ends first-load timing and resets errorCode to 200. Later finishes
        // still set pageLoaded and hide the indicator.
        if (firstLoadPending && pageLoadFinishTime == 0) {
            pageLoadFinishTime = System.currentTimeMillis();
            errorCode = 200;
            firstLoadPending = false;
        }
        if (webView != null) {
            // On API 17 and below the key mode is read from config, with default 2. On newer
            // versions it stays 0, so no script is injected and no keys are forwarded.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webKeyFlag = AppToolsProxy.getInstance().getIntegerForKey("webkeyFlag", 2);
            }
            if (webKeyFlag != 0) webView.loadUrl("javascript:" + buildKeyDownScript());
        }
    }

    @Override
    public void doUpdateVisitedHistory(String newUrl) {
        // Clears the history once, then resets the flag so later navigations keep their history.
        if (needClearHistory) {
            TvLog.i(logTag, "doUpdateVisitedHistory clearHistory url : " + newUrl);
            webView.clearHistory();
            needClearHistory = false;
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Hides the indicator at 100 percent even if the finish callback has not yet arrived.
        if (progress >= 100) hideLoadingProgress();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        overrideUrlTime = System.currentTimeMillis();
        // Only the first override after a recorded start, during the first load, is timed.
        // Example: start 2000 and override 2300 give 300. The method always returns false.
        if ((firstLoadPending && overrideUrlLoadingCost == 0 && pageLoadStartTime != 0)) {
            overrideUrlLoadingCost = (overrideUrlTime - pageLoadStartTime);
            TvLog.i(logTag, "overrideUrlLoading overrideUrlLoadingCost : " + overrideUrlLoadingCost);
        }
        return false;
    }

    @Override
    public void onReceivedError(int errorCode, String errorMessage, String errorUrl) {
        // A first-load error sets pageLoadFinishTime to the start time, so pageFinishCost comes
        // out 0, and keeps the error code for the report. Every error, first or later, posts the
        // error screen with its code in arg1.
        if (firstLoadPending) {
            pageLoadFinishTime = pageLoadStartTime;
            this.errorCode = errorCode;
            firstLoadPending = false;
        }
        Message msgUp2W = uiHandler.obtainMessage();
        msgUp2W.what = MSG_SHOW_NETWORK_ERROR_TIPS;
        msgUp2W.arg1 = errorCode;
        uiHandler.sendMessage(msgUp2W);
    }

    /**
     * Builds a JSON object wrapped in single quotes, for use as a string argument in javascript:
     * calls. The code keeps resultCode when it is at least cmd*1000, otherwise cmd*1000 is added:
     * cmd 7 with 7001 stays 7001, and cmd 5 with 1 becomes 5001.
     */
    private String getJSAPIParameter(int cmd, int resultCode, String msgDesc) {
        JSONObject param = new JSONObject();
        try {
            param.putOpt("cmd", cmd);
            if (resultCode >= cmd * 1000) {
                param.putOpt("code", resultCode);
            } else {
                param.putOpt("code", cmd * 1000 + resultCode);
            }
            param.putOpt("msg", msgDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsAPIParameter = "'" + param.toString() + "'";
        TvLog.i(logTag, "getJSAPIParameter,value:" + jsAPIParameter);
        return jsAPIParameter;
    }

    /**
     * 拦截并修改keyDown,keyUp
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        TvLog.i(logTag, "dispatchKeyEvent action : " + event.getAction() + ", keyCode : " + event.getKeyCode() + ", mWebVerKey : " + webKeyFlag);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For this platform and channel, every back event, down or up, calls finish, and the
            // method still continues past this point.
            if (TextUtils.equals(platformTag, "SNMBOX") && channelId == 13062) {
                finish();
            }
            // For this platform and channel, back acts on key-up. A key-up after onKeyDown already
            // went back only consumes backFromWeb. Otherwise it goes back in history and consumes
            // the event, or finishes when there is no history.
            if (TextUtils.equals(platformTag, "OTTAPP") && channelId == 16174 && (event.getAction() == KeyEvent.ACTION_UP)) {
                if (backFromWeb) {
                    backFromWeb = false;
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            }

            // Every back event clears the flag. On key-down this happens before
            // super.dispatchKeyEvent reaches onKeyDown, which may set it again for the coming
            // key-up.
            backFromWeb = false;
        }

        if (KEYEVENT_VOICE_STATE == event.getKeyCode()) {
            if (action == KeyEvent.ACTION_UP) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                return true;
            }
        }

        if (webKeyFlag != 0) {
            TvLog.e(logTag, "WebView, dispatchKeyEvent: keyCode=" + keyCode + ", action=" + action);
            // 转换为网页中的按键码
            int newKeyCode = -1;
            // Maps D-pad keys to the standard JavaScript key codes: left 37, up 38, right 39, down
            // 40. Center and enter become 13 only in mode 2; in mode 1 they stay -1 and are not
            // forwarded.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    newKeyCode = 37;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    newKeyCode = 39;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    newKeyCode = 40;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    newKeyCode = 38;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {
                    if (webKeyFlag == 2) {
                        newKeyCode = 13;
                    }
                    break;
                }
                default:
                    break;
            }
            // Only down and up actions are sent to the page functions. Modes 1 and 2 consume the
            // event; any other non-zero mode forwards the key and still lets Android handle it.
            if (webView != null && newKeyCode != -1) {
                if (action == KeyEvent.ACTION_UP) {
                    webView.loadUrl("javascript:tvOnKeyUp(" + newKeyCode + ")");
                } else if (action == KeyEvent.ACTION_DOWN) {
                    webView.loadUrl("javascript:tvOnKeyDown(" + newKeyCode + ")");
                }
                if (webKeyFlag == 1 || webKeyFlag == 2) {
                    return true;
                }
            }
        }

        // Reached only by events not consumed above.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            //通知屏保重置时间
            sendBroadcast(new Intent(SS_RESET_ACTION));
        }

        // These keys return false without reaching super.dispatchKeyEvent, so neither the views
        // nor onKeyDown see them.
        if (AppToolsProxy.getInstance().isNoShieldKey(event.getKeyCode())) {
            //对于不能屏蔽的事件不做处理
            TvLog.i(logTag, "dispatchKeyEvent isNoShieldKey ");
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TvLog.i(logTag, "onKeyDown keyCode : " + keyCode);
        // Back goes first to the page if it registered cmd 7. Presses at counts 0, 1 and 2 send
        // TVAPI.denotify with code 7001 and are consumed; the fourth finds count 3 and falls
        // through. After that, if a page has loaded and history exists, the WebView goes back and
        // backFromWeb is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backPressToWeb && backPressCount <= 2) {
                if (webView != null) {
                    webView.loadUrl("javascript:TVAPI.denotify(" + getJSAPIParameter(7, 7001, "onKeyDown BackPressToWeb") + ")");
                    backPressCount++;
                    return true;
                }
            }
            if (webView != null && webView.canGoBack() && pageLoaded) {
                TvLog.i(logTag, "onKeyDown WebView goBack");
                webView.goBack();
                backFromWeb = true;
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch down and touch up each become a DPAD_CENTER key-down sent to
        // super.dispatchKeyEvent. This skips this class's override, so no page forwarding or
        // screensaver broadcast happens, and a tap yields two key-downs and no key-up.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                return super.dispatchKeyEvent(keyEvent);
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void reportLoadFinish() {
        // Sends nothing when there is no WebView. Example: start 1000, finish 1800 and step 1 at
        // 1400 give pageFinishCost 800 and firstScreenLoadCost 400. A cost stays 0 when its time
        // is unset.
        if (null == webView) return;
        if (pageLoadStartTime != 0) {
            if (pageLoadFinishTime != 0) {
                pageFinishCost = pageLoadFinishTime - pageLoadStartTime;
            }
            if (firstProcessTime != 0) {
                firstScreenLoadCost = firstProcessTime - pageLoadStartTime;
            }
        }
        if (!TextUtils.isEmpty(launchUrl)) {
            // isFromSonicCache is set from g.a().d().d(launchUrl). It stays false for an empty
            // URL.
            isFromSonicCache = g.a().d().d(launchUrl);
        }
        String qrencodeLoadSteps = loadProcessSteps.toString();
        jsInterface.onPageLoadFinish(firstUrl, errorCode, launchCost, initUiCost, loadWebviewConnectCost,
                overrideUrlLoadingCost, pageFinishCost, firstScreenLoadCost, qrencodeLoadSteps, isFromSonicCache, isWebProcessPreload);
        TvLog.i(logTag, "reportLoadFinish firstUrl : " + firstUrl + ", retCode :" + errorCode + ", isFromSonicCache : " + isFromSonicCache + ", luanchActivityCost :" + launchCost + ", initUICost :" + initUiCost
                + ", loadWebviewConnectCost : " + loadWebviewConnectCost + ", overrideUrlLoadingCost :" + overrideUrlLoadingCost + ", pageFinishCost : "
                + pageFinishCost + ", firstSceenLoadCost : " + firstScreenLoadCost + ", qrencodeLoadFinishCost : " + qrencodeLoadSteps);
    }

    private void reportLoadCancel() {
        // Used when no page finished, so only the costs measured before any finish are sent.
        jsInterface.onPageLoadCancle(launchUrl, launchCost, initUiCost, loadWebviewConnectCost,
                overrideUrlLoadingCost);
        TvLog.i(logTag, "reportLoadCancle, mUrl : " + launchUrl + ", luanchActivityCost :" + launchCost + ", initUICost :" + initUiCost
                + ", loadWebviewConnectCost :" + loadWebviewConnectCost + ", overrideUrlLoadingCost : " + overrideUrlLoadingCost);
    }

    private void destroyWebView() {
        TvLog.i(logTag, "removeWebview");
        // Called from UIHandler after finish when the page asks to close.
        if (null != webView) webView.destroy();
    }

    /**
     * Hides the error screen, reloads, and shows the indicator. The WebView is made visible again
     * after 200 ms, and any earlier pending re-show is cancelled first, so only one is queued. An
     * error arriving within that time cancels it again.
     */
    public void reLoad() {
        TvLog.i(logTag, "reLoad");
        if (webView != null) {
            hideNetworkErrorTips();
            webView.reload();
            uiHandler.removeCallbacks(showWebViewRunnable);
            uiHandler.postDelayed(showWebViewRunnable, 200);
            showLoadingProgress();
        }
    }

    /**
     * Undoes the INVISIBLE state that UIHandler's error case gives the WebView.
     */
    private Runnable showWebViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView != null)
                webView.setVisibility(View.VISIBLE);
        }
    };

    private void showLoadingProgress() {
        TvLog.i(logTag, "showLoadingProgress");
        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Also drops any pending show message. If nothing in the container has focus, focus goes to
     * the WebView so remote keys reach the page.
     */
    private void hideLoadingProgress() {
        TvLog.i(logTag, "hideLoadingProgress");
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
        uiHandler.removeMessages(MSG_SHOW_LOADING_PROGRESS);
        if (webView != null && webViewContainer.getFocusedChild() == null) {
            webView.requestFocusFromTouch();
        }
    }

    private void sendHideLoading() {
        uiHandler.removeMessages(MSG_SHOW_LOADING_PROGRESS);
        // Cancels a pending show, then hides after 300 ms. Used by the page's hideLoading call and
        // by load step 3.
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING_PROGRESS, 300);
    }

    private void sendShowLoading() {
        uiHandler.sendEmptyMessage(MSG_SHOW_LOADING_PROGRESS);
    }

    /**
     * A negative delay is treated as 0 by Handler, so the indicator then shows at once.
     */
    private void sendShowLoadingDelayed(long delayUsed) {
        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING_PROGRESS, 300 - delayUsed);
    }

    /**
     * When showCode is true, the caller has already set the extra text's visibility; false forces
     * it visible. The refresh button takes focus, and each call attaches a new listener that calls
     * reLoad.
     */
    private void showNetworkErrorTips(boolean showCode) {
        if (null != networkErrorView) networkErrorView.setVisibility(View.VISIBLE);
        if (null != errorTextView) errorTextView.setVisibility(View.VISIBLE);
        if (!showCode && (null != errorExtraTextView)) {
            errorExtraTextView.setVisibility(View.VISIBLE);
        }
        if (null != refreshButton) {
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.requestFocus();
            refreshButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    reLoad();
                }
            });
        }
        if (null != errorBackground) errorBackground.setVisibility(View.VISIBLE);
    }

    private void hideNetworkErrorTips() {
        TvLog.i(logTag, "hideNetWorkErrorTips");
        if (networkErrorView != null)
            networkErrorView.setVisibility(View.GONE);
        if (errorTextView != null)
            errorTextView.setVisibility(View.GONE);
        if (errorExtraTextView != null)
            errorExtraTextView.setVisibility(View.GONE);
        if (refreshButton != null)
            refreshButton.setVisibility(View.GONE);
        // The background becomes INVISIBLE rather than GONE, unlike the other error views.
        if (errorBackground != null)
            errorBackground.setVisibility(View.INVISIBLE);

    }

    /**
     * Builds script that appends a script element to the page body. webKeyFlag goes into the v
     * query value, for example v=2.
     */
    private String buildKeyDownScript() {
        String script;
        script = "var script = document.createElement(\"script\");";
        script += "script.type = \"text/javascript\";";
        script += "script.src = \"https://static.example/js/keydown_compatible.js?v=" + webKeyFlag + "\";";
        script += "document.body.appendChild(script);";
        return script;
    }

    public void loadTvsekyJs(final String key) {
        // A null key sends nothing. Otherwise the WebView call is posted to the UI thread: the key
        // goes in a return message wrapped in single quotes and is passed to the callback name
        // from TvsKeyCallbackHolder.
        if (null == key) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("tvskey", key);
                String js = "'" + H5Utils.getJSAPIReturnMsg(0, "getTvskeyValue success", data) + "'";
                if (null != webView) webView.loadUrl("javascript:" + TvsKeyCallbackHolder.getCallbackName() + "(" + js + ")");
            }
        });
    }

    private boolean supportTinyPlayer = true;

    /**
     * loadWebView registers this as TVAPI. Each method logs its input and returns code 0 from
     * H5Utils.getJSAPIReturnMsg, even when the input could not be parsed.
     */
    public class H5TVAPIProxyJSInterface extends H5TvApiClientProxy implements H5TVAPINonCommJsInterface {

        public H5TVAPIProxyJSInterface(Activity activity) {
            super(activity);
        }

        @Override
        @JavascriptInterface
        public String showToast(String paramJson) {
            // A missing or non-JSON "txt" throws JSONException, which is printed. No toast is
            // shown, but the call still returns success.
            TvLog.i(logTag, "jsapi showToast json : " + paramJson);
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                String msg = jsonObject.getString("txt");
                if (!TextUtils.isEmpty(msg)) {
                    AppToolsProxy.getInstance().showToast(H5BrowserActivity.this, msg, Toast.LENGTH_SHORT, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return H5Utils.getJSAPIReturnMsg(0, "showToast call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String hideLoading(String paramJson) {
            TvLog.i(logTag, "jsapi hideLoading json : " + paramJson);
            sendHideLoading();
            return H5Utils.getJSAPIReturnMsg(0, "hideLoading call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String showLoading(String paramJson) {
            TvLog.i(logTag, "jsapi showLoading json : " + paramJson);
            sendShowLoading();
            return H5Utils.getJSAPIReturnMsg(0, "showLoading call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String closePage(String paramJson) {
            // acctbanreopen equal to 1 sets the reopen flag before the close flag. Closing goes
            // through UIHandler, which finishes the activity and then destroys the WebView.
            TvLog.i(logTag, "jsapi closePage json : " + paramJson);
            if (!TextUtils.isEmpty(paramJson)) {
                try {
                    JSONObject paramObj = new JSONObject(paramJson);
                    int isreopen = paramObj.optInt("acctbanreopen");
                    if (isreopen == 1)
                        H5Utils.setIsAcctBanReopen(true);
                    TvLog.i(logTag, "closePage isreopen=" + isreopen);
                } catch (JSONException e) {
                    TvLog.e(logTag, "closePage E=" + e.getMessage());
                }
            }
            H5Utils.setIsClosePage(true);
            uiHandler.sendEmptyMessage(MSG_CLOSE_PAGE);
            return H5Utils.getJSAPIReturnMsg(0, "closePage call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String closeActivity(String param) {
            TvLog.i(logTag, "jsapi closeActivity json : " + param);
            // Only finishes the activity. Unlike closePage, the WebView is not destroyed.
            uiHandler.sendEmptyMessage(MSG_CLOSE_ACTIVITY);
            return H5Utils.getJSAPIReturnMsg(0, "closeActivity call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String startProjectionConnect(String paramJson) {
            TvLog.i(logTag, "jsapi startProjectionConnect json : " + paramJson);
            HashMap<String, Object> data = new HashMap<String, Object>();
            try {
                JSONObject json = new JSONObject(paramJson);
                // A missing isNotify key throws, so data stays empty and no receiver is
                // registered. True registers the member receiver once and returns updateMember
                // "1".
                if (json.getBoolean("isNotify")) {
                    data.put("updateMember", "1");
                    if (refreshReceiver == null) {
                        refreshReceiver = new WebRefreshBroadcastReceiver();
                        H5BrowserActivity.this.registerReceiver(refreshReceiver, new IntentFilter("projection_add_member"));
                    }
                } else {
                    data.put("updateMember", "0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return H5Utils.getJSAPIReturnMsg(0, "startProjectionConnect call", data);
        }

        @Override
        @JavascriptInterface
        public String registerDenotify(final String param) {
            TvLog.i(logTag, "jsapi registerDenotify json : " + param);
            HashMap<String, Object> data = new HashMap<String, Object>();
            // Unparsable input leaves cmd at 0, which matches no case. cmd 7 routes back presses
            // to the page through onKeyDown. cmd 6 registers the voice receiver once.
            int cmd = 0;
            try {
                final JSONObject json = new JSONObject(param);
                cmd = json.optInt("cmd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (cmd) {
                case 7:
                    backPressToWeb = true;
                    break;
                case 6:
                    if (voiceReceiver == null) {
                        voiceReceiver = new VoiceDeviceConnectedReceiver();
                        H5BrowserActivity.this.registerReceiver(voiceReceiver, new IntentFilter("com.tencent.video.voice.DEVICE_CONNECTED"));
                    }
                    break;
            }
            return H5Utils.getJSAPIReturnMsg(0, "success", data);
        }

        @Override
        @JavascriptInterface
        public String screenCap(String paramJson) {
            TvLog.i(logTag, "jsapi screenCap json : " + paramJson);
            H5Utils.startScreenCap(H5BrowserActivity.this);
            return H5Utils.getJSAPIReturnMsg(0, "screenCap call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String openProjection(String param) {
            TvLog.i(logTag, "jsapi openProjection json : " + param);
            if (appContext != null) {
                Intent intent = new Intent();
                // Limited to this app's package. The receivers in this file likewise ignore
                // broadcasts whose package is not their own.
                intent.setPackage(appContext.getPackageName());
                intent.setAction(H5_OPEN_PROJECTION_BRODCAST_ACTION);
                appContext.sendBroadcast(intent);
            }
            return H5Utils.getJSAPIReturnMsg(0, "openProjection call", new HashMap<String, Object>());
        }

        @Override
        @JavascriptInterface
        public String onLoadProcess(final String param) {
            // Ignored unless the current URL equals firstUrl. A step already recorded is dropped.
            // A new step is stored with a Ctime stamp. Step 1 during the first load sets
            // firstProcessTime, and step 3 schedules hiding the indicator.
            TvLog.i(logTag, "jsapi onLoadProcess json : " + param + ", currentUrl : " + getCurrentUrl() + ", firstUrl : " + firstUrl);
            HashMap<String, Object> data = new HashMap<String, Object>();
            if (!firstUrl.equals(getCurrentUrl())) {
                return H5Utils.getJSAPIReturnMsg(0, "onLoadProcess call", data);
            }
            try {
                JSONObject process = new JSONObject(param);
                long processCloseTime = System.currentTimeMillis();
                int newStep = process.getInt("step");

                int stepSize = loadProcessSteps.length();
                JSONObject itemOld;
                for (int i = 0; i < stepSize; i++) {
                    itemOld = loadProcessSteps.getJSONObject(i);
                    if (itemOld.getInt("step") == newStep) {//过滤掉重复record
                        return H5Utils.getJSAPIReturnMsg(0, "onLoadProcess call", data);
                    }
                }
                process.put("Ctime", System.currentTimeMillis());
                loadProcessSteps.put(stepCount++, process);
                if (newStep == 1 && firstLoadPending) {
                    firstProcessTime = processCloseTime;
                } else if (newStep == 3) {
                    sendHideLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return H5Utils.getJSAPIReturnMsg(0, "onLoadProcess call", data);
        }

        @Override
        @JavascriptInterface
        public String cancelDenotify(String param) {
            TvLog.i(logTag, "jsapi cancelDenotify json : " + param);
            int removeNotifyCmd = 0;
            HashMap<String, Object> data = new HashMap<String, Object>();
            try {
                JSONObject json = new JSONObject(param);
                removeNotifyCmd = json.optInt("cmd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only cmd 7 is cancelled. Resetting the count lets a later registration send three
            // back notifications again.
            if (removeNotifyCmd == 7) {
                backPressToWeb = false;
                backPressCount = 0;
            }
            return H5Utils.getJSAPIReturnMsg(0, "success", data);
        }
    }

    @Override
    public boolean onSearchRequested() {
        TvLog.i(logTag, "onSearchRequested");

        // Any throwable from the base class is logged and reported as not handled.
        try {
            return super.onSearchRequested();
        } catch (Throwable t) {
            TvLog.e(logTag, t.getMessage());
            return false;
        }
    }

    private String getCurrentUrl() {
        // runOnUiThread runs the update at once on the UI thread; otherwise it is queued. A bridge
        // call on another thread therefore gets the value stored before this update.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webView != null)
                    currentUrl = webView.getUrl();

            }
        });
        return currentUrl;
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity alive.
     */
    private static class UIHandler extends Handler {
        private WeakReference<H5BrowserActivity> reference = null;

        public UIHandler(H5BrowserActivity activity) {
            super();
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            H5BrowserActivity activity = reference.get();
            // Messages that arrive after the activity was collected are dropped.
            if (null == activity) return;
            switch (msg.what) {
                case MSG_SHOW_LOADING_PROGRESS:
                    activity.showLoadingProgress();
                    break;
                case MSG_HIDE_LOADING_PROGRESS:
                    activity.hideLoadingProgress();
                    break;
                case MSG_SHOW_NETWORK_ERROR_TIPS:
                    // Inflates the error views if needed, hides the indicator, cancels a pending
                    // re-show and hides the WebView before choosing a text.
                    activity.initErrorView();
                    activity.hideLoadingProgress();
                    activity.uiHandler.removeCallbacks(activity.showWebViewRunnable);
                    if (activity.webView != null) activity.webView.setVisibility(View.INVISIBLE);
                    int errorCode = msg.arg1;
                    // Online means a server-side failure. The text becomes the tip, or the server
                    // text when getErrorTips returns null, followed by the type and code; code 404
                    // gives "<tip>(<type>,404)".
                    if (H5Utils.isNetworkAvailable(activity)) {
                        int errType = StatisticUtil.getWebViewErrType(2000);
                        String[] showTips = StatisticUtil.getErrorTips(errType, errorCode);
                        String tips = activity.serverErrorText;
                        String extTips = "";
                        if (null != showTips) {
                            tips = showTips[0];
                            extTips = showTips[1];
                        }
                        final String errorTips = tips + "(" + errType + "," + errorCode + ")";
                        activity.errorTextView.setText(errorTips);
                        if (!TextUtils.isEmpty(extTips)) {
                            activity.errorExtraTextView.setText(extTips);
                            activity.errorExtraTextView.setVisibility(View.VISIBLE);
                        } else {
                            activity.errorExtraTextView.setVisibility(View.GONE);
                        }
                        activity.showNetworkErrorTips(true);
                    } else {
                        // Offline: the disconnected text is shown without a code, and the extra
                        // text view is made visible.
                        final String errorTips = activity.networkDisconnectedText;
                        activity.errorTextView.setText(errorTips);
                        activity.showNetworkErrorTips(false);
                    }
                    break;
                // Finishes first, then destroys the WebView.
                case MSG_CLOSE_PAGE:
                    activity.finish();
                    activity.destroyWebView();
                    break;
                case MSG_CLOSE_ACTIVITY:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    private class FinishActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts with no package or another package. A matching stack clear
            // finishes without a pop-back report.
            if (!TextUtils.isEmpty(intent.getPackage()) && intent.getPackage().equals(context.getPackageName())) {
                final String action = intent.getAction();
                TvLog.i(logTag, "finishActivityReceiver action： "+action);
                if (TextUtils.equals("com.lanvenex.video.framemgr.action.CLEAR_STACK", action) ) {
                    setFinishNeedPopback(false);
                    H5BrowserActivity.this.finish();
                }
            }
        }
    }

    private class VoiceDeviceConnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts with no package or another package. On a matching action it
            // notifies the page with cmd 6 and code 6001.
            if (!TextUtils.isEmpty(intent.getPackage()) && intent.getPackage().equals(context.getPackageName())) {
                final String action = intent.getAction();
                TvLog.i(logTag, "VoiceDeviceConnectedReceiver action： "+action);
                if (TextUtils.equals("com.tencent.video.voice.DEVICE_CONNECTED", action)) {
                    if (webView != null) {
                        webView.loadUrl("javascript:TVAPI.denotify(" + getJSAPIParameter(6, 6001, "voice device connected") + ")");
                    }
                }
            }
        }
    }

    private class WebRefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts with no package or another package. On a matching action it
            // notifies the page with cmd 5; resultCode 1 becomes code 5001.
            if (!TextUtils.isEmpty(intent.getPackage()) && intent.getPackage().equals(context.getPackageName())) {
                final String action = intent.getAction();
                TvLog.i(logTag, "WebBaseBroadcastReceiver action");
                if (TextUtils.equals("projection_add_member", action)) {
                    if (webView != null)
                        webView.loadUrl("javascript:TVAPI.denotify(" + getJSAPIParameter(5, 1, "update member") + ")");
                }
            }
        }
    }
}
