package com.tencent.qqlivetv.detail.event;

/**
 * Payload-free event; the detail page posts it when its first rows are laid out, so that the
 * activity starts its postponed enter transition.
 */
public class EnterTransitionDoneEvent {
}
