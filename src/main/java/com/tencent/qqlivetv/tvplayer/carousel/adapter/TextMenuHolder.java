/*
 * Holds one text-style menu item built from item_menu_video_text, exposing its text, image and
 * nine-patch content frame. Because the constructor is private, create is the only factory; it
 * tags the item view with the holder so fromView can recover it from a view later.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;

public class TextMenuHolder extends ItemViewHolder {

    public final TextView textView;
    public final TVImageView imageView;
    public final NinePatchFrameLayout contentFrame;

    private static View inflateView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_video_text, parent, false);
    }

    @NonNull
    public static TextMenuHolder create(@NonNull ViewGroup parent) {
        TextMenuHolder holder = new TextMenuHolder(parent);
        // fromView depends on this tag, so it is set before the holder is returned.
        holder.itemView.setTag(holder);
        return holder;
    }

    @Nullable
    public static TextMenuHolder fromView(@NonNull View v) {
        // Views tagged with any other holder type, or not tagged, give null.
        return v.getTag() instanceof TextMenuHolder
                ? (TextMenuHolder) v.getTag()
                : null;
    }

    private TextMenuHolder(@NonNull ViewGroup parent) {
        super(inflateView(parent));
        this.textView = itemView.findViewById(R.id.tv_text);
        this.imageView = itemView.findViewById(R.id.tv_iv_tag);
        this.contentFrame = itemView.findViewById(R.id.npfl_content);
        // The selector nine-patch becomes the frame's background, drawing its state from that
        // selector.
        this.contentFrame.setNinePatch(R.drawable.common_selector_view_bg);
    }
}
