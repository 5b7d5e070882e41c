/*
 * Bridges a Hippy front end to native TV-app services: string hashing and encryption, read-only
 * info queries, info pushes, play, page actions and opening URLs. Query results come back as JSAPI
 * message strings built by H5Utils.getJSAPIReturnMsg; the static getters read account, device and
 * config state directly and share nothing with an instance. Instance calls share two pieces of
 * state: the HippyIntentResult that receives process* notifications, and the Activity resolved
 * from a root-view instance id. Because that Activity is only set through setInfo with the
 * "instanceId" key, play, the closePage action and open with the close code can finish the page
 * only after that call has been made; before it they skip the finishing step. Every setInfo value
 * is also persisted as JSON text in a private SharedPreferences file, which getInfo reads back for
 * keys it does not handle itself.
 */
package com.lanvenex.video.hippy.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.utils.common.CommonUtils;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.h5.H5Utils;
import com.lanvenex.video.hippy.TvHippyActivity;
import com.lanvenex.video.hippy.intent.HippyIntentPara;
import com.lanvenex.video.hippy.intent.HippyIntentResult;
import com.lanvenex.video.hippy.intent.HippyQueryParser;
import com.lanvenex.video.hippy.logic.ApkDownloadLogic;
import com.lanvenex.video.hippy.logic.LoginLogic;
import com.lanvenex.video.hippy.logic.OpenJumpLogic;
import com.lanvenex.video.hippy.logic.PayLogic;
import com.lanvenex.video.hippy.logic.PlayLogic;
import com.lanvenex.video.hippy.logic.WebReportLogic;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.redrot.RedDotManager;
import com.tencent.qqlivetv.model.vip.VipManager;
import com.tencent.qqlivetv.utils.EncryptUtils;
import com.tencent.qqlivetv.utils.TextInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TvHippyNativeModule delegate
 * 通过该delegate分离向hippy集合层暴露的接口方法，主要用于处理一些基础的调用和向hippy提供数据，不包含处理具体H5交互的业务逻辑
 */
public class TvHippyNativeModleDelegate {

    private static final String TAG = "TvHippyNativeModleDelegate";

    /**
     * Name of the private SharedPreferences file that both setSharedPrefInfo and getSharedPrefInfo
     * use, so a key written through setInfo can later be read back by getInfo's default case.
     */
    public static final String SP_FILE_NAME = "hippy_info_record";

    //**对应前端open接口的执行命令code
    //默认传0
    public static final int OPEN_CMD_CODE_NOTHING = 0;
    //打开页面后关闭当前页面
    public static final int OPEN_CMD_CODE_CLOSE = 1;

    //**对应前端接口setInfo key值
    //登录
    public static final String SETINFO_KEY_LOGINFO = "login";
    //登录态改变
    public static final String SETINFO_KEY_LOGIN_STATE_CHANGED = "loginStateChanged";
    //支付
    public static final String SETINFO_KEY_PAYRINFO = "pay";
    //退出
    public static final String DO_ACTION_KEY_LOGOUT = "logout";
    //vip
    public static final String SETINFO_KEY_VIPINFO = "vipInfo";
    //hippy rootview 实例id
    public static final String SETINFO_KEY_INSTANCEID = "instanceId";
    //doki 状态
    public static final String SETINFO_KEY_DOKI = "doki";
    //天气情况
    public static final String SETINFO_KEY_WEATHER = "weather";

    //**对应前端doAction info.key值
    //关闭页面
    public static final String DO_ACTION_KEY_CLOSEPAGE = "closePage";
    //投屏
    public static final String DO_ACTION_KEY_OPENPROJECTION = "openProjection";
    //开始下载
    public static final String DO_ACTION_KEY_START_DOWNLOAD = "startDownload";
    //web上报
    public static final String DO_ACTION_WEB_REPORT = "report";

    //**对应前端play接口playType
    //tryPlay
    public static final int PLAY_TYPE_KEY_TRYPLAY = 0;
    //正常播放
    public static final int PLAY_TYPE_KEY_PLAY = 1;

