/*
 * Opens the device's network settings screen. buildSettingsIntent reads a JSON string from
 * TvBaseHelper, and its flag chooses the target. A flag of -1, or a config that is empty or fails
 * to parse, picks Wi-Fi or general network settings by whether an Ethernet MAC is known. A flag of
 * 0 builds an explicit component from a package|class action, and 1 uses the action with extras
 * parsed from params. openNetworkSettings starts the intent and shows a failure toast when no
 * intent results or starting throws.
 */
package com.tencent.qqlivetv.model.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSettingsHelper extends NetworkHelperBase {
    public static void openNetworkSettings(Context context) {
        Intent intent = buildSettingsIntent();
        // Any exception that reaches here while starting is caught, so a missing settings screen
        // ends in the toast and an error log instead of a crash.
        try {
            if (intent != null) {
                ContextCompats.startActivitySafely(context, intent);
            } else {
                showOpenFailedToast();
            }
        } catch (Exception e) {
            showOpenFailedToast();
            TvLog2.error("CommonNetworkHelper", e.toString());
        }
    }

    private static void showOpenFailedToast() {
        TvBaseHelper.showToast(QQLiveApplication.getAppContext().getString(R.string.failed_to_open_network_settings));
    }

    private static Intent buildSettingsIntent() {
        int misSupportWifiSettings = -1;//0：使用包名、类名方式 1：使用Action方式 -1：自行判断使用
        String mAction = "";//跳转的Action
        String mParams = "";//跳转需要传参

        String localSettings = TvBaseHelper.getIsSupportWifiSettings();
        TvLog2.info("CommonNetworkHelper", "localSettings = " + localSettings);
        try {
            if (!TextUtils.isEmpty(localSettings)) {
                JSONObject object = new JSONObject(localSettings);
                // optInt yields 0 when flag is missing, so a parsed object without a flag takes
                // the package and class path; optString yields an empty string for a missing
                // action or params.
                misSupportWifiSettings = object.optInt("flag");
                mAction = object.optString("action");
                mParams = object.optString("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TvLog2.info("CommonNetworkHelper", "settingNetwork misSupportWifiSettings=" + misSupportWifiSettings
                + " mAction=" + mAction + " mParams=" + mParams);

        Intent wifiSettingIntent = null;
        if (misSupportWifiSettings == -1) {
            wifiSettingIntent = new Intent();
            String eth0Mac = NetworkUtils.getEthernetMac();
            TvLog2.info("CommonNetworkHelper", "settingNetwork, eth0Mac=" + eth0Mac);
            // With no usable Ethernet MAC the Wi-Fi settings action is used; otherwise the general
            // network settings action is used.
            if (TextUtils.isEmpty(eth0Mac) || "UnKnown".equals(eth0Mac)) {
                wifiSettingIntent.setAction("android.settings.WIFI_SETTINGS");
            } else {
                wifiSettingIntent.setAction("android.settings.NETWORK_SETTINGS");
            }

        } else if (misSupportWifiSettings == 0) {//包名、类名方式
            if (!TextUtils.isEmpty(mAction)) {
                // The action must be exactly package|class, e.g. p|c. Any other number of parts
                // shows the failure toast here and returns null, and an empty action leaves the
                // intent null.
                String[] pkg_cls = mAction.split("\\|");
                if (pkg_cls.length == 2) {
                    wifiSettingIntent = new Intent();
                    ComponentName componentName = new ComponentName(pkg_cls[0], pkg_cls[1]);
                    wifiSettingIntent.setComponent(componentName);
                } else {
                    showOpenFailedToast();
                    return null;
                }
            }
        } else if (misSupportWifiSettings == 1) {//Action方式
            if (!TextUtils.isEmpty(mAction)) {
                wifiSettingIntent = new Intent();
                wifiSettingIntent.setAction(mAction);
                if (!TextUtils.isEmpty(mParams)) {
                    // Params are key:value pairs joined by |; for example a:1|b:2 adds string
                    // extras a=1 and b=2, and a pair without exactly one colon is skipped.
                    String[] keyValueStrs = mParams.split("\\|");
                    for (int i = 0; i < keyValueStrs.length; ++i) {
                        String[] keyValue = keyValueStrs[i].split(":");
                        if (keyValue.length == 2) {
                            wifiSettingIntent.putExtra(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        }
        // Flags other than -1, 0 and 1 also return null.
        return wifiSettingIntent;
    }
}
