/*
 * Builds the status-line CGI URL and parses its JSON reply into a SvipResponseInfo. parse
 * delegates to parseSvipInfo, which returns null for empty input; SvipManager's response handler
 * ignores a null result. Fields are read with optInt and optString, so a missing key becomes 0 or
 * "" instead of an error.
 */
package com.tencent.qqlivetv.statusbarmanager.svip;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SvipRequest extends BaseCgiRequest {

    @Override
    public  Object parse(final String resp) {
        return parseSvipInfo(resp);
    }

    @Override
    protected String makeRequestUrl() {
        // The "&" joins the common parameters onto the status-line URL as extra query parameters.
        final StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.CgiUrls.statusLineUrl);
        sb.append("&");

        sb.append(CommonParams.getCommonUrlParams());
        TvLog2.debug("SvipRequest", "makeRequestUrl=" + sb.toString());
        return sb.toString();
    }
    /**
     * Example: {"ret":0,"tips":"hi"} gives retCode 0 and tips "hi", with every other string "" and
     * every other int 0. If the JSON is malformed, the exception is logged and an object with
     * fields still unset is returned rather than null.
     */
    public SvipResponseInfo parseSvipInfo(String response) {
        if (TextUtils.isEmpty(response)) {
            TvLog2.error("SvipRequest", "SvipRequest::onResponse null");
            return null;
        }

        TvLog2.info("SvipRequest", "SvipRequest::onResponse paramString : " + response);
        SvipResponseInfo svipResponseInfo = new SvipResponseInfo();
        try {
            JSONObject jsonObj = new JSONObject(response);

            svipResponseInfo.retCode   = jsonObj.optInt("ret");
            svipResponseInfo.msg       = jsonObj.optString("msg");
            svipResponseInfo.iconUrl   = jsonObj.optString("icon_url");
            svipResponseInfo.levelIconUrl = jsonObj.optString("level_icon_url");
            svipResponseInfo.tag       = jsonObj.optString("tag");

            svipResponseInfo.loginStatus   = jsonObj.optInt("login_status");
            svipResponseInfo.tips      = jsonObj.optString("tips");
            svipResponseInfo.actUrl    = jsonObj.optString("act_url");
            svipResponseInfo.variableUnfocusedBackground
                    = jsonObj.optString("variable_unfocused_background");
            svipResponseInfo.variableFocusedBackground
                    = jsonObj.optString("variable_focused_background");
            svipResponseInfo.vipFocusedBackground
                    = jsonObj.optString("vip_focused_background");
            svipResponseInfo.specialFocusedBackground
                    = jsonObj.optString("special_focused_background");
            svipResponseInfo.backgroundHeight
                    = jsonObj.optInt("background_height");
            svipResponseInfo.backgroundWidth
                    = jsonObj.optInt("background_width");
            svipResponseInfo.loginUrl
                    = jsonObj.optString("login_url");

            svipResponseInfo.hippyConfig
                    = jsonObj.optString("hippy_config");
            svipResponseInfo.actHippyConfig
                    = jsonObj.optString("act_hippy_config");

        } catch (JSONException e) {
            TvLog2.error("SvipRequest", "SvipResponseInfo JSONException");
        }

        return svipResponseInfo;
    }

    /**
     * The name under which the base request class identifies this request.
     */
    @Override
    public String getRequstName() {
        return "request_svip_info";
    }
}
