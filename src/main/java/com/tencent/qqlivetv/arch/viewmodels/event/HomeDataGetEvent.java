package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the home page's first data has arrived.
 */
public class HomeDataGetEvent {
}
