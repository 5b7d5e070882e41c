/*
 * Serves a set of SQLite tables in one database through an Android content provider. A static
 * UriMatcher maps each table path to two codes: an odd one for the whole collection and an even
 * one for a single row. getType turns a code into a MIME type, and buildQueryParams turns it into
 * the table, id column, view name and content URI that the base provider uses to run the
 * operation. The insert, bulkInsert, update, delete and query overrides only log and then delegate
 * to the base class. openDatabase lazily builds one DatabaseHelper at schema version 44 under a
 * class-level lock, and shutdown closes and clears it under the same lock. The helper creates
 * every table with "create table if not exists". On any upgrade or downgrade it reruns creation,
 * then appends each column from the create statement that the live table lacks.
 */
package com.tencent.qqlivetv.model.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlivetv.model.provider.contract.AbTestTable;
import com.tencent.qqlivetv.model.provider.contract.AccountInfoTable;
import com.tencent.qqlivetv.model.provider.contract.BlackListTable;
import com.tencent.qqlivetv.model.provider.contract.ChannelBgTable;
import com.tencent.qqlivetv.model.provider.contract.ChildViewHistoryTable;
import com.tencent.qqlivetv.model.provider.contract.DataTable;
import com.tencent.qqlivetv.model.provider.contract.DolbyAudioTrialHistoryTable;
import com.tencent.qqlivetv.model.provider.contract.ElderChannelBgTable;
import com.tencent.qqlivetv.model.provider.contract.ElderSectionDbTable;
import com.tencent.qqlivetv.model.provider.contract.FollowBxbkInfosTable;
import com.tencent.qqlivetv.model.provider.contract.FollowInfosTable;
import com.tencent.qqlivetv.model.provider.contract.FollowPgcInfosTable;
import com.tencent.qqlivetv.model.provider.contract.FollowStarInfosTable;
import com.tencent.qqlivetv.model.provider.contract.FollowTeamInfosTable;
import com.tencent.qqlivetv.model.provider.contract.FollowTopicInfosTable;
import com.tencent.qqlivetv.model.provider.contract.HistoryTable;
import com.tencent.qqlivetv.model.provider.contract.RotatePlayListTable;
import com.tencent.qqlivetv.model.provider.contract.SectionDbTable;
import com.tencent.qqlivetv.model.provider.contract.SingleFollowInfosTable;
import com.tencent.qqlivetv.model.provider.contract.SingleViewHistoryTable;
import com.tencent.qqlivetv.model.provider.contract.SvipDegreeMsgListTable;
import com.tencent.qqlivetv.model.provider.contract.VipInfoTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Each table is registered under the authority constant of its contract class. Adding a table
 * therefore needs matching edits in four places: the static matcher block, getType,
 * buildQueryParams, and the helper's onCreate and onUpgrade lists.
 */
public class TVContentProvider extends BaseContentProvider {
    /**
     * Built once in the static block and only read afterwards. Codes come in pairs per table: odd
     * codes (1, 3, … 45) mean the collection, and the next even code means one row. An unmatched
     * URI yields -1.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Volatile so the unsynchronized first null check in openDatabase sees a helper that another
     * thread fully built inside the lock. It is reset to null by shutdown.
     */
    private volatile SQLiteOpenHelper dbHelper = null;

    @Override
    protected boolean isBatchEnabled() {
        // Always reports batching as disabled to the base class; any batch handling is decided
        // there from this flag.
        return false;
    }

