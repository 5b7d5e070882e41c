package com.tencent.qqlivetv.arch.mapper;

/**
 * Sub types of posters (view type 1) come from the server as posterType / subViewType.
 */
public class CardSubTypeMapper {

    private static final int SUB_TYPE_MAX = 1000;

    /**
     * A poster sub type as encoded in a view type: out-of-range values (which would carry into the
     * view type) become 0, which no card maps.
     */
    public static int convertSubType(int subType) {
        return subType >= 0 && subType < SUB_TYPE_MAX ? subType : 0;
    }
}
