/*
 * RowModel used by ListRowViewHolder; beyond its constructor it only adds a toString showing the
 * class name, key and id.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.detail.datamodel.DataModel;

public class ListRow extends RowModel {
    @AnyThread
    public ListRow(@NonNull DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public String toString() {
        return "ListRow" + "{" +
                getKey() + ", " +
                getId() +
                "}";
    }
}
