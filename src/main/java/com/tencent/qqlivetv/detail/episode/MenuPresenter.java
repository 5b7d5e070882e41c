/*
 * Draws one menu entry as a MenuTextView and restyles it from focus, selection, two state flags
 * and the UI type. bindData copies the title, widths, marquee and selection into the view, keeps
 * the selection as smallSize, and styles at once. Bind, position, focus and config changes also
 * queue refreshTask on the main thread, so the style is applied again later from the state the
 * base class has just updated. Each queueing drops any still-queued copy before posting.
 */
package com.tencent.qqlivetv.detail.episode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.MenuTextView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 菜单项的Presenter
 */
public class MenuPresenter extends StyledViewModel<MenuPresenter.MenuData> {
    private MenuTextView menuView;
    /**
     * True while the bound entry is selected; it switches the unfocused look to a gray button with
     * no underline.
     */
    private boolean smallSize = false;
    private final Runnable refreshTask = () -> updateMenuStyle();

    @Override
    public void createView(@NonNull ViewGroup parent) {
        menuView = new MenuTextView(parent.getContext());
        bindView(menuView);
        updateMenuStyle();
    }

    @Override
    public void bindData(@NonNull MenuData data) {
        // Binding before createView does nothing, not even the base bind.
        if (menuView == null) {
            return;
        }
        super.bindData(data);
        menuView.setTextWithSize(data.title, data.titleWidth);
        menuView.setWidthRange(data.subtitleWidth, data.iconWidth);
        // setSizeType receives the inverse of selected, while smallSize stores selected itself.
        menuView.setSizeType(!data.selected);
        menuView.setNeedMarquee(data.marquee);
        smallSize = data.selected;
        // Removes a copy posted through the view's own queue before restyling now; cancelRefresh
        // then queues another copy through ThreadPoolManager.
        menuView.removeCallbacks(refreshTask);
        updateMenuStyle();
        cancelRefresh();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        cancelRefresh();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        cancelRefresh();
    }

    @Override
    public void onConfigChanged(@Nullable String styleKey, @Nullable UiType uiType, @Nullable String uiMode, @Nullable String subType) {
        super.onConfigChanged(styleKey, uiType, uiMode, subType);
        cancelRefresh();
    }

    private void cancelRefresh() {
        ThreadPoolManager.removeFromMain(refreshTask);
        ThreadPoolManager.postToMain(refreshTask);
    }

    /**
     * Focused: the text color and button background follow the UI type and the underline is
     * removed. Unfocused: a gray button when smallSize, otherwise none. State flag 1 gives UI-type
     * text colors plus an underline unless smallSize; otherwise flag 2 gives white text, and
     * neither flag gives ui_color_white_60.
     */
    private void updateMenuStyle() {
        if (menuView == null) {
            return;
        }
        if (menuView.hasFocus()) {
            menuView.setTextColor(menuView.getResources().getColor(getUiType().pickColor(R.color.white, R.color.ui_color_brown_100)));
            menuView.setMenuBackground(menuView.getResources().getDrawable(getUiType().pickDrawable(R.drawable.common_56_button_normal, R.drawable.common_56_button_vip)));
            menuView.setUnderline(null);
        } else {
            if (smallSize) {
                menuView.setMenuBackground(menuView.getResources().getDrawable(R.drawable.common_56_button_gray));
            } else {
                menuView.setMenuBackground(null);
            }

            if (getStateFlag(1)) {
                menuView.setTextColor(menuView.getResources().getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
                if (!smallSize){
                    menuView.setUnderline(menuView.getResources().getDrawable(getUiType().pickDrawableQuad(
                            R.drawable.common_navigate_underline_horizontal_normal,
                            R.drawable.common_navigate_underline_horizontal_vip,
                            R.drawable.common_navigate_underline_horizontal_child,
                            R.drawable.common_navigate_underline_horizontal_normal)));
                }
            } else {
                menuView.setUnderline(null);
                if (getStateFlag(2)) {
                    menuView.setTextColor(menuView.getResources().getColor(R.color.white));
                } else {
                    menuView.setTextColor(menuView.getResources().getColor(R.color.ui_color_white_60));
                }
            }
        }
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // menuView is null when createView never ran.
        if (menuView != null) {
            menuView.clear();
        }
    }

    /**
     * Menu entries load no images, so nothing is added.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {

    }

    /**
     * Values that bindData pushes into the view; the widths are in pixels.
     */
    public static final class MenuData {
        public String title;
        @Px
        public int titleWidth;
        public int subtitleWidth;
        public int iconWidth;
        public boolean selected;
        public boolean focusable;
        public boolean marquee;

        public MenuData(String title, @Px int titleWidth, @Px int subtitleWidth, @Px int iconWidth, boolean selected, boolean focusable, boolean marquee) {
            this.title = title;
            this.titleWidth = titleWidth;
            this.subtitleWidth = subtitleWidth;
            this.iconWidth = iconWidth;
            this.selected = selected;
            this.focusable = focusable;
            this.marquee = marquee;
        }
    }
}
