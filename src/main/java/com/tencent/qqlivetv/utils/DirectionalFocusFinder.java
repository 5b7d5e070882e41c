/*
 * Narrows directional focus search so that, for left and right moves, a candidate whose rectangle
 * lies wholly above or below the source is never chosen; up and down moves fall through to the
 * base rules, and forward or backward throw.
 */
package com.tencent.qqlivetv.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 左右方向上排除与源区域在垂直方向不重叠的候选焦点
 */
public class DirectionalFocusFinder extends FocusSearchHelper {
    /**
     * Each thread gets its own lazily built instance, so callers on different threads never share
     * one finder.
     */
    private static final ThreadLocal<FocusSearchHelper> instances = new ThreadLocal<FocusSearchHelper>() {
        @Override protected FocusSearchHelper initialValue() {
            return createInstance();
        }

        protected FocusSearchHelper createInstance() {
            return new DirectionalFocusFinder();
        }
    };

    public static FocusSearchHelper getInstance18() {
        return DirectionalFocusFinder.instances.get();
    }

    @Override boolean isBetterCandidate(float primaryDiff, int direction, Rect dest, Rect source, Rect best) {
         if(isOffAxis(dest, source, direction)) return false;

        return super.isBetterCandidate(primaryDiff, direction, dest, source, best);
    }

    boolean isOffAxis(@NonNull Rect virtualCandidateRect, @NonNull Rect virtualSourceRect, int direction) {
        switch (direction) {
            case View.FOCUS_DOWN:
                return false;

            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                // Rectangles that only touch count as overlapping: with source top 100 and bottom
                // 200, a candidate with top 200 stays in, while one with top 201 is off-axis and
                // rejected.
                return (virtualCandidateRect.top > virtualSourceRect.bottom)
                        || (virtualCandidateRect.bottom < virtualSourceRect.top);

            case View.FOCUS_UP:
                return false;

            case View.FOCUS_BACKWARD:
            case View.FOCUS_FORWARD:
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }
}
