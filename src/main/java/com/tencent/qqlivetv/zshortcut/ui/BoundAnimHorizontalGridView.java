/*
 * Adds an edge "shake" to a horizontal grid: on each D-pad key-down, dispatchKeyEvent checks the
 * per-direction flags from setAnimationBoundary and runs the matching anim method before handing
 * the event to the superclass. Left and right shake only when the selection is the first or last
 * adapter position, while up and down shake whenever the adapter has items. Each shake runs on the
 * focused child and on every still-reachable view registered through danceWithme. Each view gets a
 * BoundItemAnimator cached in its tag under a per-direction id resource, so a listener set after
 * that animator exists is never attached to it.
 */
package com.tencent.qqlivetv.zshortcut.ui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 边界抖动的HorizontalGridView，dispatchKeyEvent的时候会判断是否需要抖动
 */

public class BoundAnimHorizontalGridView extends HorizontalGridView {
    private static final String TAG = "BoundAnimHorizontalGridView";
    private boolean mCanAnimLeft = false;
    private boolean mCanAnimRight = false;
    private boolean mCanAnimUp = false;
    private boolean mCanAnimDown = false;

    public BoundAnimHorizontalGridView(Context context) {
        super(context);
    }

    public BoundAnimHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundAnimHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All four flags start false, so nothing shakes until this is called; they are read on every
     * key-down, so a change applies from the next press.
     */
    public void setAnimationBoundary(boolean left, boolean right, boolean up, boolean down) {
        mCanAnimLeft = left;
        mCanAnimRight = right;
        mCanAnimUp = up;
        mCanAnimDown = down;
    }

    /**
     * Views are held weakly, so a view dropped elsewhere just stops shaking; the list is never
     * pruned or deduplicated, but a view added twice resolves to the same cached animator, which
     * the isRunning check starts only once.
     */
    public void danceWithme(View view) {
        if (mPlayTogetherViews == null) {
            mPlayTogetherViews = new ArrayList<>();
        }
        mPlayTogetherViews.add(new WeakReference<>(view));
    }

