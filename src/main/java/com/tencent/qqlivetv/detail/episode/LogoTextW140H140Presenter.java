/*
 * Presents a LogoTextViewInfo struct as a square tile with text, a logo and a focused logo. Both
 * bindData and acceptStruct cast their argument and call bindLogoTextInfo, which fills the view
 * and returns true. Focus, position and config changes restyle the text color and focus shadow at
 * once, on the calling thread, through updateFocusColors. unregisterListeners clears the view's
 * content.
 */
package com.tencent.qqlivetv.detail.episode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;
import com.tencent.qqlivetv.detail.view.LogoTextW140H140RectView;

import java.util.ArrayList;

public class LogoTextW140H140Presenter extends StructItemCompatViewModel {

    private LogoTextW140H140RectView logoTextView;

    @Override
    protected Class<LogoTextViewInfo> getStructClass() {
        // Tells the base class which struct type this presenter binds.
        return LogoTextViewInfo.class;
    }

    @Override
    public boolean bindData(JceStruct jce) {
        // The cast throws ClassCastException for any other struct type; otherwise binding always
        // succeeds.
        return bindLogoTextInfo((LogoTextViewInfo) jce);
    }

    @Override
    public boolean acceptStruct(Object obj) {
        // Same path as bindData: the object must be a LogoTextViewInfo.
        return bindLogoTextInfo((LogoTextViewInfo) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        logoTextView = new LogoTextW140H140RectView(parent.getContext());
        // Made focusable in both key and touch modes so the tile can take focus and drive
        // onFocusChange.
        logoTextView.setFocusable(true);
        logoTextView.setFocusableInTouchMode(true);
        bindView(logoTextView);
    }

    @Override
    public void collectRequests(ArrayList requests) {
        
    }

    public boolean bindLogoTextInfo(LogoTextViewInfo logoTextInfo) {
        super.bindData(logoTextInfo);

        // Debug trace of the bound text and both logo values.
        TvLog2.debug("LogoTextRectW140H140" ,
                "text:" + logoTextInfo.mainText + ", pic:" + logoTextInfo.logoPic + ",focusPic:" + logoTextInfo.focusLogoPic);

        applyTextLayout();

        // Text and voice key are set only for non-empty main text; an empty text keeps the old
        // label and registers no voice key.
        if (!TextUtils.isEmpty(logoTextInfo.getMainText())) {
            logoTextView.setText(logoTextInfo.getMainText());
            VoiceKeyHelper.setVoiceKey(this, null, logoTextInfo.getMainText());
        }

        // Both logos are passed through unconditionally, including null or empty values from the
        // struct.
        logoTextView.setLogo(logoTextInfo.getLogoPic());
        logoTextView.setFocusLogo(logoTextInfo.getFocusLogoPic());

        logoTextView.setDrawMode(4);
        // Colors are applied right away so the tile is styled correctly before any focus event
        // arrives.
        updateFocusColors();

        applyTextLayout();
        return true;
    }

    /**
     * Package-private switch for the view's "new" marker; it needs createView to have run.
     */
    void setNewVisible(boolean isNew) {
        logoTextView.setIsNewVisible(isNew);
    }

    @Override
    public void setFocusListener(View.OnFocusChangeListener listener) {
        super.setFocusListener(listener);
    }

    private void applyTextLayout() {
        logoTextView.setTextSize(24);
        logoTextView.setSize(140, 140);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // The view is cleared when listeners are unregistered, not in detachLifecycle.
        logoTextView.clear();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        updateFocusColors();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        updateFocusColors();
    }

    @Override
    public void onConfigChanged(@Nullable String focusStyleRes, @Nullable UiType uiType, @Nullable String filterStyleRes, @Nullable String filterDrawable) {
        super.onConfigChanged(focusStyleRes, uiType, filterStyleRes, filterDrawable);
        updateFocusColors();
    }

    private void updateFocusColors() {
        // Focused gets white or brown text by UI type plus a focus shadow from four UI type
        // choices. Unfocused only changes the text to 60 percent white and leaves the shadow
        // drawable as set.
        if (logoTextView.hasFocus()) {
            logoTextView.setTextColor(logoTextView.getResources()
                    .getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
            logoTextView.setFocusShadowDrawable(
                    logoTextView.getResources().getDrawable(getUiType().pickDrawableQuad(
                            R.drawable.common_view_bg_normal,
                            R.drawable.common_view_bg_vip,
                            R.drawable.common_view_bg_normal,
                            R.drawable.common_view_bg_doki)));
        } else {
            logoTextView.setTextColor(logoTextView.getResources()
                    .getColor(R.color.ui_color_white_60));
        }
    }
}
