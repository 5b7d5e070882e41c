/*
 * Plain holder for the GUID and secret that LegacyGuidReader.loadGuid returns; both start empty.
 */
package com.lanvenex.utils.guid;

/**
 * 兼容处理读取到的GUID信息类
 */
public class GuidInfoCompatible {
    public String mGuid = "";
    public String mSecret = "";

    @Override
    public String toString() {
        return "TvGuidInfoCompatible{" +
                "mGuid='" + mGuid + '\'' +
                ", mSecret='" + mSecret + '\'' +
                '}';
    }
}
