package com.tencent.qqlivetv.arch.mapper;

import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;

/**
 * Util helper for encoding info in viewtype.
 *
 */
public class ViewTypeHelper {
    /**
     * View type ranges: 0 has no class, 1 to 999 are detail types, 1000 to 1999 are reserved, 2000
     * to 2999 are cards, 3000 to 4999 are detail views, and 5000 and up are decoded into grid,
     * card and sub type.
     */
    private static final int RESERVED_TYPE_BASE = 1000;
    private static final int CARD_TYPE_BASE = 2000;
    private static final int DETAIL_VIEW_TYPE_BASE = 3000;
    private static final int DETAIL_VIEW_TYPE_END = 5000;
    private static final int CARD_BASE_TYPE = 10000;
    private static final int CARD_SUB_TYPE_MAX = 1000;

    /**
     * get the view model class from viewType.
     */
    public static Class<? extends BaseViewModel> getViewModelClass(int viewType) {
        if (viewType == 0) {
            return null;
        }

        Class<? extends BaseViewModel> clazz;

        // Reserved types 1000 to 1999 always resolve to null. Negative types fall into the first
        // branch and reach the detail mapper unchanged.
        if (viewType < RESERVED_TYPE_BASE) {
            clazz = DetailViewModelMapper.getViewModelClass(toDetailType(viewType));
        } else if (viewType < CARD_TYPE_BASE) {
            clazz = null;
        }else if(viewType < DETAIL_VIEW_TYPE_BASE){
            clazz = CardViewModelMapper.getViewModelClass(fromCardType(viewType));
        }
        else if(viewType < DETAIL_VIEW_TYPE_END){
            clazz = DetailViewMapper.getDetailViewModelClass(fromDetailViewType(viewType));
        }
        else{
            clazz = ViewConvertManager.findViewModelClass(decodeGridMode(viewType),decodeType(viewType),decodeSubType(viewType));
        }
        return clazz;
    }

    /**
     * encode the info into viewtype
     */
    public static int encodeViewType(int gridMode) {
        return encodeViewType(gridMode, 0);
    }

    /**
     * encode info into viewType with gridMode and cardMode
     * gridMode == 0 means not used, cardMode used to replace gridMode
     */
    public static int encodeViewType(int gridMode, int cardMode) {
        return encodeViewType(gridMode, cardMode, 0);
    }

    /**
     * encode the info into viewType with gridMode, cardMode and subType
     */
    public static int encodeViewType(int gridMode, int cardMode, int subType) {
        // Invalid input yields 0, and getViewModelClass maps 0 to null. subType is not capped, but
        // a value of 1000 or more would carry into the decoded cardMode.
        if (gridMode < 0 || gridMode >= CARD_SUB_TYPE_MAX || cardMode < 0 || subType < 0) {
            return 0;
        }

        // For example, gridMode 13 gives 10013, while gridMode 0 with cardMode 5 and subType 3
        // gives 11000 + 5000 + 3 = 16003. For cardMode 1 only, the subType is converted before
        // encoding.
        return (gridMode > 0) ? CARD_BASE_TYPE + gridMode : CARD_BASE_TYPE + CARD_SUB_TYPE_MAX + cardMode * CARD_SUB_TYPE_MAX + (cardMode == 1 ? CardSubTypeMapper.convertSubType(subType): subType);
    }

    /**
     * get the cardMode from viewType
     */
    public static int decodeType(int viewType) {
        // Anything below 11000 decodes to card mode 0. For example, 16003 gives (16003 - 11000) /
        // 1000 = 5, and decodeSubType gives the remainder, 3.
        return viewType < (CARD_BASE_TYPE + CARD_SUB_TYPE_MAX) ? 0 : (viewType - CARD_BASE_TYPE - CARD_SUB_TYPE_MAX) / CARD_SUB_TYPE_MAX;
    }

    /**
     * get the subType from viewType
     */
    public static int decodeSubType(int viewType) {
        return viewType < (CARD_BASE_TYPE + CARD_SUB_TYPE_MAX) ? 0 : (viewType - CARD_BASE_TYPE - CARD_SUB_TYPE_MAX) % CARD_SUB_TYPE_MAX;
    }

    /**
     * convert to new reserved type from old reservedType
     */
    public static int toReservedType(int oldType) {
        return oldType + RESERVED_TYPE_BASE;
    }

    /**
     * convert to new card type from old cardMode
     */
    public static int toCardType(int oldType) {
        // Old mode 0 stays 0, so it never lands in the card range. For example, mode 5 becomes
        // 2005.
        return oldType != 0 ? oldType + CARD_TYPE_BASE:0;
    }

