/*
 * Sends Hippy page statistics: load timings, JavaScript, native and engine errors, and free-form
 * events from the page. Two static fields hold shared state. The launch cost and module name, set
 * by recordLuanchCost and setModule, are attached to every later report, so they must be set
 * before the reports they should label. Each report method builds a Properties map and fills a
 * fresh UniformStatData with a fixed page id and its own event ids. It then sends that record
 * through StatUtil both as a UA stream record and as a custom event.
 */
package com.lanvenex.video.hippy;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;
import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.List;
import java.util.Properties;

public class TvHippyReporter {
    private static final String TAG = "TvHippyReporter";
    /**
     * Launch time stored by recordLuanchCost; it stays 0 until then and is added to every later
     * load total.
     */
    private static long luanchCost = 0;
    /**
     * Module label sent under "module" with every report; it is empty until setModule runs.
     */
    private static String mModule = "";

    /**
     * Turns two lists of monitor events into one report: each event's duration is endTime minus
     * startTime, stored under its own event name and summed per list.
     */
    public static void reportLoadCost(List<HippyEngineMonitorEvent> engineLoadEventlist,
                                      List<HippyEngineMonitorEvent> moduleLoadEventlist, boolean isFirstLoad) {
        // Both lists are required; a missing engine list, as when no engine result was stored,
        // skips the whole report without logging.
        if (engineLoadEventlist == null || moduleLoadEventlist == null) return;

        Properties properties = new Properties();
        long engineLoadCost = 0;
        long moduleLoadCost = 0;
        long totalCost = 0;
        for (int i = 0; i < engineLoadEventlist.size(); i++) {
            HippyEngineMonitorEvent hippyEngineMonitorEvent = engineLoadEventlist.get(i);
            long cost = hippyEngineMonitorEvent.endTime - hippyEngineMonitorEvent.startTime;
            // Properties is keyed by event name, so an engine event and a module event with the
            // same name keep only the later cost, while both still count toward the sums.
            properties.put(hippyEngineMonitorEvent.eventName, cost);
            engineLoadCost = engineLoadCost + cost;
            TvLog2.info(TAG, "reportLoadCost eventName : " + hippyEngineMonitorEvent.eventName + " cost : " + cost);
        }
        for (int i = 0; i < moduleLoadEventlist.size(); i++) {
            HippyEngineMonitorEvent hippyEngineMonitorEvent = moduleLoadEventlist.get(i);
            long cost = hippyEngineMonitorEvent.endTime - hippyEngineMonitorEvent.startTime;
            properties.put(hippyEngineMonitorEvent.eventName, cost);
            moduleLoadCost = moduleLoadCost + cost;
            TvLog2.info(TAG, "reportLoadCost eventName : " + hippyEngineMonitorEvent.eventName + " cost : " + cost);
        }
        // Example: engine events of 100 and 50 ms, one module event of 200 ms and a launch cost of
        // 30 ms give 230 when isFirstLoad is true and 380 otherwise; the engine cost is left out
        // of the first-load total.
        if (isFirstLoad) {
            totalCost = moduleLoadCost + luanchCost;
        } else {
            totalCost = engineLoadCost + moduleLoadCost + luanchCost;
        }
        properties.put("isFirstLoad", isFirstLoad);
        properties.put("luanchCost", luanchCost);
        properties.put("module", mModule);
        TvLog2.info(TAG, "reportLoadCost engineLoadCost : " + engineLoadCost + ", moduleLoadCost : " + moduleLoadCost
                + ", totalCost :" + totalCost + ", luanchCost : " + luanchCost);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("TvHippyActivity", null, null,
                "event_hippy_load_finish", null, null,
                "hippy_load_finish");
        StatUtil.setUniformStatData(statData, properties, null, null, null);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("hippy_load_finish", properties);
    }

    public static void reportJsException(HippyJsException exception) {
        // The report is skipped when the message is empty, although the stack, not the message, is
        // what gets sent.
        if (exception == null || TextUtils.isEmpty(exception.getMessage())) return;

        Properties properties = new Properties();
        properties.put("stack", exception.getStack());
        properties.put("module", mModule);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("TvHippyActivity", null, null,
                "event_hippy_js_exception", null, null,
                "hippy_js_exception");
        StatUtil.setUniformStatData(statData, properties, null, null, null);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("hippy_js_exception", properties);
    }

    public static void reportNativeException(Exception exception) {
        if (exception == null || TextUtils.isEmpty(exception.getMessage())) return;

        Properties properties = new Properties();
        // Here the message, not a stack trace, goes under the "stack" key.
        properties.put("stack", exception.getMessage());
        properties.put("module", mModule);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("TvHippyActivity", null, null,
                "event_hippy_native_exception", null, null,
                "hippy_native_exception");
        StatUtil.setUniformStatData(statData, properties, null, null, null);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("hippy_native_exception", properties);
    }

    public static void reportEngineFail(String stack) {
        if (TextUtils.isEmpty(stack)) return;

        Properties properties = new Properties();
        properties.put("stack", stack);
        properties.put("module", mModule);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("TvHippyActivity", null, null,
                "event_hippy_engine_exception", null, null,
                "hippy_engine_exception");
        StatUtil.setUniformStatData(statData, properties, null, null, null);
        StatUtil.reportUAStream(statData);
        StatUtil.reportCustomEvent("hippy_engine_exception", properties);
    }

    public static void recordLuanchCost(long elapsedTime) {
        luanchCost = elapsedTime;
        TvLog2.info(TAG, "recordLuanchCost luanchCost : " + luanchCost);
    }

    public static void setModule(String module) {
        mModule = module;
        TvLog2.info(TAG, "setModule module=" + mModule);
    }

    /**
     * Forwards an arbitrary event: the key serves as both element id and event name, and the
     * caller's properties are sent unchanged; an empty key only logs an error.
     */
    public static void webReport(String key, Properties jsonObject) {
        if(TextUtils.isEmpty(key)) {
            TvLog2.error(TAG, "webReport eventName is empty!");
        } else {
            TvLog2.info(TAG, "webReport eventName=" + key);
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("TvHippyActivity", null, null,
                    key, null, null,
                    key);
            StatUtil.setUniformStatData(statData, jsonObject, null, null, null);
            StatUtil.reportUAStream(statData);
            StatUtil.reportCustomEvent(key, jsonObject);
        }
    }

}
