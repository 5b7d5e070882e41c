package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for one offline download record of the player SDK's download proxy (Tencent video kit).
 */
public interface ITVKDownloadRecord {
    long getCurrentSize();

    boolean isCharge();

    boolean isDrm();

    int getAccelerateSpeed();

    String getRecordId();

    String getVid();

    String getFormat();

    /** Record state; 3 is finished. */
    int getState();

    long getFileSize();

    int getErrorCode();

    int getDuration();

    int getDownloadType();

    int getExtendErrorCode();

    long getPlayDuration();
}
