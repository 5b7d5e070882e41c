/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy;

import android.app.Activity;
import android.widget.FrameLayout;

/** The view a loaded page draws into; with no script running it stays empty. */
public class HippyRootView extends FrameLayout {
    private static int sNextId = 10;
    private final HippyRootViewParams params;
    private final int instanceId;

    public HippyRootView(HippyRootViewParams params) {
        super(params.getActivity());
        this.params = params;
        synchronized (HippyRootView.class) {
            instanceId = sNextId++;
        }
    }

    public Activity getActivity() {
        return params.getActivity();
    }

    public int getInstanceId() {
        return instanceId;
    }

    public HippyRootViewParams getParams() {
        return params;
    }
}
