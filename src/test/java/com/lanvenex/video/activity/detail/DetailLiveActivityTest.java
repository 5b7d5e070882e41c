package com.lanvenex.video.activity.detail;

import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.find;
import static com.lanvenex.video.activity.detail.DetailCoverFromServerTest.text;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.view.DetailButtonTipsView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import contentserver.ContentData;
import contentserver.ContentServer;

/** A live show's detail page, against the content server stand-in. */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowFrameDelay.class)
public class DetailLiveActivityTest {
    private ContentServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = LocalContentServer.pointAppAtIt();
    }

    private static String tips(View root) {
        View tips = find(root, DetailButtonTipsView.class::isInstance);
        return tips == null ? null : ((DetailButtonTipsView) tips).getTips().toString();
    }

    @Test
    public void livePageShowsTheServersShowAndFollowsItsStateByPolling() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put(DetailLiveActivity.KEY_PID, "live_newyear");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLiveActivity.class)
                .putExtra(DetailLiveActivity.KEY_EXTRA_DATA, values);
        View root = Robolectric.buildActivity(DetailLiveActivity.class, intent).setup().get().getWindow().getDecorView();
        Await.clockUntil("the show on air", () -> find(root, text("新年音乐会")) != null
                && find(root, text("交响乐团现场演奏，陪你迎接新年。")) != null && "直播中".equals(tips(root)));

        // The show ends on the server: the page's next poll finds it so.
        ContentData.Live live = server.data.live("live_newyear");
        live.status = 3;
        try {
            Await.clockUntil("the show ended", () -> "直播已结束".equals(tips(root)));
        } finally {
            live.status = 2;
        }
    }
}
