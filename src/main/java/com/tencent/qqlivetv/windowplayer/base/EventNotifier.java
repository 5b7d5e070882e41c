package com.tencent.qqlivetv.windowplayer.base;

/**
 * 小窗各类组件和presenter之间通信的接口
 */
public interface EventNotifier {

/**
     * Notifies the event bus of the given event.
     *
     * @param eventName the event
     */
    void notifyEventBus(String eventName, final Object... params) ;
}
