package com.tencent.qqlive.multimedia.tvkplayer.api;

/**
 * Stand-in for the player SDK's user (Tencent video kit): how the user is logged in, with the
 * cookie or open-API credentials that go with the video info request.
 */
public class TVKUserInfo {

    public enum LoginType {
        OTHERS,
        LOGIN_QQ,
        LOGIN_WX
    }

    private LoginType loginType = LoginType.OTHERS;
    private String loginCookie = "";
    private String openId = "";
    private String accessToken = "";
    private String oauthConsumeKey = "";
    private String pf = "";

    public TVKUserInfo() {
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.oauthConsumeKey = oauthConsumeKey;
        this.pf = pf;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOauthConsumeKey() {
        return oauthConsumeKey;
    }

    public String getPf() {
        return pf;
    }
}
