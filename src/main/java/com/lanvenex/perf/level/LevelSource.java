/*
 * Supplies stats; each calculator implements it and may read an upstream one.
 */
package com.lanvenex.perf.level;

import com.tencent.qqlivetv.capability.entity.CapabilityStats;

public interface LevelSource {
    CapabilityStats getLevel();
}
