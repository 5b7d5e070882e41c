/*
 * Shows a loading view while it runs one JCE request and removes itself once the request is done.
 * The subclass starts the request through startRequest, and the shared callback sends results to
 * the abstract hooks. A cached result arrives as a success marked as cache and leaves the fragment
 * in place; the network success or a failure then calls onRequestFinished. Subclasses usually call
 * removeSelf from that hook. removeSelf puts off the removal, through a fragment-lifecycle
 * callback, while this fragment is the only one in its manager or the manager's state is saved,
 * and tries again on the next resume.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.utils.BoolHelper;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;

import java.util.List;

/**
 * 正在加载 Fragment
 * 支持缓存
 */
public abstract class BaseJceLoadingFragment<JceStruct> extends DetailBaseFragment {
    /**
     * Adding the instance hashCode to the tag lets log lines from two loading fragments that exist
     * at once be told apart.
     */
    @NonNull
    private final String logTag;
    /**
     * Set by the first startRequest and never cleared here, so it also keeps any later request
     * from running.
     */
    @Nullable
    private BaseJceRequest<JceStruct> request;

    /**
     * One execution can call onSuccess twice, first with cached content and isCache true and then
     * with the network result, so the hooks must cope with a second delivery.
     */
    @NonNull
    private final ResponseCallback<JceStruct> requestCallback = new ResponseCallback<JceStruct>() {
        @Override
        public void onSuccess(JceStruct content, boolean isCache) {
            TvLog2.debug(logTag, "onSuccess() called with: fromCache = [" + isCache + "]");
            // A null body skips the subclass hook, but a non-cache null response still reaches
            // onRequestFinished below.
            if (content != null) {
                onRequestSuccess(content, isCache);
            }
            if (!isCache) { // 缓存也会回调一次，这时候不要移除自己
                onRequestFinished();
            }
        }

        @Override
        public void onFailure(RequestError errorData) {
            TvLog2.debug(logTag, "onFailure() called with: errorData = [" + errorData + "]");
            // A failure finishes the request even after a cached success was delivered, so
            // subclasses decide whether the error still matters.
            onRequestError(errorData);
            onRequestFinished();
        }
    };

    public BaseJceLoadingFragment() {
        this.logTag = "DetailLoadingFragment_" + hashCode();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_detail_page_loading, container, false);
    }

    /**
     * Only the first call runs a request; any later call is ignored, even one with a different
     * request object.
     */
    final void startRequest(@NonNull BaseJceRequest<JceStruct> request) {
        if (this.request == null) {
            this.request = request;
            GlobalManager.getInstance().getAppEngine().execute(this.request, requestCallback);
        }
    }

    void removeSelf() {
        TvLog2.info(logTag, "removeSelf() called");
        if (isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();

            // content fragment 还没展示
            if (fragments != null && fragments.size() == 1 && fragments.get(0) == this) {
                TvLog2.warn(logTag, "removeSelf: content fragment is not showing! Do not remove");
                // Removing now would leave the container empty, so removal waits: the callback
                // below unregisters itself on the next resume of any fragment in this manager and
                // calls removeSelf again.
                fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
            } else if (fragmentManager.isStateSaved()) {
                TvLog2.warn(logTag, "removeSelf: activity is stopped");
                // Committing after the state is saved throws IllegalStateException, so removal
                // waits for the next resume here as well.
                fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
            } else {
                fragmentManager.beginTransaction().remove(this).commit();
            }
        } else {
            TvLog2.warn(logTag, "removeSelf: removed??");
        }
    }

    /**
     * 视图模型存在且带有标记时返回 true
     */
    final boolean isViewModelFlagged() {
        // Subclasses pass this result into the detail request URL.
        DetailPageAndroidViewModel viewModel = getViewModel();
        // Because && short-circuits, tinyPlaySupported is read only when the helper call returns
        // true.
        return BoolHelper.verifyInverted(viewModel != null) && viewModel.tinyPlaySupported;
    }

    @Nullable
    abstract DetailPageAndroidViewModel getViewModel();

    /**
     * 请求成功
     */
    protected abstract void onRequestSuccess(@NonNull JceStruct content, boolean isCache);

    /**
     * 请求失败
     */
    protected abstract void onRequestError(RequestError errorData);

    /**
     * 请求完成
     * 成功或者失败都会回调这个方法
     */
    protected abstract void onRequestFinished();

    /**
     * Registered with recursive false, so only fragments held directly by this manager trigger the
     * retry.
     */
    private final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            fm.unregisterFragmentLifecycleCallbacks(this);
            removeSelf();
        }
    };
}
