/*
 * Singleton partner page built on TvosSource that reports its own partner id. Its static
 * resolvePage returns OemSingletonA for resource id 10028 and this singleton for every other id.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.variant.OemSingletonA;

public class BasePageRouter extends com.lanvenex.partner.oem.TvosSource {

    /**
     * Protected so VideoActionDispatcher can extend it.
     */
    protected BasePageRouter() {

    }

    private static class InstanceHolder {
        static final BasePageRouter INSTANCE = new BasePageRouter();
    }

    public static BasePageRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SignalDispatcher resolvePage(int resId) {
        if (resId == 10028) {
            return OemSingletonA.getInstance();
        }
        return getInstance();
    }

    @Override
    public String getPartnerId() {
        return "YOUR_PARTNER_ID_2";
    }
}
