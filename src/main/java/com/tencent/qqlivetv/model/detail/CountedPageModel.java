/*
 * Loads pages of a list whose total size the pages themselves report, storing them by page index
 * in the inherited pages map. requestMore turns a position into a page and, when the position sits
 * near that page's edges, calls fireRequest for the neighbouring pages. fireRequest checks bounds
 * and in-flight markers, marks the page as requesting and hands off to loadPageInternal. Responses
 * return through addPage, which lets mergePage reset all pages, drops unchanged pages and stores
 * the rest as currentPage.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;

import java.util.List;

/**
 * 具有已知总数的分页请求管理器。
 */
public abstract class CountedPageModel<Page, Item>
        extends PageModel<Page, Item> {
    private static final String TAG = "CountedPageModel";

    protected CountedPageModel() {
        super();
    }

    /**
     * 合并加入一页并进行通知
     *
     * @param newPage 具体的页信息，这里只包含完整Page信息
     * @return 是否成功。若该页数据完全重复，则返回是否清理过旧数据。
     */
    @SuppressWarnings("WeakerAccess")
    public synchronized final boolean addPage(@NonNull Page newPage) {
        boolean needClearOldState = false;
        final int pageIndex = getCurrentPageIndex(newPage);

        final Page oldPage = currentPage;
        final List<Item> newPageItems = getPageItemsOf(newPage);

        // When mergePage asks for a reset, every stored page and requesting marker is dropped and
        // currentPage becomes null, so the new page starts a fresh set.
        if (oldPage != null && mergePage(oldPage, newPage)) {
            needClearOldState = true;
            clearPages();
        }

        final List<Item> thisIndexPageItems = getPageItems(pageIndex);
        // A page already stored whose items isDataChanged calls unchanged is kept, and currentPage
        // is not updated. The result then only reports whether a reset happened.
        if (thisIndexPageItems != null && !isDataChanged(thisIndexPageItems, newPageItems)) {
            TvLog2.warn(TAG, "merge: duplicate data");
            return needClearOldState;
        }

        // putItems overwrites any requesting marker at this index and empties the merged item
        // cache.
        currentPage = newPage;
        putItems(pageIndex, newPageItems);
        return true;
    }

    /**
     * 通知触发下载请求。
     *
     * @param pageIndex 请求的页数
     * @param callback  可能的回调
     */
    @SuppressWarnings("WeakerAccess")
    synchronized void fireRequest(int pageIndex, @Nullable final Callback2 callback) {
        // 务必确认数据可用
        if (currentPage != null) {
            // With a current page, the index must lie in [0, getTotalCount) of that page and be
            // neither stored nor in flight; e.g. a total of 3 accepts 0 to 2.
            int totalCount = getTotalCount(currentPage);
            if (pageIndex >= 0 && pageIndex < totalCount
                    && !hasPage(pageIndex) && !isRequesting(pageIndex)) {
                // 继续
            } else {
                TvLog2.debug(TAG, "fireRequest: page[" + pageIndex + "] may be invalid or requesting or existing");
                return;
            }
        } else {
            // 没有当前页时，只允许请求第0页。
            if (pageIndex == 0 && !hasPage(pageIndex) && !isRequesting(pageIndex)) {
                // 继续
            } else {
                TvLog2.debug(TAG, "fireRequest: page[" + pageIndex + "] may be invalid or requested or existed");
                return;
            }
        }

        TvLog2.debug(TAG, "fireRequest: make request for page[" + pageIndex + "] now");
        // Marked before sending, so that repeat calls for the same page are turned away by
        // isRequesting until a response or failure arrives.
        markRequesting(pageIndex);

        if (!loadPageInternal(pageIndex, currentPage, new ResponseCallback<Page>() {
            @Override
            public void onSuccess(@Nullable Page data, boolean fromCache) {
                // addPage is false for a null or unchanged page, and the marker is then cleared so
                // the page can be requested again. Only a page that was actually added reaches the
                // callback.
                if (data != null && addPage(data)) {
                    TvLog2.debug(TAG, "onSuccess: page[" + pageIndex + "] added");
                    if (callback != null) {
                        callback.onUpdate();
                    }
                } else {
                    clearRequesting(pageIndex);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                clearRequesting(pageIndex);
            }
        })) {
            // No response will come, so the marker is cleared to keep the page requestable.
            TvLog2.warn(TAG, "requestMore: fail to send request for page[" + pageIndex + "]");
            clearRequesting(pageIndex);
        }
    }

    @Override
    public synchronized void requestMore(int position, int threshold, @Nullable Callback2 callback) {
        TvLog2.debug(TAG, "requestMore() called with: position = [" + position + "]");
        // 预留比较的上下界
        if (threshold < 0) {
            threshold = -threshold;
        }

        if (position < 0) {
            return;
        }

        // 当前未有任何数据，发起对默认页的请求
        if (pages.size() == 0) {
            // pages.size() includes requesting markers, so this path runs only while nothing at
            // all is stored or in flight.
            TvLog2.debug(TAG, "requestMore: no data! request page 0");
            fireRequest(0, callback);
            return;
        }

        // This is the current page's size as the subclass reports it. It is also 0 when there is
        // no current page.
        final int pageSize = getPageCount();
        if (pageSize == 0) {
            TvLog2.debug(TAG, "requestMore: page size is 0. It means we have all the data");
            return;
        }

        // pageIndex is used as a slot in pages and mapped to its key with keyAt. With pageSize 10
        // and threshold 2, position 28 gives slot 2 and offset 8; that is 2 from the end, so only
        // the page after the key is requested. Position 23, offset 3, requests neither page.
        final int pageIndex = position / pageSize;
        final int value = position % pageSize;
        final int actualPageIndex = pages.keyAt(pageIndex);

        if (isRequesting(actualPageIndex)) {
            TvLog2.debug(TAG, "requestMore: page[" + actualPageIndex + "] is requesting!");
            return;
        }

        if (Math.abs(0 - value) <= threshold) {
            // 太近了！需要发起新请求
            fireRequest(actualPageIndex - 1, callback);
        }

        if (Math.abs(pageSize - value) <= threshold) {
            // 太近了！需要发起新请求
            fireRequest(actualPageIndex + 1, callback);
        }
    }

    /**
     * @return 当前的页大小，没有当前页时为0。
     */
    public int getPageCount() {
        return currentPage == null ? 0 : getPageCount(currentPage);
    }

    /**
     * 对特定页进行请求，这里的页号等都由具体实现者自行管理。
     * 基类仅负责外层的一些边界处理。
     * @param pageIndex     单次请求的对应的页号
     * @param expectedPage  具体请求的页信息，可能为空
     * @param callback      数据返回的回调
     * @return 返回是否发起请求成功
     */
    protected abstract boolean loadPageInternal(int pageIndex, @Nullable Page expectedPage,
                @NonNull ResponseCallback<Page> callback);

    /**
     * 返回一个合并处理。
     *
     * @param oldPage     老页
     * @param newPage     需被合并的页
     * @return 合并之后是否需要清理旧数据。
     */
    protected abstract boolean mergePage(@NonNull Page oldPage, @NonNull Page newPage);

    /**
     * 前后数据是否相异
     *
     * @param oldData 旧数据
     * @param newData 新数据
     * @return 是否相异
     */
    protected abstract boolean isDataChanged(@NonNull List<Item> oldData, @NonNull List<Item> newData);

    /**
     * 获取一页的具体的大小。
     * @param page 一页
     * @return 一页的大小
     */
    protected abstract int getPageCount(@NonNull Page page);

    /**
     * 获取总个数的接口
     * @param page 某一页
     * @return 总大小
     */
    @IntRange(from = 1)
    protected abstract int getTotalCount(@NonNull Page page);

    /**
     * 获取某一页在总页面中的位置（索引）
     * @param page 某一页
     * @return 所在位置
     */
    @IntRange(from = 0)
    protected abstract int getCurrentPageIndex(@NonNull Page page);

}
