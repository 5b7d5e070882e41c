/*
 * Sends each key event to the script side as a "KeyEvent" carrying Android's key code and action.
 * For example, keyAction is 0 for ACTION_DOWN and 1 for ACTION_UP.
 */
package com.lanvenex.video.hippy.module;

import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/**
 * key分发 事件
 */
@HippyNativeModule(name = KeyEventModule.CLASSNAME)
public class KeyEventModule extends HippyNativeModuleBase {
    static final String TAG = "KeyEventModule";
    /**
     * The annotation registers the module under this name.
     */
    static final String CLASSNAME = "KeyEventModule";
    HippyEngineContext mHippyEngineContext;
    public KeyEventModule(HippyEngineContext context) {
        super(context);
        mHippyEngineContext = context;
    }
    public void sendKeyEvent(KeyEvent event) {
        HippyMap hippyMap = new HippyMap();
        int keyCode = event.getKeyCode();
        int keyAction = event.getAction();

        hippyMap.pushInt("keyCode",keyCode);
        hippyMap.pushInt("keyAction",keyAction);
        // Without an engine context the key event is dropped with an error log.
        if(mHippyEngineContext != null) {
            mHippyEngineContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveNativeEvent("KeyEvent",hippyMap);
            TvLog2.info(TAG, "sendKeyEvent keyCode : " + keyCode + ", keyAction : " + keyAction);
        } else {
            TvLog2.error(TAG, "sendKeyEvent mHippyEngineContext == null");
        }

    }

    /**
     * Adds nothing to the base class teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
