/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.modules.nativemodules.deviceevent.DeviceEventModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One engine. Init registers the host's native modules and tells the listeners on the main thread;
 * a loaded page gets an empty root view, since no script runs.
 */
public class HippyEngineManager {

    public enum EngineState {
        UNINIT, INITING, INITED, INIT_ERROR, DESTROYED
    }

    private final HippyEngineHost host;
    private final boolean supportDev;
    private final String debugBundleName;
    private final List<HippyEngineEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile EngineState state = EngineState.UNINIT;
    private HippyEngineContext engineContext;
    private final HippyEngineMonitorAdapter monitor;

    HippyEngineManager(HippyEngineHost host, boolean supportDev, String debugBundleName) {
        this.host = host;
        // supportDev and debugBundleName are only kept and handed back by the getters. Unlike the
        // real engine in dev mode, nothing is fetched from a debug server.
        this.supportDev = supportDev;
        this.debugBundleName = debugBundleName;
        this.monitor = host.getEngineMonitorAdapter();
    }

    public void addEngineEventListener(HippyEngineEventListener listener) {
        listeners.add(listener);
    }

    public void removeEngineEventListener(HippyEngineEventListener listener) {
        listeners.remove(listener);
    }

    public void initEngineInBackground() {
        if (state != EngineState.UNINIT) {
            return;
        }
        state = EngineState.INITING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                initEngine();
            }
        }, "hippy-engine-init").start();
    }

    private void initEngine() {
        if (monitor != null) {
            monitor.reportEngineLoadStart();
        }
        long start = System.currentTimeMillis();
        HippyEngineContext context = new HippyEngineContext();
        Throwable error = null;
        try {
            // Only native modules are taken from the packages. Their controllers and script
            // modules, and the host's HTTP, image, exception and so-loader adapters, are never
            // used here, unlike in the real engine.
            for (HippyPackage hippyPackage : host.getPackages()) {
                Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> modules =
                        hippyPackage.getNativeModules(context);
                if (modules == null) {
                    continue;
                }
                for (Map.Entry<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> entry
                        : modules.entrySet()) {
                    context.getModuleManager().addNativeModule(entry.getKey(), entry.getValue().get());
                }
            }
        } catch (RuntimeException e) {
            error = e;
        }
        final boolean success = error == null && state == EngineState.INITING;
        if (success) {
            engineContext = context;
            state = EngineState.INITED;
        } else if (state == EngineState.INITING) {
            state = EngineState.INIT_ERROR;
        }
        if (monitor != null) {
            List<HippyEngineMonitorEvent> events = new ArrayList<>();
            events.add(new HippyEngineMonitorEvent("engine_init", start, System.currentTimeMillis()));
            monitor.reportEngineLoadResult(success ? 0 : -1, state.ordinal(), events, error);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (HippyEngineEventListener listener : listeners) {
                    listener.onEngineInitialized(success);
                }
            }
        });
    }

    public EngineState getCurrentEngineState() {
        return state;
    }

    public boolean getSupportDev() {
        return supportDev;
    }

    public String getDebugBundleName() {
        return debugBundleName;
    }

    public HippyEngineContext getCurrentEngineContext() {
        return engineContext;
    }

    public HippyRootView loadInstance(HippyRootViewParams params) {
        if (state != EngineState.INITED) {
            return null;
        }
        long start = System.currentTimeMillis();
        HippyRootView rootView = new HippyRootView(params);
        engineContext.addInstance(rootView);
        if (monitor != null) {
            List<HippyEngineMonitorEvent> events = new ArrayList<>();
            events.add(new HippyEngineMonitorEvent("module_load", start, System.currentTimeMillis()));
            monitor.reportModuleLoadComplete(rootView, 0, events);
        }
        return rootView;
    }

    public void destroyInstance(HippyRootView rootView) {
        if (rootView != null && engineContext != null) {
            engineContext.removeInstance(rootView);
        }
    }

    /**
     * Empty here, where the real engine tells its loaded pages that they resume.
     */
    public void onEngineResume() {
    }

    /** No script runs to take the key, so back is always left to the host. */
    public boolean onBackPress(DeviceEventModule.InvokeDefaultBackPress handler) {
        return false;
    }

    public void destroyEngine() {
        state = EngineState.DESTROYED;
        listeners.clear();
        if (engineContext != null) {
            engineContext.getModuleManager().destroy();
            engineContext = null;
        }
    }
}
