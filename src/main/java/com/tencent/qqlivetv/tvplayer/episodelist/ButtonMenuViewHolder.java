/*
 * Holds the views of one menu button row. The constructor inflates view_button_menu_item against
 * the given parent without attaching it, and the field initializers then look up the background,
 * group title, icon and label by id in that inflated view.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.RecyclerView;

class ButtonMenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super() returns, so itemView is already set when these lookups
     * run.
     */
    public final NinePatchFrameLayout backgroundLayout = itemView.findViewById(R.id.npfl_background);
    public final TextView groupTitle = itemView.findViewById(R.id.tv_group_title);
    public final ImageView icon = itemView.findViewById(R.id.iv_icon);
    public final TextView label = itemView.findViewById(R.id.tv_label);

    public ButtonMenuViewHolder(@NonNull ViewGroup parent) {
        super(inflateItemView(parent));
    }

    private static View inflateItemView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_button_menu_item, parent, false);
    }
}
