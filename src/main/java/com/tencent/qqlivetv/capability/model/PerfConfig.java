/*
 * Holds the tuning values for frame and block monitoring as one mutable process-wide instance. The
 * field initializers set the defaults. load overwrites them from a JSON policy string, using the
 * same defaults for missing keys, then recomputes the derived block durations and the low-memory
 * threshold. Other code reads the values through getInstance.
 */
package com.tencent.qqlivetv.capability.model;

import android.text.TextUtils;

import com.tencent.qqlivetv.capability.level.MemoryInfo;
import com.tencent.qqlivetv.capability.utils.AppContext;

import org.json.JSONObject;

public class PerfConfig {

    /**
     * round(1000 / 60f) is round(16.67) = 17, and 17 × 15 gives 255.
     */
    public static final long frameIntervalMs = Math.round(1000 / 60f) * 15;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PerfConfig instance = null;

    public long smallBlockFpsCount = 15; // 计算小卡次数
    public long normalBlockFpsCount = 30; // 计算普通卡次数
    public long bigBlockFpsCount = 60; // 计算大卡次数
    public float stdDevNormalThreshold = 10.0f; // 比较标准值，稳定的标准差
    public float stdDevBadThreshold = 13.0f; // 比较标准值，不稳定的标准差
    public float fpsBreakRateNormalThreshold = 10.0f; // 比较标准值，稳定的卡顿率
    public float fpsBreakRateBadThreshold = 15.0f; // 比较标准值，不稳定的卡顿率
    public float lessFpsThreshold = 22.0f; // 用于计算小卡的帧率
    public int maxCheckTimes = 60; // 连续检测60次（10min）认为没有提升空间了
    public int minCheckTimes = 15; // 连续检测15次（2.5min）还没提升，认为没有提升空间了
    public float checkGainThreshold = 1.5f; // 档位提升百分之多少，单位档位，最大为2016
    public int directlyChangeLevelIfWorseCheckTimes = 20; // 发现性能更差n次后，提升/降低一档
    public float continuousBadPercentage = 0.4f; // “连续差”占比阈值
    public float badPercentage = 0.4f; // “偶尔差”占比阈值
    public long fpsVarianceCalculateThreshold = 10 * 1000; // 帧率方差检测间隔，10s
    public long eventReportThreshold = 60 * 1000; // 事件性上报阈值，1min
    public float blockDumpInterval = 0.2f;
    public float blockTimeCostProportion = 30;

    /**
     * Derived from the frame counts at 17 per frame (round(16.6f)), so the defaults are 255, 510
     * and 1020. load repeats this arithmetic so the derived values follow changed counts.
     */
    public long smallBlockTimeMs = smallBlockFpsCount * Math.round(16.6f);
    public long normalBlockTimeMs = normalBlockFpsCount * Math.round(16.6f);
    public long bigBlockTimeMs = bigBlockFpsCount * Math.round(16.6f);
    public int smallBlockTimeInt = (int) smallBlockTimeMs;

    public int blockThresholdForMainThread = 1000;
    public float badAverageFrameRateThread = 30.f;

    /**
     * Default 80 until load replaces it with a share of total memory.
     */
    public int lowMemoryThreshold = 80;

    public static PerfConfig getInstance() {
        if (instance == null) {
            synchronized (PerfConfig.class) {
                if (instance == null) {
                    instance = new PerfConfig();
                }
            }
        }
        return instance;
    }

    private PerfConfig() {
    }

