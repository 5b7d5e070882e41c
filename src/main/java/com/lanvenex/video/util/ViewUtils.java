/*
 * Changes a view's margins and maps a rectangle between a view's coordinates and an ancestor's.
 * Integer.MIN_VALUE marks a side to leave unchanged, so each single-side setter goes through
 * setMargins. setMargins writes only into MarginLayoutParams and calls setLayoutParams only when a
 * value changed. mapRect walks up the parent chain, adding or subtracting each view's position,
 * scroll and translation, and can clip the rectangle to each parent's bounds.
 */
package com.lanvenex.video.util;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewUtils {
    public static void setLeftMargin(@NonNull View view, int leftMargin) {
        // Integer.MIN_VALUE leaves the other three margins as they are.
        setMargins(view, leftMargin, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void setTopMargin(@NonNull View view, int topMargin) {
        setMargins(view, Integer.MIN_VALUE, topMargin, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void setRightMargin(@NonNull View view, int rightMargin) {
        setMargins(view, Integer.MIN_VALUE, Integer.MIN_VALUE, rightMargin, Integer.MIN_VALUE);
    }

    public static void setBottomMargin(@NonNull View view, int bottomMargin) {
        setMargins(view, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, bottomMargin);
    }

    public static void setMargins(@NonNull View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();

        // A view whose layout params carry no margins is left unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // setLayoutParams is called only on a real change, so an unchanged margin causes no
            // new layout request.
            if (applyMargins((ViewGroup.MarginLayoutParams) lp, leftMargin, topMargin, rightMargin, bottomMargin)) {
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Returns true if any margin changed; since MIN_VALUE means skip, it can never be set as a
     * margin itself.
     */
    public static boolean applyMargins(@NonNull ViewGroup.MarginLayoutParams lp, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        boolean applied = false;
        if (leftMargin > Integer.MIN_VALUE && lp.leftMargin != leftMargin) {
            applied = true;
            lp.leftMargin = leftMargin;
        }

        if (topMargin > Integer.MIN_VALUE && lp.topMargin != topMargin) {
            applied = true;
            lp.topMargin = topMargin;
        }

        if (rightMargin > Integer.MIN_VALUE && lp.rightMargin != rightMargin) {
            applied = true;
            lp.rightMargin = rightMargin;
        }

        if (bottomMargin > Integer.MIN_VALUE && lp.bottomMargin != bottomMargin) {
            applied = true;
            lp.bottomMargin = bottomMargin;
        }

        return applied;
    }

    public static void mapRectToAncestor(View view, View ancestor, Rect rect) {
        mapRect(view, ancestor, rect, true, false);
    }

    /**
     * viewToAncestor picks the direction and queryParent clips to each parent's bounds; throws
     * IllegalArgumentException when ancestor is not above view in the hierarchy.
     */
    static void mapRect(View view, View ancestor, Rect result, boolean viewToAncestor, boolean queryParent) {
        // A view mapped to itself needs no change.
        if (view == ancestor) {
            return;
        }
        ViewParent parent = view.getParent();
        while (parent != null && (parent instanceof View) && parent != ancestor) {
            final int translateX = (int) view.getTranslationX();
            final int translateY = (int) view.getTranslationY();

            if (viewToAncestor) {
                // Example: a view with left 10, scrollX 0 and translationX 5 shifts a rect
                // (0,0,20,20) by 15 to (15,0,35,20) in its parent.
                result.offset(view.getLeft() - view.getScrollX() + translateX,
                        view.getTop() - view.getScrollY() + translateY);

                if (queryParent) {
                    final View parentView = (View) parent;
                    // Clips to the parent's size in the parent's own coordinates; with no overlap
                    // the rect becomes empty.
                    if (!result.intersect(0, 0, parentView.getRight() - parentView.getLeft(),
                            parentView.getBottom() - parentView.getTop())) {
                        result.setEmpty();
                    }
                }
            } else {
                if (queryParent) {
                    final View parentView = (View) parent;
                    if (!result.intersect(0, 0, parentView.getRight() - parentView.getLeft(),
                            parentView.getBottom() - parentView.getTop())) {
                        result.setEmpty();
                    }
                }

                // In the ancestor-to-view direction the same offset is subtracted, after clipping.
                result.offset(view.getScrollX() - view.getLeft() - translateX,
                        view.getScrollY() - view.getTop() - translateY);
            }

            view = (View) parent;
            parent = view.getParent();
        }

        // The loop also stops at a null or non-View parent; only reaching ancestor is accepted.
        if (parent != ancestor) {
            throw new IllegalArgumentException("parameter must be a descendant of this view");
        }

        // The loop ends before applying the offset of the view directly below ancestor, so it is
        // applied here.
        final int translateX = (int) view.getTranslationX();
        final int translateY = (int) view.getTranslationY();

        if (viewToAncestor) {
            result.offset(view.getLeft() - view.getScrollX() + translateX,
                    view.getTop() - view.getScrollY() + translateY);
        } else {
            result.offset(view.getScrollX() - view.getLeft() - translateX,
                    view.getScrollY() - view.getTop() - translateY);
        }
    }
}
