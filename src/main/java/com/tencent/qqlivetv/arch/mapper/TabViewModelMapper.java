/*
 * Maps a style to one of two history view model classes: 0 and 1 have a class, and any other style
 * returns null.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HomeHistoryW408H362ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HomeHistoryW408H480ViewModel;

public final class TabViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int style) {
        switch (style) {
            case 0:
                return HomeHistoryW408H480ViewModel.class;
            case 1:
                return HomeHistoryW408H362ViewModel.class;
            default:
                return null;
        }
    }
}
