/*
 * Base of a chain of calculators. getLevel asks the upstream source first and falls back to fresh
 * stats from CapabilityManager when there is no upstream or it returns null. It then passes that
 * object to the subclass's calculate.
 */
package com.lanvenex.perf.level;

import com.lanvenex.perf.config.AdaptiveCheckController;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.model.CapabilityManager;

/**
 * 设备能力等级评估的抽象基类，实现了一个链式计算的模式。<br/>
 * <br/>
 * 具体的评估等级的计算类继承自这个类，并可持有一个上游的
 * LevelSource 用来获取上游数据；没有上游数据时使用新建的等级数据。
 *
 * @see LevelSource
 */
public abstract class BaseLevelCalculator implements LevelSource {

    private LevelSource upstream;

    protected AdaptiveCheckController controller;

    /**
     * @param upstream 上游数据
     */
    public BaseLevelCalculator(LevelSource upstream, AdaptiveCheckController controller) {
        this.upstream = upstream;
        this.controller = controller;
    }

    /**
     * 获取当前的硬件等级。
     *
     * @return 当前的硬件等级。
     */
    @Override
    public CapabilityStats getLevel() {
        CapabilityStats data = null;
        if (upstream != null) {
            data = upstream.getLevel();
        }
        if (data == null) {
            data = CapabilityManager.getInstance().createLevelData();
        }

        return calculate(data);
    }

    abstract protected CapabilityStats calculate(CapabilityStats data);

    /**
     * Writes the candidate level into lagCount unless stats is null or already marked reported. A
     * calculator that sets reported therefore locks the level against every later setLevel in the
     * chain. When lagLevel already equals level, lagCount can only rise.
     */
    void setLevel(CapabilityStats stats, int level) {
        if (stats != null && !stats.reported) {
            if (stats.lagLevel != level) {
                stats.lagCount = level;
            } else {
                if (stats.lagCount < level) {
                    stats.lagCount = level;
                }
            }
        }
    }
}
