/*
 * Binds an ItemData to a two-line poster layout and colours it through a PosterInfoCss style
 * sheet. The title shows only when it has text. The subtitle shows only when it has text and the
 * view is focused or state flag 1 is set. The style sheet built by createCssHolder records each
 * ImageInfo it receives and, while flag 1 is set, takes its text colours from that image.
 * applyCssColors sets the base colours on style sheet binding, on config change and when position
 * 1 is set.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterInfoDoubleLineBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.ItemData;
import com.tencent.qqlivetv.arch.css.PosterInfoCss;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.item.ImageInfo;

import java.util.ArrayList;

public class TitleDoubleLineViewModel extends StyledViewModel<ItemData> {

    private PosterInfoDoubleLineBinding binding;

    /**
     * Last ImageInfo given to the style sheet; setPosition(1) hands it back so the image colours
     * are applied again.
     */
    @Nullable
    private ImageInfo imageInfo;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssHolder();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // Must run before bindData, which writes into the binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_title_double_line, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindData(@NonNull ItemData data) {
        super.bindData(data);
        binding.setItemData(data);
        if (TextUtils.isEmpty(data.title)) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
        }
        // Evaluated only at bind time, so a later focus change does not toggle the subtitle here.
        if (!TextUtils.isEmpty(data.subtitle) && (getStateFlag(1) || getItemView().isFocused())) {
            binding.subtitleView.setVisibility(View.VISIBLE);
        } else {
            binding.subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // The style sheet comes from createCssHolder, which always returns a PosterInfoCss.
        // At position 1 the colours and the stored ImageInfo are applied again.
        PosterInfoCss bind = (PosterInfoCss) this.getStyleSheet();
        if (bind != null && position == 1) {
            this.applyCssColors(bind, getUiType());
            bind.setImageInfo(imageInfo);
        }
    }

    @Nullable
    public PosterInfoCss createCssHolder() {
        return new PosterInfoCss() {

            @Override
            public void setImageInfo(@Nullable ImageInfo imageInfo) {
                super.setImageInfo(imageInfo);
                // Records the info so setPosition can replay it after the colours are reset.
                TitleDoubleLineViewModel.this.imageInfo = imageInfo;
            }

            @Override
            protected void applyImageInfo(@Nullable ImageInfo imageInfo) {
                boolean isFocus = TitleDoubleLineViewModel.this.getStateFlag(1);
                if (imageInfo != null) {
                    // A parsed value of 0 is treated as absent.
                    int mainColor = parseColorOrZero(imageInfo.mainColorValue);
                    int secondaryColor = parseColorOrZero(imageInfo.secondaryColorValue);
                    // With flag 1 set and both colours present, the secondary and main colours are
                    // set together. With only one present, main goes to the focused colour and
                    // secondary to the default colour at once. In every other case, including a
                    // null info or flag 1 off, the pending colours are applied instead.
                    if ((mainColor != 0 || secondaryColor != 0) && isFocus) {
                        if (secondaryColor != 0 && mainColor != 0) {
                            colorState.setColors(secondaryColor, mainColor);
                        } else if (mainColor != 0) {
                            colorState.setFocusedColorNow(mainColor);
                        } else {
                            colorState.setDefaultColorNow(secondaryColor);
                        }
                        return;
                    }
                }
                colorState.applyPendingColors();
            }

            @Override
            protected void applyFocusImageInfo(@Nullable ImageInfo imageInfo) {
                // Same rule as applyImageInfo, applied to colorStateList.
                boolean isFocus = TitleDoubleLineViewModel.this.getStateFlag(1);
                if (imageInfo != null) {
                    int mainColor = parseColorOrZero(imageInfo.mainColorValue);
                    int secondaryColor = parseColorOrZero(imageInfo.secondaryColorValue);
                    if ((mainColor != 0 || secondaryColor != 0) && isFocus) {
                        if (secondaryColor != 0 && mainColor != 0) {
                            colorStateList.setColors(secondaryColor, mainColor);
                        } else if (mainColor != 0) {
                            colorStateList.setFocusedColorNow(mainColor);
                        } else {
                            colorStateList.setDefaultColorNow(secondaryColor);
                        }
                        return;
                    }
                }
                colorStateList.applyPendingColors();
            }
        };
    }

    @Override
    public void onConfigChanged(@Nullable String mark, @Nullable UiType uiType,
                            @Nullable String animAfterName, @Nullable String animBeforeName) {
        PosterInfoCss bind = (PosterInfoCss) this.getStyleSheet();
        if (bind != null) {
            // Runs before super, so it uses the incoming uiType and falls back to UI_NORMAL when
            // that is null.
            this.applyCssColors(bind, uiType == null ? UiType.UI_NORMAL : uiType);
        }
        super.onConfigChanged(mark, uiType,
                animAfterName, animBeforeName);
    }

    @Override
    protected void onStyleSheetBound(@NonNull FocusShadowCss styleSheet) {
        super.onStyleSheetBound(styleSheet);
        // The instanceof check guards the cast, since the bound style sheet may be any
        // FocusShadowCss.
        if (styleSheet instanceof PosterInfoCss) {
            this.applyCssColors((PosterInfoCss) styleSheet, getUiType());
        }
    }

    private void applyCssColors(@NonNull PosterInfoCss bind, @NonNull UiType uiType) {
        // With flag 1 set, the focused and default colours depend on the UiType; without it they
        // are fixed to ui_color_gray_1_100 and ui_color_white_100. colorState and colorStateList
        // always receive the same pair.
        if (getStateFlag(1)) {
            bind.colorState.setFocusedColor(bind.colorOf(uiType.pickColor(ThemeColorUtils.getFocusColorRes(), R.color.ui_color_gold_100)));
            bind.colorStateList.setFocusedColor(bind.colorOf(uiType.pickColor(ThemeColorUtils.getFocusColorRes(), R.color.ui_color_gold_100)));
            bind.colorState.setDefaultColor(bind.colorOf(uiType.pickColor(R.color.ui_color_white_100, R.color.ui_color_brown_100)));
            bind.colorStateList.setDefaultColor(bind.colorOf(uiType.pickColor(R.color.ui_color_white_100, R.color.ui_color_brown_100)));
        } else {
            bind.colorState.setFocusedColor(bind.colorOf(R.color.ui_color_gray_1_100));
            bind.colorStateList.setFocusedColor(bind.colorOf(R.color.ui_color_gray_1_100));
            bind.colorState.setDefaultColor(bind.colorOf(R.color.ui_color_white_100));
            bind.colorStateList.setDefaultColor(bind.colorOf(R.color.ui_color_white_100));
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }
}
