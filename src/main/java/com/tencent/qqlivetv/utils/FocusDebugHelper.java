/*
 * Logs focus movement in an activity window for debugging: watchFocus2 or watchFocusWindow
 * registers a global focus-change listener on the decor view's tree observer, plus a window attach
 * listener on API levels above JELLY_BEAN_MR2. Every logging path first calls checkEnabled, so
 * nothing is logged unless the log library reports debug mode. Each event logs the focused view
 * and then its chain of parents, one line per level, with describeView and describeParent turning
 * views into readable text. The static location array and idNames map are shared by all calls.
 */
package com.tencent.qqlivetv.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.lanvenex.utils.log.TvLog2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 调试焦点的专用助手
 */
public class FocusDebugHelper {
    /**
     * Created on first need and reused, so repeated watch calls register the same listener object,
     * and the remove-then-add below cannot stack copies.
     */
    private static WindowAttachListener windowAttachListener;
    /**
     * Scratch buffer for getLocationInWindow, reused by every describeView call instead of being
     * allocated each time.
     */
    private static final int[] location = new int[2];
    /**
     * Latches: checkEnabled reads debug mode only while this is false and the log library is
     * initialized, so once it is true it stays true.
     */
    private static boolean debugEnabled;
    private static ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = FocusDebugHelper::logFocusChanged;
    private static final SparseArray<String> idNames = new SparseArray<>();

    static void onWindowAttached2(Activity activity) {
        logWindowAttached(activity);
    }

    private static void checkEnabled() {
        if (!debugEnabled && TvLog2.isInitialized()) debugEnabled = TvLog2.isDebugMode();
    }

    public static void watchFocus2(Activity activity) {
        checkEnabled();
        if (!debugEnabled) return;

        final String TAG = "DebugHelper";
        TvLog2.info(TAG, "watchFocus() called with: activity = [" + activity + "]");
        TvLog2.info(TAG, "watchFocus: API = [" + Build.VERSION.SDK_INT + "]");

        watchFocusWindow(activity.getWindow());
    }

