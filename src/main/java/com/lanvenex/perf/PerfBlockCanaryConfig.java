/*
 * Adapts the block monitor's base class to this app's settings. Thresholds come from PerfConfig,
 * and the name, policy and hook switch come from CapabilityManager. All are read again on every
 * call, so changes to those singletons take effect without rebuilding this object. Each detected
 * block is handed to the BlockLevelCalculator given at construction, which queues it for the next
 * level calculation.
 */
package com.lanvenex.perf;

import android.content.Context;

import com.lanvenex.blockcanary.MsgDispatcher;
import com.lanvenex.blockcanary.model.BlockInfo;
import com.lanvenex.perf.level.BlockLevelCalculator;
import com.tencent.qqlivetv.capability.model.CapabilityManager;
import com.tencent.qqlivetv.capability.model.PerfConfig;

public class PerfBlockCanaryConfig extends MsgDispatcher {
    private BlockLevelCalculator blockCalculator;

    public PerfBlockCanaryConfig(BlockLevelCalculator calculator) {
        this.blockCalculator = calculator;
    }

    @Override
    public String getMonitorName() {
        return CapabilityManager.getInstance().getMonitorName();
    }

    @Override
    public int getBlockThreshold() {
        return PerfConfig.getInstance().blockThresholdForMainThread;
    }

    @Override
    public int getBlockDumpThreshold() {
        // The dump threshold is the main-thread block threshold scaled by blockDumpInterval and
        // truncated by the cast; a threshold of 200 with an interval of 1.5 gives 300.
        return (int) (PerfConfig.getInstance().blockThresholdForMainThread *
                PerfConfig.getInstance().blockDumpInterval);
    }

    @Override
    public long getBlockDumpThresholdLong() {
        return (long) (PerfConfig.getInstance().blockThresholdForMainThread *
                PerfConfig.getInstance().blockDumpInterval);
    }

    @Override
    public long getSmallBlockTime() {
        return PerfConfig.getInstance().smallBlockTimeMs;
    }

    @Override
    public long getSmallBlockDumpThreshold() {
        // The small-block dump threshold uses the same scaling, applied to smallBlockTimeMs.
        return (long) (PerfConfig.getInstance().smallBlockTimeMs *
                PerfConfig.getInstance().blockDumpInterval);
    }

    @Override
    public long getSmallBlockDumpThresholdLong() {
        return (long) (PerfConfig.getInstance().smallBlockTimeMs *
                PerfConfig.getInstance().blockDumpInterval);
    }

    @Override
    public String getMonitorPolicy() {
        return CapabilityManager.getInstance().getMonitorPolicy();
    }

    @Override
    public boolean isHookEnabled() {
        return CapabilityManager.getInstance().isHookEnabled();
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        // If a null calculator was passed to the constructor, block events are dropped here.
        if (blockCalculator != null) {
            blockCalculator.recordBlock(blockInfo);
        }
    }
}
