/*
 * getPage returns the NullOemSource instance on every call.
 */
package com.lanvenex.partner.impl;

import com.lanvenex.partner.oem.NullOemSource;

public class PageFactory {

    public static SignalDispatcher getPage() {
        return NullOemSource.getInstance();
    }

}
