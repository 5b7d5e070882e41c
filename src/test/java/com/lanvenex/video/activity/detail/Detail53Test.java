/*
 * Opens the cover page for "c_shanhe" against the local content server, clicks the first episode
 * card and waits for the window player to play it. It then calls the DetailPlayerFragment's pause,
 * activity-result and resume hooks in that order. After that it waits for the same
 * MediaPlayerManager to report playing again. The manager is reached through the fragment's
 * private "playerController" field, and card lookup reuses DetailCoverFromServerTest.find.
 */
package com.lanvenex.video.activity.detail;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.view.PosterCardView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** The detail page's window player and a login page's result (one test: the player is a singleton). */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameDelay.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class Detail53Test {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void loginPageResultOpensTheEpisodeAgain() throws Exception {
        // With the choreographer paused, frames run only as Await.clockUntil moves the looper
        // clock, so drawing happens between the checks of each wait.
        ShadowChoreographer.setPaused(true);
        ActionValueMap values = new ActionValueMap();
        values.put("cover_id", "c_shanhe");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        View root = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get().getWindow().getDecorView();
        // The cards arrive from the server after setup, so the test waits for them; find walks
        // depth first, so the click below goes to the first card in view order.
        Await.clockUntil("the episodes", () -> DetailCoverFromServerTest.find(root, PosterCardView.class::isInstance) != null);
        DetailCoverFromServerTest.find(root, PosterCardView.class::isInstance).performClick();
        DetailPlayerFragment player = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayer("detail");
        // The field is read by name at run time, so renaming it fails the test here rather than at
        // compile time.
        MediaPlayerLogic logic = ReflectionHelpers.getField(player, "playerController");
        MediaPlayerManager manager = logic.getMediaPlayerMgr();
        Await.clockUntil("the first episode playing", manager::isPlaying);

        // The login page (request 1236) comes over the page; its result stops the player and, as the
        // config asks by default, opens the episode again.
        player.onPause();
        // Result code -1 is Activity.RESULT_OK, and the data Intent carries no extras.
        player.onActivityResult(1236, -1, new Intent());
        player.onResume();
        Await.clockUntil("the episode playing again", manager::isPlaying);
    }
}
