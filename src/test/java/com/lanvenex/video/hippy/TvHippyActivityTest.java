/*
 * Starts the script page activity under Robolectric in two cases. In the first, the intent names a
 * module whose bundle file has been written to the path the bundle manager reports. In the second,
 * the intent carries no extras at all. The first case polls the main looper until the engine's
 * root view is added to the container; the second expects the error tips view to be visible.
 */
package com.lanvenex.video.hippy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.AppTestRunner;
import com.tencent.mtt.hippy.HippyRootView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lanvenex.video.hippy.intent.HippyIntentPara;

/**
 * The script page: a module's local bundle is loaded into the engine's root view; a page opened
 * without its module shows the error view.
 */
@RunWith(AppTestRunner.class)
public class TvHippyActivityTest {

    @Test
    public void localBundleOfTheModuleIsLoadedIntoThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bundle manager gives the path where the page looks for the module's local bundle.
        // Any content there is enough, because the check below only looks for the root view.
        File bundle = new File(TvHippyBundleManager.getCurrentBundlePath(app, "home"));
        // The bundle directory may not exist in a fresh sandbox, so it is created before the file
        // is written.
        bundle.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(bundle)) {
            writer.write("// bundle");
        }
        HippyIntentPara para = new HippyIntentPara();
        para.setModuleName("home");
        para.setEntranceName("Home");
        TvHippyActivity activity = Robolectric.buildActivity(TvHippyActivity.class,
                new Intent(app, TvHippyActivity.class).putExtra("hippyPara", para)).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(ResourceHelper.getIdResId(activity, "hippy_container"));
        // Each round runs the queued main-looper tasks and then sleeps 20 ms. It stops once the
        // container has a child, or after 100 rounds, about two seconds plus task time.
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one child, and it must be the engine's root view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof HippyRootView);
    }

    @Test
    public void pageWithoutItsModuleShowsTheErrorView() {
        // Built with no intent extras, so the page has no module parameter.
        TvHippyActivity activity = Robolectric.buildActivity(TvHippyActivity.class).setup().get();
        // Runs the posted main-looper work so the page's startup has finished before the tips view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tips = activity.findViewById(ResourceHelper.getIdResId(activity, "hippy_network_errotips"));
        assertNotNull(tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
    }
}
