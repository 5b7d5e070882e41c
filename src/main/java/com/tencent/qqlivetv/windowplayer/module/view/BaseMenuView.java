/*
 * Base layout for player menus, adding reportMenuShow, which reports the current definition,
 * episode index and picture proportion when a menu is shown. The values are read from the
 * MediaPlayerManager passed in and sent both as a custom event and through the unified statistics
 * stream.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;

import java.util.Properties;

public class BaseMenuView extends PercentRelativeLayout {

    public BaseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 上报展示出当前页面的数据
     * 选集， 播放比例，清晰度
     */
    protected void reportMenuShow(MediaPlayerManager mediaPlayerMgr) {
        Properties pros = new Properties();
        // Without a manager or video info the properties stay empty, but both reports below are
        // still sent.
        if (mediaPlayerMgr != null && mediaPlayerMgr.getVideoInfo() != null) {
            TVMediaPlayerVideoInfo videoInfo = mediaPlayerMgr.getVideoInfo();
            // The definition is sent as an empty string when any link in the chain is missing.
            if (videoInfo != null && videoInfo.getDefinition() != null && videoInfo.getDefinition().currentDefinition != null && !TextUtils.isEmpty(videoInfo.getDefinition().currentDefinition.getDefn())) {
                pros.put("definition", videoInfo.getDefinition().currentDefinition.getDefn());
            } else {
                pros.put("definition", "");
            }
            if (videoInfo != null && videoInfo.getCurrentCollection() != null && videoInfo.getCurrentCollection().videos != null && !videoInfo.getCurrentCollection().videos.isEmpty() && videoInfo.getCurrentVideo() != null) {
                // The episode is the current video's position in the current collection; if
                // indexOf does not find it, "-1" is sent.
                pros.put("episode", String.valueOf(videoInfo.getCurrentCollection().videos.indexOf(videoInfo.getCurrentVideo())));
            } else {
                pros.put("episode", "");
            }
            pros.put("proportion", mediaPlayerMgr.getProportion());
        }
        // The same properties go to the custom event and, below, to the unified stream tagged with
        // the player page and menu layer.
        StatUtil.reportCustomEvent("mediaplayer_playermenu_show", pros);
        UniformStatData statData = StatUtil.getInitedStatData();
        statData.setElementInfo("PlayerActivity", null, "menuView", "event_player_menu_layer_show", null, null, "mediaplayer_playermenu_show");
        StatUtil.setUniformStatData(statData, pros, PathRecorder.getInstance().getPathInfo(), "show", "PlayerActivity");
        StatUtil.reportUAStream(statData); // 统一上报数据
    }
}
