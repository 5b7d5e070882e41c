/*
 * Holds one number-style menu item built from item_menu_video_number, exposing its text, network
 * image and nine-patch content frame. The private constructor means create is the only way to
 * build one; create tags the item view with its holder so fromView can recover the holder from a
 * view later.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;

public class NumberMenuHolder extends ItemViewHolder {

    public final TextView textView;
    public final NetworkImageView imageView;
    public final NinePatchFrameLayout contentFrame;

    private static View inflateView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_video_number, parent, false);
    }

    @NonNull
    public static NumberMenuHolder create(@NonNull ViewGroup parent) {
        NumberMenuHolder holder = new NumberMenuHolder(parent);
        // This tag is what fromView reads back, so it must be set before the holder is handed out.
        holder.itemView.setTag(holder);
        return holder;
    }

    @Nullable
    public static NumberMenuHolder fromView(@NonNull View v) {
        // Returns null for any view whose tag is not a NumberMenuHolder, such as a view made by
        // another holder class.
        return v.getTag() instanceof NumberMenuHolder
                ? (NumberMenuHolder) v.getTag()
                : null;
    }

    private NumberMenuHolder(@NonNull ViewGroup parent) {
        super(inflateView(parent));
        this.textView = itemView.findViewById(R.id.tv_text);
        this.imageView = itemView.findViewById(R.id.nw_iv_tag);
        this.contentFrame = itemView.findViewById(R.id.npfl_content);
        // The frame gets the selector nine-patch as its background, so it draws its state from
        // that selector.
        this.contentFrame.setNinePatch(R.drawable.common_selector_view_bg);
    }
}
