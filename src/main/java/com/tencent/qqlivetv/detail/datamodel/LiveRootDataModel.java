/*
 * Root model that publishes its tree's RowModel items through LiveData after each structure
 * update.
 */
package com.tencent.qqlivetv.detail.datamodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.detail.model.RowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据模型，UI控件只与数据模型打交道。
 */
public class LiveRootDataModel extends RootDataModel {
    @NonNull
    private final MutableLiveData<List<RowModel>> liveData = new MutableLiveData<>();

    @AnyThread
    protected LiveRootDataModel(@NonNull String id) {
        super(id);
    }

    @AnyThread
    @NonNull
    public LiveData<List<RowModel>> getLiveData() {
        return liveData;
    }

    @CallSuper
    @Override
    protected void onRootUpdate() {
        super.onRootUpdate();
        // On the service's worker thread the tree's RowModels are gathered, subclasses may append
        // more in collectItems, and postValue hands the list to main-thread observers, who see
        // only the latest of several quick posts.
        List<RowModel> collection = new ArrayList<>();
        collect(collection, RowModel.class);
        collectItems(collection);
        liveData.postValue(collection);
    }

    @CallSuper
    protected void collectItems(@NonNull List<RowModel> collection) {
    }


}
