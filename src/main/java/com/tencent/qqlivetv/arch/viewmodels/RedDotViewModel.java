/*
 * Base for styled item models whose layouts show a red dot. It binds a shared ObservableBoolean
 * into the item's data binding, sets it from RedDotInfoManager on each setData, and clears it both
 * locally and in the manager on click. setData also copies the text color and title texts into the
 * style sheet when the sheet is a TextCss.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvenex.video.BR;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.infocache.RedDotInfoManager;

/**
 * 带红点的StyledViewModel基类
 */
public abstract class RedDotViewModel extends StyledViewModel<ItemData> {

    /**
     * 红点是否可见，会设置到布局绑定的变量中
     */
    protected ObservableBoolean redDotVisible = new ObservableBoolean(false);

    /**
     * Kept from the last setData, so onClick can query and clear the dot without the item data.
     */
    private RedDotInfo redDotInfo;

    /**
     * 覆盖 设置variable
     *
     * @param itemView
     */
    @Override
    protected void bindView(View itemView) {
        super.bindView(itemView);
        // A view not created through data binding gives null and is left without the variable.
        ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
        if (binding != null) {
            // 55: 布局中红点变量的id
            binding.setVariable(BR.redDotVisible, redDotVisible);
        }
    }

    @Override
    @CallSuper
    public void setData(@NonNull ItemData itemData) {
        super.setData(itemData);
        redDotInfo = itemData.redDotInfo;
        boolean isVisible = RedDotInfoManager.getInstance().isRedDotVisible(itemData.redDotInfo);
        redDotVisible.set(isVisible);
        FocusShadowCss css = getStyleSheet();
        // Example: textColor 0 keeps the sheet's own color, and an empty focusedLogo makes the
        // subtitle repeat logo.
        if (css instanceof TextCss) {
            //优先使用Data里的数据
            if (itemData.textColor != 0) {
                ((TextCss) css).colorState.set(android.content.res.ColorStateList.valueOf(itemData.textColor));
            }
            ((TextCss) css).titleText.set(itemData.logo);
            ((TextCss) css).subtitleText.set(TextUtils.isEmpty(itemData.focusedLogo) ? itemData.logo : itemData.focusedLogo);
        }
    }

    @Override
    public void onClick(View v) {
        // The check asks the manager rather than the observable, so a dot already cleared in the
        // manager is left alone.
        if (RedDotInfoManager.getInstance().isRedDotVisible(redDotInfo)) {
            redDotVisible.set(false);
            RedDotInfoManager.getInstance().setRedDotVisible(redDotInfo, false);
        }
        super.onClick(v);
    }

    /**
     * 创建styleSheet，默认没有
     */
    @Override
    @Nullable
    public FocusShadowCss createStyleSheet() {
        return null;
    }

    /**
     * 执行是否显示焦点文字逻辑
     *
     * @param itemData 模型数据
     * @return true-显示焦点文字
     */
    protected boolean shouldShowFocusText(ItemData itemData, boolean hasFocus) {
        // An item with only plain text still returns true when focused, because either text being
        // non-empty is enough.
        return hasFocus && (!TextUtils.isEmpty(itemData.getFocusedText()) || !TextUtils.isEmpty(itemData.getText()));
    }

    /**
     * 执行是否显示非焦点文字逻辑
     *
     * @param itemData 模型数据
     * @return true-显示非焦点文字
     */
    protected boolean shouldShowUnfocusText(ItemData itemData, boolean hasFocus) {
        // The unfocused text looks only at getText, never at the focused text.
        return !hasFocus && !TextUtils.isEmpty(itemData.getText());
    }
}
