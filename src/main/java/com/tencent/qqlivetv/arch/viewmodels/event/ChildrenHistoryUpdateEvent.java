package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the children's watch history changed.
 */
public class ChildrenHistoryUpdateEvent {
}
