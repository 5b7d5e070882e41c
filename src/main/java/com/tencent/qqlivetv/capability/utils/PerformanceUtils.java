/*
 * Gathers system and process figures: CPU core count and total RAM from /sys and /proc, available
 * RAM through ActivityManager, and Java heap sizes from Runtime. The core count and total RAM are
 * cached in static fields once found. readFile is the shared reader whose text getTotalMemoryKb
 * parses.
 */
package com.tencent.qqlivetv.capability.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.blockcanary.CanaryInternals;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * 收集系统信息相关工具类
 *
 */

public class PerformanceUtils {
	private static long totalMemoryKb = 0;
	private static int cpuCoreCount = 0;
	
	public static int getCpuCoreCount() {
		// 0 means not yet known; an exception sets 1, while a null listing leaves 0, so the scan
		// runs again on the next call.
		if (cpuCoreCount==0) {
			try {
				class CpuDirFilter implements FileFilter {  
					@Override  
					public boolean accept(File pathname) {  
						if(Pattern.matches("cpu[0-9]", pathname.getName())) {  
							return true;  
						}  
						return false;  
					}      
				}  
				File dir = new File("/sys/devices/system/cpu/");  
				File[] files = dir.listFiles(new CpuDirFilter()); 
				if (files!=null) {
					cpuCoreCount = files.length;
				}
			} catch (Exception e) {
				Log.e("PerformanceUtils", "getNumCores exception", e);
				cpuCoreCount = 1;
			}
		}
		return cpuCoreCount;
	}

	public static String readFile(String path, char endChar) {
		// Disk reads are allowed for this thread while reading, and the old policy returned here
		// is put back in finally.
		StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
		FileInputStream fis = null;
		try {
			final int maxAllow = 1024*4;
			byte[] buffer = new byte[maxAllow];
			fis = new FileInputStream(path);
			// This is a single read of at most 4096 bytes, so longer files are cut at that size.
			int readSize = fis.read(buffer);
			fis.close();
			if ( readSize > 0 ) {
				int localEndPos = 0;
				while(localEndPos < readSize
						&& buffer[localEndPos] != endChar )
				{
					localEndPos++;
				}
				// Keeps the bytes up to, not including, the first endChar, or all bytes read if
				// there is none; an empty file or any error returns null.
				return new String(buffer, 0, localEndPos);
			}
		} catch (Exception e) {
			Logger.logDebug("PerformanceUtils", "readFile error: " +  e.getMessage());
		} finally {
			if ( fis != null ) {
				try {
					fis.close();
				} catch (Exception e) {
					Logger.logDebug("PerformanceUtils", "readFile error: " +  e.getMessage());
				}
			}
			StrictMode.setThreadPolicy(threadPolicy);
		}
		return null;
	}

	public static long getTotalMemoryKb() {
		if ( totalMemoryKb > 0 ) {
			return totalMemoryKb;
		}
		String meminfo = readFile("/proc/meminfo", '\0');
		if (!TextUtils.isEmpty(meminfo)) {
			try {
				// /proc/meminfo lines such as "MemTotal:  2048000 kB" yield the tokens key, value
				// and unit, since runs of spaces and newlines count as one break; the loop reads
				// key and value, then skips the unit.
				StringTokenizer tokenizer = new StringTokenizer(meminfo, "\n ");
				while (tokenizer.hasMoreElements()) {
					String key = tokenizer.nextToken();
					String value = tokenizer.nextToken();
					if ( !TextUtils.isEmpty(key) && key.startsWith("MemTotal") ) {
						totalMemoryKb = Long.parseLong(value);
						return totalMemoryKb;
					}
					tokenizer.nextToken();
				}
			} catch (Exception e) {
				Log.e("PerformanceUtils", "readMemoryInfo err", e);
			}
		}
		return 0;
	}
	
	public static long getAvailableMemory() {
		Context context = CanaryInternals.getDispatcher().getContext();
		if (context != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				return memoryInfo.availMem;
			}
		}
		return 0;
	}
	
	public static int getMaxHeapMb() {
		// Converts bytes to whole MiB, truncated: e.g. 268435456 bytes gives 256.
		return (int) (Runtime.getRuntime().maxMemory() / 1048576L);
	}
	
	public static int getTotalHeapMb() {
		return (int) (Runtime.getRuntime().totalMemory() / 1048576L);
	}
	
	public static int getFreeHeapMb() {
	    return (int) (Runtime.getRuntime().freeMemory() / 1048576L);
	}
	
	public static void doNothing() {
	}
	
}
