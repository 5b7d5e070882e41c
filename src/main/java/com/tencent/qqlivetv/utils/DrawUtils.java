package com.tencent.qqlivetv.utils;

/**
 * Views draw their content themselves only on the main thread; elsewhere they wait for it.
 */
public class DrawUtils {
    public static boolean canDraw() {
        return ThreadUtils.isMainThread();
    }
}
