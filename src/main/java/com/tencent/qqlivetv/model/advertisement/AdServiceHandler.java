package com.tencent.qqlivetv.model.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;

/**
 * What the ad service's landing pages ask of the app: the login cookie for their pages, and the
 * opening of a link that leaves the page (the app's own jump URLs as open jumps, others through
 * the system).
 */
public class AdServiceHandler implements AdCoreServiceHandler {
    private static final String TAG = "AdServiceHandler";

    @Override
    public void registerLoginStatusListener(AdCoreJsBridge bridge) {
        if (bridge != null) {
            bridge.updateLoginCookie(AccountProxy.getCommonCookie());
        }
    }

    @Override
    public void unregisterLoginStatusListener(AdCoreJsBridge bridge) {
    }

    @Override
    public boolean handleIntentUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        TvLog2.info(TAG, "handleIntentUri " + uri);
        if (uri.startsWith(OpenJumpAction.SCHEME_PREFIX)) {
            Activity activity = context instanceof Activity ? (Activity) context : FrameManager.getInstance().getTopActivity();
            OpenJumpAction action = OpenJumpFactory.create(activity, uri);
            return action != null && action.doAction(true);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            TvLog2.error(TAG, "handleIntentUri failed: " + e);
            return false;
        }
    }
}
