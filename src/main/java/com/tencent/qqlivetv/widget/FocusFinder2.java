/*
 * Finds a child whose edges stand in a given relation to the parent's edges along one axis.
 * BoundsAdapter supplies the parent's start and end, each child's start and end, and lookup of a
 * child by index, so the same logic serves either axis. findFocusable and matchesDirection both
 * load positions into the one shared BoundsRule. Each clears and replaces its flags before
 * testing, so no flags carry over between calls.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class FocusFinder2 {
    interface BoundsAdapter {

        int getParentStart();

        int getParentEnd();

        int getViewStart(View v);

        int getViewEnd(View v);

        View getChildAt(int index);

    }

    final BoundsAdapter adapter;
    BoundsRule boundsRule;

    FocusFinder2(BoundsAdapter boundsAdapter) {
        this.adapter = boundsAdapter;
        boundsRule = new BoundsRule();
    }

    /**
     * Walks indices from 'from' toward 'to', leaving 'to' out, in whichever direction 'to' lies;
     * when from equals to, nothing is visited and null is returned. The first child matching
     * boundFlags is returned at once. Otherwise the result is the last child in walk order that
     * matched preferFlags, or null. Example: from 5 to 2 checks 5, 4, 3.
     */
    View findFocusable(int from, int to, int boundFlags, int preferFlags) {
        final int ps = adapter.getParentStart();
        final int pe = adapter.getParentEnd();

        final int step = to > from ? 1 : -1;
        final int count = to - from;

        View preferFocusable = null;

        View child;
        int cs, ce;
        for (int i = from; count > 0 ? i < to : i > to; i += step) {
            child = adapter.getChildAt(i);

            // A missing child is skipped and does not end the walk.
            if (child == null) {
                continue;
            }

            cs = adapter.getViewStart(child);
            ce = adapter.getViewEnd(child);
            boundsRule.setPositions(ps, pe, cs, ce);

            // A zero flag set skips this test, since matches() with no flags would accept every
            // child.
            if (boundFlags != 0) {
                boundsRule.clearFlags();
                boundsRule.addFlag(boundFlags);

                if (boundsRule.matches()) {
                    return child;
                }
            }

            if (preferFlags != 0) {
                boundsRule.clearFlags();
                boundsRule.addFlag(preferFlags);

                if (boundsRule.matches()) {
                    preferFocusable = child;
                }
            }
        }

        return preferFocusable;
    }

    boolean matchesDirection(View v, int flags) {
        final int ps = adapter.getParentStart();
        final int pe = adapter.getParentEnd();

        final int vs = adapter.getViewStart(v);
        final int ve = adapter.getViewEnd(v);

        boundsRule.setPositions(ps, pe, vs, ve);
        // Zero flags give false here, unlike matches(), which accepts anything when no group is
        // set.
        if (flags != 0) {
            boundsRule.clearFlags();
            boundsRule.addFlag(flags);

            return boundsRule.matches();
        }

        return false;
    }

    static class BoundsRule {
        /**
         * These values equal the bits compareEdges returns. Combined and shifted by 0, 4, 8 or 12,
         * they choose which comparison outcomes each edge pair accepts.
         */
        static final int START = 1 << 0;
        static final int END = 1 << 1;
        static final int CENTER = 1 << 2;
        static final int MASK = START | END | CENTER;

        int parentStart, parentEnd, viewStart, viewEnd;
        int alignmentFlags = 0;

        BoundsRule() {

        }

        void setPositions(int parentStart, int parentEnd, int viewStart, int viewEnd) {
            this.parentStart = parentStart;
            this.parentEnd = parentEnd;
            this.viewStart = viewStart;
            this.viewEnd = viewEnd;
        }

        void addFlag(int flag) {
            this.alignmentFlags |= flag;
        }

        void clearFlags() {
            this.alignmentFlags = 0;
        }

        // Each 4-bit group holds the accepted results of comparing one view edge with one parent edge.
        boolean matches() {
            // Example: flags 2|4 in the lowest group accept viewStart at or before parentStart.
            // With viewStart 10 and parentStart 10, compareEdges gives 2, and 6 & 2 is nonzero, so
            // the check passes. With viewStart 12 it gives 1 and fails.
            if ((alignmentFlags & MASK << 0) != 0
                    && (alignmentFlags & (MASK << 0) & compareEdges(viewStart, parentStart) << 0) == 0) {
                return false;
            }

            if ((alignmentFlags & MASK << 4) != 0
                    && (alignmentFlags & (MASK << 4) & compareEdges(viewStart, parentEnd) << 4) == 0) {
                return false;
            }

            if ((alignmentFlags & MASK << 8) != 0
                    && (alignmentFlags & (MASK << 8) & compareEdges(viewEnd, parentStart) << 8) == 0) {
                return false;
            }

            if ((alignmentFlags & MASK << 12) != 0
                    && (alignmentFlags & (MASK << 12) & compareEdges(viewEnd, parentEnd) << 12) == 0) {
                return false;
            }
            return true;
        }

        /**
         * Encodes the comparison as one bit: 1 when the child edge lies past the parent edge, 2
         * when they are equal, 4 when it lies before. A flag group can therefore accept several
         * outcomes at once.
         */
        int compareEdges(int childEdge, int parentEdge) {
            if (childEdge > parentEdge) {
                return 1;
            } else if (childEdge == parentEdge) {
                return 2;
            } else {
                return 4;
            }
        }
    }
}
