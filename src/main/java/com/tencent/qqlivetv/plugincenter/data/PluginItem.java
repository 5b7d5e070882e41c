/*
 * Pairs a built-in plugin description, defaultInfo, with the active or update description,
 * currentInfo. Versions, paths and hashes are resolved by preferring currentInfo and falling back
 * to defaultInfo. Built-in files live under the upgrade manager's plugin base directory plus
 * pluginName. In debug test builds, a file named defaultFileName at the external storage root
 * takes precedence. checkAndResetUpdateFile and checkAndUpdateDefaultInfo drop currentInfo when
 * its files are gone or the host version has risen, and report whether the stored state changed.
 * toJsonString produces the string that PluginPreferences stores.
 */
package com.tencent.qqlivetv.plugincenter.data;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;

import java.io.File;

import org.json.JSONObject;

/**
 * 此类用来保存插件信息和更新信息
 */
public class PluginItem {

    private static final String TAG = "PluginItem";

    // 内建插件名字
    public String pluginName;
    // 内建插件zip名字
    public String defaultFileName;
    // 内建插件保存在config下的数据
    public PluginInfo defaultInfo;
    // 当前生效的数据，和更新数据的信息
    public PluginInfo currentInfo;
    // 插件启动优先级
    public int priority = 0;
    // 标记是否是已经覆盖安装过的标记
    public boolean isCoverUpdate = false;
    // 记录更新插件是对应安装的host版本
    public int hostVersionCode;

    /**
     * Writes name, file_name, priority and host_version_code, plus "default" and "data" when
     * present. isCoverUpdate is not written, so it does not survive a save and reload.
     */
    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", pluginName);
            obj.put("file_name", defaultFileName);
            obj.put("priority", priority);
            obj.put("host_version_code", hostVersionCode);

