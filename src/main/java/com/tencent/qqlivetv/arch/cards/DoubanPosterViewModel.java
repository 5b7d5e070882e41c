/*
 * Renders a poster card with a point view that shows main, secondary and sub-secondary, and third
 * texts plus a two-colored corner label. Background, tag and sizing work is inherited from
 * PosterViewModel. Data enters through acceptStruct or updateView, which fills the binding, sets
 * text visibility and flushes pending bindings before deferring to the superclass. Focus gain, a
 * position update with index 3 and a config change each re-run updatePlayStatus, which reads state
 * flag 3 to pick the play or playing icon. The binding field is set by createView or
 * onViewCreated, and every later call assumes it exists.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.databinding.DoubanPosterBinding;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.FocusTitleMaskCss;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;

public class DoubanPosterViewModel extends PosterViewModel {
    /**
     * Assigned in createView or onViewCreated; every other method dereferences it without a null
     * check, so one of those must run first.
     */
    private DoubanPosterBinding binding;

    @Override
    public boolean acceptStruct(Object obj) {
        // The cast throws ClassCastException for any object that is not a PosterViewInfo.
        return updateView((PosterViewInfo) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // attachToParent is false, so the container adds the root itself; bindView then registers
        // that root as this model's item view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_poster_douban_high_point_draw, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Attaches a binding to an already inflated view instead of inflating a new one, so a
        // recycled view keeps its layout.
        binding = DataBindingUtil.bind(view);
        bindView(view);
    }

    @Override
    public boolean updateView(PosterViewInfo data) {
        // Storing the data on the binding lets onFocusChange read it back later through
        // getPosterViewInfo.
        binding.setPosterViewInfo(data);
        binding.doubanPointView.setMainText(data.mainText);
        binding.doubanPointView.setSecondaryAndSubTexts(
                data.secondaryText,
                data.subSecondaryText);

        binding.doubanPointView.setThirdText(data.thirdaryText);
        // An item without corner text gets an empty builder, which replaces any label left from a
        // previous item.
        binding.doubanPointView.setLabelText(buildCornerText(data));
        updateTextVisibility(data);
        // Applies the layout's binding expressions now rather than on the next frame, so the view
        // is consistent before the superclass resizes it and starts its image loads.
        binding.executePendingBindings();
        return super.updateView(data);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Visibility is recomputed on each focus change; before any data is bound
        // getPosterViewInfo yields null and updateTextVisibility returns at once.
        updateTextVisibility(binding.getPosterViewInfo());
        if (hasFocus) {
            updatePlayStatus();
        }
    }

    @Override
    protected void setPosition(int index) {
        super.setPosition(index);
        // Index 3 is the same state flag that updatePlayStatus reads, so only a change to that
        // flag refreshes the icon here.
        if (index == 3) {
            updatePlayStatus();
        }
    }

    /**
     * Flag 3 set means playing: the view is marked playing and gets the playing icon, otherwise
     * the play icon. The icon is replaced only when DesignUIUtils.isSupportedAction accepts the
     * item, and pickDrawableQuad chooses one of four variants by the current UiType.
     */
    private void updatePlayStatus() {
        if (getStateFlag(3)) {
            binding.doubanPointView.setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.doubanPointView.setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(
                                getUiType().pickDrawableQuad(
                                        R.drawable.common_icon_playing_focus_normal,
                                        R.drawable.common_icon_playing_focus_vip,
                                        R.drawable.common_icon_playing_focus_child,
                                        R.drawable.common_icon_playing_focus_doki)));
            }
        } else {
            binding.doubanPointView.setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.doubanPointView.setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(
                                getUiType().pickDrawableQuad(
                                        R.drawable.common_icon_play_focus_normal,
                                        R.drawable.common_icon_play_focus_vip,
                                        R.drawable.common_icon_play_focus_child,
                                        R.drawable.common_icon_play_focus_doki)));
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String mainText, @Nullable UiType uiType, @Nullable String title, @Nullable String subTitle) {
        super.onConfigChanged(mainText, uiType, title, subTitle);
        // A new UiType can change which icon variant applies, so the play status is redrawn after
        // the base handles the change.
        updatePlayStatus();
    }

    private void updateTextVisibility(PosterViewInfo posterViewInfo) {
        if (posterViewInfo == null)
            return;
        // TextUtils.isEmpty treats null and the empty string alike, so a missing field hides its
        // row.
        boolean hasMainText = !TextUtils.isEmpty(posterViewInfo.getMainText());
        // The secondary row shows when either of its two texts is present, matching
        // setSecondaryAndSubTexts, which takes both.
        boolean hasSecondaryText = !TextUtils.isEmpty(posterViewInfo.secondaryText) || !TextUtils.isEmpty(posterViewInfo.subSecondaryText);
        boolean hasThirdText = !TextUtils.isEmpty(posterViewInfo.getThirdaryText());
        binding.doubanPointView.setTextVisibility(hasMainText, hasSecondaryText, hasThirdText);
    }

    /**
     * Uses only the first corner text. With corner text "8.5", the two-character prefix gives
     * start1 = 2 and end1 = 5; chars 0 to 2 get the white color and 2 to 5 the theme's rating
     * color. A null or empty list, or an empty first text, yields an empty builder.
     */
    private SpannableStringBuilder buildCornerText(PosterViewInfo posterViewInfo) {
        SpannableStringBuilder cornerTextStyle = new SpannableStringBuilder();
        String cornerText = "";
        if (posterViewInfo.getCornerTexts() != null && posterViewInfo.getCornerTexts().size() > 0) {
            cornerText = posterViewInfo.getCornerTexts().get(0).getText();
        }
        if (!TextUtils.isEmpty(cornerText)) {
            cornerTextStyle.append("豆 ");
            int start1 = cornerTextStyle.length();
            cornerTextStyle.append(cornerText);
            int end1 = cornerTextStyle.length();
            ForegroundColorSpan colorSpanStart = new ForegroundColorSpan(ThemeColorUtils.getWhiteColor());
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ThemeColorUtils.getDoubanTextColor());
            cornerTextStyle.setSpan(colorSpanStart, 0, start1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cornerTextStyle.setSpan(colorSpan1, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return cornerTextStyle;
    }

    @Override
    @NonNull
    public FocusShadowCss createStyleSheet() {
        return new FocusTitleMaskCss();
    }

    @Override
    public float getFocusScale() {
        // The focused card grows to 105 percent of its size.
        return 1.05f;
    }
}
