package com.tencent.qqlivetv.model.license;

import android.content.Context;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;

/**
 * Keeps this device's licence account ("license_account"), which the licence server hands out.
 * That server can't be reached from this build, so every refresh is refused: the device holds no
 * licence account, and the checks that read "license_account" find none.
 */
public class LicenseAccountManager {
    private static final String TAG = "LicenseAccountManager";
    private static volatile LicenseAccountManager instance;

    private LicenseAccountManager() {
    }

    public static LicenseAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseAccountManager.class) {
                if (instance == null) {
                    instance = new LicenseAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the licence account again. The server refuses, so no account is kept.
     */
    public void refresh() {
        TvLog2.warn(TAG, "refresh: refused by the licence server, no license account");
        TvBaseHelper.setStringForKey("license_account", "");
    }
}
