/*
 * Starts an activity that lives inside a dynamically loaded APK plugin. The caller passes an
 * ordinary Intent that names the plugin and the activity class in extras. launchPluginActivity
 * looks up the plugin's record in PluginUpgradeManager and builds a DLIntent with a fully
 * qualified class name. It then starts the activity at once if DLPluginManager already has the
 * package, or loads the APK and starts it, or registers a DownloadReceiver and asks PluginHelper
 * to download the plugin. On the download path, the receiver finishes or fails the launch when the
 * matching broadcast arrives. The pending listener and the receiver are instance state shared by
 * these paths, and release() clears both.
 */
package com.tencent.qqlivetv.plugincenter.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.qqlivetv.dynamicload.internal.DLIntent;
import com.tencent.qqlivetv.dynamicload.internal.DLPluginManager;
import com.tencent.qqlivetv.dynamicload.internal.DLPluginPackage;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.proxy.PluginHelper;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;

public class DLApkLauncher {

    private Context mContext;
    /**
     * Holds the listener of the launch in progress. It is kept across the download path so the
     * receiver can report to it, and it is set to null once a start completes or fails.
     */
    private OnLaunchListener mOnLaunchListener;
    /**
     * Only one receiver is held at a time, because registerDownloadReceiver unregisters the
     * previous one first.
     */
    private DownloadReceiver mDownloadReceiver;

    private static final String TAG = "DLApkLauncher";
    public static final String PLUGIN_NAME = "plugin_name";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String ACTION_NAME = "action_name";
    public static final String VERSION_CODE = "version_code";
    public static final String PACKAGE_NAME = "package_name";
    public static final String DOWNLOAD_LINK = "download_link";
    public static final String ERROR_MSG = "error_msg";
    public static final String REQUEST_CODE = "requestCode";

    public DLApkLauncher(Context context) {
        mContext = context;
    }

    /**
     * Returns true when the activity was started, when the APK was loaded (even if the start then
     * threw and onFail ran), or when a download began. Returns false when the context or intent is
     * null, a name is missing, the plugin or package is unknown, no listener was given for a
     * download, or the download did not start.
     */
    public synchronized boolean launchPluginActivity(Intent intent, OnLaunchListener listener) {
        boolean returnFlag = false;
        if (mContext != null && intent != null) {

            mOnLaunchListener = listener;

            String pluginName = intent.getStringExtra(PLUGIN_NAME);
            String className = intent.getStringExtra(ACTIVITY_NAME);

            if (TextUtils.isEmpty(pluginName) || className == null) {
                return returnFlag;
            }

            PluginItem pluginItem = PluginUpgradeManager.getInstance().getPluginItem(pluginName);

            // For a plugin the upgrade manager does not know, a record is made from the launch
            // intent itself. If that also gives null, the launch fails.
            if (pluginItem == null) {
                pluginItem = PluginUpgradeManager.getInstance().recordAPKPluginItem(intent);
            }

            if (pluginItem == null) {

                return returnFlag;
            }

            String packageName = pluginItem.getPackageName();
            if (TextUtils.isEmpty(packageName)) {

                return returnFlag;
            }

            DLPluginPackage dlPluginPackage = DLPluginManager.getInstance().getPackage(packageName);

            //完整处理classname
            if (!className.contains(packageName)) {
                // Short names are qualified. With package a.b, "ui.Main" becomes a.b.ui.Main. A
                // name that already contains the package anywhere in it is kept as is.
                className = packageName + "." + className;
            }

            final DLIntent dlIntent = new DLIntent(packageName,
                    className);
            dlIntent.setAction(intent.getAction());
            dlIntent.putExtras(intent);

            //判断插件是否需要回调
            if (intent.getIntExtra(REQUEST_CODE, -1) != -1) {
                // Any requestCode extra other than the default -1 adds
                // FLAG_ACTIVITY_FORWARD_RESULT, so the plugin activity's result passes on toward
                // the original requester.
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }

            if (dlPluginPackage != null) {
                // NEW_TASK lets the start work when mContext is not an Activity.
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DLPluginManager.getInstance().startPluginActivity(mContext, dlIntent);
                if (mOnLaunchListener != null) {
                    mOnLaunchListener.onLaunch();
                }
                mOnLaunchListener = null;
                return true;

            } else {
                if(PluginLoader.loadApkPlugin(pluginName)) {
                    try {
                        dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DLPluginManager.getInstance().startPluginActivity(mContext, dlIntent);
                        if (mOnLaunchListener != null) {
                            mOnLaunchListener.onLaunch();
                        }
                    } catch (Exception e) {
                        if (mOnLaunchListener != null) {
                            mOnLaunchListener.onFail();
                        }
                        e.printStackTrace();
                        TvLog.e(TAG, "loadApkPlugin startPluginActivity Exception = " + e.getMessage());
                    }
                    // The listener is cleared whether the start succeeded or threw, and true is
                    // returned because the APK did load.
                    mOnLaunchListener = null;
                    return true;

                } else {

                    if (listener != null) {
                        // The receiver is registered before the download starts, so an early
                        // completion broadcast still reaches it. If startDownloadPlugin returns
                        // false, the receiver stays registered and the method returns false.
                        registerDownloadReceiver(mContext, pluginName, dlIntent);
                        if (PluginHelper.startDownloadPlugin(pluginName, pluginItem.getDefaultDownloadLink())) {
                            if (mOnLaunchListener != null) {
                                TvLog.i(TAG, "onLoading~~~~~~~~~~~");
                                mOnLaunchListener.onLoading();
                            }
                            return true;

                        }
                    }
                }
            }
        }
        return returnFlag;
    }


