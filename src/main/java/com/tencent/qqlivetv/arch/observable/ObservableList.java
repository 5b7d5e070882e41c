package com.tencent.qqlivetv.arch.observable;

import java.util.Collection;

public interface ObservableList<T> {

    abstract class OnListChangedCallback<T extends ObservableList> {
        public abstract void onChanged(T sender);

        /**
         * Receives the events queued while paused, oldest first; each event's action holds its
         * type: 1 changed, 2 inserted, 3 moved, 4 removed.
         */
        public abstract void onChangedBatch(T sender, Collection<ListChangeEvent> eventQueue);

        public abstract void onItemRangeChanged(T sender, int positionStart, int itemCount);

        public abstract void onItemRangeInserted(T sender, int positionStart, int itemCount);

        /**
         * Moves itemCount consecutive items from fromPosition to toPosition.
         *
         * @param sender The changing list.
         * @param fromPosition The original position of the moved range.
         * @param toPosition The new position of the moved range.
         * @param itemCount The number of consecutive items moved.
         */
        public abstract void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount);

        public abstract void onItemRangeRemoved(T sender, int positionStart, int itemCount);
    }

    class ListChangeEvent {
        public int action;
        public int positionStart;
        /**
         * Set only for moves; it is 0 otherwise.
         */
        public int toPosition;
        public int itemCount;
    }
}
