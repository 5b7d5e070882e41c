/*
 * Many methods address one play by an int playId; only startOnlineOrOfflinePlay, which declares
 * any Exception, and startAdvPlay, which declares RemoteException, make callers handle checked
 * exceptions.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import java.util.Map;

/**
 * Stand-in for the play manager interface of the player SDK's download proxy (Tencent video kit):
 * starting and stopping plays through the proxy, the URLs it serves them on, their state, and the
 * login, charge and user data the proxy fetches videos with. See {@link TVKFactoryManager}.
 */
public interface ITVKPlayManager {
    void setPlayCapacity(int capacity);

    int startOnlineOrOfflinePlay(Context context, int dltype, String url, String vid, String format,
            boolean isCharge, boolean isDrm, int useCacheFlag, ITVKPlayListener listener,
            Map<String, String> playExtraMap, Map<String, String> requestExtParamsMap) throws Exception;

    int startPlayByVinfo(Context context, int playId, int dltype, String url, String vid, String format,
            ITVKPlayListener listener, Map<String, String> playExtraMap, String vinfo);

    int getDlnaUrl(Context context, ITVKPlayListener listener, int playId, String vid, String url, String format,
            boolean isCharge, boolean isDrm, String playXml, Map<String, String> extraParams);

    String startAdvPlay(String params) throws RemoteException;

    void stopPlay(int playId);

    void stopAllPlay();

    void prepareMP4(int playId);

    String buildPlayURLMP4(int playId, boolean forceOnline);

    String[] buildPlayURLMP4Back(int playId);

    String buildCaptureImageURLMP4(int playId, boolean forceOnline);

    int getErrorCode(int playId);

    boolean isLocalVideo(int playId);

    boolean isPermitForceOnline(int playId);

    long getCurrentOffset(int playId);

    long getTotalOffset(int playId);

    long getCurrentDuration(int playId);

    void exitSubProcess();

    void setAdvDownloadListener(ITVKAdvDownloadListener listener);

    void setPlayListener(ITVKPlayListener listener);

    void setPrepareListener(ITVKPrepareListener listener);

    ITVKTimeCostReport getTimeCostReport(int playId);

    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf);

    int getDWType();

    int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isDrm, boolean cropFlag,
            long startPos, long seekTime, Map<String, String> requestExtParamsMap);

    int setNextVidByVinfo(Context context, int playId, String vid, String format, boolean isCharge, boolean isDrm,
            boolean cropFlag, long startPos, long seekTime, Map<String, String> requestExtParamsMap, String vinfo);

    int setErrorCode(int playId, int errorCode);

    int startLivePlay(String progId, String url, String format, int dlType, String params);

    void stopLivePlay(int playId);

    int setLiveLibraryPath(String path);

    void setMaxUseMemory(int megabytes);

    int getCkeyVer();

    String getCurrentVersion();

    void pushEvent(int eventId);

    boolean isExistP2P();

    boolean isOfflineRecord(String vid, String format);

    int getRecordDuration(String vid, String format);

    boolean isCanDownloadAndPlay(String vid, String format);

    void setUpc(String upc);

    void clearChargeVideoInfo();

    void setRemainTime(int playId, int remainTime);

    int StartPlayByUrl(int playId, int dlType, int netType, String streamUrl, String userAgent, int isCharge,
            boolean isP2p, String guid, int startPos, int endPos, String requestParam);

    int setNextVidByUrl(int dlType, int netType, String streamUrl, String userAgent, int isCharge,
            boolean charge, String guid, String requestParam);

    /** Download speed in KB/s of the play, -1 for all plays. */
    int GetDownloadSpeed(int playId, int type);

    int getAppCurrentSpeed();

    void deinit();

    void setUserData(Map<String, Object> userData);

    void setIsVip(boolean isVip);

    void setServerConfig(String config);

    String getPlayErrorCodeStr(int playId);

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    void appToFront();

    void appToBack();

    void setPlayingState(int playId, int state);

    void setModuleUpdateP2PVersion(String version);

    void setUpdateModuleServerConfig(String config);

    String getCurrentPlayURL();

    String getCurrentPlayCDNURL(int playId);

    void setPlayInfo(int playId, String key, String value);

    String getPlayInfo(int playId, String key);

    int getPlayPropertyInfo(int playId, int type);

    String getSubTitlePath(int playId, String language);
}
