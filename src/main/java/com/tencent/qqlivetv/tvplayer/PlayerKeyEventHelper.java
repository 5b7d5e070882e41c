package com.tencent.qqlivetv.tvplayer;

import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;

/**
 * Keys on the player's event bus. A key travels as a "keyEvent" event whose items are the player
 * manager and the {@link KeyEvent}; it is posted under a name made of its key code and action
 * (see {@link #buildKeyEventName}), so that modules subscribe to the keys they handle. Seek keys
 * first go to the bus's fast forward and rewind listeners as "keyEvent-forward" and
 * "keyEvent-rewind".
 */
public class PlayerKeyEventHelper {
    private static final String TAG = "PlayerKeyEventHelper";

    public static final String KEY_EVENT_FORWARD = "keyEvent-forward";
    public static final String KEY_EVENT_REWIND = "keyEvent-rewind";

    public static String buildKeyEventName(int keyCode, int action) {
        return "keyEvent-" + keyCode + "-" + action;
    }

    public static boolean isForwardKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
    }

    public static boolean isRewindKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND;
    }

    public static boolean isPlayPauseKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
    }

    /**
     * Keys the full-screen player keeps for itself; the others (back, home, power, volume) go on
     * to the system and the activity.
     */
    public static boolean isNotIgnoredKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_SETTINGS:
                return false;
            default:
                return true;
        }
    }

    /**
     * Seek keys go to the fast forward or rewind listener first; then the event is posted to the
     * subscribers of its key code and action.
     */
    public static void dispatchKeyEvent(MediaPlayerEventBus eventBus, MediaEvent event, KeyEvent keyEvent) {
        if (eventBus == null || event == null || keyEvent == null) {
            TvLog2.error(TAG, "dispatchKeyEvent: bus, event or key is null");
            return;
        }
        int keyCode = keyEvent.getKeyCode();
        if (isForwardKey(keyCode)) {
            event.setName(KEY_EVENT_FORWARD);
            eventBus.callFastForward(event);
        } else if (isRewindKey(keyCode)) {
            event.setName(KEY_EVENT_REWIND);
            eventBus.callFastRewind(event);
        }
        event.setName(buildKeyEventName(keyCode, keyEvent.getAction()));
        eventBus.postEvent(event);
    }
}
