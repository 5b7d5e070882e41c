/*
 * A List view over paged data that can also be asked to prefetch near a position and can report
 * changes to callbacks.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.NonNull;

import java.util.List;

public interface PagedCollection<Value> extends List<Value> {

    void prefetchAround(int position);

    void addCallback(@NonNull PagedListCallback callback);

    void removeCallback(@NonNull PagedListCallback callback);
}
