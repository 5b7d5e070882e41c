/*
 * Shows episodes as square number buttons in a paged horizontal list. setItems stores the list and
 * count, and getView maps each page-relative position to an absolute index before binding a reused
 * NumItemHolder. Each button shows the number parsed by formatEpisodeNum, an optional corner tag
 * image, and a playing colour for the selected index. Hover on a button's container sets its
 * selection, and the inner TempFrameLayout reports real selection changes to the holder, which
 * runs the scale and light animations.
 */
package com.tencent.qqlivetv.model.episode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.BaseVideoItem;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.rotateplayer.RotatePlayerMenuBaseAdapter;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.util.ArrayList;

/**
 * 用来选剧集的数字
 */
public class EpisodeNumChooserAdapter extends BaseEpisodeAdapter {
    /**
     * Assigned directly in setItems, so getView reads the caller's list itself.
     */
    private ArrayList<? extends BaseVideoItem> items;

    /**
     * Tag images are scaled as the chooser view scales its own: density 2.0 gives 1.0, 3.0 about 1.22.
     */
    private float scale = (float) Math.sqrt(AppUtils.getDensity(QQLiveApplication.mContext) / 2.0);

    @Override
    public void setItems(ArrayList<? extends BaseVideoItem> items) {
        this.items = items;
        // The count comes from this list, and the following redraw rebinds the visible buttons.
        setItemCount(items.size());
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position is relative to the shown page: position 3 on page 2 with 10 per page is item
        // 23.
        int itemPos = position + getCurrentPage() * getPageSize();
        NumItemHolder holder;
        // New views get a holder stored as their tag; recycled views reuse it, so bind resets the
        // text, image visibility and colour each time.
        if (convertView == null) {
            holder = new NumItemHolder(parent.getContext());
            convertView = holder.container;
            convertView.setTag(holder);
        } else {
            holder = (NumItemHolder) convertView.getTag();
        }
        // Positions outside the list are not bound, as on a last page with fewer items than the
        // page size.
        if (items != null && itemPos >= 0 && itemPos < items.size()) {
            // The playing colour here follows selectedIndex alone, without the focus flag.
            holder.bind(items.get(itemPos), itemPos, selectedIndex == itemPos, scale);
        }
        return convertView;
    }

    // Extracts the number from titles like "第12集" or "12话"; otherwise the title is returned unchanged
    public static String formatEpisodeNum(BaseVideoItem video, int defaultPos) {
        // A null item falls back to its index as text. When the trimmed title has 10 or more
        // characters, only its first 9 are searched, so a number further in is not found.
        String title = video == null ? "" + defaultPos : video.title;
        String showNum;
        if (title.trim().length() >= 10) {
            showNum = title.trim().substring(0, 9);
        } else {
            showNum = title.trim();
        }
        // 集 is checked before 话, so a title holding both uses the 集 rules, with first occurrences
        // compared. With 第 before the marker the text between is taken: "第12集" gives "12", "第一集"
        // gives "一". Otherwise only digits directly before the marker count: "12集" gives "12",
        // "上12集" is returned as it came.
        if (showNum.contains("集")) {
            if (showNum.contains("第") && showNum.indexOf("第") < showNum.indexOf("集")) {
                title = showNum.substring(showNum.indexOf("第") + 1, showNum.indexOf("集"));
            } else if (showNum.matches("\\d+集")) {
                title = showNum.substring(0, showNum.indexOf("集"));
            }
        } else if (showNum.contains("话")) {
            if (showNum.contains("第") && showNum.indexOf("第") < showNum.indexOf("话")) {
                title = showNum.substring(showNum.indexOf("第") + 1, showNum.indexOf("话"));
            } else if (showNum.matches("\\d+话")) {
                title = showNum.substring(0, showNum.indexOf("话"));
            }
        }
        return title;
    }

    /**
     * Holds one number button: a wrap-size container from the list, a square nine-patch content
     * inside it, and the title and tag image on that content. It listens for hover on the
     * container and for selection changes of the content.
     */
    public static class NumItemHolder implements View.OnHoverListener, RotatePlayerMenuBaseAdapter.SelectStateWatcher {
        public final FocusScaleAnimation focusAnim = new FocusScaleAnimation(false);
        public FrameLayout container;
        public TempFrameLayout content;
        private TextView titleView;
        private NetworkImageView imageView;
        private final LightAnimView lightAnim;

        public int position;
        public String vsTitle;

