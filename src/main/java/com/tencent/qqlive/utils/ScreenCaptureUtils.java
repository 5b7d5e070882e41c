/*
 * Covers an activity's window with a blurred snapshot of its current content and removes that
 * cover again. shootBlurInto captures the decor view through captureScreen, shows the raw capture
 * at once, and swaps in the BlurTask result when its callback fires. When there is no capture or
 * no blur result, it falls back to a colour resource. The overlay carries a fixed view ID, which
 * removeBlurView uses to find and detach it.
 */
package com.tencent.qqlive.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.uikit.widget.TVCompatImageView;

public class ScreenCaptureUtils {


    /**
     * Returns a bitmap cut from the decor view's drawing cache at its measured size. It returns
     * null when the window is missing or anything throws; an unmeasured decor view has zero size,
     * which makes createBitmap throw and so yields null.
     */
    public static Bitmap captureScreen(Activity activity) {
        Bitmap bitmap = null;

        Window window = activity.getWindow();
        if (window == null)
            return bitmap;

        try {
            View decorView = window.getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            bitmap = Bitmap.createBitmap(decorView
                    .getDrawingCache(), 0, 0,
                    decorView.getMeasuredWidth(), decorView.getMeasuredHeight());
            // Turned off right after the copy so the view does not keep holding the cache bitmap.
            decorView.setDrawingCacheEnabled(false);
            decorView.destroyDrawingCache();

        } catch (Exception e) {
            TvLog2.error("ScreenCaptureUtil", "getCapture Exception=" + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }

    public static void shootBlurInto(Activity act, boolean lowDevice) {
        Bitmap isFullCurrentUI = null;
        // The capture is skipped only when the caller marks a low device and the NDK-reported
        // level is 2.
        if (!lowDevice || AndroidNDKSyncHelper.getDevLevelStatic() != 2) {
            try {
                isFullCurrentUI = captureScreen(act);
            } catch (OutOfMemoryError e) {
                TvLog2.error("ScreenCaptureUtil", "shootBlurInto OutOfMemoryError " + e.getMessage());
            }
        }

        final ImageView viewUi = new TVCompatImageView(act);
        if(isFullCurrentUI != null) {
            BlurTask blurImageView = new BlurTask(act, isFullCurrentUI, 10, 0.0625f);
            // The raw capture is shown first, so the overlay has content until the blur completes.
            viewUi.setImageBitmap(isFullCurrentUI);
            blurImageView.blur(blurBitmap -> {
                if (blurBitmap != null) {
                    viewUi.setImageBitmap(blurBitmap);
                } else {
                    TvLog2.info("ScreenCaptureUtil", "shootBlurInto::blur bitmap=null");
                    viewUi.setImageResource(R.color.ui_color_black_80);
                }
            });
        } else {
            viewUi.setImageResource(R.color.ui_color_black_80);
        }


        viewUi.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewUi.setId(R.id.parent_ident_capture_blur);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Window actWindow = act.getWindow();
        // The image view is built before these checks; without a window or decor view it is never
        // attached.
        if (actWindow == null) {
            return;
        }

        final ViewGroup superContentLayout = (ViewGroup) actWindow.getDecorView();
        if (superContentLayout == null) {
            return;
        }
        // Each call adds another full-window overlay, while removeBlurView detaches one view with
        // that ID per call.
        superContentLayout.addView(viewUi, params);
    }

    public static void removeBlurView(Activity act) {
        Window actWindow = act.getWindow();
        if (actWindow == null)
            return;
        ViewGroup superContentLayout = (ViewGroup) actWindow.getDecorView();
        if (superContentLayout != null) {
            View viewUi = superContentLayout.findViewById(R.id.parent_ident_capture_blur);
            if (viewUi != null) {
                try {
                    superContentLayout.removeView(viewUi);
                } catch (Exception e) {
                    TvLog2.error("ScreenCaptureUtil", e.getMessage());
                }
            }
        }

    }
}
