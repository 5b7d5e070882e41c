/*
 * Builds in code the single focusable button that PageAdapter binds for each page. It sizes the
 * button from the screen height and gives it a nine-patch background that follows the button's
 * state.
 */
package com.tencent.qqlivetv.tvplayer.segmentlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.widget.NinePatchTextButton;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * {@link PageAdapter} 使用的视图持有者
 */
class PageViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    final NinePatchTextButton pageButton;

    private PageViewHolder(@NonNull NinePatchTextButton pageButton) {
        super(pageButton);
        this.pageButton = pageButton;
    }

    static PageViewHolder create(@NonNull Context context) {
        NinePatchTextButton button = new NinePatchTextButton(context);

        // The minimum width is a fixed share of the screen height: roughly 220 px on a 1080 px
        // tall screen, truncated by the int cast.
        int minWidth = (int) (AppUtils.getScreenHeight(context) * 0.2037037F);

        ViewGroup.LayoutParams loParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        button.setMinWidth(minWidth);
        button.setLayoutParams(loParams);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        // The button can take focus in touch mode too, so focus moves onto it in both input modes.
        // PageAdapter's colour rules depend on that focus.
        button.setFocusableInTouchMode(true);
        button.setClickable(true);

        button.setNinePatch(R.drawable.common_selector_view_bg);
        button.setZoomWhenFocused(2);
        button.setStretchDirection(0);
        // The plain background is cleared so that only the nine-patch set above draws behind the
        // text. Zero padding then leaves the size to the minimum width and the row height.
        button.setBackgroundDrawable(null);

        button.setPadding(0, 0, 0, 0);
        // dpToPx already returns pixels, so the size is passed with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(24.0F));
        return new PageViewHolder(button);
    }
}
