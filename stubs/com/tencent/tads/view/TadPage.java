/*
 * Stand-in for the ad SDK's TV landing page (an ad service, not rebuilt here); with no ad, none
 * is opened.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TadPage extends FrameLayout {
    public TadPage(Context context) {
        super(context);
    }
}
