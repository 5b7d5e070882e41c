package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Posted to open the channel's filter panel.
 */
public class NotifyFiltrateEvent {
}
