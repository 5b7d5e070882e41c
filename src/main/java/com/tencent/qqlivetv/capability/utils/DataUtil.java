/*
 * Reads device hardware facts and caches them in static fields: total memory from the first line
 * of /proc/meminfo, with an ActivityManager fallback, and the CPU count from cpuN entries under
 * /sys/devices/system/cpu. Only positive results are cached, so a failed lookup is retried on the
 * next call.
 */
package com.tencent.qqlivetv.capability.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.blockcanary.CanaryInternals;
import com.lanvenex.blockcanary.MsgDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Data collection helper util
 *
 */

public class DataUtil {
	private static long totalMemory;

	public static long getTotalMemory() {
		if (totalMemory > 0) {
			return totalMemory;
		}

		BufferedReader bufferedReader = null;
		FileReader fileReader = null;

		try {
			fileReader = new FileReader("/proc/meminfo");
			bufferedReader = new BufferedReader(fileReader, 8*1024);

			String firstLine = bufferedReader.readLine();
			String[] splits;

			if (!TextUtils.isEmpty(firstLine)) {
				// The first line looks like "MemTotal:  2048000 kB", which splits on whitespace
				// into ["MemTotal:", "2048000", "kB"], so index 1 is the number, in kB.
				splits = firstLine.split("\\s+");
				if (splits.length >= 2 && !TextUtils.isEmpty(splits[1])) {
					// A non-numeric field throws NumberFormatException, which the catch below
					// logs, leaving totalMemory at 0.
					long memorySize = Long.valueOf(splits[1]);
					totalMemory = memorySize;
				}
			}
		} catch (Exception e) {
			Logger.logDebug("DataUtil", "getTotalMemory Exception: " + e.toString());
		} finally {
			try {
				if (fileReader != null)
					fileReader.close();
				if(bufferedReader != null)
					bufferedReader.close();
			}
			catch(IOException e2)
			{
				Logger.logDebug("DataUtil", "getTotalMemory close IOException: " + e2.toString());
			}
		}

		if (totalMemory <= 0)
		{
			// fall back to ActivityManager when /proc/meminfo gave nothing
			MsgDispatcher msgdispatcher = CanaryInternals.getDispatcher();
			if (null != msgdispatcher)
			{
				Context context = msgdispatcher.getContext();
				if (null != context)
				{
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					if (null != am)
					{
						// MemoryInfo.totalMem only exists from API 16, so older devices keep 0
						// here.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						{
							ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
							am.getMemoryInfo(mi);
							totalMemory = mi.totalMem;
						}
					}
				}
			}
		}

		return totalMemory;
	}

	private static int defaultCpuCount = 1;
	private static int cpuCount;

	public static int getCpuCount() {
		if (cpuCount > 0) {
			return cpuCount;
		}

		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuDirFilter());

			if (files != null) {
				Logger.logInfo("DataUtil", "CPU Count: " + files.length);

				// Stays 0 when the listing fails or returns null, so the next call scans again.
				cpuCount = files.length;
			}
		}
		catch(Exception e) {
			Logger.logDebug("DataUtil", "CPU Count: Failed. " + e.toString());
		}

		return cpuCount;
	}

	static class CpuDirFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// Pattern.matches needs the whole name to match, so only single-digit names count:
			// cpu7 matches, while cpufreq and cpu10 do not.
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}

			return false;
		}
	}

	private static Properties properties = new Properties();


}
