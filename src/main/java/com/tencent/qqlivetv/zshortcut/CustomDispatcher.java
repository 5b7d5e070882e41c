/*
 * Carries out a custom shortcut action, chosen by its actionId, after Zshortcut has routed an
 * action of type 2 here. Id 1 opens feedback. Id 2 asks the owning Zshortcut to post a filtrate
 * event. Id 3 hands the activity to ChildManager's checked child-only switch. Id 11 launches an
 * app found by a fixed package name and shows a toast if that fails. Each call first logs and
 * drops a null action, a null activity or a finishing activity.
 */
package com.tencent.qqlivetv.zshortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.model.child.ChildManager;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;

/**
 * CustomAction类消息分发处理
 */
public class CustomDispatcher {
    private final static String TAG = "zsc-CustomDispatcher";
    /**
     * Owning Zshortcut, used only by action id 2; it may be null, so that case checks it before
     * calling back.
     */
    private final Zshortcut zshortcut;

    public CustomDispatcher(Zshortcut zshortcut) {
        this.zshortcut = zshortcut;
    }

    public void dispatchAction(ShortcutCfg.Action2 action, Activity attachActivity) {
        if (null == action) {
            TvLog2.error(TAG, "dispatchAction:action=null");
            return;
        }
        if (null == attachActivity) {
            TvLog2.error(TAG, "dispatchAction:attachActivity=null");
            return;
        }
        // Actions are never started from an activity that is already finishing; the call just logs
        // and returns.
        if (attachActivity.isFinishing()) {
            TvLog2.error(TAG, "dispatchAction:attachActivity isFinishing");
            return;
        }
        // 上报统一放在最外面
        switch (action.actionId) {
            case 1:
                FeedbackUtils.gotoFeedback(attachActivity);
                break;
            case 2:
                if (null != zshortcut) {
                    zshortcut.notifyFiltrateImpl();
                }
                break;
            // -------------仅青少年模式--------------
            case 3:
                ChildManager.getInstance().turnChildOnlyModeWithCheck(attachActivity);
                break;
            case 11:
                try {
                    // Uses the application context, not the attached activity.
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry, and any Throwable from the lookup or the start is caught below.
                    final Context appCtx = QQLiveApplication.getAppContext();
                    final Intent intent = appCtx.getPackageManager().getLaunchIntentForPackage("com.skyworthdigital.settings");
                    ContextCompats.startActivitySafely(appCtx, intent);
                } catch (Throwable t) {
                    TvLog2.error(TAG, "startAppByPackageName error : " + t.getMessage());
                    // Cancels whatever toast is current before showing the open-failed string
                    // centred, so the failure text is not stacked on an older tip.
                    ToastTipsNew.getInstance().cancelCurrent();
                    Context context = QQLiveApplication.getApplication();
                    ToastTipsNew.getInstance().showCenterIfEnabled(context.getString(R.string.failed_to_open_app));
                }
                break;
            default:
                // Ids other than 1, 2, 3 and 11 are only logged, so nothing visible happens for
                // them.
                TvLog2.error(TAG, "dispatchAction: unknown actionId:" + action.actionId);
                break;
        }
    }
}
