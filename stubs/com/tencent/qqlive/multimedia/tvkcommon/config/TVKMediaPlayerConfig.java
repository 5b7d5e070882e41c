package com.tencent.qqlive.multimedia.tvkcommon.config;

/**
 * Stand-in for the player SDK's player configuration (Tencent video kit): the settings the SDK
 * reads, at their default values (the SDK's server updates of them can't be had here).
 */
public class TVKMediaPlayerConfig {

    /** One setting of the player configuration. */
    public static class ConfigItem<T> {
        private T value;

        ConfigItem(T defaultValue) {
            value = defaultValue;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    /** The player settings. */
    public static class PlayerConfig {
        /** Device level for on-demand play (the download proxy's play capacity); 0 is unknown. */
        public static final ConfigItem<Integer> vod_device_level = new ConfigItem<>(0);
    }
}
