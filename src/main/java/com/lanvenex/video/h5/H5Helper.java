/*
 * Opens web (H5) pages, or hippy pages where allowed, for general, login and payment flows, and
 * warms up the web preload service. Public entry points adjust the URL through H5DataLogic, pick a
 * hippy page when HippyConfigParser or TvHippyBundleManager allow it, and otherwise end in
 * startH5BrowserActivity, which hands off to the nested H5BrowserLauncher. The launcher drops
 * calls made within 800 ms of the last accepted one. It stores the final URL in mActionurl and
 * starts H5BrowserActivity, for a result when given an Activity. Most payment entry points record
 * a ChargeInfo in a static field that result handlers read and clear later. Callbacks kept in a
 * synchronized list are told about page results through notifyOnH5backCallbacks.
 */
package com.lanvenex.video.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.partner.info.PlayInfo;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.TvVideoComm.ActionId;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.hippy.TvHippyBundleManager;
import com.lanvenex.video.hippy.intent.HippyConfigParser;
import com.lanvenex.video.hippy.intent.HippyIntentPara;
import com.lanvenex.video.hippy.intent.HippyIntentQuery;
import com.lanvenex.video.hippy.intent.HippyRequestCodePaser;
import com.lanvenex.video.hippy.intent.HippyStarter;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.h5.H5BrowserActivity;
import com.tencent.qqlivetv.h5.H5PreloadService;
import com.tencent.qqlivetv.model.vip.PTagManager;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.manager.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.business.PlayAuth;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the fields below are process-wide state shared by all callers; only
 * the callback list is guarded by a lock.
 */
public class H5Helper {
    private static final String TAG = "H5Helper";
    /**
     * Last charge request written by setChargeInfo; each write replaces it whole, and it stays
     * until clearChargeInfo, so getChargeInfo returns null before any payment flow has run.
     */
    private static ChargeInfo mChargeInfo;
    /**
     * Held by reference from startH5PageLoginForAuthRefresh until clearBundleForAuthRefresh; a
     * second call overwrites the first bundle.
     */
    private static Bundle mBundleForAuthRefresh;
    /**
     * Final URL of the last launch that passed the fast-click check, with the Q-UA, tvskey and
     * pull_from additions; getNativeStackIntent reads it, so it is null until such a launch.
     */
    private static String mActionurl;
    /**
     * Time in milliseconds of the last launch that isFastClick let through; it starts at 0, so the
     * first check passes for any ordinary clock value.
     */
    private static long lastClickTime;

    /**
     * Overload that keeps the caller's task stack (brandNewStack false).
     */
    private static void startH5BrowserActivity(Context context, String actionurl, boolean isFullScreen, int from, int requestCode) {
        startH5BrowserActivity(context, actionurl, isFullScreen, from, requestCode, false);
    }

    /**
     * Sink for every browser launch in this class: a null or empty URL is dropped silently here,
     * and a null context falls back to the application context, which takes the launcher's
     * non-Activity path with FLAG_ACTIVITY_NEW_TASK and no result delivery.
     */
    private static void startH5BrowserActivity(Context context, String actionurl, boolean isFullScreen, int from, int requestCode, boolean brandNewStack) {
        if (TextUtils.isEmpty(actionurl)) {
            return;
        }
        final Context applicationContext = QQLiveApplication.getAppContext();
        context = context != null ? context : applicationContext;
        new H5BrowserLauncher().launchH5Browser(context, actionurl, isFullScreen, from, requestCode, brandNewStack);
    }

    /**
     * 预加载h5 service。
     * 如果可以，先预加载H5 service
     */
    public static void preLoadH5Service(Context activity) {
        // Passes a null URL, so the service is only warmed up with no page to preload; the
        // launcher returns early for a null context or when the web permanent type is 0.
        new H5BrowserLauncher().startPreloadService(activity, null, false);
    }

    /**
     * 预加载h5 service, 并专注url进行预加载。
     */
    public static void preloadH5UrlBySonic(Context activity, String contentUrl, boolean isSonicAppLaunch) {
        // The suffix is added before normalization, the same order startH5Page uses;
        // isSonicAppLaunch reaches the service as the needLoadata extra.
        contentUrl = H5DataLogic.addH5Suffix(contentUrl);
        String preloadUrl = H5DataLogic.normalizeH5Url(contentUrl);
        new H5BrowserLauncher().startPreloadService(activity, preloadUrl, isSonicAppLaunch);
    }

