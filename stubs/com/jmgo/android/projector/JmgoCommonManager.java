/*
 * Stand-in for the JMGO projector's manager (com.jmgo.android.projector.JmgoCommonManager; a device
 * SDK that no registry serves). Plain: this machine is no projector, so a setting changes nothing.
 */
package com.jmgo.android.projector;

public class JmgoCommonManager {
    private static JmgoCommonManager sInstance;

    public static synchronized JmgoCommonManager getInstance(String name) {
        if (sInstance == null) {
            sInstance = new JmgoCommonManager();
        }
        return sInstance;
    }

    public void set(int group, int key, int value) {
    }
}
