/*
 * Builds an error prompt from an ErrorInfo. It picks the title, message, code suffix and both
 * button labels from network state, device support flags, configured tips and the error model,
 * then pushes them into a TextObservable that the layout binding reads. While attached, it listens
 * to both buttons and registers on EventBus. A retry, from the secondary button or from a
 * TotalHolder event, goes to the RetryListener as RETRY or BACK, while the primary button opens
 * feedback, network settings or the network check. Button roles are recovered from their current
 * labels, so bindData's label choices and onClick must agree.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ErrorStateBinding;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.TextObservable;
import com.tencent.qqlivetv.arch.viewmodels.event.TotalHolder;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.network.NetworkSettingsHelper;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放错误提示
 */
public class ErrorViewModel extends BaseViewModel<TVErrorUtil.ErrorInfo> {

    /**
     * When null, clicks and automatic retries do nothing.
     */
    private RetryListener callback;

    /**
     * Holds the texts computed in bindData, and the layout binding reads from it.
     */
    private final TextObservable observable = new TextObservable();

    // 上一次自动重试的时间
    private long lastAutoRetryTime = 0;
    /**
     * Recorded on every click, even when no callback is set.
     */
    private View lastClickedView = null;
    ErrorStateBinding binding;
    /**
     * Snapshot taken in bindData, which also decides whether the prompt takes focus.
     */
    private boolean isNetworkAvailable;

    public RetryListener getCallback() {
        return callback;
    }

