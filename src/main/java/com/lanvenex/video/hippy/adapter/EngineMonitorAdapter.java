/*
 * Bridges Hippy's load monitoring to TvHippyReporter. The engine event list from
 * reportEngineLoadResult is held in a field until reportModuleLoadComplete pairs it with the
 * module events and sends the load-cost report. The engine result must arrive first; otherwise the
 * stored list is null and no report is made.
 */
package com.lanvenex.video.hippy.adapter;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.hippy.TvHippyEngineManager;
import com.lanvenex.video.hippy.TvHippyReporter;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;

import java.util.List;

public class EngineMonitorAdapter implements HippyEngineMonitorAdapter {
    private static final String TAG = "EngineMonitorAdapter";
    private List<HippyEngineMonitorEvent> engineLoadEventlist;

    @Override
    public void reportEngineLoadStart() {
        TvLog2.info(TAG, "reportEngineLoadStart");
    }

    @Override
    public void reportEngineLoadResult(int statusCode, int loadState, List<HippyEngineMonitorEvent> engineLoadEventlist, Throwable throwable) {
        if(null != throwable) {
            TvLog2.info(TAG, "reportEngineLoadResult "+throwable);
        }
        // Replaced on every engine result, so a module completion pairs with the most recent
        // engine list.
        this.engineLoadEventlist = engineLoadEventlist;
    }

    @Override
    public void reportModuleLoadComplete(HippyRootView rootView, int loadState, List<HippyEngineMonitorEvent> list) {
        TvLog2.info(TAG, "reportModuleLoadComplete");
        // The value of getEngineUsed is passed as isFirstLoad; when it is true the engine cost is
        // left out of the reported total.
        TvHippyReporter.reportLoadCost(engineLoadEventlist, list, TvHippyEngineManager.getEngineUsed());
    }

    @Override
    public void reportBridgeANR(String s) {
        TvLog2.info(TAG, "reportBridgeANR message : " + s);
    }

    @Override
    public boolean needReportBridgeANR() {
        return false;
    }
}
