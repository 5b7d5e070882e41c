package com.lanvenex.video;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Runs a test under Robolectric with the app's own QQLiveApplication, as the program starts. The
 * app installs the default EventBus once per process (EventBusTask); Robolectric creates a new
 * Application for every test in the same process, so after each test the default bus is dropped,
 * as a new process would have none. The device reports OpenGL ES 2.0, as every Android TV does
 * (Robolectric's reports none, and the splash then keeps the app from its home page): the shadow
 * TvActivityManager answers so (robolectric.properties names it), as setting it on the
 * Application's ActivityManager before the test would create the Application before a test under
 * @LazyApplication(ON) has set up its fresh install.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            try {
                Field field = EventBus.class.getDeclaredField("defaultInstance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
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
