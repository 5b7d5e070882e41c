package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.AlternateOemSource;
import com.lanvenex.partner.oem.InputSettingsSource;
import com.lanvenex.partner.oem.JumpUrlSource;
import com.lanvenex.partner.oem.OemNebula;
import com.lanvenex.partner.oem.SignalSource;
import com.lanvenex.partner.oem.StandardOemSource;
import com.lanvenex.partner.oem.StubSource;

/**
 * Resolves a source code to its OEM signal handler.
 */
public class CategoryPageFactory extends SignalDispatcher {

    private CategoryPageFactory() {

    }

    private static class InstanceHolder {
        static final CategoryPageFactory INSTANCE = new CategoryPageFactory();
    }

    /**
     * Each listed code maps to its own OEM singleton. Any other code, including zero or a
     * negative, gets the shared CategoryPageFactory instance. To add a code, add a branch before
     * the else.
     */
    public static SignalDispatcher resolvePage(int source) {
        if (source == 10076) {
            return SignalSource.getInstance4();
        } else if (source == 10077) {
            return JumpUrlSource.getInstance2();
        } else if (source == 10078) {
            return StandardOemSource.getInstance8();
        } else if (source == 10082) {
            return StubSource.getInstance13();
        } else if (source == 16021) {
            return OemNebula.getInstance10();
        } else if (source == 16074) {
            return AlternateOemSource.getInstance15();
        } else if (source == 16078) {
            return InputSettingsSource.getInstance16();
        } else {
            return InstanceHolder.INSTANCE;
        }
    }
}
