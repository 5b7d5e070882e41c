/*
 * Wraps one download record held as a JSON object and exposes its fields through the
 * ITVKDownloadRecord getters. Either constructor sets the object once. After that, each field
 * getter is synchronized and reads one key with the org.json opt methods. It turns any throwable,
 * including the one raised when the object is null, into a fixed fallback value. Three getters
 * ignore the JSON and return constant zero.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.model;

import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadRecord;

import org.json.JSONObject;

public class TVKRecordDownload implements ITVKDownloadRecord {
    /** 下载数据 */
    private JSONObject mRecordJsonObj = null;
    // 开始下载
    public static final int DOWNLOAD_TASK_STEP_START = 1;
    // 继续下载
    public static final int DOWNLOAD_TASK_STEP_RESUME = 2;

    /**
     * @param recordJsonArrayText
     *            包含下载数据的json字符串
     */
    public TVKRecordDownload(String recordJsonArrayText) {
        // Empty or null text leaves the record unset, so every getter falls back to its default;
        // text that does not parse as a JSON object also ends with a null record.
        if (!TextUtils.isEmpty(recordJsonArrayText)) {
            try {
                mRecordJsonObj = new JSONObject(recordJsonArrayText);
            } catch (Throwable e) {
                e.printStackTrace();
                mRecordJsonObj = null;
            }
        }
    }

    /**
     * @param jsonObj
     *            包含下载数据的json对象
     */
    public TVKRecordDownload(JSONObject jsonObj) {
        // The reference is stored as given, so later changes to that object show through the
        // getters; a null argument behaves like unparsable text.
        mRecordJsonObj = jsonObj;
    }

    public synchronized String getStorageKey() {
        String value = null;
        try {
            // optString gives an empty string for a missing key, so null comes back only when the
            // record itself is null.
            value = mRecordJsonObj.optString("storageId");
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public synchronized long getCurrentSize() {
        // The -1 fallback applies only when the record is null; a missing "progress" key makes
        // optLong return 0, so callers then see 0 rather than -1.
        long value = -1l;
        try {
            value = mRecordJsonObj.optLong("progress");
        } catch (Throwable e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    @Override
    public synchronized boolean isCharge() {
        boolean value = false;
        try {
            // Only the integer 1 counts as charged; 0, 2 or a missing key all yield false.
            value = (1 == mRecordJsonObj.optInt("isCharge") ? true : false);
        } catch (Throwable e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    @Override
    public synchronized boolean isDrm() {
        boolean value = false;
        try {
            value = (1 == mRecordJsonObj.optInt("isDrm") ? true : false);
        } catch (Throwable e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    @Override
    public synchronized int getAccelerateSpeed() {
        int value = 0;
        try {
            value = mRecordJsonObj.optInt("accelerateSpeed");
        } catch (Throwable e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    @Override
    public synchronized String getRecordId() {
        String value = null;
        try {
            value = mRecordJsonObj.optString("recordId");
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public synchronized String getVid() {
        String value = null;
        try {
            value = mRecordJsonObj.optString("vid");
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public synchronized String getFormat() {
        String value = null;
        try {
            value = mRecordJsonObj.optString("format");
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public synchronized int getState() {
        // As with the other int getters, -1 means the record was null, while an absent key reads
        // as 0.
        int value = -1;
        try {
            value = mRecordJsonObj.optInt("state");
        } catch (Throwable e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    @Override
    public synchronized long getFileSize() {
        long value = -1;
        try {
            value = mRecordJsonObj.optLong("fileSize");
        } catch (Throwable e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    @Override
    public synchronized int getErrorCode() {
        int value = -1;
        try {
            value = mRecordJsonObj.optInt("errorCode");
        } catch (Throwable e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    @Override
    public synchronized int getDuration() {
        int value = -1;
        try {
            value = mRecordJsonObj.optInt("duration");
        } catch (Throwable e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * This getter and the next two return 0 without reading the record.
     */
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
