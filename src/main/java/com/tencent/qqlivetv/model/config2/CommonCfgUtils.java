/*
 * Reads feature switches from string values in ConfigManager, mostly JSON, and turns them into
 * booleans, a string set or a raw string. When a value is missing or cannot be parsed, each method
 * returns a fixed default, and that default differs from method to method. Some methods fall back
 * to DeviceHelper's local config properties when the remote value is empty. Every call reads and
 * parses the config again, and nothing is cached here.
 */
package com.tencent.qqlivetv.model.config2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCfgUtils {
    /**
     * The config nests an object under the same key name, so {"multi_screen_config":{"show":1}}
     * gives true. A missing inner object, a missing show key, or any other show value gives false.
     */
    public static boolean isSupportMultiScreen() {
        boolean isSupport = false;

        String config = ConfigManager.getInstance().getString("multi_screen_config");
        if (!TextUtils.isEmpty(config)) {

            try {
                JSONObject json = new JSONObject(config);
                JSONObject json2 = json.optJSONObject("multi_screen_config");
                if (json2 != null) {
                    isSupport = json2.optInt("show") == 1;
                }
            } catch (JSONException e) {
                TvLog2.error("CommonCfgUtils", "isSupportMultiScreen JSONException: " + e.getMessage());
            }

        }
        return isSupport;
    }

    /**
     * 需要将ODK相关的日志写入到LOG
     */
    public static boolean isWriteToTvLog(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // Checking has() first means a config without is_write_to returns false without
                // going to the catch block.
                if (json.has("is_write_to") && json.getInt("is_write_to") == 1) {
                    return true;
                }
            } catch (JSONException e) {
                TvLog2.error("CommonCfgUtils", "get odk_write_to_tvlog JSONException: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * 是否显示清理垃圾
     */
    public static boolean isShowClearSpace() {
        // The flag is inverted. It returns false only when JSON parses and is_show is not 0, such
        // as {"is_show":1}. Empty config, a missing is_show key and any parse error all return
        // true.
        String config = ConfigManager.getInstance().getString("show_clear_space");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // show_clear_space 配置项值为 0 时才显示清理空间
                return json.optInt("is_show") == 0;
            } catch (Exception e) {
                TvLog2.error("CommonCfgUtils", "isShowClearSpace error: " + e.getMessage() + ", value=" + config);
                return true;
            }
        } else {
            return true;
        }
    }

    public static HashSet<String> getChildFunctionMaskList() {
        HashSet<String> set = new HashSet<>();
        String config = ConfigManager.getInstance().getString("child_function_mask_list");
        TvLog2.info("CommonCfgUtils", "getChildFunctionMaskList:" + config);
        if (!TextUtils.isEmpty(config)) {
            try {
                Gson gson = new Gson();
                // Expects a JSON array of strings, such as ["a","b"]. Loading it into a HashSet
                // drops duplicates, and a parse failure leaves the set empty.
                String[] list = gson.fromJson(config, String[].class);
                if (list != null && list.length != 0) {
                    set.addAll(Arrays.asList(list));
                }
            } catch (JsonParseException e) {
                TvLog2.error("CommonCfgUtils", "getChildFunctionMaskList JsonParseException:" + e.getMessage());
                set.clear();
            }
        }
        return set;
    }

    public static boolean isThirdAccountAuthOpen() {
        String the_third_json = ConfigManager.getInstance().getString("THIRD_ACCOUNT_AUTH");
        TvLog2.info("CommonCfgUtils", "getThirdConfig:" + the_third_json);
        // The local fallback defaults to "". If both sources are empty, new JSONObject("") throws,
        // which is caught and gives false.
        if (TextUtils.isEmpty(the_third_json)) {
            the_third_json = DeviceHelper.getConfigProperties().getProperty("THIRD_ACCOUNT_AUTH", "");
            TvLog2.info("CommonCfgUtils", "local getThirdConfig:" + the_third_json);
        }
        try {
            JSONObject object = new JSONObject(the_third_json);
            int open = object.optInt("open", 0);
            // Any open value of 1 or more enables it, so open 2 gives true here but false in
            // isThirdAccountLoginFree.
            return open >= 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean isThirdAccountLoginFree() {
        String the_third_json = ConfigManager.getInstance().getString("THIRD_ACCOUNT_AUTH");
        if (TextUtils.isEmpty(the_third_json)) {
            the_third_json = DeviceHelper.getConfigProperties().getProperty("THIRD_ACCOUNT_AUTH", "");
            TvLog2.info("CommonCfgUtils", "getThirdConfig local :" + the_third_json);
        }
        if (TextUtils.isEmpty(the_third_json)) {
            return false;
        }

        try {
            JSONObject object = new JSONObject(the_third_json);
            int open = object.optInt("open", 0);
            int loginType = object.optInt("loginType", 0);
            // Needs open to be exactly 1 and loginType to be 0, and a missing loginType counts as
            // 0.
            return (open == 1 && loginType == 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean isShowStatusBarVip() {
        String showBarVip = ConfigManager.getInstance().getString("statusbar_show_vip");
        TvLog2.info("CommonCfgUtils", "isShowSatusBarVip:" + showBarVip);
        if (TextUtils.isEmpty(showBarVip)) {
            showBarVip = DeviceHelper.getConfigProperties().getProperty("statusbar_show_vip");
            TvLog2.info("CommonCfgUtils", "local showBarVip:" + showBarVip);
        }
        // Empty or unparsable config defaults to true. Parsed JSON without open=1, including JSON
        // with no open key, returns false.
        if (TextUtils.isEmpty(showBarVip)) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(showBarVip);
            int open = object.optInt("open", 0);
            return open == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getIgnoreHistoryFlag() {
        // The remote key is lower case and the local property key is upper case. If both are
        // empty, the local default "0" is returned.
        String flag = ConfigManager.getInstance().getStringOrDefault("ignore_history_flag", "");
        if (TextUtils.isEmpty(flag)) {
            flag = DeviceHelper.getConfigProperties().getProperty("IGNORE_HISTORY_FLAG", "0");
        }
        TvLog2.error("CommonCfgUtils", "IGNORE_HISTORY_FLAG :" + flag);
        return flag;
    }

    /**
     * <pre>
     * "is_show_svip_degree_dialog": "{\"vip_tab\":\"1\",\"detail\":\"1\"}"
     * vip_tab=1时表示vip页需要弹窗，为0表示不需要弹窗
     * detail=1时表示详情页需要弹窗，为0表示不需要弹窗
     * </pre>
     */
    public static boolean isShowVipTabSvipDegreeDialog() {
        String json = ConfigManager.getInstance().getString("is_show_svip_degree_dialog");
        TvLog2.debug("CommonCfgUtils", json);
        boolean result = true;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // org.json optInt also turns the string "1" from the documented format into 1. A
                // missing key, empty config or parse error all keep the default true.
                result = jsonObject.optInt("vip_tab", 1) == 1;
            } catch (JSONException e) {
                TvLog2.error("CommonCfgUtils", "parse isShowVipTabSvipDegreeDialog JSONException:" + e.getMessage());
            }
        }
        TvLog2.info("CommonCfgUtils", "isShowVipTabSvipDegreeDialog:" + result);
        return result;
    }

    /**
     * <pre>
     * "is_show_svip_degree_dialog": "{\"vip_tab\":\"1\",\"detail\":\"1\"}"
     * vip_tab=1时表示vip页需要弹窗，为0表示不需要弹窗
     * detail=1时表示详情页需要弹窗，为0表示不需要弹窗
     * </pre>
     */
    public static boolean isShowDetailSvipDegreeDialog() {
        String json = ConfigManager.getInstance().getString("is_show_svip_degree_dialog");
        TvLog2.debug("CommonCfgUtils", json);
        boolean result = true;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Reads the same config key as isShowVipTabSvipDegreeDialog but uses the detail
                // field, with the same default of true.
                result = jsonObject.optInt("detail", 1) == 1;
            } catch (JSONException e) {
                TvLog2.error("CommonCfgUtils", "parse isShowDetailSvipDegreeDialog JSONException:" + e.getMessage());
            }
        }
        TvLog2.info("CommonCfgUtils", "isShowDetailSvipDegreeDialog:" + result);
        return result;
    }

    /**
     * <pre>
     * 息屏情况下强杀进程
     * is_killself_when_screenoff:1表示开启，否则表示关闭
     * </pre>
     */
    public static boolean isKillSelfWhenScreenOff() {
        String json = ConfigManager.getInstance().getString("is_killself_when_screenoff");
        // Only the exact text "1" turns it on. A null value, "01" or " 1" all return false.
        return TextUtils.equals(json, "1");
    }
}
