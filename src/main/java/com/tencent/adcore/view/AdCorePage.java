/*
 * Builds and runs a full-screen ad landing page: a title bar with close, back and share-or-refresh
 * buttons and a progress strip, above a content container that hosts a web view wired to a JS
 * bridge. A caller constructs the page, may set ids, listeners, share info and quality tracking,
 * then calls attachToActivity and loadUrl. loadUrl blocks intercepted URLs, creates the web view,
 * prepares the user agent and cookies, attaches clients and loads the page. Closing goes
 * requestClose, then closeLanding, then remove, which tears everything down once and notifies
 * either the view listener or, without one, local broadcasts. The removed and closedByUser flags,
 * and the Boolean tag on the refresh button, are state shared across these paths.
 */
package com.tencent.adcore.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.service.AdConfigService;
import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.service.AdServiceConfig;
import com.tencent.adcore.service.CookieService;
import com.tencent.adcore.utility.AdCoreLogger;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.ShareInfoResolver;
import com.tencent.adcore.webview.AdWebViewWrapper;
import com.tencent.ads.utility.Utils;
import com.tencent.tads.main.AppAdConfig;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * 广告落地页视图，内含WebView和jsBridge
 */
public class AdCorePage extends RelativeLayout implements View.OnClickListener, AdCoreJsBridge.Handler {

    /**
     * Callback used to report click, share and coupon events by ad id and event id, and to report
     * exceptions caught while attaching the page.
     */
    public static interface ReportListener {
        void reportEvent(String adId, String eventId);

        void reportError(Throwable e, String sourceName);
    }

    /**
     * Height in dp; buildTitleBar multiplies it by the screen density, so a density of 3 gives a
     * 135 px bar.
     */
    protected static final int TITLE_BAR_HEIGHT = 45;

    /**
     * Fixed view ids that RelativeLayout rules refer to: content and error views sit BELOW the
     * title bar, and the back button sits RIGHT_OF the close area.
     */
    protected static final int ID_TITLE_BAR = 99;
    protected static final int ID_CLOSE = 105;

    protected static final String TAG = "AdCorePage";

    public Context context;
    /**
     * When true the page is its own activity's content, so closing skips the slide animation and
     * failures finish the activity instead of requesting a close.
     */
    protected boolean standalone;

    protected String soid;

    protected RelativeLayout titleBar;
    public LinearLayout errorView;
    private ImageView errorImage;
    public TextView loadingText;
    public AdWebViewWrapper webView;
    public ContentContainer contentContainer;
    /**
     * Layout for the error view, filling the space below the title bar; built in buildLayout and
     * reused by showErrorView.
     */
    private RelativeLayout.LayoutParams contentParams;

    public View refreshButton;

    public View backButton;

    protected LandingViewListener viewListener;

    protected ImageView progressBar;

    protected String extraParams;
    protected String reportId;
    private String requestId;

    private ReportListener reportListener;

    public static final int ERROR_TYPE_HTTP = 1;
    public static final int ERROR_TYPE_BLOCK = 2;
    /**
     * Chooses what showErrorView draws; interceptUrl switches it to ERROR_TYPE_BLOCK before
     * showing the error.
     */
    public int errorType = ERROR_TYPE_HTTP;

    /**
     * Set only by requestClose; remove calls onLandingViewClosed on the listener only when this is
     * true.
     */
    private boolean closedByUser = false;
    /**
     * Guards remove so teardown and its notifications run at most once; attachToActivity clears it
     * again.
     */
    private boolean removed = false;
    protected AdCoreJsBridge jsBridge = null;
    private String externalUserAgent;
    private String currentUrl;
    public String landingUrl;
    public AdShareInfo shareInfo = null;
    public boolean pageFinished;

    /**
     * When false, none of the local broadcasts that stand in for a missing viewListener are sent.
     */
    private boolean broadcastEnabled = true;

    public static final int MSG_REFRESH = 1000;
    /**
     * Receives MSG_REFRESH from refresh, so the reload is queued on the handler rather than done
     * inline.
     */
    public Handler uiHandler = new LandingHandler(this);

    /**
     * 质量监控
     */
    public AdCoreQuality quality;

    public AdCoreServiceHandler serviceHandler;

