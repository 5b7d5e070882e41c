/*
 * Wraps LinearLayout so that focus search, focusable collection, descendant focus requests,
 * leftover key events and child drawing order are resolved through a FocusHelper first, with the
 * platform used wherever the helper declines. The helper's focus position is updated from
 * requestChildFocus and setFocusPosition, and a changed position redraws the layout when drawing
 * order is on. Below API 24, runnables and drawable schedules posted while detached are kept in a
 * RunQueue made on demand, then handed to the window's Handler and dropped in onAttachedToWindow.
 * Below API 26, onFocusChanged is handled locally and calls the stored listener. Below API 18,
 * partial child invalidations add a full redraw.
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
import android.widget.LinearLayout;

import com.tencent.qqlivetv.widget.runqueue.RunQueue;
import com.tencent.qqlivetv.widget.FocusHelper;

import java.util.ArrayList;

public class AutoLinearLayout extends LinearLayout {
  // Below API 24, runnables posted while detached are kept here until the view is attached
  private static final boolean RUN_QUEUE = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
  /**
   * Null until a detached post creates it; cleared again after attach so each detached period gets
   * its own queue.
   */
  private RunQueue runQueue = null;
  /**
   * Every focus and drawing-order override reads this field, so replacing it through
   * setFocusHelper changes all later behavior.
   */
  private FocusHelper focusHelper = new FocusHelper();
  /**
   * Needed because the pre-API 26 branch of onFocusChanged invokes the listener itself.
   */
  private OnFocusChangeListener onFocusChangeListener;

  public AutoLinearLayout(Context context) {
    this(context, null);
  }

  public AutoLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both shorter constructors chain here, so the helper always sees the inflation attributes.
    focusHelper.init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // The API 21 constructor configures the helper the same way as the others.
    focusHelper.init(context, attrs);
  }

  // Below API 18, redraw the whole view when the dirty rect does not cover it
  @Override
  public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
    // The superclass result is passed back untouched. Example: on a 200x80 layout, dirty
    // (0,0,50,80) is non-empty and does not contain (0,0,200,80), so a full postInvalidate is
    // queued; an empty rect or one covering the whole layout skips it.
    ViewParent vp = super.invalidateChildInParent(location, dirty);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight())) {
        postInvalidate();
      }
    }
    return vp;
  }


  public void setChildDrawingOrderEnabled(boolean enabled) {
    // Exposes the protected platform setter; while disabled, getChildDrawingOrder is not consulted
    // and requestChildFocus skips its redraw.
    setChildrenDrawingOrderEnabled(enabled);
  }

  private int defaultFocusIndex = -1;

  public void setDefaultFocuseIndex(int index) {
    defaultFocusIndex = index;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Children inflated here get the nested LayoutParams type, matching the covariant return.
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Children and normal handling run first; only an unconsumed key reaches the helper, and its
    // answer is returned.
    if (super.dispatchKeyEvent(event)) {
      return true;
    }
    return focusHelper.onKeyEvent(this, event);
  }

  @Override
  public View focusSearch(View focused, int direction) {
    final int searchStrategy = focusHelper.getSearchStrategy();
    // Any non-zero strategy gives the search to the helper and returns its result, even null; 0
    // keeps the platform search.
    if (searchStrategy != 0) {
      return focusHelper.focusSearch(this, focused, direction);
    }
    return super.focusSearch(focused, direction);
  }

  @Override
  public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
    // Skip the platform collection only when the helper says it filled the list, so views are
    // never added by both.
    if (!focusHelper.addFocusables(this, views, direction, focusableMode)) {
      super.addFocusables(views, direction, focusableMode);
    }
  }

  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    // Invisible or gone layouts decline focus for descendants before anything else is asked.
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
    // The index is taken before the superclass propagates focus upward; a non-direct child gives
    // -1, which the helper receives unchanged.
    boolean needInvalidate = focusHelper.setFocusPosition(indexOfChild(child));
    super.requestChildFocus(child, focused);
    // getChildDrawingOrder depends on the helper's position, so a changed position is redrawn when
    // drawing order is enabled.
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
    // Out-of-range values, for example -1 or the child count itself, are ignored. A child is asked
    // for focus only when focus is already inside this layout.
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
      // API 26 and up: the superclass handles it and calls the listener, which
      // setOnFocusChangeListener also registered there.
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      return;
    }
    // Below API 26: clear pressed state on loss, redraw, then call the stored listener.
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
   * Allocated on first detached post only.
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
      // Only below API 24 and only while detached is the action queued; it returns true because
      // the queue took it.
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
        // Queued as a plain post, the same way as post().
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
    // Both queues are cleared because the action may be in either; the result is true whether or
    // not anything was removed.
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
          // Absolute uptime becomes a relative delay: when 10000 at uptime 9750 gives 250 ms; a
          // past time gives a negative delay, queued unchanged. While detached, an unverified
          // drawable or a null runnable is ignored.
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
      // Also cleared from the detached queue, where a pre-attach schedule would be waiting.
      getRunQueue().removeCallbacks(what);
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Queued actions are given the window's handler, and the queue is dropped so new posts go to
    // the superclass.
    if (runQueue != null) {
      runQueue.executeActions(getHandler());
      runQueue = null;
    }
  }

  /**
   * Returned by generateLayoutParams for inflated children; it adds only constructors to
   * LinearLayout params.
   */
  public static class LayoutParams extends LinearLayout.LayoutParams {

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
