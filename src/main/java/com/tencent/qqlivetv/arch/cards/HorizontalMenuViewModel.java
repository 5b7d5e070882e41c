/*
 * Shows one horizontal menu entry as a HorizontalMenuItemView, which is built in initView instead
 * of createView and filled with the LabelValue's text and value on bind. A configuration change
 * picks the focused color, selected color and underline drawable from the UI type. Position state
 * flags map to the view's selected and highlighted states. The view is null until initView runs,
 * so bindData, onConfigChanged and setPosition all need that call to come first.
 */
package com.tencent.qqlivetv.arch.cards;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.CssPromoButton;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.focus.HorizontalMenuItemPresenter;
import com.tencent.qqlivetv.arch.observable.LabelValue;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.arch.yjview.HorizontalMenuItemView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class HorizontalMenuViewModel extends StyledViewModel<LabelValue> {

    private HorizontalMenuItemView menuItemView;
    private LabelValue data;
    /**
     * Receives the menu item view and the current style sheet in initView.
     */
    private HorizontalMenuItemPresenter focusHelper = new HorizontalMenuItemPresenter();

    /**
     * Left empty because initView creates the view with an explicit size and margin.
     */
    @Override
    public void createView(@NonNull ViewGroup parent) {
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
    }

    @Override
    public void bindData(@NonNull LabelValue labelValue) {
        super.bindData(labelValue);
        data = labelValue;
        menuItemView.setText(data.getText(), data.getValue());
    }

    /**
     * Builds a fresh view on each call and gives the presenter the view and style sheet before
     * bindView registers the view with the base class.
     */
    public void initView(@NonNull ViewGroup parent, final int width, int height, int lineTextMargin) {
        menuItemView = new HorizontalMenuItemView(parent.getContext());
        menuItemView.setLineTextMargin(lineTextMargin);
        menuItemView.setSize(width, height);
        focusHelper.setView(menuItemView);
        focusHelper.setStyle(getStyleSheet());
        bindView(menuItemView);
    }

    /**
     * Reads the selected state before the base handler runs and restores it afterwards, so a focus
     * change leaves selection as it was.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean isSelected = view.isSelected();
        super.onFocusChange(view, hasFocus);
        view.setSelected(isSelected);
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return new CssPromoButton();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestsHolder) {
    }

    /**
     * A null UI type falls back to UI_NORMAL, so applyUiType always gets a value.
     */
    @Override
    public void onConfigChanged(@Nullable String pageName, @Nullable UiType uiType, @Nullable String styleId, @Nullable String styleType) {
        super.onConfigChanged(pageName, uiType, styleId, styleType);
        if (uiType == null) {
            uiType = UiType.UI_NORMAL;
        }
        applyUiType(uiType);
    }

    /**
     * pickColorQuad chooses one of four color resource ids by UI type, and DrawableCache.getColor
     * turns that id into a color value. The title color becomes the focused color and the line
     * color becomes the selected color.
     */
    private void applyUiType(UiType uiType) {
        int titleColor = uiType.pickColorQuad(R.color.ui_color_white_100,
                R.color.ui_color_white_100,
                R.color.ui_color_black_100,
                R.color.ui_color_white_100);
        int lineColor = uiType.pickColorQuad(R.color.ui_color_orange_100,
                R.color.ui_color_gold_100,
                R.color.ui_color_white_100,
                R.color.ui_color_pink_100);

        titleColor = DrawableCache.getColor(titleColor);
        lineColor = DrawableCache.getColor(lineColor);

        menuItemView.setSelectedColor(lineColor);
        menuItemView.setFocusedColor(titleColor);

        menuItemView.setUnderLine(DrawableCache.getDrawable(getUnderlineRes(uiType)));
    }

    /**
     * Protected, so a subclass can override the underline choice; the drawable is picked from four
     * options by UI type in the same way as the colors.
     */
    @DrawableRes
    protected int getUnderlineRes(@NonNull UiType uiType) {
        return uiType.pickDrawableQuad(R.drawable.common_navigate_underline_horizontal_normal,
                R.drawable.common_navigate_underline_horizontal_vip,
                R.drawable.common_navigate_underline_horizontal_child,
                R.drawable.common_navigate_underline_horizontal_doki);
    }

    /**
     * Flag 1 drives the view's selected state and flag 2 its highlighted state; other flags reach
     * only the base class.
     */
    @Override
    protected void setPosition(int stateFlag) {
        super.setPosition(stateFlag);
        switch (stateFlag) {
            case 1:
                menuItemView.setSelected(getStateFlag(1));
                break;
            case 2:
                menuItemView.setHighlighted(getStateFlag(2));
                break;
        }
    }
}
