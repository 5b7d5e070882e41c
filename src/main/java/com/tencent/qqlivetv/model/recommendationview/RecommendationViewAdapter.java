/*
 * Feeds recommendation items to a RecyclerView, using a vertical item layout for LONG_VIDEO and a
 * horizontal one for every other VideoType. The constructor fixes how many rows are exposed: it
 * starts from the list size, caps it at 10 on devices whose first /proc/meminfo line reports at
 * most 153600 kB, then caps it again at maxCount. It also loads a centred placeholder image used
 * while pictures load or fail. Binding fills the title, image, square tags and either a duration
 * or corner tags, then installs focus and click listeners. The focus listener swaps the title
 * background, shows square tags only while the item is focused, and forwards to a scale animation.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.SimpleHorizentalListView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecommendationViewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RecommendationViewAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendationItem> items;
    private ItemFocusListener itemFocusListener;
    private VideoType videoType;
    private ImageLoader imageLoader;
    private Drawable defaultImage = null;
    private OnItemClickListener itemClickListener;
    /**
     * Row cap from the constructor; 0 means no cap was given.
     */
    private int maxItemCount = 0;
    /**
     * Number of rows reported to the RecyclerView; it can be smaller than items.size() after the
     * memory and maxCount caps, and bindItemHolder ignores positions at or above it.
     */
    private int itemCount;
    /**
     * itemWidth and itemHeight stay 0 unless both were passed non-zero, and they are applied only
     * to LONG_VIDEO item views.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * recommendations must not be null, because its size is read at once. A maxCount of 0 means
     * no cap, and width or height of 0 means no size override. The list object itself is kept, not
     * a copy.
     */
    public RecommendationViewAdapter(Context context, List<RecommendationItem> recommendations, VideoType type, int maxCount, int width, int height) {
        if (maxCount != 0) {
            maxItemCount = maxCount;
        }
        if (width != 0 && height != 0) {
            itemWidth = width;
            itemHeight = height;
        }
        inflater = LayoutInflater.from(context);
        itemCount = recommendations.size();
        FileReader fileReader = null;
        BufferedReader localBufferedReader = null;
        String line;
        Integer memTotalKb;
        try {
            // The first line of /proc/meminfo has the form "MemTotal: <n> kB", so whitespace token
            // 1 is the size in kB. For example 131072 kB is at most 153600, so a list of 25 items
            // is cut to 10.
            fileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fileReader, 8192);
            line = localBufferedReader.readLine();
            if (line != null) {
                memTotalKb = Integer.valueOf(line.split("\\s+")[1]);
                if (memTotalKb.intValue() <= 153600 && itemCount > 10) {
                    itemCount = 10;
                }
            }
        } catch (IOException IOException) {
            TvLog2.info(TAG, "getMemoryPolicy IOException: " + IOException.getMessage());
        } catch (NumberFormatException NumberFormatException) {
            TvLog2.info(TAG, "getMemoryPolicy NumberFormatException: " + NumberFormatException.getMessage());
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps, so the later
            // FileReader close finds it already closed.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "localBufferedReader close failed");
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    TvLog2.error(TAG, "localFileReader close failed");
                }
            }
        }

        // This runs after the memory cap, so the smaller limit wins. With 25 items on a low-memory
        // device, maxCount 8 gives 8 and maxCount 15 gives 10.
        if (maxItemCount != 0 && maxItemCount < itemCount) {
            itemCount = maxItemCount;
        }
        // The caller's list is kept by reference, so later changes to it are seen by
        // bindItemHolder, but itemCount is not recomputed.
        items = recommendations;
        this.context = context;
        videoType = type;
        itemFocusListener = new FocusScaleAnimation(false);

        imageLoader = GlobalManager.getInstance().getImageLoader();
        // Must run after this.context is assigned, since loadDefaultImage opens the asset through
        // context.
        loadDefaultImage();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because every holder comes from createItemHolder.
        bindItemHolder((ViewHolder) holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Only LONG_VIDEO gets the size override; SHORT_VIDEO and NO_VIDEO both use the horizontal
        // layout at its own size.
        if (videoType == VideoType.LONG_VIDEO) {
            itemView = inflater.inflate(ResourceHelper.getLayoutResId(context, "recommendation_vertical_item"), parent, false);
            if (itemWidth != 0 && itemHeight != 0) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // With attachToRoot false the inflated view carries params generated by the
                // parent, but the null check keeps a parentless inflate from failing.
                if (layoutParams != null) {
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    itemView.setLayoutParams(layoutParams);
                }
                TvLog2.info(TAG, "itemWidth:  " + itemWidth);
            }
        } else {
            itemView = inflater.inflate(ResourceHelper.getLayoutResId(context, "recommendation_horizontal_item"), parent, false);
        }

        ViewHolder holder = new ViewHolder(itemView);
        // This public field hides RecyclerView.ViewHolder.itemView; both end up referring to the
        // same view.
        holder.itemView = itemView;
        return holder;
    }

    /**
     * Looks up child views by resource name through ResourceHelper, so the layouts must define
     * these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnHoverListener {
        TVImageView picture;
        ViewStub picLeftTop, picRightTop, picLeftBottom, picRightBottom;
        public View itemView;
        TextView title, duration;
        SimpleHorizentalListView tagList;
        FrameLayout contentContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnHoverListener(this);
            picture = (TVImageView) itemView.findViewById(ResourceHelper.getIdResId(context, "pic"));
            title = (TextView) itemView.findViewById(ResourceHelper.getIdResId(context, "title"));
            // For any other type duration stays null, and for SHORT_VIDEO the corner stubs,
            // tagList and contentContainer stay null; bindItemHolder relies on this split.
            if (videoType == VideoType.SHORT_VIDEO) {
                duration = (TextView) itemView.findViewById(ResourceHelper.getIdResId(context, "duration"));
            } else {
                picLeftTop = (ViewStub) itemView.findViewById(ResourceHelper.getIdResId(context, "pic_left_top"));
                picRightTop = (ViewStub) itemView.findViewById(ResourceHelper.getIdResId(context, "pic_right_top"));
                picLeftBottom = (ViewStub) itemView.findViewById(ResourceHelper.getIdResId(context, "pic_left_bottom"));
                picRightBottom = (ViewStub) itemView.findViewById(ResourceHelper.getIdResId(context, "pic_right_bottom"));
                tagList = (SimpleHorizentalListView) itemView.findViewById(ResourceHelper.getIdResId(context, "square_tag_list"));
                contentContainer = (FrameLayout) itemView.findViewById(ResourceHelper.getIdResId(context, "content_container"));
            }
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            // 鼠标悬停进入时主动请求焦点
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                v.requestFocus();
            }
            // Returning false leaves the hover event to the view's normal handling after focus is
            // requested.
            return false;
        }
    }

    public void bindItemHolder(final ViewHolder holder, final int position) {
        // Positions beyond the cap leave the holder as it was.
        if (position >= itemCount) {
            return;                              //越界处理
        }
        RecommendationItem model = items.get(position);
        holder.title.setText(model.getTitle());
        // The image is fetched through the shared ImageLoader, and defaultImage is shown while
        // loading and on error; it is null if the asset could not be loaded.
        holder.picture.setImageUrl(model.getImageUrl(), imageLoader);
        holder.picture.setErrorImageDrawable(defaultImage);
        holder.picture.setDefaultImageDrawable(defaultImage);
        // A non-empty tag list gets an adapter but its visibility is left to the focus listener;
        // otherwise an empty adapter and GONE clear tags left over from a recycled holder.
        if (holder.tagList != null && model.getSquareTags() != null && model.getSquareTags().size() > 0) {
            holder.tagList.setAdapter(new SquareTagAdapter(context, model.getSquareTags()));
        } else if (holder.tagList != null) {
            holder.tagList.setAdapter(new SquareTagAdapter(context, null));
            holder.tagList.setVisibility(View.GONE);
        }
        if (videoType == VideoType.SHORT_VIDEO) {
            // The duration is treated as seconds, e.g. 125 becomes "02:05".
            holder.duration.setText(String.valueOf(formatDuration(model.getDuration())));
        } else {
            RecommendationTagHelper.addTags(holder.contentContainer, model.getTags());
        }
        // A new listener replaces the old one on every bind, so a recycled view never keeps a
        // previous item's handlers.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                View titleContainer = v.findViewById(ResourceHelper.getIdResId(context, "title_container"));
                // Both lookups return the same view; the cast assumes title_container is a
                // LinearLayout in the long-video layout.
                LinearLayout title_container = (LinearLayout) v.findViewById(ResourceHelper.getIdResId(context, "title_container"));
                SimpleHorizentalListView tagList = (SimpleHorizentalListView) v.findViewById(ResourceHelper.getIdResId(context, "square_tag_list"));

                if (videoType == VideoType.LONG_VIDEO && titleContainer != null) {
                    //焦点状态变化时，更新底部字幕遮罩背景图
                    if (hasFocus) {
                        // View.setBackground exists only from API 16 (JELLY_BEAN), so older
                        // devices use setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            title_container.setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "black_transparent_90")));
                        } else {
                            title_container.setBackground(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "black_transparent_90")));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            title_container.setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "text_mask_1h")));
                        } else {
                            title_container.setBackground(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "text_mask_1h")));
                        }
                    }
                }

                // The adapter count test keeps items without square tags hidden even when focused.
                if (tagList != null && tagList.getAdapter() != null && tagList.getAdapter().getCount() > 0) {
                    tagList.setVisibility(hasFocus ? View.VISIBLE : View.GONE);  //焦点改变时，刷新方块标签的显示
                }
                if (itemFocusListener != null) {
                    itemFocusListener.onItemFocused(v, hasFocus);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position captured when this holder was bound.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is set in the constructor from a list whose size was already read, so this
        // normally returns itemCount.
        if (items == null) {
            return 0;
        }

        TvLog2.info(TAG, "getItemCount itemSize =  " + itemCount);
        return itemCount;
    }

    /**
     * One view type means any holder can be rebound to any position.
     */
    @Override
    public int getItemViewType(int position) {
        //统一返回相同的类型值
        return 1;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void loadDefaultImage() {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("default_image_icon.png");
            if (inputStream != null) {
                // Decodes the asset and casts it, assuming a bitmap image.
                BitmapDrawable icon = (BitmapDrawable) Drawable.createFromStream(inputStream, "");
                int width = DensityUtils.dpToPx(400.0F);     //整个图片宽度
                int height = DensityUtils.dpToPx(354.0F);    //整个图片高度
                // The placeholder is a 400 by 354 dp RGB_565 canvas with the icon centred; with an
                // 800 px wide canvas and a 200 px icon the icon's left edge is at 300.
                Bitmap defaultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(defaultBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                //将默认图标居中绘制到整张背景图上
                Bitmap bitmap = icon.getBitmap();
                canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, paint);

                defaultImage = new BitmapDrawable(defaultBitmap);

                // The icon bitmap is no longer needed once drawn, because defaultBitmap holds its
                // own copy of the pixels.
                recycleBitmap(bitmap);   //回收变量
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private void recycleBitmap(Bitmap value) {
        if (value != null && !value.isRecycled()) {
            value.recycle();
        }
    }

    /**
     * Only LONG_VIDEO and SHORT_VIDEO are checked in this class; the other values take the
     * non-SHORT_VIDEO and non-LONG_VIDEO branches.
     */
    public enum VideoType {LONG_VIDEO, SHORT_VIDEO, VideoType, NO_VIDEO;}
    // SHORT_VIDEO 为短视频
    // LONG_VIDEO 为长视频
    // NO_VIDEO 为无视频
    // VideoType 暂无处理

    public static String formatDuration(long duration) {
        String durationStr = "";

        // Zero or negative seconds print as "00:00".
        if (duration <= 0) {
            return "00:00";
        }

        int minute = (int) (duration / 60);
        // Under one hour prints mm:ss, e.g. 3599 gives 59 minutes and 59 seconds, "59:59".
        if (minute < 60) {
            int second = (int) (duration % 60);
            durationStr = twoDigits(minute) + ":" + twoDigits(second);
            return durationStr;
        } else {
            int hour = minute / 60;
            // 360000 seconds or more means 100 or more hours, which is clamped to "99:59:59".
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % 60;
            // Example: 3725 seconds gives minute 62, hour 1, minute 2, then second 3725 - 3600 -
            // 120 = 5, printed "01:02:05".
            int second = (int) (duration - hour * 3600 - minute * 60);
            durationStr = twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second);
            return durationStr;
        }
    }

    public static String twoDigits(int n) {
        // Pads only 0 to 9 with a leading zero; 10 and above, and negatives, print unchanged.
        return (n >= 0 && n < 10) ? "0" + Integer.toString(n) : n + "";
    }

}
