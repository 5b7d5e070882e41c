/*
 * Event type with no fields; only its class carries meaning to subscribers.
 */
package com.tencent.qqlivetv.detail.event;

public class EmptyEvent {
}
