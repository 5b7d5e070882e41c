/*
 * Keeps at most one preloaded Hippy engine in a static field, plus a flag saying whether a page
 * has taken it. preloadHippyEngine creates the engine on its first call via createNewHippyEngine,
 * which builds a debug or release engine and starts initialising it in the background.
 * isEngineUseful offers the engine only while it is untaken and fully initialised. A consumer
 * marks it with setEngineUsed and hands it back to destroyPreloadHippyEngine.
 */
package com.lanvenex.video.hippy;

import android.app.Application;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.hippy.intent.HippyEnv;
import com.tencent.mtt.hippy.HippyEngineEventListener;
import com.tencent.mtt.hippy.HippyEngineManager;

public class TvHippyEngineManager {
    private static final String TAG = "HippyEngineManager";
    private static HippyEngineManager mEngineManager = null;

    /**
     * Set by consumers through setEngineUsed and cleared when the preloaded engine is destroyed.
     */
    private static boolean isEnginUsed = false;

    /**
     * 提前初始化好hippy engine
     */
    public static HippyEngineManager preloadHippyEngine() {
        TvLog2.info(TAG, "preloadHippyEngine");
        if(mEngineManager == null) {
            TvLog2.info(TAG, "preloadHippyEngine new Engine");
            mEngineManager = createNewHippyEngine(QQLiveApplication.getApplication(), null);
        }
        return mEngineManager;
    }

    public static HippyEngineManager createNewHippyEngine(Application application,
                                                         HippyEngineEventListener engineListener) {
        TvLog2.info(TAG, "createNewHippyEngine");
        HippyEngineManager tmpEngineManager = null;
        TvHippyEngineHost engineHost = new TvHippyEngineHost(application);
        if (HippyEnv.isHippyDebug()) {// 测试环境
            tmpEngineManager = engineHost.createDebugHippyEngineManager("index");
        } else {
            tmpEngineManager = engineHost.createHippyEngineManager();
        }
        // The listener is attached before background init starts, so it can receive events from
        // that init.
        if (engineListener != null) {
            tmpEngineManager.addEngineEventListener(engineListener);
        }

        tmpEngineManager.initEngineInBackground();
        return tmpEngineManager;
    }

    public static void destroyPreloadHippyEngine(HippyEngineManager engineManager) {
        TvLog2.info(TAG, "destroyPreloadHippyEngine");
        if (engineManager == null) {
            return;
        }
        // Only the preloaded instance is destroyed; any other engine passed in is ignored and
        // stays with its caller.
        if(mEngineManager != null && engineManager == mEngineManager) {
            TvLog2.info(TAG, "destroyPreloadHippyEngine real");
            isEnginUsed = false;
            mEngineManager.destroyEngine();
            mEngineManager = null;
        }
    }

    public static boolean isEngineUseful() {
        return !isEnginUsed && mEngineManager != null &&
                    mEngineManager.getCurrentEngineState() == HippyEngineManager.EngineState.INITED;
    }

    public static void setEngineUsed(boolean used) {
        isEnginUsed = used;
    }

    public static boolean getEngineUsed() {
        return isEnginUsed;
    }
}
