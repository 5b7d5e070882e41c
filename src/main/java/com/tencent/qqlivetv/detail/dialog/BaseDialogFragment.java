/*
 * Base class for full-screen, transparent dialog fragments. On attach and detach it passes 2 to
 * the WindowPlayerManager, through setPlayerLayerState and setPlayerLayerFlag respectively.
 * onCreateDialog builds a SafeDialog that sends back presses to interceptBackPress and keys to
 * onKey, both of which subclasses can override. onStart then stretches the shown window over the
 * screen. setBackgroundImage lets a subclass put a blurred screenshot behind its view, and both
 * show overloads log an IllegalStateException instead of throwing it.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.utils.FocusDebugHelper;
import com.tencent.qqlivetv.widget.SafeDialog;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

/**
 * 对话框 Fragment 的基类
 */
public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TvLog2.info("BaseDialogFragment", "onAttach() called");
        WindowPlayerManager.setPlayerLayerState(2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme set here is what getTheme() returns when onCreateDialog builds the dialog, so
        // this must run before that call.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A back press first goes to interceptBackPress; only when it returns false does the
        // default Dialog handling run, which cancels the dialog if it is cancelable.
        SafeDialog dialog = new SafeDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // 首先给内容区域自己处理
                if (BaseDialogFragment.this.interceptBackPress()) {
                    return;
                }
                super.onBackPressed();
            }
        };
        // The base onKey returns false, so unless a subclass overrides it every key continues
        // through the dialog's normal dispatch.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @CallSuper
    @Override
    public void onStart() {
        // DialogFragment shows its dialog in super.onStart(), so the window below is adjusted
        // after it is already showing.
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog or window there is nothing to size, so the fragment removes itself
        // instead of staying attached without a visible window.
        if (window == null) {
            dismiss();
            return;
        }
        if (TvLog2.isDebugMode()) {
            FocusDebugHelper.watchFocusWindow(window);
        }
        // A color of 0 is fully transparent, so together with the MATCH_PARENT layout the window
        // covers the screen without drawing a background of its own.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TvLog2.info("BaseDialogFragment", "onDetach() called");
        WindowPlayerManager.setPlayerLayerFlag(2);
    }

    /**
     * Quietly does nothing when the fragment is not attached to an activity.
     */
    protected void setBackgroundImage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Bitmap bitmap = null;
        try {
            bitmap = ScreenCaptureUtils.captureScreen(activity);
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from the capture is logged and leaves bitmap null, so no
            // background is set, but the transition below still starts.
            TvLog2.error("BaseDialogFragment", "setBackgroundImage: OOM", e);
        }
        // This runs before the blur and whatever the capture returned, so a postponed enter
        // transition does not wait for the background.
        startPostponedEnterTransition();
        if (bitmap != null) {
            // The blur result arrives in a callback, by which time the fragment may have lost its
            // view; a null result or a missing view leaves the background as it was.
            new BlurTask(activity, bitmap, 8, 0.0625f).blur((blurredBmp) -> {
                if (blurredBmp != null && getView() != null) {
                    ViewCompat.setBackground(getView(), new BitmapDrawable(blurredBmp));
                }
            });
        }
    }

    /**
     * IllegalStateException 时不再抛出导致崩溃，改为打印日志
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // DialogFragment.show commits a transaction, and a commit after the activity state has
            // been saved throws IllegalStateException; here that only means the dialog does not
            // appear.
            super.show(manager, tag);
        } catch (IllegalStateException exception) {
            TvLog2.warn("BaseDialogFragment", "show: " + exception.getClass().getName());
            TvLog2.warn("BaseDialogFragment", "show: " + exception.getMessage());
        }
    }

    /**
     * IllegalStateException 时不再抛出导致崩溃，改为打印日志
     * @return Integer.MIN_VALUE 失败， 其他成功
     */
    @Override
    public int show(FragmentTransaction manager, String tag) {
        try {
            // On success this is the id returned by FragmentTransaction.commit().
            return super.show(manager, tag);
        } catch (IllegalStateException exception) {
            TvLog2.warn("BaseDialogFragment", "show: " + exception.getClass().getName());
            TvLog2.warn("BaseDialogFragment", "show: " + exception.getMessage());
        }
        return Integer.MIN_VALUE;
    }


    /**
     * 拦截返回键逻辑
     *
     * @return true 表示已处理, 不再执行默认的返回逻辑
     */
    public boolean interceptBackPress() {
        // The base implementation never intercepts, so the default back handling always runs.
        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
