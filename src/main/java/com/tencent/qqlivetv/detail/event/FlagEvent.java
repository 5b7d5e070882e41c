/*
 * Event holding one mutable boolean flag, which is true when built without arguments.
 */
package com.tencent.qqlivetv.detail.event;

public class FlagEvent {
    public boolean enabled;

    public FlagEvent() {
        this(true);
    }

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
