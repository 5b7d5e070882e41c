/*
 * Defines a listener that WindowPlayerProxy notifies on each resume.
 */
package com.tencent.qqlivetv.windowplayer.proxy;

public interface WindowPlayerCallback {
    void onResume();
}
