/*
 * Holds the data models of one detail section and, for a virtual section, fetches its content
 * lazily. setData picks a layout by section type. Type 1 keeps the control info and an empty
 * placeholder row with zero padding. Type 2 with several groups reuses or builds one multi-group
 * model, and any other non-empty section builds a single group model from the first group. After
 * each change notification, a virtual section that still has no models sends at most one request
 * at a time, throttled by lastRequestTime. The callback's onSuccess or onFailure then clears the
 * pending request and either adds a MultiDataModel or adjusts the throttle.
 */
package com.tencent.qqlivetv.detail.section.virtual;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailGroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailSectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.VirtualControlInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.datamodel.BaseDataModelGroup;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel2.GroupDataModel;
import com.tencent.qqlivetv.detail.datamodel2.MultiDataModel;
import com.tencent.qqlivetv.detail.datamodel2.MultiGroupDataModel;
import com.tencent.qqlivetv.detail.model.FrameRow;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DataModel for {@code DetailSectionInfo}
 */
public class SectionDataModel extends BaseDataModelGroup {
    private final String tag2 = "SectionDataModel_" + hashCode();

    /**
     * Control info of a virtual section; notifyChanged sends no request while it is null or has an
     * empty uri.
     */
    @Nullable
    private VirtualControlInfo virtualControlInfo;

    /**
     * Holds at most one in-flight request. compareAndSet ties each callback to the request it
     * answers, so results of requests that were replaced are dropped.
     */
    @NonNull
    private final AtomicReference<VirtualSectionRequest> pendingRequest = new AtomicReference<>();
    /**
     * Uptime of the last request or result, from SystemClock.uptimeMillis. Zero lets the next
     * request through, and Long.MAX_VALUE makes the elapsed time negative, so a non-negative
     * interval check then rejects every later request.
     */
    private long lastRequestTime = 0;

    /**
     * the model of virtual section (section_type = 1)
     */
    @Nullable
    private FrameRow virtualModel = null;

    private SectionDataModel(@NonNull String sectionId) {
        super(sectionId);
    }

    public void setData(@NonNull DetailSectionInfo sectionInfo) {
        // A null group list counts as zero groups; for a non-virtual section it falls through to
        // the final clearing branch.
        int groupSize = sectionInfo.realGroups == null ? 0 : sectionInfo.realGroups.size();
        if (sectionInfo.sectionType == 1) {
            TvLog2.info(tag2, "setData: virtual section! sectionId = [" + id + ']');
            VirtualControlInfo oldInfo = virtualControlInfo;
            virtualControlInfo = sectionInfo.virtualControlInfo;
            // Models and the placeholder are rebuilt only when the control info actually changes,
            // so receiving identical data again keeps content that has already loaded.
            if (oldInfo == null || !oldInfo.equals(virtualControlInfo)) {
                clearDataModels();
                // Dropping the pending request makes its callback fail compareAndSet and be logged
                // as outdated. lastRequestTime is left as it is, so the throttle still applies.
                pendingRequest.set(null);
                // 构建虚拟模块
                virtualModel = new FrameRow(this);
                virtualModel.heightOverride = 0;
                virtualModel.paddingLeft = 0;
                virtualModel.paddingRight = 0;
                virtualModel.paddingTop = 0;
                virtualModel.paddingBottom = 0;
                notifyStructureChanged();
            }
        } else if (sectionInfo.sectionType == 2 && groupSize > 1) {
            virtualModel = null;
            virtualControlInfo = null;

            // clearDataModels returns the removed models as a map, which may be null. The entry
            // under this section's id is reused when it is a MultiGroupDataModel, so its state
            // survives the update.
            Map<String, DataModel> allModels = clearDataModels();
            DataModel oldModel = allModels != null ? allModels.get(id) : null;
            MultiGroupDataModel model;
            if (oldModel instanceof MultiGroupDataModel) {
                model = (MultiGroupDataModel) oldModel;
                model.setData(sectionInfo.realGroups);
                addDataModel(oldModel);
            } else {
                model = new MultiGroupDataModel(id);
                model.setData(sectionInfo.realGroups);
                addDataModel(model);
            }
        } else if (groupSize > 0) {
            virtualModel = null;
            virtualControlInfo = null;

            Map<String, DataModel> allModels = clearDataModels();
            DetailGroupInfo groupInfo = sectionInfo.realGroups.get(0);
            if (groupInfo != null) {
                String groupId = groupInfo.groupId;
                if (!TextUtils.isEmpty(groupId)) {
                    // The previous model under the same group id, if any, is handed to
                    // createDataModel together with the new group info.
                    addDataModel(GroupDataModel.createDataModel(groupId, groupInfo,
                            allModels != null ? allModels.get(groupInfo.groupId) : null,
                            false
                    ));
                } else {
                    TvLog2.warn(tag2, "setData: groupId is empty");
                }
            } else {
                TvLog2.warn(tag2, "setData: groupInfo is NULL");
            }
        } else {
            // A non-virtual section with no groups drops all its models; the log shows -1 when no
            // map was returned.
            Map<String, DataModel> allModels = clearDataModels();
            TvLog2.info(tag2, "setData: groupInfo size:0  popAllModel size: " +
                    (allModels != null ? allModels.size() : -1)
            );
        }
    }

