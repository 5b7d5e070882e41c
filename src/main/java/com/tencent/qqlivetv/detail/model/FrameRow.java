/*
 * Row whose frame layout entries are held in LiveData. postItems copies the given list and posts
 * the copy, so it can be called from any thread and observers receive the snapshot on the main
 * thread.
 */
package com.tencent.qqlivetv.detail.model;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.tencent.qqlivetv.detail.datamodel.DataModel;

import java.util.ArrayList;
import java.util.List;

public class FrameRow extends RowModel {
    /**
     * Observed by FrameRowViewHolder while a holder is bound to this row.
     */
    public final MutableLiveData<List<TvRecyclerFrameLayout.LayoutInfo>> layoutInfo = new MutableLiveData<>();

    @AnyThread
    public FrameRow(@NonNull DataModel dataModel) {
        super(dataModel);
    }

    @AnyThread
    public void postItems(List<TvRecyclerFrameLayout.LayoutInfo> items) {
        // Copying keeps later edits to the caller's list away from observers; null is posted as
        // null.
        ArrayList<TvRecyclerFrameLayout.LayoutInfo> copy = items == null ? null : new ArrayList<>(items);
        layoutInfo.postValue(copy);
    }

    @Override
    public String toString() {
        return "FrameRow" + "{" +
                getKey() + ", " +
                getId() +
                "}";
    }
}
