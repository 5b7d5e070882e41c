/*
 * Stand-in for the ad SDK's landing page screen (an ad service, not rebuilt here): with no ad,
 * there is no landing page to show, and it closes at once.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.os.Bundle;

public class AdLandingPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
