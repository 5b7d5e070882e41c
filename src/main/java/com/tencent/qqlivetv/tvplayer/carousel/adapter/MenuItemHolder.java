/*
 * Holds the views of one menu row inflated from view_video_menu_item, caching its title, picture,
 * duration and play-status views when constructed. Callers then toggle the play-status icon
 * between a playing icon and a play icon that appears only on focus.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VideoImageViewTag;

public class MenuItemHolder
        extends RecyclerView.ViewHolder {

    public VideoImageViewTag picView;

    public TextView durationView;

    public TextView titleView;

    public ImageView playStatusView;

    /**
     * Gates the debug log in updatePlayStatus; pos is used only in that log line.
     */
    private boolean logEnabled = false;

    private static View inflateItemView(@NonNull ViewGroup parent) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        return mLayoutInflater.inflate(R.layout.view_video_menu_item, parent, false);
    }

    public MenuItemHolder(@NonNull ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        super(inflateItemView(parent));
        bindViews(itemView);
    }


    private void bindViews(@NonNull View itemView) {
        this.titleView = itemView.findViewById(R.id.title);
        this.picView = itemView.findViewById(R.id.pic);
        this.durationView = itemView.findViewById(R.id.duration);
        this.playStatusView = itemView.findViewById(R.id.icon_play_status);
    }

    /**
     * Example: isPlaying false and isFocused false leaves the play icon set but INVISIBLE, so it
     * keeps its space in the layout.
     */
    public void updatePlayStatus(int pos, boolean isPlaying, boolean isFocused) {
        if (logEnabled) {
            TvLog2.debug("DEBUG", "updatePlayStatus: pos: " + pos + ", isPlaying:" + isPlaying + ",isFocus:" + isFocused);
        }
        if (isPlaying) {
            // A playing row shows its icon whether or not it is focused.
            this.playStatusView.setImageResource(R.drawable.common_icon_playing_focus_normal);
            this.playStatusView.setVisibility(View.VISIBLE);
        } else {
            this.playStatusView.setImageResource(R.drawable.common_icon_play_focus_normal);
            this.playStatusView.setVisibility(isFocused ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public void hidePlayStatus() {
        playStatusView.setVisibility(View.INVISIBLE);
    }

}
