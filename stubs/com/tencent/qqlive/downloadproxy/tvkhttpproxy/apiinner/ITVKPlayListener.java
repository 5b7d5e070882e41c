package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;

/**
 * Stand-in for the play listener of the player SDK's download proxy (Tencent video kit): what the
 * proxy tells the player about a play, and what it asks the player.
 */
public interface ITVKPlayListener {
    void onPlayProgress(long currentPos, long totalDurationMs);

    void onPlayInfoData(int playId, Object vinfo, TVKPlayDataInfo playDataInfo);

    void onPlayInfoSuccess(int playId, TVKCGIVideoInfo info);

    void onPlayInfoError(int playId, String vinfo, Object error);

    void onPlayError(int playId, int errCode, String error);

    long getPlayerBufferLength();

    long getCurrentPosition();

    int getCurrentPlayClipNo();

    long getAdvRemainTime();

    void onCurrentPlayClipDownLoadFinish(int clipNo, int formatId);

    void onCurrentPlayClipConnectFailed(int clipNo);

    void onCurrentPlayClipConnectSuccess(int clipNo);

    void onCurrentVideoAllDownloadFinish(int formatId);

    void onLoopVideoStartPlay(String vid);

    void onLoopAdvStartPlay(String vid);

    void onPlayByUrlError(String url, String error);

    void onPlayRequestError(String playId, int httpErrCode);

    Object onPlayCallback(int key, Object userData, Object param1, Object param2);

    void onCurrentPlayCDNURLCallBack(int playId, String cdnUrl);

    String getPlayInfo(int key);
}
