/*
 * Chooses which view inside a ViewGroup takes focus next, for a D-pad direction or for a forward
 * or backward move. findNextFocus first follows the focused view's nextFocus*Id chain. If that
 * yields nothing, it gathers the root's focusables into a reused list. For the four arrow
 * directions it compares their rects geometrically; for forward and backward it steps through list
 * order. The geometric choice runs a fixed chain of tests: candidacy, beam overlap, lying fully
 * beyond, then a weighted distance score, where a per-direction view tag shifts the point on the
 * focused view from which side-to-side distance is measured. The scratch rects and list are
 * instance fields overwritten on every call, so each thread gets its own instance and one call
 * must finish before the next starts on it.
 */
package com.tencent.qqlivetv.utils;

import android.graphics.Rect;
import android.support.v7.recyclerview.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Directional focus search inside a ViewGroup, weighted by the focused view's focus_search_scale_* tags.
 */
public class FocusSearchHelper {
    /**
     * One helper per thread, because every search overwrites the scratch rects and focusables list
     * below; getInstance returns the calling thread's copy.
     */
    private static final ThreadLocal<FocusSearchHelper> instances = new ThreadLocal<FocusSearchHelper>() {
        @Override
        protected FocusSearchHelper initialValue() {
            return createHelper();
        }

        protected FocusSearchHelper createHelper() {
            return new FocusSearchHelper();
        }
    };

    /**
     * Scratch rects reused across searches: tempRect holds the source rect when the caller
     * supplies none, viewRect holds each candidate's rect in root coordinates, and bestRect holds
     * the current winner.
     */
    final Rect tempRect = new Rect();
    final Rect viewRect = new Rect();
    final Rect bestRect = new Rect();
    private final FocusSortState sortState = new FocusSortState();
    /**
     * Filled by root.addFocusables for one search and cleared both before and after it.
     */
    private final ArrayList<View> focusables = new ArrayList<View>();

    public static FocusSearchHelper getInstance() {
        return instances.get();
    }

    FocusSearchHelper() {
    }

    /**
     * focusedView may be null, in which case the search starts from an edge of the root's visible
     * area.
     */
    public final View findNextFocus(ViewGroup root, View focusedView, int direction) {
        return findNextFocusInternal(root, focusedView, null, direction);
    }

    private View findNextFocusInternal(ViewGroup root, View focusedView, Rect focusedRect, int direction) {
        View result = null;
        if (focusedView != null) {
            // Explicit nextFocus ids take priority over any geometric choice.
            result = findFocusByNextIds(root, focusedView, direction);
            if (result != null) {
                return result;
            }
        }
        View next = result;
        final ArrayList<View> focusables = this.focusables;
        try {
            focusables.clear();
            root.addFocusables(focusables, direction);
            if (!focusables.isEmpty()) {
                next = findBestFocusable(root, focusedView, focusedRect, direction, focusables);
            }
        } finally {
            // Clearing in finally keeps no view references after the call, even when the search
            // throws.
            focusables.clear();
        }

        return next;
    }

    // follow the nextFocus*Id chain until a visible view is found
    private View findFocusByNextIds(ViewGroup root, View focusedView, int direction) {
        View nextView = findViewByNextFocusId(root, focusedView, direction);
        int i = 0;
        // Caps the walk at the first lookup plus at most 10 more, so a cycle of ids among hidden
        // views ends instead of looping forever.
        int loopCount = 10;
        while (null != nextView) {
            if (isVisibleInRoot(nextView)) {
                return nextView;
            }
            // A chain that leads back to the focused view returns that view, so focus stays where
            // it is rather than falling through to the geometric search.
            if (nextView == focusedView) {
                return focusedView;
            }
            if (i >= loopCount) {
                break;
            }
            nextView = findViewByNextFocusId(root, nextView, direction);
            i++;
        }

        // Null means no usable id was found, and the caller falls back to the geometric search.
        return null;
    }

