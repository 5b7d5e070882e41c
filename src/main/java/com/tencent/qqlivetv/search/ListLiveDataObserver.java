/*
 * Forwards every value an observed source emits into the given MutableLiveData, cast to a List;
 * instances come only from create.
 */
package com.tencent.qqlivetv.search;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.MutableLiveData;

import java.util.List;

final class ListLiveDataObserver implements Observer {
    private final MutableLiveData liveData;

    private ListLiveDataObserver(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    static Observer create(MutableLiveData liveData) {
        return new ListLiveDataObserver(liveData);
    }

    @Override
    public void onChanged(Object data) {
        // A non-null value that is not a List throws ClassCastException here; null passes through.
        liveData.setValue((List) data);
    }
}
