/*
 * Holds one CoverPageModel per view model and publishes it through LiveData, together with a title
 * derived from it. deliverData checks the content on the main thread, then builds or updates the
 * model on the DataModelService thread. clearModel, called from onCleared, releases the model.
 * Both sides share model and generation under this object's lock, so a clear either waits for a
 * delivery that is already running or makes queued deliveries return without effect.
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
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;

public class DetailCoverViewModel extends DetailPageAndroidViewModel {
    @Nullable
    private CoverPageModel model = null;
    @NonNull
    private final MutableLiveData<CoverPageModel> modelData = new MutableLiveData<>();
    /**
     * Bumped by clearModel on the main thread, so a delivery queued before the clear is dropped.
     */
    private int generation = 0;

    public DetailCoverViewModel(@NonNull Application application) {
        super(application);
        // The title follows every posted model, including the null posted on clear, and is read
        // from the cover control info.
        titleData.addSource(modelData, page -> {
            CoverControlInfo info = page == null ? null : page.getCoverControlInfo();
            String title = info == null ? null : info.getTitle();
            TvLog2.info("DetailCoverViewModel", "title = [" + title + "]");
            titleData.setValue(title);
        });
    }

    @MainThread
    public void deliverData(@NonNull final CoverDetailPageContent input, @NonNull final String url) {
        if (input.coverControlInfo == null) {
            TvLog2.warn("DetailCoverViewModel", "deliverData: coverControlInfo is NULL");
            return;
        }

        if (TextUtils.isEmpty(input.coverControlInfo.coverId)) {
            TvLog2.warn("DetailCoverViewModel", "deliverData: empty coverId");
            return;
        }
        final String coverId = input.coverControlInfo.coverId;
        TvLog2.debug("DetailCoverViewModel", "deliverData() called with: coverId = [" + coverId + "]");
        final int queuedGeneration = generation;
        DataModelService.post(() -> {
            TvLog2.info("DetailCoverViewModel", "deliverData: creating a new model");
            synchronized (this) {
                if (queuedGeneration != generation) {
                    return;
                }
                // The model is created only on the first accepted delivery and later ones reuse
                // it. Its coverId, url and tinyPlaySupported therefore come from that first
                // delivery, and only setData sees each new input.
                if (model == null) {
                    model = new CoverPageModel(coverId, url, tinyPlaySupported);
                }
                model.setData(input);
                // postValue hands the model to the main thread; if several posts arrive before the
                // main thread runs them, observers see only the latest.
                modelData.postValue(model);
            }
        });
    }

    @Deprecated
    @Nullable
    public CoverPageModel getModel() {
        return model;
    }

    @NonNull
    public LiveData<CoverPageModel> getModelLiveData() {
        return modelData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearModel();
    }

    /**
     * Releases the model once and posts null, which also clears the title. Deliveries queued
     * before it are dropped; one already running finishes first. A second call does nothing.
     */
    public synchronized void clearModel() {
        generation++;
        if (model != null) {
            model.onCleared();
            model = null;
            modelData.postValue(null);
        }
    }
}
