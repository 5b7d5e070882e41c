/*
 * Stand-in for the ad SDK's share info reader (an ad service, not rebuilt here): no page script
 * gives share info, so there is none.
 */
package com.tencent.adcore.utility;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.webview.AdWebViewWrapper;

public class ShareInfoResolver {
    public static AdShareInfo resolve(AdCoreJsBridge bridge, String landingUrl, AdWebViewWrapper webView) {
        return null;
    }
}
