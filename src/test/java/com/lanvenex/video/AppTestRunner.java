package com.lanvenex.video;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs a test under Robolectric with the app's own QQLiveApplication, as the program starts. The
 * app installs the default EventBus once per process (EventBusTask); Robolectric creates a new
 * Application for every test in the same process, so the shadow FreshBusApplication drops the
 * default bus right before each Application attaches, as a new process would have none. The device
 * reports OpenGL ES 2.0, as every Android TV does (Robolectric's reports none, and the splash then
 * keeps the app from its home page): the shadow TvActivityManager answers so
 * (robolectric.properties names both shadows), as setting it on the Application's ActivityManager
 * before the test would create the Application before a test under @LazyApplication(ON) has set up
 * its fresh install.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Drops the default bus right before the Application attaches, where the app installs its own
     * (eager or lazy, Robolectric attaches it here). EventBus's lock is held until the Application
     * has attached, so work still running from the previous test can't make a default bus in
     * between: its getDefault() waits and gets the Application's.
     */
    @Implements(Application.class)
    public static class FreshBusApplication extends ShadowApplication {
        @Override
        public void callAttach(Context context) {
            synchronized (EventBus.class) {
                try {
                    Field field = EventBus.class.getDeclaredField("defaultInstance");
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                super.callAttach(context);
            }
        }
    }

    @Implements(ActivityManager.class)
    public static class TvActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected ConfigurationInfo getDeviceConfigurationInfo() {
            ConfigurationInfo device = new ConfigurationInfo();
            device.reqGlEsVersion = 0x20000;
            return device;
        }
    }
}
