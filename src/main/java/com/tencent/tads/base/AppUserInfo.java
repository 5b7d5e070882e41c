/*
 * A lazily created singleton that stores the user's QQ id and name in AdServiceConfig when either
 * differs from the stored value, ignoring case and treating null as empty. From the second call
 * on, it asks AdSilverLightService to update, passing whether anything changed. The first call
 * only stores the values.
 */
package com.tencent.tads.base;

import android.util.Log;

import com.tencent.adcore.service.AdServiceConfig;
import com.tencent.adcore.utility.AdCoreLogger;
import com.tencent.tads.service.AdSilverLightService;

public class AppUserInfo {
    private static AppUserInfo mInstance = null;
    private boolean isFirstUpdate = true;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AppUserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new AppUserInfo();
        }
        return mInstance;
    }

    private AppUserInfo() {
    }

    public void updateQQ(final String qq, final String qqName) {
        String newQQ = qq;
        if (newQQ == null) {
            newQQ = "";
        }
        boolean isQQChanged = false;
        // The comparison ignores case, so "Ab" against a stored "AB" counts as unchanged and the
        // stored spelling is kept.
        if (!newQQ.equalsIgnoreCase(AdServiceConfig.getInstance().getQQ())) {
            AdServiceConfig.getInstance().setQQ(newQQ);
            isQQChanged = true;
        }
        String newQQName = qqName;
        if (newQQName == null) {
            newQQName = "";
        }
        if (!newQQName.equalsIgnoreCase(AdServiceConfig.getInstance().getQQName())) {
            AdServiceConfig.getInstance().setQQName(newQQName);
            isQQChanged = true;
        }

        // The first call never triggers an update, even when the values changed.
        if (isFirstUpdate) {
            isFirstUpdate = false;
        } else {
            // update silverlight
            try {
                AdCoreLogger.info("AppUserInfo",
                        "try to updateSilverLight: updateImmediately: " + isQQChanged);
                // Failures from the update are logged and swallowed, so updateQQ itself does not
                // throw from here.
                AdSilverLightService.getInstance().updateSilverLight(isQQChanged);
            } catch (Throwable e) {
                AdCoreLogger.info("AppUserInfo", "updateQQ failed: " + Log.getStackTraceString(e));
            }
        }
    }

}
