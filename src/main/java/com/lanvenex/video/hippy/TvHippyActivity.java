/*
 * Hosts one Hippy JavaScript module as a full-screen TV page, reading its module name and entrance
 * name from the "hippyPara" intent extra. onCreate runs a fixed sequence: it records launch cost,
 * reuses a fully initialized preloaded engine or creates a new one, prepares the bundle files on a
 * worker thread, and starts a bundle update check. loadJsBundle mounts the root view only once
 * both the engine and the local bundle are ready, whichever finishes last. Lifecycle callbacks,
 * key events and APK download broadcasts are then forwarded to the front end through modules bound
 * to the engine context. Any failure along the way shows a single error view.
 */
package com.lanvenex.video.hippy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.hippy.event.APKDownloadEvent;
import com.lanvenex.video.hippy.intent.HippyIntentPara;
import com.lanvenex.video.hippy.intent.HippyIntentResult;
import com.lanvenex.video.hippy.module.ActivityLifecycleModule;
import com.lanvenex.video.hippy.module.ApkDownloadEventModule;
import com.lanvenex.video.hippy.module.KeyEventModule;
import com.lanvenex.video.hippy.module.TvHippyNativeModleDelegate;
import com.lanvenex.video.hippy.update.UpdateCallBack;
import com.lanvenex.video.hippy.update.UpdateManager;
import com.lanvenex.video.hippy.update.Util;
import com.tencent.mtt.hippy.HippyEngineEventListener;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.HippyRootViewParams;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyFileBundleLoader;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.nativemodules.deviceevent.DeviceEventModule;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.externalApk.DownloadApkService;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.cache.LocalCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hippy framework 宿主
 */
public class TvHippyActivity extends BaseActivity implements HippyEngineEventListener, DeviceEventModule.InvokeDefaultBackPress {
    /**
     * Used both as the log tag and, through getPathName, as this page's path name.
     */
    private final String TAG = "TvHippyActivity";

    /**
     * Broadcast action that the download receiver listens for; the receiver is registered only
     * when the module is MODULE_APK_DOWNLOAD.
     */
    private static final String ACTION_APK_DOWNLOAD_STATUS = "com.lanvenex.video.APP_DOWNLOAD_STATUS";

    /**
     * LocalCache flag key, read with a false default; together with the next key it forces bundles
     * of version 0 to be copied again from assets.
     */
    private static final String SYS_CACHE_NEW_USER = "sys_cache_new_user";

    private static final String SYS_CACHE_UPGRADE_NEW_VERSION = "sys_cache_upgrade_new_version";

    /**
     * Module name that turns on APK download handling: the status receiver and forwarding of
     * activity results to DownloadApkService.
     */
    private static final String MODULE_APK_DOWNLOAD = "Apkdownload";

    /**
     * Message code that the worker thread posts to mUIHandler once the bundle file is on disk.
     */
    private static final int BUNDLE_LOAD_FINISHED = 2;

    /**
     * Created and registered at most once per activity in loadJsBundle, and unregistered and
     * cleared in onDestroy.
     */
    private DownloadApkStatusReceiver mDownloadReceiver = null;

    //hippy引擎管理器
    private HippyEngineManager mEngineManager;
    //根布局
    private HippyRootView mRootView;
    //hippy view父布局
    private FrameLayout mParentFrameLayout;

    /**
     * Filled first by setTheme and then again in checkBundleAvailable, both times from the same
     * intent extra.
     */
    private HippyIntentPara para;

    private String moduleName;

    private String bundlePath;

    /**
     * Name of the JavaScript entrance that the root view is built with.
     */
    private String entranceName;

    private boolean mHasShowError = false;

    /**
     * Mirrors the init result: true when a reused preloaded engine is already INITED, otherwise
     * set by onEngineInitialized.
     */
    private boolean mEngineInitialized = false;
    //是否有本地bundle
    private boolean mHasLocalBundle = false;
    //是否已经加载jsbundle
    private boolean mHasLoadBundle = false;

    /**
     * These three error views stay null until the error ViewStub is inflated, so hideErrorView
     * checks each one for null.
     */
    private ImageView mNetWorkImageView;

