/*
 * Declares the calls that clients make on the download component: play sessions addressed by an
 * int play id, offline download records addressed by a string record id, video storages,
 * listeners, the cache and settings such as the cookie and server config; as an interface with no
 * default methods, all of its behaviour comes from its implementations.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadRecord;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKFileDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKDownloadRecord;

import java.util.Map;

/**
 * Stand-in for the interface of the native P2P download component of the player SDK's download
 * proxy (Tencent video kit): plays, offline downloads and their records. Strings come back as
 * UTF-8 bytes. See {@link com.tencent.qqlive.downloadproxy.tvkp2pproxy.TVKDownloadFacade}.
 */
public interface ITVKDownloadFacade {
    boolean isNativeInitSuccess();

    String getVersion();

    void deinit();

    void pushEvent(int eventId);

    void setUserData(Map<String, Object> userData);

    void setServerConfig(String config);

    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf);

    void clearChargeVideoInfo();

    void setPlayCapacity(int capacity);

    void setPlayListener(ITVKPlayListener listener);

    void setPlayListener(int playId, ITVKPlayListener listener);

    void removePlayListener(int playId);

    void setPrepareListener(ITVKPrepareListener listener);

    void setAdvDownloadListener(ITVKAdvDownloadListener listener);

    void setFileDownloadListener(ITVKFileDownloadListener listener);

    int genPlayId(int taskType);

    int startPlayByVid(int playId, int dlType, String vid, String format, boolean isCharge, long startTime,
            long endTime, int taskType, int useCacheFlag);

    int startPlayEx_V5(int dlType, String url, String vid, String format, boolean isCharge, boolean isDrm,
            int useCacheFlag, Map<String, String> extParams);

    int startPlayTV(int dlType, String vid, String format, boolean isCharge, String vinfo, int playId,
            int startTime, int duration, int taskType);

    boolean startPlay(int playId);

    void stopPlay(int playId);

    void stopAllPlay();

    void setPlaySequenceId(int playId, String sequenceId);

    void SetPlayTime(int playId, int startTime, int duration);

    byte[] startPlayMutliPlay(String params);

    void prepareMP4(int playId);

    void setCurAdvRemainTime();

    byte[] buildPlayURLMP4(int playId, boolean forceOnline);

    byte[] buildCaptureImageURLMP4(int playId, boolean forceOnline);

    int getErrorCode(int playId);

    void setPlayDataError(int playId, int errorCode);

    byte[] getPlayErrorCodeStr(int playId);

    boolean isLocalVideo(int playId);

    boolean isPermitForceOnline(int playId);

    long getCurrentOffset(int playId);

    long getTotalOffset(int playId);

    long getCurrentDuration(int playId);

    int getDWType();

    int setNextVid(int dlType, String vid, String format, boolean isCharge, boolean isDrm, boolean cropFlag,
            long startPos, long seekTime, String requestParam);

    int setNextVidByVinfo(int playId, int dlType, String vid, String format, boolean isCharge, boolean isDrm,
            boolean cropFlag, long startPos, long seekTime, String requestParam, String vinfo);

    int StartPlayByUrl(int playId, int dlType, int netType, String streamUrl, String userAgent, int isCharge,
            String requestParam);

    void SetIsCharge(int playId, boolean isCharge);

    void SetGuid(int playId, String guid);

    int startLivePlay(String progId, String url, String format, int dlType, String params);

    void stopLivePlay(int playId);

    int setLiveLibraryPath(String path);

    void setRemainTime(int playId, int remainTime);

    void setPlayingState(int playId, int state);

    int GetDownloadSpeed(int playId, int type);

    int getAppCurrentSpeed();

    byte[] getCurrentPlayCDNURL();

    byte[] getCurrentPlayCDNURLEx(int playId);

    void setPlayInfo(int playId, String key, String value);

    byte[] getPlayInfo(int playId, String key);

    int getPlayPropertyInfo(int playId, int type);

    byte[] getSubTitlePath(int playId, String language);

    ITVKDownloadRecord getRecord(String recordId);

    TVKDownloadRecord[] getAllUnFinishRecordsEx(int offset, int limit);

    boolean startDownload(int globalId, String vid, String format, boolean isCharge, boolean isDrm, int dlType,
            String recordId, int recordType);

    boolean resumeDownload(String recordId, int globalId);

    boolean stopDownload(String recordId);

    boolean removeDownloadRecord(String recordId);

    boolean startFileDownload(String url, String recordId, int dlType, String params);

    boolean updateDownloadPosition(String recordId, int second);

    void startUpdateRecordByIndex(int index);

    void waitForDatabase();

    void setVideoStorage(String storageName, String path);

    void setVideoStorageState(String storageName, int state);

    void switchVideoStorage(String storageName);

    void removeVideoStorage(String storageName);

    void setTryAccelerate(boolean tryAccelerate);

    void clearCache();

    long getCacheSize();
}
