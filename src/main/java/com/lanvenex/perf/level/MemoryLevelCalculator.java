/*
 * Uses the hardware year from DeviceLevel. Below the cutoff, it writes candidate level 2 through
 * setLevel and then flags the stats as reported, which stops later calculators in the chain from
 * changing lagCount through setLevel. Newer devices leave the stats untouched. Total memory, core
 * count and CPU frequency only feed the log line.
 */
package com.lanvenex.perf.level;

import com.lanvenex.perf.config.AdaptiveCheckController;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.level.DeviceLevel;
import com.tencent.qqlivetv.capability.level.MemoryInfo;
import com.tencent.qqlivetv.capability.utils.AppContext;
import com.tencent.qqlivetv.capability.utils.Logger;

/**
 * 根据硬件年份对设备等级进行评定：早于 2012 年的设备判为差，并锁定该等级。
 * 同时记录内存和 CPU 信息。
 */
public class MemoryLevelCalculator extends BaseLevelCalculator {
    /**
     * 使用上游数据源，进行初始化。
     *
     * @param upstream 上游数据，或 null
     */
    public MemoryLevelCalculator(LevelSource upstream, AdaptiveCheckController controller) {
        super(upstream, controller);
    }

    @Override
    protected CapabilityStats calculate(CapabilityStats data) {
        int hardwareLevel = data.lagLevel;
        // Bytes and kHz are converted to megabytes and MHz for the log.
        long mTestTotalMemory = MemoryInfo.getTotalMemory(AppContext.getAppContext()) / 1048576L;
        int mTestCpuNumber = MemoryInfo.getCpuCoreCount();
        int mTestCpuFrequency = MemoryInfo.getCpuFreqKHz() / 1000;
        String flag = "N";
        int deviceLevel = DeviceLevel.getLevel(AppContext.getAppContext());
        if (deviceLevel < 2012) {
            hardwareLevel = 2;
            flag = "Y";
        }
        if (!flag.equals("N")) {
            setLevel(data, hardwareLevel);
            // reported must be set after setLevel; set first, it would turn this same setLevel
            // call into a no-op.
            data.reported = true;
        }
        Logger.logInfo("CapabilityManager",
                "hardware year: " + deviceLevel
                        + ", totalMemory: " + mTestTotalMemory
                        + ", cpuNumberCores: " + mTestCpuNumber
                        + ", cpuFreqKHz: " + mTestCpuFrequency
                        + ", lastLevel: " + data.lagLevel
                        + ", currentLevel: " + data.lagCount
                        + ", " + flag);
        return data;
    }
}
