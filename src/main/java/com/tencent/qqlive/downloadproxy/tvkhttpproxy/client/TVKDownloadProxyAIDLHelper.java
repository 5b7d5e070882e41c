package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.os.RemoteException;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side help for calls to the proxy service: the CDN URL each play is downloading from, as
 * the service last reported it, so it is answered without another call.
 */
public class TVKDownloadProxyAIDLHelper {
    private static final TVKDownloadProxyAIDLHelper INSTANCE = new TVKDownloadProxyAIDLHelper();

    private final Map<Integer, String> currentPlayUrls = new ConcurrentHashMap<>();

    public static TVKDownloadProxyAIDLHelper getInstance() {
        return INSTANCE;
    }

    public void setCurrentPlayURL(int playId, String url) {
        if (url != null) {
            currentPlayUrls.put(playId, url);
        }
    }

    /** The reported CDN URL of the play, or the service's answer when none was reported. */
    public String getCurrentPlayURL(ITVKPlayManagerAIDL service, int playId) throws RemoteException {
        String url = currentPlayUrls.get(playId);
        if (url != null || service == null) {
            return url;
        }
        return service.getCurrentPlayCDNURL(playId);
    }

    public long getCurrentOffset(ITVKPlayManagerAIDL service, int playId) throws RemoteException {
        return service == null ? 0 : service.getCurrentOffset(playId);
    }

    /** Forgets what was kept for a stopped play. */
    public void removePlayDataInfo(int playId) {
        currentPlayUrls.remove(playId);
    }
}
