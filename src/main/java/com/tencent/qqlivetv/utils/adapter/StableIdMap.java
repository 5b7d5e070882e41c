package com.tencent.qqlivetv.utils.adapter;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;

/**
 * <p>
 * Supports allocating a stable ID for an item.
 * <p>
 * Each position gets one id. The item's own id is used when it is free; otherwise an id already
 * mapped to the same item id, and at last a new id counted up from the uptime clock.
 * A copy keeps the id-to-item mapping but no position claims.
 */
public class StableIdMap {
    /**
     * A claimed id appears in all three maps. An id known only from a copy may lack a position.
     */
    @NonNull
    private final SparseArrayCompat<Long> positionToId;
    @NonNull
    private final LongSparseArray<Long> idToItemId;
    @NonNull
    private final LongSparseArray<Integer> idToPosition;

    public StableIdMap() {
        positionToId = new SparseArrayCompat<>();
        idToItemId = new LongSparseArray<>();
        idToPosition = new LongSparseArray<>();
    }

    /**
     * Return a stable id for an item given its old position and the original itemId
     *
     * @param position        the position of the item within the original data set
     * @param originalItemId id of the item
     * @return a stable id
     */
    public long getStableId(int position, long originalItemId) {
        // A position keeps its first id. Later calls ignore originalItemId until clear().
        int existing = positionToId.indexOfKey(position);
        if (existing >= 0) {
            return positionToId.valueAt(existing);
        } else {
            return allocateId(position, originalItemId);
        }
    }

    /**
     * Example: position 0 with item id 42 claims 42. Position 1 with item id 42 finds 42 held and
     * no other id mapped to 42, so it takes the uptime value, say 5000. In a copy, both 42 and
     * 5000 map to 42, so the two duplicates get them back.
     */
    private long allocateId(int position, long itemId) {
        // First, we try to allocate the original id as an id for this position
        if (tryClaimId(position, itemId, itemId)) {
            return itemId;
        }
        // Next search for an association of the item id to a new id.
        for (int i = 0; i < idToItemId.size(); i++) {
            if (idToItemId.valueAt(i) == itemId) {
                // skip original id lookup
                long mappedId = idToItemId.keyAt(i);
                if (mappedId != itemId && tryClaimId(position, itemId, mappedId)) {
                    return mappedId;
                }
            }
        }
        // Exhausted lookup options, just continue with increasing counter
        long result = SystemClock.uptimeMillis();
        // Counts up past ids held by other positions. This ends, since only finitely many ids are
        // held by positions.
        while (!tryClaimId(position, itemId, result)) {
            result++;
        }
        return result;
    }

    private boolean tryClaimId(int position, long itemId, long id) {
        if (idToItemId.indexOfKey(id) < 0) {
            idToItemId.put(id, itemId);
            idToPosition.put(id, position);
            positionToId.put(position, id);
            return true;
        }

        // The id is known: claim it if no position holds it yet,
        // or if it is already held by this position.
        int existingPosition = idToPosition.indexOfKey(id);
        if (existingPosition < 0) {
            idToPosition.put(id, position);
            positionToId.put(position, id);
            return true;
        }

        if (idToPosition.valueAt(existingPosition) == position) {
            positionToId.put(position, id);
            return true;
        }
        return false;
    }

    public void clear() {
        idToPosition.clear();
        positionToId.clear();
        // The id-to-item map is kept
    }

    @NonNull
    public StableIdMap copy() {
        return new StableIdMap(this);
    }

    private StableIdMap(@NonNull StableIdMap other) {
        positionToId = new SparseArrayCompat<>();
        idToItemId = new LongSparseArray<>(other.idToItemId.size());
        idToPosition = new LongSparseArray<>();
        for (int i = 0; i < other.idToItemId.size(); i++) {
            idToItemId.put(other.idToItemId.keyAt(i), other.idToItemId.valueAt(i));
        }
    }
}
