/*
 * Decides whether child-only mode and the blacklist feature sit behind a VIP paywall, and starts
 * the pay flow for each. initOnce lazily reads two JSON configs from ConfigManager into static
 * fields: an open_flg switch plus a badge picture URL and size for each feature. Every accessor of
 * those fields calls initOnce first, so the config is read only on the first access.
 * needAuthChildOnly and needAuthBlackList combine a feature's switch with needAuth, which asks the
 * account and VIP proxies whether the user is a logged-in, unexpired VIP.
 */
package com.tencent.qqlivetv.model.child;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildOnlyVipAuther {
    public static final String TAG = "ChildOnlyVipAuther";

    /**
     * Set before parsing, so a config string that fails to parse keeps the defaults and is never
     * retried.
     */
    public static boolean sInited = false;

    /**
     * Both stay false when a config string is empty or missing, so in that case neither feature
     * requires payment.
     */
    public static boolean sChildOnlyNeedPay = false;
    public static boolean sBlackListNeedPay = false;

    /**
     * Default badge pictures, replaced only by a non-empty vip_pic value from the config.
     */
    public static String sChildOnlyVipPic = HttpProtocolHelper.getHttpScheme() + "cdn.example/images/vip.png";
    public static String sBlackListVipPic = HttpProtocolHelper.getHttpScheme() + "cdn.example/images/vip.png";

    /**
     * Default badge sizes. A config width or height overrides them only when positive, so 0, a
     * missing key or a negative value keeps 64 and 44.
     */
    public static int sChildOnlyVipWidth = 64;
    public static int sChildOnlyVipHeight = 44;

    public static int sBlackListWidth = 64;
    public static int sBlackListVipHeight = 44;

    private ChildOnlyVipAuther() {
    }

    public static void initOnce() {
        if(sInited) return;
        sInited = true;
        String childonlyData = ConfigManager.getInstance().getString("childonly_pay_cfg");
        String blackListData = ConfigManager.getInstance().getString("child_blacklist_pay_cfg");
        TvLog2.debug(TAG, "initOnce:childonly_data="+childonlyData+",blacklist_data="+blackListData);
        if(!TextUtils.isEmpty(childonlyData)) {
            try {
                JSONObject childonlyObject = new JSONObject(childonlyData);
                // open_flg defaults to 1 when the key is absent, and any other value turns payment
                // off. Example: the config {"width":80} gives sChildOnlyNeedPay true, width 80 and
                // height 44.
                int openFlag = childonlyObject.optInt("open_flg",1);
                if(openFlag == 1) sChildOnlyNeedPay = true;
                else sChildOnlyNeedPay = false;
                String picUrl = childonlyObject.optString("vip_pic");
                if(!TextUtils.isEmpty(picUrl)) sChildOnlyVipPic = picUrl;
                int width = childonlyObject.optInt("width");
                if(width > 0) sChildOnlyVipWidth = width;
                int height = childonlyObject.optInt("height");
                if(height > 0) sChildOnlyVipHeight = height;
            } catch (JSONException e) {
                TvLog2.error(TAG, "initOnce:childonly_data JSONException: " + e.getMessage());
            }
        }

        // Same parsing for the blacklist config, written to its own set of fields.
        if(!TextUtils.isEmpty(blackListData)) {
            try {
                JSONObject blackListObject = new JSONObject(blackListData);
                int openFlag = blackListObject.optInt("open_flg", 1);
                if (openFlag == 1) sBlackListNeedPay = true;
                else sBlackListNeedPay = false;
                String picUrl = blackListObject.optString("vip_pic");
                if (!TextUtils.isEmpty(picUrl)) sBlackListVipPic = picUrl;
                int width = blackListObject.optInt("width");
                if (width > 0) sBlackListWidth = width;
                int height = blackListObject.optInt("height");
                if (height > 0) sBlackListVipHeight = height;
            } catch (JSONException e) {
                TvLog2.error(TAG, "initOnce:blacklist_data JSONException: " + e.getMessage());
            }
        }
    }

    /**
     * True only when the blacklist switch is on and needAuth reports that the user is not a valid
     * VIP.
     */
    public static boolean needAuthBlackList() {
        initOnce();
        if(sBlackListNeedPay) {
            return needAuth();
        }
        return false;
    }

    /**
     * ChildManager calls this before entering mode 1, and VipResultListener calls it again after
     * the pay page returns.
     */
    public static boolean needAuthChildOnly() {
        initOnce();
        if(sChildOnlyNeedPay) {
            return needAuth();
        }
        return false;
    }

    public static boolean isBlackListNeedPay() {
        initOnce();
        return sBlackListNeedPay;
    }

    public static boolean isChildOnleNeedPay() {
        initOnce();
        return sChildOnlyNeedPay;
    }


    //格式"宽度,高度,vip标志url"
    public static String getBlackListVipImageInfo() {
        initOnce();
        // With the defaults this gives "64,44," followed by the default picture URL.
        String img = sBlackListWidth + "," + sBlackListVipHeight + "," + sBlackListVipPic;
        return img;
    }

    //格式"宽度,高度,vip标志url"
    public static String getChildOnlyVipImageInfo() {
        initOnce();
        String img = sChildOnlyVipWidth + "," + sChildOnlyVipHeight + "," + sChildOnlyVipPic;
        return img;
    }

    public static String getBlackListVipPic() {
        initOnce();
        return sBlackListVipPic;
    }

    public static String getChildOnlyVipPic() {
        initOnce();
        return sChildOnlyVipPic;
    }

    /**
     * A logged-out or expired account needs auth without any VIP data being consulted. Otherwise
     * VIP data of type 38 is parsed, and auth is needed unless isVip is true. This method does not
     * read the config switches.
     */
    public static boolean needAuth() {
        AccountInfo accountInfo = AccountProxy.getAccount();
        boolean isExipired = accountInfo.is_expired;
        boolean isLogin = accountInfo.is_login;
        boolean loginAndNotExpired = (isLogin && !isExipired);
        if(!loginAndNotExpired) {
            TvLog2.debug(TAG,"needAuth:true");
            return true;
        }
        else {
            String vipInfo = VipManagerProxy.getVipInfoData(38);
            boolean isvip = parseVipInfo(vipInfo);
            TvLog2.debug(TAG, "needAuth:"+(!isvip));
            return !isvip;
        }
    }

    /**
     * Yields false when the string is not valid JSON or has no boolean isVip, so unreadable VIP
     * data counts as non-VIP.
     */
    private static boolean parseVipInfo(String vipInfo) {
        boolean isvip = false;
        JSONObject vipObject;
        try {
            vipObject = new JSONObject(vipInfo);
            isvip = vipObject.optBoolean("isVip");
        } catch (JSONException e) {
            TvLog2.error(TAG, "parseVipInfo vipInfoJson JSONException: " + e.getMessage());
        }
        return isvip;
    }

    /**
     * Looks up the bid for type 1 and passes it to WindowPlayerManager.startPay. The two pay
     * starters differ only in the fixed values passed: 250 and "743" here, 251 and "742" for the
     * blacklist.
     */
    public static void startChildOnlyPay(Activity activity) {
        TvLog2.debug(TAG, "startChildOnlyPay:");
        int uniqueId = VipManagerProxy.findBidByType(1);
        int nCurrentPlayTime = 250;
        WindowPlayerManager.getInstance().startPay(uniqueId, 1, "", "", "", "", nCurrentPlayTime, "", "743", null);
    }

    public static void startChildBlackListPay() {
        TvLog2.debug(TAG, "startChildOnlyPay:");
        int uniqueId = VipManagerProxy.findBidByType(1);
        int nCurrentPlayTime = 251;
        WindowPlayerManager.getInstance().startPay(uniqueId, 1, "", "", "", "", nCurrentPlayTime, "", "742", null);
    }

    public static void startChildBlackListPayFromNative() {
        startChildBlackListPay();
    }

    public static void startChildOnlyPayFromNative() {
    }




}
