/*
 * Sends a call action for one character of a content and video pair, then parses the JSON reply.
 * makeRequestUrl builds the query from the six constructor values plus the common parameters.
 * parse hands the body to parseCallActionResponse, which checks the response header through
 * parseRespDataHeader before reading the data object into a CallActionResponse.
 */
package com.tencent.qqlivetv.tvplayer.interaction.request;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CallActionRequest extends BaseCgiRequest<CallActionResponse> {
    private String contentId;
    private String videoId;
    private String character;
    private int opType;
    private int bOn;
    private int show;

    public CallActionRequest(String contentId, String videoId, String character, int opType, int bOn, int show) {
        this.contentId = contentId;
        this.videoId = videoId;
        this.character = character;
        this.opType = opType;
        this.bOn = bOn;
        this.show = show;
    }

    public CallActionResponse parseCallActionResponse(String responseString) throws JSONException {
        // A null or empty body gives null without any parsing.
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        // Malformed JSON throws JSONException to the caller.
        JSONObject json = new JSONObject(responseString);
        if (parseRespDataHeader(json) == null) {
            TvLog2.error("TvCallActionRequest", "return code is not success");
            return null;
        }
        // A successful header with no data member still yields null, the same result callers get
        // on failure.
        if (json.has("data")) {
            CallActionResponse response = new CallActionResponse();
            CallActionResponse.ActionInfo info = new CallActionResponse.ActionInfo();
            response.data = info;
            // Throws JSONException if data is present but is not a JSON object.
            JSONObject dataJson = json.getJSONObject("data");
            // Missing fields default to 0, "" and false; the optInt values widen into the long
            // fields.
            info.popularity = dataJson.optInt("popularity", 0);
            info.rank = dataJson.optInt("rank", 0);
            info.character = dataJson.optString("character", "");
            info.state = dataJson.optBoolean("state", false);
            return response;
        }
        return null;
    }

    @Override
    protected String makeRequestUrl() {
        // The int values are appended as decimal text, and the common parameters follow after a
        // final &.
        return  new StringBuilder(ApiUrls.CgiUrls.interactCallUrl)
                .append("?cid=").append(contentId)
                .append("&vid=").append(videoId)
                .append("&character=").append(character)
                .append("&op_type=").append(opType)
                .append("&b_on=").append(bOn)
                .append("&show=").append(show)
                .append("&").append(CommonParams.getCommonUrlParams())
                .toString();
    }

    @Override
    public CallActionResponse parse(String str) throws JSONException {
        return parseCallActionResponse(str);
    }

    @Override
    public String getRequstName() {
        return "TvCallActionRequest";
    }
}
