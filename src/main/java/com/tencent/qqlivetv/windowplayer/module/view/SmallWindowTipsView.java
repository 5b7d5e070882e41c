package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SmallWindowTipsView extends PercentRelativeLayout implements ModuleView {
    private final String tag = "SmallWindowTipsView";
    /**
     * Filled in onFinishInflate; only hideAll, setCopyRightTips and showKantaTip null-check these,
     * so the other show methods must run after inflation.
     */
    private TextView fullscreenTip;
    private TextView trailTip;
    private TextView copyrightTip;
    private TextView kantaTip;
    private TextView vipTip;
    private Context context;
    private ModulePresenter presenter;


    public SmallWindowTipsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fullscreenTip = (TextView) findViewById(R.id.tip_fullscreen);
        trailTip = (TextView) findViewById(R.id.tip_trail);
        copyrightTip = (TextView) findViewById(R.id.tip_copyright);
        kantaTip = (TextView) findViewById(R.id.tip_kanta);
        vipTip = (TextView) findViewById(R.id.tip_small_window_vip);
    }

    /**
     * Showing the VIP tip hides the other four tips and forces the container visible. Hiding it
     * touches only the VIP tip and leaves the container and other tips as they are.
     */
    public void showVipTip(boolean isShown, CharSequence text) {
        if (isShown) {
            vipTip.setVisibility(VISIBLE);
            fullscreenTip.setVisibility(GONE);
            trailTip.setVisibility(GONE);
            copyrightTip.setVisibility(GONE);
            kantaTip.setVisibility(GONE);
            vipTip.setText(text);
            setVisibility(VISIBLE);
        } else {
            vipTip.setVisibility(GONE);
        }
    }

    /**
     * The full-screen text is always set first, even when that tip ends up hidden, so a later
     * showWindowFocusedTip or visibility change shows the latest string.
     */
    public void showWindowTips(boolean isShown, boolean isTrail, String trail, boolean isCopyRight, String fullscreenTipStr) {
        if (getContext() == null) {
            return;
        }
        TvLog2.debug(tag, "showWindowTips  showFullScreen = " + isShown + "showTrial = " + isTrail + ",fullscreenTip=" + fullscreenTipStr);
        fullscreenTip.setText(fullscreenTipStr);
        vipTip.setVisibility(GONE);
        if (!isShown && !isTrail && !isCopyRight) {
            fullscreenTip.setVisibility(GONE);
            trailTip.setVisibility(GONE);
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        boolean showTrialTip = isTrail && !TextUtils.isEmpty(trail);
        boolean showCopyrightTip = !showTrialTip && isCopyRight;
        boolean showFullscreenTip = !showTrialTip && !showCopyrightTip && isShown;
        fullscreenTip.setVisibility(showFullscreenTip ? VISIBLE : GONE);
        if (showTrialTip) {
            trailTip.setText(trail);
            trailTip.setVisibility(VISIBLE);
            // kantaTip is hidden only when the trial tip wins; in the other cases it stays as last
            // set by showKantaTip.
            kantaTip.setVisibility(GONE);
        } else {
            trailTip.setVisibility(GONE);
        }
        copyrightTip.setVisibility(showCopyrightTip ? VISIBLE : GONE);
    }

    public void setCopyRightTips(String text) {
        if (copyrightTip != null) {
            copyrightTip.setText(text);
        }
    }

    public void showWindowFocusedTip(boolean showFullScreen, String name) {
        if (getContext() == null) {
            return;
        }
        TvLog2.debug(tag, "showWindowFocusedTip  showFullScreen = " + showFullScreen);
        fullscreenTip.setText(name);
        if (showFullScreen) {
            setVisibility(VISIBLE);
            fullscreenTip.setVisibility(VISIBLE);
            copyrightTip.setVisibility(GONE);
            kantaTip.setVisibility(GONE);
        } else {
            fullscreenTip.setVisibility(GONE);
        }
    }

    /**
     * Each tip is null-checked, so this also works before inflation; the container itself is
     * always hidden.
     */
    public void hideAll() {
        if (fullscreenTip != null) {
            fullscreenTip.setVisibility(GONE);
        }

        if (copyrightTip != null) {
            copyrightTip.setVisibility(GONE);
        }

        if (kantaTip != null) {
            kantaTip.setVisibility(GONE);
        }

        if (vipTip != null) {
            vipTip.setVisibility(GONE);
        }

        if (trailTip != null) {
            trailTip.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }


    public void setModuleListener(EventNotifier moduleListener) {

    }

    /**
     * The text is parsed as HTML. A false flag or empty text clears and hides this tip only,
     * without changing the container.
     */
    public void showKantaTip(boolean isShown, String text) {
        if (kantaTip == null) {
            return;
        }

        if (!isShown || TextUtils.isEmpty(text)) {
            kantaTip.setText("");
            kantaTip.setVisibility(GONE);
        } else {
            kantaTip.setVisibility(VISIBLE);
            kantaTip.setText(Html.fromHtml(text));
        }

    }
}