    @Override
    public void notifyChanged(int changeReason) {
        super.notifyChanged(changeReason);

        // A local copy keeps the info that was checked and the info sent in the request the same.
        VirtualControlInfo info = virtualControlInfo;
        if (info == null || TextUtils.isEmpty(info.uri)) {
            return;
        }

        // A request is needed only while the section has no models and none is in flight.
        if (!isEmpty()
                || pendingRequest.get() != null) {
            return;
        }

        // Example: with lastRequestTime at 10000 and uptime at 10500, the elapsed 500 ms is
        // compared with MIN_REQUEST_INTERVAL, and the request is skipped if it is smaller.
        if (SystemClock.uptimeMillis() - lastRequestTime < DetailFragmentUtils.MIN_REQUEST_INTERVAL) {
            return;
        }

        if (pendingRequest.get() == null) {
            VirtualSectionRequest request = new VirtualSectionRequest(info);
            // compareAndSet guards against another caller having set a request since the check
            // above; only the caller that wins records the time and sends.
            if (pendingRequest.compareAndSet(null, request)) {
                lastRequestTime = SystemClock.uptimeMillis();
                TvLog2.info(tag2, "onRowVisited: firing virtual section request!");
                // The send is posted to the main thread, and the callback holds this model only
                // weakly.
                ThreadPoolManager.postToMain(() -> GlobalManager.getInstance().getAppEngine().sendRequest(
                        request, new VirtualSectionCallback(this, request)));
            }
        }
    }

    // just called by VirtualSectionCallback
    void onSuccess(@Nullable AsyncContent content, @NonNull VirtualSectionRequest request) {
        BoolHelper.onInitEmpty();

        TvLog2.debug(tag2, "onSuccess() called");
        // Only the answer to the current pending request is applied; a request that setData
        // replaced is ignored.
        if (pendingRequest.compareAndSet(request, null)) {
            if (content != null) {
                // Any non-null content resets the throttle. If the content held no data, no model
                // is added and the next change notification can request again once the interval
                // check passes.
                lastRequestTime = 0;
                if (LineInfoUtils.isContentEmpty(content)) {
                    TvLog2.error(tag2, "onSuccess but AsyncContent has " +
                            "no data");
                } else {
                    TvLog2.info(tag2, "onSuccess: adding AsyncGroupDataModel");
                    addDataModel(new MultiDataModel(id, content));
                }
            } else {
                // A null result waits a full interval before the next attempt.
                lastRequestTime = SystemClock.uptimeMillis();
            }
        } else {
            TvLog2.warn(tag2, "onSuccess: outdated request");
        }
    }

    // just called by VirtualSectionCallback
    void onFailure(@Nullable RequestError error, @NonNull VirtualSectionRequest request) {
        BoolHelper.onInitEmpty();
        TvLog2.debug(tag2, "onFailure() called with: error = [" + error + ']');

        if (pendingRequest.compareAndSet(request, null)) {
            // Retryable errors wait one interval. A null or non-retryable error sets
            // Long.MAX_VALUE, which stops further requests from this model.
            if (error != null && TvVideoUtils.isRetryableError(error)) {
                lastRequestTime = SystemClock.uptimeMillis();
            } else {
                lastRequestTime = Long.MAX_VALUE;
            }
        } else {
            TvLog2.warn(tag2, "onFailure: outdated request");
        }
    }

    @Override
    @Nullable
    public RowModel getDataItem() {
        // A row item exists only for a virtual section whose content has not loaded yet.
        return getModel();
    }

    /**
     * Returns the placeholder only while no data models exist; for non-virtual sections the
     * placeholder is null anyway.
     */
    @Nullable
    public FrameRow getModel() {
        return isEmpty() ? virtualModel : null;
    }

    @Nullable
    public static SectionDataModel create(@Nullable DetailSectionInfo sectionInfo) {
        // Sections without an id yield null instead of a model.
        if (sectionInfo != null && sectionInfo.sectionId != null) {
            SectionDataModel model = new SectionDataModel(sectionInfo.sectionId);
            model.setData(sectionInfo);
            return model;
        }
        return null;
    }
}
