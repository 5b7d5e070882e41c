/*
 * Wraps a CanvasBundle as a cell model and hands the bundle to the view model on bind.
 */
package com.tencent.qqlivetv.search.utils.canvas;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.model.CellModel;

public class CanvasBundleModel extends CellModel {
    private final CanvasBundle bundle;

    public CanvasBundleModel(@NonNull CanvasBundle bundle) {
        super(2);
        this.bundle = bundle;
    }

    @Override
    public void bind(@NonNull BaseViewModel viewModel) {
        viewModel.bindData(bundle);
    }

    public long getId() {
        return bundle.id;
    }

    /**
     * Models are equal if they wrap the same bundle, or if this bundle's id and subId are not -1
     * and both match the other bundle's.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CanvasBundleModel) {
            return bundle == ((CanvasBundleModel) obj).bundle ||
                    (bundle.id != -1 && bundle.subId != -1 && bundle.id == ((CanvasBundleModel) obj).bundle.id
                            && bundle.subId == ((CanvasBundleModel) obj).bundle.subId);
        }
        return false;
    }
}
