/*
 * Renders a horizontal row that mixes server items from a LineInfo with locally stored
 * watch-history records or followed videos. bindLineInfo takes the first item of each component's
 * first grid and loads videos as chosen by lineFillInfo.clientListType. It merges both kinds into
 * mMergedList according to lineFillType and hands that list to a HistoryAdapter-backed grid, with
 * itemInfos kept in the same order so each bound poster gets its click data. While attached to a
 * lifecycle the model listens for HistoryUpdateEvent, reloads the videos and rebuilds only when an
 * MD5 of their bytes changes. A separate "more" tile sits beside the grid, and clicks on it or on
 * grid items both reach the line's click listener.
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
import com.lanvenex.video.databinding.TitleLineBinding;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.util.ItemDataConverter;
import com.tencent.qqlivetv.arch.viewmodels.event.HistoryUpdateEvent;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.utils.RecentRecordsHelper;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.zshortcut.stat.PageNameMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryListLineViewModel extends LineInfoViewModel {
    private TitleLineBinding mBinding;
    private WeakReference<LifecycleOwner> mLifecycle = null;
    private HistoryAdapter mAdapter;
    /**
     * First ItemInfo of each component's first grid, in component order; components with an empty
     * first grid are skipped.
     */
    private ArrayList<ItemInfo> mItems2 = new ArrayList<>();
    private ArrayList<VideoInfo> mVideos = new ArrayList<>();
    /**
     * Grid data: ItemInfo entries for server items and PosterViewInfo entries for local videos, in
     * display order.
     */
    private ArrayList<JceStruct> mMergedList = new ArrayList<>();
    /**
     * View type used for every PosterViewInfo entry; server entries use normalViewType instead.
     */
    private int viewType2;
    private LineFillInfo mFillInfo;
    /**
     * MD5 key of the last video list shown; an empty string when there were no videos.
     */
    private String mlastCacheKey;
    /**
     * Set to 1 or 3 for the two recent-record lists and 2 for follows; it picks the empty text and
     * the more tile's action.
     */
    private int mListType;
    private LogoTextFollowCurveModel moreViewModel;
    private int normalViewType;
    private int moreViewType;
    /**
     * True when updateLayout finds nothing to show.
     */
    private final ObservableBoolean mObservableEmpty = new ObservableBoolean(false);

    @Override
    public void bindItem(Object obj) {
        bindLineInfo4((LineInfo) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Inflated without attaching; bindView then registers the root as this model's item view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_history_list_line, parent, false);
        // Hands the empty flag to the binding so the layout can react when updateLayout flips it.
        mBinding.setVariable(36, mObservableEmpty);
        // No item animator, so setData swapping the whole list does not animate each change.
        mBinding.gridView.setItemAnimator(null);
        bindView(mBinding.getRoot());
    }

    @Override
    public void collectRequests(ArrayList list) {

    }

    @Override
    public void bindLineInfo(LineInfo lineinfo) {

        super.bindLineInfo(lineinfo);

        mItems2.clear();
        itemInfos.clear();
        // Only the first item of the first grid per component is kept, so one component gives at
        // most one grid cell.
        for (int i = 0; i < lineinfo.getComponents().size(); ++i) {
            ArrayList<GridInfo> grids = lineinfo.getComponents().get(i).getGrids();
            if (grids.size() > 0 &&  grids.get(0).getItems().size() > 0) {
                mItems2.add(grids.get(0).getItems().get(0));
            }
        }



        // Unlike the loop above, this reads the first component's first item unguarded, so the
        // line must have at least one component whose first grid holds an item.
        int viewType = ViewTypeHelper.getViewType(0, lineinfo.components.get(0).grids.get(0).getItems().get(0).view.viewType, lineinfo.components.get(0).grids.get(0).getItems().get(0).view.subViewType);
        normalViewType = viewType;
        viewType2 = ViewTypeHelper.getViewType(0, 1, 8);

        mFillInfo = lineinfo.lineFillInfo;
        TvLog2.debug("HistoryListLineViewModel", "HistoryListLineViewModel updateLineInfo componentsize=" + lineinfo.components.size() + ",linetype=" + mFillInfo.lineFillType + ",insertpos="
                + mFillInfo.insertPos + ",maxSize=" + mFillInfo.maxClientListSize + ",listtype=" + mFillInfo.clientListType);

        // The line's own ItemInfo uses action 10 with a history_type arg: "1" for clientListType
        // 3, otherwise "0".
        ItemInfo moreinfo = new ItemInfo();
        moreinfo.action = new Action();
        moreinfo.action.actionId = 10;
        moreinfo.action.actionArgs = new HashMap<>();
        Value v = new Value();
        v.valueType = 3;
        v.strVal = "0";
        if (mFillInfo.clientListType == 1) {
            v.strVal = "0";
        } else if (mFillInfo.clientListType == 3) {
            v.strVal = "1";
        }
        moreinfo.action.actionArgs.put("history_type", v);

        moreinfo.reportInfo = new ReportInfo();

        moreinfo.reportInfo.reportData = new HashMap<>();
        setItemInfo(moreinfo);
        // Reads at most maxClientListSize videos; clientListType 1 and 3 differ only in the second
        // argument given to getRecentRecords, and any other value loads follows.
        if (mFillInfo.clientListType == 1) {
            mVideos = RecentRecordsHelper.getRecentRecords(mFillInfo.maxClientListSize, 0);
            mListType = 1;
        } else if (mFillInfo.clientListType == 3) {
            mVideos = RecentRecordsHelper.getRecentRecords(mFillInfo.maxClientListSize, 2);
            mListType = 3;
        } else {
            mVideos = FollowManager.getRecentVideoFollows(mFillInfo.maxClientListSize);
            mListType = 2;
        }
        // Records the key of this list so a later HistoryUpdateEvent with identical videos skips
        // the rebuild.
        mlastCacheKey = buildCacheKey(mVideos);
        // The adapter is set only once per attach; detachLifecycle clears it, so a rebind after
        // reattaching sets it again.
        if (mBinding.gridView.getAdapter() == null) {
            mBinding.gridView.setAdapter(getAdapter());
        }

        getAdapter().addListener(mViewHolderListener);
        // mListType must be set before this, because createMoreItemInfo reads it.
        initMoreView();
        updateEmptyText();
        // Merging fills both mMergedList and itemInfos; updateLayout then decides whether to show
        // the list or the empty state.
        mergeVideoInfoAndItemInfoList(mVideos, mItems2, mMergedList);
        updateLayout();
    }

    public void bindLineInfo4(LineInfo lineinfo) {

    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
        mLifecycle = new WeakReference<>(owner);
        mBinding.gridView.setRecycledViewPool(getRecyclerListener());

        // The check prevents a second registration when the model is attached again without a
        // detach in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner newOwner) {
        EventBus.getDefault().unregister(this);
        super.detachLifecycle(newOwner);
        // Clearing the adapter and pool lets the grid drop view holders tied to the old owner.
        mBinding.gridView.setAdapter(null);
        mBinding.gridView.setRecycledViewPool(null);

        mLifecycle = null;
    }

    /**
     * Runs on the main thread because it touches the adapter and binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoList(HistoryUpdateEvent event) {
        if (mVideos != null) {
            mVideos.clear();
        }
        TvLog2.debug("HistoryListLineViewModel", "HistoryLineViewModel updateVideoList()");

        // Reloads with the same branching as bindLineInfo, so both paths stay limited to
        // maxClientListSize.
        if (mFillInfo.clientListType == 1) {
            mVideos = RecentRecordsHelper.getRecentRecords(mFillInfo.maxClientListSize, 0);
        } else if (mFillInfo.clientListType == 3) {
            mVideos = RecentRecordsHelper.getRecentRecords(mFillInfo.maxClientListSize, 2);
        } else {
            mVideos = FollowManager.getRecentVideoFollows(mFillInfo.maxClientListSize);
        }

        String cacheKey = buildCacheKey(mVideos);
        // Equal keys mean the serialized videos are unchanged, so merging and setData are skipped;
        // an empty reload after an empty list also matches, as both keys are "".
        if (!cacheKey.equals(mlastCacheKey)) {
            mlastCacheKey = cacheKey;
            mergeVideoInfoAndItemInfoList(mVideos, mItems2, mMergedList);
            updateLayout();
        }
    }

    private void updateLayout() {
        // For lineFillType 0 only server items count. Otherwise the count is videos plus items, or
        // only items when there are no videos and the multi-mode value is 2. Example: lineFillType
        // 1, 3 items, 0 videos, other mode gives size 0 and the empty state.
        int size = 0;
        if (mFillInfo.lineFillType == 0) {
            size = mItems2.size();
        } else if (mVideos != null && mVideos.size() > 0) {
            size = mVideos.size() + mItems2.size();
        } else if (MultiModeManager.getInstance().getMode() == 2) {
            size = mItems2.size();
        }

        TvLog2.debug("HistoryListLineViewModel", "HistoryListLineViewModel updateLayout size = " + size);
        if (size > 0) {
            mObservableEmpty.set(false);
            // The merged list is passed even when the count above ignored videos, as for
            // lineFillType 0 where the merge added none.
            getAdapter().setData(mMergedList);
            mBinding.image.setImageDrawable(null);
        } else {
            mObservableEmpty.set(true);
            // A null list empties the adapter while the empty title is shown.
            getAdapter().setData((List) null);
        }
    }

    private void initMoreView() {
        // Creates a new tile view model on each bind and puts it into the empty linearLayout, so
        // repeated binds keep one tile.
        moreViewType = ViewTypeHelper.getViewType(0, 114, 1);
        moreViewModel = (LogoTextFollowCurveModel) ViewModelFactory.createViewModel((ViewGroup) mBinding.getRoot(), moreViewType);
        final LogoTextViewInfo tipsinfo =  new LogoTextViewInfo();
        tipsinfo.mainText = QQLiveApplication.getAppContext().getString(R.string.vm_tips_goandsee_video);
        tipsinfo.logoTextType= 1;
        moreViewModel.bindLogoTextInfo(tipsinfo);

        mBinding.linearLayout.removeAllViews();
        mBinding.linearLayout.addView(moreViewModel.getItemView());
        ItemInfo item = createMoreItemInfo();
        moreViewModel.setItemInfo(item);
        // The listener reads the tile's ItemInfo at click time rather than capturing the one built
        // here.
        moreViewModel.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClicked(moreViewModel.getItemInfo(), moreViewModel.getItemView());
            }
        });
        // Registers the tile so it follows this model's lifecycle.
        addObserver(moreViewModel);
    }

    private ItemInfo createMoreItemInfo() {
        ItemInfo item = new ItemInfo();
        Action act = new Action();
        act.actionArgs = new HashMap<>();
        // List type 3 opens action 4 with channel_id "chosen"; the other types open action 72 with
        // an empty channel_id.
        if (mListType == 3) {
            act.actionId = 4;
            Value v = new Value();
            v.valueType = 3;
            v.strVal = "chosen";
            act.actionArgs.put("channel_id", v);
        } else {
            act.actionId = 72;
            Value v = new Value();
            v.strVal = "";
            v.valueType = 3;
            act.actionArgs.put("channel_id", v);
        }
        item.action = act;
        item.reportInfo = new ReportInfo();
        item.reportInfo.reportData = new HashMap<>();
        item.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(item.action.actionId));
        // The tile always reports component index 0.
        item.reportInfo.reportData.put("component_idx", 0 + "");
        return item;
    }

    private void updateEmptyText() {
        if (mListType == 2) {
            mBinding.title.setText("空空如也，您还没有关注过影片~");
        } else {
            mBinding.title.setText("空空如也，您还没有观看历史~");
        }
    }

    private void onMoreClicked(ItemInfo info, View view) {
        // Replaces this line's ItemInfo with the clicked one before firing, so the shared click
        // listener sees the tile's or item's data; the line keeps that value afterwards.
        setItemInfo(info);
        getClickListener().onClick(view);
    }

    /**
     * Builds cells from ViewModelFactory by view type and binds the entries of mMergedList.
     */
    private final class HistoryAdapter extends DiffListAdapter<JceStruct> {
        @Override
        public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createComponentViewHolder(parent, viewType);
        }

        public ComponentViewHolder createComponentViewHolder(ViewGroup parent, int viewType) {
            return new ComponentViewHolder(ViewModelFactory.createViewModel(parent, viewType));
        }

        @Override
        public void onBind2(ComponentViewHolder viewModel, int position, List<Object> payloads) {
            super.onBind2(viewModel, position, payloads);
            // Only PosterTitleViewModel cells get the ItemInfo at the same position in itemInfos,
            // which relies on itemInfos matching mMergedList index for index.
            if (viewModel.getPresenter() instanceof PosterTitleViewModel) {
                viewModel.getPresenter().setItemInfo(itemInfos.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Local videos are stored as PosterViewInfo, so they get viewType2; the server
            // ItemInfo entries get the type taken from the first component.
            if (mMergedList.get(position) instanceof PosterViewInfo) {
                return viewType2;
            } else {
                return normalViewType;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Routes the payload bind through onBind2 so the ItemInfo step above also runs on
            // partial updates.
            onBind2((ComponentViewHolder) holder, position, payloads);
        }
    }

    /**
     * Click data parallel to mMergedList; filled by appendFirstItems and the bind*Item methods.
     */
    private ArrayList<ItemInfo> itemInfos = new ArrayList<>();

    /**
     * Fills the poster in place and inserts its ItemInfo at index, so index must be no larger than
     * the size of itemInfos at the call.
     */
    public void bindHistoryItem(int index, VideoInfo video, PosterViewInfo poster) {
        String title = RecordCommonUtils.getWatchTitle(video);
        String subtitle = RecordCommonUtils.getWatchSubTitle(video.v_time, video.v_tl, video.iSubType == 3);
        // When the watch title is null or empty, c_title plus a trailing space is used.
        poster.mainText = title != null && title.length() > 0 ? title : (video.c_title + " ");
        poster.secondaryText = subtitle;
        poster.backgroundPic = video.c_pic_url;
        poster.posterType = PosterType.PT_W408PH230TH96.value();

        // With a cover id and c_type 2, 3, 10 or 106, the third line shows episode_updated unless
        // it is empty or "0", falling back to c_publish_date. Without a cover id it shows v_tl
        // formatted as time. Otherwise it is left unset.
        if (!TextUtils.isEmpty(video.c_cover_id)) {
            if (!TextUtils.isEmpty(video.c_type) && (TextUtils.equals(video.c_type, "2") || TextUtils.equals(video.c_type, "3") ||
                    TextUtils.equals(video.c_type, "10") || TextUtils.equals(video.c_type, "106"))) {
                if (!TextUtils.isEmpty(video.episode_updated) && !TextUtils.equals(video.episode_updated, "0")) {
                    poster.thirdaryText = video.episode_updated;
                }
                if (TextUtils.isEmpty(poster.thirdaryText)) {
                    poster.thirdaryText = video.c_publish_date;
                }
            }
        } else {
            poster.thirdaryText = RecordCommonUtils.secondsToTimeString(video.v_tl);
        }
        TvLog2.debug("HistoryListLineViewModel", "ItemParseUtils.creatHistoryItemInfo.title=" + video.c_title + ", episode_updated=" + video.episode_updated + ", ctype=" +
                video.c_type + ", c_publish_date=" + video.c_publish_date);

        // A score corner is added only for c_type 1 or 9 with a score that is neither empty nor
        // "0".
        if (!TextUtils.isEmpty(video.score) && !TextUtils.equals(video.score, "0") && !TextUtils.isEmpty(video.c_type) && (TextUtils.equals(video.c_type, "1") || TextUtils.equals(video.c_type, "9"))) {
            CornerText score = new CornerText();
            score.text = video.score;
            if (poster.cornerTexts == null)
                poster.cornerTexts = new ArrayList<>();
            poster.cornerTexts.add(score);
        }
        poster.ottTags = ItemDataConverter.toOttTags(video.ottTags);
        poster.squareTags = ItemDataConverter.toSquareTags(video.squareTags);

        // 处理跳转action
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.action = ItemDataConverter.buildAction(video);
        itemInfo.reportInfo = new ReportInfo();
        itemInfo.reportInfo.reportData = new HashMap<>();
        itemInfo.reportInfo.reportData.put("jump_to", PageNameMapper.actionIdName(itemInfo.action.actionId));
        itemInfo.reportInfo.reportData.put("item_idx", String.valueOf(index));
        // Each id is read from the built action's args, and a missing one is reported as an empty
        // string.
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

        itemInfos.add(index, itemInfo);
    }

    /**
     * Follow cards use the follow title, subtitle and update text, and get a simple action with no
     * report data, unlike history cards.
     */
    public void bindFollowItem(int index, @NonNull VideoInfo video, @NonNull PosterViewInfo poster) {
        String title = RecordCommonUtils.getFollowTitle(video);
        String subtitle = RecordCommonUtils.getFollowSubTitle(video);
        poster.mainText = title != null && title.length() > 0 ? title : (video.c_title + " ");
        poster.secondaryText = subtitle;
        poster.backgroundPic = video.c_pic_url;
        poster.ottTags = ItemDataConverter.toOttTags(video.ottTags);
        poster.squareTags = ItemDataConverter.toSquareTags(video.squareTags);
        poster.thirdaryText = RecordCommonUtils.getFollowUpdate(video);
        if (!TextUtils.isEmpty(video.score) && !TextUtils.equals(video.score, "0") && !TextUtils.isEmpty(video.c_type) && (TextUtils.equals(video.c_type, "1") || TextUtils.equals(video.c_type, "9"))) {
            CornerText score = new CornerText();
            score.text = video.score;
            if (poster.cornerTexts == null)
                poster.cornerTexts = new ArrayList<>();
            poster.cornerTexts.add(score);
        }

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.action = ItemDataConverter.buildSimpleAction(video);
        itemInfos.add(index, itemInfo);
    }

    private ViewHolderClickListener mViewHolderListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            // Grid clicks take the same path as the more tile, passing the cell's own ItemInfo and
            // view.
            ComponentViewHolder viewHolder = (ComponentViewHolder) holder;
            onMoreClicked(viewHolder.getPresenter().getItemInfo(), viewHolder.getPresenter().getItemView());
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder holder, MotionEvent ev) {
            // A hover takes focus; it returns true if the cell is already focused or the request
            // succeeds, and false for a null holder.
            return holder != null && (holder.itemView.hasFocus()
                    || holder.itemView.requestFocus());
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
        }
    };

    private void mergeVideoInfoAndItemInfoList(ArrayList<VideoInfo> videos, ArrayList<ItemInfo> itemlist, @NonNull ArrayList<JceStruct> mergedList) {
        // Both lists are rebuilt from scratch, and null inputs are treated as empty.
        mergedList.clear();
        itemInfos.clear();
        if (videos == null) {
            videos = new ArrayList<VideoInfo>();
        }
        if (itemlist == null) {
            itemlist = new ArrayList<>();
        }
        TvLog2.debug("HistoryListLineViewModel", "mergeVideoInfoAndItemInfoList");
        // Type 0 shows server items only, type 1 appends videos after them, and any other type
        // inserts videos at insertPos.
        if (mFillInfo.lineFillType == 0) {
            mergedList.addAll(itemlist);
            appendFirstItems(itemlist);
        } else if (mFillInfo.lineFillType == 1) {
            mergedList.addAll(itemlist);
            appendFirstItems(itemlist);
            // Videos start after the server items. Example: 3 items and 2 videos give [i0, i1, i2,
            // v0, v1] with itemInfos in the same order.
            int count = mergedList.size();
            if (mFillInfo.clientListType == 1 || mFillInfo.clientListType == 3) {
                for (int i = 0; i < videos.size(); ++i) {
                    PosterViewInfo installedapp = new PosterViewInfo();
                    bindHistoryItem(count + i, videos.get(i), installedapp);
                    mergedList.add((JceStruct) installedapp);
                }
            } else {
                for (int i = 0; i < videos.size(); ++i) {
                    PosterViewInfo installedapp = new PosterViewInfo();
                    bindFollowItem(count + i, videos.get(i), installedapp);
                    mergedList.add((JceStruct) installedapp);
                }
            }
        } else {
            // Example: insertPos 1, 3 items and 2 videos give [i0, v0, v1, i1, i2]. A position
            // outside 0..item count takes mergedList.size(), which is 0 here because the list was
            // just cleared, so the videos go first.
            int count = mFillInfo.insertPos;
            if (count < 0 || count > itemlist.size()) {
                count = mergedList.size();
            }
            mergedList.addAll(itemlist);
            appendFirstItems(itemlist);
            if (mFillInfo.clientListType == 1 || mFillInfo.clientListType == 3) {
                for (int i = 0; i < videos.size(); ++i) {
                    PosterViewInfo installedapp = new PosterViewInfo();
                    bindHistoryItem(count + i, videos.get(i), installedapp);
                    mergedList.add(count + i, (JceStruct) installedapp);
                }
            } else {
                for (int i = 0; i < videos.size(); ++i) {
                    PosterViewInfo installedapp = new PosterViewInfo();
                    bindFollowItem(count + i, videos.get(i), installedapp);
                    mergedList.add(count + i, (JceStruct) installedapp);
                }
            }
        }
    }

    /**
     * Adds the mItems2 field rather than the argument; callers pass mItems2, so both are the same
     * list.
     */
    private void appendFirstItems(ArrayList<ItemInfo> itemlist) {
        if (itemlist != null && itemlist.size() > 0) {
            itemInfos.addAll(mItems2);
        }
    }


    /**
     * Joins Arrays.toString of each video's serialized bytes and hashes the result, so any field
     * change yields a new key.
     */
    private String buildCacheKey(ArrayList<VideoInfo> data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            sb.append(Arrays.toString(data.get(i).toByteArray()));
        }
        return FileHashUtils.md5(sb.toString());
    }

    /**
     * Creates the adapter lazily and registers it as a tracker only on first creation.
     */
    private HistoryAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new HistoryAdapter();
            addTracker(mAdapter);
        }
        return mAdapter;
    }
}
