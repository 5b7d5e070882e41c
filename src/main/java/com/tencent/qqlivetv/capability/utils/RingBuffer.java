package com.tencent.qqlivetv.capability.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed window of a pre-filled array addressed by an ever-growing index: index i is the slot
 * i modulo the window's length, so the newest length items stay reachable.
 */
public class RingBuffer<T> {

    private final T[] array;
    private final int start;
    private final int length;

    public RingBuffer(T[] array, int start, int length) {
        if (start < 0 || length <= 0 || start + length > array.length) {
            throw new IllegalArgumentException("bad window " + start + "+" + length + " of " + array.length);
        }
        this.array = array;
        this.start = start;
        this.length = length;
    }

    public T get(int index) {
        return array[start + Math.floorMod(index, length)];
    }

    /**
     * The items of the indexes from (inclusive) to to (exclusive), oldest first. At most the last
     * length indexes are kept, so older ones are left out; an empty range gives an empty list.
     */
    public List<T> subList(int from, int to) {
        from = Math.max(from, to - length);
        List<T> list = new ArrayList<>(Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            list.add(get(i));
        }
        return list;
    }
}
