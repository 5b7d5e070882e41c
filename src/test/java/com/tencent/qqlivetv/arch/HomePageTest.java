package com.tencent.qqlivetv.arch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelList;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.home.dataserver.DataWorker;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataCenterServer;
import com.tencent.qqlivetv.arch.yjview.PosterTextOnPicView;
import com.tencent.qqlivetv.model.jce.Database.SectionDB;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The home page's job: HomeActivity shows the channels and the rows of the home data that the
 * data server stored, built through the row and poster view models.
 */
@RunWith(AppTestRunner.class)
public class HomePageTest {
    static byte[] bytes(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        s.writeTo(os);
        return os.toByteArray();
    }

    static ItemInfo item(int viewType, JceStruct data) {
        com.lanvenex.video.data.jce.TvVideoComm.View v = new com.lanvenex.video.data.jce.TvVideoComm.View();
        v.viewType = viewType;
        v.subViewType = 1;
        v.viewData = bytes(data);
        ItemInfo item = new ItemInfo();
        item.view = v;
        item.extraData = new HashMap<>();
        return item;
    }

    /** A section of one group with one line of posters, one grid each. */
    static SectionDB section(String id, int index, String... titles) {
        ComponentInfo component = new ComponentInfo();
        component.grids = new ArrayList<>();
        for (String t : titles) {
            PosterViewInfo p = new PosterViewInfo();
            p.mainText = t;
            GridInfo g = new GridInfo();
            g.items = new ArrayList<>(Arrays.asList(item(1, p)));
            component.grids.add(g);
        }
        LineInfo line = new LineInfo();
        line.lineId = id + "_l";
        line.groupId = id + "_g";
        line.isList = false;
        line.lineFillInfo = new LineFillInfo();
        line.components = new ArrayList<>(Arrays.asList(component));
        GroupInfo group = new GroupInfo();
        group.groupId = id + "_g";
        group.lines = new ArrayList<>(Arrays.asList(line));
        SectionInfo s = new SectionInfo();
        s.sectionId = id;
        s.groups = new ArrayList<>(Arrays.asList(group));
        SectionDB db = new SectionDB();
        db.channelId = "chosen";
        db.sectionId = id;
        db.sectionData = bytes(s);
        db.s_index = index;
        return db;
    }

    @Test
    public void homeShowsStoredChannelsAndRows() throws Exception {
        // The start's preload has read the empty store; let it finish before the store is filled.
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        ChannelList list = new ChannelList();
        list.channelInfos = new ArrayList<>();
        list.reportData = new HashMap<>();
        for (String ch : new String[]{"chosen", "tv"}) {
            ChannelInfo ci = new ChannelInfo();
            ci.channelId = ch;
            ci.channelEntry = item(102, new TextMenuViewInfo(ch));
            list.channelInfos.add(ci);
        }
        HomeDataCenterServer.saveChannelList(list, 0);
        HomeDataCenterServer.insertSections(new ArrayList<>(Arrays.asList(
                section("s1", 0, "海报一", "海报二", "海报三"), section("s2", 1, "海报四", "海报五"))), 0);
        // Without its preloaded adapter, home builds a new one that reads the store, as on a start
        // with stored data.
        AppInitHelper.getInstance().invalidPreloadModel();
        // While home is resumed the frame-rate monitor asks for every frame; a paused choreographer
        // gives frames only as the clock moves, so idling ends.
        ShadowChoreographer.setPaused(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("is_forbid_splash", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        List<String> expected = Arrays.asList("0:海报一", "0:海报二", "0:海报三", "1:海报四", "1:海报五");
        // The page and its rows are built on worker threads: wait (up to 10 s) until they show.
        for (int i = 0; i < 100 && !expected.equals(shownPosters(activity)); i++) {
            shadowOf(DataWorker.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        RecyclerView menu = activity.findViewById(R.id.home_menu_list);
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals(expected, shownPosters(activity));
    }

    private static List<String> shownPosters(HomeActivity activity) {
        List<String> shown = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.vertical_list);
        for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View poster = row.getChildAt(c);
                shown.add(r + ":" + ((PosterTextOnPicView) poster).getMainText());
            }
        }
        return shown;
    }
}
