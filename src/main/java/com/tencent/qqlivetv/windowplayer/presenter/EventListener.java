/*
 * Callback contract that receives a media event and returns the handler's result.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;

public interface EventListener {
    PlayerEventHandler.EventResult onEvent(MediaEvent event);
}
