/*
 * Manages Hippy JS bundles on disk. Each bundle's installed version is kept in a SharedPreferences
 * file named by HippyEnv.getJsbundleSp(), with 0 when none is stored, and every current-bundle
 * path is built from that version as files dir + "/hippy/bundles/<module>/<version>". In debug
 * builds the same relative layout moves under "/ktcp_osvideo" in a storage directory picked by
 * getDebugBundleFilePath. Asset bundles are copied in only where no file exists yet, deletion
 * removes the current version and resets it to 0, and updates run on a pool thread through
 * UpdateManager. saveBundleInfo must record a new version before the path methods point at it.
 */
package com.lanvenex.video.hippy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.hippy.intent.HippyConfigParser;
import com.lanvenex.video.hippy.intent.HippyEnv;
import com.lanvenex.video.hippy.update.UpdateCallBack;
import com.lanvenex.video.hippy.update.UpdateManager;
import com.lanvenex.video.hippy.update.Util;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Description: js资源管理：js资源复制和路径获取等
 */
public class TvHippyBundleManager {

    private static final String TAG = "TvHippyBundleManager";
    public static final String BUNDLE_PACKAGE_DIR = "/ktcp_osvideo";

    /**
     * Name of the module being loaded; it is held only so that other code can set and read it.
     */
    private static String mLoadingModuleName = "";
    private static ArrayList<String> configModuleList = new ArrayList<>();


