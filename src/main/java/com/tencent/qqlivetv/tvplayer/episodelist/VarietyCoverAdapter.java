/*
 * Binds VarietyItem cover data into MenuItemHolder cards. Each card gets an image, the first tag
 * as a bottom badge, and a title split at its first space into the duration and title fields. The
 * selected position is shown in orange with a play status. A bind whose payloads include
 * FOCUS_PAYLOAD only recolours the card and refreshes the play status. Attach and focus changes
 * keep the play status hidden on unselected rows. Stable ids come from getItemIdFor.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BaseCommObj.CoverItemData;
import com.lanvenex.video.data.jce.BaseCommObj.OttTagImage;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.VarietyItem;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuItemHolder;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

class VarietyCoverAdapter extends MenuAdapter {
    @Override
    protected long getStableId(@Nullable Object data) {
        return getItemIdFor((VarietyItem) data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuItemHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindMenuHolder((MenuItemHolder) holder, position, payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((MenuItemHolder) holder);
    }

    /**
     * A missing item or cover data clears the image, badge and both text fields rather than
     * leaving the old card content.
     */
    public void bindItem(MenuItemHolder holder, int position) {
        VarietyItem varietyItem = (VarietyItem) getItemAt(position);
        CoverItemData data = varietyItem == null ? null : varietyItem.data.coverData;
        Resources resources = holder.itemView.getContext().getResources();
        // imgUrl
        holder.picView.setVideoImg(data == null ? null : data.imgUrl);
        // Only the first tag is shown; any further tags are ignored.
        if (data != null && data.stTags != null && data.stTags.size() > 0) {
            holder.picView.setBottomTag(toBottomTag(data.stTags.get(0)));
        } else {
            holder.picView.setBottomTag((BottomTag) null);
        }
        // title
        configureTitle(holder);
        if (data != null && !TextUtils.isEmpty(data.title)) {
            // Splits at the first space: "Ep3 Guests arrive" gives "Ep3" as duration and "Guests
            // arrive" as title. With no space, duration is blank and the title is shown whole.
            int index = data.title.indexOf(' ');
            if (index == -1) {
                // 直接设置
                holder.durationView.setText("");
                holder.titleView.setText(data.title);
            } else {
                // 拆分
                holder.durationView.setText(data.title.substring(0, index));
                holder.titleView.setText(data.title.substring(index + 1));
            }
        } else {
            holder.durationView.setText("");
            holder.titleView.setText("");
        }
        // 根据播放的位置设置颜色
        if (holder.getAdapterPosition() == getSelectedPosition()) {
            // 播放中
            holder.titleView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
            holder.durationView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
            // Only the selected row passes its real focus state; other rows always pass false
            // here.
            holder.updatePlayStatus(position, true, holder.itemView.isFocused());
        } else {
            // 正常
            holder.titleView.setTextColor(resources.getColor(R.color.white));
            holder.durationView.setTextColor(resources.getColor(R.color.white));
            holder.updatePlayStatus(position, false, false);
        }
    }

    private void configureTitle(MenuItemHolder holder) {
        int screenHeight = AppUtils.getScreenHeight(holder.itemView.getContext());
        // The title is fixed at two lines with a height tied to the screen: 84 px on a 1000 px
        // screen.
        holder.titleView.setLines(2);
        TvVideoUtils.setViewHeight(holder.titleView, (int) (0.08425926F * screenHeight));
        holder.titleView.setGravity(Gravity.START | Gravity.TOP);
    }

    @Override
    public void bindMenuHolder(MenuItemHolder holder, int position, List payloads) {
        // Empty payloads mean a full bind. Otherwise only FOCUS_PAYLOAD entries cause work, and
        // any other payload is ignored.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == FOCUS_PAYLOAD) {
                    // 只刷新焦点
                    Resources resources = holder.itemView.getContext().getResources();
                    // 根据播放的位置设置颜色
                    if (holder.getAdapterPosition() == getSelectedPosition()) {
                        // 播放中
                        holder.titleView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
                        holder.durationView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
                        holder.updatePlayStatus(position, true, holder.itemView.isFocused());
                    } else {
                        // 正常
                        holder.titleView.setTextColor(resources.getColor(R.color.white));
                        holder.durationView.setTextColor(resources.getColor(R.color.white));
                        holder.updatePlayStatus(position, false, false);
                    }
                }
            }
        }
    }

    private static BottomTag toBottomTag(OttTagImage tag) {
        // Copies only width, height and image URL from the tag into the badge.
        BottomTag bottomTag = new BottomTag();
        bottomTag.width = tag.width;
        bottomTag.height = tag.height;
        bottomTag.strPicUrl = tag.strPicUrl;
        return bottomTag;
    }

    public void attachHolder(MenuItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.picView != null) {
            // The image is laid out again whenever its card is attached.
            holder.picView.requestLayout();
        }
        // 隐藏播放状态
        if (holder.getAdapterPosition() != getSelectedPosition()) {
            // A reattached card that isn't the selected one is forced back to hidden play status.
            holder.hidePlayStatus();
        }
    }

    @Override
    protected void onHolderFocusChanged(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
        super.onHolderFocusChanged(holder, hasFocus);
        if (holder == null || !(holder instanceof MenuItemHolder)) return;
        // The selected row keeps its playing indicator; only other rows change their play status
        // with focus.
        if (holder.getAdapterPosition() == getSelectedPosition()) return;
        ((MenuItemHolder) holder).updatePlayStatus(holder.getAdapterPosition()
                , false, hasFocus);
    }

    protected long getItemIdFor(@Nullable VarietyItem data) {
        // Returns -1 for every item, whatever the data.
        return -1L;
    }
}
