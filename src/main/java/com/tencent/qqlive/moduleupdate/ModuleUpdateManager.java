/*
 * Singleton that records the version each module reports and passes it to LocalConfigManager for
 * writing. Before any Context is known, versions are kept in memory records and in
 * pendingVersions. The first setServerConfig with a non-null Context runs init, which sets up
 * client info, creates the moduleupdate folder and loads this process's config file when it is
 * valid. init then replays the pending versions. All public methods lock the instance, and init
 * runs inside that lock.
 */
package com.tencent.qqlive.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the module config file: the versions of the player's updatable modules, as the modules
 * report them.
 */
public class ModuleUpdateManager {
    private static final String TAG = "ModuleUpdate";
    private static final String FILE = "ModuleUpdateManager.java";
    private static final String CONFIG_DIR = "moduleupdate";

    private static final ModuleUpdateManager INSTANCE = new ModuleUpdateManager();

    private final LocalConfigManager localConfig = new LocalConfigManager();
    /**
     * Versions received while context is still null, keyed by module name; a later version for the
     * same name replaces the earlier one, and init replays and clears them.
     */
    private final Map<String, String> pendingVersions = new HashMap<>();
    private Context context;

    public static ModuleUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the update config from the server; the first call loads the local config file.
     */
    public synchronized void setServerConfig(String config, Context context) {
        init(context);
        ModuleLogger.log(FILE, 0, 4, TAG, "setServerConfig: " + config);
    }

    /**
     * Records the version a module runs now and writes the config file.
     *
     * @return 0 on success, else the error code of LocalConfigManager
     */
    public synchronized int setModuleVersion(String name, String version) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            // Returns 2 for an empty name or version before any record is created.
            return 2;
        }
        TVKLocalInfoRecord record = localConfig.getRecords().get(name);
        if (record == null) {
            record = new TVKLocalInfoRecord();
            record.setName(name);
            TVKLocalFileInfo file = new TVKLocalFileInfo();
            file.setName(name);
            record.getFileInfos().put(name, file);
            localConfig.getRecords().put(name, record);
        }
        // Without a context there is no config file path yet, so the version stays in memory until
        // init replays it.
        if (context == null) {
            record.setVersion(version);
            pendingVersions.put(name, version);
            return 0;
        }
        return localConfig.updateConfigFileInfo(name, record.getVersionCode(), version, version);
    }

    private void init(Context ctx) {
        // Only the first non-null context is taken; later calls keep it and return at once.
        if (context != null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        localConfig.setContext(context);
        localConfig.initClientInfo();
        File dir = new File(context.getFilesDir(), CONFIG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            ModuleLogger.log(FILE, 0, 4, TAG, "cannot create " + dir);
        }
        localConfig.getClientInfo().setConfigDir(dir.getAbsolutePath() + File.separator);
        String prefix = ModuleUpdateUtils.getConfigFilePrefix(context);
        // Example: a process named "app:player" gets prefix "player" and the file
        // ".../moduleupdate/player_fileDesc.dat", while the main process, with prefix "", uses
        // ".../moduleupdate/fileDesc.dat".
        String path = localConfig.getClientInfo().getConfigDir()
                + (TextUtils.isEmpty(prefix) ? "fileDesc.dat" : prefix + "_fileDesc.dat");
        // The checks short-circuit, so the file is loaded only if it exists and validated only if
        // loading returned 0. Records from the file replace same-named records made before init,
        // and the replay below reapplies the pending versions.
        if (new File(path).exists() && localConfig.loadConfigFile(path) == 0 && localConfig.validateConfig() == 0) {
            localConfig.getRecords().putAll(localConfig.getConfigDesc().getModuleRecords());
        } else {
            localConfig.configDesc = new TVKLocalConfigDesc();
        }
        // The replay runs with context set, so each call goes to updateConfigFileInfo and never
        // adds to pendingVersions while it is being iterated. The lock is reentrant, so calling
        // the synchronized method from here is allowed.
        for (Map.Entry<String, String> entry : pendingVersions.entrySet()) {
            setModuleVersion(entry.getKey(), entry.getValue());
        }
        pendingVersions.clear();
    }
}
