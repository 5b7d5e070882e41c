/*
 * Shows one row of recent watch history. Recent records become poster cards followed by a history
 * entry tile, and when there are no records only the entry tile built from the entrance order
 * string is shown. updateLineInfo reads the line data, fetches the records and stores their
 * signature, then refreshList fills two parallel lists: lineItems holds the display structs and
 * historyItems holds the click and report ItemInfo for the same positions. HistoryItemAdapter
 * keeps a reference to the same historyItems list object, so rebuilding that list changes what
 * each bound card carries. Once attachLifecycle registers this object with the EventBus, a
 * HistoryUpdateEvent refetches the records and redraws only when their signature differs.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.CombineHistoryBinding;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.cards.TitleViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.model.record.utils.RecentRecordsHelper;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFollowCombineLineViewModel extends LineInfoViewModel {
    private static final String ACTION_KEY_MAIN_TAB_ID = "main_tab_id";
    private static final String ACTION_KEY_SUB_TAB_ID = "sub_tab_id";
    private static final String ENTRANCE_HISTORY = "history";
    private final String historyEntryPic = "http://static.example/material/history_entry.png";
    private final String followEntryPic = "http://static.example/material/follow_entry.png";
    private final String dokiEntryPic = "http://static.example/material/doki_entry.png";
    private final String subscribeEntryPic = "http://static.example/material/subscribe_entry.png";
    /**
     * Starts true and is recomputed by each refreshList from whether historyVideos is null or
     * empty; createView hands it to the layout binding.
     */
    private final ObservableBoolean emptyState = new ObservableBoolean(true);
    private CombineHistoryBinding binding;
    /**
     * Data passed to the adapter's setData. It holds a PosterViewInfo for each record and a
     * LogoTextViewInfo for the entry tile, and entry i must line up with historyItems entry i.
     */
    private ArrayList<JceStruct> lineItems = new ArrayList<>();
    private ArrayList<VideoInfo> historyVideos = new ArrayList<>();
    private String entranceOrder;
    /**
     * ItemInfo for each row, in the same order as lineItems. The adapter holds this exact list, so
     * it is cleared and refilled in place and never reassigned.
     */
    private ArrayList<ItemInfo> historyItems = new ArrayList<>();
    private HistoryItemAdapter historyAdapter = null;
    /**
     * MD5 of the current records, or "" when there are none; compared in updateHistoryList so that
     * an unchanged history causes no redraw.
     */
    private String historySignature;
    private int posterViewType;
    private int otherViewType;
    /**
     * Source of the shared report data copied into every built ItemInfo; updateFirstItem sets it
     * to a non-null value.
     */
    private ItemInfo firstItemInfo;
    private TitleViewModel titleComponent;
    /**
     * Routes card clicks to onItemClick. The casts expect every holder to be a
     * ComponentViewHolder, which is what HistoryItemAdapter creates.
     */
    private ViewHolderClickListener itemEventListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
            HistoryFollowCombineLineViewModel.this.onItemClick(((ComponentViewHolder) viewHolder).getPresenter().getItemInfo(), ((ComponentViewHolder) viewHolder).getPresenter().getItemView());
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder viewHolder, MotionEvent event) {
            // A hover is reported as handled only when the card already has focus or its focus
            // request succeeds.
            if (viewHolder != null && (viewHolder.itemView.hasFocus() || viewHolder.itemView.requestFocus())) {
                return true;
            }
            return false;
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
        }
    };


    private enum ListType {
        HISTORY,
        FOLLOW
    }

    private enum TitleType {
        BOTH_EMPTY,
        HISTORY,
        FOLLOW
    }

    @Override
    public void bindItem(Object lineInfo) {
        bindLineInfo((LineInfo) lineInfo);
    }

    public void bindLineInfo(LineInfo lineInfo) {
        updateLineInfo(lineInfo);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the row layout but does not fill it; the rows appear only after updateLineInfo
        // runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_history_follow_combine_line, parent, false);
        binding.setVariable(35, emptyState);
        // With no item animator, a setData that replaces the whole row swaps the cards without
        // change animations.
        binding.gridList.setItemAnimator(null);
        bindView(binding.getRoot());
    }

    /**
     * Needs createView to have run first, because binding is used directly below. Each call
     * refreshes the first item, the entrance order, the records and the signature, then redraws.
     */
    public void updateLineInfo(LineInfo lineInfo) {
        super.bindLineInfo(lineInfo);

        updateFirstItem(lineInfo);

        // A missing or empty "entrance_list" argument falls back to "follow:subscribe:doki".
        // refreshList later prefixes "history:" to this value.
        if (lineInfo != null && lineInfo.client_fetch_list_args != null) {
            String order = lineInfo.client_fetch_list_args.get("entrance_list");
            entranceOrder = TextUtils.isEmpty(order) ? "follow:subscribe:doki" : order;
            TvLog2.info("HistoryFollowCombineLineViewModel", "updateLineInfo order: " + entranceOrder);
        } else {
            entranceOrder = "follow:subscribe:doki";
            TvLog2.info("HistoryFollowCombineLineViewModel", "updateLineInfo use default order: " + entranceOrder);
        }

        // The poster type is for PosterViewInfo rows and the other type is for everything else;
        // getItemViewType chooses between them.
        posterViewType = ViewTypeHelper.getViewType(0, 1, 8);
        otherViewType =  ViewTypeHelper.getViewType(0, 114, 6);
        // In mode 2 the records are fetched with the OLD filter, and otherwise with NONE.
        // updateHistoryList repeats the same choice.
        if ( MultiModeManager.getInstance().getMode() == 2){
            historyVideos = RecentRecordsHelper.getRecentRecords(3, HistoryManager.HISTORY_FILTER_TYPE.OLD.ordinal());
        }else {
            historyVideos = RecentRecordsHelper.getRecentRecords(3, HistoryManager.HISTORY_FILTER_TYPE.NONE.ordinal());
        }
        historySignature = buildHistorySignature(historyVideos);


        // The adapter is attached only when the list has none. detachLifecycle clears it, so the
        // next update attaches the same cached adapter again.
        if (binding.gridList.getAdapter() == null) {
            // bind first grid
            binding.gridList.setAdapter(getHistoryAdapter(ListType.HISTORY));
            getHistoryAdapter(ListType.HISTORY).addListener(itemEventListener);
        }

        refreshList();

    }

    /**
     * Takes the first item of the first grid of the first component. If any level is null or empty
     * it uses an empty ItemInfo instead, so later getFirstItemInfo calls are not null.
     */
    private void updateFirstItem(LineInfo lineInfo) {
        if (lineInfo != null && lineInfo.components != null && lineInfo.components.size() > 0 && lineInfo.components.get(0) != null && lineInfo.components.get(0).grids.size() > 0 && lineInfo.components.get(0).grids.get(0) != null && lineInfo.components.get(0).grids.get(0).items.size() > 0) {
            firstItemInfo = lineInfo.components.get(0).grids.get(0).items.get(0);
        } else {
            firstItemInfo = new ItemInfo();
        }
    }

    private ItemInfo getFirstItemInfo() {
        return firstItemInfo;
    }

    /**
     * On the first call it creates, binds and registers a TitleViewModel and keeps it in
     * titleComponent. Every call then binds a fresh TitleViewInfo holding the given text.
     */
    private void bindTitleView(View root, TitleViewModel viewModel, String title) {
        TitleViewModel titleViewModel = viewModel;
        TitleViewInfo titleInfo = null;
        if (titleViewModel == null) {
            titleViewModel = new TitleViewModel();
            titleViewModel.setFocusChangeEnabled(false);
            titleViewModel.onViewCreated(root);

            titleInfo = new TitleViewInfo();
            titleInfo.titleViewType = 0;
            titleInfo.title = title;

            titleViewModel.bindData(titleInfo);

            addObserver(titleViewModel);
            titleComponent = titleViewModel;
        }

        titleInfo = new TitleViewInfo();
        titleInfo.titleViewType = 0;
        titleInfo.title = title;

        titleViewModel.bindData(titleInfo);
    }

    /**
     * Chooses between the two layouts. With no records the row comes from the entrance string;
     * otherwise the history title is bound and the records are merged. In both cases the rebuilt
     * lineItems is handed to the adapter.
     */
    private void refreshList() {
        emptyState.set(historyVideos == null || historyVideos.isEmpty());

        if (emptyState.get()) {
            // For example, the default order gives "history:follow:subscribe:doki", which splits
            // into 4 keys. Only key 0, "history", adds a row, so the row holds one entry tile with
            // item_idx "0".
            buildHistoryItems(ENTRANCE_HISTORY + ":" + entranceOrder, lineItems, historyItems, false);
            getHistoryAdapter(ListType.HISTORY).setData(lineItems);

        } else {
            bindTitleView(binding.titleBinding.getRoot(), titleComponent, QQLiveApplication.getAppContext().getResources().getString(R.string.history_title_history));

            mergeVideoInfoAndItemInfoList(ListType.HISTORY, historyVideos, lineItems);
            getHistoryAdapter(ListType.HISTORY).setData(lineItems);
        }

    }

    /**
     * Clears both lists and then builds an ItemInfo for each colon-separated key. Only the
     * "history" key is added to historyItems and gets a matching LogoTextViewInfo in lineItems, so
     * the two lists stay the same length.
     */
    private void buildHistoryItems(@NonNull String entranceOrders, @NonNull ArrayList<JceStruct> lineItems, @NonNull ArrayList<ItemInfo> historyItems, boolean needModifyGridIdx) {
        lineItems.clear();
        historyItems.clear();

        String[] subEntrances = entranceOrders.split(":");
        TvLog2.debug("HistoryFollowCombineLineViewModel", "generateItemInfoList size " + subEntrances.length + ", order: " + entranceOrders + " needModifyGridIdx: " + needModifyGridIdx);

        for (int i = 0; i < subEntrances.length; i++) {
            String subKey = subEntrances[i];
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.action = new Action();
            itemInfo.action.actionArgs = new HashMap<>();

            Value value = new Value();
            value.valueType = 3;
            value.strVal = "0";
            // history_type is "1" in mode 2 and "0" otherwise, which matches the filter used to
            // fetch the records.
            if (2 == MultiModeManager.getInstance().getMode()){
                value.strVal = "1";
            }
            itemInfo.action.actionArgs.put("history_type", value);
            Value historyTabValue = new Value();
            historyTabValue.valueType = 3;

            Value subHistoryTabValue = new Value();
            subHistoryTabValue.valueType = 3;

            itemInfo.reportInfo = new ReportInfo();
            itemInfo.reportInfo.reportData = new HashMap<>();
            // The first item's report data is copied first, so the keys put afterwards override
            // any copied values with the same name.
            if (getFirstItemInfo().reportInfo != null && getFirstItemInfo().reportInfo.reportData != null) {
                itemInfo.reportInfo.reportData.putAll(getFirstItemInfo().reportInfo.reportData);
            }
            itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(i));
            if (needModifyGridIdx) {
                itemInfo.reportInfo.reportData.put("grid_idx", "1");
            }
            itemInfo.reportInfo.reportData.put("sub_order", subKey);
            LogoTextViewInfo logoTextViewInfo = new LogoTextViewInfo();
            if (TextUtils.equals(ENTRANCE_HISTORY, subKey)) {
                itemInfo.action.actionId = 10;
                itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
                historyTabValue.strVal = ENTRANCE_HISTORY;
                subHistoryTabValue.strVal = "history_long";
                historyItems.add(itemInfo);

                logoTextViewInfo.mainText = QQLiveApplication.getAppContext().getResources().getString(R.string.history_title_history_all);
                logoTextViewInfo.logoTextType = 6;
                logoTextViewInfo.logoPic = historyEntryPic;
                logoTextViewInfo.focusLogoPic = historyEntryPic;
                lineItems.add(logoTextViewInfo);
            }
            itemInfo.action.actionArgs.put(ACTION_KEY_MAIN_TAB_ID, historyTabValue);
            itemInfo.action.actionArgs.put(ACTION_KEY_SUB_TAB_ID, subHistoryTabValue);
        }

    }

    /**
     * Clears the output list and, for HISTORY, historyItems. It adds one poster for each record
     * and then one trailing entry tile. With 3 records the row is poster 0, poster 1, poster 2 and
     * the tile, and the tile's report item_idx is "3".
     */
    private void mergeVideoInfoAndItemInfoList(ListType listType, ArrayList<VideoInfo> videoInfoList, @NonNull ArrayList<JceStruct> videoInfoAndItemInfoList) {
        videoInfoAndItemInfoList.clear();
        if (listType == ListType.HISTORY) {
            historyItems.clear();
        }
        if (videoInfoList == null) {
            videoInfoList = new ArrayList<>();
        }
        TvLog2.debug("HistoryFollowCombineLineViewModel", "mergeVideoInfoAndItemInfoList");
        for (int index = 0; index < videoInfoList.size(); index ++) {
            PosterViewInfo lineItemInfo = new PosterViewInfo();

            if (listType == ListType.HISTORY) {
                // createHistoryItemInfo fills the poster and also adds the matching ItemInfo to
                // historyItems at the same index.
                createHistoryItemInfo(index, videoInfoList.get(index), lineItemInfo);
            }
            videoInfoAndItemInfoList.add(lineItemInfo);
        }

        // The trailing entry tile uses the same action id 10 and history_type rule as the entry
        // built by buildHistoryItems.
        ItemInfo modifyItemInfo = new ItemInfo();
        modifyItemInfo.action = new Action();
        modifyItemInfo.action.actionArgs = new HashMap<>();

        Value value = new Value();
        value.valueType = 3;
        value.strVal = "0";
        if (2 == MultiModeManager.getInstance().getMode()){
            value.strVal = "1";
        }
        modifyItemInfo.action.actionArgs.put("history_type", value);
        modifyItemInfo.reportInfo = new ReportInfo();
        modifyItemInfo.reportInfo.reportData = new HashMap<>();
        if (getFirstItemInfo().reportInfo != null && getFirstItemInfo().reportInfo.reportData != null) {
            modifyItemInfo.reportInfo.reportData.putAll(getFirstItemInfo().reportInfo.reportData);
        }
        LogoTextViewInfo logoTextViewInfo = new LogoTextViewInfo();
        if (listType == ListType.HISTORY) {
            modifyItemInfo.action.actionId = 10;
            modifyItemInfo.reportInfo.reportData.put("item_idx", String.valueOf(videoInfoList.size()));
            modifyItemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(modifyItemInfo.action.actionId));
            historyItems.add(modifyItemInfo);

            logoTextViewInfo.mainText = QQLiveApplication.getAppContext().getString(R.string.history_title_history_all);
            logoTextViewInfo.logoTextType = 6;
            logoTextViewInfo.logoPic = historyEntryPic;
            logoTextViewInfo.focusLogoPic = historyEntryPic;
            // This appends to the lineItems field rather than to the parameter; refreshList passes
            // that same list, so the tile lands after the posters.
            lineItems.add(logoTextViewInfo);
        }
    }

    /**
     * Creates the HISTORY adapter once over historyItems and registers it with addTracker; for any
     * other type it returns null.
     */
    private HistoryItemAdapter getHistoryAdapter(ListType type) {
        if (type == ListType.HISTORY) {
            if (historyAdapter == null) {
                historyAdapter = new HistoryItemAdapter(historyItems);
                addTracker(historyAdapter);
            }
            return historyAdapter;
        }
        return null;
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        binding.gridList.setRecycledViewPool(getRecyclerListener());
        // EventBus rejects a second registration of the same subscriber, so it registers only when
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Unregisters from the bus and then detaches the adapter and the recycled view pool from the
     * list.
     */
    @Override
    public void detachLifecycle(LifecycleOwner lifecycle) {
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(lifecycle);
        binding.gridList.setAdapter(null);
        binding.gridList.setRecycledViewPool(null);
    }

    /**
     * Runs on the main thread. It refetches the records with the same mode rule as updateLineInfo
     * and calls refreshList only when the new signature differs from the stored one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistoryList(HistoryUpdateEvent event) {
        if (historyVideos != null) {
            historyVideos.clear();
        }
        TvLog2.info("HistoryFollowCombineLineViewModel", "HistoryFollowCombineLineViewModel HistoryUpdateEvent");

        if (MultiModeManager.getInstance().getMode() == 2){
            historyVideos = RecentRecordsHelper.getRecentRecords(3, HistoryManager.HISTORY_FILTER_TYPE.OLD.ordinal());
        }else {
            historyVideos = RecentRecordsHelper.getRecentRecords(3, HistoryManager.HISTORY_FILTER_TYPE.NONE.ordinal());
        }
        String updateHistorySignature = buildHistorySignature(historyVideos);
        if (!updateHistorySignature.equals(historySignature)) {
            historySignature = updateHistorySignature;
            refreshList();
        }
    }

    /**
     * Gets its row data through setData, from lineItems, and reads the ItemInfo for each position
     * from the shared historyItems list.
     */
    private final class HistoryItemAdapter extends DiffListAdapter {

        private ArrayList<ItemInfo> items;

        public HistoryItemAdapter(ArrayList<ItemInfo> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardViewHolder(parent, viewType);
        }

        public ComponentViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
            return new ComponentViewHolder(ViewModelFactory.createViewModel(parent, viewType));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            onBind2((ComponentViewHolder) holder, position, payloads);
        }

        @Override
        public void onBind2(ComponentViewHolder holder, int position, List payloads) {
            super.onBind2(holder, position, payloads);
            // Position p reads historyItems p, which is correct only while historyItems stays
            // parallel to the data given to setData.
            holder.getPresenter().setItemInfo(items.get(position));
            holder.getPresenter().bindStyle(getPageName(), getUiType());
        }

        /**
         * PosterViewInfo rows, which are the history records, get the poster card type; the entry
         * tile and anything else get the other type.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItemData(position) instanceof PosterViewInfo) {
                return posterViewType;
            }
            return otherViewType;
        }
    }

    @Override
    public void collectRequests(ArrayList requests) {
    }

    /**
     * Appends the Arrays.toString of each record's serialized bytes and hashes the result with
     * MD5. Any change to any field or to the order of the records therefore changes the signature,
     * and a null or empty list gives "".
     */
    private String buildHistorySignature(ArrayList<VideoInfo> historyVideos) {
        if (historyVideos == null || historyVideos.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < historyVideos.size(); ++i) {
            VideoInfo video = historyVideos.get(i);
            builder.append(Arrays.toString(video.toByteArray()));
        }
        return FileHashUtils.md5(builder.toString());
    }

    /**
     * Fills the poster with title, watch progress, picture, extra text and score corner, and
     * builds the matching click and report ItemInfo. That ItemInfo is added to historyItems at the
     * given index.
     */
    public void createHistoryItemInfo(int index, VideoInfo videoInfo, PosterViewInfo item) {
        TvLog2.debug("HistoryFollowCombineLineViewModel", "createHistoryItemInfo.title=" + videoInfo.c_title
                + ", episode_updated=" + videoInfo.episode_updated
                + ", ctype=" + videoInfo.c_type
                + ", c_publish_date=" + videoInfo.c_publish_date);
        String title = RecordCommonUtils.getWatchTitle(videoInfo);
        String secondaryText = RecordCommonUtils.getWatchSubTitle(videoInfo.v_time, videoInfo.v_tl, videoInfo.iSubType == 3);
        // When no watch title is derived, it falls back to the cover title followed by a space.
        item.mainText = TextUtils.isEmpty(title) ? videoInfo.c_title + " " : title;
        item.secondaryText = secondaryText;
        item.backgroundPic = videoInfo.c_pic_url;
        item.posterType = PosterType.PT_W408PH230TH96.value();

        // With a cover id and c_type 2, 3, 10 or 106, the extra text is episode_updated when it is
        // set and not "0", and otherwise c_publish_date. For type 10 both are formatted through
        // getSubTitleByPublishDate. With no cover id it is the v_tl duration as a time string.
        if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
            if (TextUtils.equals(videoInfo.c_type, "2") || TextUtils.equals(videoInfo.c_type, "3")
                    || TextUtils.equals(videoInfo.c_type, "10") || TextUtils.equals(videoInfo.c_type, "106")) {
                if (!TextUtils.isEmpty(videoInfo.episode_updated) && !TextUtils.equals(videoInfo.episode_updated, "0")) {
                    if (TextUtils.equals(videoInfo.c_type, "10")) {
                        item.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(videoInfo.episode_updated, "");
                    } else {
                        item.thirdaryText = videoInfo.episode_updated;
                    }
                }
                if (TextUtils.isEmpty(item.thirdaryText)) {
                    if (TextUtils.equals(videoInfo.c_type, "10")) {
                        item.thirdaryText = RecordCommonUtils.getSubTitleByPublishDate(videoInfo.c_publish_date, "");
                    } else {
                        item.thirdaryText = videoInfo.c_publish_date;
                    }
                }
            }
        } else {
            item.thirdaryText = RecordCommonUtils.secondsToTimeString(videoInfo.v_tl);
        }
        // A score corner is added only for c_type 1 or 9, and only when the score is non-empty and
        // not "0".
        if (!TextUtils.isEmpty(videoInfo.score) && !TextUtils.equals(videoInfo.score, "0")) {
            if (TextUtils.equals(videoInfo.c_type, "1") || TextUtils.equals(videoInfo.c_type, "9")) {
                CornerText cornerText = new CornerText();
                cornerText.text = videoInfo.score;
                if (item.cornerTexts == null) {
                    item.cornerTexts = new ArrayList<>();
                }
                item.cornerTexts.add(cornerText);
            }
        }
        item.ottTags = ItemDataConverter.toOttTags(videoInfo.ottTags);
        item.squareTags = ItemDataConverter.toSquareTags(videoInfo.squareTags);

        ItemInfo itemInfo = new ItemInfo();
        // The lookups below expect buildAction to return an action with a non-null actionArgs map.
        itemInfo.action = ItemDataConverter.buildAction(videoInfo);
        itemInfo.reportInfo = new ReportInfo();
        itemInfo.reportInfo.reportData = new HashMap<>();
        if (getFirstItemInfo().reportInfo != null && getFirstItemInfo().reportInfo.reportData != null) {
            itemInfo.reportInfo.reportData.putAll(getFirstItemInfo().reportInfo.reportData);
        }
        itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));

        itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(index));
        // Each id is reported as its string value, or as "" when the action has no such argument.
        Value cid = itemInfo.action.actionArgs.get("id");
        Value vid = itemInfo.action.actionArgs.get("video_id");
        Value competitionId = itemInfo.action.actionArgs.get("competition_id");
        Value matchId = itemInfo.action.actionArgs.get("match_id");
        Value cateId = itemInfo.action.actionArgs.get("cateid");
        itemInfo.reportInfo.reportData.put("cid", cid == null ? "" : cid.strVal);
        itemInfo.reportInfo.reportData.put("vid", vid == null ? "" : vid.strVal);
        itemInfo.reportInfo.reportData.put("competition_id", competitionId == null ? "" : competitionId.strVal);
        itemInfo.reportInfo.reportData.put("match_id", matchId == null ? "" : matchId.strVal);
        itemInfo.reportInfo.reportData.put("cateid", cateId == null ? "" : cateId.strVal);

        historyItems.add(index, itemInfo);
    }


    /**
     * Sets this view model's item info to the clicked card's before invoking the click listener,
     * so the listener runs with that card's data.
     */
    private void onItemClick(ItemInfo itemInfo, View view) {
        setItemInfo(itemInfo);
        getClickListener().onClick(view);
    }
}
