/*
 * Static holder for the host application, its package name and its resources. The application
 * field is assigned from outside. Until it is, getContext and getApplication try to fetch the
 * instance reflectively from the main application class, and getPackageName falls back to a fixed
 * package string.
 */
package com.lanvenex.video.logic;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.util.ReflectUtils;

/**
 * 主工程application的引用。
 */
public class AppContextHolder {
    /**
     * volatile, so a value written on one thread is visible to readers on other threads without
     * locking.
     */
    public static volatile Application application;
    private static volatile Resources resources;
    private static String packageName;

    public static Context getContext() {
        // The reflective result is returned but never stored, so each call repeats the lookup
        // while application stays null. If the lookup throws, the stack trace is printed and null
        // is returned.
        if (application == null) {
            try {
                return (Context) ReflectUtils.invokeMethod(
                        "com.lanvenex.video.QQLiveApplication", null,
                        "getApplication");
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return application;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            // Cached once non-empty, so "com.lanvenex.osvideo" stays if read before application is
            // assigned.
            packageName = application != null ? application.getPackageName()
                    : "com.lanvenex.osvideo";
        }
        return packageName;
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                return (Application) ReflectUtils.invokeMethod(
                        "com.lanvenex.video.QQLiveApplication", null,
                        "getApplication");
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return application;
    }

    public static Resources getResources2() {
        // Filled from the first call's getApplication result and never refreshed afterwards.
        if (resources == null) {
            resources = getApplication().getResources();
        }
        return resources;
    }

}
