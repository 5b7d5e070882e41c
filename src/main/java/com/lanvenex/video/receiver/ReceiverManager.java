/*
 * A lazily built singleton that creates and registers the app's dynamic broadcast receivers
 * against the application context. registerDynamicReceivers creates each listed receiver class by
 * reflection. Each receiver registers itself through ReceiverRegistrar with its own filter, and
 * the instance is kept in a map keyed by class.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.externalApk.InstallReciver;
import com.tencent.qqlivetv.model.open.SyncBroadcastReceiver;

import java.util.HashMap;

public class ReceiverManager {

    private static final String TAG = "ReceiverManager";
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private volatile static ReceiverManager instance;
    private HashMap<Class, BroadcastReceiver> receivers;

    private ReceiverManager() {
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册动态广播
     */
    public void registerDynamicReceivers() {
        TvLog2.info(TAG, "registerReceiversDynamic");
        if (receivers == null) {
            receivers = new HashMap<>();
        }
        // Only classes that implement ReceiverRegistrar end up registered; registerReceiverClass
        // skips the others without logging.
        registerReceiverClass(PushReceiver.class);
        registerReceiverClass(SyncBroadcastReceiver.class);
        registerReceiverClass(AutoBootReceiver.class);
        registerReceiverClass(InstallReciver.class);
    }

    private void registerReceiverClass(Class<? extends BroadcastReceiver> clazz) {
        if (clazz == null) {
            return;
        }
        TvLog2.info(TAG, "### register broadcast receiver :" + clazz);
        BroadcastReceiver receiver = null;
        try {
            // newInstance needs an accessible no-argument constructor. On failure, receiver stays
            // null and the instanceof check below skips it.
            receiver = clazz.newInstance();
        } catch (Exception e) {
            TvLog2.error(TAG, "registerReceiverCompatibly failed:" + e.getMessage());
        }

        if (receiver instanceof ReceiverRegistrar) {
            ((ReceiverRegistrar) receiver).registerReceiver(QQLiveApplication.getApplication(), receiver);
            // Calling registerDynamicReceivers again registers fresh instances and overwrites the
            // map entries for the same classes.
            receivers.put(clazz, receiver);
        }
    }
}
