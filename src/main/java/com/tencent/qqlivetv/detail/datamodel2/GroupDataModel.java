/*
 * Builds the model for one detail group. setData stores the group's version and shows a title cell
 * in a FrameRow only for non-cache data. It then rebuilds the child line models from the group's
 * lines, reusing an old model by line id where the line type allows. The group ad key's type
 * parameter decides whether it becomes the sponsor key for this row or the recommend key for the
 * first LineDataModel. The sponsor ad is requested when a child reports a change, through a
 * SponsorAdSubscriber on EventBus, and onAdResponse puts the ad cell in front of the title.
 * adRequested, sponsorAdKey and adItem are shared by setData, requestSponsorAd and onAdResponse,
 * so reapplying data with the same key keeps an ad that has already arrived.
 */
package com.tencent.qqlivetv.detail.datamodel2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailGroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.datamodel.BaseDataModelGroup;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.linemodel.HeaderDataModel;
import com.tencent.qqlivetv.detail.linemodel.ItemDataModel;
import com.tencent.qqlivetv.detail.linemodel.LineDataModel;
import com.tencent.qqlivetv.detail.linemodel.VideoDataListModel;
import com.tencent.qqlivetv.detail.model.FrameRow;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 对应整个{@linkplain DetailGroupInfo}数据
 */
public class GroupDataModel extends BaseDataModelGroup implements SponsorAdSubscriber.AdResponseCallback {
    /**
     * The hash code is part of the tag so that log lines from different group instances can be
     * told apart.
     */
    private final String logTag = "GroupDataModel_" + hashCode();
    public @Nullable String getVersion() {
        return version;
    }

    /**
     * Version of the last applied DetailGroupInfo. createDataModel compares it with incoming data
     * to skip reapplying an unchanged group.
     */
    private String version = null;

    /**
     * Key of the sponsor ad that is requested or shown. When it is null or empty, requestSponsorAd
     * sends nothing. onAdResponse drops replies whose container id differs from it.
     */
    private @Nullable String sponsorAdKey = "";

    /**
     * Non-null only after non-cache data with showTitle set and a non-empty title item. It also
     * decides whether getPresenter exposes the row at all.
     */
    private @Nullable ItemInfo titleItem = null;

    /**
     * Set when a request is sent for sponsorAdKey and stays true until the key changes, so
     * repeated change notifications do not request again.
     */
    private boolean adRequested = false;

    /**
     * Ad cell built from the last accepted response. setData reuses it when called again with the
     * same sponsor key.
     */
    private ItemInfo adItem = null;

    /**
     * Created once in the constructor and kept for the model's whole life; only its items and
     * layouts change.
     */
    private final @NonNull FrameRow presenter;


    @Override
    public @Nullable RowModel getDataItem() {
        return getPresenter();
    }

    /**
     * Private, so instances come only from createDataModel, which also decides whether an old
     * instance can be reused.
     */
    private GroupDataModel(@NonNull String id) {
        super(id);

        this.presenter = new FrameRow(this);
        presenter.tag = id;
    }

