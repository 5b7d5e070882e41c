package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the follow records changed.
 */
public class FollowHistoryUpdateEvent {
}
