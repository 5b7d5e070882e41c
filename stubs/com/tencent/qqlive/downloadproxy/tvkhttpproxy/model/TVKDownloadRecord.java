/*
 * Only the six constructor values vary between records; in this stub the charge and DRM flags are
 * always false and every other numeric getter always returns 0.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.model;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadRecord;

/**
 * Stand-in for an offline download record that the native side of the player SDK's download
 * proxy (Tencent video kit) hands out.
 */
public class TVKDownloadRecord implements ITVKDownloadRecord {
    private final String recordId;
    private final String vid;
    private final String format;
    private final int state;
    private final long fileSize;
    private final long currentSize;

    public TVKDownloadRecord(String recordId, String vid, String format, int state, long fileSize,
            long currentSize) {
        this.recordId = recordId;
        this.vid = vid;
        this.format = format;
        this.state = state;
        this.fileSize = fileSize;
        this.currentSize = currentSize;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public boolean isCharge() {
        return false;
    }

    @Override
    public boolean isDrm() {
        return false;
    }

    @Override
    public int getAccelerateSpeed() {
        return 0;
    }

    @Override
    public String getRecordId() {
        return recordId;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getDownloadType() {
        return 0;
    }

    @Override
    public int getExtendErrorCode() {
        return 0;
    }

    @Override
    public long getPlayDuration() {
        return 0;
    }
}
