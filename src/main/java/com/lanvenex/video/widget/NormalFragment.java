/*
 * Coordinates the home screen's channel menu list and the channel page pager so they always show
 * the same channel. Channel lists arrive from a HomeDataAdapter through the HomePageListener
 * callbacks, are pushed into a ChannelDataLoader, and reach menuAdapter through the loader's
 * callback; the pager reads its page count and page fragments from menuAdapter. Selecting a menu
 * item moves the pager, and selecting a page moves the menu selection back, except while
 * onDataChanged holds updatingChannelPage. Each selection also drives background and foreground
 * images, ad preloading and delayed statistics reports posted on one handler. EventBus
 * subscriptions and the data objects live from onCreateView until onDestroyView.
 */
package com.lanvenex.video.widget;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.data.jce.HomePageLocal.ChannelPageInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.hp_waterfall.BackGroundPic;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.databinding.HomeMenuBinding;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.arch.css.CssBase;
import com.tencent.qqlivetv.arch.home.compare.ChannelUpdateInfo;
import com.tencent.qqlivetv.arch.home.compare.HomePageListener;
import com.tencent.qqlivetv.arch.home.dataserver.ChannelDataLoader;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.AsyncDataLoader.Completion;
import com.tencent.qqlivetv.arch.home.dataserver.AsyncDataLoader.DataCallback;
import com.tencent.qqlivetv.arch.infocache.LoginPanelInfoManager;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.recycle.AsyncTaskRunner;
import com.tencent.qqlivetv.arch.recycle.RangePrefetcher;
import com.tencent.qqlivetv.arch.recycle.ViewListener;
import com.tencent.qqlivetv.arch.util.GridBindingHelper;
import com.tencent.qqlivetv.arch.util.LocalDetailManager;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ErrorViewModel;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.FlagHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.FocusModel;
import com.tencent.qqlivetv.arch.viewmodels.event.HomeDataGetEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.JumpModel;
import com.tencent.qqlivetv.arch.viewmodels.event.NameSizeHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.ObservableHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.RetryModel;
import com.tencent.qqlivetv.arch.viewmodels.event.ShowWindowEvent;
import com.tencent.qqlivetv.detail.event.ActionEvent;
import com.tencent.qqlivetv.detail.fragment.CoverDetailFragment;
import com.tencent.qqlivetv.detail.fragment.DetailFragmentFactory;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.homestat.HomeStatReporter;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.advertisement.ADProxy;
import com.tencent.qqlivetv.model.guide.HomeGuideTipsManager;
import com.tencent.qqlivetv.model.item.PageStyle;
import com.tencent.qqlivetv.model.item.StyleManager;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;
import com.tencent.qqlivetv.model.vip.VipManager;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.WeakDialogListener;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.RecycledViewPool;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the menu and pager, it registers itself with the home data adapter under
 * "channel_id_all", so onLoadingChanged, onDataChanged, onStatEvent and the logging callbacks are
 * invoked for every channel.
 */
public class NormalFragment extends BaseFragment implements HomePageListener {
    private OnPageScrollListener pageListener;
    /**
     * Compared in changeBackground so an unchanged background string is not sent again; reset to
     * "" when a gradient string fails to parse, so the same string is retried on the next call.
     */
    private String lastChannelBg = "";//上一次的频道背景
    /**
     * Holds the foreground picture URL last sent to backgroundListener; "" means no foreground is
     * shown, which updateForeground uses to send a clear at most once.
     */
    private String lastForeground = "";//上一次的频道Foreground
    /**
     * Created in onCreate on the calling thread's looper; every stat, menu-report and scroll
     * runnable is posted here, and onDestroyView removes them so none runs against a destroyed
     * view.
     */
    private Handler handler;
    private EventListener outerListener;
    /**
     * Set by child pages through pageListener and reset to true in onPageSelected; decides whether
     * the float style or the normal style background is shown.
     */
    private boolean firstSelection = true;
    private HomeMenuBinding binding;

    private ChannelAdapter menuAdapter;
    private ChannelPagerAdapter pagerAdapter;
    private ChannelDataLoader channelDataSource;
    private RangePrefetcher loadMoreHelper;

