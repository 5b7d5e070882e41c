/*
 * Turns a selected range into three segment decorations for a DashDecorateSeekBar: a plain segment
 * before the range, the highlighted range, and a plain segment after it. buildDecorations converts
 * millisecond times to progress units using the player's duration, then hands off to
 * buildDecorationList, which works in progress units. applyDecorations builds the list from the
 * bar's max and switches the bar between decorated and plain mode.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.widget.dashDecorateBar.DashDecorateSeekBar;
import com.tencent.qqlivetv.widget.dashDecorateBar.DecorateItem;
import com.tencent.qqlivetv.widget.dashDecorateBar.SegmentDecorateItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <pre>
 * DashDecorateSeekBar 区间装饰的显示方法。
 * </pre>
 */
public class SeekBarDecorator {

    /**
     * Colors used by the decorations.
     */
    public static class DecorationColors {
        /**
         * Each pair holds a normal and an alternate color; the line pair paints both outer
         * segments and the range pair paints the selection.
         */
        final int lineColor, lineAltColor, rangeColor, rangeAltColor;

        public DecorationColors(int lineColor, int lineAltColor, int rangeColor, int rangeAltColor) {
            this.lineColor = lineColor;
            this.lineAltColor = lineAltColor;
            this.rangeColor = rangeColor;
            this.rangeAltColor = rangeAltColor;
        }
    }

    public static void applyDecorations(@NonNull DashDecorateSeekBar dashSeekBar, @NonNull SeekBarDecorator.DecorationColors colors,
                                        int startProgress, int endProgress) {
        Collection<? extends DecorateItem> decorationList = buildDecorationList(colors, startProgress, endProgress, dashSeekBar.getMax());
        // buildDecorationList returns either null (bar max <= 0) or three items, so the plain
        // branch is reached only when the bar has no positive max.
        if (decorationList == null || decorationList.isEmpty()) {
            dashSeekBar.setMode(0);
            dashSeekBar.clearDecorates();
        } else {
            dashSeekBar.setMode(1);
            dashSeekBar.setDecorates(decorationList);
        }
    }

    /**
     * 根据SeekBar的最值 [0, maxProgress] 和 开始结束时间（ms），获取由3个装饰条组成的集合。
     *
     * @param decorationColors 颜色值
     * @param startMs          开始时间（ms）
     * @param endMs            结束时间（ms）
     * @return 3个装饰条集合 或者 {@code null} 如果发生错误（maxProgress <= 0；duration <= 0）
     */
    public static Collection<? extends DecorateItem> buildDecorations(@NonNull MediaPlayerManager mediaPlayerManager,
                                                           @NonNull DecorationColors decorationColors, long startMs, long endMs, int maxProgress) {
        final double duration = mediaPlayerManager.getDuration();
        if (duration <= .0) {
            TvLog2.error("SeekBarDecorator", "getDecoration: duration = [" + duration + "]");
            return null;
        }
        if (maxProgress <= 0) {
            TvLog2.error("SeekBarDecorator", "getDecoration: maxProgress = [" + maxProgress + "]");
            return null;
        }
        // Times are clamped to [0, duration], then scaled and truncated. Duration 120000 ms,
        // maxProgress 1000, start 30000 and end 150000 give start 250 and end 1000.
        final double fixedStartMs = Math.min(Math.max(0, startMs), duration),
                fixedEndMs = Math.min(Math.max(0, endMs), duration);
        return buildDecorationList(decorationColors, (int) (maxProgress * (fixedStartMs / duration)),
                (int) (maxProgress * (fixedEndMs / duration)), maxProgress);
    }

    /**
     * 根据SeekBar的最值 [0, maxProgress] 和 开始结束位置，获取由3个装饰条组成的集合。
     *
     * @param colors   颜色值
     * @param start    开始位置
     * @param end      结束位置
     * @param progress 最大值
     * @return 3个装饰条集合 或者 {@code null} 如果发生错误（maxProgress <= 0）
     */
    public static Collection<? extends DecorateItem> buildDecorationList(@NonNull DecorationColors colors,
                                                              int start, int end, int progress) {
        if (progress <= 0) {
            TvLog2.error("SeekBarDecorator", "getDecoration: maxProgress = [" + progress + "]");
            return null;
        }
        // start and end are used as given, without clamping to [0, progress]; the first argument
        // is 2 for both outer segments and 1 for the selection.
        ArrayList<DecorateItem> result = new ArrayList<>(3);
        // [0, start) 区段
        result.add(new SegmentDecorateItem(2, 0, start, colors.lineAltColor, colors.lineColor));
        // [start, end) 选区
        result.add(new SegmentDecorateItem(1, start, end, colors.rangeAltColor, colors.rangeColor));
        // [end, progress) 区段
        result.add(new SegmentDecorateItem(2, end, progress, colors.lineAltColor, colors.lineColor));
        return result;
    }
}
