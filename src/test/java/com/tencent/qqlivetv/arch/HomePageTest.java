package com.tencent.qqlivetv.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CommHistoryViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SingleLinePlayerViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TextMenuViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelList;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.home.dataserver.DataWorker;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataCenterServer;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.HistoryFollowCombineLineViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.arch.yjview.LogoTextRectLogoView;
import com.tencent.qqlivetv.arch.yjview.PosterTextOnPicView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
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
 * data server stored, built through the row and poster view models; each poster asks for its
 * picture, and OK on a poster starts its action.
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

    /**
     * A section of one group with one line of posters, one grid each; each poster has a picture
     * and opens the cover "cover_" + its title.
     */
    static SectionDB section(String id, int index, String... titles) {
        ComponentInfo component = new ComponentInfo();
        component.grids = new ArrayList<>();
        for (String t : titles) {
            PosterViewInfo p = new PosterViewInfo();
            p.mainText = t;
            p.posterType = 7;
            p.backgroundPic = "http://pic.example.test/" + id + "_" + component.grids.size() + ".png";
            ItemInfo poster = item(1, p);
            HashMap<String, Value> args = new HashMap<>();
            args.put("cover_id", new Value(3, 0, 0, "cover_" + t, false, null, null, false));
            poster.action = new Action(1, args);
            GridInfo g = new GridInfo();
            g.items = new ArrayList<>(Arrays.asList(poster));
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
    public void homeShowsStoredChannelsAndRowsAndOkOpensAPostersCover() throws Exception {
        try (LocalProxy proxy = new LocalProxy()) {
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
            List<String> pictures = Arrays.asList("s1_0", "s1_1", "s1_2", "s2_0", "s2_1");
            // The page and its rows are built on worker threads, and the posters' picture requests
            // are spread over the frames: wait (up to 10 s) until the rows show and all are asked.
            for (int i = 0; i < 100 && !(expected.equals(shownPosters(activity)) && asked(proxy, pictures)); i++) {
                shadowOf(DataWorker.getHandler().getLooper()).idle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }

            RecyclerView menu = activity.findViewById(R.id.home_menu_list);
            assertEquals(2, menu.getAdapter().getItemCount());
            assertEquals(expected, shownPosters(activity));
            assertTrue(asked(proxy, pictures));

            // OK on the second poster of the second row opens the detail page of its cover.
            ViewGroup secondRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.vertical_list)).getChildAt(1);
            secondRow.getChildAt(1).requestFocus();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailCoverActivity.class.getName(), started.getComponent().getClassName());
            ActionValueMap values = (ActionValueMap) started.getSerializableExtra(DetailCoverActivity.KEY_EXTRA_DATA);
            assertEquals("cover_海报五", values.getString("cover_id"));
        }
    }

    /**
     * Home's cards bind the data the app gets: a single-line player row holds its player slot, a
     * history block whose item has no action (logged out, no records) shows its entrance, and the
     * history and follow line lays out its "all history" tile from the struct its list holds.
     */
    @Test
    public void cardsBindTheirData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        BaseViewModel player = ViewModelFactory.createViewModel(parent, ViewTypeHelper.getViewModelType(0, 19, 0));
        player.bindItemInfo(item(19, new SingleLinePlayerViewInfo()));
        assertEquals(1, ((ViewGroup) player.getItemView().findViewById(R.id.id_single_player_container)).getChildCount());

        CommHistoryViewInfo info = new CommHistoryViewInfo();
        info.title = "观看历史";
        BaseViewModel history = ViewModelFactory.createViewModel(parent, ViewTypeHelper.getViewModelType(0, 124, 1));
        history.bindItemInfo(item(124, info));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("观看历史", ((TextView) history.getItemView().findViewById(R.id.first_title_text_view)).getText().toString());

        HistoryFollowCombineLineViewModel line = new HistoryFollowCombineLineViewModel();
        line.createView(parent);
        parent.addView(line.getItemView(), new FrameLayout.LayoutParams(1200, 300));
        line.bindLineInfo(new LineInfo());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tiles = line.getItemView().findViewById(R.id.combine_history_list);
        assertEquals(activity.getString(R.string.history_title_history_all), ((LogoTextRectLogoView) tiles.getChildAt(0)).getText());
    }

    /**
     * A grid that comes with no items binds nothing, in a grid card and in a poster, instead of
     * throwing.
     */
    @Test
    public void aGridWithNoItemsBindsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        GridInfo empty = new GridInfo();
        empty.items = new ArrayList<>();
        empty.extraData = new HashMap<>();
        BaseViewModel upcoming = ViewModelFactory.createViewModel(parent, ViewTypeHelper.getViewModelType(8, 0, 0));
        upcoming.bindGridInfo(empty);
        assertNull(upcoming.getItemInfo());
        BaseViewModel poster = ViewModelFactory.createViewModel(parent, ViewTypeHelper.getViewModelType(0, 1, 1));
        poster.bindGridInfo(empty);
        assertNull(poster.getItemInfo());
    }

    /** A poster whose only title line is shown draws the corner text beside that line. */
    @Test
    public void aPosterWithASingleTitleLineDrawsItsCornerText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        PosterViewInfo p = new PosterViewInfo();
        p.mainText = "海报一";
        p.posterType = 7;
        p.cornerTexts = new ArrayList<>(Arrays.asList(new CornerText("更新至10集", 0)));
        BaseViewModel poster = ViewModelFactory.createViewModel(parent, ViewTypeHelper.getViewModelType(0, 1, 1));
        poster.bindItemInfo(item(1, p));
        PosterTextOnPicView view = (PosterTextOnPicView) poster.getItemView();
        view.setDrawMode(4);
        view.measure(0, 0);
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        assertTrue(texts.toString(), texts.contains("更新至10集"));
    }

    private static boolean asked(LocalProxy proxy, List<String> pictures) {
        return pictures.stream().allMatch(p -> proxy.asked("http://pic.example.test/" + p + ".png"));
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