    /**
     * Passed unchanged to the channel loader as its source type, to the home data adapter factory
     * and to every channel page fragment.
     */
    private int mode;
    /**
     * Preferred channel for getDefaultIndex; a channel switch event with strategy 1 replaces it.
     */
    private String defaultChannelId = null;
    /**
     * When 1, restoreFocus returns to the preferred channel instead of the adapter's default
     * index, and channel switch events store their channel as the new preferred one.
     */
    private int strategy;
    /**
     * Set when an account or area change arrives while the fragment is not resumed; onResume then
     * requests a first-page refresh of the selected channel and clears both flags.
     */
    private boolean needAccountRefresh = false;
    private boolean needAreaRefresh = false;
    /**
     * Starts at -1 so the first selection callback always counts as a change and triggers
     * onMenuItemSelected.
     */
    private int lastMenuPosition = -1;
    /**
     * Channel id last handled by onPageSelected; starts as "" so the first page with a non-empty
     * id passes the "channel not changed" check.
     */
    private String currentChannelId = "";
    /**
     * True only during onDataChanged, so page selections caused by the data change do not write
     * the selection back into the menu list and adapter.
     */
    private boolean updatingChannelPage = false;
    /**
     * Created in onCreate and installed as the menu list's long-scrolling listener in initViews,
     * so it must exist before onCreateView.
     */
    private WeakDialogListener scrollHelper;
    private ScrollRunnable scrollRunnable = new ScrollRunnable();
    private StatRunnable statRunnable = new StatRunnable();
    private ErrorViewModel errorViewModel;
    /**
     * On retry the error view is hidden before the home page refresh starts, so the menu and pager
     * become visible again; a ShowWindowEvent is then posted.
     */
    private ErrorViewModel.RetryListener retryListener = new ErrorViewModel.RetryListener() {
        @Override
        public void onRetry(ErrorViewModel.RetryButtonType buttonType) {
            hideErrorView();
            homeDataAdapter.refreshHomePage();
            EventBus.getDefault().post(new ShowWindowEvent());
        }
    };
    private MenuReportRunnable menuReportRunnable = new MenuReportRunnable();
    private HomeDataAdapter homeDataAdapter;
    /**
     * One pool shared by every HomeFragment page; created in initViews with a cap of 80 views and
     * cleared on memory trim.
     */
    private RecyclerView.ViewPool itemDecoration;
    /**
     * Shared by menuAdapter and by the temporary adapters built in the loader's prefetch callback,
     * so clicks and focus changes behave the same for both.
     */
    private ViewHolderClickListener itemListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder viewHolder) {
            // The view holder is cast to ComponentViewHolder; only an action with a positive
            // actionId starts navigation, any other click moves focus into the pager.
            final Action action = ((ComponentViewHolder) viewHolder).getPresenter().getSubtitle();
            if (action != null && action.actionId > 0) {
                HomeStatReporter.reportTabClicked(getSelectedChannelId());
                FrameManager.getInstance().startAction(NormalFragment.this.getActivity(), action.getActionId(), TvVideoUtils.convertAction(action));
            } else {
                binding.viewPager.requestFocus();
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder viewHolder, boolean hasFocus) {
            // Read before setSelectedPosition overwrites it, so the comparison below sees the
            // previous selection and scroll tracking starts only when focus moved to another item.
            int lastFocusPos = menuAdapter.getSelectedPosition();
            if (hasFocus) {
                // Re-enables focus in the menu, which onKeyEvent disables when up or down is
                // pressed while the menu has focus.
                menuAdapter.setFocusAllowed(true);
            }
            if (viewHolder != null && hasFocus) {
                menuAdapter.setSelectedPosition(viewHolder.getAdapterPosition());
                if (viewHolder.getLayoutPosition() != lastFocusPos) {
                    scrollRunnable.startScrolling(1);
                }
                // The pager follows menu focus with a smooth scroll; the resulting onPageSelected
                // then syncs the rest of the screen.
                binding.viewPager.setCurrentItem(viewHolder.getLayoutPosition(), true);
            }
        }

        @Override
        public boolean onItemHover(@Nullable RecyclerView.ViewHolder viewHolder, MotionEvent event) {
            return super.onItemHover(viewHolder, event);
        }
    };
    /**
     * Channel id of the last ad preload; null makes the next preload count as a channel change and
     * send a page view, which is why pause and stop clear it.
     */
    @Nullable
    public String lastChannelId = null;

    /**
     * Stores the three values as arguments so onCreate can read them back after the fragment is
     * recreated by the system.
     */
    public static NormalFragment newInstance(int mode, String defaultChannelId, int strategy) {

        NormalFragment fragment = new NormalFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("defaultChannelId", defaultChannelId);
        args.putInt("strategy", strategy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        handler = new Handler(Looper.myLooper());
        // Without arguments mode falls back to 0 and there is no preferred channel; strategy keeps
        // its field default of 0.
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", 0);
            defaultChannelId = getArguments().getString("defaultChannelId");
            strategy = getArguments().getInt("strategy");
        } else {
            mode = 0;
            defaultChannelId = null;
        }
        scrollHelper = new WeakDialogListener(this);
        // The handler and scroll helper are created before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TvLog2.debug("NormalFragment", "onCreateView");
        // Guarded because EventBus refuses a second registration of the same subscriber;
        // onDestroyView unregisters, so each new view registers once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_nomal, container, false);
        // initViews must run first: it creates menuAdapter and loadMoreHelper, which the loader
        // callback checks, and initDataServer then creates the homeDataAdapter used in the loop
        // below.
        initViews();
        initDataServer();
        // Page fragments kept by the child fragment manager across a view rebuild still refer to
        // the released adapter and old pool, so each HomeFragment is given the new ones.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).setDataAndPool(homeDataAdapter, itemDecoration);
                }
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onCreateView: runnables are removed first, then the loader callback is
        // cleared and the loader, prefetch helper and home data adapter are dropped; the loader
        // callback and getDefaultIndex check these for null afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacks(scrollRunnable);
        handler.removeCallbacks(menuReportRunnable);
        handler.removeCallbacks(statRunnable);
        GridBindingHelper.unbindGridView(binding.menuList, loadMoreHelper);
        channelDataSource.refresh();
        channelDataSource.setCallback(null);
        channelDataSource = null;
        loadMoreHelper = null;
        homeDataAdapter.release();
        homeDataAdapter = null;
        super.onDestroyView();
        TvLog2.debug("NormalFragment", "onDestroyView");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeChannelSwitchEvent(NameSizeHolder holder) {
        if (holder != null) {
            if ((homeDataAdapter == null ? true : homeDataAdapter.isHomePageEmpty())) {
                return;
            }
            String channelId = holder.getName();
            strategy = holder.getSize();
            if (strategy == 1) {
                defaultChannelId = channelId;
            }
            binding.menuList.requestFocus();
            TvLog2.info("NormalFragment", "onHomeChannelSwitchEvent channelId=" + channelId);
            String cover_id = LocalDetailManager.getInstance().getCoverId();
            if (LocalDetailManager.getInstance().isOpenJump() && !TextUtils.isEmpty(cover_id)
                    && !LocalDetailManager.getInstance().isJumpHandled()) {
                TvLog2.info("NormalFragment", "onHomeChannelSwitchEvent from openJump cover_id=" + cover_id);
                channelDataSource.updateData(homeDataAdapter.getChannelInfos());
                LocalDetailManager.getInstance().setJumpHandled(true);
                EventBus.getDefault().postSticky(new ActionEvent(LocalDetailManager.getInstance().getDetailParams()));
            }

            int index = indexOfChannel(channelId);
            if (index < 0) {
                index = homeDataAdapter.getDefaultChannelIdx();
            }
            binding.menuList.setSelectedPosition(index);
            binding.viewPager.setCurrentItem(index, true);
            refreshChannelFragment();

        }
    }

    /**
     * Finds the first child HomeFragment whose channel id equals currentChannelId and resets its
     * rows; a fragment that is not attached, or no matching page, leaves everything unchanged.
     */
    public void refreshChannelFragment() {
        if (!isAdded()) {
            return;
        }
        List<Fragment> xx = getChildFragmentManager().getFragments();
        if (xx != null) {
            for (Fragment fragment : xx) {
                if (fragment instanceof HomeFragment) {
                    HomeFragment fragment1 = (HomeFragment) fragment;
                    if (TextUtils.equals(fragment1.getChannelId(), currentChannelId)) {
                        fragment1.resetRows();
                        break;
                    }
                }
            }
        }
    }

    /**
     * The listener receives the position and channel id of every page change that passes the
     * channel-changed check in onPageSelected.
     */
    public void setOuterListener(EventListener outerListener) {
        this.outerListener = outerListener;
    }

    /**
     * The loader turns channel infos into menu items and reports them through the callback below;
     * the home data adapter is created afterwards and registered so its data callbacks feed the
     * loader.
     */
    private void initDataServer() {
        channelDataSource = new ChannelDataLoader();
        channelDataSource.setSourceType(mode);
        channelDataSource.setCallback(new DataCallback<PicMenuObservable>() {
            @Override
            public void onDataWithCompletion(@Nullable ArrayList<PicMenuObservable> datas, @Nullable ViewListener viewListener, final Completion completion) {
                // After onDestroyView the helpers are null, but the completion is still invoked so
                // the loader does not wait on a callback that never comes.
                if (loadMoreHelper == null || menuAdapter == null) {
                    if (completion != null) {
                        completion.onComplete();
                    }
                    return;
                }
                // With data, a fresh adapter is prefetched around the current selection and the
                // completion runs when that prefetch work finishes; without data, the completion
                // is only queued behind the helper's pending work.
                if (datas != null) {
                    ChannelAdapter adapter = new ChannelAdapter();
                    adapter.setData(datas);
                    adapter.addListener(itemListener);
                    loadMoreHelper.prefetch(adapter, viewListener, menuAdapter.getSelectedPosition(), new AsyncTaskRunner.Action2() {
                        @Override
                        public void run() {
                            if (completion != null) {
                                completion.onComplete();
                            }
                        }
                    });
                } else {
                    loadMoreHelper.enqueueAction(new AsyncTaskRunner.Action2() {
                        @Override
                        public void run() {
                            if (completion != null) {
                                completion.onComplete();
                            }
                        }
                    });
                }
            }

            @Override
            public void onData(@NonNull ArrayList<PicMenuObservable> datas, @NonNull ViewListener viewListener) {
                if (menuAdapter == null || binding == null) {
                    return;
                }
                int lastPosition = menuAdapter.getItemCount();
                menuAdapter.setDataWithCallback(datas, viewListener);
                if (lastPosition == 0 && menuAdapter.getItemCount() != 0) {
                    int index = getDefaultIndex();
                    binding.menuList.setSelectedPosition(index);
                    menuAdapter.setSelectedPosition(index);
                    pagerAdapter.notifyDataSetChanged();
                    binding.viewPager.setCurrentItem(index, false);
                }

                if (loadMoreHelper != null) {
                    loadMoreHelper.finishRunning();
                }
                // When the menu list still has adapter updates pending, the pager is refreshed
                // too; after a later update, a selected channel that is no longer in the list
                // sends the pager back to page 0.
                if (binding.menuList.hasPendingAdapterUpdates()) {
                    pagerAdapter.notifyDataSetChanged();
                    if (lastPosition != 0) {
                        String currentChannelId = getSelectedChannelId();
                        int index = indexOfChannel(currentChannelId);
                        if (index == -1) {
                            binding.viewPager.setCurrentItem(0);
                        }
                    }
                }
            }

            @Override
            public boolean isReady() {
                return true;
            }
        });
        homeDataAdapter = createChannelDataAdapter(mode);
        // Subscribes to every channel's updates, which arrive through this fragment's
        // HomePageListener methods.
        homeDataAdapter.addHomeDataListener("channel_id_all", this);
    }

    /**
     * Reuses the adapter prepared by AppInitHelper when the app is in preload mode and one exists,
     * telling it its data is valid; otherwise a new adapter is built. Subclasses may override
     * this.
     */
    protected HomeDataAdapter createChannelDataAdapter(int mode) {
        HomeDataAdapter dataAdapter = AppInitHelper.getInstance().getHomeDataAdapter(mode);
        if (AppInitHelper.getInstance().isInPreloadModel() && dataAdapter != null) {
            Log.i("NormalFragment", "[TimePerf] initDataMgr usr preload");
            dataAdapter.notifyDataValid(mode);
        } else {
            Log.i("NormalFragment", "[TimePerf] initDataMgr usr create");
            dataAdapter = new HomeDataAdapter(mode, false);
        }
        return dataAdapter;
    }

    private void initViews() {
        menuAdapter = new ChannelAdapter();
        menuAdapter.addListener(itemListener);
        menuAdapter.setLifecycleRef(getTVLifecycleOwnerRef());
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        binding.menuList.setAdapter(menuAdapter);
        // The selection callback can repeat for the same position, so onMenuItemSelected runs only
        // when the position differs from lastMenuPosition.
        binding.menuList.setOnChildViewHolderSelectedListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                if (lastMenuPosition != position) {
                    onMenuItemSelected(position);
                    lastMenuPosition = position;
                }
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setPageMargin(500);

        binding.menuList.setAnimateChildLayout(false);
        binding.menuList.setOnLongScrollingListener(scrollHelper);
        // Given to every page fragment. It forwards events to the listener from
        // getOnPageScrollListener, shows the menu mask only when the page is not at its first
        // selection, and picks the float background for a first selection and the normal one
        // otherwise; an empty background string leaves the current background in place, while the
        // foreground is still updated.
        pageListener = new OnPageScrollListener() {
            @Override
            public void onPageItemSelect(int index, boolean isFirstSelection) {
                OnPageScrollListener pageScrollListener = getOnPageScrollListener();
                if (pageScrollListener != null) {
                    pageScrollListener.onPageItemSelect(index, isFirstSelection);
                }
                firstSelection = isFirstSelection;
                if (firstSelection) {
                    binding.menuMaskBackground.setVisibility(View.INVISIBLE);
                } else {
                    binding.menuMaskBackground.setVisibility(View.VISIBLE);
                }
                if (backgroundListener != null) {
                    String channelBg;
                    if (!isFirstSelection) {//获取选中频道背景
                        channelBg = getChannelBackground(false);
                    } else {
                        channelBg = getChannelBackground(true);
                    }
                    if (!TextUtils.isEmpty(channelBg)) {
                        TvLog2.info("NormalFragment", "isFirstSelection=" + isFirstSelection + ", channelBg=" + channelBg + ", mLastChannelBg=" + lastChannelBg);
                        changeBackground(channelBg);
                    }
                    updateForeground(isFirstSelection);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                OnPageScrollListener pageScrollListener = getOnPageScrollListener();
                if (pageScrollListener != null) {
                    pageScrollListener.onPageScrollStateChanged(state);
                }
            }
        };
        // Any non-zero pixel offset or non-idle scroll state starts scroll tracking; an idle state
        // 0 is ignored here, because ScrollRunnable notices the idle pager itself.
        binding.viewPager.setOnPageChangeListener(new TvViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (positionOffsetPixels != 0) {
                    scrollRunnable.startScrolling(1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                NormalFragment.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollRunnable.startScrolling(state);
            }
        });

        itemDecoration = new RecycledViewPool();
        ((RecycledViewPool) itemDecoration).setMaxRecycledCount(80);
        // Binds paged loading of the menu list and returns the helper the loader callback
        // prefetches into; onDestroyView unbinds it.
        loadMoreHelper = GridBindingHelper.bindAdapter(binding.menuList, 1806, 112, 5, 200);
    }

    /**
     * A foreground picture is shown only when the page style has no background for this mode. For
     * example, with no style background and a picture whose PicCtrl is non-zero, its URL is sent
     * once; when the style gains a background, or no usable picture remains, a single clear with
     * "" and 0 is sent if a foreground was showing.
     */
    private void updateForeground(boolean isFirstSelection) {
        if (!hasChannelBackground(isFirstSelection)) {
            BackGroundPic pic = getChannelBackgroundPic();
            if (pic != null && !TextUtils.isEmpty(pic.picUrl)) {
                TvLog2.info("NormalFragment", "mLastChannelForeground =" + lastForeground + "，picUrl=" + pic.picUrl);
                if (!TextUtils.equals(lastForeground, pic.picUrl)) {
                    lastForeground = pic.picUrl;
                    backgroundListener.onChangeForeground(pic.picUrl, pic.PicCtrl);
                }
            } else if (!TextUtils.isEmpty(lastForeground)) {
                lastForeground = "";
                backgroundListener.onChangeForeground("", 0);
            }

        } else {
            if (!TextUtils.isEmpty(lastForeground)) {
                lastForeground = "";
                backgroundListener.onChangeForeground("", 0);
            }
        }
    }

    /**
     * Looks up the HOMEPAGE style of the selected channel; isFloatImage chooses between the float
     * and the normal style background, and a missing style counts as no background.
     */
    private boolean hasChannelBackground(boolean isFloatImage) {
        PageStyle style = StyleManager.getInstance().getPageStyle("HOMEPAGE", getSelectedChannelId());
        if (style != null) {
            if (isFloatImage && !TextUtils.isEmpty(style.floatStyle.background)) {
                return true;
            }
            if (!isFloatImage && !TextUtils.isEmpty(style.normalStyle.background)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the channel's background picture only when the device check passes and PicCtrl is
     * non-zero; getChannelBackground uses the picture URL only when PicCtrl is 0, so a picture
     * goes to exactly one of the two.
     */
    private BackGroundPic getChannelBackgroundPic() {
        if (AndroidNDKSyncHelper.getDevLevelStatic() != 2 && AndroidNDKSyncHelper.isSupportChannelBg()) {
            ChannelPageInfo pageInfo = homeDataAdapter.getChannelPageInfo(getSelectedChannelId());
            if (pageInfo != null && pageInfo.backGroundPic != null && pageInfo.backGroundPic.PicCtrl != 0) {
                return pageInfo.backGroundPic;
            }
        }
        return null;
    }

    /**
     * For the float image the order is: style float background, then the picture URL when PicCtrl
     * is 0, then a gradient string. For example startColor "#000000" and endColor "#FFFFFF" give
     * "#000000,#FFFFFF", which changeBackground turns into a gradient. The normal image uses only
     * the style's normal background. Both return "" when the device check fails.
     */
    private String getChannelBackground(boolean isFloatImage) {
        String channelBg = "";
        if (AndroidNDKSyncHelper.getDevLevelStatic() != 2 && AndroidNDKSyncHelper.isSupportChannelBg()) {
            PageStyle style = StyleManager.getInstance().getPageStyle("HOMEPAGE", getSelectedChannelId());
            if (isFloatImage) {
                channelBg = style == null ? "" : style.floatStyle.background;
                if (TextUtils.isEmpty(channelBg)) {
                    ChannelPageInfo pageInfo = homeDataAdapter.getChannelPageInfo(getSelectedChannelId());
                    if (pageInfo != null && pageInfo.backGroundPic != null) {
                        if (pageInfo.backGroundPic.PicCtrl == 0) {
                            channelBg = pageInfo.backGroundPic.picUrl;
                        }

                        if (TextUtils.isEmpty(channelBg) && pageInfo.backGroundPic.color != null &&
                                !TextUtils.isEmpty(pageInfo.backGroundPic.color.startColor) &&
                                !TextUtils.isEmpty(pageInfo.backGroundPic.color.endColor)) {
                            channelBg = pageInfo.backGroundPic.color.startColor + "," +
                                    pageInfo.backGroundPic.color.endColor;
                        }
                    }
                }
            } else {
                channelBg = style == null ? "" : style.normalStyle.background;
            }
        }
        return channelBg;
    }

    /**
     * A string containing a comma becomes a top-to-bottom gradient from its first two parts; any
     * other string, "" included, is passed on as it is. If a color fails to parse, the background
     * is cleared and the cache reset so the same string is tried again next time.
     */
    private void changeBackground(String channelBg) {
        if (backgroundListener != null && !TextUtils.equals(channelBg, lastChannelBg)) {
            lastChannelBg = channelBg;
            TvLog2.info("NormalFragment", "changeBackgroundDrawable channelBg=" + channelBg);
            if (!TextUtils.isEmpty(channelBg) && channelBg.contains(",")) {
                try {
                    String[] startEndColor = channelBg.split(",");
                    int[] colors = new int[2];
                    colors[0] = CssBase.parseColor(startEndColor[0]);
                    colors[1] = CssBase.parseColor(startEndColor[1]);
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    backgroundListener.onChangeBackground(drawable);
                } catch (Exception ex) {
                    lastChannelBg = "";
                    backgroundListener.onChangeBackground("");
                }
            } else {
                backgroundListener.onChangeBackground(channelBg);
            }
        }
    }

    /**
     * Reads the menu list's selected position and checks it against menuAdapter's item count;
     * before data arrives, or with no selection, it returns "".
     */
    private String getSelectedChannelId() {
        if (binding.menuList.getSelectedPosition() >= 0 && binding.menuList.getSelectedPosition() < menuAdapter.getItemCount()) {
            PicMenuObservable item = menuAdapter.getItem(binding.menuList.getSelectedPosition());
            return item.getChannelInfo().channelId;
        } else {
            return "";
        }
    }

    /**
     * Reads from the loader rather than menuAdapter, and returns "" for an index out of range or
     * once onDestroyView has dropped the loader.
     */
    private String getChannelIdAt(int index) {
        if (channelDataSource == null || index < 0 || index >= channelDataSource.getCount()) {
            return "";
        } else {
            PicMenuObservable item = channelDataSource.getItem(index);
            return item.getChannelInfo().getChannelId();
        }
    }

    //无效下标时传回-1
    private int indexOfChannel(String channelId) {
        // Linear scan of the loader's items that returns the first match; an empty id or a dropped
        // loader gives -1 without scanning.
        if (TextUtils.isEmpty(channelId) || channelDataSource == null) {
            return -1;
        }
        int channelCount = channelDataSource.getCount();
        for (int i = 0; i < channelCount; i++) {
            PicMenuObservable item = channelDataSource.getItem(i);
            if (TextUtils.equals(channelId, item.getChannelInfo().channelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onShow() {
        // Reporting only starts once menu data has set a selection; the delayed page-show report
        // replaces any pending one, so only the last one within 2 seconds is sent.
        TvLog2.info("NormalFragment", "onShow");
        super.onShow();
        if (menuAdapter.getSelectedPosition() != -1) { //已经获取了菜单数据
            HomeStatReporter.reportHomeLoadFinished(getSelectedChannelId());
            handler.removeCallbacks(statRunnable);
            handler.postDelayed(statRunnable, 2000);
        }
    }


    @Override
    public void onHide() {
        TvLog2.info("NormalFragment", "onHide");
        super.onHide();
    }

    @Override
    public void onResume() {
        // Ads are preloaded again on every resume, and deferred refresh flags are consumed; on the
        // "me" channel the VIP panel and VIP info are requested each time.
        super.onResume();
        if (menuAdapter.getSelectedPosition() != -1) { //已经获取了菜单数据
            preloadAdForChannel(menuAdapter.getSelectedPosition());
        }
        TvLog2.info("NormalFragment", "onResume mNeedAccountChangeRefresh=" + needAccountRefresh + ", mNeedAreaIdChangeRefresh" + needAreaRefresh);
        if (needAccountRefresh || needAreaRefresh) {
            homeDataAdapter.requestChannelFirstPageUpdate(getSelectedChannelId(), true);
            needAccountRefresh = false;
            needAreaRefresh = false;
        }

        if ("me".equals(currentChannelId)) {
            LoginPanelInfoManager.getInstance().requestVipPanel();
            VipManager.getInstance().requestVipInfoFromHttp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When another activity is on top, the next preload must count as a channel change, so the
        // last preloaded channel is forgotten.
        if (FrameManager.getInstance().getTopActivity() != getActivity()) {
            lastChannelId = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lastChannelId = null;
    }

    /**
     * Returns -1 when no home data adapter exists. A preferred channel that is present wins;
     * otherwise the adapter's default index is used. For example, preferred "x" at index 4 gives
     * 4, while a missing "x" gives the adapter's default.
     */
    private int getDefaultIndex() {
        if (homeDataAdapter == null) {
            return -1;
        } else {
            if (!TextUtils.isEmpty(defaultChannelId)) {
                int index = indexOfChannel(defaultChannelId);
                return index == -1 ? homeDataAdapter.getDefaultChannelIdx() : index;
            } else {
                return homeDataAdapter.getDefaultChannelIdx();
            }
        }

    }

    /**
     * The menu selection is set only when the menu has items, but the pager is moved whenever the
     * index is non-negative; focus goes to the menu unless the splash is showing, and
     * onHomeSplashEnd requests it later.
     */
    private void selectDefaultChannel() {
        int index = getDefaultIndex();
        TvLog2.debug("NormalFragment", "selectDefaultChannel " + defaultChannelId + " index " + index);
        if (index >= 0) {
            if (menuAdapter.getItemCount() != 0) {
                binding.menuList.setSelectedPosition(index);
                menuAdapter.setSelectedPosition(index);
            }
            binding.viewPager.setCurrentItem(index, false);
        }

        if (!isShowingSplash()) {
            binding.menuList.requestFocus();
        }
    }

    private boolean isShowingSplash() {
        return getActivity() instanceof HomeActivity ? ((HomeActivity) getActivity()).isShowSplash() : false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSplashEnd(BundleHolder message) {
        if (binding.menuList != null) {
            binding.menuList.requestFocus();
        }
        if (errorViewModel != null && errorViewModel.getItemView() != null) {
            errorViewModel.getItemView().requestFocus();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        EventBus.getDefault().post(new HomeDataGetEvent());
        if (!AppInitHelper.getInstance().isInPreloadModel()) {
            ArrayList<ChannelInfo> cachChannelInfos = null;
            if (homeDataAdapter != null) {
                cachChannelInfos = homeDataAdapter.getChannelInfos();
            }
            channelDataSource.setInputs(cachChannelInfos);
        } else {
            ArrayList<ChannelInfo> cachChannelInfos = null;
            if (homeDataAdapter != null) {
                cachChannelInfos = homeDataAdapter.getChannelInfos();
            }
            channelDataSource.updateData(cachChannelInfos);
        }
        selectDefaultChannel();
        String channelId = getSelectedChannelId();
        TvLog2.info("NormalFragment", "onHomePageInfoGet index=" +
                (homeDataAdapter == null ? -1 : homeDataAdapter.getDefaultChannelIdx()) + " channelId=" + channelId);
        StatUtil.setCocos2dInitFinished(true);
        HomeStatReporter.reportHomeLoadFinished(channelId);
        if (!isLoading && homeDataAdapter != null) {
            HomeStatReporter.reportNavigationLoadFinished(channelId, homeDataAdapter.getReportData());
        }
        EventBus.getDefault().post(new FlagHolder(true));
    }

    /**
     * The early return keeps repeated selections of the same channel from requesting data,
     * preloading ads or reporting twice. For a new channel its cached page info is cleared and a
     * delayed update is requested. When the account is logged in but expired on "me" or "SETTING",
     * it is logged out and the expiry dialog shows 500 ms later.
     */
    public void onPageSelected(int position) {
        firstSelection = true;
        // During onDataChanged the menu selection is not overwritten, since the data change is
        // moving the pages itself.
        if (!updatingChannelPage) {
            binding.menuList.setSelectedPosition(position);
            menuAdapter.setSelectedPosition(position);
        }

        String channelId = getChannelIdAt(position);
        if (TextUtils.equals(channelId, currentChannelId)) {
            TvLog2.info("NormalFragment", "onFragmentSelected channelId not change," + currentChannelId + ", " + position);
            return;
        }
        currentChannelId = channelId;
        homeDataAdapter.clearHomePageInfo(channelId);
        TvLog2.info("NormalFragment", "onFragmentSelected position=" + position + ", channelId=" + channelId);
        homeDataAdapter.requestChannelUpdateDelayed(channelId);
        preloadAdForChannel(position);
        boolean isChild = TextUtils.equals("children", channelId);
        binding.menuMaskBackground.setImageResource(isChild ? R.drawable
                .home_menu_top_bg_child : R.drawable.home_menu_top_bg);
        if (("me".equals(channelId) ||
                "SETTING".equals(channelId)) &&
                AccountProxy.isLogin() && AccountProxy.isExpired()) { //"me"  and "SETTING"
            AccountProxy.logout();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidNDKSyncHelper.showAccountExpiredDialog(NormalFragment.this.getActivity());
                }
            }, 500);
        }
        if (binding.menuMaskBackground.getVisibility() == View.VISIBLE) {
            binding.menuMaskBackground.setVisibility(View.INVISIBLE);
        }
        // A newly selected page counts as a first selection, so the float background and its
        // foreground rules apply.
        if (backgroundListener != null) {
            changeBackground(getChannelBackground(true));
            updateForeground(true);
        }
        if (outerListener != null) {
            outerListener.onEvent(position, channelId);
        }
        handler.removeCallbacks(statRunnable);
        handler.postDelayed(statRunnable, 2000);
    }

    @Override
    public void onStatEvent(String s, TVErrorUtil.ErrorInfo info, boolean show) {
        EventBus.getDefault().post(new FlagHolder(false));
        EventBus.getDefault().post(new RetryModel());
        info.needReport = show;
        showErrorView(info);
    }

    /**
     * The menu and pager are made invisible rather than gone, so their layout stays in place while
     * the error view covers them; focus moves to the error view when it has a view.
     */
    private void showErrorView(TVErrorUtil.ErrorInfo errorInfo) {
        ensureErrorView().bindData(errorInfo);
        ensureErrorView().setCallback(retryListener);
        ensureErrorView().attachLifecycle(this);
        binding.menuList.setVisibility(View.INVISIBLE);
        binding.viewPager.setVisibility(View.INVISIBLE);

        FragmentActivity activity = getActivity();
        if (activity != null && ensureErrorView().getItemView() != null) {
            if (activity instanceof HomeActivity && !(((HomeActivity) activity).isShowSplash())) {
                ensureErrorView().getItemView().requestFocus();
            } else {
                ensureErrorView().getItemView().requestFocus();
            }
        }
    }

    private void hideErrorView() {
        // Does nothing until an error view has been created; the view is detached only if it is
        // attached, so repeated hides are harmless.
        if (errorViewModel != null) {
            if (ensureErrorView().isAttached()) {
                ensureErrorView().detachLifecycle(this);
            }
            binding.menuList.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the error view once and adds it to the fragment's root view, which must therefore
     * exist and be a ViewGroup; the view keeps its own layout params when it has them, and the top
     * margin is set to -130 either way.
     */
    private ErrorViewModel ensureErrorView() {
        if (errorViewModel == null) {
            errorViewModel = new ErrorViewModel();
            errorViewModel.createView((ViewGroup) getView());
            AutoConstraintLayout.LayoutParams params = null;
            if (errorViewModel.getItemView() != null) {
                params = (AutoConstraintLayout.LayoutParams) errorViewModel.getItemView().getLayoutParams();
            }
            if (params == null) {
                params = new AutoConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = -130;
            if (errorViewModel.getItemView() != null) {
                errorViewModel.getItemView().setLayoutParams(params);
                ((ViewGroup) getView()).addView(errorViewModel.getItemView());
            }
        }
        return errorViewModel;
    }

    @Override
    public void onDataChanged(ChannelUpdateInfo result, boolean homePageChannelUpdated) {
        // The flag stays set for the whole update so page selections caused by the new channel
        // list do not rewrite the menu selection.
        updatingChannelPage = true;
        hideErrorView();
        //输出并使用变化的频道信息
        TvLog2.info("NormalFragment", "onChannelPageUpdate " + result);
        ArrayList<ChannelInfo> infos = homeDataAdapter.getChannelInfos();
        String channelId = getSelectedChannelId();
        int oldIndex = binding.menuList.getSelectedPosition();
        channelDataSource.setInputs(infos);

        // The navigation report is sent only when the update actually removed, added or changed
        // channels.
        if (result.removedChannels.size() > 0 || result.addedChannels.size() > 0 || result.changedChannels.size() > 0) {
            HomeStatReporter.reportNavigationLoadFinished(channelId, homeDataAdapter.getReportData());
        }

        // A selected channel that no longer exists counts as index 0.
        int newIndex = indexOfChannel(channelId);
        if (newIndex == -1) {
            newIndex = 0;
        }
        if (oldIndex != newIndex) {
            TvLog2.info("NormalFragment", "onChannelPageUpdate update position channelId=" + channelId + ":index=" + newIndex);
        } else if (backgroundListener != null) {
            String channelBg = getChannelBackground(true);
            String channelForegroundBg = "";
            if (!TextUtils.isEmpty(channelBg)) {
                channelForegroundBg = getChannelBackground(false);
            }
            if (TextUtils.isEmpty(channelBg) && TextUtils.isEmpty(channelForegroundBg)) {
                changeBackground("");
            } else if (!firstSelection && !TextUtils.isEmpty(channelForegroundBg)) {
                changeBackground(channelForegroundBg);
            } else {
                changeBackground(channelBg);
            }
            updateForeground(firstSelection);
        }
        updatingChannelPage = false;
    }


    @Override
    public void onReport(String channelId, TVErrorUtil.ErrorInfo errorInfo, boolean show) {
        TvLog2.info("NormalFragment", "onChannelFistPageError " + channelId + " " + show);
    }

    @Override
    public void onRefresh(boolean finished, String pageContext, String channelId, boolean dataGot) {
        TvLog2.info("NormalFragment", "onNextPageResult " + finished + " " + pageContext + " " + channelId + " " + dataGot);
    }

    @Override
    public void onMessage(String action, String message) {
        TvLog2.info("NormalFragment", "onChannelPageUpdateResult channelId=" + action + " pageContext=" + message);
    }

    /**
     * The tab-focus report is delayed by 2 seconds and replaced on each new selection, so rapid
     * menu moves report only where the selection stops.
     */
    private void onMenuItemSelected(int position) {
        TvLog2.info("NormalFragment", "onMenuItemSelect position=" + position);
        handler.removeCallbacks(menuReportRunnable);
        handler.postDelayed(menuReportRunnable, 2000);
        if (position == 11) {
            HomeGuideTipsManager.showMenuTip();
        }
    }

    /**
     * Hook for subclasses to supply a different page fragment for a channel.
     */
    protected HomeFragment createChannelFragment(String channelId, int mode, HomeDataAdapter homeDataAdapter, RecyclerView.ViewPool itemDecoration) {
        return HomeFragment.newInstance(channelId, mode, homeDataAdapter, itemDecoration);
    }

    /**
     * Preloads ads for the channel at the position and its neighbors, in the order current,
     * previous, next. For example, position 0 of 3 channels gives [c0, c1] and position 2 gives
     * [c2, c1]. A page view is sent only when the channel differs from the last preload; an
     * invalid position forgets the last channel. The work runs on the DelayedHandlerHolder
     * handler.
     */
    private void preloadAdForChannel(int position) {
        ArrayList<ChannelInfo> channelInfos = (homeDataAdapter == null) ? null : homeDataAdapter.getChannelInfos();
        if (channelInfos == null || position < 0
                || position >= channelInfos.size()) {
            lastChannelId = null;
            return;
        }
        List<String> channelIds = new ArrayList<String>();
        channelIds.add(channelInfos.get(position).channelId);
        if (position >= 1) {
            channelIds.add(channelInfos.get(position - 1).channelId);
        }
        if (position < channelInfos.size() - 1) {
            channelIds.add(channelInfos.get(position + 1).channelId);
        }
        final String channelId = channelInfos.get(position).channelId;
        final List<String> preloadIds = channelIds;
        final boolean changed = !TextUtils.equals(lastChannelId, channelId);
        lastChannelId = channelId;
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ADProxy.preRequestSinglePageAD(preloadIds);
                if (changed) {//homepage只有存在channel数据且频道发生切换才走此逻辑
                    ADProxy.doCurChnlStreamPv(channelId);
                }
            }
        });
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {

        // Pressing up or down while the menu list has focus disables focus in the menu adapter; it
        // is enabled again when a menu item gains focus.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && binding.menuList.hasFocus()) {
                menuAdapter.setFocusAllowed(false);
            }
        }
        return super.onKeyEvent(event);
    }

    /**
     * Targets the default index, or the preferred channel under strategy 1. If the menu has focus
     * on another item, it moves there and reports a back-to-top; if the menu lacks focus, it takes
     * focus and the current page's rows are reset. Either way the selected channel's cached info
     * is cleared and a delayed update requested. It returns true when the selection or focus
     * changed and false for a negative index.
     */
    public boolean restoreFocus() {
        int index = homeDataAdapter.getDefaultChannelIdx();
        if (strategy == 1) {
            index = getDefaultIndex();
        }
        if (index < 0) {
            return false;
        }
        boolean changed = false;
        if (binding.menuList.hasFocus() && binding.menuList.getSelectedPosition() != index) {
            binding.menuList.setSelectedPosition(index);
            binding.viewPager.setCurrentItem(index, true);
            changed = true;
            HomeStatReporter.reportBackToTop(getChannelIdAt(index), "3");
        } else if (!binding.menuList.hasFocus()) {
            binding.menuList.requestFocus();
            changed = true;
            refreshChannelFragment();
        }

        String currentChannelId = getSelectedChannelId();
        homeDataAdapter.clearHomePageInfo(currentChannelId);
        homeDataAdapter.requestChannelUpdateDelayed(currentChannelId);

        return changed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangedEvent(ValueHolder event) {
        TvLog2.info("NormalFragment", "onAccountChangedEvent " + isResumed());
        if (isResumed()) {
            homeDataAdapter.requestChannelFirstPageUpdate(getSelectedChannelId(), true);
        } else {
            needAccountRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaIdChanged(FocusModel event) {
        TvLog2.info("NormalFragment", "onAreaIdChanged resumed= " + isResumed());
        if (isResumed()) {
            homeDataAdapter.requestChannelFirstPageUpdate(getSelectedChannelId(), true);
        } else {
            needAccountRefresh = true;
        }
    }

    @Override
    public void onTrimMemoryLevel(int level) {
        super.onTrimMemoryLevel(level);

        // At level 15 and above the shared view pool is emptied, off-screen pages are limited to
        // 0, and cached page info of all channels except the selected one is dropped.
        if (15 <= level) {
            if (itemDecoration != null) {
                itemDecoration.clear();
            }
            if (binding != null) {
                binding.viewPager.setOffscreenPageLimit(0);
            }
            if (homeDataAdapter != null) {
                homeDataAdapter.clearHomePageInfoExcept(getSelectedChannelId(), false);
            }
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Pages mirror menuAdapter one to one, so the page count and each page's channel always come
     * from the menu's items.
     */
    private class ChannelPagerAdapter extends FragmentPagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses the menu's channel key as the item id, so FragmentPagerAdapter tags and reuses page
         * fragments by channel rather than by position.
         */
        @Override
        public long getItemId(int position) {
            PicMenuObservable observable = menuAdapter.getItem(position);
            return menuAdapter.getChannelKey(position, observable);
        }

        @Override
        public Fragment getItem(final int position) {
            final PicMenuObservable menuItem = menuAdapter.getItem(position);
            if (menuItem == null) {
                TvLog2.error("NormalFragment", "getItem null position: " + position);
                return null;
            }
            String channelId = menuItem.getChannelInfo().channelId;
            if (TextUtils.equals("local_detail_tab", channelId)) {
                EventBus.getDefault().removeStickyEvent(ActionEvent.class);
                final CoverDetailFragment coverFragment = DetailFragmentFactory.createDetailFragmentFromMap(LocalDetailManager.getInstance().getDetailParams());
                coverFragment.setOnPageScrollListener(pageListener);
                coverFragment.getTipsLiveData().observe(NormalFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        updateMenuText(s);
                    }


                    // Empty tips fall back to the default detail title, otherwise the text is
                    // stored as the cover title and read back. The menu text is serialized with
                    // UTF-8 into the channel entry's view data, the VIP flag is stored, and
                    // ObservableHolder and JumpModel events are posted so the menu redraws.
                    public void updateMenuText(@Nullable String s) {
                        if (menuAdapter.getItem(position) == null) {
                            TvLog2.info("NormalFragment", "onChanged s=" + s + ", position = " + position + ", mMenuAdapter.getItem is null!");
                            return;
                        }
                        TvLog2.info("NormalFragment", "onChanged s=" + s + ", position = " + position + ", vip=" + coverFragment.isVip());
                        String coverId = LocalDetailManager.getInstance().getCoverId();

                        ChannelInfo channelInfo = menuItem.getChannelInfo();
                        if (channelInfo != null) {
                            TextMenuViewInfo menuViewInfo = new TextMenuViewInfo();
                            if (TextUtils.isEmpty(s)) {
                                menuViewInfo.menuText = QQLiveApplication.getAppContext().getResources().getString(R.string.detail_channel_title);
                            } else {
                                LocalDetailManager.getInstance().setCoverTitle(coverId, s);
                                menuViewInfo.menuText = LocalDetailManager.getInstance().getCoverTitle(coverId);
                            }
                            JceOutputStream writer = new JceOutputStream();
                            writer.setServerEncoding("utf-8");
                            menuViewInfo.writeTo(writer);
                            channelInfo.channelEntry.view.viewData = writer.toByteArray();
                            LocalDetailManager.getInstance().setCoverVip(coverId, coverFragment.isVip());
                            EventBus.getDefault().post(new ObservableHolder(menuItem));
                            EventBus.getDefault().post(new JumpModel());
                        }

                    }
                });
                return coverFragment;
            } else {
                HomeFragment homeFragment = createChannelFragment(channelId, mode, homeDataAdapter, itemDecoration);
                homeFragment.setOnPageScrollListener(pageListener);
                homeFragment.getArguments().putString("TAG", channelId);
                return homeFragment;
            }
        }

        @Override
        public int getCount() {
            return menuAdapter == null ? 0 : menuAdapter.getItemCount();
        }

        /**
         * return the page index of the fragment's channel, or -2 if it is gone
         */
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, which makes the pager drop the fragment. A detail
            // fragment maps to the index of "local_detail_tab"; a HomeFragment maps to the first
            // menu item with its channel id; anything else gets -2.
            HomeFragment channel = TvVideoUtils.castTo(object, HomeFragment.class);
            if (channel == null && TvVideoUtils.castTo(object, CoverDetailFragment.class) != null) {
                int detailIndex = indexOfChannel("local_detail_tab");
                return detailIndex == -1 ? -2 : detailIndex;
            }
            int position = -2;
            for (int i = 0; i < getCount(); i++) {
                String channelId = menuAdapter.getItem(i).getChannelInfo().channelId;
                if (channel != null && TextUtils.equals(channelId, channel.getChannelId())) {
                    position = i;
                    break;
                }
            }
            return position;
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }
    }

    /**
     * Posted with a 2-second delay by onShow and onPageSelected, each removing the pending one
     * first, so only the channel still selected after the delay is reported.
     */
    private class StatRunnable implements Runnable {
        @Override
        public void run() {
            Map<String, String> extraInfo = homeDataAdapter.getReportData();
            HomeStatReporter.reportHomePageShow(getSelectedChannelId(), extraInfo);
        }
    }

    /**
     * Reports the menu position and channel that are selected when it runs, not the ones at the
     * time it was posted.
     */
    private class MenuReportRunnable implements Runnable {
        @Override
        public void run() {
            int index = binding.menuList.getSelectedPosition();
            String channelId = getChannelIdAt(index);
            HomeStatReporter.reportTabFocused(channelId, String.valueOf(index));
        }
    }

    /**
     * Polls the pager's scroll state: while it is not idle the runnable reposts itself with
     * getScrollDelay, and once it is idle it clears the scrolling flag and the start time.
     */
    private class ScrollRunnable implements Runnable {
        /**
         * 0 means no scroll is being tracked; startScrolling sets it only on the first call of a
         * scroll.
         */
        long lastScrollTime;

        @Override
        public void run() {
            if (binding.viewPager.getScrollState() == 0) {
                handler.removeCallbacks(scrollRunnable);
                setScrolling(false);
                lastScrollTime = 0;
                TvLog2.info("NormalFragment", "scroll stoped " + binding.viewPager.getScrollState());
            } else {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, getScrollDelay());
                TvLog2.info("NormalFragment", "scroll coutinue " + binding.viewPager.getScrollState());
            }
        }

        //滚动时间越长，延时越长，检查(=30 + time / 4ms)时间保持在30-80ms之间
        public long getScrollDelay() {
            // For example, 100 ms after the start gives 100 / 4 + 30 = 55 ms, while 400 ms gives
            // 130, which is capped to 80.
            long time = SystemClock.elapsedRealtime() - lastScrollTime;
            time = Math.min(80, time / 4 + 30);
            time = Math.max(30, time);
            return time;
        }

        public void startScrolling(int scrollState) {
            // State 0 is ignored; repeated calls during one scroll keep the original start time
            // and only push the next check back.
            if (scrollState != 0) {
                setScrolling(true);

                if (lastScrollTime == 0) {
                    lastScrollTime = SystemClock.elapsedRealtime();
                    TvLog2.info("NormalFragment", "scroll start " + scrollState);
                }
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, getScrollDelay());
            }
        }

    }
}
