/*
 * Maps a numeric source code to the SignalDispatcher that serves it. Seven codes each select an
 * OEM source class through that class's getInstance. Any other code gets this class's own holder
 * instance, which adds nothing to SignalDispatcher.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.InputSettingsSource;
import com.lanvenex.partner.oem.OemNebula;
import com.lanvenex.partner.oem.ProjectorSource;
import com.lanvenex.partner.oem.StubSource;
import com.lanvenex.partner.oem.TclOemSource;
import com.lanvenex.partner.oem.TvManagerSource;
import com.lanvenex.partner.oem.TvosSource;

public class CategoryPageFactory extends SignalDispatcher {

    private CategoryPageFactory() {

    }

    private static class InstanceHolder {
        static final CategoryPageFactory INSTANCE = new CategoryPageFactory();
    }

    /**
     * Codes are compared in order and only exact matches count. For example, 16021 returns
     * OemNebula.getInstance(), while 12345 matches no branch and returns INSTANCE. INSTANCE is
     * first built when InstanceHolder is loaded.
     */
    public static SignalDispatcher resolvePage(int source) {
        if (source == 10076) {
            return TvManagerSource.getInstance();
        } else if (source == 10077) {
            return TvosSource.getInstance();
        } else if (source == 10078) {
            return TclOemSource.getInstance();
        } else if (source == 10082) {
            return StubSource.getInstance();
        } else if (source == 16021) {
            return OemNebula.getInstance();
        } else if (source == 16074) {
            return ProjectorSource.getInstance();
        } else if (source == 16078) {
            return InputSettingsSource.getInstance();
        } else {
            return InstanceHolder.INSTANCE;
        }
    }
}
