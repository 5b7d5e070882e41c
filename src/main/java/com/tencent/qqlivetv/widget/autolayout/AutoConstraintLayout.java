/*
 * Routes a ConstraintLayout's key handling, focus search, focusable collection, descendant focus
 * requests and child drawing order through one FocusHelper, and falls back to the platform where
 * the helper declines or is not configured. requestChildFocus and setFocusPosition keep the
 * helper's focus position in step with the focused child, and a redraw follows when drawing order
 * is on. Below API 24, posts and drawable schedules made while detached go into a lazily created
 * RunQueue. onAttachedToWindow hands that queue the window's Handler and then drops it. Below API
 * 26, onFocusChanged notifies the listener captured in setOnFocusChangeListener itself.
 */
package com.tencent.qqlivetv.widget.autolayout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlivetv.widget.SafeInvalidateConstraintLayout;
import com.tencent.qqlivetv.widget.runqueue.RunQueue;
import com.tencent.qqlivetv.widget.FocusHelper;

import java.util.ArrayList;

public class AutoConstraintLayout extends SafeInvalidateConstraintLayout {
  // Below API 24, runnables posted while detached are kept here until the view is attached
  private static final boolean RUN_QUEUE = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
  /**
   * Null until a detached post needs it, and set back to null after attach, so a later detach
   * starts with a new, empty queue.
   */
  private RunQueue runQueue = null;
  /**
   * Can be swapped through setFocusHelper; the new helper does not pass through init here, so it
   * keeps whatever setup its creator gave it.
   */
  private FocusHelper focusHelper = new FocusHelper();
  /**
   * Kept here because the pre-API 26 branch of onFocusChanged calls it directly instead of going
   * through the superclass.
   */
  private OnFocusChangeListener onFocusChangeListener;

  public AutoConstraintLayout(Context context) {
    this(context, null);
  }

  public AutoConstraintLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The one- and two-argument constructors chain here, so the helper reads the same XML
    // attributes as the layout in every case.
    focusHelper.init(context, attrs);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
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

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Children and normal dispatch see the key first; the helper gets it only when nothing
    // consumed it, and its answer becomes the result.
    if (super.dispatchKeyEvent(event)) {
      return true;
    }
    return focusHelper.onKeyEvent(this, event);
  }

  @Override
  public View focusSearch(View focused, int direction) {
    final int searchStrategy = focusHelper.getSearchStrategy();
    // Strategy 0 keeps the platform search; any other value gives the whole search to the helper,
    // whose result is returned as is, null included.
    if (searchStrategy != 0) {
      return focusHelper.focusSearch(this, focused, direction);
    }
    return super.focusSearch(focused, direction);
  }

  @Override
  public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
    // A true result means the helper filled the list itself, and the platform collection is then
    // skipped so the two never add to the same list.
    if (!focusHelper.addFocusables(this, views, direction, focusableMode)) {
      super.addFocusables(views, direction, focusableMode);
    }
  }

  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    // An invisible or gone layout refuses focus for its descendants before either the helper or
    // the platform is asked.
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
    // The index is recorded before the superclass passes focus up the tree; indexOfChild gives -1
    // when child is not a direct child, and that value reaches the helper unchanged.
    boolean needInvalidate = focusHelper.setFocusPosition(indexOfChild(child));
    super.requestChildFocus(child, focused);
    // getChildDrawingOrder reads the helper's position, so without this redraw the current frame
    // would keep the old order; it is skipped when the helper reports no change.
    if (needInvalidate && isChildrenDrawingOrderEnabled()) {
      invalidate();
    }
  }

  // FLAG_USE_CHILD_DRAWING_ORDER
  public void setChildDrawingOrderEnabled(boolean enabled) {
    // Public wrapper over the protected platform setter; until it is called with true the platform
    // never asks getChildDrawingOrder, so the helper's order has no effect.
    setChildrenDrawingOrderEnabled(enabled);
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
    // Out-of-range values, for example 5 with 5 children, are ignored. Focus moves only when it is
    // already inside this layout; otherwise the index is just recorded in the helper.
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
      // From API 26 the superclass path runs unchanged, and it notifies the listener because
      // setOnFocusChangeListener also registered it there.
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
      return;
    }
    // Below API 26 this branch does the work itself: drop pressed state on focus loss, redraw,
    // then call the stored listener.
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

  @Override
  public void requestLayout() {
    super.requestLayout();
  }

  /**
   * Allocated on first need so layouts that never post while detached create no queue.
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
      // Accepted into the detached queue, so true is returned; attached views and all views on API
      // 24 and up use the superclass instead.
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
        // Queued the same way as a plain post, with no separate handling for animation timing
        // while detached.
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
    // The action may sit in the platform queue or, below API 24, in the detached queue, so both
    // are cleared; true is returned whatever either removal found.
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
          // Converts the absolute uptime into a relative delay: when 5000 at uptime 4800 gives 200
          // ms. A time already past gives a negative delay, passed on unchanged. While detached, a
          // drawable this view does not verify, or a null runnable, is dropped.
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
      // Cleared here too, for the same reason as in removeCallbacks.
      getRunQueue().removeCallbacks(what);
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Queued actions get the attached window's handler, and the queue is dropped so later posts go
    // straight to the superclass.
    if (runQueue != null) {
      runQueue.executeActions(getHandler());
      runQueue = null;
    }
  }


  /**
   * Type returned by generateLayoutParams for children inflated inside this layout; it only adds
   * constructors to the ConstraintLayout params.
   */
  public static class LayoutParams extends ConstraintLayout.LayoutParams {

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }
  }
}