    public static int toDetailViewType(int oldType) {
        // Only the listed old types move into the detail view range. For example, 23 becomes 3023
        // and 1005 becomes 4005; any other type gives 0.
        if (oldType == 23
                || oldType == 103
                || oldType == 1005
                || oldType == 1007
                || oldType == 1000
                || oldType == 1001 || oldType == 1002
                || oldType == 1003
                ) {
            return oldType + DETAIL_VIEW_TYPE_BASE;
        }
        return 0;
    }

    /**
     * convert to detail type from old gridMode; the value is kept as it is
     */
    public static int toDetailType(int oldType) {
        return  oldType;
    }

    /**
     * convert to old reserved type from new type
     */
    public static int fromReservedType(int type) {
        // The from* converters subtract their base with no range check, so callers must pass a
        // type from the matching range.
        return type - RESERVED_TYPE_BASE;
    }

    /**
     * convert to old cardMode from new cardType
     */
    public static int fromCardType(int type) {
        return type - CARD_TYPE_BASE;
    }

    /**
     * convert to old detail type from new detailViewType
     */
    public static int fromDetailViewType(int detailViewType) {
        return detailViewType - DETAIL_VIEW_TYPE_BASE;
    }

    /**
     * The type of an item: its grid mode, or for grid mode 0 its view type and sub view type
     * (see {@link #encodeViewType(int, int, int)}). The names below are the ones the callers use.
     */
    public static int getViewType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int getViewType(int gridMode, int viewType) {
        return encodeViewType(gridMode, viewType);
    }

    public static int getViewModelType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int getItemViewType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int encodeType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int makeViewType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int resolveViewType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int getCompositeViewType(int gridMode, int viewType, int subViewType) {
        return encodeViewType(gridMode, viewType, subViewType);
    }

    public static int getCompositeViewType(int gridMode, int viewType) {
        return encodeViewType(gridMode, viewType);
    }

    public static int getGridViewType(int gridMode) {
        return encodeViewType(gridMode);
    }

    /**
     * The type of a row laid out as layoutType (1: horizontal grid, 2: tiled layout), in the
     * reserved range.
     */
    public static int getViewType(int layoutType) {
        return toReservedType(layoutType);
    }

    /**
     * The layout type of a row type made by {@link #getViewType(int)}, 0 for other types.
     */
    public static int getViewLayoutType(int viewType) {
        return viewType >= RESERVED_TYPE_BASE && viewType < CARD_TYPE_BASE ? fromReservedType(viewType) : 0;
    }

    /**
     * The type of a line that has a view of its own (the detail view types), or 0.
     */
    public static int getLineViewType(int lineType) {
        return DetailViewMapper.getDetailViewModelClass(lineType) != null ? toDetailViewType(lineType) : 0;
    }

    public static int lineToViewType(int lineType) {
        return getLineViewType(lineType);
    }

    /**
     * The detail type (1 to 999) of a line shown by a detail view model, or 0.
     */
    public static int lineToViewSubType(int lineType) {
        return lineType > 0 && lineType < RESERVED_TYPE_BASE
                && DetailViewModelMapper.getViewModelClass(toDetailType(lineType)) != null ? toDetailType(lineType) : 0;
    }

    /**
     * The card type of a line filled by the client as a list (clientListType), or 0.
     */
    public static int getListViewType(int clientListType) {
        return CardViewModelMapper.getViewModelClass(clientListType) != null ? toCardType(clientListType) : 0;
    }

    public static int getClientListViewType(int clientListType) {
        return getListViewType(clientListType);
    }

    /**
     * The detail view type of an old detail line type, or 0.
     */
    public static int getViewTypeOf(int oldType) {
        return toDetailViewType(oldType);
    }

    /**
     * The code a view model builds its view for: the sub type of an item type, the grid mode of
     * a grid type, otherwise the old type of the range.
     */
    public static int getViewCode(int viewType) {
        if (viewType >= CARD_BASE_TYPE + CARD_SUB_TYPE_MAX) {
            return decodeSubType(viewType);
        }
        if (viewType > CARD_BASE_TYPE) {
            return decodeGridMode(viewType);
        }
        if (viewType >= DETAIL_VIEW_TYPE_BASE && viewType < DETAIL_VIEW_TYPE_END) {
            return fromDetailViewType(viewType);
        }
        if (viewType >= CARD_TYPE_BASE && viewType < DETAIL_VIEW_TYPE_BASE) {
            return fromCardType(viewType);
        }
        return viewType;
    }

    /**
     * Only values strictly between 10000 and 11000 carry a grid mode; 10000 itself and every other
     * value give 0.
     */
    private static int decodeGridMode(int viewType) {
        return viewType > CARD_BASE_TYPE && viewType < CARD_BASE_TYPE + CARD_SUB_TYPE_MAX ? viewType - CARD_BASE_TYPE : 0;
    }
}
