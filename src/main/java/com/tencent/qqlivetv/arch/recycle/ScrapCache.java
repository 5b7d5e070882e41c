/*
 * Thread-safe cache of ViewHolders keyed by layout position, kept in step with adapter moves,
 * inserts, removals and updates by shifting or flagging the stored holders. Holders pushed out of
 * the cache are either returned through reusable buffers or, in temp-cache mode, collected in
 * tempScrap for a background thread to drain later. The buffers come in pairs and
 * DeviceUtils.isSwapped() picks one of each pair, so a list handed out under one setting is not
 * the one written under the other. Most methods lock on the instance; extractOutOfRange clears its
 * buffer before taking the lock.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收缓存
 * 线程安全的Scrap容器，可切换为临时缓存模式，被替换或移除的ViewHolder暂存于临时容器中
 */
public class ScrapCache extends RecyclerView.ViewHolderCache {

    /**
     * Position-to-holder map; SparseArray keeps its keys sorted, which the range scans below rely
     * on.
     */
    private SparseArray<RecyclerView.ViewHolder> mainScrap = new SparseArray<>();

    /**
     * Two reusable output maps for extractOutOfRange, chosen by getActiveSparseScrap.
     */
    private SparseArray<RecyclerView.ViewHolder>[] viewTypeScrap = new SparseArray[]{
            new SparseArray<RecyclerView.ViewHolder>(), new SparseArray<RecyclerView.ViewHolder>()
    };

    /**
     * Two reusable output lists; collectRange, mergeFrom and collectAll append to the active one
     * without clearing it, while drainTempScrap clears it first.
     */
    private ArrayList<RecyclerView.ViewHolder>[] scrapListsByType = new ArrayList[]{
            new ArrayList<RecyclerView.ViewHolder>(), new ArrayList<RecyclerView.ViewHolder>()
    };

    private boolean usingTempCache = false;

    public boolean isCacheSwapped() {
        return DeviceUtils.isSwapped();
    }

    /**
     * Holds holders displaced or recycled while usingTempCache is true; emptied by drainTempScrap.
     */
    private ArrayList<RecyclerView.ViewHolder> tempScrap = new ArrayList<>();

    private SparseArray<RecyclerView.ViewHolder> getActiveSparseScrap() {
        return DeviceUtils.isSwapped() ? viewTypeScrap[0] : viewTypeScrap[1];
    }


    private ArrayList<RecyclerView.ViewHolder> getActiveListScrap() {
        return scrapListsByType[DeviceUtils.isSwapped() ? 0 : 1];
    }

    @Override
    public RecyclerView.ViewHolder getRecycledViewHolder(int position, int viewType) {
        return takeScrapView(position, viewType, true);
    }


    /**
     * 从缓存里取VH，类型不符时该位置的VH被丢弃
     *
     * @param position 位置
     * @param viewType 类型
     * @param remove   是否移除
     * @return ViewHolder
     */
    public synchronized RecyclerView.ViewHolder takeScrapView(int position, int viewType, boolean remove) {
        // No entry at this position gives null.
        int index = mainScrap.indexOfKey(position);
        if (index < 0)
            return null;
        RecyclerView.ViewHolder ret = mainScrap.valueAt(index);
        if (ret != null && ret.getItemViewType() == viewType) {
            if (remove) {
                mainScrap.removeAt(index);
            }
            return ret;
        } else {
            // A holder of the wrong view type, or a null entry, is evicted rather than returned,
            // so the caller has to create a new one.
            mainScrap.removeAt(index);
            return null;
        }
    }

    /**
     * 放入VH
     *
     * @param viewHolder vh
     * @return 被替换的旧VH；使用临时缓存时旧VH放入临时容器，返回null
     */
    @Override
    public synchronized RecyclerView.ViewHolder swapViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The holder's own layout position is its key; an existing entry there is overwritten.
        int position = viewHolder.getLayoutPosition();
        int index = mainScrap.indexOfKey(position);
        RecyclerView.ViewHolder old = null;

        if (index >= 0) {
            old = mainScrap.valueAt(index);
            mainScrap.setValueAt(index, viewHolder);
        } else {
            mainScrap.put(position, viewHolder);
        }

