package com.tencent.qqlivetv.model.redrot;

/**
 * Posted when the message red dot's state has changed (RedDotManager.getMsgRedDotStatus gives
 * the new one).
 */
public class ReddotMsgSendEvent {
}
