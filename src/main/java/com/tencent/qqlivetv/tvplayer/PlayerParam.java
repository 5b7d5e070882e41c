package com.tencent.qqlivetv.tvplayer;

/**
 * Keys of the extra play parameters that the server configures ("key=value|key=value" in the
 * param_cfg of the play_extend_param capability).
 */
public enum PlayerParam {
    /** Special video formats the device may request. */
    SPVIDEO("spvideo");

    private final String key;

    PlayerParam(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
