/*
 * Waits for the ad response event whose key matches its own and hands the ad parameters to a
 * LineDataModel on the DataModelService. It must be registered on the default EventBus to receive
 * events. It unregisters itself on the first match, so it delivers at most once, and it holds the
 * model only weakly.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivetv.detail.datamodel.DataModelService;
import com.tencent.qqlivetv.model.advertisement.AdResponseEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdResponseListener {
    private final String adKey;
    @NonNull
    public final WeakReference<LineDataModel> modelRef;

    AdResponseListener(@NonNull LineDataModel model, String adKey) {
        this.modelRef = new WeakReference<>(model);
        this.adKey = adKey;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdResponse(AdResponseEvent event) {
        if (TextUtils.equals(event.adKey, adKey)) {
            EventBus.getDefault().unregister(this);

            if (modelRef.get() != null) {
                DataModelService.post(() -> {
                    // Read again because the model may be collected between the main-thread check
                    // and this task running.
                    LineDataModel model = modelRef.get();
                    if (model != null) {
                        model.onAdResponse(adKey, event.adParams);
                    }
                });
            }
        }
    }
}