    public static void watchFocusWindow(Window window) {
        checkEnabled();
        if (!debugEnabled) return;

        if (window == null) return;
        // The window attach listener is added only above JELLY_BEAN_MR2, while the focus listener
        // below is added on every level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (windowAttachListener == null) {
                windowAttachListener = new WindowAttachListener();
            }
            ViewTreeObserver observer = window.getDecorView().getViewTreeObserver();
            // Removing before adding keeps one registration per observer when the same window is
            // watched more than once.
            observer.removeOnWindowAttachListener(windowAttachListener);
            observer.addOnWindowAttachListener(windowAttachListener);
        }

        ViewTreeObserver observer = window.getDecorView().getViewTreeObserver();
        observer.removeOnGlobalFocusChangeListener(focusChangeListener);
        observer.addOnGlobalFocusChangeListener(focusChangeListener);
    }

    private static void logWindowAttached(Activity activity) {
        checkEnabled();
        if (!debugEnabled) return;

        final String TAG = "DebugHelper";
        TvLog2.info(TAG, "onWindowAttached() called");
        View decorView = activity.getWindow().getDecorView();
        View currentFocus = decorView.findFocus();

        final StringBuilder builder = new StringBuilder();
        builder.append("onWindowAttached: currentFocus -> ");
        String message = describeView(currentFocus);
        TvLog2.info(TAG, builder.toString() + message);

        // Each pass appends another arrow to the same builder, so deeper ancestors print with a
        // longer prefix: the parent line ends in two arrows and the grandparent line in three.
        if (currentFocus != null) {
            ViewParent parent = currentFocus.getParent();
            while (parent != null) {
                builder.append("-> ");
                message = describeParent(parent);
                TvLog2.info(TAG, builder.toString() + message);
                parent = parent.getParent();
            }
        }
    }

    private static void logWindowDetached(Activity activity) {
        checkEnabled();
        if (!debugEnabled) return;

        final String TAG = "DebugHelper";
        TvLog2.info(TAG, "onWindowDetached() called");
        View decorView = activity.getWindow().getDecorView();
        View currentFocus = decorView.findFocus();

        final StringBuilder builder = new StringBuilder();
        builder.append("onWindowAttached: currentFocus -> ");
        String message = describeView(currentFocus);
        TvLog2.info(TAG, builder.toString() + message);

        if (currentFocus != null) {
            ViewParent parent = currentFocus.getParent();
            while (parent != null) {
                builder.append("-> ");
                message = describeParent(parent);
                TvLog2.info(TAG, builder.toString() + message);
                parent = parent.getParent();
            }
        }
    }

    private static void logFocusChanged(View oldFocus, View newFocus) {
        checkEnabled();
        if (!debugEnabled) return;

        final String TAG = "DebugHelper";
        TvLog2.info(TAG, "onGlobalFocusChanged() called");
        // The stack trace of a fresh exception is logged frame by frame to show which call path
        // moved focus.
        StackTraceElement[] traceElements = new Exception().getStackTrace();
        for (StackTraceElement traceElement : traceElements) {
            TvLog2.info(TAG, "onGlobalFocusChanged: \t\t" + traceElement.toString());
        }
        TvLog2.info(TAG, "onGlobalFocusChanged: =======================================================================");

        final StringBuilder builder = new StringBuilder();
        builder.append("onGlobalFocusChanged: oldFocus -> ");
        String message = describeView(oldFocus);
        TvLog2.info(TAG, builder.toString() + message);
        if (oldFocus != null) {
            ViewParent parent = oldFocus.getParent();
            while (parent != null) {
                builder.append("-> ");
                message = describeParent(parent);
                TvLog2.info(TAG, builder.toString() + message);

                parent = parent.getParent();
            }
        }

        // Clearing the builder resets the arrow prefix that grew while walking oldFocus's parents,
        // before newFocus is described.
        builder.delete(0, builder.length());
        builder.append("onGlobalFocusChanged: newFocus -> ");
        message = describeView(newFocus);

        TvLog2.info(TAG, builder.toString() + message);
        if (newFocus != null) {
            ViewParent parent = newFocus.getParent();
            while (parent != null) {
                builder.append("-> ");
                message = describeParent(parent);
                TvLog2.info(TAG, builder.toString() + message);
                parent = parent.getParent();
            }
        }
        TvLog2.info(TAG, "onGlobalFocusChanged: =======================================================================");
    }

    @NonNull
    private static String describeParent(@Nullable ViewParent parent) {
        String message;
        // Ancestors that are Views get the full description; a parent that is not a View, such as
        // the object at the top of the hierarchy, is shown only by its simple class name.
        if (parent instanceof View) {
            message = describeView((View) parent);
        } else {
            if (parent == null) {
                message = "null";
            } else {
                message = "name = [" + parent.getClass().getSimpleName() + "]";
            }
        }
        return message;
    }

    @NonNull
    private static String describeView(@Nullable View view) {
        String message;
        if (view == null) {
            message = "null";
        } else {
            // addFocusables appends to tempResult without clearing it, so the list keeps growing
            // over the six directions; the set removes the repeats, leaving the count of distinct
            // focusable views under this view.
            final Set<View> focusables = new HashSet<>();

            final ArrayList<View> tempResult = new ArrayList<>();
            view.addFocusables(tempResult, View.FOCUS_DOWN, 0);
            focusables.addAll(tempResult);
            view.addFocusables(tempResult, View.FOCUS_BACKWARD, 0);
            focusables.addAll(tempResult);
            view.addFocusables(tempResult, View.FOCUS_FORWARD, 0);
            focusables.addAll(tempResult);
            view.addFocusables(tempResult, View.FOCUS_LEFT, 0);
            focusables.addAll(tempResult);
            view.addFocusables(tempResult, View.FOCUS_RIGHT, 0);
            focusables.addAll(tempResult);
            view.addFocusables(tempResult, View.FOCUS_UP, 0);
            focusables.addAll(tempResult);

            view.getLocationInWindow(location);
            // Name plus identity hash tells apart views of the same class, and the coordinates are
            // window-relative, read from the shared location array.
            message = "name = [" + view.getClass().getSimpleName() + '_' + view.hashCode() + ']' +
                    ", id = [" + resourceName(view.getId()) + "], (x, y) = (" + location[0] + ", " + location[1] + ')' +
                    ", isLayoutRequested = [" + view.isLayoutRequested() + ']' +
                    ", focusable = [" + view.isFocusable() + ']' +
                    ", focusables = [" + focusables.size() + ']' +
                    ", content = [" + view.getContentDescription() + ']';
        }
        return message;
    }

    private static String resourceName(@IdRes int id) {
        int size = idNames.size();
        // Returns the stored name for the id, or the id as a decimal string when none is stored.
        return idNames.get(id, Integer.toString(id));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
        /**
         * Weak, so the listener held by the decor view's observer does not keep the activity
         * alive; both callbacks return early when this is null or cleared.
         */
        WeakReference<Activity> activityRef;

        @Override public void onWindowAttached() {
            if (activityRef == null) return;

            Activity activity = activityRef.get();
            if (activity == null) return;

            onWindowAttached2(activity);
        }

        @Override public void onWindowDetached() {
            if (activityRef == null) return;

            Activity activity = activityRef.get();
            if (activity == null) return;

            logWindowDetached(activity);
        }
    }
}
