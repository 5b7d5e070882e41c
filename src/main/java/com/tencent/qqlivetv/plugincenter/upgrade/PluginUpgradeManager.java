/*
 * Keeps a single registry of plugin entries, merged from a bundled asset list and stored
 * preferences, and runs a periodic update cycle that handles one plugin at a time on a worker
 * thread. Construction parses the asset defaults, overlays them onto the stored entries and queues
 * a save if anything changed. upgrade() throttles by a stored timestamp; the worker then builds a
 * queue of plugin names and starts its head, and each completion reported through onFinished
 * removes that name and starts the next. Dependency batches from addUpdateDependList are tracked
 * apart and, once all have finished, are checked against host version ranges, then copied into the
 * local entries or dropped.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.data.PluginConfig;
import com.tencent.qqlivetv.plugincenter.data.PluginDepend;
import com.tencent.qqlivetv.plugincenter.data.PluginInfo;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.data.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.utils.DefaultPreferenceUtils;
import com.tencent.qqlivetv.plugincenter.utils.DexClassHelper;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plugin自动升级总管理类：<br/>
 */
public class PluginUpgradeManager {
    private static final String TAG = "PluginUpgradeManager";
    public static final String ASSETS_PLUGIN_DIR = "plugin/";
    public static final String PLUGIN_FILE_NAME = "plugin_list.json";
    /**
     * Queue of plugin names still pending in the current cycle; the head is the one being updated.
     * It is replaced on each MSG_GET_REMOTE_PLUGINS and is null before the first cycle.
     */
    private CopyOnWriteArrayList<String> mToUpdatePlugins; //记录需要更新的模块
    /**
     * Entries keyed by plugin name. initLocalPlugins replaces this map with whatever preferences
     * return, which is why later code checks it for null.
     */
    private ConcurrentHashMap<String, PluginItem> mLocalPlugins = new ConcurrentHashMap<String, PluginItem>(); //记录模块更新信息
    /**
     * Replaced by the parse result of the asset list in initDefaultPlugins; read-only afterwards
     * apart from config loading.
     */
    private ConcurrentHashMap<String, PluginItem> mDefaultPlugins = new ConcurrentHashMap<String, PluginItem>(); //初始化Assets下Plugin
    private Context mContext;
    /**
     * Set on the worker thread to the remote name list, or to the local keys when the remote list
     * is empty.
     */
    private ArrayList<String> mPluginList; //支持的插件列表
    private HandlerThread mWorkHandlerThread; //工作线程

    // 处理消息
    public static final int MSG_GET_REMOTE_PLUGINS = 1;
    public static final int MSG_START_SINGLE_UPDATE = 2;
    public static final int MSG_UPDATE_FINISHED = 3;
    public static final int MSG_SVAE_LOCAL_PLUGINS = 4;
    public static final int MSG_START_SPECIFY_PLUGIN_UPDATE = 5;
    public static final int MSG_START_APK_PLUGIN = 6;
    //插件间存在依赖关系
    private CopyOnWriteArrayList<PluginDepend> mUpdateDependList;
    /**
     * Dependencies whose plugin has finished in the current batch, keyed by dependency name;
     * checked against version ranges once mUpdateDependList is empty.
     */
    private ConcurrentHashMap<String, PluginDepend> mAlreadUpdateDependPlugins;
    /**
     * Items that finished successfully, keyed by the name given to onFinished; created lazily
     * there.
     */
    private ConcurrentHashMap<String, PluginItem> mAlreadUpdatePlugins;

    /**
     * Bound to the worker looper; created by scheduleTask and null until the first task is
     * scheduled.
     */
    private Handler mTaskHandler;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static PluginUpgradeManager sInstance = null;
    private PluginUpgradeHelper mPluginUpgradeHelper; //更新辅助类
    /**
     * Cached by getOptimizeDexDir after its first non-empty lookup.
     */
    private String mOptimizeDexDir; //dex目录

