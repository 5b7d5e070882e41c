/*
 * An Intent that also holds a plugin's package name and activity class name.
 * DLPluginManager.startPluginActivity turns these two names into the component that is launched.
 */
package com.tencent.qqlivetv.dynamicload.internal;

import android.content.Intent;

/**
 * 启动插件界面的 Intent：插件包名和界面类名。
 */
public class DLIntent extends Intent {
    private String mPluginPackage;
    private String mPluginClass;

    public DLIntent(String pluginPackage, String pluginClass) {
        super();
        mPluginPackage = pluginPackage;
        mPluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }
}
