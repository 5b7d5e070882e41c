/*
 * Measures frame rate and memory for a named page scene, keeps per-scene running averages, and
 * reports them as stat events. start() lazily builds one RuntimeFpsMonitor whose listener parks
 * collected frames in pendingFrames, then schedules reportRunnable on the main looper. When that
 * fires it stops the monitor, takes the parked frames and posts a ReportTask to
 * DelayedHandlerHolder's handler. ReportTask turns the frames into fps values through FpsCounter,
 * samples process memory and calls recordStats. recordStats writes the averages as JSON into the
 * "process_running_info" preferences. The first recordStats call in a process first reports and
 * clears whatever those preferences already held.
 */
package com.tencent.qqlivetv.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.FpsCounter;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the monitor, scene fields and pending frames are shared by start() and
 * reportRunnable, both of which run on the main looper.
 */
public class FpsReporter {
    private volatile static FpsReporter instance;
    private RuntimeFpsMonitor monitor;
    /**
     * Scene type and page name of the current sampling window, captured when the window is
     * scheduled and read when it is reported.
     */
    private MonitorConst.Type type;
    /**
     * Set by the monitor listener during monitor.stop() and consumed, then nulled, by
     * reportRunnable.
     */
    private List<RuntimeFpsMonitor.FrameRecord> pendingFrames;
    /**
     * elapsedRealtime at the start of the window; later start() calls on a running monitor leave
     * it unchanged, so the reported duration covers the whole run.
     */
    private long startTimeMs;
    private String pageName;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // stop() calls onFramesCollected synchronously, so pendingFrames holds this window's
            // frames by the next line.
            monitor.stop();

