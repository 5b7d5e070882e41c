/*
 * Fetches the channel menu bar for a query URL, turns each menu entry into a labelled ViewStyle
 * and reports the outcome through MenuCallback. loadMenu bumps requestId and sends a MenuRequest
 * paired with a MenuResponse carrying that id. A reply whose id no longer matches, because
 * loadMenu or reset ran again, is dropped, so only the latest request can fill menuInfo and
 * menuItems. The callback gets 1 on success, 3 on an empty reply and 4 on failure, and 3 and 4 are
 * sent only while no menu is held.
 */
package com.tencent.qqlivetv.channel.data;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvChannelList.ListIndexData;
import com.lanvenex.video.data.jce.TvChannelList.ListInfo;
import com.lanvenex.video.data.jce.TvChannelList.MenuItem;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 菜单栏数据支持
 */
public class ChannelMenuDataModel {

    public interface MenuCallback {
        void onMenuResult(int type, RequestError error);
    }

    private ListInfo menuInfo; // 菜单栏数据
    private List<ViewStyle> menuItems = new ArrayList<>(); // 菜单栏项
    private MenuCallback callback;
    /**
     * Shared with MenuResponse instances; each response remembers the value that was current when
     * it was created.
     */
    private long requestId = 0; // 菜单栏数据请求id
    private String query = ""; // 最近一次请求的URL

    /**
     * A null or empty query returns early and leaves requestId and query untouched, so an earlier
     * in-flight request still counts as current.
     */
    public void loadMenu(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        requestId++;
        this.query = query;

        MenuRequest request = new MenuRequest(query);
        // Mode 1 is the same mode GroupDataModel picks when a load may be served from cache.
        request.setRequestMode(1);
        ResponseCallback response = new MenuResponse(requestId);
        GlobalManager.getInstance().getAppEngine().sendRequest(request, response);
    }

    public String getQuery() {
        return query;
    }

    /**
     * 初始化后可获取菜单栏数据
     */
    public final ListInfo getMenuInfo() {
        return menuInfo;
    }

    /**
     * 根据位置获取菜单栏对象
     */
    public final MenuItem getMenuItem(int position) {
        // Returns null when nothing is loaded or position is at or past the end of vecMenu. The
        // index matches menuItems, since both follow vecMenu order.
        if (menuInfo != null && menuInfo.stMenuInfo != null && position < menuInfo.stMenuInfo.vecMenu.size()) {
            return menuInfo.stMenuInfo.vecMenu.get(position);
        }
        return null;
    }

    public ViewStyle createFilterItem() {
        ViewStyle item = new ViewStyle();
        item.setStyle(1);
        item.setNormalIcon(R.drawable.filter_button_icon);
        item.setPressedIcon(R.drawable.filter_button_icon);
        item.setFocusIcon(R.drawable.filter_icon_selected);
        item.setDisabledIcon(R.drawable.filter_icon_selected_vip);
        item.setSelectedIcon(R.drawable.filter_button_icon_vip);
        item.setLabel("\u7b5b \u9009");//筛选
        return item;
    }

    /**
     * Identical to createFilterItem except for style 3, the style getFilterMenuItems also applies.
     */
    public ViewStyle createPinnedFilterItem() {
        ViewStyle item = new ViewStyle();
        item.setStyle(3);
        item.setNormalIcon(R.drawable.filter_button_icon);
        item.setPressedIcon(R.drawable.filter_button_icon);
        item.setFocusIcon(R.drawable.filter_icon_selected);
        item.setDisabledIcon(R.drawable.filter_icon_selected_vip);
        item.setSelectedIcon(R.drawable.filter_button_icon_vip);
        item.setLabel("\u7b5b \u9009");//筛选
        return item;
    }


    /**
     * 初始化后可获取菜单栏项列表
     */
    public final List<ViewStyle> getMenuItems() {
        return menuItems;
    }

    /**
     * 获取筛选菜单项列表
     */
    public final List<ViewStyle> getFilterMenuItems() {
        // Changes the style of the stored items in place and returns the same list, so
        // getMenuItems also reports style 3 afterwards, until the next successful reply rebuilds
        // the items with style 1.
        for (ViewStyle item : menuItems) {
            item.setStyle(3);
        }
        return menuItems;
    }

