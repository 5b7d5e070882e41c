/*
 * Restyles a news video item for state type 1 and ignores every other type. When getStateFlag(1)
 * is set, both texts use ui_color_white_100 and the root takes newsitem_focus_bg; otherwise the
 * texts use ui_color_white_60 on a ui_color_white_10 background. In both branches the play icon is
 * visible only while the item view has focus.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.view.View;

import com.lanvenex.video.R;

public class NewsVideoFocusViewModel extends NewsVideoViewModel {

    @Override
    protected void updateFocusState(int stateType) {
        switch (stateType) {
            case 1: {
                // The icon choice is the same in both branches, picked by the UI type from four
                // drawables, so only the text colors and background depend on the flag.
                if(getStateFlag(1)){
                    binding.primaryText.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_100));
                    binding.secondaryText.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_100));
                    binding.getRoot().setBackgroundResource(R.color.newsitem_focus_bg);
                    binding.playIcon.setVisibility(getItemView().hasFocus()? View.VISIBLE : View.GONE);
                    binding.playIcon.setImageResource(getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki));
                }else{
                    binding.primaryText.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
                    binding.secondaryText.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
                    binding.getRoot().setBackgroundResource(R.color.ui_color_white_10);
                    binding.playIcon.setVisibility(getItemView().hasFocus()? View.VISIBLE : View.GONE);
                    binding.playIcon.setImageResource(getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki));
                }
                break;
            }
            default:
                break;
        }
    }
}
