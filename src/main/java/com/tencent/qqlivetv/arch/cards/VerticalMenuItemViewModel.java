/*
 * Drives one item of a vertical menu from a ViewStyle. bindData stores the state in the binding,
 * lays the item out by its style number, and sets the label and three state images from drawable
 * resource ids. onConfigChanged swaps the focused image, the selected image and the right
 * underline between a VIP set and a normal set. setPosition copies state flags 1 and 2 onto the
 * view's selected and highlighted state. Both creation paths turn off focus change handling, and
 * icons come from DrawableCache, so no image requests are collected.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.databinding.VerticalMenuItemBinding;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.CssDualColorButtonAlt;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * vertical menu item
 */
public class VerticalMenuItemViewModel extends StyledViewModel<ViewStyle> {
    private VerticalMenuItemBinding binding;

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssStyle();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_vertical_menu_item_draw, parent, false);
        bindView(binding.getRoot());
        // Both creation paths disable focus change handling for this item.
        setFocusChangeEnabled(false);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        applyMenuLayout(type);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Binds the view that already exists instead of inflating a new one.
        binding = DataBindingUtil.bind(view);
        bindView(view);
        setFocusChangeEnabled(false);
    }

    /**
     * Width starts at 360 and height at 96. Each style overrides only some of these and some view
     * settings, so any property a branch does not set keeps the value the view already had. For
     * example, style 6 gives 570 by 80 with a fixed text width capped at 450, while style 1 or any
     * unlisted number goes to the last branch at 280 by 96.
     */
    private void applyMenuLayout(int style) {
        int width = 360;
        int height = 96;
        if(style == 2) {
            binding.menuItemView.setRightOffsets(90, 32);
            binding.menuItemView.setTextSize(40);
            binding.menuItemView.setNeedDrawRightline(false);
        } else if (style == 3) {
            binding.menuItemView.setRightOffsets(60, 32);
            binding.menuItemView.setTextSize(36);
        } else if (style == 4) {
            binding.menuItemView.setRightOffsets(46, 16);
            binding.menuItemView.setTextSize(40);
        } else if (style == 5) {
            width = 330;
            binding.menuItemView.setIsRightline(false);
            binding.menuItemView.setRightOffsets(76, 32);
            binding.menuItemView.setTextSize(32);
        } else if(style == 6){
            width = 570;
            binding.menuItemView.enableFixedTextWidth();
            binding.menuItemView.setTextMaxLength(450);
            binding.menuItemView.setLeftOffsets(80, 32);
            binding.menuItemView.setTextSize(36);
            height = 80;
        } else {
            binding.menuItemView.setRightOffsets(60, 32);
            binding.menuItemView.setTextSize(36);
            width = 280;
        }
        binding.menuItemView.setSize(width, height);
    }

    @Override
    public void bindData(@NonNull ViewStyle data) {
        super.bindData(data);
        binding.setItemState(data);
        // Layout follows the data's style, replacing any layout chosen from the view type at
        // creation.
        applyMenuLayout(data.getStyle());
        binding.menuItemView.setText(data.getLabel());
        // A resource id of 0 means no icon, and the matching image then stays as it was. The
        // pressed icon goes to the focused image and the focus icon to the selected image.
        if (data.getNormalIcon() != 0) {
            binding.menuItemView.setNormalImage(DrawableCache.getDrawable(data.getNormalIcon()));
        }
        if (data.getPressedIcon() != 0) {
            binding.menuItemView.setFocusedImage(DrawableCache.getDrawable(data.getPressedIcon()));
        }
        if (data.getFocusIcon() != 0) {
            binding.menuItemView.setSelectedImage(DrawableCache.getDrawable(data.getFocusIcon()));
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        binding.menuItemView.clear();
    }

    @Override
    public void onConfigChanged(@Nullable String model , @Nullable UiType uiType , @Nullable String model2 , @Nullable String model3) {
        // The VIP set takes the focused image from the selected icon and the selected image from
        // the disabled icon; the normal set restores the pressed and focus icons as bindData does.
        // A missing state or a zero id skips that image, but the underline is always replaced.
        if(uiType == UiType.UI_VIP){
            if (binding.getItemState() != null && binding.getItemState().getSelectedIcon() != 0) {
                binding.menuItemView.setFocusedImage(DrawableCache.getDrawable(binding.getItemState().getSelectedIcon()));
            }
            if (binding.getItemState() != null && binding.getItemState().getDisabledIcon() != 0) {
                binding.menuItemView.setSelectedImage(DrawableCache.getDrawable(binding.getItemState().getDisabledIcon()));
            }
            binding.menuItemView.setRightline(DrawableCache.getDrawable(R.drawable.common_navigate_underline_vertical_vip));
        }
        else{
            if (binding.getItemState() != null && binding.getItemState().getPressedIcon() != 0) {
                binding.menuItemView.setFocusedImage(DrawableCache.getDrawable(binding.getItemState().getPressedIcon()));
            }
            if (binding.getItemState() != null && binding.getItemState().getFocusIcon() != 0) {
                binding.menuItemView.setSelectedImage(DrawableCache.getDrawable(binding.getItemState().getFocusIcon()));
            }
            binding.menuItemView.setRightline(DrawableCache.getDrawable(R.drawable.common_navigate_underline_vertical_normal));
        }
        super.onConfigChanged(model,uiType,model2,model3);
    }


    @Nullable
    public CssDualColorButtonAlt createCssStyle() {
        // Returns a new CssDualColorButtonAlt on each call; createStyleSheet delegates here, so
        // overriding this method changes the style sheet.
        return new CssDualColorButtonAlt();
    };

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only positions 1 and 2 update the view, each from the state flag of the same number;
        // other positions only reach the base class.
        switch (position) {
            case 1:
                binding.menuItemView.setSelected(getStateFlag(1));
                break;
            case 2:
                binding.menuItemView.setHighlighted(getStateFlag(2));
                break;
        }
    }

    /**
     * Nothing to add, because this item has no network loaders and its icons come from
     * DrawableCache.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }
}
