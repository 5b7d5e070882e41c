/*
 * Extends FrameLayout so that key events that no child consumed, focus search, focusable
 * collection, descendant focus requests and child drawing order are handed to a FocusHelper, with
 * platform behavior used wherever the helper declines. requestChildFocus and setFocusPosition keep
 * the helper's focus position matched to the focused child. Below API 24, runnables and drawable
 * schedules posted while detached are held in a RunQueue created on demand, then handed to the
 * window's Handler on attach. Below API 26, focus changes are handled locally and reported to the
 * listener stored by setOnFocusChangeListener. Below API 18, partial child invalidations also
 * trigger a full redraw.
 */
package com.tencent.qqlivetv.widget.autolayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;
import com.tencent.qqlivetv.widget.FocusHelper;

import java.util.ArrayList;

public class AutoFrameLayout extends FrameLayout {
  // Below API 24, runnables posted while detached are kept here until the view is attached
  private static final boolean RUN_QUEUE = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
  /**
   * Stays null until something is posted while detached, and is reset to null once its actions are
   * handed over on attach.
   */
  private RunQueue runQueue = null;
  /**
   * Replaced wholesale by setFocusHelper; all focus and drawing-order calls read this field, so a
   * swap affects every later call.
   */
  private FocusHelper focusHelper = new FocusHelper();
  /**
   * Read directly by the pre-API 26 branch of onFocusChanged, which does not go through the
   * superclass.
   */
  private OnFocusChangeListener onFocusChangeListener;

  public AutoFrameLayout(Context context) {
    this(context, null);
  }

