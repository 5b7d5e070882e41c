/*
 * Loads live detail page data for its parent DetailFragment. On attach it builds a request URL
 * from the page id and the extra action values and starts the request. The first result decides
 * what the parent shows: content through bindArguments on success, or an error through showContent
 * on failure. Every successful response, cached or not, is delivered to the live view model along
 * with the URL. When the request finishes, the fragment removes itself.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlivetv.detail.page.LiveDetailPageRequest;
import com.tencent.qqlivetv.detail.utils.DetailLiveViewModel;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;

public class DetailLivePageLoadingFragment
        extends BaseJceLoadingFragment<LiveDetailPageContent> {
    private final String tag = "DetailLivePageLoadingFragment_" + hashCode();
    private String url = null;
    /**
     * Set once the parent has been told to show content or an error, so later responses only
     * update data.
     */
    private boolean requested = false;

    @Nullable
    private DetailLiveViewModel viewModel = null;

    @Override
    @Nullable
    DetailPageAndroidViewModel getViewModel() {
        return getLiveViewModel();
    }

    /**
     * creating a {@code DetailLivePageLoadingFragment}
     *
     * @param args arguments copied into the new fragment
     * @return instance of {@code DetailLivePageLoadingFragment}
     */
    public static DetailLivePageLoadingFragment newInstance(@NonNull Bundle args) {
        DetailLivePageLoadingFragment instance = new DetailLivePageLoadingFragment();
        // Arguments are copied, so the caller's Bundle can change without affecting this fragment.
        instance.setArguments(new Bundle(args));
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Arguments are assumed non-null, which holds for instances from newInstance; a missing
        // pid becomes an empty string.
        String pid = args.getString("common_argument.pid", "");
        ActionValueMap actionValues = TvVideoUtils.readActionValueMap(args, "common_argument.extra_data");
        // The URL is kept in a field because it is passed to deliverData with each successful
        // result.
        url = LiveDetailPageRequest.buildRequestUrl(pid, actionValues, isViewModelFlagged());
        TvLog2.info(tag, "onAttach: mUrl = [" + url + ']');

        // create request now
        startRequest(new LiveDetailPageRequest(url));
    }

    @Override
    protected void onRequestSuccess(@NonNull LiveDetailPageContent data, boolean isCache) {
        Fragment parent = getParentFragment();
        if (parent instanceof DetailFragment) {
            // Only the first success asks the parent to bind arguments. When the parent is not a
            // DetailFragment, a success is ignored entirely and requested stays false.
            if (!requested) {
                ((DetailFragment) parent).bindArguments(getArguments());
                requested = true;
            }

            DetailLiveViewModel model = getLiveViewModel();
            if (model != null) {
                model.deliverData(data, url);
            } else {
                TvLog2.warn(tag, "onReceivedContent: fail to find view model");
            }
        }
    }

    @Override
    protected void onRequestError(RequestError error) {
        // Once content or an error has been shown, later errors are ignored, so a failed refresh
        // never replaces what the parent displays.
        if (!requested) {
            Fragment parent = getParentFragment();
            if (parent instanceof DetailFragment) {
                ((DetailFragment) parent).showContent(error);
                requested = true;
            }
        }
    }

    @Override
    protected void onRequestFinished() {
        TvLog2.debug(tag, "onRequestFinished() called");
        removeSelf();
    }

    @Nullable
    DetailLiveViewModel getLiveViewModel() {
        // Cached after the first non-null lookup through the parent chain.
        if (viewModel == null) {
            viewModel = getViewModel(DetailLiveViewModel.class);
        }
        return viewModel;
    }
}
