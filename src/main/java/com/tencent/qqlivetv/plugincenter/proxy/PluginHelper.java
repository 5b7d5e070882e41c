/*
 * Static facade for plugin version checks, plugin downloads and WebView provider setup. Version,
 * check and download calls go to a delegate set by initPluginHelper and return an empty string or
 * false without one. getDLApkVersionName instead combines PluginLoader, PluginUpgradeManager and
 * DLPluginManager directly. hookWebView uses reflection on the platform WebViewFactory to build
 * and store a provider instance when none exists, choosing the factory method by API level.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.os.Build;
import android.util.Log;

import com.tencent.qqlivetv.dynamicload.internal.DLPluginManager;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PluginHelper {

    private static IPluginHelperProxy mEntity;
    private static final String TAG = "PluginHelper";
    /**
     * Set before the first hook attempt, so a failed attempt is never retried.
     */
    private static boolean sWebViewHooked = false;

    public static void initPluginHelper(IPluginHelperProxy entity) {
        mEntity = entity;
    }

    public static String getPluginVersionCode(String pluginName) {
        if (mEntity != null) return mEntity.getPluginVersionCode(pluginName);
        return "";
    }

    public static String getPluginVersionCode(String pluginName, String defaultVersion) {
        if (mEntity != null) {
            return mEntity.getPluginVersionCode(pluginName, defaultVersion);
        }
        // Without a delegate this returns an empty string, not defaultVersion.
        return "";
    }

    /**
     * 检测MediaPlayerCore是否下载好了
     *
     * @return true为存在，false为不存在
     */
    public static boolean checkMediaPlayerCorePlugin(String currentMediaPlayerCoreVersion) {
        if (mEntity != null) {
            return mEntity.checkMediaPlayerCorePlugin(currentMediaPlayerCoreVersion);
        }
        return false;
    }

    /**
     * 启动插件更新
     * @return true为插件开始下载，false为插件未进行下载
     */
    public static boolean startDownloadPlugin(String pluginName, String defaultDownloadLink) {
        if (mEntity != null) {
            return mEntity.startDownloadPlugin(pluginName, defaultDownloadLink);
        }
        return false;
    }

    public static String getDLApkVersionName(String pluginName) {
        // Returns null for a plugin PluginLoader has not loaded before. Otherwise it asks
        // DLPluginManager for the version of the PluginItem the upgrade manager holds for that
        // name.
        if (!PluginLoader.isLoadedBefore(pluginName)) {
            return null;
        }
        DLPluginManager pluginManagerInstance = DLPluginManager.getInstance();
        PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginItem(pluginName);
        return pluginManagerInstance.getPluginVersion(pluginItem);
    }

    public static void hookWebView() {
        if (sWebViewHooked) {
            return;
        }
        sWebViewHooked = true;
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            // An existing provider is left in place; only an empty slot is filled.
            if (sProviderInstance != null) {
                Log.i(TAG, "sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod = null;
            // API levels above 22 use getProviderClass and level 22 uses getFactoryClass. Below 22
            // the method returns without changing anything.
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Log.i(TAG, "Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> ctor = delegateClass.getDeclaredConstructor();
            ctor.setAccessible(true);

            // Below API 26 the provider is built through its constructor that takes a
            // WebViewDelegate. From 26 on, a static factory builds it, with the factory's name
            // read from CHROMIUM_WEBVIEW_FACTORY_METHOD, or "create" when that field is null.
            if (sdkInt < 26) {
                Constructor<?> ctor2 = providerClass.getConstructor(delegateClass);
                if (ctor2 != null) {
                    ctor2.setAccessible(true);
                    sProviderInstance = ctor2.newInstance(ctor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";
                }

                Method staticFactory = null;

                staticFactory = providerClass.getMethod(chromiumMethodNameStr,
                        delegateClass);

                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, ctor.newInstance());
                }
            }

            if (sProviderInstance != null) {
                // For a static field the object argument of Field.set is ignored, so this writes
                // WebViewFactory.sProviderInstance.
                field.set("sProviderInstance", sProviderInstance);
                Log.i(TAG, "Hook success!");
            } else {
                Log.i(TAG, "Hook failed!");
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }

    }
}