    //**对应前端getInfo接口key值
    //获取设备&&软件信息
    public static final String GETINFO_KEY_APPINFO = "appInfo";
    //用户信息
    public static final String GETINFO_KEY_USERINFO = "userInfo";
    //设备qua信息
    public static final String GETINFO_KEY_QUAINFO = "quaInfo";
    //serverEnv
    public static final String GETINFO_KEY_SERVER_ENV = "serverEnv";
    //query
    public static final String GETINFO_KEY_QUERY = "query";
    //domain
    public static final String GETINFO_KEY_DOMAIN = "domain";
    //获取登录态
    public static final String GETINFO_KEY_LOGIN = "login";
    //获取应用下载状态
    public static final String GETINFO_KEY_APK_DOWNLOAD_STATE = "apk_download_state";
    //获取最近登录过的帐号信息
    public static final String GETINFO_KEY_LAST_LOGIN = "last_login";
    //消息中心
    public static final String GETINFO_KEY_MSGINFO = "msgInfo";

    //**加密算法类型
    //sha1
    public static final String ENCRYPT_SHA_1 = "SHA1";
    //sha256
    public static final String ENCRYPT_SHA_256 = "SHA256";
    //aes-gcm-256
    public static final String ENCRYPT_AES_GCM_256 = "AES-256-GCM";

    //**加密算法回返key值
    //stxt
    public static final String ENCRYPT_KEY_STXT = "stxt";
    //iv
    public static final String ENCRYPT_KEY_IV = "iv";
    //tag
    public static final String ENCRYPT_KEY_TAG = "tag";

    /**
     * Host activity of the current Hippy root view, assigned only in setRootViewInstanceId; while
     * it is null, play, doAction closePage and open do everything except finishing the page.
     */
    private Activity mActivity;
    private HippyEngineContext mHippyEngineContext;
    /**
     * Created once per delegate and kept for its whole life; setInfo, play, doAction and the doki
     * and weather handlers report their outcomes to it.
     */
    private HippyIntentResult mHippyIntentResult;

    /**
     * Keeps the engine context so setRootViewInstanceId can later look up a root view by id; the
     * activity stays null until that happens.
     */
    public TvHippyNativeModleDelegate(HippyEngineContext context) {
        this.mHippyEngineContext = context;
        mHippyIntentResult = new HippyIntentResult();
    }

