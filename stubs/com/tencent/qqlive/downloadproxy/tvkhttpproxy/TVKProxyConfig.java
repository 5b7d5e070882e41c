package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the settings of the player SDK's download proxy (Tencent video kit): the login
 * cookie, the user data the app hands it and whether it parses XML video info. The proxy's
 * authorization is given by the SDK's licence server, which can't be reached here, so the proxy
 * is never authorized.
 */
public class TVKProxyConfig {
    private static final TVKProxyConfig INSTANCE = new TVKProxyConfig();

    private String cookie = "";
    private boolean enableXmlParser = true;
    private final Map<String, Object> userData = new HashMap<>();

    public static TVKProxyConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getCookie() {
        return cookie;
    }

    public synchronized void setCookie(String cookie) {
        this.cookie = cookie == null ? "" : cookie;
    }

    public boolean isAuthorized() {
        return false;
    }

    public synchronized void setEnableXmlParser(boolean enable) {
        enableXmlParser = enable;
    }

    public synchronized boolean isEnableXmlParser() {
        return enableXmlParser;
    }

    public synchronized void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public synchronized Object getUserData(String key) {
        return userData.get(key);
    }
}
