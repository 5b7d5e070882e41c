/*
 * Static selector of signal sources. Code 16077 gives ConfigSignalSource and 16100 gives
 * PassthroughSource. Any other code, including zero or a negative one, falls back to
 * NullOemSource.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.NullOemSource;
import com.lanvenex.partner.oem.PassthroughSource;
import com.lanvenex.partner.oem.ConfigSignalSource;

public class ChannelPage extends SignalDispatcher {

    public static SignalDispatcher resolvePage(int src) {
        if (src == 16077) {
            return ConfigSignalSource.getInstance();
        } else if (src == 16100) {
            return PassthroughSource.getInstance();
        } else {
            return NullOemSource.getInstance();
        }
    }

}
