/*
 * Holds the single parent-identification dialog and the callback for its outcome. A caller stores
 * a callback with setCallback and then calls showDialog. confirm and cancel each invoke the stored
 * callback and then clear it, so a later result with no new setCallback does nothing. A second
 * dialog is not opened while one is showing. The dismiss listener removes the screen blur and asks
 * MultiModeManager to close its child mode chooser.
 */
package com.tencent.qqlivetv.model.child;

import android.app.Activity;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.model.child.parentident.PatriarchIdentDialog;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;

public class ParentIdentDialogManager {

    private static ParentIdentDialogManager sInstance;
    private ParentIdentCallback mCallback;

    private PatriarchIdentDialog mDialog = null;

    private ParentIdentDialogManager() {
    }

    public static synchronized ParentIdentDialogManager getInstance() {
        if (sInstance == null)
            sInstance = new ParentIdentDialogManager();
        return sInstance;
    }

    public void setCallback(ParentIdentCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Because the callback is cleared after the call, a repeated confirm does not run onConfirm
     * again.
     */
    public void confirm() {
        if (mCallback != null) {
            mCallback.onConfirm();
        }
        mCallback = null;
    }

    public void cancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
        mCallback = null;
    }

    public void showDialog(int mode, Activity activity) {
        if (activity != null)
            buildAndShowDialog(activity, mode);
        else
            TvLog2.error("ParentIdent", "showDialog:activity is null");
    }

    /**
     * If a dialog is already showing, this returns without touching it. The callback set last
     * still replaces any earlier one, so it is the one confirm or cancel invokes.
     */
    private void buildAndShowDialog(final Activity activity, int mode) {

        if (mDialog != null && mDialog.isShowing())
            return;

        PatriarchIdentDialog.Builder builder = new PatriarchIdentDialog.Builder(activity);
        builder.setDismissListener(new PatriarchIdentDialog.DismissListener() {
            @Override
            public void onDismiss(boolean showNext) {
                // Blur removal is posted to the activity's UI thread, where view changes must
                // happen.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenCaptureUtils.removeBlurView(activity);
                    }
                });
                MultiModeManager.getInstance().closeChildMultiModeChooserIfNeed();
            }
        });
        builder.setMode(mode);
        mDialog = builder.build();
        mDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, but always drops the reference so the next
     * showDialog builds a new one. releaseDialog drops the reference without dismissing.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    public void releaseDialog() {
        mDialog = null;
    }

    public interface ParentIdentCallback {
        void onConfirm();

        void onCancel();
    }

}