    /**
     * The shake is triggered before super moves focus, so animLeft and animRight read the
     * selection the key is leaving; the result always comes from super, so the shake never
     * consumes the key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (mCanAnimLeft) {
                animLeft();
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (mCanAnimRight) {
                animRight();
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (mCanAnimUp) {
                animUp();
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mCanAnimDown) {
                animDown();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Unlike left and right there is no position check, so any down press with a non-empty adapter
     * shakes; the companion views still shake when the focused child is null, because
     * getOrCreateAnimator only logs and returns null.
     */
    private void animDown() {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        TvLog2.debug(TAG, "animDown:selection=" + layoutManager.getSelection());

        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            BoundItemAnimator animator = getOrCreateAnimator(layoutManager.getFocusedChild(), BoundItemAnimator.Boundary.DOWN);
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
            playTogether(BoundItemAnimator.Boundary.DOWN);
        }
    }

    private void animUp() {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        TvLog2.debug(TAG, "animUp:selection=" + layoutManager.getSelection());

        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            BoundItemAnimator animator = getOrCreateAnimator(layoutManager.getFocusedChild(), BoundItemAnimator.Boundary.UP);
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
            playTogether(BoundItemAnimator.Boundary.UP);
        }
    }

    private void animRight() {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        int selection = layoutManager.getSelection();
        TvLog2.debug(TAG, "animRight:selection=" + selection);

        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            // Only the last position counts as the right edge: with 6 items a right press shakes
            // only at selection 5.
            if (selection == getAdapter().getItemCount() - 1) {
                BoundItemAnimator animator = getOrCreateAnimator(layoutManager.getFocusedChild(), BoundItemAnimator.Boundary.RIGHT);
                if (animator != null && !animator.isRunning()) {
                    animator.start();
                }
                playTogether(BoundItemAnimator.Boundary.RIGHT);
            }
        }
    }

    private void animLeft() {
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        int selection = layoutManager.getSelection();
        TvLog2.debug(TAG, "animLeft:selection=" + selection);

        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            // Only position 0 counts as the left edge, so a left press at selection 1 just moves
            // focus.
            if (selection == 0) {
                BoundItemAnimator animator = getOrCreateAnimator(layoutManager.getFocusedChild(), BoundItemAnimator.Boundary.LEFT);
                if (animator != null && !animator.isRunning()) {
                    animator.start();
                }
                playTogether(BoundItemAnimator.Boundary.LEFT);
            }
        }
    }

    private ArrayList<WeakReference<View>> mPlayTogetherViews;//需要跟此view同时抖动的view
    /**
     * These listeners are read only when an animator is first created for a view and direction, so
     * they should be set before the first shake.
     */
    private AnimatorListener mLeftAnimatorListener;
    private AnimatorListener mRightAnimatorListener;
    private AnimatorListener mUpAnimatorListener;
    private AnimatorListener mDownAnimatorListener;

    /**
     * Each companion view gets its own cached animator for the same direction, and an animator
     * that is already running is left alone, so fast repeated presses do not restart a shake
     * midway.
     */
    private void playTogether(BoundItemAnimator.Boundary boundary) {
        if (mPlayTogetherViews != null) {
            for (WeakReference<View> weakReference : mPlayTogetherViews) {
                View view = weakReference.get();
                if (view != null) {
                    BoundItemAnimator animator = getOrCreateAnimator(view, boundary);
                    if (animator != null && !animator.isRunning()) {
                        animator.start();
                    }
                }
            }
        }
    }

    public void setLeftAnimatorListener(AnimatorListener leftAnimatorListener) {
        this.mLeftAnimatorListener = leftAnimatorListener;
    }

    public void setRightAnimatorListener(AnimatorListener rightAnimatorListener) {
        this.mRightAnimatorListener = rightAnimatorListener;
    }

    public void setUpAnimatorListener(AnimatorListener upAnimatorListener) {
        this.mUpAnimatorListener = upAnimatorListener;
    }

    public void setDownAnimatorListener(AnimatorListener downAnimatorListener) {
        this.mDownAnimatorListener = downAnimatorListener;
    }

    /**
     * 获取保存在view中的animator，没有就新建一个
     *
     * @param view     执行抖动的view
     * @param boundary 抖动的方向
     */
    private BoundItemAnimator getOrCreateAnimator(View view, BoundItemAnimator.Boundary boundary) {
        if (view == null) {
            TvLog2.error(TAG, "getOrCreateAnimator:view is null");
            return null;
        }
        // The key stays -1 only when the boundary is not one of the four plain directions, and
        // such boundaries are rejected below.
        int key = -1;
        AnimatorListener animatorListener = null;
        if (boundary == BoundItemAnimator.Boundary.LEFT) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_left");
            animatorListener = mLeftAnimatorListener;
        } else if (boundary == BoundItemAnimator.Boundary.RIGHT) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_right");
            animatorListener = mRightAnimatorListener;
        } else if (boundary == BoundItemAnimator.Boundary.UP) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_up");
            animatorListener = mUpAnimatorListener;
        } else if (boundary == BoundItemAnimator.Boundary.DOWN) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_down");
            animatorListener = mDownAnimatorListener;
        }
        if (key == -1) {
            TvLog2.error(TAG, "getOrCreateAnimator:key is null");
            return null;
        }
        // The tag key differs per direction, so one view can hold four independent animators; the
        // ids match those used by BoundItemAnimator.getOrCreateAnimator, so whichever creates an
        // animator first fixes its duration and listener for both.
        BoundItemAnimator animator = (BoundItemAnimator) view.getTag(key);
        if (animator == null) {
            // The duration is fixed at 1000 ms here and ignores durationScale, but the amplitude
            // still uses BoundItemAnimator's static dpScale as left by the last scaled call.
            animator = new BoundItemAnimator(view, 1000, boundary, animatorListener);
            view.setTag(key, animator);
        }
        return animator;
    }
}
