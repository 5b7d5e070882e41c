/*
 * Runs registered HookTask objects once, in the order they were added. Each task runs init, doHook
 * and release; a throw from any of them goes to onHookFailed and the loop moves to the next task.
 * Tasks added after runAll has started are dropped. The static reflection helpers and the
 * main-thread Handler serve the nested tasks. Those tasks stop the finalizer watchdog daemon,
 * install the ActivityManager proxy on one device model, and call onStateNotSaved after an
 * activity stops.
 */
package com.tencent.qqlivetv.utils.hook;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.widget.toast.ActivityLifecycleAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class HookManager {
    /**
     * Flips once in runAll. Afterwards addTask ignores new tasks and runAll does nothing.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    private static final HookManager instance = new HookManager();

    private HookManager() {
    }

    public static HookManager getInstance() {
        return instance;
    }

    /**
     * Copy-on-write lets runAll iterate while another thread adds. Insertion order is kept, and
     * tasks equal to one already present are not added again.
     */
    private Set<HookTask> tasks = new CopyOnWriteArraySet<HookTask>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void runAll() {
        if (!started.getAndSet(true)) {
            for (HookTask hookTask : tasks) {
                try {
                    hookTask.init();
                    hookTask.doHook();
                    // release runs only after init and doHook both succeed.
                    hookTask.release();
                } catch (Throwable e) {
                    hookTask.onHookFailed(e);
                }
            }
        }
    }

    public HookManager addTask(HookTask hookTask) {
        if (hookTask == null) {
            return this;
        }
        if (started.get()) {
            return this;//DONT support after start.
        }

        tasks.add(hookTask);

        return this;
    }

    public static void invokeMethod(Class<?> clz, Object fromObj, String methodName, Object... arg) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method is looked up by name with no parameter types, so only a no-argument method
        // matches and arg must be empty.
        Method method = clz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        method.invoke(fromObj, arg);
    }

    public static Object getFieldValue(Class<?> clz, Object fromObj, String filedName) {
        Object result = null;
        // Any reflection failure leaves the result null, so callers cannot tell a missing field
        // from a null value.
        try {
            Field field = clz.getDeclaredField(filedName);
            field.setAccessible(true);
            result = field.get(fromObj);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 一个Task。
     */
    public abstract static class HookTask {

        protected void init() {

        }

        protected void onHookFailed(Throwable e) {

        }

        protected void release() {

        }

        protected abstract void doHook() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
    }

    /******************************************
     *  主要是为了客户端主动关闭FinalizerWatchdogDaemon
     */
    public static class WatchDogHookTask extends HookTask {

        @Override
        protected void release() {
            super.release();
            TvLog2.info("Hooker", "CloseWatchDogDemonThread end ");
        }

        @Override
        protected void onHookFailed(Throwable e) {
            super.onHookFailed(e);
            TvLog2.info("Hooker", "onHookFailed throwable");
        }

        @Override
        protected void doHook() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            Thread daemon = null;
            for (Thread thread : threads) {
                // The daemon is found by thread name, ignoring case; the first match is used.
                if ("FinalizerWatchdogDaemon".equalsIgnoreCase(thread.getName())) {               //按名称查找
                    daemon = thread;
                    break;
                }
            }
            if (daemon != null) {      //关闭
                // Thread.target holds the Runnable the thread runs; here that object's stop method
                // is then called.
                Object target = getFieldValue(Thread.class, daemon, "target");              // 找到Thread.target
                if (target != null) {
                    invokeMethod(Class.forName("java.lang.Daemons$Daemon"), target, "stop");
                }
            }
        }
    }

    /**********************************************
     *  在指定机型上Hook ActivityManager，拦截启动Activity时的异常
     *
     */
    public static class SafeAMHookTask extends HookTask {

        public SafeAMHookTask(ExceptionHandler exceptionHandler) {
            if (exceptionHandler != null) {
                ActivityManagerHooker.addListener(exceptionHandler);
            }
        }

        @Override
        protected void doHook() {
            // The hook is installed only on this exact device model, while the constructor
            // registers the handler on every device.
            if (TextUtils.equals(Build.MODEL, "Sharp_MSD938_ST")) {
                ActivityManagerHooker.installHook();
            }
        }
    }

    /***********************************************
     *  Activity stop后，在主线程调用其onStateNotSaved。
     *
     */
    public static class ActivityStopHookTask extends HookTask implements Runnable {
        private Activity activity;
        /**
         * A stopped activity is stored and this task is posted, so run happens on the main thread
         * after the callback returns.
         */
        private ActivityLifecycleAdapter listener = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStopHookTask.this.activity = activity;
                mainHandler.post(ActivityStopHookTask.this);
            }
        };
        private Application application;

        public ActivityStopHookTask(Application application) {
            this.application = application;
        }

        @Override
        protected void doHook() {
            application.registerActivityLifecycleCallbacks(listener);
        }

        @Override
        public void run() {
            // On M and later the Activity method is called directly. From JELLY_BEAN up to M, only
            // FragmentActivity instances are handled.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.onStateNotSaved();
                } else if (FragmentActivity.class.isInstance(activity)) {
                    FragmentActivity.class.cast(activity).onStateNotSaved();
                }
            }
            // Clearing drops the reference to the stopped activity. If two stops happen before a
            // run, the second overwrites the first, and the later posted run finds null.
            activity = null;//清理
        }
    }
}
