package com.lanvenex.video.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.fragment.DetailLiveFragment;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFrameDelay.class)
public class DetailLiveActivityTest {
    @Test
    public void livePageOpensTheLiveFragmentForItsPid() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put(DetailLiveActivity.KEY_PID, "pid100");
        Intent intent = new Intent().putExtra(DetailLiveActivity.KEY_EXTRA_DATA, values);
        try (LocalProxy proxy = new LocalProxy()) {
            DetailLiveActivity activity = Robolectric.buildActivity(DetailLiveActivity.class, intent).setup().get();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(DetailBaseActivity.FT_PAGE);
            assertEquals(DetailLiveFragment.class, page.getClass());
            assertEquals("pid100", page.getArguments().getString("common_argument.pid"));
            for (int i = 0; i < 100 && page.getChildFragmentManager().findFragmentByTag("fragment_tag.error") == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(page.getChildFragmentManager().findFragmentByTag("fragment_tag.error"));
        }
    }
}