            List<RuntimeFpsMonitor.FrameRecord> frames = pendingFrames;
            pendingFrames = null;
            // An empty list, from a window with no new frames, or null, from a monitor that never
            // ran, produces no report.
            if (frames != null && frames.size() > 0) {

                // Duration is measured from the first start() of the window, e.g. started at 10000
                // ms and fired at 13000 ms gives 3000.
                ReportTask reportTask = new ReportTask(SystemClock.elapsedRealtime() - startTimeMs, pageName, type, frames);
                DelayedHandlerHolder.getHandler().post(reportTask);
            }
        }
    };

    /**
     * Double-checked lazy init on the volatile field, so only one instance is published.
     */
    public static FpsReporter getInstance() {
        if (instance == null) {
            synchronized (FpsReporter.class) {
                if (instance == null) {
                    instance = new FpsReporter();
                }
            }
        }
        return instance;
    }

    public void startBrowse(String pageName) {
        start(MonitorConst.Type.BROWSE, pageName);
    }

    public void start(MonitorConst.Type type, String pageName) {
        if (monitor == null) {
            RuntimeFpsMonitor monitor = new RuntimeFpsMonitor();
            monitor.setListener(new RuntimeFpsMonitor.FrameListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onFramesCollected(List<RuntimeFpsMonitor.FrameRecord> frameRecords) {
                    pendingFrames = frameRecords;
                }
            });
            FpsMonitorHolder.setFpsMonitor(monitor);
            this.monitor = monitor;
        }
        // Read before start() so the first start of a window can be told apart from a start while
        // already sampling.
        boolean running = monitor.isRunning();
        monitor.start();
        // A fresh window records its start time and scene and schedules a report after the scene's
        // delay.
        if (!running) {
            startTimeMs = SystemClock.elapsedRealtime();

            this.pageName = pageName;
            this.type = type;

            handler.postDelayed(reportRunnable, getReportDelay(type));
        } else if (this.type != MonitorConst.Type.LANDING) {
            // 已在采集且当前不是LANDING场景：切换场景并重新延时上报
            this.pageName = pageName;
            this.type = type;
            // Dropping the pending report first keeps only one reportRunnable queued, so the delay
            // restarts from this call. While a LANDING window runs, further start() calls change
            // nothing, so the landing sample keeps its 5 s window.
            handler.removeCallbacks(reportRunnable);
            handler.postDelayed(reportRunnable, getReportDelay(type));
        }
    }

    /**
     * Report delay in milliseconds: LANDING waits 5000, BROWSE and any other type 3000.
     */
    private static int getReportDelay(MonitorConst.Type type) {
        switch (type) {
            case BROWSE:
                return 3000;
            case LANDING:
                return 5000;
            default:
                return 3000;
        }
    }

    /**
     * Holds one window's result so the fps and memory work runs on DelayedHandlerHolder's handler
     * instead of the main looper.
     */
    private static class ReportTask implements Runnable {
        private long durationMs;
        private String pageName;
        private MonitorConst.Type type;
        private List<RuntimeFpsMonitor.FrameRecord> frames;

        private ReportTask(long durationMs, String pageName, MonitorConst.Type type, List<RuntimeFpsMonitor.FrameRecord> frames) {
            this.durationMs = durationMs;
            this.pageName = pageName;
            this.type = type;
            this.frames = frames;
        }

        @Override
        public void run() {
            FpsCounter counter = new FpsCounter();
            for (RuntimeFpsMonitor.FrameRecord frame : frames) {
                // Each frame's jank flag is passed as a reset marker before its timestamp, so a
                // frame marked by the monitor's truncation splits the timing there.
                counter.setResetPending(frame.jank);
                counter.recordFrame(frame.timeNanos);
            }
            float fps = counter.getFps();
            float weight_fps = counter.getAdjustedFps();

            // Scene key is lowercase type, underscore, lowercase page, e.g. BROWSE and "Home" give
            // "browse_home"; a null pageName throws here.
            String sceneId = type.toString().toLowerCase() + "_" + pageName.toLowerCase();
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            // MemoryInfo reports PSS in kilobytes; dividing by 1024 gives megabytes, e.g. 204800
            // KB becomes 200.0.
            float appMem = memInfo.getTotalPss()/1024.0f;
            float heapMem = memInfo.dalvikPss /1024.0f;
            long sampleTimeMs = durationMs;
            FpsReporter.getInstance().recordStats(sceneId, fps, weight_fps, appMem, heapMem, sampleTimeMs);
        }
    }

    private static class FpsStats {
        float totalFps;
        float totalWeightFps;
        float totalAppMem;
        float totalHeapMem;
        long totalSampleTime;
        int count;
    }

    /**
     * Null until the first recordStats call, which uses that null as the cue to flush preferences
     * saved earlier.
     */
    private ConcurrentHashMap<String, FpsStats> statsMap = null;

    /**
     * Lazily opens the preferences file with double-checked locking on this instance; prefs is
     * volatile so the published reference is seen fully.
     */
    public SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = ContextCompats.getSharedPreferences(QQLiveApplication.getAppContext(), "process_running_info", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    private volatile SharedPreferences prefs;
    private void recordStats(final String sceneId, final float curFps, final float weightFps,
                             final float appMem, final float heapMem, long sampleTimeMs) {
        if (statsMap == null) {
            // Flushes values saved by an earlier run before this run's averages start overwriting
            // the same keys.
            reportSavedStats();
            statsMap = new ConcurrentHashMap<>();
        }

        FpsStats fpsStats = statsMap.get(sceneId);
        if (fpsStats == null) {
            fpsStats = new FpsStats();
            statsMap.put(sceneId, fpsStats);
        }

        // Running sums per scene; the stored values are means. For example, samples of 50 and 58
        // fps give count 2, total 108 and a saved "54.0".
        fpsStats.count += 1;
        fpsStats.totalFps += curFps;
        fpsStats.totalWeightFps += weightFps;
        fpsStats.totalAppMem += appMem;
        fpsStats.totalHeapMem += heapMem;
        fpsStats.totalSampleTime += sampleTimeMs;
        try {
            JSONObject obj = new JSONObject();
            obj.put("fps", Float.toString(fpsStats.totalFps/fpsStats.count));
            obj.put("weight_fps", Float.toString(fpsStats.totalWeightFps/fpsStats.count));
            obj.put("app_mem", Float.toString(fpsStats.totalAppMem/fpsStats.count));
            obj.put("app_heap_mem", Float.toString(fpsStats.totalHeapMem/fpsStats.count));
            // Long division truncates, e.g. 3000 and 3001 ms average to 3000.
            obj.put("sample_time", Long.toString(fpsStats.totalSampleTime/fpsStats.count));

            SharedPreferences.Editor editor = getPrefs().edit();
            // One key per scene, overwritten on each sample, so the file always holds the latest
            // averages.
            editor.putString(sceneId, obj.toString());
            editor.apply();
        } catch (JSONException e) {
            //保存失败,直接舍弃。
        }
    }

    public void reportSavedStats() {
        SharedPreferences prefs = getPrefs();
        // Entries are read before the file is cleared, so each saved scene is reported once and
        // not again on a later flush.
        Map<String, ?> data = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only String values are handled; other types are skipped. A value missing any of the
            // five keys throws JSONException and is dropped.
            if (value instanceof String) {
                try {
                    JSONObject obj = new JSONObject((String)value);
                    Properties properties = new Properties();
                    properties.setProperty("fps", obj.getString("fps"));
                    properties.setProperty("weight_fps", obj.getString("weight_fps"));
                    properties.setProperty("scene_id", key);
                    properties.setProperty("sample_time", obj.getString("sample_time"));
                    properties.setProperty("app_mem", obj.getString("app_mem"));
                    properties.setProperty("app_heap_mem", obj.getString("app_heap_mem"));
                    UniformStatData uniformStatData = StatUtil.getInitedStatData();
                    // Every saved scene becomes one UA stream event tagged
                    // "app_proc_running_info", with the scene key as scene_id and the current page
                    // path as the module.
                    uniformStatData.setElementInfo(PathRecorder.getInstance().getPathInfo(), null, null, null, null, null, "app_proc_running_info");
                    StatUtil.setUniformStatData(uniformStatData, properties, null, "click", null);
                    StatUtil.reportUAStream(uniformStatData);
                } catch (JSONException e) {
                    //do nothing
                }
            }
        }
    }
}
