/*
 * Parses the VIP info CGI response into a list of VipInfo records. parse reads the "result" header
 * into mReturnCode, then copies each element of data.vip_infos field by field. Missing fields fall
 * back to the org.json opt defaults: 0, false or "".
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求会员信息
 */
public class VipInfoRequest extends VipBaseRequest<ArrayList<VipInfo>> {
    public static final String TAG = "VipInfoRequest";

    public VipInfoRequest() {
        // Type 0 makes VipBaseRequest.makeRequestUrl use the VIP info URL.
        mVipDataType = 0;
    }

    @Override
    public String getRequstName() {
        return "request_vip_info";
    }

    @Override
    protected ResponseDataHeader parseRespDataHeader(JSONObject response) throws JSONException {
        ResponseDataHeader header = null;
        if (response.has("result")) {
            header = new ResponseDataHeader();
            JSONObject object = response.getJSONObject("result");
            header.setCode(object.optInt("code"));
            header.setRet(object.optInt("ret"));
            header.setMsg(object.optString("msg"));
            header.setCosttime(object.optInt("cost_time"));
        }
        return header;
    }

    @Override
    public ArrayList<VipInfo> parse(String response) throws JSONException {
        TvLog2.debug(TAG, "VipInfoRequest parse reponse=" + response);
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        ArrayList<VipInfo> vipInfos = null;
        JSONObject object = new JSONObject(response);

        ResponseDataHeader header = parseRespDataHeader(object);
        if (header != null) {
            mReturnCode = header.getRet();
            // A non-zero ret is only logged. Parsing of "data" still goes ahead, so a list can
            // come back alongside a failure code in mReturnCode.
            if (header.getRet() != 0) {
                TvLog2.error(TAG, "return code is not success");
            }
        }

        if (object.has("data")) {
            vipInfos = new ArrayList<VipInfo>();
            object = object.getJSONObject("data");
            JSONArray array = object.getJSONArray("vip_infos");
            for (int i = 0; i < array.length(); i++) {
                // The "object" variable is reassigned from the root to "data" and then to each
                // array element, so the root JSON object is no longer reachable after this point.
                object = array.getJSONObject(i);
                VipInfo info = new VipInfo();
                info.vip_bid = object.optInt("vip_bid");
                info.isVip = object.optBoolean("isVip");
                info.start = object.optInt("start");
                info.end = object.optInt("end");
                info.isOpended = object.optBoolean("isOpended");
                info.start_s = object.optString("start_s");
                info.end_s = object.optString("end_s");
                info.isBasic = object.optBoolean("isBasic");
                info.bidtype = object.optInt("bidtype");
                info.isRenewal = object.optBoolean("isRenewal");
                info.highlight = object.optBoolean("highlight");
                info.show_end_s = object.optString("show_end_s");
                info.update_month = object.optInt("update_month");
                vipInfos.add(info);
            }
        }

        return vipInfos;
    }
}
