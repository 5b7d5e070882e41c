/*
 * Binds MenuTab items into the title cells of the horizontal tab strip, setting each cell's title
 * colour, its underline and at most one corner tag. MenuTabManager sets the four tag flags and the
 * focus flag. Each setter acts only on a real change: tag setters refresh just the affected cell,
 * found by tab id, and the focus setter rebinds every cell. Showing a definition tag also writes a
 * preference record, which MenuTabManager reads later to decide whether that tag appears again.
 */
package com.tencent.qqlivetv.tvplayer.carousel.menu;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.tvplayer.carousel.adapter.DataAdapter;
import com.tencent.qqlivetv.utils.PreferenceUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

@MainThread
public class MenuTabAdapter extends DataAdapter<MenuTab, RecyclerView.ViewHolder> {

    /**
     * Whether the strip holds focus. It switches the colour scheme of every cell in bindTitle.
     */
    private boolean focused = false;
    /**
     * Flags for the corner tag on the definition tab. bindTitle tests them in the order uhd,
     * dolby, hdr, so only the first true one is shown.
     */
    private boolean uhdTagEnabled = false;
    private boolean dolbyTagEnabled = false;
    private boolean hdrTagEnabled = false;
    /**
     * Controls the corner tag on the play-speed tab, id 12.
     */
    private boolean playSpeedTagEnabled = false;

