/*
 * Turns one channel's section list from the home data adapter into a flat list of row items and
 * hands changes to a listener in batches. When channel data changes, updateDataTask runs on the
 * DataWorker thread. It takes updateLock, compares the stored sections with the new ones, and
 * applies removals, inserts, moves and replacements to sections, sectionItemCounts and
 * sourceItems, whose change events sourceListener records in pendingChanges. A main-looper message
 * then routes through the listener's onClearWithCallback to notifyUpdateTask. That task copies the
 * worker-side state into displayItems and sectionsSnapshot, releases the lock and delivers the
 * batch. clear() resets the main-side copies at once and the worker-side lists through clearTask.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.HomePageLocal.ChannelPageInfo;
import com.lanvenex.video.data.jce.HomePageLocal.LineIndex;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CacheDirtyFlag;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.tencent.qqlivetv.arch.home.compare.ChannelUpdateInfo;
import com.tencent.qqlivetv.arch.home.compare.HomePageListener;
import com.tencent.qqlivetv.arch.home.compare.SectionDiff;
import com.tencent.qqlivetv.arch.home.jcecopy.JceCopyUtils;
import com.tencent.qqlivetv.arch.observable.ObservableArrayList;
import com.tencent.qqlivetv.arch.observable.ObservableList;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeLineDataAdapter implements HomePageListener, DataSource {
    private static final String TAG = "HomeLineDataAdapter";

    /**
     * Supplies section lists, page info and requests for the channel; the constructor rejects
     * null, so later calls do not check it except in requestSection.
     */
    private HomeDataAdapter homeDataAdapter;
    /**
     * Worker-side rows: the lines of every section in section order, mutated only while updateLock
     * is held.
     */
    private ObservableArrayList<LineItem> sourceItems; // Source of row items
    private ObservableArrayList<LineItem> displayItems; // Items handed to the listener
    Queue<ObservableList.ListChangeEvent> pendingChanges; // Changes recorded from sourceItems
    Queue<ObservableList.ListChangeEvent> pendingChangesCopy; // Copy of the changes handed to the listener
    private LineDataListener<LineItem> listener;
    private String channelId;
    private List<SectionInfo> sections;
    private List<SectionInfo> sectionsSnapshot;
    /**
     * Parallel to sections, so entry i is the row count of sections.get(i) and getItemOffset can
     * sum them.
     */
    private ArrayList<Integer> sectionItemCounts; //保存对应section下的item的个数

    /**
     * One permit, taken on the worker before an update and released on the main thread only after
     * the result is copied for display, so the worker cannot change sourceItems, sections or
     * pendingChanges while they are being copied.
     */
    final Semaphore updateLock = new Semaphore(1);
    private boolean cleared;
    private AtomicBoolean hasMoreData = new AtomicBoolean(false);
    private AtomicBoolean clearPending = new AtomicBoolean(false);
    /**
     * Message 0 is sent by updateDataTask after an update and is handled on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener == null || cleared) {
                TvLog2.info(TAG, "handleMessage after clear callback " + channelId);
                // tryAcquire followed by release always leaves exactly one permit, whether or not
                // the update still held it, so a cleared adapter does not lock out later updates.
                updateLock.tryAcquire();
                updateLock.release();
                return false;
            }
            // The listener decides when to call back; the default LineDataListener calls onClear
            // at once, which publishes through notifyUpdateTask.
            listener.onClearWithCallback(sourceItems, sections, pendingChanges, new ClearCallback() {
                @Override
                public void onClear() {
                    notifyUpdateTask.run();
                }
            });
            return false;
        }
    });
    /**
     * sectionId of the last section requested through requestSection; an empty value means none,
     * so the next selection always requests.
     */
    private String requestSectionId = "";
    private final Runnable notifyUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (listener == null || cleared) {
                updateLock.tryAcquire();
                updateLock.release();
                return;
            }

            // The permit is kept while the listener is not ready, and the task retries every 200
            // ms, so worker updates keep rescheduling themselves until this copy runs.
            if (listener.shouldNotify()) {
                displayItems.clear();
                pendingChangesCopy.clear();
                displayItems.addAll(sourceItems);
                pendingChangesCopy.addAll(pendingChanges);
                synchronized (sectionsSnapshot) {
                    sectionsSnapshot.clear();
                    sectionsSnapshot.addAll(sections);
                }
                // The queue is emptied before release so the next worker update starts a fresh
                // batch; the lock is released before the callback, so the listener works only with
                // the copies.
                pendingChanges.clear();
                updateLock.release();

                listener.onChangedBatch(displayItems, pendingChangesCopy);
                pendingChangesCopy.clear();
            } else {
                handler.postDelayed(notifyUpdateTask, 200);
            }
        }
    };

    private Runnable updateDataTask = new Runnable() {
        @Override
        public void run() {
            // If a previous batch has not been published yet, the lock is still held and the whole
            // update is retried after 200 ms instead of blocking the worker thread.
            if (updateLock.tryAcquire()) {
                updateData();
                LineDataListener<LineItem> curListener = listener;
                if (null != curListener) {
                    curListener.onSectionsUpdated(sourceItems, sections);
                }
                // Computed after every update so hasMoreData() can be read from any thread without
                // touching the adapter's maps.
                hasMoreData.set(computeHasMore());
                handler.sendEmptyMessage(0);
            } else {
                postRefresh(200);
            }
        }
    };

    private Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            // Worker-side state is emptied under the same lock as updates, so a clear never
            // interleaves with a diff in progress; clearPending is reset afterwards so clear() can
            // post a new task.
            if (updateLock.tryAcquire()) {
                sourceItems.clear();
                sections.clear();
                sectionItemCounts.clear();
                pendingChanges.clear();
                updateLock.release();
                clearPending.set(false);
                TvLog2.info(TAG, "clear async " + channelId);
            } else {
                DataWorker.getHandler().postDelayed(clearTask, 200);
            }
        }
    };


    public HomeLineDataAdapter(HomeDataAdapter channelDataAdapter, String channel) {
        if (channelDataAdapter == null) {
            throw new RuntimeException("homeDataAdapter can not be null!");
        }
        this.homeDataAdapter = channelDataAdapter;
        sourceItems = new ObservableArrayList<>();
        // sourceListener is a field initializer, so it is already set when the constructor body
        // runs.
        sourceItems.addOnListChangedCallback(sourceListener);
        displayItems = new ObservableArrayList<>();
        pendingChanges = new ConcurrentLinkedQueue<>();
        pendingChangesCopy = new ConcurrentLinkedQueue<>();
        this.channelId = channel;
        homeDataAdapter.addHomeDataListener(channel, this);
        sections = new ArrayList<>();
        sectionsSnapshot = new ArrayList<>();
        sectionItemCounts = new ArrayList<>();
    }

    /**
     * Copies every event of a delivered batch into new objects in pendingChanges, so the queued
     * events do not share instances with sourceItems.
     */
    private LineDataListener<LineItem> sourceListener = new LineDataListener<LineItem>() {
        @Override
        public void onChanged(ObservableArrayList<LineItem> sender) {
        }

        @Override
        public void onChangedBatch(ObservableArrayList<LineItem> displayItems, Collection<ObservableList.ListChangeEvent> sourceChanges) {
            for (ObservableList.ListChangeEvent sourceChange : sourceChanges) {
                ObservableList.ListChangeEvent event = new ObservableList.ListChangeEvent();
                event.itemCount = sourceChange.itemCount;
                event.positionStart = sourceChange.positionStart;
                event.toPosition = sourceChange.toPosition;
                event.action = sourceChange.action;
                pendingChanges.add(event);
            }
        }
    };

    @Override
    public int getCount() {
        // While a clear is waiting for the listener's callback, some devices report no rows at
        // all.
        if (cleared && DeviceUtils.shouldHideOnClear()) {
            return 0;
        }
        return null == displayItems ? 0 : displayItems.size();
    }

    @Override
    public LineItem getEntry(int row) {
        return displayItems.get(row);
    }

    /**
     * Handles a row selection on the data worker thread.
     *
     * @param index
     *            index of the selected row
     */
    public void onRowSelect(final int index) {
        if (Looper.myLooper() != DataWorker.getHandler().getLooper()) {
            DataWorker.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestRow(index);
                }
            });
        } else {
            requestRow(index);
        }
    }

    /**
     * With no rows shown, it asks for the channel's first page if the adapter has no sections yet,
     * or else rebuilds rows from the sections it already has; otherwise it requests data for the
     * selected row's section.
     */
    private void requestRow(int index) {
        if (getCount() == 0) {
            if (homeDataAdapter.getChannelSections(channelId).isEmpty()) {
                homeDataAdapter.requestChannelFirstPageInfo(channelId);
            } else {
                updateDataTask.run();
            }
        } else {
            requestSection(index);
        }
    }

    public void resetSectionId() {
        requestSectionId = "";
    }

    private void requestSection(final int index) {
        final String curChannelId = channelId;
        if (homeDataAdapter != null) {
            // The index is checked against the published rows because getEntry reads displayItems
            // without bounds checks.
            if (index < 0 || index >= displayItems.size()) {
                TvLog2.error(TAG, "requestOnRowSelect index " + index);
                return;
            }
            final LineIndex lineIndex = getEntry(index).lineIndex;
            // Selecting several rows of the same section sends only one request until
            // resetSectionId is called.
            if (TextUtils.equals(requestSectionId, lineIndex.sectionId)) {
                TvLog2.debug(TAG, "requestOnRowSelect Section is not change sectionId=" + lineIndex.sectionId);
                return;
            }
            TvLog2.debug(TAG, "requestOnRowSelect sectionId=" + lineIndex.sectionId);
            requestSectionId = lineIndex.sectionId;
            // The index counts only sections that have lines, matching what
            // findSectionIndexWithLines returns, and is -1 when the section is not in the
            // snapshot.
            int index2 = findSectionIndexWithLines(lineIndex.sectionId);
            homeDataAdapter.requestOnRowSelect(curChannelId, lineIndex, index2);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData.get();
    }

    private boolean computeHasMore() {
        Map<String, ChannelPageInfo> infoMap = homeDataAdapter.getChannelContentList();
        if (infoMap != null) {
            final ChannelPageInfo channelPageInfo = infoMap.get(channelId);
            if (channelPageInfo != null) {
                TvLog2.info(TAG, "hasMore channelId=" + channelPageInfo.channel_id + ",pageContext=" + channelPageInfo.pageContext);
                // A non-empty pageContext means the server has another page for this channel.
                return !TextUtils.isEmpty(channelPageInfo.pageContext);
            }
        }
        return false;
    }

    public ObservableArrayList<LineItem> getSourceItems() {
        return sourceItems;
    }

    @Override
    public void onDataChanged(ChannelUpdateInfo updateInfo, boolean isCache) {
        refreshData(); //jce数据发生变化,进行数据更新
    }

    public void refreshData() {
        // Already on the worker, the update runs synchronously; from any other thread it is posted
        // with no delay.
        if (Looper.myLooper() == DataWorker.getWorkerThread().getLooper()) {
            updateDataTask.run();
        } else {
            postRefresh(0);
        }
    }

    private void postRefresh(long delay) {
        DataWorker.getHandler().postDelayed(updateDataTask, delay);
    }

    /**
     * 更新二级分页数据
     */
    private void updateData() {
        final SectionDiff diff = new SectionDiff();
        final List<SectionInfo> sectionsNew = homeDataAdapter.getChannelSections(channelId);
        // Fills the diff with the sectionIds that were added, removed or changed in content,
        // comparing the stored sections with sectionsNew.
        ListDiffUtils.applyDiff(sections, sectionsNew, diff.addedSections, diff.removedSections, diff.updatedSections, section -> section.sectionId,
                ListDiffUtils::isSameContent);
        // Notifications are paused so every list edit below is delivered as one batch to
        // sourceListener when they resume.
        getSourceItems().pauseNotifications();

        // Removals first, then insertions, moves and replacements
        ListDiffUtils.forEachRange(sections, ListDiffUtils.filterByKeys(sections, diff.removedSections, section -> section.sectionId), (index, count) -> {
            removeSections(index, count);
        });

        final List<SectionInfo> addedSections = ListDiffUtils.filterByKeys(sectionsNew, diff.addedSections, section -> section.sectionId);
        ListDiffUtils.applyInserts(sections, sectionsNew, addedSections, (from, index) -> {
            insertSections(from, index);
        }, section -> section.sectionId);

        // Moves are found on a copy, after removals and inserts, so that walking the result is not
        // disturbed by moveSections reordering sections.
        ListDiffUtils.forEachMove(ListDiffUtils.findMovedRanges(new ArrayList<>(sections), sectionsNew, section -> section.sectionId),
                (index, count, newIndex) -> {
                    moveSections(index, count, newIndex);
                });

        final List<SectionInfo> replacedSections = ListDiffUtils.filterByKeys(sectionsNew, diff.updatedSections, section -> section.sectionId);
        ListDiffUtils.applyReplaces(sections, sectionsNew, replacedSections, (from, index, count, newIndex) -> {
            replaceSections(from, index, count, newIndex);
        }, section -> section.sectionId);

        getSourceItems().resumeNotifications();
        TvLog2.info(TAG, "updateData transaction=" + pendingChanges.size() + ", channel=" + channelId + ", add=" + diff.addedSections.size() + ", remove=" + diff.removedSections.size() + ", change=" + diff.updatedSections.size());
    }

    @Override
    public void onStatEvent(String action, TVErrorUtil.ErrorInfo value, boolean throwable) {
        LineDataListener<LineItem> curListener = listener;
        if (null != curListener) {
            curListener.onStatNoop(action, value, throwable);
        }
    }

    @Override
    public void onReport(String action, TVErrorUtil.ErrorInfo errorInfo, boolean throwable) {
    }

    @Override
    public void onRefresh(final boolean success, final String channelId, final String pageContext, final boolean isEmpty) {
        DataWorker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                TvLog2.info(TAG, "onNextPageResult channelIdP:" + channelId + ",pageContext:" + pageContext + ",isEmpty:" + isEmpty);
                if (success && isEmpty && !TextUtils.isEmpty(pageContext)) {
                    homeDataAdapter.requestChannelNextPage(channelId, pageContext);
                }
            }
        });
    }

    @Override
    public void onMessage(String channelId, String attachMessage) {
        TvLog2.info(TAG, "onChannelPageUpdateResult channelId=" + channelId + "，pageContext=" + attachMessage + ", mRequestSectionId=" + requestSectionId);
        if (!TextUtils.isEmpty(requestSectionId) && !TextUtils.isEmpty(attachMessage) && displayItems != null) {
            if (displayItems.size() > 0) {
                String lineSectionId = displayItems.get(0).lineIndex.sectionId;
                if (!TextUtils.isEmpty(lineSectionId) && !TextUtils.equals(requestSectionId, lineSectionId)) {
                    homeDataAdapter.requestChannelNextPage(channelId, attachMessage);
                }
            }
        }
    }

    private void replaceSections(List<SectionInfo> sectionsNew, int index, int count, int newIndex) {
        // Both offsets are taken before sectionItemCounts is updated, so they describe the old
        // rows of the replaced sections.
        int from = getItemOffset(newIndex);
        int to = getItemOffset(newIndex + count);
        List<LineItem> itemsNew = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ArrayList<LineItem> sectionItems = new ArrayList<>();
            ListDiffUtils.addSectionItems(sectionItems, sectionsNew.get(index + i));
            sectionItemCounts.set(newIndex + i, sectionItems.size());
            sections.set(newIndex + i, JceCopyUtils.copySection(sectionsNew.get(index + i)));
            itemsNew.addAll(sectionItems);
        }
        // The old range is reused in place and only the size difference is removed or added.
        // Example: old rows 10 to 15 (five) and three new rows removes rows 13 to 15 and
        // overwrites 10 to 13; seven new rows overwrites 10 to 15 and inserts the last two at 15.
        if (to - from > itemsNew.size()) {
            getSourceItems().removeItems(from + itemsNew.size(), to);
        }
        getSourceItems().setRange(from, Math.min(to - from, itemsNew.size()), 0, itemsNew);
        if (to - from < itemsNew.size()) {
            getSourceItems().addAll(from + to - from, itemsNew.subList(to - from, itemsNew.size()));
        }
    }

    private void removeSections(int index, int count) {
        int removeCount = 0;
        // Example: counts [2, 3, 4], index 1 and count 2 give removeCount 7 and from 2, so rows 2
        // to 9 are removed.
        for (int i = index; i < index + count; i++) {
            removeCount += sectionItemCounts.get(i);
        }
        // The offset is read before any count is removed, because it depends on the counts that
        // come before index.
        int from = getItemOffset(index);
        // Removal runs from the highest index down so the lower indices still point at the right
        // entries.
        for (int i = index + count - 1; i >= index; i--) {
            sectionItemCounts.remove(i);
            sections.remove(i);
        }
        getSourceItems().removeItems(from, from + removeCount);
    }

    private void insertSections(List<SectionInfo> sectionsNew, int index) {
        // Taken before the new counts are added; the offset of index depends only on the sections
        // before it.
        int from = getItemOffset(index);
        List<LineItem> itemsNew = new ArrayList<>();
        for (int i = 0; i < sectionsNew.size(); i++) {
            ArrayList<LineItem> sectionItems = new ArrayList<>();
            ListDiffUtils.addSectionItems(sectionItems, sectionsNew.get(i));
            sectionItemCounts.add(index + i, sectionItems.size());
            itemsNew.addAll(sectionItems);
        }
        // Copies are stored, so later content comparisons run against this adapter's own version
        // and not the adapter's live objects.
        sections.addAll(index, JceCopyUtils.copyList(sectionsNew, JceCopyUtils::copySection));
        getSourceItems().addAll(from, itemsNew);
    }

    private void moveSections(int index, int count, int newIndex) {
        int itemCount = 0;
        for (int i = index; i < index + count; i++) {
            itemCount += sectionItemCounts.get(i);
        }
        // Both offsets come from the counts before they are reordered by moveRange.
        int from = getItemOffset(index);
        int to = getItemOffset(newIndex);
        ListDiffUtils.moveRange(sectionItemCounts, index, newIndex, count);
        ListDiffUtils.moveRange(sections, index, newIndex, count);
        getSourceItems().moveItem(from, to, itemCount);
    }

    /**
     * Sums the row counts of all earlier sections; for counts [2, 3, 4], sectionIndex 2 gives 5.
     * sectionIndex must not be larger than the number of sections.
     */
    private int getItemOffset(int sectionIndex) {
        int offset = 0;
        for (int i = 0; i < sectionIndex; i++) {
            offset += sectionItemCounts.get(i);
        }
        return offset;
    }

    public int getTotalCount() {
        return homeDataAdapter.getChannelCount();
    }

    public int getChannelCount() {
        return homeDataAdapter.getChannelIndex(channelId);
    }


    @Override
    public int indexOfSection(String sectionId) {
        // Reads the copy published on the main thread, not the worker's list, which may be partway
        // through an update.
        synchronized (sectionsSnapshot) {
            return ListDiffUtils.indexOfSection(sectionsSnapshot, sectionId);
        }
    }

    // Index among the sections that have at least one line
    private int findSectionIndexWithLines(String sectionId) {
        int result = -1;
        int i = 0;
        synchronized (sectionsSnapshot) {
            for (SectionInfo sectionInfo : sectionsSnapshot) {
                if (sectionInfo.groups == null || sectionInfo.groups.isEmpty()
                        || sectionInfo.groups.get(0).lines == null || sectionInfo.groups.get(0).lines.isEmpty()) {
                    continue;
                }
                if (TextUtils.equals(sectionInfo.sectionId, sectionId)) {
                    result = i;
                    break;
                }
                ++i;
            }
        }
        return result;
    }

    public void setListener(LineDataListener<LineItem> listener) {
        this.listener = listener;
    }

    @Override
    public final GroupInfo getGroup(int sectionIndex) {
        synchronized (sectionsSnapshot) {
            if (sectionIndex >= 0 && sectionIndex < sectionsSnapshot.size()) {
                List<GroupInfo> groups = sectionsSnapshot.get(sectionIndex).groups;
                // An index out of range or a section without groups yields an empty GroupInfo, so
                // callers never get null here.
                return groups.size() > 0 ? groups.get(0) : new GroupInfo();
            }
            return new GroupInfo();
        }
    }

    @WorkerThread
    public final int findSectionIndexForItem(int index) {
        if (index < 0 || index >= displayItems.size()) {
            return -1;
        }
        int result = -1;
        int i = 0;
        LineIndex lineIndex = getEntry(index).lineIndex;
        for (SectionInfo sectionInfo : sections) {
            if (sectionInfo == null || sectionInfo.groups == null || sectionInfo.groups.size() <= 0 || sectionInfo.groups.get(0).lines == null
                    || sectionInfo.groups.get(0).lines.size() <= 0 || sectionInfo.groups.get(0).cacheIsDirty != CacheDirtyFlag.CDF_VALID.value()) {
                continue;
            }
            if (TextUtils.equals(sectionInfo.sectionId, lineIndex.sectionId)) {
                result = i;
                break;
            }
            ++i;
        }
        return result;
    }

    public void clear() {
        // Only the first call before the callback resets the main-side state; mainClear sets
        // cleared back to false, so getCount hides rows only until the listener calls back.
        if (!cleared) {
            cleared = true;
            ClearCallback mainClear = new ClearCallback() {
                @Override
                public void onClear() {
                    displayItems.clear();
                    pendingChangesCopy.clear();
                    synchronized (sectionsSnapshot) {
                        sectionsSnapshot.clear();
                    }
                    cleared = false;
                    TvLog2.info(TAG, "clear main " + channelId);
                }
            };
            if (listener != null) {
                listener.onClearWithCallback(null, null, null, mainClear);
            } else {
                mainClear.onClear();
            }
        }

        // Pending updates are dropped; the compareAndSet keeps at most one clearTask waiting on
        // the worker.
        DataWorker.getHandler().removeCallbacks(updateDataTask);
        if (clearPending.compareAndSet(false, true)) {
            DataWorker.getHandler().post(clearTask);
        }

        // With the listener gone, any update still in flight takes the cleared path, which gives
        // back the lock without publishing.
        setListener(null);
    }

    public void releaseChannel() {
        homeDataAdapter.removeHomeDataListener(channelId);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    public interface ClearCallback {
        void onClear();
    }

    /**
     * Routes the list range callbacks to methods that subclasses may override; every default does
     * nothing, except onClearWithCallback, which calls back at once, and shouldNotify, which
     * returns true.
     */
    public static abstract class LineDataListener<T> extends ObservableList.OnListChangedCallback<ObservableArrayList<T>> {
        @Override
        public void onItemRangeChanged(ObservableArrayList<T> sender, int positionStart, int itemCount) {
            onItemsChanged((ObservableArrayList<T>) sender, positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<T> sender, int fromPosition, int toPosition, int itemCount) {
            onItemsMoved((ObservableArrayList<T>) sender, fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<T> sender, int positionStart, int itemCount) {
            onItemsInserted((ObservableArrayList<T>) sender, positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<T> sender, int positionStart, int itemCount) {
            onItemsRemoved((ObservableArrayList<T>) sender, positionStart, itemCount);
        }

        public void onClearWithCallback(ObservableArrayList<T> displayItems, List<SectionInfo> sections,
                Collection<ObservableList.ListChangeEvent> pendingChanges, ClearCallback callback) {
            if (callback != null) {
                callback.onClear();
            }
        }

        public void onItemsChanged(ObservableArrayList<T> sender, int positionStart, int itemCount) {
        }

        public void onItemsMoved(ObservableArrayList<T> sender, int fromPosition, int toPosition, int itemCount) {
        }

        public void onSectionsUpdated(ObservableArrayList<LineItem> sourceItems, List<SectionInfo> sections) {
        }

        public void onStatNoop(String action, TVErrorUtil.ErrorInfo value, boolean throwable) {
        }

        public boolean shouldNotify() {
            return true;
        }

        public void onItemsInserted(ObservableArrayList<T> sender, int positionStart, int itemCount) {
        }

        public void onItemsRemoved(ObservableArrayList<T> sender, int positionStart, int itemCount) {
        }
    }

    /**
     * One display row: the line's position index within its section, plus the item and line data
     * used to draw it.
     */
    public static class LineItem {
        public LineIndex lineIndex;
        public ItemInfo itemInfo;
        public LineInfo lineInfo;

        public LineItem() {
        }

        public LineItem(LineIndex lineIndex, ItemInfo itemInfo, LineInfo lineinfo) {
            this.lineIndex = lineIndex;
            this.itemInfo = itemInfo;
            this.lineInfo = lineinfo;
        }
    }
}
