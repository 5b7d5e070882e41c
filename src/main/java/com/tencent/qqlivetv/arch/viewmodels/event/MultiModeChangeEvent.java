package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted when the app switched between normal, children and elder mode.
 */
public class MultiModeChangeEvent {
}
