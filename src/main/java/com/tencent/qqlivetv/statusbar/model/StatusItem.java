/*
 * Mutable holder for one status-bar item: icon address, label, position, subtitle, count, tag,
 * width and action URL. Values are stored as given, with no checks or derived values.
 */
package com.tencent.qqlivetv.statusbar.model;

public class StatusItem {
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 标题
     */
    private String label;
    /**
     * 图标位置
     */
    private int position;
    private String subtitle;
    /**
     * 当前计数值
     */
    private int count;

    private String tag;
    private int width;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    private String actionUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

}
