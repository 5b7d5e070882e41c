package com.tencent.qqlivetv.model.record.utils;

import com.tencent.qqlivetv.model.record.cache.DolbyAudioTrialCache;

/**
 * Keeps the play records that the player reads while it plays: the videos whose Dolby audio trial
 * is used. init() creates the cache ahead of use, so its records are read from the database
 * before the player first asks.
 */
public final class RecordHelper {
    private static volatile DolbyAudioTrialCache dolbyAudioTrialCache;

    private RecordHelper() {
    }

    public static void init() {
        getDolbyAudioTrialCache();
    }

    public static DolbyAudioTrialCache getDolbyAudioTrialCache() {
        if (dolbyAudioTrialCache == null) {
            synchronized (RecordHelper.class) {
                if (dolbyAudioTrialCache == null) {
                    dolbyAudioTrialCache = new DolbyAudioTrialCache();
                }
            }
        }
        return dolbyAudioTrialCache;
    }
}
