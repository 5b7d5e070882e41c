/*
 * Pages through an OS list: loadUrl adds the server-supplied page_context to a url and sends an
 * OSListRequest, and OSListCallback appends returned items and filters, then reports a state code
 * to OSChannelDataListener. A ticket counter advances on every send, and only the callback holding
 * the latest ticket acts. is_all and page_context from the last accepted response decide
 * canLoadMore; tryRequestMore reuses currentUrl with the stored context, while retryRequest
 * resends the exact last full url.
 */
package com.tencent.qqlivetv.channel.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.OsListPage.OSFilterItem;
import com.lanvenex.video.data.jce.OsListPage.OSGetListPageRsp;
import com.lanvenex.video.data.jce.OsListPage.OSListData;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.net.URLEncoder;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class OSChannelDataModel {
	private static final String TAG = "OSChannelDataModel";

	private OSChannelDataListener listener;
	/**
	 * Incremented once per send; each callback keeps the value current at creation and compares it
	 * on arrival.
	 */
	private volatile AtomicLong ticket = new AtomicLong(0);	// 用于请求异步请求排序

	private List<ItemInfo> items = null;
	private List<OSFilterItem> filters = null;

	/**
	 * Set from is_all on each accepted response; clear resets it.
	 */
	private boolean isAllLoaded = false;
	private String pageContext = "";
	/**
	 * Full url including page_context, so a retry repeats the same page.
	 */
	private String lastUrl = ""; // 上一个请求的地址，用于重试
	/**
	 * Url without page_context, so loading more can append the newest context.
	 */
	private String currentUrl= ""; // 当前发送的请求的地址，用于再次请求
	private boolean requesting = false;

	/**
	 * Leaves filters and the ticket untouched, so a response already in flight is still applied.
	 */
	public void clear() {
		if (items != null) {
            items.clear();
		}
		isAllLoaded = false;
		pageContext = "";
	}
	
	public boolean canLoadMore() {
		// False before any response, since pageContext starts empty; e.g. is_all false with
		// context "p2" gives true.
		return !isAllLoaded && !TextUtils.isEmpty(pageContext);
	}

	public boolean hasItems() {
		return items != null && items.size() > 0;
	}

	public List<OSFilterItem> getFilters() {
		return filters;
	}
	
	public List<ItemInfo> getItems() {
		return items;
	}

	public void tryRequestMore() {
		if (canLoadMore() && !isRequesting()) {
			TvLog2.info(TAG, "tryRequestMore() ");
			loadUrl(currentUrl, false);
		}
	}

	public void loadFirstPage(String url) {
		loadUrl(url, true);
	}

	/**
	 * needCache is true from loadFirstPage and false from tryRequestMore, selecting request mode 4
	 * or 3 in sendRequest.
	 */
	public void loadUrl(String url, boolean needCache) {
		if (TextUtils.isEmpty(url)) {
			TvLog2.debug(TAG, "request url is empty return");
			return;
		}
		currentUrl = url;
		sendRequest(appendPageContext(url), needCache);
	}

	private String appendPageContext(String url) {
		// The key is always added; e.g. context "a b" gives "<url>&page_context=a+b", and an empty
		// context gives "<url>&page_context=".
		StringBuilder sb = new StringBuilder(url);
		sb.append("&page_context=");
		if (!TextUtils.isEmpty(pageContext)) {
			sb.append(URLEncoder.encode(pageContext));
		}
		return sb.toString();
	}

	public void retryRequest() {
		if (!TextUtils.isEmpty(lastUrl)) {
			TvLog2.info(TAG, "retryRequest() ");
			sendRequest(lastUrl, true);
		}
	}

	private void sendRequest(@NonNull String url, boolean needCache) {
		// The ticket is incremented inside this log argument, which always runs, so the callback
		// below reads the new value.
		TvLog2.info(TAG, "requestInner url: " + url +
				", needCache: " + needCache + ", ticket:" + ticket.incrementAndGet());
		requesting = true;
		lastUrl = url;
		OSListRequest request = new OSListRequest(url);
		if (needCache) {
			request.setRequestMode(4);
		} else {
			request.setRequestMode(3);
		}

		OSListCallback callback = new OSListCallback(ticket.get());
		GlobalManager.getInstance().getAppEngine().sendRequest(request, callback);
	}

	private class OSListRequest extends BaseJceRequest {
		String url;
		
		OSListRequest(String url) {
			super();
			this.url = url;
        }
		
		@Override
		public String getRequstName() {
			return "os_list_page";
		}

		@Override
		protected String makeRequestUrl() {
			StringBuilder sb = new StringBuilder(url);
			sb.append("&hv=1");
			sb.append("&").append(CommonParams.getCommonUrlParams());
			sb.append("&").append(getQAS());
			return sb.toString();
		}

		public OSListData parseListPage(byte[] data) {
			JceCommonConvertor<OSGetListPageRsp> convertor = new JceCommonConvertor<>(OSGetListPageRsp.class);
			OSGetListPageRsp rsp = null;
			try {
				rsp = convertor.decode(data);
			} catch (BufferUnderflowException ex) {
				TvLog2.error("OSChannelDataModel.request", "parseJce BufferUnderflowException");
			}
			OSListData osListData = null;
			if (rsp != null && rsp.result != null && rsp.result.ret == 0) {
				osListData = rsp.data;
			}
			if (rsp != null && rsp.result != null && rsp.result.ret != 0) {
				mReturnCode = rsp.result.ret;
				TvLog2.warn("OSChannelDataModel.request", "parseJce: ret = [" + rsp.result.ret + "], msg = [" + rsp.result.msg + "]");
			}
			return osListData;
		}

		@Override
		public Object parseJce(byte[] data) {
			return parseListPage(data);
		}
	}

	private class OSListCallback extends ResponseCallback {
		private long requestId = 0;

		OSListCallback(long requestId) {
            this.requestId = requestId;
        }

		public void handleResponse(OSListData response, boolean isCache) {
			requesting = false;
			// Requesting is cleared before this check, so a superseded response still ends the
			// busy state.
			if (requestId != ticket.get()) {
				TvLog2.warn("OSChannelDataModel.response", "onSuccess invalid ticket ignore! old:" +
						requestId + ", new:" + ticket.get());
				return;
			}

			// Cached responses are dropped even when current; only network data updates the lists.
			if (isCache) {
				TvLog2.warn("OSChannelDataModel.response", "onSuccess from cache ignore!");
				return;
			}

			OSListData data = response;
			if (data != null) {
				isAllLoaded = data.is_all;
				pageContext = data.page_context;
				// Captured before appending, so the listener gets 1 for the first non-empty batch,
				// 2 for later ones and 3 when the list is still empty.
				boolean hadItems = hasItems();
				boolean receiveNewFilters = false;
				// The filter list is created only once, so receiveNewFilters is true only on the
				// first accepted response; later filters are appended.
				if (filters == null) {
					filters = new ArrayList<>();
					receiveNewFilters = true;
				}
	
				if (data.filters != null) {
					filters.addAll(data.filters);
				}
	
				if (items == null) {
					items = new ArrayList<>();
				}
	
				if (data.items != null) {
					items.addAll(data.items);
				}
	
				// 派发请求数据成功
				TvLog2.warn("OSChannelDataModel.response", "onSuccess item size: " + items.size());
				if (listener != null) {
					if (items.isEmpty()) {
						listener.onStateChanged(3, null, receiveNewFilters);
                    } else {
						listener.onStateChanged(hadItems ? 2 : 1, null, receiveNewFilters);
					}
				}
			}
		}

		@Override
		public void onSuccess(Object object, boolean isCache) {
			OSListData rsp = (OSListData) object;
			handleResponse(rsp, isCache);
		}

		@Override
		public void onFailure(RequestError error) {
			requesting = false;

			if (requestId != ticket.get()) {
				TvLog2.warn("OSChannelDataModel.response", "onFailure error: ignore ticket overdue");
				return;
			}

			TvLog2.error("OSChannelDataModel.response", "onFailure error: " + error);

			// 派发请求数据失败
			if (listener != null) {
				boolean hasItems = hasItems();
				// 5 when earlier items exist, else 4.
				int errorState = hasItems ? 5 : 4;
				listener.onStateChanged(errorState, error, false);
			}
		}
	}

	public boolean isRequesting() {
		return requesting;
	}

	public void setListener(OSChannelDataListener listener) {
		this.listener = listener;
	}

	// 数据集合、请求状态变更监听器
	public interface OSChannelDataListener {
		/**
		 * changeTitle is true only when the first filter list was just created.
		 */
		void onStateChanged(int state, @Nullable RequestError error, boolean changeTitle);
	}
}
