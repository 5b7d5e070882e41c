package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.AsyncLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.CardLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.FollowVarietyLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HistoryListLineViewModel;

public class CardViewModelMapper {
    /**
     * Modes 1 to 3 share HistoryListLineViewModel, and modes 4 and 6 share AsyncLineViewModel.
     * Mode 7 and any unlisted mode return null.
     */
    public static Class<? extends BaseViewModel> getViewModelClass(int cardMode) {
        return switch (cardMode) {
            case 1 -> HistoryListLineViewModel.class;
            case 2 -> HistoryListLineViewModel.class;
            case 3 -> HistoryListLineViewModel.class;
            case 4 -> AsyncLineViewModel.class;
            case 5 -> CardLineViewModel.class;
            case 6 -> AsyncLineViewModel.class;
            case 8 -> FollowVarietyLineViewModel.class;
            default -> null;
        };
    }
}
