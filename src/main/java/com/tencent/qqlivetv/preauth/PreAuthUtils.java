/*
 * Null-tolerant accessors over a PreAuthData tree that extract button actions and display texts
 * for the big and small views, plus a formatted duration from the player's video info. Each one
 * walks down the object chain. Action getters return null and text getters return "" when any link
 * is null, a button list is empty, or the text is empty. Callers can therefore use the results
 * without further checks.
 */
package com.tencent.qqlivetv.preauth;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.WeTvPreAuth.Conf;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreAuthData;
import com.lanvenex.video.data.jce.WeTvPreAuth.PreViewButton;
import com.tencent.qqlivetv.model.open.synchronize.SyncUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

public class PreAuthUtils {

    /**
     * Reads the big view's finish configuration; any null link or an empty button list gives null.
     */
    public static Action getFinishButtonAction(@Nullable PreAuthData data) {
        if (data == null || data.bigView == null || data.bigView.finishConf == null || data.bigView.finishConf.buttons == null || data.bigView.finishConf.buttons.isEmpty()) {
            return null;
        }
        // Only index 0 is looked at. A list whose first entry is null gives null even when later
        // entries hold actions.
        PreViewButton preViewButton = data.bigView.finishConf.buttons.get(0);
        return preViewButton != null ? preViewButton.action : null;
    }

    /**
     * Same walk as the finish lookup, but through the big view's start configuration.
     */
    public static Action getStartButtonAction(@Nullable PreAuthData data) {
        if (data == null || data.bigView == null || data.bigView.startConf == null || data.bigView.startConf.buttons == null || data.bigView.startConf.buttons.isEmpty()) {
            return null;
        }
        PreViewButton preViewButton = data.bigView.startConf.buttons.get(0);
        return preViewButton != null ? preViewButton.action : null;
    }

    /**
     * Reads the small view's start text; a null chain, a null text or an empty text all give "".
     */
    public static String getSmallStartText(PreAuthData authData) {
        Conf startConf = null;
        if (!(authData == null || authData.smallView == null || authData.smallView.startConf == null)) {
            startConf = authData.smallView.startConf;
        }
        return (startConf == null || TextUtils.isEmpty(startConf.text)) ? "" : startConf.text;
    }

    public static String getBigStartText(PreAuthData data) {
        Conf startConf = null;
        if (!(data == null || data.bigView == null || data.bigView.startConf == null)) {
            startConf = data.bigView.startConf;
        }
        return (startConf == null || TextUtils.isEmpty(startConf.text)) ? "" : startConf.text;
    }

    /**
     * Reads the small view's finish text under the same rules, so the result is never null.
     */
    public static String getSmallFinishText(PreAuthData data) {
        Conf finishConf = null;
        if (!(data == null || data.smallView == null || data.smallView.finishConf == null)) {
            finishConf = data.smallView.finishConf;
        }
        return (finishConf == null || TextUtils.isEmpty(finishConf.text)) ? "" : finishConf.text;
    }

    /**
     * Null video info, or a duration of zero or less, gives "". For example, getDurationSec
     * returning 0 gives "". Positive seconds are formatted by SyncUtils.formatDuration.
     */
    public static String getDurationText(TVMediaPlayerVideoInfo videoInfo) {
        String duration = "";
        if (videoInfo == null) {
            return duration;
        }
        long ds = videoInfo.getDurationSec();
        if (ds <= 0) {
            return duration;
        }
        return SyncUtils.formatDuration(ds);
    }
}
