/*
 * Reads the exit dialog's app-download settings from a JSON string in the remote config. It
 * answers whether the dialog is enabled and which address its QR code encodes. Loading is lazy and
 * cached in the static config, and both public queries trigger it first.
 */
package com.tencent.qqlivetv.widget;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TvExitDialogUtils {
    private static AppDownloadConfig config = null;

    /**
     * Synchronized on the class, so concurrent first calls parse only once. An empty string or
     * unparseable JSON leaves config null, so the next call reads the config again.
     */
    public synchronized static void ensureConfigLoaded() {
        if (config != null) {
            return;
        }

        String configStr = "";
        configStr = ConfigManager.getInstance().getStringOrDefault("tv_exit_dialog_app_download_config", "");
        if (TvLog2.isDebugMode()) {
            TvLog2.info("TvExitDialogUtils", "ensureConfigLoaded config=" + configStr);
        }

        if (TextUtils.isEmpty(configStr)) {
            return;
        }

        AppDownloadConfig tConfig = null;
        try {
            JSONObject root = new JSONObject(configStr);
            tConfig = new AppDownloadConfig();
            // A missing is_show counts as true, so a config that holds only an address enables the
            // dialog.
            tConfig.isShow = root.optBoolean("is_show", true);
            tConfig.qcCodeUrl = root.optString("qc_code_url", "");
            config = tConfig;
        } catch (JSONException e) {
            TvLog2.error("TvExitDialogUtils", "ensureConfigLoaded： " + e.toString());
            config = null;
        }
    }

    public static boolean isExitDialogEnabled() {
        ensureConfigLoaded();
        // No usable config means the dialog is disabled.
        return config != null && config.isShow;
    }

    public static String getQrCodeUrl() {
        ensureConfigLoaded();
        String qrCodeUrl = config != null ? config.qcCodeUrl : "";
        // An empty or absent address falls back to one of two built-in addresses, chosen by
        // whether the device's area id equals the default area id.
        if (TextUtils.isEmpty(qrCodeUrl)) {
            String areaId = DeviceHelper.getAreaId();
            String defaultAreaId = DeviceHelper.getDefaultAreaId();
            if (TextUtils.equals(areaId, defaultAreaId)) {
                qrCodeUrl = "https://app-link.example/default/download";
            } else {
                qrCodeUrl = "https://app-link.example/region/download";
            }
        }
        return qrCodeUrl;
    }

    static class AppDownloadConfig {
        boolean isShow;

        String qcCodeUrl;
    }

}
