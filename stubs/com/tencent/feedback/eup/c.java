/*
 * Stand-in for the crash-report SDK's strategy settings (com.tencent.feedback.eup.c, an obfuscated
 * name). Plain: it keeps what the app sets. Called members only.
 */
package com.tencent.feedback.eup;

public class c {
    boolean merged;
    boolean storeCrashInfo;
    int maxStackSize;
    int maxLogSize;
    String storeDir;

    public void a(boolean merge) {
        merged = merge;
    }

    public void d(boolean store) {
        storeCrashInfo = store;
    }

    public void f(int size) {
        maxStackSize = size;
    }

    public void i(int size) {
        maxLogSize = size;
    }

    public void b(String dir) {
        storeDir = dir;
    }
}