    /**
     * The first call runs init on the calling thread, which reads assets and preferences before
     * returning.
     */
    public static PluginUpgradeManager getInstance() {
        if (sInstance == null) {
            synchronized(PluginUpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginUpgradeManager();
                }
            }
        }
        return sInstance;
    }

    private PluginUpgradeManager() {
        init();
    }

    /**
     * Returns an empty string only when the helper is null.
     */
    public String getApplyTinkerVersion() {
        if (mPluginUpgradeHelper != null) {
            return mPluginUpgradeHelper.getApplayTinkerVersion();
        }
        return "";
    }

    /**
     * Order matters: the helper must exist before the defaults are parsed and their XML read, and
     * the defaults must be loaded before the local entries are merged with them.
     */
    private void init() {
        mContext = AppSettingProxy.getInstance().getApplication();
        mPluginUpgradeHelper = new PluginUpgradeHelper(mContext);
        mPluginUpgradeHelper.helperInit(this);
        initDefaultPlugins();
        initLocalPlugins();
        TvLog.i(TAG, "PluginUpgradeManager  init  end~~");
    }

    /**
     * 初始化从assets下获取插件json数据
     * [assets["plugin_list.json"]]
     */
    private void initDefaultPlugins() {
        // If the asset read throws, the exception is logged and the parser receives this initial
        // empty string.
        String defaultPluginsStr = "";
        try {
            defaultPluginsStr = PluginUtils.readStringFromAsset(mContext, ASSETS_PLUGIN_DIR + PLUGIN_FILE_NAME);
        } catch (Exception e) {
            TvLog.e(TAG, "initDefaultPlugins  Exception = " + e.getMessage());
        }
        TvLog.i(TAG, "initDefaultPlugins = " + defaultPluginsStr);
        mDefaultPlugins = mPluginUpgradeHelper.parserPluginList(defaultPluginsStr);
    }

    /**
     * 获取当前插件信息
     */
    private void initLocalPlugins() {
        // With nothing stored, every default is added; otherwise each stored entry is refreshed
        // from its default and missing defaults are added. Persisting is queued on the worker
        // instead of done inline.
        mLocalPlugins = PluginPreferences.getInstance().getAllPlugins();
        boolean isNeedSync = false;
        if (mLocalPlugins == null || mLocalPlugins.isEmpty()) {
            isNeedSync = checkAndLoadDefaultPlugin();
        } else {
            isNeedSync = checkDefaultPlugin();
        }
        if (isNeedSync) {
            //插件信息有变化，保存到本地
            scheduleTask(MSG_SVAE_LOCAL_PLUGINS);
        }
    }

    /**
     * 更新插件入口
     */
    public void upgrade() {
        // Returns at once when plugins are unsupported, without touching the stored timestamp.
        if (!PluginUtils.checkSupportPlugin()) {
            return;
        }
        //启动两小时更新一次.
        long lastUpgradeTime = DefaultPreferenceUtils.getMultiValue(mContext, "upgrade_plugin_time", 0L);
        // Two hours is 7,200,000 ms; debug builds use 10,000 ms. A stored value of 0 (never run)
        // passes for any current time, and abs makes a clock set backwards also count as elapsed.
        long interval = 2 * 60 * 60 * 1000;
        if (AppSettingProxy.getInstance().isDebug()) {
            interval = 10 * 1000;
        }
        if (Math.abs(System.currentTimeMillis() - lastUpgradeTime) > interval) {
            // The timestamp is stored before the cycle runs, so a failed cycle still waits a full
            // interval before the next attempt.
            DefaultPreferenceUtils.setMultiValue(mContext, "upgrade_plugin_time",
                    System.currentTimeMillis());
            scheduleTask(MSG_GET_REMOTE_PLUGINS);
        } else {
            TvLog.e(TAG, "plugin upgrade just TrimMemory ----------");
        }
    }

    /**
     * 获取模块信息
     *
     * @param pluginName 模块名称
     */
    public PluginItem getPluginItem(String pluginName) {
        PluginItem pluginItem = null;
        // Returns null for an empty name, or when the local map is null or empty.
        if (!TextUtils.isEmpty(pluginName) && mLocalPlugins != null && !mLocalPlugins.isEmpty()) {
            pluginItem = mLocalPlugins.get(pluginName);
        }
        return pluginItem;
    }

    /**
     * 根据Intent记录Apk插件信息
     *
     * @return PluginItem
     */
    public PluginItem recordAPKPluginItem(Intent intent) {
        // An existing local entry wins. Otherwise a new entry is built only when activity name,
        // package name and link are all non-empty. The activity name is checked but not stored,
        // and the version defaults to 1.
        if (intent == null) {
            return null;
        }
        String pluginName = intent.getStringExtra("plugin_name");
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }
        PluginItem pluginItem = getPluginItem(pluginName);
        if (pluginItem != null) {
            return pluginItem;
        }
        String activityName = intent.getStringExtra("activity_name");
        String packageName = intent.getStringExtra("package_name");
        String downloadLink = intent.getStringExtra("download_link");
        int versionCode = intent.getIntExtra("version_code", 1);
        if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(downloadLink)) {
            pluginItem = new PluginItem();
            pluginItem.pluginName = pluginName;
            // For example, plugin "foo" gets the default file name "foo.apk".
            pluginItem.defaultFileName = pluginName + ".apk";
            pluginItem.defaultInfo = new PluginInfo();
            pluginItem.defaultInfo.packageName = packageName;
            pluginItem.defaultInfo.link = downloadLink;
            pluginItem.defaultInfo.versionCode = versionCode;
            // The new entry is stored in preferences, but this method does not add it to
            // mLocalPlugins, so getPluginItem still returns null for it here.
            PluginPreferences.getInstance().setPluginInfo(pluginItem);
            return pluginItem;
        }
        return null;
    }

    /**
     * 获取所有最高优先级模块
     */
    public List<PluginItem> getMaxPriorityPlugins() {
        // Priority 10 is treated as the highest. Returns null when the map is empty and an empty
        // list when entries exist but none match.
        if (!mLocalPlugins.isEmpty()) {
            List<PluginItem> list = new ArrayList<PluginItem>();
            for (Map.Entry<String, PluginItem> entry : mLocalPlugins.entrySet()) {
                PluginItem item = entry.getValue();
                if (item != null && item.priority == 10) {
                    list.add(item);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 获取plugin存储的根目录
     */
    public String getPluginBaseDir() {
        if (mPluginUpgradeHelper != null) {
            return mPluginUpgradeHelper.getPluginBaseDir();
        }
        return null;
    }

    /**
     * 开始单个模块下载更新
     */
    private boolean startSingleUpdate() {
        // Peeks at the head without removing it; onFinished removes the name, so each name stays
        // at the head until its completion is reported. An unknown name is started with a blank
        // item carrying only the name.
        if (mToUpdatePlugins != null && !mToUpdatePlugins.isEmpty()) {
            String modulename = mToUpdatePlugins.get(0);
            PluginItem pluginItem = getPluginItem(modulename);
            if (pluginItem == null) {
                pluginItem = new PluginItem();
            }
            pluginItem.pluginName = modulename;
            startUpdate(pluginItem);
            TvLog.i(TAG, "startSingleUpdate modulename = " + modulename);
            return true;
        }
        return false;
    }

    /**
     * Starts the head dependency only if it has a local entry. A false result makes onFinished
     * drop the whole dependency batch.
     */
    private boolean startDependsUpdate() {
        if (mUpdateDependList != null && !mUpdateDependList.isEmpty()) {
            PluginDepend pluginDepend = mUpdateDependList.get(0);
            String name = pluginDepend.name;
            if (mLocalPlugins.containsKey(name)) {
                PluginItem item = mLocalPlugins.get(name);
                startUpdate(item);
                return true;
            }
        }
        return false;
    }

    /**
     * 用assets下默认插件的信息更新缓存中的插件信息
     */
    private boolean checkDefaultPlugin() {
        // For each stored entry, the same-named default (possibly null) has its XML config loaded
        // and is handed to the entry to merge. Returns true if any entry changed or any default
        // was missing from the cache.
        boolean isNeedSync = false;
        try {
            if (mDefaultPlugins == null) {
                return isNeedSync;
            }
            Iterator<Map.Entry<String, PluginItem>> iterator_pluginitem = mLocalPlugins.entrySet().iterator();
            while (iterator_pluginitem.hasNext()) {
                Map.Entry<String, PluginItem> entry_pluginitem = iterator_pluginitem.next();
                PluginItem cacheValue = entry_pluginitem.getValue();
                String cacheKey = entry_pluginitem.getKey();
                PluginItem item = mDefaultPlugins.get(cacheKey);
                PluginItem defaultItem = loadDefaultConfig(item);
                if (cacheValue == null) {
                    TvLog.i(TAG, "checkDefaultPlugin cacheValue == null");
                } else {
                    // Any change here marks the cache for saving; a null stored value is only
                    // logged.
                    if (cacheValue.checkAndUpdateDefaultInfo(defaultItem)) {
                        isNeedSync = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TvLog.e(TAG, "checkAndUpdateDefaultInfo" + e.getMessage());
        }
        // Runs after the loop even when the loop threw, so missing defaults are still added.
        boolean isAppendAppToCache = checkAndLoadDefaultPlugin();
        if (!isNeedSync && !isAppendAppToCache) {
            return false;
        }
        return true;
    }

    /**
     * 将缓存中没有的assets默认插件加入缓存
     */
    private boolean checkAndLoadDefaultPlugin() {
        // Keys already cached are left unchanged, and defaults with an empty key or null value are
        // skipped. Returns true if at least one default was added.
        boolean isNeedSync = false;
        if (mDefaultPlugins == null || mLocalPlugins == null) {
            return isNeedSync;
        }
        try {
            Iterator<Map.Entry<String, PluginItem>> iterator = mDefaultPlugins.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PluginItem> entry = iterator.next();
                String key = entry.getKey();
                if (mLocalPlugins.containsKey(key)) {
                    continue;
                } else {
                    PluginItem value = entry.getValue();
                    if (TextUtils.isEmpty(key) || value == null) {
                        continue;
                    }
                    PluginItem defaultItem = loadDefaultConfig(value);
                    mLocalPlugins.putIfAbsent(key, defaultItem);
                    isNeedSync = true;
                }
            }
        } catch (Exception e) {
            TvLog.e(TAG, "checkAndLoadDefaultPlugin" + e.getMessage());
        }
        return isNeedSync;
    }

    /**
     * 加载assets下插件的xml配置文件
     */
    private PluginItem loadDefaultConfig(PluginItem item) {
        // The config path is pluginDir/pluginName.xml inside assets; for example, dir "plugin/foo"
        // and name "foo" give "plugin/foo/foo.xml". The same item is returned, mutated in place.
        // Its config is left as it was on failure or when no dir is set.
        if (item != null && item.defaultInfo != null && !TextUtils.isEmpty(item.defaultInfo.pluginDir)) {
            String xmlPath = item.defaultInfo.pluginDir + File.separator + item.pluginName + ".xml";
            InputStream inputStream = null;
            try {
                inputStream = mContext.getAssets().open(xmlPath);
                PluginConfig config = mPluginUpgradeHelper.readPluginXml(inputStream);
                item.defaultInfo.pluginConfig = config;
            } catch (Exception e) {
                TvLog.e(TAG, "loadDefaultConfig: " + item.pluginName + " Exception = " + e);
            } finally {
                // The stream is closed in finally so that a parse failure does not leak it.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }

        }
        return item;
    }

    /**
     * 记录需要更新的依赖项
     *
     * @param remoteDepends
     */
    public void addUpdateDependList(List<PluginDepend> remoteDepends) {
        // Both collections are created lazily. Entries are appended, so repeated calls add to the
        // same batch.
        if (mUpdateDependList == null) {
            mUpdateDependList = new CopyOnWriteArrayList<PluginDepend>();
        }
        if (mAlreadUpdateDependPlugins == null) {
            mAlreadUpdateDependPlugins = new ConcurrentHashMap<String, PluginDepend>();
        }
        mUpdateDependList.addAll(remoteDepends);
    }

    /**
     * 已经更新的插件依赖项
     *
     * @param pluginDepend
     */
    public void addAlreadUpdateDepend(PluginDepend pluginDepend) {
        if (mAlreadUpdateDependPlugins == null) {
            mAlreadUpdateDependPlugins = new ConcurrentHashMap<String, PluginDepend>();
        }
        // Keyed by name, so a later dependency with the same name replaces the earlier one.
        mAlreadUpdateDependPlugins.put(pluginDepend.name, pluginDepend);
    }

    /**
     * 下载升级处理 1、成功后续处理 2、失败处理 3、下次升级处理
     *
     * @param name       name
     * @param pluginItem pluginItem
     * @param isSuccess  isSuccess
     */
    public void onFinished(String name, PluginItem pluginItem, boolean isSuccess) {
        // Drives the queue after each plugin finishes. Example with pending dependencies [A, B]: A
        // succeeds and moves to the finished set; [B] remains, so B is started if known locally.
        // When B then succeeds the list is empty, versions are validated, the batch is copied or
        // dropped, and the next queued name starts.
        if (!TextUtils.isEmpty(name) && mToUpdatePlugins != null) {
            // The name is removed even if it was never queued; a name missing from the queue is
            // simply ignored.
            mToUpdatePlugins.remove(name);
            if (mAlreadUpdatePlugins == null) {
                mAlreadUpdatePlugins = new ConcurrentHashMap<String, PluginItem>();
            }
            //升级成功加入已更新列表
            if (isSuccess && pluginItem != null) {
                mAlreadUpdatePlugins.put(name, pluginItem);
            }
            // A failure, or having no dependency batch, leaves the dependency state untouched and
            // moves on to the next queued name.
            if (!isSuccess || mUpdateDependList == null || mUpdateDependList.isEmpty()) {
                startSingleUpdate();
                return;
            }
            updatePluginDepend(name);
            // An empty list means every dependency in the batch has finished, so the batch is
            // validated once.
            if (mUpdateDependList != null && mUpdateDependList.isEmpty()) {
                if (checkUpdateDependValid()) {
                    copyPluginDependsToDest();
                } else {
                    dropDependUpdatePlugins(); //清除需要更新的依赖项
                }
                startSingleUpdate();
                return;
            }
            // Dependencies remain, but the next one has no local entry, so the batch cannot finish
            // and is abandoned.
            if (!startDependsUpdate()) {
                dropDependUpdatePlugins();
                startSingleUpdate();
            }
        }
    }

    /**
     * 丢弃依赖更新
     */
    private void dropDependUpdatePlugins() {
        // Clears the pending and finished dependency sets but not mAlreadUpdatePlugins.
        TvLog.i(TAG, "dropDependUpdatePlugins");
        if (mUpdateDependList != null) {
            mUpdateDependList.clear();
        }
        if (mAlreadUpdateDependPlugins != null) {
            mAlreadUpdateDependPlugins.clear();
        }
    }

    /**
     * copy所有依赖项到目标存储
     */
    private void copyPluginDependsToDest() {
        // The copy is posted to the worker, so it runs after the message being handled. Each
        // finished dependency is looked up by name in mAlreadUpdatePlugins.
        if (mAlreadUpdateDependPlugins == null || mAlreadUpdateDependPlugins.isEmpty()) {
            return;
        }
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                for (String name : mAlreadUpdateDependPlugins.keySet()) {
                    PluginItem pluginItem = mAlreadUpdatePlugins.get(name);
                    if (!TextUtils.isEmpty(pluginItem.pluginName)) {
                        copyAndSaveUpdatePlugin(pluginItem); //复制到目标并保存信息
                    }
                }
            }
        });
    }

    /**
     * copy模块并保存信息
     */
    public void copyAndSaveUpdatePlugin(PluginItem pluginItem) {
        // An existing entry has only its currentInfo replaced, so its default info is kept; the
        // item stored in preferences is the one passed in, not the merged local entry.
        if (pluginItem == null || TextUtils.isEmpty(pluginItem.pluginName)) {
            return;
        }
        if (mLocalPlugins.containsKey(pluginItem.pluginName)) {
            PluginItem localItem = mLocalPlugins.get(pluginItem.pluginName);
            localItem.currentInfo = pluginItem.currentInfo; //更新当前信息
        } else {
            mLocalPlugins.put(pluginItem.pluginName, pluginItem);
        }
        PluginPreferences.getInstance().setPluginInfo(pluginItem);
    }

    /**
     * 校验所有依赖是否正确 1、已经下载更新 并且 2、版本有效
     */
    private boolean checkUpdateDependValid() {
        // Each finished dependency with an updated item must have a current version within
        // [hostMinVersion, hostMaxVersion], both ends included. Example: range 100–200 with
        // version 150 passes, while 201 stops the loop and fails. Entries without an updated item
        // are skipped; if all are skipped the result stays false and the last entry visited is
        // reported.
        boolean isSuccess = false;
        PluginDepend failPluginDepend = null; //记录失败模块
        if (mAlreadUpdateDependPlugins != null && !mAlreadUpdateDependPlugins.isEmpty() &&
                mAlreadUpdatePlugins != null && !mAlreadUpdatePlugins.isEmpty()) {
            for (Map.Entry<String, PluginDepend> entry : mAlreadUpdateDependPlugins.entrySet()) {
                String name = entry.getKey();
                failPluginDepend = entry.getValue();
                int minVersion = failPluginDepend.hostMinVersion;
                int maxVersion = failPluginDepend.hostMaxVersion;
                PluginItem item = mAlreadUpdatePlugins.get(name);
                if (item == null) {
                    continue;
                }
                int itemVersion = item.getCurrentVersion();
                if ((itemVersion >= minVersion) && (itemVersion <= maxVersion)) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                if (!isSuccess) {
                    TvLog.e(TAG, "!!!!checkUpdateDependValid  itemVersion = " + itemVersion + "minVersion = "
                            + minVersion + "maxVersion = " + maxVersion);
                    break;
                }
            }
        }
        TvLog.i(TAG, "checkUpdateDependValid isSuccess = " + isSuccess);
        if (!isSuccess && failPluginDepend != null) {
            PluginItem item = new PluginItem();
            item.pluginName = failPluginDepend.name;
            item.setCurrentPluginVersionCode(failPluginDepend.version);
            // The failed dependency is reported under its own name and version with code 106.
            PluginUtils.reportPluginUpdateFailed(item, 106);
        }
        return isSuccess;
    }

    /**
     * 更新list
     *
     * @param currentUpdatePlugin currentUpdatePlugin
     */
    private void updatePluginDepend(String currentUpdatePlugin) {
        // A dependency counts as finished if its name matches the just-finished plugin ignoring
        // case, or is already an exact key in mAlreadUpdatePlugins. Removing during the loop works
        // because the copy-on-write iterator walks a snapshot. mAlreadUpdatePlugins is non-null
        // here because onFinished, the only caller, creates it first.
        if (mUpdateDependList == null || mUpdateDependList.isEmpty()) {
            return;
        }
        for (PluginDepend pluginDepend : mUpdateDependList) {
            if (currentUpdatePlugin.equalsIgnoreCase(pluginDepend.name)) {
                addAlreadUpdateDepend(pluginDepend);
                mUpdateDependList.remove(pluginDepend);
            } else {
                if (mAlreadUpdatePlugins.containsKey(pluginDepend.name)) {
                    addAlreadUpdateDepend(pluginDepend);
                    mUpdateDependList.remove(pluginDepend);
                }
            }
        }
    }

    /**
     * 在单独的工作线程中调度任务
     */
    private void scheduleTask(int msg) {
        try {
            // Starts a new worker whenever the handler or thread is missing or the thread has
            // died. The constructor value is the Android process-level thread priority, and
            // setPriority sets the Java thread priority.
            if (mTaskHandler == null || mWorkHandlerThread == null || !mWorkHandlerThread.isAlive()) {
                mWorkHandlerThread = new HandlerThread("PluginUpdateThread", 10);
                mWorkHandlerThread.setPriority(3);
                mWorkHandlerThread.start();
                mTaskHandler = new TaskHandler(mWorkHandlerThread.getLooper());
            }
            // Removing a pending message with the same code keeps at most one queued message per
            // code.
            mTaskHandler.removeMessages(msg);
            mTaskHandler.sendEmptyMessage(msg);
        } catch (Exception e) {
            TvLog.e(TAG, "scheduleTask  msg = " + msg + "Exception = " + e.getMessage());
        }
    }

    private void scheduleTask(Message message){
        try{
            // Same worker setup as the int variant; pending messages are removed by code, so only
            // the newest Message with that code stays queued.
            if(mTaskHandler == null || mWorkHandlerThread == null || !mWorkHandlerThread.isAlive()){
                mWorkHandlerThread = new HandlerThread("PluginUpdateThread", 10);
                mWorkHandlerThread.setPriority(3);
                mWorkHandlerThread.start();
                mTaskHandler = new TaskHandler(mWorkHandlerThread.getLooper());
            }
            mTaskHandler.removeMessages(message.what);
            mTaskHandler.sendMessage(message);
        }catch (Exception e){
            TvLog.e(TAG, "scheduleTask  msg = " + message + "Exception = " + e.getMessage());
        }
    }

    /**
     * 默认版本与assets中不同时，恢复assets中的默认插件信息
     */
    public void restoreDefaultPluginInfo(PluginItem item) {
        // Only preferences are written, with the asset default entry, and only when the version
        // codes differ; mLocalPlugins is not changed.
        if (item.defaultInfo == null || mDefaultPlugins == null) {
            return;
        }
        PluginItem defaultPlugin = mDefaultPlugins.get(item.pluginName);
        if (defaultPlugin != null && item.defaultInfo.versionCode != defaultPlugin.defaultInfo.versionCode) {
            PluginPreferences.getInstance().setPluginInfo(defaultPlugin);
        }
    }

    /**
     * 获取dex优化后的存储路径
     */
    public String getOptimizeDexDir() {
        // Looked up again on each call until a non-empty path is returned, then cached.
        if (TextUtils.isEmpty(mOptimizeDexDir)) {
            mOptimizeDexDir = DexClassHelper.getOptimizedDexPath(mContext);
        }
        return mOptimizeDexDir;
    }

    /**
     * 处理当前线程的任务
     */
    private class TaskHandler extends Handler {

        /**
         * All messages run on the single worker looper, so the message-driven steps never overlap
         * with each other.
         */
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_REMOTE_PLUGINS:
                    if (mPluginUpgradeHelper != null) {
                        // The queue is rebuilt from scratch on each run, so names left over from
                        // an unfinished earlier cycle are discarded.
                        mPluginList = PluginUtils.getRemotePluginNameList();
                        mToUpdatePlugins = new CopyOnWriteArrayList<String>();
                        if (mPluginList == null || mPluginList.isEmpty()) {
                            mPluginList = new ArrayList<String>();
                            // With no remote list, every locally known plugin is queued, and
                            // mPluginList mirrors the local keys.
                            for (String key : mLocalPlugins.keySet()) {
                                mPluginList.add(key);
                                mToUpdatePlugins.add(key);
                            }
                        } else {
                            for (String key : mPluginList) {
                                mToUpdatePlugins.add(key);
                            }
                        }
                        if (mToUpdatePlugins != null && !mToUpdatePlugins.isEmpty()) {
                            scheduleTask(MSG_START_SINGLE_UPDATE);
                        }
                    }
                    break;
                case MSG_START_SINGLE_UPDATE:
                    startSingleUpdate();
                    break;
                case MSG_SVAE_LOCAL_PLUGINS:
                    // Persists the whole local map in one call.
                    PluginPreferences.getInstance().savePlugins(mLocalPlugins);
                    break;
                case MSG_START_SPECIFY_PLUGIN_UPDATE:
                    // The message object is cast to PluginItem, so senders of this code must
                    // attach one.
                    PluginItem pluginItem = (PluginItem)msg.obj;
                    startUpdate(pluginItem);
                    break;
                case MSG_START_APK_PLUGIN:
                    // The plugin name and link are read from the bundle keys "pluginName" and
                    // "downloadLink".
                    Bundle bundle = msg.getData();
                    String pluginName = bundle.getString("pluginName");
                    String downloadLink = bundle.getString("downloadLink");
                    downloadAPKPlugin(pluginName, downloadLink);
                    break;
            }
        }
    }

    public void startUpdate(PluginItem plugin){}

    private void downloadAPKPlugin(String pluginName, String downloadLink){

    }

}
