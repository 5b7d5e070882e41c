/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.modules.nativemodules.deviceevent;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/** The device events module; a host that lets the script handle back implements its callback. */
public class DeviceEventModule extends HippyNativeModuleBase {

    public DeviceEventModule(HippyEngineContext context) {
        super(context);
    }

    public interface InvokeDefaultBackPress {
        void callSuperOnBackPress();
    }
}
