/*
 * Hosts a channel page with a filter panel above a grid of channel items, both driven by an
 * OSChannelViewModel that is loaded from a list-page URL built from the launching intent's extras.
 * initData wires the filter model, adapter and observable callbacks, then starts the load. When
 * hasLoadedOnce turns true, the UI switches to normal mode, focus is placed and reports are
 * queued. Focus moves in the grid decide which row-dependent chrome shows (float title, filter
 * panel, status bar through isEmptyVisible) and ask for more data near the end. One Handler
 * carries the status bar reveal and both report runnables, and onStop cancels all of them and
 * forgets which items were already reported as shown.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.OsListPage.OSFilterOption;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.databinding.OsChannelBinding;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlivetv.arch.mvvm.BaseMvvmActivity;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.channel.utils.FilterPanelHolder;
import com.tencent.qqlivetv.channel.utils.OsChannelReportManager;
import com.tencent.qqlivetv.channel.viewmodel.OSChannelViewModel;
import com.tencent.qqlivetv.channel.viewmodel.OsFilterViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.shortvideo.SelectionTracker;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.statusbar.ChannelStatusBar;
import com.tencent.qqlivetv.statusbar.view.StatusbarLayout;
import com.tencent.qqlivetv.utils.FocusDebugHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OSChannelActivity extends BaseMvvmActivity<OSChannelViewModel> implements FilterPanelHolder.OnFilterVisibilityChangedListener,
        OSChannelViewModel.OSChannelViewListener {
	private static final String TAG = "OSChannelActivity";

	private OsChannelBinding binding;
	private FilterPanelHolder channelUiHelper;

	private TextView floatTitle;

	/**
	 * Screen dimensions cached in onCreate; only index 1 is read, as the bottom bound in
	 * isItemHalfInScreen.
	 */
	private int[] screenSize;

	/**
	 * Every delayed task in this class goes through this one Handler, so onStop can cancel them
	 * all with a single removeCallbacksAndMessages(null).
	 */
	private Handler handler = new Handler();

	/**
	 * Entry labels read from the intent extras in initData and passed to every
	 * OsChannelReportManager call; they stay empty when the intent has no extra_data.
	 */
	private String channelEntrance = "";
	private String subEntrance = "";
	/**
	 * Sent with each filter reload; replaced by the intent's site when present, otherwise written
	 * back into the extras so the first load carries it too.
	 */
	private String site = "0";
	private StatusbarLayout statusBarLayout;

	/**
	 * Posted 300 ms after isEmptyVisible turns true; a false value cancels it, so the bar
	 * reappears only if the list stays on its top row for that long.
	 */
	private Runnable showStatusBarTask = () -> {
		statusBarLayout.setVisibility(View.VISIBLE);
		statusBar.setFullShown(true);
	};

	/**
	 * Opens the clicked item's Action through FrameManager and reports the click, but only when
	 * the presenter's getSubtitle gives an action with a non-negative actionId.
	 */
	private ViewHolderClickListener itemClickListener = new ViewHolderClickListener() {
		@Override
		public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
			TvLog2.debug(TAG, "onClick holder: " + holder);
			if (holder != null) {
				ComponentViewHolder ccvh = (ComponentViewHolder) holder;

				BaseViewModel item = ccvh.getPresenter();
				Action action = item.getSubtitle();
				if (action != null && action.actionId >= 0) {
					int curSelection = viewModel.channelAdapter.getSelectedPosition();
					if (curSelection < 0) {
						curSelection = 0;
					}
					ItemPosition ip = getItemPosition(curSelection);
					OsChannelReportManager.reportChannelListClicked(channelEntrance, subEntrance,
							item.getCount(), ip.position, ip.lineIndex, ip.itemIndex);
					ActionValueMap actionParams = TvVideoUtils.convertAction(action);
					FrameManager.getInstance().startAction(OSChannelActivity.this, action.getActionId(), actionParams);
				}
			}
		}
	};

	/**
	 * Reacts to focus moving inside the grid: updates the adapter selection, asks for more
	 * channels near the end, switches the row-dependent chrome and re-arms the exposure report.
	 */
	private SelectionTracker groupSelectedListener = new SelectionTracker() {
		@Override
		public void onSelectionChanged(int oldSelection, int curSelection) {
			TvLog2.debug(TAG, "mChannelGroupSelectedListener:oldSelection=" + oldSelection + ",curSelection=" + curSelection);
			// An old selection of -1 and a repeated selection are ignored, so none of the paging,
			// chrome or reporting below runs for them.
			if (oldSelection == -1 || oldSelection == curSelection) {
				return;
			}

			viewModel.channelAdapter.setSelectedPosition(curSelection);
			final int lineCount = 6;     // TODO: 获取当前数据源每行的item个数
			final int currentLine = curSelection / lineCount;        // 当前焦点位置处于右侧频道列表的第几行；
			final int totalLine = viewModel.channelAdapter.getItemCount() / lineCount;

			// Rows are counted as six items each. Selection 20 with 40 items gives currentLine 3
			// and totalLine 6; 3 + 3 >= 6, so refreshChannels is called.
			if (curSelection >= 0 && currentLine >= 0 && totalLine >= 0 && currentLine + 3 >= totalLine) {
				viewModel.refreshChannels();
			}

			TvLog2.debug(TAG, "mChannelGroupSelectedListener:[current,total]= [" + currentLine + "," + totalLine + "]");

			// Row 0 restores the header (status bar through isEmptyVisible) and hides the filter
			// panel and float title; rows 1 and 2 show the float title with the current filter
			// text. Rows 3 and beyond keep whatever an earlier row set.
			if (currentLine == 0) {
				setTitleVisible(false);
				viewModel.isEmptyVisible.set(true);
				channelUiHelper.setFilterVisible(false);
			} else if (currentLine == 1 || currentLine == 2) {
				floatTitle.setText(viewModel.getFilterModel().buildTitle());
				setTitleVisible(true);
				viewModel.isEmptyVisible.set(false);
				channelUiHelper.setFilterVisible(true);
			}

			// hasError is raised only while the list is ready, a load is in progress and focus is
			// on row totalLine - 1; with 40 items that is row 5. Every other case clears it.
			if (curSelection >= 0 && viewModel.isChannelListReady() && viewModel.isLoadingInProgress() && totalLine > 0 && currentLine == totalLine - 1) {
				viewModel.hasError.set(true);
			} else {
				viewModel.hasError.set(false);
			}

			scheduleElementReport();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenSize = com.tencent.autosize.log.AutoSizeUtils.getScreenSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TvLog2.debug(TAG, "onResume() called");
		// Both steps wait for the first load. Filter-show is re-reported only when updateChildren
		// returns true, and exposure reporting restarts because onStop cleared the reported set.
		if (viewModel.hasLoadedOnce.get() && channelUiHelper.updateChildren()) {
			postChannelReport(false);
		}
		if (viewModel.hasLoadedOnce.get() && viewModel.hasValidCache()) {
			scheduleElementReport();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		TvLog2.debug(TAG, "onStop() called");
		// Clearing the set makes every visible item count as newly shown when the page returns;
		// removing callbacks stops pending reports and the status bar reveal while stopped.
		clearReported();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TvLog2.debug(TAG, "onDestroy() called");
		if (statusBar != null) {
			// statusBar can be null if initView never ran; this undoes attachLifecycle from
			// initView.
			statusBar.detachLifecycle(this);
		}
	}

	@Override
	protected String getExtras() {
		return null;
	}

	@Override
	protected String getPathName() {
		return "CHANNELPAGE";
	}


	@Override
	public OSChannelViewModel initViewModel() {
		OSChannelViewModel osChannelViewModel = createViewModel(OSChannelActivity.this, OSChannelViewModel.class);
		// Registers the activity for onShowErrorView and onGroupDataFirstGet callbacks.
		osChannelViewModel.setListener(OSChannelActivity.this);
		return osChannelViewModel;
	}

	@Override
	public void initView() {
		FocusDebugHelper.watchFocus2(this);
		setContentView(R.layout.activity_os_channel_main);
        statusBarLayout = findViewById(R.id.tv_status_bar);
		floatTitle = findViewById(R.id.float_title);
		// statusBar is an inherited field; it is created here, which is why createStatusBar is
		// empty.
		statusBar = new ChannelStatusBar(this,
                statusBarLayout, MultiModeManager.getInstance().getMode(), "CHANNELPAGE");
		binding = DataBindingUtil.bind(findViewById(R.id.activity_os_channel));
		binding.setViewModel(viewModel);
		channelUiHelper = new FilterPanelHolder(binding.contentLayout);
		channelUiHelper.setFilterListener(this);
		statusBar.attachLifecycle(this);
		binding.groupList.setItemAnimator(null);
		binding.groupList.setAnimateChildLayout(false);
		// Kept hidden until onShowErrorView shows it.
		binding.errorView.hide();
	}

	@Override
	public void initData() {
		// Uses binding, so initView must already have run.
		viewModel.getFilterModel().onViewCreated(binding.filterLayout.getRoot());
		viewModel.getFilterModel().setLifecycleOwner(this);
		bindAdapter();
		initListeners();

		Intent intent = getIntent();
		// extra_data may be missing; then site and both entrances keep their defaults and null is
		// handed to the URL builder.
		ActionValueMap actionValueMap = (ActionValueMap)intent.getSerializableExtra("extra_data");
		if (actionValueMap != null) {
			String siteValue = actionValueMap.getString("site");
			if (!TextUtils.isEmpty(siteValue)) {
				site = siteValue;
			} else {
				actionValueMap.put("site", site);
			}
			channelEntrance = actionValueMap.getString("channel_entrance", "");
			subEntrance = actionValueMap.getString("sub_entrance", "");
			TvLog2.debug(TAG, "initData channelEntrance: " + channelEntrance + ", subEntrance: " + subEntrance);
			// The entrance keys are read for reporting and then removed, so they do not become
			// request parameters.
			actionValueMap.remove("channel_entrance");
			actionValueMap.remove("sub_entrance");
		}
		viewModel.loadChannels(TvVideoUtils.buildUrlWithActionParams(ApiUrls.CgiUrls.osListPageUrl, actionValueMap));
	}

	private void bindAdapter() {
		viewModel.channelAdapter.setOwner(OSChannelActivity.this);
		viewModel.channelAdapter.addListener(itemClickListener);
		binding.groupList.setAdapter(viewModel.channelAdapter);
		binding.groupList.addOnChildViewHolderSelectedListener(groupSelectedListener);
	}

	private void initListeners() {
		// A filter pick forgets reported items, since the grid is reloaded, then reloads with the
		// title string plus this page's site. A null option is reported with an empty value.
		viewModel.getFilterModel().setOnFilterChangeListener(new OsFilterViewModel.OnFilterChangeListener() {
			@Override
			public void onFilterSelected(String title, String key, OSFilterOption selectedOption) {
				TvLog2.debug(TAG, "onFilterClick: key: " + key + ","
						+ ((selectedOption == null) ? "" : (" option: [" + selectedOption.optionValue + ", " + selectedOption.optionName + "]")));
				clearReported();
				viewModel.reloadChannels(title + "&site=" + site);
				String value = selectedOption != null ? selectedOption.optionValue : "";
				OsChannelReportManager.reportFilterItemClicked(channelEntrance, subEntrance, key, value);
			}
		});
		binding.errorView.setRetryButtonListener(v -> {
			viewModel.retryRequest();
		});
		binding.errorView.setCancelButtonListener(v ->
				FeedbackUtils.gotoFeedback(OSChannelActivity.this));

		// True schedules the delayed status bar reveal; false cancels it and hides the bar at
		// once, and INVISIBLE keeps its layout space.
		viewModel.isEmptyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				if (((ObservableBoolean) sender).get()) {
					handler.removeCallbacks(showStatusBarTask);
					handler.postDelayed(showStatusBarTask, 300);
				} else {
					handler.removeCallbacks(showStatusBarTask);
					statusBarLayout.setVisibility(View.INVISIBLE);
					statusBar.setFullShown(false);
				}
			}
		});
		// Only the change to true does anything. With a valid cache the focus position goes to the
		// last second-row filter child and the grid gets focus; otherwise the first filter row
		// does.
		viewModel.hasLoadedOnce.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				if (((ObservableBoolean) sender).get()) {
					viewModel.isEmptyVisible.set(true);
					setUiType(UiType.UI_NORMAL);
					if (viewModel.hasValidCache()) {
						if (binding.filterLayout.secondLayout.getChildCount() > 0) {
							binding.filterLayout.secondLayout.setFocusPosition(binding.filterLayout.secondLayout.getChildCount() - 1);
						}
						binding.groupList.requestFocus();
					} else {
						binding.filterLayout.firstLayout.requestFocus();
					}
					OsChannelReportManager.reportChannelLoadFinished(channelEntrance, subEntrance);
					postChannelReport(false);
					if(viewModel.hasValidCache()) {
						scheduleElementReport();
					}
				}
			}
		});
	}

	private void setUiType(UiType type) {
		viewModel.getFilterModel().setUiType(type);
		viewModel.channelAdapter.setUiType(type);
		// The status bar is highlighted only for UI_VIP; this class passes only UI_NORMAL.
		statusBar.setHighlighted(UiType.UI_VIP == type);
	}

	@Override
	public void onFilterLayoutUpdate(int height) {
		TvLog2.debug(TAG, "onFilterLayoutUpdate: height: " + height);
		// Negative heights are ignored. The grid moves below the filter layout by its height, and
		// the error view is shifted by half of 260 minus that height: height 100 gives 160,
		// shifted by 80; heights above 260 give 0.
		if (height >= 0) {
			channelUiHelper.shiftOffset(R.id.group_list, R.id.filter_layout, height);
			int offset = 260 - height;
			if (offset < 0) {
				offset = 0;
			}
			channelUiHelper.shiftOffset(R.id.error_view, R.id.group_list, offset >> 1);
		}
	}

	@Override
	public void onShowErrorView(boolean isEmpty, TVErrorUtil.ErrorInfo errorInfo) {
		// isEmpty selects the no-result icon and text; otherwise errorInfo's model and what go to
		// the player error display, so errorInfo must be non-null then.
		binding.errorView.setErrorIconResource(isEmpty ? R.drawable.common_icon_error_no_result : R.drawable.common_icon_error_image);
		binding.errorView.show();
		if (isEmpty) {
			PlayerUtil.showErrorTitle(this, binding.errorView, getString(R.string.channelpage_tips_date_empty));
		} else {
			PlayerUtil.showPlayerError(this, binding.errorView, errorInfo.model, errorInfo.what, false);
		}

		// Focus moves to the error view only before the first successful load, so a later failure
		// leaves focus where it is.
		if (!viewModel.hasLoadedOnce.get()) {
			binding.errorView.requestFocus();
		}
	}

	@Override
	public void onGroupDataFirstGet() {
		scheduleElementReport();
	}

	@Override
	protected void createStatusBar() {

	}

	@Override
	public void onBackPressed() {
		final int selection = binding.groupList.getSelectedPosition();

		// Back first returns a focused grid that has moved past item 0 to item 0 and restores the
		// row-0 chrome; only when the grid lacks focus, is empty or is already at 0 does the page
		// close.
		if (binding.groupList.hasFocus() && viewModel.channelAdapter.getItemCount() > 0
				&& selection > 0) {
			TvLog2.debug(TAG, "onBackPressed: selection 0");
			viewModel.channelAdapter.setSelectedPosition(0);
			binding.groupList.setSelectedPosition(0);
			channelUiHelper.setFilterVisible(false);
			setTitleVisible(false);
			viewModel.isEmptyVisible.set(true);
		} else {
			super.onBackPressed();
		}
	}

	private void setTitleVisible(boolean visible) {
		floatTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFilterVisibilityChanged(boolean isVisible) {
		// A hidden filter panel cancels the pending filter-show report; a visible one re-arms it.
		postChannelReport(!isVisible);
	}

	private void postChannelReport(boolean isFilterGone) {
		// Each call cancels the pending report, so rapid changes produce a single report 500 ms
		// after the last one.
		handler.removeCallbacks(reportChannelRunnable);
		if (!isFilterGone) {
			handler.postDelayed(reportChannelRunnable, 500);
		}
	}

	/**
	 * Filter keys are read when the task runs, not when it is posted.
	 */
	private Runnable reportChannelRunnable = () -> {
		List<String> keys = viewModel.getFilterModel().getFilterKeys();
		OsChannelReportManager.reportChannelFilterShow(channelEntrance, subEntrance, keys);
	};

	/**
	 * Exposure pass: resets flags for items outside the visible range, then collects visible items
	 * whose centre is on screen and not yet reported. Items in range whose centre is off screen
	 * are reset, so they report again when they return.
	 */
	private Runnable reportElementShowRunnable = new Runnable() {
		@Override
		public void run() {
			clearReportedOffscreen();
			int minIndex = binding.groupList.getFirstVisibleIndex();
			int maxIndex = binding.groupList.getLastVisibleIndex();
			// Adapter 数据为空，或数据刷新中
			if (minIndex == -1 || maxIndex == -1 || minIndex > maxIndex) {
				return;
			}

			TvLog2.debug(TAG, "ReportElementShowRunnable firstVisibleIndex=" + minIndex + ",lastVisibleIndex=" + maxIndex);

			// CopyOnWriteArraySet keeps insertion order, so indices are reported in ascending
			// order.
			Set<Integer> reportIndex = new CopyOnWriteArraySet<>();
			for (int i = minIndex; i <= maxIndex; i++) {
				boolean isHalfInScreen = isItemHalfInScreen(i);
				boolean isReported = isReported(i);
				if (isHalfInScreen && !isReported) {
					reportIndex.add(i);
				} else if (!isHalfInScreen && isReported) {
					reportedItems.put(i, false);
				}
			}
			if (!reportIndex.isEmpty()) {
				reportElementShow(reportIndex);
			}
		}
	};

	private void scheduleElementReport() {
		// Debounced like postChannelReport: only the last request within 500 ms runs.
		handler.removeCallbacks(reportElementShowRunnable);
		handler.postDelayed(reportElementShowRunnable, 500);
	}

	/**
	 * Builds a JSON-like array by hand, with one object per index whose holder is a
	 * ComponentViewHolder with a ReportInfo. Each object holds the presenter's reportData plus
	 * line_idx, item_idx and position, written into that map itself. Index 7 adds line_idx 1,
	 * item_idx 1, position 7.
	 */
	private void reportElementShow(Set<Integer> reportIndex) {
		if (reportIndex == null || reportIndex.size() == 0) {
			return;
		}
		TvLog2.debug(TAG, "reportElementShowImp: size: " + reportIndex.size());
		StringBuilder reportData = new StringBuilder();
		reportData.append("[");

		int indexCount = 0;
		for (Integer index : reportIndex) {
			// Marked before the holder checks, so an index with no holder or no ReportInfo is not
			// retried until it leaves and re-enters view.
			reportedItems.put(index, true);
			RecyclerView.ViewHolder holder = binding.groupList.findViewHolderForAdapterPosition(index);
			if (holder instanceof ComponentViewHolder) {
				ComponentViewHolder ccvh = (ComponentViewHolder) holder;
				ReportInfo reportInfo = ccvh.getPresenter().getCount();
				if (reportInfo == null) {
					continue;
				}
				if (reportInfo.reportData == null) {
					reportInfo.reportData = new HashMap<>();
				}
				ItemPosition ip = getItemPosition(index);
				reportInfo.reportData.put("line_idx", "" + ip.lineIndex);
				reportInfo.reportData.put("item_idx", "" + ip.itemIndex);
				reportInfo.reportData.put("position", "" + ip.position);
				// separator before every element except the first, so skipped items leave no stray comma
				if (indexCount > 0) {
					reportData.append(",");
				}
				reportData.append("{");
				int count = 0;
				for (String key : reportInfo.reportData.keySet()) {
					++count;
					reportData.append("\"");
					reportData.append(key);
					reportData.append("\"");
					reportData.append(":");
					reportData.append("\"");
					reportData.append(reportInfo.reportData.get(key));
					reportData.append("\"");
					// Comparing the running count with the map size puts a comma between entries
					// but none after the last.
					if (count != reportInfo.reportData.size()) {
						reportData.append(",");
					}
				}
				reportData.append("}");
				++indexCount;
			}
		}

		reportData.append("]");

		// When no holder qualifies, "[]" is still reported.
		OsChannelReportManager.reportElementShow(channelEntrance, subEntrance, reportData.toString());
	}

	/**
	 * An item counts as on screen when its vertical centre in window coordinates lies within
	 * 0..screen height. Top 1000, height 200 on a 1080-high screen gives 1100, so false. A missing
	 * holder counts as off screen.
	 */
	private boolean isItemHalfInScreen(int itemIndex) {
		RecyclerView.ViewHolder holder = binding.groupList.findViewHolderForAdapterPosition(itemIndex);
		if (holder == null || holder.itemView == null) {
			TvLog2.debug(TAG, "isItemHalfInScreen invalid return itemIdx: " + itemIndex);
			return false;
		}
		final View view = holder.itemView;
		final int[] rv = new int[2];
		view.getLocationInWindow(rv);
		int y = rv[1] + view.getMeasuredHeight() / 2;
		return y >= 0 && y <= screenSize[1];
	}

	/**
	 * Adapter index mapped to whether it was reported as shown; false entries stay in the array,
	 * and isReported treats them the same as missing ones.
	 */
	private SparseBooleanArray reportedItems = new SparseBooleanArray();

	private boolean isReported(int index) {
		return reportedItems.get(index, false);
	}

	private void clearReported() {
		reportedItems.clear();
	}

	/**
	 * Skipped when the grid is not visible or has no visible range; otherwise flags outside
	 * first..last visible are set to false. put on an existing key changes only its value, so size
	 * and key order stay fixed during the loop.
	 */
	private void clearReportedOffscreen() {
		if (binding.groupList.getVisibility() == View.VISIBLE) {
			final int minIndex = binding.groupList.getFirstVisibleIndex();
			final int maxIndex = binding.groupList.getLastVisibleIndex();
			if (minIndex == -1 || maxIndex == -1) {
				return;
			}
			for (int i = 0; i < reportedItems.size(); i++) {
				final int key = reportedItems.keyAt(i);
				if (key < minIndex || key > maxIndex) {
					reportedItems.put(key, false);
				}
			}
		}
	}

	/**
	 * Adapter position split into row and column of a six-wide grid.
	 */
	private static class ItemPosition {
		int position;
		int lineIndex;
		int itemIndex;
	}

	/**
	 * Example: 13 gives lineIndex 2 and itemIndex 1.
	 */
	private ItemPosition getItemPosition(int curSelection) {
		final int lineCount = 6;     // TODO: 获取当前数据源每行的item个数
		ItemPosition itemPosition = new ItemPosition();
		itemPosition.position = curSelection;
		itemPosition.lineIndex = curSelection / lineCount;
		itemPosition.itemIndex = curSelection % lineCount;
		return itemPosition;
	}
}
