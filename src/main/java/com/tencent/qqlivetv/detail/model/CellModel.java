/*
 * Abstract cell that keeps its fixed position and binds its content onto a view model passed in.
 */
package com.tencent.qqlivetv.detail.model;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

public abstract class CellModel {

    public CellModel (int position) {
        this.position = position;
    }
    public final int position;

    public abstract void bind(@NonNull BaseViewModel viewHolder);

}
