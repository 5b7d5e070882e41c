/*
 * Builds the player SDK host configuration as a JSON string. loadSdkConfig picks an asset name
 * from the HTTP scheme and the compile-time server environment. It falls back to the default asset
 * when the chosen one cannot be opened, reads the file and hands the text to mergeHostConfig.
 * mergeHostConfig copies non-empty values from ConfigManager's "player_sdk_config" entry into
 * three sections of that JSON. It also stores the remote string in custom shared preferences and
 * records in the static lastConfigChanged flag whether the string differs from the one stored
 * before.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.FileUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigLoader
{
    private static final String changeLicenseUrl = HttpProtocolHelper.getHttpScheme() + "static.example/kt/qtv/video/material/changelicense_" + TvBaseHelper.getPt() + ".jpeg";
    public static int getDeviceType() {
        // Passes DeviceHelper's domain-choose flag through unchanged.
        return DeviceHelper.getDomainChooseFlag();
    }

    private static int cachedFlagA = 0;
    private static int cachedFlagB = 0;
    private static int cachedFlagC = 0;

    private static String cachedName = "";
    private static String cachedHost = "";
    private static String cachedLabel = "";
    private static int cachedCount = 0;
    private static boolean cachedEnabled = false;

    /**
     * The environment checks run after the scheme check and override it, e.g. an https scheme in
     * the test environment yields "1_player_sdk_config.ini".
     */
    public static String loadSdkConfig(final Context context) {
        String filename = "player_sdk_config.ini";
        if (HttpProtocolHelper.getHttpScheme().equalsIgnoreCase("https://")) {
            filename = "player_sdk_config_https.ini";
        }
        if (GlobalCompileConfig.mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_TEST.ordinal()) {
            filename = "1_player_sdk_config.ini";
        }
        else if (GlobalCompileConfig.mSverEnv == DeviceHelper.SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal()) {
            filename = "2_player_sdk_config.ini";
        }
        // Only a non-default name is probed; the default asset is read without checking.
        if (!"player_sdk_config.ini".equals(filename)) {
            // fall back to the default config when the chosen asset is missing
            Boolean flag = false;
            InputStream inputStream = null;
            final AssetManager am = context.getAssets();
            try {
                // Opening serves only as an existence test; the stream is closed again in finally.
                inputStream = am.open(filename);
                flag = true;
            }
            catch (IOException ex) {}
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ex2) {}
                }
            }
            // Autoboxing false yields the cached Boolean.FALSE instance, so this identity
            // comparison holds exactly when open failed.
            if (flag == Boolean.FALSE) {
                filename = "player_sdk_config.ini";
            }
        }
        TvLog2.info("DomainChooseUtils", "use sdk host config:" + filename);
        final String strResult = FileUtils2.readAssetFile(context, filename);
        return mergeHostConfig(strResult);
    }

    /**
     * Updated only when mergeHostConfig gets as far as comparing configs; an unparseable asset or
     * an empty remote config leaves the previous value.
     */
    private static boolean lastConfigChanged = false;
    // overlays the server-side sdk config onto the local asset config
    private static String mergeHostConfig(final String appConf) {
        JSONObject jsonObj = null;
        try {
            // If the asset text is not valid JSON, the method returns an empty string.
            jsonObj = new JSONObject(appConf);
        }
        catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (jsonObj == null) {
            TvLog2.error("DomainChooseUtils", "addConfigHost, jsonObject is null.");
            return "";
        }
        final String sdkCfg = ConfigManager.getInstance().getString("player_sdk_config");
        TvLog2.info("DomainChooseUtils", "addConfigHost, sdkCfg: " + sdkCfg);
        if (TextUtils.isEmpty((CharSequence)sdkCfg)) {
            // Without a remote config the asset text is returned exactly as read, not
            // re-serialized.
            return appConf;
        }
        // Defaults to empty, so the first non-empty remote config always counts as changed.
        final String oldSdkCfg = TvBaseHelper.getStringForKeyFromCustomSP("player_host_config", "config", "");
        TvLog2.info("DomainChooseUtils", "addConfigHost, lastSdkCfg: " + oldSdkCfg);
        lastConfigChanged = !TextUtils.equals((CharSequence)oldSdkCfg, (CharSequence)sdkCfg);
        if (lastConfigChanged) {
            TvLog2.info("DomainChooseUtils", "the last cfg not equals this cfg,record this flag");
            // Saved before the remote string is parsed, so even text that fails to parse is stored
            // and flagged.
            TvBaseHelper.setStringForKeyToCustomSP("player_host_config", "config", sdkCfg);
        }
        try {
            final JSONObject jsonSdkObj = new JSONObject(sdkCfg);
            // This is a substring test on the raw text; if the name occurs but not as a top-level
            // object, optJSONObject gives null, keys() throws, the catch below logs it and the
            // later sections are not merged.
            if (sdkCfg.contains("player_host_config")) {
                final JSONObject jsonSdkHostConfig = jsonSdkObj.optJSONObject("player_host_config");
                final Iterator<?> itKeys = (Iterator<?>)jsonSdkHostConfig.keys();
                String key = "";
                String value = "";
                final JSONObject hostConfig = jsonObj.optJSONObject("player_host_config");
                // Remote entries merge only into a section the asset already has; the section is
                // never created.
                if (hostConfig != null) {
                    while (itKeys.hasNext()) {
                        key = (String)itKeys.next();
                        value = jsonSdkHostConfig.getString(key);
                        // Empty keys or values are skipped, so remote {"a":"x","b":""} sets "a" to
                        // "x" while the local "b" keeps its value.
                        if (!TextUtils.isEmpty((CharSequence)key) && !TextUtils.isEmpty((CharSequence)value)) {
                            // put replaces a value under the same key or adds a new key.
                            hostConfig.put(key, (Object)value);
                        }
                        TvLog2.info("DomainChooseUtils", "player_host_config, key: " + key + ", value: " + value);
                    }
                }
            }
            // Same merge as above for the proxy section; it runs only when the host section did
            // not throw.
            if (sdkCfg.contains("httpproxy_config")) {
                final JSONObject jsonSdkHttpConfig = jsonSdkObj.optJSONObject("httpproxy_config");
                final Iterator<?> itKeys = (Iterator<?>)jsonSdkHttpConfig.keys();
                String key = "";
                String value = "";
                final JSONObject hostConfig = jsonObj.optJSONObject("httpproxy_config");
                if (hostConfig != null) {
                    while (itKeys.hasNext()) {
                        key = (String)itKeys.next();
                        value = jsonSdkHttpConfig.getString(key);
                        if (!TextUtils.isEmpty((CharSequence)key) && !TextUtils.isEmpty((CharSequence)value)) {
                            hostConfig.put(key, (Object)value);
                        }
                        TvLog2.info("DomainChooseUtils", "httpproxy_config, key: " + key + ", value: " + value);
                    }
                }
            }
            // Same merge for the ckey section, which is the last to run.
            if (sdkCfg.contains("ckey_config")) {
                final JSONObject jsonSdkCombineConfig = jsonSdkObj.optJSONObject("ckey_config");
                final Iterator<?> itKeys = (Iterator<?>)jsonSdkCombineConfig.keys();
                String key = "";
                String value = "";
                final JSONObject hostConfig = jsonObj.optJSONObject("ckey_config");
                if (hostConfig != null) {
                    while (itKeys.hasNext()) {
                        key = (String)itKeys.next();
                        value = jsonSdkCombineConfig.getString(key);
                        if (!TextUtils.isEmpty((CharSequence)key) && !TextUtils.isEmpty((CharSequence)value)) {
                            hostConfig.put(key, (Object)value);
                        }
                        TvLog2.info("DomainChooseUtils", "ckey_config, key: " + key + ", value: " + value);
                    }
                }
            }
        }
        catch (Exception e2) {
            // Whatever was merged before the exception stays in jsonObj and is still returned.
            TvLog2.error("DomainChooseUtils", "addConfigHost, setting config host ex: " + e2.toString());
        }
        // Re-serializes the merged object, so the key order and spacing may differ from the asset
        // text.
        return jsonObj.toString();
    }
}
