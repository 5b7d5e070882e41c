/*
 * All fields are final and set once by the builder; only vid, format, dlType and the extra map
 * have getters, and the rest, except loginCookie, show up only in toString; unset strings default
 * to empty and the extra map to null.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import java.util.Map;

/**
 * Stand-in for the parameters of a video info request of the player SDK's download proxy (Tencent
 * video kit), made with {@link VInfoRequestParasBuilder}.
 */
public class TVKVinfoRequestParams {
    private final String vid;
    private final String format;
    private final int dlType;
    private final int isCharge;
    private final int requestType;
    private final int drm;
    private final String sdtFrom;
    private final String fd;
    private final String loginCookie;
    private final Map<String, String> extraParamsMap;
    private final String upc;

    private TVKVinfoRequestParams(VInfoRequestParasBuilder builder) {
        vid = builder.vid;
        format = builder.format;
        dlType = builder.dlType;
        isCharge = builder.isCharge;
        requestType = builder.requestType;
        drm = builder.drm;
        sdtFrom = builder.sdtFrom;
        fd = builder.fd;
        loginCookie = builder.loginCookie;
        extraParamsMap = builder.extraParamsMap;
        upc = builder.upc;
    }

    public String getVid() {
        return vid;
    }

    public String getFormat() {
        return format;
    }

    public int getDlType() {
        return dlType;
    }

    public Map<String, String> getExtraParamsMap() {
        return extraParamsMap;
    }

    @Override
    public String toString() {
        return "vid=" + vid + ", format=" + format + ", dltype=" + dlType + ", charge=" + isCharge
                + ", requestType=" + requestType + ", drm=" + drm + ", sdtfrom=" + sdtFrom + ", fd=" + fd
                + ", upc=" + upc + ", extra=" + extraParamsMap;
    }

    public static class VInfoRequestParasBuilder {
        private final String vid;
        private String format = "";
        private int dlType;
        private int isCharge;
        private int requestType;
        private int drm;
        private String sdtFrom = "";
        private String fd = "";
        private String loginCookie = "";
        private Map<String, String> extraParamsMap;
        private String upc = "";

        public VInfoRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        public VInfoRequestParasBuilder format(String format) {
            this.format = format;
            return this;
        }

        public VInfoRequestParasBuilder dlType(int dlType) {
            this.dlType = dlType;
            return this;
        }

        public VInfoRequestParasBuilder isCharge(int isCharge) {
            this.isCharge = isCharge;
            return this;
        }

        public VInfoRequestParasBuilder requestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public VInfoRequestParasBuilder drm(int drm) {
            this.drm = drm;
            return this;
        }

        public VInfoRequestParasBuilder sdtFrom(String sdtFrom) {
            this.sdtFrom = sdtFrom;
            return this;
        }

        public VInfoRequestParasBuilder fd(String fd) {
            this.fd = fd;
            return this;
        }

        public VInfoRequestParasBuilder loginCookie(String loginCookie) {
            this.loginCookie = loginCookie;
            return this;
        }

        public VInfoRequestParasBuilder extraParamsMap(Map<String, String> extraParamsMap) {
            this.extraParamsMap = extraParamsMap;
            return this;
        }

        public VInfoRequestParasBuilder upc(String upc) {
            this.upc = upc;
            return this;
        }

        public TVKVinfoRequestParams build() {
            return new TVKVinfoRequestParams(this);
        }
    }
}
