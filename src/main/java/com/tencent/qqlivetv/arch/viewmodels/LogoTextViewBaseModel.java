/*
 * Base for logo-text views bound to a LogoTextViewInfo; bindData and acceptStruct both cast the
 * struct and route it to bindLogoTextInfo. That method fills voice keys on the item info and
 * records the red dot and its visibility. It also copies the logo pictures into a TextCss style
 * sheet when one is used. The red dot visibility is an observable handed to each layout in
 * bindView, and a click clears a visible dot.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.infocache.RedDotInfoManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;

/**
 * 支持焦点变化
 */
public abstract class LogoTextViewBaseModel extends StructItemCompatViewModel<JceStruct> {
    /**
     * Kept from the last bind so onClick clears the same dot.
     */
    private RedDotInfo redDotInfo;
    /**
     * Given to the layout in bindView; starts hidden until a bind sets it.
     */
    protected ObservableBoolean redDotVisible = new ObservableBoolean(false);

    @Override
    public boolean bindData(JceStruct data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public boolean acceptStruct(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        // Views without an attached data binding get no red-dot variable.
        ViewDataBinding viewDataBinding = DataBindingUtil.getBinding(view);
        if (viewDataBinding != null) {
            // 55 为布局中红点可见性变量的编号
            viewDataBinding.setVariable(BR.redDotVisible, redDotVisible);
        }
    }


    @Override
    protected Class<LogoTextViewInfo> getStructClass() {
        return LogoTextViewInfo.class;
    }


    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // 填上voiceKey
        ItemInfo itemInfo = getItemInfo();
        if (itemInfo != null) {
            // Creates the map on first use so the keys below can be stored.
            if (itemInfo.extraData == null) {
                itemInfo.extraData = new ArrayMap<>();
            }
            // Both keys must exist to skip; with only voiceKey present, both are rewritten from
            // mainText.
            boolean containsVoiceKey = itemInfo.extraData.containsKey("voiceKey") && itemInfo.extraData.containsKey("voiceTitle");
            if (!containsVoiceKey) {
                // One Value, type code 3 holding mainText, is stored under both keys.
                Value voiceKeyValue = new Value();
                voiceKeyValue.valueType = 3;
                voiceKeyValue.strVal = info.mainText;
                itemInfo.extraData.put("voiceKey", voiceKeyValue);
                itemInfo.extraData.put("voiceTitle", voiceKeyValue);
            }
        }

        // Parent bind runs after the voice keys are in place.
        super.bindData(info);
        redDotInfo = info.redDotInfo;
        boolean isRedDotVisible = RedDotInfoManager.getInstance().isRedDotVisible(
                info.redDotInfo);
        redDotVisible.set(isRedDotVisible);
        FocusShadowCss css = getStyleSheet();
        // Only a TextCss sheet takes the logo pictures; any other sheet or null skips this.
        if (css instanceof TextCss) {

            TextCss textCss = (TextCss) css;
            textCss.titleText.set(info.logoPic);
            // Example: focusLogoPic "" and logoPic "a" gives a subtitle of "a".
            textCss.subtitleText.set(TextUtils.isEmpty(info.focusLogoPic) ? info.logoPic : info.focusLogoPic);
        }
        // Returns true for every struct that reaches this point.
        return true;
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void onClick(View view) {

        // 点击后隐藏红点并记录为不再显示
        if (RedDotInfoManager.getInstance().isRedDotVisible(redDotInfo)) {
            // Hides the dot locally and records it in the manager before the click is passed on.
            redDotVisible.set(false);
            RedDotInfoManager.getInstance().setRedDotVisible(redDotInfo, false);
        }


        super.onClick(view);
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        // Base has no style sheet; subclasses return their own.
        return null;
    }

    protected boolean shouldShowFocusLogo(LogoTextViewInfo itemInfo, boolean hasFocus) {
        // True only while focused and when either picture is set; focused with only logoPic gives
        // true.
        return hasFocus && (!TextUtils.isEmpty(itemInfo.getFocusLogoPic()) || !TextUtils.isEmpty(itemInfo.getLogoPic()));
    }

    protected boolean shouldShowNormalLogo(LogoTextViewInfo itemInfo, boolean hasFocus) {
        // Needs no focus and a logoPic, so this and the rule above are never both true for one
        // focus state.
        return !hasFocus && !TextUtils.isEmpty(itemInfo.getLogoPic());
    }

}
