/*
 * Wraps a remote ITVKPlayManagerAIDL binder behind the ITVKPlayManager interface, so callers in
 * this process can drive playback in the download proxy. Most methods check that the binder is
 * present, forward the call, and turn any Throwable into a printed stack trace plus a fixed
 * default such as 0, -1, false, null or an empty string. Listeners passed in are wrapped in AIDL
 * Stub objects that forward remote callbacks back to them, and reported CDN URLs are stored in
 * TVKDownloadProxyAIDLHelper. When the JCE setting is on and a video is neither an offline record
 * nor downloadable-and-playable, starting a play or queuing a next vid is handled locally: the
 * video info comes from TVKVinfoCacheManager or from a JCE request that retries after a server
 * time resync, and is then passed to the remote side through the ByVinfo calls. These local plays
 * take their ids from the static GlobalId counter, and the cookie and upc stored here are part of
 * the cache key.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKUserDataManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPrepareListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKTimecostReportAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKCdnPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKDownloadProxyConfig;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKVinfoResultJson;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKUtils;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKVcSystemInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGICheckTime;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGIReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoCacheManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKDeviceUtils;
import com.tencent.qqlive.ona.protocol.jce.vplay.TVK_GetInfoResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKPlayManager implements ITVKPlayManager
{
    private static final String TAG = "downloadProxy";
    private static final String FILE_NAME = "TVKPlayManager.java";
    /**
     * Shared by every instance of this class, it is the id counter for locally started plays. It
     * starts at 100, and updateGlobalID raises it by one before each local start or local next-vid
     * lookup, so the first local id handed out is 101, the next 102.
     */
    private static int GlobalId = 100;

    /**
     * Remote play manager, fixed at construction. When it is null, every forwarding method logs
     * and returns its default without calling anything, and startOnlineOrOfflinePlay returns 0
     * before choosing a path.
     */
    private ITVKPlayManagerAIDL mPlayManagerAIDL = null;
    /**
     * Assigned by startOnlineOrOfflinePlay and by setPlayListener. The stub registered in
     * setPlayListener reads this field on every callback, so any later assignment, including the
     * one made when a play starts, redirects that stub's events.
     */
    private ITVKPlayListener mPlayListener = null;
    private ITVKCdnPlayListener mCdnPlayListener = null;
    /**
     * Read by the prepare stub on each callback; while it is null those callbacks do nothing.
     */
    private ITVKPrepareListener mPrepareListener = null;
    /**
     * Read by the advertisement stub on each callback; while it is null onAllAdvDownloadFinish
     * does nothing.
     */
    private ITVKAdvDownloadListener mAdvDownloadListener = null;
    /**
     * Last value given to setUpc. getUpc returns it only on the branch where the network class is
     * not 1, and an empty string otherwise.
     */
    private String mUpc = "";
    /**
     * Last cookie given to setCookie. It goes into the vinfo cache key in startPlay and
     * setNextVidEx, so after a change, later lookups miss entries stored under the old cookie.
     */
    private String mCookie = "";

    /**
     * Keeps the binder and, only when it is present, pushes the play capacity level to it, so the
     * remote side knows the level before any play starts.
     */
    public TVKPlayManager(ITVKPlayManagerAIDL aidlInterface)
    {
        mPlayManagerAIDL = aidlInterface;
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "playManagerAIDL is null");
        }
        else
        {
            // A positive configured level wins; 0 or a negative value counts as unset and falls
            // back to TVKDeviceUtils. Example: a configured level of 0 and a device level of 3
            // send the string "3".
            int play_capacity_level = TVKMediaPlayerConfig.PlayerConfig.vod_device_level.getValue().intValue();
            if(play_capacity_level <= 0)
            {
                play_capacity_level = TVKDeviceUtils.getDeviceLevel();
            }
            Map<String, Object> mUserDataMap = new HashMap<String, Object>();
            mUserDataMap.put("play_capacity_level", Integer.toString(play_capacity_level));
            // Sent through setUserData, so after the remote call succeeds the same value is also
            // copied into TVKProxyConfig.
            setUserData(mUserDataMap);
        }
    }

    /**
     * Forwards the capacity to the remote side; a missing binder is only logged and a failing call
     * is printed and dropped, so callers get no signal either way.
     */
    @Override
    public void setPlayCapacity(int playCapacity)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setPlayCapacity(playCapacity);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a play id from one of two paths: the local JCE path through startPlay, or the remote
     * startOnlineOrOfflinePlay. It is synchronized on this instance, like startPlay, setCookie and
     * setNextVidEx, so these do not interleave on one manager; the call to startPlay re-enters the
     * same lock.
     */
    @Override
    public synchronized int startOnlineOrOfflinePlay(Context context, int dltype, String sessionid,

                                                     String vid, String fmt, boolean isCharge, boolean isNeedPreload, int priority,
                                                     ITVKPlayListener playListener,
                                                     Map<String, String> playExtraMap,
                                                     Map<String, String> requestExtParamsMap)
            throws RemoteException
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        // A null listener is only logged. The play still starts, with no callback object on the
        // remote path and no error callback on the local path.
        if(null == playListener)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "playListener is null");
        }

        // Stored before the path is chosen, so mPlayListener is replaced even when the local JCE
        // path is taken.
        mPlayListener = playListener;
        ITVKPlayListenerAIDL listenerTemp = null;

        // Both maps are replaced by empty ones, so startPlay and the remote call never receive
        // null from here; startPlay reads keys such as previd, flowId and play_sequence_id from
        // them.
        if(playExtraMap == null)
        {
            playExtraMap = new HashMap<String, String>();
        }

        if(requestExtParamsMap == null)
        {
            requestExtParamsMap = new HashMap<String, String>();
        }

        // The local path needs all four conditions: JCE enabled, not an offline record, not
        // downloadable-and-playable, and dltype other than 100. If any fails, for example dltype
        // 100, the call goes to the remote manager instead.
        if(TVKDownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(vid, fmt)
                     && !isCanDownloadAndPlay(vid, fmt) && dltype != 100)
        {

            // dltype 0 is turned into 3 for the local path; every other value passes through
            // unchanged. The id returned comes from GlobalId, not from the remote side.
            return startPlay(context, dltype == 0 ? 3 : dltype, vid, fmt, isCharge,
                             isNeedPreload,
                             priority, playListener, playExtraMap, requestExtParamsMap);
        }

        try
        {

            // Without a stored listener, listenerTemp stays null and the remote side receives no
            // callback object for this play.
            if(null != mPlayListener)
            {

                listenerTemp = new ITVKPlayListenerAIDL.Stub()
                {

                    // Captured once when the stub is built, so this play keeps reporting to the
                    // listener stored at its start even if mPlayListener changes later. Every
                    // method below forwards to it without a null check, which holds because the
                    // stub exists only when the listener is non-null.
                    ITVKPlayListener listener = mPlayListener;

                    @Override
                    public void onPlayProgress(long currentPos, long totalDurationMs)
                    {
                        listener.onPlayProgress(currentPos, totalDurationMs);
                    }

                    @Override
                    public void onPlayInfoData(int playerId, String vinfo, String playInfoData)
                    {

                        // The raw play info string is wrapped in TVKPlayDataInfo before it is
                        // handed on.
                        listener.onPlayInfoData(playerId, vinfo, new TVKPlayDataInfo(playInfoData));

                    }

                    @Override
                    public void onPlayInfoSuccess(int playerId, TVKCGIVideoInfo tvkcgiVideoInfo)
                    {

                        listener.onPlayInfoSuccess(playerId, tvkcgiVideoInfo);
                    }

                    @Override
                    public void onPlayInfoError(int playerId, String vinfo, String error)
                    {

                        listener.onPlayInfoError(playerId, vinfo, error);

                    }

                    @Override
                    public void onPlayError(int playerId, int errCode, String error)
                    {

                        listener.onPlayError(playerId, errCode, error);
                    }

                    @Override
                    public long getPlayerBufferLength()
                    {
                        return listener.getPlayerBufferLength();
                    }

                    @Override
                    public long getCurrentPosition()
                    {
                        return listener.getCurrentPosition();
                    }

                    @Override
                    public int getCurrentPlayClipNo()
                    {
                        return listener.getCurrentPlayClipNo();
                    }

                    @Override
                    public long getAdvRemainTime()
                    {
                        return listener.getAdvRemainTime();
                    }

                    @Override
                    public void onCurrentPlayClipDownLoadFinish(int playerId, int clipNo)
                    {
                        listener.onCurrentPlayClipDownLoadFinish(playerId, clipNo);
                    }

                    @Override
                    public void onCurrentPlayClipConnectFailed(int clipNo)
                    {

                        listener.onCurrentPlayClipConnectFailed(clipNo);
                    }

                    @Override
                    public void onCurrentPlayClipConnectSuccess(int clipNo)
                    {

                        listener.onCurrentPlayClipConnectSuccess(clipNo);
                    }

                    @Override
                    public void onCurrentVideoAllDownloadFinish(int playerId)
                    {

                        listener.onCurrentVideoAllDownloadFinish(playerId);
                    }

                    @Override
                    public void onLoopVideoStartPlay(String url)
                    {
                        listener.onLoopAdvStartPlay(url);
                    }

                    @Override
                    public void onLoopAdvStartPlay(String url)
                    {

                        listener.onLoopAdvStartPlay(url);

                    }

                    @Override
                    public void onPlayByUrlError(String vid, String error)
                    {

                        listener.onPlayByUrlError(vid, error);
                    }

                    @Override
                    public void onPlayRequestError(String type, int playerId)
                    {

                        listener.onPlayRequestError(type, playerId);

                    }

                    @Override
                    public void onPlayCallback(int playerId, List args)
                    {

                        // Only lists of one to three items are forwarded, padded with null: a list
                        // [a, b] becomes (a, b, null). Empty lists and lists of four or more items
                        // are dropped without any call.
                        if(!args.isEmpty())
                        {
                            if(args.size() == 1)
                            {

                                listener.onPlayCallback(playerId, args.get(0), null,
                                                        null);
                            } else if(args.size() == 2)
                            {
                                listener.onPlayCallback(playerId, args.get(0),
                                                        args.get(1), null);
                            } else if(args.size() == 3)
                            {
                                listener.onPlayCallback(playerId, args.get(0),
                                                        args.get(1), args.get(2));
                            }

                        }

                    }

                    @Override
                    public void onCurrentPlayCDNURLCallBack(int playerId,
                                                            String currentDownloadingCDNURL) {
                        // Does not depend on the listener. A non-null URL is stored in
                        // TVKDownloadProxyAIDLHelper under the player id, where
                        // getCurrentPlayCDNURL can later read it; a null URL is ignored.
                        if (currentDownloadingCDNURL == null) {
                            return;
                        }
                        TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playerId,
                                                                                    currentDownloadingCDNURL);
                    }

                    @Override
                    public String getPlayInfo(int playerId)
                    {
                        return listener.getPlayInfo(playerId);
                    }

                };
            }

            // listenerTemp may be null here when no listener was given; both maps are non-null by
            // this point.
            int playID = mPlayManagerAIDL
                                 .startOnlineOrOfflinePlay(dltype, sessionid, vid, fmt, isCharge, isNeedPreload,
                                                           priority, listenerTemp, playExtraMap, requestExtParamsMap);

            // A non-positive id counts as failure. The RemoteException thrown here is caught by
            // the catch below and replaced by a new one, so callers see a RemoteException both for
            // a bad id and for any other Throwable from the remote call.
            if(playID <= 0)
            {
                TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                                  "startOnlineOrOfflinePlay return error");
                throw new RemoteException();
            }
            return playID;

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            throw new RemoteException();

        }

    }

    /**
     * Local JCE start. It builds a cache key, reuses a cached video info when the priority rules
     * allow, and otherwise sends a JCE request and returns at once; the play is then started from
     * the response callback through startPlayByVinfo. The callback captures GlobalId when it is
     * created, and GlobalId is also what this method returns after sending the request.
     */
    private synchronized int startPlay(Context context, int dltype, String vid, String fmt,
                                       boolean isCharge, boolean isNeedPreload, int priority,

                                       ITVKPlayListener playListener, Map<String, String> extraParamsMap,
                                       Map<String, String> requestExtParamsMap)
    {
        TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                          "[yhl_test]startPlay start:vid:" + vid + ",format:" + fmt);
        int playID = 0;
        boolean isNeedVinfo = true;
        Map<String, String> mapParam;

        // The cache key is the toString of this map, so it covers upc, vid, format, the charge
        // flag, dltype, the cookie and, when supplied, hevclv. Any difference in these, such as a
        // new cookie or a different dltype, gives a different key and a cache miss.
        mapParam = new HashMap<String, String>();
        // getUpc depends on the network class at the moment of the call, so the same vid can map
        // to different keys on different networks.
        mapParam.put("upc", getUpc());
        mapParam.put("vid", vid);
        mapParam.put("format", fmt);
        mapParam.put("ischarge", Boolean.toString(isCharge));
        mapParam.put("dltype", Integer.toString(dltype));
        mapParam.put("cookie", mCookie);
        if(null != requestExtParamsMap)
        {
            // hevclv enters the key only when the caller supplies it, so requests with and without
            // it are cached apart.
            if(requestExtParamsMap.containsKey("hevclv"))
            {
                mapParam.put("hevclv", requestExtParamsMap.get("hevclv"));
            }
        }

        // a preloaded previous vid is handled like priority 2
        if(null != requestExtParamsMap)
        {
            // Only a non-empty previd counts. It raises the priority to 2, which skips the cache
            // in the switch below even when the caller asked for priority 0 or 1.
            if(requestExtParamsMap.containsKey("previd") &&
                       !TextUtils.isEmpty(requestExtParamsMap.get("previd")))
            {
                priority = 2;
            }
        }

        // Decides whether the cache may be used. Priority 0 skips it for charged videos, the fhd
        // format or a non-empty upc; priorities 2 and 3 always skip it; any other priority, such
        // as 1, consults it. Example: priority 0, isCharge false, fmt "shd" and an empty upc leave
        // isNeedVinfo true.
        switch(priority)
        {
            case 0:
                if(isCharge || "fhd".equals(fmt) || !TextUtils.isEmpty(getUpc()))
                {
                    isNeedVinfo = false;
                }
                break;

            case 2:
            case 3:
                isNeedVinfo = false;
                break;

            default:
                break;
        }

        // The id is raised before either branch, so a cache hit and a fresh request both get a new
        // id.
        updateGlobalID();
        // An empty vid never uses the cache and always goes on to the JCE request.
        if(isNeedVinfo && !TextUtils.isEmpty(vid))
        {
            final TVK_GetInfoResponse response;
            response =
                    TVKVinfoCacheManager.getInstance().getVinfoResult(mapParam.toString());
            // A cached entry is reused only when baseInfo.em is 0. Any other response stored
            // under the same key by the callback is passed over, and a fresh request is sent.
            if(null != response && response.baseInfo.em == 0)
            {
                // The cached response is also stored under the new play id, where the
                // startPlayByVinfo stub looks it up when the remote side sends empty vinfo, and
                // where stopPlay later removes it.
                TVKVinfoCacheManager.getInstance().setVinfoResult(GlobalId, response);
                // dltype 0 is turned into 3 again here, while the JCE response path below passes
                // dltype unchanged. The result of startPlayByVinfo, 0 on failure, is returned as
                // is.
                playID = startPlayByVinfo(context, GlobalId, dltype == 0 ? 3 : dltype, "", vid, fmt,
                                          playListener, extraParamsMap, new TVKVinfoResultJson(response).toString());

                return playID;
            }
        }

        // The request carries the online sdtfrom values, request type 1, drm 8, the login cookie
        // from TVKProxyConfig, the caller's request extras and the same upc logic as the cache
        // key.
        String sdtfrom = TVKUserDataManager.getInstance().getOnlineSdtfrom();
        String fd = TVKUserDataManager.getInstance().getOnlineSdtfrom_2fd();
        TVKVinfoRequestParams paras = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid)
                                              .format(fmt).dlType(dltype).isCharge(isCharge ? 1 : 0)
                                              .requestType(1).drm(8).sdtFrom(sdtfrom).fd(fd)
                                              .loginCookie(TVKProxyConfig.getInstance().getCookie())
                                              .extraParamsMap(requestExtParamsMap)
                                              .upc(getUpc()).build();

        // A new request object for each start; the callback sends its retries through the same
        // object.
        TVKVinfoRequestJCE vinfoRequestJCE = new TVKVinfoRequestJCE();
        TVKSDKMgr.ResponseCallback responseCallback = new TVKSDKMgr.ResponseCallback()
        {
            // tryCnt drops by one on each video info response, and a time-check failure is retried
            // only while it is still 0 or more. Responses one, two and three leave 2, 1 and 0 and
            // can retry; the fourth leaves -1 and is handled as final, so at most four requests go
            // out.
            private int tryCnt = 3;
            // Captured at creation, after updateGlobalID, so the callback caches and reports under
            // the id this start hands back.
            private int playId = GlobalId;
            // Start of the time passed to TVKCGIReport. Retries reuse this callback and do not
            // reset it, so the reported time covers all attempts.
            private long startRequestTime = System.currentTimeMillis();


            @Override
            public void onResponse(int nErrType, Object response)
            {

                TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                                  "[yhl_test]startPlay jce getvinfo response:errcode:"
                                          + nErrType + ",response:" +
                                          (null == response ?
                                                   "null" : new TVKVinfoResultJson((TVK_GetInfoResponse)response).toString()));
                // Any non-null TVK_GetInfoResponse counts as a reply, whatever its em; null or any
                // other type goes to the failure branch.
                if(null != response && response instanceof TVK_GetInfoResponse)
                {

                    tryCnt--;
                    final TVK_GetInfoResponse getinfo = (TVK_GetInfoResponse)response;
                    // server time check failed: resync the time and retry
                    if(85 == getinfo.baseInfo.em && -3 == getinfo.baseInfo.exem
                               && tryCnt >= 0)
                    {

                        // The server time, random key and local elapsed time are stored in
                        // TVKCGICheckTime before the retry is sent.
                        TVKCGICheckTime.mServerTime = getinfo.baseInfo.currentTime;

                        TVKCGICheckTime.mRandKey = getinfo.baseInfo.ckeyRandNum;

                        TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
                        // Passes this same callback, so the retry shares tryCnt, playId and
                        // startRequestTime with the first attempt.
                        vinfoRequestJCE
                                .request(paras, requestExtParamsMap.get("previd"), requestExtParamsMap.get("flowId"),
                                         requestExtParamsMap, this);
                    } else
                    {
                        // Reached both for success and for errors that are not retried; the report
                        // carries the elapsed time and the response's em and exem values.
                        TVKCGIReport.getInstance()
                                .Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0,
                                        vid, fmt, (isCharge ? 1 : 0),
                                        System.currentTimeMillis() - startRequestTime, 2, 0,
                                        getinfo.baseInfo.em, getinfo.baseInfo.exem, 2,
                                        getCurrentVersion());
                        // Stored under the cache key even when em is not 0. Such an entry is never
                        // reused, because the lookup above requires em to be 0, so the next start
                        // for the same key sends a new request.
                        TVKVinfoCacheManager.getInstance()
                                .setVinfoResult(mapParam.toString(), getinfo);
                        // Stored by play id for the startPlayByVinfo stub, which falls back to it
                        // when the remote side sends empty vinfo.
                        TVKVinfoCacheManager.getInstance().setVinfoResult(playId, getinfo);

                        // The response is handed on whether em is 0 or not. The return value is
                        // not used, since the caller already received playId.
                        startPlayByVinfo(context, playId, dltype, "", vid, fmt,
                                         playListener, extraParamsMap, new TVKVinfoResultJson(getinfo).toString());
                    }
                } else
                {
                    // Failure branch for a null or unexpected response: the report carries
                    // nErrType, with zeros where em and exem go.
                    TVKCGIReport.getInstance()
                            .Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0,
                                    vid, fmt, (isCharge ? 1 : 0),
                                    System.currentTimeMillis() - startRequestTime, 0, nErrType, 0,
                                    0, 2, getCurrentVersion());
                    if(null != playListener)
                    {
                        // The error string joins 101, 1403000 and nErrType; for nErrType 5 it
                        // reads "101;1403000.5". It is passed as the vinfo argument and the error
                        // argument is null.
                        playListener.onPlayInfoError(playId, String
                                                                     .format("%d;%d.%d", 101,
                                                                             1403000,
                                                                             nErrType), null);
                    }
                }

            }

        };

        // Used only for the log line; "null" is printed when the map is absent.
        String preVid = requestExtParamsMap == null ? "null" : requestExtParamsMap.get("previd");
        TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                          "[yhl_test]startPlay jce getvinfo start:vid:" + vid
                                  + ",format:" + fmt + ",preVid:" + preVid);

        // The first request; until its response arrives, the remote side has no play for this id.
        vinfoRequestJCE.request(paras, requestExtParamsMap.get("previd"), extraParamsMap.get("play_sequence_id"), requestExtParamsMap,
                                responseCallback);

        // Registered under the id as a string, so stopPlay can find this callback, cancel it and
        // delete it.
        TVKVinfoRequestJCE.addResponseCallBack(Integer.toString(GlobalId), responseCallback);
        playID = GlobalId;

        return playID;

    }

    /**
     * Returns mUpc when TVKVcSystemInfo reports a network class other than 1, and an empty string
     * when it reports 1. startPlay calls it several times, so the cache key, the priority-0 check
     * and the request each read the network state at their own moment.
     */
    private String getUpc()
    {
        if(TVKVcSystemInfo
                   .getNetworkClass(TVKTencentDownloadProxy.getApplicationContext()) != 1)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG, "not wifi");
            return mUpc;
        } else
        {
            return "";
        }
    }

    /**
     * Starts a play on the remote side from a video info string that has already been fetched,
     * under a play id chosen by the caller. Returns the remote id, or 0 when the binder is missing
     * or the call throws. startPlay reaches it both on a cache hit and from the JCE response,
     * after storing the response in the vinfo cache under the same id.
     */
    @Override
    public int startPlayByVinfo(Context context, int playId, int dltype, String sessionId,
                                String vid, String fmt, ITVKPlayListener playListener,
                                Map<String, String> FCCServerRID,
                                String tvkcgiVideoInfo)
    {

        int returnId = 0;
        ITVKPlayListenerAIDL listenerTemp = null;
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return returnId;
        }
        TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                          "startPlayByVinfo start:vid:" + vid + ",format:" + fmt + ",playId" +
                                  playId);
        try
        {
            if(null != playListener)
            {
                listenerTemp = new ITVKPlayListenerAIDL.Stub()
                {

                    // Bound to this call's listener rather than to mPlayListener, so a later
                    // setPlayListener does not redirect this play's events.
                    ITVKPlayListener listener = playListener;

                    @Override
                    public void onPlayProgress(long currentPos, long totalDurationMs)
                    {
                        listener.onPlayProgress(currentPos, totalDurationMs);
                    }

                    @Override
                    public void onPlayInfoData(int playId, String vinfo, String playInfoData)
                    {
                        // When the remote side sends empty vinfo, the string stored for this play
                        // id in TVKVinfoCacheManager is passed instead; startPlay and its callback
                        // store that entry before calling here.
                        if(TextUtils.isEmpty(vinfo))
                        {
                            String vinfoTemp =
                                    TVKVinfoCacheManager.getInstance().getVinfoResult(playId);
                            listener.onPlayInfoData(playId, vinfoTemp, new TVKPlayDataInfo(playInfoData));
                        } else
                        {
                            listener.onPlayInfoData(playId, vinfo, new TVKPlayDataInfo(playInfoData));
                        }
                    }

                    @Override
                    public void onPlayInfoError(int playId, String vinfo, String error)
                    {
                        // An empty error triggers a lookup of the error code string for this play.
                        // When one is found, the second argument becomes that string and the third
                        // the cached vinfo; when none is found, or when the error is not empty,
                        // the original arguments pass through.
                        if(TextUtils.isEmpty(error))
                        {
                            String errorStr = getPlayErrorCodeStr(playId);
                            if(!TextUtils.isEmpty(errorStr))
                            {
                                listener.onPlayInfoError(playId, errorStr, TVKVinfoCacheManager.getInstance().getVinfoResult(playId));
                            } else
                            {
                                listener.onPlayInfoError(playId, vinfo, error);
                            }
                        } else
                        {
                            listener.onPlayInfoError(playId, vinfo, error);
                        }
                    }

                    @Override
                    public void onPlayError(int playId, int errorCode, String error)
                    {
                        listener.onPlayError(playId, errorCode, error);
                    }

                    @Override
                    public long getPlayerBufferLength()
                    {
                        return listener.getPlayerBufferLength();
                    }

                    @Override
                    public long getCurrentPosition()
                    {
                        return listener.getCurrentPosition();
                    }

                    @Override
                    public int getCurrentPlayClipNo()
                    {
                        return listener.getCurrentPlayClipNo();
                    }

                    @Override
                    public long getAdvRemainTime()
                    {
                        return listener.getAdvRemainTime();
                    }

                    @Override
                    public void onCurrentPlayClipDownLoadFinish(int clipNo, int profile)
                    {
                        listener.onCurrentPlayClipDownLoadFinish(clipNo, profile);
                    }

                    @Override
                    public void onCurrentPlayClipConnectFailed(int clipNo)
                    {
                        listener.onCurrentPlayClipConnectFailed(clipNo);
                    }

                    @Override
                    public void onCurrentPlayClipConnectSuccess(int clipNo)
                    {
                        listener.onCurrentPlayClipConnectSuccess(clipNo);
                    }

                    @Override
                    public void onCurrentVideoAllDownloadFinish(int profile)
                    {
                        listener.onCurrentVideoAllDownloadFinish(profile);
                    }

                    @Override
                    public void onLoopVideoStartPlay(String url)
                    {
                        listener.onLoopAdvStartPlay(url);
                    }

                    @Override
                    public void onLoopAdvStartPlay(String url)
                    {
                        listener.onLoopAdvStartPlay(url);
                    }

                    @Override
                    public void onPlayByUrlError(String vid, String error)
                    {
                        listener.onPlayByUrlError(vid, error);
                    }

                    @Override
                    public void onPlayRequestError(String url, int errorCode)
                    {
                        listener.onPlayRequestError(url, errorCode);
                    }

                    @Override
                    public void onPlayCallback(int playId, List results)
                    {
                        // Same rule as the other stubs: only one to three items are forwarded,
                        // padded with null, and other sizes are dropped.
                        if(!results.isEmpty())
                        {
                            if(results.size() == 1)
                            {
                                listener.onPlayCallback(playId, results.get(0), null, null);
                            } else if(results.size() == 2)
                            {
                                listener.onPlayCallback(playId, results.get(0), results.get(1), null);
                            } else if(results.size() == 3)
                            {
                                listener.onPlayCallback(playId, results.get(0), results.get(1), results.get(2));
                            }
                        }
                    }

                    @Override
                    public void onCurrentPlayCDNURLCallBack (int playId, String cdnUrl) {
                        // Null URLs are dropped; others are stored by play id in
                        // TVKDownloadProxyAIDLHelper for getCurrentPlayCDNURL.
                        if (cdnUrl == null) {
                            return;
                        }
                        TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playId, cdnUrl);
                    }

                    @Override
                    public String getPlayInfo(int playId)
                    {
                       return listener.getPlayInfo(playId);
                    }

                    @Override
                    public void onPlayInfoSuccess(int playId,TVKCGIVideoInfo info){

                    }

                };

            }

            // listenerTemp is null when no listener was passed in; the caller's extras map goes in
            // as FCCServerRID.
            returnId = mPlayManagerAIDL.startPlayByVinfo(playId, dltype, sessionId, vid, fmt,
                                                         listenerTemp,
                                                         FCCServerRID, tvkcgiVideoInfo);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return returnId;
    }

    /**
     * Forwards to the remote manager; context and playListener are not used. Returns 0 when the
     * binder is missing or the call fails.
     */
    @Override
    public int getDlnaUrl(Context context, ITVKPlayListener playListener, int playId,
                          String vid, String fmt, String lototype, boolean ischarge,
                          boolean isHls, String definfo,
                          Map extraParams)
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL
                           .getDlnaUrl(playId, vid, fmt, lototype, ischarge, isHls, definfo, extraParams);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike most forwarders here, a failed call is rethrown as RemoteException, while a missing
     * binder returns null.
     */
    @Override
    public String startAdvPlay(String duration) throws RemoteException
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return mPlayManagerAIDL.startAdvPlay(duration);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            throw new RemoteException();
        }

    }

    /**
     * 停止某个指点playid的播放
     * @param playID 指定playid
     */
    @Override
    public void stopPlay(int playID)
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }
        try
        {
            // Local state is cleared only after the remote stop returns; if it throws, the cached
            // vinfo, play data and JCE callback for this id stay in place. Otherwise the vinfo
            // entry and play data are removed, the callback that startPlay registered under the id
            // string is looked up, cancelled through the JCE network listener when one is set, and
            // then deleted.
            mPlayManagerAIDL.stopPlay(playID);
            TVKVinfoCacheManager.getInstance().removeVinfoResult(playID);
            TVKDownloadProxyAIDLHelper.getInstance().removePlayDataInfo(playID);

            TVKSDKMgr.ResponseCallback responseCallBack = TVKVinfoRequestJCE.getResponseCallBack(Integer.toString(playID));
            if (TVKTencentDownloadProxy.getJceNetWorkUtilsListener() != null) {
                List<TVKSDKMgr.ResponseCallback> responseCallBacks = new ArrayList<TVKSDKMgr.ResponseCallback>();
                responseCallBacks.add(responseCallBack);
                TVKTencentDownloadProxy.getJceNetWorkUtilsListener()
                        .cancelRequests(responseCallBacks);
            }
            TVKVinfoRequestJCE.deleteResponseCallBack(Integer.toString(playID));
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return;

    }

    /**
     * Forwards the prepare request; the outcome arrives through the listener set by
     * setPrepareListener, not through a return value.
     */
    @Override
    public void prepareMP4(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.prepareMP4(playerId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null both when the binder is missing and when the call fails, so callers cannot tell
     * these cases apart.
     */
    @Override
    public String buildPlayURLMP4(int playerId, boolean isAd)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return mPlayManagerAIDL.buildPlayURLMP4(playerId, isAd);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Returns null, not an empty array, when the binder is missing or the call fails.
     */
    @Override
    public String[] buildPlayURLMP4Back(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return mPlayManagerAIDL.buildPlayURLMP4Back(playerId);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Returns null when the binder is missing or the call fails.
     */
    @Override
    public String buildCaptureImageURLMP4(int playerId, boolean isAd)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return mPlayManagerAIDL.buildCaptureImageURLMP4(playerId, isAd);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns -1 when the binder is missing or the call fails.
     */
    @Override
    public int getErrorCode(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return -1;
        }

        try
        {
            return mPlayManagerAIDL.getErrorCode(playerId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return -1;

    }

    /**
     * Returns false when the binder is missing or the call fails.
     */
    @Override
    public boolean isLocalVideo(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return false;
        }

        try
        {
            return mPlayManagerAIDL.isLocalVideo(playerId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();

        }

        return false;

    }

    /**
     * Returns false when the binder is missing or the call fails, so in that case forcing online
     * play is reported as not permitted.
     */
    @Override
    public boolean isPermitForceOnline(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return false;
        }

        try
        {
            return mPlayManagerAIDL.isPermitForceOnline(playerId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();

        }

        return false;

    }

    /**
     * Read through TVKDownloadProxyAIDLHelper, which receives the binder itself; returns 0 when
     * the binder is missing or anything throws.
     */
    @Override
    public long getCurrentOffset(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return TVKDownloadProxyAIDLHelper.getInstance().getCurrentOffset(mPlayManagerAIDL, playerId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();

        }

        return 0;

    }

    /**
     * The field is assigned before the binder check, so it changes even without a binder. The stub
     * reads the field on each callback, so a later call with null silences it, and each call
     * registers a fresh stub with the remote side.
     */
    @Override
    public void setAdvDownloadListener(ITVKAdvDownloadListener advdownloadlisener)
    {

        mAdvDownloadListener = advdownloadlisener;
        ITVKAdvDownloadListenerAIDL listenerTemp;
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }
        try
        {
            listenerTemp = new ITVKAdvDownloadListenerAIDL.Stub()
            {
                @Override
                public void onAllAdvDownloadFinish()
                {

                    if(mAdvDownloadListener == null)
                    {
                        return;
                    }
                    mAdvDownloadListener.onAllAdvDownloadFinish();
                }
            };
            mPlayManagerAIDL.setAdvDownloadListener(listenerTemp);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public long getTotalOffset(int playerId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.getTotalOffset(playerId);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;

    }

    /**
     * Registers one stub with the remote side that reads mPlayListener on every callback. Because
     * startOnlineOrOfflinePlay also assigns mPlayListener, starting a play redirects this stub's
     * events to that play's listener. With no listener set, every callback does nothing and the
     * getters return 0 or an empty string.
     */
    @Override
    public void setPlayListener(ITVKPlayListener playListener)
    {

        mPlayListener = playListener;
        ITVKPlayListenerAIDL listenerTemp;
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL || listener is null");
            return;
        }
        try
        {
            listenerTemp = new ITVKPlayListenerAIDL.Stub()
            {

                @Override
                public void onPlayProgress(long currentPos, long totalDurationMs)
                {

                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayProgress(currentPos, totalDurationMs);

                }

                @Override
                public void onPlayInfoData(int PlayerId, String vinfo, String playInfoData)
                {

                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayInfoData(PlayerId, vinfo, new TVKPlayDataInfo(playInfoData));

                }

                @Override
                public void onPlayInfoSuccess(int playerId, TVKCGIVideoInfo tvkcgiVideoInfo)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayInfoSuccess(playerId, tvkcgiVideoInfo);
                }

                @Override
                public void onPlayInfoError(int PlayerId, String vinfo, String error)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayInfoError(PlayerId, vinfo, error);
                }

                @Override
                public void onPlayError(int PlayerId, int errCode, String error)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayError(PlayerId, errCode, error);

                }

                @Override
                public long getPlayerBufferLength()
                {
                    // Returns 0 while no listener is set.
                    if(mPlayListener == null)
                    {
                        return 0;
                    }
                    return mPlayListener.getPlayerBufferLength();
                }

                @Override
                public long getCurrentPosition()
                {
                    if(mPlayListener == null)
                    {
                        return 0;
                    }
                    return mPlayListener.getCurrentPosition();
                }

                @Override
                public int getCurrentPlayClipNo()
                {
                    if(mPlayListener == null)
                    {
                        return 0;
                    }
                    return mPlayListener.getCurrentPlayClipNo();
                }

                @Override
                public long getAdvRemainTime()
                {
                    if(mPlayListener == null)
                    {
                        return 0;
                    }
                    return mPlayListener.getAdvRemainTime();
                }

                @Override
                public void onCurrentPlayClipDownLoadFinish(int ClipNo, int profile)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onCurrentPlayClipDownLoadFinish(ClipNo, profile);

                }

                @Override
                public void onCurrentPlayClipConnectFailed(int ClipNo)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onCurrentPlayClipConnectFailed(ClipNo);

                }

                @Override
                public void onCurrentPlayClipConnectSuccess(int ClipNo)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onCurrentPlayClipConnectSuccess(ClipNo);

                }

                @Override
                public void onCurrentVideoAllDownloadFinish(int profile)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onCurrentVideoAllDownloadFinish(profile);

                }

                @Override
                public void onLoopVideoStartPlay(String advLinkUrl)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onLoopAdvStartPlay(advLinkUrl);

                }

                @Override
                public void onLoopAdvStartPlay(String advLinkUrl)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onLoopAdvStartPlay(advLinkUrl);

                }

                @Override
                public void onCurrentPlayCDNURLCallBack(int playerId, String currentDownloadingCDNURL) {
                    // Handled even when no listener is set: non-null URLs are stored by player id
                    // in TVKDownloadProxyAIDLHelper.
                    if (currentDownloadingCDNURL == null) {
                        return;
                    }
                    TVKDownloadProxyAIDLHelper.getInstance().setCurrentPlayURL(playerId, currentDownloadingCDNURL);
                }

                @Override
                public void onPlayByUrlError(String vid, String error)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayByUrlError(vid, error);

                }

                @Override
                public void onPlayRequestError(String type, int playerId)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }
                    mPlayListener.onPlayRequestError(type, playerId);

                }

                @Override
                public void onPlayCallback(int flowId, List args)
                {
                    if(mPlayListener == null)
                    {
                        return;
                    }

                    // Only one to three items are forwarded, padded with null; an empty list or
                    // one with four or more items is dropped.
                    if(!args.isEmpty())
                    {
                        if(args.size() == 1)
                        {
                            mPlayListener.onPlayCallback(flowId, args.get(0), null, null);
                        } else if(args.size() == 2)
                        {
                            mPlayListener.onPlayCallback(flowId, args.get(0), args.get(1), null);
                        } else if(args.size() == 3)
                        {
                            mPlayListener.onPlayCallback(flowId, args.get(0), args.get(1), args.get(2));
                        }
                    }

                }

                                       @Override
                                       public String getPlayInfo(int playerId)
                                       {
                                           // Returns an empty string, not null, while no listener
                                           // is set.
                                           if(mPlayListener == null)
                                           {
                                               return "";
                                           }
                                           return mPlayListener.getPlayInfo(playerId);
                                       }

            };

            mPlayManagerAIDL.setPlayListener(listenerTemp);

        } catch(Throwable ex)
        {
            ex.printStackTrace();

        }
    }

    /**
     * Same pattern as setAdvDownloadListener: the field is assigned before the binder check, a
     * null listener is only logged, and the stub reads the field on each callback.
     */
    @Override
    public void setPrepareListener(ITVKPrepareListener prepareListener)
    {
        mPrepareListener = prepareListener;
        ITVKPrepareListenerAIDL listenerTemp;
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        if(null == prepareListener)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "prepareListener is null");

        }

        try
        {
            listenerTemp = new ITVKPrepareListenerAIDL.Stub()
            {

                @Override
                public void onPrepareOK(int playId)
                {
                    if(mPrepareListener == null)
                    {
                        return;
                    }
                    mPrepareListener.onPrepareOK(playId);

                }

                @Override
                public void onPrepareError(int playId)
                {
                    if(mPrepareListener == null)
                    {
                        return;
                    }
                    mPrepareListener.onPrepareError(playId);

                }

            };
            mPlayManagerAIDL.setPrepareListener(listenerTemp);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Fetches the remote report object for the given type and wraps it in an ITVKTimeCostReport
     * whose methods each forward one call. Returns null when the binder is missing, the remote
     * side returns null, or fetching fails.
     */
    @Override
    public ITVKTimeCostReport getTimeCostReport(int type)
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {

            ITVKTimecostReportAIDL timeCost = mPlayManagerAIDL.getTimecostReport(type);
            if(null == timeCost)
            {
                TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                                  "getTimeCostReport is null");
                return null;
            }
            final WeakReference<ITVKTimecostReportAIDL> wrListener =
                    new WeakReference<ITVKTimecostReportAIDL>(timeCost);
            return new ITVKTimeCostReport()
            {
                // Reads the weak reference once, when the wrapper is built, and from then on holds
                // a strong reference, so the remote object stays reachable as long as the wrapper
                // does.
                ITVKTimecostReportAIDL timeCostTemp = wrListener.get();

                @Override
                public int syncTime()
                {
                    // Each getter below follows the same rule: 0, or null for the two string
                    // getters, when the held object is null or the call throws.
                    int nSyncTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nSyncTime;
                        }
                        nSyncTime = timeCostTemp.syncTime();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }

                    return nSyncTime;
                }

                @Override
                public int getvinfo()
                {
                    int nGetvinfoTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nGetvinfoTime;
                        }
                        nGetvinfoTime = timeCostTemp.getvinfo();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }

                    return nGetvinfoTime;
                }

                @Override
                public int getM3U8()
                {
                    int ngetM3U8Time = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return ngetM3U8Time;
                        }
                        ngetM3U8Time = timeCostTemp.getM3U8();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }

                    return ngetM3U8Time;
                }

                @Override
                public int getkey()
                {
                    int ngetKeyTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return ngetKeyTime;
                        }
                        ngetKeyTime = timeCostTemp.getkey();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }

                    return ngetKeyTime;
                }

                @Override
                public int getTS(int flag)
                {
                    int ngetTSTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return ngetTSTime;
                        }
                        // flag is passed through unchanged.
                        ngetTSTime = timeCostTemp.getTS(flag);
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return ngetTSTime;

                }

                @Override
                public int getErrorCode(int errcode)
                {
                    int nErrType = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nErrType;
                        }
                        nErrType = timeCostTemp.getErrorCode(errcode);
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return nErrType;

                }

                @Override
                public int getDNSTime(int index)
                {
                    int nDNSTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nDNSTime;
                        }
                        // index is passed through unchanged; the connect and receive getters below
                        // handle their index the same way.
                        nDNSTime = timeCostTemp.getDNSTime(index);
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return nDNSTime;
                }

                @Override
                public int getConnectTime(int index)
                {
                    int nDNSTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nDNSTime;
                        }
                        nDNSTime = timeCostTemp.getConnectTime(index);
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return nDNSTime;
                }

                @Override
                public int getDataRecvTime(int index)
                {
                    int nDNSTime = 0;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return nDNSTime;
                        }
                        nDNSTime = timeCostTemp.getDataRecvTime(index);
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return nDNSTime;
                }

                @Override
                public String getPlayURL()
                {
                    String playUrl = null;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return playUrl;
                        }
                        playUrl = timeCostTemp.getPlayURL();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return playUrl;
                }

                @Override
                public String getCDNID()
                {
                    String cdnId = null;
                    try
                    {
                        if(null == timeCostTemp)
                        {
                            return cdnId;
                        }
                        cdnId = timeCostTemp.getCDNID();
                    } catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                    return cdnId;
                }

            };

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * mCookie is updated inside the try, before the remote call, so it changes even when that call
     * throws; a missing binder leaves it unchanged. The new value alters the cache key used by
     * startPlay and setNextVidEx.
     */
    @Override
    public synchronized void setCookie(String cookie)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }
        try
        {
            mCookie = cookie;
            mPlayManagerAIDL.setCookie(cookie);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Forwards the four values to the remote side; a missing binder or a failed call is only
     * logged or printed.
     */
    @Override
    public void setOpenApi(String appid, String appkey, String openid,
                           String opentoken) {

        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return;
        }
        try {
            mPlayManagerAIDL.setOpenApi(appid, appkey, openid, opentoken);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Routes like startOnlineOrOfflinePlay but without the dltype 100 exclusion: the local JCE
     * path through setNextVidEx or the remote setNextVid. Any Throwable, on either path, yields 0.
     */
    @Override
    public int setNextVid(Context context, String nextVid, String format, boolean isCharge, boolean isNewFirst,
            boolean isHotSpot, long startTime, long endTime, Map<String, String> requestExtParamsMap) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return 0;
        }
        try {

            if (TVKDownloadProxyConfig.getInstance().getIsJce() && !isOfflineRecord(nextVid, format)
                && !isCanDownloadAndPlay(nextVid, format)) {
                return setNextVidEx(context, nextVid, format, isCharge, isNewFirst, isHotSpot, startTime, endTime,
                                    requestExtParamsMap);
            } else {
                return mPlayManagerAIDL.setNextVid(nextVid, format, isCharge, isNewFirst, isHotSpot, startTime,
                                                   endTime, requestExtParamsMap);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Forwards a next vid together with an already fetched video info string; context is not used.
     * Returns 0 when the binder is missing or the call fails. setNextVidEx calls it on a cache hit
     * and from its JCE response.
     */
    @Override
    public int setNextVidByVinfo(Context context, int playId, String nextVid, String format, boolean ischarge,
            boolean isctrlbymp4, boolean isakmaulsprotocol, long startTime, long endTime,
            Map<String, String> requestExtParamsMap, String tvkcgiVideoInfo) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return 0;
        }
        try {
            TVKUtils.printTag(null, 30, Log.INFO, "TVKPlayManager", "TVKPlayManager setNextVid:" + nextVid + ","
                                                                                + format);
            return mPlayManagerAIDL.setNextVidByVinfo(playId, nextVid, format, ischarge, isctrlbymp4, isakmaulsprotocol,
                                                      startTime, endTime, requestExtParamsMap, tvkcgiVideoInfo);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Local next-vid lookup, parallel to startPlay but with dltype fixed at 0 in both the cache
     * key and the request, no priority rules, and the result passed to setNextVidByVinfo. A
     * non-empty nextVid always consults the cache first.
     */
    private synchronized int setNextVidEx(Context context, String nextVid, String format, boolean isCharge, boolean isNewFirst,
            boolean isHotSpot, long startTime, long endTime, Map<String, String> requestExtParamsMap) {

        TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                          "[yhl_test]startPlay start:vid:" + nextVid + ",format:" + format);

        int nextPlayID = 0;
        Map<String, String> mapParam;
        mapParam = new HashMap<String, String>();
        mapParam.put("upc", getUpc());
        mapParam.put("vid", nextVid);
        mapParam.put("format", format);
        mapParam.put("ischarge", Boolean.toString(isCharge));
        // Fixed at 0, so this path never shares cache entries with startPlay calls made from
        // startOnlineOrOfflinePlay, whose dltype there is never 0.
        mapParam.put("dltype", Integer.toString(0));
        mapParam.put("cookie", mCookie);
        if (null != requestExtParamsMap) {
            if (requestExtParamsMap.containsKey("hevclv")) {
                mapParam.put("hevclv", requestExtParamsMap.get("hevclv"));
            }
        }

        // Raised before either branch, so a cache hit and a fresh request both get a new id.
        updateGlobalID();
        if (!TextUtils.isEmpty(nextVid)) {
            final TVK_GetInfoResponse response;
            response = TVKVinfoCacheManager.getInstance().getVinfoResult(mapParam.toString());
            // A cached response is reused only when baseInfo.em is 0.
            if (null != response && response.baseInfo.em == 0) {
                // Stored under the new id as well, so the response can later be found by that id.
                TVKVinfoCacheManager.getInstance().setVinfoResult(GlobalId, response);
                nextPlayID = setNextVidByVinfo(context, GlobalId, nextVid, format, isCharge, isNewFirst, isHotSpot, startTime,
                                               endTime, requestExtParamsMap, new TVKVinfoResultJson(response).toString());
                return nextPlayID;
            }
        }

        String sdtfrom = TVKUserDataManager.getInstance().getOnlineSdtfrom();
        String fd = TVKUserDataManager.getInstance().getOnlineSdtfrom_2fd();
        TVKVinfoRequestParams paras = new TVKVinfoRequestParams.VInfoRequestParasBuilder(nextVid).format(format)
                                              .dlType(0).isCharge(isCharge ? 1 : 0).requestType(1).drm(8).sdtFrom(sdtfrom).fd(fd)
                                              .loginCookie(TVKProxyConfig.getInstance().getCookie()).extraParamsMap(requestExtParamsMap)
                                              .upc(getUpc()).build();

        TVKVinfoRequestJCE vinfoRequestJCE = new TVKVinfoRequestJCE();
        TVKSDKMgr.ResponseCallback responseCallback = new TVKSDKMgr.ResponseCallback() {
            // Same retry budget as startPlay: a time-check failure is retried while tryCnt stays 0
            // or more, giving at most four requests.
            private int tryCnt = 3;
            private int playId = GlobalId;
            private long startRequestTime = System.currentTimeMillis();

            @Override
            public void onResponse(int nErrType, Object response) {

                TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                                  "[yhl_test]startPlay jce getvinfo response:errcode:" + nErrType + ",response:"
                                          + (null == response ? "null"
                                                     : new TVKVinfoResultJson((TVK_GetInfoResponse) response).toString()));
                // A null reply or one of another type is only logged here; nothing is reported and
                // setNextVidByVinfo is not called.
                if (null != response && response instanceof TVK_GetInfoResponse) {

                    tryCnt--;
                    final TVK_GetInfoResponse getinfo = (TVK_GetInfoResponse) response;
                    // server time check failed: resync the time and retry
                    if (85 == getinfo.baseInfo.em && -3 == getinfo.baseInfo.exem && tryCnt >= 0) {

                        TVKCGICheckTime.mServerTime = getinfo.baseInfo.currentTime;

                        TVKCGICheckTime.mRandKey = getinfo.baseInfo.ckeyRandNum;

                        TVKCGICheckTime.mElapsedRealTime = SystemClock.elapsedRealtime();
                        // The retry reuses this callback, so tryCnt and the start time carry over
                        // between attempts.
                        vinfoRequestJCE.request(paras, requestExtParamsMap.get("previd"), requestExtParamsMap.get("flowId"),
                                                requestExtParamsMap, this);
                    } else {
                        TVKCGIReport.getInstance().Report(TVKTencentDownloadProxy.getApplicationContext(), 1, 0, nextVid,
                                                          format, (isCharge ? 1 : 0), System.currentTimeMillis() - startRequestTime, 2, 0,
                                                          getinfo.baseInfo.em, getinfo.baseInfo.exem, 2, getCurrentVersion());
                        // Stored under the cache key even when em is not 0; the lookup above
                        // reuses only entries whose em is 0.
                        TVKVinfoCacheManager.getInstance().setVinfoResult(mapParam.toString(), getinfo);
                        TVKVinfoCacheManager.getInstance().setVinfoResult(playId, getinfo);

                        // The response is passed on whether em is 0 or not; the return value is
                        // not used.
                        setNextVidByVinfo(context, playId, nextVid, format, isCharge, isNewFirst, isHotSpot, startTime, endTime,
                                          requestExtParamsMap, new TVKVinfoResultJson(getinfo).toString());
                    }
                }
            }
        };

        String preVid = requestExtParamsMap == null ? "null" : requestExtParamsMap.get("previd");
        TVKUtils.printTag(FILE_NAME, 0, Log.INFO, TAG,
                          "[yhl_test]startPlay jce getvinfo start:vid:" + nextVid + ",format:" + format + ",preVid:"
                                  + preVid);

        // Unlike startPlay, this callback is not registered with
        // TVKVinfoRequestJCE.addResponseCallBack.
        vinfoRequestJCE.request(paras, requestExtParamsMap.get("previd"), requestExtParamsMap.get("flowId"), requestExtParamsMap,
                                responseCallback);
        // Returned before any response arrives; the callback later uses the same id it captured.
        nextPlayID = GlobalId;

        return nextPlayID;

    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int setErrorCode(int playId, int errorCode)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.setErrorCode(playId, errorCode);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Forwards the live play request; returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int startLivePlay(String path, String playXml, String cookie, int dltype,
                             String requestParam)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.startLivePlay(path, playXml, cookie, dltype, requestParam);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;

    }

    /**
     * Forwards the stop; unlike stopPlay, no vinfo cache entry, play data or JCE callback is
     * cleared here.
     */
    @Override
    public void stopLivePlay(int playId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.stopLivePlay(playId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int setLiveLibraryPath(String livePnSoPath)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.setLiveLibraryPath(livePnSoPath);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Forwards the memory limit; failures are printed and dropped.
     */
    @Override
    public void setMaxUseMemory(int maxMemoryUse)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setMaxUseMemory(maxMemoryUse);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Asks the remote side directly, unlike getCurrentPlayCDNURL, which goes through
     * TVKDownloadProxyAIDLHelper.
     */
    @Override
    public String getCurrentPlayURL()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {

            return mPlayManagerAIDL.getCurrentPlayURL();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Read through TVKDownloadProxyAIDLHelper, which receives the binder and holds the URLs stored
     * by the CDN callbacks; returns null when the binder is missing or anything throws.
     */
    @Override
    public String getCurrentPlayCDNURL(int playId)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return TVKDownloadProxyAIDLHelper.getInstance().getCurrentPlayURL(mPlayManagerAIDL, playId);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return null;

        }
    }

    /**
     * Forwards the pause; a missing binder or a failed call is only logged or printed.
     */
    @Override
    public void pauseDownloadOn3G()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.pauseDownloadOn3G();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void resumeDownloadOn3G()
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.resumeDownloadOn3G();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Forwards to the remote side but returns 0 on every path, so the remote result never reaches
     * the caller.
     */
    @Override
    public int StartPlayByUrl(int playId, int dltype, int priority, String vid, String fmt,
                              int videoCount,
                              boolean isCharge, String name,
                              int retry,
                              int takeOffset, String owner)
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {

            mPlayManagerAIDL
                    .StartPlayByUrl(playId, dltype, priority, vid, fmt, videoCount, isCharge, name,
                                    retry, takeOffset, owner);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int setNextVidByUrl(int playId, int dltype, String vid, String fmt,
                               int videoCount,
                               boolean isCharge, String name,
                               String owner)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL
                           .setNextVidByUrl(playId, dltype, vid, fmt, videoCount, isCharge, name, owner);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns 0 when the binder is missing or the call fails, so failure reads the same as a speed
     * of zero.
     */
    @Override
    public int GetDownloadSpeed(int playerId, int speedFlag)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.GetDownloadSpeed(playerId, speedFlag);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Forwards the deinit; no local cache, listener or counter state is reset here.
     */
    @Override
    public void deinit()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.deinit();
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the whole map to the remote side first; only when that succeeds are the non-null
     * entries copied one by one into TVKProxyConfig. Null entries and null values are skipped, and
     * each copy has its own try, so one failing entry does not stop the rest. A null or empty map
     * reaches only the remote call.
     */
    @Override
    public void setUserData(Map<String, Object> value)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setUserData(value);
            if(value != null && value.size() != 0)
            {
                try
                {
                    for (Map.Entry<String, Object> entry : value.entrySet())
                    {
                        if (entry == null)
                        {
                            continue;
                        }

                        try
                        {
                            if (entry.getValue() == null)
                            {
                                continue;
                            }
                            TVKProxyConfig.getInstance().setUserData(entry.getKey(), entry.getValue());
                        } catch (Throwable ex)
                        {
                           ex.printStackTrace();
                        }
                    }
                } catch(Throwable ex)
                {
                    ex.printStackTrace();
                }
            }

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void exitSubProcess() {
        return;
    }

    @Override
    public void stopAllPlay()
    {

    }

    @Override
    public void clearChargeVideoInfo()
    {

    }

    /**
     * Forwards the VIP flag; failures are printed and dropped.
     */
    @Override
    public void setIsVip(boolean isVip)
    {

        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setIsVip(isVip);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public long getCurrentDuration(int playId)
    {
        return 0;
    }

    /**
     * Forwards the JSON string unchanged; failures are printed and dropped.
     */
    @Override
    public void setServerConfig(String jsonStr)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setServerConfig(jsonStr);

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int getCkeyVer()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.getCkeyVer();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Also passed into each TVKCGIReport call from the vinfo callbacks, so those reports carry
     * null when the binder is missing or the call fails.
     */
    @Override
    public String getCurrentVersion()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return null;
        }

        try
        {
            return mPlayManagerAIDL.getCurrentVersion();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public void setRemainTime(int playId, int remainTime)
    {

    }

    /**
     * Forwards the event id; failures are printed and dropped.
     */
    @Override
    public void pushEvent(int EventID)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.pushEvent(EventID);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public int getDWType()
    {
        return 0;
    }

    /**
     * Forwards the state change; a missing binder or a failed call is only logged or printed.
     */
    @Override
    public void appToBack()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.appToBack();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void appToFront()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.appToFront();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Returns false when the binder is missing or the call fails.
     */
    @Override
    public boolean isExistP2P()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return false;
        }

        try
        {
            return mPlayManagerAIDL.isExistP2P();

        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Part of the routing test in startOnlineOrOfflinePlay and setNextVid; false on a failed call
     * counts as "not an offline record" there and leaves the local JCE path open.
     */
    @Override
    public boolean isOfflineRecord(String vid, String format) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return false;
        }

        try {
            return mPlayManagerAIDL.isOfflineRecord(vid, format);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int getRecordDuration(String vid, String format) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return 0;
        }

        try {
            return mPlayManagerAIDL.getRecordDuration(vid, format);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return 0;
    }


    /**
     * mUpc is set inside the try, before the remote call, so a throwing call still changes it; a
     * missing binder leaves it unchanged. Through getUpc it affects the cache key, the priority-0
     * rule and the vinfo request.
     */
    @Override
    public void setUpc(String upc)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mUpc = upc;
            mPlayManagerAIDL.setUpc(upc);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards the version string; failures are printed and dropped.
     */
    @Override
    public void setModuleUpdateP2PVersion(String version)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return;
        }

        try
        {
            mPlayManagerAIDL.setModuleUpdateP2PVersion(version);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards both ints unchanged; failures are printed and dropped.
     */
    @Override
    public void setPlayingState(int vid, int state) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return;
        }

        try {
            mPlayManagerAIDL.setPlayingState(vid, state);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUpdateModuleServerConfig(String json) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return;
        }

        try {
            mPlayManagerAIDL.setUpdateModleServerConfig(json);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the binder is missing but null when the call throws, so callers
     * must handle both.
     */
    @Override
    public String getPlayInfo(int playId, String key)
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return "";
        }

        try
        {
            return mPlayManagerAIDL.getPlayInfo(playId, key);
        } catch(Throwable ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty string on a missing binder or failure; the startPlayByVinfo stub treats an
     * empty result as no code and passes its original arguments on.
     */
    @Override
    public String getPlayErrorCodeStr(int playId) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                    "mPlayManagerAIDL is null");
            return "";
        }

        try {
            return mPlayManagerAIDL.getPlayErrorCodeStr(playId);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int getAppCurrentSpeed()
    {
        if(null == mPlayManagerAIDL)
        {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG, "mPlayManagerAIDL is null");
            return 0;
        }

        try
        {
            return mPlayManagerAIDL.getAppCurrentSpeed();
        } catch (Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns 0 when the binder is missing or the call fails.
     */
    @Override
    public int getPlayPropertyInfo(int playId, int type) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                              "mPlayManagerAIDL is null");
            return 0;
        }

        try {
            return mPlayManagerAIDL.getPlayPropertyInfo(playId, type);
        } catch (Throwable ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Forwards the key and value; failures are printed and dropped.
     */
    @Override
    public void setPlayInfo(int playId, String key, String value) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                    "mPlayManagerAIDL is null");
            return;
        }

        try {
            mPlayManagerAIDL.setPlayInfo(playId, key, value);
        } catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Also part of the routing test in startOnlineOrOfflinePlay and setNextVid; false on a failed
     * call leaves the local JCE path open.
     */
    @Override
    public boolean isCanDownloadAndPlay(String vid, String format) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                    "mPlayManagerAIDL is null");
            return false;
        }

        try {
            return mPlayManagerAIDL.isCanDownloadAndPlay(vid, format);
        } catch (Throwable ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Returns an empty string when the binder is missing or the call fails.
     */
    @Override
    public String getSubTitlePath(int playId, String lang) {
        if (null == mPlayManagerAIDL) {
            TVKUtils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
                    "mPlayManagerAIDL is null");
            return "";
        }

        try {
            return mPlayManagerAIDL.getSubTitlePath(playId, lang);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Raises the shared counter by one; each local start and each local next-vid lookup calls it
     * once before reading GlobalId.
     */
    private synchronized void updateGlobalID() {
        GlobalId++;
    }

}
