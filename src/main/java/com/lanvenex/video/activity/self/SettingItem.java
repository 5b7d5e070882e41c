/*
 * Plain value holder for one settings row: its title plus the VIP and dolby flags that decide
 * which icons the adapter shows.
 */
package com.lanvenex.video.activity.self;

public class SettingItem {
    public boolean hasDolby;//是否支持杜比

    public boolean isVip;//是否是VIP
    public String title;
    public SettingItem(String title, boolean isVip, boolean hasDolby) {
        this.title = title;
        this.isVip = isVip;
        this.hasDolby =hasDolby;
    }
}
