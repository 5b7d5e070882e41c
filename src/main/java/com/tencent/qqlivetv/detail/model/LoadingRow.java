/*
 * FrameRow prefilled at construction with one item of type 1 and no data, plus a one-entry layout
 * list holding LayoutInfo.below(0) posted through postItems.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;

import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.tencent.qqlivetv.detail.datamodel.DataModel;

import java.util.Collections;

public class LoadingRow extends FrameRow {
    public LoadingRow(@NonNull DataModel dataModel) {
        super(dataModel);
        setItem(RowItem.ofType(1, null));
        postItems(Collections.singletonList(TvRecyclerFrameLayout.LayoutInfo.below(0)));
    }

    @Override
    public String toString() {
        return "LoadingRow" + "{" +
                getKey() + ", " +
                getId() +
                "}";
    }
}
