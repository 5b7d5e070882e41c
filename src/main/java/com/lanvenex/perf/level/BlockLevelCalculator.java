/*
 * Turns main-thread block events into a stall-time metric and a coarse device level. recordBlock
 * runs once per block: it queues the block's cost under a lock, optionally logs it, and reports a
 * single-block record to the listener. calculate runs as part of the level chain: it drains that
 * queue, fills the buffer fields of the stats, and keeps a per-round rate history that is judged
 * once the controller opens a window.
 */
package com.lanvenex.perf.level;

import com.lanvenex.blockcanary.log.LogWriter;
import com.lanvenex.blockcanary.model.BlockInfo;
import com.lanvenex.perf.config.AdaptiveCheckController;
import com.tencent.qqlivetv.capability.entity.CapabilityListener;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.model.CapabilityManager;
import com.tencent.qqlivetv.capability.model.PerfConfig;
import com.tencent.qqlivetv.capability.threads.HandlerThreads;
import com.tencent.qqlivetv.capability.utils.Logger;

import java.util.ArrayList;

/**
 * 根据卡顿耗时占比计算设备等级。
 *
 * @see BaseLevelCalculator
 */
public class BlockLevelCalculator extends BaseLevelCalculator {
    private final Object lock = new Object();
    /**
     * Costs of blocks recorded since the last calculate; shared with recordBlock, so only touched
     * under lock.
     */
    private ArrayList<Long> blockCosts = new ArrayList<Long>();
    /**
     * One rate per calculate call, kept until a window closes; only calculate touches it.
     */
    private ArrayList<Float> blockRates = new ArrayList<Float>();

    public BlockLevelCalculator(LevelSource upstream, AdaptiveCheckController controller) {
        super(upstream, controller);
    }

    @Override
    public CapabilityStats calculate(CapabilityStats data) {
        StringBuilder msg = new StringBuilder();
        ArrayList<Long> blockCost = new ArrayList<Long>();
        synchronized (lock) {
            // The pending costs are swapped out under the lock so recordBlock can keep adding
            // while the totals are computed.
            blockCost.addAll(0, blockCosts);
            blockCosts.clear();
        }
        int blockTimes = blockCost.size();
        long totalTimeCost = 0;
        for (Long cost : blockCost) {
            totalTimeCost += cost;
        }

        long avgTimeCost = 0;
        float blockTimeRate = 0;
        if (totalTimeCost > 0 && blockTimes > 0) {
            // The total is divided as an integer before rounding; costs of 200, 300 and 500 give a
            // total of 1000 and an average of 333.
            avgTimeCost = Math.round(totalTimeCost / blockTimes);
            // The rate is the total cost as a percentage of fpsVarianceCalculateThreshold, with
            // one decimal; 1000 over 10000 gives round(100)/10 = 10.0. It stays 0 when there were
            // no blocks.
            blockTimeRate =
                    Math.round(
                            ((float) totalTimeCost
                                            / PerfConfig.getInstance().fpsVarianceCalculateThreshold)
                                    * 1000)
                            / 10.0f;
        }

        data.bufferTimes = blockTimes;
        data.bufferTotalTime = totalTimeCost;
        data.bufferAvgTime = avgTimeCost;
        data.bufferRate = blockTimeRate;

        msg.append("CalculationBlock blockTimes: ")
                .append(blockTimes)
                .append(" totalTimeCost: ")
                .append(totalTimeCost)
                .append(" avgTimeCost: ")
                .append(avgTimeCost)
                .append(" blockTimeRate: ")
                .append(blockTimeRate)
                .append(" BLOCK_TIME_COST_PROPORTION: ")
                .append(PerfConfig.getInstance().blockTimeCostProportion);

        blockRates.add(blockTimeRate);
        int blockRateSize = blockRates.size();
        msg.append(" blockRateSize: ").append(blockRateSize).append(" isCanChange: ").append(controller.canChange);
        // Only on a window-closing call are the accumulated rates judged and the history cleared;
        // otherwise the history keeps growing.
        if (controller.canChange) {
            int badTimes = 0;
            for (float rate : blockRates) {
                if (rate >= PerfConfig.getInstance().blockTimeCostProportion) {
                    badTimes++;
                }
            }
            // This is the share of rounds at or above blockTimeCostProportion, as a percentage
            // with one decimal; 3 bad rounds out of 4 give 75.0. That share is then compared with
            // the same proportion.
            float badRate = (float) Math.round(((float) badTimes / blockRates.size()) * 1000) / 10;
            msg.append(" badTimes: ")
                    .append(badTimes)
                    .append(" mBlockTimeRateList: ")
                    .append(blockRates.size())
                    .append(" badRate: ")
                    .append(badRate);
            blockRates.clear();

            if (badRate >= PerfConfig.getInstance().blockTimeCostProportion) {
                setLevel(data, 2);
            } else {
                setLevel(data, 0);
            }
        }

        msg.append(" mLastDevLevel: ").append(data.lagLevel).append(" devLevel: ").append(data.lagCount);
        Logger.logInfo("CapabilityManager", msg.toString());
        return data;
    }

    /**
     * Called for each block; blockInfo is recycled at the end, so callers must not use it
     * afterwards.
     */
    public void recordBlock(BlockInfo blockInfo) {
        synchronized (lock) {
            blockCosts.add(blockInfo.timeCost);
        }
        if (CapabilityManager.getInstance().isHookEnabled()) {
            // The log text is built eagerly, so the posted task never reads blockInfo after it has
            // been recycled.
            final String data =
                    "Record block: time_cost: "
                            + blockInfo.timeCost
                            + ", dropped_count: "
                            + blockInfo.droppedCount
                            + ", thread_type: "
                            + blockInfo.threadType
                            + ", cpu_num: "
                            + blockInfo.cpuNum
                            + ", free_mem: "
                            + blockInfo.freeMem
                            + ", total_mem: "
                            + blockInfo.totalMem;

            Logger.logInfo("CapabilityManager", data);
            HandlerThreads.writerHandler()
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    LogWriter.logFps(data);
                                }
                            });
            // Old-log cleanup runs on the calling thread, not on the writer handler.
            LogWriter.cleanOldLogs();
        }

        CapabilityListener listener = CapabilityManager.getInstance().getListener();
        if (listener != null) {
            // A separate stats object describes just this block, with lagFirstTime and lagCount
            // set to -1. It is recycled right after its text is reported.
            CapabilityStats stats = CapabilityManager.getInstance().createLevelData();
            stats.bufferTimes = 1;
            stats.bufferTotalTime = blockInfo.timeCost;
            stats.bufferAvgTime = blockInfo.timeCost;
            stats.lagFirstTime = -1;
            stats.lagCount = -1;
            stats.lagRecords = "jst_rpt_blk";

            listener.report(stats.toString());
            stats.recycle();
        }

        blockInfo.recycle();
    }
}
