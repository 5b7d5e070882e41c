package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the mode settings of the player SDK's download proxy (Tencent video kit): whether
 * the player fetches the video info itself over JCE. Off, as by default: the proxy fetches it.
 */
public class TVKDownloadProxyConfig {
    private static final TVKDownloadProxyConfig INSTANCE = new TVKDownloadProxyConfig();

    private volatile boolean isJce = false;

    public static TVKDownloadProxyConfig getInstance() {
        return INSTANCE;
    }

    public boolean getIsJce() {
        return isJce;
    }

    public void setIsJce(boolean jce) {
        isJce = jce;
    }
}