            if (defaultInfo != null) {
                obj.put("default", defaultInfo.toJson());
            }
            if (currentInfo != null) {
                obj.put("data", currentInfo.toJson());
            }
        } catch (Exception e) {
            TvLog.e(TAG, "toJsonString Exception " + e.toString());
        }

        return obj.toString();
    }

    /**
     * Reads the versionCode field of currentInfo, not its config version, and returns 0 when there
     * is no current info.
     */
    public int getInfoVersionCode() {
        if (currentInfo != null) {
            return currentInfo.versionCode;
        }

        return 0;
    }

    /**
     * Tries, in order: the current config's version, the default config's version, the default
     * info's own versionCode field, and finally 0. A currentInfo without a config falls through to
     * the default.
     */
    public int getCurrentVersion() {
        if (currentInfo != null && currentInfo.pluginConfig != null) {
            return currentInfo.pluginConfig.versionCode;
        }

        if (defaultInfo != null) {
            if (defaultInfo.pluginConfig != null) {
                return defaultInfo.pluginConfig.versionCode;
            } else {
                return defaultInfo.versionCode;
            }
        }

        return 0;
    }

    /**
     * Uses the same precedence as getCurrentVersion but has no field fallback, and returns "" when
     * neither config exists.
     */
    public String getCurrentVersionName() {
        if (currentInfo != null && currentInfo.pluginConfig != null) {
            return currentInfo.pluginConfig.versionName;
        }

        if (defaultInfo != null && defaultInfo.pluginConfig != null) {
            return defaultInfo.pluginConfig.versionName;
        }

        return "";
    }

    public int getDefaultVersionCode() {
        if (defaultInfo != null) {
            return defaultInfo.versionCode;
        }

        return 0;
    }

    /**
     * The current package name wins only when it is non-empty. The default package name may itself
     * be "", and null is returned only when there is no default.
     */
    public String getPackageName() {
        if (currentInfo != null && !TextUtils.isEmpty(currentInfo.packageName)) {
            return currentInfo.packageName;
        }

        if (defaultInfo != null) {
            return defaultInfo.packageName;
        }

        return null;
    }

    public String getDefaultDownloadLink() {
        if (defaultInfo == null) {
            return null;
        }
        return defaultInfo.link;
    }

    /**
     * An update counts as present only when both the download link and the patch MD5 are
     * non-empty.
     */
    public boolean hasUpdateInfo() {
        boolean result = false;
        if (currentInfo != null) {
            result =  !TextUtils.isEmpty(currentInfo.link)
                    && !TextUtils.isEmpty(currentInfo.patchMd5);
        }
        return result;
    }

    /**
     * Does nothing without currentInfo, whereas setCurrentPluginVersionCode creates one.
     */
    public void setCurrentPluginName(String pluginName) {
        if (currentInfo == null) {
            return;
        }
        currentInfo.pluginName = pluginName;
    }


    /**
     * Creates currentInfo, and through setPluginVersion its config, when either is missing.
     */
    public void setCurrentPluginVersionCode(int versionCode) {
        if (currentInfo == null) {
            currentInfo = new PluginInfo();
        }
        currentInfo.setPluginVersion(versionCode);
    }

    /**
     * The current config decides whenever it exists, even if the default differs. For example, a
     * current TYPE_APK with a default TYPE_SO gives false.
     */
    public boolean isLibraryType() {
        boolean result = false;
        if (currentInfo != null && currentInfo.pluginConfig != null) {
            result = currentInfo.pluginConfig.type == PluginConfig.TYPE_SO
                    || currentInfo.pluginConfig.type == PluginConfig.TYPE_SO_RES;
        } else if (defaultInfo != null && defaultInfo.pluginConfig != null) {
            result = defaultInfo.pluginConfig.type == PluginConfig.TYPE_SO
                || defaultInfo.pluginConfig.type == PluginConfig.TYPE_SO_RES;
        }

        return result ;
    }

    /**
     * Falls back to the default path only when the current path is null or empty; the default path
     * itself may be null.
     */
    private String getPluginFilePath() {
        if (currentInfo != null) {
            String path = currentInfo.getPluginFilePath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }

        if (defaultInfo != null) {
            return defaultInfo.getPluginFilePath();
        }

        return null;
    }

    public String getUpdatePluginDir() {
        if (currentInfo != null) {
            return currentInfo.pluginDir;
        }
        return null;
    }

    /**
     * Current info only, with no fallback to the default.
     */
    public String getUpdateFilePath() {
        if (currentInfo != null) {
            String path = currentInfo.getPluginFilePath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return null;
    }

    public String getUpdateFileMd5() {
        if (currentInfo != null && currentInfo.pluginConfig != null) {
            return currentInfo.pluginConfig.getSinglePluginFileMd5();
        }
        return null;
    }

    /**
     * Returns -1 when there is no current config, which matches none of the TYPE_ constants (1 to
     * 5).
     */
    public int getUpdatePluginType() {
        if (currentInfo != null && currentInfo.pluginConfig != null) {
            return currentInfo.pluginConfig.type;
        }
        return -1;
    }

    /**
     * Requires defaultInfo. Outside the debug test override, it joins getBasePluginDir with
     * defaultFileName. For example, base dir "/b" and pluginName "x" with defaultFileName "x.zip"
     * give "/b/x/x.zip".
     */
    public String getDefaulPluginFilePath() {
        if (defaultInfo != null) {
            if (AppSettingProxy.getInstance().isDebug() && AppSettingProxy.getInstance().isTest()) {
                if (!TextUtils.isEmpty(defaultFileName)) {
                    String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + defaultFileName;
                    File file = new File(filePath);
                    if (file.exists()) {
                        TvLog.d(TAG, "DefaulPlugin FilePath = " + filePath);
                        return filePath;
                    }
                }
            }

            // 插件文件夹路径为： /pluginBaseDir/pluginName/zipname
            String baseDir = getBasePluginDir();
            // getBasePluginDir is non-null here because defaultInfo exists, so this check mostly
            // catches an empty defaultFileName.
            if (TextUtils.isEmpty(baseDir) || TextUtils.isEmpty(defaultFileName)) {
                return null;
            }

            return baseDir + File.separator + defaultFileName;
        }

        return null;
    }

    /**
     * Unlike getDefaulPluginFilePath, this works without defaultInfo and never returns null. When
     * a default config exists, it uses that config's first file name instead of defaultFileName.
     * String concatenation turns null parts into the text "null".
     */
    public String getDefaultFilePath() {
        if (AppSettingProxy.getInstance().isDebug() && AppSettingProxy.getInstance().isTest()) {
            if (!TextUtils.isEmpty(defaultFileName)) {
                String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + defaultFileName;
                File file = new File(filePath);
                if (file.exists()) {
                    TvLog.d(TAG, "DefaulPlugin FilePath = " + filePath);
                    return filePath;
                }
            }
        }

        if (defaultInfo == null || defaultInfo.pluginConfig == null) {
            return PluginUpgradeManager.getInstance().getPluginBaseDir() + File.separator +
                    pluginName + File.separator + defaultFileName;
        }

        return PluginUpgradeManager.getInstance().getPluginBaseDir() + File.separator +
                pluginName + File.separator + defaultInfo.pluginConfig.getSinglePluginFileName();
    }

    public String getDefaultFileMd5() {
        if (defaultInfo != null) {
            return defaultInfo.getPluginFileMd5();
        }

        return null;
    }

    /**
     * Returns a directory only when a default description exists, even though the path itself uses
     * only pluginName.
     */
    public String getBasePluginDir() {
        // 获取默认插件配置路径/pluginBaseDir/pluginName
        if (defaultInfo != null) {
            return PluginUpgradeManager.getInstance().getPluginBaseDir() + File.separator + pluginName;
        }

        return null;
    }

    /**
     * True only when the current config lists more than one file.
     */
    public boolean isMultiPluginFile() {
        return currentInfo != null && currentInfo.pluginConfig != null
                && currentInfo.pluginConfig.pluginFiles != null
                && currentInfo.pluginConfig.pluginFiles.size() > 1;
    }

    /**
     * With several files and a name given, the file is looked up in the current directory, or null
     * is returned if that directory is empty. Otherwise pFileName is ignored and the single-file
     * lookup is used.
     */
    public String getPluginFilePath(String pFileName) {
        if (isMultiPluginFile() && !TextUtils.isEmpty(pFileName)) {
            if (!TextUtils.isEmpty(currentInfo.pluginDir)) {
                return currentInfo.pluginDir + File.separator + pFileName;
            }
            return null;
        } else {
            return getPluginFilePath();
        }
    }

    // 获取当前使用的插件目录
    public String getCurrentPluginDir() {
        // currentInfo wins even when its pluginDir is empty; the default directory is used only
        // when currentInfo is null.
        if (currentInfo != null) {
            return currentInfo.pluginDir;
        }

        if (defaultInfo != null) {
            return defaultInfo.pluginDir;
        }

        return null;
    }

    /**
     * Runs only when update info is present. A reset is triggered by an empty or missing update
     * directory, or by any listed file that is missing. When the config's file list is empty or
     * incomplete, an existing directory is enough to keep the update.
     */
    public boolean checkAndResetUpdateFile() {
        boolean shouldReset = false;
        if (hasUpdateInfo()) {
            String dir = getUpdatePluginDir();
            if (TextUtils.isEmpty(dir)) {
                shouldReset = true;
            } else {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    shouldReset = true;
                } else {
                    if (currentInfo.pluginConfig != null && !currentInfo.pluginConfig.isEmptyPluginFile()) {
                        for (PluginFile file : currentInfo.pluginConfig.pluginFiles) {
                            String path = dir + File.separator + file.fileName;
                            File updateFile = new File(path);
                            if (!updateFile.exists()) {
                                shouldReset = true;
                            }
                        }
                    }
                }
            }
        }

        if (shouldReset) {
            // Clearing currentInfo makes later lookups fall back to defaultInfo. The caller learns
            // of the change from the return value and must save the item itself.
            currentInfo = null;
        }

        return shouldReset;
    }

    /**
     * Merges a freshly read built-in item into this stored item and returns whether anything that
     * affects the update changed.
     */
    public boolean checkAndUpdateDefaultInfo(PluginItem defaultItem) {
        TvLog.i(TAG, "checkAndUpdateDefaultInfo pluginName = " + pluginName);
        boolean needResetUpdate = false;
        if (currentInfo != null) {
            // For example, a stored hostVersionCode of 100 with a running app version of 101 drops
            // the update and sets isCoverUpdate, so that checkOptimizeFile removes the stale dex.
            int currentHostVersion = AppSettingProxy.getInstance().getAppVersionCode();

            //判断覆盖安装
            if (hostVersionCode < currentHostVersion) {
                isCoverUpdate = true;
                needResetUpdate = true;
                TvLog.i(TAG, "checkAndUpdateDefaultInfo remove current info~~");
                currentInfo = null;
            }
        }

        if (defaultItem == null || defaultItem.defaultInfo == null) {
            // This branch returns false whether or not currentInfo was just cleared above.
            TvLog.i(TAG, "checkAndUpdateDefaultInfo defaultItem = null");
            defaultInfo = null;
            return false;
        }

        if (!TextUtils.equals(defaultFileName, defaultItem.defaultFileName)) {
            defaultFileName = defaultItem.defaultFileName;
            needResetUpdate = true;
        }

        // The comparison uses PluginInfo.equals, so the default is replaced only when its name,
        // link, directory or config differ.
        if (defaultInfo == null || !defaultInfo.equals(defaultItem.defaultInfo)) {
            defaultInfo = defaultItem.defaultInfo;
            needResetUpdate = true;
        }

        return needResetUpdate;
    }

    /**
     * The update is usable while fewer than 3 load errors have been recorded.
     */
    public boolean checkUpdateUseable() {
        if (currentInfo == null) {
            return false;
        }
        return currentInfo.recordErrorLoad < 3;
    }

    public void checkOptimizeFile() {
        // isCoverUpdate is set only by checkAndUpdateDefaultInfo on this instance, because it is
        // not persisted.
        if (isCoverUpdate) {
            deleteOldOptimizeFile();
        }
    }

    private void deleteOldOptimizeFile() {
        // The optimized file is expected at the upgrade manager's optimize directory plus
        // pluginName plus ".dex". The result of delete is ignored.
        String odexPath = PluginUpgradeManager.getInstance().getOptimizeDexDir() + File.separator +
                pluginName + ".dex";
        TvLog.i(TAG, "deleteOldOptimizeFile odexPath = " + odexPath);
        // 优化文件命名规则：pluginName.dex
        File odexFile = new File(odexPath);
        if (odexFile.exists()) {
            TvLog.i(TAG, "deleteOldOptimizeFile delete ok");
            odexFile.delete();
        }
    }
}