    private TextView mTitleTextView;

    private TextView mExtraTextView;

    private View mProgressBar;

    /**
     * The three modules below are created in loadJsBundle only after the root view is mounted, so
     * every caller checks them for null before use.
     */
    private KeyEventModule mKeyEventModule;

    private ActivityLifecycleModule mActivityLifecycleModule;

    private ApkDownloadEventModule mDownloadEventModule;

    //返回键连续点击次数
    private int backClickMount = 0;

    /**
     * Time of the last consumed back press; 0 means there has been none yet, which keeps the first
     * press from resetting the count.
     */
    private long lastBackClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before anything else, because the container, the progress bar and
        // the error stub are all looked up from it.
        super.onCreate(savedInstanceState);
        TvLog2.info(TAG, "onCreate : " + this);

        setContentView(ResourceHelper.getLayoutResId(this, "activity_tv_hippy"));
        //hippy 加载view父布局
        mParentFrameLayout = findViewById(ResourceHelper.getIdResId(this, "hippy_container"));
        //记录启动耗时
        setLuanchCost();
        //初始化hippy引擎
        initHippyEngine();
        //hippy是否有可用包
        checkBundleAvailable();
        //是否有网更新
        checkNetWorkAndUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TextUtils.equals(moduleName, MODULE_APK_DOWNLOAD)) {
            DownloadApkService.onActivityForResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The default of "now" means a missing startTime extra records a cost of about 0; with a
     * startTime 850 ms in the past, 850 is reported.
     */
    private void setLuanchCost() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        long startTime = intent.getLongExtra("startTime", System.currentTimeMillis());
        long cost = System.currentTimeMillis() - startTime;
        TvHippyReporter.recordLuanchCost(cost);
    }

    /**
     * 初始化hippy引擎，优先使用预加载引擎
     */
    private void initHippyEngine() {
        // A preloaded engine is reused only when it is already INITED. Otherwise it is destroyed
        // and a new engine is built, with this activity as listener, so its result arrives later
        // in onEngineInitialized.
        TvLog2.info(TAG, "initHippyEngine");
        //若能加载引擎，先加载引擎
        if (TvHippyEngineManager.isEngineUseful()) {
            //获取预加载引擎
            mEngineManager = TvHippyEngineManager.preloadHippyEngine();
            HippyEngineManager.EngineState engineState = mEngineManager.getCurrentEngineState();
            TvLog2.info(TAG, "initHippyEngine engineState : " + engineState);
            //获取初始化完成的
            if (engineState == HippyEngineManager.EngineState.INITED) {
                // No init callback is awaited in this branch, but loadJsBundle checks the engine
                // state directly, so the bundle path can still load it.
                mEngineInitialized = true;
                TvHippyEngineManager.setEngineUsed(true);
            } else { //引擎未初始化完成
                //销毁预加载引擎
                TvHippyEngineManager.destroyPreloadHippyEngine(mEngineManager);
                //新建一个引擎，初始化
                createNewHippyEngine();
            }
        } else {
            //创建hippy引擎
            createNewHippyEngine();
        }
    }

    /**
     * 新建hippy引擎管理类
     */
    private void createNewHippyEngine() {
        // Passing this as listener routes the new engine's init result to onEngineInitialized.
        TvLog2.info(TAG, "createNewHippyEngine");
        mEngineManager = TvHippyEngineManager.createNewHippyEngine(getApplication(), this);
    }

    /**
     * 检测bundle文件
     */
    private void checkBundleAvailable() {
        //加载参数
        para = (HippyIntentPara) getIntent().getSerializableExtra("hippyPara");


        // Each of the three missing-input cases shows error code 4 and stops before the worker
        // thread starts, so no bundle is prepared and the page shows only the error.
        if (para == null) {
            showErrorView(4);
            return;
        }

        // Both names must be non-empty, because they pick the bundle on disk and the entrance that
        // the root view is built with.
        moduleName = para.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            showErrorView(4);
            return;
        }

        //获取入口名字
        entranceName = para.getEntranceNamee();
        if (TextUtils.isEmpty(entranceName)) {
            showErrorView(4);
            return;
        }
        //结束上一个页面
        finishPreSameActivity();
        //模块名
        TvHippyReporter.setModule(moduleName);
        //1、设置当前bundle模块参数
        HippyIntentPara.setCurrentHippyIntentPara(para);
        //2、展示加载提示
        showProgressBar();
        //3、加载本地或者从安装包里拷贝js文件
        ThreadPoolManager.execute2(() -> tryLoadJsFile());
    }

    /**
     * 加载js
     */
    private void tryLoadJsFile() {
        //1、获取当前bundle压缩包路径
        String bundleZipPath = TvHippyBundleManager.getCurrentZipBundlePath(this, moduleName);
        //2、获取当前bundle文件夹路径
        final String bundleDirPath = TvHippyBundleManager.getCurrentBundleDirectoryPath(this, moduleName);
        //3、获取bundle文件路径
        bundlePath = TvHippyBundleManager.getCurrentBundlePath(this, moduleName);
        //4、获取当前bundleName 对应的版本号
        int version;
        // Runs on a pool thread and ends, when the bundle is ready, by posting
        // BUNDLE_LOAD_FINISHED. bundlePath is assigned before that post, so the UI-thread handler
        // sees the current path.
        boolean isAppUpdate = false;
        version = TvHippyBundleManager.getBundleVersionCode(moduleName);
        // A version of 0 alone does not force a fresh copy; only the new-user or upgrade cache
        // flag turns it into isAppUpdate.
        if (version == 0) {
            boolean isNewUser = LocalCache.getBoolean(SYS_CACHE_NEW_USER, false);
            boolean isUpdateApp = LocalCache.getBoolean(SYS_CACHE_UPGRADE_NEW_VERSION, false);
            if (isNewUser || isUpdateApp) {
                isAppUpdate = true;
            }
        }
        // The coming test groups as (neither bundle file nor zip exists) OR (version 0 AND
        // isAppUpdate). For example, with the bundle present, version 0 and the new-user flag set,
        // assets are still copied again over the existing files.
        TvLog2.info(TAG, "checkBundleAvailable bundleZipPath : " + bundleZipPath + ",version : " + version + ", isAppUpdate :" + isAppUpdate);
        //5、如果bundle/zip包不存在，或者版本号为0时，并且新安装或者升级过，则需要从assets 拷贝bundle包。
        if ((!Util.isFileExist(bundlePath) && !Util.isFileExist(bundleZipPath)) || version == 0 && isAppUpdate) {
            TvLog2.info(TAG, "checkBundleAvailable file not exist");
            // The asset zip is named after the module, e.g. module "Apkdownload" copies
            // "Apkdownload.zip"; the recorded version is reset to 0 before the copy.
            String bundleModuleFile = moduleName + ".zip";
            //保存bundle信息
            TvHippyBundleManager.saveBundleInfo(moduleName, 0);
            //6、从assets 拷贝bundle包到指定路径
            if (!TvHippyBundleManager.copyAssetBundleToFileBundle(this, bundleModuleFile, bundleZipPath)) {
                TvLog2.info(TAG, "checkBundleAvailable copyAssetBundleToFileBundle fail ");
                // On a failed copy or unzip no message is posted, so the progress bar stays
                // visible until a successful update in updateBundleImp loads a bundle.
                mHasLocalBundle = false;
            } else {
                TvLog2.info(TAG, "checkBundleAvailable copyAssetBundleToFileBundle success");
                //7、解压压缩包是否成功
                if (Util.unZipFile(bundleZipPath, bundleDirPath)) {
                    //8、发送UI线程消息，设置mHasLocalBundle为true
                    Message.obtain(mUIHandler, BUNDLE_LOAD_FINISHED).sendToTarget();
                } else {
                    TvLog2.error(TAG, "checkBundleAvailable unzip failed");
                }
            }

        } else {//bundle文件存在
            //在bundleFile 不存在的情况下，解压zip包
            if (!Util.isFileExist(bundlePath) && !Util.unZipFile(bundleZipPath, bundleDirPath)) {
                TvLog2.error(TAG, "checkBundleAvailable zip file exist but unzip failed");
                // When the zip exists but the bundle file is missing and the unzip fails, the
                // method returns without a message, leaving the page waiting on the update path.
                return;
            }
            TvLog2.info(TAG, "checkBundleAvailable bundleFile  Exist : " + bundlePath);
            // The bundle file already exists, or was just unzipped from the existing zip.
            Message.obtain(mUIHandler, BUNDLE_LOAD_FINISHED).sendToTarget();
        }
    }

    /**
     * 读取bundle目录下config.json中的版本号
     */
    private String getLocalZipVersion(String bundlePath) {
        StringBuilder configJson = new StringBuilder();
        if (TextUtils.isEmpty(bundlePath)) {
            return null;
        }
        File file = new File(bundlePath + "/config.json");
        if (!file.exists()) {
            return null;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[4 * 1024];
            while (bis.read(buffer, 0, buffer.length) > 0) {
                configJson.append(new String(buffer));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String config = configJson.toString();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has("version")) {
                    return jsonObject.optString("version", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 尝试是否有网，有网尝试更新bundle
     */
    private void checkNetWorkAndUpdate() {
        // Without a network only the error view is shown and no update is tried; loadJsBundle also
        // refuses to load while offline.
        if (!AndroidNDKSyncHelper.isNetworkAvailable()) {
            TvLog2.info(TAG, "checkNetWorkAndUpdate network not available");
            //展示错误视图
            showErrorView(0);
        } else {
            //根据是否有本地bundle决定更新时机
            updateBundle(mHasLocalBundle);
        }
    }

    /**
     * 更新js文件
     */
    private void updateBundle(boolean hasLocalBundle) {
        // With a local bundle the update waits 4000 ms on the pool, so the first load is not held
        // up. Without one it starts at once, since the update may be the only source of a bundle.
        // The flag is read as it stands at call time.
        if (hasLocalBundle) {
            //延迟4s更新
            ThreadPoolManager.schedule2(new Runnable() {
                @Override
                public void run() {
                    updateBundleImp();
                }
            }, 4000, TimeUnit.MILLISECONDS);
            return;
        }

        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                updateBundleImp();
            }
        });
    }

    /**
     * 更新实现
     */
    private void updateBundleImp() {
        // Runs on a pool thread; the update callbacks below may also run off the UI thread, which
        // is why UI work is passed to runOnUiThread.
        TvLog2.info(TAG, "updateBundleImp");
        //1、检查版本号
        UpdateManager updateManager = new UpdateManager();
        //模块包名
        ArrayList<String> modules = new ArrayList<>();
        modules.add(moduleName);
        updateManager.checkUpdate(this, modules, new UpdateCallBack() {
            @Override
            public void updateSuccess() {
                // After a success the path is refreshed in every case, but the bundle is loaded
                // here only when no local bundle had been marked ready. A page already showing a
                // bundle is not reloaded.
                TvLog2.info(TAG, "updateBundle success");
                //更新成功后刷新bundle路径，若本地bundle尚未加载则在UI线程加载
                bundlePath = TvHippyBundleManager.getCurrentBundlePath(TvHippyActivity.this, moduleName);

                if (!mHasLocalBundle) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marking the bundle ready here lets onEngineInitialized load it later
                            // if the engine is not yet INITED when this runs.
                            mHasLocalBundle = true;
                            loadJsBundle(bundlePath);
                        }
                    });
                }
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

    /**
     * 加载js文件
     */
    private void loadJsBundle(String bundlePath) {
        // Called from three places: the BUNDLE_LOAD_FINISHED handler, onEngineInitialized and a
        // successful update. The guards below let only the first call with a ready engine and an
        // existing file mount a view.
        TvLog2.info(TAG, "loadJsBundle filePath : " + bundlePath);
        //隐藏启动等待
        hideProgressBar();
        // Going offline returns after the progress bar is already hidden, and no error view is
        // shown from here.
        if (!AndroidNDKSyncHelper.isNetworkAvailable()) {
            TvLog2.info(TAG, "loadJsBundle network not available");
            return;
        }
        //已加载过或引擎未初始化完成时不加载
        if (mHasLoadBundle || mEngineManager == null || mEngineManager.getCurrentEngineState() != HippyEngineManager.EngineState.INITED) {
            // mHasLoadBundle keeps a second trigger, such as the handler and the engine callback
            // both firing, from adding a second root view.
            TvLog2.info(TAG, "loadJsBundle return");
            return;
        }
        //bundle不存在
        if (!Util.isFileExist(bundlePath)) {
            //显示错误文字
            showErrorView(1);
            // Error code 1: the engine is ready but no bundle file exists at the current path.
            return;
        }
        //隐藏错误提示
        hideErrorView();
        //hippy-view参数
        HippyRootViewParams.Builder builder = new HippyRootViewParams.Builder();
        // In dev-support mode the loader is left null, so the engine does not load this file.
        HippyFileBundleLoader fileBundleLoader = new HippyFileBundleLoader(bundlePath);
        builder.setBundleLoader(mEngineManager.getSupportDev() ? null : fileBundleLoader)
                .setActivity(this)
                .setName(entranceName)
                .setLaunchParams(initIntentHippyMap());
        //加入布局
        mRootView = mEngineManager.loadInstance(builder.build());
        // The modules created below depend on the engine context and are only built after the
        // instance is loaded, so key and lifecycle forwarding start from this point.
        mParentFrameLayout.addView(mRootView);
        //标记已加载bundle
        mHasLoadBundle = true;
        //创建KeyHandler
        mKeyEventModule = new KeyEventModule(mEngineManager.getCurrentEngineContext());
        //创建事件Module
        mDownloadEventModule = new ApkDownloadEventModule(mEngineManager.getCurrentEngineContext());
        //下载准备
        if (TextUtils.equals(moduleName, MODULE_APK_DOWNLOAD) && mDownloadReceiver == null) {
            // The receiver holds the activity through a WeakReference and is registered only once,
            // guarded by the null check.
            mDownloadReceiver = new DownloadApkStatusReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_APK_DOWNLOAD_STATUS);
            registerReceiver(mDownloadReceiver, intentFilter);
        }
        //创建生命周期事件Module
        mActivityLifecycleModule = new ActivityLifecycleModule(mEngineManager.getCurrentEngineContext());
        // Records which module is loading; onResume restores this value when another page changed
        // it.
        TvHippyBundleManager.setLoaingModuleName(moduleName);
    }

    /**
     * 处理同一bundle前置启动页面
     */
    private void finishPreSameActivity() {
        // This must run before checkBundleAvailable stores the new para, so the shared "current"
        // value still belongs to the previous Hippy page.
        HippyIntentPara preIntentPara = HippyIntentPara.getCurrentHippyIntentPara();
        //若为同一模块，则结束上一个页面
        if (preIntentPara != null && TextUtils.equals(moduleName, preIntentPara.getModuleName())) {
            // Only an earlier TvHippyActivity showing the same module is finished, and it is told
            // not to pop when it finishes.
            Activity preActivity = FrameManager.getInstance().getPreActivity(TvHippyActivity.class, this);
            if (preActivity != null && preActivity != this) {
                ((TvHippyActivity) preActivity).setNeedPopWhenFinish(false);
                preActivity.finish();
            }
        }
    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme(int resid) {
        // This can run before onCreate and before checkBundleAvailable, so it reads the intent
        // extra itself instead of relying on the para field.
        para = (HippyIntentPara) getIntent().getSerializableExtra("hippyPara");
        // A missing para or a false transparent flag gives the black full-screen theme; this
        // replaces the theme id passed in.
        boolean isNeedTransparent = para != null && para.getTransparent();
        TvLog2.info(TAG, "setTheme isNeedTransparent : " + isNeedTransparent);
        if (isNeedTransparent) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            super.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @Override
    protected void onStart() {
        TvLog2.info(TAG, "onStart");
        super.onStart();
        if (mActivityLifecycleModule != null) {
            // The lifecycle module exists only after the bundle has loaded, so the very first
            // onStart and onResume before loading send no event.
            mActivityLifecycleModule.sendActivityLifecycle(ActivityLifecycleModule.LIFE_CYCLE_STATE.LIFE_CYCLE_ONSTART);
        }
    }

    @Override
    protected void onResume() {
        TvLog2.info(TAG, "onResume");
        super.onResume();
        if (mEngineManager != null) {
            // onEngineResume is sent before the lifecycle event so the engine is active when the
            // front end receives ONRESUME.
            mEngineManager.onEngineResume();
        }
        // Another Hippy page may have changed the shared loading module name while this one was in
        // the background, so it is set back here.
        if (!TextUtils.equals(moduleName, TvHippyBundleManager.getLoaingModuleName())) {
            TvHippyBundleManager.setLoaingModuleName(moduleName);
        }
        if (mActivityLifecycleModule != null) {
            mActivityLifecycleModule.sendActivityLifecycle(ActivityLifecycleModule.LIFE_CYCLE_STATE.LIFE_CYCLE_ONRESUME);
        }
    }

    @Override
    protected void onPause() {
        TvLog2.info(TAG, "onPause : " + this);
        super.onPause();
        if (mActivityLifecycleModule != null) {
            mActivityLifecycleModule.sendActivityLifecycle(ActivityLifecycleModule.LIFE_CYCLE_STATE.LIFE_CYCLE_ONPAUSE);
        }
    }

    @Override
    protected void onStop() {
        TvLog2.info(TAG, "onStop : " + this);
        super.onStop();
        if (mActivityLifecycleModule != null) {
            mActivityLifecycleModule.sendActivityLifecycle(ActivityLifecycleModule.LIFE_CYCLE_STATE.LIFE_CYCLE_ONSTOP);
        }
    }

    @Override
    protected void onDestroy() {
        TvLog2.info(TAG, "onDestroy : " + this);
        if (mActivityLifecycleModule != null) {
            // Sent first, while the engine and module are still alive, so the front end receives
            // ONDESTROY before teardown.
            mActivityLifecycleModule.sendActivityLifecycle(ActivityLifecycleModule.LIFE_CYCLE_STATE.LIFE_CYCLE_ONDESTROY);
        }
        //销毁预加载引擎
        TvHippyEngineManager.destroyPreloadHippyEngine(mEngineManager);
        //取消下载监听
        if (TextUtils.equals(moduleName, MODULE_APK_DOWNLOAD) && mDownloadReceiver != null) {
            // Unregistering uses the same module-name check and null check as registration, so it
            // only runs when a receiver was actually registered.
            unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
        //销毁hippy引擎
        if (mEngineManager != null) {
            //销毁初始化实例
            mEngineManager.destroyInstance(mRootView);
            //取消hippy引擎状态监听
            mEngineManager.removeEngineEventListener(this);
            //销毁Engine
            mEngineManager.destroyEngine();
            // Cleared after teardown; a later loadJsBundle call then stops at its mEngineManager
            // null check.
            mEngineManager = null;
        }
        mActivityLifecycleModule = null;
        mDownloadEventModule = null;
        mKeyEventModule = null;
        if (mUIHandler != null) {
            // Drops a pending BUNDLE_LOAD_FINISHED so the handler does not try to load a bundle
            // into a destroyed page.
            mUIHandler.removeMessages(BUNDLE_LOAD_FINISHED);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        TvLog2.info(TAG, "finish : " + this);
        // The shared current para is replaced with a fresh instance, and the collected result
        // intent is returned as RESULT_OK and then cleared, so a later page starts with empty
        // state.
        HippyIntentPara.setCurrentHippyIntentPara(new HippyIntentPara());
        setResult(Activity.RESULT_OK, HippyIntentResult.getIntentResult());
        HippyIntentResult.clear();

        super.finish();
    }

    @Override
    public void onBackPressed() {
        //优先处理onBack，如果前端处理了onBack，框架侧将不会处理
        if (mHasLoadBundle && mEngineManager != null && mEngineManager.onBackPress(this)) {
            // When the front end consumes back, the page still closes once three consumed presses
            // come no more than 2000 ms apart. From the first press ever the count goes 1, 2, 3
            // and the third press closes it. After a pause of 2000 ms or more, that press resets
            // the count to 0, so three more quick presses are needed.
            TvLog2.info(TAG, "onBackPressed EngineManager handle ");
            if (lastBackClickTime != 0 && ((System.currentTimeMillis() - lastBackClickTime) >= 2000)) {
                backClickMount = 0;
            } else {
                backClickMount++;
            }
            lastBackClickTime = System.currentTimeMillis();
            // The count is never reset after it reaches 3, so further quick consumed presses keep
            // falling through to the default back handling.
            if (backClickMount < 3) {
                return;
            }
        } else {
            // The default back handling runs when the bundle is not loaded, there is no engine, or
            // the front end did not consume the press.
            TvLog2.info(TAG, "onBackPressed super handle ");
        }
        //处理触发3次按键的逻辑
        super.onBackPressed();
    }

    @Override
    public void callSuperOnBackPress() {
        // Entry point for the front end to close the page directly, skipping the triple-press
        // counting in onBackPressed.
        TvLog2.info(TAG, "callSuperOnBackPress");
        //前端调用原生接口退出当前页面，页面正在结束时不再处理
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //触发前端点击事件
        TvLog2.info(TAG, "dispatchKeyEvent event : " + event.getKeyCode());
        //ESC及返回键不转发给前端
        if (mKeyEventModule != null && event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            // Both down and up events of every other key reach the front end, and super still
            // handles the event as well; back goes through onBackPressed instead.
            mKeyEventModule.sendKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Left empty on purpose; the window background comes from the theme chosen in setTheme, or
     * turns black when the error view is shown.
     */
    @Override
    protected void addBackground() {
        //背景由setTheme设置的主题决定，此处不设置任何背景
    }

    /**
     * 设置hippy上下文环境参数
     */
    private HippyMap initIntentHippyMap() {
        // These string values become the launch params that the JavaScript entrance receives at
        // startup.
        HippyMap hippyMap = new HippyMap();
        //应用信息
        hippyMap.pushString("appInfo", TvHippyNativeModleDelegate.getAppInfo());
        //用户信息
        hippyMap.pushString("userInfo", TvHippyNativeModleDelegate.getUserInfo());
        //设备qua信息
        hippyMap.pushString("quaInfo", TvHippyNativeModleDelegate.getQuaInfo());
        //服务端环境
        hippyMap.pushString("serverEnv", TvHippyNativeModleDelegate.getServerEnv());
        //添加domain
        hippyMap.pushString("domain", TvHippyNativeModleDelegate.getDomain());
        //登录query参数
        hippyMap.pushString("query", TvHippyNativeModleDelegate.getQuery());
        //上次登录信息
        hippyMap.pushString("last_login", TvHippyNativeModleDelegate.getLastLoginfo());
        return hippyMap;
    }

    /**
     * 引擎初始化结果回调
     */
    @Override
    public void onEngineInitialized(boolean result) {
        TvLog2.info(TAG, "onEngineInitialized result : " + result);
        // Init failure shows error code 2 and reports "engineFail". On success the bundle loads
        // now only when the worker thread has already marked it ready; otherwise the handler loads
        // it later.
        mEngineInitialized = result;
        //初始化失败UI展示
        if (!mEngineInitialized) {
            handleEngineInitializeFail();
            return;
        }
        //引擎初始化完成，加载bundle
        if (mHasLocalBundle) {
            loadJsBundle(bundlePath);
        }
    }

    /**
     * 处理引擎初始化失败
     */
    private void handleEngineInitializeFail() {
        TvLog2.info(TAG, " handleEngineInitializeFail");
        TvHippyReporter.reportEngineFail("engineFail");
        showErrorView(2);
    }

    /**
     * 显示启动加载
     */
    private void showProgressBar() {
        // The view is looked up lazily, then cached in the field.
        if (mProgressBar == null) {
            mProgressBar = findViewById(ResourceHelper.getIdResId(this, "hippy_progress_bar"));
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏启动加载
     */
    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误视图
     */
    private void showErrorView(final int error) {
        // Posted to the UI thread, because errors are raised from onCreate and may also come from
        // pool threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorViewImp(error);
            }
        });
    }

    /**
     * 显示错误视图实现
     */
    private void showErrorViewImp(final int error) {
        //隐藏启动提示
        hideProgressBar();
        //已经显示过错误提示，则直接返回，避免重复添加错误View
        if (mHasShowError) {
            // Only the first error is ever shown: after inflate the ViewStub is removed from the
            // hierarchy, so a second lookup and inflate would fail. hideErrorView does not clear
            // this flag.
            return;
        }
        //设置显示错误提示
        mHasShowError = true;
        TvLog2.info(TAG, " showErrorView：" + error);
        //设置背景为黑色
        if (getWindow() != null) {
            // Opaque black so the error text is readable, also under the translucent theme.
            getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        }
        //渲染错误View
        ViewStub errorStub = (ViewStub) findViewById(ResourceHelper.getIdResId(this, "viewstub_hippy_error_tips"));
        View errorView = errorStub.inflate();
        //设置网络UI
        mNetWorkImageView = (ImageView) errorView.findViewById(ResourceHelper.getIdResId(this, "hippy_network_errotips"));
        mNetWorkImageView.setVisibility(View.VISIBLE);

        //设置标题UI
        mTitleTextView = (TextView) errorView.findViewById(ResourceHelper.getIdResId(this, "hippy_error_text"));
        // The error code is turned into text only by TvHippyError.getErrorTip.
        String tip = TvHippyError.getErrorTip(error);
        mTitleTextView.setText(tip);
        mTitleTextView.setVisibility(View.VISIBLE);

        //设置额外信息
        mExtraTextView = (TextView) errorView.findViewById(ResourceHelper.getIdResId(this, "hippy_error_extra_text"));
        mExtraTextView.setVisibility(View.VISIBLE);

        // The extra hint is set only when the network is up; offline the extra view is visible but
        // keeps its layout text.
        if (AndroidNDKSyncHelper.isNetworkAvailable()) {
            String content = getResources().getString(ResourceHelper.getStringResId(this, "hippy_error_extra"));
            mExtraTextView.setText(content);
        }
    }

    /**
     * 隐藏错误提示
     */
    private void hideErrorView() {
        // Views become INVISIBLE rather than GONE, and the black background set with them is kept.
        TvLog2.info(TAG, "hideErrorView");
        if (mNetWorkImageView != null) {
            mNetWorkImageView.setVisibility(View.INVISIBLE);
        }
        if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.INVISIBLE);
        }
        if (mExtraTextView != null) {
            mExtraTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected String getExtras() {
        // Returns no extras for this page.
        return null;
    }

    @Override
    protected String getPathName() {
        return TAG;
    }


    /**
     * Static nested class with a WeakReference, so a registered receiver does not keep a destroyed
     * activity alive.
     */
    private static class DownloadApkStatusReceiver extends BroadcastReceiver {
        private static final String TAG = "DownloadApkStatusReceiver";

        private WeakReference<TvHippyActivity> mActivityRef;

        public DownloadApkStatusReceiver(TvHippyActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity may already have been collected; the broadcast is then only logged.
            TvHippyActivity activity = mActivityRef.get();
            if (activity == null) {
                TvLog2.info(TAG, "mActivityRef.get() is null!");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_APK_DOWNLOAD_STATUS)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Missing extras fall back to an empty package name, state 0 and progress 0
                    // before being sent to the front end as one APKDownloadEvent.
                    String pkgName = bundle.getString("package_name", "");
                    int state = bundle.getInt("state", 0);
                    float progress = bundle.getFloat("progress", 0);
                    activity.mDownloadEventModule.sendDownloadStateEvent(new APKDownloadEvent(pkgName, state, progress));
                }
            }
        }
    }

    /**
     * Created with the main looper when the activity is constructed, so it exists before the
     * worker thread posts to it and runs its callback on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BUNDLE_LOAD_FINISHED:
                    //隐藏加载进度条
                    hideProgressBar();
                    //mHasLocalBundle需要设置为true、loadBundle需要在UI线程
                    mHasLocalBundle = true;
                    loadJsBundle(bundlePath);
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

}
