/*
 * Tests the home data server's rules. HomePageComparer diffs channel lists and a channel's
 * sections into a ChannelUpdateInfo. HomeDataCenterServer stores SectionDB rows per channel and
 * mode, and merges a MultiRespData into HomePageData and per-channel post data.
 * HomeLineDataAdapter builds rows from a HomeDataAdapter subclass that serves fixed data. Loaders
 * and adapters do work on the DataWorker handler and deliver on the main looper, so tests idle the
 * worker looper first and the main looper after it.
 */
package com.tencent.qqlivetv.arch.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.HomePageLocal.ChannelPageInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelInfo;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelList;
import com.lanvenex.video.data.jce.hp_waterfall.ChannelPageContent;
import com.lanvenex.video.data.jce.hp_waterfall.MultiRespData;
import com.lanvenex.video.data.jce.hp_waterfall.ReqPostData;
import com.tencent.qqlivetv.arch.home.compare.ChannelUpdateInfo;
import com.tencent.qqlivetv.arch.home.compare.HomePageComparer;
import com.tencent.qqlivetv.arch.home.dataserver.AsyncDataLoader;
import com.tencent.qqlivetv.arch.home.dataserver.ChannelDataLoader;
import com.tencent.qqlivetv.arch.home.dataserver.DataWorker;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataCenterServer;
import com.tencent.qqlivetv.arch.home.dataserver.HomeLineDataAdapter;
import com.tencent.qqlivetv.arch.observable.ObservableArrayList;
import com.tencent.qqlivetv.arch.observable.ObservableList;
import com.tencent.qqlivetv.arch.observable.PicMenuObservable;
import com.tencent.qqlivetv.arch.recycle.ViewListener;
import com.tencent.qqlivetv.model.jce.Database.SectionDB;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home data server's rules: how a new channel list and a channel's new sections are compared
 * with the stored ones, how sections are stored per channel, and how a multi-channel response
 * becomes the home page with its page request parameters.
 */
@RunWith(AppTestRunner.class)
public class HomeDataTest {
    /**
     * Only channelId is set, which is all the channel diff and the loader read in these tests.
     */
    static ArrayList<ChannelInfo> channels(String... ids) {
        ArrayList<ChannelInfo> list = new ArrayList<>();
        for (String id : ids) {
            ChannelInfo c = new ChannelInfo();
            c.channelId = id;
            list.add(c);
        }
        return list;
    }

    /**
     * Builds a section with exactly one group. The section diff compares against that group's
     * version, and bytesInfo decides whether the group is sent back in the page post data.
     */
    static SectionInfo section(String id, String version, byte[] bytesInfo) {
        GroupInfo g = new GroupInfo();
        g.groupId = id + "_g";
        g.version = version;
        g.bytesInfo = bytesInfo;
        SectionInfo s = new SectionInfo();
        s.sectionId = id;
        s.groups = new ArrayList<>(Arrays.asList(g));
        return s;
    }

    /**
     * s_index sets the order in which stored rows are read back, whatever order they were inserted
     * in.
     */
    static SectionDB row(String channel, String id, String version, int index) {
        SectionDB db = new SectionDB();
        db.channelId = channel;
        db.sectionId = id;
        db.version = version;
        db.s_index = index;
        db.sectionData = new byte[]{1};
        return db;
    }

    static List<String> ids(List<SectionDB> rows) {
        List<String> ids = new ArrayList<>();
        for (SectionDB r : rows) {
            ids.add(r.sectionId);
        }
        return ids;
    }

    @Test
    public void channelListDiffFindsRemovedAddedAndMoved() {
        ChannelUpdateInfo info = new ChannelUpdateInfo();
        // Old a, b, c against new c, b, d: a is removed and d is added. Both c and b, present in
        // both lists, are reported as changed, in the new list's order.
        HomePageComparer.compareChannelList(channels("a", "b", "c"), channels("c", "b", "d"), info);
        assertEquals(Arrays.asList("a"), info.removedChannels);
        assertEquals(Arrays.asList("d"), info.addedChannels);
        assertEquals(Arrays.asList("c", "b"), info.changedChannels);
    }

