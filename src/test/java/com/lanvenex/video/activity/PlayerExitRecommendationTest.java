/*
 * Plays a cover in TVPlayerActivity against the local content server and lets the fake clock pass
 * the point at which the player asks for exit recommendations. It then presses back and waits
 * until the recommended titles and their heading are drawn in the window. Finally it clicks 退出 and
 * expects the activity to finish. Views are located by their text through find and text, helpers
 * borrowed from the detail page's server test.
 */
package com.lanvenex.video.activity;

import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.find;
import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/**
 * The player's exit recommendation, against the content server stand-in (the window player is a
 * process-wide singleton: one test in this class).
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerExitRecommendationTest {
    @Before
    public void pointAppAtServer() throws Exception {
        // Runs before the activity is built, so the player's recommendation request goes to the
        // local server.
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void backWhilePlayingShowsTheServersRecommendedCoversWhoseExitLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class);
        intent.putExtra("cover_id", "c_shanhe");
        intent.putExtra("video_id", "v_shanhe_01");
        intent.putExtra("video_name", "山河故梦");
        TVPlayerActivity activity = Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get();
        // The player asks for its exit recommendations 5 s after the video is prepared.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Both halves of the key are dispatched, as a real press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        View root = activity.getWindow().getDecorView();
        // The data file's recommendations but the playing cover.
        Await.clockUntil("the recommended covers", () -> find(root, text("星河旅人")) != null
                && find(root, text("唱响今夜")) != null && find(root, text("为你推荐")) != null);

        find(root, text("退出")).performClick();
        assertTrue(activity.isFinishing());
    }
}
