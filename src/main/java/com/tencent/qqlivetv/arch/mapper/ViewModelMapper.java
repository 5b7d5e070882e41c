/*
 * Maps a type to a card view model class and to a fixed width and height pair.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.cards.ChildStarViewModel;
import com.tencent.qqlivetv.arch.cards.CircleImageViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

public class ViewModelMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(int type) {
        switch (type) {
            case 0:
                // Types 0 and 2 return two different classes that share the name
                // CircleImageViewModel, one from the cards package and one from the viewmodels
                // package.
                return CircleImageViewModel.class;
            case 1:
                return ChildStarViewModel.class;
            case 2:
                return com.tencent.qqlivetv.arch.viewmodels.CircleImageViewModel.class;
            default:
                return null;
        }
    }

    public static int[] getViewSize(int type) {
        int[] size = new int[] {0, 0};
        // Type 1 has a class above but no size here, so it gets {0, 0} like any unknown type; type
        // 0 gives {260, 332} and type 2 gives {100, 144}.
        switch (type) {
            case 0:
                size[0] = 260;
                size[1] = 332;
                break;
            case 2:
                size[0] = 100;
                size[1] = 144;
                break;
        }
        return size;
    }
}
