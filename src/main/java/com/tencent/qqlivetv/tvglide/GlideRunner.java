/*
 * Routes Runnables through a process-wide pluggable TaskDispatcher. Until setDispatcher supplies
 * one, post, postAtFront and postDelayed run the task inline on the caller's thread, and remove
 * does nothing. DirectExecutor adapts this to java.util.concurrent.Executor by posting each task
 * at the front.
 */
package com.tencent.qqlivetv.tvglide;

import java.util.concurrent.Executor;

public class GlideRunner {

    public interface TaskDispatcher {
        void post(Runnable r);
        void postAtFront(Runnable r);
        void postDelayed(Runnable r, long delay);
        void remove(Runnable r);
    }

    /**
     * Static and shared by all callers; a later setDispatcher call replaces it for every
     * subsequent post.
     */
    private static TaskDispatcher dispatcher = null;

    public static void setDispatcher(TaskDispatcher d) {
        dispatcher = d;
    }

    public static void post(Runnable r) {
        if (dispatcher != null) {
            dispatcher.post(r);
        } else {
            r.run();
        }
    }

    public static void postAtFront(Runnable r) {
        if (dispatcher != null) {
            dispatcher.postAtFront(r);
        } else {
            r.run();
        }

    }

    public static void postDelayed(Runnable r, long delay) {
        if (dispatcher != null) {
            dispatcher.postDelayed(r, delay);
        } else {
            // Without a dispatcher the delay is ignored and the task runs immediately.
            r.run();
        }

    }

    public static void remove(Runnable r) {
        if (dispatcher != null) {
            dispatcher.remove(r);
        }
    }

    /**
     * Single shared instance; the private constructor prevents creating others.
     */
    public static DirectExecutor executor = new DirectExecutor();

    public static class DirectExecutor implements Executor {

        private DirectExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            postAtFront(runnable);
        }
    }

}
