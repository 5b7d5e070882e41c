package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the home window may be shown (after the splash).
 */
public class ShowWindowEvent {
}
