/*
 * Builds the random-cover request and turns its JSON reply into a RandomOneCoverResult.
 * makeRequestUrl appends the common parameters to the service address, and parse checks the
 * header's return code before it reads the "data" object.
 */
package com.tencent.qqlivetv.model.open;

import android.text.TextUtils;

import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the service for one cover picked at random ("data": {"type", "cid"}).
 */
public class RandomOneCoverRequest extends BaseCgiRequest<RandomOneCoverResult> {

    @Override
    protected String makeRequestUrl() {
        return ApiUrls.CgiUrls.randomCoverUrl + CommonParams.getCommonUrlParams();
    }

    @Override
    public String getRequstName() {
        return "request_random_one_cover";
    }

    /**
     * Null for an empty answer, a failed header or one without data.
     */
    @Override
    public RandomOneCoverResult parse(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject root = new JSONObject(response);
        // A reply without a header is not rejected. The return code is recorded and checked only
        // when a header is present, so the data object is still read.
        ResponseDataHeader header = parseRespDataHeader(root);
        if (header != null) {
            mReturnCode = header.getRet();
            if (header.getRet() != 0) {
                return null;
            }
        }
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return null;
        }
        RandomOneCoverResult result = new RandomOneCoverResult();
        // optInt and optString fall back to 0 and "" for missing keys, so "data": {} yields a
        // result with type 0 and an empty cid instead of null.
        result.type = data.optInt("type");
        result.cid = data.optString("cid");
        return result;
    }
}