    /**
     * The title is reset on every call. Cache data, or data whose title is hidden, therefore
     * leaves titleItem null and makes getPresenter return null.
     */
    public void setData(@NonNull DetailGroupInfo groupInfo, boolean isCache) {
        this.version = groupInfo.version;
        this.titleItem = null;

        // cache数据不设置标题
        if (!isCache && groupInfo.showTitle && !LineInfoUtils.isEmptyItem(groupInfo.titleItem)) {
            this.titleItem = groupInfo.titleItem;

            presenter.setSelected(true);
        }

        TvLog2.info(logTag, "setData: groupAdKey = [" + groupInfo.groupAdkey + "]");
        // 赞助广告挂在“大分组上“
        String sponsorAdKey = null;
        // 推荐广告挂在”推荐选集“行上
        String recommendAdKey2 = null;
        // Type "2" makes the ad key the sponsor key and "3" makes it the recommend key. Any other
        // type leaves both null.
        String type = TvVideoUtils.getTypeParam(groupInfo.groupAdkey);
        if (TextUtils.equals(type, "2")) {
            sponsorAdKey = groupInfo.groupAdkey;
        } else if (TextUtils.equals(type, "3")) {
            recommendAdKey2 = groupInfo.groupAdkey;
        }

        // Without a title the row layout is not touched and the sponsorAdKey field keeps its
        // previous value.
        if (this.titleItem != null) {
            LineInfoUtils.resetLineStyle(presenter);

            // 先放个占位
            presenter.postItems(Arrays.asList(
                    TvRecyclerFrameLayout.LayoutInfo.rightOf(0),
                    TvRecyclerFrameLayout.LayoutInfo.leftOf(0)));

            // There are three cases. With no request yet, the key is stored and the title is shown
            // alone. After a request for a different key, the ad cell is withdrawn and a new
            // request goes out. After a request for the same key, the stored ad cell is shown
            // again if one arrived, otherwise the title alone.
            if (!this.adRequested) {
                this.sponsorAdKey = sponsorAdKey;
                presenter.setItem(RowItem.ofItem(this.titleItem));
                presenter.postItems(Collections.singletonList(TvRecyclerFrameLayout.LayoutInfo.rightOf(0)));
            } else {
                if (!TextUtils.equals(this.sponsorAdKey, sponsorAdKey)) {
                    this.sponsorAdKey = sponsorAdKey;
                    // 先撤销banner出现
                    presenter.setItem(RowItem.ofItem(this.titleItem));
                    presenter.postItems(Collections.singletonList(TvRecyclerFrameLayout.LayoutInfo.rightOf(0)));

                    this.adRequested = false;
                    this.adItem = null;
                    // adRequested was just cleared, so this sends the request for the new key at
                    // once instead of waiting for the next change notification.
                    requestSponsorAd();
                } else {
                    if (adItem != null) {
                        // This is the same layout onAdResponse uses: the ad at index 0, and the
                        // title anchored to it with an offset of 48.
                        presenter.setItems(RowItem.ofItem(adItem), RowItem.ofItem(this.titleItem));
                        presenter.postItems(Arrays.asList(
                                TvRecyclerFrameLayout.LayoutInfo.leftOf(0),
                                TvRecyclerFrameLayout.LayoutInfo.leftOf(48)
                                        .setAnchorIndex(0)
                                        .setHorizontalCenter()));
                    } else {
                        presenter.setItem(RowItem.ofItem(this.titleItem));
                        presenter.postItems(Collections.singletonList(TvRecyclerFrameLayout.LayoutInfo.rightOf(0)));
                    }
                }
            }
        }

        // Lines are rebuilt on every call, whether or not a title is shown.
        applyLines(groupInfo.lines, recommendAdKey2);

        // Fired after the child list has been rebuilt, so listeners see the new lines.
        notifyStructureChanged();
    }

    /**
     * 通过行数据生成行组件
     * @param infoList      行数据
     * @param recommendAdKey2   推荐广告key
     */
    private void applyLines(@Nullable ArrayList<LineInfo> infoList,
                            @Nullable String recommendAdKey2) {
        // 推荐广告挂在”推荐选集“行上
        boolean isRecommendAdKeyUsing = TextUtils.isEmpty(recommendAdKey2);

        // 取出已有的行模型以便复用
        Map<String, DataModel> dataModelMap = clearDataModels();
        // clearDataModels has already run, so a null or empty list leaves the group with no child
        // lines, and the old models are dropped.
        if (infoList == null || infoList.isEmpty()) {
            TvLog2.info(logTag, "setData: lineInfoList = [" + (infoList != null ? infoList.size() + "]" : null));
            return;
        }
        // Entries that are null, have an empty line id, or produce no model are skipped and
        // logged. Child order follows the list without them.
        for (final LineInfo lineInfo : infoList) {
            // lineInfo总不该为空
            if (lineInfo == null) {
                TvLog2.warn(logTag, "setData: lineInfo is NULL");
                continue;
            }

            String lineId = lineInfo.lineId;
            if (TextUtils.isEmpty(lineId)) {
                TvLog2.warn(logTag, "setData: lineId is empty");
                continue;
            }

            // Old models are looked up by line id, but createLineModel reuses only a
            // VideoDataListModel. Every other kind is built anew.
            DataModel oldModel = dataModelMap == null ? null : dataModelMap.get(lineInfo.lineId);
            DataModel model = createLineModel(lineId, lineInfo, oldModel);
            if (model == null) {
                TvLog2.warn(logTag, "updateDataModel: fail to create model[" + lineId + "]");
                continue;
            }

            // 推荐广告挂在”推荐选集“行上
            if (!isRecommendAdKeyUsing && model instanceof LineDataModel) {
                ((LineDataModel) model).setRecommendAdKey(recommendAdKey2);
                // The flag starts true when there is no recommend key. With a key, only the first
                // child that is a LineDataModel receives it.
                isRecommendAdKeyUsing = true;
            }

            addDataModel(model);
        }
    }

