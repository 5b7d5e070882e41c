/*
 * Stand-in for the ad SDK's hook into the host app (an ad service, not rebuilt here): what its
 * landing pages ask of the app. The app implements it (AdServiceHandler).
 */
package com.tencent.adcore.view;

import android.content.Context;

import com.tencent.adcore.js.AdCoreJsBridge;

public interface AdCoreServiceHandler {
    void registerLoginStatusListener(AdCoreJsBridge bridge);

    void unregisterLoginStatusListener(AdCoreJsBridge bridge);

    boolean handleIntentUri(Context context, String uri);
}
