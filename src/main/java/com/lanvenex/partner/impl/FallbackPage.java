/*
 * Code 13079 gives ExtraSource. Every other code gets a new FallbackPage on each call, not a
 * shared instance.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.ExtraSource;

public class FallbackPage extends SignalDispatcher {

    protected FallbackPage() {}

    public static SignalDispatcher resolvePage(int src) {
        if (src == 13079) {
            return ExtraSource.getInstance();
        }
        return new FallbackPage();
    }
}
