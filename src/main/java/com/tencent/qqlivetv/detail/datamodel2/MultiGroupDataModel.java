/*
 * Shows several detail groups behind one ItemInfoRow of group titles. setData builds or reuses a
 * GroupDataModel for each titled group, passing the data as cache so no child shows its own title.
 * It puts the titles into this row, with optional separator cells between them, and records in
 * positionMap which row position belongs to which group. onChanged maps a selected position back
 * to a group and selectModel makes it currentModel. collect then gathers row models only from that
 * group. A sponsor ad key taken from the groups is requested when a child reports a change, and
 * the reply is shown with setInfo.
 */
package com.tencent.qqlivetv.detail.datamodel2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.DetailGroupInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelContainer;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.model.ItemInfoRow;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundle;
import com.tencent.qqlivetv.search.utils.canvas.CanvasBundleModel;
import com.tencent.qqlivetv.search.utils.canvas.CanvasSlot;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多个分组的显示：标题行展示各组标题，选中标题时切换到对应的组。
 */
public final class MultiGroupDataModel extends DataModelContainer implements SponsorAdSubscriber.AdResponseCallback {
    /**
     * Child groups in title order. Their indexes are the values stored in positionMap.
     */
    private final @NonNull ArrayList<DataModel> groupModels = new ArrayList<>();
    /**
     * The group whose rows collect gathers. It stays null until selectModel picks one.
     */
    private @Nullable DataModel currentModel = null;
    private @Nullable String sponsorAdKey = null;
    private boolean adRequested = false;
    private @Nullable ItemInfo adItem = null;
    /**
     * When true, a separator cell goes between adjacent titles.
     */
    private boolean titleVisible = true;
    /**
     * Maps the row position of each title cell to its group index. Separator positions have no
     * entry.
     */
    private SparseIntArray positionMap = new SparseIntArray();

    private final @NonNull ItemInfoRow presenter;

    public MultiGroupDataModel(@NonNull String id) {
        super(id);

        this.presenter = new ItemInfoRow(this);
        this.presenter.setSelected(true);
        this.presenter.paddingTop = 24;
        this.presenter.paddingBottom = 0;
        this.presenter.paddingLeft = 90;
        this.presenter.paddingRight = 90;
        this.presenter.observeSelection = true;
        this.presenter.hasFixedLayout = true;
        this.presenter.focusSync = true;
    }

    /**
     * Old groups are detached and kept by id, so a group id that appears again reuses its model.
     * Groups without a shown title or without an id are skipped. The previously current group is
     * selected again if its id is still present, otherwise the first group.
     */
    public final void setData(@NonNull @Size(min = 2) ArrayList<DetailGroupInfo> groupInfos) {
        // 解析数据，生成groupModels/groupTitle/sponsorAdKey
        BoolHelper.onInitEmpty();

        DataModel currentModel = this.currentModel;
        DataModel newModel = null;
        this.currentModel = null;
        SimpleArrayMap<String, DataModel> modelMap = buildModelMap();
        List<CellModel> titleModels = new ArrayList<>();
        String sponsorAdKey = null;

        // modelIndex counts groups and dataIndex counts row cells. For three groups with
        // separators, the cells are title0, sep, title1, sep, title2, and positionMap is {0→0,
        // 2→1, 4→2}.
        int modelIndex = 0;
        int dataIndex = 0;
        for (DetailGroupInfo groupInfo : groupInfos) {
            if (groupInfo == null) {
                continue;
            }

            ItemInfo titleItem = null;
            if (groupInfo.showTitle) {
                titleItem = groupInfo.titleItem;
            }
            if (titleItem == null) {
                continue;
            }

            // region创建/更新groupModels
            String groupId = groupInfo.groupId;
            if (TextUtils.isEmpty(groupId)) {
                continue;
            }
            // Each matching group overwrites the key, so the last group with type "2" supplies the
            // sponsor key.
            String type = TvVideoUtils.getTypeParam(groupInfo.groupAdkey);
            if (TextUtils.equals(type, "2")) {
                sponsorAdKey = groupInfo.groupAdkey;
            }

            // With isCache true, the child never sets its own title; its title is shown in this
            // row instead.
            GroupDataModel dataModel = GroupDataModel.createDataModel(groupId, groupInfo, modelMap.get(groupId), true);
            groupModels.add(dataModel);
            addChild(dataModel);

            if (modelIndex != 0 && isTitleVisible()) {
                titleModels.add(createTitleModel());
                dataIndex += 1;
            }
            titleModels.add(RowItem.ofItem(titleItem));
            positionMap.put(dataIndex, modelIndex);
            modelIndex += 1;
            dataIndex += 1;

            // 设置焦点放大比例
            TvVideoUtils.putFloatValue(titleItem.extraData, "extra_data.focus_scale", 1.05f);

            // Matched by id, because the group that was current may have been replaced by a
            // rebuilt model.
            if (currentModel != null) {
                if (TextUtils.equals(currentModel.getId(), groupId)) {
                    newModel = dataModel;
                }
            }

            // endregion
        }

        // Items are set before selectModel posts a selected position into them.
        presenter.setItems(titleModels);

        // 优先选中目标或首个
        selectModel(newModel);

        setSponsorAdKey(sponsorAdKey);
    }

