/*
 * Builds DetailCoverActivity from an ActionValueMap extra and inspects the page fragment it adds
 * under DetailBaseActivity.FT_PAGE. One test waits for that fragment's error child when the server
 * has no such cover. The other reads the arguments the activity derives from a "url" value, with
 * no clock wait because they are set during setup.
 */
package com.lanvenex.video.activity.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The cover page's arguments and error state (its content: DetailCoverFromServerTest). */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowFrameDelay.class)
public class DetailCoverActivityTest {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    private static Fragment open(ActionValueMap values) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        DetailCoverActivity activity = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        // Returns null if no fragment has that tag, and the tests then fail with a
        // NullPointerException rather than an assertion.
        return activity.getSupportFragmentManager().findFragmentByTag(DetailBaseActivity.FT_PAGE);
    }

    @Test
    public void unknownCoverShowsTheErrorTip() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put("cover_id", "c_none");
        Fragment page = open(values);
        Await.clockUntil("the error tip", () -> page.getChildFragmentManager().findFragmentByTag("fragment_tag.error") != null);
    }

    @Test
    public void coverIdAndOtherArgumentsMayComeFromTheUrl() {
        ActionValueMap values = new ActionValueMap();
        values.put("url", "tenvideo2://?action=1&cover_id=abc&specify_vid=v1&pullType=2");
        Bundle arguments = open(values).getArguments();
        assertEquals("abc", arguments.getString("common_argument.cover_id"));
        assertEquals("v1", arguments.getString("common_argument.specify_vid"));
        // pullType=2 in the query is stored as an int under the pull_type key, not as a string.
        assertEquals(2, arguments.getInt("common_argument.pull_type"));
        // Bundle.getInt gives 0 for a missing key, so MIN_VALUE here shows the index was put
        // explicitly when the url names none.
        assertEquals(Integer.MIN_VALUE, arguments.getInt("common_argument.index"));
    }
}
