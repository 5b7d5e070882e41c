/*
 * Maps a detail grid mode to the detail view model or presenter class that shows it.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.episode.DetailLoadingViewModel;
import com.tencent.qqlivetv.detail.episode.DetailPlayingViewModel;
import com.tencent.qqlivetv.detail.episode.MenuPresenter;
import com.tencent.qqlivetv.detail.episode.SquareTagViewModel;
import com.tencent.qqlivetv.detail.episode.TagPresenter;
import com.tencent.qqlivetv.search.utils.canvas.CanvasPresenter;

public class DetailViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int gridMode) {
        // Only modes 1 to 6 have a class; 0, negatives and anything above 6 return null. Example:
        // 5 gives DetailPlayingViewModel, 7 gives null.
        switch (gridMode) {
            case 1:
                return DetailLoadingViewModel.class;
            case 2:
                return CanvasPresenter.class;
            case 3:
                return MenuPresenter.class;
            case 4:
                return SquareTagViewModel.class;
            case 5:
                return DetailPlayingViewModel.class;
            case 6:
                return TagPresenter.class;
            default:
                return null;
        }
    }
}
