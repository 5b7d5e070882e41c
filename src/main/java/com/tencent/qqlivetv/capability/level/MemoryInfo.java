/*
 * Reads device memory from ActivityManager and CPU data from sysfs, and returns 0 instead of
 * failing when a value can't be read. getCpuFreq relies on getCpuCoreCount: it reads
 * cpuinfo_max_freq for cores 0 to count minus one and keeps the largest value.
 */
package com.tencent.qqlivetv.capability.level;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * The device's memory and CPU, for the device level.
 */
public class MemoryInfo {

    /**
     * The whole name must match: cpu0 and cpu12 count, while cpufreq and cpuidle do not.
     */
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    /**
     * Total RAM in bytes, 0 when unknown.
     */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Number of CPU cores (from /sys/devices/system/cpu, else the processors the VM sees).
     */
    public static int getCpuCoreCount() {
        // listFiles gives null when the directory can't be listed, and that case falls through to
        // the VM count below.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                file -> CPU_DIR.matcher(file.getName()).matches());
        if (cpus != null && cpus.length > 0) {
            return cpus.length;
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest maximum frequency of the cores in kHz, 0 when unknown.
     */
    public static long getCpuFreq() {
        long max = 0;
        int cores = getCpuCoreCount();
        for (int i = 0; i < cores; i++) {
            // A core whose file is missing or can't be parsed reads as 0 and leaves the maximum
            // unchanged; files holding 1800000 and 2000000 give 2000000.
            max = Math.max(max, readLong("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
        }
        return max;
    }

    public static int getCpuFreqKHz() {
        return (int) getCpuFreq();
    }

    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // Only the first line is read, and it is trimmed of surrounding whitespace such as the
            // trailing newline before it is parsed.
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
