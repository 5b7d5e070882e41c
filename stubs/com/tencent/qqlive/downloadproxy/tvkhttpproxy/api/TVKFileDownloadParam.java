package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for the parameters of a plain file download of the player SDK's download proxy
 * (Tencent video kit): the URL and the download type.
 */
public class TVKFileDownloadParam {
    private final String url;
    private final int dltype;

    public TVKFileDownloadParam(String url, int dltype) {
        this.url = url;
        this.dltype = dltype;
    }

    public String getUrl() {
        return url;
    }

    public int getdltype() {
        return dltype;
    }
}
