/*
 * Displays a horizontal picture card from HPicViewInfo through a data-binding layout. acceptStruct
 * casts the item and goes through bindHPicInfo, which lets the parent bind first and then fills in
 * the images, tag overlays, three text lines and the play icon. Focus changes swap which overlay
 * and title views are shown, and a style change redraws the play icon for the new UiType.
 * createView must run first, because all the binding-based methods except collectRequests use the
 * binding field without a null check.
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
import com.lanvenex.video.databinding.PosterItemBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.arch.cards.HPicViewModel;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class HorizontalPicViewModel extends HPicViewModel {

    /**
     * Set by createView and null until then; only collectRequests checks for that.
     */
    private PosterItemBinding binding;

    @Override
    public boolean acceptStruct(Object itemInfo) {
        // A non-HPicViewInfo item throws ClassCastException; a null item passes the cast and is
        // skipped inside updateContent.
        return bindHPicInfo((HPicViewInfo) itemInfo);
    }


    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_cartoon_hpic, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Focus shows the poster and play icon overlays and the focus title, and hides the plain
        // title. Losing focus reverses this, using GONE for the images but INVISIBLE for the
        // titles, so the hidden title keeps its layout space.
        binding.posterImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.playStatusIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.firstTitleFocus.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        binding.firstTitle.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // Drops the tag images that updateContent set when listeners are released.
        binding.posterImageWithTags.setTagsImage(null);
    }

    @Override
    public boolean bindHPicInfo(HPicViewInfo item) {
        // The parent's result is ignored and true is returned every time, so acceptStruct reports
        // success whenever no exception is thrown.
        super.bindHPicInfo(item);
        updateContent(item);
        return true;
    }

    private void updateContent(HPicViewInfo item) {
        if (item == null) return;

        // An empty or null URL leaves whatever image the view already shows instead of clearing
        // it.
        if (!TextUtils.isEmpty(item.pic)) {
            binding.posterImageWithTags.setImageUrl(item.pic);
        }
        if (!TextUtils.isEmpty(item.subPic)) {
            binding.rightPic.setImageUrl(item.subPic);
        }
        // 根据info中的tag设置好对应的tag
        binding.posterImageWithTags.setTagsImage(item.ottTags);
        refreshText(item);
        updatePlayIcon();
    }

    private void refreshText(HPicViewInfo item) {
        // An empty mainText keeps both title views at their old text, while an empty secondary or
        // third text is blanked explicitly.
        if (!TextUtils.isEmpty(item.mainText)) {
            binding.firstTitle.setText(item.mainText);
            binding.firstTitleFocus.setText(item.mainText);
        }

        if (!TextUtils.isEmpty(item.secondaryText)) {
            binding.secondTitle.setText(item.secondaryText);
        } else {
            binding.secondTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.thirdaryText)) {
            binding.thirdTitle.setText(item.thirdaryText);
        } else {
            binding.thirdTitle.setText("");
        }
    }

    @Override
    public void onConfigChanged(@Nullable String styleId, @Nullable UiType uiType, @Nullable String styleKey, @Nullable String styleValue) {
        super.onConfigChanged(styleId, uiType, styleKey, styleValue);
        updatePlayIcon();
    }

    /**
     * pickDrawableQuad chooses one of four play icons from the current UiType. The icon changes
     * only when DesignUIUtils accepts the item's action; otherwise the previous icon stays.
     */
    private void updatePlayIcon() {
        // 根据item选中态显示的操作类型显示对应的icon
        if (DesignUIUtils.isSupportedAction(getItemInfo())) {
            int id = getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip,
                    R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki);
            binding.playStatusIcon.setImageResource(id);
        }
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Before createView there are no views whose images could be requested.
        if (binding == null) {
            return;
        }
        requests.add(binding.posterImageWithTags);
        requests.add(binding.rightPic);
    }

    @Override
    public float getFocusScale() {
        // Enlarges the card by 5% on focus.
        return 1.05f;
    }
}
