package com.tencent.qqlivetv.capability.entity;

/**
 * Receives the capability monitor's results, as the JSON form of a CapabilityStats.
 */
public interface CapabilityListener {

    /**
     * The device's capability level changed ("jst_switch").
     */
    void onCapabilityChanged(String levels);

    /**
     * A measurement report ("jst_rpt_fps", "jst_rpt_blk") that changed no level; ignored unless
     * the listener wants them.
     */
    default void report(String stats) {
    }
}
