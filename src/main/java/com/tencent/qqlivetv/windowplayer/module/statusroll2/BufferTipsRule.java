/*
 * Holds one parsed buffer-tips config: the delay in milliseconds per tick, the ticks needed before
 * showing, and the tip text.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll2;

public class BufferTipsRule {
    final int triggerTime;
    final int triggerCount;
    final String tipContent;

    public BufferTipsRule(int triggerTime, int triggerCount, String tipContent) {
        this.triggerTime = triggerTime;
        this.triggerCount = triggerCount;
        this.tipContent = tipContent;
    }
}
