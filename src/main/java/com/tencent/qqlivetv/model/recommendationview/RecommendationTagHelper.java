package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.video.R;

import java.util.List;

/**
 * Puts the text tags of a recommendation item on its picture: the first tag at the top left, then
 * top right, bottom left and bottom right.
 */
public class RecommendationTagHelper {
    private static final int[] CORNERS = {
            Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};

    /**
     * Tags added by an earlier call are removed first, so a rebound holder shows only its own.
     */
    public static void addTags(FrameLayout container, List<RecommendationTag> tags) {
        if (container == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child.getTag() instanceof RecommendationTag) {
                container.removeViewAt(i);
            }
        }
        if (tags == null) {
            return;
        }
        Context context = container.getContext();
        for (int i = 0; i < tags.size() && i < CORNERS.length; i++) {
            RecommendationTag tag = tags.get(i);
            TextView view = new TextView(context);
            view.setTag(tag);
            view.setText(tag.getText());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tag.getHeight() * 0.6f);
            view.setTextColor(ContextCompat.getColor(context, R.color.ui_color_white_100));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_color_orange_100));
            int width = tag.getWidth() > 0 ? tag.getWidth() : FrameLayout.LayoutParams.WRAP_CONTENT;
            int height = tag.getHeight() > 0 ? tag.getHeight() : FrameLayout.LayoutParams.WRAP_CONTENT;
            container.addView(view, new FrameLayout.LayoutParams(width, height, CORNERS[i]));
        }
    }
}
