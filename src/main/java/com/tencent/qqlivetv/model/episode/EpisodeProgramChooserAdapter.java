/*
 * Shows episodes as wide buttons with up to two lines of title and a corner tag image in a paged
 * horizontal list. setItems copies the items into the adapter's own list, and getView turns
 * page-relative positions into absolute indexes before binding a reused ProgramItemHolder. The
 * playing colour marks the selected index only while the adapter is focused. Hover focuses and
 * selects a button, and the content's selection changes drive the scale and light animations.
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
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.model.rotateplayer.RotatePlayerMenuBaseAdapter;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.LightAnimView;
import com.tencent.qqlivetv.widget.NinePatchFrameLayout;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.util.ArrayList;

/**
 * 用来选剧集的有图有标题按钮
 */
public class EpisodeProgramChooserAdapter extends BaseEpisodeAdapter {
    /**
     * Owned by the adapter: setItems clears and refills it, so later changes to the caller's list
     * are not seen here.
     */
    private ArrayList<BaseVideoItem> items;

    /**
     * Tag images are scaled as the chooser view scales its own: density 2.0 gives 1.0, 3.0 about 1.22.
     */
    private float scale = (float) Math.sqrt(AppUtils.getDensity(QQLiveApplication.mContext) / 2.0);

    @Override
    public void setItems(ArrayList<? extends BaseVideoItem> items) {
        // The list is reused and cleared rather than replaced, so once set this field stays
        // non-null.
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }

        this.items.addAll(items);
        setItemCount(items.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Absolute index: position 4 on page 1 with 6 per page is item 10.
        int itemPos = position + getCurrentPage() * getPageSize();
        ProgramItemHolder holder;
        if (convertView == null) {
            holder = new ProgramItemHolder(parent.getContext());
            convertView = holder.container;
            convertView.setTag(holder);
        } else {
            holder = (ProgramItemHolder) convertView.getTag();
        }
        // Positions beyond the list, such as empty slots on a short last page, are not bound.
        if (items != null && itemPos >= 0 && itemPos < items.size()) {
            // The playing colour needs both focus and a matching selected index, so setFocused's
            // redraw updates it.
            holder.bind(items.get(itemPos), itemPos, isFocused() && selectedIndex == itemPos, scale);
        }
        return convertView;
    }

    /**
     * Holds one wide button: a wrap-size container, a nine-patch content of item width and large
     * height, a title capped at two lines with an ellipsis, and a tag image in the top end corner.
     */
    public static class ProgramItemHolder implements View.OnHoverListener, RotatePlayerMenuBaseAdapter.SelectStateWatcher {
        public final FocusScaleAnimation focusAnim = new FocusScaleAnimation(false);
        public FrameLayout container;
        public TempFrameLayout content;
        private TextView titleView;
        private TVImageView imageView;
        private final LightAnimView lightAnim;

        public int position;

        public ProgramItemHolder(Context context) {
            // Width and height come from separate dimensions, so the button is not square.
            int itemWidth = context.getResources().getDimensionPixelSize(ResourceHelper.getDimenResId(context, "player_menu_item_width"));
            int itemHeight = context.getResources().getDimensionPixelSize(ResourceHelper.getDimenResId(context, "player_menu_item_height_large"));

            container = new FrameLayout(context);
            container.setLayoutParams(new AbsHListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            content = new TempFrameLayout(context);
            container.addView(content, itemWidth, itemHeight);
            content.setOnSelectStateWatcher(this);
            content.setNinePatch(ResourceHelper.getDrawableResId(context, "common_selector_view_bg"));

            titleView = new TextView(context);
            content.addView(titleView, itemWidth, itemHeight);
            titleView.setFocusable(false);
            titleView.setGravity(Gravity.CENTER);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(2);
            // Padding of 10 raw pixels keeps the text off the button's side edges.
            titleView.setPadding( 10, 0, 10, 0);

            imageView = new TVImageView(context);
            content.addView(imageView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams tivParams = imageView.getLayoutParams();
            if (tivParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) tivParams).gravity = Gravity.TOP | Gravity.END;
            }
            imageView.setLayoutParams(tivParams);

            lightAnim = LightAnimView.attachTo(content);

            container.setOnHoverListener(this);
        }

        void bind(BaseVideoItem item, int position, boolean isPlaying, float scale) {
            Context context = container.getContext();
            if (context == null) {
                return;
            }
            // The full title is shown rather than a parsed number, and its text size is set again
            // on every bind.
            titleView.setText(item.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(ResourceHelper.getDimenResId(context, "detail_episode_item_text_size")));
            this.position = position;
            Video video = (item instanceof Video) ? (Video) item : null;
            // Only a Video's first bottom tag is shown, scaled like the number chooser's: a 40 by
            // 40 tag at density 2.0 stays 40 by 40.
            if (video != null && video.bottomTagList != null && !video.bottomTagList.isEmpty()) {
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
                // Hidden when there is no tag, so a recycled holder drops an earlier item's image.
                imageView.setVisibility(View.GONE);
            }

            if (isPlaying) {
                titleView.setTextColor(
                        context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "sel_player_episode_text_playing")));
            } else {
                titleView.setTextColor(
                        context.getResources().getColorStateList(ResourceHelper.getDrawableResId(context, "sel_player_episode_text_normal")));
            }
        }

        @Override
        public boolean onHover(View view, MotionEvent motionEvent) {
            boolean consume = false;
            // Hover enter requests focus for the container and selects it; exit deselects it.
            // Selection reaches the content through ViewGroup propagation, which calls
            // onSelectStateChanged. Both actions are consumed, and other hover actions pass on.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    view.requestFocus();
                    consume = true;
                    view.setSelected(true);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    consume = true;
                    view.setSelected(false);
                    break;
            }

            return consume;
        }

        @Override
        public void onSelectStateChanged(boolean selected) {
            // The container scales, and the light effect follows selection.
            focusAnim.onItemFocused(container, selected);
            if (selected) {
                lightAnim.startLight();
            } else {
                lightAnim.stopLight();
            }
        }
    }

    /**
     * The same selection-forwarding frame as in the number chooser, declared separately in this
     * class.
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
            // Unchanged states return early, so the watcher sees only real changes.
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
