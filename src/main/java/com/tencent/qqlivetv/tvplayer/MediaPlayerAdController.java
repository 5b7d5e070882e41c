/*
 * Keeps one process-wide widget-ad controller for playback. updateAd destroys any previous
 * controller, then builds an AdRequest from the content ids, the login and VIP state, the device
 * ids and the play strategy, and starts loading it into a new WidgetAdController. getAd reads from
 * that controller and returns an ad for a stage only when the ad has an image, reporting an
 * exposure each time it does. updateAdFromVideoInfo and updateAdWithoutLid only gather arguments
 * for updateAd. destroyAd drops the controller, and isAdControllerActive reports whether one
 * exists.
 */
package com.tencent.qqlivetv.tvplayer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.widget.WidgetAd;
import com.tencent.ads.view.widget.WidgetAdController;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.VideoCollection;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayerAdController {
    private static final String TAG = "TVMediaPlayerAdController";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MediaPlayerAdController sInstance = null;
    /**
     * Null before the first updateAd that has both cid and vid, and again after destroyAd; every
     * method that uses it checks for null first.
     */
    @Nullable
    private WidgetAdController adController = null;

    /**
     * The constructor is package-private, so classes in this package can build separate instances
     * that do not share the controller held by getInstance.
     */
    MediaPlayerAdController() {
    }

    public static MediaPlayerAdController getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayerAdController();
        }
        return sInstance;
    }

    /**
     * Each call that returns an ad also calls informAdExposure, so asking twice for the same stage
     * reports two exposures. Null comes back when there is no controller, when the controller has
     * no ad for the stage, or when that ad has no image.
     */
    public WidgetAd getAd(int adStage) {
        if (this.adController != null) {
            WidgetAd ad = this.adController.getAd(adStage);
            if (hasAdImage(ad)) {
                reportAdExposure(ad);
                return ad;
            }
        }
        return null;
    }

    /**
     * The empty lid ends up as the "lid" value in the request info map when updateAd builds that
     * map.
     */
    public void updateAdWithoutLid(String cid, String vid, boolean isLivePlay, String playStrategy, String channelId) {
        updateAd("", cid, vid, isLivePlay, playStrategy, channelId);
    }

    /**
     * The old controller is destroyed first, even when cid or vid is null. In that case no new one
     * is built and getAd returns null until the next update that has both values.
     */
    public void updateAd(String lid, String cid, String vid, boolean isLivePlay, String playStrategy, String channelId) {
        TvLog2.debug(TAG, "updateAd() called with: lid = [" + lid + "], cid = [" + cid + "], vid = [" + vid + "], isLive = [" + isLivePlay + "], playMode = [" + playStrategy + "], channelId = [" + channelId + "]");
        if (this.adController != null) {
            destroyAd();
        }
        if (cid != null && vid != null) {
            AdRequest adRequest;
            this.adController = new WidgetAdController();
            // Live requests pass cid alone. Other requests pass vid and cid in that order. Both
            // use the same trailing 10.
            if (isLivePlay) {
                adRequest = new AdRequest(cid, null, 10);
            } else {
                adRequest = new AdRequest(vid, cid, 10);
            }
            TvLog2.info(TAG, "playerAdController updateAd videoInfo.isLive is " + isLivePlay + " , cid is " + cid);
            // Live requests carry the live flag as well as the cid-only constructor.
            if (isLivePlay) {
                adRequest.setLive(1);
            }
            // The pu value follows the login state: 0 when there is no account or the login has
            // expired, 2 for a VIP, and 1 for any other logged-in user. No login cookie is set in
            // the 0 case.
            boolean isLoginNotExpired = AccountProxy.isLoginNotExpired();
            AccountInfo accountInfo = AccountProxy.getAccount();
            String cookie;
            if (accountInfo == null || !isLoginNotExpired) {
                TvLog2.info(TAG, " not login in");
                adRequest.setPu(0);
            } else {
                if (VipManagerProxy.isVip()) {
                    adRequest.setPu(2);
                } else {
                    adRequest.setPu(1);
                }
                // The cookie depends on the login kind. "qq" clears the uin and sends the openid,
                // the access token, the app key and pf, plus the common cookie when it is
                // non-empty. "wx" sends vuserid and vusession with the openid and the access
                // token. Any other kind sends only vuserid and vusession.
                if (TextUtils.equals("qq", accountInfo.kt_login)) {
                    adRequest.setUin("");
                    cookie = "openid=" + accountInfo.open_id + ";access_token=" + accountInfo.access_token + ";oauth_consumer_key=" + AppConstants.OPEN_APP_ID + ";pf=qzone";
                    if (!TextUtils.isEmpty(AccountProxy.getCommonCookie())) {
                        cookie = cookie + ";" + AccountProxy.getCommonCookie();
                    }
                } else if (TextUtils.equals(accountInfo.kt_login, "wx")) {
                    cookie = "vuserid=" + accountInfo.vuserid + ";vusession=" + accountInfo.vusession + ";main_login=wx;openid=" + accountInfo.open_id + ";appid=YOUR_WECHAT_APP_ID;access_token=" + accountInfo.access_token;
                } else {
                    cookie = "vuserid=" + accountInfo.vuserid + ";vusession=" + accountInfo.vusession + ";main_login=vu";
                }
                TvLog2.info(TAG, "setLoginCookie");
                adRequest.setLoginCookie(cookie);
            }
            // Any Throwable from getMid is swallowed, so the request still goes out, with an empty
            // mid.
            String mid = "";
            try {
                mid = StatHelper.getMid(QQLiveApplication.getAppContext());
            } catch (Throwable th) {
            }
            adRequest.setMid(mid);
            adRequest.setSdtfrom(TVKCommParams.getSdtfrom());
            adRequest.setPlatform(TVKSDKMgr.getPlatform());
            adRequest.setGuid(TVKCommParams.getStaGuid());
            // The map is built only when the request has none of its own. If AdRequest already
            // carries a map, that map is set back unchanged, and lid, livepid and channelid are
            // not added. For live play the vid goes in as "livepid", because the live request
            // itself carries only the cid.
            Map<String, String> requestInfoMap = adRequest.getRequestInfoMap();
            if (requestInfoMap == null) {
                requestInfoMap = new HashMap<>();
                if (isLivePlay) {
                    requestInfoMap.put("livepid", vid);
                }
                requestInfoMap.put("lid", lid);
                if (!TextUtils.isEmpty(channelId)) {
                    requestInfoMap.put("channelid", channelId);
                }
            }
            adRequest.setRequestInfoMap(requestInfoMap);
            // The play mode is always "NORMAL". The caller's strategy travels separately, under
            // "PLAY_STRATEGY" in the app info map.
            adRequest.setPlayMode("NORMAL");
            Map<String, Object> appInfoMap = new HashMap<>();
            appInfoMap.put("PLAY_STRATEGY", playStrategy);
            adRequest.setAppInfoMap(appInfoMap);
            this.adController.loadAd(adRequest);
            return;
        }
    }

    /**
     * Returns without touching the existing controller when videoInfo, its current video or its
     * current collection is null. updateAd with a null cid or vid would instead destroy it. The
     * column id becomes lid, the collection key becomes cid, resolveTitle becomes the play
     * strategy and the collection type name becomes channelId.
     */
    public void updateAdFromVideoInfo(@Nullable TVMediaPlayerVideoInfo videoInfo) {
        if (videoInfo != null) {
            Video currentVideo = videoInfo.getCurrentVideo();
            if (currentVideo == null) {
                return;
            }
            VideoCollection currentCollection = videoInfo.getCurrentCollection();
            if (currentCollection == null) {
                return;
            }
            updateAd(currentVideo.getColunmId(), currentCollection.key, currentVideo.vid, videoInfo.isLive(), videoInfo.resolveTitle(), PlayerUtils.getCollectionTypeName(videoInfo));
        }
    }

    private boolean hasAdImage(WidgetAd widgetAd) {
        return (widgetAd == null || widgetAd.getAdImage() == null) ? false : true;
    }

    /**
     * Calling this again when no controller exists does nothing.
     */
    public void destroyAd() {
        if (this.adController != null) {
            this.adController.destroy();
            this.adController = null;
        }
    }

    private void reportAdExposure(WidgetAd widgetAd) {
        if (this.adController != null && widgetAd != null) {
            this.adController.informAdExposure(widgetAd);
            TvLog2.info(TAG, "informAdExposure: type = " + widgetAd.getAdType());
        }
    }

    /**
     * Goes through getInstance, so it creates the singleton if none exists yet, and then reports
     * false.
     */
    public static boolean isAdControllerActive() {
        return getInstance().adController != null;
    }
}
