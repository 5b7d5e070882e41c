package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The player test screen: its compatibility test plays the last recorded play URL; with none
 * recorded it says so and offers the tests again.
 */
@RunWith(AppTestRunner.class)
public class PlayerTestActivityTest {
    @Test
    public void compatibilityTestWithoutPlayRecordSaysSo() {
        PlayerTestActivity activity = Robolectric.buildActivity(PlayerTestActivity.class).setup().get();
        activity.findViewById(ResourceHelper.getIdResId(activity, "btn_compatible_test")).performClick();
        ShadowLooper.idleMainLooper();
        TextView error = (TextView) activity.findViewById(ResourceHelper.getIdResId(activity, "text_test_error"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("暂无播放记录，请您打开一部视频，稍后再试", error.getText().toString());
    }

    @Test
    public void downloadTestWithoutPlayRecordOpensTheFirstTestVideo() throws Exception {
        PlayerTestActivity activity = Robolectric.buildActivity(PlayerTestActivity.class).setup().get();
        activity.findViewById(ResourceHelper.getIdResId(activity, "btn_down_load")).performClick();
        // No config list: the videos come from the bundled asset, one vid a line.
        Await.until("the player opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("t0000000001", player.getStringExtra("video_id"));
    }
}
