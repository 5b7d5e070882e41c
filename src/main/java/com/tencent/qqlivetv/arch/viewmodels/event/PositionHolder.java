/*
 * Exposes an int position, read through getPosition, that starts at 0.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class PositionHolder {

    private int position;

    public int getPosition() {
        return position;
    }
}
