package com.tencent.qqlivetv.android.recommendation.model;

/**
 * What a sync has to do with a local record: nothing (NORMAL), publish it (ADD), write it again
 * (UPDATE) or delete the published copy (REMOVE). Parcels carry the ordinal.
 */
public enum MetaState {
    NORMAL, ADD, UPDATE, REMOVE;

    /**
     * An ordinal out of range gives NORMAL.
     */
    public static MetaState fromOrdinal(int ordinal) {
        MetaState[] states = values();
        return ordinal >= 0 && ordinal < states.length ? states[ordinal] : NORMAL;
    }
}
