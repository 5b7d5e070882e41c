/*
 * Lists the kinds of text-and-icon layouts; every constant except TIT_ERROR ends in a size suffix
 * such as 56X56, and the declared order fixes each constant's ordinal.
 */
package com.lanvenex.video.data;

public enum TextIconType {
    /*** 错误类型presenter*/
    TIT_ERROR,
    /*** 新出现的图文组合的title类型*/
    TIT_TITLE_INFO_2LINE_442X120,

    TIT_LABEL_BUTTON_56X56,
    TIT_LABEL_BUTTON_180X56,
    TIT_LABEL_BUTTON_240X180,
    TIT_LABEL_BUTTON_526X180,
    TIT_LABEL_BUTTON_382X180,
    TIT_LABEL_BUTTON_360X72,
    TIT_LABEL_BUTTON_174X174,
    TIT_LABEL_BUTTON_174X74,
    //active presenter
    TIT_LABEL_BUTTON_204X56,

    TIT_ICON_BUTTON_180x56,

    // 播放页顶部标题右侧按钮

    TIT_LABEL_BUTTON_211X56,

    // 播放页剧集列表标题

    TIT_LABEL_BUTTON_260X56,

    //横版图文组合模板
    TIT_TITLE_INFO_626X96,

    //竖版图文组合模板
    TIT_TITLE_INFO_260X96;
}
