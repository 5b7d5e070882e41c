/*
 * Stand-in for the ad SDK's canvas (full-screen) ad screen (an ad service, not rebuilt here):
 * with no ad to show, it closes at once.
 */
package com.tencent.ads.canvasad;

import android.app.Activity;
import android.os.Bundle;

public class AdCanvasActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
