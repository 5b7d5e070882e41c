/*
 * Switches the app between MultiModeManager mode 1 (the mode isInChildOnlyMode tests for) and mode
 * 0, with a gate on each direction. turnChildOnlyModeWithCheck is the entry point. Entering mode 1
 * may require a VIP purchase checked through ChildOnlyVipAuther, in which case a VipResultListener
 * does the switch when the H5 pay page returns. Leaving mode 1 requires confirmation through
 * ParentIdentDialogManager. The mode itself is stored only in MultiModeManager; this class keeps
 * no copy of it.
 */
package com.tencent.qqlivetv.model.child;

import android.app.Activity;
import android.content.Intent;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

public class ChildManager {
    private static final String TAG = "ChildManager";
    private static ChildManager sInstance;
    public static final String KEY_CHILDONLYMODE_FLAG = "childonlymode_flag";

    /**
     * Replaced with a new listener on each purchase attempt, so it refers to the most recently
     * registered one.
     */
    private VipResultListener mOnH5BackListener = null;

    private ChildManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ChildManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChildManager();
        }
        return sInstance;
    }

    /**
     * The mode is read once into wasChildOnly, and the dialog callback uses that captured value.
     * For example, if mode was 1, wasChildOnly is true, and a later onConfirm toggles to false,
     * setting mode 0.
     */
    public void turnChildOnlyModeWithCheck(final Activity activity) {
        final boolean wasChildOnly = (MultiModeManager.getInstance().getMode() == 1);
        if (!wasChildOnly) {
            // On the payment path nothing is toggled here: the switch is deferred to
            // VipResultListener.onH5back after the pay page returns.
            if (ChildOnlyVipAuther.needAuthChildOnly()) {
                mOnH5BackListener = new VipResultListener();
                H5Helper.addOnH5backCallback(mOnH5BackListener);
                TvBaseHelper.showToast("该功能属会员特权，开通后即可使用", true);
                ChildOnlyVipAuther.startChildOnlyPay(activity);
            } else {
                TvBaseHelper.showToast("已开启少儿模式，可在【家长设置】中关闭", true);
                // On this branch !wasChildOnly is true, so this turns mode 1 on; the shortcut
                // repository is reloaded afterwards so it reflects the new mode.
                toggleChildOnlyMode(activity, !wasChildOnly);
                Zshortcut.getInstance().reloadDataRepository();
            }
        } else {
            // The callback must be stored before showDialog, because
            // ParentIdentDialogManager.confirm invokes whichever callback is stored and then
            // clears it. onCancel does nothing, so the mode stays unchanged.
            ParentIdentDialogManager.getInstance().setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
                @Override
                public void onConfirm() {
                    TvBaseHelper.showToast("已关闭少儿模式", true);
                    toggleChildOnlyMode(activity, !wasChildOnly);
                    Zshortcut.getInstance().reloadDataRepository();
                }

                @Override
                public void onCancel() {

                }
            });
            ParentIdentDialogManager.getInstance().showDialog(0, activity);
        }
    }

    /**
     * Returns early when already in the requested state, so no duplicate navigation happens.
     * Otherwise the new mode is saved before action 4 starts, so the page opened with tab_id
     * children sees the updated mode.
     */
    public void toggleChildOnlyMode(Activity activity, boolean to_child_mode) {
        boolean in_child_mode = (MultiModeManager.getInstance().getMode() == 1);
        if (to_child_mode == in_child_mode) return;

        saveData(to_child_mode);

        Action action = new Action();
        action.actionId = 4;
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("tab_id", "children");
        FrameManager.getInstance().startAction(activity, action.actionId, actionValueMap);
    }

    /**
     * Maps true to mode 1 and false to mode 0.
     */
    private void saveData(boolean to_child_mode) {
        if (to_child_mode) {
            MultiModeManager.getInstance().setMode(1);
        } else {
            MultiModeManager.getInstance().setMode(0);
        }
    }

    public static void doAfterTurnChildOnlyMode() {
    }


    public boolean isInChildOnlyMode() {
        return MultiModeManager.getInstance().getMode() == 1;
    }

    /**
     * Same state check and persistence as toggleChildOnlyMode, but no action is started.
     */
    public void setChildOnlyMode(boolean to_child_mode) {
        boolean in_child_mode = (MultiModeManager.getInstance().getMode() == 1);
        if (to_child_mode == in_child_mode) return;

        saveData(to_child_mode);
    }

    /**
     * A null activity makes this a no-op. The work is posted to the activity's UI thread, where
     * the blur and dialog views are created. On confirm the blur is removed and action 75 starts
     * with parent_ident_ok=is_ok. The dismiss listener set in ParentIdentDialogManager also
     * removes the blur.
     */
    public static void startParentIdentFromNative(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScreenCaptureUtils.shootBlurInto(activity, false);
                    ParentIdentDialogManager.getInstance().setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
                        @Override
                        public void onConfirm() {
                            ScreenCaptureUtils.removeBlurView(activity);
                            ActionValueMap actionValueMap = new ActionValueMap();
                            actionValueMap.put("parent_ident_ok", "is_ok");
                            FrameManager.getInstance().startAction(activity, 75, actionValueMap);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ParentIdentDialogManager.getInstance().showDialog(0, activity);
                }
            });
        }
    }

    public void launchVoicePrintPage() {
    }

    public void trySwitchNormalModeWtihCallbacksFromNative() {
    }

    /**
     * Handles the return from the H5 page opened by startChildOnlyPay. For codes 1235, 1236 or
     * 1237, VIP status is checked again; if auth is no longer needed, mode 1 is turned on for the
     * top activity and shortcuts are reloaded. Every path returns true.
     */
    static class VipResultListener implements H5Helper.OnH5backCallback {

        @Override
        public boolean onH5back(int h5CodeType, int code, Intent intent) {
            if ((h5CodeType == 1236) || (h5CodeType == 1235) || (h5CodeType == 1237)) {
                if(!ChildOnlyVipAuther.needAuthChildOnly()) {
                    TvLog2.info(TAG, "is vip now");
                    TvBaseHelper.showToast("已开启少儿模式，可在【家长设置】中关闭", true);
                    ChildManager.getInstance().toggleChildOnlyMode(FrameManager.getInstance().getTopActivity(), true);
                    Zshortcut.getInstance().reloadDataRepository();
                    return true;
                }
            }

            // Any other code also reaches this check. The resume dialog is shown only while the
            // account still needs auth.
            if(ChildOnlyVipAuther.needAuthChildOnly()) {
                TvLog2.info(TAG, "still not a vip now");
                Activity activity = FrameManager.getInstance().getTopActivity();
                Zshortcut.getInstance().showDialogForResume(activity);
            }
            return true;
        }
    };
}
