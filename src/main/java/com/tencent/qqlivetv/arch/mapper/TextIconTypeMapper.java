/*
 * Maps a TextIconType to the view model class that shows it and to a width and height pair.
 */
package com.tencent.qqlivetv.arch.mapper;

import com.lanvenex.video.data.TextIconType;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCircleW56ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveH56Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveH56ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextCurveW360H72Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW174H174Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW174H74Model;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW240H180ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextRectW526H180ViewModel;
import com.tencent.qqlivetv.arch.viewmodels.TitleDoubleLineViewModel;

public class TextIconTypeMapper {
    public static Class<? extends BaseViewModel> getViewModelClass(TextIconType type) {
        // Switching on an enum throws NullPointerException when type is null; constants not listed
        // here return null.
        switch (type) {
            case TIT_TITLE_INFO_2LINE_442X120:
                return TitleDoubleLineViewModel.class;
            case TIT_LABEL_BUTTON_56X56:
                return LogoTextCircleW56ViewModel.class;
            // Four button sizes share the same model class, so the size returned by getViewSize is
            // what tells them apart.
            case TIT_LABEL_BUTTON_180X56:
            case TIT_LABEL_BUTTON_211X56:
            case TIT_LABEL_BUTTON_204X56:
            case TIT_LABEL_BUTTON_260X56:
                return LogoTextCurveH56Model.class;
            case TIT_LABEL_BUTTON_240X180:
                return LogoTextRectW240H180ViewModel.class;
            case TIT_LABEL_BUTTON_526X180:
                return LogoTextRectW526H180ViewModel.class;
            case TIT_LABEL_BUTTON_360X72:
                return LogoTextCurveW360H72Model.class;
            case TIT_LABEL_BUTTON_174X174:
                return LogoTextRectW174H174Model.class;
            case TIT_LABEL_BUTTON_174X74:
                return LogoTextRectW174H74Model.class;
            case TIT_ICON_BUTTON_180x56:
                return LogoTextCurveH56ViewModel.class;
            default:
                return null;
        }
    }

    public static int[] getViewSize(TextIconType type) {
        // size: width, height
        int[] size = new int[] {0, 0};
        // Only five types get a nonzero size: TIT_ICON_BUTTON_180x56 and the LABEL 180X56, 211X56,
        // 204X56 and 260X56 buttons. Every other type, including those whose names carry sizes,
        // such as 240X180, keeps {0, 0}. A null type throws NullPointerException here too.
        switch (type) {
            case TIT_TITLE_INFO_2LINE_442X120: {
                break;
            }
            case TIT_ICON_BUTTON_180x56: {
                size[0] = 180;
                size[1] = 56;
                break;
            }
            case TIT_LABEL_BUTTON_56X56: {
                break;
            }
            case TIT_LABEL_BUTTON_180X56: {
                size[0] = 180;
                size[1] = 56;
                break;
            }
            case TIT_LABEL_BUTTON_211X56: {
                size[0] = 211;
                size[1] = 56;
                break;
            }
            case TIT_LABEL_BUTTON_240X180: {
                break;
            }
            case TIT_LABEL_BUTTON_526X180: {
                break;
            }
            case TIT_LABEL_BUTTON_204X56: {
                size[0] = 204;
                size[1] = 56;
                break;
            }
            case TIT_LABEL_BUTTON_360X72: {
                break;
            }
            case TIT_LABEL_BUTTON_260X56: {
                size[0] = 260;
                size[1] = 56;
                break;
            }
            case TIT_LABEL_BUTTON_174X174: {
                break;
            }
            case TIT_LABEL_BUTTON_174X74: {
                break;
            }
        }
        // A fresh array on every call; the first element is the width and the second the height.
        return size;
    }
}
