/*
 * Singleton variant of SnUrlSource that refuses every flag and reports its own partner id.
 * isFlagAllowed returns false whatever is passed, whereas the DefaultPartnerApi version returns
 * the flag itself.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.SnUrlSource;

public class DisabledFlagProvider extends SnUrlSource {

    private DisabledFlagProvider() {

    }

    private static class InstanceHolder {
        static final DisabledFlagProvider INSTANCE = new DisabledFlagProvider();
    }

    public static DisabledFlagProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isFlagAllowed(boolean flag) {
        return false;
    }

    @Override
    public String getPartnerId() {
        return "YOUR_PARTNER_ID_3";
    }
}
