/*
 * Loads plugins into the running process in three forms: dex files injected into the app class
 * loader, native libraries loaded with System.load or System.loadLibrary, and APKs handed to
 * DLPluginManager. Each load first tries the upgraded file, with an MD5 check where a hash is
 * recorded, and otherwise falls back to the default copy extracted from assets or built into the
 * app's lib directory. Shared concurrent maps hold the outcome and an in-progress flag per key
 * (plugin name, or plugin name plus file name for libraries); one lock guards dex and APK loads
 * and another guards libraries. Outcomes go to registered install listeners and are reported after
 * a delay on a background handler thread. A broadcast receiver tracks upgrade notices, and a
 * separate path pre-optimizes the dex files of the highest-priority plugins in parallel.
 */
package com.tencent.qqlivetv.plugincenter.load;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.qqlivetv.dynamicload.internal.DLPluginManager;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.data.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.proxy.AppSettingProxy;
import com.tencent.qqlivetv.plugincenter.proxy.PluginHelper;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;
import com.tencent.qqlivetv.plugincenter.utils.DexClassHelper;
import com.tencent.qqlivetv.plugincenter.utils.MD5Util;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/*
     插件加载

 */
public class PluginLoader {

    /**
     * Plugin name to version string. It is filled only after an upgraded dex, library or APK loads
     * and PluginHelper returns a non-empty version, so loads that fall back to default copies
     * never add entries; isLoadPlugin and getCurrentPluginInfo read it.
     */
    public static HashMap<String,String> mPluginVerMaps = new HashMap<String, String>();

    /**
     * Called from recordLoadPlugin on the loading thread, once per recorded outcome, with the
     * record key; for libraries that key is plugin name and file name joined.
     */
    public interface PluginInstallListener {
        void onInstalledSuccessed(String pluginName);
        void onInstalledFailed(String pluginName);
    }

    private static final String TAG = "PluginLoader";

    /**
     * Delay in milliseconds before a queued load report runs, here ten seconds.
     */
    private static final int DELAY_REPORT = 10000;
    /**
     * Key to last load outcome. A true entry short-circuits later loads; a false entry reads as
     * not loaded, so a later call tries again.
     */
    private static ConcurrentHashMap<String, Boolean> mPluginRecord = new ConcurrentHashMap<>();
    /**
     * Key to in-progress flag, set before an attempt and cleared after it; a key found set counts
     * as loaded in the dex and library rechecks.
     */
    private static ConcurrentHashMap<String, Boolean> mLoadingRecord = new ConcurrentHashMap<>();
    /**
     * Serializes dex loads, APK loads and dex optimization, so only one of them runs at a time.
     */
    private static Object mLoadDexLock = new Object();
    /**
     * Serializes native library loads and getPluginLibPath, independent of the dex lock.
     */
    private static Object mLoadLibLock = new Object();

    /**
     * Name passed to Application.getDir for the private directory that receives optimized dex
     * output.
     */
    private static final String DEX_OPT_PATH = "plugindex";
    public static final String DEX_SUFFIX = ".dex";
    /**
     * Created lazily by the synchronized setter; volatile so notifyInstalledListener, which reads
     * it without the lock, sees the queue once published.
     */
    private static volatile ConcurrentLinkedQueue<PluginInstallListener> mInstallListenerList;

    /**
     * Listeners are only added, never removed; adding the same listener twice makes it receive
     * every callback twice.
     */
    public synchronized static void setPluginInstallListener(PluginInstallListener listener){
        if(mInstallListenerList == null){
            mInstallListenerList = new ConcurrentLinkedQueue<>();
        }
        mInstallListenerList.add(listener);
    }

    /**
     * Checks mPluginRecord once without the lock as a fast path, then again under mLoadDexLock so
     * concurrent callers for one plugin perform a single injection. Returns true for an earlier
     * success, a key marked loading, or a successful upgraded or default injection.
     */
    public static boolean loadDexPlugin(String pluginName) {
        TvLog.i(TAG, "loadDexPlugin： pluginName=" + pluginName);

        if (isLoadedBefore(pluginName)) {
            TvLog.i(TAG, "loadDexPlugin： pluginName=" + pluginName + " is loaded before1");
            return true;
        }

        synchronized (mLoadDexLock) {
            if (isLoadedBefore(pluginName) || isLoading(pluginName)) {
                TvLog.i(TAG, "loadDexPlugin： pluginName=" + pluginName + " is loaded before2");
                return true;
            }

            // Marked before the item lookup; every return below clears the flag again, so no exit
            // leaves the key marked loading.
            recordLoading(pluginName, true);
            PluginItem item = PluginUpgradeManager.getInstance().getPluginItem(pluginName);
            // No known item: the failure is recorded so listeners get onInstalledFailed, and
            // because a false record reads as not loaded, a later call can retry.
            if (item == null) {
                recordLoadPlugin(pluginName, false);
                recordLoading(pluginName, false);
                return false;
            }

            // dex插件升级文件可用
            if (item.getUpdatePluginType() == 1
                    && injectDexFile(item.getUpdateFilePath(), item.getUpdateFileMd5())) {
                TvLog.i(TAG, "loadDexPlugin： pluginName=" + pluginName + " " + item.getCurrentVersion() + " dex插件加载成功");
                // The version is read after injection and stored only for the upgraded path.
                String version = PluginHelper.getPluginVersionCode(pluginName);
                if(!TextUtils.isEmpty(version)){
                    mPluginVerMaps.put(pluginName, version);
                }
                recordLoadPlugin(pluginName, true);
                recordLoading(pluginName, false);
                // Code 0 makes the delayed report send the update-succeeded event.
                reportPluginLoad(item, 0);
                return true;
            } else if (injectDefaultDex(item)) {
                TvLog.i(TAG, "loadDefaultPlugin： pluginName=" + pluginName + " 默认dex插件加载成功");
                // The default path reports code 109 even when it succeeds; the report runnable
                // sends a failure only if the item has update info.
                reportPluginLoad(item, 109);
                recordLoadPlugin(pluginName, true);
                recordLoading(pluginName, false);
                return true;
            } else {
                reportPluginLoad(item, 109);
                TvLog.i(TAG, "loadDexPlugin： pluginName=" + pluginName + " dex插件加载失败");
                recordLoadPlugin(pluginName, false);
                recordLoading(pluginName, false);
                return false;
            }
        }
    }

