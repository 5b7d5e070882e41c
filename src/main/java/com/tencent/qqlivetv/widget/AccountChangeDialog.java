/*
 * Full-screen dialog with two buttons shown over a blurred capture of the screen behind it. The
 * left button starts frame action 13 with the caller's action values, and the right button starts
 * action 90; each reports a stat and then dismisses. The constructor does all the setup: it
 * inflates the binding, starts the background blur, wires click and focus listeners to both
 * buttons, focuses the left one and reports the show event. A D-pad press that finds no view to
 * move focus to is swallowed and answered with a bounce of the focused button. onStart and onStop
 * update the player layer.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.AccountChangeBinding;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.homestat.HomeStatReporter;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator.Boundary;

/***多账号管理Dialog***/
/***
 * 使用示例:
 *
 * AccountChangeDialog mAccountChangeDialog = new AccountChangeDialog(context, R.style.DialogFullScreen);
 * mAccountChangeDialog.show();
 */
public class AccountChangeDialog extends SafeDialog implements View.OnClickListener, View.OnFocusChangeListener, VoiceKeyHelper.Listener {

    /**
     * Kept for the Activity casts in loadBackground and onClick.
     */
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Screen capture taken during construction. It stays null when the capture throws
     * OutOfMemoryError, and then no blur is started.
     */
    private Bitmap mBlurBitmap = null;
    private AccountChangeBinding mBinding = null;
    /**
     * Stays null when the theme-only constructor is used, so the left button then passes null
     * values to action 13.
     */
    private ActionValueMap mActionValues = null;

    public AccountChangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    public AccountChangeDialog(@NonNull Context context, ActionValueMap actionValueMap) {
        // initView runs inside this delegated call, before mActionValues is assigned. The field is
        // only read on click, so it is set by then.
        this(context, R.style.DialogFullScreen);
        this.mActionValues = actionValueMap;
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so its root can be passed to setContentView below.
        mBinding = DataBindingUtil.inflate(mInflater, R.layout.tv_account_change_dialog, null, false);

        // The blurred image arrives through a callback, so the background may fill in after the
        // dialog is already visible. It stays empty if the capture failed.
        loadBackground();

        mBinding.leftButtonLayout.setOnClickListener(this);
        mBinding.rightButtonLayout.setOnClickListener(this);

        mBinding.leftButtonLayout.setFocusable(true);
        mBinding.rightButtonLayout.setFocusable(true);

        mBinding.leftButtonLayout.setOnFocusChangeListener(this);
        mBinding.rightButtonLayout.setOnFocusChangeListener(this);

        // Requested before setContentView, so the left button is the focused view when the dialog
        // first appears.
        mBinding.leftButtonLayout.requestFocus();

        setContentView(mBinding.getRoot());

        // Reported during construction, not in show(), so a dialog that is built counts even if it
        // is never shown.
        HomeStatReporter.reportAccountManageShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with setPlayerLayerFlag in onStop, and both calls use the same value 4.
        WindowPlayerManager.setPlayerLayerState(4);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WindowPlayerManager.setPlayerLayerFlag(4);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.leftButtonLayout) {
            TvLog2.debug("TVAccountManagerDialog", "onClick changeAccount");
            // Starting an action needs an Activity. For any other context only an error is logged,
            // and the dismiss below still runs.
            if (mContext != null && mContext instanceof Activity) {
                FrameManager.getInstance().startAction((Activity) mContext, 13, mActionValues);
                HomeStatReporter.reportAccountManageBtnClick("switch");
            } else {
                TvLog2.error("TVAccountManagerDialog", "onClick changeAccount mConext == null or is not activity!");
            }
            // Dismiss runs on both branches, so a click on the left button always closes the
            // dialog.
            dismiss();
        } else if (v == mBinding.rightButtonLayout) {
            TvLog2.debug("TVAccountManagerDialog", "onClick logout");
            if (mContext != null && mContext instanceof Activity) {
                // Unlike the left button, action 90 is started with no action values.
                FrameManager.getInstance().startAction((Activity) mContext, 90, null);
                HomeStatReporter.reportAccountManageBtnClick("quit");
            } else {
                TvLog2.error("TVAccountManagerDialog", "onClick logout mConext == null or is not activity!");
            }
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events while the dialog is showing are inspected. Key-up events go
        // straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            // -1 marks "no handled key". Every View.FOCUS_* constant used below is positive, so
            // direction > 0 means an unmodified D-pad press. The LEFT boundary is only a
            // placeholder.
            int direction = -1;
            Boundary boundary = Boundary.LEFT;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A press with modifiers held keeps direction at -1 and falls through to the
                    // default handling.
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_LEFT;
                        boundary = Boundary.LEFT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_RIGHT;
                        boundary = Boundary.RIGHT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_UP;
                        boundary = Boundary.UP;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_DOWN;
                        boundary = Boundary.DOWN;
                    }
                    break;
            }

            // Example: with focus on the right button, pressing right makes focusSearch return
            // null, so the button bounces toward Boundary.RIGHT and the event is consumed.
            // Pressing left finds the left button instead, and the default dispatch moves focus
            // there.
            if (direction > 0) {
                View next = null;
                View focus = getCurrentFocus();
                if (focus != null) {
                    next = focus.focusSearch(direction);
                }
                if (next == null) {
                    BoundItemAnimator.startAnimationWithScale(getCurrentFocus(),
                            boundary, 1.3f, 0.5f);
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void loadBackground() {

        try {
            // The cast requires the dialog's context to be an Activity.
            mBlurBitmap = ScreenCaptureUtils.captureScreen((Activity) mContext);
        } catch (OutOfMemoryError error) {
            TvLog2.error("TVAccountManagerDialog", "initView " + "OutOfMemoryError " + error.getMessage());
        }

        if (null != mBlurBitmap) {
            new BlurTask(mContext, mBlurBitmap, 8, 0.0625f)
                    .blur(new BlurTask.Callback() {
                        @Override
                        public void onBlurred(@Nullable Bitmap bitmap) {
                            if (null != bitmap) {
                                // Only a non-null blurred bitmap replaces the background image.
                                mBinding.backgroundImageView.setImageDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        // Handles both gaining and losing focus on either button. gainFocus is passed through to a
        // new animation object each time.
        new FocusScaleAnimation(false).onItemFocused(view, gainFocus);
    }
}
