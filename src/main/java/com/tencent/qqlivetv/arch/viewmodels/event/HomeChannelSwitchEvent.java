package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the home page switched to another channel.
 */
public class HomeChannelSwitchEvent {
}
