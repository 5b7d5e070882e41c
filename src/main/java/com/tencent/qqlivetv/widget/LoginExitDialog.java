/*
 * Full-screen dialog that asks whether to log out. The left button calls AccountProxy.logout and
 * closes; the right button only closes. Both buttons are LogoTextFollowCurveModel views built in
 * code and added into the binding's two layouts. The background is a blurred screen capture. A
 * privilege image is picked from the "vip_pay_config" string according to VIP status, with a
 * bundled drawable as the fallback. initView sets player layer state 3, and dismiss sets the
 * matching flag and removes the VoiceKeyHelper listener that show added, so every close goes
 * through the same teardown.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ButtonPairBinding;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.arch.cards.LogoTextFollowCurveModel;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator.Boundary;

import org.json.JSONException;
import org.json.JSONObject;

// 注销提示Dialog
// 使用示例:
//
// LoginExitDialog logoutDialog = new LoginExitDialog(context);
// logoutDialog.show();
public class LoginExitDialog extends SafeDialog implements VoiceKeyHelper.Listener {

    private Context mContext;
    private LayoutInflater mInflater;
    private Bitmap mBlurBitmap;
    /**
     * Bound into the layout before any URL or resource is given to it, so the image updates once
     * loadUrl or setResId fills it. It is cleared in dismiss.
     */
    private CssNetworkDrawable mPrivilegeDrawable = new CssNetworkDrawable();
    private ButtonPairBinding mBinding;

    public LoginExitDialog(Context context) {
        this(context, R.style.DialogFullScreen);
    }

    public LoginExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(mInflater, R.layout.tv_login_exit_dialog, null, false);
        // Binding the drawable first lets initPrivilegeImage fill it later without touching any
        // views.
        mBinding.setDrawable(mPrivilegeDrawable);
        // Set during construction, not in show. dismiss sets the matching flag with the same value
        // 3.
        WindowPlayerManager.setPlayerLayerState(3);

        initLeftButton();
        initRightButton();

        // Runs after both buttons exist. The blurred image is applied through a callback whenever
        // it is ready.
        loadBackground();

        initPrivilegeImage();

        // The root is attached only after the buttons, background and privilege image have all
        // been set up.
        setContentView(mBinding.getRoot());
    }

    @Override
    public void show() {
        super.show();
        // Added only after super.show; dismiss removes it again.
        VoiceKeyHelper.addListener(this);
    }

    @Override
    public void dismiss() {
        // Clears the drawable before the dialog closes. initPrivilegeImage runs only in the
        // constructor.
        mPrivilegeDrawable.clear();
        super.dismiss();
        // This is the teardown step reached by both buttons, since each of them ends in dismiss.
        WindowPlayerManager.setPlayerLayerFlag(3);
        VoiceKeyHelper.removeListener(this);
    }

    private void initLeftButton() {
        // The model builds its item view against the target layout, and that view is then added
        // into the layout.
        LogoTextFollowCurveModel buttonViewModel = new LogoTextFollowCurveModel();
        buttonViewModel.createView(mBinding.leftButtonLayout);
        mBinding.leftButtonLayout.addView(buttonViewModel.getItemView());
        LogoTextViewInfo info = new LogoTextViewInfo();
        // Both buttons use logoTextType 1. They differ only in their string resource and click
        // action.
        info.logoTextType = 1;
        info.mainText = mContext.getString(R.string.login_exit_dialog_left_btn_text);
        buttonViewModel.bindData(info);
        // Both buttons attach a null LifecycleOwner and get an empty style name.
        buttonViewModel.attachLifecycle((LifecycleOwner) null);
        buttonViewModel.bindStyle("", null);
        buttonViewModel.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before dismiss, so the dialog's teardown happens after the account
                // call.
                AccountProxy.logout();
                dismiss();
            }
        });
    }

    private void initRightButton() {
        LogoTextFollowCurveModel buttonViewModel = new LogoTextFollowCurveModel();
        buttonViewModel.createView(mBinding.rightButtonLayout);
        mBinding.rightButtonLayout.addView(buttonViewModel.getItemView());
        LogoTextViewInfo info = new LogoTextViewInfo();
        info.logoTextType = 1;
        info.mainText = mContext.getString(R.string.login_exit_dialog_right_btn_text);
        buttonViewModel.bindData(info);
        buttonViewModel.attachLifecycle((LifecycleOwner) null);
        buttonViewModel.bindStyle("", null);
        buttonViewModel.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing to stay logged in only closes the dialog.
                dismiss();
            }
        });
    }

    private void loadBackground() {
        try {
            // As in the other dialogs, the cast requires an Activity context.
            mBlurBitmap = ScreenCaptureUtils.captureScreen((Activity) mContext);
        } catch (OutOfMemoryError error) {
            TvLog2.error("TVLoginExitDialog", "initView " + "OutOfMemoryError " + error.getMessage());
        }

        if (null != mBlurBitmap) {
            new BlurTask(mContext, mBlurBitmap, 8, 0.0625f)
                    .blur(new BlurTask.Callback() {
                        @Override
                        public void onBlurred(@Nullable Bitmap bitmap) {
                            if (null != bitmap) {
                                // Only a non-null blurred result is shown; otherwise the
                                // background image stays unchanged.
                                mBinding.backgroundImage.setImageDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }

    private void initPrivilegeImage() {
        // Empty defaults mean a remote image is used only when the config supplies both URLs.
        String vipUrl = "";
        String normalUrl = "";
        String configVipPayInfo = ConfigManager.getInstance().getString("vip_pay_config");
        // A missing or empty config skips JSON parsing and leads to the bundled image.
        if (!TextUtils.isEmpty(configVipPayInfo)) {
            try {
                JSONObject json = new JSONObject(configVipPayInfo);
                // optString returns an empty string for a missing key, so a config with only one
                // of the two URLs also falls back to the bundled image.
                vipUrl = json.optString("logout_vip_url");
                normalUrl = json.optString("logout_normal_url");
            } catch (JSONException e) {
                TvLog2.error("TVLoginExitDialog", "setPrivilegeImage " + "JSONException=" + e.getMessage());
            }
        }

        boolean isVip = VipManagerProxy.isVip();

        // Example: a config with both logout_vip_url A and logout_normal_url B loads A for a VIP
        // user and B for anyone else. If either URL is empty, the bundled drawable is used.
        if (!TextUtils.isEmpty(vipUrl) && !TextUtils.isEmpty(normalUrl)) {
            final String imageUrl = isVip ? vipUrl : normalUrl;
            mPrivilegeDrawable.loadUrl(imageUrl);
        } else if (!mPrivilegeDrawable.hasValue()) {
            mPrivilegeDrawable.setResId(R.drawable.logout_privilege);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Same boundary handling as the account dialog: an unmodified D-pad press with no focus
        // target bounces the focused view and is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            int direction = -1;
            Boundary boundary = Boundary.LEFT;
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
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
            default:
                break;
            }

            // Only the four plain D-pad directions reach here, because every FOCUS_* constant is
            // positive and the -1 default is not.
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
}
