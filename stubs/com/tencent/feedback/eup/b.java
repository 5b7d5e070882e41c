/*
 * Stand-in for the crash-report SDK's entry points (com.tencent.feedback.eup.b, an obfuscated
 * name; no registry serves the SDK, and its report server is outside). Plain: it keeps the
 * settings and the app's callback; nothing is reported. Called members only.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public class b {
    static volatile boolean debug;
    static volatile String productVersion;
    static volatile String userId;
    static volatile String deviceId;
    static volatile String customVersion;
    static volatile String reportDomain;
    static volatile a callback;
    static volatile c strategy;
    static volatile String tombDir;

    public static void a(boolean isDebug, boolean isCheckStack) {
        debug = isDebug;
    }

    /** Sets the version for product reports, or (from HomeReadyTask) the user id. */
    public static void a(Context context, String value) {
        productVersion = value;
    }

    public static void b(Context context, String id) {
        deviceId = id;
    }

    public static void c(Context context, String version) {
        customVersion = version;
    }

    public static void a(String domain) {
        reportDomain = domain;
    }

    public static void a(Context context, a crashCallback, Object uploadHandler, boolean enable, c crashStrategy) {
        callback = crashCallback;
        strategy = crashStrategy;
    }

    public static void a(Context context, String dir, boolean enable) {
        tombDir = dir;
    }
}
