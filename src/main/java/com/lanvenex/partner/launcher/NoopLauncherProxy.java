/*
 * Fallback proxy: launching does nothing, the id is null, and the launcher never reports ready.
 */
package com.lanvenex.partner.launcher;

public class NoopLauncherProxy implements LauncherProxy {

    @Override
    public void onLaunch() {
    }

    @Override
    public String getLauncherId() {
        return null;
    }

    @Override
    public boolean isLauncherReady() {
        return false;
    }
}
