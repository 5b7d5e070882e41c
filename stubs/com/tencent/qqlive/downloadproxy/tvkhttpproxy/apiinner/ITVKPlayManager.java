package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import java.util.Map;

/**
 * Stand-in for the play manager of the player SDK's download proxy (Tencent video kit): the
 * login and charge state the proxy fetches videos with, the app going to front and back, and its
 * download speed. See {@link TVKFactoryManager}.
 */
public interface ITVKPlayManager {
    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf);

    void clearChargeVideoInfo();

    void setUserData(Map<String, Object> userData);

    void appToFront();

    void appToBack();

    void stopPlay(int playId);

    /** Download speed in KB/s of the play, -1 for all plays. */
    int GetDownloadSpeed(int playId, int type);
}
