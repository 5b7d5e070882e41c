/*
 * Keeps per-ViewHolder layout records for item animations: which holders appeared or disappeared,
 * the ItemHolderInfo captured before and after layout, and a lookup of holders by item id. The
 * recording methods create a pooled InfoRecord on first use and OR in flags. The pop methods
 * consume one side and free the record once neither side is left. process() drains every record
 * into one of the ProcessCallback calls by its flag combination and returns the records to the
 * pool, while clear() drops everything without callbacks.
 */
package com.tencent.qqlivetv.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;

class ViewInfoStore {
    /**
     * Bit flags OR-ed into InfoRecord.flags; one record can carry several at once.
     */
    static final int FLAG_APPEAR = 1;
    static final int FLAG_DISAPPEAR = 2;
    static final int FLAG_PRE = 4;
    static final int FLAG_POST = 8;

    @VisibleForTesting
    final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new ArrayMap<>();
    /**
     * Holders indexed by item id. Entries are removed only by clear and removeViewInfo, and
     * putViewByItemId overwrites any earlier holder for the same id.
     */
    @VisibleForTesting
    final LongSparseArray<RecyclerView.ViewHolder> viewByItemId = new LongSparseArray<>();

    void clear() {
        infoMap.clear();
        viewByItemId.clear();
    }

    /**
     * Replaces any earlier pre-layout info for the holder.
     */
    void recordPreLayout(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(vh, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }

    boolean isAppearedInPreLayout(RecyclerView.ViewHolder vh) {
        final InfoRecord record = infoMap.get(vh);
        return record != null && ((record.flags & FLAG_APPEAR) != 0);
    }

    @Nullable
    RecyclerView.ItemAnimator.ItemHolderInfo popPreLayout(RecyclerView.ViewHolder vh) {
        return popInfo(vh, FLAG_PRE);
    }

    @Nullable
    RecyclerView.ItemAnimator.ItemHolderInfo popPostLayout(RecyclerView.ViewHolder vh) {
        return popInfo(vh, FLAG_POST);
    }

    /**
     * Consumes one side: it clears that flag and returns its info, or null when the holder has no
     * record or the flag is not set. Once neither PRE nor POST remains, the record is removed and
     * recycled, dropping any APPEAR or DISAPPEAR flag with it. Example: with PRE|POST,
     * popPreLayout leaves POST and keeps the record; a following popPostLayout empties and frees
     * it.
     */
    private RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder vh, int flag) {
        final int index = infoMap.indexOfKey(vh);
        if (index < 0) {
            return null;
        }

        final InfoRecord record = infoMap.valueAt(index);

        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                // Reached only if a flag other than PRE or POST is passed; the two pop methods
                // never pass one.
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }

            if ((record.flags & (FLAG_POST | FLAG_PRE)) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(record);
            }

            return info;
        }

        return null;
    }

    void putViewByItemId(long id, RecyclerView.ViewHolder vh) {
        viewByItemId.put(id, vh);
    }

    /**
     * Stores its info in preInfo, the same slot recordPreLayout writes, so whichever of the two
     * runs later wins.
     */
    void recordDisappeared(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(vh, record);
        }
        record.flags |= FLAG_DISAPPEAR;
        record.preInfo = info;
    }

    boolean isInPreLayout(RecyclerView.ViewHolder vh) {
        final InfoRecord record = infoMap.get(vh);
        return record != null && ((record.flags & FLAG_PRE) != 0);
    }

    RecyclerView.ViewHolder getViewByItemId(long id) {
        return viewByItemId.get(id);
    }

    void recordPostLayout(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(vh, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }

    void recordAppeared(RecyclerView.ViewHolder vh) {
        InfoRecord record = infoMap.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(vh, record);
        }
        record.flags |= FLAG_APPEAR;
    }

    void clearAppeared(RecyclerView.ViewHolder vh) {
        InfoRecord record = infoMap.get(vh);
        if (record == null) {
            return;
        }
        record.flags &= ~FLAG_APPEAR;
    }

    /**
     * Removes at most one id mapping for the holder, the one at the highest index, then frees the
     * holder's record.
     */
    void removeViewInfo(RecyclerView.ViewHolder vh) {
        for (int i = viewByItemId.size() - 1; i >= 0; --i) {
            if (vh == viewByItemId.valueAt(i)) {
                viewByItemId.removeAt(i);
                break;
            }
        }

        InfoRecord record = infoMap.remove(vh);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    void clearPool() {
        InfoRecord.clearPool();
    }

    /**
     * Iterates from the end because removeAt shrinks the map, so infoMap is empty afterwards.
     * Branch order matters: the APPEAR checks come first, so APPEAR|PRE|POST with preInfo goes to
     * processAppeared. Example: PRE|POST|DISAPPEAR matches the third test and is reported as
     * persistent, while plain PRE|POST is reported as a change.
     */
    void process(ProcessCallback callback) {
        for (int idx = infoMap.size() - 1; idx >= 0; --idx) {
            final RecyclerView.ViewHolder vh = infoMap.keyAt(idx);
            final InfoRecord record = infoMap.removeAt(idx);

            if ((record.flags & (FLAG_DISAPPEAR | FLAG_APPEAR)) == (FLAG_DISAPPEAR | FLAG_APPEAR)) {
                callback.processDisappeared(vh);
            } else if ((record.flags & FLAG_APPEAR) != 0) {
                // An appeared holder without pre-layout info is reported as disappeared.
                if (record.preInfo == null) {
                    callback.processDisappeared(vh);
                } else {
                    callback.processAppeared(vh, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & (FLAG_PRE | FLAG_POST | FLAG_DISAPPEAR)) == (FLAG_PRE | FLAG_POST | FLAG_DISAPPEAR)) {
                callback.processPersistent(vh, record.preInfo, record.postInfo);
            } else if ((record.flags & (FLAG_PRE | FLAG_POST)) == (FLAG_PRE | FLAG_POST)) {
                callback.processChange(vh, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE) != 0) {
                callback.processAppeared(vh, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                // preInfo may be null here, as processPersistent's @Nullable allows.
                callback.processPersistent(vh, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_DISAPPEAR) != 0) {
                // a record that only disappeared needs no callback
            }
            // Every drained record goes back to the pool, including those that got no callback.
            InfoRecord.recycle(record);
        }
    }

    /**
     * Clearing APPEAR stops isAppearedInPreLayout from reporting a reused holder as appeared.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearAppeared(holder);
    }

    interface ProcessCallback {
        void processDisappeared(RecyclerView.ViewHolder vh);
        void processAppeared(RecyclerView.ViewHolder vh, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder vh, @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processChange(RecyclerView.ViewHolder vh, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo, @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    static class InfoRecord {
        /**
         * Holds at most 20 spare records; releasing into a full pool drops the record.
         */
        static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);

        int flags;
        @Nullable RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        @Nullable RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        private InfoRecord(){

        }

        static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        /**
         * Fields are reset before release so a reused record starts empty. SimplePool throws
         * IllegalStateException for a record already in the pool, so each obtained record may be
         * recycled only once.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        /**
         * Acquires until the pool is empty, leaving the drained records to garbage collection.
         */
        static void clearPool() {
            while (pool.acquire() != null);
        }
    }
}
