package com.tencent.qqlivetv.uikit.observable;

import java.util.Queue;

/**
 * A list whose changes are told to {@link Callback}s, one range at a time or as a batch of
 * {@link Change}s (see {@link PendingCallbackRegistry}).
 */
public interface ListObservable {

    /** Hears the changes of a {@link ListObservable}. */
    abstract class Callback {
        public abstract void onChanged(ListObservable sender);

        public abstract void onItemRangeChanged(ListObservable sender, int positionStart, int itemCount);

        public abstract void onItemRangeInserted(ListObservable sender, int positionStart, int itemCount);

        public abstract void onItemRangeMoved(ListObservable sender, int fromPosition, int toPosition, int itemCount);

        public abstract void onItemRangeRemoved(ListObservable sender, int positionStart, int itemCount);

        /** Several changes at once, in the order they were made; each is told as its own call. */
        public void onBatchChanged(ListObservable sender, Queue<Change> changes) {
            for (Change change : changes) {
                switch (change.type) {
                    case Change.CHANGED:
                        onItemRangeChanged(sender, change.positionStart, change.itemCount);
                        break;
                    case Change.INSERTED:
                        onItemRangeInserted(sender, change.positionStart, change.itemCount);
                        break;
                    case Change.MOVED:
                        onItemRangeMoved(sender, change.positionStart, change.toPosition, change.itemCount);
                        break;
                    case Change.REMOVED:
                        onItemRangeRemoved(sender, change.positionStart, change.itemCount);
                        break;
                    default:
                        onChanged(sender);
                        break;
                }
            }
        }
    }

    /** One change of a list: its type, its range and, for a move, where the range went. */
    class Change {
        public static final int CHANGED = 1;
        public static final int INSERTED = 2;
        public static final int MOVED = 3;
        public static final int REMOVED = 4;

        public int type;
        public int positionStart;
        public int toPosition;
        public int itemCount;
    }
}
