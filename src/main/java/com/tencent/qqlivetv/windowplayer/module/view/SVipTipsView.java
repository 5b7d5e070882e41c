/*
 * Shows a skip-ad tip in one of two view sets (a regular one and a "small" one, each with text,
 * image and background), then hides it. show() cancels any pending hide and posts the showing to
 * the main thread, where the most recently chosen layout flag is applied. hideAfterDelay()
 * schedules the hide, and reset() cancels both and hides at once. Hiding also turns the shared
 * toast helper back on, which SmallWindowBufferingView.showToast checks before showing its toast.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

/**
 * svip广告跳过提示
 */
public class SVipTipsView extends ConstraintLayout implements ModuleView {

    private TextView tipsText;
    private TextView tipsTextSmall;
    private ModulePresenter presenter;
    private Context context;
    private View tipsImage;
    private View tipsImageSmall;
    private View tipsBg;
    private View tipsBgSmall;

    public SVipTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text comes from a device setting under "svip_skip_ad_key", falling back to the
        // bundled string, and goes into both text views so either layout is ready.
        String defaultSkipTip = context.getString(R.string.svip_skip_ad_tips);
        String detail = DeviceHelper.getString4(
                "svip_skip_ad_key", defaultSkipTip);
        tipsText = findViewById(R.id.svip_tips_toast);
        tipsText.setText(detail);

        tipsImage = findViewById(R.id.svip_tips_imageview);
        tipsTextSmall = findViewById(R.id.svip_tips_toast_small);
        tipsTextSmall.setText(detail);

        tipsImageSmall = findViewById(R.id.svip_tips_imageview_small);
        tipsBg = findViewById(R.id.svip_tips_bg);
        tipsBgSmall = findViewById(R.id.svip_tips_bg_small);

        // Starts hidden until show() runs.
        setVisibility(View.GONE);
    }

    public void reset() {
        TvLog2.info("TVMediaPlayerSVipTipsView", "reset");
        // Both pending show and hide are cancelled before hiding synchronously, so a queued show
        // cannot bring the view back afterwards.
        ThreadPoolManager.removeFromMain(showRunnable);
        ThreadPoolManager.removeFromMain(hideRunnable);
        hideRunnable.run();
    }

    public void hideAfterDelay(boolean hide) {
        // The delay is 3500 ms when true; false still posts with no delay, so hiding happens on a
        // later main-loop pass rather than inside this call.
        int delay = hide ? 3500 : 0;
        ThreadPoolManager.postToMainDelayed(hideRunnable, delay);
    }

    /**
     * Written by show() and read when showRunnable runs; if several shows are queued, each run
     * uses the value from the latest call.
     */
    boolean smallLayout = false;
    Runnable showRunnable = () -> {
        TvLog2.info("TVMediaPlayerSVipTipsView", "showsvipTips");
        setVisibility(View.VISIBLE);
        applyLayout(smallLayout);
    };

    public void show(boolean smallLayout) {
        this.smallLayout = smallLayout;
        // Cancels a scheduled hide so a timer from an earlier showing cannot cut this one short.
        ThreadPoolManager.removeFromMain(hideRunnable);
        ThreadPoolManager.postToMain(showRunnable);
    }

    public void applyLayout(boolean smallLayout) {
        this.smallLayout = smallLayout;
        // The views named small are shown only when the host is not the player activity and the
        // flag is false; every other case shows the regular set. Each branch makes one set visible
        // and the other INVISIBLE, so both keep their space in the layout.
        if (!(context instanceof TVPlayerActivity) && !this.smallLayout) {
            tipsTextSmall.setVisibility(View.VISIBLE);
            tipsImageSmall.setVisibility(View.VISIBLE);
            tipsBgSmall.setVisibility(View.VISIBLE);

            tipsText.setVisibility(View.INVISIBLE);
            tipsImage.setVisibility(View.INVISIBLE);
            tipsBg.setVisibility(View.INVISIBLE);
        } else {
            tipsTextSmall.setVisibility(View.INVISIBLE);
            tipsImageSmall.setVisibility(View.INVISIBLE);
            tipsBgSmall.setVisibility(View.INVISIBLE);

            tipsText.setVisibility(View.VISIBLE);
            tipsImage.setVisibility(View.VISIBLE);
            tipsBg.setVisibility(View.VISIBLE);
        }
    }

    private Runnable hideRunnable = () -> {
        TvLog2.info("TVMediaPlayerSVipTipsView", "hidesvipTips");
        setVisibility(View.GONE);
        // Toasts are re-enabled on every hide, whether by timer or by reset().
        ToastTipsNew.getInstance().setEnabled(true);
    };

    public void setTips(String tips) {
        // Null checks allow calling before inflation, in which case nothing is set.
        if (tipsText != null) {
            tipsText.setText(tips);
        }
        if (tipsTextSmall != null) {
            tipsTextSmall.setText(tips);
        }
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {

    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
