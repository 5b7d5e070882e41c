/*
 * Provider with no setup or value handling, used to carry default keys.
 */
package com.lanvenex.video.logic.config;

public class DefaultConfigProvider extends AbstractConfig {
    @Override
    public void init() {
    }

    @Override
    public void applyValue(String key, String value) {

    }
}
