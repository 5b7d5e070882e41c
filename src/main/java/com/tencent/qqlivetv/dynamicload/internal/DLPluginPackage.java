/*
 * An immutable record of one loaded plugin apk, built by DLPluginManager.loadApk and kept under
 * its package name. The instance only holds the loader, assets, resources and parsed info; it does
 * not create them.
 */
package com.tencent.qqlivetv.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * 已加载的插件 apk：包名、路径、类加载器、资源和包信息。
 */
public class DLPluginPackage {
    public final String packageName;
    public final String apkPath;
    public final DexClassLoader classLoader;
    public final AssetManager assetManager;
    public final Resources resources;
    public final PackageInfo packageInfo;

    public DLPluginPackage(String apkPath, DexClassLoader loader, AssetManager assetManager,
                           Resources resources, PackageInfo packageInfo) {
        // packageName is copied from packageInfo, so packageInfo must not be null.
        this.packageName = packageInfo.packageName;
        this.apkPath = apkPath;
        this.classLoader = loader;
        this.assetManager = assetManager;
        this.resources = resources;
        this.packageInfo = packageInfo;
    }
}