    public interface OnLaunchListener {

        void onLaunch();

        boolean onLoading();//return ：程序是否需要做处理，false：不需要处理 true:需要处理，需要做防抖处理，比如显示等待菊花圈

        void onFail();

    }

    /**
     * Bound to one plugin name and its prepared DLIntent. Broadcasts for other plugins are
     * ignored, and it reports to and clears the outer listener.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        String pluginName;
        DLIntent dlIntent;

        public DownloadReceiver(String pluginName, DLIntent dlIntent) {
            this.pluginName = pluginName;
            this.dlIntent = dlIntent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            TvLog.i(TAG, "downloadReceiver~~~~~~~~~~~~~");
            if (mContext == null) {
                return;
            }
            // On success for this plugin, the APK is loaded without checking the result and the
            // stored intent is started. A start exception becomes onFail, and nothing is started
            // when no listener is pending.
            if (TextUtils.equals("plugin_update_success", intent.getAction())) {
                String mPluginName = intent.getStringExtra("pluginName");
                if (TextUtils.equals(pluginName, mPluginName)) {
                    if (mOnLaunchListener != null) {
                        PluginLoader.loadApkPlugin(pluginName);
                        TvLog.i(TAG, "onLaunch~~~~~~~~~~~");
                        try {
                            if (dlIntent != null) {
                                dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                DLPluginManager.getInstance().startPluginActivity(context, dlIntent);
                                mOnLaunchListener.onLaunch();
                            } else {
                                mOnLaunchListener.onFail();
                                TvLog.e(TAG, "onReceive   dlIntent is null");
                            }
                        } catch (Exception e) {
                            mOnLaunchListener.onFail();
                            e.printStackTrace();
                            TvLog.e(TAG, "onReceive   ACTION_PLUGIN_UPDATE_SUCCESS" +
                                    "  startPluginActivity Exception = " + e.getMessage());
                        }

                        mOnLaunchListener = null;
                    }
                    // Unregisters after a success broadcast for this receiver's plugin.
                    unregisterDownloadReceiver(context);
                }

            } else if (TextUtils.equals("plugin_download_fail", intent.getAction())) {
                String mPluginName = intent.getStringExtra("pluginName");
                if (TextUtils.equals(pluginName, mPluginName)) {
                    // A failed download only reports onFail; the stored intent is never started.
                    if (mOnLaunchListener != null) {
                        TvLog.i(TAG, "onFail~~~~~~~~~~~");
                        mOnLaunchListener.onFail();
                        mOnLaunchListener = null;
                    }
                    unregisterDownloadReceiver(context);
                }
            }
        }
    }


    /**
     * The same receiver is registered for both the success and the failure action. One
     * unregisterReceiver call therefore removes both filters.
     */
    private void registerDownloadReceiver(Context context, String mPluginName, DLIntent mDlIntent) {
        unregisterDownloadReceiver(context);
        mDownloadReceiver = new DownloadReceiver(mPluginName, mDlIntent);
        IntentFilter updateIntentFilter = new IntentFilter("plugin_update_success");
        context.registerReceiver(mDownloadReceiver, updateIntentFilter);

        IntentFilter intentFilter = new IntentFilter("plugin_download_fail");
        context.registerReceiver(mDownloadReceiver, intentFilter);
    }

    private void unregisterDownloadReceiver(Context context) {
        if (mDownloadReceiver != null) {
            context.unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
    }

    /**
     * Unregisters before clearing mContext, because unregistering needs it. Afterwards
     * launchPluginActivity returns false and late broadcasts are ignored.
     */
    public void release() {
        unregisterDownloadReceiver(mContext);
        mContext = null;
        mOnLaunchListener = null;
    }
}
