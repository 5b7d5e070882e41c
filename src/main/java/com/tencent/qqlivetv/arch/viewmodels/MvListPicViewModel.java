/*
 * A horizontal picture card that uses its own layout on top of HPicViewModel. It fills the main
 * and secondary texts, a main picture with a default icon when missing, a sub picture and an
 * optional third text with its background. Focus shows the shadow and play icon. collectRequests
 * reports the card's image views.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ViewMvListPicBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class MvListPicViewModel extends com.tencent.qqlivetv.arch.cards.HPicViewModel {

    private ViewMvListPicBinding binding;

    @Override
    public boolean acceptStruct(Object o) {
        // Casts to HPicViewInfo; any other object throws ClassCastException.
        return bindData((HPicViewInfo) o);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_mv_list_pic, parent, false);
        super.bindView(binding.getRoot());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Shadow and play icon show only while focused and are GONE otherwise, so they take no
        // layout space.
        binding.focusShadow.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.playIcon.setVisibility(hasFocus  ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean bindHPicInfo(HPicViewInfo data) {
        super.bindHPicInfo(data);
        // An empty mainText leaves whatever text the view already holds; the same applies to
        // secondaryText and subPic below.
        if (!TextUtils.isEmpty(data.mainText)) {
            binding.mainText.setText(data.mainText);
        }
        if (!TextUtils.isEmpty(data.pic)) {
            binding.mainPic.setImageUrl(data.pic, GlobalManager.getInstance().getImageLoader());
        } else {
            // A missing picture URL shows the default image instead of leaving the previous
            // picture.
            binding.mainPic.setImageResource(R.drawable.default_image_icon);
        }

        if (!TextUtils.isEmpty(data.subPic)) {
            binding.subPic.setImageUrl(data.subPic, GlobalManager.getInstance().getImageLoader());
        }

        if (!TextUtils.isEmpty(data.secondaryText)) {
            binding.secondaryText.setText(data.secondaryText);
        }
        if (!TextUtils.isEmpty(data.thirdaryText)) {
            binding.thirdaryText.setText(data.thirdaryText);
            binding.thirdaryBackground.setVisibility(View.VISIBLE);
        } else {
            // With no third text, the text is cleared and its background is made INVISIBLE, which
            // keeps its space in the layout.
            binding.thirdaryText.setText(null);
            binding.thirdaryBackground.setVisibility(View.INVISIBLE);
        }

        if (DesignUIUtils.isSupportedAction(getItemInfo())) {
            // Picks one of four play icons according to the UI type; for unsupported actions the
            // current icon is left as is.
            binding.playIcon.setImageResource(getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal,
                    R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki));

        }

        return true;
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> list) {
        // Before createView there are no views to report.
        if (binding == null) {
            return;
        }
        // Adds the card's four image views, including the background, to the caller's request
        // list.
        list.add(binding.cardBackground);
        list.add(binding.thirdaryBackground);
        list.add(binding.mainPic);
        list.add(binding.subPic);
    }
}
