package com.lanvenex.video.data;

import com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo;

/**
 * The data of a local button or text card that the app builds itself (VIP buttons, account
 * buttons, the titles of a multi-frame list): which card shows it (textIconType), its texts, its
 * logo and icons (drawable names or resource ids as text, or picture URLs), its colours and its
 * red dot.
 */
public class ItemData extends PosterItem {
    /** 卡片类型, which view model shows the item */
    public TextIconType textIconType;
    /** 按钮文字 */
    public String text = "";
    /** 焦点态文字 */
    public String focusedText = "";
    public String mainText = "";
    public String secondaryText = "";
    public String logo = "";
    public String focusedLogo = "";
    public String focusedIcon = "";
    /** 图片地址 */
    public String imageUrl = "";
    public String normalIconUrl = "";
    public String focusIconUrl = "";
    /** 背景 (drawable names) */
    public String normalBackground = "";
    public String focusBackground = "";
    /** 文字颜色: a colour resource id (LogoTextCurveH56ViewModel reads it so) */
    public int textColor;
    /** 标题颜色, 0 for the default */
    public int titleColor;
    public RedDotInfo redDotInfo;

    public String getText() {
        return text;
    }

    public String getFocusedText() {
        return focusedText;
    }
}
