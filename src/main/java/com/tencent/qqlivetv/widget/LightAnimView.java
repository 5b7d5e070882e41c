/*
 * Puts a light image over its parent and sweeps it diagonally from the top-left corner past the
 * bottom-right while fading it in and out. startLight builds a fresh AnimatorSet from the current
 * sizes of this view and the image, ending any previous run first; stopLight ends it and resets
 * the alpha to 0. When enabled by XML attributes or attachTo, setPressed and setSelected start and
 * stop the effect. A listener keeps the image visible only while a run is in progress.
 */
package com.tencent.qqlivetv.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 给View加上一个流动光效，可以设置在选中或按下变化时展示。也可以使用startLight()和stopLight()手动展示和隐藏。
 * 此控件可以覆盖在控件最上层作为body使用。
 */
public class LightAnimView extends ViewGroup {
  /**
   * Length of one sweep; the fades take a quarter of it each, with a half-length hold between
   * them.
   */
  private static final long animDuration = TimeUnit.MILLISECONDS.toMillis(700);
  private ImageView lightImage;
  private boolean animateOnSelect;
  private boolean animateOnPress;
  private AnimatorSet runningAnimator;

  public LightAnimView(Context context) {
    super(context);
    loadAttributes(context, null, 0, 0);
  }

  public LightAnimView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs, 0, 0);
  }

  public LightAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadAttributes(context, attrs, defStyleAttr, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LightAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    loadAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = null;
    try {
      // If this throws before setLightResource, no image is added and startLight does nothing.
      a = context.obtainStyledAttributes(attrs, R.styleable.LightAnimView, defStyleAttr, defStyleRes);

      animateOnSelect = a.getBoolean(2, false);
      animateOnPress = a.getBoolean(1, false);

      setLightResource(a.getResourceId(0, R.drawable.common_light));
    } catch (Exception e) {
      TvLog2.error("LightAnimView", e);
    } finally {
      if (a != null) {
        a.recycle();
      }
    }
  }

  /**
   * Only the first call adds the image. Later calls find lightImage set and ignore the new id. The
   * image starts at alpha 0, so nothing shows until a run starts.
   */
  public void setLightResource(int imageResourceId) {
    if (lightImage == null) {
      ImageView img = new ImageView(getContext());
      img.setImageResource(imageResourceId);
      img.setScaleType(ImageView.ScaleType.CENTER_CROP);
      addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lightImage = img;
      lightImage.setAlpha(0f);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (lightImage == null) {
      return;
    }
    Drawable imgDrawable = lightImage.getDrawable();
    if (imgDrawable == null) {
      return;
    }
    // w holds the intrinsic height and h the intrinsic width. The larger ratio makes the image
    // cover the whole view: a 100x50 drawable in a 300x300 view gives scale 6 and a 600x300 image.
    float w = imgDrawable.getIntrinsicHeight();
    float h = imgDrawable.getIntrinsicWidth();
    float scale = Math.max((r - l) / h, (b - t) / w);

    lightImage.layout(l, t, (int) (l + h * scale), (int) (t + w * scale));
  }

  /**
   * 展示控件内光效
   */
  public void startLight() {
    if (lightImage == null) {
      return;
    }
    // Ending the old set jumps it to its end values, and its listener hides the image before the
    // new run starts.
    if(runningAnimator != null) {
      stopLight();
    }
    // Sizes are read now; before the first layout they are 0 and the light does not move.
    runningAnimator = createLightAnimator(lightImage, getWidth(), getHeight(), lightImage.getWidth(), lightImage.getHeight());
    runningAnimator.addListener(new VisibilityAnimatorListener(lightImage));
    runningAnimator.start();
  }

  /**
   * 停止当前光效
   */
  public void stopLight() {
    if (runningAnimator != null && runningAnimator.isRunning()) {
      runningAnimator.end();
    }
    runningAnimator = null;
    if (lightImage != null) {
      lightImage.setAlpha(0f);
    }
  }

  @Override
  public void setPressed(boolean pressed) {
    // Unlike setSelected, every pressed=true call restarts the sweep, even if the view was already
    // pressed.
    if(animateOnPress) {
      if(pressed) {
        startLight();
      } else {
        stopLight();
      }
    }
    super.setPressed(pressed);
  }

  @Override
  public void setSelected(boolean selected) {
    // Only an actual change of the selected state starts or stops the light, so repeated
    // setSelected(true) calls do not restart it.
    if(animateOnSelect && isSelected() != selected) {
      if(selected) {
        startLight();
      } else {
        stopLight();
      }
    }
    super.setSelected(selected);
  }

  @NonNull
  private static AnimatorSet createLightAnimator(@NonNull View view, int containerW, int containerH, int lightW, int lightH) {
    // The image's centre travels from the view's top-left corner to half a view size beyond the
    // bottom-right. With width 200 and light width 100, x goes from -50 to 250.
    ObjectAnimator horizontalAnim = ObjectAnimator.ofFloat(view, "x",
        -0.5f * lightW,
        1.5f * containerW - 0.5f * lightW);
    ObjectAnimator verticalAnim = ObjectAnimator.ofFloat(view, "y",
        -0.5f * lightH,
        1.5f * containerH - 0.5f * lightH);

    AnimatorSet moveLightAnim = new AnimatorSet();
    moveLightAnim.setDuration(animDuration);
    // With x to the power 3.5 the light lingers near the start, then rushes; at half time it has
    // covered only about 9% of the path.
    moveLightAnim.setInterpolator(new Interpolator() {
      @Override
      public float getInterpolation(float x) {
        return (float) Math.pow(x, 3.5f);
      }
    });
    moveLightAnim.playTogether(horizontalAnim, verticalAnim);

    // Fades in during the first 175 ms, holds full alpha for 350 ms, then fades out from 525 ms to
    // 700 ms, ending with the sweep.
    Animator alphaInLightAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    alphaInLightAnim.setDuration((long) (animDuration * .25f));
    Animator alphaOutLightAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    alphaOutLightAnim.setDuration((long) (animDuration * .25f));
    alphaOutLightAnim.setStartDelay((long) (animDuration * .5f));

    AnimatorSet alphaLightAnim = new AnimatorSet();
    alphaLightAnim.playSequentially(alphaInLightAnim, alphaOutLightAnim);

    AnimatorSet wholeAnim = new AnimatorSet();
    wholeAnim.playTogether(moveLightAnim, alphaLightAnim);
    return wholeAnim;
  }

  /**
   * 动态添加光效
   */
  @NonNull
  public static LightAnimView attachTo(@NonNull ViewGroup container) {
    // With both flags off, the overlay shows the light only when the caller invokes startLight.
    return attachTo(container, false, false);
  }

  /**
   * 动态添加光效
   */
  @NonNull
  public static LightAnimView attachTo(@NonNull ViewGroup container, boolean animateOnPress, boolean animateOnSelect) {
    LightAnimView view = new LightAnimView(container.getContext());
    // Set after construction, because the one-argument constructor reads no attributes and leaves
    // both flags false.
    view.animateOnPress = animateOnPress;
    view.animateOnSelect = animateOnSelect;
    // Added last, it fills the container and under default drawing order draws over the children
    // already there.
    container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    return view;
  }

  /**
   * 用于在动画时visibility变化
   */
  private static class VisibilityAnimatorListener implements Animator.AnimatorListener {
    @NonNull
    private final WeakReference<View> targetView;

    private VisibilityAnimatorListener(@NonNull View view) {
      targetView = new WeakReference<>(view);
    }

    @Override
    public void onAnimationStart(Animator animation) {
      if (targetView.get() != null) {
        targetView.get().setVisibility(VISIBLE);
      }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (targetView.get() != null) {
        targetView.get().setVisibility(INVISIBLE);
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }
}
