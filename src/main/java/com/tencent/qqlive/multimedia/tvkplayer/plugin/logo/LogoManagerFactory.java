/*
 * Picks between new and old implementations of the static and dynamic logo player plugins, using
 * the enable_new_logo_mgr config flag and logging which one it chose.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Log2;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

public class LogoManagerFactory {

    /**
     * The flag is read on every call, so a change to it affects only managers created afterwards.
     */
    public static PlayerPlugin createLogoManager(Context context) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_new_logo_mgr.getValue()) {
            Log2.i("MediaPlayerMgr[LOGO]", "choose new logo manager");
            return new NewLogoManager(context);
        } else {
            Log2.i("MediaPlayerMgr[LOGO]", "choose old logo manager");
            return new OldLogoManager(context);
        }
    }

    /**
     * Reads the same flag as createLogoManager, so both managers come from the same implementation
     * while the flag stays unchanged; the player goes only to the dynamic one.
     */
    public static PlayerPlugin createLogoDynamicManager(
            Context context, ITVKMediaPlayer player) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_new_logo_mgr.getValue()) {
            Log2.i("MediaPlayerMgr[LOGO]", "choose new logo dynamic manager");
            return new NewDynamicLogoManager(context,player);
        } else {
            Log2.i("MediaPlayerMgr[LOGO]", "choose old logo dynamic manager");
            return new OldDynamicLogoManager(context, player);
        }
    }
}
