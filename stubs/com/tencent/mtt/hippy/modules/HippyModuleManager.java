/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.modules;

import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The native modules of an engine and the script modules it calls. With no script running, a
 * call on a script module goes nowhere.
 */
public class HippyModuleManager {
    private final Map<Class<?>, HippyNativeModuleBase> nativeModules = new HashMap<>();
    private final Map<Class<?>, Object> scriptModules = new HashMap<>();

    public void addNativeModule(Class<?> type, HippyNativeModuleBase module) {
        nativeModules.put(type, module);
    }

    public HippyNativeModuleBase getNativeModule(Class<?> type) {
        return nativeModules.get(type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends HippyJavaScriptModule> T getJavaScriptModule(Class<T> type) {
        Object module = scriptModules.get(type);
        if (module == null) {
            module = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getDeclaringClass() == Object.class && "toString".equals(method.getName())) {
                        return "HippyJavaScriptModule(" + type.getSimpleName() + ")";
                    }
                    return null;
                }
            });
            scriptModules.put(type, module);
        }
        return (T) module;
    }

    public void destroy() {
        for (HippyNativeModuleBase module : nativeModules.values()) {
            module.destroy();
        }
        nativeModules.clear();
        scriptModules.clear();
    }
}
