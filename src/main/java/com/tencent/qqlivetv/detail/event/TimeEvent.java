/*
 * Event carrying one immutable long timestamp given to its constructor.
 */
package com.tencent.qqlivetv.detail.event;

public class TimeEvent {
    public final long timestamp;

    public TimeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