        public NumItemHolder(Context context) {
            // One height dimension sizes both the content and the title, making the button square.
            int itemHeight = context.getResources().getDimensionPixelSize(ResourceHelper.getDimenResId(context, "player_menu_item_height_normal"));

            container = new FrameLayout(context);
            container.setLayoutParams(new AbsHListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            content = new TempFrameLayout(context);
            container.addView(content, itemHeight, itemHeight);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // Zero side margins keep the button exactly itemHeight wide inside the wrap-size
            // container.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = 0;
            }
            content.setLayoutParams(params);
            // Hover is caught on the outer container, while selection callbacks come from the
            // content.
            container.setOnHoverListener(this);
            content.setOnSelectStateWatcher(this);
            content.setNinePatch(ResourceHelper.getDrawableResId(context, "common_selector_view_bg"));

            titleView = new TextView(context);
            content.addView(titleView, itemHeight, itemHeight);
            titleView.setFocusable(false);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(ResourceHelper.getDimenResId(context, "font_size_36")));
            imageView = new NetworkImageView(context);
            // The tag image sits over the title in the top end corner; its size is set per item in
            // bind.
            content.addView(imageView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams nivParams = imageView.getLayoutParams();
            if (nivParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) nivParams).gravity = Gravity.TOP | Gravity.END;
            }
            imageView.setLayoutParams(nivParams);
            lightAnim = LightAnimView.attachTo(content);
        }

        void bind(BaseVideoItem item, int position, boolean isPlaying, float scale) {
            Context context = container.getContext();
            if (context == null) {
                return;
            }
            // The absolute index is passed only as the fallback text for a null item.
            titleView.setText(formatEpisodeNum(item, position));
            vsTitle = item.getVStitle();
            this.position = position;
            Video video = (item instanceof Video) ? (Video) item : null;
            // Only a Video's first bottom tag is used, sized by scale: a 60 by 30 tag at density
            // 3.0 becomes 73 by 36 pixels.
            if (video != null && video.bottomTagList != null && video.bottomTagList.size() > 0) {
                BottomTag bottomTag = video.bottomTagList.get(0);
                if (!TextUtils.isEmpty(bottomTag.strPicUrl)) {
                    FrameLayout.LayoutParams nivParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
                    if (nivParams != null) {
                        nivParams.height = (int) (bottomTag.height * scale);
                        nivParams.width = (int) (bottomTag.width * scale);
                        imageView.setLayoutParams(nivParams);
                    }
                    imageView.setImageUrl(bottomTag.strPicUrl, GlobalManager.getInstance().getImageLoader());
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                // Hiding it stops a recycled holder from showing an earlier item's tag.
                imageView.setVisibility(View.GONE);
            }

            // isPlaying swaps the whole colour state list used for the title.
            if (isPlaying) {
                titleView.setTextColor(
                        context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "sel_player_episode_text_playing")));
            } else {
                titleView.setTextColor(
                        context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "sel_detail_episode_text_btn_fg")));
            }
        }

        @Override
        public boolean onHover(View view, MotionEvent motionEvent) {
            // Hover sets the container's selection, which ViewGroup passes on to its children, so
            // the content's setSelected reaches onSelectStateChanged. Returning false leaves the
            // event unconsumed.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    view.setSelected(true);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    view.setSelected(false);
                    break;
            }

            return false;
        }

        @Override
        public void onSelectStateChanged(boolean selected) {
            // The scale animation runs on the whole container, and the light effect starts and
            // stops with selection.
            focusAnim.onItemFocused(container, selected);
            if (selected) {
                lightAnim.startLight();
            } else {
                lightAnim.stopLight();
            }
        }
    }

    /**
     * Nine-patch frame that forwards its own selection changes to one watcher.
     */
    public static class TempFrameLayout extends NinePatchFrameLayout {
        public TempFrameLayout(Context context) {
            super(context);
        }

        public TempFrameLayout(Context context, @android.support.annotation.Nullable AttributeSet attrs){
            super(context, attrs);
        }

        public TempFrameLayout(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr){
            super(context, attrs, defStyleAttr);
        }

        RotatePlayerMenuBaseAdapter.SelectStateWatcher watcher = null;

        public void setOnSelectStateWatcher(RotatePlayerMenuBaseAdapter.SelectStateWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public void setSelected(boolean isSelected) {
            // Repeated calls with the same state return early, so the watcher and its animations
            // fire only on real changes.
            if (isSelected() == isSelected) {
                return;
            }
            super.setSelected(isSelected);
            if (watcher != null) {
                watcher.onSelectStateChanged(isSelected);
            }
        }
    }
}
