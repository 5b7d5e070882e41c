/*
 * Holds the views of one carousel title menu item. The item is made focusable in both normal and
 * touch mode, and the title button, underline and tag icon are looked up once in the constructor
 * for binding.
 */
package com.tencent.qqlivetv.tvplayer.carousel.menu;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.RecyclerView;

public class TitleMenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Inflated against the parent to get its layout params, but not attached, because RecyclerView
     * adds item views itself.
     */
    private static View inflateItemView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_title_menu, parent, false);
    }

    public final NinePatchTextButton titleText;
    public final View underline;

    public final NetworkImageView tagIcon;

    public TitleMenuViewHolder(@NonNull ViewGroup parent) {
        super(inflateItemView(parent));

        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);

        titleText = (NinePatchTextButton) itemView.findViewById(R.id.carsousel_menu_title_item_text);
        underline = itemView.findViewById(R.id.carsousel_menu_title_underline);
        tagIcon = (NetworkImageView) itemView.findViewById(R.id.carsousel_menu_title_tag);
    }
}