    /**
     * Bumping requestId makes any pending reply stale, and clearing menuInfo makes hasMenu false,
     * so later empty or failed replies are reported again.
     */
    public void reset() {
        requestId++;
        query = "";
        menuInfo = null;
        menuItems.clear();
    }

    private class MenuResponse extends ResponseCallback {
        /**
         * Shadows the outer field; the outer counter is read through ChannelMenuDataModel.this for
         * the staleness check.
         */
        private long requestId = 0;

        public MenuResponse(long id) {
            requestId = id;
        }

        public void handleResponse(ListInfo data, boolean fromCache) {
            if (ChannelMenuDataModel.this.requestId != requestId) {
                return;
            }

            TvLog2.info("ChannelMenuDataModel", "ChannelMenuDataResponse onSuccess fromCache=" + fromCache);
            if (data != null && data.stMenuInfo != null && data.stMenuInfo.vecMenu.size() > 0) {
                if (callback != null) {
                    menuInfo = data;
                    menuItems.clear();
                    // One style-1 item per menu entry, labelled with strName, in vecMenu order.
                    for (MenuItem menuItem : menuInfo.stMenuInfo.vecMenu) {
                        ViewStyle item = new ViewStyle();
                        item.setStyle(1);
                        item.setLabel(menuItem.strName);
                        menuItems.add(item);
                    }

                    callback.onMenuResult(1, null);
                }
            } else {
                TvLog2.error("ChannelMenuDataModel", "ChannelMenuDataResponse onSuccess empty!");
                // 仅在尚无菜单数据时通知
                if (callback != null && !hasMenu()) {
                    RequestError error = new RequestError();
                    callback.onMenuResult(3, error);
                }
            }
        }

        @Override
        public void onSuccess(Object data, boolean isCache) {
            // A null ListInfo delivered here takes the empty branch of handleResponse.
            handleResponse((ListInfo) data, isCache);
        }

        @Override
        public void onFailure(RequestError error) {
            if (ChannelMenuDataModel.this.requestId != requestId) {
                return;
            }

            TvLog2.error("ChannelMenuDataModel", "ChannelMenuDataResponse onFailure: " + error);
            if (callback != null && !hasMenu()) {
                callback.onMenuResult(4, error);
            }
        }
    }

    private static class MenuRequest extends BaseJceRequest {
        private String baseUrl;

        public MenuRequest(String url) {
            baseUrl = url;
        }

        /**
         * A BufferUnderflowException leaves rsp null and yields null; other exceptions from decode
         * are not caught here. A non-zero ret stores the code in mReturnCode and also yields null,
         * so only ret 0 returns data.
         */
        public ListInfo parseListInfo(byte[] data) {
            JceCommonConvertor<ListIndexData> convertor = new JceCommonConvertor<>(ListIndexData.class);
            ListIndexData rsp = null;
            try {
                rsp = convertor.decode(data);
            } catch (BufferUnderflowException err) {
                TvLog2.error("ChannelMenuDataModel", "parseJce BufferUnderflowException");
            }
            ListInfo response = null;
            if (rsp != null && rsp.result != null && rsp.result.ret == 0) {
                response = rsp.data;
            }
            if (rsp != null && rsp.result != null && rsp.result.ret != 0) {
                mReturnCode = rsp.result.ret;
                TvLog2.warn("ChannelMenuDataModel", "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
            }
            return response;
        }

        @Override
        public Object parseJce(byte[] data) {
            return parseListInfo(data);
        }

        @Override
        public String getRequstName() {
            return "request_channel_list";
        }

        @Override
        protected String makeRequestUrl() {
            // Appends hv=1, the common URL parameters and getQAS() with '&' directly after the
            // given URL.
            return baseUrl + "&hv=1&" + CommonParams.getCommonUrlParams() + "&" + getQAS();
        }
    }

    private boolean hasMenu() {
        if (menuInfo != null && menuInfo.stMenuInfo != null && menuInfo.stMenuInfo.vecMenu.size() > 0) {
            return true;
        }
        return false;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }
}
