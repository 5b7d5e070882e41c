/*
 * Maps a row model to an integer row type and builds the matching view holder. typeOf and create
 * must agree on codes 1 to 4.
 */
package com.tencent.qqlivetv.detail.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.util.ModelGroup;
import com.tencent.qqlivetv.widget.RecyclerView;

public class RowFactory {
    /**
     * Checks run in this order and the first match wins. Null, or any other row class, gives 0.
     */
    static int typeOf(@Nullable RowModel model) {
        if (model instanceof ItemInfoRow) return 4;
        if (model instanceof FrameRow) return 3;
        if (model instanceof TiledRow) return 2;
        if (model instanceof ListRow) return 1;
        return 0;
    }

    @NonNull
    static RowViewHolder create(int type, @NonNull Context context, @NonNull RecyclerView.RecycledViewPool recycledPool, @NonNull ModelGroup viewModelPool, @NonNull RowEventListener listener) {
        switch (type) {
            case 1:
                return new ListRowViewHolder(context, recycledPool, viewModelPool, listener);
            case 2:
                return new TiledRowViewHolder(context, recycledPool, viewModelPool, listener);
            case 3:
                return new FrameRowViewHolder(context, recycledPool, viewModelPool, listener);
            case 4:
                return new MultiGroupRowViewHolder(context, recycledPool, viewModelPool, listener);
            // Type 0, or any code not listed above, gives a placeholder holder with an invisible,
            // zero-height view and no adapter.
            default:
                return new RowViewHolder(context);
        }
    }
}
