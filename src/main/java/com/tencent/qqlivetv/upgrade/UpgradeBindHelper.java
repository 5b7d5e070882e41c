package com.tencent.qqlivetv.upgrade;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.aidl.IUpgradeCallback;
import com.lanvenex.video.aidl.IUpgradeService;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlivetv.utils.PreferenceUtils;

public class UpgradeBindHelper extends IUpgradeService.Stub {

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; isConnected and every
     * forwarding method test it.
     */
    private static IUpgradeService upgradeService = null;
    private static UpgradeBindHelper instance;
    /**
     * Only one caller connection is kept; a later bindUpgradeService replaces it, and
     * unbindUpgradeService drops it.
     */
    private ServiceConnection userConnection;

    private UpgradeBindHelper() {}

    /**
     * Creates the instance lazily on the first call.
     */
    public static UpgradeBindHelper getInstance() {
        if (instance == null) {
            instance = new UpgradeBindHelper();
        }
        return instance;
    }

    public boolean isConnected() {
        return upgradeService != null;
    }

    /**
     * Returns bindService's result, or false if binding throws. The caller's connection then gets
     * each connect and disconnect event after the helper has updated its own state.
     */
    public boolean bindUpgradeService(Activity activity, ServiceConnection connection) {
        try {
            userConnection = connection;
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.video.UPGRADE");
            // Limiting the intent to this package is what lets Android accept an action-based
            // service intent for binding.
            intent.setPackage(activity.getPackageName());
            return activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            TvLog2.error("UpgradeProcessHelper", "bindUpgradeService Exception = " + e.getMessage());
        }
        return false;
    }

    /**
     * The caller connection is cleared first so later events are not forwarded. Call this only
     * after a successful bind with this activity, because Android throws for a connection that was
     * never registered and nothing here catches it.
     */
    public void unbindUpgradeService(Activity activity) {
        userConnection = null;
        if (activity != null && serviceConnection != null) {
            activity.unbindService(serviceConnection);
        }
    }

    /**
     * Binds with the application context, so the binding is not tied to any activity; the push
     * process uses this to rebind after a disconnect.
     */
    public boolean bindUpgradeServiceFromApp() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.video.UPGRADE");
            intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
                return QQLiveApplication.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            TvLog2.error("UpgradeProcessHelper", "QQLiveApplication  bindUpgradeService  Exception = " + e.getMessage());
        }
        return false;
    }


    /**
     * Starts the service before binding, with the force flag in the intent, so the service keeps
     * running even after an unbind and receives the flag through its start command.
     */
    public boolean bindUpgradeServiceAndForceUpdate() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.lanvenex.video.UPGRADE");
            intent.setPackage(QQLiveApplication.getAppContext().getPackageName());
            intent.putExtra("push_force_upgrade", true);
            TvLog2.error("UpgradeService","bindUpgradeServiceAndForceUpdate   FORCE_UPGRADE = "  + intent.getBooleanExtra("push_force_upgrade",false));
            QQLiveApplication.getAppContext().startService(intent);
            return QQLiveApplication.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            TvLog2.error("UpgradeProcessHelper", "QQLiveApplication  bindUpgradeService  Exception = " + e.getMessage());
        }
        return false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives a local object or a proxy, depending on where the service runs.
            upgradeService = IUpgradeService.Stub.asInterface(service);
            if (upgradeService != null) {
                TvLog2.debug("UpgradeService", "UpgradeService onServiceConnected   success~~~~~");
            } else {
                TvLog2.debug("UpgradeService", "UpgradeService onServiceConnected   fail~~~~~");
            }

            // The helper's field is set before the caller is told, so isConnected already returns
            // true inside the caller's callback.
            if (userConnection != null) {
                userConnection.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared first, so calls made from here on become no-ops rather than hitting a dead
            // binder.
            upgradeService = null;
            if (userConnection != null) {
                userConnection.onServiceDisconnected(name);
            }
            if (ProcessUtils.isPushProcess()) {
                boolean isTerminateApp = PreferenceUtils.getMultiBoolean(QQLiveApplication.getAppContext(), UpgradePreference.UPGRADE_TERMINATE_APP, false);
                Log.d("UpgradeProcessHelper", "onServiceDisconnected: isTerminateApp = " + isTerminateApp);
                // Rebinds when the terminate flag is false or the main process is alive. For
                // example, a true flag with the main process dead means no rebind, and the service
                // waits for push to start it.
                if (!isTerminateApp || ProcessUtils.isMainProcessAlive()) { //如果已经终结了APP, 则不需要再重新绑定进程 ，等待push调起来
                    bindUpgradeServiceFromApp();
                }
            }
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Like each forwarding method below, this does nothing when not bound and prints and drops a
     * RemoteException, so the caller gets no sign that the call failed.
     */
    @Override
    public void setAutoUpdate(boolean needUpdate) {
        if (upgradeService != null) {
            try {
                upgradeService.setAutoUpdate(needUpdate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startUpgrade() {
        if (upgradeService != null) {
            try {
                upgradeService.startUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelUpgrade() {
        if (upgradeService != null) {
            try {
                upgradeService.cancelUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void registerCallback(IUpgradeCallback callback) {
        if (upgradeService != null) {
            try {
                upgradeService.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pauseUpgrade() {
        if (upgradeService != null) {
            try {
                upgradeService.pauseUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resumeUpgrade() {
        if (upgradeService != null) {
            try {
                upgradeService.resumeUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkUpdate() {
        if (upgradeService != null) {
            try {
                upgradeService.checkUpdate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void installPackage() {
        if (upgradeService != null) {
            try {
                upgradeService.installPackage();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clearDownloadCache() {
        if (upgradeService != null) {
            try {
                upgradeService.clearDownloadCache();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setParameter(String key, String value) {
        if (upgradeService != null) {
            try {
                upgradeService.setParameter(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUpgradeMode(int mode) {
        if (upgradeService != null) {
            try {
                upgradeService.setUpgradeMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }



}
