/*
 * Chooses a view-model class for a module from its main type, either directly or by handing the
 * sub type to a second-level mapper. Main types 1, 8, 114, 116, 121 and 124 delegate to
 * CardViewMapper, ViewModelMapper, LayoutTypeMapper, NullViewModelMapper, SizeViewModelMapper and
 * TabViewModelMapper respectively. The other listed main types map to one fixed class and ignore
 * the sub type.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.cards.CircleInteractionViewModel;
import com.tencent.qqlivetv.arch.cards.TitleViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ADBannerViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LoopPosterViewModel;
import com.tencent.qqlivetv.arch.viewmodels.CardHeightViewModel;
import com.tencent.qqlivetv.arch.viewmodels.PersonalAccountOverseaViewModel;
import com.tencent.qqlivetv.arch.viewmodels.SearchMoreViewModel;
import com.tencent.qqlivetv.arch.viewmodels.SingleLinePlayerViewModel;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.TextMenuViewModel;

/**
 * 这里是一级卡片的路由，在这里区分各大类的卡片类型范围
 * 二级卡片的路由在{@link com.tencent.qqlivetv.arch.mapper.CardViewMapper CardViewMapper}
 */
public class ViewModelRouter {

    /**
     * 模块类型映射到对应的VM类
     * 一级路由
     */
    public static Class<? extends BaseViewModel> getViewModelClassByType(int mainType, int subType) {
        // Whatever a delegated mapper returns, null included, is passed back unchanged. For
        // example, (1, 25) goes through CardViewMapper to PosterRecommendViewModel, and (114, 7)
        // goes through LayoutTypeMapper to LogoTextCircleW100ViewModel.
        Class<? extends BaseViewModel> result;
        switch (mainType) {
            case 8:
                result = ViewModelMapper.getViewModelClass(subType);
                break;
            case 116:
                result = NullViewModelMapper.getViewModelClass(subType);
                break;
            case 1:
                result = CardViewMapper.getCardViewModelClass(subType);
                break;
            case 105:
                result = CardHeightViewModel.class;
                break;
            case 113:
                result = TitleViewModel.class;
                break;
            case 124:
                result = TabViewModelMapper.getViewModelClass(subType);
                break;
            case 114:
                result = LayoutTypeMapper.getViewModelClass(subType);
                break;
            case 22:
                result = LoopPosterViewModel.class;
                break;
            case 121:
                result = SizeViewModelMapper.getViewModelClass(subType);
                break;
            case 19:
                result = SingleLinePlayerViewModel.class;
                break;
            case 200:
                result = PersonalAccountOverseaViewModel.class;
                break;
            case 102:
                result = TextMenuViewModel.class;
                break;
            case 132:
                result = SearchMoreViewModel.class;
                break;
            case 118:
                result = ADBannerViewModel.class;
                break;
            case 133:
                result = CircleInteractionViewModel.class;
                break;
            // Unknown main types return null, as do delegated ones whose sub type the chosen
            // mapper does not map, so callers cannot tell the two cases apart.
            default:
                result = null;
        }
        return result;
    }
}
