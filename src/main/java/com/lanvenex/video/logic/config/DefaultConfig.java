/*
 * Registers the keys is_use_https and auth_flag with no types or validators; applyValue ignores
 * every value.
 */
package com.lanvenex.video.logic.config;

public class DefaultConfig extends AbstractConfig {

    @Override
    public void init() {
        addKey("is_use_https")
                .addKey("auth_flag");
    }
    @Override
    public void applyValue(String key, String value) {
    }
}
