package com.tencent.qqlivetv.model.advertisement;

/**
 * The answer to an ad request of a detail page: the request key and the ad's parameters, empty
 * when there is no ad.
 */
public class AdResponseEvent {
    public final String adKey;
    public final String adParams;

    public AdResponseEvent(String adKey, String adParams) {
        this.adKey = adKey;
        this.adParams = adParams;
    }
}