    private View findViewByNextFocusId(ViewGroup root, View focusedView, int direction) {
        int id = View.NO_ID;
        // Only the four arrows and FOCUS_FORWARD read an id; FOCUS_BACKWARD and any other value
        // keep NO_ID and return null.
        switch (direction) {
            case View.FOCUS_LEFT:
                id = focusedView.getNextFocusLeftId();
                break;
            case View.FOCUS_UP:
                id = focusedView.getNextFocusUpId();
                break;
            case View.FOCUS_RIGHT:
                id = focusedView.getNextFocusRightId();
                break;
            case View.FOCUS_DOWN:
                id = focusedView.getNextFocusDownId();
                break;
            case View.FOCUS_FORWARD:
                id = focusedView.getNextFocusForwardId();
                // fall back to right -> down
                if (id == View.NO_ID) {
                    id = focusedView.getNextFocusRightId();
                    if (id == View.NO_ID) {
                        id = focusedView.getNextFocusDownId();
                    }
                }
                break;
        }

        // findViewById searches only root's subtree, so an id that points outside root resolves to
        // null.
        return id != View.NO_ID ? root.findViewById(id) : null;
    }

    /**
     * Walks from the view up through its parents and returns false as soon as one is not VISIBLE.
     * Reaching the top view returns true without checking that view's own visibility. Meeting a
     * parent that is not a ViewGroup first returns false.
     */
    private boolean isVisibleInRoot(View child) {
        View root = child.getRootView();
        while (true) {
            if (null == child) {
                return true;
            }

            if (child == root) {
                return true;
            }

            if (child.getVisibility() != View.VISIBLE) {
                return false;
            }

            ViewParent parent = child.getParent();
            // no ViewParent && ViewParent is not ViewGroup
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            child = (View) parent;
        }

        return false;
    }


