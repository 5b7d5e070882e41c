/*
 * Shows an image scaled uniformly to cover the padded content area of the view. The matrix is
 * recomputed on every layout pass. A wider image fills the height and is centred horizontally. A
 * taller image fills the width and is shifted up by its whole overflow, so its bottom edge lines
 * up and the top is cropped.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.tencent.adcore.utility.AdCoreLogger;

public class SplashImageView extends ImageView {

  private static final String TAG = "SplashImageView";

  public SplashImageView(Context context) {
    super(context);
    // The MATRIX scale type is required, or the matrix set in onLayout would have no effect.
    this.setScaleType(ImageView.ScaleType.MATRIX);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Runs after super.onLayout, so getWidth and getHeight already reflect the new bounds.
    this.setImageMatrix(computeMatrix());
  }

  private Matrix computeMatrix() {
    Matrix matrix = new Matrix();
    int viewWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    int viewHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
    AdCoreLogger.debug(TAG, "computeMatrix, viewWidth:" + viewWidth + ", viewHeight:" + viewHeight);

    if (this.getDrawable() != null) {
      int drawableWidth = this.getDrawable().getIntrinsicWidth();
      int drawableHeight = this.getDrawable().getIntrinsicHeight();
      AdCoreLogger.debug(TAG, "computeMatrix, drawableWidth:" + drawableWidth + ", drawableHeight:" + drawableHeight);
      float s;
      float dx;
      float dy;
      // Example: a 1000x500 image in a 400x400 area gives 1000*400 > 400*500. Then s = 0.8, the
      // drawn width is 800, and dx = (400-800)*0.5 = -200, so 200 px are cropped on each side.
      if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
        s = (float) viewHeight / (float) drawableHeight; // 缩放
        dx = (viewWidth - drawableWidth * s) * 0.5F;
        dy = 0;
      } else {
        s = (float) viewWidth / (float) drawableWidth;
        dx = 0;
        // Example: a 500x1000 image in a 400x400 area gives s = 0.8 and a drawn height of 800.
        // Then dy = 400-800 = -400, which crops the top 400 px.
        dy = (viewHeight - drawableHeight * s) * 1.0F;
      }

      AdCoreLogger.debug(TAG, "computeMatrix, scale:" + s + ", dx:" + dx + ", dy:" + dy);
      // 0.5f为了四舍五入
      matrix.setScale(s, s);
      matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
    } else {
      // Without a drawable, the current image matrix is returned unchanged.
      matrix = this.getImageMatrix();
    }
    return matrix;
  }

}
