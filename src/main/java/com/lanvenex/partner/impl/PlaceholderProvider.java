/*
 * Lazily created singleton of SnUrlSource that overrides nothing, so it behaves exactly like its
 * base class.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.SnUrlSource;

/**
 * Stub partner API implementation
 */
public class PlaceholderProvider extends SnUrlSource {

    private PlaceholderProvider() {}

    private static class InstanceHolder {
        static final PlaceholderProvider INSTANCE = new PlaceholderProvider();
    }

    public static PlaceholderProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
