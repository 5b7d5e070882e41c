/*
 * A LineDataModel whose cells each bind one shared ItemInfo to the view model before binding their
 * own view data.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.model.CellModel;

public class ItemDataModel extends LineDataModel {

    @Nullable
    private ItemInfo itemInfo;

    public ItemDataModel(@NonNull String tag, @Nullable ItemInfo itemInfo, @NonNull LineInfo lineInfo) {
        super(tag, lineInfo);
        this.itemInfo = itemInfo;
    }

    @NonNull
    @Override
    public <T extends JceStruct> CellModel createCell(int position, @NonNull T viewData) {
        // The int argument is handed to CellModel as given; itemInfo is read inside bind, so view
        // models may receive null.
        return new CellModel(position) {
            @Override
            public void bind(@NonNull BaseViewModel viewModel) {
                viewModel.bindItemInfo(ItemDataModel.this.itemInfo);
                viewModel.bindData(viewData);
            }
        };
    }

}
