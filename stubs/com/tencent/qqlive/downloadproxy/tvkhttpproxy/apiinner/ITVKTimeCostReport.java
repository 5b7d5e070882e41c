package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the time cost report of one play of the player SDK's download proxy (Tencent video
 * kit): milliseconds each step took, and the URL and CDN played from.
 */
public interface ITVKTimeCostReport {
    int syncTime();

    int getvinfo();

    int getM3U8();

    int getkey();

    int getTS(int flag);

    int getErrorCode(int index);

    int getDNSTime(int index);

    int getConnectTime(int index);

    int getDataRecvTime(int index);

    String getPlayURL();

    String getCDNID();
}
