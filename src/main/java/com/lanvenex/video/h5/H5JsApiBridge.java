/*
 * Exposes string-in, string-out methods to web page script through Android's JavascriptInterface.
 * A hosted page can use them to read account, device and app details, push login and payment
 * results into the native account and VIP stores, launch native screens and report statistics.
 * Most methods parse the argument as a JSON object with org.json, act on shared singletons such as
 * the account proxy, the frame manager's top activity and the play manager, and return a reply
 * built by H5Utils.getJSAPIReturnMsg with code 0. Login, pay and play paths clear the play
 * manager's charge video info after updating state, and several of them then finish the hosting
 * activity. setInfo and getInfo share a private preferences file keyed by the page's own keys, and
 * a few unannotated public methods serve native callers for load statistics and cookies.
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvenex.partner.PartnerUtils;
import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.lanvenex.video.helper.CapabilityHelper;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkp2pproxy.TVKDownloadFacade;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.utils.ClientIpUtils;
import com.tencent.qqlive.utils.log.LogUploadManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.h5.H5Utils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.devicename.SettingDeviceNameFinder;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.redrot.RedDotManager;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;
import com.tencent.qqlivetv.utils.HttpProxyUtils;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.lanvenex.msg.lib.utils.MsgAppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5JsApiBridge {
    private static String logTag = "H5TVAPlClientImpl";
    /**
     * Context given to the constructor and used for broadcasts, the shared preferences file, the
     * package name and network lookups.
     */
    private Context context = null;
    /**
     * Handed to H5Utils.finish by the login, pay, play and startPay paths.
     */
    private Activity activity = null;
    private final int apiVersion = 2;

    public H5JsApiBridge(Context context) {
        this.context = context;
    }

    /**
     * Logs the "msg" field of the JSON argument and skips an empty message. A missing field or
     * malformed JSON only prints a stack trace, and the reply is the success message in every
     * case.
     */
    @JavascriptInterface
    public String log(String message) {
        try {
            String logMsg = new JSONObject(message).getString("msg");
            if (!TextUtils.isEmpty(logMsg)) {
                TvLog2.info(logTag, logMsg);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "log success", properties);
    }

    /**
     * Reports state 0 with nick, face, openid and access token when the stored login has not
     * expired, and otherwise state 1 with a not-logged-in message. Both cases use the success
     * message, so the page must read "state" to tell them apart; the argument is only logged.
     */
    @JavascriptInterface
    public String getUserInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getUserInfo json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        if (AccountProxy.isLoginNotExpired()) {
            properties.put("nick", AccountProxy.getNick());
            properties.put("face", AccountProxy.getLogo());
            properties.put("openid", AccountProxy.getOpenID());
            properties.put("access_token", AccountProxy.getAccessToken());
            properties.put("state", Integer.valueOf(0));
        } else {
            properties.put("msg", "未登录");
            properties.put("state", Integer.valueOf(1));
        }
        return H5Utils.getJSAPIReturnMsg(0, "getUserInfo succcess", properties);
    }

    @JavascriptInterface
    public String getQUA(String message) {
        TvLog2.info(this.logTag, "jsapi getQUA json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        // Same getQuaParam(true) call that getAppInfo and the partner events use, so all of them
        // report one identical string.
        String qua = DeviceHelper.getQuaParam(true);
        properties.put("qua", qua);
        return H5Utils.getJSAPIReturnMsg(0, "getQUA success", properties);
    }

    /**
     * Bundles app version, MAC address, channel, Android ID, GUID and the same QUA string as
     * getQUA into one reply; the argument is used only for logging.
     */
    @JavascriptInterface
    public String getAppInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getAppInfo json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("appversion", CommonParams.getAppVersion());
        properties.put("macaddress", CommonParams.getMacAddress());
        properties.put("channelid", CommonParams.getChannelId());
        properties.put("androidid", CommonParams.getAndroidId());
        properties.put("guid", TvBaseHelper.getGUID());
        String qua = DeviceHelper.getQuaParam(true);
        properties.put("qua", qua);
        return H5Utils.getJSAPIReturnMsg(0, "getAppInfo success", properties);
    }

    @JavascriptInterface
    public String getWebkeyFlag(String message) {
        TvLog2.info(this.logTag, "jsapi getWebkeyFlag json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("mWebVerKey", "0");
        // mWebVerKey stays "0" unless the device runs API level 17 (JELLY_BEAN_MR1) or lower. In
        // that case the "webkeyFlag" capability is read with 2 as its fallback: on API 18 the
        // reply keeps "0", and on API 17 with no capability set it becomes "2".
        if (TvBaseHelper.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int webkey = CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "webkeyFlag", 2);
            properties.put("mWebVerKey", String.valueOf(webkey));
        }
        return H5Utils.getJSAPIReturnMsg(0, "getWebkeyFlag success", properties);
    }

    /**
     * Turns a page-side login into a saved account. The fields face, nick, openid, token,
     * loginMode, thdAccountName and thdAccountId are all read with getString or getInt, so a
     * missing one throws. The method then returns "onlogin failed" before the charge info is
     * cleared or any broadcast is sent.
     */
    @JavascriptInterface
    public String onlogin(String message) {
        TvLog2.info(this.logTag, "jsapi onlogin");
        try {
            JSONObject jsonObject = new JSONObject(message);
            String face = jsonObject.getString("face");
            String nick = jsonObject.getString("nick");
            String openid = jsonObject.getString("openid");
            String access_token = jsonObject.getString("token");
            int loginMode = jsonObject.getInt("loginMode");
            String thdAccountName = jsonObject.getString("thdAccountName");
            String thdAccountId = jsonObject.getString("thdAccountId");
            TvLog2.info(this.logTag, "jsapi onlogin.face=" + face + ", nick = " + nick + ", openid = " + openid
                + ", loginMode = " + loginMode
                + ", thdAccountName = " + thdAccountName + ", thdAccountId = " + thdAccountId);
            // An empty nick is logged and stored unchanged; only a non-empty nick goes through the
            // special and control character filter.
            if (TextUtils.isEmpty(nick)) {
                TvLog2.error(this.logTag, "jsapi onlogin, nick is EMPTY!!!");
            } else {
                nick = CommonUtils.filterSpecialAndControlCharacter(nick);
            }
            // Reports the openid together with the QUA string to the partner implementation before
            // the account is built and saved.
            PartnerFactory.createPartnerInfo().reportEvent(this.context, "openid", openid, DeviceHelper.getQuaParam(true));
            AccountInfo account = new AccountInfo();
            account.access_token = access_token;
            account.kt_login = "qq";
            account.logo = face;
            account.main_login = "qq";
            // md5 is the FileHashUtils.md5 digest of the access token, so it follows the token it
            // was computed from.
            account.md5 = FileHashUtils.md5(access_token);
            account.nick = nick;
            account.open_id = openid;
            account.thd_account_id = thdAccountId;
            account.thd_account_name = thdAccountName;
            account.is_login = true;
            account.is_expired = false;
            // false goes in the second argument here, while setInfo passes the page's
            // is_acc_switch flag in the same position.
            AccountProxy.saveAccount(account, false);
            StatUtil.reportLoginSucceed(getClass().getName(), false);
            // Only loginMode 0 closes the page; any other mode leaves it open after the account is
            // saved.
            if (loginMode == 0) {
                H5Utils.finish(this.activity);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return H5Utils.getJSAPIReturnMsg(0, "onlogin failed", new HashMap<String, Object>());
        }

        // Reached only after a successful save, so charge video info cached before the login is
        // dropped.
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();

        // For channels that PartnerUtils.isSpecialTypeA accepts, a broadcast with status 0
        // announces the new access token to other components.
        if (PartnerUtils.isSpecialTypeA(DeviceHelper.getChannelId())) {
            TvLog2.info(this.logTag, "onlogin com.tencent.gamestation.login.GotGameAccessToken");
            Intent intent = new Intent("com.tencent.gamestation.login.GotGameAccessToken");
            intent.putExtra("status", 0);
            this.context.sendBroadcast(intent);
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "onlogin success", properties);
    }

    /**
     * Records a completed payment. When key is "pay", the value's vipbid is reported to
     * VipManagerProxy first; JSON errors in that step are only printed, and the method goes on
     * with the stored charge info.
     */
    @JavascriptInterface
    public String onPay(String message) {
        TvLog2.info(this.logTag, "jsapi onPay json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String key = jsonObject.getString("key");
            JSONObject jsonValue = jsonObject.getJSONObject("value");
            if ("pay".equals(key)) {
                VipManagerProxy.onPayVipBid(jsonValue.getInt("vipbid"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        // Without charge info from H5Helper, the page is closed and nothing is marked paid.
        if (chargeInfo == null) {
            H5Utils.finish(this.activity);
            return H5Utils.getJSAPIReturnMsg(0, "onPay no ChargeInfo", properties);
        }
        int payType = chargeInfo.from;
        String payOpenid = chargeInfo.vid;
        String payVipbid = chargeInfo.cid;
        String payVideoId = chargeInfo.vid;
        String payCallFrom = chargeInfo.reqScene;
        Bundle buyBundle = chargeInfo.bundle;
        PartnerFactory.createPartnerInfo().dispatchAction("payVideo", payVideoId);

        // chargeInfo.vid is preferred for setPaid, and chargeInfo.cid is used only when vid is
        // empty. When both are empty nothing is marked.
        if (!TextUtils.isEmpty(payOpenid)) {
            VipManagerProxy.setPaid(payOpenid);
        } else if (!TextUtils.isEmpty(payVipbid)) {
            VipManagerProxy.setPaid(payVipbid);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        // The from value only selects a log line. Every branch, including values not listed,
        // reaches the same finish and success reply.
        if (payType == 201) {
            TvLog2.info(this.logTag, "jspai onPay: go to play");
        } else if (payType == 205) {
            TvLog2.info(this.logTag, "jspai onPay: pay live");
        } else if (payType == 206) {
            TvLog2.info(this.logTag, "jspai onPay: play live");
        } else if (payType == 207) {
            TvLog2.info(this.logTag, "jspai onPay: go to sportdetail");
        }
        H5Utils.finish(this.activity);
        return H5Utils.getJSAPIReturnMsg(0, "onPay success", properties);
    }

    /**
     * Closes the page when charge info exists and leaves it open otherwise; neither case changes
     * any state.
     */
    @JavascriptInterface
    public String tryPlay(String message) {
        TvLog2.info(this.logTag, "jsapi Try json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        if (chargeInfo == null) {
            return H5Utils.getJSAPIReturnMsg(0, "Try no ChargeInfo", properties);
        }
        H5Utils.finish(this.activity);
        return H5Utils.getJSAPIReturnMsg(0, "onPay success", properties);
    }

    /**
     * Works like onPay without the vipbid step. A from value of 207 only changes the log line, a
     * non-empty vid is marked paid, charge info is cleared and the page is closed. Without charge
     * info, only the reply is returned.
     */
    @JavascriptInterface
    public String play(String message) {
        TvLog2.info(this.logTag, "jsapi Play json : " + message);
        ChargeInfo chargeInfo = H5Helper.getChargeInfo();
        HashMap<String, Object> properties = new HashMap<>();
        if (chargeInfo == null) {
            return H5Utils.getJSAPIReturnMsg(0, "play no ChargeInfo", properties);
        }
        int videoType = chargeInfo.from;
        if (videoType == 207) {
            TvLog2.info(this.logTag, "jspai Play: go to SportMatchActivity");
        } else {
            TvLog2.info(this.logTag, "jspai Play: go to PlayerActivity");
        }

        String openId = chargeInfo.vid;
        if (!TextUtils.isEmpty(openId)) {
            VipManagerProxy.setPaid(openId);
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        H5Utils.finish(this.activity);
        return H5Utils.getJSAPIReturnMsg(0, "Play success", properties);
    }

    /**
     * Opens the native player above the current top activity with the given videoId and
     * videoTitle. The intent is flagged as started from a single instance and carries the native
     * stack intent from H5Helper.getNativeStackIntent(false). With no top activity only an error
     * is logged, and the reply is success either way.
     */
    @JavascriptInterface
    public String startPlayer(String message) {
        TvLog2.info(this.logTag, "jsapi startPlayer json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String videoId = jsonObject.getString("videoId");
            String videoTitle = jsonObject.getString("videoTitle");
            // Launches from the frame manager's top activity rather than the activity field, so
            // the player stacks above whatever screen is showing.
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            if (topActivity != null) {
                Intent intent = new Intent(topActivity, TVPlayerActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("video_name", videoTitle);
                intent.putExtra("isFromSingleInstance", true);
                intent.putExtra("startSingleInstanceIntent", H5Helper.getNativeStackIntent(false));
                topActivity.startActivity(intent);
            } else {
                TvLog2.error(this.logTag, "jsapi startPlayer activity is null!");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startPlayer success", properties);
    }

    /**
     * Opens the detail frame for coverId on the top activity, with 0 and false as fixed extra
     * arguments; a missing coverId only prints a stack trace.
     */
    @JavascriptInterface
    public String startDetail(String message) {
        TvLog2.info(this.logTag, "jsapi startDetail json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String coverId = jsonObject.getString("coverId");
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            NativeActivityStackTools.getInstance().startDetailFrame(topActivity, 0, coverId, false);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startDetail success", properties);
    }

    /**
     * Passes the page's integer type and the top activity to NativeActivityStackTools.canSwitch.
     * The page gets the success message whatever canSwitch does.
     */
    @JavascriptInterface
    public String startBind(String message) {
        TvLog2.info(this.logTag, "jsapi startBind json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            int type = jsonObject.getInt("type");
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            NativeActivityStackTools.getInstance().canSwitch(topActivity, type);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startBind success", properties);
    }

    /**
     * Opens the live detail frame for the given pid on the top activity; a missing pid only prints
     * a stack trace.
     */
    @JavascriptInterface
    public String startLiveDetail(String message) {
        TvLog2.info(this.logTag, "jsapi startLiveDetail json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String pid = jsonObject.getString("pid");
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            NativeActivityStackTools.getInstance().startLiveDetailFrame(topActivity, pid);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startLiveDetail success", properties);
    }

    /**
     * Asks FollowManager to prepare follows again; the argument is only logged.
     */
    @JavascriptInterface
    public String notifySyncFollowList(String message) {
        TvLog2.info(this.logTag, "jsapi notifySyncFollowList json : " + message);
        FollowManager.prepareFollows();
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "notifySyncFollowList success", properties);
    }

    @JavascriptInterface
    public String startSportsMatchActivity(String message) {
        TvLog2.info(this.logTag, "jsapi startSportsMatchActivity json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String competitionID = jsonObject.getString("competitionID");
            String matchID = jsonObject.getString("matchID");
            String cateID = jsonObject.getString("cateID");
            String vID = jsonObject.getString("vID");
            Activity topActivity = FrameManager.getInstance().getTopActivity();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startSportsMatchActivity success", properties);
    }

    /**
     * Forwards a page statistics event. reportJson is itself a JSON string of string keys and
     * values; Gson parses it into a map, which is copied into Properties. The same properties feed
     * both the uniform stat record and the custom event named by "event".
     */
    @JavascriptInterface
    public String h5PageReport(String message) {
        TvLog2.info(this.logTag, "jsapi h5PageReport json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(message);
            String reportJson = jsonObject.getString("reportJson");
            String event = jsonObject.getString("event");
            // An empty reportJson ends the call early with its own message, and nothing is
            // reported.
            if (TextUtils.isEmpty(reportJson)) {
                TvLog2.error(this.logTag, "jsapi h5PageReport: reportJson is null or empty!");
                return H5Utils.getJSAPIReturnMsg(0, "h5PageReport reportJson empty", properties);
            }
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(reportJson, new TypeToken<Map<String, String>>() {}.getType());
            Properties prop = new Properties();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    prop.put(entry.getKey(), entry.getValue());
                }
            }
            UniformStatData uniformStatData = StatUtil.getInitedStatData();
            // Tags the stat record with the H5 page name before the properties and the current
            // path are merged into it as a "show" action; only then is it reported.
            uniformStatData.setElementInfo(UniformStatConstants.Page.PAGE_H5_PAGE_ACTIVITY.pageName, null, null, null, null, null);
            StatUtil.setUniformStatData(uniformStatData, prop, PathRecorder.getInstance().getPathInfo(), "show", null);
            StatUtil.reportUAStream(uniformStatData);
            StatUtil.reportCustomEvent(event, prop);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "h5PageReport success", properties);
    }

    /**
     * vipBids is an underscore-separated list of integers: "1_3_5" reports bids 1, 3 and 5 in that
     * order. A non-number stops the loop where it appears, so "1_x_5" reports 1, logs the
     * NumberFormatException and skips 5. Charge info is cleared whatever the outcome.
     */
    @JavascriptInterface
    public String writePayInfo(String message) {
        TvLog2.info(this.logTag, "jsapi writePayInfo json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String vipBids = jsonObject.getString("vipBids");
            if (!TextUtils.isEmpty(vipBids)) {
                String[] vipBidsArray = vipBids.split("_");
                try {
                    for (String bid : vipBidsArray) {
                        int vipBid = Integer.parseInt(bid);
                        VipManagerProxy.onPayVipBid(vipBid);
                    }
                } catch (NumberFormatException ex) {
                    TvLog2.error(this.logTag, "NumberFormatException: " + ex.getMessage());
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "writePayInfo success", properties);
    }

    /**
     * iType 3 opens a live channel, and iType 100 treats sParam as a URI for an in-package open
     * intent. Other types do nothing but still get the success reply.
     */
    @JavascriptInterface
    public String jumpAppPage(String message) {
        TvLog2.info(this.logTag, "jsapi jumpAppPage json : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            int type = jsonObject.getInt("iType");
            String param = jsonObject.getString("sParam");
            if (type == 3) {
                String liveParam = param;
                String liveChannelName = null;
                // Splits off a trailing channel name: "a=1&channel_name=News" gives liveParam
                // "a=1" and liveChannelName "News". If the marker ends the string, as in
                // "a=1&channel_name=", the index equals the length and the name stays null.
                if (param.contains("&channel_name=")) {
                    liveParam = param.substring(0, param.indexOf("&channel_name="));
                    int index = param.indexOf("&channel_name=") + "&channel_name=".length();
                    if (index < param.length()) {
                        liveChannelName = param.substring(index);
                    }
                }
                NativeActivityStackTools.getInstance().canSwitchLive(null, liveParam, liveChannelName);
            } else if (type == 100) {
                // The open intent is limited to this package, started in a new task and reset to
                // the home intent before the top activity launches it. With no top activity
                // nothing is started.
                Intent intent = new Intent();
                TvVideoUtils.putUri(intent, param);
                TvVideoUtils.putQqlivetvAction(intent, "com.tencent.qqlivetv.open");
                intent.putExtra("from_package_name", this.context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(this.context.getPackageName());
                TvVideoUtils.resetToHomeIntent(intent);
                Activity topActivity = FrameManager.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.startActivity(intent);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "jumpAppPage success", properties);
    }

    /**
     * Stores page-supplied info by key. "ipproxy" configures a proxy host, "vcoin_sign" triggers
     * the sign notice in the status bar, and "login" rebuilds and saves the account. Any other
     * non-empty key is saved as its JSON value string in the h5_info_record preferences that
     * getInfo reads. The value must be a JSON object; otherwise getJSONObject throws and only the
     * shared tail after the catch runs.
     */
    @JavascriptInterface
    public String setInfo(String message) {
        TvLog2.info(this.logTag, "jsapi setInfo");
        try {
            JSONObject jsonObj = new JSONObject(message);
            String key = jsonObj.getString("key");
            JSONObject jsonValue = jsonObj.getJSONObject("value");
            String value = jsonValue.toString();
            if ("ipproxy".equals(key)) {
                // value "ip" has the form host[:port]; the port defaults to 8888
                String hotspotIP = jsonValue.optString("ip");
                if (jsonValue.has("ip")) {
                    String[] hotspotIPs = hotspotIP.split(":");
                    String ip = hotspotIPs[0];
                    int port = 8888;
                    if (hotspotIPs.length > 1) {
                        try {
                            port = Integer.parseInt(hotspotIPs[1]);
                        } catch (NumberFormatException ex) {
                            TvLog2.error(this.logTag, new StringBuilder().append("setInfo Exception port: ").append(port).toString());
                        }
                    }
                    TvBaseHelper.setBoolForKeyAsync("is_scan_h5", true);
                    if (HttpProxyUtils.isLegalIpHost(ip)) {
                        TvBaseHelper.setStringForKeyAsync("host", ip);
                        TvBaseHelper.setIntegerForKeyAsync("port", port);
                        TvBaseHelper.setBoolForKeyAsync("is_legal", true);
                    } else {
                        TvBaseHelper.setBoolForKeyAsync("is_legal", false);
                    }
                }
            } else if ("vcoin_sign".equals(key)) {
                StatusbarHelper.getInstance().notifySignShow();
            } else if ("login".equals(key)) {
                // Only fields present in the value are copied onto a fresh AccountInfo; absent
                // ones keep the AccountInfo defaults. Nick names go through the same character
                // filter as in onlogin, and md5 is recomputed only when access_token is present.
                AccountInfo account = new AccountInfo();
                if (jsonValue.has("nick")) {
                    account.nick = CommonUtils.filterSpecialAndControlCharacter(jsonValue.optString("nick"));
                }
                if (jsonValue.has("kt_nick_name")) {
                    account.kt_nick_name = CommonUtils.filterSpecialAndControlCharacter(jsonValue.optString("kt_nick_name"));
                }
                if (jsonValue.has("face")) {
                    account.logo = jsonValue.optString("face");
                }
                if (jsonValue.has("kt_login")) {
                    account.kt_login = jsonValue.optString("kt_login");
                }
                if (jsonValue.has("main_login")) {
                    account.main_login = jsonValue.optString("main_login");
                }
                if (jsonValue.has("vuserid")) {
                    account.vuserid = jsonValue.optString("vuserid");
                }
                if (jsonValue.has("vusession")) {
                    account.vusession = jsonValue.optString("vusession");
                }
                if (jsonValue.has("openid")) {
                    account.open_id = jsonValue.optString("openid");
                }
                if (jsonValue.has("access_token")) {
                    account.access_token = jsonValue.optString("access_token");
                    account.md5 = FileHashUtils.md5(account.access_token);
                }
                if (jsonValue.has("kt_userid")) {
                    account.kt_userid = jsonValue.optString("kt_userid");
                }
                if (jsonValue.has("vip_infos")) {
                    // optString yields the text of vip_infos whether it arrived as a JSON array or
                    // as a string holding one. Malformed text throws JSONException, which skips
                    // the rest of the login branch, so the account is not saved.
                    String vipInfoStr = jsonValue.optString("vip_infos");
                    if (!TextUtils.isEmpty(vipInfoStr)) {
                        JSONArray vipArray = new JSONArray(vipInfoStr);
                        ArrayList<VipInfo> vips = new ArrayList<>();
                        int count = vipArray.length();
                        int hasPush = 0;
                        boolean isHvipVip = false;
                        boolean isSvipVip = false;
                        String updateUrl = "";
                        String updateText = "";
                        for (int i = 0; i < count; i++) {
                            JSONObject vipJson = vipArray.getJSONObject(i);
                            VipInfo vipInfo = new VipInfo();
                            vipInfo.isVip = vipJson.optBoolean("isVip");
                            vipInfo.vip_bid = vipJson.optInt("vip_bid");
                            vipInfo.start = vipJson.optInt("start");
                            vipInfo.end = vipJson.optInt("end");
                            vipInfo.isOpended = vipJson.optBoolean("isOpended");
                            vipInfo.start_s = vipJson.optString("start_s");
                            vipInfo.end_s = vipJson.optString("end_s");
                            vipInfo.isBasic = vipJson.optBoolean("isBasic");
                            vipInfo.bidtype = vipJson.optInt("bidtype");
                            vipInfo.isRenewal = vipJson.optBoolean("isRenewal");
                            vipInfo.highlight = vipJson.optBoolean("highlight");
                            vipInfo.show_end_s = vipJson.optString("show_end_s");
                            // Entries with vip_bid 3 or 0 each overwrite updateUrl and updateText,
                            // so the last such entry wins, but only bid 3 sets hasPush. optInt
                            // gives 0 for a missing vip_bid, so such an entry counts as bid 0.
                            if (vipInfo.vip_bid == 3) {
                                isHvipVip = vipInfo.isVip;
                                updateUrl = vipJson.optString(H5JsApiBridge.UPDATE_URL);
                                updateText = vipJson.optString(H5JsApiBridge.UPDATE_TEXT);
                                hasPush = 1;
                            }
                            if (vipInfo.vip_bid == 0) {
                                isSvipVip = vipInfo.isVip;
                                updateUrl = vipJson.optString(H5JsApiBridge.UPDATE_URL);
                                updateText = vipJson.optString(H5JsApiBridge.UPDATE_TEXT);
                            }
                            vips.add(vipInfo);
                        }
                        VipManagerProxy.updateVipInfos(vips);
                        // Example: entries [bid 0, isVip true, url A] then [bid 3, isVip false,
                        // url B] give hasPush 1, isSvipVip true and updateUrl B. The push is
                        // therefore sent if B and its text are non-empty. Without any bid 3 entry
                        // no push is sent.
                        if (hasPush != 0 && (isHvipVip || isSvipVip) && !TextUtils.isEmpty(updateUrl) && !TextUtils.isEmpty(updateText)) {
                            sendVipRecommendPush(updateUrl, updateText);
                        }
                    }
                }
                // appid is written even when absent, as an empty string, so a login without it
                // replaces any earlier appid.
                String appId = "";
                if (jsonValue.has("appid")) {
                    appId = jsonValue.optString("appid");
                }
                // is_acc_switch defaults to false and becomes the second argument of saveAccount.
                boolean isAccSwitch = false;
                if (jsonValue.has("is_acc_switch")) {
                    isAccSwitch = jsonValue.optBoolean("is_acc_switch");
                }
                TvBaseHelper.setStringForKeyAsync("appid", appId);
                account.is_login = true;
                account.is_expired = false;
                AccountProxy.saveAccount(account, isAccSwitch);
                StatUtil.reportLoginSucceed(getClass().getName(), false);
                // Exceptions and errors from this clear are logged and swallowed, so the partner
                // report and login info save below still run.
                try {
                    TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
                    TvLog2.info(this.logTag, "### setInfo p2p clearChargeVideoInfo.");
                } catch (Exception ex) {
                    TvLog2.error(this.logTag, "### setInfo p2p clearChargeVideoInfo err:" + ex.toString());
                } catch (Throwable ex) {
                    TvLog2.error(this.logTag, "### setInfo p2p clearChargeVideoInfo throwable:" + ex.toString());
                }
                // The partner openid event fires only when kt_login equals the literal compared
                // here and an open id is present.
                if (TextUtils.equals("qq", account.kt_login) && !TextUtils.isEmpty(account.open_id)) {
                    PartnerFactory.createPartnerInfo().reportEvent(this.context, "openid", account.open_id, DeviceHelper.getQuaParam(true));
                }

                // Login info is also kept through TVUtils when isLogoutWhenLogin holds or the
                // channel passes isSpecialTypeA.
                if (TvBaseHelper.isLogoutWhenLogin() || PartnerUtils.isSpecialTypeA(DeviceHelper.getChannelId())) {
                    TVUtils.saveLoginInfo(account);
                }
            } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                SharedPreferences prefs = this.context.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Runs for every key, and also after a JSON failure. Charge info is cleared, and if
        // H5Helper holds a bundle for auth refresh, the native player is restarted with it.
        TVKFactoryManager.getPlayManager().clearChargeVideoInfo();
        Bundle bundle = H5Helper.getBundleForAuthRefresh();
        if (bundle != null) {
            startPlayerWithBundle(bundle);
        }

        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "setInfo success", properties);
    }

    /**
     * Answers "login" from the live account while it is unexpired, serialising the whole
     * AccountInfo with Gson into a string value. Any other key is read from h5_info_record, where
     * setInfo stored each value as a JSON object string that is parsed back into a JSONObject. A
     * missing key, a missing entry or a parse error all give an empty object, with key null when
     * the argument had no key.
     */
    @JavascriptInterface
    public String getInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getInfo json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        String key = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            key = jsonObject.getString("key");
            if ("login".equals(key) && AccountProxy.isLoginNotExpired()) {
                AccountInfo accountInfo = AccountProxy.getAccount();
                Gson gson = new Gson();
                String json = gson.toJson(accountInfo);
                TvLog2.info(this.logTag, "getInfo: login account");
                properties.put("value", json);
                properties.put("key", key);
                return H5Utils.getJSAPIReturnMsg(0, "getInfo success", properties);
            }
            SharedPreferences prefs = this.context.getSharedPreferences("h5_info_record", Context.MODE_PRIVATE);
            if (prefs.contains(key)) {
                properties.put("key", key);
                // The "" default is never parsed here, because contains was checked on the line
                // above.
                JSONObject value = new JSONObject(prefs.getString(key, ""));
                properties.put("value", value);
                return H5Utils.getJSAPIReturnMsg(0, "getInfo success", properties);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        properties.put("key", key);
        properties.put("value", new JSONObject());
        return H5Utils.getJSAPIReturnMsg(0, "getInfo success", properties);
    }

    /**
     * Maps the page's bidtype to a vip bid, then opens the pay page with action type 202, or 203
     * when the user already holds that bid, and closes the page. A missing bidtype skips every
     * step; with no top activity only the close happens.
     */
    @JavascriptInterface
    public String startPay(String message) {
        TvLog2.info(this.logTag, "jsapi startPay json : " + message);
        try {
            JSONObject jsonObj = new JSONObject(message);
            int bidType = jsonObj.getInt("bidtype");
            int vipbid = VipManagerProxy.findBidByType(bidType);
            int actionType = 202;
            if (VipManagerProxy.isVipForVipBid(vipbid)) {
                actionType = 203;
            }
            Activity topActivity = FrameManager.getInstance().getTopActivity();
            if (topActivity != null) {
                H5Helper.startPay(topActivity, vipbid, 1, "", "", "", actionType, "", "", null);
            }
            H5Utils.finish(this.activity);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "startPay success", properties);
    }

    /**
     * url is required even when hippyUrl is given, since getString throws for a missing key; the
     * method then returns success without opening anything.
     */
    @JavascriptInterface
    public String open(String message) {
        TvLog2.info(this.logTag, "jsapi open json : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(message);
            String url = jsonObj.getString("url");
            String hippyUrl = jsonObj.optString("hippyUrl");
            // A non-empty hippyUrl takes precedence: the charge activity action starts with both
            // values, and the plain URL jump below is skipped.
            if (!TextUtils.isEmpty(hippyUrl)) {
                Activity topActivity = FrameManager.getInstance().getTopActivity();
                ActionValueMap actionValueMap = new ActionValueMap();
                actionValueMap.put("actionurl", url);
                actionValueMap.put("hippyConfig", hippyUrl);
                FrameManager.getInstance().startAction(topActivity, ActionId._ACTION_CHARGE_ACTIVITY, actionValueMap);
                return H5Utils.getJSAPIReturnMsg(0, "open success", properties);
            }
            if (!TextUtils.isEmpty(url)) {
                Activity topActivity = FrameManager.getInstance().getTopActivity();
                // When OpenJumpFactory returns null nothing opens, yet the reply is still success.
                OpenJumpAction openAction = OpenJumpFactory.create(topActivity, url);
                if (openAction != null) {
                    TvLog2.info(this.logTag, "jsapi open JumpToActivity");
                    openAction.doAction(true);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return H5Utils.getJSAPIReturnMsg(0, "open success", properties);
    }

    /**
     * Builds its reply by hand instead of through H5Utils. Each item is a
     * "key":{"tit":label,"val":value} fragment, the fragments are joined with commas inside data,
     * and ret is 0. Items are added in a fixed order; if any lookup throws, the reply still
     * carries the items gathered before it.
     */
    @JavascriptInterface
    public String getDeviceInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getDeviceInfo json : " + message);
        ArrayList<String> items = new ArrayList<>();
        try {
            items.add(buildJsonItem("devInfo", "设备信息", getDeviceModelInfo()));
            items.add(buildJsonItem("ethMac", "有线MAC地址", CommonParams.getMacAddress()));
            items.add(buildJsonItem("IpAddr", "IP地址", ClientIpUtils.getClientIp(false)));
            items.add(buildJsonItem("wifiMac", "无线MAC地址", NetworkUtils.getWlanMac(this.context)));
            String ssid;
            // SSID shows "-" when Wi-Fi is not connected or the reported SSID is empty.
            if (NetworkUtils.isWifiConnected(this.context) && !TextUtils.isEmpty(NetworkUtils.getSsid(this.context))) {
                ssid = NetworkUtils.getSsid(this.context);
            } else {
                ssid = "-";
            }
            items.add(buildJsonItem("wifiName", "Wifi SSID", ssid));
            items.add(buildJsonItem("wifiIp", "Wifi IP地址", NetworkUtils.getIpAddress(this.context)));
            items.add(buildJsonItem("guid", "GUID", TvBaseHelper.getGUID()));
            items.add(buildJsonItem("appInfo", "版本信息", CommonParams.getAppVersion()));
            items.add(buildJsonItem("resolution", "分辨率", DeviceHelper.getScreenResolution()));
            items.add(buildJsonItem("appStartTm", "启动时间", ""));
            items.add(buildJsonItem("platform", "平台号", TVKSDKMgr.getPlatform()));
            items.add(buildJsonItem("playerSdkVr", "播放器SDK", TVKSDKMgr.getSdkVersion()));
            items.add(buildJsonItem("p2pSdkVr", "下载组件SDK", TVKDownloadFacade.instance().getVersion()));
            items.add(buildJsonItem("uniSdkVr", "统一SDK版本", ""));
            items.add(buildJsonItem("playerCoreVr", "PlayerCore版本", TVKSDKMgr.getPlayerCoreVersion()));
            items.add(buildJsonItem("cpuInfo", "CPU核数", String.valueOf(TvBaseHelper.getCPUNumCores())));
            // Integer division by 1024 truncates, so 2097151 becomes 2047.
            items.add(buildJsonItem("memoryInfo", "内存大小(M)", String.valueOf(TvBaseHelper.getTotalMemory() / 1024)));
            String ipStr = NetworkUtils.getIpAddress(QQLiveApplication.getAppContext());
            String nameStr = SettingDeviceNameFinder.getSettingDeviceName();
            if (!TextUtils.isEmpty(ipStr) && ipStr.length() > 4) {
                StringBuilder ipStrBuilder = new StringBuilder(nameStr);
                String ipStrSub = ipStr.substring(ipStr.length() - 4, ipStr.length());
                ipStrBuilder.append("(").append(ipStrSub).append(")");
                nameStr = ipStrBuilder.toString();
            }
            items.add(buildJsonItem("deviceName", "设备名称", nameStr));
            TvLog2.info(this.logTag, "jsapi deviceName : " + nameStr);
        } catch (Exception ex) {
            TvLog2.debug(this.logTag, "getDeviceInfo, ex: " + ex.toString());
        }
        return "{\"ret\":0,\"msg\":\"\",\"data\":{" + TextUtils.join(",", items) + "}}";
    }

    /**
     * Requests the upload with fixed arguments, so nothing from the page's argument reaches
     * LogUploadManager.
     */
    @JavascriptInterface
    public String uploadLog(String message) {
        TvLog2.info(this.logTag, "jsapi uploadLog json : " + message);
        LogUploadManager.getInstance().doUploadLogWithType(this.context, true, 102, 31, null, true);
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "uploadLog success", properties);
    }

    /**
     * Returns the raw result of LanmeVan.getTVSKey instead of a wrapped reply.
     */
    @JavascriptInterface
    public String getTvskey(String message) {
        TvLog2.info(this.logTag, "jsapi getTvskey json : " + message);
        return LanmeVan.getTVSKey(this.context);
    }

    /**
     * Missing type, txt, keyStr or keyHex become empty strings through optString. The
     * H5EncryptUtils result is returned as is; only malformed JSON produces a wrapped failure
     * reply, built with null properties.
     */
    @JavascriptInterface
    public String encrypted(String message) {
        TvLog2.info(this.logTag, "jsapi encrypted call! ");
        String result = null;
        try {
            JSONObject jsonObj = new JSONObject(message);
            String type = jsonObj.optString("type");
            String txt = jsonObj.optString("txt");
            String keyStr = jsonObj.optString("keyStr");
            String keyHex = jsonObj.optString("keyHex");
            result = H5EncryptUtils.encrypt(type, txt, keyStr, keyHex);
        } catch (JSONException ex) {
            ex.printStackTrace();
            result = H5Utils.getJSAPIReturnMsg(0, "encrypted failed!", null);
        }
        return result;
    }

    /**
     * Logs out through AccountProxy without reading the argument.
     */
    @JavascriptInterface
    public String logout(String message) {
        TvLog2.info(this.logTag, "jsapi logout json : " + message);
        AccountProxy.logout();
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "logout success", properties);
    }

    /**
     * Hands the whole argument to H5Utils.getJsApiInfo and returns its reply unchanged.
     */
    @JavascriptInterface
    public String getJsApiInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getJsapiInfo : " + message);
        return H5Utils.getJsApiInfo(message);
    }

    @JavascriptInterface
    public String getMsgInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getMsgInfo : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        // hasNew carries the message red dot status from RedDotManager.
        properties.put("hasNew", RedDotManager.getMsgRedDotStatus());
        return H5Utils.getJSAPIReturnMsg(0, "getMsgInfo success", properties);
    }

    /**
     * Reads nine fields of the last login by name, without checking whether a login is current.
     */
    @JavascriptInterface
    public String getLastLoginInfo(String message) {
        TvLog2.info(this.logTag, "jsapi getLastLoginInfo : " + message);
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("openid", AccountProxy.getLastLoginAccountValue("openid"));
        properties.put("kt_nick_name", AccountProxy.getLastLoginAccountValue("kt_nick_name"));
        properties.put("kt_login", AccountProxy.getLastLoginAccountValue("kt_login"));
        properties.put("vuserid", AccountProxy.getLastLoginAccountValue("vuserid"));
        properties.put("vusession", AccountProxy.getLastLoginAccountValue("vusession"));
        properties.put("access_token", AccountProxy.getLastLoginAccountValue("access_token"));
        properties.put("kt_userid", AccountProxy.getLastLoginAccountValue("kt_userid"));
        properties.put("main_login", AccountProxy.getLastLoginAccountValue("main_login"));
        properties.put("uin", AccountProxy.getLastLoginAccountValue("uin"));
        return H5Utils.getJSAPIReturnMsg(0, "getLastLoginInfo succcess", properties);
    }

    /**
     * Behaves exactly like openPartnerPay under another JavaScript name.
     */
    @JavascriptInterface
    public String openLETVPay(String message) {
        return openPartnerPay(message);
    }

    /**
     * Opens the partner pay flow on the top activity when one exists; the reply is success either
     * way.
     */
    @JavascriptInterface
    public String openPartnerPay(String message) {
        TvLog2.info(this.logTag, "jsapi openPartnerPay : " + message);
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        if (topActivity != null) {
            PartnerFactory.createPartnerInfo().openPay(topActivity);
        }
        HashMap<String, Object> properties = new HashMap<>();
        return H5Utils.getJSAPIReturnMsg(0, "openPartnerPay success", properties);
    }

    // Builds one "item":{"tit":...,"val":...} entry of the device info object
    private String buildJsonItem(String item, String tit, String val) {
        // item and tit are appended without escaping, so they must be plain text with no quotes or
        // backslashes. val goes through JSONObject.quote, and a null val becomes the quoted text
        // "null".
        StringBuilder jsonItem = new StringBuilder();
        jsonItem.append("\"");
        jsonItem.append(item);
        jsonItem.append("\"");
        jsonItem.append(":");
        jsonItem.append("{");
        jsonItem.append("\"tit\"");
        jsonItem.append(":");
        jsonItem.append("\"");
        jsonItem.append(tit);
        jsonItem.append("\"");
        jsonItem.append(",");
        jsonItem.append("\"val\"");
        jsonItem.append(":");
        jsonItem.append(JSONObject.quote(String.valueOf(val)));
        jsonItem.append("}");
        return jsonItem.toString();
    }

    /**
     * Joins the encoded board, model and device names with underscores, as board_model_device.
     */
    private String getDeviceModelInfo() {
        StringBuilder deviceModelInfo = new StringBuilder();
        deviceModelInfo.append(DeviceHelper.getEncodedBoard());
        deviceModelInfo.append("_");
        deviceModelInfo.append(DeviceHelper.getEncodedModel());
        deviceModelInfo.append("_");
        deviceModelInfo.append(DeviceHelper.getEncodedDevice());
        return deviceModelInfo.toString();
    }

    /**
     * Keys read from each vip_infos entry in setInfo.
     */
    private static final String UPDATE_URL = "update_url";
    private static final String UPDATE_TEXT = "update_text";
    /**
     * Action and extra name of the broadcast built by sendVipRecommendPush.
     */
    private static final String VIP_PUSH_ACTION = "com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE";
    private static final String PUSH_MSG_PARAM_NAME = "push_data";

    public String getCommonCookie() {
        TvLog2.info(this.logTag, "aidl getCommonCookie");
        return AccountProxy.getCommonCookie();
    }

    /**
     * A status other than 200 is also reported as a video error, built from createErrorInfo with
     * 2080 and the status. Every load, successful or not, is then reported with its timing values
     * passed through unchanged.
     */
    public void reportH5LoadFinish(String url, int reqRet, long loadw, long loadr, long loads, long loadd, long loadh, long loadm, String cgiPassback, boolean isWebSiteError, boolean isParamError) {
        if (reqRet != 200) {
            TVErrorUtil.ErrorInfo errorInfo = TVErrorUtil.createErrorInfo(2080, reqRet);
            StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 4, "Login", errorInfo.model, errorInfo.what, url);
        }
        StatUtil.reportH5loadFinish(url, reqRet, loadw, loadr, loads, loadd, loadh, loadm, cgiPassback, isWebSiteError, isParamError);
    }

    /**
     * Passes the cancel timings through to StatUtil unchanged.
     */
    public void reportH5LoadCancel(String url, long loadw, long loads, long loadd, long loadh) {
        StatUtil.reportH5loadCancle(url, loadw, loads, loadd, loadh);
    }

    /**
     * Reorders the arguments for FrameManager, which takes state first, then page name, then
     * direction.
     */
    public void notifyActivityLife(String pageName, int state, int direction) {
        FrameManager.getInstance().notifyActivityLife(state, pageName, direction);
    }

    /**
     * With no top activity the bundle is dropped and only an error is logged.
     */
    private void startPlayerWithBundle(Bundle bundle) {
        Activity topActivity = FrameManager.getInstance().getTopActivity();
        if (topActivity == null) {
            TvLog2.error(this.logTag, "startPlayer activity is NULL!");
            return;
        }
        Intent playerActivity = new Intent(topActivity, TVPlayerActivity.class);
        if (bundle != null) {
            playerActivity.putExtras(bundle);
        }
        topActivity.startActivity(playerActivity);
    }

    // Broadcasts a local push message that recommends the VIP upgrade page
    private void sendVipRecommendPush(String updateUrl, String updateText) {
        TvLog2.info(this.logTag, "sendLoginHvipPushMsg , update_url : " + updateUrl + ", update_text : " + updateText);
        try {
            // Percent-encodes the target into the actionurl parameter of a fixed scheme URI, so
            // "x/y?z=1" becomes "x%2Fy%3Fz%3D1". The raw URL is kept only if encoding throws.
            updateUrl = "tenvideo2://?action=13&actionurl=" + URLEncoder.encode(updateUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A JSONException while filling the message is printed, and the partly filled object is
        // still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("action_name", "vip_recommend_msg");
            object.put("badge", 1);
            object.put("jumpuri", updateUrl);
            object.put("msgid", "local_vip_msg_001");
            object.put("msgtype", 6);
            JSONArray pushArr = new JSONArray();
            JSONObject pushInObj = new JSONObject();
            pushInObj.put("pushplat", "video");
            pushArr.put(pushInObj);
            object.put("push_scope", pushArr);
            JSONObject pushFlag = new JSONObject();
            pushFlag.put("marquee_flag", "on");
            pushFlag.put("inmc", 1);
            pushFlag.put("rt", 1);
            pushFlag.put("showtime", 120);
            pushFlag.put("tipsinapp", 0);
            object.put("push_flags", pushFlag);
            JSONObject dataObj = new JSONObject();
            JSONArray vidArr = new JSONArray();
            JSONObject vidIn = new JSONObject();
            vidIn.put("c_logo_url", "");
            vidIn.put("c_pic_url", "");
            vidIn.put("context", updateText);
            vidIn.put("name", updateText);
            vidIn.put("clicktext", "立即查看");
            vidIn.put("exittext", "立即退出");
            vidArr.put(vidIn);
            dataObj.put("vidinfo", vidArr);
            // pushtime is in whole seconds since the epoch, from integer division of the
            // millisecond clock.
            dataObj.put("pushtime", System.currentTimeMillis() / 1000);
            object.put("data", dataObj);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        String data = object.toString();
        Intent pushIntent = new Intent(VIP_PUSH_ACTION);
        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        pushIntent.setPackage(this.context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(PUSH_MSG_PARAM_NAME, data);
        pushIntent.putExtras(bundle);
        this.context.sendBroadcast(pushIntent);
    }
}
