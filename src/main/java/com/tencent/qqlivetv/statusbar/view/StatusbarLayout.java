/*
 * Hosts the status bar's children and tracks where focus sits among them. Each requestLayout
 * rescans the direct children for the first and last ones that are both focusable and visible.
 * Each requestChildFocus remembers the view that just took focus. The private helpers use these
 * remembered views to tell whether focus is at either end of the row and to choose which view
 * should get focus back, falling back to the first focusable child and then to another visible
 * one. A global-highlight flag is also kept, and its single listener is told only when the flag
 * actually changes.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

public class StatusbarLayout extends AutoConstraintLayout {

    private static final String TAG = "StatusbarLayout";
    private final boolean DEBUG = false;

    /**
     * Remembers the focused view itself, which may sit deeper than a direct child, because
     * requestChildFocus stores the focused argument.
     */
    private View mLastFocusedView;
    private View mStartFocusableView;
    private View mEndFocusableView;
    private boolean mIsGlobalHighlight = false;
    private OnGlobalHighlightChangedListener mHighlightChangedListener;

    public StatusbarLayout(Context context) {
        this(context, null);
    }

    public StatusbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Both ends are reset before the scan, so a row with no focusable visible child leaves
        // them null. The scan runs on every layout request, after the super call.
        mStartFocusableView = null;
        mEndFocusableView = null;
        View view;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            // Start is set only at the first match, while end is overwritten at every match. For
            // children A (hidden), B, C (not focusable), D, start is B and end is D.
            if (view != null && view.isFocusable() && view.getVisibility() == View.VISIBLE
                    && mStartFocusableView == null) {
                mStartFocusableView = view;
            }
            if (view != null && view.isFocusable() && view.getVisibility() == View.VISIBLE) {
                mEndFocusableView = view;
            }
        }
    }

    private boolean isFirstFocusedView() {
        View focusedChild = getFocusedChild();
        // getFocusedChild returns a direct child, so this also matches when focus is deeper inside
        // the start view.
        return mStartFocusableView != null && focusedChild == mStartFocusableView;
    }

    private boolean isLastFocusedView() {
        View focusedChild = getFocusedChild();
        return mEndFocusableView != null && focusedChild == mEndFocusableView;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        mLastFocusedView = focused;
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    private View findWillFocusedView() {
        // With no focus remembered yet, the start view from the last layout scan is used.
        if (mLastFocusedView == null) mLastFocusedView = mStartFocusableView;// 第一次找
        if (mLastFocusedView != null && mLastFocusedView.getVisibility() != View.VISIBLE) {
            // A hidden remembered view is replaced by the last focusable visible child, not the
            // first. The result is null when there is no such child.
            mLastFocusedView = findFocusableAndVisibleView();
        }
        return mLastFocusedView;
    }

    private View findFocusableAndVisibleView() {
        View result = null;
        View v;
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v != null && v.isFocusable() && v.getVisibility() == View.VISIBLE) {
                result = v;
            }
        }
        return result;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public boolean isGlobalHighlight() {
        return mIsGlobalHighlight;
    }

    public void setGlobalHighlight(boolean isGlobalHighlight) {
        // A call with the current value is ignored, so the listener fires only on real
        // transitions.
        if (mIsGlobalHighlight != isGlobalHighlight) {
            this.mIsGlobalHighlight = isGlobalHighlight;
            if (mHighlightChangedListener != null) {
                mHighlightChangedListener.onGlobalHighligtChanged(mIsGlobalHighlight);
            }
        }
    }

    public OnGlobalHighlightChangedListener getHighlightChangedListener() {
        return mHighlightChangedListener;
    }

    public void setHighlightChangedListener(OnGlobalHighlightChangedListener onDeactivatedChangedListener) {
        this.mHighlightChangedListener = onDeactivatedChangedListener;
    }

    public interface OnGlobalHighlightChangedListener {
        void onGlobalHighligtChanged(boolean isGlobalHighlight);
    }
}
