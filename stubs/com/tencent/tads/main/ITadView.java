/*
 * Stand-in for the ad SDK's splash ad view (an ad service, not rebuilt here); the stand-in never
 * shows one.
 */
package com.tencent.tads.main;

import android.view.View;

public interface ITadView {
    View getView();

    void unregisterRequestListener();
}
