/*
 * Resolves a view model class by trying the grid mode table first and then ViewModelRouter with
 * the card mode and style. It logs an error when neither source has a match.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

public class CommonViewConverter extends ViewConverter {
    private static final String TAG = "CommonViewConvert";

    @Override
    public Class<? extends BaseViewModel> convert(int viewType, int cardMode, int style) {
        // Checked first, so any grid mode the grid table knows wins over the card mode and style.
        Class<? extends BaseViewModel> clazz = GridViewModelMapper.getViewModelClass(viewType);
        if (clazz != null) {
            return clazz;
        }
        clazz = ViewModelRouter.getViewModelClassByType(cardMode, style);
        if (clazz != null) {
            return clazz;
        }
        // Reached only when both lookups fail; the logged null is then returned as the result.
        TvLog2.error(TAG, "convert gridMode=" + viewType + ",type=" + cardMode + ",subType=" + style + " no exist!");
        return clazz;
    }

    @Override
    public int getViewType() {
        // Reports view type 0 for this converter.
        return 0;
    }

}
