/*
 * Builds the URL for the account strike history request and parses its JSON into a StrikeInfo.
 * parse hands the response to parseResponse. parseResponse stores the response code in mReturnCode
 * and goes on to parseStrikeInfo only when that code is 0. parseStrikeInfo fills the tips, ban
 * counters, buttons, devices and deadline, calling parseDevice for each device entry.
 */
package com.tencent.qqlivetv.model.accountstrike;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrikeRequest extends BaseCgiRequest {

    protected String makeRequestUrl() {
        String url = CgiUrls.attackAccountHistoryUrl;

        StringBuilder sb = new StringBuilder(url);
        // Here "&" is added before the common parameters, whereas the refresh request appends them
        // directly.
        sb.append("&").append(CommonParams.getCommonUrlParams());

        String xxxUrl = sb.toString();
        TvLog2.info("AccountStrikeRequest", "xxx-url=" + xxxUrl);
        return xxxUrl;
    }

    public StrikeInfo parseResponse(String responseString) throws JSONException {
        TvLog2.debug("AccountStrikeRequest", "Response String = "
                + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        JSONObject jObject = new JSONObject(responseString);
        // A missing "code" counts as -1, so a response without it is treated as failed and yields
        // null.
        int code = jObject.optInt("code", -1);
        if (code != 0) {
            TvLog2.error("AccountStrikeRequest", "return code is not success");
        }

        // The code is stored before the check, so mReturnCode holds it on both success and
        // failure.
        mReturnCode = code;
        if (mReturnCode != 0) {
            return null;
        }

        return parseStrikeInfo(jObject);
    }

    private StrikeInfo parseStrikeInfo(JSONObject jObject) {
        if (jObject == null) {
            return null;
        }

        StrikeInfo ret = new StrikeInfo();
        ret.setBannedCount(jObject.optInt("bancount", 0));
        ret.setBannedNow(jObject.optInt("isbannednow", 0));
        ret.setTips1(jObject.optString("tips1"));
        ret.setTips2(jObject.optString("tips2"));

        // Each button is set only when its object exists. Otherwise getButton1 or getButton2 stays
        // null.
        JSONObject button1Object = jObject.optJSONObject("button1");
        if (button1Object != null) {
            StrikeInfo.StrikeButton button1 = new StrikeInfo.StrikeButton();
            button1.text = button1Object.optString("text");
            button1.url = button1Object.optString("url");
            ret.setButton1(button1);
        }

        JSONObject button2Object = jObject.optJSONObject("button2");
        if (button2Object != null) {
            StrikeInfo.StrikeButton button2 = new StrikeInfo.StrikeButton();
            button2.text = button2Object.optString("text");
            button2.url = button2Object.optString("url");
            ret.setButton2(button2);
        }

        JSONArray devicesArray = jObject.optJSONArray("devinfo");
        if (devicesArray != null) {
            ArrayList<StrikeInfo.StrikeDevice> devices = new ArrayList<>();
            for (int i = 0; i < devicesArray.length(); i++) {
                // A device entry that is not a JSON object throws, is logged and is skipped, so
                // the list can be shorter than the array.
                try {
                    devices.add(parseDevice(devicesArray.getJSONObject(i)));
                } catch (JSONException e) {
                    TvLog2.error("AccountStrikeRequest", "createObjByJson:E="
                            + e.getMessage());
                }
            }
            // devices stays null when "devinfo" is absent. It is an empty list when the array is
            // present but has no usable entries.
            ret.setDevices(devices);
        }

        ret.setDeadline(jObject.optLong("deadline"));

        return ret;
    }

    private StrikeInfo.StrikeDevice parseDevice(JSONObject object) {
        if (object == null) {
            return null;
        }

        StrikeInfo.StrikeDevice device = new StrikeInfo.StrikeDevice();
        // Missing string keys become empty strings through optString, and missing numbers become 0
        // through optLong and optInt.
        device.deviceType = object.optString("device_type");
        device.loginCity = object.optString("login_city");
        device.lastLoginTime = object.optLong("last_login_time");
        device.status = object.optInt("dev_stat");
        device.deviceNumber = object.optInt("device_number");
        return device;
    }

    @Override
    public String getRequstName() {
        return "AccountStrikeRequest";
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseResponse(response);
    }
}
