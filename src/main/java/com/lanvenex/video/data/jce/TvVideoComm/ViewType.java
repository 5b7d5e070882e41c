package com.lanvenex.video.data.jce.TvVideoComm;

import java.io.Serializable;

/**
 * View的类型 (View.viewType) of the views whose type the code names: the channel menu views,
 * a text menu (TextMenuViewInfo) and a picture menu (PicMenuViewInfo). toString gives the
 * constant's name, which StyledViewModel turns into a style key.
 */
public final class ViewType implements Serializable {
    public static final int _VIEW_TYPE_ERROR = 0;
    public static final int _VIEW_TYPE_TEXT_MENU_VIEW = 102;
    public static final int _VIEW_TYPE_PIC_MENU_VIEW = 103;

    // Must be created before the constants below, whose constructors register themselves here.
    private static ViewType[] values = new ViewType[3];

    public static final ViewType VIEW_TYPE_ERROR = new ViewType(0, _VIEW_TYPE_ERROR, "VIEW_TYPE_ERROR");
    public static final ViewType VIEW_TYPE_TEXT_MENU_VIEW = new ViewType(1, _VIEW_TYPE_TEXT_MENU_VIEW, "VIEW_TYPE_TEXT_MENU_VIEW");
    public static final ViewType VIEW_TYPE_PIC_MENU_VIEW = new ViewType(2, _VIEW_TYPE_PIC_MENU_VIEW, "VIEW_TYPE_PIC_MENU_VIEW");

    private final String name;
    private final int intValue;

    /**
     * The constant with this wire value, or null for a type not listed here.
     */
    public static ViewType convert(int value) {
        for (ViewType type : values) {
            if (type.value() == value) {
                return type;
            }
        }
        return null;
    }

    public int value() {
        return intValue;
    }

    @Override
    public String toString() {
        return name;
    }

    private ViewType(int index, int value, String name) {
        this.name = name;
        this.intValue = value;
        values[index] = this;
    }
}