    /**
     * The logic matches GroupDataModel. With no request yet, the key is stored and the ad is
     * cleared. After a request, a changed key clears the ad, resets the state and requests again
     * at once, while an unchanged key keeps the shown ad.
     */
    private void setSponsorAdKey(@Nullable String sponsorAdKey) {
        TvLog2.info("MultiGroupDataModel", "setSponsorAdKey: sponsorAdKey = [" + sponsorAdKey + "]");
        if (!this.adRequested) {
            this.sponsorAdKey = sponsorAdKey;
            presenter.setInfo(null);
        } else {
            if (!TextUtils.equals(this.sponsorAdKey, sponsorAdKey)) {
                this.sponsorAdKey = sponsorAdKey;
                // 先撤销banner出现
                presenter.setInfo(null);

                this.adRequested = false;
                this.adItem = null;
                requestSponsorAd();
            }
        }
    }

    private void requestSponsorAd() {
        // A request needs both a non-empty key and no earlier request for the current key.
        if (!adRequested && !TextUtils.isEmpty(sponsorAdKey)) {
            this.adRequested = true;
            EventBus.getDefault().register(new SponsorAdSubscriber(this, sponsorAdKey));
            ADProxy.requestDetailSponsoredAD(sponsorAdKey);
        }
    }

    /**
     * Runs when the title row's selection changes.
     */
    @Override
    public final void onChanged(int index) {
        super.onChanged(index);

        // 选中对应的组
        int modelIndex = getPageIndex(index);
        // A mapped index at or past the number of groups is ignored.
        if (modelIndex < groupModels.size()) {
            DataModel currentModel = groupModels.get(modelIndex);
            selectModel(currentModel);
        }
    }

    @Override
    public void onAdResponse(String containerId, String adParams) {
        BoolHelper.onInitEmpty();

        if (TextUtils.isEmpty(adParams)) {
            TvLog2.warn("MultiGroupDataModel", "onAdResponse: don't any have sponsor ad.");
            return;
        }
        // A reply for a key other than the current one is dropped, so a request made before the
        // key changed cannot show its ad.
        if (!TextUtils.equals(sponsorAdKey, containerId)) {
            TvLog2.warn("MultiGroupDataModel", "onAdResponse: outdated ad request");
            return;
        }
        TvLog2.debug("MultiGroupDataModel", "onAdResponse() called with: adParams = [" + adParams + "]");

        // The ad item carries only the ad params, under the extra key "ad_params", and is shown as
        // the row's info.
        adItem = new ItemInfo(new View(118, new byte[0], "", 0), new Action(0, new HashMap()), new ReportInfo(new HashMap(), false), new HashMap());
        TvVideoUtils.putExtraString(adItem, "ad_params", adParams);
        presenter.setInfo(adItem);
    }

