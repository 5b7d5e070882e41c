/*
 * Opens a page requested by the script side. With non-empty data it starts frame action 51
 * carrying the URL and the Hippy config. Otherwise it builds an OpenJumpAction from the URL alone.
 */
package com.lanvenex.video.hippy.logic;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;

public class OpenJumpLogic {
    private static final String TAG = "OpenJumpLogic";
    // open jump 泛化接口
    public static void open(String param, String data) {
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        // Non-empty data selects this branch even when param is empty.
        if(!TextUtils.isEmpty(data)) {
            ActionValueMap params = new ActionValueMap();
            params.put("actionurl", param);
            params.put("hippyConfig", data);
            FrameManager.getInstance().startAction(topActivity, 51, params);
        } else {
            if (TextUtils.isEmpty(param)) {
                return;
            }
            // A null action is skipped, so the call then does nothing.
            OpenJumpAction action = OpenJumpFactory.create(topActivity, param);
            if (action != null) {
                TvLog2.info(TAG, "OpenJumpLogic open JumpToActivity");
                action.doAction(true);
            }
        }
    }

}
