/*
 * Detects whether live playback failed because of an account strike, and sends show and focus
 * statistics for the strike windows. isLiveAccountStrike goes from MediaPlayerLogic to its
 * MediaPlayerManager, then requires live video info and an error that matches the strike codes.
 * Each report method builds a UniformStatData with its own event name and sends it with the
 * current path. reportSmall and reportSmallWinOkShow also add "scene" when StrikeManager holds
 * strike info. A static flag records whether the small-window show was reported, and callers set
 * and read it.
 */
package com.tencent.qqlivetv.model.accountstrike;

import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.PlayerErrorInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

import java.util.Properties;

public class AccountStrikeHelper {

    /**
     * Changed only through setIsSmallwinShowReported. Being static, it keeps its value for the
     * life of the process, and this class never resets it.
     */
    private static boolean smallwinShowReported;

    private static boolean isStrikeError(PlayerErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        // Example: errorCode 50200 with subCode 1007 is a strike. The same errorCode with any
        // other subCode is not, and neither is subCode 1007 with errorCode 50105.
        return (errorInfo.errorCode == 50104 || errorInfo.errorCode == 50200 || errorInfo.errorCode == 50201)
                && errorInfo.subCode == 1007;
    }

    public static boolean isLiveAccountStrike(MediaPlayerLogic logic) {
        if (logic == null) {
            return false;
        }
        MediaPlayerManager mediaPlayerManager = logic.getMediaPlayerMgr();
        return isLiveAccountStrike(mediaPlayerManager);
    }

    public static boolean isLiveAccountStrike(MediaPlayerManager mediaPlayerMgr) {
        if (mediaPlayerMgr == null) {
            return false;
        }
        TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }
        // Only live video counts. On-demand playback with the same error codes returns false.
        if (!videoInfo.isLive()) {
            return false;
        }

        PlayerErrorInfo errorInfo = mediaPlayerMgr.getErrorInfo();
        return isStrikeError(errorInfo);

    }


    public static void reportSmallBackFromH5IfNeed() {
        // Nothing is reported here.
    }

    public static void reportFull() {
        Properties properties = new Properties();
        UniformStatData statData = StatUtil.getInitedStatData();
        // Only the final argument carries a value, and it is what tells the three reports apart.
        statData.setElementInfo("", "", "",  "",
                "", "", "acct_strike_fullwin_show");
        // "show" is passed as the action here. reportSmallWinOkShow passes "getFocus" instead.
        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    public static void reportSmall() {
        Properties properties = new Properties();
        UniformStatData statData = StatUtil.getInitedStatData();
        // Without strike info, the event is sent with empty properties.
        if (StrikeManager.getInstance().getStrikeInfo() != null) {
            properties.put("scene", "acct_strike");
        }
        statData.setElementInfo("", "", "",  "",
                "", "", "acct_strike_smallwin_show");
        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(statData);
    }

    public static boolean isSmallwinShowReported() {
        return smallwinShowReported;
    }

    public static void setIsSmallwinShowReported(boolean showReported) {
        smallwinShowReported = showReported;
    }

    public static void reportSmallWinOkShow() {
        Properties properties = new Properties();
        if (StrikeManager.getInstance().getStrikeInfo() != null) {
            properties.put("scene", "acct_strike");
        }
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("", "", "",  "",
                "", "", "smallwin_ok_show");
        StatUtil.setUniformStatData(statData, properties,
                PathRecorder.getInstance().getPathInfo(), "getFocus", "");
        StatUtil.reportUAStream(statData);
    }

    /**
     * True from when StrikeManager is given non-null strike info until clear or a null
     * setStrikeInfo.
     */
    public static boolean isAccountStrikeNow() {
        return StrikeManager.getInstance().getStrikeInfo() != null;
    }
}
