package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the download proxy's play manager (player SDK, Tencent video kit): it keeps the
 * login, charge and user data it is given and which plays were stopped; it downloads nothing, so
 * its speed is 0.
 */
class TVKStandInPlayManager implements ITVKPlayManager {
    private String cookie = "";
    private String openId = "";
    private String accessToken = "";
    private String oauthConsumeKey = "";
    private String pf = "";
    private boolean chargeVideoInfoCleared = false;
    private boolean inFront = true;
    private final Map<String, Object> userData = new HashMap<>();
    private final Set<Integer> stoppedPlays = new HashSet<>();

    @Override
    public synchronized void setCookie(String cookie) {
        this.cookie = cookie == null ? "" : cookie;
    }

    @Override
    public synchronized void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.oauthConsumeKey = oauthConsumeKey;
        this.pf = pf;
    }

    @Override
    public synchronized void clearChargeVideoInfo() {
        chargeVideoInfoCleared = true;
    }

    @Override
    public synchronized void setUserData(Map<String, Object> data) {
        if (data != null) {
            userData.putAll(data);
        }
    }

    @Override
    public synchronized void appToFront() {
        inFront = true;
    }

    @Override
    public synchronized void appToBack() {
        inFront = false;
    }

    @Override
    public synchronized void stopPlay(int playId) {
        stoppedPlays.add(playId);
    }

    @Override
    public int GetDownloadSpeed(int playId, int type) {
        return 0;
    }

    synchronized String getCookie() {
        return cookie;
    }

    synchronized boolean isInFront() {
        return inFront;
    }
}
