package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The program's start, as README's start command runs it: Robolectric creates the Application that
 * the manifest names, then the launcher activity, MainActivity, opens HomeActivity and finishes.
 */
@RunWith(AppTestRunner.class)
public class StartTest {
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