    /**
     * Picks the next focus among the focusables, measured from the focused view's rect or a fake rect at the root's edge.
     */
    private View findBestFocusable(ViewGroup root, View focused, Rect focusedRect, int direction, ArrayList<View> focusables) {

        // create a starting point from which to measure distances
        // 在放置在ViewGroup的坐标系统中
        if (focused != null) {
            // The only caller in this class passes null here, so the shared tempRect receives the
            // source rect.
            if (focusedRect == null) {
                focusedRect = tempRect;
            }
            focused.getFocusedRect(focusedRect);
            root.offsetDescendantRectToMyCoords(focused, focusedRect);	//将传入的参数focused中的矩形坐标信息转换成RootViewGroup中对应的坐标信息
        } else {
            if (focusedRect == null) {
                // With nothing focused, a zero-size rect at the top-left of the visible area puts
                // every child ahead when moving right or down, and bottom-right does the same for
                // left and up. Forward and backward leave tempRect as it is, since list order
                // ignores it.
                focusedRect = tempRect;
                // Fake rect.
                switch (direction) {
                    case View.FOCUS_RIGHT:
                    case View.FOCUS_DOWN:
                        setRectToTopLeft(root, focusedRect); //获取左上角
                        break;
                    case View.FOCUS_LEFT:
                    case View.FOCUS_UP:
                        setRectToBottomRight(root, focusedRect); //获取右下角
                        break;
                }
            }
        }

        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_DOWN:
            case View.FOCUS_LEFT:
            case View.FOCUS_UP:
                return findNearestInDirection(focusables, root, focused, focusedRect, direction);
            case View.FOCUS_FORWARD:
            case View.FOCUS_BACKWARD:
                return findSequentialFocus(focusables, root, focused, focusedRect, direction);
            default:
                // Any direction other than the four arrows, FORWARD and BACKWARD throws here,
                // although the id walk above ignores such values without throwing.
                throw new IllegalArgumentException("Unknown direction: " + direction);
        }
    }

    private View findSequentialFocus(ArrayList<View> focusables,
                                     ViewGroup root, View focused, Rect focusedRect, int direction) {
        int count = focusables.size();
        switch (direction) {
            case View.FOCUS_FORWARD:
                return getNextInList(focused, focusables, count);
            case View.FOCUS_BACKWARD:
                return getPreviousInList(focused, focusables, count);
            default:
                return focusables.get(count - 1);
        }
    }

    private void setRectToBottomRight(ViewGroup root, Rect rect) {
        // Scroll offset plus size gives the bottom-right of the visible area in the root's own
        // content coordinates, which is the space offsetDescendantRectToMyCoords maps into. For
        // example, scrollY 100 and height 720 give y 820.
        int scrollY = root.getScrollY() + root.getHeight();
        int scrollX = root.getScrollX() + root.getWidth();
        rect.set(scrollX, scrollY, scrollX, scrollY);
    }

    private void setRectToTopLeft(ViewGroup root, Rect rect) {
        int scrollY = root.getScrollY();
        int scrollX = root.getScrollX();
        rect.set(scrollX, scrollY, scrollX, scrollY);
    }

    View findNearestInDirection(ArrayList<View> focusables,
                                ViewGroup root, View focused, Rect focusedRect, int direction) {
        // bestRect starts as the source shifted one pixel past its own size, against the
        // direction, so it is never a candidate and the first real candidate replaces it. For
        // example, RIGHT with a source spanning 100..200 gives -1..99.
        bestRect.set(focusedRect); // 默认使用参数
        switch (direction) {
            case View.FOCUS_LEFT:
                bestRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_UP:
                bestRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_RIGHT:
                bestRect.offset(-(focusedRect.width() + 1), 0);
                break;
            case View.FOCUS_DOWN:
                bestRect.offset(0, -(focusedRect.height() + 1));
        }

        // Fraction along the source's cross axis from which orthogonal distance is measured; 0.5
        // is the middle, and it is also used when no view is focused.
        float focusScale = focused != null ? getFocusScale(focused, direction) : .5f;

        int count = focusables.size();
        View closest = null;
        for (int i = 0; i < count; i++) {
            View focusable = focusables.get(i);
            // The focused view and the root itself are never chosen.
            if (focusable == focused || focusable == root) {
                continue;
            }
            // get focus bounds of other view in same coordinate system
            focusable.getFocusedRect(viewRect);
            root.offsetDescendantRectToMyCoords(focusable, viewRect);  //将rect里面的坐标转换到在rootview的子view里面的位置
            // Only a strictly better rect replaces the best, so among equal scores the earliest
            // view in list order stays.
            if (isBetterCandidate(focusScale, direction, focusedRect, viewRect, bestRect)) {
                bestRect.set(viewRect);
                closest = focusable;
            }
        }
        // Null when no focusable lies in the direction.
        return closest;
    }

    private static float getFocusScale(View focused, int direction) {
        Object val = null;
        switch (direction) {
            case View.FOCUS_LEFT:
                val = focused.getTag(R.id.focus_search_scale_left);
                break;
            case View.FOCUS_UP:
                val = focused.getTag(R.id.focus_search_scale_up);
                break;
            case View.FOCUS_RIGHT:
                val = focused.getTag(R.id.focus_search_scale_right);
                break;
            case View.FOCUS_DOWN:
                val = focused.getTag(R.id.focus_search_scale_down);
                break;
        }

        // The tag must be a Float, because the cast unboxes it; another type such as Integer
        // throws ClassCastException. Without a tag the middle, 0.5, is used.
        return val != null ? (float)val : .5f;
    }

    private static View getNextInList(View src, ArrayList<View> list, int count) {
        if (src != null) {
            // lastIndexOf steps from the last occurrence of src. Stepping past the end, or src not
            // being in the list, wraps to the first view.
            int srcIndex = list.lastIndexOf(src);
            if (srcIndex >= 0 && ++srcIndex < count) {
                return list.get(srcIndex);
            }
        }

        return list.isEmpty() ? null : list.get(0);
    }

    private static View getPreviousInList(View src, ArrayList<View> list, int count) {
        if (src != null) {
            // Steps from the first occurrence of src; at index 0, or when src is absent, it wraps
            // to the last view.
            int srcIndex = list.indexOf(src);
            if (srcIndex > 0) {
                return list.get(srcIndex - 1);
            }
        }

        return list.isEmpty() ? null : list.get(count - 1);
    }

    /**
     * Decides whether rect1 should replace the current best, rect2, when moving from source. Each
     * test below settles the answer as soon as it can, always in this order.
     */
    boolean isBetterCandidate(
            float focusScale, int direction, Rect source, Rect rect1, Rect rect2) {
        // to be a better candidate, need to at least be a candidate in the first
        // place :)
        if (!isCandidateInDirection(source, rect1, direction)) {
            return false;
        }
        // we know that rect1 is a candidate.. if rect2 is not a candidate,
        // rect1 is better
        if (!isCandidateInDirection(source, rect2, direction)) {
            return true;
        }
        // if rect1 is better by beam, it wins
        if (isPreferredCandidate(direction, source, rect1, rect2)) {
            return true;
        }
        if (isPreferredCandidate(direction, source, rect2, rect1)) {
            return false;
        }
        // if rect2 lies beyond rect1, rect1 wins
        if (isFullyBeyond(direction, source, rect2, rect1)) {
            return true;
        }
        if (isFullyBeyond(direction, source, rect1, rect2)) {
            return false;
        }
        // otherwise the lower weighted score wins
        return computeScore(getMajorAxisDistance(direction, source, rect1),
                getOrthogonalCenterDistance(focusScale, direction, source, rect1))
                < computeScore(getMajorAxisDistance(direction, source, rect2),
                getOrthogonalCenterDistance(focusScale, direction, source, rect2));
    }

    /**
     * True when rect2 starts past the source's center and rect1's center lies past rect2's far
     * edge, meaning rect1 lies beyond rect2. For example, RIGHT with source centerX 150, rect2
     * spanning 200..300 and rect1 centerX 400 gives true.
     */
    boolean isFullyBeyond(
            int direction, Rect source, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return rect2.left > source.centerX() && rect1.centerX() > rect2.right;
            case View.FOCUS_DOWN:
                return rect2.top > source.centerY() && rect1.centerY() > rect2.bottom;
            case View.FOCUS_LEFT:
                return rect2.right < source.centerX() && rect1.centerX() < rect2.left;
            case View.FOCUS_UP:
                return rect2.bottom < source.centerY() && rect1.centerY() < rect2.top;
        }

        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    boolean isPreferredCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
        // rect1 wins only if it is in the source's beam and rect2 is not
        boolean rect1InBeam = isInBeam(direction, source, rect1);
        if (!isInBeam(direction, source, rect2) && rect1InBeam) {
            // If rect2 has not fully cleared the source's leading edge, the in-beam rect1 wins
            // outright.
            if (!isAdjacentInDirection(direction, source, rect2)) {
                return true;
            }
            // For UP and DOWN, rect1 still wins only when its gap is smaller than rect2's
            // minor-axis score. For example, DOWN with source bottom 100 and rect1 top 150 gives a
            // gap of 50: that beats a rect2 with bottom 300 (score 200) but loses to one with
            // bottom 140 (score 40). LEFT and RIGHT let the beam win regardless.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                return getMajorAxisDistance(direction, source, rect1)
                        < getMinorAxisScore(direction, source, rect2);
            }
            return true;
        }
        return false;
    }

    /**
     * A rect qualifies when it reaches further in the direction than the source's far edge, and
     * also starts past the source's near edge or at or after its far edge. For example, with RIGHT
     * and a source spanning 100..200, a rect at 150..250 qualifies and one at 50..250 does not.
     */
    boolean isCandidateInDirection(Rect srcRect, Rect destRect, int direction) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return (srcRect.left < destRect.left
                        || srcRect.right <= destRect.left) && srcRect.right < destRect.right;
            case View.FOCUS_DOWN:
                return (srcRect.top < destRect.top
                        || srcRect.bottom <= destRect.top) && srcRect.bottom < destRect.bottom;
            case View.FOCUS_LEFT:
                return (srcRect.right > destRect.right
                        || srcRect.left >= destRect.right) && srcRect.left > destRect.left;
            case View.FOCUS_UP:
                return (srcRect.bottom > destRect.bottom
                        || srcRect.top >= destRect.bottom) && srcRect.top > destRect.top;
        }

        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Overlap on the cross axis, where touching edges count. For example, RIGHT with source top 0,
     * bottom 100 and dest spanning 100..200 is in the beam.
     */
    boolean isInBeam(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                return (dest.bottom >= source.top && dest.top <= source.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return (dest.right >= source.left && dest.left <= source.right);
        }

        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * True when dest lies wholly past the source's leading edge, with touching allowed.
     */
    boolean isAdjacentInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return (source.right <= dest.left);
            case View.FOCUS_DOWN:
                return (source.bottom <= dest.top);
            case View.FOCUS_LEFT:
                return (source.left >= dest.right);
            case View.FOCUS_UP:
                return (source.top >= dest.bottom);
        }

        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }


    /**
     * Gap between the source's leading edge and dest's near edge, clamped to 0 when they overlap.
     */
    static int getMajorAxisDistance(int direction, Rect source, Rect dest) {
        return Math.max(0, getMajorAxisDistanceRaw(direction, source, dest));
    }

    static int getMajorAxisDistanceRaw(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
            case View.FOCUS_LEFT:
                return source.left - dest.right;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }


    /**
     * Distance from the source's leading edge to dest's far edge, never below 1.
     */
    static int getMinorAxisScore(int direction, Rect source, Rect dest) {
        return Math.max(1, getMinorAxisDistanceRaw(direction, source, dest));
    }

    static int getMinorAxisDistanceRaw(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_UP:
                return source.top - dest.top;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }


    /**
     * Cross-axis distance from a point at focusScale across the source to dest's center. For
     * example, RIGHT with source top 0, height 100 and dest top 80, height 40: scale 0.5 gives |50
     * - 100| = 50 and scale 0 gives 100, so the tags bias the choice toward one side.
     */
    static int getOrthogonalCenterDistance(float focusScale, int direction, Rect src, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_LEFT:
                return Math.abs((src.top + (int) (((float) src.height()) * focusScale)) - (dest.top + (dest.height() / 2)));
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                return Math.abs((src.left + (int) (((float) src.width()) * focusScale)) - (dest.left + (dest.width() / 2)));
        }

        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    // weighted score: 26 * major^2 + minor^2
    int computeScore(int majorAxisDistation, int minorAxisScore) {
        // For example, major 10 with minor 50 scores 2600 + 2500 = 5100 and beats major 0 with
        // minor 80 at 6400, so a sideways offset can outweigh a small gap.
        return 26 * majorAxisDistation * majorAxisDistation + minorAxisScore * minorAxisScore;
    }

    /**
     * Holds a view-to-rect map and comparators that order views by their rect edges.
     */
    static final class FocusSortState {

        private int weight;

        private ArrayList<Rect> rects = new ArrayList<Rect>();

        /**
         * Must map every compared view to its rect before sorting; the comparators read it, and a
         * view missing from it makes the lookup null and the compare throw.
         */
        private HashMap<View, Rect> rectByView = null;

        private Comparator<View> topComparator = new Comparator<View>() {
            @Override
            public int compare(View first, View second) {
                if (first == second) {
                    return 0;
                }
                final HashMap<View, Rect> map = rectByView;
                Rect firstRect = map.get(first);
                Rect secondRect = map.get(second);

                // Orders by top edge first, with the bottom edge as tie-break, ascending.
                int topDiff = firstRect.top - secondRect.top;
                if (topDiff == 0) {
                    return firstRect.bottom - secondRect.bottom;
                }
                return topDiff;
            }
        };
        // Comparators for use in sorting collections of Views
        private Comparator<View> leftComparator = new Comparator<View>() {
            @Override
            public int compare(View first, View second) {
                if (first == second) {
                    return 0;
                }
                final HashMap<View, Rect> map = rectByView;
                Rect firstRect = map.get(first);
                Rect secondRect = map.get(second);

                int leftDiff = firstRect.left - secondRect.left;
                if (leftDiff == 0) {
                    return firstRect.right - secondRect.right;
                }
                // The left difference is scaled by weight, so -1 reverses the left-edge order,
                // while the right-edge tie-break above is never scaled.
                return weight * leftDiff;
            }
        };
    }
}
