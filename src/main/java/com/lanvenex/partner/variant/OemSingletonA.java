/*
 * TvosSource singleton whose URL transform always goes through the inherited rewriteJumpUrl and
 * ignores both boolean flags.
 */
package com.lanvenex.partner.variant;

import com.lanvenex.partner.oem.TvosSource;

public class OemSingletonA extends TvosSource {

    private static class InstanceHolder {
        static final OemSingletonA INSTANCE = new OemSingletonA();
    }

    public static OemSingletonA getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected OemSingletonA() {}

    @Override
    public String transformUrl(String url, boolean isActivity2, boolean jumpToDetailThroughPartner) {
        return rewriteJumpUrl(url);
    }
}
