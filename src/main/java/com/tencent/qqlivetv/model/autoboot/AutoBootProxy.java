/*
 * Answers three auto-boot questions from stored settings. It checks whether the config enables the
 * feature and whether auto boot is switched on in "auto_boot_key", a key ABTestManager can reset
 * to 0. It also decides whether the one-time completion tip should show.
 */
package com.tencent.qqlivetv.model.autoboot;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;

public class AutoBootProxy {
    private static final String TAG = "AutoBootProxy";

    static public boolean isAutoBootSupported() {
        // Only a value that parses to 1 enables support, so "1" or "01" give true while null, "",
        // "2" or "yes" give false.
        String supportStr = ConfigManager.getInstance().getString("is_support_auto_boot");
        TvLog2.info(TAG, "isAutoBootSupport ConfigManager supportVal: " + supportStr);
        if (!TextUtils.isEmpty(supportStr)) {
            try {
                int isSupport = Integer.parseInt(supportStr);
                TvLog2.info(TAG, "isAutoBootSupport ConfigManager isCfgSupport: " + isSupport);
                if (isSupport == 1) {
                    return true;
                }
            } catch (NumberFormatException e) {
                TvLog2.error(TAG, "isAutoBootSupport NumberFormatException: " + e.getMessage());
            }
        }
        return false;
    }

    static public boolean isAutoBootOn() {
        int isSupport = DeviceHelper.getInt("auto_boot_key", 0);
        TvLog2.info(TAG, "isAutoBootSupport isAutoBootOn val: " + isSupport);
        return isSupport == 1;
    }

    /**
     * 检测是否要显示开机自启动结束时的tips，
     *
     * @return true表示要显示
     */
    static public boolean shouldShowCompleteTips() {
        if (!isAutoBootSupported()) {
            return false;
        }

        int showed = DeviceHelper.getInt("auto_boot_complete_tips", 0);
        // The first call after support is confirmed returns true and writes 1, so later calls
        // return false once that write has landed.
        if (showed == 0) {
            TvBaseHelper.setIntegerForKeyAsync("auto_boot_complete_tips", 1);
            return true;
        }
        return false;
    }
}
