/*
 * Rates the device as a year-like level from 2008 (low end) to 2016 (high end) and caches the
 * result for the process. Total memory picks the band first, and CPU core count or frequency
 * splits some bands. When total memory reads as -1, the level is instead the median of separate
 * ratings from core count, CPU frequency and memory, each skipped when its reading is invalid. The
 * result is -1 when no reading is usable.
 */
package com.tencent.qqlivetv.capability.level;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 设备档位信息  2008~2016  2016代表高端机,2008代表低端机
 */
public class DeviceLevel {
    /**
     * Boxed so that null can mean "not computed yet"; volatile so the double-checked read in
     * getLevel sees a fully set value.
     */
    private static volatile Integer cachedLevel = null;

    /**
     * Only the first call computes the level. Later calls ignore context and return the cached
     * value, including a cached -1.
     */
    public static int getLevel(Context context) {
        if (cachedLevel == null) {
            synchronized (DeviceLevel.class) {
                if (cachedLevel == null) {
                    cachedLevel = Integer.valueOf(computeMemoryLevel(context));
                }
            }
        }
        return cachedLevel.intValue();
    }

    /**
     * Drops -1, the value each rating method returns for an unreadable source, so it never weighs
     * into the median.
     */
    private static void addIfValid(ArrayList<Integer> levels, int level) {
        if (level != -1) {
            levels.add(Integer.valueOf(level));
        }
    }

    private static int computeMemoryLevel(Context context) {
        long totalMemory = MemoryInfo.getTotalMemory(context);
        if (totalMemory == -1) {
            return computeMedianLevel(context);
        }
        // Bands include their upper limit. 805306368 is 768 × 1024 × 1024, and the later limits
        // are 1024, 1536, 2048, 3072 and 5120 times 1024 × 1024. For example, 1073741824 with
        // frequency 1200000 falls in the second band and gives 2011.
        if (totalMemory <= 805306368) {
            return MemoryInfo.getCpuCoreCount() > 1 ? 2010 : 2009;
        }
        if (totalMemory <= 1073741824) {
            return MemoryInfo.getCpuFreq() < 1300000 ? 2011 : 2012;
        }
        if (totalMemory <= 1610612736) {
            return MemoryInfo.getCpuFreq() >= 1800000 ? 2013 : 2012;
        }
        if (totalMemory <= 2147483648L) {
            return 2013;
        }
        if (totalMemory <= 3221225472L) {
            return 2014;
        }
        // Anything above 5368709120 gets the top level, 2016.
        return totalMemory <= 5368709120L ? 2015 : 2016;
    }

    private static int computeMedianLevel(Context context) {
        ArrayList levels = new ArrayList();
        addIfValid(levels, cpuCoreLevel());
        addIfValid(levels, cpuFreqLevel());
        addIfValid(levels, memoryTotalLevel(context));
        if (levels.isEmpty()) {
            return -1;
        }
        Collections.sort(levels);
        // With an odd count the middle element is used; for example, sorted 2009, 2011, 2013 gives
        // 2011.
        if ((levels.size() & 1) == 1) {
            return ((Integer) levels.get(levels.size() / 2)).intValue();
        }
        // With an even count (two valid ratings) the result is the lower middle plus half the gap,
        // rounded down by integer division, so 2010 and 2013 give 2010 + 1 = 2011.
        int lowerMiddle = (levels.size() / 2) - 1;
        return ((Integer) levels.get(lowerMiddle)).intValue() + ((((Integer) levels.get(lowerMiddle + 1)).intValue() - ((Integer) levels.get(lowerMiddle)).intValue()) / 2);
    }

    private static int cpuCoreLevel() {
        int cpuCoreCount = MemoryInfo.getCpuCoreCount();
        // A count below 1 is treated as unreadable.
        if (cpuCoreCount < 1) {
            return -1;
        }
        if (cpuCoreCount == 1) {
            return 2008;
        }
        // Two or three cores give 2011; four or more give 2012.
        return cpuCoreCount > 3 ? 2012 : 2011;
    }

    private static int cpuFreqLevel() {
        long cpuFreq = MemoryInfo.getCpuFreq();
        if (cpuFreq == -1) {
            return -1;
        }
        // Frequency bands include their upper limit; above 2020000 the rating tops out at 2014.
        if (cpuFreq <= 528000) {
            return 2008;
        }
        if (cpuFreq <= 620000) {
            return 2009;
        }
        if (cpuFreq <= 1020000) {
            return 2010;
        }
        if (cpuFreq <= 1220000) {
            return 2011;
        }
        if (cpuFreq <= 1520000) {
            return 2012;
        }
        if (cpuFreq <= 2020000) {
            return 2013;
        }
        return 2014;
    }

    private static int memoryTotalLevel(Context context) {
        long totalMemory = MemoryInfo.getTotalMemory(context);
        // Zero or negative memory is unreadable. Otherwise bands include their upper limit, and
        // anything above 2147483648 caps at 2014.
        if (totalMemory <= 0) {
            return -1;
        }
        if (totalMemory <= 201326592) {
            return 2008;
        }
        if (totalMemory <= 304087040) {
            return 2009;
        }
        if (totalMemory <= 536870912) {
            return 2010;
        }
        if (totalMemory <= 1073741824) {
            return 2011;
        }
        if (totalMemory <= 1610612736) {
            return 2012;
        }
        if (totalMemory <= 2147483648L) {
            return 2013;
        }
        return 2014;
    }
}
