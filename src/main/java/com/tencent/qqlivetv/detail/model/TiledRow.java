/*
 * Row whose tiled layout items are held in LiveData. postItems copies the given list and posts it,
 * so it can be called from any thread, and observers such as TiledRowViewHolder get a snapshot on
 * the main thread.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.tencent.qqlivetv.detail.datamodel.DataModel;

import java.util.ArrayList;
import java.util.List;

public class TiledRow extends RowModel {
    public final MutableLiveData<List<TvRecycleTiledLayout.TiledItem>> layoutInfo = new MutableLiveData<>();

    @AnyThread
    public TiledRow(@NonNull DataModel dataModel) {
        super(dataModel);
    }

    @AnyThread
    public void postItems(List<TvRecycleTiledLayout.TiledItem> items) {
        // Copying keeps later edits to the caller's list away from observers; null is posted as
        // null.
        ArrayList<TvRecycleTiledLayout.TiledItem> copy = items == null ? null : new ArrayList<>(items);
        layoutInfo.postValue(copy);
    }

    @Override
    public String toString() {
        return "TiledRow" + "{" +
                getKey() + ", " +
                getId() +
                "}";
    }
}
