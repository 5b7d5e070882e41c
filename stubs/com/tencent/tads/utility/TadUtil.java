/*
 * Stand-in for the ad SDK's device checks (an ad service, not rebuilt here).
 */
package com.tencent.tads.utility;

import android.os.Build;

public class TadUtil {
    /** TextureView plays video from Android 4.0 on. */
    public static boolean isTextureViewEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
