/*
 * Sizes a texture-backed video view so the picture covers the whole space it is given. When both
 * measure specs are exact and the video size is known, it takes the full spec size. It then sets a
 * transform matrix, scaled about the centre, that stretches one axis so the frame keeps its aspect
 * ratio and crops the overflow. Otherwise it leaves measuring to the parent class. mVideoWidth and
 * mVideoHeight come from TextureVideoView and stay 0 until the video size is known.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;

import com.tencent.adcore.utility.AdCoreLogger;

public class AdTextureVideoView extends TextureVideoView {

  private static final String TAG = "AdTextureVideoView";

  public AdTextureVideoView(Context context) {
    super(context);
    // setScaleX only exists from API 11 on, hence the version guard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setScaleX(1.00001f);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    AdCoreLogger.debug(TAG, "onMeasure, width: " + getDefaultSize(mVideoWidth, widthMeasureSpec) + ", height: "
        + getDefaultSize(mVideoHeight, heightMeasureSpec) + ", mVideoWidth: " + mVideoWidth
        + ", mVideoHeight: " + mVideoHeight);
    if (mVideoWidth > 0 && mVideoHeight > 0) {
      int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
      AdCoreLogger.debug(TAG, "onMeasure, widthSpecMode: " + widthSpecMode + ", widthSpecSize: " + widthSpecSize
          + ", heightSpecMode: " + heightSpecMode + ", heightSpecSize: " + heightSpecSize);
      if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
        // the size is fixed
        float realVideoWidth;
        float realVideoHeight;
        // Compares aspect ratios by cross-multiplying, to avoid division. The branch taken fits
        // the video inside the spec, so one real dimension always equals a spec dimension. The
        // division below uses int arithmetic, so fractions are dropped.
        if (mVideoWidth * heightSpecSize < widthSpecSize * mVideoHeight) {
          realVideoWidth = mVideoWidth * heightSpecSize / mVideoHeight;
          realVideoHeight = heightSpecSize;
        } else if (mVideoWidth * heightSpecSize > widthSpecSize * mVideoHeight) {
          realVideoHeight = mVideoHeight * widthSpecSize / mVideoWidth;
          realVideoWidth = widthSpecSize;
        } else {
          realVideoWidth = widthSpecSize;
          realVideoHeight = heightSpecSize;
        }
        AdCoreLogger.debug(TAG, "onMeasure, realVideoWidth: " + realVideoWidth + ", realVideoHeight: " + realVideoHeight);

        // Matrix
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if ((realVideoWidth > widthSpecSize && realVideoHeight > heightSpecSize)) {
          // 视频分辨率大于屏幕分辨率 Stretch,
          scaleX = realVideoWidth / (float) widthSpecSize;
          scaleY = realVideoHeight / (float) heightSpecSize;
        } else if (realVideoWidth < widthSpecSize && realVideoHeight < heightSpecSize) {
          // 视频分辨率小于屏幕分辨率
          scaleX = heightSpecSize / realVideoHeight;
          scaleY = widthSpecSize / realVideoWidth;
        } else if (widthSpecSize > realVideoWidth) {
          scaleY = (widthSpecSize / realVideoWidth) / (heightSpecSize / realVideoHeight);
        } else if (heightSpecSize > realVideoHeight) {
          scaleX = (heightSpecSize / realVideoHeight) / (widthSpecSize / realVideoWidth);
        }
        // Scaling about the view centre makes the crop the same on both sides.
        int pivotPointX = widthSpecSize / 2;
        int pivotPointY = heightSpecSize / 2;

        // 以屏幕中心点缩放
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        AdCoreLogger.debug(TAG,
            "onMeasure, scaleX: " + scaleX + ", scaleY: " + scaleY + ", pivotPointX: " + pivotPointX + ", pivotPointY: "
                + pivotPointY);
        // setTransform needs API 14 or above. On older versions no matrix is applied, but the
        // measured size is still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          setTransform(matrix);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      // We haven't received the size of the video yet.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

}
