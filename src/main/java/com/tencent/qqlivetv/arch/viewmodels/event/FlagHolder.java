/*
 * Stores a boolean enabled flag that is given once at construction.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