    /**
     * clientListType is checked before lineType, so values 4 or 6 choose ItemDataModel whatever
     * the line type. Type 1005 updates a reused or new VideoDataListModel in place through
     * setData. Types 1003 and 1004 give a HeaderDataModel, and every other type gives a
     * LineDataModel.
     */
    private @Nullable DataModel createLineModel(@NonNull String lineId, @NonNull LineInfo lineInfo,
            @Nullable DataModel oldModel) {
        DataModel model;
        if (lineInfo.lineFillInfo.clientListType == 4 || lineInfo.lineFillInfo.clientListType == 6) {
            model = new ItemDataModel(id, titleItem, lineInfo);
        } else if (lineInfo.lineType == 1005) {
            VideoDataListModel videoDataModel;
            if (oldModel instanceof VideoDataListModel) {
                videoDataModel = (VideoDataListModel) oldModel;
            } else {
                videoDataModel = new VideoDataListModel(id, lineId);
            }
            videoDataModel.setData(lineInfo);
            model = videoDataModel;
        } else if (lineInfo.lineType == 1003 || lineInfo.lineType == 1004) {
            model = new HeaderDataModel(id, lineId, lineInfo);
        } else {
            model = new LineDataModel(this.id, lineInfo);
        }
        return model;
    }

    /**
     * Every change notification tries the sponsor request. The guard in requestSponsorAd lets only
     * the first one after a key is set send it.
     */
    @Override
    public void notifyChanged(int index) {
        super.notifyChanged(index);

        requestSponsorAd();
    }

    private void requestSponsorAd() {
        BoolHelper.onInitEmpty();
        // A request needs both a non-empty key and no earlier request for the current key.
        if (!adRequested && !TextUtils.isEmpty(sponsorAdKey)) {
            this.adRequested = true;
            // The subscriber is registered before the request is sent, so a response event posted
            // during that call still finds it.
            EventBus.getDefault().register(new SponsorAdSubscriber(this, sponsorAdKey));
            ADProxy.requestDetailSponsoredAD(sponsorAdKey);
        }
    }

    /**
     * Empty params are ignored. A reply for a key other than the current one is also ignored, so a
     * late answer after setData switched keys cannot show a stale ad.
     */
    @Override
    public void onAdResponse(String containerId, String adParams) {
        BoolHelper.onInitEmpty();

        if (TextUtils.isEmpty(adParams)) {
            TvLog2.warn(logTag, "onAdResponse: don't any have sponsor ad.");
            return;
        }
        if (!TextUtils.equals(sponsorAdKey, containerId)) {
            TvLog2.warn(logTag, "onAdResponse: outdated ad request");
            return;
        }
        TvLog2.debug(logTag, "onAdResponse() called with: adParams = [" + adParams + "]");

        // The ad cell is a bare item whose only payload is the ad params, stored under the extra
        // key "ad_params".
        adItem = new ItemInfo(new View(118, new byte[0], "", 0), new Action(0, new HashMap()), new ReportInfo(new HashMap(), false), new HashMap());
        TvVideoUtils.putExtraString(adItem, "ad_params", adParams);
        RowItem<ItemInfo> adRow = RowItem.ofItem(adItem);
        // 标题存在时把广告放在标题前面
        if (titleItem != null) {
            // adItem is kept even when there is no title. A later setData with a title and the
            // same key then places it in the row.
            presenter.setItems(adRow, RowItem.ofItem(this.titleItem));
            presenter.postItems(Arrays.asList(
                    TvRecyclerFrameLayout.LayoutInfo.leftOf(0),
                    TvRecyclerFrameLayout.LayoutInfo.leftOf(48)
                            .setAnchorIndex(0)
                            .setHorizontalCenter()));
        }
    }

    /**
     * getDataItem returns the same value, so a group without a title contributes no row of its
     * own.
     */
    public @Nullable FrameRow getPresenter() {
        return titleItem == null ? null : presenter;
    }


    public static @NonNull GroupDataModel createDataModel(@NonNull String id, @NonNull DetailGroupInfo detailGroupInfo,
                                                          @Nullable DataModel oldModel, boolean isCache) {
        GroupDataModel dataModel;
        if (oldModel instanceof GroupDataModel) {
            dataModel = (GroupDataModel) oldModel;

            String version = dataModel.getVersion();
            String newVersion = detailGroupInfo.version;
            TvLog2.info("GroupDataModel", "createDataModel: currentVersion = [" + version + "], newVersion = [" + newVersion + "]");
            // An old model is returned untouched when the new version is non-empty and equal, and
            // either the data is not cache or no title row is shown. Otherwise setData runs. For
            // example, cache data with the same version arriving for a model that shows a title is
            // reapplied, and that clears the title.
            if (!TextUtils.isEmpty(newVersion)
                    && TextUtils.equals(version, newVersion)
                    && (!isCache || dataModel.getPresenter() == null)) {
                return dataModel;
            }

            dataModel.setData(detailGroupInfo, isCache);
        } else {
            dataModel = new GroupDataModel(id);
            dataModel.setData(detailGroupInfo, isCache);
        }
        return dataModel;
    }
}
