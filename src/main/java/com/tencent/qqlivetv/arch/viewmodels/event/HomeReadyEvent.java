package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the home page is shown and ready.
 */
public class HomeReadyEvent {
}
