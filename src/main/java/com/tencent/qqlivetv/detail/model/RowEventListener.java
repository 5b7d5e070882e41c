/*
 * Callbacks that a row holder forwards for item clicks, focus changes and hover events. Each one
 * does nothing by default, and onItemTouch returns false so the event is not consumed.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.tencent.qqlivetv.widget.RecyclerView;

public abstract class RowEventListener {
    void onItemSelected(@NonNull RowViewHolder holder, @Nullable RecyclerView.ViewHolder itemHolder) {
    }

    void onItemFocusChanged(@NonNull RowViewHolder holder, @Nullable RecyclerView.ViewHolder itemHolder, boolean isFocused) {

    }

    boolean onItemTouch(@NonNull RowViewHolder holder, @Nullable RecyclerView.ViewHolder itemHolder, MotionEvent event) {
        return false;
    }
}
