/*
 * Shows an ErrorViewModel filled from the fragment arguments, which newInstance packs under
 * private keys, and acts on its buttons. The back button triggers the activity's back handling.
 * Any other button looks for an OnReloadListener, first up the parent fragment chain and then on
 * the activity, and passes it the saved extra bundle. The view model's callback and lifecycle link
 * are set in onCreateView and removed in onDestroyView.
 */
package com.lanvenex.video.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlivetv.arch.viewmodels.ErrorViewModel;
import com.tencent.qqlivetv.model.stat.TVErrorUtil;

/**
 * 页面加载失败时的错误提示页：显示错误信息和“重试/返回”按钮。重试交给父 Fragment（或所在 Activity）
 * 的 {@link OnReloadListener}，并带回创建时给出的参数；返回则退出当前页面。
 */
public class ErrorTipsFragment extends BaseFragment implements ErrorViewModel.RetryListener {

    /**
     * 错误页请求重新加载。
     */
    public interface OnReloadListener {
        void onReload(@Nullable Bundle extra);
    }

    private static final String ARG_ERROR_TYPE = "error_tips.error_type";
    private static final String ARG_ERROR_CODE = "error_tips.error_code";
    private static final String ARG_ERROR_MESSAGE = "error_tips.error_message";
    private static final String ARG_EXTRA = "error_tips.extra";
    private static final String ARG_MODEL = "error_tips.model";

    private ErrorViewModel errorViewModel;

    /**
     * @param errorType    错误类型（TVErrorUtil.TYPE_*）
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param extra        重新加载时带回的参数
     * @param model        上报和显示用的模块码
     */
    public static ErrorTipsFragment newInstance(int errorType, int errorCode, String errorMessage,
                                                @Nullable Bundle extra, int model) {
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR_TYPE, errorType);
        args.putInt(ARG_ERROR_CODE, errorCode);
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        // The extra is copied into a new Bundle, so later changes to the caller's bundle do not
        // alter what onReload receives. The copy is shallow, so objects nested inside it are still
        // shared.
        args.putBundle(ARG_EXTRA, extra == null ? null : new Bundle(extra));
        args.putInt(ARG_MODEL, model);
        ErrorTipsFragment fragment = new ErrorTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        errorViewModel = new ErrorViewModel();
        errorViewModel.createView(root);
        root.addView(errorViewModel.getItemView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Missing arguments fall back to an empty bundle, which gives 0 for every int; the null
        // message that results is replaced with "".
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TVErrorUtil.ErrorInfo errorInfo = new TVErrorUtil.ErrorInfo();
        errorInfo.type = args.getInt(ARG_ERROR_TYPE);
        errorInfo.model = args.getInt(ARG_MODEL);
        errorInfo.what = args.getInt(ARG_ERROR_CODE);
        String message = args.getString(ARG_ERROR_MESSAGE);
        errorInfo.message = message == null ? "" : message;
        errorViewModel.bindData(errorInfo);
        errorViewModel.setCallback(this);
        errorViewModel.attachLifecycle(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        // errorViewModel is null only when onCreateView never ran.
        if (errorViewModel != null) {
            errorViewModel.setCallback(null);
            errorViewModel.detachLifecycle(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onRetry(ErrorViewModel.RetryButtonType type) {
        // Only BACK is checked; every other button type counts as a retry.
        if (type == ErrorViewModel.RetryButtonType.BACK) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        OnReloadListener listener = findReloadListener();
        if (listener != null) {
            Bundle args = getArguments();
            // When there are no arguments or no extra was given, the listener receives null.
            listener.onReload(args == null ? null : args.getBundle(ARG_EXTRA));
        }
    }

    @Nullable
    private OnReloadListener findReloadListener() {
        Fragment parent = getParentFragment();
        // The nearest ancestor wins: if both the parent and the grandparent implement the
        // listener, only the parent is called.
        while (parent != null) {
            if (parent instanceof OnReloadListener) {
                return (OnReloadListener) parent;
            }
            parent = parent.getParentFragment();
        }
        // With no listener anywhere, a retry does nothing.
        return getActivity() instanceof OnReloadListener ? (OnReloadListener) getActivity() : null;
    }
}