    /**
     * H5Helper 作为hippy跳转逻辑入口
     * 内部分发到h5和hippy两端。
     *
     * @param activity input activity
     * @param pagetype h5 跳转的page type
     * @param actionValueMap iactionurl
     * @param isFullScreen 是否全屏
     */
    public static void startHippy(Activity activity, int pagetype, ActionValueMap actionValueMap, boolean isFullScreen) {
        //1. extract data from action value map
        final String actionurl = actionValueMap.getString("actionurl");
        // hippyConfig decides the route; actionurl is used only when falling back to the H5 page.
        final String hippyConfigUrl = actionValueMap.getString("hippyConfig");
        // Defaults to true when the key is absent, matching the three-argument startH5Page.
        final boolean isNeedReplaceDomain = actionValueMap.getBoolean("replace_domain", true);
        // Empty by default; the same value feeds both the hippy intent parameters and the page
        // starter.
        final String specifyUrlFrom = actionValueMap.getString("hippy_specify_from", "");
        //2. check if support hippy mode with hippy url
        TvLog2.info(TAG, "startHippy :  actionUrl : " + actionurl + ", hippyUrl : " + hippyConfigUrl + ", specifyUrlFrom:" + specifyUrlFrom);
        //3. start hippy page directly if support.
        if (HippyConfigParser.isSupportHippy() && HippyConfigParser.isHippyUrl(hippyConfigUrl)) {
            final HippyIntentPara intentPara = HippyConfigParser.getHippyIntentPara(hippyConfigUrl, specifyUrlFrom);
            intentPara.getModuleName();
            // The return below keeps the H5 path from also running, so only one page opens.
            HippyStarter.startHippyPage(activity, intentPara, specifyUrlFrom);
            return;
        }
        //4. start h5 mode directly
        startH5(activity, pagetype, actionurl, isFullScreen, isNeedReplaceDomain);
    }



