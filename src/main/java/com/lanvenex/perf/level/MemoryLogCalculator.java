/*
 * Checks available system memory, in megabytes, against lowMemoryThreshold. When memory is low, it
 * commits level 2 through setLevel and then flags the stats as reported, so no later calculator in
 * the chain can change the level through setLevel. Otherwise the stats pass through unchanged.
 */
package com.lanvenex.perf.level;

import com.lanvenex.perf.config.AdaptiveCheckController;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.level.MemoryInfo;
import com.tencent.qqlivetv.capability.model.PerfConfig;
import com.tencent.qqlivetv.capability.utils.AppContext;
import com.tencent.qqlivetv.capability.utils.PerformanceUtils;

/**
 * 某些场景无法检测到卡顿，则通过内存情况来简单估量本次性能
 * <br>1.当系统可用内存不大于低内存阈值时判定为差，并锁定该等级
 */
public class MemoryLogCalculator extends BaseLevelCalculator {

    public MemoryLogCalculator(LevelSource upstream, AdaptiveCheckController controller) {
        super(upstream, controller);
    }

    @Override
    public CapabilityStats calculate(CapabilityStats data) {
        long mTestTotalMemory = MemoryInfo.getTotalMemory(AppContext.getAppContext()) / 1048576L;
        // Dividing by 1048576 converts bytes to megabytes, the unit compared with
        // lowMemoryThreshold; the division truncates, so 511.9 MB counts as 511.
        long mFreeMemory = PerformanceUtils.getAvailableMemory() / 1048576L;
        int appMaxMem = PerformanceUtils.getMaxHeapMb();
        int appTotalMem = PerformanceUtils.getTotalHeapMb();
        int appFreeMem = PerformanceUtils.getFreeHeapMb();
        new StringBuilder().append("sysTotalMem(B): ")
                .append(MemoryInfo.getTotalMemory(AppContext.getAppContext()))
                .append(", sysTotalMem(MB): ")
                .append(mTestTotalMemory)
                .append(", sysFreeMem(B): ")
                .append(PerformanceUtils.getAvailableMemory())
                .append(", sysFreeMem(MB): ")
                .append(mFreeMemory)
                .append(", appMaxMem: ")
                .append(appMaxMem)
                .append(", appTotalMem: ")
                .append(appTotalMem)
                .append(", appFreeMem: ")
                .append(appFreeMem)
                .append(", LOW_MEMORY_THRESHOLD: ")
                .append(PerfConfig.getInstance().lowMemoryThreshold);

        if (mFreeMemory <= PerfConfig.getInstance().lowMemoryThreshold) {
            setLevel(data, 2);
            // The order matters: if reported were set before setLevel, this same setLevel call
            // would write nothing.
            data.reported = true;
        }

        return data;
    }
}
