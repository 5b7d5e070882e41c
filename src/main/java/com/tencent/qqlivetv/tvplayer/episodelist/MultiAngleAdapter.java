/*
 * Supplies rows for a horizontal list of alternative camera-angle videos, each showing a picture,
 * a title, the first bottom tag if there is one, and a playing animation on the selected row.
 * Videos arrive through setVideos and the selected index through setSelectedPosition. Binding
 * compares each row's position with that index to choose the title colour and to start or stop the
 * animation. Every holder created is kept so resetAnimations can stop all animations at once.
 * Holders forward clicks and focus changes, with the position they were last bound to, to the
 * OnItemActionListener.
 */
package com.tencent.qqlivetv.tvplayer.episodelist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VideoImageViewTag;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;

import java.util.ArrayList;
import java.util.List;

public class MultiAngleAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * -1 means no row is selected, so every bound row gets the white title and a stopped
     * animation.
     */
    private int selectedPosition = -1;
    private OnItemActionListener itemListener;
    private View.OnKeyListener keyListener;
    private FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;
    /**
     * Holds every holder ever created, not only the bound ones, so resetAnimations can reach rows
     * that are scrolled off or recycled.
     */
    private List<MultiAngleViewHolder> viewHolders = new ArrayList<>();

    public MultiAngleAdapter(Context context) {
        this.context = context;
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Both the new and the previous row are rebound so only one shows the highlight, e.g. moving
     * from 2 to 5 rebinds rows 5 and 2.
     */
    public void setSelectedPosition(int position) {
        int old = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(old);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        if (videos == null) {
            return 0;
        }
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemHolder((MultiAngleViewHolder) viewHolder, position);
    }


    public MultiAngleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.multi_angel_menu_item_new,
                parent, false);
        MultiAngleViewHolder holder = new MultiAngleViewHolder(root);
        viewHolders.add(holder);
        return holder;
    }

    public void bindItemHolder(MultiAngleViewHolder holder, int position) {
        // Positions outside the current list are ignored, leaving the holder's old content in
        // place.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        Video video = videos.get(position);
        // Stored so onClick and onFocusChange report the row this holder currently shows.
        holder.position = position;
        holder.pic.setVideoImg(video.menuPicUrl);
        holder.title.setText(video.title);
        // Only the first bottom tag is shown; passing null clears a tag left over from the row
        // this holder showed before.
        if (video.bottomTagList != null && video.bottomTagList.size() > 0) {
            holder.pic.setBottomTag(video.bottomTagList.get(0));
        } else {
            holder.pic.setBottomTag((BottomTag) null);
        }
        // The animation is stopped explicitly on unselected rows because holders are reused and
        // may still be running it from an earlier bind.
        if (position == selectedPosition) {
            holder.title.setTextColor(ThemeColorUtils.getFocusColor());
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animation.start();
        } else {
            holder.title.setTextColor(ThemeColorUtils.getWhiteColor());
            holder.animationView.setVisibility(View.INVISIBLE);
            holder.animation.stop();
        }
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Stops and hides animations without changing selectedPosition, so the next bind or focus of
     * the selected row starts it again.
     */
    public void resetAnimations() {
        for (MultiAngleViewHolder review : viewHolders) {
            if (review != null && review.animationView != null) {
                review.animation.stop();
                review.animationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onItemFocus(View view, int position);
    }

    public class MultiAngleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnFocusChangeListener {
        public View itemView;
        public TextView title;
        public VideoImageViewTag pic;
        public ImageView animationView;
        public AnimationDrawable animation;
        public int position;

        public MultiAngleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(this);
            itemView.setOnFocusChangeListener(this);
            // The adapter's key listener is copied when the holder is built, so it must be set
            // before holders are created; later setOnKeyListener calls do not reach existing
            // holders.
            itemView.setOnKeyListener(keyListener);
            title = (TextView) itemView.findViewById(R.id.title);
            pic = (VideoImageViewTag) itemView.findViewById(R.id.pic);
            animationView = (ImageView) itemView.findViewById(R.id.plist_animation);
            // The animation-list drawable is set as the background so getBackground below can be
            // cast to AnimationDrawable.
            animationView.setBackgroundResource(R.drawable.animation_list_anim_playing_focused);
            animation = (AnimationDrawable) animationView
                    .getBackground();
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (focusHighlight != null) {
                focusHighlight.onItemFocused(v, hasFocus);
            }
            if(itemListener != null){
                itemListener.onItemFocus(v,position);
            }
            // Focusing the selected row brings its animation back, for example after
            // resetAnimations hid it.
            if (hasFocus && position == selectedPosition) {
                animationView.setVisibility(View.VISIBLE);
                animation.start();
            }
            updateTitleMarquee(hasFocus);
        }

        /**
         * A focused title scrolls as a marquee with no repeat limit (-1), while an unfocused one
         * ends in an ellipsis. setSelected is what lets the marquee run.
         */
        private void updateTitleMarquee(boolean hasFocus) {
            if (title != null) {
                title.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                title.setSelected(hasFocus);
                title.setMarqueeRepeatLimit(-1);
            }
        }
    }
}
