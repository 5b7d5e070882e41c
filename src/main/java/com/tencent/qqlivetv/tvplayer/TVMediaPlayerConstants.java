package com.tencent.qqlivetv.tvplayer;

/**
 * Constants of the player and its event bus.
 */
public class TVMediaPlayerConstants {

    /**
     * Subscribers of {@link MediaPlayerEventBus} are called in the order of these values: those
     * registered with a high priority hear an event before the default ones.
     */
    public enum EventPriority {
        EVENT_PRIORITY_HIGH,
        EVENT_PRIORITY_DEFAULT
    }

    /**
     * Where the player stands in its page, sent with the "changePlayerScene" event.
     */
    public enum PlayerScene {
        SHOW,
        HIDE,
        LEAVE
    }
}
