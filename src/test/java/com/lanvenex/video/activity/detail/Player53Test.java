package com.lanvenex.video.activity.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.view.PosterCardView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.model.detail.DetailInfoManager;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The detail page's small window player on a cover whose header names its copyright holder (the
 * window player is a process-wide singleton: one test in this class).
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameDelay.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class Player53Test {

    @Test
    public void smallWindowShowsTheCoversCopyrightTip() throws Exception {
        LocalContentServer.pointAppAtIt();
        // Frames run only as the clock moves, so the player view follows its anchor between the
        // checks of each wait.
        ShadowChoreographer.setPaused(true);
        // As the page's header stores a brand info (desc, logo, the cover's id, name).
        DetailInfoManager.getInstance().setDetailCopyRightInfo(0, 0, "版权方：", "logo.png", "c_shanhe", "山河影业");
        ActionValueMap values = new ActionValueMap();
        values.put("cover_id", "c_shanhe");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        DetailCoverActivity activity = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.clockUntil("the episodes", () -> DetailCoverFromServerTest.find(root, PosterCardView.class::isInstance) != null);
        DetailCoverFromServerTest.find(root, PosterCardView.class::isInstance).performClick();
        // findViewById gives null until the player's view is attached, and isShown needs the view
        // and every ancestor to be visible.
        Await.clockUntil("the copyright tip", () -> root.findViewById(R.id.tip_copyright) != null
                && root.findViewById(R.id.tip_copyright).isShown());
        // The desc "版权方：" plus the name "山河影业" give the expected text, joined with nothing between
        // them.
        assertEquals("版权方：山河影业", ((TextView) root.findViewById(R.id.tip_copyright)).getText().toString());
    }
}