    public void setCallback(RetryListener callback) {
        this.callback = callback;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Inflates the layout and links it to the shared observable.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_error, parent, false);
        binding.setModel(observable);
        bindView(binding.getRoot());
        TvLog2.info("ErrorViewModel", "~ initView");
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Used when the view is inflated elsewhere. It binds that existing view so the observable
        // link holds even when createView was not called.
        super.onViewCreated(view);
        // 数据Binding初始化部分
        binding = DataBindingUtil.bind(view);
        binding.setModel(observable);
        bindView(binding.getRoot());
        TvLog2.info("ErrorViewModel", "~ initRootView");
    }

    @Override
    public void bindData(@NonNull TVErrorUtil.ErrorInfo errorInfo) {
        super.bindData(errorInfo);
        /* 组装部分文案 */
        Context rootContext = getItemView().getContext();
        String errorMessage = null;
        String errorTitle = null;
        String errorCode = null;
        String errorButtonText = null;
        int cancelButtontype = 1;
        boolean isNetworkError = false;

        // 网络检测
        isNetworkAvailable = TvBaseHelper.isNetworkAvailable();
        boolean supportSetNetwork = AndroidNDKSyncHelper.isSupportNetworkSetting();
        boolean showNetSniff = AndroidNDKSyncHelper.isShowNetworkSniff();

        boolean needNetReport = errorInfo.needReport;
        // True only with no network, no forced report and network settings supported. It later
        // picks the settings label over the sniff label.
        boolean report = !needNetReport && !isNetworkAvailable && supportSetNetwork;

        // 获取字典配置提示语
        ErrorTipsManager.ErrorTip errorTip = ErrorTipsManager.getInstance().getErrorTip(errorInfo.model, errorInfo.what);
        // With a network, or when a report is forced, texts come from the configured tip or a
        // generic retry title. Otherwise fixed disconnect strings are used.
        if (needNetReport || isNetworkAvailable) {
            if (errorTip != null) {
                errorTitle = errorTip.title;
                errorMessage = errorTip.subTitle;
            } else {
                errorTitle = rootContext.getString(R.string.server_error_retry_once_more);
                errorMessage = errorInfo.message;
            }
            // The last decimal digit of model picks the second button type. A digit of 1 or 2
            // marks a network error and gives type 2 only with settings or sniff support, while
            // any other digit gives type 2. For example, model 12 with sniff support gives type 2
            // and a network error.
            int model = errorInfo.model % 10;
            if (model == 5) {
                cancelButtontype = 2;
            } else if (model == 1 || model == 2) {
                if (supportSetNetwork || showNetSniff) {
                    cancelButtontype = 2;
                } else {
                    cancelButtontype = 1;
                }
                isNetworkError = true;
            } else {
                cancelButtontype = 2;
            }
        } else {
            errorTitle = rootContext.getString(R.string.video_player_error_network_disconnected);
            errorMessage = rootContext.getString(R.string.video_player_error_network_disconnected_extra);
            cancelButtontype = supportSetNetwork ? 2 : 1;
            isNetworkError = true;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = errorInfo.message;
        }
        // needToast swaps the retry label for the back label, which retryLoad later recognises by
        // its text.
        errorButtonText = errorInfo.needToast ? QQLiveApplication.getAppContext().getString(R.string.player_error_page_back_text) : QQLiveApplication.getAppContext().getString(R.string.player_error_page_retry_text);
        String cancelText = null;
        // Type 2 shows feedback by default. A network error with settings or sniff support shows
        // sniff, unless report is set or sniff is unsupported, in which case it shows settings.
        // For example, with the network down and settings supported, report is true and the label
        // is network settings.
        if (cancelButtontype == 2) {
            cancelText = QQLiveApplication.getAppContext().getString(R.string.player_error_page_feedback_text);
            if (isNetworkError && (supportSetNetwork || showNetSniff)) {
                if (!report && showNetSniff) {
                    cancelText = QQLiveApplication.getAppContext().getString(R.string.network_sniff_title);
                } else {
                    cancelText = QQLiveApplication.getAppContext().getString(R.string.network_seting);
                }
            }
        }
        // The code is appended as (model,what); for example, model 12 and what 3 give the message
        // plus "(12,3)". With no message, the code alone is shown.
        errorCode = "(" + errorInfo.model + "," + errorInfo.what + ")";
        if (!TextUtils.isEmpty(errorMessage)) {
            errorMessage = errorMessage + errorCode;
        } else {
            errorMessage = errorCode;
        }
        observable.setTipText(errorTitle);
        observable.setSubTitle(errorMessage);
        observable.setRightText(errorButtonText);
        observable.setTitle(cancelText);
        observable.setMarqueeEnabled(isNetworkError);
        observable.setFocused(isNetworkAvailable);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
        // Button listeners exist only while attached, and detach clears them.
        binding.primaryButton.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
        getItemView().setVisibility(View.VISIBLE);
        // The registration check keeps repeated attaches from registering this model twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TvLog2.info("ErrorViewModel", "~ onBind");
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycle) {
        getItemView().setVisibility(View.INVISIBLE);
        binding.primaryButton.setOnClickListener(null);
        binding.secondaryButton.setOnClickListener(null);
        // Unregistered before super detaches, so no events arrive while detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.detachLifecycle(lifecycle);
        TvLog2.info("ErrorViewModel", "~ onUnbind");
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // pass
    }

    /**
     * total为1且距上次事件超过30秒时自动重试
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalHolder holder) {
        long current = System.currentTimeMillis();
        TvLog2.info("ErrorViewModel", "~ onEvent:" + holder.total + " time:" + current + " mLastAutoRetrytime:" + lastAutoRetryTime);
        // lastAutoRetryTime is updated on every event, not only after a retry, so events less than
        // 30 s apart never retry. For example, with total 1 at 0 s, 20 s and 45 s, only the first
        // event retries, since the field starts at 0.
        if (1 == holder.total && (lastAutoRetryTime + 30 * 1000) < current) {
            retryLoad();
        }
        lastAutoRetryTime = current;
    }

    @Override
    public void onClick(View v) {
        lastClickedView = v;
        // Without a callback no button reacts, including feedback and settings.
        if (getCallback() == null) {
            return;
        }
        if (v == binding.secondaryButton) {
            retryLoad();
        } else if (v == binding.primaryButton) {
            // The primary button's role comes from its visible label, so that label must equal one
            // of these resource strings; any other label means feedback.
            String buttonText = binding.primaryButton.getText().toString();
            CancelButtonType buttontype = CancelButtonType.FEEDBACK;
            if (TextUtils.equals(QQLiveApplication.getAppContext().getString(R.string.network_sniff_title), buttonText)) {
                buttontype = CancelButtonType.NETWORK_CHECK;
            } else if (TextUtils.equals(QQLiveApplication.getAppContext().getString(R.string.network_seting), buttonText)) {
                buttontype = CancelButtonType.SETTINGS;
            }
            switch (buttontype) {
                case FEEDBACK:
                    // The root view's context must be an Activity for this cast.
                    FrameManager.getInstance().startAction((Activity) binding.getRoot().getContext(), 47, null);
                    break;
                case SETTINGS:
                    NetworkSettingsHelper.openNetworkSettings(binding.getRoot().getContext());
                    break;
                case NETWORK_CHECK:
                    FrameManager.getInstance().startAction((Activity) binding.getRoot().getContext(), 81, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by the secondary button and automatic retry. The type is BACK when the secondary
     * label equals the back text, and RETRY otherwise.
     */
    private void retryLoad() {
        if (getCallback() == null) {
            TvLog2.warn("ErrorViewModel", "onErrorRetryButton,can't find callback");
            return;
        }
        String text = binding.secondaryButton.getText().toString();
        RetryButtonType type = RetryButtonType.RETRY;
        if (TextUtils.equals(QQLiveApplication.getAppContext().getString(R.string.player_error_page_back_text), text)) {
            type = RetryButtonType.BACK;
        }
        getCallback().onRetry(type);
    }

    /**
     * Implemented by the owner, and receives the kind of retry the user or an event requested.
     */
    public interface RetryListener {
        void onRetry(RetryButtonType type);
    }

    public enum RetryButtonType {
        RETRY,
        BACK,
    }

    /**
     * Internal only, derived from the primary button's label in onClick.
     */
    private enum CancelButtonType {
        NETWORK_CHECK,
        FEEDBACK,
        SETTINGS
    }
}
