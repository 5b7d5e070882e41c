package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted to show the multi-mode chooser.
 */
public class ShowMultiModeSelectEvent {
}
