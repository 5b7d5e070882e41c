/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy;

import android.util.SparseArray;

import com.tencent.mtt.hippy.modules.HippyModuleManager;

/** What the modules of an engine share: its module manager and its loaded pages. */
public class HippyEngineContext {
    private final HippyModuleManager moduleManager = new HippyModuleManager();
    private final SparseArray<HippyRootView> instances = new SparseArray<>();

    public HippyModuleManager getModuleManager() {
        return moduleManager;
    }

    public synchronized HippyRootView getInstance(int id) {
        return instances.get(id);
    }

    synchronized void addInstance(HippyRootView rootView) {
        instances.put(rootView.getInstanceId(), rootView);
    }

    synchronized void removeInstance(HippyRootView rootView) {
        instances.remove(rootView.getInstanceId());
    }
}
