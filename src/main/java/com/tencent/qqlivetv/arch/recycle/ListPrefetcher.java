/*
 * Measures and binds list items outward from one anchor position, as the helper that
 * RangePrefetcher's background prefetch task builds from an existing prefetcher. The sibling
 * constructor copies the sibling's parent, pool, orientation, fixed size and extra space, but
 * gives the helper a fresh ScrapCache. onStart first registers a PositionTracker with the
 * ViewListener, so adapter inserts, moves, removals and changes shift the anchor and the shared
 * pending list. The base pass then measures around the anchor, and measureItem skips every
 * position still in that list.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;

public class ListPrefetcher extends RangePrefetcher {

    /**
     * Receives the PositionTracker in onStart. It is null for the public constructor, which then
     * skips position tracking entirely.
     */
    private ViewListener holderFactory;
    /**
     * Positions that measureItem skips with size 0. The same list object is handed to the
     * PositionTracker, which rewrites its entries in place and marks invalidated ones as -1.
     */
    private ArrayList<Integer> pendingPositions;

    /**
     * Position the measuring pass grows out from. The public constructor sets it to -1, so there
     * the last visible reads as -2 and the forward loop starts at 0.
     */
    private int anchor;

    public ListPrefetcher(@NonNull ViewGroup parent, @NonNull ScrapCache factory, @NonNull RecyclerView.Adapter adapter) {
        setViewFactory(factory);
        setParent(parent);
        setLayoutEnabled(true);
        setMeasureEnabled(true);
        setAdapter(adapter);
        anchor = -1;
    }
    ListPrefetcher(RangePrefetcher sibling, RecyclerView.Adapter adapter,
                   ViewListener holderFactory, int anchor, ArrayList<Integer> pendingList) {
        setViewFactory(new ScrapCache());
        setParent(sibling.getParent());
        setLayoutEnabled(true);
        setMeasureEnabled(true);
        setAdapter(adapter);
        setRecycledPool(sibling.getRecycledPool());
        // A third of the sibling's interval, but never below 5: a sibling interval of 30 gives 10,
        // and one of 9 gives 5.
        setInterval(Math.max(sibling.getInterval() / 3, 5));
        setOrientation(sibling.getOrientation());
        setFixedSize(sibling.getFixedWidth(),sibling.getFixedHeight(), sibling.getFixedPaddingX(), sibling.getFixedPaddingY());
        setExtraSpace(sibling.getExtraSpace());
        setTag(sibling.getTag() + "_update");
        this.holderFactory = holderFactory;
        this.anchor = anchor;
        pendingPositions = pendingList;
    }

    @Override
    public int getFirstVisible() {
        return anchor;
    }

    /**
     * Returning anchor - 1 as the last visible makes the base onStart measure backwards from
     * anchor - 1 and forwards from the anchor itself. With anchor 10, interval 10 and at least 20
     * items, the window is 0 up to an end of 20 before any size limit applies.
     */
    @Override
    public int getLastVisible() {
        return anchor - 1;
    }

    @Override
    public void enqueueAction(Action2 action) {
        super.enqueueAction(action);
    }

    /**
     * Runs one measuring pass synchronously on the calling thread by calling onStart directly.
     */
    public void runUpdate() {
        onStart();
    }

    @Override
    protected void onStart() {
        // The anchor and pending positions are only kept in step with adapter changes when a
        // ViewListener was given.
        if (holderFactory != null) {
            PositionTracker tracker = new PositionTracker(getAdapter(), anchor, pendingPositions);
            holderFactory.setItemListener(tracker);
            // Entries set to -1 by onChanged or onRemoved are dropped here. Walking from the end
            // keeps the indices of unvisited entries valid while removing by index.
            if (pendingPositions != null) {
                for (int i = pendingPositions.size() - 1; i >= 0; --i) {
                    int pos = pendingPositions.get(i);
                    if (pos == -1) {
                        pendingPositions.remove(i);
                    }
                }
            }
            // Picks up whatever shifts the tracker has applied to the anchor so far.
            this.anchor = tracker.trackedPosition;
        }
        super.onStart();
    }

    @Override
    protected int measureItem(int position) {
        // Positions already in the list count as zero length, so they get no holder here and do
        // not use up the length limit.
        if (pendingPositions != null && pendingPositions.contains(position)) {
            return 0;
        } else {
            return super.measureItem(position);
        }
    }

    @Override
    public boolean isWaiting() {
        // Always true here, so the base onStart loops never stop as interrupted, and a changed
        // range is always stored and reported.
        return true;
    }

    /**
     * Keeps the anchor and the pending positions in step with the adapter updates it receives
     * through ListUpdateCallback.
     */
    private class PositionTracker implements ListUpdateCallback {
        RecyclerView.Adapter adapter;
        int trackedPosition;
        ArrayList<Integer> positions;

        PositionTracker(RecyclerView.Adapter adapter, int position, ArrayList<Integer> list) {
            this.trackedPosition = position;
            this.adapter = adapter;
            this.positions = list;
        }

        @Override
        public void onInserted(int position, int count) {
            // An insertion at or before the tracked position pushes it down: inserting 2 items at
            // 5 moves tracked 5 to 7, while tracked 4 stays.
            if (trackedPosition >= position) {
                trackedPosition += count;
            }
            if (positions != null) {
                for (int i = 0; i < positions.size(); ++i) {
                    int pos = positions.get(i);
                    if (pos >= position) {
                        positions.set(i, pos + count);
                    }
                }
            }
        }

        /**
         * The anchor is not adjusted for changes. Changed pending positions become -1, so
         * measureItem no longer skips those positions.
         */
        @Override
        public void onChanged(int position, int count, Object payloads) {
            // 范围内的notified失效
            if (positions != null) {
                for (int i = 0; i < positions.size(); ++i) {
                    int pos = positions.get(i);
                    if (pos >= position && pos < position + count) {
                        positions.set(i, -1);
                    }
                }
            }
        }

        @Override
        public void onMoved(int oldPosition, int newPosition) {
            // The moved item carries the tracked position with it if they match. Otherwise items
            // between the two positions shift by one toward the vacated slot: moving 2 to 6 turns
            // tracked 4 into 3, and moving 6 to 2 turns tracked 4 into 5.
            if (oldPosition == trackedPosition) {
                trackedPosition = newPosition;
            } else {
                if (oldPosition < newPosition && trackedPosition > oldPosition && trackedPosition <= newPosition) {
                    trackedPosition--;
                } else if (oldPosition > newPosition && trackedPosition < oldPosition && trackedPosition >= newPosition) {
                    trackedPosition++;
                }
            }
            if (positions != null) {
                for (int i = 0; i < positions.size(); ++i) {
                    // The same shifting rule is applied to each pending position.
                    int pos = positions.get(i);
                    if (oldPosition == pos) {
                        positions.set(i, newPosition);
                    } else if (oldPosition < newPosition && pos > oldPosition && pos <= newPosition) {
                        positions.set(i, pos - 1);
                    } else if (oldPosition > newPosition && pos < oldPosition && pos >= newPosition) {
                        positions.set(i, pos + 1);
                    }
                }
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            // Removing 3 items at 4: tracked 5 falls inside the span and snaps to 4, tracked 9
            // lies after it and becomes 6, and tracked 2 is unchanged.
            if (trackedPosition >= position && trackedPosition < position + count) {
                trackedPosition = position;
            } else if (trackedPosition >= position + count){
                trackedPosition -= count;
            }
            if (positions != null) {
                for (int i = 0; i < positions.size(); ++i) {
                    int pos = positions.get(i);
                    // Removed pending positions become -1, so they match no real position. Later
                    // ones move up by count.
                    if (pos >= position && pos < position + count) {
                        positions.set(i, -1);
                    } else if (pos >= position + count) {
                        positions.set(i, pos - count);
                    }
                }
            }
        }
    }
}
