/*
 * Lazily created singleton of TclOemSource that overrides nothing.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.TclOemSource;

public class SwitchPage extends TclOemSource {

    private SwitchPage() {
    }

    private static class InstanceHolder {
        static final SwitchPage INSTANCE = new SwitchPage();
    }

    public static SwitchPage getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