    /**
     * 跳转H5页面，提供给外部模块调用
     *
     * @param activity input activity
     * @param pagetype h5 跳转的page type
     * @param actionurl iactionurl
     * @param isFullScreen 是否全屏
     * @param isNeedReplaceDomain 是否需要替换域名，false表示不替换
     */
    public static void startH5(Activity activity, int pagetype, String actionurl, boolean isFullScreen, boolean isNeedReplaceDomain) {
        // Only three action ids open anything; any other pagetype returns with no page and no log.
        // The charge and card paths ignore isNeedReplaceDomain: charge always normalizes the URL,
        // card never does.
        switch (pagetype) {
            case ActionId._ACTION_CHARGE_ACTIVITY:
                H5Helper.startH5PageCharge(activity, actionurl, isFullScreen);
                break;
            case ActionId._ACTION_PAY_WITH_CARD:
                H5Helper.startH5PagePayWithCard(activity, actionurl, isFullScreen);
                break;
            case ActionId._ACTION_H5:
                H5Helper.startH5Page(activity, actionurl, isFullScreen, isNeedReplaceDomain);
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to replacing the domain.
     */
    public static void startH5Page(Activity activity, String actionurl, boolean isFullScreen) {
        startH5Page(activity, actionurl, isFullScreen, true);
    }

    public static void startH5Page(Context context, String actionurl, boolean isFullScreen, boolean isNeedReplaceDomain) {
        startH5Page(context, actionurl, isFullScreen, isNeedReplaceDomain, false);
    }

    /**
     * Adds the H5 suffix, normalizes the domain only when asked, then launches with from -1 and
     * request code 1000; brandNewStack only matters when context is not an Activity, where it adds
     * FLAG_ACTIVITY_NO_HISTORY.
     */
    public static void startH5Page(Context context, String actionurl, boolean isFullScreen, boolean isNeedReplaceDomain, boolean brandNewStack) {
        if (TextUtils.isEmpty(actionurl)) {
            TvLog2.error(TAG, "startH5Page return, actionUrl  is null");
        }
        TvLog2.info(TAG, "startH5Page :  actionUrl:" + actionurl);
        actionurl = H5DataLogic.addH5Suffix(actionurl);
        if (isNeedReplaceDomain) {
            actionurl = H5DataLogic.normalizeH5Url(actionurl);
        }
        startH5BrowserActivity(context, actionurl, isFullScreen, -1, 1000, brandNewStack);
    }

    /**
     * Card payment: unlike the charge path it does not consult the third-party pay SDK setting and
     * does not normalize the domain; the partner module receives the parameterized URL with empty
     * ptag, cid and vid before the browser opens with request code 1000.
     */
    public static void startH5PagePayWithCard(Activity activity, String actionUrl, boolean isFullScreen) {
        if (TextUtils.isEmpty(actionUrl)) {
            TvLog2.error(TAG, "startH5PagePayWithCard return, actionUrl is null");
            return;
        }

        TvLog2.info(TAG, "startH5PagePayWithCard :  actionUrl:" + actionUrl);
        actionUrl = H5DataLogic.getChargeParamedUrl(actionUrl);
        setTX_Transmit(actionUrl, "", "", "");

        startH5BrowserActivity(activity, actionUrl, isFullScreen, -1, 1000);
    }

    /**
     * Full-screen by default.
     */
    public static void startH5PageLogin(Activity activity, String pgeFrom) {
        startH5PageLogin(activity, pgeFrom, true);
    }

    /**
     * With hippy supported, isFullScreen is not used and the hippy login page gets only the from
     * value; otherwise the H5 login URL opens with REQUEST_CODE_LOGIN.
     */
    public static void startH5PageLogin(Activity activity, String pgeFrom, boolean isFullScreen) {
        TvLog2.info(TAG, "startH5PageLogin from = " + pgeFrom);
        if (!HippyConfigParser.isSupportHippy()) {
            startH5BrowserActivity(activity, H5DataLogic.getLoginUrl(pgeFrom), isFullScreen, -1, HippyRequestCodePaser.REQUEST_CODE_LOGIN);
        } else {
            HippyStarter.startLoginHippyPage(activity,
                    new HippyIntentQuery.Builder().setFrom(pgeFrom).build());
        }
    }

    /**
     * Same routing as the three-argument form, but the caller's requestCode applies only to the H5
     * branch; the hippy login page is started without it.
     */
    public static void startH5PageLogin(Activity activity, String pgeFrom, boolean isFullScreen, int requestCode) {
        TvLog2.info(TAG, "startH5PageLogin from = " + pgeFrom + ", requestcode : " + requestCode);
        if (!HippyConfigParser.isSupportHippy()) {
            startH5BrowserActivity(activity, H5DataLogic.getLoginUrl(pgeFrom), isFullScreen, -1, requestCode);
        } else {
            HippyStarter.startLoginHippyPage(activity,
                    new HippyIntentQuery.Builder().setFrom(pgeFrom).build());
        }
    }

    public static void startH5PageLoginForAuthRefresh(Activity activity, String pgeFrom, Bundle bundle) {
        TvLog2.info(TAG, "startH5PageLoginForAuthRefresh from = " + pgeFrom);
        // The bundle is stored before either branch runs, so a login result handler can read it
        // with getBundleForAuthRefresh whichever page opens; the H5 branch is always full screen.
        mBundleForAuthRefresh = bundle;
        if (!HippyConfigParser.isSupportHippy()) {
            startH5BrowserActivity(activity, H5DataLogic.getLoginUrl(pgeFrom), true, -1, HippyRequestCodePaser.REQUEST_CODE_LOGIN);
        } else {
            HippyStarter.startLoginHippyPage(activity,
                    new HippyIntentQuery.Builder().setFrom(pgeFrom).build());
        }
    }

    /**
     * 记录当前支付相关信息，并传给合作方模块
     *
     * @param cid     剧集cid
     * @param vid     视频vid
     */
    private static void setTX_Transmit(String url, String ptag, String cid, String vid) {
        // Stays -1 when there is no player container, video info or collection; otherwise it takes
        // the collection type.
        int cType = -1;
        final MediaPlayerLogic playerLogic = WindowPlayerManager.getInstance().getContainer();
        // Each link is null-checked before the next getter, so a missing player only leaves cType
        // at -1.
        if (null != playerLogic && null != playerLogic.getVideoInfo() && null != playerLogic.getVideoInfo().getCollection()) {
            cType = playerLogic.getVideoInfo().getCollection().type;
            TvLog2.info(TAG, "c_type=" + cType);
        }

        PlayInfo playInfo = new PlayInfo();
        playInfo.url = url;
        playInfo.ptag = ptag;
        playInfo.cid = cid;
        playInfo.vid = vid;
        playInfo.channelType = cType;
        // Sources are read when this runs, so the first-source override that startPay applies for
        // from 230 is already included.
        playInfo.source1 = VipSourceManager.getInstance().getFirstSource();
        playInfo.source2 = VipSourceManager.getInstance().getSecondSource();
        // Derived from the URL passed in; startPay calls this before its reportabuse page rewrite,
        // so the partner module sees the URL without that rewrite.
        playInfo.ptagQuery = PTagManager.getPTagSuffix(url);

        // Hands the assembled PlayInfo to the partner info object from PartnerFactory.
        PartnerFactory.createPartnerInfo().setPlayInfo(playInfo);
    }

    /**
     * Full-screen by default.
     */
    public static void startH5PageCharge(Activity activity, String actionurl) {
        startH5PageCharge(activity, actionurl, true);
    }

    public static void startH5PageCharge(Activity activity, String actionurl, boolean isFullScreen) {
        if (TextUtils.isEmpty(actionurl)) {
            TvLog2.error(TAG, "startH5PageCharge return, actionUrl is null");
        }
        TvLog2.info(TAG, "startH5PageCharge :  actionUrl:" + actionurl);
        String isThirdpartyPaySdk = TvBaseHelper.getUseThirdpartyPaySdk();
        // The charge page opens only when getUseThirdpartyPaySdk returns empty; with any other
        // value this method only logs. The URL is parameterized, normalized and sent to the
        // partner module in that order, so the partner sees the same URL the launcher later
        // extends with Q-UA, tvskey and pull_from.
        if (TextUtils.isEmpty(isThirdpartyPaySdk)) {
            actionurl = H5DataLogic.getChargeParamedUrl(actionurl);
            actionurl = H5DataLogic.normalizeH5Url(actionurl);
            setTX_Transmit(actionurl, "", "", "");

            startH5BrowserActivity(activity, actionurl, isFullScreen, -1, 1000);
        }
    }

    /**
     * The short overloads fill pid, attachArea and ptag with "" and livingappoint with 0.
     */
    public static void startPay(Activity activity, int vipBid, int month, String cid, String vid, int from, String reqScene, Bundle b) {
        startPay(activity, vipBid, month, cid, "", vid, "", 0, from, reqScene, "", b);
    }

    public static void startPay(Activity activity, int vipBid, int month, String cid, String pid, String vid, int from, String reqScene, Bundle b) {
        startPay(activity, vipBid, month, cid, pid, vid, "", 0, from, reqScene, "", b);
    }

    public static void startPay(Activity activity, int vipBid, int month, String cid, String pid, String vid, int from, String reqScene, String ptag, Bundle b) {
        startPay(activity, vipBid, month, cid, pid, vid, "", 0, from, reqScene, ptag, b);
    }

    public static void startPay(Activity activity, int vipBid, int month, String cid, String pid, String vid, String attachArea, int livingappoint, int from, String reqScene, String ptag, Bundle b) {
        TvLog2.info(TAG, "startPay, vipbid=" + vipBid + ", month=" + month + ", cid=" + cid + ", pid= " + pid + ", vid=" + vid + ", from=" + from + ", reqScene=" + reqScene + ", ptag=" + ptag);

        // For from 230 the first VIP source is forced to 713 unless it is already 713 or 735; for
        // example, a source of 100 becomes 713, while 735 is kept.
        if (from == 230) {
            int vip_source = VipSourceManager.getInstance().getFirstSource();
            TvLog2.info(TAG, "### startPay vip def firstSource:" + vip_source);
            if (713 != vip_source && 735 != vip_source) {
                VipSourceManager.getInstance().setFirstSource(713);
            }
        }

        final String isEnablePay = TvBaseHelper.getUseThirdpartyPaySdk();
        // The whole payment flow, including ChargeInfo and play-auth reporting, runs only when the
        // third-party pay SDK value is empty.
        if (TextUtils.isEmpty(isEnablePay)) {
            String url = H5DataLogic.getChargeUrl(month, vid, cid, pid, from, vipBid, ptag);
            setTX_Transmit(url, ptag, cid, vid);
            // For reqScene menu.deviation_report every page=value parameter becomes
            // page=reportabuse, or one is appended when none exists; for example
            // "a=1&page=pay&b=2" becomes "a=1&page=reportabuse&b=2". This rewritten URL is used
            // only by the H5 branch below.
            if ("menu.deviation_report".equals(reqScene)) {
                Pattern pattern = Pattern.compile("page=[^&]+");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    url = matcher.replaceAll("page=reportabuse");
                } else {
                    url += "&page=reportabuse";
                }
            }

            // video_id is written into the caller's bundle, which setChargeInfo then stores, so
            // readers of getChargeInfo().bundle see it too.
            if (!TextUtils.isEmpty(vid) && null != b) {
                b.putString("video_id", vid);
            }

            // Recorded before any page starts, so the result handler can find it.
            setChargeInfo(vipBid, month, cid, pid, vid, attachArea, livingappoint, from, reqScene, b);

            // Without the Paypage hippy module the H5 page opens with request code 1237 for from
            // 220 and 1235 for every other value; otherwise a hippy query is built from the ids.
            if (!TvHippyBundleManager.isModuleAvailable("Paypage")) {
                if (from == 220) {
                    startH5BrowserActivity(activity, url, true, from, 1237);
                } else {
                    startH5BrowserActivity(activity, url, true, from, 1235);
                }
            } else {
                HippyIntentQuery query = new HippyIntentQuery.Builder()
                        .setCid(cid).setVid(vid).setPid(pid)
                        .setVipbid(String.valueOf(vipBid)).setFrom(String.valueOf(from))
                        .setPtag(ptag)
                        .build();
                // For from 205 or 206 the query is rebuilt without the vid.
                if (from == 205 || from == 206) {
                    query = new HippyIntentQuery.Builder().setCid(cid)
                            .setPid(pid)
                            .setVipbid(String.valueOf(vipBid))
                            .setFrom(String.valueOf(from))
                            .setPtag(ptag)
                            .build();
                }

                HippyStarter.startPayHippyPage(activity, query);
            }

            // After the launch, with play auth open and a non-empty cid, a live play-auth failure
            // request is sent with "2" for from 207 and "3" for from 205 or 206; other from values
            // send nothing.
            if (PlayAuth.isPlayAuthOpen()) {
                if (from == 207) {
                    if (!TextUtils.isEmpty(cid)) {
                        PlayAuth request = new PlayAuth();
                        request.sendLivePlayAuthFailRequest(cid, "2");
                    }
                } else if (from == 205 || from == 206) {
                    if (!TextUtils.isEmpty(cid)) {
                        PlayAuth request = new PlayAuth();
                        request.sendLivePlayAuthFailRequest(cid, "3");
                    }
                }
            }
        }
    }

    /**
     * URL-based variant: returns early on an empty URL. Otherwise ChargeInfo is recorded with
     * month 0, empty pid and reqScene and a null bundle, even when the third-party check below
     * then skips the launch.
     */
    public static void startPay(Activity activity, String actionurl, int vipbid, String cid, String vid,
                                int from, String ptag) {
        TvLog2.info(TAG, "startPay() called with: actionUrl = [" + actionurl + "], vipbid = [" + vipbid
                + "], cid = [" + cid + "], from = [" + from + "], vid = [" + vid + "], ptag = [" + ptag + "]");
        if (TextUtils.isEmpty(actionurl)) {
            return;
        }

        setChargeInfo(vipbid, 0, cid, vid, from, "", null);

        final String isEnablePay = TvBaseHelper.getUseThirdpartyPaySdk();
        if (TextUtils.isEmpty(isEnablePay)) {
            // ptag goes into PTagManager before the URL is built; setTX_Transmit receives an empty
            // vid, while the hippy query below still carries vid.
            PTagManager.setPTag(ptag);
            actionurl = H5DataLogic.getChargeParamedUrl(actionurl);
            actionurl = H5DataLogic.normalizeH5Url(actionurl);
            setTX_Transmit(actionurl, ptag, cid, "");

            if (!TvHippyBundleManager.isModuleAvailable("Paypage")) {
                if (from == 220) {
                    startH5BrowserActivity(activity, actionurl, true, from, 1237);
                } else {
                    startH5BrowserActivity(activity, actionurl, true, from, 1235);
                }
            } else {
                // This hippy query carries vid and no pid, unlike the id-based startPay.
                HippyStarter.startPayHippyPage(activity, new HippyIntentQuery.Builder().setCid(cid).setVid(vid).setVipbid(String.valueOf(vipbid)).setFrom(String.valueOf(from)).setPtag(ptag).build());
            }
        }
    }

    /**
     * Sport payment never checks for the Paypage hippy module and has no setTX_Transmit step; mid
     * is competitionId and matchId joined by a colon, so 5 and 9 give "&mid=5:9", and camera is
     * appended only when non-empty.
     */
    public static void startPaySport(Activity activity, int vipBid, int month, String cid, String vid, int from, String reqScene, Bundle b, String matchId, String competitionId, String camera) {
        TvLog2.info(TAG, "startPaySport, vipbid=" + vipBid + ", month=" + month + ", cid=" + cid + ", vid=" + vid + ", from=" + from + ", reqScene=" + reqScene + ", matchId=" + matchId + ", competitionId=" + competitionId);
        final String isThirdpartyPaySdk = TvBaseHelper.getUseThirdpartyPaySdk();
        if (TextUtils.isEmpty(isThirdpartyPaySdk)) {
            String url = H5DataLogic.getChargeUrl(month, vid, cid, "", from, vipBid, "");
            url += "&mid=" + competitionId + ":" + matchId;
            if (!TextUtils.isEmpty(camera)) {
                url += "&camera=" + camera;
            }

            setChargeInfo(vipBid, month, cid, vid, from, reqScene, b);
            // Sport pages use request code 1234, and the play-auth report below always sends "2"
            // whatever the from value.
            startH5BrowserActivity(activity, url, true, from, 1234);

            if (PlayAuth.isPlayAuthOpen() && !TextUtils.isEmpty(cid)) {
                PlayAuth request = new PlayAuth();
                request.sendLivePlayAuthFailRequest(cid, "2");
            }
        }
    }

    public static void startPayMultiAngle(Activity activity, int vipBid, int month, String cid, String vid, int from, String reqScene, Bundle b, String viewid) {
        TvLog2.info(TAG, "startPayMultiAngle, vipbid=" + vipBid + ", month=" + month + ", cid=" + cid + ", vid=" + vid + ", from=" + from + ", reqScene=" + reqScene + ",viewId=" + viewid);
        final String isThirdpartyPaySdk = TvBaseHelper.getUseThirdpartyPaySdk();
        if (TextUtils.isEmpty(isThirdpartyPaySdk)) {
            // As in startPay, video_id is written into the caller's bundle before setChargeInfo
            // stores it.
            if (!TextUtils.isEmpty(vid) && null != b) {
                b.putString("video_id", vid);
            }
            setChargeInfo(vipBid, month, cid, vid, from, reqScene, b);
            if (!TvHippyBundleManager.isModuleAvailable("Paypage")) {
                // getChargeUrl takes cid and then pid, so for from 206 the cid is passed in the
                // pid slot and for other values in the cid slot; the hippy branch always passes
                // cid through setPid.
                boolean isNativePush = from == 206;
                String url;
                if (isNativePush) {
                    url = H5DataLogic.getChargeUrl(month, vid, "", cid, from, vipBid, "");
                } else {
                    url = H5DataLogic.getChargeUrl(month, vid, cid, "", from, vipBid, "");
                }
                // viewid is appended as-is, so a null viewid becomes the text "null".
                url += "&viewid=" + viewid;
                startH5BrowserActivity(activity, url, true, from, 1235);
            } else {
                HippyStarter.startPayHippyPage(activity,
                        new HippyIntentQuery.Builder().setPid(cid)
                                .setVipbid(String.valueOf(vipBid))
                                .setFrom(String.valueOf(from))
                                .setViewid(viewid).build());
            }
        }
    }

    /**
     * Fills pid and attachArea with "" and livingappoint with 0.
     */
    private static void setChargeInfo(int vipBid, int month, String cid, String vid, int from, String reqScene, Bundle bundle) {
        setChargeInfo(vipBid, month, cid, "", vid, "", 0, from, reqScene, bundle);
    }

    /**
     * A new ChargeInfo is built on every call, so no field from an earlier request survives;
     * attachArea maps to extraStr and livingappoint (feeType in startH5Pay) to extraInt.
     */
    private static void setChargeInfo(int vipBid, int month, String cid, String pid, String vid, String attachArea,
                                      int livingappoint, int from, String reqScene, Bundle bundle) {
        mChargeInfo = new ChargeInfo();
        mChargeInfo.vipBid = vipBid;
        mChargeInfo.month = month;
        mChargeInfo.cid = cid;
        mChargeInfo.pid = pid;
        mChargeInfo.vid = vid;
        mChargeInfo.extraStr = attachArea;
        mChargeInfo.extraInt = livingappoint;
        mChargeInfo.from = from;
        mChargeInfo.reqScene = reqScene;
        mChargeInfo.bundle = bundle;
    }

    /**
     * Returns null before any payment flow or after clearChargeInfo.
     */
    public static ChargeInfo getChargeInfo() {
        return mChargeInfo;
    }

    public static void clearChargeInfo() {
        mChargeInfo = null;
    }

    public static Bundle getBundleForAuthRefresh() {
        return mBundleForAuthRefresh;
    }

    public static void clearBundleForAuthRefresh() {
        mBundleForAuthRefresh = null;
    }

    /**
     * Adds each of Q-UA, tvskey and pull_from only when the URL lacks it, always joined with "&";
     * a null URL passes through unchanged. The pull_from check matches the bare text without "=".
     */
    private static String addH5QuaInfo(final String actionurl) {
        String url = actionurl;
        if (url != null) {
            if (!url.contains("Q-UA=")) {
                url += "&Q-UA=" + DeviceHelper.getQuaParam(true);
            }

            if (!url.contains("tvskey=")) {
                Context appContext = QQLiveApplication.getAppContext();
                url += "&tvskey=" + LanmeVan.getTVSKey(appContext);
            }

            if (!url.contains("pull_from")) {
                url += "&pull_from=" + PartnerFactory.createPartnerInfo().getPullFrom();
            }

        }

        return url;
    }

    /**
     * Carries mActionurl, so it reflects the last accepted launch, or null before any; the cookie
     * is read fresh on each call and the intent is limited to this app's package.
     */
    public static Intent getNativeStackIntent(final boolean isNewStartActivity) {
        Intent intent = new Intent("com.tencent.video.h5.open");
        intent.putExtra("actionurl", mActionurl);
        intent.putExtra("IS_NEW_START_ACTIVITY", isNewStartActivity);

        final String cookie = H5DataLogic.getCommonCookie();
        intent.putExtra("cookie", cookie);

        intent.setPackage(AppContextHolder.getPackageName());

        return intent;
    }

    /**
     * Only a false result updates lastClickTime, so calls every 500 ms are accepted at 0, 1000 and
     * 2000 ms: at 500 the gap is 500 and is blocked, at 1000 it is 1000 and passes. A negative
     * gap, such as after a clock change, is treated as not fast.
     */
    private static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        if (timeD >= 0 && timeD <= 800) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    public static boolean isH5PluginExist() {
        try {
            // Both the class literal and forName run inside the try, so a class that is missing or
            // fails to load yields false instead of an error.
            Class<?> classObj = Class.forName(H5BrowserActivity.class.getName());
            return classObj != null;

        } catch (Throwable e) {
            return false;

        }
    }

    /**
     * Returning true removes the callback from the list during notification.
     */
    public interface OnH5backCallback {
        /**
         * @return true removed from notify list
         */
        boolean onH5back(int requestCode, int resultCode, Intent data);
    }

    /**
     * Every add, remove and notify call below locks on this list itself.
     */
    private static List<OnH5backCallback> onH5backListenerList = new LinkedList<>();

    public static void addOnH5backCallback(OnH5backCallback callback) {
        synchronized (onH5backListenerList) {
            onH5backListenerList.add(callback);
        }
    }

    public static void removeOnH5backCallback(OnH5backCallback callback) {
        synchronized (onH5backListenerList) {
            onH5backListenerList.remove(callback);
        }
    }

    /**
     * Callbacks run in registration order while the lock is held; removal goes through the
     * iterator so iteration can continue. A callback must not call add or remove on this list
     * during notification, because changing the list outside the iterator breaks the iteration.
     */
    public static void notifyOnH5backCallbacks(int requestCode, int resultCode, Intent data) {
        synchronized (onH5backListenerList) {
            final Iterator<OnH5backCallback> itor = onH5backListenerList.iterator();
            while (itor.hasNext()) {
                boolean remove = itor.next().onH5back(requestCode, resultCode, data);
                if (remove) {
                    itor.remove();
                }
            }
        }
    }

    /**
     * 只打开H5支付页面，不走hippy
     * */
    public static void startH5Pay(Activity activity, int vipBid, int month, String cid, String pid, String vid, String attachArea, int feeType, int from, String reqScene, String ptag, Bundle b) {
        // H5-only copy of the full startPay: same source override, page rewrite, bundle and
        // ChargeInfo steps, but it never checks for the Paypage module, and feeType is stored as
        // ChargeInfo.extraInt.
        TvLog2.info(TAG, "startPay, vipbid=" + vipBid + ", month=" + month + ", cid=" + cid + ", pid= " + pid + ", vid=" + vid + ", from=" + from + ", reqScene=" + reqScene + ", ptag=" + ptag);

        if (from == 230) {
            int vip_source = VipSourceManager.getInstance().getFirstSource();
            TvLog2.info(TAG, "### startPay vip def firstSource:" + vip_source);
            if (713 != vip_source && 735 != vip_source) {
                VipSourceManager.getInstance().setFirstSource(713);
            }
        }

        final String isEnablePay = TvBaseHelper.getUseThirdpartyPaySdk();
        if (TextUtils.isEmpty(isEnablePay)) {
            String url = H5DataLogic.getChargeUrl(month, vid, cid, pid, from, vipBid, ptag);
            setTX_Transmit(url, ptag, cid, vid);
            if ("menu.deviation_report".equals(reqScene)) {
                Pattern pattern = Pattern.compile("page=[^&]+");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    url = matcher.replaceAll("page=reportabuse");
                } else {
                    url += "&page=reportabuse";
                }
            }

            if (!TextUtils.isEmpty(vid) && null != b) {
                b.putString("video_id", vid);
            }

            setChargeInfo(vipBid, month, cid, pid, vid, attachArea, feeType, from, reqScene, b);

            if (from == 220) {
                startH5BrowserActivity(activity, url, true, from, 1237);
            } else {
                startH5BrowserActivity(activity, url, true, from, 1235);
            }

            if (PlayAuth.isPlayAuthOpen()) {
                if (from == 207) {
                    if (!TextUtils.isEmpty(cid)) {
                        PlayAuth request = new PlayAuth();
                        request.sendLivePlayAuthFailRequest(cid, "2");
                    }
                } else if (from == 205 || from == 206) {
                    if (!TextUtils.isEmpty(cid)) {
                        PlayAuth request = new PlayAuth();
                        request.sendLivePlayAuthFailRequest(cid, "3");
                    }
                }
            }
        }
    }

