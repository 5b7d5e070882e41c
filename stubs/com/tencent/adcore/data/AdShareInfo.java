/*
 * Stand-in for the ad SDK's share info of a landing page (an ad service, not rebuilt here).
 */
package com.tencent.adcore.data;

public class AdShareInfo {
    private final String title;
    private final String subtitle;
    private final String url;
    private final String logo;

    public AdShareInfo(String title, String subtitle, String url, String logo) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String toString() {
        return "AdShareInfo{" + title + ", " + url + "}";
    }
}
