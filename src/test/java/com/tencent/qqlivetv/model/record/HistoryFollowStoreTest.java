/*
 * Runs HistoryManager, FollowManager and HistoryFollowDataAdapter against the local database, with
 * the app's cloud pointed at LocalContentServer, and reads stored rows back through the provider
 * with stored(). History records go to the cover table or the single-video table. A list of
 * follows is written at once. A single follow or unfollow changes the table only after the cloud
 * answers, so those tests wait with Await.until.
 */
package com.tencent.qqlivetv.model.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.activity.HistoryFollowActivity;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.contract.FollowInfosTable;
import com.tencent.qqlivetv.model.provider.contract.HistoryTable;
import com.tencent.qqlivetv.model.provider.contract.SingleViewHistoryTable;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Watch history and follows: what HistoryManager and FollowManager add, find and delete is stored
 * in the local database, a record with a cover by its cover id, one without by its vid; a single
 * follow or unfollow only once the cloud takes it, a followed cover's title and picture from the
 * cloud's cover infos.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HistoryFollowStoreTest {
    /** The app's cloud is the content server stand-in (its host is read once, at the start). */
    @Before
    public void pointAppAtServer() throws Exception {
        // LazyApplication keeps the application from being created before this point; the
        // getApplication call below creates it only after the server is set.
        LocalContentServer.pointAppAtIt();
        RuntimeEnvironment.getApplication();
    }

    private static VideoInfo video(String cid, String vid, String title) {
        VideoInfo v = new VideoInfo();
        v.c_cover_id = cid;
        v.v_vid = vid;
        v.c_title = title;
        return v;
    }

    /**
     * Reads one column of every row in _id order, each value followed by ';', so an empty table
     * gives an empty string.
     */
    private static String stored(Uri uri, String column) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{column}, null, null, "_id")) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append(';');
            }
        }
        return sb.toString();
    }

    @Test
    public void historyIsAddedFoundAndDeleted() {
        HistoryManager.addRecord(video("hcover1", "hvid1", "剧集"));
        // An empty cover id sends the record to the single-video table, where it is stored by its
        // vid.
        HistoryManager.addRecord(video("", "hvid2", "单视频"));
        assertEquals("hcover1;", stored(HistoryTable.ViewHistoryColumns.contentUri, "c_cover_id"));
        assertEquals("hvid2;", stored(SingleViewHistoryTable.SingleViewHistoryColumns.contentUri, "v_vid"));
        assertNotNull(HistoryManager.getRecordByCid("hcover1"));

        // The title is null here and the record is still deleted.
        HistoryManager.deleteRecord(video("hcover1", "hvid1", null));
        assertEquals("", stored(HistoryTable.ViewHistoryColumns.contentUri, "c_cover_id"));
        assertNull(HistoryManager.getRecordByCid("hcover1"));
        // cleanRecords(false) also empties the single-video table.
        HistoryManager.cleanRecords(false);
        assertEquals("", stored(SingleViewHistoryTable.SingleViewHistoryColumns.contentUri, "v_vid"));
    }

    @Test
    public void aHistoryPageThatTodayFillsKeepsNoEarlierDayOfItsLastLoad() {
        // View times sit around the start of today: two records 1000 and 900 after it, one 1000
        // before. This gives one section for today and one for yesterday.
        int today = RecordCommonUtils.getTodayTime();
        VideoInfo[] records = {video("hcover4", "hvid4", "今天"), video("hcover5", "hvid5", "今天"), video("hcover6", "hvid6", "昨天")};
        records[0].viewTime = today + 1000;
        records[1].viewTime = today + 900;
        records[2].viewTime = today - 1000;
        for (VideoInfo record : records) {
            HistoryManager.addRecord(record);
        }
        HistoryFollowDataAdapter page = new HistoryFollowDataAdapter(null);
        page.setMenuTab(HistoryFollowActivity.MAIN_MENU_TAB.HISTORY, HistoryFollowActivity.SECONDARY_MENU_TAB.HISTORY_ALL);
        page.reloadData();
        assertEquals("today's and yesterday's sections", 2, page.getItemCount());

        // Forcing a reload with a page count of 1 loads one page, which today's two records fill.
        // The earlier day's section from the previous load must not remain.
        page.setNeedReload(true);
        page.setPageCount(1);
        page.reloadData();
        assertEquals("today's section alone", 1, page.getItemCount());
        // Removed so they do not show up in later reads of these tables.
        for (VideoInfo record : records) {
            HistoryManager.deleteRecord(record);
        }
    }

    @Test
    public void followIsAddedFoundAndDeleted() {
        ArrayList<VideoInfo> follows = new ArrayList<>();
        follows.add(video("fcover1", "fvid1", "追剧"));
        // The list call stores the follow at once, without waiting for the cloud.
        FollowManager.addVideoFollows(follows);
        assertEquals("fcover1;", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));
        assertNotNull(FollowManager.getVideoFollow("fcover1"));

        FollowManager.deleteVideoFollows(follows);
        assertEquals("", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));
        assertNull(FollowManager.getVideoFollow("fcover1"));
    }

    @Test
    public void singleFollowChangesWaitForTheCloud() {
        // A single add writes only after the cloud confirms it, so the table is still empty right
        // after the call.
        FollowManager.addVideoFollow(video("fcover2", "fvid2", "追剧"));
        assertEquals("no server confirmed the add", "", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));

        ArrayList<VideoInfo> follows = new ArrayList<>();
        follows.add(video("fcover3", "fvid3", "追剧"));
        FollowManager.addVideoFollows(follows);
        // The bulk add stores fcover3 at once; the single delete that follows leaves the row until
        // the cloud confirms.
        FollowManager.deleteVideoFollow(video("fcover3", "", null));
        assertEquals("no server confirmed the delete", "fcover3;", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));
    }

    @Test
    public void followShowsInTheFollowListOnceTheCloudTakesItAndUnfollowDropsIt() throws Exception {
        // As the detail page's follow button hands it: the cover id alone.
        FollowManager.addVideoFollow(video("c_shanhe", null, null));
        // The list that the follow page's 看单 tab shows; its card takes the cover's title and
        // picture from the cloud's cover infos.
        Await.until("the follow", () -> FollowManager.getVideoFollows().stream().anyMatch(v -> "c_shanhe".equals(v.c_cover_id)));
        // The card is rebuilt on each poll from the stored follow, since the cover's title and
        // picture arrive from the cloud's cover infos after the follow itself.
        Await.until("the card's title and picture", () -> {
            PosterViewInfo card = new PosterViewInfo();
            RecordCommonUtils.createFollowItemInfoSmall(FollowManager.getVideoFollow("c_shanhe"), card);
            return "山河故梦".equals(card.mainText) && "http://pic.example.test/c_shanhe/408".equals(card.backgroundPic);
        });
        assertEquals("c_shanhe;", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));
        // A sync (the H5 page's notifySyncFollowList) brings the cloud's follows back to a cleared list.
        FollowManager.cleanFollows(false);
        // prepareFollows starts the sync; the wait below passes once the cover is back in the
        // list.
        FollowManager.prepareFollows();
        Await.until("the sync", () -> FollowManager.getVideoFollows().stream().anyMatch(v -> "c_shanhe".equals(v.c_cover_id)));

        // This delete passes a full record, unlike the cover-only add. The follow is gone only
        // once the cloud takes the unfollow, hence the wait before the table is read.
        FollowManager.deleteVideoFollow(video("c_shanhe", "v_shanhe_01", "山河故梦"));
        Await.until("the unfollow", () -> FollowManager.getVideoFollows().stream().noneMatch(v -> "c_shanhe".equals(v.c_cover_id)));
        assertEquals("", stored(FollowInfosTable.FollowInfosColumns.contentUri, "c_cover_id"));
    }
}
