/*
 * Two static lookups keyed by a layout type: one chooses the view-model class for a logo-and-text
 * item, and the other gives a two-int size for it. They cover different sets of types, so their
 * results must be read separately. Types 4, 9, 10, 11, 13, 14, 17 and 90 have a class but size {0,
 * 0}, while 15 and 16 have a size but no class. Neither method keeps state between calls.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.cards.LogoTextCircleModel;
import com.tencent.qqlivetv.arch.cards.LogoTextCurveW556H72Model;
import com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel;
import com.tencent.qqlivetv.arch.cards.LogoTextRectLogoViewModel;
import com.tencent.qqlivetv.arch.cards.LogoTextRectViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCircleW100ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveW180H72Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextOutsideLeftCurveW260H72Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW130H130Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW186H80Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW408H80ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW852H100ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW852H96ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.episode.LogoTextW140H140Presenter;

public class LayoutTypeMapper {

    /**
     * Both defaults are zero, so any unmatched type yields a {0, 0} size rather than an error.
     */
    private static final int DEF_HEIGHT = 0;
    private static final int DEF_WIDTH = 0;

    /*
     * Maps the layout type to the ViewModel class.
     */
    public static Class<? extends BaseViewModel> getViewModelClass(int layoutType) {
        // Stays null unless a case matches. With no default branch, unlisted types such as 2, 12,
        // 15 or 16 return null.
        Class vm = null;
        switch (layoutType) {
            // Types 0 and 99 share LogoTextRectViewModel but get different sizes: {260, 96} and
            // {556, 96}.
            case 0:
            case 99:
                vm = LogoTextRectViewModel.class;
                break;
            case 1:
                vm = LogoTextFollowCurveModel.class;
                break;
            // Types 3, 5 and 6 also share one class while their sizes differ: {260, 260}, {260,
            // 364} and {408, 230}.
            case 3:
            case 5:
            case 6:
                vm = LogoTextRectLogoViewModel.class;
                break;
            case 4:
                vm = LogoTextRectW852H100ViewModel.class;
                break;
            case 7:
                vm = LogoTextCircleW100ViewModel.class;
                break;
            case 8:
                vm = LogoTextCircleModel.class;
                break;
            case 9:
                vm = LogoTextRectW852H96ViewModel.class;
                break;
            case 10:
                vm = LogoTextRectW130H130Model.class;
                break;
            case 11:
                vm = LogoTextOutsideLeftCurveW260H72Model.class;
                break;
            case 13:
                vm = LogoTextRectW186H80Model.class;
                break;
            case 14:
                vm = LogoTextRectW408H80ViewModel.class;
                break;
            case 17:
                vm = LogoTextW140H140Presenter.class;
                break;
            case 18:
                vm = LogoTextCurveW556H72Model.class;
                break;
            case 90:
                vm = LogoTextCurveW180H72Model.class;
                break;
        }
        return vm;
    }

    public static int[] getViewSize(int layoutType) {
        // A new array is made on each call, with the first entry taken from DEF_WIDTH and the
        // second from DEF_HEIGHT. For example, getViewSize(5) returns {260, 364} and
        // getViewSize(4) returns {0, 0}.
        int[] size = new int[]{DEF_WIDTH, DEF_HEIGHT};
        switch (layoutType) {
            case 0:
                size[0] = 260;
                size[1] = 96;
                break;
            case 1:
                size[0] = 260;
                size[1] = 72;
                break;
            case 3:
                size[0] = 260;
                size[1] = 260;
                break;
            case 5:
                size[0] = 260;
                size[1] = 364;
                break;
            case 6:
                size[0] = 408;
                size[1] = 230;
                break;
            case 7:
                size[0] = 100;
                size[1] = 144;
                break;
            case 8:
                size[0] = 260;
                size[1] = 334;
                break;
            case 15:
            case 16:
                size[0] = 408;
                size[1] = 136;
                break;
            case 18:
                size[0] = 556;
                size[1] = 72;
                break;
            case 99:
                size[0] = 556;
                size[1] = 96;
                break;
        }

        // Unmatched types pass through the switch untouched and return the initial {0, 0}.
        return size;
    }

}
