/*
 * Shows a player error page in one of two modes: a login group (title, QR code with a loading
 * spinner, tips, and login and back buttons) or a VIP group (tips and a VIP button).
 * onFinishInflate binds the child views and builds both groups, so it must run before any other
 * method here touches them. showError picks the group, clears the old QR bitmap, resets texts,
 * makes the page visible and, when login is needed, starts the spinner and renders the URL stored
 * earlier by setQrcodeUrl. Button clicks go to the VipErrorListener if one is set, and key events
 * go to the module listener before normal dispatch.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.QRCodeUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.uikit.widget.TVLoadingView;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * 会员错误页面：需要登录时展示扫码登录，否则展示开通会员入口
 */
public class VipErrorView extends AutoConstraintLayout implements ModuleView<KeyEventNotifier> {
    /**
     * Stored by setPresenter and handed back by getPresenter; nothing else in this view reads it.
     */
    private ModulePresenter presenter;

    /**
     * Each method fires from its own button's click listener, and only while a listener is
     * registered through setCallback.
     */
    public interface VipErrorListener {
        void onLoginClick();

        void onBackClick();

        void onVipClick();
    }

    /**
     * May be null, in which case all three button clicks are ignored.
     */
    private VipErrorListener callback;
    private TextView firstTitle;
    private ImageView qrcodeImage;
    private ImageView qrcodeBg;
    private TextView qrcodeTips;
    private TVLoadingView qrcodeLoading;
    private TextView unloginTips;
    private Button loginButton;
    private Button backButton;
    private TextView vipTips;
    private Button vipButton;
    /**
     * Built once in onFinishInflate; updateButtons shows or hides each group as a whole, so a view
     * added to the layout must also be added here to follow the mode.
     */
    private View[] unloginViews;
    private View[] vipViews;
    /**
     * An empty value makes showError skip QR generation, which leaves the spinner showing with no
     * image.
     */
    private String qrcodeUrl = "";

    @Nullable
    private KeyEventNotifier moduleListener;

    public VipErrorView(Context context) {
        super(context);
    }

    public VipErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every later method dereferences these fields, most without null checks, so none may be
     * called before inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        firstTitle = (TextView) findViewById(R.id.tv_first_title);
        qrcodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        qrcodeBg = (ImageView) findViewById(R.id.iv_qrcode_bg);
        qrcodeTips = (TextView) findViewById(R.id.tv_qrcode_tips);
        qrcodeLoading = (TVLoadingView) findViewById(R.id.iv_qrcode_loading);
        unloginTips = (TextView) findViewById(R.id.tv_unlogin_tips);
        loginButton = (Button) findViewById(R.id.btn_login_now);
        backButton = (Button) findViewById(R.id.btn_back);
        vipTips = (TextView) findViewById(R.id.tv_vip_tips);
        vipButton = (Button) findViewById(R.id.btn_vip);

