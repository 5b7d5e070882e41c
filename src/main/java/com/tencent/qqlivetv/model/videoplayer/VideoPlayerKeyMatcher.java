/*
 * Detects a hidden key sequence on the player: MENU, MENU, then DPAD_CENTER or ENTER, counted on
 * key-up events. One shared instance keeps the position in the sequence across calls, so every key
 * event must be passed to matchKey in order. It returns true once, when the final key is released,
 * and then starts over.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.KeyEvent;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;

public class VideoPlayerKeyMatcher {

    /**
     * One row per step; a step matches if the released key equals any code in its row.
     */
    private int[][] keySequences = {
        {KeyEvent.KEYCODE_MENU},
        {KeyEvent.KEYCODE_MENU},
        {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER}
    };

    /**
     * Index of the next step to match, reset to 0 on a full match or on any wrong key.
     */
    private int matchIndex = 0;
    private boolean keyDown = false;

    private static volatile VideoPlayerKeyMatcher instance;

    private VideoPlayerKeyMatcher() {
    }

    public static VideoPlayerKeyMatcher getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerKeyMatcher.class) {
                if (instance == null) {
                    instance = new VideoPlayerKeyMatcher();
                }
            }
        }
        return instance;
    }

    public boolean matchKey(final KeyEvent keyEvent) {
        TvLog2.debug("VideoPlayerInfoControler", "isAsRule: " + keyEvent);
        int keyCode = keyEvent.getKeyCode();
        // Any key that TvBaseHelper counts as a menu key is folded into KEYCODE_MENU before
        // matching.
        if (TvBaseHelper.isKeyMenu(keyCode)) {
            keyCode = KeyEvent.KEYCODE_MENU;
        }

        final int action = keyEvent.getAction();
        boolean ret = false;
        // Down and other actions change nothing and return false. A wrong key restarts from step 0
        // without being checked again, so MENU, MENU, MENU, CENTER does not fire.
        if (KeyEvent.ACTION_UP == action) {
            if (matchIndex < keySequences.length && containsKeyCode(keySequences[matchIndex], keyCode)) {
                if (matchIndex == (keySequences.length - 1)) {
                    ret = true;
                    matchIndex = 0;// 重置
                    keyDown = false;
                } else {
                    matchIndex = matchIndex + 1;
                    keyDown = false;
                }
            } else {
                ret = false;
                matchIndex = 0;// 重置
                keyDown = false;
            }
        }

        TvLog2.debug("VideoPlayerInfoControler", "mCurrentMacthKeyCount: " + matchIndex + ", isKeyDown:" + keyDown + ", ret:" + ret);
        return ret;
    }

    private boolean containsKeyCode(int[] keys, int keyCode) {
        if (keys == null) {
            return false;
        }

        for (int key : keys) {
            if (key == keyCode) {
                return true;
            }
        }

        return false;
    }

}
