package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the watch history changed.
 */
public class HistoryUpdateEvent {
}
