package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKFileDownloadRecord;

/**
 * Stand-in for the download manager interface of the player SDK's download proxy (Tencent video
 * kit): told of network and app events (see {@link #pushEvent}), its server config and user data,
 * and plain file downloads.
 */
public interface ITVKDownloadManager {
    /** Network or app event of the proxy (e.g. network changed). */
    void pushEvent(int event);

    void appToFront();

    void appToBack();

    void setServerConfig(String serverConfig);

    void setUpc(String upc);

    void setOfflineDownloadMultCount(int count);

    void setCanDownloadAndPlay(boolean canDownloadAndPlay);

    void setFileDownloadListener(ITVKFileDownloadListener listener);

    boolean startFileDownload(TVKFileDownloadParam param);

    boolean stopFileDownload(String url);

    boolean removeFileRecord(String url);

    TVKFileDownloadRecord queryFileRecord(String url);
}
