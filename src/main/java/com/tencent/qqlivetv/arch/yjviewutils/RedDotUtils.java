/*
 * Shows or hides the red dot on three view types by forwarding to each view's own
 * setRedDotVisible. The compiler picks the overload from the argument's declared type, so other
 * view types are not accepted.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.yjview.HomeMenuItemView;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectLogoView;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectW260H96View;

/**
 * 红点
 */

public class RedDotUtils {

    public static void setRedDotVisible(@NonNull LogoTextRectLogoView view, boolean visible) {
        view.setRedDotVisible(visible);
    }

    public static void setRedDotVisible(@NonNull HomeMenuItemView view, boolean visible) {
        view.setRedDotVisible(visible);
    }

    public static void setRedDotVisible(@NonNull LogoTextRectW260H96View view, boolean visible) {
        view.setRedDotVisible(visible);
    }
}
