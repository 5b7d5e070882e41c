/*
 * Maps a style to its view model class and to a fixed width and height pair.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.cards.HPicPresenter;
import com.tencent.qqlivetv.arch.cards.PicDrawViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.MvListPicViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HorizontalPicViewModel;

public class SizeViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int style) {
        // Styles 1 to 4 each have a class; any other style returns null.
        switch (style) {
            case 1:
                return HPicPresenter.class;
            case 2:
                return MvListPicViewModel.class;
            case 3:
                return PicDrawViewModel.class;
            case 4:
                return HorizontalPicViewModel.class;
            default:
                return null;
        }
    }

    public static int[] getViewSize(int style) {
        // A new array on each call, so callers may change it. Styles outside 1 to 4 leave it at
        // {0, 0}. Example: style 3 gives {556, 128], and styles 1 and 4 both give {852, 187}.
        int[] size = new int[] {0, 0};
        switch (style) {
            case 1:
                size[0] = 852;
                size[1] = 187;
                break;
            case 2:
                size[0] = 852;
                size[1] = 230;
                break;
            case 3:
                size[0] = 556;
                size[1] = 128;
                break;
            case 4:
                size[0] = 852;
                size[1] = 187;
                break;
        }
        return size;
    }
}