    public static int getBundleVersionCode(final String bundleName) {
        // A bundle with no stored entry reads as version 0.
        SharedPreferences sharedPreferences = QQLiveApplication.getAppContext().getSharedPreferences(HippyEnv.getJsbundleSp(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(bundleName, 0);
    }

    public static ArrayList<String> getAllBundleList() {
        // Every key in the preferences file is returned as a bundle name, in no set order.
        SharedPreferences sharedPreferences = QQLiveApplication.getAppContext().getSharedPreferences(HippyEnv.getJsbundleSp(), Context.MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            list.add(entry.getKey());
        }
        return list;
    }

    public static void saveBundleInfo(final String bundleName, int version) {
        SharedPreferences sharedPreferences = QQLiveApplication.getAppContext().getSharedPreferences(HippyEnv
                .getJsbundleSp(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(bundleName, version);
        // apply makes the new version visible to getBundleVersionCode at once and writes it to
        // disk in the background.
        editor.apply();
    }

    /**
     * Hippy Bundle下载zip包文件路径
     */
    public static File getDownLoadZipPath(Context context, final String bundleName, final int version) {
        // Release zips go in files dir + "/hippy"; debug zips go under the "/ktcp_osvideo/"
        // directory from getDebugBundleFilePath. Example: bundle "home", version 3 gives
        // ".../hippy/home3.zip".
        File hippyFile = new File(context.getFilesDir(), "hippy");
        if (GlobalCompileConfig.isDebugVersion()) {
            String path = BUNDLE_PACKAGE_DIR + File.separator;
            hippyFile = new File(getDebugBundleFilePath(context, path));
        }
        if (!hippyFile.exists()) {
            hippyFile.mkdir();
        }
        return new File(hippyFile, bundleName + version + TvHippyConfig.HIPPY_BUNDLE_ZIP_FILE_SUFFIX);
    }

    /**
     * Hippy Bundle文件路径
     */
    public static String getJsbundlePath(Context context, final String bundleName, final int version) {
        // Example: module "home", version 3 gives files dir + "/hippy/bundles/home/3"; the result
        // is a directory, not the bundle file.
        String path = new File(context.getFilesDir() + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + bundleName, version + "")
                .getAbsolutePath();
        if (GlobalCompileConfig.isDebugVersion()) {
            String developerBundlePath = BUNDLE_PACKAGE_DIR + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + bundleName;
            path = new File(getDebugBundleFilePath(context, developerBundlePath), version + "").getAbsolutePath();
        }
        return path;
    }

    /**
     * 当前使用的bundle目录
     */
    public static String getCurrentBundleDirectoryPath(Context context, final String appModuleName) {
        // Same layout as getJsbundlePath, but it uses the stored version, so the path follows
        // saveBundleInfo.
        String bundlePath = context.getFilesDir() + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                + File.separator + Integer.toString(getBundleVersionCode(appModuleName));
        if (GlobalCompileConfig.isDebugVersion()) {
            String bundleDirectoryPath = BUNDLE_PACKAGE_DIR + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                    + File.separator + getBundleVersionCode(appModuleName);
            bundlePath = getDebugBundleFilePath(context, bundleDirectoryPath);
        }
        return bundlePath;
    }

    /**
     * 当前使用的bundle文件路径
     */
    public static String getCurrentBundlePath(Context context, final String appModuleName) {
        // HIPPY_BUNDLE_FILE_SUFFIX is a full file name, so the result is
        // ".../<module>/<version>/index.android.jsbundle".
        return getCurrentBundleDirectoryPath(context, appModuleName) + File.separator + TvHippyConfig
                .HIPPY_BUNDLE_FILE_SUFFIX;
    }

    /**
     * 当前使用的bundle zip路径
     */
    public static String getCurrentZipBundlePath(Context context, final String appModuleName) {
        // The zip sits inside the version directory and is named after the module, for example
        // ".../bundles/home/3/home.zip".
        String currentZipPath = context.getFilesDir() + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                + File.separator + Integer.toString(getBundleVersionCode(appModuleName)) + File.separator + appModuleName + TvHippyConfig.HIPPY_BUNDLE_ZIP_FILE_SUFFIX;
        if (GlobalCompileConfig.isDebugVersion()) {
            String bundleDirectoryPath = BUNDLE_PACKAGE_DIR + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                    + File.separator + getBundleVersionCode(appModuleName) + File.separator + appModuleName +
                    TvHippyConfig.HIPPY_BUNDLE_ZIP_FILE_SUFFIX;
            currentZipPath = getDebugBundleFilePath(context, bundleDirectoryPath);
        }
        return currentZipPath;
    }

    /**
     * Picks a storage root for debug files. From Android Q on, the app's external files dir is
     * used when storage is mounted, otherwise internal files. Before Q, the public external
     * storage root is used if writable, then the app's external files dir when mounted, and
     * internal files as the last choice.
     */
    private static String getDebugBundleFilePath(@NonNull Context context, @Nullable String relativeWithinStoragePath) {
        File directory = null;
        boolean isSDCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isSDCardMounted) {
                directory = context.getExternalFilesDir("");
            }
            if (directory == null) {
                directory = context.getFilesDir();
            }
        } else {
            directory = Environment.getExternalStorageDirectory();
            if (!directory.canWrite()) {
                directory = isSDCardMounted ? context.getExternalFilesDir("") : null;
            }
            if (directory == null) {
                directory = context.getFilesDir();
            }
        }
        String path = directory.getPath();
        // A separator is added only when the relative part lacks one; callers here pass paths
        // starting with "/ktcp_osvideo", so none is added.
        if (!TextUtils.isEmpty(relativeWithinStoragePath)
                && !relativeWithinStoragePath.startsWith(File.separator)) {
            path += File.separator;
        }
        return path + relativeWithinStoragePath;
    }

    /**
     * 删除bundle
     */
    public static void deleteCurrentBundle(Context context, final String appModuleName) {
        if (TextUtils.isEmpty(appModuleName)) {
            return;
        }
        // Release builds target the version directory; debug builds target the
        // index.android.jsbundle file inside it, so only that file is removed there.
        String bundlePath = context.getFilesDir() + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                + File.separator + getBundleVersionCode(appModuleName);
        if (GlobalCompileConfig.isDebugVersion()) {
            String bundleDirectoryPath = BUNDLE_PACKAGE_DIR + TvHippyConfig.HIPPY_BUNDLE_FILE_PATH + appModuleName
                    + File.separator + getBundleVersionCode(appModuleName) + File.separator + TvHippyConfig
                    .HIPPY_BUNDLE_FILE_SUFFIX;
            bundlePath = getDebugBundleFilePath(context, bundleDirectoryPath);
        }
        File deleteF = new File(bundlePath);
        // A directory is removed together with its contents. The version is reset to 0
        // whatever the result.
        deleteRecursively(deleteF);
        saveBundleInfo(appModuleName, 0);
    }

    /**
     * Children are deleted first because File.delete removes a directory only when it is empty;
     * listFiles returns null for plain files, which ends the recursion.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 从asset复制bundle文件到file中
     */
    static boolean copyAssetBundleToFileBundle(Context context, final String fileAssets, final String filesPath) {
        return FileUtils2.copyAssetToFile(context, fileAssets, filesPath);
    }

    /**
     * 后台检查并更新传入列表中的hippy bundle
     */
    public static void updateAllBundle(ArrayList<String> configBundleList) {
        // Does nothing when Hippy is not supported.
        if (!HippyConfigParser.isSupportHippy()) {
            return;
        }
        // The check runs on a pool thread and this method returns immediately; the callbacks only
        // log, so callers learn nothing of the outcome.
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                UpdateManager updateManager = new UpdateManager();
                updateManager.checkUpdate(QQLiveApplication.getAppContext(), configBundleList,
                        new UpdateCallBack() {
                            @Override
                            public void updateSuccess() {
                                TvLog2.info(TAG, "updateBundle success");
                            }

                            @Override
                            public void updateIgnore() {
                                TvLog2.info(TAG, "updateIgnore");
                            }

                            @Override
                            public void updateFailed() {
                                TvLog2.error(TAG, "updateFailed");
                            }
                        });
            }
        });
    }

    public static void copyAssetBundle(Context context) {
        TvLog2.info(TAG, "copyAssetBundle");
        // For each asset, the target is the bundle path for the stored version. With no saved
        // version, asset "home.jsbundle" goes to ".../bundles/home/0/index.android.jsbundle", and
        // an existing file is never overwritten.
        ArrayList<String> assetsBundleList = Util.getAssetsBundleList(context);
        for (int i = 0; i < assetsBundleList.size(); i++) {
            String assetName = assetsBundleList.get(i);
            String moduleName = getAssetModuleName(assetName);
            String bundlePath = getCurrentBundlePath(context, moduleName);
            TvLog2.info(TAG, "assetPath : " + assetName + ", moduleName : " + moduleName + ", bundlePath : " +
                    bundlePath);
            if (!Util.isFileExist(bundlePath)) {
                copyAssetBundleToFileBundle(context, assetName, bundlePath);
            }
        }
    }

    public static String getAssetModuleName(String assertName) {
        String moduleName = "";
        if (!TextUtils.isEmpty(assertName)) {
            // The module name is everything before the first dot, so "home.jsbundle" gives "home";
            // null or empty input gives an empty string.
            int suffixIndex = assertName.indexOf(".");
            moduleName = assertName.substring(0, suffixIndex);
        }
        return moduleName;
    }

    public static void setLoaingModuleName(String loaingModuleName) {
        TvHippyBundleManager.mLoadingModuleName = loaingModuleName;
    }

    public static String getLoaingModuleName() {
        return TvHippyBundleManager.mLoadingModuleName;
    }

    /**
     * Reports every module as available, whatever the name.
     */
    public static boolean isModuleAvailable(String moduleName) {
        return true;
    }

    public static void updateModuleListFromConfig() {
    }
}
