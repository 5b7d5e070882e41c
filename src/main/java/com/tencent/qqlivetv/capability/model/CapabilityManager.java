/*
 * Singleton that rates device capability and runs a periodic frame-performance check on the main
 * thread, reporting level changes to a listener. getMemoryLevel derives a static level from total
 * memory and CPU count, and getConfigLevel takes one from a cached value or a reflective policy;
 * each is cached once resolved. startMonitor has effect once: it loads PerfConfig from the policy
 * JSON, installs BlockCanary and schedules monitorRunnable. monitorRunnable then asks the shared
 * AdaptiveCheckController for stats every fpsVarianceCalculateThreshold ms and keeps the last
 * level in latestLevel. onResume and onPause switch the outermost calculator on and off while that
 * loop keeps running.
 */
package com.tencent.qqlivetv.capability.model;

import android.content.Context;
import android.os.SystemClock;

import com.lanvenex.blockcanary.BlockCanaryFiles;
import com.lanvenex.blockcanary.BlockCanaryMonitor;
import com.lanvenex.perf.PerfBlockCanaryConfig;
import com.lanvenex.perf.config.AdaptiveCheckController;
import com.lanvenex.perf.level.BlockLevelCalculator;
import com.lanvenex.perf.level.FpsLevelCalculator;
import com.lanvenex.perf.level.MemoryLevelCalculator;
import com.lanvenex.perf.level.MemoryLogCalculator;
import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlivetv.capability.entity.CapabilityListener;
import com.tencent.qqlivetv.capability.entity.CapabilityStats;
import com.tencent.qqlivetv.capability.threads.HandlerThreads;
import com.tencent.qqlivetv.capability.utils.DataUtil;
import com.tencent.qqlivetv.capability.utils.Logger;
import com.tencent.qqlivetv.capability.utils.ReflectionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class CapabilityManager {

    /**
     * 1 once getConfigLevel holds a non-negative configLevel; 0 makes the next call resolve it
     * again.
     */
    private int configResolved = 0;

    private CapabilityListener listener;
    private String monitorPolicy;
    private String monitorName;
    private boolean hookLogEnabled;
    private boolean monitorStarted;
    private int latestLevel;
    /**
     * -1 means not resolved or not readable.
     */
    private static int configLevel = -1;
    /**
     * -1 means unknown, 1 a small screen, 0 not small; isSmallScreen sets it once.
     */
    private int smallScreenState = -1;
    private Context context = AppContextHolder.getContext();
    private Class<?>[] paramTypes = new Class[0];
    private Object[] paramArgs = new Object[0];
    private Class<?> staticPolicyClass = null;
    /**
     * Memory-based level cached by getMemoryLevel; -1 until the first call.
     */
    private static int cachedDevLevel = -1;
    private boolean hookRunning = false;
    private AdaptiveCheckController dataSource = new AdaptiveCheckController();
    /**
     * Each calculator is built with the previous one and the shared dataSource, in the order
     * memory, memory log, block, fps. monitorHook, built last, is handed to dataSource and toggled
     * by switchMonitor; blockHook feeds the BlockCanary config.
     */
    private MemoryLevelCalculator timerHook = new MemoryLevelCalculator(null, dataSource);
    private MemoryLogCalculator frameHook = new MemoryLogCalculator(timerHook, dataSource);
    private BlockLevelCalculator blockHook = new BlockLevelCalculator(frameHook, dataSource);
    private FpsLevelCalculator monitorHook = new FpsLevelCalculator(blockHook, dataSource);

    private AtomicBoolean pendingFlag = new AtomicBoolean(false);

    private int lastAppState = 0;
    /**
     * Runs on the main handler and reposts itself at the end, so after the first scheduleUpdate it
     * repeats indefinitely. A null evaluation skips reporting but still reschedules.
     */
    private Runnable monitorRunnable = new Runnable() {
        @Override
        public void run() {
            CapabilityStats result = dataSource.evaluate();
            if (result != null) {
                // A negative lagCount falls back to lagLevel before the comparison.
                if (result.lagCount < 0) {
                    result.lagCount = result.lagLevel;
                }
                // Only a change from the previous level is reported. The record is tagged and
                // serialized through toString before the listener receives it.
                if (result.lagCount != latestLevel) {
                    result.lagRecords = "jst_switch";
                    CapabilityManager self = CapabilityManager.getInstance();
                    CapabilityListener listener = self.getListener();
                    if (listener != null) {
                        final String json = result.toString();
                        listener.onCapabilityChanged(json);
                    }
                }
                lastAppState = result.lagFirstTime;
                latestLevel = result.lagCount;
                // Recycled after its values are copied out, so nothing here may read result past
                // this point.
                result.recycle();
            }
            CapabilityManager.this.scheduleUpdate();
        }
    };

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final CapabilityManager INSTANCE = new CapabilityManager();
    }

    public static final CapabilityManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isSmallScreen() {
        if (smallScreenState == -1) {
            // A null context counts as not small. The answer is cached and not checked again, so
            // later changes in display width are not seen.
            if (context != null && context.getResources().getDisplayMetrics().widthPixels <= 720) {
                smallScreenState = 1;
            } else {
                smallScreenState = 0;
            }
        }
        return smallScreenState == 1;
    }

    // 0 条件好; 1 条件一般; 2 条件差
    public int getMemoryLevel() {
        if (cachedDevLevel != -1) {
            return cachedDevLevel;
        }
        // The limits below are 700, 1024 and 1536 times 1024. For example, 900 × 1024 with two
        // CPUs gives 2 and with four CPUs gives 1. A reading of 1200 × 1024 falls between the
        // branches and ends at the default 1, as does a non-positive reading.
        long totalMemory = DataUtil.getTotalMemory();
        Logger.logError("CapabilityManager", "totalMemory（MB): " + totalMemory / 1024);
        if (totalMemory > 0) {
            if (totalMemory < 700 * 1024) {
                cachedDevLevel = 2;
            } else if (totalMemory < 1024 * 1024) {
                int cpuCount = DataUtil.getCpuCount();
                if (cpuCount > 2) {
                    cachedDevLevel = 1;
                } else {
                    cachedDevLevel = 2;
                }
            } else if (totalMemory > 1536 * 1024) {
                cachedDevLevel = 0;
            }
        }
        if (cachedDevLevel == -1) {
            cachedDevLevel = 1;
        }
        Logger.logError("CapabilityManager", "rule dev level: " + cachedDevLevel);
        return cachedDevLevel;
    }

    public int getConfigLevel() {
        if (configResolved == 1) {
            return configLevel;
        }
        // Reads the persisted value first. With a null context, the static configLevel keeps
        // whatever value it had before.
        if (context != null) {
            CapabilityCache cache = CapabilityCache.getInstance(context);
            configLevel = cache.getInt("device_capability", -1);
        }
        if (configLevel < 0) {
            // The reflective fallback runs only when staticPolicyClass is set. A null result, a
            // negative result and any Throwable all settle on 0, which ends further retries.
            try {
                if (staticPolicyClass != null) {
                    Object resultObj = ReflectionUtils.invokeQuietly(staticPolicyClass, "getStaticMemoryPolicy", paramTypes, paramArgs);
                    if (resultObj != null) {
                        configLevel = (Integer) resultObj;
                        Logger.logError("CapabilityManager", "mConfigLevel : " + configLevel);
                    }
                    if (configLevel < 0) {
                        configLevel = 0;
                    }
                }
            } catch (Throwable e) {
                Logger.logDebug("CapabilityManager", "getStaticMemoryPolicy Failed , " + e.getMessage());
                configLevel = 0;
            }
        }
        // Stays unresolved only when the cache gave a negative value and no reflective policy was
        // tried, so the cache is read again next time.
        if (configLevel < 0) {
            configResolved = 0;
        } else {
            configResolved = 1;
        }
        Logger.logError("CapabilityManager", "config dev level: " + configLevel);
        return configLevel;
    }

    public int getDynamicLevel() {
        int devlevel = getMemoryLevel();
        Logger.logInfo("CapabilityManager", "getDynamicDevLevel mLatestLevel: " + latestLevel + ", level: " + devlevel);
        return devlevel;
    }

    /**
     * Only the first call has effect; later calls, including those from onResume, return at once
     * and keep the first policy and flag. The config must load before scheduleUpdate, which reads
     * its delay from PerfConfig.
     */
    public void startMonitor(String monitorPolicy, boolean enabled) {
        if (context == null) {
            throw new NullPointerException("mContext not allowed null");
        }
        if (monitorStarted) {
            return;
        }
        this.monitorPolicy = monitorPolicy;
        this.hookLogEnabled = enabled;
        Logger.logError("CapabilityManager", "startMonitor policy: " + monitorPolicy);
        PerfConfig.load(monitorPolicy);
        int deviceLevel = getMemoryLevel();
        // BlockCanary is installed on the first start but started only for memory levels 0 and 1,
        // not for level 2.
        BlockCanaryMonitor canary = BlockCanaryMonitor.install(context, new PerfBlockCanaryConfig(blockHook));
        if (deviceLevel < 2) {
            canary.start();
        }
        dataSource.setLevelSource(monitorHook);
        // Builds a per-start log file name from the current time, formatted with Locale.US, inside
        // the BlockCanary log directory.
        if (hookLogEnabled && hookRunning) {
            long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
            String time = format.format(now);
            String fileName = "hook-" + time + ".log";
            File logDir = BlockCanaryFiles.getLogDir();
            File logFile = new File(logDir, fileName);
        }
        scheduleUpdate();
        monitorStarted = true;
    }

    /**
     * 0 starts monitoring; any other value stops it.
     */
    public void switchMonitor(int open) {
        if (open == 0) {
            monitorHook.startMonitoring();
        } else {
            monitorHook.stopMonitoring();
        }
    }

    public void setListener(CapabilityListener l) {
        listener = l;
    }

    private void scheduleUpdate() {
        // Removing the callback first keeps at most one run pending, so repeated calls do not
        // stack loops. The delay defaults to 10000 ms.
        HandlerThreads.mainHandler().removeCallbacks(monitorRunnable);
        HandlerThreads.mainHandler().postDelayed(monitorRunnable, PerfConfig.getInstance().fpsVarianceCalculateThreshold);
    }

    public String getMonitorPolicy() {
        return monitorPolicy;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public boolean isHookEnabled() {
        return hookLogEnabled;
    }

    /**
     * Starts the FPS record: the hook runs, the monitor is started once, and the frame rate is
     * sampled until onPause.
     */
    public void onResume() {
        // Set before startMonitor so that a first start can take the hook log branch.
        hookRunning = true;
        // Passes the stored policy, which is still null if startMonitor was never called directly;
        // PerfConfig.load then skips the policy and the defaults stay.
        startMonitor(monitorPolicy, hookLogEnabled);
        switchMonitor(0);
    }

    /**
     * Ends the FPS record; the started monitor stays scheduled, as startMonitor runs only once.
     */
    public void onPause() {
        switchMonitor(1);
        hookRunning = false;
    }

    public CapabilityListener getListener() {
        return listener;
    }

    public CapabilityStats createLevelData() {
        // Pooled record carrying the levels from the last evaluation. connectTime is the thread's
        // running time from SystemClock, not wall-clock time.
        CapabilityStats roomInfo = CapabilityStats.obtain();
        roomInfo.connectTime = SystemClock.currentThreadTimeMillis();
        roomInfo.lagFirstLevel = lastAppState;
        roomInfo.lagLevel = this.latestLevel;
        return roomInfo;
    }

}
