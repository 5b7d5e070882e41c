/*
 * Keeps a process-wide set of app foreground and background listeners, held only through weak
 * references, so registering a listener does not keep it alive. addListener first drops references
 * the garbage collector has cleared, then ignores a listener that is already present (same
 * object). The dispatch methods call every listener that can still be reached, on the caller's
 * thread. isAppForeground is separate from the listeners: it asks ActivityManager whether the
 * context's package owns the top task and has a foreground process.
 */
package com.tencent.tads.base;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.adcore.utility.AdCoreLogger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AppSwitchObserver {
    public interface AppSwitchListener {
        void onAppForeground(Context c);

        void onAppBackground(Context c);
    }

    /**
     * The collector queues cleared weak references here; addListener drains it to remove their
     * entries.
     */
    protected static ReferenceQueue<AppSwitchListener> referenceQueue = new ReferenceQueue<>();

    /**
     * A concurrent queue lets dispatch iterate while other threads add or remove entries, without
     * ConcurrentModificationException.
     */
    protected static ConcurrentLinkedQueue<WeakReference<AppSwitchListener>> listeners =
            new ConcurrentLinkedQueue<>();

    public static void addListener(AppSwitchListener listener) {
        if (listener == null) {
            return;
        }

        Reference<? extends AppSwitchListener> ref;
        while ((ref = referenceQueue.poll()) != null) {
            listeners.remove(ref);
        }

        // Compares by object identity, so two distinct but equal listeners are both registered.
        Iterator<WeakReference<AppSwitchListener>> it = listeners.iterator();
        while (it.hasNext()) {
            if (it.next().get() == listener) {
                return;
            }
        }

        WeakReference<AppSwitchListener> weakReference =
                new WeakReference<>(listener, referenceQueue);
        listeners.add(weakReference);
    }

    public static void removeListener(AppSwitchListener listener) {
        if (listener == null) {
            return;
        }

        // Removes only the first matching entry and does not purge cleared references.
        Iterator<WeakReference<AppSwitchListener>> it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference<AppSwitchListener> ref = it.next();
            if (ref.get() == listener) {
                listeners.remove(ref);
                break;
            }
        }
    }

    public static void dispatchForeground(Context c) {
        // Entries whose listener has been collected are skipped rather than removed.
        for (WeakReference<AppSwitchListener> ref : listeners) {
            AppSwitchListener l = ref.get();
            if (l != null) {
                l.onAppForeground(c);
            }
        }
    }

    public static void dispatchBackground(Context c) {
        for (WeakReference<AppSwitchListener> ref : listeners) {
            AppSwitchListener l = ref.get();
            if (l != null) {
                l.onAppBackground(c);
            }
        }
    }

    public static boolean isAppForeground(Context c) {
        boolean result = false;
        try {
            if (c != null) {
                ActivityManager am =
                        (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    String packageName = c.getPackageName();
                    // Only the first task returned, taken as the top one, is checked against the
                    // package.
                    List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);
                    if (taskInfos != null && taskInfos.size() > 0
                            && packageName.equals(
                            taskInfos.get(0).topActivity.getPackageName())) {
                        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                                am.getRunningAppProcesses();
                        if (appProcesses != null) {
                            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                                // The process name must equal the package name exactly, so a
                                // process whose name differs from it does not count.
                                if (appProcess.processName.equals(packageName)
                                        && appProcess.importance
                                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            AdCoreLogger.debug("AppSwitchObserver", t.getStackTrace().toString());
        }
        return result;
    }
}
