/*
 * Source entry that supplies a key, a value and a fresh matching record.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.support.annotation.NonNull;

public interface ModelSource<T, P> {

    String getKey();

    P getValue();

    @NonNull
    ModelItem<T, P> toRecord();
}
