/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.adapter.monitor;

import com.tencent.mtt.hippy.HippyRootView;

import java.util.List;

public interface HippyEngineMonitorAdapter {
    void reportEngineLoadStart();

    void reportEngineLoadResult(int statusCode, int loadState, List<HippyEngineMonitorEvent> events, Throwable error);

    void reportModuleLoadComplete(HippyRootView rootView, int loadState, List<HippyEngineMonitorEvent> events);

    void reportBridgeANR(String message);

    boolean needReportBridgeANR();
}