    /**
     * Uses the tab id as the stable id, or -1 for a null item, through getTabId.
     */
    @Override
    public long getStableId(MenuTab item) {
        return getTabId((MenuTab) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTitle((TitleMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttachedToWindow((TitleMenuViewHolder) holder);
    }

    /**
     * The view type is ignored because the adapter has a single layout, as getItemViewType shows.
     */
    public TitleMenuViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new TitleMenuViewHolder(viewGroup);
    }

    public long getTabId(MenuTab menuTab) {
        return menuTab == null ? -1 : menuTab.id;
    }

    /**
     * Rebinds one cell from the current item, the selection and the focus state. Text, tag
     * visibility and colours are all set on each bind, so a reused holder keeps nothing from its
     * previous tab.
     */
    public void bindTitle(TitleMenuViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MenuTab tab;

        // Selection is the adapter's own selected position and is tracked independently of focus.
        boolean selected = position == getSelectedPosition();
        boolean focused = this.focused;

        tab = (MenuTab) getItemAt(position);
        // A null item leaves the title null and skips every tag branch below.
        holder.titleText.setText(tab == null ? null : tab.name);

        // 角标相对标题向右偏移，偏移量随屏幕高度缩放
        holder.tagIcon.setTranslationX((int) (AppUtils.getScreenHeight(context) * 0.04f));

        // The tag is hidden first and shown only when a branch below matches; otherwise a recycled
        // holder could keep another tab's tag.
        holder.tagIcon.setVisibility(View.GONE);
        // The play-speed tag is shown only on tab 12 while the flag is set. MenuTabManager clears
        // the flag once tab 12 is selected.
        if (tab != null && tab.id == 12 && playSpeedTagEnabled) {
            holder.tagIcon.setDefaultImageResId(R.drawable.child_clock_new);
            holder.tagIcon.setVisibility(View.VISIBLE);
        }
        else if (tab != null && tab.id == 1) {
            // 清晰度Tab上的角标，依次为4K、杜比、HDR
            if (uhdTagEnabled) {
                // Stores the display time in seconds. shouldShowUhdTag compares this value with
                // the current time using a same-day check.
                PreferenceUtils.putLong3(QQLiveApplication.getAppContext(),
                        "menu_tab_4k_tag_lasttime", System.currentTimeMillis() / 1000L);
                holder.tagIcon.setDefaultImageResId(R.drawable.uhd_menu_bar_tag);
                holder.tagIcon.setVisibility(View.VISIBLE);
            }
            else if (dolbyTagEnabled) {
                // Marks the Dolby tag as seen. shouldShowDolbyTag then returns false, so the next
                // updateMenuTabs turns the flag off.
                PreferenceUtils.putBoolean2(QQLiveApplication.getAppContext(),
                        "menu_tab_def_dolby_tag", true);
                holder.tagIcon.setDefaultImageResId(R.drawable.dolby_menu_bar_tag);
                holder.tagIcon.setVisibility(View.VISIBLE);
            }
            else if (hdrTagEnabled) {
                // Marks the HDR tag as seen, which makes shouldShowHdrTag return false from then
                // on.
                PreferenceUtils.putBoolean2(QQLiveApplication.getAppContext(),
                        "menu_tab_def_hdr_tag", true);
                holder.tagIcon.setDefaultImageResId(R.drawable.hdr_menu_bar_tag);
                holder.tagIcon.setVisibility(View.VISIBLE);
            }
        }

        // When the strip is focused, every title is white with no underline. When unfocused, the
        // selected title uses the focus colour with an underline, and the others are white at 40%
        // alpha.
        if (focused) {
            if (selected) {
                holder.titleText.setTextColor(ThemeColorUtils.getWhiteColor());
                holder.underline.setVisibility(View.INVISIBLE);
            } else {
                holder.titleText.setTextColor(ThemeColorUtils.getWhiteColor());
                holder.underline.setVisibility(View.INVISIBLE);
            }
        } else {
            if (selected) {
                holder.titleText.setTextColor(ThemeColorUtils.getFocusColor());
                holder.underline.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setTextColor(ThemeColorUtils.getWhiteColorWithAlpha(0.4f));
                holder.underline.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Refreshes only the tab with id 12. Nothing happens when the value is unchanged or that tab
     * is absent.
     */
    void setPlaySpeedTagEnabled(boolean playSpeedTagEnabled) {
        if (this.playSpeedTagEnabled != playSpeedTagEnabled) {
            this.playSpeedTagEnabled = playSpeedTagEnabled;
            int pos = findPositionById(12);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Focus changes the colours of every cell, so the whole data set is rebound.
     */
    public void setFocused(boolean focused) {
        if (focused != this.focused) {
            this.focused = focused;
            notifyDataSetChanged();
        }
    }

    /**
     * The uhd, hdr and dolby setters all refresh the definition tab, id 1, because they share its
     * single tag slot.
     */
    void setUhdTagEnabled(boolean enabled) {
        if (uhdTagEnabled != enabled) {
            uhdTagEnabled = enabled;

            // 刷新清晰度Tab
            int pos = findPositionById(1);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    void setHdrTagEnabled(boolean enabled) {
        if (hdrTagEnabled != enabled) {
            hdrTagEnabled = enabled;

            // 刷新清晰度Tab
            int pos = findPositionById(1);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    void setDolbyTagEnabled(boolean enabled) {
        if (enabled != dolbyTagEnabled) {
            dolbyTagEnabled = enabled;

            // 刷新清晰度Tab
            int pos = findPositionById(1);
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Linear scan comparing getItemId with the tab id. It returns the first matching position, or
     * -1.
     */
    private int findPositionById(int id) {
        int count = getItemCount();
        for (int i = 0; i < count; ++i) {
            if (getItemId(i) == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Focus entering or leaving any item toggles the strip-wide focused flag.
     */
    @Override
    protected void onItemFocusChanged(View view, boolean focus) {
        super.onItemFocusChanged(view, focus);

        setFocused(focus);
    }

    /**
     * Runs the base attach handling, then requests a new layout for the tag icon.
     */
    public void onHolderAttachedToWindow(TitleMenuViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 重新布局角标
        if (holder.tagIcon != null) {
            holder.tagIcon.requestLayout();
        }
    }

    /**
     * Every position uses the same view type, which is the layout resource id.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_carousel_title_menu;
    }
}