    @Test
    public void sectionDiffMarksVersionChangesNewAndMovedSections() {
        List<SectionDB> old = Arrays.asList(row("ch", "s1", "1", 0), row("ch", "s2", "1", 1), row("ch", "s3", "1", 2));
        ChannelUpdateInfo info = new ChannelUpdateInfo();
        // New order s2, s1, s4 against stored s1, s2, s3, all at version 1. s2 arrives at version
        // 2, s4 is unknown and s3 is absent.
        HomePageComparer.compareChannelContent(old, Arrays.asList(section("s2", "2", null), section("s1", "1", null),
                section("s4", "1", null)), info, "ch");
        assertEquals("ch", info.channelId);
        assertEquals(Arrays.asList("s3"), info.sectionUpdateInfo.removedSections);
        assertEquals(Arrays.asList("s4"), info.sectionUpdateInfo.addedSections);
        // s2 has a new version, s4 is new, s1 moved behind s2.
        assertEquals(Arrays.asList("s2", "s4", "s1"), info.sectionUpdateInfo.updatedSections);

        // A single unchanged section leaves channelId unset and the updated list empty. A null
        // channelId therefore means the channel needs no update.
        ChannelUpdateInfo same = new ChannelUpdateInfo();
        HomePageComparer.compareChannelContent(Arrays.asList(row("ch", "s1", "1", 0)),
                Arrays.asList(section("s1", "1", null)), same, "ch");
        assertNull(same.channelId);
        assertEquals(0, same.sectionUpdateInfo.updatedSections.size());
    }

    @Test
    public void sectionDiffTakesAKnownSectionThatComesWithoutGroups() {
        // Known section s1 arrives with an empty group list. It is neither removed nor updated;
        // only s2, whose version rose, is listed.
        SectionInfo bare = new SectionInfo();
        bare.sectionId = "s1";
        bare.groups = new ArrayList<>();
        ChannelUpdateInfo info = new ChannelUpdateInfo();
        HomePageComparer.compareChannelContent(Arrays.asList(row("ch", "s1", "1", 0), row("ch", "s2", "1", 1)),
                Arrays.asList(bare, section("s2", "2", null)), info, "ch");
        assertEquals(Arrays.asList("s2"), info.sectionUpdateInfo.updatedSections);
    }

