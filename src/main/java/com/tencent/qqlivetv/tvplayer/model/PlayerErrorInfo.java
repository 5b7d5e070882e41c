package com.tencent.qqlivetv.tvplayer.model;

/**
 * An error of the player or of the requests around it.
 * <p>
 * model, what, extra and detailInfo are what the player reports (module, error code, extra code
 * and the raw detail text); errorType/errorCode/subErrorCode are the business error the app
 * builds itself, with errType/errCode/subCode as the codes of the video info server; code and
 * location are parsed from the detail text (see PlayerUtil.parseDetailInfo).
 */
public class PlayerErrorInfo {
    public int model;
    public int what;
    public int extra;
    public String detailInfo;

    public int errorType;
    public int errorCode;
    public int subErrorCode;
    public String errorMessage;
    public Object extraInfo;

    public int errType;
    public int errCode;
    public int subCode;

    public int code;
    public String location;

    public PlayerErrorInfo() {
    }

    public PlayerErrorInfo(int model, int what, int extra, String detailInfo) {
        this.model = model;
        this.what = what;
        this.extra = extra;
        this.detailInfo = detailInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "PlayerErrorInfo{model=" + model + ", what=" + what + ", extra=" + extra
                + ", detailInfo=" + detailInfo + ", errorType=" + errorType + ", errorCode=" + errorCode
                + ", code=" + code + ", location=" + location + "}";
    }
}