        // The callback field is read at click time, not captured here, so setCallback works
        // whether it is called before or after inflation.
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onLoginClick();
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });

        vipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onVipClick();
                }
            }
        });

        // The spinner is part of the login group, so switching to VIP mode hides it along with the
        // QR code.
        unloginViews = new View[] {firstTitle, qrcodeBg, qrcodeImage, qrcodeTips, qrcodeLoading, unloginTips, loginButton,
                backButton};
        vipViews = new View[] {vipTips, vipButton};
    }

    public void setCallback(VipErrorListener callback) {
        this.callback = callback;
    }

    /**
     * Re-applied on every showError so the texts always match the current live or non-live case;
     * each view is null-checked, unlike in updateButtons.
     */
    private void updateUnloginTips(boolean isLiveVideo) {
        if (unloginTips != null) {
            if (isLiveVideo) {
                unloginTips.setText(R.string.vip_error_unlogin_tips_live);
            } else {
                unloginTips.setText(R.string.vip_error_unlogin_tips);
            }
        }
        if (qrcodeTips != null) {
            qrcodeTips.setText(R.string.vip_error_qrcode_tips);
        }
        if (backButton != null) {
            backButton.setText(R.string.player_error_page_back_text);
        }
    }

    /**
     * Order matters: groups are set first, the stale bitmap is dropped so an old code is never
     * shown with new text, and only then is the page made visible.
     */
    public void showError(boolean needLogin, boolean showLoginButton, boolean isLiveVideo) {
        updateButtons(needLogin, showLoginButton);

        clearQrcode();
        updateUnloginTips(isLiveVideo);

        setVisibility(View.VISIBLE);
        if (needLogin) {
            // show qrcode loading
            if (qrcodeLoading != null) {
                // Only a GONE spinner is switched on; one that is already VISIBLE or INVISIBLE is
                // left unchanged.
                if (qrcodeLoading.getVisibility() == View.GONE) {
                    qrcodeLoading.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(qrcodeUrl)) {
                // Requests a 340dp by 340dp bitmap of the stored URL; when it arrives, the
                // callback hides the spinner and sets the image, replacing the empty bitmap set by
                // clearQrcode.
                QRCodeUtils.createQrBitmapAsync(
                        DensityUtils.dpToPx(340.0F),
                        DensityUtils.dpToPx(340.0F),
                        DensityUtils.dpToPx(0.0F),
                        qrcodeUrl,
                        new QRCodeUtils.BitmapCallback() {
                            @Override
                            public void onBitmapGenerated(Bitmap bitmap) {
                                if (qrcodeLoading != null) {
                                    if (qrcodeLoading.getVisibility() == View.VISIBLE) {
                                        qrcodeLoading.setVisibility(View.GONE);
                                    }
                                }

                                qrcodeImage.setImageBitmap(bitmap);
                            }
                        }
                );
            }
        }
    }

    /**
     * In login mode the whole group is shown first and then two views are overridden, e.g.
     * needLogin=true and showLoginButton=true leaves the title, QR code and back button visible
     * but unloginTips and loginButton GONE, with the VIP group hidden; needLogin=false ignores
     * showLoginButton.
     */
    private void updateButtons(boolean needLogin, boolean showLoginButton) {
        if (needLogin) {
            TvVideoUtils.showViews(unloginViews);
            unloginTips.setVisibility(showLoginButton ? View.GONE : View.VISIBLE);
            loginButton.setVisibility(showLoginButton ? View.GONE : View.VISIBLE);
            TvVideoUtils.hideViews(vipViews);
        } else {
            TvVideoUtils.hideViews(unloginViews);
            TvVideoUtils.showViews(vipViews);
        }
    }

    /**
     * Passing null removes the current bitmap, so a previous QR code is not shown again.
     */
    private void clearQrcode() {
        qrcodeImage.setImageBitmap(null);
    }

    /**
     * Clears focus as well so a hidden page does not keep key focus.
     */
    public void hide() {
        setVisibility(View.GONE);
        clearQrcode();
        clearFocus();
    }

    /**
     * Only stores the URL; it is used by the next showError call that has needLogin set.
     */
    public void setQrcodeUrl(String url) {
        TvLog2.info("VipErrorView", "setQrcodeUrl: " + url);
        this.qrcodeUrl = url;
    }

    /**
     * Must follow inflation, since firstTitle and loginButton are dereferenced without checks.
     */
    public void setTitleAndLoginText(CharSequence title, CharSequence loginText) {
        firstTitle.setText(title);
        loginButton.setText(loginText);
    }

    public void setVipTexts(CharSequence text, CharSequence tips) {
        vipButton.setText(text);
        vipTips.setText(tips);
    }

    /**
     * The module listener is notified first and its result is ignored, so it cannot consume the
     * event; the return value always comes from normal view dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (moduleListener != null) {
            moduleListener.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(KeyEventNotifier keyEventDispatcher) {
        this.moduleListener = keyEventDispatcher;
    }
}
