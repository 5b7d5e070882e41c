/*
 * Installs a Handler.Callback on the event Handler of the system MediaPlayer wrapped by a TVK
 * player. Exceptions thrown while that handler processes messages are then logged instead of
 * propagating. The MediaPlayer is reached by reading the TVK classes' fields through reflection.
 * The hook applies only up to KitKat, and only when the handler has no callback yet.
 */
package com.tencent.qqlivetv.utils.hook;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.logic.h;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

import java.lang.reflect.Field;

/**
 * 防止系统MediaPlayer的事件Handler处理消息时抛出异常导致crash。
 */
public class MediaPlayerHook {
    public static class HandlerCallbackProxy implements Handler.Callback {

        private Handler handler;

        HandlerCallbackProxy(Handler handler){
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Handler.dispatchMessage consults mCallback first. The handler's own
                // handleMessage runs inside this try, and returning true keeps dispatchMessage
                // from calling it a second time.
                handler.handleMessage(msg);
            } catch (Exception e) {
                TvLog2.info("MediaPlayerHook", "handleMessage captured: " + e.getMessage());
            }

            return true;
        }

    }

    /**
     * 得到系统的MediaPlayer。
     * @param multiMediaPlayer 播放器
     * @return 系统MediaPlayer，获取不到时为null
     */
    private static MediaPlayer getSystemMediaPlayer(ITVKMediaPlayer multiMediaPlayer) {
        try {
            // Fields are read by their declared names. Any failure, including a missing field, is
            // logged and returns null.
            Field playerBase = h.class.getDeclaredField("d");
            playerBase.setAccessible(true);
            ITVKPlayerBase iTVKPlayerBase = (ITVKPlayerBase) playerBase.get(multiMediaPlayer);
            // Any other type of player base gives null.
            if (iTVKPlayerBase instanceof com.tencent.qqlive.multimedia.tvkplayer.player.a.b) {
                Field systemPlayer = com.tencent.qqlive.multimedia.tvkplayer.player.a.b.class.getDeclaredField("d");
                systemPlayer.setAccessible(true);
                return (MediaPlayer) systemPlayer.get(iTVKPlayerBase);
            }
            return null;
        } catch (Exception e) {
            TvLog2.error("MediaPlayerHook", "getSystemMediaPlayer " + e.getMessage());
            return null;
        }
    }

    /**
     * 反射给MediaPlayer的mEventHandler设置Callback，catch住处理消息时抛出的异常。
     * @param multiMediaPlayer 播放器
     */
    public static void hookMediaPlayerHandler(ITVKMediaPlayer multiMediaPlayer) {
        // 仅在Android 4.4及以下生效
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return;
        }

        try {
            Field eventHandler = MediaPlayer.class.getDeclaredField("mEventHandler");
            eventHandler.setAccessible(true);
            MediaPlayer mediaPlayer = getSystemMediaPlayer(multiMediaPlayer);
            if (mediaPlayer == null) {
                TvLog2.error("MediaPlayerHook", "hookMediaPlayerHandler failed mediaPlayer null");
                return ;
            }
            Handler handler = (Handler) eventHandler.get(mediaPlayer);
            Field mCallback = Handler.class.getDeclaredField("mCallback");
            mCallback.setAccessible(true);
            Handler.Callback callback = (Handler.Callback) mCallback.get(handler);
            // An existing callback is left in place, so a repeated call or a callback set
            // elsewhere is not replaced.
            if (callback == null) {
                callback = new HandlerCallbackProxy(handler);
                mCallback.set(handler, callback);
            }
        } catch (Exception e) {
            // A failure is only logged, and the player runs without the hook.
            TvLog2.error("MediaPlayerHook", "hookMediaPlayerHandler " + e.getMessage());
        }
    }

}
