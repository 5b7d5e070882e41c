/*
 * Forwards a page-type shortcut action to FrameManager, passing the action's id and values
 * together with the attached activity. A null action, a null activity or a finishing activity is
 * logged and dropped first.
 */
package com.tencent.qqlivetv.zshortcut;

import android.app.Activity;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;

/**
 * ACTION_TYPE_PAGE类消息分发处理
 */
public class PageDispatcher {
    private final static String TAG = "zsc-PageDispatcher";

    public void dispatchAction(ShortcutCfg.Action2 action, Activity attachActivity) {
        if (null == action) {
            TvLog2.error(TAG, "dispatchAction:action=null");
            return;
        }
        if (null == attachActivity) {
            TvLog2.error(TAG, "dispatchAction:attachActivity=null");
            return;
        }
        if (attachActivity.isFinishing()) {
            TvLog2.error(TAG, "dispatchAction:attachActivity isFinishing");
            return;
        }
        // Zshortcut has already sent the close report before calling here, so this class sends no
        // statistics of its own.
        FrameManager.getInstance().startAction(attachActivity, action.actionId, action.actionValues);
    }
}
