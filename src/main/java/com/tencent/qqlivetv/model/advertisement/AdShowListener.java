package com.tencent.qqlivetv.model.advertisement;

/**
 * Told when the splash window shows an ad (null when it shows none).
 */
public interface AdShowListener {
    void onAdShow(AdData adData);
}