    /**
     * A null or empty policy changes nothing. Malformed JSON, or a string value that Float.valueOf
     * cannot parse, throws into the catch, which prints the stack trace. Fields assigned before
     * the failing key keep their new values, and the rest stay as they were.
     */
    static void load(String policy) {
        try {
            if (!TextUtils.isEmpty(policy)) {

                JSONObject object = new JSONObject(policy);

                getInstance().smallBlockFpsCount = object.optLong("SMALL_BLOCK_FOR_FPS_COUNT",15);
                getInstance().normalBlockFpsCount = object.optLong("NORMAL_BLOCK_FOR_FPS_COUNT",30);
                getInstance().bigBlockFpsCount = object.optLong("BIG_BLOCK_FOR_FPS_COUNT",60);

                // Float values are read with optString and then parsed, so both JSON numbers and
                // numeric strings work. A non-numeric string value stops the rest of load.
                getInstance().stdDevNormalThreshold = Float.valueOf(object
                        .optString("STANDARD_DEVIATION_NORMAL_THRESHOLD", String.valueOf(10.0f)));
                getInstance().stdDevBadThreshold = Float.valueOf(object.optString("STANDARD_DEVIATION_BAD_THRESHOLD",String.valueOf(13.0f)));
                getInstance().fpsBreakRateNormalThreshold = Float.valueOf(object
                        .optString("FPS_BREAK_RATE_NORMAL_THRESHOLD",String.valueOf(10.0f)));
                getInstance().fpsBreakRateBadThreshold = Float
                        .valueOf(object.optString("FPS_BREAK_RATE_BAD_THRESHOLD", String.valueOf(15.0f)));
                getInstance().lessFpsThreshold = Float.valueOf(object.optString("LESS_FPS_THRESHOLD",String.valueOf(22.0f)));
                getInstance().maxCheckTimes = object.optInt("MAX_CHECK_TIMES",60);
                getInstance().minCheckTimes = object.optInt("MIN_CHECK_TIMES",15);
                getInstance().checkGainThreshold = Float.valueOf(object.optString("CHECK_GAIN_THRESHOLD", String.valueOf(1.5f)));
                getInstance().directlyChangeLevelIfWorseCheckTimes = object
                        .optInt("DIRECTLY_CHANGE_LEVEL_IF_WORSE_CHECK_TIMES",20);
                getInstance().continuousBadPercentage = Float.valueOf(object.optString("CONTINUOUS_BAD_PERCENTAGE", String.valueOf(0.4f)));
                getInstance().badPercentage = Float.valueOf(object.optString("BAD_PERCENTAGE", String.valueOf(0.4f)));
                // Also the delay CapabilityManager waits between evaluations.
                getInstance().fpsVarianceCalculateThreshold = object.optLong("FPS_VARIANCE_CALCULATE_THRESHOLD",10 * 1000);
                getInstance().eventReportThreshold = object.optLong("EVENT_REPORT_THRESHOLD",60 * 1000);
                getInstance().blockDumpInterval = Float.valueOf(object.optString("BLOCK_DUMP_INTERVAL",String.valueOf(0.2f)));
                getInstance().blockTimeCostProportion = Float.valueOf(object.optString("BLOCK_TIME_COST_PROPORTION", String.valueOf(30.0f)));

                // Recomputed after the counts above, so, for example, SMALL_BLOCK_FOR_FPS_COUNT 20
                // gives 20 × 17 = 340.
                getInstance().smallBlockTimeMs = getInstance().smallBlockFpsCount * Math.round(16.6f);
                getInstance().normalBlockTimeMs = getInstance().normalBlockFpsCount * Math.round(16.6f);
                getInstance().bigBlockTimeMs = getInstance().bigBlockFpsCount * Math.round(16.6f);
                getInstance().smallBlockTimeInt = (int) getInstance().smallBlockTimeMs;
                getInstance().blockThresholdForMainThread = object.optInt("BLOCK_THRESHOLD_FOR_MAIN_THREAD", 1000);
                getInstance().badAverageFrameRateThread = Float.valueOf(object.optString("BAD_AVERAGE_FRAME_RATE_THREAD", String.valueOf(30.f)));

                // Given as a fraction with default 0.1, not as the field's default of 80.
                float thresholdRate = Float.valueOf(object.optString("LOW_MEMORY_THRESHOLD", String.valueOf(0.1f)));
                long totalMemory = MemoryInfo.getTotalMemory(AppContext.getAppContext());
                // The integer division by 1024 × 1024 happens before the multiply. So 2147483648
                // gives 2048 × 0.1 = 204.8, truncated to 204, and a reading of -1 gives 0.
                getInstance().lowMemoryThreshold = (int) (totalMemory / (1024 * 1024) * thresholdRate);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
