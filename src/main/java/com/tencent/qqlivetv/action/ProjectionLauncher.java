/*
 * Builds intents that open the TV player activity and passes them to FrameManager to launch. One
 * path starts live playback from explicit arguments. The other copies the projection control,
 * token and phone-info extras from an incoming intent into a new player intent.
 */
package com.tencent.qqlivetv.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.tencent.qqlive.projection.ProjectionPlayControl;
import com.tencent.qqlive.projection.ReportPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.jce.TvBindPhoneInfo;
import com.tencent.qqlivetv.framemgr.FrameManager;

public class ProjectionLauncher {
    public static void startLivePlayer(Context context, String videoId, String videoName, String channelId, String channelName, String pid, String playData, boolean fromVoice) {
        Intent intent = new Intent(context, TVPlayerActivity.class);
        // CLEAR_TOP makes an existing player instance on the back stack come forward, with the
        // activities above it finished, instead of stacking a second player.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_name", videoName);
        intent.putExtra("isLive", true);
        intent.putExtra("pid", pid);
        intent.putExtra("play_data", playData);
        intent.putExtra("from_voice", fromVoice);
        FrameManager.getInstance().startActivity(context, intent);
    }

    public static void openProjectedPlayer(Activity root, Intent newIntent) {
        // The three extras are read here and written back under the same keys, so the player sees
        // the same keys as the incoming intent; a missing extra is carried over as null.
        ProjectionPlayControl control = newIntent.getParcelableExtra("control");
        TvBindPhoneInfo tokenInfo = (TvBindPhoneInfo) newIntent.getSerializableExtra("token");
        ReportPhoneInfo phoneinfo = (ReportPhoneInfo) newIntent.getSerializableExtra("control_phone_info");
        Intent intent = new Intent(root, TVPlayerActivity.class);
        // setFlags replaces any earlier flags. CLEAR_TOP together with SINGLE_TOP lets a player
        // already on top receive the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("control", control);
        intent.putExtra("token", tokenInfo);
        intent.putExtra("control_phone_info", phoneinfo);
        // Only a HomeActivity caller starts the player for a result, with request code 1000; any
        // other activity starts it without one.
        if (root instanceof HomeActivity) {
            FrameManager.getInstance().startTvActivityForResult(root, intent, 1000);
        } else {
            FrameManager.getInstance().startActivity(root, intent);
        }
    }

    public static void onProjectionBundle(Activity root, Bundle bundle) {
    }
}
