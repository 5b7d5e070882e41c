/*
 * Mutable style description for a status-bar item: level, color, background image address, text,
 * tag, size and action URL. Only backgroundUrl and text can be read back through this class; the
 * other fields have setters alone.
 */
package com.tencent.qqlivetv.statusbar.model;

public class StatusItemStyle {
    /**
     * 图标层级
     */
    private int level;
    /**
     * 颜色
     */
    private String color;
    /**
     * 图片
     */
    private String backgroundUrl;
    /**
     * 文本
     */
    private String text;


    /**
     * Stored as given, with no parsing or range checks.
     */
    private String tag;
    private int height;
    private int width;
    private String actionUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getText() {
        return text;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }


}
