/*
 * Shows a web page in a dialog and reports its progress to optional listeners. The Builder
 * collects the context, base url, child mode, theme and size, and the private constructor copies
 * them and sends the dialog's key and cancel events to the KeyListener and H5QuitListener. loadUrl
 * sets currentUrl, but it starts the load only if onCreate has already made the web view;
 * otherwise onCreate starts the load itself. Each load arms a timeout on the main-looper handler.
 * Page finish, a main-frame error or dismiss disarms it, and the shared loading flag stops a late
 * timeout from reporting.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog that shows a recommendation page (H5) in a web view: the page's address is the base
 * url plus the parameters given to {@link #loadUrl(String)}; its loading, errors and time-out, the
 * showing and leaving of the dialog and the page's jumps are told to listeners.
 */
public class TVH5RecommendDialog extends SafeDialog {
    /**
     * How long a load may run, counted from startLoading, before onLoadTimeout is reported.
     */
    private static final long LOAD_TIMEOUT_MS = 10000;

    /** Hears the page load. */
    public interface H5PageListener {
        void onParseUrlFinished(String url);

        void onLoadError(int errorCode, String description, String url);

        void onLoadTimeout(String url);
    }

    /** Hears the dialog shown and left. */
    public interface H5QuitListener {
        void onShow(String url);

        void onExit();
    }

    /** Hears the page open another page. */
    public interface H5JumpListener {
        void onJumpOut();
    }

    /** Sees the dialog's keys first; true consumes the key. */
    public interface KeyListener {
        boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    /** Hears a button of the page pressed. */
    public interface ButtonListener {
        void onButtonClick(int button);
    }

    /** Hears the dialog shown. */
    public interface ShowListener {
        void onShow();
    }

    /** Hears the dialog dismissed. */
    public interface DismissListener {
        void onDismiss();
    }

    /** The size the server asks for the dialog, in pixels (0 for the whole screen). */
    public static class H5DialogConfig {
        private final int width;
        private final int height;

        public H5DialogConfig(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final Context context;
        private final String url;
        private final boolean childMode;
        private int theme;
        private int width;
        private int height;

        public Builder(Context context, String url, boolean childMode) {
            this.context = context;
            this.url = url;
            this.childMode = childMode;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TVH5RecommendDialog build() {
            return new TVH5RecommendDialog(this);
        }
    }

    private final String baseUrl;
    private final boolean childMode;
    private final int width;
    private final int height;
    /**
     * Bound to the main looper, so the timeout runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private String currentUrl;
    /**
     * True from startLoading until the page finishes, the main frame fails, the timeout fires or
     * the dialog is dismissed.
     */
    private boolean loading;
    private H5PageListener pageListener;
    private H5QuitListener quitListener;
    private H5JumpListener jumpListener;
    private KeyListener keyListener;

    /**
     * Runs LOAD_TIMEOUT_MS after startLoading unless removed first. Because it checks loading and
     * then clears it, it reports at most once per load.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                loading = false;
                if (pageListener != null) {
                    pageListener.onLoadTimeout(currentUrl);
                }
            }
        }
    };

    /**
     * Width and height stay 0 when the builder's setters are not called, and onCreate then sizes
     * the window to the whole screen.
     */
    private TVH5RecommendDialog(Builder builder) {
        super(builder.context, builder.theme);
        baseUrl = builder.url;
        childMode = builder.childMode;
        width = builder.width;
        height = builder.height;
        // Reads keyListener on each key, so a listener set after build still takes effect. With no
        // listener it returns false and the dialog handles the key as usual.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyListener != null && keyListener.onKey(dialog, keyCode, event);
            }
        });
        // Only a cancel reports onExit; a direct dismiss() call does not reach this listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (quitListener != null) {
                    quitListener.onExit();
                }
            }
        });
    }

    public boolean isChildMode() {
        return childMode;
    }

    public void setPageListener(H5PageListener listener) {
        pageListener = listener;
    }

    public void setQuitListener(H5QuitListener listener) {
        quitListener = listener;
    }

    public void setJumpListener(H5JumpListener listener) {
        jumpListener = listener;
    }

    public void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view exists only from here on, so an earlier loadUrl call only records the url.
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                handler.removeCallbacks(timeout);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from sub-resources are ignored, and only a main-frame failure ends the
                // load. A null request counts as the main frame.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                loading = false;
                handler.removeCallbacks(timeout);
                if (pageListener != null) {
                    // A null error is reported as code -1 with a null description.
                    pageListener.onLoadError(error == null ? -1 : error.getErrorCode(),
                            error == null ? null : String.valueOf(error.getDescription()), currentUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (jumpListener != null) {
                    jumpListener.onJumpOut();
                }
                return false;
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A size of 0 or less means the whole screen; for example, width 800 and height 0 give
            // a window 800 px wide and full height.
            lp.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height > 0 ? height : WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Starts a load that loadUrl had to postpone because the web view did not yet exist.
        if (currentUrl != null) {
            startLoading();
        }
    }

    /** Loads the page: the base url with params (e.g. "&a=1&b=2") appended. */
    public void loadUrl(String params) {
        // Appends params to the base url as they are. For example, base "page?x=1" with params
        // "&a=1" gives "page?x=1&a=1". A null base leaves params alone, and null params leave the
        // base alone.
        currentUrl = baseUrl == null ? params : params == null ? baseUrl : baseUrl + params;
        // Reported at once, even before the web view exists.
        if (pageListener != null) {
            pageListener.onParseUrlFinished(currentUrl);
        }
        if (webView != null) {
            startLoading();
        }
    }

    /**
     * Needs webView set; both callers check this first.
     */
    private void startLoading() {
        loading = true;
        // Removing the old timer first makes a reload restart the full window, instead of letting
        // an earlier timer fire during the new load.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
        webView.loadUrl(currentUrl);
    }

    @Override
    public void show() {
        // onShow gets currentUrl, which is null if loadUrl has not been called yet.
        super.show();
        if (quitListener != null) {
            quitListener.onShow(currentUrl);
        }
    }

    @Override
    public void dismiss() {
        // Disarming the timeout here keeps it from reporting after the dialog has gone.
        handler.removeCallbacks(timeout);
        loading = false;
        super.dismiss();
    }
}
