/*
 * Stand-in for the ad SDK's QR code ad view (an ad service, not rebuilt here): it has no ad to
 * draw and adds nothing.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.view.ViewGroup;

public class AdQRCodeView {
    private final Context context;
    private final Object data;

    public AdQRCodeView(Context context, Object data) {
        this.context = context;
        this.data = data;
    }

    public void attachTo(ViewGroup parent) {
    }
}
