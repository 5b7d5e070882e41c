/*
 * Maps a detail view type to the view-model class that renders it, through one static switch over
 * five values: 23, 103, 1000, 1003 and 1005.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.CenterInLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HistoryFollowCombineLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BottomLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.episode.DetailHeaderTinyPlayViewModel;
import com.tencent.qqlivetv.detail.episode.EpisodeSelectionPresenter;

public class DetailViewMapper {

    /*
     * Maps the detail type to the ViewModel class.
     */
    public static Class<? extends BaseViewModel> getDetailViewModelClass(int viewType) {
        // Starts as null, and the switch has no default, so any other view type, negative ones
        // included, returns null. The raw Class is returned through the bounded return type
        // without a check.
        Class vm = null;
        switch (viewType) {
            case 103:
                vm = HistoryFollowCombineLineViewModel.class;
                break;
            case 23:
                vm = CenterInLineViewModel.class;
                break;
            case 1003:
                vm = DetailHeaderTinyPlayViewModel.class;
                break;
            case 1005:
                vm = EpisodeSelectionPresenter.class;
                break;
            case 1000:
                vm = BottomLineViewModel.class;
                break;
        }
        return vm;
    }
}