    /**
     * The JS bridge is created before the layout and registered for login status changes with the
     * service handler; closeLanding later unregisters and destroys the same bridge.
     */
    public AdCorePage(Context context, final LandingViewListener viewListener, boolean standalone,
            boolean jsSupport, AdCoreServiceHandler handler) {
        super(context);
        this.context = context;
        this.viewListener = viewListener;
        this.standalone = standalone;
        serviceHandler = handler;
        jsBridge = new AdCoreJsBridge("mraid", jsSupport, this, handler);
        if (handler != null) {
            handler.registerLoginStatusListener(jsBridge);
        }
        initialize();
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * The id is copied into quality only when it is non-empty and quality already exists;
     * initQuality copies it too, so either call order leaves quality holding a non-empty id.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
        if (!TextUtils.isEmpty(requestId) && quality != null) {
            quality.requestId = requestId;
        }
    }

    /**
     * Non-null share info turns the refresh button into a share button and makes it visible if a
     * service handler exists; null turns it back into refresh.
     */
    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        updateShareButton(shareInfo != null, refreshButton, true);
    }

    public AdCoreQuality getQuality() {
        return quality;
    }

    public void setBroadcastEnabled(boolean broadcastEnabled) {
        this.broadcastEnabled = broadcastEnabled;
    }

    /**
     * 质量监控: 总时长
     * 
     * @param startLoadMS 开始访问时的时间戳
     */
    public void initQuality(long startLoadMS, int type) {
        // Replaces any earlier quality object, so calling this again restarts timing from the
        // given timestamp.
        quality = new AdCoreQuality();
        quality.setStartTime(startLoadMS);
        quality.type = type;
        quality.requestId = requestId;
    }

    private void initialize() {
        AdCoreUtils.initParams(context);
        buildLayout();
    }

    /**
     * Title bar is added first so the content container can be placed below it; the background
     * color is set to white and then overridden by the app config color.
     */
    @SuppressWarnings("deprecation")
    private void buildLayout() {
        setBackgroundColor(Color.WHITE);
        setOnTouchListener(new TouchBlocker(this));
        buildTitleBar();
        addWebContainer();
        contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        addClickTipView();
        setBackgroundColor(AppAdConfig.getInstance().getLandingPageBackgroundColor());
    }

    /**
     * 页面提示手势点击的图片
     */
    private void addClickTipView() {
        // The tip image is scaled by screen width relative to a 1080 px reference: with a 720 px
        // screen the scale is 720/1080 = 0.667, so a 300 by 90 bitmap is laid out at 200 by 60.
        Bitmap bitmap = Utils.bitmapFromAssets("images/ad_tv_web_click_tip.png");
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        float scale = Utils.sWidth * 1.0f / 1080;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) (scale * bitmap.getWidth()),
                (int) (scale * bitmap.getHeight()));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Bottom margin of 50 px at 1080p, converted for the current screen width by the helper.
        int marginBottom = Utils.getValueRelativeTo1080P(Utils.sWidth, 50);
        layoutParams.setMargins(0, 0, 0, marginBottom);
        addView(imageView, layoutParams);
    }

    /**
     * 把自己显示到当前activity顶部
     */
    public void attachToActivity() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Cleared before attaching so hasLandingView reports the page as present again after a
        // previous removal.
        removed = false;
        try {
            // A context that is not an Activity throws ClassCastException here; it is caught and
            // reported, and the enter animation still runs afterwards.
            Activity activity = (Activity) context;
            // A view can have only one parent, so any existing parent is detached before
            // addContentView, which would otherwise throw.
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            activity.addContentView(this, params);
            if (viewListener != null) {
                viewListener.onLandingViewPresented();
            }
        } catch (Exception e) {
            if (reportListener != null) {
                reportListener.reportError(e, "attachToCurrentActivity");
            }
        }
        // Only non-standalone pages slide up from the bottom; a standalone page already fills its
        // own activity.
        if (!standalone) {
            playEnterAnimation();
        }
    }

    /**
     * 建立页头导航条，用来显示标题以及refresh按钮等 可在子类覆盖本函数来定制标题
     */
    @SuppressWarnings("deprecation")
    protected void buildTitleBar() {
        titleBar = new RelativeLayout(context);
        titleBar.setId(ID_TITLE_BAR);
        titleBar.setBackgroundColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (TITLE_BAR_HEIGHT * AdCoreUtils.sDensity));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleBar, lp);
        // The progress strip is a 2 dp orange bar over a 1 dp translucent divider, both at the
        // bar's bottom; it starts at width 0 and setProgress resizes it.
        if (this.isProgressEnabled()) {
            final TextView line = new TextView(context);
            RelativeLayout.LayoutParams lineLp =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) (1 * AdCoreUtils.sDensity));
            lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            line.setBackgroundColor(0x21000000);
            titleBar.addView(line, lineLp);

            progressBar = new ImageView(context);
            progressBar.setBackgroundColor(0xffff7000);
            RelativeLayout.LayoutParams progressLp =
                    new RelativeLayout.LayoutParams(0, (int) (2 * AdCoreUtils.sDensity));
            progressLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleBar.addView(progressBar, progressLp);
        }

        // The icon itself is not clickable, so taps reach the surrounding 24 dp container, which
        // carries the close listener and the ID_CLOSE id.
        ImageButton closeButton = createIconButton("adcore/images/ad_close.png");
        closeButton.setClickable(false);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (AdCoreUtils.sDensity * 24), (int) (AdCoreUtils.sDensity * 24));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(closeButton, layoutParams);
        relativeLayout.setId(ID_CLOSE);

        relativeLayout.setOnClickListener(new CloseClickListener(this));

        int padding = (int) (12 * AdCoreUtils.sDensity);
        RelativeLayout.LayoutParams buttonLp =
                new RelativeLayout.LayoutParams(padding * 2, padding * 2);
        buttonLp.leftMargin = padding;
        buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(relativeLayout, buttonLp);

        FrameLayout labelContainer = new FrameLayout(context);
        loadingText = new TextView(context);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        loadingText.getPaint().setFakeBoldText(true);
        loadingText.setSingleLine();
        loadingText.setEllipsize(TruncateAt.END);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setText("正在载入...");
        loadingText.setTextColor(0xff222222);
        FrameLayout.LayoutParams labelLp =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelLp.gravity = Gravity.CENTER;
        labelContainer.addView(loadingText, labelLp);

        RelativeLayout.LayoutParams labelRl =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        // 88 dp margins on both sides keep the centered title clear of the close and back buttons
        // on the left and the refresh button on the right.
        labelRl.leftMargin = (int) (88 * AdCoreUtils.sDensity);
        labelRl.rightMargin = (int) (88 * AdCoreUtils.sDensity);
        labelRl.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(labelContainer, labelRl);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        addRefreshButton(rightLayout);

        RelativeLayout.LayoutParams rightLp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLp.setMargins(0, 0, padding, 0);
        titleBar.addView(rightLayout, rightLp);

        // The back button starts hidden; showErrorView makes it visible when a blocked URL hides
        // the web view.
        backButton = createIconButton("adcore/images/ad_back.png");
        int buttonPadding = (int) (24 * AdCoreUtils.sDensity);
        RelativeLayout.LayoutParams buttonLP = null;
        buttonLP = new RelativeLayout.LayoutParams(buttonPadding, buttonPadding);
        buttonLP.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLP.addRule(RelativeLayout.RIGHT_OF, ID_CLOSE);
        buttonLP.setMargins(padding, 0, 0, 0);
        titleBar.addView(backButton, buttonLP);
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setVisibility(View.GONE);
    }

    /**
     * Subclasses may override this to put other buttons in the right-hand area. The false tag
     * marks the button as refresh rather than share for onClick.
     */
    protected void addRefreshButton(LinearLayout rightLayout) {
        refreshButton = createIconButton("adcore/images/ad_refresh.png");
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);
        refreshButton.setTag(false);
        LinearLayout.LayoutParams refreshLP = new LinearLayout.LayoutParams(
                (int) (AdCoreUtils.sDensity * 24), (int) (AdCoreUtils.sDensity * 24));
        rightLayout.addView(refreshButton, refreshLP);
    }

    private void addWebContainer() {
        contentContainer = new ContentContainer(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        this.addView(contentContainer, layoutParams);
    }

    /**
     * The value is clamped to 0..100 and turned into a width fraction of this page: at 1080 px
     * wide, 37 gives 1080*37/100 = 399 px. At 100 or more the bar is hidden; below that it is
     * shown. Does nothing when progress is disabled and no bar exists.
     */
    public void setProgress(int newProgress) {
        AdCoreLogger.debug(TAG, "newProgress: " + newProgress);
        if (progressBar == null) {
            return;
        }
        if (newProgress < 0) {
            newProgress = 0;
        }
        if (newProgress > 100) {
            newProgress = 100;
        }
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.width = getWidth() * newProgress / 100;
        progressBar.setLayoutParams(layoutParams);
        invalidate();
        if (newProgress >= 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新分享按钮和刷新按钮
     */
    @SuppressWarnings("deprecation")
    public void updateShareButton(boolean isJsShare, View target, boolean needUpdateVisibility) {
        // One button serves as both share and refresh: the icon and the Boolean tag read by
        // onClick both come from isJsShare.
        if (target == null) {
            return;
        }
        target.setBackgroundDrawable(AdCoreUtils.drawableFromAssets(
                isJsShare ? "adcore/images/ad_share.png" : "adcore/images/ad_refresh.png", 1));
        target.setTag(isJsShare);
        // The button is made visible only when asked to and a service handler exists; in every
        // other case it is hidden. isShown also checks ancestors, so a visible button inside a
        // hidden parent still gets setVisibility called.
        if (needUpdateVisibility && serviceHandler != null) {
            if (!target.isShown()) {
                target.setVisibility(View.VISIBLE);
            }
        } else {
            if (target.isShown()) {
                target.setVisibility(View.GONE);
            }
        }
    }

    protected ImageButton createIconButton(String iconPath) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(0);
        button.setBackgroundDrawable(AdCoreUtils.drawableFromAssets(iconPath, 1));
        return button;
    }

    public void reportClick() {
        if (!TextUtils.isEmpty(reportId) && reportListener != null) {
            // Sends nothing when no report id is set or no listener is registered.
            reportListener.reportEvent(reportId, "16001");
        }
    }

    /**
     * 判断内部标志位 tadmindclick=true
     */
    public boolean isAdminClick(String uri) {
        // True only when the link's tadmindclick value is exactly the string true; a missing or
        // differently cased value gives false.
        return "true".equals(AdCoreUtils.getValueFromLink(uri, "tadmindclick"));
    }

    private boolean interceptUrl(String url) {
        // On a blocked URL the error view shows the block variant and the caller must stop
        // loading.
        if (AdCoreUtils.isIntercepted(url)) {
            errorType = ERROR_TYPE_BLOCK;
            showErrorView();
            return true;
        }
        return false;
    }

    /**
     * 判断是否是qq.com域名
     */
    private boolean isQQDomain(String url) {
        String domain = getHost(url);
        AdCoreLogger.debug(TAG, "isQQDomain domain: " + domain);
        // Accepts the exact host or any subdomain; because the suffix check includes the leading
        // dot, a host such as xqq.com is rejected. A null host from an unparsable URL gives false.
        return (domain != null && (domain.equals("qq.com") || domain.endsWith(".qq.com")));
    }

    /**
     * Returns an empty string for null or empty input, otherwise the parsed host, which may be
     * null.
     */
    public String getHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url).getHost();
        }
        return "";
    }

    /**
     * Call order matters: the URL is checked for interception, quality timing starts, the web view
     * is created, cookies and user agent are set before the clients are attached, and only then is
     * the URL loaded.
     */
    public void loadUrl(String landingUrl) {
        // Stored before interception so updateLoginCookie and the domain checks use the URL the
        // page was asked to load.
        this.currentUrl = landingUrl;
        AdCoreLogger.debug(TAG, "loadWebView url: " + landingUrl);
        if (interceptUrl(landingUrl)) {
            return;
        }
        if (quality != null) {
            quality.startLoad();
        }
        setProgress(0);
        try {
            // Any Throwable while creating the web view is logged and leaves webView null, which
            // is handled just below by closing the page.
            webView = AdWebViewWrapper.create(context, true);
        } catch (Throwable e) {
            AdCoreLogger.error(TAG, "init AdWebView failed: " + e.toString());
        }
        if (webView == null) {
            // Without a web view the page cannot show anything: a standalone page finishes its
            // activity, an embedded one closes itself through requestClose.
            if (standalone) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                requestClose();
            }
            return;
        }
        RelativeLayout.LayoutParams contentParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        if (contentContainer != null && webView != null) {
            contentContainer.addWebView(webView, contentParams);
        }
        webView.setBuiltInZoomControls(true);
        if (webView.getWebview() != null) {
            webView.getWebview().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }
        prepareCookies(currentUrl);
        attachWebViewClient();
        attachChromeClient();
        webView.setDownloadListener(new FileDownloadListener(this));
        // Only on API level 19 is a blank page loaded before the real URL.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("about:blank");
        }
        webView.loadUrl(landingUrl);

        if (contentContainer != null) {
            // Footer text naming the host that supplies the page, using the same host parsing as
            // the domain checks.
            contentContainer.setProviderText("网页由 " + getHost(landingUrl) + " 提供");
        }
        if (webView.getWebview() != null) {
            // Long presses on the web view go to ImageLongClickListener, which receives this page.
            webView.getWebview().setOnLongClickListener(new ImageLongClickListener(this));
        }
    }

    /**
     * WebView准备cookies，当前包括 1.更新userAgent信息，增加了TadChid等参数 2.传递qq登录cookies
     */
    @SuppressLint("NewApi")
    private void prepareCookies(String landingUrl) {
        // CookieSyncManager must be created before getInstance is used here and in syncCookies and
        // updateLoginCookie; third-party cookies are enabled only from Lollipop on, where the API
        // exists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setAcceptThirdPartyCookies(true);
        }
        CookieSyncManager.getInstance().startSync();
        // The user agent is built as the web view default, then TadChid/ and the channel id, then
        // AppVersion/ and the version name when present, then the external agent if not already
        // contained.
        StringBuffer userAgent = new StringBuffer();
        userAgent.append(webView.getUserAgentString());
        userAgent.append(" TadChid/");
        userAgent.append(AdCoreSetting.getChid());

        PackageInfo pinfo = null;
        PackageManager pm = this.getContext().getPackageManager();
        try {
            // A context that is not an Activity, or a missing package, throws here; the Throwable
            // is logged and the AppVersion part is simply left out.
            pinfo = pm.getPackageInfo(
                    ((Activity) this.getContext()).getApplication().getPackageName(), 0);
            if (!TextUtils.isEmpty(pinfo.versionName)) {
                userAgent.append(" AppVersion/");
                userAgent.append(pinfo.versionName);
            }
        } catch (Throwable e) {
            AdCoreLogger.warn(TAG, e.getMessage());
        }
        if (!TextUtils.isEmpty(externalUserAgent)) {
            boolean isExternalUaExists = false;
            // Avoids appending the external agent twice when loadUrl runs again on a user agent
            // that already contains it.
            if (userAgent.toString().contains(externalUserAgent)) {
                isExternalUaExists = true;
            } else {
                userAgent.append(" " + externalUserAgent);
            }
            AdCoreLogger.debug(TAG, "prepareCookie, current ua: " + userAgent
                    + ", externalUserAgent: "
                    + externalUserAgent + ", isExternalUaExists: " + isExternalUaExists);
        }
        webView.setUserAgentString(userAgent.toString());
        // Login cookies are passed only when the landing URL is on the domain accepted by
        // isQQDomain.
        if (isQQDomain(landingUrl)) {
            String loginCookie = AdServiceConfig.getInstance().getLoginCookie();
            updateLoginCookie(loginCookie);
        }
        // Cookies are flushed with sync after both the login and service cookies are set.
        syncCookies(cookieManager);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 传递l.qq.com的cookies
     */
    private void syncCookies(CookieManager cookieManager) {
        // Each stored cookie is written as name=value; onto the .l.qq.com domain, and the soid,
        // when set, is added the same way as a soid cookie. Any exception, including a bad URI, is
        // swallowed and leaves cookies partly set.
        String cookiesRegex = "=";
        String domain = ".l.qq.com";
        try {
            CookieService cookieService = CookieService.getInstance();
            List<HttpCookie> cookies = cookieService.getCookies(new URI("http://l.qq.com"));
            if (!AdCoreUtils.isEmpty(cookies)) {

                for (HttpCookie cookie : cookies) {
                    if (cookie != null) {
                        cookieManager.setCookie(domain, cookie.getName() + cookiesRegex
                                + cookie.getValue() + ";");
                    }
                }
            }
            if (!TextUtils.isEmpty(soid)) {
                cookieManager.setCookie(domain, "soid" + cookiesRegex + soid + ";");
            }
        } catch (Throwable e) {
        }
    }

    @SuppressLint("NewApi")
    private void attachWebViewClient() {
        // The client type must match the engine the wrapper created, so the factory is chosen by
        // isX5.
        boolean isX5 = webView.isX5();
        if (isX5) {
            webView.setWebViewClient(WebClientFactory.createX5WebViewClient(jsBridge, this));
        } else {
            webView.setWebViewClient(WebClientFactory.createWebViewClient(jsBridge, this));
        }
    }

    /**
     * 提供允许广告跳转appscheme的逻辑判断，拦截配置关闭时返回true。
     */
    public boolean isJumpAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!AdConfigService.getInstance().isJumpBlockEnabled()) {
            AdCoreLogger.info(TAG, "isAllowJump -> allow app jump(block config is close): " + url);
            return true;
        }
        String enableJumpSchemes = AdConfigService.getInstance().getEnableJumpSchemes();
        AdCoreLogger.info(TAG, "isAllowJump -> enableJumpSchemes: " + enableJumpSchemes);
        if (!TextUtils.isEmpty(enableJumpSchemes)) {
            String[] tmpSchemes = enableJumpSchemes.split(",");
            int length = tmpSchemes.length;
            String schemeItem = null;
            for (int i = 0; i < length; i++) {
                schemeItem = tmpSchemes[i];
                if (url.startsWith(schemeItem)) {
                    AdCoreLogger.info(TAG, "isAllowJump -> allow app jump(block scheme - '" + schemeItem
                            + "'): "
                            + url);
                    return true;
                }
            }
        }
        return false;
    }

    public String resolveJumpUrl(String url) {
        if (!isJumpAllowed(url)) {
            return null;
        }
        if (url.startsWith("txvideo")
                || url.startsWith("tenvideo2")
                || url.startsWith("qqlive")) {
            return url.contains("sender=self") ? url : (url + "&sender=self");
        }
        return url;
    }

    @SuppressLint("NewApi")
    private void attachChromeClient() {
        boolean isX5 = webView.isX5();
        WebClientFactory.setChromeClient(webView, jsBridge, isX5
                ? WebClientFactory.createX5ChromeClient(jsBridge, this)
                : WebClientFactory.createChromeClient(jsBridge, this));
    }

    /**
     * Pending upload callbacks and path, single-URI and multi-URI forms; clearFileUploadCallbacks
     * resets all three together.
     */
    public ValueCallback<Uri> fileUploadCallback;
    public ValueCallback<Uri[]> fileUploadCallbackList;

    public String uploadPath;

    public ValueCallback<Uri> getFileUploadCallback() {
        return fileUploadCallback;
    }

    public ValueCallback<Uri[]> getFileUploadCallbackList() {
        return fileUploadCallbackList;
    }

    public void clearFileUploadCallbacks() {
        fileUploadCallback = null;
        uploadPath = null;
        fileUploadCallbackList = null;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    @SuppressWarnings("deprecation")
    public void showErrorView() {
        // The error view is built once, placed below the title bar with contentParams, and then
        // only its image, the title and its visibility change on later calls.
        if (errorView == null) {
            errorView = new LinearLayout(context);
            errorView.setGravity(Gravity.CENTER);
            errorView.setOrientation(LinearLayout.VERTICAL);
            errorImage = new ImageView(context);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText("该页面无法正常访问");
            int argb = Color.rgb(103, 110, 117);
            textView.setTextColor(argb);
            // Text size is in raw pixels and the top margin is 75 px, so both stay the same size
            // whatever the screen density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            errorView.addView(errorImage, params);
            params =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            params.topMargin = 75;
            errorView.addView(textView, params);
            addView(errorView, contentParams);
        }
        // An HTTP error clears the title and shows the network image; a blocked URL sets the title
        // to 推广页面, hides the web view, shows the back button if a web view exists, and uses the
        // intercept image.
        if (errorType == ERROR_TYPE_HTTP) {
            loadingText.setText(null);
            String source = "images/ad_network_error.png";
            Drawable drawable = AdCoreUtils.drawableFromAssets(source, 1.0f);

            errorImage.setBackgroundDrawable(drawable);
        } else {
            loadingText.setText("推广页面");
            if (webView != null && webView.getWebview() != null) {
                webView.getWebview().setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
            String path = "images/ad_intercept_error.png";
            Drawable drawableErr = AdCoreUtils.drawableFromAssets(path, 1.0f);
            errorImage.setBackgroundDrawable(drawableErr);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void playEnterAnimation() {
        // Slides from one full height below into place over 200 ms; fill-after keeps the final
        // position.
        Animation animation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF,
                        1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * A view listener, when set, is told the page will close; otherwise a type 3 local broadcast
     * carrying the request id is sent if broadcasting is enabled.
     */
    private void closeLanding() {
        if (viewListener != null) {
            viewListener.onLandingViewWillClose();
        } else if (broadcastEnabled) {
            Intent intent = new Intent();
            intent.putExtra("landing_broadcast_notify_type", 3);
            intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
            broadcast(intent);
        }
        // Mirrors the constructor: the bridge is unregistered from login updates and then
        // destroyed before the view goes away.
        if (serviceHandler != null) {
            serviceHandler.unregisterLoginStatusListener(jsBridge);
        }
        if (jsBridge != null) {
            jsBridge.destory();
        }
        // An embedded page slides down over 200 ms and AnimationEndListener receives the page when
        // the animation ends; a standalone page is removed at once.
        if (!standalone) {
            Animation animation =
                    new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            1.0f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            startAnimation(animation);
            animation.setAnimationListener(new AnimationEndListener(this));
        } else {
            remove();
        }
    }

    /**
     * The user-close path; marking closedByUser here is what lets remove call onLandingViewClosed.
     */
    public void requestClose() {
        closedByUser = true;
        closeLanding();
    }

    public boolean hasLandingView() {
        AdCoreLogger.debug(TAG, "hasLandingView " + !removed);
        return !removed;
    }

    /**
     * All notifications go through the local broadcast manager under one action, told apart by the
     * landing_broadcast_notify_type extra.
     */
    private void broadcast(Intent intent) {
        String action = "landing_broadcast_action";
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Idempotent: the removed flag makes every later call return at once. When quality exists it
     * is finished and, without a view listener, sent in a type 2 broadcast before teardown.
     */
    final void remove() {
        if (removed) {
            return;
        }
        AdCoreLogger.debug(TAG, "doRemove");
        removed = true;
        if (quality != null) {
            quality.finish();
            if (viewListener == null && broadcastEnabled) {
                Intent intent = new Intent();
                intent.putExtra("landing_broadcast_notify_type", 2);
                intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
                intent.putExtra("landing_broadcast_quality", quality);
                broadcast(intent);
            }
        }
        // Each removal step catches its own Throwable, so a failure in one does not stop the rest
        // of the teardown.
        if (this.getParent() != null) {
            try {
                ((ViewGroup) this.getParent()).removeView(this);
            } catch (Throwable e) {
            }
        }
        if (contentContainer != null && webView != null && webView.getWebview() != null) {
            try {
                contentContainer.removeView(webView.getWebview());
            } catch (Throwable e) {

            }
        }
        try {
            removeView(errorView);
        } catch (Throwable e) {
        }
        // The web view is emptied, its history cleared and a blank page loaded before destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Throwable e) {
        }
        // Completion is reported either to the listener, only for a user close, or by a type 1
        // broadcast when there is no listener; a listener present for a close not made by the user
        // gets no call here.
        if (viewListener != null && closedByUser) {
            viewListener.onLandingViewClosed();
        }
        if (viewListener == null && broadcastEnabled) {
            Intent intent = new Intent();
            intent.putExtra("landing_broadcast_notify_type", 1);
            intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
            broadcast(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Boolean act: true opens the share panel, false triggers
        // refresh, and views with any other tag are ignored.
        Object tagObj = v.getTag();
        if (tagObj != null && tagObj instanceof Boolean) {
            boolean showShare = (Boolean) tagObj;
            if (showShare) {
                AdShareInfo tmpShareInfo = shareInfo;
                // Share info set from outside wins; otherwise it is resolved from the bridge, the
                // landing URL and the web view at click time.
                if (tmpShareInfo == null) {
                    tmpShareInfo = ShareInfoResolver.resolve(jsBridge, landingUrl, webView);
                }
                if (tmpShareInfo != null) {
                    AdCoreLogger.verbose(TAG, "shareImgBtn onClick");
                    jsBridge.showSharePanel(tmpShareInfo.getTitle(), tmpShareInfo.getSubtitle(),
                            tmpShareInfo.getUrl(), tmpShareInfo.getLogo(), true, null);
                } else {
                    AdCoreLogger.verbose(TAG, "share info is null while share button is clicked.");
                }
            } else {
                AdCoreLogger.verbose("refreshImgBtn onClick");
                refresh();
            }
        }
    }

    /**
     * Queues the reload on uiHandler and resets the button to share or refresh depending on
     * whether share info is set.
     */
    public void refresh() {
        uiHandler.sendEmptyMessage(MSG_REFRESH);
        updateShareButton(shareInfo != null, refreshButton, true);
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public String getUserKey() {
        return AdCoreUtils.getUserData(requestId);
    }

    @Override
    public Activity getActivity() {
        // Falls back to the root view's context when this page was built with a non-Activity
        // context; that cast throws if the root context is not an Activity either.
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return (Activity) getRootView().getContext();
        }
    }

    @Override
    public void openCanvasAd(String jsonData) {
    }

    @Override
    public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem item) {
        // Only share-clicked actions are handled: the refresh item reloads the page, every other
        // item reports event 10233 when a report id and listener exist.
        if (action == AdServiceListener.ShareAction.shareClicked) {
            if (item != AdServiceListener.ShareItem.refresh) {
                if (!TextUtils.isEmpty(reportId) && reportListener != null) {
                    reportListener.reportEvent(reportId, "10233");
                }
            } else {
                refresh();
            }
        }
    }

    @Override
    public void updateLoginCookie(String info) {
        // Applies only while the current URL is on the domain accepted by isQQDomain. The info is
        // split on semicolons and each part is set with domain and path added: a=1;b=2 gives
        // a=1;domain=.qq.com;path=/ and b=2;domain=.qq.com;path=/.
        if (isQQDomain(currentUrl)) {
            if (!TextUtils.isEmpty(info)) {
                String[] cookies = info.split(";");
                for (String cookie : cookies) {
                    CookieManager.getInstance().setCookie(currentUrl,
                            cookie + ";domain=.qq.com;path=/");
                }
            }
            // Cookies are synced even when info is empty, as long as the domain matches.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void setObjectViewable(int uiNumber, boolean isViewable) {
        AdCoreLogger.debug(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + isViewable);
    }

    @Override
    public void viewMore(final String url) {
        // Posting to the web view runs ViewMoreRunnable on the UI thread, since bridge calls may
        // come from another thread; nothing happens without a web view.
        if (webView != null && webView.getWebview() != null) {
            webView.getWebview().post(new ViewMoreRunnable(this, url));
        }
    }

    @Override
    public boolean handleIntentUri(String url) {
        // The page closes before the intent URI is handed on, and false is returned when no
        // service handler exists to handle it.
        if (standalone) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            requestClose();
        }
        if (serviceHandler != null) {
            return serviceHandler.handleIntentUri(getContext(), url);
        }
        return false;
    }

    @Override
    public String getParams() {
        // Never returns null, so bridge callers always get a string.
        return extraParams != null ? extraParams : "";
    }

    @Override
    public void notifyPageReady() {
        AdCoreLogger.debug(TAG, "notifyPageReady");
        if (jsBridge != null) {
            // A share type of -1 or less leaves the button as it is; otherwise it becomes a
            // visible share button only when the JS side provides a title and URL.
            int shareType = jsBridge.getShareType();
            AdCoreLogger.debug(TAG, "notifyPageReady, shareType: " + shareType);
            if (shareType > -1) {
                AdCoreLogger.debug(TAG, "notifyPageReady, " + refreshButton.getTag());
                if (refreshButton != null && refreshButton.getTag() != null) {
                    if (validateShareInfo()) {
                        updateShareButton(true, refreshButton, true);
                    }
                }
            }
        }
    }

    @Override
    public void onGetWechatCoupon() {
        AdCoreLogger.debug(TAG, "onGetWechatCoupon, reportListener: " + reportListener);
        if (reportListener != null) {
            reportListener.reportEvent(reportId, "100624");
        }
    }

    /**
     * Share info counts as valid only with a non-empty title and URL. A valid result is cached in
     * the shareInfo field only if none was set, so info given through setShareInfo is never
     * replaced.
     */
    public boolean validateShareInfo() {
        AdShareInfo shareInfo = ShareInfoResolver.resolve(jsBridge, landingUrl, webView);
        if (shareInfo == null) {
            return false;
        }
        boolean hasCoreInfo =
                !TextUtils.isEmpty(shareInfo.getTitle()) && !TextUtils.isEmpty(shareInfo.getUrl());
        if (hasCoreInfo && this.shareInfo == null) {
            this.shareInfo = shareInfo;
            AdCoreLogger.debug(TAG, "validateShareInfo, shareInfo from js, shareInfo: " + shareInfo);
        }
        return hasCoreInfo;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Subclasses return false to build the title bar without the progress strip, which also makes
     * setProgress a no-op.
     */
    protected boolean isProgressEnabled() {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // JavaScript is switched off when the page leaves the window; a failure is only logged and
        // super is still called.
        if (webView != null) {
            try {
                webView.setJavaScriptEnabled(false);
            } catch (Exception e) {
                AdCoreLogger.warn(TAG, e.getMessage());
            }
        }
        super.onDetachedFromWindow();
    }
}
