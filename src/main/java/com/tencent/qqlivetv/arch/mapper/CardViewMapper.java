/*
 * Static lookup tables keyed by an integer card type: one picks the view-model class that renders
 * a card, one gives three int measurements for it, and one gives a span value. The three switches
 * share no state and cover different sets of types, so a new card type has to be added to each
 * table that needs it. For example, type 19 has measurements and a span of 8 but no view-model
 * class, while type 29 has a class but measurements of all zeros. Every method depends only on its
 * argument, so they can be called in any order.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.cards.PosterRecommendViewModel;
import com.tencent.qqlivetv.arch.cards.PosterTextBellowPicPresenter;
import com.tencent.qqlivetv.arch.cards.PosterTextCenterOnPicPresenter;
import com.tencent.qqlivetv.arch.cards.PosterTextOnPicPresenter;
import com.tencent.qqlivetv.arch.cards.DailyRecommendPosterPresenter;
import com.tencent.qqlivetv.arch.cards.DoubanPosterViewModel;
import com.tencent.qqlivetv.arch.viewmodels.FollowVarietyListPicViewModel;
import com.tencent.qqlivetv.arch.viewmodels.PosterScalePicViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LandscapePosterViewModel;
import com.tencent.qqlivetv.arch.viewmodels.PortraitPosterViewModel;
import com.tencent.qqlivetv.arch.viewmodels.SongListPosterViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.detail.episode.PosterPresenter;

public class CardViewMapper {

    /**
     * 卡片类型映射路由
     */
    public static Class<? extends BaseViewModel> getCardViewModelClass(int cardType) {
        // Several separate case groups return PosterTextOnPicPresenter (1, 6, 7, 11, 17, 18, 21,
        // 22, 24, 26, 28, 34, 35, 97, 98, 100), so a type's class cannot be found by looking at
        // one group alone. Callers must handle a null result.
        switch (cardType) {
            case 1:
            case 6:
            case 7:
            case 11:
                return PosterTextOnPicPresenter.class;
            case 2:
                return PosterTextCenterOnPicPresenter.class;
            case 3:
                return PosterTextBellowPicPresenter.class;
            case 4:
                return DoubanPosterViewModel.class;
            case 5:
            case 20:
                return PosterScalePicViewModel.class;
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 23:
            case 99:
                return DailyRecommendPosterPresenter.class;
            // Types 16, 19 and 27 are listed explicitly but give the same null as any unknown
            // type, so a caller cannot tell them apart from unmapped values.
            case 16:
            case 19:
            case 27:
                return null;
            case 17:
            case 18:
            case 21:
            case 22:
            case 24:
            case 26:
            case 28:
                return PosterTextOnPicPresenter.class;
            // Type 25 is the only type mapped to PosterRecommendViewModel; its measurements below
            // are {408, 436, 230}.
            case 25:
                return PosterRecommendViewModel.class;
            case 29:
                return SongListPosterViewModel.class;
            case 31:
                return PosterPresenter.class;
            case 32:
                return LandscapePosterViewModel.class;
            case 33:
                return PortraitPosterViewModel.class;
            case 34:
            case 35:
                return PosterTextOnPicPresenter.class;
            case 97:
            case 98:
            case 100:
                return PosterTextOnPicPresenter.class;
            case 101:
                return FollowVarietyListPicViewModel.class;
            default:
                return null;
        }
    }

    /**
     * 卡片类型映射尺寸
     */
    public static int[] getCardDimensions(int cardType) {
        // A new three-element array is made on each call, so a caller may modify it freely. Any
        // type without a case below, such as 16, 27, 29, 31, 32, 33 or an unknown value, comes
        // back as {0, 0, 0}.
        int[] ret = new int[3];
        switch (cardType) {
            // Each case fills all three slots. For example, type 3 gives {556, 535, 312} while
            // type 1 gives {556, 312, 312}, so the second and third values match for some types
            // and differ for others.
            case 1:
                ret[0] = 556;
                ret[1] = 312;
                ret[2] = 312;
                break;
            case 2:
                ret[0] = 556;
                ret[1] = 312;
                ret[2] = 312;
                break;
            case 3:
                ret[0] = 556;
                ret[1] = 535;
                ret[2] = 312;
                break;
            case 4:
                ret[0] = 556;
                ret[1] = 460;
                ret[2] = 312;
                break;
            case 5:
                ret[0] = 556;
                ret[1] = 260;
                ret[2] = 260;
                break;
            case 6:
                ret[0] = 408;
                ret[1] = 364;
                ret[2] = 364;
                break;
            case 7:
                ret[0] = 408;
                ret[1] = 230;
                ret[2] = 230;
                break;
            case 8:
                ret[0] = 408;
                ret[1] = 326;
                ret[2] = 230;
                break;
            case 9:
                ret[0] = 260;
                ret[1] = 460;
                ret[2] = 364;
                break;
            case 10:
                ret[0] = 260;
                ret[1] = 412;
                ret[2] = 364;
                break;
            case 11:
                ret[0] = 854;
                ret[1] = 480;
                ret[2] = 480;
                break;
            case 12:
                ret[0] = 332;
                ret[1] = 283;
                ret[2] = 187;
                break;
            case 13:
                ret[0] = 460;
                ret[1] = 308;
                ret[2] = 260;
                break;
            case 14:
                ret[0] = 408;
                ret[1] = 318;
                ret[2] = 230;
                break;
            case 17:
                ret[0] = 400;
                ret[1] = 60;
                ret[2] = 60;
                break;
            case 18:
                ret[0] = 1740;
                ret[1] = 102;
                ret[2] = 102;
                break;
            case 19:
                ret[0] = 408;
                ret[1] = 326;
                ret[2] = 230;
                break;
            case 20:
                ret[0] = 852;
                ret[1] = 260;
                ret[2] = 260;
                break;
            case 21:
                ret[0] = 852;
                ret[1] = 230;
                ret[2] = 230;
                break;
            case 22:
                ret[0] = 852;
                ret[1] = 364;
                ret[2] = 364;
                break;
            case 23:
                ret[0] = 332;
                ret[1] = 283;
                ret[2] = 187;
                break;
            case 24:
                ret[0] = 1740;
                ret[1] = 160;
                ret[2] = 160;
                break;
            case 25:
                ret[0] = 408;
                ret[1] = 436;
                ret[2] = 230;
                break;
            case 26:
                ret[0] = 260;
                ret[1] = 164;
                ret[2] = 164;
                break;
            case 28:
                ret[0] = 225;
                ret[1] = 315;
                ret[2] = 315;
                break;
            case 34:
                ret[0] = 852;
                ret[1] = 187;
                ret[2] = 187;
                break;
            case 35:
                ret[0] = 408;
                ret[1] = 408;
                ret[2] = 408;
                break;
            case 97:
                ret[0] = 852;
                ret[1] = 230;
                ret[2] = 230;
                break;
            case 98:
                ret[0] = 556;
                ret[1] = 314;
                ret[2] = 314;
                break;
            case 99:
                ret[0] = 408;
                ret[1] = 326;
                ret[2] = 230;
                break;
            case 100:
                ret[0] = 854;
                ret[1] = 480;
                ret[2] = 480;
                break;
            case 101:
                ret[0] = 408;
                ret[1] = 326;
                ret[2] = 230;
                break;
            // Breaking here leaves the array as Java's default zero-filled {0, 0, 0}.
            default:
                break;
        }
        return ret;
    }

    /**
     * Returns 7, 5 or 8 for the listed groups and otherwise hands back the input unchanged. For
     * example, getCardSpanType(1) is 7, getCardSpanType(20) is 5 and getCardSpanType(19) is 8, but
     * getCardSpanType(101) is 101 and getCardSpanType(-3) is -3.
     */
    public static int getCardSpanType(int cardType) {
        switch (cardType) {
            case 1:
            case 6:
            case 7:
            case 11:
            case 17:
            case 18:
            case 21:
            case 22:
            case 24:
            case 26:
            case 28:
            case 34:
            case 35:
            case 100:
                return 7;
            case 5:
            case 20:
                return 5;
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 19:
            case 23:
                return 8;
            default:
                break;
        }
        // Every type not matched above reaches this line, because the default branch only breaks
        // out of the switch; the result is the card type itself.
        return cardType;
    }
}
