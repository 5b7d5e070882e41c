/*
 * Runs the channel page. It creates a ChannelViewModel that calls back into this activity, binds
 * the view model's four adapters to four lists, and builds the menu header and the filter area
 * from the view model's sub-view-models. Selections in the lists go to the view model, which loads
 * data and then reports back through the callback methods below. Those callbacks show errors, pad
 * the content list under the filter, and move the selection. The filter opens on a click in the
 * header or on a NotifyFiltrateEvent from the EventBus.
 */
package com.lanvenex.video.activity;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.databinding.ActivityChannelBinding;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.arch.mvvm.BaseMvvmActivity;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.NotifyFiltrateEvent;
import com.tencent.qqlivetv.channel.viewmodel.ChannelViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.model.shortvideo.SelectionTracker;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;
import com.tencent.qqlivetv.statusbar.ChannelStatusBar;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道页：左侧一级分类，频道的二级分类（子频道）列表，筛选区和内容列表。页面参数为 extra_data 中的
 * ActionValueMap，其中 url 为频道数据的请求地址。
 */
public class ChannelActivity extends BaseMvvmActivity<ChannelViewModel>
        implements ChannelViewModel.ChannelViewModelCallback {
    private static final String TAG = "ChannelActivity";

    private ActivityChannelBinding binding;

    /** 一级分类选中：切换频道菜单。菜单到来时选中的一项由 view model 加载，这里只跟随之后的移动。 */
    private final SelectionTracker menuSelectedListener = new SelectionTracker() {
        @Override
        public void onSelectionChanged(int oldSelection, int curSelection) {
            // oldSelection -1 marks the first selection after data arrives. That first selection,
            // and picking the same item again, are both ignored, so only a real move such as 0 to
            // 2 calls selectChannelMenu(2).
            if (curSelection >= 0 && oldSelection != -1 && oldSelection != curSelection) {
                viewModel.selectChannelMenu(curSelection);
            }
        }
    };

    /** 频道列表选中：切换到该频道。 */
    private final SelectionTracker channelSelectedListener = new SelectionTracker() {
        @Override
        public void onSelectionChanged(int oldSelection, int curSelection) {
            // Uses the same filter as the menu listener: a change from -1, or to the same index,
            // does nothing.
            if (curSelection >= 0 && oldSelection != -1 && oldSelection != curSelection) {
                viewModel.selectChannel(curSelection);
            }
        }
    };

    /** 二级分类选中：加载该分类的内容，已有内容先清空。 */
    private final SelectionTracker groupSelectedListener = new SelectionTracker() {
        @Override
        public void onSelectionChanged(int oldSelection, int curSelection) {
            // Unlike the two listeners above, this one passes the first selection on. A change
            // from -1 to 0 calls selectChannelGroup(0, false), and a later move from 0 to 2 calls
            // selectChannelGroup(2, true).
            if (curSelection >= 0 && oldSelection != curSelection) {
                viewModel.selectChannelGroup(curSelection, oldSelection != -1);
            }
        }
    };

    /** 内容列表：确认键打开海报的跳转（详情页等）。 */
    private final CellViewModel.GroupEventListener posterClickListener = new CellViewModel.GroupEventListener() {
        @Override
        public void onRowChanged(int row, int column) {
        }

        @Override
        public void onSelectionChanged(int groupIndex, int groupRowIndex) {
        }

        @Override
        public void onItemBound(RecyclerView.ViewHolder holder, int groupIndex, int groupRowIndex, int row, int column) {
            // The holder is cast without a check, so the content list must produce only
            // ComponentViewHolder instances. A null action starts nothing.
            Action action = ((ComponentViewHolder) holder).getPresenter().getSubtitle();
            if (action != null) {
                FrameManager.getInstance().startAction(ChannelActivity.this, action.getActionId(),
                        TvVideoUtils.convertAction(action));
            }
        }
    };

    @Override
    public ChannelViewModel initViewModel() {
        // The listener is set before the view model is returned, so callbacks made while loading
        // reach this activity.
        ChannelViewModel channelViewModel = createViewModel(this, ChannelViewModel.class);
        channelViewModel.setListener(this);
        return channelViewModel;
    }

    @Override
    public void initView() {
        // initView reads viewModel throughout, so it depends on initViewModel having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
        binding.setViewModel(viewModel);
        // statusBar is inherited. It is built here rather than in createStatusBar, which is empty,
        // and it uses the same page name that getPathName returns.
        statusBar = new ChannelStatusBar(this, binding.tvStatusBar,
                MultiModeManager.getInstance().getMode(), "CHANNELPAGE");
        statusBar.attachLifecycle(this);

        viewModel.menuAdapter.setOwner(this);
        viewModel.groupAdapter.setOwner(this);
        viewModel.channelAdapter.setOwner(this);
        // The three lists are as wide as their items, so they measure again when their data arrives.
        binding.menuList.setHasFixedSize(false);
        binding.channelGroupList.setHasFixedSize(false);
        binding.channelMenuList.setHasFixedSize(false);
        binding.menuList.setAdapter(viewModel.menuAdapter);
        binding.menuList.setFocusOutAllowed(true, false); // up from the first item: the header's 筛 选
        binding.menuList.addOnChildViewHolderSelectedListener(menuSelectedListener);
        binding.channelGroupList.setAdapter(viewModel.groupAdapter);
        binding.channelGroupList.addOnChildViewHolderSelectedListener(channelSelectedListener);
        binding.channelMenuList.setAdapter(viewModel.channelAdapter);
        binding.channelMenuList.addOnChildViewHolderSelectedListener(groupSelectedListener);
        binding.contentList.setAdapter(viewModel.listViewModel);
        viewModel.listViewModel.setHolderFactory(posterClickListener);

        // Above the menu list: the pay channel's VIP card and the filter item, which the view model
        // binds when the menu arrives.
        ViewGroup menuHeader = findViewById(R.id.menu_header);
        // Each sub-view-model builds its view with the header as parent before its item view is
        // added. The VIP card is added first, then the filter item.
        viewModel.getCardViewModel().createView(menuHeader);
        menuHeader.addView(viewModel.getCardViewModel().getItemView());
        viewModel.getListPresenter().createView(menuHeader);
        menuHeader.addView(viewModel.getListPresenter().getItemView());
        viewModel.getListPresenter().setClickListener(v -> onShowChannelFilterEvent(new NotifyFiltrateEvent())); // OK on 筛 选
        viewModel.getFilterViewModel().createView(binding.filterContainer);
        binding.filterContainer.addView(viewModel.getFilterViewModel().getItemView());
        viewModel.getFilterViewModel().setLifecycleOwner(this);

        binding.errorView.setRetryButtonListener(v -> viewModel.retryLoad());
        // The error view starts hidden; onShowErrorView shows it and onChannelGroupDataChanged
        // hides it again.
        binding.errorView.hide();
        // Registers once per instance and is undone in onDestroy. EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * extra_data 中的 url 为频道的请求地址，没有 url 时用页面参数拼出频道索引的查询串。
     */
    @Override
    public void initData() {
        ActionValueMap actionValues = TvVideoUtils.getActionValueMapFromIntent(getIntent(), "extra_data");
        // The values go to the view model before the null check, so when extra_data is missing the
        // view model receives null and no request is made.
        viewModel.setActionValues(actionValues);
        if (actionValues == null) {
            TvLog2.error(TAG, "initData: no extra_data");
            return;
        }
        String url = actionValues.getString("url");
        if (TextUtils.isEmpty(url)) {
            url = TvVideoUtils.buildUrlWithActionParams(ApiUrls.CgiUrls.channelIndexUrl, actionValues);
        }
        viewModel.requestChannelList(url);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (statusBar != null) {
            statusBar.detachLifecycle(this);
        }
        super.onDestroy();
    }

    /**
     * 外部（语音等）要求展开筛选。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChannelFilterEvent(NotifyFiltrateEvent event) {
        // The event object is not read, so the header click can pass a fresh one. The flag is set
        // before the container is shown and focused.
        viewModel.isFilterShown.set(true);
        binding.filterContainer.setVisibility(View.VISIBLE);
        binding.filterContainer.requestFocus();
    }

    @Override
    public void onShowErrorView(boolean isInnerError, TVErrorUtil.ErrorInfo errorInfo) {
        // The view is shown before its text is set. When isInnerError is false and errorInfo is
        // null, it is shown and focused with whatever text it already had.
        binding.errorView.show();
        if (isInnerError) {
            PlayerUtil.showErrorTitle(this, binding.errorView, getString(R.string.channelpage_tips_date_empty));
        } else if (errorInfo != null) {
            PlayerUtil.showPlayerError(this, binding.errorView, errorInfo.model, errorInfo.what, false);
        }
        binding.errorView.requestFocus();
    }

    @Override
    public void onFilterLayout(int layoutHeight) {
        TvLog2.debug(TAG, "onFilterLayout height=" + layoutHeight);
        // Only the top padding changes, and it is clamped at zero: a height of 120 gives 120 and a
        // height of -1 gives 0.
        binding.contentList.setPadding(binding.contentList.getPaddingLeft(), Math.max(layoutHeight, 0),
                binding.contentList.getPaddingRight(), binding.contentList.getPaddingBottom());
    }

    @Override
    public void onChannelGroupDataChanged() {
        binding.errorView.hide();
        // The locate flag works once: it is cleared before the move, so only the first data change
        // after it is set selects groupIndex.
        if (viewModel.isLocateNeeded.get()) {
            viewModel.isLocateNeeded.set(false);
            binding.contentList.setSelectedPosition(viewModel.groupIndex);
        }
    }

    @Override
    public void onChannelGroupLocationLast() {
        int count = viewModel.listViewModel.getListItemCount();
        // With 5 items this selects position 4; an empty list is left unchanged.
        if (count > 0) {
            binding.contentList.setSelectedPosition(count - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // 内容列表不在首行时先回到首行
        if (binding.contentList.hasFocus() && binding.contentList.getSelectedPosition() > 0) {
            binding.contentList.setSelectedPosition(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void createStatusBar() {
    }

    @Override
    protected String getExtras() {
        // Returns null here, while HistoryFollowActivity returns an empty string.
        return null;
    }

    @Override
    protected String getPathName() {
        return "CHANNELPAGE";
    }
}
