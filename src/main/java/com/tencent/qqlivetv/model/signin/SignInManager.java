/*
 * A singleton registered on the default EventBus that sends sign-in requests and may show
 * SignInDialogFragment over the home activity. A HomeReadyEvent sends an auto request only when
 * the user is logged in and no request is pending. A ValueHolder with value 1 sends a non-auto
 * request, and any other value clears the pending request. Only the auto request's callback
 * inspects the response, and it shows the dialog at most once per process because of signedIn. The
 * home activity is held from setHomeActivity until its ON_DESTROY.
 */
package com.tencent.qqlivetv.model.signin;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.data.jce.growth_system.VCoinExtendSignData;
import com.lanvenex.video.data.jce.growth_system.VCoinSignData;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.arch.viewmodels.event.HomeReadyEvent;
import com.tencent.qqlivetv.arch.viewmodels.event.ValueHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.popup.PopupManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动签到：登录后发起签到请求，签到成功时显示提示动画。
 */
public class SignInManager implements LifecycleObserver {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SignInManager instance;

    @Nullable
    private SignInRequest pendingRequest = null;

    @Nullable
    private HomeActivity homeActivity = null;

    /**
     * Once true, onAutoSignInResponded shows no further dialog for the life of this instance.
     */
    private boolean signedIn = false;


    private SignInManager() {
        TvLog2.debug("SignInManager", "SignInManager() called");

        // Registering in the constructor means getInstance must be called before the events can
        // reach this object.
        EventBus.getDefault().register(this);
    }

    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                if (instance == null) {
                    instance = new SignInManager();
                }
            }
        }
        return instance;
    }

    /**
     * 入口：已登录且没有进行中的请求时发起自动签到
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(HomeReadyEvent event) {
        TvLog2.info("SignInManager", "onSignInEvent called");
        // Example: logged in with pending null sends a request; a second HomeReadyEvent after that
        // request succeeded finds pending set and only logs.
        if (AccountProxy.isLogin() && !hasPendingRequest()) {
            setPendingRequest(new SignInRequest(true).submit(new SignInSuccessCallback()));
        } else {
            TvLog2.info("SignInManager", "onSignInEvent called return");
        }
    }

    /**
     * Home-ready hands over the home page: the auto sign-in animation shows on it until it is
     * destroyed.
     */
    public void setHomeActivity(@NonNull HomeActivity activity) {
        homeActivity = activity;
        // Observing the lifecycle lets onDestroy drop the reference when the activity is
        // destroyed.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        TvLog2.debug("SignInManager", "onDestroy() called");

        if (homeActivity == null) {
            TvLog2.warn("SignInManager", "onDestroy: mHomeActivity is NULL");
        } else {
            // Removing the observer and clearing the field means nothing is shown until
            // setHomeActivity is called again.
            homeActivity.getLifecycle().removeObserver(this);
            homeActivity = null;
        }
    }

    /**
     * 账号状态发生变化
     *
     * 新账号登录成功后需要去签到
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStatusChanged(@NonNull ValueHolder event) {
        TvLog2.debug("SignInManager", "onAccountStatusChanged() called with: event.getAccountStatus() = [" + event.getValue() + "]");
        if (event.getValue() == 1) {
            // Value 1 always sends and replaces any pending request; its callback is the plain
            // SignInResponseCallback, so this path never shows the dialog.
            setPendingRequest(new SignInRequest(false).submit(new SignInResponseCallback()));
        } else {
            setPendingRequest((SignInRequest) null);
        }
    }

    private void setPendingRequest(@Nullable SignInRequest request) {
        pendingRequest = request;
    }

    private boolean hasPendingRequest() {
        return pendingRequest != null;
    }

    /**
     * 显示自动签到成功的动效
     */
    private void showAutoSignInAnimation(@Nullable VCoinExtendSignData data) {
        // Nothing is shown without an activity, when the activity is below RESUMED, or when
        // PopupManager.isTopHippy() is true.
        if (homeActivity == null
                || !homeActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                || PopupManager.getInstance().isTopHippy()
                ) {
            TvLog2.debug("SignInManager", "showAutoSignInAnimation() " + "popupshowing = " + PopupManager.getInstance().isTopHippy());
            return;
        }
        // Null extend data gives an empty title.
        SignInDialogFragment.newInstance(
                data == null ? "" : data.sign_succ_text
        ).show(homeActivity.getSupportFragmentManager(), "SignInManager");
    }

    /**
     * 自动签到的结果处理，签到成功时才会显示提示动画
     */
    private void onAutoSignInResponded(@NonNull VCoinSignData data) {
        TvLog2.debug("SignInManager", "onAutoSignInResponded() data.result_type:" + data.result_type + ", data.sign_succ:" + data.sign_succ);
        // Requires result_type 2 or 3, sign_succ 1 and no earlier success. Example: type 2,
        // sign_succ 1, push_lottery 1 shows no dialog but still sets signedIn, so later responses
        // show none either.
        if ((data.result_type == 2 || data.result_type == 3) && data.sign_succ == 1 && !signedIn) {
            TvLog2.debug("SignInManager", "onAutoSignInResponded() called sign_succ == 1");
            if (data.push_lottery == 0) {
                TvLog2.debug("SignInManager", "onAutoSignInResponded() called push_lottery == 0");
                showAutoSignInAnimation(data.extend_sign_data);
            }
            signedIn = true;
        }
    }

    private void notifySignInSuccess() {
        TvLog2.debug("SignInManager", "notifySignInSuccess() called");
    }

    private class SignInResponseCallback extends ResponseCallback {

        @Override
        public void onSuccess(Object response, boolean fromCache) {
            // The response is cast to the VCoinSignData that SignInRequest.parseJce returns.
            onSignInResult((VCoinSignData) response, fromCache);
        }

        public void onSignInResult(VCoinSignData data, boolean fromCache) {
            if (data == null) {
                TvLog2.warn("SignInManager", "onSuccess: can not get the data from network");
                return;
            }
            notifySignInSuccess();
        }

        @Override
        public void onFailure(RequestError respErrorData) {
            TvLog2.warn("SignInManager", "onFailure() called with: respErrorData = [" + respErrorData + "]");
            // Clearing the pending request lets the next HomeReadyEvent try again.
            setPendingRequest((SignInRequest) null);
        }
    }

    /**
     * Used by the auto path: it keeps the failure handling of its parent and adds
     * onAutoSignInResponded after notifySignInSuccess.
     */
    private class SignInSuccessCallback extends SignInResponseCallback {
        @Override
        public void onSuccess(Object response, boolean fromCache) {
            onSignInResult((VCoinSignData) response, fromCache);
        }

        @Override
        public void onSignInResult(VCoinSignData data, boolean fromCache) {
            if (data == null) {
                TvLog2.warn("AppResponseHandler", "onSuccess: can not get the data from network");
                return;
            }
            notifySignInSuccess();

            onAutoSignInResponded(data);
        }
    }
}
