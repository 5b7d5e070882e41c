/*
 * Builds and sends a network-only request to the sign-in endpoint and decodes its binary response.
 * makeRequestUrl joins the base URL, the common parameters, getQAS(), an optional push flag and
 * hv=1. parseJce decodes a VCoinSignRsp and returns its data, or returns null when decoding fails
 * or the result has a nonzero ret. submit hands the request to the app engine and returns it, so
 * the caller can keep it as the pending request.
 */
package com.tencent.qqlivetv.model.signin;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.growth_system.VCoinSignData;
import com.lanvenex.video.data.jce.growth_system.VCoinSignRsp;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

public class SignInRequest extends BaseJceRequest {

    private static final String TAG = "b";

    private final boolean autoSignIn;

    /**
     * autoSignIn decides whether "&is_need_push=1" is added to the URL.
     */
    SignInRequest(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;

        setLogicTimeOutMode(1);
        // Network-only mode, so a response never comes from a cache.
        setRequestMode(REQUEST_MODE_NETWORK_ONLY);
    }

    @Override
    public Object parseJce(byte[] data) {
        return parseSignInResponse(data);
    }

    public VCoinSignData parseSignInResponse(byte[] data) {
        TvLog2.debug(TAG, "parseJce() called");
        JceCommonConvertor<VCoinSignRsp> convertor = new JceCommonConvertor<>(VCoinSignRsp.class);
        VCoinSignRsp hvRsp = convertor.decode(data);
        if (hvRsp == null) {
            TvLog2.warn(TAG, "parseJce: rsp is NULL");
            return null;
        }

        // A missing result counts as success; e.g. ret 5 is stored in mReturnCode, logged, and
        // gives null.
        if (hvRsp.result != null && hvRsp.result.ret != 0) {
            mReturnCode = hvRsp.result.ret;
            TvLog2.warn(TAG, "parseJce: ret = [" + hvRsp.result.ret + "], msg = [" + hvRsp.result.msg + "]");
            return null;
        }

        return hvRsp.data;
    }

    @Override
    protected String makeRequestUrl() {
        // The URL looks like base + "&" + common params + "&" + QAS, then "&is_need_push=1" for
        // auto requests, then "&hv=1".
        String url = new StringBuilder()
                .append(CgiUrls.vcoinSignUrl)
                .append("&").append(CommonParams.getCommonUrlParams())
                .append("&").append(getQAS())
                .append(autoSignIn ? "&is_need_push=1" : "")
                .append("&hv=1")
                .toString();
        TvLog2.debug(TAG, "makeRequestUrl: url = [" + url + "]");
        return url;
    }

    @Override
    public String getRequstName() {
        return TAG;
    }

    public SignInRequest submit(@NonNull ResponseCallback<VCoinSignData> callback) {
        GlobalManager.getInstance().getAppEngine().sendRequest(this, callback);
        // Returning this lets SignInManager store the request as pending right after it is sent.
        return this;
    }
}
