/*
 * Binds Video items into MenuItemHolder rows of a picture-and-text menu. Each row shows a poster
 * with its first bottom tag, a title whose wording and layout depend on the mode, and a duration
 * normalized to hh:mm:ss. Full binds go through bindItemView. Binds carrying FOCUS_PAYLOAD only
 * recolor the title and duration and refresh the play status, so images are not rebound. The row
 * at getSelectedPosition is drawn orange with its play status driven by focus, and other rows are
 * white. isItemEqual delegates to isContentSame, and setMode rebinds everything only when the mode
 * value actually changes.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuAdapter;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.MenuItemHolder;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VideoImageViewTag;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class PicTextListAdapter extends MenuAdapter {
    /**
     * find() matches anywhere in the string, so any value containing a two-digit run such as
     * "01:02:03" is returned unchanged by formatDuration.
     */
    private static final Pattern hmsPattern = Pattern.compile("([0-9]{2}:[0-9]{2}:[0-9]{2})");
    /**
     * Tried only after hmsPattern, because "01:02:03" also contains "01:02" and would otherwise
     * get a second "00:" prefix.
     */
    private static final Pattern mmssPattern = Pattern.compile("([0-9]{2}:[0-9]{2})");

    private int mode = 0;

    @Override
    public long getStableId(Object obj) {
        // The cast assumes every item is a Video, and any other item type throws
        // ClassCastException here and in isItemEqual.
        Video video = (Video) obj;
        return getVideoId(video);
    }

    @Override
    public boolean isItemEqual(Object oldItem, Object newItem) {
        Video oldData = (Video) oldItem;
        Video newValue = (Video) newItem;
        return PicTextListAdapter.this.isContentSame(oldData, newValue);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((MenuItemHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindMenuHolder((MenuItemHolder) holder, position, payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachItem((MenuItemHolder) holder);
    }

    public void setMode(int mode) {
        // The comparison avoids a full notifyDataSetChanged when the same mode is set again. Mode
        // 3 numbers episode titles and mode 10 switches to two-line titles.
        if (this.mode != mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }

    public void bindItemView(final MenuItemHolder holder, int position) {
        Video video = (Video) getItemAt(position);
        Resources resources = holder.itemView.getContext().getResources();
        // A null video binds a null URL and a null tag, which clears whatever a recycled view
        // showed before.
        bindVideoImage(holder.picView, video == null ? null : video.menuPicUrl);
        // Only the first bottom tag is shown. A null or empty list clears the tag.
        if (video != null && video.bottomTagList != null && video.bottomTagList.size() > 0) {
            bindBottomTag(holder.picView, video.bottomTagList.get(0));
        } else {
            bindBottomTag(holder.picView, (BottomTag) null);
        }
        applyTitleLayout(holder);
        // In mode 3 a numeric title such as "5" is wrapped by the common_text_episode_index
        // resource, while non-numeric titles are shown as they are.
        if (mode == 3
                && video != null
                && PlayerUtils.isNumeric(video.title)) {
            String t =
                    QQLiveApplication.getAppContext()
                            .getString(R.string.common_text_episode_index, video.title);
            holder.titleView.setText(t);
        } else {
            holder.titleView.setText(video == null ? "" : video.title);
        }
        String durationStr = video != null ? formatDuration(video.totalTime) : "";

        // INVISIBLE rather than GONE keeps the duration view's layout space when there is no
        // duration.
        if (TextUtils.isEmpty(durationStr)) {
            holder.durationView.setVisibility(View.INVISIBLE);
        } else {
            holder.durationView.setText(durationStr);
            holder.durationView.setVisibility(View.VISIBLE);
        }

        // The selected row gets orange text and a play status that reflects whether the row
        // currently holds focus.
        if (holder.getAdapterPosition() == getSelectedPosition()) {
            holder.titleView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
            holder.durationView.setTextColor(resources.getColor(R.color.ui_color_orange_100));
            holder.updatePlayStatus(position, true, holder.itemView.isFocused());
        } else {
            holder.titleView.setTextColor(resources.getColor(R.color.white));
            holder.durationView.setTextColor(resources.getColor(R.color.white));
            holder.updatePlayStatus(position, false, false);
        }
    }

    @Override
    public void bindMenuHolder(final MenuItemHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            bindItemView(holder, position);
        } else {
            Iterator<Object> iterator = payloads.iterator();
            while (iterator.hasNext()) {
                // Payloads are compared by identity with FOCUS_PAYLOAD, and any other payload
                // object is ignored.
                if (iterator.next() == FOCUS_PAYLOAD) {
                    Resources resources = holder.itemView.getContext().getResources();
                    if (holder.getAdapterPosition() == getSelectedPosition()) {
                        holder.titleView.setTextColor(
                                resources.getColor(R.color.ui_color_orange_100));
                        holder.durationView.setTextColor(
                                resources.getColor(R.color.ui_color_orange_100));
                        holder.updatePlayStatus(position, true, holder.itemView.isFocused());
                    } else {
                        holder.titleView.setTextColor(resources.getColor(R.color.white));
                        holder.durationView.setTextColor(resources.getColor(R.color.white));
                        holder.updatePlayStatus(position, false, false);
                    }
                }
            }
        }
    }

    /**
     * Heights are fractions of screen height. On a 1080 px screen a single-line title is
     * (int)(0.06666667 × 1080) = 72 px, and the two-line mode 10 title is (int)(0.08425926 × 1080)
     * = 91 px.
     */
    private void applyTitleLayout(final MenuItemHolder holder) {
        int screenHeight = AppUtils.getScreenHeight(holder.itemView.getContext());
        if (mode != 10) {
            holder.titleView.setLines(1);
            holder.titleView.setSingleLine(true);
            TvVideoUtils.setViewHeight(
                    holder.titleView, (int) (0.06666667F * screenHeight));
            holder.titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            holder.titleView.setLines(2);
            TvVideoUtils.setViewHeight(
                    holder.titleView, (int) (0.08425926F * screenHeight));
            holder.titleView.setGravity(Gravity.START | Gravity.TOP);
        }
    }

    public boolean isContentSame(Video video, Video other) {
        // Two nulls count as the same, and exactly one null counts as different.
        if (video == null || other == null) {
            return video == other ? true : false;
        }
        // Title, picture URL and raw totalTime must all match before bottom tags are looked at.
        if (TextUtils.equals(video.title, other.title)
                && TextUtils.equals(video.menuPicUrl, other.menuPicUrl)
                && TextUtils.equals(video.totalTime, other.totalTime)) {
            // A null list matches only another null list.
            if (video.bottomTagList == null || other.bottomTagList == null) {
                if (video.bottomTagList != other.bottomTagList) {
                    return false;
                }
            } else if (!video.bottomTagList.isEmpty() && !other.bottomTagList.isEmpty()) {
                BottomTag tag = video.bottomTagList.get(0);
                BottomTag otherTag = other.bottomTagList.get(0);
                if (tag != null && otherTag != null) {
                    if (!TextUtils.equals(tag.strPicUrl, otherTag.strPicUrl)) {
                        return false;
                    }
                } else if (tag != otherTag) {
                    return false;
                }
            } else if (video.bottomTagList.size() != other.bottomTagList.size()) {
                return false;
            }
            return true;
        }
        return false;
    }

    // hh:mm:ss
    public static String formatDuration(String totalTime) {
        // Examples: "3725" gives "01:02:05", "125" gives "00:02:05", "45" gives "00:00:45",
        // "12:34" gives "00:12:34", and empty or null gives "".
        if (TextUtils.isEmpty(totalTime)) {
            TvLog2.info("PicTextListViewAdapter", "getDurationString zita totaltime  = " + totalTime);
            return "";
        }
        if (hmsPattern.matcher(totalTime).find()) {
            return totalTime;
        }
        if (mmssPattern.matcher(totalTime).find()) {
            return "00:" + totalTime;
        }
        // An unparsable value such as "abc" is logged and leaves time at 0, giving "00:00:00".
        long time = 0L;
        try {
            time = Long.parseLong(totalTime);
        } catch (Exception e) {
            TvLog2.error("PicTextListViewAdapter", "totalTime is wrong : " + e.getMessage());
        }

        StringBuilder sb = new StringBuilder();
        // Hours are not capped at two digits, so 360000 seconds gives "100:00:00".
        if (time >= 3600) {
            long hour = time / 3600;
            long minute = (time % 3600) / 60;
            long second = time % 60;
            sb.append(padTwoDigits(hour)).append(":").append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
        } else if (time >= 60) {
            long minute = time / 60;
            long second = time % 60;
            sb.append("00").append(":").append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
        } else {
            sb.append("00").append(":").append("00").append(":").append(padTwoDigits(time));
        }
        return sb.toString();
    }

    private static String padTwoDigits(long val) {
        // Values 0 to 9 get a leading zero, for example 7 becomes "07".
        if (val < 10) {
            return "0" + val;
        } else {
            return String.valueOf(val);
        }
    }

    private static void bindVideoImage(VideoImageViewTag view, String videoImage) {
        if (view != null) {
            // The view tag caches the last bound URL. setVideoImg runs only when the URL differs,
            // so rebinding the same row does not reload its image.
            if (!objectsEqual(view.getTag(R.id.pic_text_list_view_item__view_tag_key__url), videoImage)) {
                view.setVideoImg(videoImage);
            }
            // The tag is stored even when the URL is unchanged, so it always holds the value last
            // passed in.
            view.setTag(R.id.pic_text_list_view_item__view_tag_key__url, videoImage);
        }
    }

    private static void bindBottomTag(VideoImageViewTag view, BottomTag tag) {
        if (view != null) {
            // Same caching as bindVideoImage, with the tag compared through BottomTag's equals.
            if (!objectsEqual(view.getTag(R.id.pic_text_list_view_item__view_tag_key__bottom_tag), tag)) {
                view.setBottomTag(tag);
            }
            view.setTag(R.id.pic_text_list_view_item__view_tag_key__bottom_tag, tag);
        }
    }

    private static boolean objectsEqual(Object o1, Object o2) {
        // Null-safe equality in which two nulls are equal.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    public void attachItem(MenuItemHolder holder) {
        // requestLayout on the picture view makes it lay out again once attached.
        super.onViewAttachedToWindow(holder);
        if (holder.picView != null) {
            holder.picView.requestLayout();
        }

        // Rows other than the selected one hide their play status when attached.
        if (holder.getAdapterPosition() != getSelectedPosition()) {
            holder.hidePlayStatus();
        }
    }

    @Override
    protected void onHolderFocusChanged(@Nullable RecyclerView.ViewHolder holder, boolean hasFocus) {
        super.onHolderFocusChanged(holder, hasFocus);
        // For rows other than the selected one, a focus change redraws the play status as
        // not-playing, using the new focus flag. The selected row is left to the base class and to
        // FOCUS_PAYLOAD rebinds.
        if (holder != null && holder instanceof MenuItemHolder
                && holder.getAdapterPosition() != getSelectedPosition()) {
            ((MenuItemHolder) holder).updatePlayStatus(holder.getAdapterPosition(), false, hasFocus);
        }
    }

    public long getVideoId(Video Video) {
        return -1;
    }
}
