package com.tencent.qqlivetv.arch.viewmodels.event;

/**
 * Asks a status bar banner to show an ad: the action names the page's banner (e.g.
 * "show_splash_banner_ad"), the data is the ad as JSON.
 */
public class AdShowEvent {

    private final String action;
    private final String data;

    public AdShowEvent(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
