package com.lanvenex.video.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFrameDelay.class)
public class DetailCoverActivityTest {
    private static Fragment open(ActionValueMap values) {
        Intent intent = new Intent().putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        DetailCoverActivity activity = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentByTag(DetailBaseActivity.FT_PAGE);
    }

    @Test
    public void coverPageAsksForItsCoverAndShowsTheErrorTipWhenNoServerAnswers() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put("id", "mzc00200abc");
        try (LocalProxy proxy = new LocalProxy()) {
            Fragment page = open(values);
            assertEquals("mzc00200abc", page.getArguments().getString("common_argument.cover_id"));
            for (int i = 0; i < 100 && page.getChildFragmentManager().findFragmentByTag("fragment_tag.error") == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(page.getChildFragmentManager().findFragmentByTag("fragment_tag.error"));
            assertTrue(proxy.asked(GlobalCompileConfig.getVideoDomain()));
        }
    }

    @Test
    public void coverIdAndOtherArgumentsMayComeFromTheUrl() {
        ActionValueMap values = new ActionValueMap();
        values.put("url", "tenvideo2://?action=1&cover_id=abc&specify_vid=v1&pullType=2");
        Bundle arguments = open(values).getArguments();
        assertEquals("abc", arguments.getString("common_argument.cover_id"));
        assertEquals("v1", arguments.getString("common_argument.specify_vid"));
        assertEquals(2, arguments.getInt("common_argument.pull_type"));
        assertEquals(Integer.MIN_VALUE, arguments.getInt("common_argument.index"));
    }
}
