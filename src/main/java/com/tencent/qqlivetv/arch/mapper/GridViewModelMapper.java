/*
 * Maps a grid mode to the grid item view model class that shows it.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.GridDoubleVerticalViewModel;
import com.tencent.qqlivetv.arch.viewmodels.GridItemViewModel;
import com.tencent.qqlivetv.arch.viewmodels.GridOrderSelectViewModel;
import com.tencent.qqlivetv.arch.viewmodels.GridTwoItemsHorizontalViewModel;
import com.tencent.qqlivetv.arch.viewmodels.MultiFrameViewModel;
import com.tencent.qqlivetv.arch.viewmodels.VipCommingViewModel;

public class GridViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int gridMode) {
        // The known modes are sparse: 3, 4, 5, 7 and 10 to 12 return null like any other unknown
        // mode, which lets callers such as CommonViewConverter fall back to another lookup.
        switch (gridMode) {
            case 1:
                return MultiFrameViewModel.class;
            case 2:
                return GridOrderSelectViewModel.class;
            case 6:
                return GridDoubleVerticalViewModel.class;
            case 8:
                return VipCommingViewModel.class;
            case 9:
                return GridItemViewModel.class;
            case 13:
                return GridTwoItemsHorizontalViewModel.class;
            default:
                return null;
        }
    }
}
