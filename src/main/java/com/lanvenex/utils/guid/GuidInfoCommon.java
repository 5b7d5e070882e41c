/*
 * Plain holder for a shared GUID record: a state text that GuidManager compares with FETCHING and
 * FETCHED, a timestamp, the GUID and its secret.
 */
package com.lanvenex.utils.guid;

/**
 * 通用的GUID信息类
 */
public class GuidInfoCommon {
    public String mState = "";
    public String mTimestamp = "";
    public String mGuid = "";
    public String mSecret = "";

    @Override
    public String toString() {
        return "TvGuidInfoCommon{" +
                "mState='" + mState + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", mGuid='" + mGuid + '\'' +
                ", mSecret='" + mSecret + '\'' +
                '}';
    }
}
