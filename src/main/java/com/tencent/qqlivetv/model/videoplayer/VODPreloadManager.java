/*
 * Keeps a background preload of an on-demand video running through the player SDK's cache manager
 * next to the task that is currently playing, and later decides whether playback may reuse that
 * preload. notifyPreloadVODData and notifyClosePreLoad post to the main thread to start or drop
 * tasks. addPreloadTask pushes the account into the play manager, builds user and video request
 * info, starts the preload and records the returned player id. updatePreloadTask marks which
 * recorded entry is playing, so that clearPreloadTask(true) spares it. isUsePreloadCgi compares a
 * playback request with the vid, definition, account snapshot, VIP flag and start time saved by
 * the last addPreloadTask.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.CapabilityHelper;
import com.tencent.qqlive.constants.AppConstants;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.tvplayer.PlayerExParamHandler;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class VODPreloadManager {
    private static final String TAG = "VODPreloadManager";
    /**
     * Recorded preload tasks, one entry per preLoadVideoById call still tracked. clearPreloadTask
     * stops these tasks and drops them, keeping the playing one when asked. A copy-on-write list
     * lets readers iterate while another thread replaces its contents.
     */
    private CopyOnWriteArrayList<PreloadEntry> mPreLoadData;
    /**
     * Wall-clock milliseconds of the last successful addPreloadTask. It stays -1 until then, and
     * isPreloadTimeout treats that as expired.
     */
    private long mPreloadTime = -1;
    private String mVid;
    private String mDefinition;
    private boolean mIsNeedCharge;
    private int mStartPos;
    private int mEndPos;
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    public static volatile VODPreloadManager mInstance = null;
    /**
     * Account snapshot taken by setP2pAccountInfo when the preload starts, or null when not logged
     * in. isUserInfoChange compares the playback account against it.
     */
    private AccountInfo mAccountItem;
    /**
     * VIP flag captured with the same preload. isUserInfoChange checks it before any account
     * field.
     */
    private boolean misVip;
    /**
     * Bound to the main looper. The notify methods post here, so task changes made through them
     * run in posting order on the main thread.
     */
    private Handler mUIHandler;

    private VODPreloadManager() {
        mPreLoadData = new CopyOnWriteArrayList<>();
        mPreLoadData.clear();
        mUIHandler = new Handler(QQLiveApplication.getAppContext().getMainLooper());
    }

    /**
     * Lazily creates the single instance. The unlocked null check keeps later calls lock-free, and
     * the second check inside the lock stops two racing threads from both constructing one.
     */
    public static VODPreloadManager getInstance() {
        if (null == mInstance) {
            synchronized (VODPreloadManager.class) {
                if (null == mInstance) {
                    mInstance = new VODPreloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Rejects an empty vid or definition without touching state. Otherwise it saves the request
     * and schedules addPreloadTask on the main thread instead of running it on the caller's
     * thread.
     */
    public void notifyPreloadVODData(String videoId, String videoDef, boolean isNeedCharge, int startPos, int endPos) {
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDef)) {
            TvLog2.error(TAG, "### notifyPreloadVODData videoId or videoDef is empty.");
            return;
        }
        this.mVid = videoId;
        mDefinition = videoDef;
        mIsNeedCharge = isNeedCharge;
        mStartPos = startPos;
        mEndPos = endPos;
        // The task reads the fields when it runs, not the arguments. If a second call lands before
        // the task runs, both queued tasks use the second call's values.
        mUIHandler.post(() -> {
            try {
                // Passes task type 4, which ends up as play_task_type in the video config. The
                // returned player id is discarded, and any throwable is only logged, so a failure
                // never reaches the caller.
                addPreloadTask(mVid, mDefinition, mIsNeedCharge, mStartPos, mEndPos, 4);
            } catch (Throwable e) {
                TvLog2.error(TAG, "### notifyPreloadVODData err:" + e.toString());
            }
        });
    }

    public void notifyClosePreLoad() {
        TvLog2.info(TAG, "### notifyClosePreLoad.");
        // Because it goes through the same main-thread queue, a close requested after a preload
        // notification runs after that preload has been added.
        mUIHandler.post(() -> closePreLoad());
    }

    private void closePreLoad() {
        // With false, every recorded task is stopped, including one marked playing, and the list
        // ends up empty.
        clearPreloadTask(false);
    }

    /**
     * Moves the playing mark to the entries whose vid equals currentPlayId, clearing it from every
     * other entry. An entry that was already playing and still matches is unmarked and then marked
     * again. If no vid matches, nothing stays marked, so the next clearPreloadTask(true) stops
     * everything.
     */
    public void updatePreloadTask(String currentPlayId) {
        if (mPreLoadData.isEmpty()) {
            return;
        }

        for (int i = 0; i < mPreLoadData.size(); ++i) {
            PreloadEntry existItem = mPreLoadData.get(i);
            if (null != existItem && existItem.isPlaying) {
                existItem.isPlaying = false;
                TvLog2.info(TAG, "### updatePreloadTask lastPlayId == " + existItem.playId);
            }
            // The comparison is exact and case-sensitive. A null currentPlayId matches only
            // entries whose vid is null.
            if (null != existItem && TextUtils.equals(currentPlayId, existItem.vid)) {
                existItem.isPlaying = true;
                TvLog2.info(TAG, "### updatePreloadTask currentPlayId == " + existItem.playId);
            }
        }
    }

    /**
     * Starts a preload and returns the SDK player id, or -1 when the SDK has no proxy factory or
     * cache manager. In that case nothing is cleared or recorded. The steps run in this order:
     * trim old tasks, snapshot the request and the account, build the user info and video info,
     * call the cache manager, then record the entry and the time.
     */
    public int addPreloadTask(String vid, String definition, boolean needCharge, long startPos, long endPos, int playTaskType) {
        ITVKProxyFactory proxyFactory = TVKSDKMgr.getProxyFactory();
        if (null == proxyFactory) {
            return -1;
        }
        ITVKCacheMgr iCacheMgr = proxyFactory.createCacheMgr();
        if (null == iCacheMgr) {
            return -1;
        }
        // 单播只保留一路预下载和正在播放的任务
        clearPreloadTask(true);
        mVid = vid;
        mDefinition = definition;
        mIsNeedCharge = needCharge;
        mStartPos = (int) startPos;
        mEndPos = (int) endPos;
        // Pushes credentials into the global play manager and refreshes mAccountItem. Together
        // with misVip on the next line, this is the snapshot that isUsePreloadCgi later compares
        // against.
        setP2pAccountInfo();
        misVip = VipManagerProxy.isVip();

        TVKUserInfo userInfo = new TVKUserInfo();
        StringBuilder cookies = new StringBuilder();
        // When logged out, cookies stays empty, so setLoginCookie below receives an empty string
        // and the login type is left unset. The "qq" test here is case-sensitive.
        if (AccountProxy.isLoginNotExpired()) {
            TvLog2.info(TAG, "addPreloadTask kt login:" + AccountProxy.getKtLogin());
            if (TextUtils.equals("qq", AccountProxy.getKtLogin())) {
                userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_QQ);
                userInfo.setOpenApi(AccountProxy.getOpenID(), AccountProxy.getAccessToken(), AccountProxy.getAppId(), "qzone");
                TvLog2.info(TAG, "addPreloadTask OpenID:" + AccountProxy.getOpenID() + " AccessToken:" + maskSecret(AccountProxy.getAccessToken()));
            } else if (TextUtils.equals(AccountProxy.getKtLogin(), "wx")) {
                userInfo.setLoginType(TVKUserInfo.LoginType.LOGIN_WX);
                // The wx cookie carries both the vu session pair and the open-platform
                // credentials, joined by semicolons as name=value pairs.
                cookies.append("vuserid=");
                cookies.append(AccountProxy.getVuserid());
                cookies.append(";vusession=");
                cookies.append(AccountProxy.getVuSession());
                cookies.append(";main_login=wx");
                cookies.append(";openid=");
                cookies.append(AccountProxy.getOpenID());
                cookies.append(";appid=");
                cookies.append(AccountProxy.getAppId());
                cookies.append(";access_token=");
                cookies.append(AccountProxy.getAccessToken());

                TvLog2.info(TAG, "addPreloadTask wx cookie:" + maskSecret(cookies.toString()));
            } else {
                userInfo.setLoginType(TVKUserInfo.LoginType.OTHERS);
                cookies.append("vuserid=");
                cookies.append(AccountProxy.getVuserid());
                cookies.append(";vusession=");
                cookies.append(AccountProxy.getVuSession());
                cookies.append(";main_login=vu");

                TvLog2.info(TAG, "addPreloadTask cookie:" + maskSecret(cookies.toString()));
            }
        }
        userInfo.setLoginCookie(cookies.toString());

        TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setNeedCharge(needCharge);
        // The config value is the task type as a decimal string, for example "4" from
        // notifyPreloadVODData.
        videoInfo.addConfigMap("play_task_type", "" + playTaskType);

        if (AndroidNDKSyncHelper.isSupport4kDefinition()) {
            PlayerUtils.setHevcCapability(videoInfo);
        }

        // An empty definition and "auto" in any letter case both send defnsrc 1. Any named
        // definition, for example "fhd", sends 3.
        if (TextUtils.isEmpty(definition) || "auto".equalsIgnoreCase(definition)) {
            videoInfo.addExtraRequestParamsMap("defnsrc", "1");
        } else {
            videoInfo.addExtraRequestParamsMap("defnsrc", "3");
        }

        PlayerExParamHandler.handlePlayExtendParam(videoInfo);

        // For play type 1, defauto 0 is added and then defnpayver 3 is added after the earlier 7.
        if (PlayDefinitionUtils.isVipFeatureEnabled()) {
            videoInfo.addExtraRequestParamsMap("defnpayver", "7");
            videoInfo.addExtraRequestParamsMap("fhdswitch", "1");
            if (1 == videoInfo.getPlayType()) {
                videoInfo.addExtraRequestParamsMap("defauto", "0");
                videoInfo.addExtraRequestParamsMap("defnpayver", "3");
            }
        }

        // Sends the device's is_support_hdcp capability as a decimal string, or "0" when the
        // capability is absent.
        videoInfo.addExtraRequestParamsMap("hdcp", ""
                + CapabilityHelper.getCapabilityInt(QQLiveApplication.getAppContext(), "is_support_hdcp", 0));

        // The SDK receives the full long positions, while the fields above keep int casts of them.
        int playerId = iCacheMgr.preLoadVideoById(QQLiveApplication.getAppContext(), userInfo, videoInfo,
                definition, true, startPos, endPos);
        TvLog2.info(TAG, "### call iCacheMgr.preLoadVideoById playerId:" + playerId);
        // A new entry starts as not playing. It survives the next trim only if updatePreloadTask
        // marks it first.
        PreloadEntry newItem = new PreloadEntry();
        newItem.isPlaying = false;
        newItem.playId = playerId;
        newItem.vid = vid;
        mPreLoadData.add(newItem);
        // Set only after the SDK call returns. This starts the 1200-second window that
        // isPreloadTimeout checks.
        mPreloadTime = System.currentTimeMillis();
        TvLog2.info(TAG, "### addPreloadTask PlayId == " + playerId + " vid = " + vid);
        return playerId;
    }

    /**
     * When isUseFlowPlay is true, the entry marked playing is kept and every other entry is
     * stopped through the play manager. When it is false, every entry is stopped. If several
     * entries are marked playing, only the last one seen is kept.
     */
    public void clearPreloadTask(boolean isUseFlowPlay) {
        PreloadEntry playPreloadData = null;
        for (int i = 0; i < mPreLoadData.size(); ++i) {
            if (isUseFlowPlay && mPreLoadData.get(i).isPlaying) {
                playPreloadData = mPreLoadData.get(i);
                TvLog2.info(TAG, "### clearPreloadTask playingPlayId == " + playPreloadData.playId + " vid = " + playPreloadData.vid);
            } else {
                TvLog2.info(TAG, "### clearPreloadTask closePlayId == " + mPreLoadData.get(i).playId + " vid = " + mPreLoadData.get(i).vid);
                TVKFactoryManager.getPlayManager().stopPlay(mPreLoadData.get(i).playId);
            }
        }
        // Rebuilding the list with a clear and a single add, instead of removing entries during
        // the loop, keeps the indexed loop above stable.
        mPreLoadData.clear();
        if (null != playPreloadData) {
            mPreLoadData.add(playPreloadData);
        }
    }

    /**
     * Sets mAccountItem to null, or to the current account when the login has not expired. It then
     * pushes credentials into the play manager. qq logins get an empty cookie plus the open API.
     * Other logins get a vu cookie (wx also carries its open-platform fields) and an open API with
     * an empty id and token. When logged out, both the cookie and the open API credentials are
     * cleared.
     */
    private void setP2pAccountInfo() {
        mAccountItem = null;
        if (AccountProxy.isLoginNotExpired()) {
            mAccountItem = AccountProxy.getAccount();
            // Login types are matched ignoring case here, so "QQ" takes the qq branch.
            TvLog2.info(TAG, "setP2pAccountInfo kt login:" + mAccountItem.kt_login);
            StringBuilder cookies = new StringBuilder();
            if ("qq".equalsIgnoreCase(mAccountItem.kt_login)) {
                TVKFactoryManager.getPlayManager().setCookie("");
                TVKFactoryManager.getPlayManager().setOpenApi(AccountProxy.getOpenID(),
                        AccountProxy.getAccessToken(), AppConstants.OPEN_APP_ID, "qzone");
            } else if ("wx".equalsIgnoreCase(mAccountItem.kt_login)) {
                cookies.append("vuserid=");
                cookies.append(AccountProxy.getVuserid());
                cookies.append(";vusession=");
                cookies.append(AccountProxy.getVuSession());
                cookies.append(";main_login=wx");
                cookies.append(";openid=");
                cookies.append(AccountProxy.getOpenID());
                cookies.append(";appid=");
                cookies.append(AccountProxy.getAppId());
                cookies.append(";access_token=");
                cookies.append(AccountProxy.getAccessToken());
                TvLog2.info(TAG, "### setP2pAccountInfo cookie:" + maskSecret(cookies.toString()));
                TVKFactoryManager.getPlayManager().setCookie(cookies.toString());
                TVKFactoryManager.getPlayManager().setOpenApi("", "", AppConstants.OPEN_APP_ID, "qzone");
            } else {
                cookies.append("vuserid=");
                cookies.append(AccountProxy.getVuserid());
                cookies.append(";vusession=");
                cookies.append(AccountProxy.getVuSession());
                cookies.append(";main_login=vu");
                TvLog2.info(TAG, "### setP2pAccountInfo cookie:" + maskSecret(cookies.toString()));
                TVKFactoryManager.getPlayManager().setCookie(cookies.toString());
                TVKFactoryManager.getPlayManager().setOpenApi("", "", AppConstants.OPEN_APP_ID, "qzone");
            }
        } else {
            TvLog2.error(TAG, "setP2pAccountInfo null not login or expired.");
            TVKFactoryManager.getPlayManager().setOpenApi("", "", AppConstants.OPEN_APP_ID, "qzone");
            TVKFactoryManager.getPlayManager().setCookie("");
        }
    }

    // 日志中隐藏登录凭据
    private static String maskSecret(String value) {
        // Hides any non-empty value behind "***". An empty value passes through, so "" logs as ""
        // and null logs as "null", while "abc" logs as "***".
        return TextUtils.isEmpty(value) ? String.valueOf(value) : "***";
    }

    /**
     * Returns true when the playback account or VIP flag differs from the snapshot taken at
     * preload time. A VIP mismatch returns at once. A null accountInfo or snapshot reads as logged
     * out.
     */
    private boolean isUserInfoChange(AccountInfo accountInfo, boolean isVip) {
        TvLog2.info(TAG, "### isUserInfoChange isVip:" + isVip);

        if (misVip != isVip) {
            TvLog2.info(TAG, "### isUserInfoChange  isVip change.");
            return true;
        }

        String ktLoginPlay = null;
        String accessTokenPlay = null;
        String openIdPlay = null;
        String vuSessionPlay = null;
        String vuseridPlay = null;

        if (null != accountInfo) {
            ktLoginPlay = accountInfo.kt_login;
            vuseridPlay = accountInfo.vuserid;
            vuSessionPlay = accountInfo.vusession;
            openIdPlay = accountInfo.open_id;
            accessTokenPlay = accountInfo.access_token;
        }

        TvLog2.info(TAG, "### isUserInfoChange ktLoginPlay:" + ktLoginPlay);
        TvLog2.info(TAG, "### isUserInfoChange vuseridPlay:" + vuseridPlay);
        TvLog2.info(TAG, "### isUserInfoChange vuSessionPlay:" + maskSecret(vuSessionPlay));
        TvLog2.info(TAG, "### isUserInfoChange openIdPlay:" + openIdPlay);
        TvLog2.info(TAG, "### isUserInfoChange accessTokenPlay:" + maskSecret(accessTokenPlay));


        String ktLoginPreload = null;
        String accessTokenPreload = null;
        String openIdPreload = null;
        String vuSessionPreload = null;
        String vuseridPreload = null;

        if (null != mAccountItem) {
            ktLoginPreload = mAccountItem.kt_login;
            vuseridPreload = mAccountItem.vuserid;
            vuSessionPreload = mAccountItem.vusession;
            openIdPreload = mAccountItem.open_id;
            accessTokenPreload = mAccountItem.access_token;
        }

        TvLog2.info(TAG, "### isUserInfoChange ktLoginPreload:" + ktLoginPreload);
        TvLog2.info(TAG, "### isUserInfoChange vuseridPreload:" + vuseridPreload);
        TvLog2.info(TAG, "### isUserInfoChange vuSessionPreload:" + maskSecret(vuSessionPreload));
        TvLog2.info(TAG, "### isUserInfoChange openIdPreload:" + openIdPreload);
        TvLog2.info(TAG, "### isUserInfoChange accessTokenPreload:" + maskSecret(accessTokenPreload));

        // Login state is decided by kt_login alone. Both empty means no change, and exactly one
        // empty means changed.
        if (TextUtils.isEmpty(ktLoginPlay) && TextUtils.isEmpty(ktLoginPreload)) {
            // 都不登录，则认为正常。
            TvLog2.info(TAG, "### isUserInfoChange not change, not login.");
            return false;
        } else if (TextUtils.isEmpty(ktLoginPlay) && !TextUtils.isEmpty(ktLoginPreload)) {
            TvLog2.info(TAG, "### isUserInfoChange change1.");
            return true;
        } else if (!TextUtils.isEmpty(ktLoginPlay) && TextUtils.isEmpty(ktLoginPreload)) {
            TvLog2.info(TAG, "### isUserInfoChange change2.");
            return true;
        }

        // 走到这里说明，两份账号信息都处于登录状态
        if (ktLoginPlay.equalsIgnoreCase(ktLoginPreload)) {

            // For qq, openid and access token must both be non-empty and equal to the snapshot
            // ignoring case, or all four must be empty. For vu, wx and ph, the same rule applies
            // to vuserid and vusession.
            if ("qq".equalsIgnoreCase(ktLoginPlay)) {
                // 判断qq登录的用户信息是否变化
                if ((!TextUtils.isEmpty(openIdPlay)
                        && openIdPlay.equalsIgnoreCase(openIdPreload)
                        && !TextUtils.isEmpty(accessTokenPlay)
                        && accessTokenPlay.equalsIgnoreCase(accessTokenPreload))
                        || (TextUtils.isEmpty(openIdPlay) && TextUtils.isEmpty(openIdPreload)
                        && TextUtils.isEmpty(accessTokenPlay) && TextUtils.isEmpty(accessTokenPreload))) {
                    TvLog2.info(TAG, "### isUserInfoChange openid and accessToken not change.");
                    return false;
                }
            } else if ("vu".equalsIgnoreCase(ktLoginPlay)
                    || "wx".equalsIgnoreCase(ktLoginPlay)
                    || "ph".equalsIgnoreCase(ktLoginPlay)) {
                // 判断vu、微信和手机号登录的用户信息是否变化
                if ((!TextUtils.isEmpty(vuseridPlay)
                        && vuseridPlay.equalsIgnoreCase(vuseridPreload)
                        && !TextUtils.isEmpty(vuSessionPlay)
                        && vuSessionPlay.equalsIgnoreCase(vuSessionPreload))
                        || (TextUtils.isEmpty(vuseridPlay) && TextUtils.isEmpty(vuseridPreload)
                        && TextUtils.isEmpty(vuSessionPlay) && TextUtils.isEmpty(vuSessionPreload))) {
                    TvLog2.info(TAG, "### isUserInfoChange vuserid and vuSession not change.");
                    return false;
                }
            }
        } else {
            TvLog2.info(TAG, "### isUserInfoChange change3.");
            return true;
        }
        // Reached when a compared pair differs, or when both sides share a login type other than
        // qq, vu, wx or ph. Such types always count as changed. For example, both sides on "wx"
        // with equal vuserid but different vusession land here.
        TvLog2.info(TAG, "### isUserInfoChange change.");
        return true;
    }

    /**
     * Only an exact lowercase "auto" is treated as unchanged, whatever was preloaded. Otherwise
     * the definitions are compared ignoring case, so a stored "fhd" against a new "FHD" gives
     * false, while an empty value gives true.
     */
    private boolean isDefChange(String defNew) {
        TvLog2.info(TAG, "### isDefChange playDef:" + defNew + "mDefinition:" + mDefinition);
        // auto 视为清晰度未变化
        if (TextUtils.equals(defNew, "auto")) {
            return false;
        }

        if (TextUtils.isEmpty(defNew) || !defNew.equalsIgnoreCase(mDefinition)) {
            return true;
        }

        TvLog2.info(TAG, "### isDefChange not change.");
        return false;
    }

    /**
     * An empty vid always counts as changed. Otherwise the vids are compared ignoring case with
     * the one passed to the last preload.
     */
    private boolean isVidChange(String vidNew) {
        TvLog2.info(TAG, "### isVidChange playVid:" + vidNew + "isVidChange mVid:" + mVid);

        if (TextUtils.isEmpty(vidNew) || !vidNew.equalsIgnoreCase(mVid)) {
            return true;
        }
        TvLog2.info(TAG, "### isVidChange not change.");
        return false;
    }

    private boolean isPreloadTimeout() {
        long currentTime = System.currentTimeMillis();
        TvLog2.info(TAG, "### isPreloadTimeout currentTime:" + currentTime + "mPreloadTime:" + mPreloadTime);
        // Elapsed time is truncated to whole seconds before the comparison. A preload started
        // 1,199,900 ms ago gives 1199 and is still valid, while one started 1,200,000 ms ago gives
        // 1200 and has expired. A time that was never set (-1) always counts as expired.
        boolean isTimeout = (mPreloadTime <= 0) || ((currentTime - mPreloadTime) / 1000 >= 1200);
        if (!isTimeout) {
            TvLog2.info(TAG, "### isPreloadTimeout not timeout");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the global CGI-preload switch is on and the vid, definition, account
     * and VIP flag all match the last preload, and that preload is younger than 1200 seconds. The
     * checks run in this order and stop at the first failure, so later checks log nothing.
     */
    public boolean isUsePreloadCgi(String vid, String definition, AccountInfo accountInfo, boolean isVip) {

        // 预加载总开关打开才走预加载
        if (!AndroidNDKSyncHelper.isSupportCgiPreload()) {
            TvLog2.info(TAG, "### isUsePreloadCgi getCgiPreloadTag close.");
            return false;
        }

        if (isVidChange(vid)) {
            return false;
        }

        if (isDefChange(definition)) {
            return false;
        }

        if (isUserInfoChange(accountInfo, isVip)) {
            return false;
        }

        if (isPreloadTimeout()) {
            return false;
        }

        return true;
    }

    /**
     * One tracked SDK task. playId is -1 until addPreloadTask fills it with the cache manager's
     * returned id, and isPlaying is set only by updatePreloadTask.
     */
    private static class PreloadEntry {
        public boolean isPlaying;
        public int playId;
        public String vid;

        PreloadEntry() {
            isPlaying = false;
            playId = -1;
            vid = null;
        }
    }

}
