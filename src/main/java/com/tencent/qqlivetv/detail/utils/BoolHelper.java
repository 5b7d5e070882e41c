/*
 * Static helpers: identity, verify and verifyInverted each return their argument unchanged, and
 * the two hooks do nothing.
 */
package com.tencent.qqlivetv.detail.utils;

public class BoolHelper {
    public static boolean identity(boolean value) {
        return value;
    }

    public static boolean verify(boolean value) {
        return identity(value);
    }

    public static boolean verifyInverted(boolean value) {
        return !identity(!value);
    }

    public static void onInitEmpty() {
        return;
    }

    public static void onReleaseEmpty() {
        return;
    }

}
