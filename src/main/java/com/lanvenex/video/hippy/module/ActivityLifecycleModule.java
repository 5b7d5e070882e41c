/*
 * Forwards host activity lifecycle changes to the script side as an "ActivityLifecycleEvent" whose
 * "state" field holds the enum constant's ordinal.
 */
package com.lanvenex.video.hippy.module;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/**
 * 生命周期 事件分发
 */

public class ActivityLifecycleModule extends HippyNativeModuleBase {
    static final String TAG = "ActivityLifecycleModule";
    HippyEngineContext mHippyEngineContext;
    private static final String EVENT_NAME = "ActivityLifecycleEvent";
    private static final String EVENT_KEY = "state";

    /**
     * The script side receives ordinals, from 0 for LIFE_CYCLE_ONSTART to 4 for
     * LIFE_CYCLE_ONDESTROY, so reordering or inserting constants changes the numbers it sees.
     */
    public enum LIFE_CYCLE_STATE {
        LIFE_CYCLE_ONSTART,
        LIFE_CYCLE_ONRESUME,
        LIFE_CYCLE_ONPAUSE,
        LIFE_CYCLE_ONSTOP,
        LIFE_CYCLE_ONDESTROY,
    }

    public ActivityLifecycleModule(HippyEngineContext context) {
        super(context);
        mHippyEngineContext = context;
    }
    public void sendActivityLifecycle(LIFE_CYCLE_STATE state) {
        HippyMap hippyMap = new HippyMap();
        hippyMap.pushInt(EVENT_KEY, state.ordinal());
        // Without an engine context the event is dropped and only an error is logged.
        if(mHippyEngineContext != null) {
            mHippyEngineContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveNativeEvent(EVENT_NAME,hippyMap);
            TvLog2.info(TAG, "sendActivityLifecycle state : " + state );
        } else {
            TvLog2.error(TAG, "sendActivityLifecycle mHippyEngineContext == null");
        }
    }
}
