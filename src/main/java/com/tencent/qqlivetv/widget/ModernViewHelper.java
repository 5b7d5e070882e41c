/*
 * On API levels that have them, calls the View's own setScrollX and isHardwareAccelerated in place
 * of the legacy emulations. post is inherited unchanged.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ModernViewHelper extends ViewHelper.LegacyViewHelper {

    public ModernViewHelper(View v) {
        super(v);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void setScrollX(int scrollX) {
        view.setScrollX(scrollX);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}
