/*
 * Abstract base for VIP CGI requests. The constructor snapshots the account and device
 * identifiers, and makeRequestUrl chooses a base URL from mVipDataType, then appends the
 * credentials and the common parameters. Subclasses choose the endpoint only by setting
 * mVipDataType.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlivetv.model.BaseCgiRequest;
import com.tencent.qqlivetv.model.account.AccountProxy;

/**
 * Vip相关接口基类
 */
public abstract class VipBaseRequest<T> extends BaseCgiRequest<T> {
    public static final String TAG = "VipBaseRequest";

    /**
     * Only 0 is mapped to a URL. Any other value, including this -1 default, leaves the URL as
     * just "&hv=1".
     */
    protected int mVipDataType = -1;

    private String mAccessToken = "";
    private String mAppId = "";
    private String mOpenId = "";
    private String mGuid = "";
    private String mQua = "";
    private String mVuserid = "";

    /**
     * Values are captured once here, so a request object built before a login change still sends
     * the earlier token and ids.
     */
    public VipBaseRequest() {
        mAccessToken = AccountProxy.getAccessToken();
        mAppId = AppConstants.OPEN_APP_ID;
        mOpenId = AccountProxy.getOpenID();
        mGuid = TvBaseHelper.getGUID();
        mQua = DeviceHelper.getQuaParam(true);
        mVuserid = AccountProxy.getVuserid();
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder url = new StringBuilder();

        switch (mVipDataType) {
            case 0:
                url.append(ApiUrls.CgiUrls.wetvVipInfoUrl);
                break;
        }

        // The credentials and common parameters are added only when a base URL was chosen; "&hv=1"
        // below is appended either way.
        if (!TextUtils.isEmpty(url.toString())) {
            url.append("&accesstoken=");
            url.append(mAccessToken);
            url.append("&appid=");
            url.append(mAppId);
            url.append("&openid=");
            url.append(mOpenId);
            url.append("&vuserid=");
            url.append(mVuserid);
            url.append("&");
            url.append(CommonParams.getCommonUrlParams());
        }
        url.append("&hv=1");
        String logUrl = url.toString();
        // The log copy replaces every occurrence of the token with "***"; the returned URL keeps
        // the real token.
        if (!TextUtils.isEmpty(mAccessToken)) {
            // 日志中隐藏accesstoken
            logUrl = logUrl.replace(mAccessToken, "***");
        }
        TvLog2.debug(TAG, "VipBaseRequest makeRequestUrl url=" + logUrl);
        return url.toString();
    }
}