  public AutoFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The helper takes its configuration from the same attribute set used to inflate the layout.
    focusHelper.init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Inflated children receive the nested LayoutParams type, as the covariant return promises.
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  // Below API 18, redraw the whole view when the dirty rect does not cover it
  @Override
  public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
    // The superclass result is returned unchanged, and the check below only queues an extra full
    // redraw. Example: on a 100x100 layout, a dirty rect (10,10,50,50) is non-empty and does not
    // contain (0,0,100,100), so postInvalidate runs; an empty rect or one covering the full size
    // adds nothing.
    ViewParent vp = super.invalidateChildInParent(location, dirty);
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight())) {
        postInvalidate();
      }
    }
    return vp;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Normal dispatch goes first; the helper only sees keys nobody consumed, and its return value
    // becomes the result.
    if (super.dispatchKeyEvent(event)) {
      return true;
    }
    return focusHelper.onKeyEvent(this, event);
  }

  @Override
  public View focusSearch(View focused, int direction) {
    final int searchStrategy = focusHelper.getSearchStrategy();
    // Zero means the platform search; any other strategy returns the helper's result directly,
    // even null.
    if (searchStrategy != 0) {
      return focusHelper.focusSearch(this, focused, direction);
    }
    return super.focusSearch(focused, direction);
  }

  @Override
  public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
    // When the helper reports it filled the list, the platform collection is skipped so views are
    // not added twice.
    if (!focusHelper.addFocusables(this, views, direction, focusableMode)) {
      super.addFocusables(views, direction, focusableMode);
    }
  }

  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    // A layout that is not visible declines focus before either the helper or the platform is
    // consulted.
    if (getVisibility() != View.VISIBLE) {
      return false;
    }
    if (focusHelper.requestFocusInDescendants(this, direction, previouslyFocusedRect)) {
      return true;
    }
    return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
  }

  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    return focusHelper.getChildDrawingOrder(this, childCount, i);
  }

  @Override
  public void requestChildFocus(View child, View focused) {
    // Stored before the superclass passes the request upward; a view that is not a direct child
    // yields index -1, which is passed on as is.
    boolean needInvalidate = focusHelper.setFocusPosition(indexOfChild(child));
    super.requestChildFocus(child, focused);
    // Drawing order comes from the helper's position, so a changed position needs a redraw, but
    // only when drawing order is enabled.
    if (needInvalidate && isChildrenDrawingOrderEnabled()) {
      invalidate();
    }
  }

  public int getFocusPosition() {
    return focusHelper.getFocusPosition();
  }

  public void setFocusHelper(FocusHelper helper) {
    focusHelper = helper;
  }

  public FocusHelper getFocusHelper() {
    return focusHelper;
  }

  public void setFocusSearchStrategy(int strategy) {
    focusHelper.setSearchStrategy(strategy);
  }

  public void setFocusAddStrategy(int strategy) {
    focusHelper.setAddStrategy(strategy);
  }

  // Updates the focus position and moves focus to that child if this layout has focus
  public void setFocusPosition(int position) {
    // Negative or too-large positions are ignored, e.g. 3 with 3 children. Focus is only moved
    // when this layout already holds it; otherwise the helper just records the index.
    if (position >= 0 && position < getChildCount()) {
      focusHelper.setFocusPosition(position);
      if (hasFocus()) {
        View view = getChildAt(position);
        if (view != null && !view.hasFocus()) {
          view.requestFocus();
        }
      }
    }
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
    // 兼容
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On API 26 and up the superclass handles the change and calls the listener, since it was
      // also registered there.
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      return;
    }
    // Below API 26: clear pressed state on loss, redraw, and notify the stored listener directly.
    if (!gainFocus) {
      if (isPressed()) {
        setPressed(false);
      }
    }
    invalidate();
    if (onFocusChangeListener != null) {
      onFocusChangeListener.onFocusChange(this, gainFocus);
    }
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l) {
    this.onFocusChangeListener = l;
    super.setOnFocusChangeListener(l);
  }


  /**
   * Lazy creation, so layouts that never post while detached create no queue.
   */
  private RunQueue getRunQueue() {
    if (runQueue == null) {
      runQueue = new RunQueue();
    }
    return runQueue;
  }

  @Override
  public boolean post(Runnable action) {
    if (RUN_QUEUE) {
      // Detached and below API 24: queued instead of posted, and true is returned since the queue
      // accepted it.
      if (!ViewCompat.isAttachedToWindow(this)) {
        getRunQueue().post(action);
        return true;
      }
    }
    return super.post(action);
  }

  @Override
  public boolean postDelayed(Runnable action, long delayMillis) {
    if (RUN_QUEUE) {
      if (!ViewCompat.isAttachedToWindow(this)) {
        getRunQueue().postDelayed(action, delayMillis);
        return true;
      }
    }
    return super.postDelayed(action, delayMillis);
  }

  @Override
  public void postOnAnimation(Runnable action) {
    if (RUN_QUEUE) {
      if (!ViewCompat.isAttachedToWindow(this)) {
        // Uses the plain post queue, like post().
        getRunQueue().post(action);
        return;
      }
    }
    super.postOnAnimation(action);
  }

  @Override
  public void postOnAnimationDelayed(Runnable action, long delayMillis) {
    if (RUN_QUEUE) {
      if (!ViewCompat.isAttachedToWindow(this)) {
        getRunQueue().postDelayed(action, delayMillis);
        return;
      }
    }
    super.postOnAnimationDelayed(action, delayMillis);
  }

  @Override
  public boolean removeCallbacks(Runnable action) {
    // The action might be in the platform queue or the detached queue, so both are searched; the
    // result is true regardless of what was removed.
    super.removeCallbacks(action);
    if (RUN_QUEUE) {
      getRunQueue().removeCallbacks(action);
    }
    return true;
  }

  @Override
  public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    if (RUN_QUEUE) {
      if (!ViewCompat.isAttachedToWindow(this)) {
        if (verifyDrawable(who) && what != null) {
          // Turns the absolute uptime into a delay: when 3000 at uptime 3100 gives -100, which is
          // queued unchanged. Unverified drawables or a null runnable are dropped while detached.
          long delay = when - SystemClock.uptimeMillis();
          getRunQueue().postDelayed(what, delay);
        }
        return;
      }
    }
    super.scheduleDrawable(who, what, when);
  }

  @Override
  public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    super.unscheduleDrawable(who, what);
    if (RUN_QUEUE) {
      // Also removed from the detached queue, because a schedule made before attach lives there.
      getRunQueue().removeCallbacks(what);
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Hands queued actions the window's handler, then discards the queue so new posts bypass it.
    if (runQueue != null) {
      runQueue.executeActions(getHandler());
      runQueue = null;
    }
  }


  /**
   * Produced by generateLayoutParams; adds nothing to FrameLayout params but a constructor.
   */
  public static class LayoutParams extends FrameLayout.LayoutParams {

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }
  }
}
