/*
 * Starts HomeActivity with an intent carrying an open link under the open action, lets the main
 * looper run for a second, and reads the next activity Home started. One link must land on
 * ErrorPageActivity and the other on HistoryFollowActivity.
 */
package com.tencent.qqlivetv.model.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.ErrorPageActivity;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.activity.HomeActivity;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Open links as Home takes them (the open broadcasts start Home with the link): the pages they open. */
@RunWith(AppTestRunner.class)
public class OpenJumpTest {
    @Test
    public void linksHomeCannotParseShowTheErrorPageAndChildrenHistoryOpensItsPage() {
        ShadowChoreographer.setPaused(true); // home's frame-rate monitor asks for every frame
        assertEquals(ErrorPageActivity.class.getName(), pageOpenedBy("tenvideo2://?action=children"));
        assertEquals(HistoryFollowActivity.class.getName(), pageOpenedBy("tenvideo2://?action=44"));
    }

    /**
     * Returns the class name of the activity Home starts for the link. The link is the
     * assertNotNull message, so a failure names the link that started nothing.
     */
    private static String pageOpenedBy(String link) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.CLASS)
                .setAction(OpenJumpAction.OPEN_INTENT_FILTER_ACTION);
        TvVideoUtils.putUri(open, link);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // frames lift the layout's barrier
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(link, next);
        return next.getComponent().getClassName();
    }
}
