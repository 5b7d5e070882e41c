/*
 * Loads a plugin's dex through a new DexClassLoader whose parent is the host loader. It then reads
 * the private pathList.dexElements arrays of both loaders by reflection and writes a merged array,
 * with the plugin entries first, back into the host loader. From then on the host loader itself
 * resolves the plugin's classes. Errors from reflection reach the caller.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * 把插件 dex 注入宿主的 ClassLoader：为 dex 建一个 DexClassLoader，再把它的 dexElements 放到宿主
 * ClassLoader 的 dexElements 前面，使插件中的类优先被找到。
 */
public class DexClassHelper {

    /**
     * Directory name handed to getDir, which places it in the app's private storage.
     */
    private static final String OPTIMIZED_DIR = "plugin_dex_opt";

    /**
     * dex 优化后的存放目录（应用私有目录下）。
     */
    public static String getOptimizedDexPath(Context context) {
        File dir = context.getDir(OPTIMIZED_DIR, Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }

    /**
     * @param dexPath 插件 dex/jar/apk 路径
     * @param libPath 插件的 native 库目录，可为 null
     * @throws Exception 宿主 ClassLoader 不是 BaseDexClassLoader 或注入失败时
     */
    public static void injectDexLoader(String dexPath, String libPath, Context context) throws Exception {
        if (TextUtils.isEmpty(dexPath) || context == null) {
            throw new IllegalArgumentException("dexPath or context is empty");
        }
        ClassLoader hostLoader = context.getClassLoader();
        // The loader is built only so the platform creates dex elements for dexPath; after its
        // elements are taken, the loader itself is not kept.
        DexClassLoader pluginLoader = new DexClassLoader(dexPath, getOptimizedDexPath(context), libPath, hostLoader);

        // pathList is declared on BaseDexClassLoader, not on the concrete loader class, so
        // findField has to walk up the superclasses to reach it.
        Object hostPathList = getField(hostLoader, "pathList");
        Object pluginPathList = getField(pluginLoader, "pathList");
        Object hostElements = getField(hostPathList, "dexElements");
        Object pluginElements = getField(pluginPathList, "dexElements");

        int pluginCount = Array.getLength(pluginElements);
        int hostCount = Array.getLength(hostElements);
        // The array is made with the host array's own component type so the platform's element
        // type accepts it; e.g. 1 plugin element and 3 host elements give length 4, with the
        // plugin at index 0 and the host at 1 to 3.
        Object merged = Array.newInstance(hostElements.getClass().getComponentType(), pluginCount + hostCount);
        for (int i = 0; i < pluginCount; i++) {
            Array.set(merged, i, Array.get(pluginElements, i));
        }
        for (int i = 0; i < hostCount; i++) {
            Array.set(merged, pluginCount + i, Array.get(hostElements, i));
        }
        // The host field is replaced in place, so each call adds its elements ahead of those
        // already there, and calling again with the same path adds them a second time.
        setField(hostPathList, "dexElements", merged);
    }

    /**
     * Checks the runtime class first, then each superclass, and returns the first declared match,
     * made accessible; if none matches it throws with the field name and the starting class.
     */
    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the super class
            }
        }
        throw new NoSuchFieldException(name + " in " + cls);
    }

    private static Object getField(Object obj, String name) throws Exception {
        return findField(obj.getClass(), name).get(obj);
    }

    private static void setField(Object obj, String name, Object value) throws Exception {
        findField(obj.getClass(), name).set(obj, value);
    }
}
