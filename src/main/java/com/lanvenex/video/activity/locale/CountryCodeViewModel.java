/*
 * Renders one area-code row as a 330x96 LanguageItemView labelled with the area name followed by
 * the code in parentheses, or just the code when DeviceHelper has no name for it. The styling is
 * recomputed on every focus change and when setPosition receives 1 or 2. With state flag 1 set,
 * the row shows a tick: orange and enabled or golden when unfocused, or a disabled tick on white
 * text when focused. Without the flag there is no tick, and detachLifecycle clears the view.
 */
package com.lanvenex.video.activity.locale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.activity.language.LanguageItemView;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;

/**
 * <p>地区码ViewModel
 */
public class CountryCodeViewModel extends StyledViewModel<String> {
    /**
     * Created in createView; every other method checks it for null, so a call made before
     * createView changes nothing.
     */
    private LanguageItemView itemView3;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        itemView3 = new LanguageItemView(context);
        itemView3.setFocusable(true);
        itemView3.setFocusableInTouchMode(true);
        itemView3.setSize(330, 96);
        bindView(itemView3);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);

        if (itemView3 != null) {
            // Clears the item view on detach so that a reused holder does not keep stale content.
            itemView3.clear();
        }
    }

    @Override
    public void bindData(String data) {
        super.bindData(data);
        if (itemView3 != null && data != null) {

            // A null or empty name leaves the bare code; otherwise a name N for code C shows as
            // "N(C)".
            if (TextUtils.isEmpty(DeviceHelper.getAreaName(data))) {
                itemView3.setRightText(data);
            } else {
                itemView3.setRightText(
                        DeviceHelper.getAreaName(data) + "(" + data + ")");
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        super.onFocusChange(view, focused);
        updateFocusStyle();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only positions 1 and 2 refresh the style; any other value just reaches the superclass.
        if (position == 2 || position == 1) {
            updateFocusStyle();
        }
    }

    private void updateFocusStyle() {
        if (itemView3 == null) {
            return;
        }
        // Four cases: with state flag 1, the row is focused (white text, shadow, disabled tick) or
        // unfocused (orange text, enabled or golden tick); without the flag it is focused (white
        // text, shadow, no tick) or unfocused (white text, no tick).
        if (getStateFlag(1)) {
            if (itemView3.isFocused()) {
                itemView3.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                itemView3.setFocusShadowDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
                itemView3.setLeftLogoDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_disable));
            } else {
                itemView3.setTextColor(DrawableCache.getColor(R.color.ui_color_orange_100));
                // pickDrawable chooses between the enabled and golden tick according to the
                // current UI type.
                itemView3.setLeftLogoDrawable(DrawableCache.getDrawable(getUiType().pickDrawable(R.drawable.icon_tick_enable, R.drawable.icon_tick_golden)));
            }
        } else {
            if (itemView3.isFocused()) {
                itemView3.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                // Only the focused branches set the focus shadow; the unfocused branches leave
                // whatever shadow was set before.
                itemView3.setFocusShadowDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
                itemView3.setLeftLogoDrawable(null);
            } else {
                itemView3.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                itemView3.setLeftLogoDrawable(null);
            }
        }
    }
}