        // In temp mode the displaced holder goes to tempScrap and the caller gets null.
        if (old != null && isUsingTempCache()) {
            tempScrap.add(old);
            old = null;
        }
        return old;
    }

    /**
     * 将当前可见区域外的所有多余的缓存提取出来
     *
     * @param first 开始位置
     * @param last  结束位置
     * @return 收集到的缓存map
     */
    public SparseArray<RecyclerView.ViewHolder> extractOutOfRange(int first, int last) {
        // The same map object is returned each time for a given swap setting, so the next call
        // replaces its contents.
        SparseArray<RecyclerView.ViewHolder> retList = getActiveSparseScrap();
        retList.clear();
        synchronized (this) {
            // Walks backwards so removeAt does not skip entries; for example, first 5 and last 10
            // with keys 3, 7 and 12 extracts 3 and 12 and leaves 7.
            for (int i = mainScrap.size() - 1; i >= 0; i--) {
                int position = mainScrap.keyAt(i);
                if (position < first || position > last) {
                    retList.put(position, mainScrap.valueAt(i));
                    mainScrap.removeAt(i);
                }
            }
        }
        return retList;
    }

    @Override
    public synchronized void onItemMoved(int from, int to) {
        if (from == to) {
            return;
        }
        // Step toward the target, for example -1 when moving from 5 to 2.
        final int inBetweenOffset = from > to ? -1 : 1;
        int index = mainScrap.indexOfKey(from);
        RecyclerView.ViewHolder fromViewHolder = null;
        if (index >= 0) {
            fromViewHolder = mainScrap.valueAt(index);
            mainScrap.removeAt(index);
        }

        // Each holder between from and to slides one slot toward the moved holder's old position;
        // for example, moving 2 to 5 re-keys holders at 3, 4 and 5 as 2, 3 and 4 with an offset of
        // -1, then the moved holder takes key 5.
        while (from != to) {
            int currPos = from + inBetweenOffset;
            index = mainScrap.indexOfKey(currPos);
            if (index >= 0) {
                RecyclerView.ViewHolder middle = mainScrap.valueAt(index);
                mainScrap.removeAt(index);
                int prevPos = from;
                mainScrap.put(prevPos, middle);

                middle.offsetPosition(prevPos - currPos, true);
            }
            from = currPos;
        }
        if (fromViewHolder != null) {
            mainScrap.put(to, fromViewHolder);
        }
    }

    @Override
    public synchronized void shiftPositions(int start, int count) {
        int stopSearchingAt = start;
        int index = mainScrap.indexOfKey(stopSearchingAt);
        if (index < 0) {
            // A negative result from indexOfKey is the complement of the insertion point, that is,
            // the index of the first key above start.
            index = ~index;
        }

        // Iterates from the highest key down, so for a positive count each holder moves to a key
        // already vacated; for example, start 4 and count 2 with keys 3, 4 and 6 turns 6 into 8
        // and 4 into 6 and leaves 3.
        for (int i = mainScrap.size() - 1; i >= index; i--) {
            int position = mainScrap.keyAt(i);
            if (position >= start) {
                RecyclerView.ViewHolder holder = mainScrap.valueAt(i);
                mainScrap.removeAt(i);
                holder.offsetPosition(count, true);
                mainScrap.put(position + count, holder);
            }
        }
    }

    @Override
    public synchronized List<RecyclerView.ViewHolder> collectRange(int positionStart, int itemCount, boolean applyToPreLayout) {
        List<RecyclerView.ViewHolder> retList = isUsingTempCache() ? tempScrap : getActiveListScrap();
        int stopSearchingAt = positionStart;
        int index = mainScrap.indexOfKey(stopSearchingAt);
        if (index < 0)
            index = ~index;

        while (index < mainScrap.size()) {
            int key = mainScrap.keyAt(index);
            // Holders inside the removed range are flagged removed and taken out; removeAt shifts
            // the next entry into this index, hence continue without advancing.
            if (key >= positionStart && key < positionStart + itemCount) {
                RecyclerView.ViewHolder vh = mainScrap.valueAt(index);
                vh.flagRemovedAndOffsetPosition(positionStart - 1, -itemCount, applyToPreLayout);
                retList.add(vh);
                mainScrap.removeAt(index);
                continue;
            } else if (key >= positionStart + itemCount) {
                RecyclerView.ViewHolder vh = mainScrap.valueAt(index);
                vh.offsetPosition(-itemCount, applyToPreLayout);
                mainScrap.removeAt(index);
                mainScrap.put(key - itemCount, vh);
            }
            index++;
        }
        // In temp mode the removed holders stay in tempScrap and null is returned.
        return isUsingTempCache() ? null : retList;
    }

    @Override
    public synchronized void markRangeUpdated(int positionStart, int count) {
        int stopSearchingAt = positionStart;
        int index = mainScrap.indexOfKey(stopSearchingAt);
        if (index < 0)
            index = ~index;

        int endPos = positionStart + count;
        // end is the index of the first key at or above endPos and bounds the scan.
        int end = mainScrap.indexOfKey(endPos);
        if (end < 0)
            end = ~end;

        // Only flags holders in [positionStart, positionStart + count); no keys change.
        while (index <= end && index < mainScrap.size()) {
            int key = mainScrap.keyAt(index);
            if (key >= positionStart && key < endPos) {
                RecyclerView.ViewHolder vh = mainScrap.valueAt(index);
                vh.flagUpdated();
            }
            index++;
        }
    }

    @Override
    public void onChanged() {

    }

    @Override
    public void onInvalidated() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public synchronized boolean recycleViewHolder(RecyclerView.ViewHolder vh) {
        // Accepted only in temp mode; otherwise false leaves the holder with the caller.
        return isUsingTempCache() && tempScrap.add(vh);
    }


    /**
     * 后台异步调用
     *
     * @return 获取并清空临时缓存
     */
    @WorkerThread
    public synchronized List<RecyclerView.ViewHolder> drainTempScrap() {
        // Copies into the active list buffer so tempScrap can be cleared; the returned list is
        // that shared buffer, reused by later calls.
        ArrayList<RecyclerView.ViewHolder> ret = getActiveListScrap();
        ret.clear();
        ret.addAll(tempScrap);
        tempScrap.clear();
        return ret;
    }

    public boolean isUsingTempCache() {
        return usingTempCache;
    }

    public void setUsingTempCache(boolean usingTempCache) {
        this.usingTempCache = usingTempCache;
    }

    /**
     * 合并到当前cache
     *
     * @param other other
     * @return 这一次put带来的，置换掉的ViewHolder
     */
    public synchronized List<RecyclerView.ViewHolder> mergeFrom(ScrapCache other) {
        List<RecyclerView.ViewHolder> displaced = isUsingTempCache() ? tempScrap : getActiveListScrap();
        // Each of the other cache's holders is swapped in at its own layout position; displaced
        // holders are gathered here, or in temp mode land in tempScrap through swapViewHolder.
        SparseArray<RecyclerView.ViewHolder> scrap = other.mainScrap;
        for (int i = 0; i < scrap.size(); i++) {
            RecyclerView.ViewHolder vh = swapViewHolder(scrap.valueAt(i));
            if (vh != null)
                displaced.add(vh);
        }
        return isUsingTempCache() ? null : displaced;
    }

    /**
     * 获取当前缓存数量
     *
     * @return 当前缓存的ViewHolder数量
     */
    public synchronized int getScrapCount() {
        return mainScrap.size();
    }

    /**
     * 获取当前位置数组
     *
     * @return 当前缓存的所有位置
     */
    public synchronized ArrayList<Integer> getPositions() {
        // Keys come out in ascending order because SparseArray keeps them sorted.
        int size = mainScrap.size();
        ArrayList<Integer> ret = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ret.add(mainScrap.keyAt(i));
        }
        return ret;
    }

    /**
     * 收集所有VH到ret
     *
     * @return ret
     */
    @Override
    public synchronized List<RecyclerView.ViewHolder> collectAll() {
        // Moves every holder out and leaves the cache empty; in temp mode they join tempScrap and
        // null is returned.
        List<RecyclerView.ViewHolder> ret = isUsingTempCache() ? tempScrap : getActiveListScrap();
        for (int i = 0; i < mainScrap.size(); i++) {
            ret.add(mainScrap.valueAt(i));
        }
        mainScrap.clear();

        return isUsingTempCache() ? null : ret;
    }

}
