package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The program's start, as README's start command runs it: the content server stand-in starts and a
 * fresh install is pointed at it, then Robolectric creates the Application that the manifest names,
 * and the launcher activity, MainActivity, opens HomeActivity and finishes.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Before
    public void pointAppAtContentServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void applicationStartsAndMainActivityOpensHome() {
        assertEquals(QQLiveApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("MainActivity starts no activity", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        System.out.println("start: QQLiveApplication created, MainActivity opened HomeActivity");
    }
}
