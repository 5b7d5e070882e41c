/*
 * Loads a match-ranking page and turns it into either a row of tab labels or a list of grouped
 * ranking rows for the channel data store. loadData sends a MatchRankRequest and gives a
 * MatchRankCallback the current requestId; a response whose id no longer matches the model's
 * counter is dropped, so reset or a newer load cancels callbacks in flight. The first response
 * with iListShow 1, arriving while no menus are held, becomes rankPage and yields the tabs through
 * buildMenus. Other responses supply vecRankModule, which buildGroups turns into ChannelItems with
 * a title header and one cell per row. rankPage is state shared by the callback, onIndexChanged,
 * buildGroups and createTitleInfo.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Match.MatchRankMenu;
import com.lanvenex.video.data.jce.Match.MatchRankModule;
import com.lanvenex.video.data.jce.Match.MatchRankModuleRow;
import com.lanvenex.video.data.jce.Match.MatchRankPagePage;
import com.lanvenex.video.data.jce.Match.MatchRankRsp;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.channel.adapter.ChannelDataStore.ChannelItem;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
	这里的数据结构分两种，一种是借用vecRankMenu参数做tab类型，第二种是借用vecRankModule参数做分组信息.
 */
public class MatchRankGroupDataModel extends ChannelDataModel {
    /**
     * Counter shared with callbacks; each load and each reset increments it, so only the callback
     * created with the latest value acts on its response.
     */
    private long requestId = 0;

    /**
     * True while a request is outstanding, making loadData a no-op; cleared by either callback
     * outcome (before the id check) and by reset.
     */
    private boolean requesting = false;

    private String currentUrl = "";

    /**
     * Page from the first accepted response; its vecRankMenu supplies the tab urls, while
     * vecRankModule is replaced by each later group response.
     */
    private MatchRankPagePage rankPage;

    private int currentMenuIndex = 0;

