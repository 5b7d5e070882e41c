/*
 * Binds to an account service through an implicit intent and forwards logout, expiry and
 * account-info requests to it over Binder. Calling setConnectionListener starts the binding. The
 * connection callbacks then fill in or clear the service reference and the connected flag, and
 * they tell the listener. When the service disconnects, the proxy binds again by itself. Each
 * request method checks its arguments and the connection first, drops the call with a log if
 * either check fails, and swallows RemoteException. destroy unbinds through the same application
 * context that bound.
 */
package com.tencent.qqlivetv.accountcenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

public class AccountCenterProxy {

    public interface ConnectionListener {
        void onConnectionChanged(boolean connected);
    }

    private static AccountCenterProxy instance;

    /**
     * Creates the shared proxy on the first call that passes a non-null context. Until then a null
     * context makes this return null. The second null check inside the lock stops two threads from
     * both constructing an instance.
     */
    public static AccountCenterProxy getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                synchronized (AccountCenterProxy.class) {
                    if (instance == null) {
                        instance = new AccountCenterProxy(context);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Binder interface from the connection callback. It is null before the first connection and
     * again after a disconnect.
     */
    private IAccountCenter service = null;
    private boolean connected = false;
    /**
     * True only after bindService reported success. destroy checks it, so unbindService is called
     * only for a live binding.
     */
    private boolean bound = false;
    private Context context = null;
    private ConnectionListener listener = null;



    public AccountCenterProxy(Context context) {
        this.context = context;
    }

    /**
     * Storing the listener before binding means it is already in place when the connection
     * callback fires. Each call binds again with the same connection object.
     */
    public void setConnectionListener(ConnectionListener l) {
        listener = l;

        connectService();
    }

    /**
     * Uses an intent that carries only an action, and BIND_AUTO_CREATE, which starts the service
     * if it is not running. The application context is used here and in destroy, so bind and
     * unbind use the same context.
     */
    private void connectService() {
        if (context == null) {
            return;
        }

        Log.i("AccountCenterProxy", "connectService");

        Intent intent = new Intent();
        intent.setAction("com.tencent.qqlivetv.action.ACCOUNT_SERVICE");
        try {
            // bindService returns false when no service matches or the bind is refused. It throws
            // SecurityException when permission is missing, and both cases leave bound false.
            bound = context.getApplicationContext().bindService(intent,
                    connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                Log.w("AccountCenterProxy", "bindService failed");
            }
        } catch (SecurityException ex) {
            bound = false;
            Log.e("AccountCenterProxy", "bindService failed, SecurityException: " + ex);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        //第一次执行的是onServiceConnected，通过service的代理连接其中的方法和数据。
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i("AccountCenterProxy", "onServiceConnected");

            // Gives back the local object when the service runs in this process, otherwise a Proxy
            // that wraps the remote binder.
            AccountCenterProxy.this.service = IAccountCenter.Stub.asInterface(service);

            connected = true;
            if (listener != null) {
                listener.onConnectionChanged(connected);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i("AccountCenterProxy", "onServiceDisconnected");

            service = null;

            connected = false;
            if (listener != null) {
                listener.onConnectionChanged(connected);
            }

            // Rebinds after the service goes away. The listener has just received false and will
            // receive true again from the next onServiceConnected.
            connectService();
        }
    };

    /**
     * The arguments are checked in order and the first empty one ends the call. For example,
     * setExpired("app", "", "x") logs the empty openId and never reaches the service.
     */
    public void setExpired(String appName, String openid, String md5) {
        if (TextUtils.isEmpty(appName)) {
            Log.e("AccountCenterProxy", "setExpired: appName is empty!");
            return;
        }

        if (TextUtils.isEmpty(openid)) {
            Log.e("AccountCenterProxy", "setExpired: openId is empty!");
            return;
        }

        if (TextUtils.isEmpty(md5)) {
            Log.e("AccountCenterProxy", "setExpired: md5 is empty!");
            return;
        }

        // Calls made before onServiceConnected, or after a disconnect, are dropped with only an
        // error log.
        if (!connected || service == null) {
            Log.e("AccountCenterProxy", "setExpired: NOT connected!");
            return;
        }

        Log.i("AccountCenterProxy", "setExpired: " + appName + ", " + openid + ", " + md5);

        try {
            service.setExpired(appName, openid, md5);
        } catch (RemoteException e) {
            // The remote failure is printed and swallowed, so callers cannot tell it from success.
            e.printStackTrace();
        }
    }

    public void logout(String appName) {
        if (TextUtils.isEmpty(appName)) {
            Log.e("AccountCenterProxy", "logout: appName is empty!");
            return;
        }

        if (!connected || service == null) {
            Log.e("AccountCenterProxy", "logout: NOT connected!");
            return;
        }

        Log.i("AccountCenterProxy", "logout: " + appName);

        try {
            service.logout(appName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when appName is empty, when not connected, when the remote call fails, or when
     * the service itself reports no account.
     */
    public AccountInfo getAccountInfo(String appName) {
        if (TextUtils.isEmpty(appName)) {
            Log.e("AccountCenterProxy", "getAccountInfo: appName is empty!");
            return null;
        }

        if (!connected || service == null) {
            Log.e("AccountCenterProxy", "getAccountInfo: NOT connected!");
            return null;
        }

        Log.i("AccountCenterProxy", "getAccountInfo: " + appName);

        AccountInfo info = null;
        try {
            info = service.getAccountInfo(appName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Clearing bound after unbinding makes a second destroy skip the unbind. Any exception from
     * unbindService is logged at info level and not rethrown.
     */
    public void destroy() {
        Log.i("AccountCenterProxy", "destory");

        try {
            if (context != null && bound) {
                context.getApplicationContext().unbindService(connection);
                bound = false;
            }
        } catch (Exception e) {
            Log.i("AccountCenterProxy", e.getMessage());
        }
    }

}
