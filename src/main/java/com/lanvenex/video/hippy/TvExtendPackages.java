/*
 * Registers this app's native module and view controller with the Hippy engine as one package. The
 * engine asks it for native modules, receiving a map from module class to provider, and for view
 * controller classes; it contributes no JavaScript modules.
 */
package com.lanvenex.video.hippy;

import com.lanvenex.video.hippy.module.TvHippyNativeModule;
import com.lanvenex.video.hippy.view.QRImageViewController;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyPackage;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvExtendPackages implements HippyPackage {

    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(HippyEngineContext context) {
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> nativeModules = new HashMap<>();
        // The provider builds a new TvHippyNativeModule bound to this engine context each time get
        // is called, so the module is constructed only when the engine asks for it.
        nativeModules.put(TvHippyNativeModule.class, new Provider<HippyNativeModuleBase>() {

            @Override
            public HippyNativeModuleBase get() {
                return new TvHippyNativeModule(context);
            }
        });
        return nativeModules;
    }

    @Override
    public List<Class<? extends HippyViewController>> getControllers() {
        List<Class<? extends HippyViewController>> componentClasses = new ArrayList<>();
        componentClasses.add(QRImageViewController.class);
        return componentClasses;
    }

    @Override
    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        return null;
    }

}