    @Override
    public void loadData(String url, boolean isRefresh) {
        if (requesting || TextUtils.isEmpty(url)) {
            return;
        }

        // E.g. "...?id=7&format=json" becomes "...?id=7&format=jce", so the reply is in the binary
        // form parseJce decodes.
        currentUrl = url.replace("format=json", "format=jce");
        requesting = true;

        MatchRankRequest request = new MatchRankRequest(currentUrl);
        request.setRequestMode(3);
        // The pre-increment gives this callback the new id, so any older callback still in flight
        // fails its id check.
        MatchRankCallback callback = new MatchRankCallback(++requestId);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, callback);
    }

    @Override
    public void onIndexChanged(int index) {
        TvLog2.info("MatchRankGroupDataModel", "changeMenuIndex index=" + index + ",mCurrentMenuIndex=" + currentMenuIndex);
        // Only acts once menus are loaded; an out-of-range index falls back to 0, e.g. with 3
        // menus, index 5 or -1 loads menu 0's url.
        if (rankPage != null && rankPage.vecRankMenu.size() >= 1) {
            currentMenuIndex = index;
            if (currentMenuIndex < 0 || currentMenuIndex >= rankPage.vecRankMenu.size()) {
                currentMenuIndex = 0;
            }
            // loadData returns without sending if a request is still outstanding or the menu url
            // is empty.
            loadData(rankPage.vecRankMenu.get(currentMenuIndex).strUrl, false);
        } else {
            TvLog2.info("MatchRankGroupDataModel", "changeMenuIndex, not have a menu list, do nothing");
        }
    }

    @Override
    public int getItemCount() {
        return currentMenuIndex;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void reset(boolean isChangeTab) {
        if (rankPage != null) {
            // Dropping the groups and bumping requestId together stop a pending response from
            // repopulating the list after a reset.
            rankPage.vecRankModule.clear();
        }
        ++requestId;

        groups.clear();
        dataStore.setGroups(groups);

        requesting = false;
        currentUrl = "";

        // A tab change also forgets the menus and selection, so the next response with iListShow 1
        // is taken as a fresh menu page.
        if (isChangeTab) {
            currentMenuIndex = 0;

            observableItems.clear();
            if (rankPage != null) {
                rankPage.vecRankMenu.clear();
            }
        }
    }

    /**
     * Reports the state pair (1, 3) with a blank RequestError, used for both a null response and
     * an empty menu or module list.
     */
    private void notifyEmpty() {
        if (listener != null) {
            RequestError mError = new RequestError();
            listener.onDataStateChanged(1, 3, mError);
        }
    }

    /**
     * Rebuilds the tab labels from scratch, one ViewStyle per menu in server order.
     */
    private void buildMenus(ArrayList<MatchRankMenu> menus) {
        observableItems.clear();
        for (MatchRankMenu menu : menus) {
            ViewStyle item = new ViewStyle();
            item.setStyle(5);
            item.setLabel(menu.strModuleTitle);
            observableItems.add(item);
		}
    }

    /**
     * Each module becomes one ChannelItem: a header cell of placeholder item plus title, then one
     * cell per row numbered from 1, the number driving the alternating background in
     * createRowItem.
     */
    private void buildGroups(ArrayList<MatchRankModule> datas) {
        groups.clear();
        int currentIndex;

        List<ChannelItem.ChannelItemCell> cells;
        ChannelItem.ChannelItemCell cell;
        for (MatchRankModule data : datas) {
            ChannelItem item = new ChannelItem();

            item.header = new ChannelItem.ChannelItemCell();
            item.header.itemInfo = createPlaceholderItem();
            item.header.viewInfo = createTitleInfo(data.strModuleTitle);

            currentIndex = 0;
            cells = new ArrayList<>();
            for (MatchRankModuleRow moduleRow : data.vecModuleRow)  {
                cell = new ChannelItem.ChannelItemCell();
                currentIndex++;

                cell.itemInfo = createRowItem(moduleRow, currentIndex);

                // This writes into the response's own row object, which is then stored as the
                // cell's viewInfo.
                if (rankPage == null || rankPage.iListShow == 0) {// 非列表展示模式下不限定行内条目数
                    moduleRow.iRowItemNum = -1;
                }
                cell.viewInfo = moduleRow;
                cells.add(cell);

                // Set inside the row loop, so a module with no rows keeps ChannelItem's default
                // type and gridType.
                item.type = 1;
                item.gridType = 0;
            }

            item.cells = cells;
            groups.add(item);
        }

        dataStore.setGroups(groups);
        TvLog2.info("MatchRankGroupDataModel", "addGroupData=" + datas.size());
    }

    private class MatchRankCallback extends ResponseCallback {
        private long requestId = 0;

        /**
         * Captures the id current when the request was sent, for comparison on arrival.
         */
        MatchRankCallback(long requestId) {
            this.requestId = requestId;
        }

        public void handleResponse(MatchRankPagePage response, boolean isCache) {
            // Cleared before the id check, so even a dropped response unblocks loadData.
            requesting = false;

            if (MatchRankGroupDataModel.this.requestId != requestId) {
                return;
            }

            TvLog2.info("MatchRankGroupDataModel", "MatchRankDataResponse onSuccess fromCache=" + isCache);

            if (response != null) {
                //首页带tab
                if (response.iListShow == 1 && (rankPage == null || rankPage.vecRankMenu.size() == 0)) {
                    // The menu page is kept but its module list emptied; groups arrive later
                    // through the tab urls.
                    rankPage = response;
                    rankPage.vecRankModule.clear();
                    if (rankPage.vecRankMenu.size() == 0) {
                        notifyEmpty();
                        return;
                    }

                    //set menus
                    buildMenus(rankPage.vecRankMenu);
                    if (listener != null) {
                        listener.onDataStateChanged(0, 1, null);
                    }
                } else {//非首页带tab则缓存请求的第一页数据page
                    // The first response seen becomes rankPage, keeping its iListShow and menus;
                    // later ones only replace its module list, e.g. after a menu page, a tab's
                    // response fills the groups while the tabs stay.
                    if (rankPage == null) {
                        rankPage = response;
                    }
                    rankPage.vecRankModule = response.vecRankModule;

                    if (rankPage.vecRankModule.size() == 0) {
                        notifyEmpty();
                        return;
                    }

                    buildGroups(rankPage.vecRankModule);
                    if (listener != null) {
                        listener.onDataStateChanged(1, 1, null);
                    }
                }
            } else {
                TvLog2.error("MatchRankGroupDataModel", "MatchRankDataResponse onSuccess empty!");
                notifyEmpty();
            }
        }

        @Override
        public void onSuccess(Object obj, boolean isCache) {
            // parseJce yields a MatchRankPagePage, or null when decoding failed or the server
            // returned a nonzero ret.
            MatchRankPagePage rsp = (MatchRankPagePage) obj;
            handleResponse(rsp, isCache);
        }

        @Override
        public void onFailure(RequestError error) {
            requesting = false;

            if (MatchRankGroupDataModel.this.requestId != requestId) {
                return;
            }

            TvLog2.error("MatchRankGroupDataModel", "MatchRankDataResponse onFailure: " + error);
            if (listener != null) {
                listener.onDataStateChanged(1, 4, error);
            }
        }
    }

    private ItemInfo createPlaceholderItem() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.view = new View();
        itemInfo.view.viewType = 13; // placeholder
        return itemInfo;
    }

    private TitleViewInfo createTitleInfo(String title) {
        TitleViewInfo titleInfo = new TitleViewInfo();
        titleInfo.title = title;
        // Header title style follows the page's list mode: 100 when iListShow is positive,
        // otherwise 6.
        if (rankPage != null && rankPage.iListShow > 0) {
            titleInfo.titleViewType = 100;
        } else {
            titleInfo.titleViewType = 6;
        }
        return titleInfo;
    }

    /**
     * Row cells carry a background alpha in extraData: row type 0 gets 26; other rows alternate by
     * position, e.g. index 1 gives 13, index 2 gives 8, index 3 gives 13.
     */
    private ItemInfo createRowItem(MatchRankModuleRow row, int index) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.view = new View();
        itemInfo.view.viewType = 14;
        itemInfo.action = row.action;
        itemInfo.extraData = new HashMap<>(1);
        final Value value = new Value();
        value.valueType = 1;
        if (row.iRowType == 0) {
            // 按行类型及奇偶行设置背景透明度
            value.intVal = 26;
        } else {
            if ((index & 1) == 1) {
                value.intVal = 13;
            } else {
                value.intVal = 8;
            }
        }
        itemInfo.extraData.put("bg_alpha", value);
        itemInfo.reportInfo = createReportInfo(row);
		
        return itemInfo;
    }

    /**
     * When the row has its own report map it is reused, not copied, so "jump_to" is also added to
     * the response row's map.
     */
    private ReportInfo createReportInfo(MatchRankModuleRow rowFlag) {
        ReportInfo reportInfo = new ReportInfo();
        if (rowFlag.mapReportItem != null) {
            reportInfo.reportData = rowFlag.mapReportItem;
        } else {
            reportInfo.reportData = new HashMap<>();
        }
        reportInfo.reportData.put("jump_to", "ACTION_SPORT_MATCH");
        return reportInfo;
    }

    private static class MatchRankRequest extends BaseJceRequest {
        private String strUrl;

        public MatchRankRequest(String url) {
            strUrl = url;
        }

        /**
         * Returns the page only for ret 0; a nonzero ret is kept in mReturnCode and logged, and an
         * undecodable body gives null.
         */
        public MatchRankPagePage parseRankPage(byte[] data) {
            JceCommonConvertor<MatchRankRsp> convertor = new JceCommonConvertor<>(MatchRankRsp.class);
            MatchRankRsp rsp = convertor.decode(data);
            MatchRankPagePage strM;
            if (rsp != null && rsp.result != null && rsp.result.ret == 0) {
                strM = rsp.data;
            } else {
                strM = null;
            }

            if (rsp != null && rsp.result != null && rsp.result.ret != 0) {
                mReturnCode = rsp.result.ret;
                TvLog2.warn("MatchRankGroupDataModel", "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
            }
            return strM;
        }

        @Override
        protected String makeRequestUrl() {
            // E.g. "<url>&hv=1&<common params>&<QAS>"; strUrl is expected to already carry a query
            // string, since "&" is appended directly.
            return new StringBuilder(strUrl).append("&hv=1&").append(
                    CommonParams.getCommonUrlParams()).
                    append("&").append(getQAS())
                    .toString();
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }

        @Override
        public Object parseJce(byte[] data) {
            return parseRankPage(data);
        }
    }
}
