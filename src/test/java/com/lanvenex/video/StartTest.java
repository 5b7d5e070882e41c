package com.lanvenex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The program's start, as README's start command runs it: Robolectric creates the Application that
 * the manifest names, then the launcher activity, MainActivity, opens HomeActivity. While either
 * class is not in the build yet, it says so and runs nothing.
 */
public class StartTest {
    static final String APPLICATION = "com.lanvenex.video.QQLiveApplication";
    static final String MAIN = "com.lanvenex.video.activity.MainActivity";
    static final String HOME = "com.lanvenex.video.activity.HomeActivity";

    @Test
    public void start() {
        for (String name : new String[] {APPLICATION, MAIN}) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("start: " + name + " is not in the build yet");
                return;
            }
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void mainActivityOpensHome() throws Exception {
            assertEquals(APPLICATION, RuntimeEnvironment.getApplication().getClass().getName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(MAIN);
            Activity activity = Robolectric.buildActivity(main).setup().get();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertNotNull("MainActivity starts no activity", next);
            assertEquals(HOME, next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            System.out.println("start: " + APPLICATION + " created, " + MAIN + " opened " + HOME);
        }
    }
}
