package com.tencent.qqlivetv.tvplayer;

import com.tencent.qqlivetv.tvplayer.event.MediaEvent;

/**
 * A subscriber of {@link MediaPlayerEventBus}: sync events arrive on the main thread, async ones
 * on the bus thread.
 */
public interface PlayerEventHandler {

    /**
     * What a subscriber did with an event. A blocked result stops a sequence event (type 1) from
     * reaching the subscribers after this one.
     */
    class EventResult {
        public final MediaEvent event;
        public final boolean blocked;

        public EventResult(MediaEvent event, boolean blocked) {
            this.event = event;
            this.blocked = blocked;
        }
    }

    EventResult onSyncEvent(MediaEvent event);

    EventResult onAsyncEvent(MediaEvent event);
}
