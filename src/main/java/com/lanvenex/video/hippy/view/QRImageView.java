/*
 * Image view that a Hippy page can create and drive. It keeps whatever gesture dispatcher the
 * Hippy UI manager sets on it. It also turns a width, height, margin and text into a QR bitmap
 * through QRCodeUtils and shows that bitmap with setImageBitmap.
 */
package com.lanvenex.video.hippy.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.QRCodeUtils;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class QRImageView extends AppCompatImageView implements HippyViewBase {

    private static final String TAG = "QRImageView";
    /**
     * Null until the Hippy framework calls setGestureDispatcher; the getter returns whatever was
     * last set.
     */
    private NativeGestureDispatcher mGestureDispatcher;

    public QRImageView(Context context) {
        super(context);
        TvLog2.info(TAG, "QRImageView");
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        mGestureDispatcher = gestureDispatcher;
    }

    /**
     * 入参text信息生成二维码
     */
    public void setQRImageView(int width, int height, int margin, String text) {
        TvLog2.info(TAG, "setQRImageView  with : " + width + ", height: " + ",margin : " + margin + ", text : " + text);

        // The bitmap goes to setImageBitmap through the callback rather than being returned here,
        // so callers should not assume the image is set when this method returns.
        QRCodeUtils.createQrBitmapAsync(width, height, margin, text, this::setImageBitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TvLog2.info(TAG, "onAttachedToWindow");
    }
}