    /**
     * Holds no state of its own; everything it reads or writes is H5Helper's static state.
     */
    private static class H5BrowserLauncher {
        private void launchH5Browser(final Context context, final String actionUrl, final boolean isFullScreen, final int from, final int requestCode, final boolean brandNewStack) {
            // The fast-click check runs before mActionurl is set, so a dropped call leaves the
            // previous URL in place.
            if (isFastClick()) {
                TvLog2.error(TAG, "H5Helper startH5BrowserActivity isFastClick return");
                return;
            }

            mActionurl = addH5QuaInfo(actionUrl);

            // Whether this package's ":webview" process is already running is passed to the page
            // as isWebProcessPreload.
            String webViewProcessName = AppContextHolder.getPackageName() + ":webview";
            final boolean isProcessAlive = ProcessUtils.isProcessAlive(webViewProcessName);

            try {
                Intent intent = new Intent(context, H5BrowserActivity.class);
                intent.putExtra("cst", System.currentTimeMillis());
                intent.putExtra("cook", H5DataLogic.getCommonCookie());
                intent.putExtra("action", mActionurl);
                // Tiny play is reported as supported only when the native layer supports it and
                // the device level is not 2.
                intent.putExtra("is_support_tiny_player", (AndroidNDKSyncHelper.isSupportDetailTinyPlay()) && (AndroidNDKSyncHelper.getDevLevelStatic() != 2));
                intent.putExtra("video", isFullScreen);
                intent.putExtra("from", from);

                intent.putExtra("isWebProcessPreload", isProcessAlive);
                intent.putExtra("PT", TvBaseHelper.getPt());
                intent.putExtra("ChannelID", DeviceHelper.getChannelId());

                // the ticket in the url is masked before logging
                TvLog2.info("PluginLoader", "H5Helper mActionurl = " + mActionurl.replaceAll("tvskey=[^&]*", "tvskey=***"));
                TvLog2.info("PluginLoader", "H5Helper classLoader = " + this.getClass().getClassLoader().toString());
                TvLog2.info(TAG, "startH5BrowserActivity luanchActivityTime = " + System.currentTimeMillis());

                // Activity contexts start for a result through FrameManager, so requestCode
                // reaches the Activity's result handler; other contexts need
                // FLAG_ACTIVITY_NEW_TASK and lose the request code. setFlags replaces all flags,
                // and NO_HISTORY is added only when brandNewStack is set.
                if (context instanceof Activity) {
                    Activity activityContext = (Activity) context;
                    FrameManager.getInstance().startTvActivityForResult(activityContext, intent, requestCode);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (brandNewStack) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }

                    FrameManager.getInstance().startActivity(context, intent);

                }
            } catch (Throwable e) {
                // Any Throwable while building or starting the intent is logged with its full
                // stack and swallowed, so callers get no signal that no page opened.
                StackTraceElement[] stack = e.getStackTrace();
                StringBuilder sb = new StringBuilder();
                if (stack != null) {
                    for (int i = 0, n = stack.length; i < n; ++i) {
                        sb.append(stack[i].toString());
                        sb.append("\n");
                    }
                }
                TvLog2.error(TAG, "startH5BrowserActivity error : " + sb.toString());
            }
        }

        private void startPreloadService(Context activity, String url, boolean isSonicAppLaunch) {
            TvLog2.info(TAG, "preLoadH5Service url : " + url + ", supportWebPermanentType" + AndroidNDKSyncHelper.getSupportWebPermanentType());

            // Nothing starts for a null context or when the native layer reports web permanent
            // type 0.
            if (null == activity || 0 == AndroidNDKSyncHelper.getSupportWebPermanentType()) {
                return;
            }

            Intent preloadIntent = new Intent(activity, H5PreloadService.class);
            preloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            preloadIntent.setPackage(AppContextHolder.getPackageName());
            // Null when called from preLoadH5Service, so the service only starts without a page.
            preloadIntent.putExtra("preloadUrl", url);
            preloadIntent.putExtra("needLoadata", isSonicAppLaunch);

            try {
                // Failures such as the platform refusing a service start are logged at info level
                // and ignored.
                activity.startService(preloadIntent);
            } catch (Exception e) {
                TvLog2.info(TAG, "start H5PreloadService with exception:" + e);
            }

        }
    }
}
