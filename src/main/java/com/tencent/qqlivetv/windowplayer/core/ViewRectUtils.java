package com.tencent.qqlivetv.windowplayer.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;

public class ViewRectUtils {
    /**
     * Computes the rect of the given view in its own coordinates.
     * The rect is the view's bounds scaled around its center.
     *
     * @param view the given view
     * @param outRect the Rect which will contain the result
     * @return true if the view is laid out
     */
    static boolean computeViewRect(@NonNull View view, @NonNull Rect outRect) {
        // Anchor's size is final size (layout size)
        // Anchor's scale is extra transform (did not in layout size)
        int anchorWidth = view.getWidth();
        // A zero size means not laid out. outRect is left empty so callers can also test isEmpty.
        if (anchorWidth == 0) {
            outRect.setEmpty();
            return false;
        }
        int anchorHeight = view.getHeight();
        if (anchorHeight == 0) {
            outRect.setEmpty();
            return false;
        }

        // Scaling is taken around the center, whatever the view's pivot. Example: width 200,
        // scaleX 1.1 gives left -10 and right 210. An odd width loses a pixel: 201 halves to 100.
        float halfWidth = anchorWidth >> 1;
        float halfHeight = anchorHeight >> 1;
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();

        float left = halfWidth * (1 - scaleX);
        float right = halfWidth * (1 + scaleX);
        float top = halfHeight * (1 - scaleY);
        float bottom = halfHeight * (1 + scaleY);
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
        return true;
    }

    /**
     * Computes the visible rect (in layer's coordinates) of the given anchor view.
     *
     * @param root the given root view which contains the anchor view
     * @param layer the ancestor that will be the coordinate system of the result
     * @param anchor the given anchor view
     * @param outRect the Rect which will contain the result
     * @return true if the rect has been calculated successfully
     */
    public static boolean computeVisibleRect(@NonNull View root, @NonNull View layer,
                                             @NonNull View anchor, @NonNull Rect outRect) {
        // Short-circuits: the rect is mapped into layer only if it lies wholly inside root. On
        // false, outRect may be left partly offset.
        return computeViewRect(anchor, outRect)
                && isRectWithinAncestors(root, anchor, outRect)
                && mapRectToAncestor(root, layer, outRect);
    }

    // Offsets the rect into the ancestor's coordinates; false if it leaves the bounds of any parent on the way.
    static boolean isRectWithinAncestors(@NonNull View ancestor, @NonNull View view,
                                         @NonNull Rect rect) {
        ViewParent parent = view.getParent();
        // Each pass shifts the rect by the child's position, then checks it against the next
        // parent's scrolled bounds.
        while (parent instanceof View && parent != ancestor) {
            int dx = view.getLeft() - view.getScrollX();
            int dy = view.getTop() - view.getScrollY();
            rect.offset(dx, dy);
            view = (View) parent;

            dx = view.getScrollX();
            dy = view.getScrollY();
            if (rect.left - dx < 0 || rect.top - dy < 0
                    || rect.right - dx > view.getWidth() || rect.bottom - dy > view.getHeight()) {
                // not completely inside the parent
                return false;
            }

            parent = view.getParent();
        }
        // The loop also stops at a non-View parent, meaning the view is not under ancestor.
        if (parent != ancestor) {
            return false;
        }

        int dx = view.getLeft() - view.getScrollX();
        int dy = view.getTop() - view.getScrollY();
        rect.offset(dx, dy);

        dx = ancestor.getScrollX();
        dy = ancestor.getScrollY();
        // Final step checks the rect against the ancestor's own scrolled bounds.
        return rect.left - dx >= 0 && rect.top - dy >= 0
                && rect.right - dx <= ancestor.getWidth() && rect.bottom - dy <= ancestor.getHeight();
    }

    // Converts a rect in the ancestor's coordinates into the given view's coordinates.
    static boolean mapRectToAncestor(@NonNull View ancestor, @NonNull View view, @NonNull Rect rect) {
        ViewParent parent = view.getParent();
        // Walks up from the target view subtracting each offset, so a rect in ancestor coordinates
        // ends in the view's coordinates.
        while (parent instanceof View && parent != ancestor) {
            int dx = view.getLeft() - view.getScrollX();
            int dy = view.getTop() - view.getScrollY();
            rect.offset(-dx, -dy);
            view = (View) parent;
            parent = view.getParent();
        }
        if (parent != ancestor) {
            return false;
        }

        int dx = view.getLeft() - view.getScrollX();
        int dy = view.getTop() - view.getScrollY();
        rect.offset(-dx, -dy);
        return true;
    }

    /**
     * Return whether the view is performed layout.
     */
    public static boolean isViewLaidOut(@Nullable View view) {
        // Needs a positive width and height, not merely a non-null view.
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
