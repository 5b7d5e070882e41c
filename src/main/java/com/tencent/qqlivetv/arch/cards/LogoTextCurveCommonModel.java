/*
 * Curve logo-text button whose logo size is fixed by its constructor instead of being looked up
 * from the layout type. It inflates its own binding and uses a large round button style sheet. On
 * bind it fills the binding first, then hands over to the base class, which loads the style sheet
 * logo URLs.
 */
package com.tencent.qqlivetv.arch.cards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ViewLogoTextCurveCommonDrawBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LargeRoundButtonCss;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;

public class LogoTextCurveCommonModel extends LogoTextCurveBaseModel {

    ViewLogoTextCurveCommonDrawBinding mBinding;

    /**
     * Set once by the constructor and applied only in createView; binds never resize the logo.
     */
    private int logoWidth;
    private int logoHeight;

    @Override
    public boolean acceptStruct(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_logo_text_curve_common_draw, parent, false);
        bindView(mBinding.getRoot());
        mBinding.logoTextView.setSize(logoWidth, logoHeight);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {

        return createRoundButtonCss();
    }

    public LogoTextCurveCommonModel(int logoWidth, int logoHeight) {
        this.logoWidth = logoWidth;
        this.logoHeight = logoHeight;
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {

        // Filled before the base bind, so getViewInfo already returns this info while the base
        // class runs.
        mBinding.setLogoTextInfo(info);
        mBinding.logoTextView.setMainText(info.getMainText());

        mBinding.executePendingBindings();
        // Returns whatever the base bind returns, which is true in LogoTextCurveBaseModel.
        return super.bindLogoTextInfo(info);
    }

    @Override
    @NonNull
    protected LogoTextViewInfo getViewInfo() {
        return mBinding.getLogoTextInfo();
    }

    @NonNull
    @Override
    public LogoTextCurveH72View getLogoView() {
        return mBinding.logoTextView;
    }

    @NonNull
    public LargeRoundButtonCss createRoundButtonCss() {
        return new LargeRoundButtonCss();
    }
}
