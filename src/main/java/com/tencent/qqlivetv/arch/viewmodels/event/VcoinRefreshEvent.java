package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the V-coin entry changed its visibility, so the status bar lays out again.
 */
public class VcoinRefreshEvent {
}
