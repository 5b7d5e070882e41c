/*
 * Contract for a record that recognizes a matching source entry, takes updates from it and carries
 * a state.
 */
package com.tencent.qqlivetv.android.recommendation.model;

import android.support.annotation.NonNull;

public interface ModelItem<T, P> {

    /**
     * 判断某个源数据映射的update项是否属于这个对象
     */
    boolean matches(ModelSource<T, P> src);

    void updateFrom(ModelSource<T, P> src);

    void setState(MetaState state);

    @NonNull
    T getItem();
}
