/*
 * Picks the status-roll controller for the current playback. A multi-angle stream gets
 * LiveMultiAngleControl, other live streams get LiveStatusRollControl, and everything else gets
 * VodStatusRollControl. Each is built with the same context, view, player manager and event bus.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll;

import android.content.Context;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.BaseStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.LiveMultiAngleControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.LiveStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.statusroll2.VodStatusRollControl;
import com.tencent.qqlivetv.windowplayer.module.view.StatusRollView;

public class StatusRollControlFactory{

    public static BaseStatusRollControl create(Context context, StatusRollView statusRollView, MediaPlayerManager tvMediaPlayerMgr, MediaPlayerEventBus eventBus){
        // Returns null when there is no manager or no video info, so callers must cope with a
        // missing controller.
        if(tvMediaPlayerMgr ==null ||tvMediaPlayerMgr.getVideoInfo() ==null){
            TvLog2.error("SRL-StatusRollControlFactory", "create tvMediaPlayerMgr=null or videoinfo=null");
            return null;
        }
        // The multi-angle check runs before the live check, so a stream passing both gets the
        // multi-angle controller.
        if (MultiAngleHelper.isMultiAngle(tvMediaPlayerMgr)) {
            return new LiveMultiAngleControl(context, statusRollView, tvMediaPlayerMgr, eventBus);
        }else if(tvMediaPlayerMgr.getVideoInfo().isLive()) {
            return new LiveStatusRollControl(context, statusRollView, tvMediaPlayerMgr, eventBus);
        } else {
            return new VodStatusRollControl(context, statusRollView, tvMediaPlayerMgr, eventBus);
        }
    }
}
