/*
 * Manages two overlays of the small-window player, a buffering spinner with network text and a
 * short toast, and shows at most one of them through its own calls. showBuffering hides the toast,
 * while showToast hides the spinner and schedules the toast's removal after 2000 ms on a cached
 * main-looper Handler. hideBuffering and hideAll clear both. Toasts are skipped while the shared
 * toast helper is disabled.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SmallWindowBufferingView extends FrameLayout implements ModuleView {
    private Context context;
    private RelativeLayout loadingLayout;
    private TextView networkText;
    private RelativeLayout toastLayout;
    private TextView toastText;
    private ModulePresenter presenter;
    private Handler handler;

    public SmallWindowBufferingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Called before attachment, so getHandler builds and caches a main-looper Handler here;
        // the same instance then serves postDelayed and removeCallbacks.
        this.handler = this.getHandler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingLayout = (RelativeLayout)
                findViewById(ResourceHelper.getIdResId(context, "samll_window_loading_progress_layout"));
        networkText = (TextView)
                findViewById(ResourceHelper.getIdResId(context, "small_window_loading_network"));
        toastLayout = (RelativeLayout)
                findViewById(ResourceHelper.getIdResId(context, "small_window_toast_layout"));
        toastText = (TextView)
                findViewById(ResourceHelper.getIdResId(context, "small_window_toast_text"));
    }

    @Override
    public Handler getHandler() {
        // Cached after the first call, so a later attachment does not switch to the window's
        // handler.
        if (handler == null) {
            handler = super.getHandler();
            if (handler == null)
                handler = new Handler(getContext().getMainLooper());
        }
        return handler;
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {

    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    // 显示 buffering 蒙层
    public void showBuffering() {
        TvLog2.info("SmallWindowBufferingView" , "showBuffering");
        // The check passes its argument through, so the spinner is always shown here.
        if (shouldShowBuffering(true)) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Buffering replaces any toast on screen.
        toastLayout.setVisibility(View.GONE);
    }

    public void hideBuffering() {
        TvLog2.info("SmallWindowBufferingView" , "hideBuffering");
        loadingLayout.setVisibility(View.GONE);
        toastLayout.setVisibility(View.GONE);
    }

    public void setNetworkText(String text) {
        networkText.setText(text);
        // The text is also kept as the tag so it can be read back from the view.
        networkText.setTag(text);
    }

    public void cancelHideToast() {
        // Removes every pending hide, leaving a shown toast on screen until something else hides
        // it.
        getHandler().removeCallbacks(hideToastRunnable);
    }

    public void showToast(String text) {
        // While toasts are disabled the call does nothing, and the current overlays stay as they
        // are.
        if (!ToastTipsNew.getInstance().isEnabled()) {
            return;
        }
        TvLog2.info("SmallWindowBufferingView" , "showToast=" + text);
        toastText.setText(text);
        toastLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.GONE);
        // Earlier pending hides are not cancelled, so the first one to fire hides the toast.
        getHandler().postDelayed(hideToastRunnable, 2000L);
    }

    public void hideAll() {
        TvLog2.info("SmallWindowBufferingView" , "hideAll");
        loadingLayout.setVisibility(View.GONE);
        toastLayout.setVisibility(View.GONE);
    }

    private boolean shouldShowBuffering(boolean cansee) {
        return cansee;
    }

    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };
}
