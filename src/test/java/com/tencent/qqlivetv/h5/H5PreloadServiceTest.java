/*
 * Starts H5PreloadService twice through Robolectric with the same preloadUrl and checks the static
 * preloadedSession field, which every instance shares: it stays null without the needLoadata extra
 * and is set with it.
 */
package com.tencent.qqlivetv.h5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The H5 preload before the browser opens: a page that asks for it gets a page cache session.
 */
@RunWith(AppTestRunner.class)
public class H5PreloadServiceTest {

    @Test
    public void pageCacheSessionIsStartedOnlyForAPageThatAsksForIt() {
        // Cleared first, since a session left by any earlier start would make the first assertNull
        // fail.
        H5PreloadService.preloadedSession = null;
        String url = "file:///android_asset/agreements.html";
        Robolectric.buildService(H5PreloadService.class).create()
                .withIntent(new Intent().putExtra("preloadUrl", url)).startCommand(0, 1);
        assertNull(H5PreloadService.preloadedSession);

        Robolectric.buildService(H5PreloadService.class).create()
                .withIntent(new Intent().putExtra("preloadUrl", url).putExtra("needLoadata", true)).startCommand(0, 2);
        assertNotNull(H5PreloadService.preloadedSession);
    }
}
