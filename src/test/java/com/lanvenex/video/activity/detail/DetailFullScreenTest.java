/*
 * Opens the cover "c_haibian" with touch mode off and waits until the player anchor view holds
 * focus. It then presses OK and back, waiting after each key for WindowPlayerManager's full-screen
 * flag to change. Keys are dispatched straight to the activity, and only Await.clockUntil moves
 * the looper clock.
 */
package com.lanvenex.video.activity.detail;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * OK on a detail page's small window plays it full screen, and back returns to the page (the
 * window player is a process-wide singleton: one test in this class).
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowFrameDelay.class)
public class DetailFullScreenTest {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    /**
     * Sends a down and an up event and returns at once; unlike the helper in
     * DetailCoverFromServerTest, it lets no time pass.
     */
    private static void press(DetailCoverActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void okOnTheSmallWindowGoesFullScreenAndBackReturnsToThePage() throws Exception {
        // A TV is never in touch mode: the page gives its focus to the small window.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActionValueMap values = new ActionValueMap();
        values.put("cover_id", "c_haibian");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        DetailCoverActivity activity = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        View anchor = activity.findViewById(R.id.v_player_anchor);
        // Focus moves to the anchor only after the page loads, hence the wait before the first
        // key.
        Await.clockUntil("the small window in focus", anchor::isFocused);

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Await.clockUntil("full screen", WindowPlayerManager::isFullScreen);
        press(activity, KeyEvent.KEYCODE_BACK);
        // Both must hold: leaving full screen alone is not enough, focus must also be back on the
        // anchor.
        Await.clockUntil("the small window again", () -> !WindowPlayerManager.isFullScreen() && anchor.isFocused());
        // Back is taken by the player; had it reached the activity's default back handling, the
        // activity would be finishing.
        assertFalse(activity.isFinishing());
    }
}
