/*
 * Fetches the A/B policy map from the server and parses it. The URL is the A/B CGI address plus
 * "hv=1" and the common parameters. The body's "data.ab_test_data" object becomes a map from scene
 * id to policy number, and a non-empty "data.ab_report" string is passed to
 * ABTestUtil.reportABJava along the way.
 */
package com.tencent.qqlivetv.model.abtest;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestRequest extends BaseCgiRequest<Map<Integer, Integer>> {
    @Override
    public Map<Integer, Integer> parse(String response) throws JSONException {
        return parsePolicyResponse(response);
    }

    @SuppressLint("UseSparseArrays")
    public Map<Integer, Integer> parsePolicyResponse(String responseString) throws JSONException {

        TvLog2.info("ABTestRequest", "responseString: " + responseString);

        Map<Integer, Integer> dwPolicyMap = new HashMap<Integer, Integer>();
        JSONObject jsonObject;

        jsonObject = new JSONObject(responseString);
        ResponseDataHeader resultObj = null;
        // The header is read here instead of through parseRespDataHeader, with the cost time taken
        // from "cost_time".
        if (jsonObject.has("result")) {
            resultObj = new ResponseDataHeader();
            JSONObject jsonResponse = jsonObject.getJSONObject("result");
            resultObj.setRet(jsonResponse.optInt("ret"));
            resultObj.setMsg(jsonResponse.optString("msg"));
            resultObj.setCosttime(jsonResponse.optInt("cost_time"));
        }

        // With no result object, or when the header's getCode() is not 0, an empty map is
        // returned. ABTestManager then compares that empty map with its held policies like any
        // other response.
        if (resultObj == null || resultObj.getCode() != 0) {
            TvLog2.error("ABTestRequest", "return code is not success");
            return dwPolicyMap;
        }


        // org.json's getJSONObject throws JSONException when "data" is missing or not an object,
        // so a missing data block fails the parse instead of returning an empty map.
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject == null) {
            return dwPolicyMap;
        }

        // AB测试上报
        String report = dataObject.optString("ab_report", null);
        if (!TextUtils.isEmpty(report)) {
            ABTestUtil.reportABJava(report);
        }

        if (!dataObject.has("ab_test_data")) {
            return dwPolicyMap;
        }
        JSONObject abTestObject = dataObject.getJSONObject("ab_test_data");

        // Each key must be a decimal integer and each value a number. For example, {"15":1,"3":2}
        // yields {15=1, 3=2}, while a non-numeric key throws NumberFormatException from parseInt.
        for (Iterator<String> it = abTestObject.keys(); it.hasNext(); ) {
            String key = String.valueOf(it.next());
            int value = abTestObject.getInt(key);
            dwPolicyMap.put(Integer.parseInt(key), value);
        }
        return dwPolicyMap;
    }

    @Override
    protected String makeRequestUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.CgiUrls.abTestVersionUrl);
        // The base URL must already carry a query string, since parameters are joined with "&" and
        // no "?" is added.
        sb.append("&hv=1").append("&").append(CommonParams.getCommonUrlParams());

        TvLog2.info("ABTestRequest", "url = " + sb.toString());
        return sb.toString();
    }

    @Override
    public String getRequstName() {
        return "ABTEST_MANAGER_REQUEST";
    }
}
