package com.tencent.qqlivetv.detail.event;

/**
 * Payload-free event; posted when the episode list changes the playing video, so that the page
 * clears the playing mark of its other rows.
 */
public class PlayingStatusResetEvent {
}