    @Override
    protected SQLiteOpenHelper openDatabase(String dbPath) {
        // A null or empty path is rejected before any helper is built, even when a helper already
        // exists.
        if (TextUtils.isEmpty(dbPath)) {
            throw new IllegalArgumentException("database name invalid");
        }
        // Double-checked creation: the outer check skips the lock on the common path, and the
        // inner check stops two racing threads from each building a helper. Once a helper exists,
        // dbPath is no longer consulted, so later calls get the helper opened on the first path,
        // even if they pass a different one.
        if (this.dbHelper == null) {
            // The lock is the class object, not the instance, so it is the same monitor that
            // shutdown holds. Creation and teardown cannot interleave.
            synchronized (TVContentProvider.class) {
                if (this.dbHelper == null) {
                    // Version 44 drives SQLiteOpenHelper: a new file gets onCreate, a file stored
                    // at a lower version gets onUpgrade, and one at a higher version gets
                    // onDowngrade. The null factory means the default cursor type. The database
                    // file itself is not opened until the helper is first asked for a database.
                    this.dbHelper = new DatabaseHelper(getContext(), dbPath, null, 44);
                }
            }
        }
        // May return a helper that a concurrent shutdown closes right after this read, since the
        // read happens outside the lock.
        return this.dbHelper;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/follow_star_infos";
            case 2:
                return "vnd.android.cursor.item/follow_star_infos";
            case 3:
                return "vnd.android.cursor.dir/ab_test";
            case 4:
                return "vnd.android.cursor.item/ab_test";
            case 5:
                return "vnd.android.cursor.dir/view_history";
            case 6:
                return "vnd.android.cursor.item/view_history";
            case 7:
                return "vnd.android.cursor.dir/trace_history";
            case 8:
                return "vnd.android.cursor.item/trace_history";
            case 9:
                return "vnd.android.cursor.dir/follow_infos";
            case 10:
                return "vnd.android.cursor.item/follow_infos";
            case 11:
                return "vnd.android.cursor.dir/child_view_historys";
            case 12:
                return "vnd.android.cursor.item/child_view_historys";
            case 13:
                return "vnd.android.cursor.dir/black_list";
            case 14:
                return "vnd.android.cursor.item/black_list";
            case 15:
                return "vnd.android.cursor.dir/single_view_history";
            case 16:
                return "vnd.android.cursor.item/single_view_history";
            case 17:
                return "vnd.android.cursor.dir/single_follow_infos";
            case 18:
                return "vnd.android.cursor.item/single_follow_infos";
            case 19:
                return "vnd.android.cursor.dir/dolby_audio_trial_history";
            case 20:
                return "vnd.android.cursor.item/dolby_audio_trial_history";
            case 21:
                return "vnd.android.cursor.dir/follow_team_infos";
            case 22:
                return "vnd.android.cursor.item/follow_team_infos";
            case 23:
                return "vnd.android.cursor.dir/svip_degree_msg_list";
            case 24:
                return "vnd.android.cursor.item/svip_degree_msg_list";
            case 25:
                return "vnd.android.cursor.dir/follow_topic_infos";
            case 26:
                return "vnd.android.cursor.item/follow_topic_infos";
            case 27:
                return "vnd.android.cursor.dir/follow_pgc_infos";
            case 28:
                return "vnd.android.cursor.item/follow_pgc_infos";
            case 29:
                return "vnd.android.cursor.dir/rotate_play_list";
            case 30:
                return "vnd.android.cursor.item/rotate_play_list";
            case 31:
                return "vnd.android.cursor.dir/follow_bxbk_infos";
            case 32:
                return "vnd.android.cursor.item/follow_bxbk_infos";
            case 33:
                return "vnd.android.cursor.dir/vip_info";
            case 34:
                return "vnd.android.cursor.item/vip_info";
            case 35:
                return "vnd.android.cursor.dir/account_info";
            case 36:
                return "vnd.android.cursor.item/account_info";
            case 37:
                return "vnd.android.cursor.dir/section_db";
            case 38:
                return "vnd.android.cursor.item/section_db";
            case 39:
                return "vnd.android.cursor.dir/elder_section_db";
            case 40:
                return "vnd.android.cursor.item/elder_section_db";
            case 41:
                return "vnd.android.cursor.dir/channel_bg";
            case 42:
                return "vnd.android.cursor.item/channel_bg";
            case 43:
                return "vnd.android.cursor.dir/elder_channel_bg";
            case 44:
                return "vnd.android.cursor.item/elder_channel_bg";
            case 45:
                return "vnd.android.cursor.dir/data";
            case 46:
                return "vnd.android.cursor.item/data";
            // Unknown URIs (matcher code -1) get a null type here, whereas buildQueryParams throws
            // for the same URIs.
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the column names are logged, never the values. A null ContentValues logs as
        // "keys=null" and is still passed on.
        AppLog.debug("TVContentProvider", "insert uri=" + uri + " keys=" + (values == null ? null : values.keySet()));
        return super.insert(uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Reads values.length for the log before delegating, so the array itself must be non-null
        // here. Its elements are not inspected.
        AppLog.debug("TVContentProvider", "bulkInsert uri=" + uri + " values.length=" + values.length);
        return super.bulkInsert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Arrays.toString returns "null" for a null array, so null selectionArgs is logged without
        // error.
        AppLog.debug("TVContentProvider", "update uri=" + uri + " keys=" + (values == null ? null : values.keySet()) + " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs));
        return super.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        AppLog.debug("TVContentProvider", "delete uri=" + uri + " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs));
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The QUERY_GROUP_BY, QUERY_HAVING and QUERY_LIMIT query parameters are read here only for
        // logging; they stay on the URI passed to the base query. A missing parameter logs as
        // null.
        AppLog.debug("TVContentProvider", "query uri=" + uri + " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs) + " sortOrder=" + sortOrder + " groupBy=" + uri.getQueryParameter("QUERY_GROUP_BY") + " having=" + uri.getQueryParameter("QUERY_HAVING") + " limit=" + uri.getQueryParameter("QUERY_LIMIT"));
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    @SuppressLint({"Override"})
    public void shutdown() {
        // Holds the same class lock as openDatabase. Clearing the field after close makes the next
        // openDatabase build a new helper instead of returning a closed one.
        synchronized (TVContentProvider.class) {
            if (this.dbHelper != null) {
                this.dbHelper.close();
                this.dbHelper = null;
            }
        }
    }

    @Override
    protected QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs) {
        // The base class builds the params first; this method then overwrites the table-related
        // fields from the matched code. The switch runs after the base call, so an unsupported URI
        // still reaches the base before the exception below.
        QueryParams queryParams = super.buildQueryParams(uri, selection, selectionArgs);
        // Every supported URI gets the same database name, whatever table it targets.
        queryParams.databaseName = "default.db";
        int match = uriMatcher.match(uri);
        // Both codes of a pair set identical fields, so this switch does not distinguish a
        // collection URI from a row URI. For example, code 5 (view_history) and code 6
        // (view_history/12) both select table view_history. idColumn is always "_id", the INTEGER
        // PRIMARY KEY that each create statement in DatabaseHelper declares. viewName always
        // equals the table name, because this helper creates no SQL views. Each contentUri comes
        // from the matching contract class.
        switch (match) {
            case 1:
            case 2:
                queryParams.tableName = "follow_star_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_star_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowStarInfosTable.FollowStarInfosColumns.contentUri;
                break;
            case 3:
            case 4:
                queryParams.tableName = "ab_test";
                queryParams.idColumn = "_id";
                queryParams.viewName = "ab_test";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.AbTestTable.AbTestColumns.contentUri;
                break;
            case 5:
            case 6:
                queryParams.tableName = "view_history";
                queryParams.idColumn = "_id";
                queryParams.viewName = "view_history";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.HistoryTable.ViewHistoryColumns.contentUri;
                break;
            case 7:
            case 8:
                queryParams.tableName = "trace_history";
                queryParams.idColumn = "_id";
                queryParams.viewName = "trace_history";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.HistoryTable.TraceHistoryColumns.contentUri;
                break;
            case 9:
            case 10:
                queryParams.tableName = "follow_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowInfosTable.FollowInfosColumns.contentUri;
                break;
            case 11:
            case 12:
                queryParams.tableName = "child_view_historys";
                queryParams.idColumn = "_id";
                queryParams.viewName = "child_view_historys";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.ChildViewHistoryTable.ChildViewHistoryColumns.contentUri;
                break;
            case 13:
            case 14:
                queryParams.tableName = "black_list";
                queryParams.idColumn = "_id";
                queryParams.viewName = "black_list";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.BlackListTable.BlackListColumns.contentUri;
                break;
            case 15:
            case 16:
                queryParams.tableName = "single_view_history";
                queryParams.idColumn = "_id";
                queryParams.viewName = "single_view_history";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.SingleViewHistoryTable.SingleViewHistoryColumns.contentUri;
                break;
            case 17:
            case 18:
                queryParams.tableName = "single_follow_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "single_follow_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.SingleFollowInfosTable.SingleFollowInfosColumns.contentUri;
                break;
            case 19:
            case 20:
                queryParams.tableName = "dolby_audio_trial_history";
                queryParams.idColumn = "_id";
                queryParams.viewName = "dolby_audio_trial_history";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.DolbyAudioTrialHistoryTable.DolbyAudioTrialHistoryColumns.contentUri;
                break;
            case 21:
            case 22:
                queryParams.tableName = "follow_team_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_team_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowTeamInfosTable.FollowTeamInfosColumns.contentUri;
                break;
            case 23:
            case 24:
                queryParams.tableName = "svip_degree_msg_list";
                queryParams.idColumn = "_id";
                queryParams.viewName = "svip_degree_msg_list";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.SvipDegreeMsgListTable.SvipDegreeMsgListColumns.contentUri;
                break;
            case 25:
            case 26:
                queryParams.tableName = "follow_topic_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_topic_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowTopicInfosTable.FollowTopicInfosColumns.contentUri;
                break;
            case 27:
            case 28:
                queryParams.tableName = "follow_pgc_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_pgc_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowPgcInfosTable.FollowPgcInfosColumns.contentUri;
                break;
            case 29:
            case 30:
                queryParams.tableName = "rotate_play_list";
                queryParams.idColumn = "_id";
                queryParams.viewName = "rotate_play_list";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.RotatePlayListTable.RotatePlayListColumns.contentUri;
                break;
            case 31:
            case 32:
                queryParams.tableName = "follow_bxbk_infos";
                queryParams.idColumn = "_id";
                queryParams.viewName = "follow_bxbk_infos";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.FollowBxbkInfosTable.FollowBxbkInfosColumns.contentUri;
                break;
            case 33:
            case 34:
                queryParams.tableName = "vip_info";
                queryParams.idColumn = "_id";
                queryParams.viewName = "vip_info";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.VipInfoTable.VipInfoColumns.contentUri;
                break;
            case 35:
            case 36:
                queryParams.tableName = "account_info";
                queryParams.idColumn = "_id";
                queryParams.viewName = "account_info";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.AccountInfoTable.AccountInfoColumns.contentUri;
                break;
            case 37:
            case 38:
                queryParams.tableName = "section_db";
                queryParams.idColumn = "_id";
                queryParams.viewName = "section_db";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.SectionDbTable.SectionDbColumns.contentUri;
                break;
            case 39:
            case 40:
                queryParams.tableName = "elder_section_db";
                queryParams.idColumn = "_id";
                queryParams.viewName = "elder_section_db";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.ElderSectionDbTable.ElderSectionDbColumns.contentUri;
                break;
            case 41:
            case 42:
                queryParams.tableName = "channel_bg";
                queryParams.idColumn = "_id";
                queryParams.viewName = "channel_bg";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.ChannelBgTable.ChannelBgColumns.contentUri;
                break;
            case 43:
            case 44:
                queryParams.tableName = "elder_channel_bg";
                queryParams.idColumn = "_id";
                queryParams.viewName = "elder_channel_bg";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.ElderChannelBgTable.ElderChannelBgColumns.contentUri;
                break;
            case 45:
            case 46:
                queryParams.tableName = "data";
                queryParams.idColumn = "_id";
                queryParams.viewName = "data";
                queryParams.contentUri = com.tencent.qqlivetv.model.provider.contract.DataTable.DataColumns.contentUri;
                break;
            default:
                // Any URI the matcher does not know (code -1) ends here, so every base operation
                // that builds params rejects it with IllegalArgumentException.
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        // Logged before the next line, so "selection=" shows the value the base class put into the
        // params, not the caller's argument. The "id=" part is always the literal null.
        AppLog.debug("TVContentProvider", "getQueryParams uri=" + uri + " match=" + match + " selection=" + queryParams.selection + " idColumn=" + queryParams.idColumn + " table=" + queryParams.tableName + " id=" + null + " groupBy=" + uri.getQueryParameter("QUERY_GROUP_BY") + " having=" + uri.getQueryParameter("QUERY_HAVING") + " limit=" + uri.getQueryParameter("QUERY_LIMIT"));
        // Replaces whatever selection the base class stored with the caller's raw selection
        // string. The selectionArgs are left as the base class set them.
        queryParams.selection = selection;
        return queryParams;
    }

    static {
        // -1 is the code returned for the root and for any URI with no registered pattern, which
        // is why the table codes start at 1.
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(FollowStarInfosTable.authority, "follow_star_infos", 1);
        uriMatcher.addURI(FollowStarInfosTable.authority, "follow_star_infos/#/", 2);
        uriMatcher.addURI(FollowStarInfosTable.authority, "follow_star_infos/*", 1);
        uriMatcher.addURI(FollowStarInfosTable.authority, "follow_star_infos/#/*", 2);
        uriMatcher.addURI(AbTestTable.authority, "ab_test", 3);
        uriMatcher.addURI(AbTestTable.authority, "ab_test/#/", 4);
        uriMatcher.addURI(AbTestTable.authority, "ab_test/*", 3);
        uriMatcher.addURI(AbTestTable.authority, "ab_test/#/*", 4);
        // view_history and trace_history share HistoryTable's authority; their distinct first path
        // segments keep codes 5–6 and 7–8 apart.
        uriMatcher.addURI(HistoryTable.authority, "view_history", 5);
        uriMatcher.addURI(HistoryTable.authority, "view_history/#/", 6);
        uriMatcher.addURI(HistoryTable.authority, "view_history/*", 5);
        uriMatcher.addURI(HistoryTable.authority, "view_history/#/*", 6);
        uriMatcher.addURI(HistoryTable.authority, "trace_history", 7);
        uriMatcher.addURI(HistoryTable.authority, "trace_history/#/", 8);
        uriMatcher.addURI(HistoryTable.authority, "trace_history/*", 7);
        uriMatcher.addURI(HistoryTable.authority, "trace_history/#/*", 8);
        uriMatcher.addURI(FollowInfosTable.authority, "follow_infos", 9);
        uriMatcher.addURI(FollowInfosTable.authority, "follow_infos/#/", 10);
        uriMatcher.addURI(FollowInfosTable.authority, "follow_infos/*", 9);
        uriMatcher.addURI(FollowInfosTable.authority, "follow_infos/#/*", 10);
        uriMatcher.addURI(ChildViewHistoryTable.authority, "child_view_historys", 11);
        uriMatcher.addURI(ChildViewHistoryTable.authority, "child_view_historys/#/", 12);
        uriMatcher.addURI(ChildViewHistoryTable.authority, "child_view_historys/*", 11);
        uriMatcher.addURI(ChildViewHistoryTable.authority, "child_view_historys/#/*", 12);
        uriMatcher.addURI(BlackListTable.authority, "black_list", 13);
        uriMatcher.addURI(BlackListTable.authority, "black_list/#/", 14);
        uriMatcher.addURI(BlackListTable.authority, "black_list/*", 13);
        uriMatcher.addURI(BlackListTable.authority, "black_list/#/*", 14);
        uriMatcher.addURI(SingleViewHistoryTable.authority, "single_view_history", 15);
        uriMatcher.addURI(SingleViewHistoryTable.authority, "single_view_history/#/", 16);
        uriMatcher.addURI(SingleViewHistoryTable.authority, "single_view_history/*", 15);
        uriMatcher.addURI(SingleViewHistoryTable.authority, "single_view_history/#/*", 16);
        uriMatcher.addURI(SingleFollowInfosTable.authority, "single_follow_infos", 17);
        uriMatcher.addURI(SingleFollowInfosTable.authority, "single_follow_infos/#/", 18);
        uriMatcher.addURI(SingleFollowInfosTable.authority, "single_follow_infos/*", 17);
        uriMatcher.addURI(SingleFollowInfosTable.authority, "single_follow_infos/#/*", 18);
        uriMatcher.addURI(DolbyAudioTrialHistoryTable.authority, "dolby_audio_trial_history", 19);
        uriMatcher.addURI(DolbyAudioTrialHistoryTable.authority, "dolby_audio_trial_history/#/", 20);
        uriMatcher.addURI(DolbyAudioTrialHistoryTable.authority, "dolby_audio_trial_history/*", 19);
        uriMatcher.addURI(DolbyAudioTrialHistoryTable.authority, "dolby_audio_trial_history/#/*", 20);
        uriMatcher.addURI(FollowTeamInfosTable.authority, "follow_team_infos", 21);
        uriMatcher.addURI(FollowTeamInfosTable.authority, "follow_team_infos/#/", 22);
        uriMatcher.addURI(FollowTeamInfosTable.authority, "follow_team_infos/*", 21);
        uriMatcher.addURI(FollowTeamInfosTable.authority, "follow_team_infos/#/*", 22);
        uriMatcher.addURI(SvipDegreeMsgListTable.authority, "svip_degree_msg_list", 23);
        uriMatcher.addURI(SvipDegreeMsgListTable.authority, "svip_degree_msg_list/#/", 24);
        uriMatcher.addURI(SvipDegreeMsgListTable.authority, "svip_degree_msg_list/*", 23);
        uriMatcher.addURI(SvipDegreeMsgListTable.authority, "svip_degree_msg_list/#/*", 24);
        uriMatcher.addURI(FollowTopicInfosTable.authority, "follow_topic_infos", 25);
        uriMatcher.addURI(FollowTopicInfosTable.authority, "follow_topic_infos/#/", 26);
        uriMatcher.addURI(FollowTopicInfosTable.authority, "follow_topic_infos/*", 25);
        uriMatcher.addURI(FollowTopicInfosTable.authority, "follow_topic_infos/#/*", 26);
        uriMatcher.addURI(FollowPgcInfosTable.authority, "follow_pgc_infos", 27);
        uriMatcher.addURI(FollowPgcInfosTable.authority, "follow_pgc_infos/#/", 28);
        uriMatcher.addURI(FollowPgcInfosTable.authority, "follow_pgc_infos/*", 27);
        uriMatcher.addURI(FollowPgcInfosTable.authority, "follow_pgc_infos/#/*", 28);
        uriMatcher.addURI(RotatePlayListTable.authority, "rotate_play_list", 29);
        uriMatcher.addURI(RotatePlayListTable.authority, "rotate_play_list/#/", 30);
        uriMatcher.addURI(RotatePlayListTable.authority, "rotate_play_list/*", 29);
        uriMatcher.addURI(RotatePlayListTable.authority, "rotate_play_list/#/*", 30);
        uriMatcher.addURI(FollowBxbkInfosTable.authority, "follow_bxbk_infos", 31);
        uriMatcher.addURI(FollowBxbkInfosTable.authority, "follow_bxbk_infos/#/", 32);
        uriMatcher.addURI(FollowBxbkInfosTable.authority, "follow_bxbk_infos/*", 31);
        uriMatcher.addURI(FollowBxbkInfosTable.authority, "follow_bxbk_infos/#/*", 32);
        uriMatcher.addURI(VipInfoTable.authority, "vip_info", 33);
        uriMatcher.addURI(VipInfoTable.authority, "vip_info/#/", 34);
        uriMatcher.addURI(VipInfoTable.authority, "vip_info/*", 33);
        uriMatcher.addURI(VipInfoTable.authority, "vip_info/#/*", 34);
        uriMatcher.addURI(AccountInfoTable.authority, "account_info", 35);
        uriMatcher.addURI(AccountInfoTable.authority, "account_info/#/", 36);
        uriMatcher.addURI(AccountInfoTable.authority, "account_info/*", 35);
        uriMatcher.addURI(AccountInfoTable.authority, "account_info/#/*", 36);
        uriMatcher.addURI(SectionDbTable.authority, "section_db", 37);
        uriMatcher.addURI(SectionDbTable.authority, "section_db/#/", 38);
        uriMatcher.addURI(SectionDbTable.authority, "section_db/*", 37);
        uriMatcher.addURI(SectionDbTable.authority, "section_db/#/*", 38);
        uriMatcher.addURI(ElderSectionDbTable.authority, "elder_section_db", 39);
        uriMatcher.addURI(ElderSectionDbTable.authority, "elder_section_db/#/", 40);
        uriMatcher.addURI(ElderSectionDbTable.authority, "elder_section_db/*", 39);
        uriMatcher.addURI(ElderSectionDbTable.authority, "elder_section_db/#/*", 40);
        uriMatcher.addURI(ChannelBgTable.authority, "channel_bg", 41);
        uriMatcher.addURI(ChannelBgTable.authority, "channel_bg/#/", 42);
        uriMatcher.addURI(ChannelBgTable.authority, "channel_bg/*", 41);
        uriMatcher.addURI(ChannelBgTable.authority, "channel_bg/#/*", 42);
        uriMatcher.addURI(ElderChannelBgTable.authority, "elder_channel_bg", 43);
        uriMatcher.addURI(ElderChannelBgTable.authority, "elder_channel_bg/#/", 44);
        uriMatcher.addURI(ElderChannelBgTable.authority, "elder_channel_bg/*", 43);
        uriMatcher.addURI(ElderChannelBgTable.authority, "elder_channel_bg/#/*", 44);
        uriMatcher.addURI(DataTable.authority, "data", 45);
        uriMatcher.addURI(DataTable.authority, "data/#/", 46);
        uriMatcher.addURI(DataTable.authority, "data/*", 45);
        uriMatcher.addURI(DataTable.authority, "data/#/*", 46);
    }

    /**
     * Owns the schema. onCreate holds the authoritative create statements, and onUpgrade reuses
     * copies of the same strings to find and add columns absent from older files.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs when the file is new, and again on every upgrade or downgrade through onUpgrade.
         * Each statement therefore uses "if not exists", so tables that already exist are left
         * untouched rather than failing the call.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            AppLog.debug("TVContentProvider", "oncreate");
            // star_id is UNIQUE, so a second row with the same star_id is refused under SQLite's
            // default conflict handling unless the insert requests another conflict algorithm. The
            // other follow_* tables use the same layout with team_id, topic_id, pgc_id or
            // bxbk_union_id as the unique key.
            database.execSQL("create table if not exists follow_star_infos (_id INTEGER PRIMARY KEY, star_id TEXT UNIQUE, followTime INTEGER, pic_url TEXT, title TEXT  );");
            database.execSQL("create table if not exists ab_test (_id INTEGER PRIMARY KEY, scene_id INTEGER, policy INTEGER  );");
            // view_history and follow_infos share one long column list, and both are UNIQUE on
            // c_cover_id. child_view_historys, black_list and dolby_audio_trial_history use the
            // same columns with no unique column besides _id, so they accept several rows per
            // cover. single_view_history and single_follow_infos are UNIQUE on v_vid instead.
            database.execSQL("create table if not exists view_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT UNIQUE, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists trace_history (_id INTEGER PRIMARY KEY, title TEXT, cid TEXT UNIQUE  );");
            database.execSQL("create table if not exists follow_infos (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT UNIQUE, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists child_view_historys (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists black_list (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists single_view_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT UNIQUE, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists single_follow_infos (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT UNIQUE, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists dolby_audio_trial_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );");
            database.execSQL("create table if not exists follow_team_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, competition_id TEXT, team_id TEXT UNIQUE, pic_url TEXT, title TEXT  );");
            database.execSQL("create table if not exists svip_degree_msg_list (_id INTEGER PRIMARY KEY, msgID TEXT UNIQUE, isActivityOnlineMessage INTEGER, msgData BLOB  );");
            database.execSQL("create table if not exists follow_topic_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, topic_id TEXT UNIQUE, pic_url TEXT, title TEXT  );");
            database.execSQL("create table if not exists follow_pgc_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, pgc_id TEXT UNIQUE, pic_url TEXT, title TEXT  );");
            database.execSQL("create table if not exists rotate_play_list (_id INTEGER PRIMARY KEY, rotateChannelPayinfo BLOB, channelData TEXT, needPay INTEGER, categoryTitle TEXT, categoryId TEXT UNIQUE  );");
            database.execSQL("create table if not exists follow_bxbk_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, bxbk_cid TEXT, bxbk_aid TEXT, pic_url TEXT, title TEXT, bxbk_union_id TEXT UNIQUE  );");
            database.execSQL("create table if not exists vip_info (_id INTEGER PRIMARY KEY, isRenewal INTEGER, update_month INTEGER, start INTEGER, isOpended INTEGER, end_s TEXT, isVip INTEGER, bidtype INTEGER, highlight INTEGER, vip_bid INTEGER, end INTEGER, start_s TEXT, isBasic INTEGER, show_end_s TEXT  );");
            // kt_nick_name has DEFAULT ''. Because onUpgrade appends whole definitions, an older
            // table that gains this column also gains the default, so existing rows read '' rather
            // than NULL.
            database.execSQL("create table if not exists account_info (_id INTEGER PRIMARY KEY, kt_login TEXT, kt_userid TEXT, kt_nick_name TEXT DEFAULT '', thd_account_name TEXT, open_id TEXT, thd_account_id TEXT, nick_encode INTEGER, nick TEXT, access_token TEXT, vusession TEXT, is_expired INTEGER, vuserid TEXT, logo TEXT, main_login TEXT, is_login INTEGER, md5 TEXT, user_gtk TEXT, vtoken TEXT, channel_id TEXT  );");
            // The named table-level constraint makes (channelId, sectionId) unique with ON
            // CONFLICT REPLACE. Inserting a pair that already exists deletes the older row and
            // stores the new one, instead of failing. elder_section_db repeats this exactly.
            database.execSQL("create table if not exists section_db (_id INTEGER PRIMARY KEY, s_index INTEGER, sectionData BLOB, updateTime INTEGER, sectionId TEXT, isIndividual INTEGER, version TEXT, channelId TEXT, cacheIsDirty INTEGER , CONSTRAINT cid_sid UNIQUE(channelId, sectionId) ON CONFLICT REPLACE );");
            database.execSQL("create table if not exists elder_section_db (_id INTEGER PRIMARY KEY, s_index INTEGER, sectionData BLOB, updateTime INTEGER, sectionId TEXT, isIndividual INTEGER, version TEXT, channelId TEXT, cacheIsDirty INTEGER , CONSTRAINT cid_sid UNIQUE(channelId, sectionId) ON CONFLICT REPLACE );");
            database.execSQL("create table if not exists channel_bg (_id INTEGER PRIMARY KEY, bgData BLOB, channelId TEXT UNIQUE  );");
            database.execSQL("create table if not exists elder_channel_bg (_id INTEGER PRIMARY KEY, bgData BLOB, channelId TEXT UNIQUE  );");
            // A generic key/value table: id is the UNIQUE text key and value holds a BLOB.
            database.execSQL("create table if not exists data (_id INTEGER PRIMARY KEY, id TEXT UNIQUE, value BLOB  );");
            // Runs after every table exists. Since onUpgrade calls onCreate, it also runs on each
            // version change, not only on first creation.
            try {
                DatabaseMigration.doMigration(database);
            } catch (Throwable e) {
                // Any Throwable from the migration is logged and swallowed, so table creation and
                // the version bump still complete even when migration fails.
                AppLog.error("TVContentProvider", "Database Migration failed:" + e.getMessage() + "!");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // oldVersion and newVersion are never read, so every version change, in either
            // direction, runs the same steps.
            AppLog.debug("TVContentProvider", "onUpgrade");
            if (database == null) {
                return;
            }
            // Creates any table the older file lacks first. Those new tables already have every
            // column, so the getMissingColumns pass below finds nothing to add for them.
            onCreate(database);
            // For each table, the missing column definitions are computed from the same create
            // statement onCreate uses, then appended with ALTER TABLE. For example, a
            // follow_star_infos table holding only _id, star_id, followTime and title yields the
            // piece " pic_url TEXT", which is added as a new column. These strings must stay
            // identical to onCreate's, or the two paths disagree about the schema.
            addColumns(database, "follow_star_infos",
                    getMissingColumns(database, "follow_star_infos",
                    "create table if not exists follow_star_infos (_id INTEGER PRIMARY KEY, star_id TEXT UNIQUE, followTime INTEGER, pic_url TEXT, title TEXT  );"));
            addColumns(database, "ab_test",
                    getMissingColumns(database, "ab_test",
                    "create table if not exists ab_test (_id INTEGER PRIMARY KEY, scene_id INTEGER, policy INTEGER  );"));
            addColumns(database, "view_history",
                    getMissingColumns(database, "view_history",
                    "create table if not exists view_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT UNIQUE, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "trace_history",
                    getMissingColumns(database, "trace_history",
                    "create table if not exists trace_history (_id INTEGER PRIMARY KEY, title TEXT, cid TEXT UNIQUE  );"));
            addColumns(database, "follow_infos",
                    getMissingColumns(database, "follow_infos",
                    "create table if not exists follow_infos (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT UNIQUE, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "child_view_historys",
                    getMissingColumns(database, "child_view_historys",
                    "create table if not exists child_view_historys (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "black_list",
                    getMissingColumns(database, "black_list",
                    "create table if not exists black_list (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "single_view_history",
                    getMissingColumns(database, "single_view_history",
                    "create table if not exists single_view_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT UNIQUE, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "single_follow_infos",
                    getMissingColumns(database, "single_follow_infos",
                    "create table if not exists single_follow_infos (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT UNIQUE, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "dolby_audio_trial_history",
                    getMissingColumns(database, "dolby_audio_trial_history",
                    "create table if not exists dolby_audio_trial_history (_id INTEGER PRIMARY KEY, v_title TEXT, redpoint TEXT, competitionid TEXT, c_title TEXT, iSubType INTEGER, c_second_title TEXT, pid TEXT, tv_imgtag TEXT, squareTags BLOB, score TEXT, datetime INTEGER, c_pic_url TEXT, view_vid_long INTEGER, viewTime INTEGER, v_tl TEXT, cateid TEXT, isChildMode INTEGER, topic_id TEXT, c_pic3_url TEXT, c_outsite_episode TEXT, c_timelong TEXT, v_vid TEXT, episode_updated TEXT, iHD INTEGER, columnid TEXT, c_episode TEXT, c_cover_id TEXT, sort INTEGER, c_publish_date TEXT, operate INTEGER, c_type TEXT, v_imgtag TEXT, ottTags BLOB, c_ep_num TEXT, v_time TEXT, otype INTEGER, matchid TEXT  );"));
            addColumns(database, "follow_team_infos",
                    getMissingColumns(database, "follow_team_infos",
                    "create table if not exists follow_team_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, competition_id TEXT, team_id TEXT UNIQUE, pic_url TEXT, title TEXT  );"));
            addColumns(database, "svip_degree_msg_list",
                    getMissingColumns(database, "svip_degree_msg_list",
                    "create table if not exists svip_degree_msg_list (_id INTEGER PRIMARY KEY, msgID TEXT UNIQUE, isActivityOnlineMessage INTEGER, msgData BLOB  );"));
            addColumns(database, "follow_topic_infos",
                    getMissingColumns(database, "follow_topic_infos",
                    "create table if not exists follow_topic_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, topic_id TEXT UNIQUE, pic_url TEXT, title TEXT  );"));
            addColumns(database, "follow_pgc_infos",
                    getMissingColumns(database, "follow_pgc_infos",
                    "create table if not exists follow_pgc_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, pgc_id TEXT UNIQUE, pic_url TEXT, title TEXT  );"));
            addColumns(database, "rotate_play_list",
                    getMissingColumns(database, "rotate_play_list",
                    "create table if not exists rotate_play_list (_id INTEGER PRIMARY KEY, rotateChannelPayinfo BLOB, channelData TEXT, needPay INTEGER, categoryTitle TEXT, categoryId TEXT UNIQUE  );"));
            addColumns(database, "follow_bxbk_infos",
                    getMissingColumns(database, "follow_bxbk_infos",
                    "create table if not exists follow_bxbk_infos (_id INTEGER PRIMARY KEY, followTime INTEGER, bxbk_cid TEXT, bxbk_aid TEXT, pic_url TEXT, title TEXT, bxbk_union_id TEXT UNIQUE  );"));
            addColumns(database, "vip_info",
                    getMissingColumns(database, "vip_info",
                    "create table if not exists vip_info (_id INTEGER PRIMARY KEY, isRenewal INTEGER, update_month INTEGER, start INTEGER, isOpended INTEGER, end_s TEXT, isVip INTEGER, bidtype INTEGER, highlight INTEGER, vip_bid INTEGER, end INTEGER, start_s TEXT, isBasic INTEGER, show_end_s TEXT  );"));
            addColumns(database, "account_info",
                    getMissingColumns(database, "account_info",
                    "create table if not exists account_info (_id INTEGER PRIMARY KEY, kt_login TEXT, kt_userid TEXT, kt_nick_name TEXT DEFAULT '', thd_account_name TEXT, open_id TEXT, thd_account_id TEXT, nick_encode INTEGER, nick TEXT, access_token TEXT, vusession TEXT, is_expired INTEGER, vuserid TEXT, logo TEXT, main_login TEXT, is_login INTEGER, md5 TEXT, user_gtk TEXT, vtoken TEXT, channel_id TEXT  );"));
            // The scan stops at the CONSTRAINT clause, so the composite (channelId, sectionId)
            // constraint is never applied through ALTER. Only plain columns listed before it can
            // be added.
            addColumns(database, "section_db",
                    getMissingColumns(database, "section_db",
                    "create table if not exists section_db (_id INTEGER PRIMARY KEY, s_index INTEGER, sectionData BLOB, updateTime INTEGER, sectionId TEXT, isIndividual INTEGER, version TEXT, channelId TEXT, cacheIsDirty INTEGER , CONSTRAINT cid_sid UNIQUE(channelId, sectionId) ON CONFLICT REPLACE );"));
            addColumns(database, "elder_section_db",
                    getMissingColumns(database, "elder_section_db",
                    "create table if not exists elder_section_db (_id INTEGER PRIMARY KEY, s_index INTEGER, sectionData BLOB, updateTime INTEGER, sectionId TEXT, isIndividual INTEGER, version TEXT, channelId TEXT, cacheIsDirty INTEGER , CONSTRAINT cid_sid UNIQUE(channelId, sectionId) ON CONFLICT REPLACE );"));
            addColumns(database, "channel_bg",
                    getMissingColumns(database, "channel_bg",
                    "create table if not exists channel_bg (_id INTEGER PRIMARY KEY, bgData BLOB, channelId TEXT UNIQUE  );"));
            addColumns(database, "elder_channel_bg",
                    getMissingColumns(database, "elder_channel_bg",
                    "create table if not exists elder_channel_bg (_id INTEGER PRIMARY KEY, bgData BLOB, channelId TEXT UNIQUE  );"));
            addColumns(database, "data",
                    getMissingColumns(database, "data",
                    "create table if not exists data (_id INTEGER PRIMARY KEY, id TEXT UNIQUE, value BLOB  );"));
        }

        @Override
        @SuppressLint("Override")
        public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            AppLog.debug("TVContentProvider", "onDowngrade");
            onUpgrade(database, oldVersion, newVersion);
        }

        /**
         * A null or empty column list is a no-op, which covers every null return from
         * getMissingColumns.
         */
        private void addColumns(SQLiteDatabase database, String tableName, List<String> columns) {
            if (database == null || TextUtils.isEmpty(tableName)) {
                return;
            }
            if (columns != null && columns.size() > 0) {
                Iterator<String> iterator = columns.iterator();
                while (iterator.hasNext()) {
                    // Each piece is appended verbatim after ADD, including its type and any
                    // DEFAULT or UNIQUE text. If one statement throws, the remaining columns are
                    // not added and the exception leaves onUpgrade. SQLiteOpenHelper runs
                    // onUpgrade inside a transaction, so such a failure rolls back the whole
                    // upgrade, including the version change.
                    database.execSQL("ALTER TABLE " + tableName + " ADD " + iterator.next());
                }
            }
        }

        // Compares the column definitions of the create statement with the existing
        // table columns and returns the definitions that are not yet in the table.
        private List<String> getMissingColumns(SQLiteDatabase database, String tableName, String createSql) {
            // Returning null rather than an empty list is safe here because addColumns treats both
            // the same way.
            if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(createSql)) {
                return null;
            }
            // A closed or null database yields null, so no ALTER is attempted.
            if (database == null || !database.isOpen()) {
                return null;
            }
            String pragma = "PRAGMA table_info(" + tableName + ");";
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(pragma, null);
            } catch (SQLiteException e) {
            }
            if (cursor == null) {
                return null;
            }
            int count = cursor.getCount();
            if (count == 0) {
                cursor.close();
                AppLog.debug("TVContentProvider", "Table " + tableName + " does not need alter.");
                return null;
            }
            List<String> missingColumns = new ArrayList<>();
            String[] existingColumns = new String[count];
            int nameIndex = cursor.getColumnIndex("name");
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                existingColumns[i] = cursor.getString(nameIndex);
                cursor.moveToNext();
            }
            // Splits the statement on every comma into one piece per column definition. For
            // follow_star_infos the pieces run from "create table if not exists follow_star_infos
            // (_id INTEGER PRIMARY KEY" through " title TEXT  );". Commas inside a clause also
            // split it: section_db's "UNIQUE(channelId, sectionId)" becomes two pieces.
            String[] definitions = createSql.split(",");
            String first = definitions[0];
            if (!TextUtils.isEmpty(first)) {
                // Drops everything up to and including the first "(" from the first piece, so it
                // becomes "_id INTEGER PRIMARY KEY". If "(" is the last character, the piece is
                // left as it was.
                int openIndex = first.indexOf("(");
                if (openIndex != -1) {
                    int start = openIndex + 1;
                    if (start < first.length()) {
                        definitions[0] = first.substring(start);
                    }
                }
            }
            String last = definitions[definitions.length - 1];
            if (!TextUtils.isEmpty(last)) {
                // Cuts the last piece at its first ")". For example, " title TEXT  );" becomes "
                // title TEXT  ". For section_db the last piece is " sectionId) ON CONFLICT REPLACE
                // );", which becomes " sectionId", but the loop breaks before reaching it.
                int closeIndex = last.indexOf(")");
                if (closeIndex != -1) {
                    definitions[definitions.length - 1] = last.substring(0, closeIndex);
                }
            }
            for (String definition : definitions) {
                // The trimmed copy is used only for the name lookup. The untrimmed piece, with its
                // surrounding spaces and full type text, is what gets returned, and SQLite ignores
                // the extra whitespace in the ALTER statement.
                String columnName = definition.trim();
                // Stops the whole scan at the first piece containing "CONSTRAINT ", so table
                // constraints are never treated as columns. Any column listed after a constraint
                // in a create statement would not be checked either. For section_db this piece is
                // " CONSTRAINT cid_sid UNIQUE(channelId", so the leftover " sectionId) …" piece is
                // never read.
                if (definition.contains("CONSTRAINT ")) {
                    break;
                }
                // The column name is the text before the first space. For example, "star_id TEXT
                // UNIQUE" gives "star_id". A piece with no space is used whole.
                int spaceIndex = columnName.indexOf(' ');
                if (spaceIndex != -1) {
                    columnName = columnName.substring(0, spaceIndex);
                }
                boolean exists = false;
                for (String existing : existingColumns) {
                    if (columnName.equals(existing.trim())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    // Collects the original definition text, not just the name, because addColumns
                    // needs the type and modifiers for ADD.
                    missingColumns.add(definition);
                }
            }
            AppLog.debug("TVContentProvider", "[table]Output change column is " + missingColumns);
            // Closed only on this normal path, after the names have been copied into the array and
            // the cursor is no longer read.
            cursor.close();
            return missingColumns;
        }
    }
}
