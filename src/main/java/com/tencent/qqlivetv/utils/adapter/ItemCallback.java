package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.Nullable;

/**
 * Interface that combines getting a unique long id of an item object with
 * a comparator of two objects' content equality
 *
 * @param <T> the item type
 */
public interface ItemCallback<T> extends DiffHelper.ContentComparator<T>{

    /**
     * Returns a long value that uniquely identifies the value of a data item
     *
     * @param data data to return the id for
     * @return the unique id for the data's current value, or -1 if none exists
     */
    long getItemIdOf(@Nullable T data);
}
