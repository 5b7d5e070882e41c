/*
 * Builds a horizontal row of label TextViews from a list of CornerText entries. Each setTitleText
 * call empties the row and rebuilds it: entries with empty text are skipped, type 100 becomes a
 * green label whose text buildText styles with a prefix and two colour spans, type 1 becomes a
 * golden label with white text and a left margin, and any other type adds nothing. Every label
 * uses the text size read once at construction from the first attribute of the view's styleable,
 * which falls back to 24sp in pixels.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.widget.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * provide a special title TextView for diff spans
 */
public class TVMultiTitleTextView extends AutoLinearLayout {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int defaultTextSize = DensityUtils.spToPx(24);
    private Context context;
    private int textSize;

    public TVMultiTitleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVMultiTitleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.setOrientation(HORIZONTAL);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TVMultiTitleTextView);
        // Index 0 is the first attribute in R.styleable.TVMultiTitleTextView; the TypedArray is
        // recycled right after this single read.
        this.textSize = typedArray.getDimensionPixelSize(0, defaultTextSize);
        typedArray.recycle();

    }

    public void setTitleText(ArrayList<CornerText> titles) {
        // Clearing comes before the null check, so a null or empty list leaves the row empty.
        this.removeAllViews();
        if (titles == null || titles.size() <= 0) {
            return;
        }
        // The 8dp gap is given only to type 1 labels, and only on the left; type 100 labels get no
        // margin.
        int leftRightMargin = DensityUtils.dpToPx(8);
        for (int i = 0; i < titles.size(); i++) {
            CornerText cornerText = titles.get(i);
            // Entries with empty text add no view and don't stop the loop.
            if (TextUtils.isEmpty(cornerText.getText())) {
                TvLog2.info("TVMultiTitleTextView", "cornerText has null element");
                continue;
            }

            if (cornerText.getTextBgType() == 100) { //100为豆瓣
                AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView textView = new TextView(context);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Colours for this label come only from the spans buildText sets; setTextColor is
                // never called for it.
                textView.setText(buildText(cornerText));
                textView.setBackgroundResource(ResourceHelper
                        .getDrawableResId(context, "common_view_label_bg_green"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.addView(textView);
            } else if (cornerText.getTextBgType() == 1) {
                TextView textView = new TextView(context);
                textView.setText(cornerText.getText());
                AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(leftRightMargin, 0,0,0);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setBackgroundResource(ResourceHelper
                        .getDrawableResId(context, "common_view_label_bg_golden"));
                textView.setTextColor(ThemeColorUtils.getWhiteColor());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.addView(textView);
            }
        }

    }

    /**
     * Prefixes the text with "豆 " and colours the prefix and the text with different theme
     * colours. Example: text "8.5" gives "豆 8.5"; the prefix is 2 chars long, so the white span
     * covers [0, 2) and the other colour covers [2, 5).
     */
    private SpannableStringBuilder buildText(CornerText cornerText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = cornerText.getText();
        if (TextUtils.isEmpty(text)){
            // Callers already skip empty text, so this branch only guards direct use.
            return builder;
        }
        builder.append("豆 ");
        int beginIndex = builder.length();
        builder.append(text);
        int endIndex = builder.length();

        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(ThemeColorUtils.getWhiteColor());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeColorUtils.getDoubanTextColor());
        builder.setSpan(whiteColorSpan, 0, beginIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
