package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the status bar's app status info has been refreshed.
 */
public class AppStatusInfoEvent {
}
