/*
 * TvManagerSource singleton with no overrides of its own. Its static resolvePage sends code 16123
 * to OemSingletonC, 16076 to OemSingletonB, and every other code to the PageResolver instance.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.TvManagerSource;
import com.lanvenex.partner.variant.OemSingletonB;
import com.lanvenex.partner.variant.OemSingletonC;

public class PageResolver extends TvManagerSource {

    private PageResolver() {

    }

    private static class InstanceHolder {
        static final PageResolver INSTANCE = new PageResolver();
    }

    public static SignalDispatcher resolvePage(int resId) {
        if (resId == 16123) {
            return OemSingletonC.getInstance();
        } else if (resId == 16076) {
            return OemSingletonB.getInstance();
        }
        return InstanceHolder.INSTANCE;
    }
}
