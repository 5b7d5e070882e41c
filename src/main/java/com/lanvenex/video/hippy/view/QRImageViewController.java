/*
 * Registers QRImageView with Hippy under the component name QRImageView and feeds it QR parameters
 * by two routes. One is the QRImageText prop, a map with keys width, height, margin and text. The
 * other is a setQRImageView function call whose array holds the same values in that order. Both
 * routes end in QRImageView.setQRImageView.
 */
package com.lanvenex.video.hippy.view;

import android.content.Context;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@SuppressWarnings("checkstyle:OverloadMethodsDeclarationOrder")
@HippyController(name = "QRImageView")
public class QRImageViewController extends HippyViewController<QRImageView> {

    private static final String TAG = "QRImageViewController";

    @Override
    protected View createViewImpl(Context context) {
        TvLog2.info(TAG, "createViewImpl");
        return new QRImageView(context);
    }

    /**
     * Each time the prop changes, the whole map is read again and the QR code is rebuilt from all
     * four values.
     */
    @HippyControllerProps(name = "QRImageText", defaultType = "map", defaultString = "")
    public void setQRImageView(QRImageView view, HippyMap data) {
        TvLog2.info(TAG, "setQRImageView  map : " + data);
        int width = data.getInt("width");
        int height = data.getInt("height");
        int margin = data.getInt("margin");
        String text = data.getString("text");

        view.setQRImageView(width, height, margin, text);
    }

    @Override
    public void dispatchFunction(QRImageView view, String functionName, HippyArray dispatchFunctionsDataArray) {
        TvLog2.info(TAG, "dispatchFunction  functionName : " + functionName + ", size : " + dispatchFunctionsDataArray.size());
        // Only setQRImageView is handled here; any other function name skips the switch and goes
        // straight to the base controller call below.
        switch (functionName) {
            case "setQRImageView":
                {
                    // Positions are fixed: 0 width, 1 height, 2 margin, 3 text. For example, a
                    // call with [300, 300, 1, text] asks for a 300 by 300 code with margin 1.
                    int width = dispatchFunctionsDataArray.getInt(0);
                    int height = dispatchFunctionsDataArray.getInt(1);
                    int margin = dispatchFunctionsDataArray.getInt(2);
                    String url = dispatchFunctionsDataArray.getString(3);
                    view.setQRImageView(width, height, margin, url);
                }
                break;
        }
        // Runs for every function name, including setQRImageView, so the base controller also sees
        // each call.
        super.dispatchFunction(view, functionName, dispatchFunctionsDataArray);
    }
}
