/*
 * Carries a public title and subtitle pair; both are empty strings unless the constructor supplies
 * them.
 */
package com.tencent.qqlivetv.arch.viewmodels.event;

public class TitleSubtitleHolder {

    public String title = "";
    public String subtitle = "";

    public TitleSubtitleHolder() {
    }

    public TitleSubtitleHolder(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
