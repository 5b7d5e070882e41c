/*
 * Contract for launcher integration, met by a class loaded by name or by NoopLauncherProxy.
 */
package com.lanvenex.partner.launcher;

public interface LauncherProxy {

    void onLaunch();

    String getLauncherId();

    boolean isLauncherReady();
}
