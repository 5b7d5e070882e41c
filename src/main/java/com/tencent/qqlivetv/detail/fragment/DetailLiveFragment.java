package com.tencent.qqlivetv.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveControlInfo;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.detail.event.EmptyEvent;
import com.tencent.qqlivetv.detail.page.LivePageModel;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.DetailLiveViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailLiveFragment extends DetailFragment {
    /**
     * Per-instance log tag; the hash code tells instances apart in the logs.
     */
    private final String tag2 = "DetailLiveFragment_" + hashCode();

    @Nullable
    private DetailLiveViewModel viewModel = null;

    @Override
    @Nullable
    DetailPageAndroidViewModel getViewModel() {
        return getLiveViewModel();
    }

    /**
     * container for {@code DetailLivePageLoadingFragment}.
     *
     * @param args starting arguments of the page
     */
    @NonNull
    static DetailFragment newInstance(@Nullable Bundle args) {
        // Copies args into a fresh Bundle, so a null input still yields non-null arguments and
        // later changes to args do not reach the fragment.
        Bundle loadingArgs = new Bundle();
        if (args != null) {
            loadingArgs.putAll(args);
        }
        DetailFragment fragment = new DetailLiveFragment();
        fragment.setArguments(loadingArgs);
        return fragment;
    }

    @Override
    void loadDetail(@NonNull Bundle args) {
        // Child transactions need an attached fragment, and committing after state is saved would
        // throw, so both cases drop the load silently.
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        // Flushes earlier child transactions so the tag lookups below see fragments that are
        // already committed.
        manager.executePendingTransactions();

        FragmentTransaction transaction = manager.beginTransaction();
        // Content is hidden rather than removed, so bindArguments can reuse it through
        // updatePage.
        DetailFragmentUtils.hideFragmentByTag(manager, transaction, "fragment_tag.content");
        DetailFragmentUtils.removeFragmentByTag(manager, transaction, "fragment_tag.error");
        DetailFragmentUtils.removeFragmentByTag(manager, transaction, "fragment_tag.no_copy_right");

        // The loading fragment gets its own copy of args and issues the page request; its first
        // successful response calls bindArguments on this fragment.
        transaction.add(R.id.view_detail_fragment, DetailLivePageLoadingFragment.newInstance(args),
                "fragment_tag.loading");
        // Suppressor 1 is added only after commit and only if the window player is not playing
        // detail. bindArguments removes the same suppressor.
        transaction.runOnCommit(() -> {
            // Suppress only if window player is not playing detail
            if (!WindowPlayerManager.isDetailPlaying()) {
                // With no player layer, no suppressor is added.
                PlayerLayer layer = getPlayerLayer();
                if (layer != null) {
                    layer.addSuppressor(1);
                }
            }
        });
        transaction.commit();
    }

    @Override
    void bindArguments(@NonNull Bundle args) {
        TvLog2.debug(tag2, "showDetailContent() called");
        if (!isAdded()) {
            return;
        }

        // Same attachment and saved-state guards as loadDetail, for the same reasons.
        FragmentManager manager = getChildFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        manager.executePendingTransactions();

        FragmentTransaction transaction = manager.beginTransaction();
        DetailFragmentUtils.hideFragmentByTag(manager, transaction, "fragment_tag.loading");
        DetailFragmentUtils.removeFragmentByTag(manager, transaction, "fragment_tag.error");
        DetailFragmentUtils.removeFragmentByTag(manager, transaction, "fragment_tag.no_copy_right");

        // The cast assumes anything under the content tag is a DetailBasePageFragment. When one is
        // found it is refreshed in place with the new args instead of being recreated.
        DetailBasePageFragment contentFrag = (DetailBasePageFragment) manager
                .findFragmentByTag("fragment_tag.content");
        if (contentFrag != null) {
            contentFrag.updatePage(args);
            transaction.show(contentFrag);
        } else {
            transaction.add(R.id.view_detail_fragment,
                    DetailLivePageFragment.newInstance(args), "fragment_tag.content");
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
        // Lifts suppressor 1 once the content is committed, and does so whether or not loadDetail
        // added it.
        transaction.runOnCommit(() -> {
            PlayerLayer layer = getPlayerLayer();
            if (layer != null) {
                layer.removeSuppressor(1);
            }
        });
        transaction.commit();
    }

    @Nullable
    DetailLiveViewModel getLiveViewModel() {
        // Resolved lazily through getViewModel(Class) and cached; a null result is looked up again
        // on the next call.
        if (viewModel == null) {
            viewModel = getViewModel(DetailLiveViewModel.class);
        }
        return viewModel;
    }

    @Override
    public boolean handleBackPressed() {
        // Outside detail mode, back presses go to the player UI when there is one. Returning false
        // in every case leaves the press unconsumed for the caller.
        if (!isDetailMode()) {
            DetailPlayerFragment playerUi = getPlayerUi();
            if (playerUi != null) {
                playerUi.onBackPressed();
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPollingStatusChanged(EmptyEvent event) {
        // Runs on the main thread. Events that arrive before the lifecycle reaches CREATED are
        // dropped, not queued.
        if (getTVLifecycle().getCurrentState().isAtLeast(TVLifecycle.State.CREATED)) {
            TvLog2.info(tag2, "onPollingStatusChanged refresh");
            requestRefresh();
        }
    }

    @Override
    public boolean isFullScreenAllowed() {
        // 使用直播页面数据判断是否允许进入全屏
        if (viewModel != null) {
            // Reads only the cached field, so if getLiveViewModel has never run, the superclass
            // rule decides.
            LivePageModel liveModel = viewModel.getModel();
            if (liveModel != null) {
                LiveControlInfo modelList = liveModel.updateVideoDataModelList();
                // Allowed only when live control info exists and its pay type is not a paid type.
                return modelList != null && !ConstantsHelper.isPaidType(modelList.pay_type);
            }
        }
        return super.isFullScreenAllowed();
    }
}
