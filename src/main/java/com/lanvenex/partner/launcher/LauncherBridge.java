/*
 * Supplies one LauncherProxy for the process. The real implementation is loaded by name only when
 * PartnerManager.isLauncher() is true. Otherwise, or on any load error, a NoopLauncherProxy is
 * used.
 */
package com.lanvenex.partner.launcher;

import com.lanvenex.partner.PartnerManager;
import com.lanvenex.utils.log.TvLog2;

public class LauncherBridge {

    private static LauncherProxy instance;

    public static LauncherProxy getInstance() {
        if (instance == null) {
            // The result is cached, including a no-op fallback, so a failed load is never retried.
            instance = createProxy();
        }
        return instance;
    }

    private static LauncherProxy createProxy() {
        if (PartnerManager.isLauncher()) {
            try {
                return (LauncherProxy) Class.forName("com.lanvenex.launcher.bridge.launcher.LauncherProxyImpl").newInstance();
            } catch (Throwable e) {
                TvLog2.error("LauncherBridge", "getLauncherProxy error ! " + e.getMessage());
            }
        }
        return new NoopLauncherProxy();
    }
}
