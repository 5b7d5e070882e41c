/*
 * Provides the shared base of a detail page. It keeps the page's start arguments in initArgs
 * across recreation and hands them to the subclass's loadDetail once the root view exists. It
 * swaps the child fragments tagged loading, content, error and no_copy_right inside that root. It
 * also ties the page to the window player tagged "detail": it listens for window changes while
 * shown and sets the content fragment's visibility hint from whether the player fills the window.
 * onShow registers listeners and onHide removes them. A refresh asked for while the page is hidden
 * waits in refreshPending until the next onShow.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.widget.ErrorTipsFragment;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.detail.event.DialogShowEvent;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.detail.view.KeyFocusFrameLayout;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerListener;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DetailFragment extends DetailBaseFragment
        implements ErrorTipsFragment.OnReloadListener, WindowPlayerListener {
    /**
     * The hash code keeps log lines of different instances apart.
     */
    private final String tag = "DetailFragment_" + hashCode();
    /**
     * 保存本Fragment的初始化参数（或复制的参数）。
     */
    @NonNull
    final Bundle initArgs = new Bundle();
    /**
     * Filled lazily by getPlayerUi and not cleared in this class, so the layout id picked on the
     * first successful lookup stays in force.
     */
    @Nullable
    private DetailPlayerFragment playerUi = null;
    /**
     * Set by requestRefresh and cleared by performPendingRefresh, so any number of requests
     * between two shows lead to a single reload.
     */
    private boolean refreshPending = false;
    /**
     * Carries the view model's title values and also the video id posted by showNoCopyRight; the
     * latest value from either source wins.
     */
    @NonNull
    private final MediatorLiveData<String> tipsLiveData = new MediatorLiveData<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null model skips the config step and leaves tipsLiveData without a source.
        DetailPageAndroidViewModel model = getViewModel();
        if (model != null) {
            model.getConfig(context);
            // addSource throws if the same source is already present with another observer, and
            // each pass creates a new method reference, so removing first lets onAttach run again
            // safely.
            tipsLiveData.removeSource(model.getTitleLiveData());
            tipsLiveData.addSource(model.getTitleLiveData(), tipsLiveData::setValue);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从 saveInstance 或 arguments 中获得初始化参数。
        Bundle arguments = null;
        // A restored bundle takes priority over getArguments, so values written into initArgs
        // before recreation survive it.
        if (savedInstanceState != null) {
            arguments = savedInstanceState.getBundle("init_arguments");
            // 尽早清空旧的 Fragments。
            clearAllFragmentsNow();
        }
        if (arguments == null) {
            arguments = getArguments();
        }
        // 将初始化参数保存到 initArgs 字段中。
        initArgs.clear();
        if (arguments != null) {
            initArgs.putAll(arguments);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back.
        outState.putBundle("init_arguments", initArgs);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id set below makes this frame the container that every child fragment transaction
        // adds into.
        KeyFocusFrameLayout root = new KeyFocusFrameLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setClipToPadding(false);
        root.setClipChildren(false);
        // The frame itself takes no focus, so key focus lands on the child views.
        root.setFocusable(false);
        root.setFocusableInTouchMode(false);
        root.setId(R.id.view_detail_fragment);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives initArgs itself rather than a copy; only refreshPage passes a modified copy.
        loadDetail(initArgs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update fragment hint
        if (!isDetailMode()) {
            Fragment contentFragment = getChildFragmentManager().findFragmentByTag("fragment_tag.content");
            if (contentFragment != null) {
                DetailPlayerFragment playerUi = getPlayerUi();
                if (playerUi != null) {
                    contentFragment.setUserVisibleHint(!playerUi.isFullWindow());
                } else {
                    contentFragment.setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        WindowPlayerManager.getInstance().addListener(this);
        // The tag matches the one getPlayerUi looks up.
        WindowPlayerManager.getInstance().attachPlayer("detail", (View) null);
        // EventBus throws on a second register, so the check protects repeated onShow calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DetailPlayerFragment playerUi = getPlayerUi();
        if (playerUi != null) {
            playerUi.onResume2();
        }
        // Runs a refresh that was requested while the page was below SHOWED.
        performPendingRefresh();
    }

    @Override
    public void onHide() {
        super.onHide();
        WindowPlayerManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        DetailPlayerFragment playerUi = getPlayerUi();
        if (playerUi != null) {
            playerUi.onPause2();
        }
    }

    public boolean isCoveredByPlayer() {
        if (!isDetailMode()) {
            DetailPlayerFragment playerUi = getPlayerUi();
            if (playerUi != null && playerUi.isFullWindow()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Only the key release is checked; key-down events and unconsumed releases go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyEvent(event);
    }

    public boolean handleBackPressed() {
        if (!isDetailMode()) {
            DetailPlayerFragment playerUi = getPlayerUi();
            if (playerUi != null) {
                // The player may consume back itself. Otherwise the video is stopped and false
                // lets the superclass handle back.
                if (playerUi.handleBackPressed()) {
                    TvLog2.info(tag, "onBackPressed: showRecommendView");
                    return true;
                } else {
                    playerUi.stopVideo();
                }
            }
        }
        return false;
    }

    /**
     * The error tips. Overlap the content if existed.
     */
    void showContent(@NonNull RequestError errData) {
        Fragment f;
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        // Committing after state is saved would throw, so the call silently does nothing and no
        // error page appears.
        if (fm.isStateSaved()) {
            return;
        }
        // Pending transactions are flushed first so the tag lookups below see fragments from
        // earlier commits.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.loading");
        DetailFragmentUtils.hideFragmentByTag(fm, ft, "fragment_tag.content");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.error");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.no_copy_right");
        f = ErrorTipsFragment.newInstance(errData.errorCode, errData.bizCode, errData.errMsg, initArgs, 2030);
        ft.add(R.id.view_detail_fragment, f, "fragment_tag.error");
        ft.setTransition(FragmentTransaction.TRANSIT_UNSET);
        // Runs after the transaction commits, and only when the detail player is not playing.
        ft.runOnCommit(() -> {
            if (!WindowPlayerManager.isDetailPlaying()) {
                PlayerLayer playerLayer = getPlayerLayer();
                if (playerLayer != null) {
                    playerLayer.addSuppressor(1);
                }
            }
        });
        ft.commit();
    }

    void showNoCopyRight(@Nullable String videoId, @NonNull String tips) {
        TvLog2.info(tag, "showNoCopyRight() called with: tips = [" + tips + "]");
        if (!isAdded()) {
            return;
        }
        // Posted before the state check, so observers get the video id even when the fragment swap
        // below is skipped.
        tipsLiveData.postValue(videoId);
        FragmentManager fm = getChildFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        // Unlike showContent, the content fragment is removed, not hidden.
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.content");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.loading");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.error");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.no_copy_right");
        NoCopyRightFragment f = NoCopyRightFragment.newInstance(tips);
        ft.add(R.id.view_detail_fragment, f, "fragment_tag.no_copy_right");
        ft.setTransition(FragmentTransaction.TRANSIT_UNSET);
        ft.commit();
    }

    void clearAllFragmentsNow() {
        TvLog2.info(tag, "clearAllFragmentNow() called");
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.loading");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.content");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.error");
        DetailFragmentUtils.removeFragmentByTag(fm, ft, "fragment_tag.no_copy_right");
        ft.setTransition(FragmentTransaction.TRANSIT_UNSET);
        // commitNow finishes the removal before the method returns, so onCreate starts with no
        // stale child fragments.
        ft.commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialogEvent(DialogShowEvent event) {
        if (event == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        // No saved-state check here; the transaction is handed to event.showDialog uncommitted.
        FragmentTransaction tx = fm.beginTransaction();
        DetailFragmentUtils.hideFragmentByTag(fm, tx, "fragment_tag.content");
        DetailFragmentUtils.hideFragmentByTag(fm, tx, "fragment_tag.loading");
        DetailFragmentUtils.hideFragmentByTag(fm, tx, "fragment_tag.error");
        DetailFragmentUtils.hideFragmentByTag(fm, tx, "fragment_tag.no_copy_right");
        tx.setReorderingAllowed(true);
        // Because the hides are on the back stack, popping it shows the four fragments again.
        tx.addToBackStack(null);
        event.showDialog(fm, tx);
    }

    @Override
    public void onReload(@Nullable Bundle extra) {
        // Reloads with the unchanged initArgs, so any vid given at start is requested again,
        // unlike in refreshPage.
        loadDetail(initArgs);
    }

    public void requestRefresh() {
        // Requests made while one is pending are merged. Below SHOWED the refresh waits for
        // onShow.
        if (!refreshPending) {
            refreshPending = true;
            // Already shown means the refresh runs now; otherwise it waits for onShow.
            if (getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.SHOWED)) {
                performPendingRefresh();
            }
        }
    }

    private void performPendingRefresh() {
        // Clearing the flag first lets a request made during loadDetail queue a new refresh.
        if (refreshPending) {
            refreshPending = false;
            refreshPage(initArgs);
        }
    }

    private void refreshPage(@Nullable Bundle arguments) {
        TvLog2.info(tag, "refreshPage");
        // Only the null case stops a refresh. The one caller passes initArgs, which is never null.
        if (arguments == null) {
            return;
        }
        // A copy keeps initArgs intact. For example, args holding specify_vid become a request
        // with request_only_server_data true and no specify_vid, while initArgs still holds the
        // vid.
        Bundle newArgs = new Bundle(arguments);
        newArgs.putBoolean("common_argument.request_only_server_data", true);
        newArgs.remove("common_argument.specify_vid");
        loadDetail(newArgs);
    }

    @Override
    public void onWindowPlayerEnter() {
        // Do nothing
    }

    @Override
    public void onWindowPlayerExit() {
        // Do nothing
    }

    @Override
    public void onSwitchPlayerWindow(WindowPlayerConstants.WindowType type) {
        // 更新 fragment hint
        if (!isDetailMode()) {
            if (!isAdded()) {
                return;
            }
            Fragment contentFragment = getChildFragmentManager().findFragmentByTag("fragment_tag.content");
            if (contentFragment != null) {
                // The hint is false only for the FULL window type and true for every other type.
                contentFragment.setUserVisibleHint(type != WindowPlayerConstants.WindowType.FULL);
            }
        }
    }

    /**
     * Determine if this fragment is in detail mode.
     *
     * @return true if in detail mode, otherwise false.
     */
    final boolean isDetailMode() {
        DetailPageAndroidViewModel viewModel = getViewModel();
        // The && means tinyPlaySupported is read only when the helper returns true; otherwise the
        // result is false.
        return BoolHelper.verifyInverted(viewModel != null) && viewModel.tinyPlaySupported;
    }

    @Nullable
    PlayerLayer getPlayerLayer() {
        FragmentActivity activity = getActivity();
        // Returns null when the fragment is detached or its host is not a TVActivity.
        if (activity instanceof TVActivity) {
            return ((TVActivity) activity).getPlayerLayer();
        }
        return null;
    }

    /**
     * 获取 detail player fragment。如果为空，尝试获取并赋值，并更新它的 layout。
     * 如果失败，返回 null。
     */
    @Nullable
    DetailPlayerFragment getPlayerUi() {
        if (playerUi == null) {
            // The cast assumes the manager returns a DetailPlayerFragment for this tag. A null
            // result leaves the field null, so the lookup runs again on the next call.
            playerUi = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayerByTag(getActivity(), "detail");
            if (playerUi != null) {
                if (isDetailMode()) {
                    playerUi.setLayoutId(R.raw.mediaplayer_detail_layout);
                } else {
                    playerUi.setLayoutId(R.raw.mediaplayer_tv_player);
                }
            }
        }
        return playerUi;
    }

    @NonNull
    public LiveData<String> getTipsLiveData() {
        return tipsLiveData;
    }

    /**
     * 加载详情页数据。
     *
     * @param arguments 加载参数。
     */
    abstract void loadDetail(@NonNull Bundle arguments);

    abstract void bindArguments(@NonNull Bundle initArgs);

    /**
     * Returns false in this class; subclasses may override it.
     */
    public boolean isFullScreenAllowed() {
        return false;
    }

    @Nullable
    abstract DetailPageAndroidViewModel getViewModel();

}
