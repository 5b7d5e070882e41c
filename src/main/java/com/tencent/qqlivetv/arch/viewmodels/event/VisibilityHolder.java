/*
 * Exposes a visibility flag, read through isVisible, that starts as false.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class VisibilityHolder {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
