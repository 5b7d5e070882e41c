/*
 * Holds one video-list line of a detail page and the paged video data behind it. setData turns a
 * LineInfo into a FrameRow that is created once, a paged list loaded page by page through
 * VideoDataListLoader, and a flat copy of the loaded videos; it then maps the old focus onto the
 * new list. Observers learn of a new data set through refreshLive, of merged pages through
 * updateLive, and of focus moves through focusPositionLive. Cover type, cover id and the cache
 * flag are read lazily from the root CoverPageModel the first time loadRowModel runs.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo;
import com.lanvenex.video.widget.TvRecyclerFrameLayout;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.data.PageUrlUtils;
import com.tencent.qqlivetv.detail.datamodel.DataModel;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;
import com.tencent.qqlivetv.detail.model.FrameRow;
import com.tencent.qqlivetv.detail.model.RowItem;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.paging.PagedCollection;
import com.tencent.qqlivetv.detail.paging.PagedList.Builder;
import com.tencent.qqlivetv.detail.paging.PagedListCallback;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoDataListModel extends DataModel {

    private final String logTag = "VideoDataListModel_" + hashCode();

    @NonNull
    private final String pageContext;

    /**
     * Taken from the video UI info of the last data set; 0 after clearData.
     */
    private int uiType;

    /**
     * Group size read from the batch data, not the item count used to configure paging.
     */
    private int totalCount;

    @Nullable
    private PagedCollection<Video> pagedList;

    @Nullable
    private List<String> navigations;

    private boolean play;

    /**
     * Replaced, never changed in place: each update builds a new list and swaps the field, so a
     * view returned by getVideos keeps showing the list it wrapped.
     */
    @NonNull
    private ArrayList<com.lanvenex.video.data.jce.Video> videos = new ArrayList<com.lanvenex.video.data.jce.Video>(0);

    @Nullable
    private FrameRow rowModel = null;

    @NonNull
    private final MutableLiveData<Integer> focusPositionLive = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Object> refreshLive = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Object> updateLive = new MutableLiveData<>();

    @Nullable
    private Action action = null;

    @Nullable
    private BatchData batchData = null;

    /**
     * Keeps the first non-null commReportInfo; later data sets don't overwrite it.
     */
    @Nullable
    private ReportInfo reportInfo = null;

    /**
     * Null until loadRowModel has read the root; isFlagged() reports false until then, and the
     * field stays null if the root is not a CoverPageModel.
     */
    private Boolean isFlagged = null;

    private int coverType = 0;

    private String coverId = null;

    public boolean marked = false;

    public int getCoverType() {
        return coverType;
    }

    public String getCoverId() {
        return coverId;
    }

    @Nullable
    public Action getAction() {
        return action;
    }

    public BatchData getBatchData() {
        return batchData;
    }

    @Nullable
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * Whether a video of the list is selected (its focus position is 0 or more).
     */
    public boolean hasSelectedVideo() {
        return TvVideoUtils.unboxOrDefault(focusPositionLive.getValue(), -1) >= 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isFlagged() {
        return isFlagged != null && isFlagged;
    }

    @NonNull
    public List<com.lanvenex.video.data.jce.Video> getVideos() {
        return Collections.unmodifiableList(videos);
    }

    public VideoDataListModel(@NonNull String pageContext, @NonNull String id) {
        super(id);
        this.pageContext = pageContext;
    }

    @Nullable
    @Override
    public RowModel getDataItem() {
        return loadRowModel();
    }

    public int getUiType() {
        return uiType;
    }

    @Nullable
    public FrameRow loadRowModel() {
        // Read once: after the first call the cached flag, type and id are kept even if the root's
        // data changes. Cover type and id stay at 0 and null when the root has no control info.
        if (isFlagged == null) {
            DataModel dataModel = getRoot();
            if (dataModel instanceof CoverPageModel) {
                CoverPageModel coverPageModel = (CoverPageModel) dataModel;
                isFlagged = coverPageModel.isCacheEnabled();
                if (coverPageModel.getCoverControlInfo() != null) {
                    coverType = coverPageModel.getCoverControlInfo().type;
                    coverId = coverPageModel.getCoverControlInfo().coverId;
                }
            }
        }

        return rowModel;
    }

    @MainThread
    public void selectPosition(int position) {
        // With no paged list the position is ignored.
        BoolHelper.onReleaseEmpty();

        if (pagedList != null) {
            pagedList.prefetchAround(position);
        }
    }

    /**
     * Uses postValue, so the value lands later on the main thread, where applyData's re-check of
     * the focus can see it.
     */
    @AnyThread
    public void postFocusPosition(@IntRange(from = -1) int position) {
        focusPositionLive.postValue(position);
    }

    @Nullable
    public PagedCollection<Video> getPagedList() {
        return pagedList;
    }

    @Nullable
    public List<String> getNavigations() {
        return navigations;
    }

    @NonNull
    public LiveData<Integer> getFocusPositionLive() {
        return focusPositionLive;
    }

    @NonNull
    public LiveData<Object> getRefreshLive() {
        return refreshLive;
    }

    @NonNull
    public LiveData<Object> getUpdateLive() {
        return updateLive;
    }

    public void setData(@Nullable LineInfo lineInfo) {
        VideoDataListViewInfo dataListViewInfo = LineInfoUtils.getVideoDataListViewInfo(lineInfo);
        if (lineInfo == null || dataListViewInfo == null) {
            TvLog2.warn(logTag, "setData: empty info");
            clearData();
        } else {
            applyData(lineInfo, dataListViewInfo);
        }

        // Posted in both branches, so observers rebuild after an empty line too.
        refreshLive.postValue(Collections.emptyList());
    }

    private void applyData(@NonNull LineInfo lineInfo, @NonNull VideoDataListViewInfo dataListViewInfo) {
        TvLog2.debug(logTag, "setData() called");
        // The row is built once and kept across later data sets; notifyStructureChanged is sent
        // only then, since later calls leave the structure unchanged.
        if (this.rowModel == null) {
            this.rowModel = new FrameRow(this);
            rowModel.tag = pageContext;
            rowModel.paddingLeft = 0;
            rowModel.paddingTop = 0;
            rowModel.paddingRight = 0;
            rowModel.postItems(Collections.singletonList(TvRecyclerFrameLayout.LayoutInfo.rightOf(0)));
            rowModel.heightOverride = -2;
            rowModel.setItem(RowItem.ofLine(lineInfo, this));
            notifyStructureChanged();
        }

        this.uiType = dataListViewInfo.videoUIInfo.videoUIType;
        BatchData batchData = dataListViewInfo.batchData;
        this.totalCount = PageUrlUtils.getGroupSize(batchData);

        final int pageIndex = PageUrlUtils.getPageIndex(batchData);
        final int pageSize = PageUrlUtils.getPageSize(batchData);
        final int itemCount = PageUrlUtils.getTotalCount(batchData);

        TvLog2.info(logTag, "setData: " +
                "pageIndex = [" + pageIndex + "], " +
                "pageSize = [" + pageSize + "], " +
                "itemCount = [" + itemCount + "]");

        // The old list's callback is removed before the list is replaced, so a late page of the
        // old list no longer merges into videos.
        if (this.pagedList != null) {
            this.pagedList.removeCallback(dataListener);
        }

        // The loader starts from the same batch data, and the first page counts as the last when
        // there is no batch data or it is marked ended.
        this.pagedList = new Builder<>(
                new VideoDataListLoader(dataListViewInfo.batchData)
        )
                .setInitialPage(pageIndex, dataListViewInfo.videoList, batchData == null || batchData.isPageEnded)
                .setPageConfig(pageSize, itemCount, false)
                .build()
                .createDefaultList();

        this.pagedList.addCallback(dataListener);

        // With no videos in the first page, selecting 0 on the main thread makes the paged list
        // prefetch around the start.
        if (dataListViewInfo.videoList == null || dataListViewInfo.videoList.isEmpty()) {
            TvLog2.warn(logTag, "setData: empty list");
            ThreadPoolManager.postToMain(() -> selectPosition(0));
        }

        this.navigations = Collections.unmodifiableList(dataListViewInfo.navigations);
        this.play = dataListViewInfo.play;
        this.action = dataListViewInfo.action;
        this.batchData = dataListViewInfo.batchData;
        if (this.reportInfo == null) {
            this.reportInfo = dataListViewInfo.commReportInfo;
        }

        // The old list is kept to look up the video the focus pointed at before the focus index is
        // remapped.
        ArrayList<com.lanvenex.video.data.jce.Video> oldVideos = videos;
        ArrayList<com.lanvenex.video.data.jce.Video> newVideos = new ArrayList<>();
        LineInfoUtils.mergeVideoList(newVideos, pagedList);
        this.videos = newVideos;

        int i;

        // Re-read the focus position until it is stable while mapping it onto the new list
        while (true) {
            // Example: old videos [A, B, C] with focus 1 point at B; if the new list is [B, C],
            // isSameVideo finds B at 0 and 0 is posted. A focus of -1 or past the end of the old
            // list posts -1. Before posting, the live value is read again; if it moved meanwhile,
            // the mapping restarts with the new value.
            final int oldFocusPosition = TvVideoUtils.unboxOrDefault(focusPositionLive.getValue(), -1);
            final com.lanvenex.video.data.jce.Video oldFocusVideo;
            if (oldFocusPosition >= 0 && oldFocusPosition < oldVideos.size()) {
                oldFocusVideo = oldVideos.get(oldFocusPosition);
            } else {
                oldFocusVideo = null;
            }

            if (oldFocusVideo == null) {
                if (TvVideoUtils.unboxOrDefault(focusPositionLive.getValue(), -1) != oldFocusPosition) {
                    continue;
                }

                focusPositionLive.postValue(-1);
            } else {
                // If no video matches, i ends equal to videos.size() and the focus is reset to -1.
                for (i = 0; i < videos.size(); i++) {
                    if (PlayerUtils.isSameVideo(oldFocusVideo, videos.get(i))) {
                        break;
                    }
                }

                if (TvVideoUtils.unboxOrDefault(focusPositionLive.getValue(), -1) != oldFocusPosition) {
                    continue;
                }

                focusPositionLive.postValue(i < videos.size() ? i : -1);
            }

            return;
        }
    }

    /**
     * Resets the list state to empty but keeps rowModel and reportInfo, so the row survives and a
     * later setData reuses it; focus is posted as -1.
     */
    private void clearData() {
        this.uiType = 0;
        this.totalCount = 0;

        if (this.pagedList != null) {
            this.pagedList.removeCallback(dataListener);
            this.pagedList = null;
        }

        this.videos = new ArrayList<>(0);
        this.navigations = null;
        this.play = false;
        this.action = null;
        this.batchData = null;
        this.focusPositionLive.postValue(-1);
    }

    /**
     * Attached to the current paged list only. When a page update ends, the merge runs on the
     * DataModelService into a clone of videos, which is then swapped in and announced on
     * updateLive.
     */
    private final PagedListCallback dataListener = new PagedListCallback() {
        @Override
        public void endUpdate() {
            TvLog2.info(logTag, "onFinishUpdate: pagedList updated");

            DataModelService.post(() -> {
                ArrayList<com.lanvenex.video.data.jce.Video> newVideos =
                        (ArrayList<com.lanvenex.video.data.jce.Video>) videos.clone();
                LineInfoUtils.mergeVideoList(newVideos, pagedList);
                videos = newVideos;
                updateLive.postValue(Collections.emptyList());
            });
        }
    };

    public String getPageContext() {
        return pageContext;
    }
}