    /**
     * Any child change tries the sponsor request, but only the first one after a key is set sends
     * it.
     */
    @Override
    public final void onChildChanged(@NonNull DataModel dataModel, int index) {
        super.onChildChanged(dataModel, index);

        requestSponsorAd();
    }

    /**
     * A child whose structure changed is selected. selectModel does nothing if it is already
     * current.
     */
    @Override
    protected void onChildStructureChanged(@NonNull DataModel dataModel) {
        super.onChildStructureChanged(dataModel);

        selectModel(dataModel);
    }

    /**
     * With no groups there is no title row.
     */
    @Override
    public final @Nullable RowModel getDataItem() {
        return !groupModels.isEmpty() ? presenter : null;
    }

    /**
     * 是否在组标题之间显示分隔条
     */
    public boolean isTitleVisible() {
        return titleVisible;
    }

    private int getPageIndex(int index) {
        // Positions missing from the map fall back to the position itself.
        return positionMap.get(index, index);
    }

    private int getGroupIndex(int index) {
        // Reverse lookup from a group index to its row position, or -1 when the group has no title
        // cell. In the example above, group 1 gives position 2.
        final int findIndex = positionMap.indexOfValue(index);
        return findIndex >= 0 && findIndex < positionMap.size() ? positionMap.keyAt(findIndex) : -1;
    }

    /**
     * Builds the non-focusable separator cell placed between titles: a canvas bundle whose single
     * slot draws a solid color drawable.
     */
    private CellModel createTitleModel() {
        CanvasBundle bundle = new CanvasBundle(4, 36,
                Arrays.asList(CanvasSlot.create((context, cell) -> {
                    SolidColorDrawable drawable = new SolidColorDrawable();
                    drawable.setColor(DrawableCache.getColor(R.color.ui_color_white_20));
                    drawable.setDpBounds(1, 4, 3, 40);
                    return drawable;
                })));
        bundle.setFocusable(false);
        return new CanvasBundleModel(bundle);
    }

    /**
     * 选中指定子模型，为空时选中首个
     * @param model 目标子模型
     */
    private void selectModel(@Nullable DataModel model) {
        // A non-null model that is not in groupModels changes nothing, while null means the first
        // group. The row selection is posted and the structure change fired only when the chosen
        // group differs from currentModel and has a row position.
        BoolHelper.onInitEmpty();

        DataModel newModel = null;
        int index = -1;
        if (model != null && groupModels.contains(model)) {
            index = groupModels.indexOf(model);
            newModel = model;
        } else if (model == null && !groupModels.isEmpty()) {
            index = 0;
            newModel = groupModels.get(0);
        }
        int newIndex = getGroupIndex(index);
        if (newModel != null && newModel != currentModel && newIndex != -1) {
            currentModel = newModel;
            presenter.selectedIndexLiveData.postValue(newIndex);
            notifyStructureChanged();
        }
    }

    /**
     * Each old group is detached from this container and groupModels is emptied. setData adds back
     * the groups that are still present.
     */
    private @NonNull SimpleArrayMap<String, DataModel> buildModelMap() {
        BoolHelper.onInitEmpty();

        SimpleArrayMap<String, DataModel> map = new SimpleArrayMap<>(groupModels.size());
        for (DataModel dataModel : groupModels) {
            if (BoolHelper.verifyInverted(dataModel != null)) {
                map.put(dataModel.getId(), dataModel);

                // 解除子model的依赖
                removeChild(dataModel);
            }
        }
        groupModels.clear();
        return map;
    }

    @Override
    public final <T> void collect(@NonNull Collection<T> collection, @NonNull Class<T> clazz) {
        super.collect(collection, clazz);
        // Row models come only from the current group, so the page shows one group's lines at a
        // time. Every other class is gathered from all groups.
        if (RowModel.class.isAssignableFrom(clazz)) { // 行模型只从当前选中的组收集
            if (currentModel != null) {
                currentModel.collect(collection, clazz);
            }
        } else {
            for (DataModel model : groupModels) {
                model.collect(collection, clazz);
            }
        }
    }
}
