package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.os.IBinder;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;

/**
 * Stand-in for the factory of the player SDK's download proxy (Tencent video kit). It hands out
 * the proxy's own managers, which come with the app ({@link #PLAY_MANAGER_IMPL},
 * {@link #DOWNLOAD_MANAGER_IMPL}); when the proxy runs in its service, the play manager is the
 * client of that service ({@link #PLAY_MANAGER_CLIENT}) once it is bound.
 */
public class TVKFactoryManager {
    private static final String PACKAGE = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.";
    public static final String PLAY_MANAGER_IMPL = PACKAGE + "TVKPlayManagerImpl";
    public static final String PLAY_MANAGER_CLIENT = PACKAGE + "client.TVKPlayManager";
    public static final String PLAY_MANAGER_AIDL = PACKAGE + "aidl.ITVKPlayManagerAIDL";
    public static final String DOWNLOAD_MANAGER_IMPL = PACKAGE + "TVKDownloadManagerImpl";

    private static ITVKPlayManager localPlayManager;
    private static ITVKPlayManager servicePlayManager;
    private static ITVKDownloadManager downloadManager;

    /** The play manager the app talks to: the service's client when bound, else this process's. */
    public static synchronized ITVKPlayManager getPlayManager() {
        if (TVKTencentDownloadProxy.isUseService() && servicePlayManager != null) {
            return servicePlayManager;
        }
        return getPlayManagerService();
    }

    /** The play manager that does the work, in the process it is asked in (the service's, in it). */
    public static synchronized ITVKPlayManager getPlayManagerService() {
        if (localPlayManager == null) {
            localPlayManager = (ITVKPlayManager) create(PLAY_MANAGER_IMPL, null, null);
        }
        return localPlayManager;
    }

    public static boolean getIsUseService() {
        return TVKTencentDownloadProxy.isUseService();
    }

    public static synchronized ITVKDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = (ITVKDownloadManager) create(DOWNLOAD_MANAGER_IMPL, null, null);
        }
        return downloadManager;
    }

    /** The proxy service's binder, when it is bound; null when it is unbound. */
    public static synchronized void setPlayServiceBinder(IBinder binder) {
        if (binder == null) {
            servicePlayManager = null;
            return;
        }
        try {
            Class<?> aidl = Class.forName(PLAY_MANAGER_AIDL);
            Object service = Class.forName(PLAY_MANAGER_AIDL + "$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
            servicePlayManager = (ITVKPlayManager) create(PLAY_MANAGER_CLIENT, aidl, service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("download proxy service interface missing", e);
        }
    }

    private static Object create(String className, Class<?> argType, Object arg) {
        try {
            Class<?> type = Class.forName(className);
            if (argType == null) {
                return type.getConstructor().newInstance();
            }
            return type.getConstructor(argType).newInstance(arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("download proxy class missing: " + className, e);
        }
    }
}
