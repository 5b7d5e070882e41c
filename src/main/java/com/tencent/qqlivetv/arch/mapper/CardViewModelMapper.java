/*
 * Maps a card mode to the line view model class used to show it.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.AsyncLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.CardLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.FollowVarietyLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HistoryListLineViewModel;

public class CardViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int cardMode) {
        // Modes 1 to 3 share one class and modes 4 and 6 share another; 7, 0 and any value above 8
        // return null, so callers must handle a missing class.
        switch (cardMode) {
            case 1:
                return HistoryListLineViewModel.class;
            case 2:
                return HistoryListLineViewModel.class;
            case 3:
                return HistoryListLineViewModel.class;
            case 4:
                return AsyncLineViewModel.class;
            case 5:
                return CardLineViewModel.class;
            case 6:
                return AsyncLineViewModel.class;
            case 8:
                return FollowVarietyLineViewModel.class;
            default:
                return null;
        }
    }
}
