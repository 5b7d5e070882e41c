/*
 * Adapts network results to IVipResponseCallback. Both outcomes are forwarded to the wrapped
 * callback, and a failure is also reported as a video error through StatHelper.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;

import java.util.ArrayList;

/**
 * 请求回调
 */
public class VipInfoResponse extends ResponseCallback<ArrayList<VipInfo>> {
    public static final String TAG = "VipInfoResponse";

    private IVipResponseCallback<ArrayList<VipInfo>> mCallback;

    public VipInfoResponse(IVipResponseCallback<ArrayList<VipInfo>> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onFailure(RequestError error) {
        TvLog2.debug(TAG, "VipInfoRequest VipInfoResponse onFailure");
        if (mCallback != null) {
            mCallback.onFailure(error);
        }
        

        if (error != null) {
            int action = 2060;
            // The error code, business code and message from the request error are combined with
            // action 2060 into the model and what values used by the report.
            TVErrorUtil.ErrorInfo errInfo = TVErrorUtil.createCgiErrorInfo(action, error.errorCode, error.bizCode, error.errMsg);

            StatHelper.reportVideoError(QQLiveApplication.getAppContext(),
                    4, "GetVipInfo", errInfo.model, errInfo.what, error.errMsg);
        }

    }

    @Override
    public void onSuccess(ArrayList<VipInfo> response, boolean isFromCache) {
        TvLog2.debug(TAG, "VipInfoRequest VipInfoResponse onSuccess");
        if (mCallback != null) {
            mCallback.onSuccess(response);
        }
    }
}
