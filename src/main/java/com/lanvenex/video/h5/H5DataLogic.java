/*
 * Builds the URLs that H5 pages are opened with: login, purchase pages (VIP, single purchase and
 * other charge types), extra parameters added to URLs the caller passes in, and a rewrite that
 * moves a URL onto the configured video domain. Most builders start from a pay proxy path read
 * from the JSON config entry "vip_pay_config" and join it to the scheme and video domain. The VIP
 * and single-purchase builders fall back to fixed ApiUrls addresses when that path is empty. The
 * VIP source suffix and ptag suffix are added only after a check against the URL built so far, and
 * token values are masked before any URL is logged.
 */
package com.lanvenex.video.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5业务数据
 */

public class H5DataLogic {

    /**
     * Builds the login page URL. An empty or null from is sent as from=100, and the finished
     * string goes through VipSourceManager.addVipSourceSuffix last. The pay path is parsed here
     * inline, in the same way getPayProxyPath does it.
     */
    public static String getLoginUrl(String from) {
        String makeUrl = "";
        String payPath = "";
        String config = ConfigManager.getInstance().getString("vip_pay_config");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                payPath = jsonObject.optString("pay_proxy_path");
            } catch (JSONException e) {
                TvLog2.error("H5DataLogic", "getPayProxyPath error, err msg= " + e.toString());
            }
        }
        // With no pay path the host and common parameters are skipped, and only the query
        // parameters below are built.
        if (!TextUtils.isEmpty(payPath)) {
            String host = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + payPath;
            makeUrl = host + CommonParams.getCommonUrlParams() + ApiUrls.CgiUrls.openAppParamsSuffix;
        }
        makeUrl += "&tvid=" + TvBaseHelper.getGUID();
        makeUrl += "&ftime=" + System.currentTimeMillis();
        if (!TextUtils.isEmpty(from)) {
            makeUrl += "&from=" + from;
        } else {
            makeUrl += "&from=100";
        }
        makeUrl += "&appver=" + TvBaseHelper.getAppVersion();
        // defright=1 is sent only when the player reports that the definition switch should be
        // shown.
        if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
            makeUrl += "&defright=1";
        }
        makeUrl = VipSourceManager.getInstance().addVipSourceSuffix(makeUrl);
        TvLog2.info("H5DataLogic", "getLoginUrl, makeUrl: " + makeUrl);
        return makeUrl;
    }

    /**
     * Picks a builder by leType. 201 and 207 go to getChargeForVIPUrl and 205 and 206 go to
     * getChargeForSinglePayUrl, each of which logs its own result. Every other value builds a
     * generic charge URL here, where type is sent as month and leType as from.
     */
    public static String getChargeUrl(int type, String vid, String cid, String pid, int leType, int vipBuyId, String ptag) {
        String makeUrl = null;
        String payPath = "";
        // 201 and 207 open the VIP purchase page, 205 and 206 the single purchase page
        if (leType == 201) {
            return getChargeForVIPUrl(cid, 0, vid, vipBuyId, leType, ptag);
        } else if (leType == 207) {
            // For 207, cid is passed in the rid slot with ridType 1, so getChargeForVIPUrl sends
            // it as pid and leaves cid and vid empty.
            return getChargeForVIPUrl(cid, 1, vid, vipBuyId, leType, ptag);
        } else if (leType == 205 || leType == 206) {
            return getChargeForSinglePayUrl(cid, pid, leType);
        } else {
            String config = ConfigManager.getInstance().getString("vip_pay_config");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject jsonObject = new JSONObject(config);
                    payPath = jsonObject.optString("pay_proxy_path");
                } catch (JSONException e) {
                    TvLog2.error("H5DataLogic", "getPayProxyPath error, err msg= " + e.toString());
                }
            }
            if (!TextUtils.isEmpty(payPath)) {
                String host = HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + payPath;
                makeUrl = host + CommonParams.getCommonUrlParams() + ApiUrls.CgiUrls.openAppParamsSuffix;
            }
            makeUrl += "&appver=" + TvBaseHelper.getAppVersion();
            // A vipBuyId of -1 means none and is sent as an empty vipbid value. For example, 5
            // gives &vipbid=5 and -1 gives &vipbid=.
            if (vipBuyId != -1) {
                makeUrl += "&vipbid=" + vipBuyId;
            } else {
                makeUrl += "&vipbid=";
            }
            makeUrl += "&month=" + type;
            makeUrl += "&vid=" + (vid != null ? vid : "");
            makeUrl += "&cid=" + (cid != null ? cid : "");
            makeUrl += "&from=" + leType;
            makeUrl += "&tvid=" + TvBaseHelper.getGUID();
            makeUrl += "&openid=" + AccountProxy.getOpenID();
            makeUrl += "&access_token=" + AccountProxy.getAccessToken();
            makeUrl += "&ftime=" + System.currentTimeMillis();
            // The VIP source suffix goes in first, and the ptag suffix is then computed against
            // the URL that already holds it.
            makeUrl += getVipSuffixIfAbsent(makeUrl);
            makeUrl += PTagManager.getPTagSuffix(makeUrl);
        }
        TvLog2.debug("H5DataLogic", "getChargeUrl, makeUrl: " + maskTokens(makeUrl));
        return makeUrl;
    }

    /**
     * ridType selects the id parameters. With ridType 0, rid and vid go out as cid and vid and pid
     * is empty. With ridType 1, rid goes out as pid and cid and vid are empty. A caller-supplied
     * ptag replaces the PTagManager suffix.
     */
    private static String getChargeForVIPUrl(String rid, int ridType, String vid, int vipBuyId, int leType, String ptag) {
        StringBuilder sb = null;
        String payProxyPath = getPayProxyPath();
        if (!TextUtils.isEmpty(payProxyPath)) {
            sb = new StringBuilder(HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + payProxyPath);
            sb.append(CommonParams.getCommonUrlParams());
            sb.append("&tvid=").append(TvBaseHelper.getGUID());
            sb.append("&bid=").append("31001");
            sb.append("&appid=").append(AppConstants.OPEN_APP_ID);
            sb.append("&from=").append(leType);
            sb.append("&ftime=").append(System.currentTimeMillis());
            sb.append("&appver=").append(TvBaseHelper.getAppVersion());
            sb.append("&vipbid=").append(vipBuyId == -1 ? "" : vipBuyId);
            // Example: rid "c1", ridType 0, vid "v1" gives &cid=c1&vid=v1&pid=&type=0. The same
            // input with ridType 1 gives &cid=&vid=&pid=c1&type=1.
            sb.append("&cid=").append((ridType == 0 && rid != null) ? rid : "");
            sb.append("&vid=").append((ridType == 0 && vid != null) ? vid : "");
            sb.append("&pid=").append((ridType == 1 && rid != null) ? rid : "");
            sb.append("&type=").append(ridType);
            if (!TextUtils.isEmpty(ptag)) {
                sb.append("&ptag=").append(ptag);
            } else {
                sb.append(PTagManager.getPTagSuffix(sb.toString()));
            }
            sb.append(getVipSuffixIfAbsent(sb.toString()));
        } else {
            // The fallback sends from=201 whatever leType was passed. It sends rid twice, as cid
            // and as rid, and uses ridtype in place of type.
            sb = new StringBuilder(ApiUrls.CgiUrls.payProxyUrl);
            sb.append(CommonParams.getCommonUrlParams());
            sb.append("&from=").append(201);
            sb.append("&appid=").append(AppConstants.OPEN_APP_ID);
            sb.append("&cid=").append((rid != null) ? rid : "");
            sb.append("&openid=").append(AccountProxy.getOpenID());
            sb.append("&access_token=").append(AccountProxy.getAccessToken());
            sb.append("&ridtype=").append(ridType);
            sb.append("&rid=").append((rid != null) ? rid : "");
            sb.append("&vid=").append((vid != null) ? vid : "");
            sb.append("&bid=").append("31001");
            sb.append("&vipbid=").append(vipBuyId == -1 ? "" : vipBuyId);
            sb.append("&ftime=").append(System.currentTimeMillis());
            sb.append("&reqcmd=").append(3);
            if (!TextUtils.isEmpty(ptag)) {
                sb.append("&ptag=").append(ptag);
            } else {
                sb.append(PTagManager.getPTagSuffix(sb.toString()));
            }
            sb.append(getVipSuffixIfAbsent(sb.toString()));
        }
        TvLog2.info("H5DataLogic", "getChargeForVIPUrl, makeUrl: " + maskTokens(sb.toString()));
        return sb.toString();
    }

    /**
     * Builds the single-purchase URL from cid, pid and from. The branch taken depends on whether a
     * pay proxy path is configured. pull_from is added once at the end in either branch.
     */
    private static String getChargeForSinglePayUrl(String cid, String pid, int from) {
        StringBuilder sb = null;
        String payProxyPath = getPayProxyPath();
        if (!TextUtils.isEmpty(payProxyPath)) {
            sb = new StringBuilder(HttpProtocolHelper.getHttpScheme() + GlobalCompileConfig.getVideoDomain() + payProxyPath);
            sb.append(CommonParams.getCommonUrlParams());
            sb.append("&tvid=").append(TvBaseHelper.getGUID());
            sb.append("&bid=").append("31001");
            sb.append("&appid=").append(AppConstants.OPEN_APP_ID);
            sb.append("&from=").append(from);
            sb.append("&ftime=").append(System.currentTimeMillis());
            sb.append("&appver=").append(TvBaseHelper.getAppVersion());
            sb.append("&vipbid=").append("");
            sb.append("&cid=").append(cid);
            sb.append("&vid=").append("");
            sb.append("&pid=").append(pid);
            sb.append("&type=").append("1");
            sb.append(getVipSuffixIfAbsent(sb.toString()));
            sb.append(PTagManager.getPTagSuffix(sb.toString()));
        } else {
            sb = new StringBuilder(ApiUrls.CgiUrls.singlePriceUrl);
            sb.append(CommonParams.getCommonUrlParams());
            sb.append("&tvid=").append(TvBaseHelper.getGUID());
            sb.append("&bid=").append("31001");
            sb.append("&appid=").append(AppConstants.OPEN_APP_ID);
            sb.append("&cid=").append((cid != null) ? cid : "");
            sb.append("&pid=").append(pid);
            sb.append("&openid=").append(AccountProxy.getOpenID());
            sb.append("&access_token=").append(AccountProxy.getAccessToken());
            sb.append("&ftime=").append(System.currentTimeMillis());
            sb.append("&flag=").append("1");
            int chargeType = 0;
            // chargeType becomes 1 only for from 205 or 206; any other from sends type=0. The only
            // caller shown, getChargeUrl, passes 205 or 206, so from there it is always 1.
            if (from == 205 || from == 206) {
                chargeType = 1;
            }
            sb.append("&type=").append(chargeType);
            sb.append("&platform=").append(TVKSDKMgr.getPlatform());
            sb.append("&from=").append(from);

            sb.append(getVipSuffixIfAbsent(sb.toString()));
            sb.append(PTagManager.getPTagSuffix(sb.toString()));
        }
        // This is a plain substring test, so any existing "pull_from" text in the URL, even one
        // placed by the ptag or VIP suffix, stops a second one being added.
        if (!sb.toString().contains("pull_from")) {
            sb.append("&pull_from=").append(PartnerFactory.createPartnerInfo().getPullFrom());
        }
        TvLog2.info("H5DataLogic", "getChargeForSinglePayUrl, makeUrl: " + maskTokens(sb.toString()));
        return sb.toString();
    }

    public static String getCommonCookie() {
        return AccountProxy.getCommonCookie();
    }

    /**
     * Adds app, device and account parameters to an H5 charge URL that the caller supplies. An
     * empty or null URL is logged and returns "". Apart from appver, bid and pull_from, the
     * parameters are appended without checking whether the URL already has them.
     */
    public static String getChargeParamedUrl(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            TvLog2.error("H5DataLogic", "getChargeParamedUrl url is empty");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(mUrl);
        // A "?" is added only when the URL has none, so the first parameter then reads
        // "?&appver=..." and the rest follow with "&".
        if (!mUrl.contains("?")) {
            sb.append("?");
        }
        if (!sb.toString().contains("&appver=")) {
            sb.append("&appver=" + TvBaseHelper.getAppVersion());
        }
        if (!sb.toString().contains("&bid=")) {
            sb.append("&bid=" + "31001");
        }
        // The flag defaults to true, so the first call sends isfirst=1. It then stores false under
        // the same key through TvBaseHelper, and every later call sends isfirst=0.
        if (DeviceHelper.getBoolean("is_first_get_vip", true)) {
            sb.append("&isfirst=1");
            TvBaseHelper.setBoolForKey("is_first_get_vip", false);
        } else {
            sb.append("&isfirst=0");
        }
        sb.append("&isvip=").append(VipManagerProxy.isVip() ? "1" : "0");
        sb.append("&tvid=" + TvBaseHelper.getGUID());
        sb.append("&width=" + CommonParams.getScreenWidth());
        sb.append("&height=" + CommonParams.getScreenHeight());
        sb.append("&ftime=" + System.currentTimeMillis());
        // openid and access_token are added only for a logged-in account.
        if (AccountProxy.isLogin()) {
            sb.append("&openid=").append(AccountProxy.getOpenID());
            sb.append("&access_token=").append(AccountProxy.getAccessToken());
        }
        sb.append("&Q-UA=").append(DeviceHelper.getQuaParam(true));
        // The VIP source check here and the pull_from check below look at the URL as passed in,
        // not at the parameters appended above.
        sb.append(getVipSuffixIfAbsent(mUrl));
        sb.append(PTagManager.getPTagSuffix(sb.toString()));
        if (PlayDefinitionUtils.shouldShowDefinitionSwitch()) {
            sb.append("&defright=1");
        }
        if (!mUrl.contains("pull_from")) {
            sb.append("&pull_from=").append(PartnerFactory.createPartnerInfo().getPullFrom());
        }
        TvLog2.debug("H5DataLogic", "getChargeParamedUrl: " + maskTokens(sb.toString()));
        return sb.toString();
    }

    /**
     * Adds guid, Q-UA, skey and ftime, plus openid and accesstoken when logged in. Each one is
     * added only when its "name=" text is not already in the URL. A null or empty URL is returned
     * unchanged.
     */
    public static String addH5Suffix(String mUrl) {
        if (!TextUtils.isEmpty(mUrl)) {
            StringBuilder sb = new StringBuilder();
            if (!mUrl.contains("guid=")) {
                sb.append("&guid=").append(TvBaseHelper.getGUID());
            }
            if (!mUrl.contains("Q-UA=")) {
                sb.append("&Q-UA=").append(DeviceHelper.getQuaParam(true));
            }
            if (!mUrl.contains("skey=")) {
                sb.append("&skey=").append(TvBaseHelper.getGUIDToken());
            }
            if (!mUrl.contains("ftime=")) {
                sb.append("&ftime=").append(System.currentTimeMillis());
            }
            if (AccountProxy.isLogin()) {
                if (!mUrl.contains("openid=")) {
                    sb.append("&openid=").append(AccountProxy.getOpenID());
                }
                if (!mUrl.contains("accesstoken=")) {
                    sb.append("&accesstoken=").append(AccountProxy.getAccessToken());
                }
            }
            if (sb.length() > 0) {
                if (!mUrl.contains("?")) {
                    sb.replace(0, 1, "?");
                }
                mUrl = mUrl + sb.toString();
            }
        }
        TvLog2.info("H5DataLogic", "AddH5Suffix  mUrl = " + maskTokens(mUrl));
        return mUrl;
    }

    public static String normalizeH5Url(String url) {
        String temp = url;
        String tempUrl = url;

        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            String scheme = parse.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                scheme = "http";
            }
            temp = temp.trim();
            // Only the first "//" is cut, which drops the scheme and its colon. The next "/" then
            // marks where the path starts.
            if (temp.contains("//")) {
                temp = temp.substring(temp.indexOf("//") + 2);
            }
            int pos = temp.indexOf("/");
            if (pos != -1) {
                tempUrl = scheme + "://" + GlobalCompileConfig.getVideoDomain() + temp.substring(pos);
            } else {
                tempUrl = scheme + "://" + GlobalCompileConfig.getVideoDomain();
            }
        }
        temp = tempUrl;

        return temp;
    }

    /**
     * Returns "" when VipSourceManager finds its source suffix already in reportUrl. Otherwise it
     * returns the suffix, so callers append it at most once.
     */
    private static String getVipSuffixIfAbsent(String reportUrl) {
        if (VipSourceManager.getInstance().isContainsSourceSuffix(reportUrl)) {
            return "";
        } else {
            return VipSourceManager.getInstance().getVipSourceSuffix();
        }
    }


    /**
     * Returns "" when the config entry is missing, when it is not valid JSON (the error is
     * logged), or when it has no pay_proxy_path key, since optString gives "" for a missing key.
     */
    private static String getPayProxyPath() {
        String path = "";
        String config = ConfigManager.getInstance().getString("vip_pay_config");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                path = jsonObject.optString("pay_proxy_path");
            } catch (JSONException e) {
                TvLog2.error("H5DataLogic", "getPayProxyPath error, err msg= " + e.toString());
            }
        }
        return path;
    }

    // Hides token values before a URL is written to the log.
    private static String maskTokens(String url) {
        // The value runs up to the next "&" or the end. For example, "a=1&access_token=xyz&b=2"
        // becomes "a=1&access_token=***&b=2". A null URL stays null.
        return url == null ? null : url.replaceAll("(access_token|accesstoken|skey)=[^&]*", "$1=***");
    }
}