    /**
     * 对传入的字符串进行加密（底层加密方法根据传入的加密类型来定）
     * @param type 加密算法类型，目前支持：
     *             AES-256-GCM
     *             SHA256
     *             SHA1
     * @param stxt 待加密原文
     * @param key 加密key，可为null
     * @param iv 加密初始向量，可为null
     * @return
     */
    public String encrypted(String type, String stxt, String key, String iv) {
        TvLog2.info(TAG, " encrypted type = " + type);
        // An empty algorithm name or empty plaintext returns early with an error text and no data
        // map, before any algorithm is chosen.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(stxt)) {
            return H5Utils.getJSAPIReturnMsg(0, "invalid type or empty text", null);
        }
        String data = "";
        HashMap<String, Object> map = new HashMap<>();
        // The algorithm is picked by exact, case-sensitive string match, so "sha1" or "MD5" falls
        // to the default branch and only yields the unsupported-type message.
        switch (type) {
            case ENCRYPT_AES_GCM_256:
                // Key and iv may be null, as the method's own documentation notes; both are passed
                // to EncryptUtils unchanged.
                TextInfo info = EncryptUtils.encryptAesGcmWithKey(stxt, key, iv);
                if(info != null) {
                    // The three result fields are mapped as name to stxt, value to iv and path to
                    // tag, and only when the result reports itself valid; an invalid result still
                    // produces a message, but with an empty data map.
                    if (info.isValid()) {
                        map.put(ENCRYPT_KEY_STXT, info.getName());
                        map.put(ENCRYPT_KEY_IV, info.getValue());
                        map.put(ENCRYPT_KEY_TAG, info.getPath());
                    }
                    // The message text comes from the result's extra field in both the valid and
                    // invalid cases, so the front end must look at the map contents rather than
                    // the text to tell them apart.
                    data = H5Utils.getJSAPIReturnMsg(0, info.getExtra(), map);
                } else {
                    data = H5Utils.getJSAPIReturnMsg(0, "encrypted failed", null);
                }
                break;
            case ENCRYPT_SHA_1:
                // The SHA1 and SHA256 branches return only the stxt entry; they never read key or
                // iv, and they add no iv or tag entries.
                map.put(ENCRYPT_KEY_STXT, EncryptUtils.digestText(stxt));
                data = H5Utils.getJSAPIReturnMsg(0, "encrypted success", map);
                break;
            case ENCRYPT_SHA_256:
                map.put(ENCRYPT_KEY_STXT, EncryptUtils.digestTextAlt(stxt));
                data = H5Utils.getJSAPIReturnMsg(0, "encrypted success", map);
                break;
            default:
                TvLog2.warn(TAG, "encrypted: unsupported encrypt type: " + type);
                data = H5Utils.getJSAPIReturnMsg(0,
                        "unsupported encrypt type: " + type, null);
                break;
        }
        return data;
    }

    /**
     * 根据传入的key常量，获取对应的前端所需信息
     * @param key
     * @return
     */
    public String getInfo(String key, String value) {
        TvLog2.info(TAG, "TvHippyNativeModleDelegate getInfo key = " + key);
        String jsRetJson = null;
        // Each named key is routed to its own builder; only the apk download state branch uses the
        // second argument, and every other branch ignores it.
        switch (key) {
            case GETINFO_KEY_USERINFO:
                //昵称、头像等用户信息
                jsRetJson = getUserInfo();
                break;
            case GETINFO_KEY_APPINFO:
                //应用信息
                jsRetJson = getAppInfo();
                break;
            case GETINFO_KEY_QUAINFO:
                //quainfo
                jsRetJson = getQuaInfo();
                break;
            case GETINFO_KEY_SERVER_ENV:
                //服务器环境
                jsRetJson = getServerEnv();
                break;
            case GETINFO_KEY_QUERY:
                //query
                jsRetJson = getQuery();
                break;
            case GETINFO_KEY_DOMAIN:
                //域名
                jsRetJson = getDomain();
                break;
            case GETINFO_KEY_LOGIN:
                //登录态
                jsRetJson = getLoginfo();
                break;
            case GETINFO_KEY_APK_DOWNLOAD_STATE:
                //应用下载状态
                jsRetJson = getApkDownloadState(value);
                break;
            case GETINFO_KEY_MSGINFO:
                //消息中心
                jsRetJson = getMsgInfo();
                break;
            case GETINFO_KEY_LAST_LOGIN:
                //最近登录帐号
                jsRetJson = getLastLoginfo();
                break;
            // Any other key returns the raw JSON text saved by setInfo, not wrapped in a JSAPI
            // message, or an empty string when nothing was stored under that key.
            default://本地SP中记录的信息
                jsRetJson = getSharedPrefInfo(key);
                break;
        }
        return jsRetJson;
    }

    public void setInfo(String key, JSONObject value) {
        TvLog2.info(TAG, "TvHippyNativeModleDelegate setInfo key = " + key);

        //先写入信息到本地SP中
        setSharedPrefInfo(key, value);
        // The preferences write above runs before this switch, so every key, login and pay
        // included, is saved as JSON text and can be read back later through getInfo's default
        // case.
        switch (key){
            case SETINFO_KEY_LOGINFO:
                //**授权登陆
                setLoginInfo(value);
                // The account is handed to LoginLogic inside setLoginInfo before the intent result
                // is told that login finished, so listeners see the updated account.
                mHippyIntentResult.processLoginResult();
                break;
            case SETINFO_KEY_LOGIN_STATE_CHANGED:
                //登录态发生变化
                mHippyIntentResult.processLoginStateChanged();
                break;
            case SETINFO_KEY_PAYRINFO:
                //支付
                setPayInfo(value);
                // The pay notification likewise follows PayLogic.onPay, which runs with vipbid -1
                // when the value carries no usable "vipbid".
                mHippyIntentResult.processPayResult();
                break;
            case SETINFO_KEY_VIPINFO:
                //vip信息
                setVipInfo(value);
                break;
            case SETINFO_KEY_INSTANCEID:
                // Binds this delegate to the activity behind the given root-view id; the front end
                // has to send it before any call that should close the page.
                setRootViewInstanceId(value);
                break;
            case SETINFO_KEY_DOKI:
                //doki状态信息
                setDokiInfo(value);
                break;
            case SETINFO_KEY_WEATHER:
                //天气信息
                setWeatherInfo(value);
                break;
            default:
                setSharedPrefInfo(key, value);
                break;
        }
    }

    /**
     * 根据playtype判断播放回执（tryPlay和正常播放）
     * @param playType
     * @param playParam
     */
    public void play(int playType, String playParam) {
        TvLog2.info(TAG, "TvHippyNativeModleDelegate play playType = " + playType);
        // Tiny-window play counts as supported only when the NDK helper reports detail tiny play
        // and a device level other than 2; this flag alone decides whether the pop-on-finish flag
        // gets cleared below.
        boolean isSupportTinyWindowPlay =
            AndroidNDKSyncHelper.isSupportDetailTinyPlay()
                && (AndroidNDKSyncHelper.getDevLevelStatic() != 2);
        // Only play types 0 and 1 are handled; any other value does nothing, including no
        // intent-result notification.
        switch (playType) {
            //tryPlay
            case PLAY_TYPE_KEY_TRYPLAY:
                // The logic call, then the intent-result notification, then finishing the page
                // always happen in this order; finishing is skipped when no activity was bound.
                PlayLogic.tryPlay();
                mHippyIntentResult.processTryPlayResult();
                if (mActivity != null) {
                    // When tiny-window play is unsupported the activity is told not to pop on
                    // finish; otherwise its existing pop flag is left untouched. The cast assumes
                    // the bound activity is a TvHippyActivity.
                    if(!isSupportTinyWindowPlay) {
                        ((TvHippyActivity)mActivity).setNeedPopWhenFinish(false);
                    }
                    mActivity.finish();
                }
                break;
            case PLAY_TYPE_KEY_PLAY:
                // Same sequence as tryPlay, except the front-end play parameter string is passed
                // on to the intent result.
                PlayLogic.playDB();
                mHippyIntentResult.processPlayResult(playParam);
                if (mActivity != null) {
                    if(!isSupportTinyWindowPlay) {
                        ((TvHippyActivity)mActivity).setNeedPopWhenFinish(false);
                    }
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * 根据actionKey判断回执（关闭页面）
     * @param key
     * @param param
     */
    public void doAction(String key, int isReopen, String param) {
        TvLog2.info(TAG, "doAction action = " + key
            + ", isReopen : " + isReopen + ", mActivity : " + mActivity);
        // Keys are matched exactly; unknown keys and the projection key do nothing, and param is
        // read only by the download and report actions.
        switch (key) {
            //关闭页面
            case DO_ACTION_KEY_CLOSEPAGE:
                if (mActivity != null) {
                    // A value of 1 first tells the intent result to stop the remaining activity
                    // instances from reopening a page through open; any other value skips that
                    // step.
                    if (isReopen == 1) {//禁止剩余活动实例执行open拉起界面逻辑
                        mHippyIntentResult.processClosePageBanReopen();
                    }
                    // Pop-on-finish is turned on only when this activity is also the top activity
                    // reported by FrameManager; if another activity is on top, the flag keeps
                    // whatever it had before.
                    if ((mActivity instanceof TvHippyActivity)) {
                        Activity topActivity = FrameManager.getInstance().getTopActivity();
                        if (topActivity == mActivity) {
                            ((TvHippyActivity) mActivity).setNeedPopWhenFinish(true);
                        }
                    }
                    // The close notification is sent before finish so the intent result handles it
                    // while the activity is still alive; with no bound activity, nothing in this
                    // branch runs.
                    mHippyIntentResult.processClosePage();
                    mActivity.finish();
                }
                break;
            case DO_ACTION_KEY_OPENPROJECTION:
                //投屏
                break;
            case DO_ACTION_KEY_LOGOUT:
                //退出
                LoginLogic.onLogout();
                break;
            case DO_ACTION_KEY_START_DOWNLOAD:
                //开始下载
                ApkDownloadLogic.startDownload(param);
                break;
            case DO_ACTION_WEB_REPORT:
                //web上报
                WebReportLogic.doWebReport(param);
                break;
            default:
                break;
        }
    }

    /**
     * 打开url，并根据cmdCode判断是否需关闭当前页
     * @param url 要拉起的页面
     * @param cmdCode 执行命令code
     */
    public void open(String url, int cmdCode, String params) {
        TvLog2.info(TAG, "open url = " + url + ", cmdCode : " + cmdCode);
        // The jump is always carried out first; cmdCode only decides whether the current page
        // closes afterwards, for example 0 leaves it open and 1 finishes it.
        OpenJumpLogic.open(url, params);
        if (OPEN_CMD_CODE_CLOSE == cmdCode && mActivity != null) {
            TvLog2.info(TAG, "open finish activity");
            ((TvHippyActivity)mActivity).setNeedPopWhenFinish(false);
            mActivity.finish();
        }
    }

    /*************************************************************************/
    /**
     * 获取应用信息
     * @return jsapi 消息
     */
    public static String getAppInfo() {
        // The fields are collected into one nested JSON object under "appInfo"; if a put throws,
        // the fields already added are kept and the method still reports success.
        HashMap<String, Object> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("appversion", CommonParams.getAppVersion());
            obj.put("macaddress", CommonParams.getMacAddress());
            obj.put("channelid", CommonParams.getChannelId());
            obj.put("androidid", CommonParams.getAndroidId());
            obj.put("guid", TvBaseHelper.getGUID());
            obj.put("qua", DeviceHelper.getQuaParam(true));
            obj.put("appid", DeviceHelper.getAppId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_APPINFO, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getAppInfo success", map);
    }

    /**
     * 提供用户信息
     * @return jsapi 消息
     */
    public static String getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // A login that exists but has expired is treated as logged out: the reply then carries
            // only state 1 and a message, while state 0 comes with the nick, face, openid and
            // access token.
            if (AccountProxy.isLoginNotExpired()) {
                obj.put("nick", AccountProxy.getNick());
                obj.put("face", AccountProxy.getLogo());
                obj.put("openid", AccountProxy.getOpenID());
                obj.put("access_token", AccountProxy.getAccessToken());
                obj.put("state" , 0);
            } else {
                obj.put("msg" , "未登录");
                obj.put("state" , 1);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_USERINFO, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getUserfo success", map);
    }

    /**
     * 获取quainfo
     * @return jsapi 消息
     */
    public static String getQuaInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(GETINFO_KEY_QUAINFO, DeviceHelper.getQuaParam(true));
        return H5Utils.getJSAPIReturnMsg(0, "getQuaInfo success", map);
    }

    /**
     * 获取服务器环境
     * @return jsapi 消息
     */
    public static String getServerEnv() {
        HashMap<String, Object> map = new HashMap<>();
        // The server environment is sent as the enum's ordinal, so its integer value depends on
        // the declaration order of that enum.
        map.put(GETINFO_KEY_SERVER_ENV, DeviceHelper.getServerEnv().ordinal());
        return H5Utils.getJSAPIReturnMsg(0, "getServerEnv success", map);
    }

    /**
     * 获取当前的query（url中问号后面的部分，json格式）
     * @return jsapi消息
     */
    public static String getQuery() {
        HashMap<String, Object> map = new HashMap<>();
        // Starts from the query of the Hippy intent parameters currently in effect and passes it
        // through HippyQueryParser to add the common query fields before returning it.
        String query = HippyIntentPara.getCurrentHippyIntentPara().getQuery();
        String queryAddCommonInfo = HippyQueryParser.addCommQuery(query);
        map.put(GETINFO_KEY_QUERY, queryAddCommonInfo);
        return H5Utils.getJSAPIReturnMsg(0, "getQuery success", map);
    }

    /**
     * 获取当前域名环境
     * @return jsapi消息
     */
    public static String getDomain() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(GETINFO_KEY_DOMAIN, GlobalCompileConfig.getVideoDomain());
        return H5Utils.getJSAPIReturnMsg(0, "getDomain success", map);
    }

    public static String getLoginfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike getUserInfo, this reads the stored account without checking whether it is logged
        // in or expired; is_expired is sent as a field for the front end to judge.
        AccountInfo accountInfo = AccountProxy.getAccount();
        JSONObject obj = new JSONObject();
        try {
            // Some values go out under two names: nick and kt_nick_name both hold the account's
            // kt_nick_name, oauth_consumer_key and appid share one app id, and both license fields
            // use the same lookup with an empty-string default.
            obj.put("nick", accountInfo.kt_nick_name);
            obj.put("kt_nick_name", accountInfo.kt_nick_name);
            obj.put("face", accountInfo.logo);
            obj.put("kt_login", accountInfo.kt_login);
            obj.put("main_login", accountInfo.main_login);
            obj.put("vuserid", accountInfo.vuserid);
            obj.put("vusession", accountInfo.vusession);
            obj.put("openid", accountInfo.open_id);
            obj.put("access_token", accountInfo.access_token);
            obj.put("kt_userid", accountInfo.kt_userid);
            obj.put("is_expired", accountInfo.is_expired);
            obj.put("oauth_consumer_key", AccountProxy.getAppId());
            obj.put("is_vip", VipManager.getInstance().isVip());
            obj.put("appid", AccountProxy.getAppId());
            obj.put("kt_license_account", DeviceHelper.getString4("license_account",""));
            obj.put("license_account", DeviceHelper.getString4("license_account",""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_LOGIN, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getLoginInfo success", map);
    }

    /**
     * The whole info string goes to ApkDownloadLogic, while packageName is read here only to echo
     * it back beside the status.
     */
    public static String getApkDownloadState(String info) {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            String packageName = "";
            // If info cannot be parsed as JSON, the exception skips both puts, so the reply has an
            // empty object under the key while still claiming success.
            JSONObject jsonObject = new JSONObject(info);
            packageName = jsonObject.optString("packageName");
            obj.put("apkStatus", ApkDownloadLogic.getApkDownloadStatus(info));
            obj.put("packageName", packageName);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_APK_DOWNLOAD_STATE, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getApkDownloadState success", map);
    }

    public static String getMsgInfo() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("hasNew", RedDotManager.getMsgRedDotStatus());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_MSGINFO, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getMsgInfo success", map);
    }

    public static String getLastLoginfo() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // Each field is fetched from the last-login record by the key with the same name;
            // nothing checks whether a record exists.
            obj.put("openid",
                AccountProxy.getLastLoginAccountValue("openid"));
            obj.put("kt_nick_name",
                AccountProxy.getLastLoginAccountValue("kt_nick_name"));
            obj.put("kt_login",
                AccountProxy.getLastLoginAccountValue("kt_login"));
            obj.put("vuserid",
                AccountProxy.getLastLoginAccountValue("vuserid"));
            obj.put("vusession",
                AccountProxy.getLastLoginAccountValue("vusession"));
            obj.put("access_token",
                AccountProxy.getLastLoginAccountValue("access_token"));
            obj.put("kt_userid",
                AccountProxy.getLastLoginAccountValue("kt_userid"));
            obj.put("main_login",
                AccountProxy.getLastLoginAccountValue("main_login"));
            obj.put("uin",
                AccountProxy.getLastLoginAccountValue("uin"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        map.put(GETINFO_KEY_LAST_LOGIN, obj);
        return H5Utils.getJSAPIReturnMsg(0, "getLastLoginfo success", map);
    }

    private void setLoginInfo(JSONObject loginInfo) {
        boolean isLoginSwitch = false;
        AccountInfo account = new AccountInfo();
        // The new account is always marked as logged in and not expired, whatever the input says;
        // any field missing from the input keeps AccountInfo's default value.
        account.is_login = true;
        account.is_expired = false;
        // The nickname is taken from nick_name when present and from nick otherwise, run through
        // the special and control character filter, and copied into kt_nick_name; head_pic
        // likewise takes precedence over face.
        if(loginInfo.has("nick_name")){
            account.nick = loginInfo.optString("nick_name");
            account.nick = CommonUtils.filterSpecialAndControlCharacter(account.nick);
            account.kt_nick_name = account.nick;

        } else if(loginInfo.has("nick")){
            account.nick = loginInfo.optString("nick");
            account.nick = CommonUtils.filterSpecialAndControlCharacter(account.nick);
            account.kt_nick_name = account.nick;
        }
        if(loginInfo.has("head_pic")) {
            account.logo = loginInfo.optString("head_pic");
        } else if(loginInfo.has("face")) {
            account.logo = loginInfo.optString("face");
        }
        if(loginInfo.has("kt_login")) {
            account.kt_login = loginInfo.optString("kt_login");
        }
        if(loginInfo.has("main_login")) {
            account.main_login = loginInfo.optString("main_login");
        }
        if(loginInfo.has("vuserid")) {
            account.vuserid = loginInfo.optString("vuserid");
        }
        if(loginInfo.has("vusession")) {
            account.vusession = loginInfo.optString("vusession");
        }
        if(loginInfo.has("user_gtk")) {
            account.user_gtk = loginInfo.optString("user_gtk");
        }
        if(loginInfo.has("vtoken")) {
            account.vtoken = loginInfo.optString("vtoken");
        }
        if(loginInfo.has("openid")){
            account.open_id = loginInfo.optString("openid");
        }
        if(loginInfo.has("access_token")){
            account.access_token = loginInfo.optString("access_token");
            // The md5 field is derived from the access token and is set only together with it, so
            // it never holds a hash of an older token.
            account.md5 = FileHashUtils.md5(account.access_token);
        }
        if(loginInfo.has("kt_userid")) {
            account.kt_userid = loginInfo.optString("kt_userid");
        }
        if(loginInfo.has("channel_id")) {
            account.channel_id = loginInfo.optString("channel_id");
        }
        if(loginInfo.has("is_acc_switch")) {
            isLoginSwitch = loginInfo.optBoolean("is_acc_switch");
        }
        // The appid is not kept on the account; it goes to TvBaseHelper's key-value store
        // asynchronously under "appid".
        if(loginInfo.has("appid")) {
            TvBaseHelper.setStringForKeyAsync("appid", loginInfo.optString("appid"));
        }

        // Account switching defaults to false unless is_acc_switch is present; VIP data is read
        // from the same object afterwards, so login and VIP state can arrive in one payload.
        LoginLogic.onLoginInfo(account, isLoginSwitch);
        setVipInfo(loginInfo);
    }

    private void setPayInfo(JSONObject payInfo) {
        // 解析json
        int vipbid = -1;
        try {
            vipbid = payInfo.getInt("vipbid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayLogic.onPay(vipbid);
    }

    private void setRootViewInstanceId(JSONObject value) {
        // Falls back to id 10 when the value has no usable instanceId.
        int instanceId = 10;
        try {
            instanceId = value.getInt(SETINFO_KEY_INSTANCEID);
        } catch (JSONException ex) {
            TvLog2.info(TAG, "setRootViewInstanceId JSONException : " + ex.getMessage());
        }
        HippyRootView rootView = mHippyEngineContext.getInstance(instanceId);
        // The stored activity changes only when a root view is found; otherwise any activity bound
        // earlier stays in place.
        if(rootView != null) {
            mActivity = rootView.getActivity();
            TvLog2.info(TAG, "TvHippyNativeModule " +
                "setRootViewInstanceId rootView != null mActivity : " + mActivity);
        }

        if (mActivity == null) {
            TvLog2.info(TAG, "TvHippyNativeModule " +
                "mActivity == null");
        }
    }

    private void setVipInfo(JSONObject loginInfo) {
        // The VIP list is expected as a JSON array in text form under vip_infos; when that key is
        // missing or empty, optString gives an empty string and LoginLogic.onVipInfo is not called
        // at all.
        String vipInfoStr = loginInfo.optString("vip_infos");
        if(!TextUtils.isEmpty(vipInfoStr)) {
            ArrayList<VipInfo> vipinfos = new ArrayList<VipInfo>();
            String update_url = "";
            String update_text = "";
            try {
                JSONArray array = new JSONArray(vipInfoStr);
                // Every entry is converted into a VipInfo, with missing fields taking the opt
                // defaults of false, 0 or an empty string.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject root = array.getJSONObject(i);
                    VipInfo vipinfo = new VipInfo();
                    vipinfo.isVip = root.optBoolean("isVip");

                    vipinfo.vip_bid = root.optInt("vip_bid");
                    vipinfo.start = root.optInt("start");
                    vipinfo.end = root.optInt("end");
                    vipinfo.isOpended = root.optBoolean("isOpended");
                    vipinfo.start_s = root.optString("start_s");
                    vipinfo.end_s = root.optString("end_s");
                    vipinfo.isBasic = root.optBoolean("isBasic");
                    vipinfo.bidtype = root.optInt("bidtype");
                    vipinfo.isRenewal = root.optBoolean("isRenewal");
                    vipinfo.highlight = root.optBoolean("highlight");
                    vipinfo.show_end_s = root.optString("show_end_s");
                    vipinfos.add(vipinfo);
                    // Upgrade url and text come from entries with vip_bid 3 or 0, and a later
                    // match overwrites an earlier one: for entries with bids 3 then 0, the text of
                    // the bid-0 entry is what gets passed on.
                    if (vipinfo.vip_bid == 3) {
                        update_url = root.optString("update_url");
                        update_text = root.optString("update_text");
                    }
                    if (vipinfo.vip_bid == 0) {
                        update_url = root.optString("update_url");
                        update_text = root.optString("update_text");
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // A parse error partway through the array stops the loop, but the entries built so far
            // are still passed on together with any upgrade text already found.
            LoginLogic.onVipInfo(vipinfos, update_url, update_text);
        }
    }

    private void setDokiInfo(JSONObject value) {
        // Each doki flag is false when absent, and the three flags go to the intent result in a
        // single call.
        boolean isFollow = value.optBoolean("isFollow", false);
        boolean isSignFinish = value.optBoolean("isSignFinish", false);
        boolean isHitFinish = value.optBoolean("isHitFinish", false);
        mHippyIntentResult.processDokiHitResult(isFollow, isSignFinish, isHitFinish);
    }

    private void setWeatherInfo(JSONObject value) {
        if(value != null && mHippyIntentResult != null) {
            // Null checks guard the call; a missing isUpdate counts as false.
            boolean isColorUpdate = value.optBoolean("isUpdate", false);
            mHippyIntentResult.processWeatherResult(isColorUpdate);
        }
    }

    private void setSharedPrefInfo(String key, JSONObject value) {
        // A key with an empty object is still saved, since an empty JSONObject prints as "{}"
        // rather than an empty string.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value.toString())) {
            SharedPreferences preferences = QQLiveApplication.getAppContext().
                getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value.toString());
            // apply writes to disk asynchronously, but the in-memory preferences are updated at
            // once, so a getInfo that follows reads the new value.
            editor.apply();
        }
    }

    private String getSharedPrefInfo(String key) {
        // Returns the stored text exactly as saved, or an empty string when the key is empty or
        // was never written.
        String info = "";
        if(!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = QQLiveApplication.getAppContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            info = preferences.getString(key, "");
        }
        return info;
    }
}
