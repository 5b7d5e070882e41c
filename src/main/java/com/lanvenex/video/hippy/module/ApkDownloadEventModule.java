/*
 * Pushes APK download updates to the script side as "ApkDownloadStateEvent". It uses the key
 * constants from ApkDownloadLogic, so package name, status and progress have the same field names
 * in requests and events.
 */
package com.lanvenex.video.hippy.module;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.hippy.event.APKDownloadEvent;
import com.lanvenex.video.hippy.logic.ApkDownloadLogic;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/**
 * APK下载状态 事件分发
 */
@HippyNativeModule(name = ApkDownloadEventModule.CLASSNAME)
public class ApkDownloadEventModule extends HippyNativeModuleBase {
    static final String TAG = "ApkDownloadEventModule";
    /**
     * The annotation registers the module under this name.
     */
    static final String CLASSNAME = "ApkDownloadEventModule";
    HippyEngineContext mHippyEngineContext;
    public ApkDownloadEventModule(HippyEngineContext context) {
        super(context);
        mHippyEngineContext = context;
    }
    public void sendDownloadStateEvent(APKDownloadEvent apkDownloadEvent) {
        HippyMap hippyMap = new HippyMap();
        hippyMap.pushString(ApkDownloadLogic.APK_DOWNLOAD_PACKAGE_NAME, apkDownloadEvent.getPackageName());
        hippyMap.pushInt(ApkDownloadLogic.APK_DOWNLOAD_STATE, apkDownloadEvent.getApkDownloadState());
        // Progress is sent as a double, and its scale comes from APKDownloadEvent.
        hippyMap.pushDouble(ApkDownloadLogic.APK_DOWNLOAD_PROGRESS,apkDownloadEvent.getProgress());
        // Without an engine context the update is dropped and only an error is logged.
        if(mHippyEngineContext != null) {
            mHippyEngineContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveNativeEvent("ApkDownloadStateEvent",hippyMap);
            TvLog2.info(TAG, "sendDownloadStateEvent pageName : " + apkDownloadEvent.getPackageName() + ", apkDownloadState : " + apkDownloadEvent.getApkDownloadState() + ", progress="+apkDownloadEvent.getProgress() );
        } else {
            TvLog2.error(TAG, "sendKeyEvent mHippyEngineContext == null");
        }

    }
}
