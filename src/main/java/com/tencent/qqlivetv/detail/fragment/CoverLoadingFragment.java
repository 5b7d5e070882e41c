package com.tencent.qqlivetv.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.detail.page.CoverDetailPageRequest;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.utils.DetailCoverViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.record.HistoryManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.vip.VipTipsDisplay;

/**
 * 详情数据加载页
 * 支持缓存
 */
public class CoverLoadingFragment extends BaseJceLoadingFragment<CoverDetailPageContent> {
    /**
     * Separate from the base class's tag, with the same hashCode suffix.
     */
    private final String coverLogTag;

    /**
     * Kept so deliverData can pair the content with the URL it came from; it stays null on the
     * reuse path.
     */
    @Nullable
    private String url;

    /**
     * 已经通知过父 Fragment 的数据结果，这里做一个缓存数据标记，父节点只能收到第一次结果
     */
    private boolean parentNotified;

    /**
     * VIP提示是否已展示
     */
    private boolean vipTipsShown;

    public CoverLoadingFragment() {
        this.url = null;
        this.parentNotified = false;
        this.vipTipsShown = false;

        this.coverLogTag = "DetailCoverPageLoadingFragment_" + hashCode();
    }

    @Nullable
    @Override
    DetailPageAndroidViewModel getViewModel() {
        return getCoverViewModel();
    }

    /**
     * Lazily filled by getCoverViewModel, in the same way as in CoverDetailFragment.
     */
    @Nullable
    private DetailCoverViewModel coverViewModel = null;

    public static CoverLoadingFragment newInstance(@NonNull Bundle bundle) {
        CoverLoadingFragment fragment = new CoverLoadingFragment();

        Bundle fragmentArguments = new Bundle(bundle);
        // A new Bundle is made from the input, so this fragment's arguments stay apart from the
        // bundle CoverDetailFragment keeps changing.
        fragment.setArguments(fragmentArguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final Bundle arguments = getArguments();
        // An absent cover id becomes "", which the empty check below treats as no id.
        final String cid = arguments.getString("common_argument.cover_id", "");
        final boolean fetchOnlyServerData = arguments.getBoolean("common_argument.request_only_server_data");
        final ActionValueMap extraData = TvVideoUtils.readActionValueMap(arguments, "common_argument.extra_data");

        final CoverPageModel pageModel;
        final DetailCoverViewModel coverViewModel = getCoverViewModel();

        // 只请求服务端数据、没有 cid 或没有 model 时，不复用已有数据
        if (!fetchOnlyServerData && !TextUtils.isEmpty(cid) && coverViewModel != null) {
            // Any of the three conditions failing sets pageModel to null and forces a request, as
            // after switchCover clears the model.
            pageModel = coverViewModel.getModel();
        } else {
            pageModel = null;
        }

        if (pageModel != null) {
            TvLog2.debug(coverLogTag, "onAttach: has a active model");
            pageModel.flushUpdate();
            // Binding is posted to the main thread and not done inside onAttach, so the parent's
            // fragment transaction is not started while this fragment is still being attached.
            ThreadPoolManager.postToMainFront(() -> {
                Fragment parent = getParentFragment();
                if (parent instanceof DetailFragment) {
                    ((DetailFragment) parent).bindArguments(getArguments());
                    parentNotified = true;
                    // There is no request on this path, so the fragment finishes itself to be
                    // removed.
                    onRequestFinished();
                }
            });
        } else {
            url = CoverDetailPageRequest.buildRequestUrl(cid, extraData, isViewModelFlagged());
            TvLog2.info(coverLogTag, "fireRequest: mUrl = [" + url + "]");
            // fetchOnlyServerData is passed to the request object as well as used above.
            startRequest(new CoverDetailPageRequest(url, fetchOnlyServerData));
        }
    }

    @Override
    protected void onRequestSuccess(@NonNull CoverDetailPageContent content, boolean isCache) {
        // When the parent is not a DetailFragment, the content is neither shown nor sent to the
        // view model.
        Fragment parent = getParentFragment();

        // 展示内容
        if (parent instanceof DetailFragment) {
            // 版权错误
            if (content.coverControlInfo != null
                    && content.coverControlInfo.playRestriction != null
                    && content.coverControlInfo.playRestriction.playRestrictionType == 1) {
                if (isCache) { // 版权错误的缓存跳过
                    return;
                }
                // Marking the parent as told makes a later onRequestError return early.
                parentNotified = true;

                final String title = content.coverControlInfo.title;
                final String tips = content.coverControlInfo.playRestriction.tips;
                ((DetailFragment) parent).showNoCopyRight(title, tips);
            }
            // 正常流程
            else {
                // 第一次收到结果时通知父 Fragment
                if (!parentNotified) {
                    ((DetailFragment) parent).bindArguments(getArguments());
                    // A cached result binds first; the network result that follows only updates
                    // the view model.
                    parentNotified = true;
                }
                // 不是缓存回调
                if (!vipTipsShown && !isCache) {
                    // Tips are shown at most once per fragment, and only for a network result.
                    final CoverControlInfo coverControlInfo = content.getCoverControlInfo();
                    if (coverControlInfo != null) {
                        if (!TextUtils.isEmpty(coverControlInfo.coverId)) { // id 为空，不展示

                            if (coverControlInfo.starVipInfo != null) {
                                if (HistoryManager.getRecordByCid(coverControlInfo.coverId) == null) { // 播放历史没有，才展示
                                    // Set before the show call, so the tip is not shown again even
                                    // if more data arrives later.
                                    vipTipsShown = true;
                                    VipTipsDisplay.show(getActivity(), coverControlInfo.starVipInfo.v8AnimationUrl,
                                            coverControlInfo.starVipInfo.v8TipsForDetailPage);
                                }
                            }
                        }
                    }
                }

                // 更新数据
                DetailCoverViewModel viewModel = getCoverViewModel();
                if (viewModel != null) {
                    // Runs for both cached and network content, so the page model follows the
                    // newest data.
                    viewModel.deliverData(content, url);
                } else {
                    TvLog2.warn(coverLogTag, "onReceivedContent: fail to find view model");
                }
            }
        }
    }

    @Override
    protected void onRequestError(RequestError errorData) {
        // 已经通知过父 Fragment 就跳过
        if (parentNotified) {
            return;
        }

        Fragment parent = getParentFragment();
        // 展示异常页面
        if (parent instanceof DetailFragment) {
            ((DetailFragment) parent).showContent(errorData);
            parentNotified = true;
        }
    }

    @Override
    protected void onRequestFinished() {
        TvLog2.debug(coverLogTag, "onRequestFinished() called");
        // Removal is put off by the base class until the content or another page is in the
        // container.
        removeSelf();
    }

    @Nullable
    DetailCoverViewModel getCoverViewModel() {
        if (coverViewModel == null) {
            coverViewModel = getViewModel(DetailCoverViewModel.class);
        }
        return coverViewModel;
    }
}
