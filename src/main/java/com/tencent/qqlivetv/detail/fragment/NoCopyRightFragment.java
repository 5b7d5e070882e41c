package com.tencent.qqlivetv.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

public class NoCopyRightFragment extends DetailBaseFragment {
    /**
     * A null tips value is stored as is, and onViewCreated then gives the TextView null text.
     */
    public static NoCopyRightFragment newInstance(@Nullable String tips) {
        Bundle argument = new Bundle();
        argument.putString("common_argument.no_copy_right_tips", tips);
        NoCopyRightFragment fragment = new NoCopyRightFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The listener runs once, since onPreDraw unregisters it on its first call.
        View view = inflater.inflate(R.layout.frag_detail_page_no_copy_right, container, false);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        return view;
    }

    /**
     * Focus is taken only when the container is non-null and shown, this fragment is shown, and no
     * window player is in full window.
     */
    private void requestFocusIfVisible(@Nullable ViewGroup fragmentContainer, @NonNull View fragmentView) {
        BaseWindowPlayer currentPlayer = WindowPlayerManager.getInstance().getCurrentPlayer();
        // 窗口播放器存在，并且全屏，页面内的元素就不要聚焦
        if (fragmentContainer == null || !fragmentContainer.isShown()) {
            return;
        }
        if (!isShown()) {
            return;
        }
        if (currentPlayer != null && currentPlayer.isFullWindow()) {
            return;
        }
        fragmentView.requestFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 返回
        view.findViewById(R.id.btn_return).setOnClickListener((View bt) -> getActivity().finish());

        // 版权提示
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        // The tips come from the argument set by newInstance.
        tvTips.setText(getArguments().getString("common_argument.no_copy_right_tips"));
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Only key-up events are handled; key-down and other keys go to the parent class.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                final Activity activity = getActivity();
                if (activity != null) {
                    // Returns true only when an activity was there to handle back; without one the
                    // event falls through to the parent class.
                    activity.onBackPressed();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                final Activity activity = getActivity();
                if (activity instanceof HomeActivity) {
                    // Inside HomeActivity, confirm presses back twice, and elsewhere once.
                    activity.onBackPressed();
                    activity.onBackPressed();
                    return true;
                } else if (activity != null) {
                    activity.onBackPressed();
                    return true;
                }
            }
        }
        return super.onKeyEvent(event);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = this::onPreDraw;
    /**
     * Reused to hold the view's window position for each pre-draw call.
     */
    private final int[] location = new int[2];

    /**
     * Example: view top 600, height 600, screen height 1080 gives overflow 120, so bottom padding
     * 120 is added. A view at y 0 or above gets no padding. Returning false cancels this draw
     * pass, so the next pass draws with the new padding.
     */
    private boolean onPreDraw() {
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            view.getLocationInWindow(location);
            if (location[1] > 0) {
                int overflow = (location[1] + view.getHeight()) - view.getResources().getDisplayMetrics().heightPixels;
                if (overflow > 0) {
                    view.setPadding(0, 0, 0, overflow);
                }
            }
            ViewGroup viewGroup = TvVideoUtils.castTo(view.getParent(), ViewGroup.class);
            requestFocusIfVisible(viewGroup, view);
        }
        return false;
    }
}
