package com.tencent.qqlivetv.arch.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.widget.TvViewPager;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataCenterServer;
import com.tencent.qqlivetv.arch.yjview.HomeMenuItemView;
import com.tencent.qqlivetv.model.jce.Database.SectionDB;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Home from a fresh install, against the content server stand-in: the channel menu and the first
 * channel's rows come from the server's multi-page answer, and moving to a channel that is not
 * loaded yet asks the server for that channel's page.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeFromServerTest {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    @Test
    public void freshInstallShowsServersChannelsAndTheChosenChannelsRows() throws Exception {
        // While home is resumed the frame-rate monitor asks for every frame; a paused choreographer
        // gives frames only as the clock moves, so idling ends.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("is_forbid_splash", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        RecyclerView menu = activity.findViewById(R.id.home_menu_list);
        waitFor("the channel menu", () -> menuTexts(menu).equals(Arrays.asList("精选", "电视剧", "电影", "综艺")));
        waitFor("精选's rows", () -> rows("choice").equals(Arrays.asList("choice_hot", "choice_drama", "choice_film")));

        // What focusing the fourth menu item does.
        ((TvViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(3);
        waitFor("综艺's rows", () -> rows("variety").equals(Arrays.asList("variety_hot", "variety_kids")));
    }

    /** Runs the main looper, its clock moving (home posts delayed work), up to 10 s until done. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** The texts that the menu's items show. */
    private static List<String> menuTexts(RecyclerView menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            texts.add(String.valueOf(((HomeMenuItemView) menu.getChildAt(i)).getText()));
        }
        return texts;
    }

    /** The channel's rows as Home stored them, in order. */
    private static List<String> rows(String channelId) {
        List<String> ids = new ArrayList<>();
        for (SectionDB section : HomeDataCenterServer.getChannelSectionDBs(channelId, 0)) {
            ids.add(section.sectionId);
        }
        return ids;
    }
}