    @Test
    public void channelLoaderShowsChannelsSetAfterAnEmptyInput() {
        final List<String> shown = new ArrayList<>();
        ChannelDataLoader loader = new ChannelDataLoader();
        loader.setCallback(new AsyncDataLoader.DataCallback<PicMenuObservable>() {
            @Override
            public void onData(ArrayList<PicMenuObservable> data, ViewListener result) {
                for (PicMenuObservable item : data) {
                    shown.add(item.getChannelInfo().channelId);
                }
            }

            @Override
            public void onDataWithCompletion(ArrayList<PicMenuObservable> data, ViewListener result,
                                             AsyncDataLoader.Completion completion) {
                // The completion is called at once, so the loader is never left waiting on this
                // callback.
                completion.onComplete();
            }

            @Override
            public boolean isReady() {
                return true;
            }
        });
        // A null input comes first, then a real list. The worker looper is idled after each
        // setInputs, and the main looper delivers onData. The later list must still reach the
        // callback in order.
        loader.setInputs(null);
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        loader.setInputs(channels("a", "b"));
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), shown);
    }

    @Test
    public void sectionsAreStoredPerChannelAndModeInIndexOrder() {
        // Channel "ch" rows are inserted in reverse index order, mixed with a row of another
        // channel, all under mode 0. A separate insert places one row under mode 2.
        HomeDataCenterServer.insertSections(new ArrayList<>(Arrays.asList(row("ch", "late", "1", 2),
                row("ch", "it's", "1", 1), row("ch", "first", "1", 0), row("other", "x", "1", 0))), 0);
        HomeDataCenterServer.insertSections(new ArrayList<>(Arrays.asList(row("ch", "elder", "1", 0))), 2);
        // Reading back sorts by s_index, and the mode 2 row does not appear under mode 0.
        assertEquals(Arrays.asList("first", "it's", "late"), ids(HomeDataCenterServer.getChannelSectionDBs("ch", 0)));
        assertEquals(Arrays.asList("elder"), ids(HomeDataCenterServer.getChannelSectionDBs("ch", 2)));

        // Deletion by section id and whole-channel deletion both stay within channel "ch" and mode
        // 0. The row of "other" survives both.
        HomeDataCenterServer.deleteSections("ch", new ArrayList<>(Arrays.asList("it's", "late")), 0);
        assertEquals(Arrays.asList("first"), ids(HomeDataCenterServer.getChannelSectionDBs("ch", 0)));
        HomeDataCenterServer.deleteChannelSections("ch", 0);
        assertEquals(0, HomeDataCenterServer.getChannelSectionDBs("ch", 0).size());
        assertEquals(Arrays.asList("x"), ids(HomeDataCenterServer.getChannelSectionDBs("other", 0)));
    }

    @Test
    public void multiResponseBecomesHomePageAndPagePostData() {
        MultiRespData data = new MultiRespData();
        data.channelList = new ChannelList();
        data.channelList.channelInfos = channels("chosen", "tv");
        data.channelList.navigateVersion = "7";
        data.pageContents = new ArrayList<>();
        // Channel tv is sent twice. Section ids take the running page count, giving chosen0, tv1
        // and tv2. Only tv's groups carry bytesInfo.
        for (String ch : new String[]{"chosen", "tv", "tv"}) {
            ChannelPageContent page = new ChannelPageContent();
            page.channelId = ch;
            page.curPageContent = new ArrayList<>(Arrays.asList(section(ch + data.pageContents.size(), "1",
                    ch.equals("tv") ? new byte[]{9} : null)));
            data.pageContents.add(page);
        }
        HomeDataCenterServer.HomePageData home = new HomeDataCenterServer.HomePageData();
        HomeDataCenterServer.mergeChannelPages(data, home);
        assertEquals("7", home.homePageInfo.navigateVersion);
        ChannelPageInfo tv = home.homePageInfo.channelContentList.get("tv");
        // A channel sent twice keeps the later page.
        assertEquals("tv2", tv.channelContent.get(0).sectionId);

        Map<String, ReqPostData> post = new HashMap<>();
        HomeDataCenterServer.getChannelPostDatas(home.homePageInfo, post);
        // There is one post entry per channel, so three pages give two entries.
        assertEquals(2, post.size());
        // Only groups that carry bytesInfo are sent back with the page request.
        assertEquals(0, post.get("chosen").groupTagInfos.size());
        // assertSame requires the very array held by the page's group, keyed by its group id, not
        // a copy.
        assertSame(tv.channelContent.get(0).groups.get(0).bytesInfo, post.get("tv").groupTagInfos.get("tv2_g").bytesGroupInfo);
    }

    /** A channel whose page info holds a next-page context has more rows; on its last page it has none. */
    @Test
    public void channelRowsHaveMoreDataWhileThereIsANextPage() {
        // A non-empty pageContext is what marks the channel as having a next page.
        ChannelPageInfo page = new ChannelPageInfo();
        page.channel_id = "ch";
        page.pageContext = "page2";
        Map<String, ChannelPageInfo> pages = new HashMap<>();
        pages.put("ch", page);
        // The subclass stubs out preloadHomePage so no load starts, and serves the page map
        // directly.
        HomeDataAdapter home = new HomeDataAdapter(0, true) {
            @Override
            public void preloadHomePage(int isDefaultPage) {
            }

            @Override
            public Map<String, ChannelPageInfo> getChannelContentList() {
                return pages;
            }
        };
        HomeLineDataAdapter rows = new HomeLineDataAdapter(home, "ch");
        rows.refreshData();
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.hasMoreData());

        // The context is cleared on the same page object that the map still holds, then rows are
        // refreshed. Idling only the worker looper is enough for hasMoreData to read false.
        page.pageContext = "";
        rows.refreshData();
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        assertFalse(rows.hasMoreData());
    }

    /** A row chosen while three rows showed, which the worker takes up once they are one row, is dropped. */
    @Test
    public void rowChosenBeforeTheRowsShrankIsDropped() {
        // Each section gets one empty LineInfo so that it yields one row.
        ArrayList<SectionInfo> sections = new ArrayList<>();
        for (String id : new String[]{"s1", "s2", "s3"}) {
            sections.add(section(id, "1", null));
            sections.get(sections.size() - 1).groups.get(0).lines = new ArrayList<>(Arrays.asList(new LineInfo()));
        }
        HomeDataAdapter home = new HomeDataAdapter(0, true) {
            @Override
            public void preloadHomePage(int isDefaultPage) {
            }

            @Override
            public ArrayList<SectionInfo> getChannelSections(String channelId) {
                return new ArrayList<>(sections);
            }
        };
        HomeLineDataAdapter rows = new HomeLineDataAdapter(home, "ch");
        rows.setListener(new HomeLineDataAdapter.LineDataListener<HomeLineDataAdapter.LineItem>() {
            public void onChanged(ObservableArrayList<HomeLineDataAdapter.LineItem> sender) { }
            public void onChangedBatch(ObservableArrayList<HomeLineDataAdapter.LineItem> sender, Collection<ObservableList.ListChangeEvent> events) { }
        });
        // The first pass keeps all three sections and the second trims them to one. getCount must
        // follow each refresh, leaving one row before the row select.
        for (int shown : new int[]{3, 1}) {
            sections.subList(shown, sections.size()).clear();
            rows.refreshData();
            shadowOf(DataWorker.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, rows.getCount());
        }
        List<RuntimeException> thrown = new ArrayList<>();
        // onRowSelect(2) runs on the worker thread, with an index that was valid for three rows
        // but is out of range for one. A RuntimeException is collected so that the assertion
        // reports it.
        DataWorker.getHandler().post(() -> {
            try {
                rows.onRowSelect(2);
            } catch (RuntimeException e) {
                thrown.add(e);
            }
        });
        shadowOf(DataWorker.getHandler().getLooper()).idle();
        // The stale index must be dropped without throwing.
        assertEquals(new ArrayList<>(), thrown);
    }
}
