package com.tencent.qqlivetv.statusbarmanager.weather;

/**
 * The weather entry of the status bar: the weather icons (for normal and VIP users), the page it
 * opens and that page's hippy config.
 */
public class TianqiInfo {
    private String icon = "";
    private String vipIcon = "";
    private String url = "";
    private String hippyConfig = "";

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The weather icon shown to normal users.
     */
    public String getWeatherText() {
        return icon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    /**
     * The weather icon shown to VIP users.
     */
    public String getVipWeatherText() {
        return vipIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionUrl() {
        return url;
    }

    public void setHippyConfig(String hippyConfig) {
        this.hippyConfig = hippyConfig;
    }

    public String getHippyConfig() {
        return hippyConfig;
    }

    @Override
    public String toString() {
        return "TianqiInfo{icon=" + icon + ", vipIcon=" + vipIcon + ", url=" + url + "}";
    }
}
