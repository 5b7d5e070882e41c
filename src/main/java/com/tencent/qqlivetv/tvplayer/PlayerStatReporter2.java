/*
 * Builds element-exposure and element-click statistics for player UI elements and sends them.
 * Every overload packs its arguments into a property set and passes it to showElement or
 * clickElement taking (elementId, name, properties). Those two methods merge entry id, caller
 * properties, VIP state and the window player's report properties, then put the element id on a
 * fresh UniformStatData, attach the current path and report it. The show and click paths differ
 * only in the action string handed to StatHelper, and no state is kept between calls.
 */
package com.tencent.qqlivetv.tvplayer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.logic.stat.NullableProperties;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.Properties;

public class PlayerStatReporter2 {

    /**
     * btnName is stored as given, while is_live is stored as the integer 1 or 0.
     */
    public static void showElement(String elementId, String name, String btnName, boolean isLive) {
        Properties properties = new NullableProperties();
        properties.put("btn_name", btnName);
        properties.put("is_live", isLive ? 1 : 0);
        showElement(elementId, name, properties);
    }

    public static void showVipEntry(String coverId, String payStatusId, boolean isLive) {
        Properties properties = new NullableProperties();
        // A null id becomes an empty string, so the "cid" and "pay_status_cid" keys are always
        // present.
        properties.put("cid", coverId == null ? "" : coverId);
        properties.put("pay_status_cid", payStatusId == null ? "" : payStatusId);
        properties.put("is_live", isLive ? 1 : 0);
        String eleId = "app_vippay_entry_show";

        String name = "detail_head_vipopen";
        showElement(eleId, name, properties);
    }

    public static void clickVipEntry(String coverId, String payStatusId, boolean isLive) {
        Properties properties = new NullableProperties();
        properties.put("cid", coverId == null ? "" : coverId);
        properties.put("pay_status_cid", payStatusId == null ? "" : payStatusId);
        properties.put("is_live", isLive ? 1 : 0);
        String eleId = "app_vippay_entry_click";
        String name = "detail_head_vipopen";
        clickElement(eleId, name, properties);
    }

    public static void showElement(String elementId, String name, boolean isLive) {
        Properties properties = new NullableProperties();
        properties.put("is_live", isLive ? 1 : 0);
        showElement(elementId, name, properties);
    }

    public static void showElement(String elementId, @Nullable String name, @Nullable Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        Properties params = new NullableProperties();
        // A null or empty name leaves out "entry_id" entirely rather than sending it blank.
        if (!TextUtils.isEmpty(name)) {
            params.put("entry_id", name);
        }
        if (properties != null && !properties.isEmpty()) {
            // Merge order decides who wins on duplicate keys: a caller "entry_id" replaces the
            // name. addVipInfo and addPlayingInfo run afterwards, so their keys (is_vip, business
            // and anything the player reports) replace caller values with the same key.
            params.putAll(properties);
        }
        addVipInfo(params);
        addPlayingInfo(params);
        // Only the last of the seven element fields carries a value; the other six are sent as
        // empty strings.
        data.setElementInfo("", "", "", "", "", "", elementId);
        // "elementShow" marks this as an exposure event; clickElement runs the same steps with
        // "click".
        StatHelper.setUniformStatElement(data, params, PathRecorder.getInstance().getPathInfo(), "elementShow", null);
        StatHelper.reportUAStream(data);
    }

    public static void clickElement(String elementId, String name, String btnName, boolean isLive) {
        Properties properties = new NullableProperties();
        properties.put("btn_name", btnName);
        properties.put("is_live", isLive ? 1 : 0);
        clickElement(elementId, name, properties);
    }

    public static void clickElement(String elementId, String name, boolean isLive) {
        Properties properties = new NullableProperties();
        properties.put("is_live", isLive ? 1 : 0);
        clickElement(elementId, name, properties);
    }

    public static void clickElement(String elementId, String name, Properties properties) {
        UniformStatData data = StatHelper.createUniformStatData();
        Properties params = new NullableProperties();
        if (!TextUtils.isEmpty(name)) {
            params.put("entry_id", name);
        }
        if (properties != null && !properties.isEmpty()) {
            params.putAll(properties);
        }
        addVipInfo(params);
        addPlayingInfo(params);
        data.setElementInfo("", "", "", "", "", "", elementId);
        StatHelper.setUniformStatElement(data, params, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatHelper.reportUAStream(data);
    }

    private static void addVipInfo(Properties properties) {
        if (properties == null) {
            return;
        }
        // is_vip is the string "1" or "0", unlike is_live, which the overloads store as an
        // integer.
        properties.put("is_vip", VipManagerProxy.isVip() ? "1" : "0");
        properties.put("business", "ott_vip");
    }

    public static void addPlayingInfo(Properties properties) {
        if (properties == null) {
            return;
        }
        // A null or empty property set from the player leaves the params unchanged.
        Properties temp = WindowPlayerManager.getInstance().getReportProperties();
        if (temp == null || temp.isEmpty()) {
            return;
        }
        properties.putAll(temp);
    }

}
