/*
 * Helpers for the LookHimItem held on the current video's info. One builder turns the item's
 * footage list into progress-bar segment decorations, and two methods store or clear the item on
 * the video info. The rest format plain or HTML tip text from the item title. Readers return null
 * or an empty string when the player, its video info or the item is missing, when the item's
 * add-on type does not match, or when there is nothing to show. Positions become parts per ten
 * thousand of the duration.
 */
package com.tencent.qqlivetv.model.kanta;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.widget.dashDecorateBar.DashDecoration;
import com.tencent.qqlivetv.widget.dashDecorateBar.SegmentDashDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KanTaUtils {
    private static final String TAG = "KanTaUtils";

    private static int cachedState = -1;

    /**
     * 构造打点信息
     * @param lookHimItem 看他信息
     * @param playerManager 播放器实例
     * @return 打点信息
     */
    public static Collection<? extends DashDecoration> buildDashDecorations(
            LookHimItem lookHimItem, MediaPlayerManager playerManager) {
        // Same as the full builder with isKanTaValid false, so the plain gray and white colors are
        // always used.
        return buildDashDecorationsWithMode(lookHimItem, playerManager, false);
    }

    /**
     * 构造打点信息
     * @param lookHimItem 看他信息
     * @param playerManager 播放器实例
     * @param isKanTaValid 看他广告是否有效
     * @return 打点信息
     */
    public static Collection<? extends DashDecoration> buildDashDecorationsWithMode(
            LookHimItem lookHimItem, MediaPlayerManager playerManager, boolean isKanTaValid) {
        // Returns null, not an empty list, for a missing player or video info, a non-positive
        // duration, a missing item, an add-on type other than 0, or no footage, so callers must
        // check for null.
        if (playerManager == null) {
            return null;
        }
        TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
        if (videoInfo == null) {
            return null;
        }
        // The duration is truncated to int, and footage begin and end must use the same unit as
        // getDuration for the ratios to be right.
        int duration = (int) playerManager.getDuration();
        if (duration <= 0) {
            return null;
        }

        if (lookHimItem == null ||
                lookHimItem.getAddOnType() != 0) {
            return null;
        }
        List<LookHimItem.VidFootage> vidFootages = lookHimItem.getVidFootages();
        if (vidFootages == null || vidFootages.size() == 0) {
            return null;
        }

        Collection<DashDecoration> durationDashDecorations = new ArrayList<DashDecoration>();
        // vidLastEnd marks where uncovered time starts before the next footage. vidLastBegin
        // becomes the start of the trailing shadow and stays at duration when no footage is
        // processed, so a list of only null items yields an empty, non-null collection.
        int vidLastEnd = 0;
        int vidLastBegin = duration;
        for (int i = 0; i < vidFootages.size(); i++) {
            LookHimItem.VidFootage item = vidFootages.get(i);

            if (item == null) {
                continue;
            }
            // 片段之前未覆盖的部分以阴影处理
            if (item.begin > vidLastEnd) {
                // Both branches draw the same gap and differ only in color; the second gray is
                // used when the flag is set and the video needs login. Footage whose begin is not
                // past the previous end gets no gap before it.
                if (isKanTaValid && videoInfo.isNeedLogin()) {
                    durationDashDecorations.add(new SegmentDashDecoration(2,
                            toPermyriad(vidLastEnd, duration),
                            toPermyriad(item.begin, duration),
                            SegmentDashDecoration.BAR_HEIGHT_UNFOCUS, SegmentDashDecoration.COLOR_GRAY2));
                } else {
                    durationDashDecorations.add(new SegmentDashDecoration(2,
                            toPermyriad(vidLastEnd, duration),
                            toPermyriad(item.begin, duration),
                            SegmentDashDecoration.BAR_HEIGHT_UNFOCUS, SegmentDashDecoration.COLOR_GRAY));
                }
            }

            // 片段部分高亮显示
            if (isKanTaValid && videoInfo.isNeedLogin()) {
                // Each footage is highlighted from its begin to its end at focused height, in the
                // second white under the same condition.
                durationDashDecorations.add(new SegmentDashDecoration(1,
                        toPermyriad(item.begin, duration),
                        toPermyriad(item.end, duration),
                        SegmentDashDecoration.BAR_HEIGHT_FOCUS,
                        SegmentDashDecoration.COLOR_WHITE2));
            } else {
                durationDashDecorations.add(new SegmentDashDecoration(1,
                        toPermyriad(item.begin, duration),
                        toPermyriad(item.end, duration),
                        SegmentDashDecoration.BAR_HEIGHT_FOCUS,
                        SegmentDashDecoration.COLOR_WHITE));
            }
            // Gaps are measured from this end, so footage is expected in time order; an
            // out-of-order item gets no gap before it.
            vidLastEnd = item.end;
            vidLastBegin = item.end;
        }
        // 全片处理完后，还有阴影需要处理
        if (vidLastBegin < duration) {
            // Shadows the tail from the last footage end up to 10000. Example: a duration of 1000
            // with one footage from 200 to 500 yields gray 0 to 2000, white 2000 to 5000 and gray
            // 5000 to 10000.
            if (isKanTaValid && videoInfo.isNeedLogin()) {
                durationDashDecorations.add(new SegmentDashDecoration(2,
                        toPermyriad(vidLastBegin, duration),
                        toPermyriad(duration, duration),
                        SegmentDashDecoration.BAR_HEIGHT_UNFOCUS, SegmentDashDecoration.COLOR_GRAY2));
            } else {
                durationDashDecorations.add(new SegmentDashDecoration(2,
                        toPermyriad(vidLastBegin, duration),
                        toPermyriad(duration, duration),
                        SegmentDashDecoration.BAR_HEIGHT_UNFOCUS, SegmentDashDecoration.COLOR_GRAY));
            }

        }
        return durationDashDecorations;
    }

    public static void resetKanTaState(MediaPlayerManager playerManager) {
    }

    public static void clearKanTaMode(MediaPlayerManager playerManager) {
        TvLog2.debug(TAG, "clearKanTaMode");
        // Clearing stores a null item and sets loading to false on the video info.
        setKanTaMode(playerManager, false, null);
    }

    public static void setKanTaMode(MediaPlayerManager playerManager,
                                    boolean isLoading, LookHimItem lookHimItem) {
        // Without a player or video info nothing is stored; only the debug log for a null item
        // still runs.
        if (playerManager != null) {
            if (playerManager.getVideoInfo() != null) {
                playerManager.getVideoInfo().setLookHimItem(lookHimItem);
                playerManager.getVideoInfo().setLoading(isLoading);
            }
        }

        if (lookHimItem == null) {
            TvLog2.debug(TAG, "setKanTaMode:lookHimItem=NULL");
        }
    }

    /**
     * 返回提示语，HTML样式
     */
    public static String getKanTaTipText(MediaPlayerManager playerManager) {
        // Wraps the title between fixed prefix and suffix words; buildKanTaPrefixHtml decides when
        // the result is empty.
        return buildKanTaPrefixHtml(playerManager, "正在只看", "片段");
    }

    /**
     * 构造看他广告/蹭广告的文本
     * @param playerManager 播放器实例
     * @param kanTaPreAdText 文本前缀字符串
     * @param kanTaSufAdText 文本后缀字符串
     */
    private static String buildKanTaPrefixHtml(MediaPlayerManager playerManager,
                                               String kanTaPreAdText, String kanTaSufAdText) {
        // Returns "" unless watch-only-him is on, the item is set with addOnType other than 1, and its
        // title is non-empty. The title goes between prefix and suffix in font tags.
        String kantaTextPrefix = "";
        String title = null;
        if (playerManager == null) {
            return kantaTextPrefix;
        }

        TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
        if (videoInfo == null) {
            return kantaTextPrefix;
        }

        boolean watchOnlyHimMode = videoInfo.isWatchOnlyHimMode();
        LookHimItem lookHimItem = videoInfo.getLookHimItem();

        if (watchOnlyHimMode && lookHimItem != null && lookHimItem.getAddOnType() != 1) {
            title = lookHimItem.getTitle();
            if (TextUtils.isEmpty(title)) {
                return kantaTextPrefix;
            }
            kantaTextPrefix = "<font color=\"#FFFFFF\">" + kanTaPreAdText +
                    "</font><font color=\"#FC6741\">" + title +
                    "</font><font color=\"#FFFFFF\">" + kanTaSufAdText + "</font>";
        }
        return kantaTextPrefix;
    }

    public static String getOnlyWatchText(MediaPlayerManager playerManager) {
        String ret = "";
        if (playerManager == null) {
            return ret;
        }

        TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
        if (videoInfo == null) {
            return ret;
        }

        boolean watchOnlyHimMode = videoInfo.isWatchOnlyHimMode();
        LookHimItem lookHimItem = videoInfo.getLookHimItem();

        // Same gate as the HTML builders: the mode is on, the item is present and its add-on type
        // is not 1.
        if (!(watchOnlyHimMode && lookHimItem != null && lookHimItem.getAddOnType() != 1)) {
            return ret;
        }

        String title = lookHimItem.getTitle();
        if (TextUtils.isEmpty(title)) {
            return ret;
        }

        // Plain text with no markup: the title after a fixed prefix.
        ret = "只看" + title;

        return ret;
    }

    //构造正在只看的HTML文案
    public static String getWatchingHtml(MediaPlayerManager playerManager) {
        String ret = "";
        if (playerManager == null) {
            return ret;
        }

        TVMediaPlayerVideoInfo videoInfo = playerManager.getVideoInfo();
        if (videoInfo == null) {
            return ret;
        }

        boolean watchOnlyHimMode = videoInfo.isWatchOnlyHimMode();
        LookHimItem lookHimItem = videoInfo.getLookHimItem();

        if (!(watchOnlyHimMode && lookHimItem != null && lookHimItem.getAddOnType() != 1)) {
            return ret;
        }

        String title = lookHimItem.getTitle();
        if (TextUtils.isEmpty(title)) {
            return ret;
        }

        // Like getKanTaTipText, except the title color is #FFCA4E instead of #FC6741.
        ret = "<font color=\"#FFFFFF\">正在只看</font><font color=\"#FFCA4E\">" + title +
                "</font><font color=\"#FFFFFF\">片段</font>";
        return ret;
    }

    /**
     * 万分比转换
     * @param value 当前值
     * @param total 总值
     */
    private static int toPermyriad(int value, int total) {
        // Computed in double, then truncated; for example 333 of 1000 gives 3330 and 1 of 3 gives
        // 3333. Every call here passes the positive duration checked above as the total.
        return (int) (value * 1.0 / total * 10000);
    }
}
