/*
 * Takes over left and right focus moves within a header row, and passes up and down to the parent
 * class. A move first honors the focused view's next-focus id, jumping straight to that view or
 * searching inside it when it is a group. Otherwise it picks the nearest focusable on that side
 * that overlaps vertically. When nothing is found, focus stays put and a boundary bounce plays
 * unless FocusHelper says to skip it.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.widget.FocusHelper;
import com.tencent.qqlivetv.widget.SafeInvalidateLinearLayout;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

import java.util.ArrayList;

public class DetailHeaderLayout extends SafeInvalidateLinearLayout {
    /**
     * The rects and the list are created once and reused on each search.
     */
    private Rect focusRect = null;
    private Rect bestRect = null;
    private Rect candidateRect = null;
    private ArrayList<View> focusables;

    public DetailHeaderLayout(Context context) {
        super(context);
    }

    public DetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(@NonNull View focused, int direction) {
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                View next = focused == null ? null : findFocusTarget(focused, direction);
                // A null result, for example a next-focus id that matches no view, keeps focus
                // where it is.
                if (next == null) {
                    next = focused;
                }
                // Staying on the same view means a row edge was reached, so the view bounces
                // toward that side.
                if (next == focused && !FocusHelper.shouldSkipBoundAnimation(focused)) {
                    if (direction == FOCUS_LEFT) {
                        BoundItemAnimator.startAnimation(next, BoundItemAnimator.Boundary.LEFT);
                    } else {
                        BoundItemAnimator.startAnimation(next, BoundItemAnimator.Boundary.RIGHT);
                    }
                }
                return next;
            default:
                return super.focusSearch(focused, direction);
        }
    }

    private View findFocusTarget(@NonNull View focused, int direction) {
        // Holds the next-focus id for either direction; -1 means none is set.
        int nextLeft = -1;
        switch (direction) {
            case FOCUS_LEFT:
                nextLeft = focused.getNextFocusLeftId();
                break;
            case FOCUS_RIGHT:
                nextLeft = focused.getNextFocusRightId();
                break;
        }

        ViewGroup fromView = this;
        if (nextLeft != -1) {
            View next = this.findViewById(nextLeft);
            // A non-group target, or null when the id is not found, is returned directly; a group
            // with no children is returned as itself.
            if (next instanceof ViewGroup) {
                fromView = (ViewGroup) next;
            } else {
                return next;
            }

            if (fromView.getChildCount() <= 0) return next;
        }

        if (focusRect == null) {
            focusRect = new Rect();
        }
        if (candidateRect == null) {
            candidateRect = new Rect();
        }

        // Rects are converted to this layout's coordinates so the focused view and candidates from
        // any depth can be compared.
        focused.getFocusedRect(focusRect);
        offsetDescendantRectToMyCoords(focused, focusRect);

        if (focusables == null) {
            focusables = new ArrayList<>();
        } else {
            focusables.clear();
        }

        fromView.addFocusables(focusables, direction, 0);

        if (focusables.isEmpty()) {
            return focused;
        }

        // When searching a target group, its first child is the fallback result if no candidate
        // wins; focusRect still uses the original view.
        if (fromView != this) {
            focused = fromView.getChildAt(0);
        }

        if (bestRect == null) {
            bestRect = new Rect();
        }

        bestRect.setEmpty();

        for (final View view : focusables) {
            view.getFocusedRect(candidateRect);
            offsetDescendantRectToMyCoords(view, candidateRect);

            // Within this layout, candidates must overlap the focused rect vertically; inside a
            // target group, vertical position is not checked.
            if (fromView != this || focusRect.bottom >= candidateRect.top) {
                if (fromView != this || candidateRect.bottom >= focusRect.top) {
                    if (direction == FOCUS_LEFT) {
                        if (candidateRect.right > focusRect.left) {
                            continue;
                        }

                        // A candidate replaces the best when none is held or it lies nearer on the
                        // move side; otherwise it replaces the best only if its vertical center is
                        // closer. Focused at left 500 and y 100: A (right 400, y 300) wins first,
                        // then B (right 300, y 100) replaces it by center.
                        if (bestRect.isEmpty() || bestRect.right < candidateRect.right) {
                            bestRect.set(candidateRect);
                        } else if (Math.abs(candidateRect.centerY() - focusRect.centerY()) < Math.abs(bestRect.centerY()
                                - focusRect.centerY())) {
                            bestRect.set(candidateRect);
                        } else {
                            continue;
                        }
                    } else {
                        if (candidateRect.left < focusRect.right) {
                            continue;
                        }

                        // Mirrors the left case: the smallest left edge at or past the focused
                        // right edge, or else the closer vertical center.
                        if (bestRect.isEmpty() || candidateRect.left < bestRect.left) {
                            bestRect.set(candidateRect);
                        } else if (Math.abs(candidateRect.centerY() - focusRect.centerY()) < Math.abs(bestRect.centerY()
                                - focusRect.centerY())) {
                            bestRect.set(candidateRect);
                        } else {
                            continue;
                        }
                    }

                    focused = view;
                }
            }
        }

        // Returns the last candidate that became best, or the fallback when none qualified.
        return focused;
    }
}
