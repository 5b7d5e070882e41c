/*
 * Paces how often the level chain may commit a new verdict. Each evaluate call runs the attached
 * LevelSource chain, and every checkTimes-th call raises canChange, which the calculators read
 * during that same run. After each window, checkTimes moves up or down by checkGainThreshold
 * between the configured bounds.
 */
package com.lanvenex.perf.config;

import com.lanvenex.perf.level.LevelSource;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.model.PerfConfig;

/**
 * 控制算法执行频率
 */
public class AdaptiveCheckController {
    /**
     * True only for the evaluate call that closed a window; the next call clears it.
     */
    public boolean canChange;
    public int checkTimes;

    private boolean increasing;
    private int counter;
    private LevelSource levelSource;

    public AdaptiveCheckController() {
        checkTimes = PerfConfig.getInstance().minCheckTimes;
        increasing = true;
        counter = 0;
    }

    public CapabilityStats evaluate() {
        if (levelSource == null) {
            return null;
        }
        // canChange is set before getLevel runs, so the calculators see this call's value.
        counter++;
        if (counter >= checkTimes) {
            canChange = true;
            counter = 0;
            adjustCheckTimes();
        } else {
            canChange = false;
        }
        return levelSource.getLevel();
    }

    public void setLevelSource(LevelSource levelSource) {
        this.levelSource = levelSource;
    }

    public void reset() {
        counter = 0;
        adjustCheckTimes();
    }

    // 按倍率在最小值与最大值之间往返调整检查次数。
    private void adjustCheckTimes() {
        if (increasing) {
            float newCheckTimes = checkTimes * PerfConfig.getInstance().checkGainThreshold;
            if (newCheckTimes > PerfConfig.getInstance().maxCheckTimes) {
                newCheckTimes = PerfConfig.getInstance().maxCheckTimes;
                increasing = false;
            }
            // With min 4, max 10 and gain 1.5, the values run 4, 6, 9; then 13.5 is capped to 10
            // and the direction flips. Going down they run 7 and 5; then 3.3 is raised to 4 and
            // the values climb again.
            checkTimes = Math.round(newCheckTimes);
        } else {
            float newCheckTimes = checkTimes / PerfConfig.getInstance().checkGainThreshold;
            if (newCheckTimes < PerfConfig.getInstance().minCheckTimes) {
                newCheckTimes = PerfConfig.getInstance().minCheckTimes;
                increasing = true;
            }
            checkTimes = Math.round(newCheckTimes);
        }
    }
}
