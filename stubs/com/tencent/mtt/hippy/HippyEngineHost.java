/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy;

import android.app.Application;

import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.adapter.http.HippyHttpAdapter;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoaderAdapter;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.soloader.HippySoLoaderAdapter;

import java.util.Collections;
import java.util.List;

/** The app's side of an engine: its packages and adapters, and the engines made with them. */
public abstract class HippyEngineHost {
    protected final Application mApplication;

    public HippyEngineHost(Application application) {
        mApplication = application;
    }

    protected List<HippyPackage> getPackages() {
        return Collections.emptyList();
    }

    protected HippyHttpAdapter getHttpAdapter() {
        return null;
    }

    protected HippyImageLoaderAdapter getImageLoaderAdapter() {
        return null;
    }

    protected HippyExceptionHandlerAdapter getExceptionHandler() {
        return null;
    }

    protected HippyEngineMonitorAdapter getEngineMonitorAdapter() {
        return null;
    }

    protected HippySoLoaderAdapter getSoLoaderAdapter() {
        return null;
    }

    public HippyEngineManager createHippyEngineManager() {
        return new HippyEngineManager(this, false, null);
    }

    public HippyEngineManager createDebugHippyEngineManager(String debugBundleName) {
        return new HippyEngineManager(this, true, debugBundleName);
    }
}
