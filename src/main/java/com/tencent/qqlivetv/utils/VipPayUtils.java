/*
 * Reads the default number of months to charge from the vip_pay_config JSON, giving 1 for anything
 * missing, malformed or outside 1 to 36.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPayUtils {
    public static int getDefaultChargeMonth() {
        final int defaultVal = 1;
        final String strVipPayConfig = ConfigManager.getInstance().getString("vip_pay_config");
        TvLog2.info("VipPayUtils", "strVipPayConfig : " + strVipPayConfig);
        int dftChargeMonth = defaultVal;
        if (!TextUtils.isEmpty(strVipPayConfig)) {
            try {
                JSONObject json = new JSONObject(strVipPayConfig);
                // optInt yields 0 for a missing or non-numeric field, which the range check then
                // turns into 1; e.g. 12 stays 12 and 40 becomes 1.
                dftChargeMonth = json.optInt("default_charge_month");
            } catch (JSONException e) {
                e.printStackTrace();
                dftChargeMonth = 1;
                TvLog2.error("VipPayUtils", "getDftChargeMonth: JSONException! Json:" + strVipPayConfig);
            }
        }


        if (dftChargeMonth < 1 || dftChargeMonth > 36) {
            //容错处理
            dftChargeMonth = 1;
        }
        return dftChargeMonth;
    }
}
