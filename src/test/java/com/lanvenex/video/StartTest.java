package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.MainActivity;
import com.lanvenex.video.widget.NormalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The program's start, as README's start command runs it: the content server stand-in starts and a
 * fresh install is pointed at it, then Robolectric creates the Application that the manifest names,
 * and the launcher activity, MainActivity, opens HomeActivity and finishes. Home shows the splash;
 * the ad service has no ad, so the splash hands over to Home's content.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Before
    public void pointAppAtContentServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void applicationStartsAndMainActivityOpensHome() throws Exception {
        assertEquals(QQLiveApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("MainActivity starts no activity", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // While home is resumed the frame-rate monitor asks for every frame; paused, the
        // choreographer gives frames only as the clock moves, so idling ends.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue("Home starts on the splash", home.isShowSplash());
        // The splash asks the ad service and the cover store on other threads: let the clock run
        // (up to 10 s) until Home's content shows.
        for (int i = 0; i < 100 && !homeContentShows(home); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("Home never leaves the splash for its content", homeContentShows(home));
        assertFalse(home.isShowSplash());
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        System.out.println("start: QQLiveApplication created, MainActivity opened HomeActivity, "
                + "its splash handed over to the home page");
    }

    private static boolean homeContentShows(HomeActivity home) {
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.tv_content);
        return content instanceof NormalFragment && content.getView() != null
                && content.getView().isShown();
    }
}
