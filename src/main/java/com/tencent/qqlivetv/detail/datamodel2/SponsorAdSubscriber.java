package com.tencent.qqlivetv.detail.datamodel2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivetv.detail.datamodel.DataModelService;
import com.tencent.qqlivetv.model.advertisement.AdResponseEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A one-shot EventBus subscriber for one sponsor key. On the main thread it waits for the matching
 * AdResponseEvent and unregisters on the first match, whether the request succeeded or failed. It
 * then posts delivery to DataModelService. The callback is held weakly, so a pending request does
 * not keep a data model alive, and it is checked again when the posted task runs.
 */
public final class SponsorAdSubscriber {

    public interface AdResponseCallback {
        void onAdResponse(String containerId, String adParams);
    }

    /**
     * Weak, so that a data model no longer in use can be collected while its request is pending.
     */
    private final @NonNull WeakReference<AdResponseCallback> dataModelRef;
    private final String sponsorKey;

    SponsorAdSubscriber(@NonNull AdResponseCallback dataModel, String sponsorKey) {
        this.dataModelRef = new WeakReference<>(dataModel);
        this.sponsorKey = sponsorKey;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdResponse(AdResponseEvent event) {
        // Events for other keys are ignored, and the subscriber stays registered for its own.
        if (TextUtils.equals(event.adKey, sponsorKey)) {
            // 成功或者失败只接受一次
            EventBus.getDefault().unregister(this);

            // If the callback is already gone, nothing is posted.
            if (dataModelRef.get() == null) {
                return;
            }

            // 投递后再次检查回调是否仍存在
            DataModelService.post(() -> {
                AdResponseCallback dataModel = dataModelRef.get();
                if (dataModel != null) {
                    // sponsorKey is passed as the container id, which the callbacks compare with
                    // their current key to drop outdated replies.
                    dataModel.onAdResponse(sponsorKey, event.adParams);
                }
            });
        }
    }
}
