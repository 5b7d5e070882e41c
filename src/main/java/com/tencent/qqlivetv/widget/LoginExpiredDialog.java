/*
 * Dialog shown when a login has expired. It displays the last logged-in account and offers to log
 * in again. The Builder holds the context weakly, inflates the layout, and fills it from
 * AccountManager's last-login values: the VIP flag checked against an end time, the nickname,
 * avatar, login-type text and icon. It also wires the login button, which calls an optional
 * positive listener, starts frame action 53 and optionally dismisses. create() returns null once
 * the context is gone. The dialog itself consumes every D-pad press with a bounce, so focus stays
 * on the login button, and Back calls the exit callback if one is present.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.LoginExpiredActivityBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountManager;
import com.tencent.qqlivetv.model.account.LoginTypeIcons;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator.Boundary;

import java.lang.ref.WeakReference;

/**
 * 账号过期弹框
 */
public class LoginExpiredDialog extends SafeDialog {

    /**
     * Log tag shared by the dialog and its Builder.
     */
    private static String TAG = "TVLoginExpiredDialog";

    public LoginExpiredDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TvLog2.info(TAG, "hsh. TVLoginExpiredDialog dismiss.");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, the exit callback runs if it is set, and the default Dialog handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mExitCallback != null) {
                mExitCallback.exitApp();
                TvLog2.info(TAG, "back onKeyDown to exit the app getKeyCode is" + keyCode);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All four D-pad keys are consumed here whatever the focus targets are, so the login
        // button keeps focus and only bounces.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                BoundItemAnimator.startAnimation(getCurrentFocus(), Boundary.RIGHT);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                BoundItemAnimator.startAnimation(getCurrentFocus(), Boundary.LEFT);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                BoundItemAnimator.startAnimation(getCurrentFocus(), Boundary.DOWN);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                BoundItemAnimator.startAnimation(getCurrentFocus(), Boundary.UP);
                return true;
            }
        }

        // A key-down that super did not handle is passed to onKeyDown explicitly.
        boolean ret = super.dispatchKeyEvent(event);
        if (!ret && event.getAction() == KeyEvent.ACTION_DOWN) {
            ret = onKeyDown(event.getKeyCode(), event);
        }
        return ret;
    }

    public static class Builder {
        /**
         * Static, so it holds the context of the most recently constructed Builder. It is a weak
         * reference, so a Builder does not keep that context alive.
         */
        private static WeakReference<Context> sContext;

        private int mThemeResId = 0;
        private OnClickListener mPositiveListener;
        private boolean mDismissOnClick = false;  // 为true时点击后关闭
        /**
         * Observable, so the layout it is bound to in inflateView follows the value set later in
         * bindData.
         */
        private ObservableBoolean mIsVip = new ObservableBoolean(false);
        private LayoutInflater mInflater;
        private LoginExpiredActivityBinding mBinding;

        public Builder(Context context) {
            sContext = new WeakReference<>(context);
            // The theme is looked up by its resource name during construction.
            mThemeResId = ResourceHelper.getStyleResId(context, "DialogFullScreen");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder setDismissOnClick(boolean dismiss) {
            mDismissOnClick = dismiss;
            return this;
        }

        private void bindClickListener(LoginExpiredDialog dialog) {
            // The handler runs the positive listener first, then action 53, then the optional
            // dismiss.
            mBinding.loginButton.setOnClickListener(v -> {

                if (mPositiveListener != null) {
                    // Invoked with BUTTON_POSITIVE and the dialog being built, when a listener is
                    // present.
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }

                TvLog2.info(TAG, "onClick 点击登录");
                Context context = getContextOrNull();
                // If the weakly held context is gone, the action is skipped but the dismiss below
                // still runs. The cast requires an Activity.
                if (context != null) {
                    ActionValueMap actionValues = new ActionValueMap();
                    FrameManager.getInstance().startAction((Activity) context, 53, actionValues);
                }

                if (mDismissOnClick) {
                    dialog.dismiss();
                }

            });
            // Makes the button focusable in touch mode so the requestFocus below works in touch
            // mode too.
            mBinding.loginButton.setFocusableInTouchMode(true);
            mBinding.loginButton.requestFocus();
        }

        public void inflateView() {
            Context context = getContextOrNull();
            if (context != null) {
                // This must run before bindClickListener, which dereferences mBinding.
                mBinding = DataBindingUtil.inflate(mInflater, R.layout.login_expired_activity, null, false);
                mBinding.setIsVip(mIsVip);
                bindData();
            }
        }

        private void bindData() {
            Context context = getContextOrNull();
            if (context == null) {
                TvLog2.info(TAG, "initExpiredValue context is null return");
                return;
            }

            // VIP only when the stored value is exactly "true". Any other value, including null,
            // counts as not VIP.
            boolean isVip = TextUtils.equals(AccountManager.getInstance().getLastLoginAccountValue("vip"), "true");
            if (isVip) {
                long end = AccountManager.getInstance().getLastLoginAccountIntValue("end_time");
                long now = System.currentTimeMillis();
                TvLog2.info(TAG, "getLastLoginEndTime end :" + end + " now: " + now);
                // end_time is in seconds and is scaled to milliseconds before the compare.
                // Example: end 100 gives 100000 ms, so at now 150000 the account is treated as no
                // longer VIP.
                if ((end * 1000) < now) {
                    isVip = false;//已经过期，不是vip了
                }
            } else {
                TvLog2.info(TAG, "isVip false");
            }
            mIsVip.set(isVip);
            String logo = AccountManager.getInstance().getLastLoginAccountValue("logo");
            String nickName = AccountManager.getInstance().getLastLoginAccountValue("kt_nick_name");
            String loginType = AccountManager.getInstance().getLastLoginAccountValue("kt_login");
            CharSequence loginDescribe;
            // TextUtils.equals accepts a null login type, which then gets the default tips text.
            if (TextUtils.equals(loginType, "fb")) {
                loginDescribe = context.getText(R.string.fb_login_tips);
            } else if (TextUtils.equals(loginType, "li")) {
                loginDescribe = context.getText(R.string.line_login_tips);
            } else if (TextUtils.equals(loginType, "ph")) {
                loginDescribe = context.getText(R.string.phone_login_tips);
            } else {
                loginDescribe = context.getText(R.string.default_login_tips);
            }

            mBinding.loginTipsText.setText(loginDescribe);
            mBinding.nickNameText.setText(nickName);
            // A zero id means there is no icon for this login type, so the icon is cleared rather
            // than keeping an earlier image.
            int resId = LoginTypeIcons.getIcon(loginType);
            if (resId != 0) {
                mBinding.loginTypeIcon.setImageResource(resId);
            } else {
                mBinding.loginTypeIcon.setImageDrawable(null);
            }

            mBinding.avatarImage.setImageUrl(logo, GlobalManager.getInstance().getImageLoader());

            // Focus is also requested again in bindClickListener, after the listener is attached.
            mBinding.loginButton.requestFocus();
        }

        @Nullable
        private Context getContextOrNull() {

            // Covers both a Builder whose reference was never set and a context that has been
            // garbage collected.
            if (sContext == null || sContext.get() == null) {
                return null;
            }

            return sContext.get();
        }


        @Nullable
        public LoginExpiredDialog create() {
            // Callers must handle a null result when the context has been collected.
            Context context = getContextOrNull();
            if (context == null) {
                return null;
            }

            LoginExpiredDialog dialog = new LoginExpiredDialog(context, mThemeResId);
            // inflateView runs before bindClickListener because the listener setup needs mBinding.
            // The root is set as content last.
            inflateView();
            bindClickListener(dialog);
            dialog.setContentView(mBinding.getRoot());
            return dialog;
        }
    }

    private ExitCallback mExitCallback;

    public interface ExitCallback {
        void exitApp();
    }
}
