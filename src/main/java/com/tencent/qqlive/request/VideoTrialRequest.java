/*
 * Asks the trial CGI for membership trial info about one cover id and parses the JSON "data"
 * object into a PlayTrialInfo. The request carries the stored openId and accessToken, the GUID,
 * Q-UA and the cid. Parsing fills scalar fields and three lists: button texts, action ids, and
 * per-action argument maps built through TvVideoUtils.parseActionValue.
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.PlayTrialInfo;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.framemgr.ActionValue;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountPreferences;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情页获取会员试用信息
 *
 */
public class VideoTrialRequest extends BaseCgiRequest {
    private static String logTag = "VideoTrialRequest";
    private String cid;

    @Override
    public Object parse(String responseData) {
        return parseTrialInfo(responseData);
    }

    public VideoTrialRequest(String cid) {
        this.cid = cid;
    }

    /**
     * Returns null for an empty reply or a reply without a "data" object. Any exception is printed
     * rather than thrown. Because trialInfo is created before the lists are read, an error partway
     * through returns the object as filled up to that point.
     */
    public PlayTrialInfo parseTrialInfo(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        TvLog2.info(logTag, "responseString:" + responseString);
        PlayTrialInfo trialInfo = null;
        try {
            JSONObject jObject = new JSONObject(responseString);
            JSONObject dataObj = jObject.optJSONObject("data");
            if (dataObj != null) {
                trialInfo = new PlayTrialInfo();
                trialInfo.retType = dataObj.optInt("ret");
                trialInfo.actionId = dataObj.optInt("tv_actid");
                trialInfo.hasAction = dataObj.optInt("has_act");
                trialInfo.text = dataObj.optString("text");
                trialInfo.buttonText = dataObj.optString("button_text");
                trialInfo.msg = dataObj.optString("msg");

                // Button texts are added in array order, so text i pairs by index with the action
                // read at i below.
                JSONArray jTextList = dataObj.optJSONArray("buttons_text");
                if (jTextList != null && jTextList.length() > 0) {
                    for (int i = 0; i < jTextList.length(); i++) {
                        trialInfo.buttonTextList.add(jTextList.getString(i));
                    }
                }

                // Actions are read by the same index as buttons_text. Each action adds one entry
                // to actionIdList and one map to actionValueMapList, so those two lists stay
                // aligned; a missing actionId reads as 0. An actionArgs value that is not an
                // object, or that parseActionValue returns null for, is left out of the map.
                JSONArray jActionList = dataObj.optJSONArray("buttons_action");
                if (jTextList != null && jActionList != null && jActionList.length() > 0) {
                    for (int i = 0; i < jTextList.length(); i++) {
                        JSONObject jActionId = jActionList.getJSONObject(i);
                        if (jActionId != null) {
                            trialInfo.actionIdList.add(jActionId.optInt("actionId"));
                            ActionValueMap actionValueMap = new ActionValueMap();
                            JSONObject jActionArgs = jActionId.optJSONObject("actionArgs");
                            if (jActionArgs != null) {
                                Iterator<String> keys = jActionArgs.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    JSONObject jValue = jActionArgs.optJSONObject(key);
                                    if (jValue != null) {
                                        ActionValue actionValue = TvVideoUtils.parseActionValue(jValue);
                                        if (actionValue != null) {
                                            actionValueMap.put(key, actionValue);
                                        }
                                    }
                                }
                            }
                            trialInfo.actionValueMapList.add(actionValueMap);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trialInfo;
    }

    /**
     * Account values default to "" when missing, so openid and access_token are then sent empty.
     * All values are appended without encoding.
     */
    @Override
    protected String makeRequestUrl() {
        String url = new StringBuilder(
                ApiUrls.CgiUrls.trialActUrl)
                .append("&appid=").append(AppConstants.OPEN_APP_ID)
                .append("&openid=").append(AccountPreferences.getInstance().getSingleInfo("openId", ""))
                .append("&access_token=").append(AccountPreferences.getInstance().getSingleInfo("accessToken", ""))
                .append("&guid=").append(TvBaseHelper.getGUID())
                .append("&Q-UA=").append(DeviceHelper.getQuaParam(true))
                .append("&cid=").append(cid)
                .append("&hv=1").toString();
        // Only cid is logged, not the full URL, so the access token stays out of the log.
        TvLog2.info(logTag, "makeRequestUrl cid: " + cid);
        return url;
    }

    @Override
    public String getRequstName() {
        return "request_play_trial";
    }

}
