/*
 * Exposes native account, device, payment and navigation operations to a WebView page: each public
 * method marked @JavascriptInterface can be called from the page's script, and results go back as
 * JSON strings, plain strings or ints. Login data comes in through onlogin or setInfo, which build
 * an AccountInfo and save it with AccountProxy, while getUserInfo, getInfo and getCommonCookie
 * read account state back out. Payment callbacks (onPay, Play, Try, startPay) read the pending
 * ChargeInfo from H5Helper or start a new payment, mark content paid, may launch a player from
 * FrameManager's top activity, and then close the H5 activity. Navigation calls start screens from
 * that top activity, and the child-mode flag, set natively through setChildMode, is carried into
 * the intents that startPlayer, startDetail and open build.
 */
package com.lanvenex.video.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.LanmeVan.LanmeVan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvenex.partner.PartnerUtils;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkp2pproxy.TVKDownloadFacade;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.utils.ClientIpUtils;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.h5.H5Utils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.sports.MatchCollectionHelper;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JsBridge {
    /**
     * One tag shared by every log line of the bridge, so all page calls can be traced together.
     */
    private static String TAG = "H5lClientImpl";
    private Context mContext = null;
    /**
     * Set only by the Activity constructor; it is the page that H5Utils.finish closes after login,
     * payment and auth-refresh callbacks.
     */
    private Activity mActivity = null;
    /**
     * Stays false unless setChildMode changes it; startPlayer, startDetail and open forward it to
     * the screens they start.
     */
    private boolean mIsChildMode = false;

    /**
     * Keeps the activity for finishing and uses its application context for broadcasts,
     * preferences and partner reports.
     */
    public H5JsBridge(Activity activity){
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    /**
     * With only a Context, mActivity stays null, so every finish call made by this bridge receives
     * null.
     */
    public H5JsBridge(Context context){
        mContext = context;
    }

    /**
     * Null or empty messages are dropped; anything else goes to the info log under TAG.
     */
    @JavascriptInterface
    public void log(String string){
        if (TextUtils.isEmpty(string))
            return;
        TvLog2.info(TAG, string);
    }

    /**
     * With a logged-in, non-expired account the JSON holds nick, face, openid, access_token and
     * state 0; otherwise it holds msg and state 1. A JSONException leaves a partly filled object,
     * which is still returned.
     */
    @JavascriptInterface
    public String getUserInfo(){
        TvLog2.info(TAG, "jsapi getUserInfo");
        JSONObject jsonObject = new JSONObject();
        if (AccountProxy.isLoginNotExpired()) {
            try {
                jsonObject.put("nick", AccountProxy.getNick());
                jsonObject.put("face", AccountProxy.getLogo());
                jsonObject.put("openid", AccountProxy.getOpenID());
                jsonObject.put("access_token", AccountProxy.getAccessToken());
                jsonObject.put("state", 0);//0-已登录， 1-未登录
            } catch (JSONException e) {
                TvLog2.error(TAG, "jsapi getUserInfo json exception: " + e.toString());
            }
        }else {
            //用户未登录
            try {
                jsonObject.put("msg", "未登录");
                jsonObject.put("state", 1);//0-已登录， 1-未登录
            } catch (JSONException e) {
                TvLog2.error(TAG, "jsapi getUserInfo json exception: " + e.toString());
            }
        }

        String result = jsonObject.toString();
        // Only the state is logged, not the token returned to the page.
        TvLog2.info(TAG, "jsapi getUserInfo state: " + jsonObject.optInt("state"));
        return result;
    }

    @JavascriptInterface
    public String getQUA(){
        String qua = DeviceHelper.getQuaParam(true);
        TvLog2.info(TAG, "jsapi getQUA QUA = " + qua);
        return qua;
    }

    /**
     * Keys are added in order; a JSONException stops at the failing key and the object built so
     * far is returned.
     */
    @JavascriptInterface
    public String getAppInfo(){
        TvLog2.info(TAG, "jsapi getAppInfo ");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appversion", CommonParams.getAppVersion());
            jsonObject.put("macaddress", CommonParams.getMacAddress());
            jsonObject.put("channelid", CommonParams.getChannelId());
            jsonObject.put("androidid", CommonParams.getAndroidId());
            jsonObject.put("guid", TvBaseHelper.getGUID());
            jsonObject.put("qua", DeviceHelper.getQuaParam(true));
        } catch (JSONException e) {
            TvLog2.error(TAG, "jsapi getAppInfo json exception: " + e.toString());
        }
        String result = jsonObject.toString();
        TvLog2.info(TAG, "jsapi getAppInfo: " + result);
        return result;
    }

    /**
     * On API level 17 (JELLY_BEAN_MR1) or lower the flag comes from config key "webkeyFlag",
     * default 2; on newer systems it is always 0.
     */
    @JavascriptInterface
    public int getWebkeyFlag(){
        int nFlag = 0;
        if (TvBaseHelper.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nFlag = ConfigManager.getInstance().getIntOrDefault("webkeyFlag", 2);
        }
        TvLog2.info(TAG, "jsapi, getWebkeyFlag: " + nFlag);
        return nFlag;
    }

    /**
     * Steps run in this order: sanitize the nick, send the broadcast for matching channels, report
     * the openid to the partner, save the account, report login success, clear charge info, and
     * finish only when loginMode is 0 (e.g. loginMode 1 leaves the page open).
     */
    @JavascriptInterface
    public void onlogin(String nick, String headUrl, String openId, String token, int loginMode, String thdAccountId, String thdAccountName){
        TvLog2.info(TAG, "jsapi onlogin.face=" + headUrl + ", nick = " + nick + ", openid = " + openId + ", loginMode = " + loginMode + ", thdAccountName = " + thdAccountName + ", thdAccountId = " + thdAccountId);

        // An empty nick is only logged and is saved as given; a non-empty one has special and
        // control characters filtered first.
        if (TextUtils.isEmpty(nick)) {
            TvLog2.error(TAG, "jsapi onlogin, nick is EMPTY!!!");
        } else {
            nick = CommonUtils.filterSpecialAndControlCharacter(nick);
        }

        // Sent only for channels that PartnerUtils.isSpecialTypeB accepts, carrying status 0.
        if (PartnerUtils.isSpecialTypeB(DeviceHelper.getChannelId())) {
            TvLog2.info(TAG, "onlogin com.tencent.gamestation.login.GotGameAccessToken");
            Intent intent = new Intent("com.tencent.gamestation.login.GotGameAccessToken");
            intent.putExtra("status", 0);
            mContext.sendBroadcast(intent);
        }

        PartnerFactory.createPartnerInfo().reportEvent(mContext, "openid", openId, DeviceHelper.getQuaParam(true));//上报openid

        // The account is marked logged in and not expired, and the md5 of the token is stored
        // beside the token itself.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.access_token = token;
        accountInfo.kt_login = "qq";
        accountInfo.logo = headUrl;
        accountInfo.main_login = "qq";
        accountInfo.md5 = FileHashUtils.md5(token);
        accountInfo.nick = nick;
        accountInfo.open_id = openId;
        accountInfo.thd_account_id = thdAccountId;
        accountInfo.thd_account_name = thdAccountName;
        accountInfo.is_login = true;
        accountInfo.is_expired = false;
        AccountProxy.saveAccount(accountInfo, false);
        StatUtil.reportLoginSucceed(getClass().getName(), false);
        // Drops the player manager's stored charge video info now that the account has changed.
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        if(loginMode == 0){
            H5Utils.finish(mActivity);
        }
    }

    /**
     * Records the vipbid first; with no pending ChargeInfo it only finishes the page. Otherwise it
     * notifies the partner, marks the cid paid when present, clears charge info, branches on
     * chargeInfo.from, and finishes the page.
     */
    @JavascriptInterface
    public void onPay(String openId, int feetype, int vipbid){
        TvLog2.info(TAG, "jsapi onPay: openId = " + openId + ", month = " + feetype + ", vipbid=" + vipbid);
        VipManagerProxy.onPayVipBid(vipbid);
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if(chargeInfo == null){
            H5Utils.finish(mActivity);
            return;
        }
        int chargetype = chargeInfo.from;
        String cid = chargeInfo.cid;
        String videoId = chargeInfo.vid;
        Bundle extras = chargeInfo.bundle;
        PartnerFactory.createPartnerInfo().dispatchAction("payVideo", videoId);

        if(!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        // 201 starts the player with the bundle stored in ChargeInfo, 205 starts the live player
        // with cid as pid, 206 marks the cid paid, and 207 saves the vipbid for the current
        // openid; any other value only reaches the finish below.
        if (chargetype == 201) {
            TvLog2.info(TAG, "jspai onPay: go to play");
            startPlayer(extras);
        } else if (chargetype == 205) {
            TvLog2.info(TAG, "jspai onPay: go to live play");
            startLivePlayer(cid,videoId);
        } else if (chargetype == 206) {
            TvLog2.info(TAG, "jspai onPay: go to livedetail");
            VipManagerProxy.setPaid(cid);
        } else if (chargetype == 207){
            TvLog2.info(TAG, "jspai onPay: go to sportdetail");
            MatchCollectionHelper.saveVipForVipBid(mContext.getApplicationContext(), AccountProxy.getOpenID(),String.valueOf(vipbid));
        }


        // Runs for every charge type, after any player intent has been started from the top
        // activity.
        H5Utils.finish(mActivity);
    }

    /**
     * Closes the page only when a charge is pending; with no ChargeInfo the page stays open.
     */
    @JavascriptInterface
    public void Try() {
        TvLog2.info(TAG, "jsapi try");
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return;
        }

        H5Utils.finish(mActivity);
    }

    /**
     * Like Try, but also marks the cid paid and clears charge info first; the check on from only
     * picks the log message and no activity is started here.
     */
    @JavascriptInterface
    public void Play(){
        TvLog2.info(TAG, "jsapi Play");
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if(chargeInfo == null){
            return;
        }
        if (chargeInfo.from == 207) {
            TvLog2.info(TAG, "jspai Play: go to SportMatchActivity");
        }else {
            TvLog2.info(TAG, "jspai Play: go to PlayerActivity");
        }

        String cid = chargeInfo.cid;
        if(!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        H5Utils.finish(mActivity);
    }

    /**
     * Same steps as Play(); tips is only logged.
     */
    @JavascriptInterface
    public void Play(String tips){
        TvLog2.info(TAG, "jsapi Play tips : " + tips);
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if(chargeInfo == null){
            return;
        }
        if (chargeInfo.from == 207) {
            TvLog2.info(TAG, "jspai Play: go to SportMatchActivity");
        }else {
            TvLog2.info(TAG, "jspai Play: go to PlayerActivity");
        }

        String cid = chargeInfo.cid;
        if(!TextUtils.isEmpty(cid)) {
            VipManagerProxy.setPaid(cid);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        H5Utils.finish(mActivity);
    }

    /**
     * Needs a top activity; without one nothing starts. The intent carries the ids, the child-mode
     * flag and H5Helper's native stack intent built with false.
     */
    @JavascriptInterface
    public void startPlayer(String vid, String title){
        TvLog2.info(TAG, "jsapi startPlayer: videoId = " + vid + ", videoTitle = " + title);
        Activity activity = FrameManager.getInstance().getTopActivity();
        if(activity != null){
            Intent intent = new Intent(activity, TVPlayerActivity.class);
            intent.putExtra("video_id", vid);
            intent.putExtra("video_name", title);
            intent.putExtra("isFromSingleInstance", true);
            intent.putExtra("is_child_mode", mIsChildMode);
            intent.putExtra("startSingleInstanceIntent", H5Helper.getNativeStackIntent(false));
            activity.startActivity(intent);
        }
    }

    /**
     * The top activity is passed as is, possibly null, along with 0 and the child-mode flag.
     */
    @JavascriptInterface
    public void startDetail(String coverId){
        TvLog2.info(TAG, "jsapi startDetail: coverId = " + coverId);
        NativeActivityStackTools tools =NativeActivityStackTools.getInstance();
        tools.startDetailFrame(FrameManager.getInstance().getTopActivity(), 0, coverId, mIsChildMode);
    }

    @JavascriptInterface
    public void startBind(int appid){
        TvLog2.info(TAG, "jsapi startBind: type = " + appid);
        NativeActivityStackTools.getInstance()
                .canSwitch(FrameManager.getInstance().getTopActivity(), appid);
    }

    @JavascriptInterface
    public void startLiveDetail(String pid){
        TvLog2.info(TAG, "jsapi startLiveDetail: pid = " + pid);
        NativeActivityStackTools.getInstance()
                .startLiveDetailFrame(FrameManager.getInstance().getTopActivity(), pid);
    }

    @JavascriptInterface
    public void notifySyncFollowList(){
        TvLog2.info(TAG, "jsapi notifySyncFollowList");
        FollowManager.prepareFollows();
    }

    @JavascriptInterface
    public void startSportsMatchActivity(String competitionID, String matchID, String cateID, String vID){
        TvLog2.info(TAG, "jsapi startSportsMatchActivity: competitionID = " + competitionID + ", matchID" + matchID + ", cateID" + cateID + ", vID" + vID);
        Activity topActivity = FrameManager.getInstance().getTopActivity();
    }

    /**
     * Parses reportJson into a string map with Gson, copies it into Properties, sends a "show" UA
     * stream for the H5 page, then a custom event named reportType with the same properties. Empty
     * input is logged and ignored; JSON "null" gives a null map and an empty property set; any
     * parse or report exception is only logged.
     */
    @JavascriptInterface
    public void h5PageReport(String reportType, String reportJson){
        TvLog2.info(TAG, "jsapi h5PageReport: event = " + reportType + ", reportJson = " + reportJson);
        if(TextUtils.isEmpty(reportJson)){
            TvLog2.error(TAG, "jsapi h5PageReport: reportJson is null or empty!");
            return;
        }
        Gson gson = new Gson();
        try{
            Map<String, String> map = gson.fromJson(reportJson, new TypeToken<Map<String, String>>(){}.getType());
            Properties customProperties = new Properties();
            if (map != null){
                for(Map.Entry<String, String> entry : map.entrySet()){
                    customProperties.put(entry.getKey(), entry.getValue());
                }
            }
            // The stat data is created and tagged with the H5 page name before setUniformStatData
            // merges in the properties and the current path.
            UniformStatData stat = StatUtil.getInitedStatData();
            stat.setElementInfo(UniformStatConstants.Page.PAGE_H5_PAGE_ACTIVITY.pageName,null,null,null,null,null);
            StatUtil.setUniformStatData(stat, customProperties, PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(stat);
            StatUtil.reportCustomEvent(reportType, customProperties);
        }catch (Exception e){
            TvLog2.error(TAG, "jsapi h5PageReport: reportJson analysis error! e = " + e.getMessage());
        }

    }

    /**
     * vipBids is split on "_" and each id is passed to onPayVipBid; for "3_5_x" ids 3 and 5 are
     * applied, then "x" throws and the loop stops while the earlier calls stay done. The return
     * value is always 1.
     */
    @JavascriptInterface
    public int writePayInfo(String openId, int month, String vipBids){
        TvLog2.info(TAG, "jsapi writePayInfo openID = " + openId + ", month" + month + ", vipBids" + vipBids);

        if(!TextUtils.isEmpty(vipBids)) {
            String[] strings = vipBids.split("_");
            try {
                for(String bidString : strings){
                    int bid = Integer.parseInt(bidString);
                    VipManagerProxy.onPayVipBid(bid);
                }
            } catch (NumberFormatException e) {
                TvLog2.error(TAG, "NumberFormatException: " + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Type 3 opens a live channel and type 100 opens an in-app URI; other types and empty params
     * do nothing.
     */
    @JavascriptInterface
    public void jumpAppPage(int type, String param){
        TvLog2.info(TAG, "jsapi jumpAppPage iType = " + type + ", sParam" + param);
        if(TextUtils.isEmpty(param)){
            return;
        }
        if(type == 3){
            String channelid = null, cid = null;
            if(param.contains("&channel_name=")){
                cid = param.substring(0, param.indexOf("&channel_name="));
                // For "c1&channel_name=news" the marker starts at 2 and is 14 chars long, so
                // channelIndex is 16 and channelid is "news"; for "c1&channel_name=" it is 16,
                // equal to the length, so channelid stays null.
                int channelIndex = param.indexOf("&channel_name=") + "&channel_name=".length();
                if(channelIndex < param.length()){
                    channelid = param.substring(channelIndex);
                }
            } else {
                cid = param;
            }
            NativeActivityStackTools.getInstance().canSwitchLive(null, cid, channelid);
        } else if(type == 100){
            // The intent is bound to this app's package, gets FLAG_ACTIVITY_NEW_TASK and the open
            // action, and is reset to the home intent before the top activity starts it.
            Intent intent = new Intent();
            TvVideoUtils.putUri(intent, param);
            TvVideoUtils.putQqlivetvAction(intent, "com.tencent.qqlivetv.open");
            intent.putExtra("from_package_name", mContext.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(mContext.getPackageName());
            TvVideoUtils.resetToHomeIntent(intent);
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            if(topActivity != null) {
                topActivity.startActivity(intent);
            }
        }
    }


    /**
     * Always stores kt_extend first; account-type ids then save an AccountInfo, while other ids go
     * to the "h5_info_record" preferences for getInfo.
     */
    @JavascriptInterface
    public void setInfo(String actionId, String json, String extendinfo){
        TvLog2.info(TAG, "jsapi setInfo actionId: " + actionId + ", extend:" + extendinfo);
        // Overwritten on every call, with an empty string when no extend info is sent.
        TvBaseHelper.setStringForKey("kt_extend", TextUtils.isEmpty(extendinfo) ? "" : extendinfo);

        // These three ids carry account JSON; any key the page omits leaves that AccountInfo field
        // at its default.
        if("pay".equals(actionId) || "login".equals(actionId) || "AccountInfo".equals(actionId)){
            AccountInfo accountInfo = new AccountInfo();
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("nick")) {
                    accountInfo.nick = object.optString("nick");
                }

                if (object.has("kt_nick_name")) {
                    accountInfo.kt_nick_name = object.optString("kt_nick_name");
                }

                // the page sends the avatar under "face"
                if (object.has("face")){
                    accountInfo.logo = object.optString("face");
                }

                if (object.has("kt_login")){
                    accountInfo.kt_login = object.optString("kt_login");
                }

                if (object.has("main_login")) {
                    accountInfo.main_login = object.optString("main_login");
                }
                if (object.has("vuserid")) {
                    accountInfo.vuserid = object.optString("vuserid");
                }

                if (object.has("vusession")) {
                    accountInfo.vusession = object.optString("vusession");
                }

                if (object.has("openid")) {
                    accountInfo.open_id = object.optString("openid");
                }

                // The md5 is recomputed only when a token is present, so it always matches the
                // saved token.
                if (object.has("access_token")) {
                    accountInfo.access_token = object.optString("access_token");
                    accountInfo.md5 = FileHashUtils.md5(accountInfo.access_token);
                }
                if (object.has("kt_userid")){
                    accountInfo.kt_userid = object.optString("kt_userid");
                }

                // Defaults to false when absent and is passed to saveAccount as its switch flag.
                boolean is_acc_switch = false;
                if (object.has("is_acc_switch")) {
                    is_acc_switch = object.optBoolean("is_acc_switch");
                }
                accountInfo.is_login = true;
                accountInfo.is_expired = false;
                AccountProxy.saveAccount(accountInfo, is_acc_switch);
                StatUtil.reportLoginSucceed(getClass().getName(), false);
                // Wrapped on its own so a failure here is logged and the partner notification
                // below still runs.
                try {
                    TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
                    TvLog2.info(TAG, "### setInfo p2p clearChargeVideoInfo.");
                } catch (Exception e) {
                    TvLog2.error(TAG, "### setInfo p2p clearChargeVideoInfo err:" + e.toString());
                }

                if (!TextUtils.isEmpty(accountInfo.open_id)) {//如果获取到OPEN ID，则通知合作方
                    PartnerFactory.createPartnerInfo().dispatchAction("loginUVip", accountInfo.open_id);
                }
            } catch (JSONException e) {
                TvLog2.error(TAG, "jsapi setInfo error," + e.getMessage());
            }

            // The JSON is parsed again; onPay is called with an empty openId only when both
            // "month" and "vipbid" exist, after the account has been saved.
            if (TextUtils.equals("pay", actionId)){
                try {
                    JSONObject object = new JSONObject(json);
                    if (object != null && object.has("month")) {
                        int month = object.optInt("month");
                        if (object.has("vipbid")) {
                            onPay("", month, object.optInt("vipbid"));
                        }
                    }
                } catch (JSONException e) {
                    TvLog2.error(TAG, "jsapi setInfo error," + e.getMessage());
                }

            }
            // Runs only when the page set kt_login to the same value onlogin writes.
            if(TextUtils.equals("qq", accountInfo.kt_login)){
                if (!TextUtils.isEmpty(accountInfo.open_id)) {
                    PartnerFactory.createPartnerInfo().reportEvent(mContext, "openid", accountInfo.open_id, DeviceHelper.getQuaParam(true));//上报openid
                }
                if (PartnerUtils.isSpecialTypeA(DeviceHelper.getChannelId())) {
                    TVUtils.saveLoginInfo(accountInfo);
                }
            }
        } else if(!TextUtils.isEmpty(actionId) && !TextUtils.isEmpty(json)){
            SharedPreferences.Editor editor = mContext.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE).edit();
            editor.putString(actionId, json);
            editor.apply();
        }
        // When H5Helper holds an auth-refresh bundle the page closes after any action id,
        // including the non-account ones.
        if(H5Helper.getBundleForAuthRefresh() != null){//授权刷新
            H5Utils.finish(mActivity);
        }
    }

    /**
     * Account ids return the current AccountInfo serialized by Gson; other ids return the string
     * setInfo stored, an empty string if the stored value is missing, or null when the key was
     * never stored.
     */
    @JavascriptInterface
    public String getInfo(String actionId){
        TvLog2.info(TAG, "jsapi getInfo key : " + actionId);
        if("pay".equals(actionId) || "login".equals(actionId) || "AccountInfo".equals(actionId)){
            AccountInfo accountInfo = AccountProxy.getAccount();
            Gson gson = new Gson();
            String result = gson.toJson(accountInfo);
            TvLog2.info(TAG, "getInfo: account info returned");
            return result;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE);
        if(sharedPreferences.contains(actionId))
            return sharedPreferences.getString(actionId, "");
        return null;
    }

    /**
     * Looks up the vipbid for bidtype and uses charge type 203 when the user already holds that
     * vip, else 202; the payment starts only if a top activity exists, but this page is finished
     * either way.
     */
    @JavascriptInterface
    public void startPay(int bidtype){
        TvLog2.info(TAG, "jsapi startPay bidtype = " + bidtype);
        int vipbid = VipManagerProxy.findBidByType(bidtype);
        boolean vip = VipManagerProxy.isVipForVipBid(vipbid);
        int chargeType = vip ? 203 : 202;
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        if(topActivity != null) {
            H5Helper.startPay(topActivity, vipbid , 1, "", "", "", chargeType, "", "", null);
        }
        H5Utils.finish(mActivity);
    }

    /**
     * Starts HomeActivity with the given URI from the top activity; empty URIs are ignored.
     */
    @JavascriptInterface
    public void open(String uri){
        TvLog2.info(TAG, "jsapi open uri = " + uri);
        if(TextUtils.isEmpty(uri)){
            return;
        }

        Intent initIntent = new Intent(mContext, HomeActivity.class);

        if(mIsChildMode){
            // Child mode is appended as an extra query parameter, so "x?a=1" becomes
            // "x?a=1&is_child_mode=1".
            uri += "&is_child_mode=1";
            TvLog2.info(TAG, "hsjch jsapi open uri = " + uri);
        }
        TvVideoUtils.putUri(initIntent, uri);
        initIntent.putExtra("from_package_name", mContext.getPackageName());
        TvVideoUtils.resetToHomeIntent(initIntent);
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        if(topActivity != null) {
            topActivity.startActivity(initIntent);
        }
    }

    /**
     * Each entry is a preformatted "key":{"tit":...,"val":...} fragment; an exception stops adding
     * further entries, and those already added are still returned.
     */
    @JavascriptInterface
    public String getDeviceInfo(String serverIp, String userName) {
        TvLog2.debug(TAG, "jsapi getDeviceInfo");
        String deviceInfo = "";

        ArrayList<String> list = new ArrayList<String>();

        try {
            list.add(generateValue("devInfo", "设备信息", getDevice()));
            list.add(generateValue("ethMac", "有线MAC地址", CommonParams.getMacAddress()));
            list.add(generateValue("IpAddr", "IP地址", ClientIpUtils.getClientIp(false)));
            list.add(generateValue("wifiMac", "无线MAC地址", NetworkUtils.getWlanMac(mContext)));
            list.add(generateValue("guid", "GUID", TvBaseHelper.getGUID()));
            list.add(generateValue("appInfo", "版本信息", CommonParams.getAppVersion()));
            list.add(generateValue("resolution", "分辨率", DeviceHelper.getScreenResolution()));
            list.add(generateValue("appStartTm", "启动时间", ""));
            list.add(generateValue("platform", "平台号", TVKSDKMgr.getPlatform()));
            list.add(generateValue("playerSdkVr", "播放器SDK", TVKSDKMgr.getSdkVersion()));
            list.add(generateValue("p2pSdkVr", "下载组件SDK", TVKDownloadFacade.instance().getVersion()));
            list.add(generateValue("uniSdkVr", "统一SDK版本", ""));
            list.add(generateValue("playerCoreVr", "PlayerCore版本", TVKSDKMgr.getPlayerCoreVersion()));
            int num = TvBaseHelper.getCPUNumCores();
            list.add(generateValue("cpuInfo", "CPU核数", String.valueOf(num)));
            // Total memory is divided by 1024 before formatting.
            list.add(generateValue("memoryInfo", "内存大小(M)", String.valueOf(TvBaseHelper.getTotalMemory() / 1024)));
        } catch (Exception e) {
            TvLog2.debug(TAG, "getDeviceInfo, ex: " + e.toString());
        }
        // ArrayList.toString gives "[a, b]"; swapping the brackets yields "{a, b}", so data
        // becomes an object of the entries, and an empty list gives "data":{}.
        deviceInfo = "{\"ret\":0,\"msg\":\"\",\"data\":" + list.toString().replace("[", "{").replace("]", "}") + "}";
        return deviceInfo;
    }

    /**
     * Starts the log upload with fixed arguments and returns code 0 with an empty map; the reply
     * does not depend on how the upload ends.
     */
    @JavascriptInterface
    public String uploadLog(String serverIp, String userName){
        TvLog2.info(TAG, "jsapi uploadLog");
        LogUploadManager.getInstance().doUploadLogWithType(mContext, true, 102, 31, null, true);
        return H5Utils.getJSAPIReturnMsg(0, "uploadLog call", new HashMap<String, Object>());
    }

    @JavascriptInterface
    public String getTvskey(String serverIp){
        TvLog2.info(TAG, "getTvskey");
        return LanmeVan.getTVSKey(mContext);
    }

    @JavascriptInterface
    public void logout(){
        TvLog2.info(TAG, "H5 logout");
        AccountProxy.logout();
    }

    /**
     * Used by onPay for charge type 201; the ChargeInfo bundle is copied in only when present, and
     * nothing starts without a top activity.
     */
    private void startPlayer(Bundle extras){
        Activity activity = FrameManager.getInstance().getTopActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, TVPlayerActivity.class);
            if(extras != null){
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Used by onPay for charge type 205, where pid is the charge's cid; the intent is flagged with
     * isLive true.
     */
    private void startLivePlayer(String pid, String vid){
        Activity activity = FrameManager.getInstance().getTopActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, TVPlayerActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("video_id", vid);
            intent.putExtra("isLive", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Joins manufacturer, model and system version with underscores, e.g. "M_X1_9".
     */
    private String getDevice() {
        return DeviceHelper.getManufacturer() + "_" + DeviceHelper.getModel() + "_" + DeviceHelper.getSystemVersion();
    }

    /**
     * For key "guid", tit "GUID" and value "g1" it returns "guid":{"tit":"GUID","val":"g1"};
     * values are inserted as given.
     */
    private String generateValue(String key, String tit, String value) {
        String val1 = "\""+key+"\":{\"tit\":\"";
        String val2 = "\",\"val\":\"";
        String val3 = "\"}";
        return  val1+tit+val2+value+val3;
    }

    @JavascriptInterface
    public String getCommonCookie(){
    	return AccountProxy.getCommonCookie();
    }

    /**
     * Not annotated, so only native code can set it; it affects navigation calls made after it is
     * set.
     */
    public void setChildMode(boolean isChildMode) {
        mIsChildMode = isChildMode;
    }
}
