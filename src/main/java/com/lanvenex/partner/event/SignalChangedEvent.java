package com.lanvenex.partner.event;

/**
 * Posted on the default EventBus when the order of the input sources changed; subscribers reread
 * the signal list.
 */
public class SignalChangedEvent {
}
