/*
 * Loads grouped server data in pages. loadFirstPage clears the groups and sends a request; the
 * response bytes go through parsePage into a wrapper and return code, parseGroups splits the
 * wrapper into group data, and parseItems fills a page's items and returns its next-page url. Each
 * group keeps an ordered list of ItemHolder pages, each with a state, the ticket of the request
 * that loads it, its items and a next url. requestMore walks that list to pick the page to fetch.
 * A ticket counter ties responses to requests, and the ErrorListener receives both success and
 * failure outcomes as LOAD_ codes.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupDataModel<ItemData extends JceStruct, GroupData extends JceStruct, WrapperData extends JceStruct> {

    private static final String TAG = "BaseGroupDataModel";

    /**
     * Page states kept in ItemHolder.state; requestMore and hasMore treat STATE_LOADED and
     * STATE_END alike.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_END = 4;
    public static final int STATE_ERROR = 7;

    /**
     * Values passed as the type argument of ErrorListener.onError, for finished loads as well as
     * failures.
     */
    public static final int LOAD_FINISH = 2;
    public static final int LOAD_FIRST_PAGE_SERVER_BAD = 3;
    public static final int LOAD_FIRST_PAGE_FINISH = 4;
    public static final int LOAD_FIRST_PAGE_NETWORK_ERROR = 6;
    public static final int LOAD_FAIL_FIRST = 7;
    public static final int LOAD_MORE_FINISH = 8;
    public static final int LOAD_MORE_FAIL = 10;

    /**
     * Only groups whose first page parsed at least one item are kept, so indexes here may not
     * match the server's group order.
     */
    protected List<GroupHolder> groups = new ArrayList<>();
    /**
     * Only read in sendRequest, where it chooses request mode 1 or 3 for a first-page request.
     */
    protected boolean isFirstPage;
    /**
     * Increments before each request is sent; pages store the value of the request that filled or
     * is filling them.
     */
    protected long ticket = 0;
    /**
     * Only read in sendRequest, where it chooses request mode 1 or 3 for a load-more request.
     */
    protected boolean isLoadingMore;
    protected String url;
    protected ErrorListener dataSource;

    /**
     * Applied to each non-empty next-page url before it is stored on a page.
     */
    protected String transformUrl(String url) {
        return url;
    }

    /**
     * Only a true return leads to handleGroupData; false drops the response with no listener call.
     */
    protected abstract boolean parseGroups(WrapperData response, List<GroupData> groups);

    /**
     * The returned string is the group's next-page url; null or empty means the group has no
     * further page.
     */
    protected abstract String parseItems(GroupData group, List<ItemData> items);

    /**
     * The Integer becomes the request's return code; a null pair makes the request yield null
     * data.
     */
    public abstract Pair<WrapperData, Integer> parsePage(byte[] data);

    public interface ErrorListener {
        /**
         * type.
         * <p>3.首页拉取第一次就为空,且错误码是200</p>
         * <p>2.翻页拉取有数据</p>
         * <p>4.翻页拉取完成(包括首页拉取完成)</p>
         * <p>6.首页拉取网络错误</p>
         * <p>7.首页拉取服务器状态错误</p>
         * <p>10.其它拉取更多错误</p>
         *
         * @param type      过程状态
         * @param errorCode 返回码
         * @param bizCode   服务器码
         */
        void onError(int type, int errorCode, int bizCode, String reponseErrorMsg);
    }

    protected void sendRequest(String url, boolean isFirst) {
        TvLog2.debug(TAG, "sendRequest, url:" + url);
        // An empty url returns before the ticket is incremented, so no callback is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A url without an http or https scheme gets the helper's scheme prepended, and the full
        // url is what getUrl later returns.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = HttpProtocolHelper.getHttpScheme() + url;
        }
        this.url = url;
        GroupRequest request = new GroupRequest(url);
        if (isFirst) {
            request.setRequestMode(isFirstPage ? 1 : 3);
        } else {
            request.setRequestMode(isLoadingMore ? 1 : 3);
        }
        // Each request takes a new ticket, so a response to an earlier request is dropped in
        // handleResponse unless a page holder is still loading with its ticket.
        GlobalManager.getInstance().getAppEngine().execute(request, new RequestCallback(++ticket));
    }

    class RequestCallback extends ResponseCallback<WrapperData> {
        /**
         * The ticket current when the request was sent, compared in handleResponse against the
         * model's latest ticket.
         */
        private long ticket;

        public RequestCallback(long ticket) {
            this.ticket = ticket;
        }

        @Override
        public void onSuccess(WrapperData o, boolean isFromCache) {
            handleResponse(o, isFromCache, ticket);
        }

        @Override
        public void onFailure(RequestError error) {
            handleFailure(error, ticket);
        }
    }

    class GroupRequest extends BaseJceRequest<WrapperData> {
        private String url;

        public GroupRequest(String url) {
            this.url = url;
        }

        @Override
        protected String makeRequestUrl() {
            // Common params and getQAS() are joined directly after the url with '&'.
            return url + "&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }

        @Override
        public WrapperData parseJce(byte[] data) {
            return parseResponse(data);
        }

        public WrapperData parseResponse(byte[] data) {
            Pair<WrapperData, Integer> response = parsePage(data);
            if (response != null) {
                mReturnCode = response.second;
                return response.first;
            }
            return null;
        }

        @Override
        public String getRequstName() {
            return null;
        }
    }

    public void setErrorListener(ErrorListener dataSouce) {
        this.dataSource = dataSouce;
    }

    public void handleResponse(WrapperData response, boolean isFromCache, long ticket) {

        // Stale tickets with no page holder still loading them, and cached responses, are
        // ignored; this path always passes isFromCache false.
        if ((ticket != this.ticket && !isTicketLoading(ticket)) || isFromCache) {
            return;
        }
        List<GroupData> groupDataList = new ArrayList<>();
        // Groups are parsed into a fresh list, so a false parse leaves the stored groups
        // untouched.
        if (parseGroups(response, groupDataList)) {
            handleGroupData(groupDataList, ticket, false);
        }
    }

    private boolean isTicketLoading(long ticket) {
        // Scans every page of every group, since a load-more page keeps the ticket of its own
        // request.
        for (GroupHolder groupHolder : groups) {
            for (ItemHolder itemHolder : groupHolder.itemHolders) {
                if (itemHolder.ticket == ticket && itemHolder.state == STATE_LOADING) {
                    return true;
                }
            }
        }
        return false;
    }

    public void handleFailure(RequestError error, long ticket) {
        // Every page still loading is marked as failed whatever its ticket, so requestMore will
        // send a request for it again.
        if (!groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < groups.get(i).itemHolders.size(); j++) {
                    if (groups.get(i).itemHolders.get(j).state == STATE_LOADING) {
                        groups.get(i).itemHolders.get(j).state = STATE_ERROR;
                    }
                }
            }
        }
        handleErrorData(error.url, error.errorCode, error.bizCode, error.errMsg);
    }

    /**
     * Listener calls are skipped while no ErrorListener is set.
     */
    private void notifyError(int type, int errorCode, int resposneErrCode, String responseErrMsg) {
        if (dataSource != null) {
            dataSource.onError(type, errorCode, resposneErrCode, responseErrMsg);
        }
    }

    protected void clearGroups() {
        groups.clear();
    }

    /**
     * 加载首页
     *
     * @return 是否发送了请求
     */
    public boolean loadFirstPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Groups are cleared first so handleGroupData sees an empty model and treats the response
        // as a first page.
        clearGroups();
        sendRequest(url, true);
        return true;
    }

    /**
     * 这个group是否还有更多数据
     */
    public boolean hasMore(int groupIndex) {
        boolean result = true;
        // Example: the last page LOADED with a null nextUrl gives false; a last page still LOADING
        // or in ERROR gives true, as does any url left on the last page.
        if (groupIndex < 0 || groupIndex >= groups.size() || groups.get(groupIndex) == null || groups.get(groupIndex).itemHolders == null || groups.get(groupIndex).itemHolders.isEmpty()) {
            result = false;
        } else {
            ItemHolder itemHolder = groups.get(groupIndex).itemHolders.get(groups.get(groupIndex).itemHolders.size() - 1);
            if ((itemHolder.state == STATE_LOADED || itemHolder.state == STATE_END) && TextUtils.isEmpty(itemHolder.nextUrl)) {
                result = false;
            }
        }

        TvLog2.debug(TAG, "hasMore groupIndex:" + groupIndex + ", result:" + result);
        return result;
    }

    /**
     * Request more items of the group.
     *
     * @return Whether a request was sent.
     */
    public boolean requestMore(int groupIndex) {
        // Example: pages [LOADED, nextUrl u1] append a new LOADING page and request u1; pages
        // [LOADED u1, ERROR] request u1 again into the ERROR page; pages [LOADED u1, LOADING]
        // return false without a request.
        TvLog2.debug(TAG, "requestMore, groupIndex:" + groupIndex);
        boolean result = false;
        if (groupIndex < 0 || groupIndex >= groups.size() || groups.get(groupIndex).itemHolders == null || groups.get(groupIndex).itemHolders.isEmpty()) {
            return result;
        }
        GroupHolder groupHolder = groups.get(groupIndex);
        // Holds the next url of the latest LOADED or END page seen; a page in another state before
        // any url is found is skipped.
        String url = "";
        //每一个分组有一个ItemHolder,如果到达组的尾部,就创建一个新的
        int i = 0;
        for (; i < groupHolder.itemHolders.size(); i++) {

            if (groupHolder.itemHolders.get(i).state == STATE_END || groupHolder.itemHolders.get(i).state == STATE_LOADED) {
                url = groupHolder.itemHolders.get(i).nextUrl;
                continue;
            } else {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (groupHolder.itemHolders.get(i).state == STATE_LOADING) {
                    result = false;
                } else {
                    sendRequest(url, false);

                    groupHolder.itemHolders.get(i).state = STATE_LOADING;
                    // sendRequest has just incremented the counter for this request, so the page
                    // takes the same ticket as its response.
                    groupHolder.itemHolders.get(i).ticket = this.ticket;
                    result = true;
                }
                break;
            }
        }
        // Reached only when the loop ran out without breaking, meaning every page is done and the
        // last one left a url.
        if (i == groupHolder.itemHolders.size() && !TextUtils.isEmpty(url)) {
            sendRequest(url, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.ticket = this.ticket;
            itemHolder.state = STATE_LOADING;
            groupHolder.itemHolders.add(itemHolder);
            result = true;
        }
        return result;
    }

    /**
     * With no groups the failure counts as first-page: HTTP 0 or 200 with a non-zero server code
     * gives LOAD_FAIL_FIRST, both zero gives LOAD_FIRST_PAGE_SERVER_BAD with codes sent as zero,
     * and any other HTTP code gives LOAD_FIRST_PAGE_NETWORK_ERROR; with groups it is
     * LOAD_MORE_FAIL.
     */
    private void handleErrorData(String errorUrl, int errorCode, int respCode, String responseErrMsg) {
        TvLog2.debug(TAG, "handleErrorData errorUrl:" + errorUrl + ", errorCode:" + errorCode + ", bizCode:" + respCode + ", bizErrorMsg:" + responseErrMsg);
        if (groups.isEmpty()) {
            if (errorCode == 0 || errorCode == 200) {
                if (respCode != 0) {
                    notifyError(LOAD_FAIL_FIRST, errorCode, respCode, responseErrMsg);
                } else {
                    notifyError(LOAD_FIRST_PAGE_SERVER_BAD, 0, 0, responseErrMsg);
                }
            } else {
                notifyError(LOAD_FIRST_PAGE_NETWORK_ERROR, errorCode, respCode, responseErrMsg);
            }
        } else {
            notifyError(LOAD_MORE_FAIL, errorCode, respCode, responseErrMsg);
        }
    }

    //保存所有数据信息
    private void saveGroupDataAll(@NonNull List<GroupData> groupDataList, long ticket) {
        TvLog2.debug(TAG, "saveGroupDataAll, groupDataList.size:" + groupDataList.size() + ", ticket:" + ticket);
        groups.clear();
        for (int i = 0; i < groupDataList.size(); i++) {
            GroupHolder groupHolder = new GroupHolder();
            GroupData groupData = groupDataList.get(i);
            groupHolder.data = groupData;
            ItemHolder itemHolder = new ItemHolder();
            List<ItemData> items = new ArrayList<>();
            String url = parseItems(groupHolder.data, items);
            if (!items.isEmpty()) {
                itemHolder.items = items;
                itemHolder.state = STATE_LOADED;
                itemHolder.ticket = ticket;
                if (!TextUtils.isEmpty(url)) {
                    itemHolder.nextUrl = transformUrl(url);
                } else {
                    itemHolder.nextUrl = null;
                }
                groupHolder.itemHolders.add(itemHolder);
                groups.add(groupHolder);
            }
        }
    }

    /**
     * Every page carrying this ticket is marked LOADED and refilled from the last group in the
     * list only; returns true if any page matched.
     */
    private boolean saveGroupDataMore(@NonNull List<GroupData> groupDataList, long ticket) {
        TvLog2.debug(TAG, "saveGroupDataMore, groupDataList.size:" + groupDataList.size() + ", ticket:" + ticket);
        boolean hasNewData = false;
        if (groupDataList.isEmpty()) {
            return hasNewData;
        }
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).itemHolders.size(); j++) {
                if (groups.get(i).itemHolders.get(j).ticket == ticket) {
                    groups.get(i).itemHolders.get(j).state = STATE_LOADED;
                    List<ItemData> items = new ArrayList<>();
                    String url = parseItems(groupDataList.get(groupDataList.size() - 1), items);
                    groups.get(i).itemHolders.get(j).items = items;
                    if (TextUtils.isEmpty(url)) {
                        groups.get(i).itemHolders.get(j).nextUrl = null;
                    } else {
                        groups.get(i).itemHolders.get(j).nextUrl = transformUrl(url);
                    }
                    hasNewData = true;
                }
            }
        }
        return hasNewData;
    }

    /**
     * Sums the item counts of all pages of the group; out-of-range indexes count zero.
     */
    public int getItemCountInGroup(int groupIndex) {
        int count = 0;
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            GroupHolder groupHolder = groups.get(groupIndex);
            for (int i = 0; i < groupHolder.itemHolders.size(); i++) {
                count += groupHolder.itemHolders.get(i).items.size();
            }
        }
        return count;
    }

    /**
     * True when there are no groups or every group's pages hold zero items in total.
     */
    public boolean isEmpty() {
        if (groups.isEmpty()) return true;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getItemCountInGroup(i);
        }
        return count == 0;
    }

    /**
     * @param groups   解析出来的grouDataList
     */
    protected void handleGroupData(List<GroupData> groups, long ticket, boolean isFromCache) {
        if (isEmpty()) {
            saveGroupDataAll(groups, ticket);
            // Still empty after saving means the response had no group with items, reported as a
            // bad first page with zero codes.
            if (isEmpty()) {
                notifyError(LOAD_FIRST_PAGE_SERVER_BAD, 0, 0, "");
            } else if (isFromCache) {
                notifyError(LOAD_MORE_FINISH, 0, 0, "");
            } else {
                notifyError(LOAD_FIRST_PAGE_FINISH, 0, 0, "");
            }
        } else {
            if (isFromCache) {
                boolean isFirstPage = true;
                for (int i = 0; i < this.groups.size(); i++) {
                    GroupHolder groupHolder = this.groups.get(i);
                    if (!groupHolder.itemHolders.isEmpty() && groupHolder.itemHolders.get(0).ticket != ticket) {
                        isFirstPage = false;
                        break;
                    }
                }
                if (isFirstPage) {
                    saveGroupDataAll(groups, ticket);
                    if (isEmpty()) {
                        notifyError(LOAD_FIRST_PAGE_SERVER_BAD, 0, 0, "");
                    } else {
                        notifyError(LOAD_MORE_FINISH, 0, 0, "");
                    }
                } else {
                    if (saveGroupDataMore(groups, ticket)) {
                        notifyError(LOAD_MORE_FINISH, 0, 0, "");
                    }
                }
            } else {
                if (saveGroupDataMore(groups, ticket)) {
                    notifyError(LOAD_FINISH, 0, 0, "");
                }
            }
        }
    }

    public GroupData getGroupData(int groupIndex) {
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            return groups.get(groupIndex).data;
        } else {
            return null;
        }
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Walks pages adding their sizes until the sum passes the position; for pages of 5 and 3
     * items, position 6 reaches 8 on the second page and reads index 6 - (8 - 3) = 1 there.
     */
    public ItemData getItem(int groupIndex, int positionInGroup) {
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            int count = 0;
            for (int i = 0; i < groups.get(groupIndex).itemHolders.size(); i++) {
                count += groups.get(groupIndex).itemHolders.get(i).items.size();
                if (count > positionInGroup) {
                    return groups.get(groupIndex).itemHolders.get(i).items.get(positionInGroup - (count - groups.get(groupIndex).itemHolders.get(i).items.size()));
                }
            }
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One server group: its data plus its pages in load order.
     */
    class GroupHolder {
        GroupData data;
        List<ItemHolder> itemHolders = new ArrayList<>();
    }

    /**
     * One page of a group with its load state, the ticket of the request that fills it, its items
     * and the url of the page after it.
     */
    class ItemHolder {
        int state;
        long ticket;
        List<ItemData> items = new ArrayList<>();
        String nextUrl;
    }
}
