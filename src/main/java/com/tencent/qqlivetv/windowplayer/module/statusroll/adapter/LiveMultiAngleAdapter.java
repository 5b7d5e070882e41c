/*
 * Status-roll panel for multi-angle live playback. createView inflates a hidden layout with a
 * focusable tips button and also takes the top-right reminder text from the StatusRollView's top
 * layout, so the StatusRollView must be set before createView. onAppear shows the button only when
 * not buffering and a refresh is pending, and shows the top-right text when not buffering and not
 * projecting; onDisappear hides all of it. onAppear reads bufferState with no null check, so
 * setBufferState has to come first.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;
import com.tencent.qqlivetv.windowplayer.module.observer.BufferingState;

public class LiveMultiAngleAdapter extends StatusRollAdapter {
    private View rootView;

    private Button tipsButton;
    private TextView topRightTipsText;

    private BufferingState bufferState;
    /**
     * Handles keys only while the player is multi-angle; otherwise it returns false and the key
     * passes on.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            TvLog2.info("SRL-LiveMultiAngleAdapter", "onKey:" + keyCode + " action:" + event.getAction());
            //多机位状态下，按键分发
            if (MultiAngleHelper.isMultiAngle(statusRollView.getTVMediaPlayerMgr())) {
                // Acts on release. Back hides the roll. Menu and Down hide it and then forward the
                // same event through the StatusRollView, so the key still takes effect once the
                // roll is closed.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        statusRollView.hideStatusRoll(false, true);
                        return true;
                    } else {
                        if (keyCode == KeyEvent.KEYCODE_MENU ||
                                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            statusRollView.hideStatusRoll(false, true);
                            statusRollView.sendKeyEvent(event);
                            return true;
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
            }
            return false;
        }
    };

    public void setBufferState(BufferingState state) {
        bufferState = state;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tvmediaplayer_module_status_roll_live_multiangle, parent, false);
        rootView = view;
        rootView.setVisibility(View.INVISIBLE);
        tipsButton = (Button)
                view.findViewById(R.id.video_multiangle_tipsbar);
        // The listener only sees keys while the button holds focus, which onAppear requests when
        // it shows the button.
        tipsButton.setFocusable(true);
        tipsButton.setOnKeyListener(keyListener);
        tipsButton.setVisibility(View.GONE);

        // Read from the StatusRollView's top layout rather than this panel's view, which is why
        // statusRollView must be set before createView.
        topRightTipsText = (TextView) statusRollView.getTopLayoutView().findViewById(R.id.video_topright_tips_text);
        topRightTipsText.setText(QQLiveApplication.getAppContext().getString(R.string.player_menu_remind_text_live));
        topRightTipsText.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAppear() {
        TvLog2.info("SRL-LiveMultiAngleAdapter", "onAppearIml");
        if (hasStatusRollView()) {
            // The tips button shows only when not buffering and a refresh is pending. An empty tip
            // text keeps the previous button text.
            if (!bufferState.isBuffering() &&
                    MultiAngleHelper.needsRefresh) {
                //设置最新的多机位Cid
                String info = MultiAngleHelper.getMultiAngleTipText(statusRollView.getTVMediaPlayerMgr());
                if (!TextUtils.isEmpty(info)) {
                    tipsButton.setText(info);
                }
                rootView.setVisibility(View.VISIBLE);
                tipsButton.setVisibility(View.VISIBLE);
                tipsButton.requestFocus();
            } else {
                TvLog2.debug("SRL-LiveMultiAngleAdapter", "onAppearIml:mBufferState=" + bufferState.isBuffering() + ",canshow=" + MultiAngleHelper.needsRefresh);
                //不允许显示多机位提示按钮
                tipsButton.setVisibility(View.GONE);
                // Dropping focus from the hidden button stops its key listener from receiving
                // further keys.
                tipsButton.clearFocus();
            }
            //非缓冲状态下才可能显示顶部提示
            if (!bufferState.isBuffering() && !MultiAngleHelper.isProjection(statusRollView.getTVMediaPlayerMgr())) {
                topRightTipsText.setText(QQLiveApplication.getAppContext().getString(R.string.player_menu_remind_text_live));
                topRightTipsText.setVisibility(View.VISIBLE);
            } else {
                topRightTipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDisappear() {
        TvLog2.info("SRL-LiveMultiAngleAdapter", "onDisappearIml");
        if (hasStatusRollView()) {
            // The visibility is checked before everything is hidden below; checking afterwards
            // would always see GONE and never send statusbarClose.
            if (tipsButton.getVisibility() == View.VISIBLE) {
                statusRollView.dispatchEvent("statusbarClose", new Object[0]);
            }

            rootView.setVisibility(View.INVISIBLE);
            tipsButton.setVisibility(View.GONE);
            tipsButton.clearFocus();
            topRightTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Refocuses only a visible button, since Android does not give focus to a GONE view.
     */
    public void requestTipsFocus() {
        if (hasStatusRollView() &&
                tipsButton.getVisibility() == View.VISIBLE) {
            tipsButton.requestFocus();
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; ignored until a StatusRollView is set.
     */
    public void setTopRightTipsVisibility(int visibility) {
        if (hasStatusRollView()) {
            topRightTipsText.setVisibility(visibility);
        }
    }
}
