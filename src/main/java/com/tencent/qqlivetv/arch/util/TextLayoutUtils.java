package com.tencent.qqlivetv.arch.util;

import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Texts from the server mark their highlighted parts as {@code <hl>...</hl>} (the same markup as
 * TvVideoUtils.highlightKeywords). These helpers strip the markup and colour the parts.
 */
public class TextLayoutUtils {

    private static final String HIGHLIGHT_START = "<hl>";
    private static final String HIGHLIGHT_END = "</hl>";

    /**
     * Highlighted parts get highlightColor, the rest normalColor; a null normalColor leaves the rest
     * uncoloured. A start tag without an end highlights up to the end of the text.
     */
    @NonNull
    private static SpannableStringBuilder build(@Nullable CharSequence text, @ColorInt int highlightColor,
                                                @Nullable Integer normalColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        String source = text.toString();
        int index = 0;
        while (index < source.length()) {
            int start = source.indexOf(HIGHLIGHT_START, index);
            if (start < 0) {
                append(builder, source.substring(index), normalColor);
                break;
            }
            append(builder, source.substring(index, start), normalColor);
            int contentStart = start + HIGHLIGHT_START.length();
            int end = source.indexOf(HIGHLIGHT_END, contentStart);
            if (end < 0) {
                append(builder, source.substring(contentStart), highlightColor);
                break;
            }
            append(builder, source.substring(contentStart, end), highlightColor);
            index = end + HIGHLIGHT_END.length();
        }
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String part, @Nullable Integer color) {
        if (part.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Marks the whole text as highlighted, for texts that {@link #colorize} colours later.
     */
    @NonNull
    public static String emphasize(@Nullable String text) {
        return HIGHLIGHT_START + (text == null ? "" : text) + HIGHLIGHT_END;
    }

    /**
     * Highlighted parts in color, the rest as the view draws it.
     */
    @NonNull
    public static CharSequence colorize(@Nullable String text, @ColorInt int color) {
        return build(text, color, null);
    }

    @NonNull
    public static CharSequence getHighlightText(@Nullable String text, @ColorInt int color) {
        return build(text, color, null);
    }

    @NonNull
    public static CharSequence getColoredText(@Nullable String text, @ColorInt int color) {
        return build(text, color, null);
    }

    @NonNull
    public static CharSequence buildColoredText(@Nullable String text, @ColorInt int color) {
        return build(text, color, null);
    }

    /**
     * Highlighted parts in highlightColor, the rest in normalColor.
     */
    @NonNull
    public static CharSequence buildColoredText(@Nullable String text, @ColorInt int highlightColor,
                                                @ColorInt int normalColor) {
        return build(text, highlightColor, normalColor);
    }

    @NonNull
    public static SpannableStringBuilder formatHighlight(@Nullable String text, @ColorInt int highlightColor,
                                                         @ColorInt int normalColor) {
        return build(text, highlightColor, normalColor);
    }

    @NonNull
    public static CharSequence twoColorText(@Nullable String text, @ColorInt int highlightColor,
                                            @ColorInt int normalColor) {
        return build(text, highlightColor, normalColor);
    }

    @NonNull
    public static SpannableStringBuilder buildSpannable(@Nullable String text, @ColorInt int highlightColor,
                                                        @ColorInt int normalColor) {
        return build(text, highlightColor, normalColor);
    }

    /**
     * The whole text, markup stripped, in one colour.
     */
    @NonNull
    public static SpannableStringBuilder colorText(@Nullable String text, @ColorInt int color) {
        return build(text, color, color);
    }

    /**
     * Dims or restores a text block.
     */
    public static void setAlpha(@Nullable View textLayout, float alpha) {
        if (textLayout != null) {
            textLayout.setAlpha(alpha);
        }
    }

    /**
     * Lays the text out in lines of lineWidth pixels and keeps at most maxLines of them; the last
     * kept line is cut with an ellipsis to lastLineWidth pixels when the text goes on past it or
     * is wider than that.
     */
    @NonNull
    public static CharSequence truncateText(@NonNull TextPaint paint, @Nullable CharSequence text, int maxLines,
                                            int lastLineWidth, int lineWidth) {
        if (TextUtils.isEmpty(text) || maxLines <= 0 || lineWidth <= 0) {
            return text == null ? "" : text;
        }
        Layout layout = newLayout(paint, text, lineWidth);
        int lineCount = layout.getLineCount();
        int lastLine = Math.min(lineCount, maxLines) - 1;
        int lastStart = layout.getLineStart(lastLine);
        if (lineCount <= maxLines && layout.getLineWidth(lastLine) <= lastLineWidth) {
            return text;
        }
        CharSequence rest = text.subSequence(lastStart, text.length());
        CharSequence last = TextUtils.ellipsize(rest, paint, lastLineWidth, TextUtils.TruncateAt.END);
        return new SpannableStringBuilder(text.subSequence(0, lastStart)).append(last);
    }

    @SuppressWarnings("deprecation")
    private static Layout newLayout(TextPaint paint, CharSequence text, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
