/*
 * Builds the token-refresh request URL and turns its JSON response into a RefreshResult. parse,
 * the base-class hook, hands the response to parseResult. parseResult reads the return code from
 * "result" and the new tokens from "data".
 */
package com.tencent.qqlivetv.model.account.auth;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRefreshRequest extends BaseCgiRequest {

    @Override
    protected String makeRequestUrl() {
        // The common parameters follow the base URL with no separator added here. Only "&hv=1"
        // adds its own.
        StringBuilder sb = new StringBuilder(CgiUrls.authRefreshUrl);
        sb.append(CommonParams.getCommonUrlParams());
        sb.append("&hv=1");
        return sb.toString();
    }

    public RefreshResult parseResult(String responseString) throws
            JSONException {
        // The response carries tokens, so only its length is logged.
        TvLog2.info("AuthRefreshRequest", "responseString length: "
                + (responseString == null ? 0 : responseString.length()));
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        JSONObject jObj = new JSONObject(responseString);
        // ret stays 0 when there is no "result" object. A "result" object without an int "ret"
        // throws JSONException to the caller.
        int ret = 0;
        if (jObj.has("result")) {
            JSONObject ResultJson = jObj.getJSONObject("result");
            ret = ResultJson.getInt("ret");
        }
        RefreshResult result = new RefreshResult();
        result.ret = ret;
        // success depends only on whether "data" is present, not on ret. Token fields missing from
        // "data" become empty strings through optString.
        if (jObj.has("data")) {
            JSONObject dataJson = jObj.getJSONObject("data");
            result.accessToken = dataJson.optString("access_token");
            result.vSession = dataJson.optString("vusession");
            result.userGtk = dataJson.optString("user_gtk");
            result.vToken = dataJson.optString("vtoken");
            result.success = true;
        } else {
            result.success = false;
        }

        return result;
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseResult(response);
    }

    @Override
    public String getRequstName() {
        // The request name includes the current access token, read even when it has expired.
        return "RefreshTokenRequest:" + AccountProxy.getAccessTokenIgnorExpired();
    }
}