    /**
     * Injects a dex without any MD5 check, used for the copy just extracted from assets. Throwable
     * is caught, so class-linkage errors also yield false instead of escaping.
     */
    private static boolean injectDefaultDexFile(String pluginFilePath) {
        if (TextUtils.isEmpty(pluginFilePath)) {
            return false;
        }
        File file = new File(pluginFilePath);

        boolean success = false;
        if(file.exists()) {
            String absolutePath = file.getAbsolutePath();

            try {
                // load dex
                DexClassHelper.injectDexLoader(absolutePath, null, AppSettingProxy.getInstance().getApplication());
                success = true;
                TvLog.i(TAG, "plugin load successs type = " + pluginFilePath);
            } catch (Throwable th) {
                TvLog.e(TAG, "plugin update dir exception msg = " + th.getMessage());

            }
        }
        return success;
    }

    /**
     * Needs both a path and a hash; the file's MD5 is compared case-insensitively with the
     * expected value, and only a match is injected. A missing file, a mismatch or any Exception
     * from hashing or injection returns false.
     */
    private static boolean injectDexFile(String pluginFilePath, String md5) {
        if (TextUtils.isEmpty(pluginFilePath) || TextUtils.isEmpty(md5)) {
            TvLog.e(TAG, "injectDexFile dexPath " + pluginFilePath + ", md5: " + md5);
            return false;
        }
        File file = new File(pluginFilePath);
        if(file.exists() == false){
            TvLog.e(TAG, "injectDexFile dexFile not exsit "+ pluginFilePath);
        } else {
            try {
                if (md5.equalsIgnoreCase(MD5Util.md5ForFile(pluginFilePath))) {
                    // load dex
                    String absolutePath = file.getAbsolutePath();
                    DexClassHelper.injectDexLoader(absolutePath, null, AppSettingProxy.getInstance().getApplication());
                    TvLog.i(TAG, "plugin load successs type = " + pluginFilePath);
                    return true;
                }else {
                    TvLog.e(TAG, "injectDexFile md5 not equal!");
                }
            } catch (Exception e) {
                TvLog.e(TAG, "plugin update dir exception msg = " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Two stages: first the already-extracted default file is injected with its recorded MD5; if
     * that fails or no hash is recorded, the default is copied out of assets and injected with no
     * hash check. Returns whether either stage injected the dex.
     */
    private static boolean injectDefaultDex(PluginItem item) {
        if(item == null || item.defaultInfo == null){
            return false;
        }

        // 兼容dex加载失败
        String destPath = item.getDefaultFilePath();
        String fileMd5 = item.getDefaultFileMd5();
        boolean isSuccess = false;
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(destPath) && !TextUtils.isEmpty(fileMd5)) {
            isSuccess = injectDexFile(destPath, fileMd5);
            TvLog.i(TAG, "injectDefaultDex injectDexFile isSuccess = " + isSuccess + " cost = " + (System.currentTimeMillis() - start));
        }

        if (!isSuccess) {
            String pluginSourcePath = item.defaultInfo.pluginDir;
            String destDir = PluginUpgradeManager.getInstance().getPluginBaseDir();
            String pluginName = item.pluginName;
            if (TextUtils.isEmpty(pluginSourcePath) || TextUtils.isEmpty(destDir) || TextUtils.isEmpty(pluginName)) {
                TvLog.e(TAG, "path is Empty msg");
                return false;
            }

            try {
                // copy dex
                long copyStart = System.currentTimeMillis();
                // Copies the default file from the item's asset directory into the plugin base
                // directory under the plugin name, then injects whatever getDefaultFilePath names;
                // Throwable from copy or injection leaves isSuccess false.
                PluginUtils.copyAssetDirToFiles(AppSettingProxy.getInstance().getApplication(), pluginSourcePath, destDir, pluginName, item.defaultFileName);
                TvLog.i(TAG, "injectDefaultDex copyAssetDirToFiles cost = " + (System.currentTimeMillis() - copyStart));
                // load dex
                isSuccess = injectDefaultDexFile(item.getDefaultFilePath());
                TvLog.i(TAG, "injectDefaultDexFile  end ");
            } catch (Throwable th) {
                TvLog.e(TAG, "injectDefaultDex exception msg = " + th.getMessage());
            }
        }

        TvLog.i(TAG, "injectDefaultDex isSuccess = " + isSuccess + " cost = " + (System.currentTimeMillis() - start));
        return isSuccess;
    }

    /**
     * Library loads are keyed by plugin name and file name concatenated, so "p" with "libx.so" is
     * tracked as "plibx.so", matching the two-argument isLoadedBefore. The upgraded file is tried
     * only when the item exists, is a library type, passes checkUpdateUseable, has a non-empty
     * existing path and carries no prior load-error flag; every other case, and any failed
     * upgraded load, goes to loadSystemLibrary.
     */
    public static boolean loadLibrary(String pluginName, String fileName) {
        TvLog.i(TAG, "loadUpdateLibrary：  start  pluginName =" + pluginName +", fileName ="+fileName);

        if (isLoadedBefore(pluginName+ fileName)) {
            TvLog.i(TAG, "loadLibrary： pluginName=" + pluginName + " is loaded before1");
            return true;
        }

        boolean isLoadLibrarySuccess = false;
        synchronized (mLoadLibLock) {
            if (isLoadedBefore(pluginName+ fileName) || isLoading(pluginName+ fileName)) {
                TvLog.i(TAG, "loadLibrary： pluginName=" + pluginName + " is loaded before2");
                return true;
            }
            recordLoading(pluginName+ fileName, true);

            PluginItem item = PluginUpgradeManager.getInstance().getPluginItem(pluginName);
            if (item == null || !item.isLibraryType()) {
                // 如果插件为空，则使用默认插件加载
                TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 插件为空或插件类型错误，使用默认插件");
                isLoadLibrarySuccess =  loadSystemLibrary(item,fileName);
            } else {

                // An item whose update is not usable goes straight to the built-in library,
                // leaving the upgraded file untouched.
                if (!item.checkUpdateUseable()) {
                    TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 升级插件为空,有3次加载失败记录，使用默认插件");
                    isLoadLibrarySuccess =  loadSystemLibrary(item,fileName);
                }else {
                    String libPath = item.getPluginFilePath(fileName);

                    if(TextUtils.isEmpty(libPath)){
                        TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 升级插件路径为空");
                        isLoadLibrarySuccess =  loadSystemLibrary(item,fileName);
                    }else {
                        TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 升级插件路径为: " + libPath);
                        File file = new File(libPath);
                        if (file.exists()) {
                            boolean isDownSoSuccess = false;
                            try {
                                // A load error recorded for this plugin on an earlier attempt
                                // makes it skip the upgraded file and use the built-in one; one
                                // plugin name is excluded from this check and always retries its
                                // upgraded file.
                                if (PluginPreferences.getInstance().getLastUpdateLoadError(pluginName, true) && !TextUtils.equals(pluginName, "xwalk")) {
                                    TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 上一次加载异常");
                                    isLoadLibrarySuccess = loadSystemLibrary(item,fileName);
                                } else {
                                    try {
                                        // System.load takes the absolute path of the upgraded
                                        // file; loading it binds that file's native code into the
                                        // process.
                                        System.load(libPath);
                                        TvLog.i(TAG, "loadUpdateLibrary：  System.load =" + libPath);
                                        isDownSoSuccess = true;
                                        // One plugin name keeps its own load record in
                                        // PluginPreferences, cleared here after a successful
                                        // upgraded load.
                                        if (TextUtils.equals("qqlivetv", pluginName)) {
                                            PluginPreferences.getInstance().recordQQLiveTvUpdateLoad(false);
                                        }
                                        TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 加载成功");
                                    } catch (Throwable t) {
                                        TvLog.i(TAG, pluginName + " System.load " + libPath + " 失败 "+t.getMessage());
                                        isDownSoSuccess = false;
                                        isLoadLibrarySuccess = loadSystemLibrary(item,fileName);
                                        if (TextUtils.equals("qqlivetv", pluginName)) {
                                            PluginPreferences.getInstance().loadUpdateQQLiveTvError();
                                        } else {
                                            PluginPreferences.getInstance().saveLastUpdateLoad(pluginName, false);
                                        }
                                    }
                                    // System.load success alone is not enough. The player-core
                                    // plugin must also pass checkMediaPlayerCorePlugin; any other
                                    // plugin must return a non-empty version. If that check fails,
                                    // isLoadLibrarySuccess stays false and the finally block falls
                                    // back.
                                    if (isDownSoSuccess) {
                                        if(TextUtils.equals(pluginName,"mediaplayercore")){
                                            isLoadLibrarySuccess = PluginHelper.checkMediaPlayerCorePlugin(fileName);
                                            if (isLoadLibrarySuccess)  {
                                                PluginPreferences.getInstance().saveLastUpdateLoad(pluginName, true);
                                                TvLog.i(TAG, pluginName +"fileName = "+ fileName+ " 加载成功,filePath: " + libPath);
                                            } else {
                                                PluginPreferences.getInstance().saveLastUpdateLoad(pluginName, false);
                                            }
                                        }else {
                                            String version = PluginHelper.getPluginVersionCode(pluginName, fileName);
                                            TvLog.i(TAG, "pluginName = " + pluginName + "getPluginVersionCode = " + version);
                                            if (!TextUtils.isEmpty(version)) {
                                                // 记录版本插件版本号
                                                mPluginVerMaps.put(pluginName, version);
                                                isLoadLibrarySuccess = true;
                                                reportPluginLoad(item, 0);
                                                // The plugin name with its own record skips the
                                                // shared success flag here; its record was already
                                                // cleared after System.load.
                                                if (!TextUtils.equals("qqlivetv", pluginName)) {
                                                    PluginPreferences.getInstance().saveLastUpdateLoad(pluginName, true);
                                                }
                                                TvLog.i(TAG, pluginName + " 获取插件版本成功, filePath: " + libPath + " version: " + version);
                                            } else {
                                                PluginPreferences.getInstance().saveLastUpdateLoad(pluginName, false);
                                                TvLog.i(TAG, pluginName + " 获取插件版本失败, pluginName: " + pluginName + " filePath: " + libPath);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable t1) {
                                // Throwables from outside the inner try, such as from the
                                // preferences calls, are logged only; the finally block still
                                // attempts a fallback.
                                TvLog.i(TAG, "loadLibrary Throwable pluginName = " + pluginName + " fileString = " + libPath);
                            } finally {
                                // Runs the fallback whenever no load has succeeded yet. For the
                                // player-core plugin, a file with the libPlayerCore prefix first
                                // needs its codec library, named by swapping in the libTxCodec
                                // prefix: "libPlayerCore_x.so" needs "libTxCodec_x.so". The core
                                // is loaded only if that succeeds.
                                if (!isLoadLibrarySuccess){
                                    if(TextUtils.equals(pluginName, "mediaplayercore") && fileName.startsWith("libPlayerCore")) { // 播放器内核特殊处理，先加载自带的TxCodec再加载该库
                                        isLoadLibrarySuccess = loadSystemLibrary(item, "libTxCodec" + fileName.substring("libPlayerCore".length()));
                                        if(isLoadLibrarySuccess) {
                                            isLoadLibrarySuccess = loadSystemLibrary(item, fileName);
                                        }
                                    } else {
                                        TvLog.i(TAG, pluginName + "加载升级目录 " + fileName + " 失败，开始尝试加载系统原始so");
                                        isLoadLibrarySuccess = loadSystemLibrary(item, fileName);
                                    }
                                }
                            }
                        } else {
                            TvLog.i(TAG, "loadUpdateLibrary： pluginName=" + pluginName + " 升级插件文件不存在");
                            isLoadLibrarySuccess = loadSystemLibrary(item,fileName);
                        }
                    }
                }
            }
            // Every branch above reaches this point, so the outcome is always recorded and the
            // loading flag cleared under the combined key.
            recordLoadPlugin(pluginName+fileName, isLoadLibrarySuccess);
            recordLoading(pluginName+fileName, false);
            return isLoadLibrarySuccess;
        }
    }

    /**
     * Looks the item up, which may be null, and delegates; a null item only means the queued
     * report sends nothing.
     */
    public static boolean loadSystemLibrary(String pluginName, String fileName) {
        PluginItem item = PluginUpgradeManager.getInstance().getPluginItem(pluginName);
        return loadSystemLibrary(item,fileName);
    }

    /**
     * Loads a library from the app's own lib directory by name. The name is the text between the
     * first "lib" and the last ".so": "libfoo.so" gives "foo", and "lib.so" gives an empty name
     * and returns false. Any Throwable from System.loadLibrary returns false.
     */
    private static boolean loadSystemLibrary(PluginItem item, String fileName){
        //  上报单独加载原始插件
        reportPluginLoad(item, 109);
        // 库名为文件名中 "lib" 与 ".so" 之间的部分
        if(TextUtils.isEmpty(fileName) || (fileName.indexOf("lib")==-1) || (fileName.lastIndexOf(".so")==-1)){
            TvLog.e(TAG, "所需load文件名异常：, fileName =" + fileName);
            return false;
        }

        String fileNameString = fileName.substring(fileName.indexOf("lib")+3, fileName.lastIndexOf(".so")) ;
        TvLog.i(TAG, "loadSystemLibrary：  fileNameString =" + fileNameString);

        if(TextUtils.isEmpty(fileNameString)){
            TvLog.e(TAG, "所需load文件不符合规范 , fileName =" + fileName);
            return false;
        }

        try{
            // qqlivetv 库下的提取库
            if (TextUtils.equals("qqlivetv", fileNameString)) {
                System.loadLibrary("ottlogin");
                System.loadLibrary("MtaNativeCrash");
                System.loadLibrary("tvaccount");
                System.loadLibrary("tvsubp");
                System.loadLibrary("tv-ticket-tool");
                System.loadLibrary("gif");
                System.loadLibrary("httpdns");
                System.loadLibrary("Bugly-rqd");
                System.loadLibrary(fileNameString);
            } else {
                System.loadLibrary(fileNameString);
            }

            TvLog.i(TAG, "[loadSystemLibrary] lib目录下的原始文件加载成功. fileName =" + fileName);
            return true;
        } catch(Throwable e){
            TvLog.e(TAG, "[loadSystemLibrary] 加载lib目录下的原始文件失败. fileName =" + fileName + e.toString());
            return false;
        }
    }

    /**
     * Repeats the upgraded-path checks of loadLibrary but returns the path instead of loading it;
     * null tells the caller to use the built-in library. Holding mLoadLibLock keeps it from
     * running during a library load. The previous-error flag is not consulted here.
     */
    public static String getPluginLibPath(String pluginName, String fileName) {
        TvLog.i(TAG, "getPluginLibPath： start pluginName=" + pluginName + ", fileName =" + fileName);

        synchronized (mLoadLibLock) {
            PluginItem item = PluginUpgradeManager.getInstance().getPluginItem(pluginName);
            if ((item == null) || !item.isLibraryType()) {
                TvLog.i(TAG, "getPluginLibPath： pluginName=" + pluginName + " 插件为空或插件类型错误");
                return null;
            }

            if (!item.checkUpdateUseable()) {
                TvLog.i(TAG, "getPluginLibPath： pluginName=" + pluginName + " 升级插件为空,有3次加载失败记录，使用默认插件");
                return null;
            }
            String libPath = item.getPluginFilePath(fileName);
            if(TextUtils.isEmpty(libPath)){
                TvLog.i(TAG, "getPluginLibPath： pluginName=" + pluginName + " 升级插件路径为空");
                return null;
            }
            TvLog.i(TAG, "getPluginLibPath： pluginName=" + pluginName + " 升级插件路径为: " + libPath);

            File file = new File(libPath);
            if (file.exists()) {
                return libPath;
            } else {
                TvLog.i(TAG, "getPluginLibPath： pluginName=" + pluginName + " 升级插件文件不存在");
                return null;
            }
        }
    }

    /**
     * Empty keys are ignored and do not notify. The map changes only when the outcome differs, but
     * listeners are notified on every call, even for a repeated outcome.
     */
    private static void recordLoadPlugin(String pluginName, boolean isSuccess) {
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        TvLog.i(TAG, "recordLoadPlugin pluginName=" + pluginName + " isSuccess=" + isSuccess);
        if (mPluginRecord.containsKey(pluginName)) {
            if (mPluginRecord.get(pluginName).booleanValue() != isSuccess) {
                mPluginRecord.put(pluginName, isSuccess);
            }
        } else {
            mPluginRecord.put(pluginName, isSuccess);
        }
        notifyInstalledListener(pluginName, isSuccess);
    }

    /**
     * Listeners run on the loader's thread while its load lock is held, so a slow listener delays
     * other loads behind the same lock.
     */
    private static void  notifyInstalledListener(String pluginName,boolean isSuccess){
        if(mInstallListenerList == null || mInstallListenerList.isEmpty()){
            return;
        }
        Iterator<PluginInstallListener> iterator = mInstallListenerList.iterator();
        while(iterator.hasNext()){
            PluginInstallListener listener = iterator.next();
            if(isSuccess){
                listener.onInstalledSuccessed(pluginName);
            } else {
                listener.onInstalledFailed(pluginName);
            }

        }
    }

    /**
     * True only for a recorded success under the same combined key loadLibrary uses.
     */
    public static boolean isLoadedBefore(String pluginName, String fileName) {
        String key = pluginName+fileName;
        if (mPluginRecord.containsKey(key)) {
            return mPluginRecord.get(key).booleanValue();
        }
        return false;
    }

    /**
     * False both for unknown keys and for recorded failures.
     */
    public static boolean isLoadedBefore(String pluginName) {
        if (mPluginRecord.containsKey(pluginName)) {
            return mPluginRecord.get(pluginName).booleanValue();
        }
        return false;
    }

    /**
     * Stores false as well as true, so the key stays in the map after loading ends.
     */
    private static void recordLoading(String pluginName, boolean isLoading) {
        if (!TextUtils.isEmpty(pluginName)) {
            mLoadingRecord.put(pluginName, isLoading);
        }
    }

    private static boolean isLoading(String pluginName) {
        if (mLoadingRecord.containsKey(pluginName)) {
            return mLoadingRecord.get(pluginName).booleanValue();
        }
        return false;
    }

    private static HandlerThread mWorkHandlerThread;
    private static Handler mTaskHandler;
    /**
     * Starts one background-priority HandlerThread on first use; synchronized so two callers
     * cannot create two threads. The thread is never stopped, and every report shares its queue.
     */
    private static synchronized Handler getTaskHandler() {
        if (mTaskHandler == null) {
            mWorkHandlerThread = new HandlerThread("PluginUpdateThread", Process.THREAD_PRIORITY_BACKGROUND);
            mWorkHandlerThread.setPriority(3);
            mWorkHandlerThread.start();
            mTaskHandler = new Handler(mWorkHandlerThread.getLooper());
        }
        return mTaskHandler;
    }

    /**
     * Posts a runnable that runs ten seconds later. A null item sends nothing; code 0 sends the
     * succeeded event; any other code sends a failure report only when the item has update info,
     * so a default load of an item with no update info sends nothing. Exceptions from posting are
     * logged only.
     */
    public static void reportPluginLoad(final PluginItem item, final int errorCode) {
        try {
            getTaskHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (item == null) {
                        return;
                    }
                    if (errorCode == 0) { // 成功
                        PluginUtils.reportPluginEvent(item, "plugin_update_succeed");
                    } else {
                        if (item.hasUpdateInfo()) {
                            PluginUtils.reportPluginUpdateFailed(item, errorCode);
                        }
                    }
                }
            }, DELAY_REPORT);
        } catch (Exception e) {
            TvLog.e(TAG, "reportPluginLoad Exception = "+e.getMessage());
        }
    }

    /**
     * Follows the dex flow but reads the item from PluginPreferences, loads only for update type
     * 2, and on its recheck does not treat a key marked loading as loaded. It queues no load
     * reports.
     */
    public static boolean loadApkPlugin(String pluginName) {
        if (isLoadedBefore(pluginName)) {
            TvLog.i(TAG, "loadApkPlugin： pluginName=" + pluginName + " is loaded before1");
            return true;
        }

        synchronized (mLoadDexLock) {
            if (isLoadedBefore(pluginName)) {
                TvLog.i(TAG, "loadApkPlugin： pluginName=" + pluginName + " is loaded before2");
                return true;
            }

            PluginItem itemJson = PluginPreferences.getInstance().getCurrentPluginItem(pluginName);
            if (itemJson == null) {
                return false;
            }
            recordLoading(pluginName, true);
            // The upgraded APK is loaded only if its MD5 matches; otherwise the default APK is
            // tried.
            if (itemJson.getUpdatePluginType() == 2 && injectApkFile(itemJson.getUpdateFilePath(), itemJson.getUpdateFileMd5())) {
                String version = PluginHelper.getPluginVersionCode(pluginName);
                if(!TextUtils.isEmpty(version)){
                    mPluginVerMaps.put(pluginName, version);
                }
                recordLoadPlugin(pluginName, true);
                recordLoading(pluginName, false);
                TvLog.i(TAG, "loadDLPlugin： pluginName=" + pluginName + " version=" + itemJson.getCurrentVersion() + " APK插件加载成功");
                return true;
            } else if(injectDefaultAPK(itemJson)) {
                recordLoadPlugin(pluginName, true);
                recordLoading(pluginName, false);
                TvLog.i(TAG, "loadDLPlugin： pluginName=" + pluginName + " version=" + itemJson.getCurrentVersion()+ " 默认APK插件加载成功");
                return true;
            }{
                TvLog.i(TAG, "loadApkPlugin： pluginName=" + pluginName + " apk插件加载失败");
                recordLoadPlugin(pluginName, false);
            }
            return false;
        }
    }

    /**
     * Loads an APK with no hash check; used for the default APK after checkDefaultApkVerify has
     * passed. A missing file or any Exception gives false.
     */
    private static boolean injectApkFile(String apkPath){
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        File file = new File(apkPath);
        boolean success = false;
        if (file.exists()) {
            try {
                success =  DLPluginManager.getInstance().loadApk(apkPath);
                return success;
            } catch (Exception th) {
                TvLog.e(TAG, "plugin update dir exception msg = " + th.getMessage());
            }
        }
        return false;
    }

    /**
     * Loads the APK only when its MD5 matches the expected value case-insensitively; any Exception
     * from hashing or loading gives false.
     */
    public static boolean injectApkFile(String apkPath, String md5){
        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File file = new File(apkPath);
        boolean success = false;
        if (file.exists()) {
            try {
                if (md5.equalsIgnoreCase(MD5Util.md5ForFile(apkPath))) {
                    success = DLPluginManager.getInstance().loadApk(apkPath);
                }
            } catch (Exception th) {
                TvLog.e(TAG, "plugin update dir exception msg = " + th.getMessage());
            }
        }
        return success;
    }

    /**
     * Loads an APK without a hash check; empty path, missing file or an Exception returns false.
     */
    public static boolean injectDefaultAPKFile(String apkPath){
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        File file = new File(apkPath);
        boolean success = false;
        if (file.exists()) {
            try {
                success =  DLPluginManager.getInstance().loadApk(apkPath);
                return success;
            } catch (Exception th) {
                TvLog.e(TAG, "plugin update dir exception msg = " + th.getMessage());
            }
        }
        return false;
    }

    /**
     * Extracts the default APK if needed, then loads it only after DLPluginManager verifies it; on
     * a failed check the default plugin info is restored and false returned.
     */
    private static boolean injectDefaultAPK(PluginItem item) {
        if(item == null || item.defaultInfo == null){
            return false;
        }
        copyDefaultAssetAPKPluginIfNeed(item);
        if(DLPluginManager.getInstance().checkDefaultApkVerify(item)) {
            return injectApkFile(item.getDefaultFilePath());
        }else {
            PluginUpgradeManager.getInstance().restoreDefaultPluginInfo(item);
        }
        return false;
    }

    /**
     * Copies the default APK from assets into the plugin base directory under the plugin name.
     * Release builds skip the copy when the default file already exists; debug builds copy again
     * on every call. An item without default info or asset directory is left alone.
     */
    private static void copyDefaultAssetAPKPluginIfNeed(PluginItem item){
        if(item == null || item.defaultInfo == null){
            return;
        }

        if (TextUtils.isEmpty(item.defaultInfo.pluginDir)) {
            return;
        } else {
            if (!AppSettingProxy.getInstance().isDebug()) {
                String defaultFilePath = item.getDefaultFilePath();
                File file = new File(defaultFilePath);
                if (file.exists()) {
                    return;
                }
            }
            String sourceDir = item.defaultInfo.pluginDir + File.separator + item.defaultFileName;
            String baseDir = PluginUpgradeManager.getInstance().getPluginBaseDir();
            String pluginName = item.pluginName;
            PluginUtils.copyAssetFileToFiles(AppSettingProxy.getInstance().getApplication(), sourceDir, baseDir + "/" + pluginName, "");
        }
    }

    /**
     * Key is plugin name plus file name, or the plugin name alone when fileName is empty. True if
     * that key has a version, or if the plugin itself has a version and the combined key was
     * recorded as a successful load.
     */
    public static boolean isLoadPlugin(String pluginName, String fileName) {
        String nameKey = pluginName;
        if(!TextUtils.isEmpty(fileName)){
            nameKey += fileName;
        }
        return isLoadPlugin(nameKey) || (isLoadPlugin(pluginName) && isLoadedBefore(pluginName, fileName));
    }

    /**
     * The double negation reduces to a containsKey check on the version map.
     */
    public static boolean isLoadPlugin(String pluginName) {
        return !((!mPluginVerMaps.isEmpty() && mPluginVerMaps.containsKey(pluginName)) == false);
    }

    /**
     * Null when no version is recorded; otherwise a JSON array such as
     * [{"pluginName":"a","version":"3"}]. An entry whose put throws is skipped and the rest are
     * kept.
     */
    public static String getCurrentPluginInfo() {
        if ((!mPluginVerMaps.isEmpty()) == false ) {
            return null;
        }
        JSONArray arr = new JSONArray();

        for (Map.Entry<String, String> entry : mPluginVerMaps.entrySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("pluginName", entry.getKey());
                obj.put("version", entry.getValue());
                arr.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arr.toString();
    }
    //////////////////检测插件是否升级//////////////////
    private static volatile PluginUpdateReceiver sPluginUpdateReceiver;
    /**
     * Created by the receiver on its first broadcast, so it stays null until an upgrade notice
     * arrives.
     */
    private static ConcurrentHashMap<String,Boolean> mPluginUpdated;
    /**
     * Registers the receiver once per process, with the context passed on the first call; later
     * calls only return. The result is false on every call, because hasPluginUpdated is never
     * changed.
     */
    public static synchronized boolean registerPluginUpdate(Context context){
        boolean hasPluginUpdated = false;
        if(sPluginUpdateReceiver == null) {
            sPluginUpdateReceiver = new PluginUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("plugin_update_success");
            context.registerReceiver(sPluginUpdateReceiver, filter);
        }
        return hasPluginUpdated;
    }

    /**
     * True once at least one broadcast has recorded a plugin name.
     */
    public static boolean isPluginUpdated(){
        return !((mPluginUpdated != null && (!mPluginUpdated.isEmpty())) == false);
    }

    /**
     * True if the stored item has update info; otherwise true only when an upgrade broadcast has
     * named this plugin.
     */
    public static boolean hasUpgrdePlugin(String pluginName){
        PluginItem item = PluginPreferences.getInstance().getCurrentPluginItem(pluginName);
        if((item == null) || !item.hasUpdateInfo()){
            if(mPluginUpdated != null) {
                return mPluginUpdated.containsKey(pluginName);
            }else {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the upgrade broadcast and records the named plugin; broadcasts with no plugin name
     * still create the map but add nothing to it.
     */
    private static class PluginUpdateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if((intent == null) || (intent.getAction() == null)){
                return;
            }
            if (TextUtils.equals("plugin_update_success", intent.getAction())){ //有升级的插件
                String packageName = intent.getStringExtra("packageName");
                String pluginItemName = intent.getStringExtra("pluginName");
                if(mPluginUpdated == null){
                    mPluginUpdated = new ConcurrentHashMap<>();
                }
                if(!TextUtils.isEmpty(pluginItemName)) {
                    mPluginUpdated.put(pluginItemName, true);
                }

                TvLog.i(TAG,"PluginUpdateReceiver packageName = "+packageName + " pluginName = "+pluginItemName);
            }
        }
    }

    /**
     * Holds mLoadDexLock until every worker finishes, so dex and APK loads wait for the whole
     * optimization.
     */
    public static void optimizeMaxPriorityPlugin(){
        synchronized (mLoadDexLock) {
            List<PluginItem> pluginItems = PluginUpgradeManager.getInstance().getMaxPriorityPlugins();
            optimizePlugin(pluginItems);
        }
    }
    /**
     * Submits one worker per item to a new cached pool and blocks on the latch until every worker
     * has counted down. An interrupt ends the wait early and is not passed on; the pool is shut
     * down either way. The result is false on every return, since isSuccess is never set.
     */
    private static boolean optimizePlugin(List<PluginItem> pluginItems){
        boolean isSuccess = false;
        if((pluginItems == null) || pluginItems.isEmpty()){
           return isSuccess;
        }

        final CountDownLatch waitingLauch = new CountDownLatch(pluginItems.size());
        ExecutorService pool = Executors.newCachedThreadPool();
        TvLog.i(TAG,"optimizeMaxPriorityPlugin   pluginItems size = "+pluginItems.size());
        for(PluginItem item : pluginItems){
            Runnable worker = new OptimizeWorker(item,waitingLauch);
            pool.submit(worker);
        }
        try{
            waitingLauch.await();
        }catch (InterruptedException unused){
        }finally {
            pool.shutdown();
        }
        return isSuccess;
    }

    /**
     * Optimizes one item and counts down the shared latch.
     */
    private static class OptimizeWorker implements Runnable{

        private PluginItem item;
        private CountDownLatch waitingLauch;
        public OptimizeWorker(PluginItem item, CountDownLatch waitingLauch){
            this.item = item;
            this.waitingLauch = waitingLauch;
        }
        @Override
        public void run() {
            try {
            long start = System.currentTimeMillis();
            boolean isSuccess = optimizePluginItem(item);
            TvLog.i(TAG,"OptimizeWorker optimizePluginItem "+item.pluginName +
                    " isSuccess = " + isSuccess);
            TvLog.i(TAG,"dexLoading  optimizePluginItem "+item.pluginName +
                    "     "+(System.currentTimeMillis() - start));
            } finally {
                // Counting down in finally means a worker that throws still releases the waiting
                // thread.
                waitingLauch.countDown();
            }
        }
    }

    /**
     * Order: the upgraded file with its MD5, then the extracted default with its MD5, then a fresh
     * copy from assets optimized with no hash check. getDir creates the private output directory
     * if it is absent.
     */
    private static boolean optimizePluginItem(PluginItem item){
        if(item == null){
           return false;
        }

        boolean isSuccess = false;
        Application application = AppSettingProxy.getInstance().getApplication();
        if(application == null){
            return false;
        }
        //创建加速目录
        File dir = application.getDir(DEX_OPT_PATH, Context.MODE_PRIVATE);
        //如果更新包文件存在
        isSuccess = optimizedDexFile(item.getUpdateFilePath(),item.getUpdateFileMd5(),dir);
        if(isSuccess){
           return isSuccess;
        }

        //用默认的
        isSuccess = optimizedDexFile(item.getDefaultFilePath(),item.getDefaultFileMd5(),dir);
        if(isSuccess){
           return isSuccess;
        }

        //拷贝原始文件
        if(item.defaultInfo == null){
            return isSuccess;
        }
        String pluginSourcePath = item.defaultInfo.pluginDir;
        String destDir = PluginUpgradeManager.getInstance().getPluginBaseDir();
        String pluginName = item.pluginName;

        try {
            PluginUtils.copyAssetDirToFiles(application, pluginSourcePath, destDir, pluginName, item.defaultFileName);
            isSuccess = optimizedDexFile(item.getDefaultFilePath(),dir);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }

        return isSuccess;
    }

    /**
     * Optimizes only an existing file whose MD5 matches case-insensitively; an empty path or hash
     * returns false.
     */
    private static boolean optimizedDexFile(String pluginFilePath,String fileMd5,File dir){
        if(TextUtils.isEmpty(pluginFilePath) || TextUtils.isEmpty(fileMd5)) {
           return false;
        }
        File targetFile = new File(pluginFilePath);
        if (targetFile.exists() == true &&
                fileMd5.equalsIgnoreCase(MD5Util.md5ForFile(pluginFilePath))) {
            String jarPath = targetFile.getAbsolutePath();
            return  optimizedDexFile(jarPath,dir);
        }
        return false;
    }

    /**
     * DexFile.loadDex writes the optimized form to the path optimizedPathFor builds; any Throwable
     * is printed and gives false.
     */
    private static boolean optimizedDexFile(String jarPath,File dir){
        if(TextUtils.isEmpty(jarPath) == true){
            return false;
        }
        String optDexFilePath;
        File targetFile = new File(jarPath);
        if (targetFile.exists() == false){
            return false;
        }
        optDexFilePath = optimizedPathFor(targetFile, dir);
        try {
            DexFile.loadDex(targetFile.getAbsolutePath(), optDexFilePath, 0);
            return true;
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        return false;
    }

    /**
     * Returns the path of the optimized dex file for the given file inside the given directory.
     */
    public static String optimizedPathFor(File originPath,File optimizedDirectory) {
        // Get the original filename, we can get the original filename by using File.getName() like this:
        String originFileName = originPath.getName();
        // Create new filename for optimized dex file
        // In fact we use this code we trim the extension then attach ".dex" along with.
        String optimizedFileName;
        // Examples: "plugin.jar" becomes "plugin.dex", "a.b.jar" becomes "a.b.dex" because only
        // the last extension is cut, "plugin" becomes "plugin.dex", and "x.dex" is kept as is.
        if (!originFileName.endsWith(".dex")) {
            int lastDotIndex = originFileName.lastIndexOf(".");
            if (lastDotIndex < 0) {
                optimizedFileName = originFileName + ".dex";
            } else {
                // Capacity lastDotIndex + 4 fits the kept prefix plus the four characters of
                // ".dex".
                final StringBuilder stringBuilder = new StringBuilder(lastDotIndex + 4);
                stringBuilder.append(originFileName, 0, lastDotIndex);
                stringBuilder.append(".dex");
                optimizedFileName = stringBuilder.toString();
            }
        } else {
            optimizedFileName = originFileName;
        }
        // The name is placed inside the optimized directory; only the path is returned, nothing is
        // created.
        final File result = new File(optimizedDirectory, optimizedFileName);
        return result.getPath();
    }
}
