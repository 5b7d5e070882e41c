package com.tencent.qqlivetv.model.item;

/**
 * The skin of a status bar control: the card skin plus the status bar's own pictures and sizes.
 */
public class ItemModel extends ItemData {
    public int titleWidth;
    public int textWidth;
    public int vipLabelSize;
    public String unfocusBg = "";
    public String voiceIconUrl = "";
    public String loginIconUrl = "";
    public String loginBackgroundUrl = "";
    public String searchIconUrl = "";
    public String searchBackgroundUrl = "";
    public String smallSvipIconUrl = "";
    public String smallSvipButtonUrl = "";
    public String smallSvipFocusedButtonUrl = "";
    public String reportTag = "";
}
