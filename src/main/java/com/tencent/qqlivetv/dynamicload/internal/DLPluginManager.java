/*
 * Singleton that loads plugin apks, keeps one DLPluginPackage per package name, checks a default
 * apk before it is used, and starts activities inside plugins. loadApk parses the apk and builds a
 * DexClassLoader and a Resources over it. A package is visible to getPackage and getPluginVersion
 * only after loadApk has succeeded for it. loadApk and getPackage synchronize on the instance, so
 * the map is only read or changed under that lock.
 */
package com.tencent.qqlivetv.dynamicload.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.utils.MD5Util;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import dalvik.system.DexClassLoader;

/**
 * 加载 apk 插件（类加载器与资源），按包名保存，并启动插件中的界面。
 */
public class DLPluginManager {
    private static final String TAG = "DLPluginManager";
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a partly built instance.
     */
    private static volatile DLPluginManager sInstance;

    private final HashMap<String, DLPluginPackage> mPackages = new HashMap<String, DLPluginPackage>();

    private DLPluginManager() {
    }

    public static DLPluginManager getInstance() {
        if (sInstance == null) {
            synchronized (DLPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new DLPluginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the application context from the settings proxy rather than any activity, so loaded
     * packages do not hold onto an activity.
     */
    private Context getContext() {
        return AppSettingProxy.getInstance().getApplication();
    }

    /**
     * 加载 apk：解析包信息，建立类加载器和资源。同一包名已加载时直接成功。
     */
    public synchronized boolean loadApk(String apkPath) {
        Context context = getContext();
        // The package info is parsed first because its package name is the map key. A failed parse
        // or an empty name returns false before any loader is built.
        PackageInfo packageInfo = PluginUtils.parserPackageInfo(context, apkPath);
        if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
            TvLog.e(TAG, "loadApk parse package failed: " + apkPath);
            return false;
        }
        // When the package name is already loaded, this returns true without building anything,
        // even if apkPath points to a different file.
        if (mPackages.containsKey(packageInfo.packageName)) {
            return true;
        }
        try {
            // getDir creates the private "dl_dex" directory if it is missing; optimized dex files
            // are written there.
            File dexOutDir = context.getDir("dl_dex", Context.MODE_PRIVATE);
            // The parent is the host's class loader, so under parent delegation a class found in
            // the host is used before the plugin's copy. No native library path is given.
            DexClassLoader loader = new DexClassLoader(apkPath, dexOutDir.getAbsolutePath(), null,
                    context.getClassLoader());
            // AssetManager has no public constructor and addAssetPath is not public API, so both
            // are reached by reflection. If any step fails, the exception is logged, nothing is
            // stored and false is returned.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, apkPath);
            Resources hostRes = context.getResources();
            // The plugin's Resources reuse the host's display metrics and configuration, so plugin
            // resources resolve for the same screen and locale.
            Resources resources = new Resources(assetManager, hostRes.getDisplayMetrics(), hostRes.getConfiguration());
            // The package is stored only after every earlier step has succeeded, so the map never
            // holds a half-built entry.
            mPackages.put(packageInfo.packageName,
                    new DLPluginPackage(apkPath, loader, assetManager, resources, packageInfo));
            TvLog.i(TAG, "loadApk success: " + packageInfo.packageName);
            return true;
        } catch (Exception e) {
            TvLog.e(TAG, "loadApk Exception = " + e.getMessage());
        }
        return false;
    }

    public synchronized DLPluginPackage getPackage(String packageName) {
        return mPackages.get(packageName);
    }

    /**
     * 默认插件 apk 存在，md5（给出时）一致，包名与插件信息一致，且与宿主同签名。
     */
    public boolean checkDefaultApkVerify(PluginItem item) {
        if (item == null) {
            return false;
        }
        String path = item.getDefaultFilePath();
        // A missing or empty path, or a file that does not exist, fails the check before any
        // hashing.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            TvLog.e(TAG, "checkDefaultApkVerify file not exist: " + path);
            return false;
        }
        String md5 = item.getDefaultFileMd5();
        // The md5 is compared without regard to case and only when the item gives one; an item
        // with no md5 skips this step.
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MD5Util.md5ForFile(path))) {
            TvLog.e(TAG, "checkDefaultApkVerify md5 not equal: " + path);
            return false;
        }
        PackageInfo packageInfo = PluginUtils.parserPackageInfo(getContext(), path);
        if (packageInfo == null) {
            return false;
        }
        String packageName = item.getPackageName();
        // The package name check runs only when the item names a package; otherwise any parsed
        // package name is accepted.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.equals(packageName, packageInfo.packageName)) {
            TvLog.e(TAG, "checkDefaultApkVerify package not equal: " + packageInfo.packageName);
            return false;
        }
        // The last step: the apk must pass the signature check against the host.
        return PluginUtils.verifyApkSignature(packageInfo);
    }

    /**
     * 已加载插件的版本名，未加载时为 null。
     */
    public String getPluginVersion(PluginItem item) {
        if (item == null) {
            return null;
        }
        // The lookup uses the item's package name, so the result is null until loadApk has
        // succeeded for that package.
        DLPluginPackage pluginPackage = getPackage(item.getPackageName());
        return pluginPackage == null ? null : pluginPackage.packageInfo.versionName;
    }

    /**
     * 启动插件界面：Intent 指向插件包中的界面类。
     */
    public void startPluginActivity(Context context, DLIntent intent) {
        // setClassName makes the plugin package and class the intent's explicit component before
        // the given context starts it.
        intent.setClassName(intent.getPluginPackage(), intent.getPluginClass());
        context.startActivity(intent);
    }
}
