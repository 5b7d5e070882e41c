/*
 * Keeps a copied list of items and a current index, used on the main thread. moveToNext and
 * peekNext walk forward past null entries. remove and setList locate the current item by equals.
 * setList notifies the Playlist observers whenever the contents change, and moveToNext hands the
 * new index to the subclass's requestAt so more data can be fetched.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护当前播放位置的播放列表的抽象类。
 * 简单维护一个列表，与一个当前索引。
 *
 * @param <T> 具体的item类型
 */
@MainThread
public abstract class ArrayPlaylist<T> extends Playlist<T> {
    private static final String TAG = "ArrayPlaylist";

    @NonNull
    protected ArrayList<T> items = new ArrayList<>();
    /**
     * -1 means no current item. After moveToNext runs past the end the index can equal
     * items.size(), which getCurrent also reports as null.
     */
    protected int currentIndex = -1;

    @Override
    @Nullable
    public T moveToNext() {
        // Null entries are skipped. With [A, null, B] and index 0 the loop stops at 2 and returns
        // B; from 2 it stops at 3, out of range, and returns null.
        do {
            currentIndex++;
        } while (isValidIndex(currentIndex) && getCurrent() == null);
        TvLog2.debug(TAG, "moveToNext: mCurrentIndex = [" + currentIndex + "]");
        requestAt(currentIndex);
        return getCurrent();
    }

    @Override
    @Nullable
    public T peekNext() {
        for (int i = currentIndex + 1; isValidIndex(i); i++) {
            final T t = items.get(i);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Nullable
    public T getCurrent() {
        return isValidIndex(currentIndex) ? items.get(currentIndex) : null;
    }

    @Override
    public boolean remove(@NonNull T item) {
        final int size = items.size();
        if (size == 0) {
            return false;
        }
        // The list itself is left unchanged: the first element equal to item becomes current, and
        // false means nothing matched.
        for (int i = 0; i < size; i++) {
            if (item.equals(items.get(i))) {
                setCurrentIndex(i);
                return true;
            }
        }
        return false;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        TvLog2.debug(TAG, "setCurrent: mCurrentIndex = [" + currentIndex + "]");
    }

    @Override
    @NonNull
    public ArrayList<T> getItems() {
        return items;
    }

    public void setList(@NonNull List<T> items) {
        // Element-wise equality. An identical list is ignored, so observers are not notified.
        if (this.items.equals(items)) {
            return;
        }

        // This is read before the list is replaced; remove then moves the index to wherever an
        // equal item now sits, e.g. B at 1 in [A, B, C] becomes 0 in [B, C].
        final T current = getCurrent();
        this.items = new ArrayList<>();
        this.items.addAll(items);

        if (current != null && remove(current)) {
            // 如果列表中能命中当前索引指向的元素，那就保持当前的索引
        } else {
            // 如果没有命中当前的索引，则标记为无当前索引
            currentIndex = -1;
        }
        TvLog2.debug(TAG, "setList: mCurrentIndex = [" + currentIndex + "]");

        notifyObservers();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }
}
