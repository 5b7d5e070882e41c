/*
 * Holds one LivePageModel and publishes it through LiveData, together with a title derived from
 * it. deliverData checks the live control info and pid on the main thread, then creates or updates
 * the model on the DataModelService thread. onCleared queues the release on that same thread, so
 * model is written only from tasks running there.
 */
package com.tencent.qqlivetv.detail.utils;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.tencent.qqlivetv.detail.page.LivePageModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;

public class DetailLiveViewModel extends DetailPageAndroidViewModel {
    @Nullable
    private LivePageModel model = null;
    @NonNull
    private final MutableLiveData<LivePageModel> modelData = new MutableLiveData<>();

    public DetailLiveViewModel(@NonNull Application application) {
        super(application);
        titleData.addSource(modelData, page -> {
            // The title is the title field of the LiveControlInfo returned by
            // updateVideoDataModelList. A null model, as posted on clear, or a null info gives a
            // null title.
            LiveControlInfo info = page == null ? null : page.updateVideoDataModelList();
            String title = info == null ? null : info.title;
            TvLog2.info("DetailLiveViewModel", "title = [" + title + "]");
            titleData.setValue(title);
        });
    }

    @MainThread
    public void deliverData(@NonNull final LiveDetailPageContent input, @NonNull final String url) {
        if (input.liveControlInfo == null) {
            TvLog2.warn("DetailLiveViewModel", "deliverData: coverControlInfo is NULL");
            return;
        }
        if (TextUtils.isEmpty(input.liveControlInfo.pid)) {
            TvLog2.warn("DetailLiveViewModel", "deliverData: empty coverId");
            return;
        }
        final String pid = input.liveControlInfo.pid;
        TvLog2.debug("DetailLiveViewModel", "deliverData() called with: pid = [" + pid + "]");
        DataModelService.post(() -> {
            TvLog2.info("DetailLiveViewModel", "deliverData: creating a new model");
            // The model is created on the first delivery only and later deliveries reuse it. Its
            // pid, url and tinyPlaySupported therefore come from the first delivery, and
            // applyContent takes each new input.
            if (model == null) {
                model = new LivePageModel(pid, url, tinyPlaySupported);
            }
            model.applyContent(input);
            // postValue moves the update to the main thread, where only the latest of several
            // pending values is delivered.
            modelData.postValue(model);
        });
    }

    @Deprecated
    @Nullable
    public LivePageModel getModel() {
        return model;
    }

    @NonNull
    public LiveData<LivePageModel> getModelLiveData() {
        return modelData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Posting null after release sets the title to null as well. The release runs on the
        // DataModelService thread, after the deliveries queued before it.
        DataModelService.post(() -> {
            if (model != null) {
                model.onCleared();
                model = null;
                modelData.postValue(null);
            }
        });
    }
}
