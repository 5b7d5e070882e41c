/*
 * Changes a file's permission bits by calling the hidden static
 * android.os.FileUtils.setPermissions(String, int, int, int) through reflection. Every failure is
 * printed as a stack trace and swallowed, so callers get no signal about whether the mode was
 * applied.
 */
package com.lanvenex.utils.file;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FilePermissionUtils {

    /**
     * android隐藏的API FileUtils.setPermissions
     * Android中可以用chmod来改变文件的RWX属性 ,有一个更简单的方法,
     * 就是直接调用android.os.FileUtils这个类下面的setPermissions()静态方法
     */
    public static void setPermissions(String file, int mode) {
        try {
            Class<?> fileUtils = Class.forName("android.os.FileUtils");
            // The lookup needs this exact four-parameter signature; if the platform lacks it, the
            // NoSuchMethodException below catches it.
            Method method = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            try {
                // The trailing -1, -1 fill the owner and group arguments. The receiver is ignored
                // for a static method, but creating it can still throw InstantiationException.
                method.invoke(fileUtils.newInstance(), file, mode, -1, -1);
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
