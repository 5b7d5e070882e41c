/*
 * Wraps reads, writes and deletes on the push-message content provider, whose URI comes from
 * MsgFilterMng, and keeps the visible list near 50 rows by trimming the oldest visible messages
 * before inserts. Album and video messages with a merge key and a non-zero merge value are folded
 * into one visible summary row: a video row is updated in place, while each album message is
 * stored hidden and the hidden rows' merge values are summed into a visible row with generated
 * text. Marking messages read, by id or by scope and action, reruns that folding so the read and
 * unread summaries are rebuilt from the hidden rows. Provider calls sit in try blocks, so failures
 * are logged and come back as null cursors, null URIs or zero counts rather than exceptions.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.msg.lib.BadgeHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.utils.MsgFilterMng;

/**
 * Stateless static helper; each method builds its own ContentResolver and URI per call, so callers
 * need no setup beyond a Context.
 */
public class PushMsgProviderHelper {
	private static final String TAG = "PushMsgProviderHelper";

	/**
	 * The URI string is re-read from the MsgFilterMng singleton on every call and parsed again by
	 * each method, so a change there applies to the next operation.
	 */
	public static String getContentUri() {
		return MsgFilterMng.getInstance().getContentUri();
	}

	public static Uri insertMsg(Context context, ContentValues values) {
		final int MAX_MSG_TOTAL_COUNT = 50;
		final int OLD_MSG_REMAIN_COUNT = 49;
		// The empty scope skips the scope filter, so this counts all visible rows; hidden rows
		// (msg_visible 0) are not counted toward the cap.
		int msgTotalCount = queryTotalMsgCount(context, "");

        TvLog2.debug(TAG, "hsjmsg insertMsg, msgTotalCount=" + msgTotalCount);

		// Trims once the count is 50 or more, deleting count minus 49 so the insert brings the
		// total back to 50; for example 52 visible rows deletes the 3 oldest, leaving 49 before
		// the insert.
		if (msgTotalCount > (MAX_MSG_TOTAL_COUNT - 1)) {
            TvLog2.debug(TAG, "hsjmsg PushMsgProviderHelper insertMsg, msgTotalCount=" + msgTotalCount);
			deleteOldMsgs(context, msgTotalCount - OLD_MSG_REMAIN_COUNT);
		}

		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
        TvLog2.debug(TAG, "hsjmsg insertMsg, getContentUri=" + getContentUri());
		Uri result = null;
		try {
			// A provider exception is only logged, and the method then returns null, the same as a
			// rejected insert.
			result = resolver.insert(uri, values);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "insertMsg error: " + ex.getMessage());
		}

		if (result != null) {
            TvLog2.info(TAG, "hsjmsg insertMsg  merge item finish! uri=" + result.toString());
		}

		return result;
	}

	public static void insertMsgs(Context context, ContentValues[] msgValueses) {
		final int MAX_MSG_TOTAL_COUNT = 50;
		int msgTotalCount = queryTotalMsgCount(context, "");

        TvLog2.debug(TAG, "hsjmsg insertMsgs, msgTotalCount=" + msgTotalCount);

		// Throws on a null array, since length is read before any try block.
		int insertCount = msgValueses.length;

		int tmpCount = msgTotalCount + insertCount;
		// Trims by the amount the batch would exceed 50; for example 45 existing plus 10 new gives
		// 55, so the 5 oldest visible rows are deleted first.
		if (tmpCount > MAX_MSG_TOTAL_COUNT) {
            TvLog2.debug(TAG, "hsjmsg PushMsgProviderHelper insertMsgs, tmpCount=" + tmpCount + ", msgTotalCount=" + msgTotalCount);
			deleteOldMsgs(context, tmpCount - MAX_MSG_TOTAL_COUNT);
		}

		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
        TvLog2.debug(TAG, "hsjmsg insertMsgs, getContentUri=" + getContentUri());

		try {
			// The bulkInsert row count is discarded and failures are only logged, so callers get
			// no signal of success.
			resolver.bulkInsert( uri, msgValueses );
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "insertMsgs error: " + ex.getMessage());
		}
	}

	public static Uri insertMergedMsg(Context context, MessageEntity entity) {
		MessageEntity.logMsg(TAG, entity);

		// A photo-scope entity passes canMerge but matches neither branch below, so it falls
		// through to the plain insert.
		if (canMerge(entity)) {
			if (entity.scope.compareToIgnoreCase("album") == 0) {
				return insertPhotoMsgWithMerge(context, entity);
			}
			if (entity.scope.compareToIgnoreCase("video") == 0) {
				return insertVideoMsgWithMerge(context, entity);
			}
		}
		// Non-mergeable messages are stored as one row each, subject to the same 50-row trimming
		// as any other insert.
		ContentValues values = MessageEntity.toContentValues(entity);
		return insertMsg(context, values);
	}

	public static Cursor queryMsg(Context context, String strScope) {
		final int MAX_MSG_TOTAL_COUNT = 50;
		String queryWhereString = "msg_visible = 1";
		String[] selectionArgs = null;
		// The scope is bound as a LIKE argument, so a caller may pass SQL wildcards such as % to
		// match several scopes.
		if (!TextUtils.isEmpty(strScope)) {
			queryWhereString += " AND msg_scope like ? ";
			selectionArgs = new String[] { strScope };
		}

        TvLog2.debug(TAG, "hsjmsg queryMsg, SQL=" + queryWhereString);

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
        TvLog2.debug(TAG, "hsjmsg queryMsg, getContentUri=" + getContentUri());
		try {
			// LIMIT and OFFSET ride on the sort-order argument, giving at most the 50 newest
			// visible rows; the caller owns and must close the returned cursor, which is null if
			// the query threw.
			cursor = resolver.query(uri, null, queryWhereString, selectionArgs,
					"msg_rcv_time desc LIMIT " + MAX_MSG_TOTAL_COUNT + " OFFSET 0");
            TvLog2.debug(TAG, "hsjmsg queryMsg, mCursor=" + cursor);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "hsjmsg contentResolver.query() failed. exception= " + ex.getMessage());
		}

		return cursor;
	}

	/**
	 * Mirror of queryMsg but oldest first, with the row cap taken from count; deleteOldMsgs uses
	 * it to pick what to delete.
	 */
	public static Cursor queryEarlyMsg(Context context, String strScope, int count) {
		String queryWhereString = "msg_visible = 1";
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(strScope)) {
			queryWhereString += " AND msg_scope like ? ";
			selectionArgs = new String[] { strScope };
		}

		TvLog2.debug(TAG, "queryEarlyMsg, SQL=" + queryWhereString);

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		try {
			cursor = resolver.query(uri, null, queryWhereString, selectionArgs,
					"msg_rcv_time asc LIMIT " + count + " OFFSET 0");
		} catch (Exception ex) {
			TvLog2.info(TAG, "contentResolver.query() failed. strScope = "
					+ strScope);
		}

		return cursor;
	}

	public static Cursor queryMsgById(Context context, int row_id) {
		// The id is concatenated into the selection rather than bound; as an int it can only add a
		// number to the SQL.
		String queryWhereString = "_id = " + row_id
				+ " ";

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		try {
			cursor = resolver.query(uri, null, queryWhereString, null,
					"msg_rcv_time desc ");
		} catch (Exception ex) {
			TvLog2.info(TAG, "contentResolver.query() failed. row_id = "
					+ row_id);
		}

		return cursor;
	}

	public static int countMsgsByReadStatus(Context context, String strScope,
			int readStatus) {
		// The status is compared for equality here, unlike queryUnreadMsgCount, which treats
		// anything below 2 as unread.
		String queryWhereString = "msg_read_status = " + readStatus
				+ " AND msg_visible = 1";
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(strScope)) {
			queryWhereString += " AND msg_scope like ? ";
			selectionArgs = new String[] { strScope };
		}

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());

		try {
			cursor = resolver.query(uri, null, queryWhereString, selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "queryUnreadMsgCount.query() failed: "
					+ ex.getMessage());
		}

		int number = 0;
		if (cursor != null) {
			// Counting is done by fetching full rows and reading getCount; the cursor is closed
			// here, and a failed query counts as 0.
			number = cursor.getCount();
			cursor.close();
		}

		return number;
	}

	public static int queryUnreadMsgCount(Context context, String strScope) {
		// Rows with msg_read_status 0 or 1 both count as unread; only status 2 is excluded,
		// matching the value the update methods write when marking read.
		String queryWhereString = "msg_read_status < 2 AND msg_visible = 1";
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(strScope)) {
			queryWhereString += " AND msg_scope like ? ";
			selectionArgs = new String[] { strScope };
		}

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());

		try {
			cursor = resolver.query(uri, null, queryWhereString, selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "queryUnreadMsgCount failed: "
					+ ex.getMessage());
		}

		int number = 0;
		if (cursor != null) {
			number = cursor.getCount();
			cursor.close();
		}

		return number;
	}

	public static int queryTotalMsgCount(Context context, String strScope) {
		String queryWhereString = "msg_visible = 1";
		// This log prints the selection before the scope clause is appended, so it never shows the
		// LIKE part.
		TvLog2.debug(TAG, "queryTotalMsgCount. strWhere = " + queryWhereString);

		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(strScope)) {
			queryWhereString += " AND msg_scope like ? ";
			selectionArgs = new String[] { strScope };
		}

		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		TvLog2.debug(TAG, "queryTotalMsgCount. getContentUri = " + getContentUri());

		try {
			cursor = resolver.query(uri, null, queryWhereString, selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "queryTotalMsgCount failed: "
					+ ex.getMessage());
		}

		TvLog2.debug(TAG, "queryTotalMsgCount. cursor = " + cursor);

		int number = 0;
		if (cursor != null) {
			number = cursor.getCount();
			cursor.close();
		}

		return number;
	}

	public static int updateMsgReadState(Context context, String strScope,
			String strActName) {
		int number = 0;

		// The photo scope is matched case-insensitively, but its rows are stored under the album
		// scope, so the update targets album rows with the given action name.
		if ("photo".equalsIgnoreCase(strScope)) {
			// photo 类型同时将 album 消息标记为已读
			ContentResolver contentResolver = context.getContentResolver();
			Uri srcuri = Uri.parse(getContentUri());
			ContentValues updateValues = new ContentValues();
			updateValues.put("msg_read_status", 2);
            // The album literal is written into the SQL with double quotes, while the action name
            // is bound as an argument.
            String updateWhereString = "msg_scope=\"album\" AND msg_act_name=?";

			try {
				number = contentResolver.update(srcuri, updateValues, updateWhereString,
						new String[] { strActName });
			} catch (Exception ex) {
				TvLog2.verbose(TAG, "updateMsgReadState 1 failed: "
						+ ex.getMessage());
			}

			// 执行merge后逻辑
			doMergeAfterUpdateReadStateByScope(context, "album", strActName);
		} else {
			ContentResolver contentResolver = context.getContentResolver();
			Uri srcuri = Uri.parse(getContentUri());
			ContentValues updateValues = new ContentValues();
			updateValues.put("msg_read_status", 2);
			// Both scope and action name must match exactly here, with no LIKE wildcards, unlike
			// the query methods.
			String updateWhereString = "msg_scope=? AND msg_act_name=?";

			try {
				number = contentResolver.update(srcuri, updateValues,
						updateWhereString, new String[] { strScope, strActName });
			} catch (Exception ex) {
				TvLog2.verbose(TAG, "updateMsgReadState 2 failed: "
						+ ex.getMessage());
			}

			// 更新消息中心图标
			BadgeHelper.updateBadge(context);
		}

		// The returned count covers only the direct update, not rows changed or deleted by the
		// merge rebuild in the photo branch.
		return number;
	}

	public static int updateMsgReadStateById(Context context, int row_id,
			int readStatus) {
		int number = 0;

		ContentResolver contentResolver = context.getContentResolver();
		Uri srcuri = Uri.parse(getContentUri());
		ContentValues updateValues = new ContentValues();
		// Any status is written as given; markMsgRead passes 2, which queryUnreadMsgCount treats
		// as read.
		updateValues.put("msg_read_status", readStatus);
		String updateWhereString = "_id=" + row_id;

		try {
			number = contentResolver.update(srcuri, updateValues,
					updateWhereString, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "updateMsgReadState 3 failed: "
					+ ex.getMessage());
		}

		// 执行merge后逻辑
		doMergeAfterUpdateReadState(context, row_id);

		// 更新消息中心图标
		BadgeHelper.updateBadge(context);

		return number;
	}

	public static int updateMsgReadStateByMsgType(Context context, String[] arrStrMsgType,
			int readStatus) {
		int number = 0;
        // Returns before building SQL, since an empty IN () list would not be a valid clause.
        if (arrStrMsgType.length <= 0) {
            return 0;
        }
        // Types are joined unquoted into the SQL; for example {"1", "3"} gives msg_type in (1, 3),
        // so each entry must be a bare numeric literal.
        String updateWhereString = String.format("msg_type in (%s)",
            TextUtils.join(", ", arrStrMsgType));
        TvLog2.info(TAG, "hsjmsg updateMsgReadStateByMsgType strWhere=" + updateWhereString);

		ContentResolver contentResolver = context.getContentResolver();
		Uri srcuri = Uri.parse(getContentUri());
		ContentValues updateValues = new ContentValues();
		updateValues.put("msg_read_status", readStatus);

		try {
			number = contentResolver.update(srcuri, updateValues,
					updateWhereString, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "updateMsgReadStateByMsgType failed: "
					+ ex.getMessage());
		}

		return number;
	}

	/**
	 * Shorthand for status 2, so it also triggers the album merge rebuild and the badge refresh.
	 */
	public static int markMsgRead(Context context, int row_id) {

		return updateMsgReadStateById(context, row_id, 2);

	}

	public static int deleteMsgItem(Context context, int row_id) {
		int number = 0;

		// Row id 0 is treated as no row and returns 0 without touching the provider.
		if (row_id != 0) {
			String deleteWhereString = "_id = " + row_id;
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = Uri.parse(getContentUri());
			try {
				number = contentResolver.delete(uri, deleteWhereString, null);
			} catch (Exception ex) {
				TvLog2.verbose(TAG, "deleteMsgItem failed: "
						+ ex.getMessage());
			}
		}

		return number;
	}

	public static int deleteVipMsgItem(Context context) {
		int number = 0;

		// Removes every row with msg_type 6, whatever its scope or visibility.
		String deleteWhereString = "msg_type = 6";
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		try {
			number = contentResolver.delete(uri, deleteWhereString, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "deleteVipMsgItem failed: "
					+ ex.getMessage());
		}

		return number;
	}

	/**
	 * 单纯删除会员消息，但是保留本地会员消息
     */
	public static int deleteNonLocalVipMsgItems(Context context) {
		int number = 0;

		// NOT LIKE with a literal that holds no wildcard works as an exact not-equal, so only the
		// row whose msg_id is exactly local_vip_msg_001 survives.
		String deleteWhereString = "msg_type = 6" + " AND msg_id not like 'local_vip_msg_001'";
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		try {
			number = contentResolver.delete(uri, deleteWhereString, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "deleteVipMsgItem failed: "
					+ ex.getMessage());
		}

		return number;
	}

	public static int deleteMsgItemByMsgType(Context context,
			String[] arrStrMsgType) {
		int number = 0;
        // Same empty-array guard and unquoted IN-list building as updateMsgReadStateByMsgType.
        if (arrStrMsgType.length <= 0) {
            return 0;
        }
        String deleteWhereString = String.format("msg_type in (%s)",
            TextUtils.join(", ", arrStrMsgType));
        TvLog2.info(TAG, "hsjmsg deleteMsgItemByMsgType strWhere=" + deleteWhereString);

		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());
		try {
			number = contentResolver.delete(uri, deleteWhereString, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "deleteMsgItemByMsgType failed: "
					+ ex.getMessage());
		}

		return number;
	}

	/**
	 * 删除最早接收的deleteCnt条消息
	 */
	public static int deleteOldMsgs(Context context, int deleteCnt) {
		// Returns -1 when no row was deleted; otherwise it holds the result of the last single-row
		// delete, so it is 0 or 1, not the total removed.
		int number = -1;
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse(getContentUri());

		// Picks the deleteCnt oldest visible rows by msg_rcv_time; hidden rows are never chosen
		// here.
		Cursor mCursor = queryEarlyMsg(context, "", deleteCnt);
		try {
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				String deleteWhereString = "_id = " + mCursor.getInt(mCursor.getColumnIndex("_id"));
				// Deletes row by row by _id, so an exception part-way leaves the earlier deletions
				// in place and is only logged.
				number = contentResolver.delete(uri, deleteWhereString, null);

				mCursor.moveToNext();
			}
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "deleteMsg failed: " + ex.getMessage());
		} finally {
			try {
				// Closing sits in its own try so a close failure, including on a null cursor, is
				// logged instead of escaping the finally block.
				mCursor.close();
			} catch (Exception ex) {
				TvLog2.verbose(TAG, "deleteMsg cursor close "
						+ ex.getMessage());
			}
		}

		return number;
	}

	// 判断是否能对这条进行merge
	private static boolean canMerge(MessageEntity item) {
		// All four tests must pass for a merge: non-empty scope, scope equal to album, video or
		// photo ignoring case, non-empty merge key, and non-zero merge value.
		if (TextUtils.isEmpty(item.scope)) {
			return false;
		} else if ((item.scope.compareToIgnoreCase("album") != 0)
				&& (item.scope.compareToIgnoreCase("video") != 0)
				&& (item.scope.compareToIgnoreCase("photo") != 0)) {
			return false;
		} else if (TextUtils.isEmpty(item.mergeKey)) {
			return false;
		} else if (item.mergeValue == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns an empty string for any scope other than video or album.
	 */
	private static String buildMergeContent(MessageEntity item, int newMergeValue) {
		String strMergeMsg = "";
		if (item.scope.compareToIgnoreCase("video") == 0) {
			// Video text uses the merge value as an episode number; for mergeKey X and value 5 it
			// reads X更新到了第5集.
			strMergeMsg = item.mergeKey + "更新到了第" + newMergeValue + "集";
		} else if (item.scope.compareToIgnoreCase("album") == 0) {
			// Only read status 0 gets the new-photos wording; status 1 or 2 gets the
			// recently-uploaded wording, for example X最近上传了4张照片 for a count of 4.
			if (item.readStatus == 0) {
				strMergeMsg = item.mergeKey + "上传了" + newMergeValue
						+ "张新照片";
			} else {
				strMergeMsg = item.mergeKey + "最近上传了" + newMergeValue
						+ "张照片";
			}
		}
		return strMergeMsg;
	}

	// 先以不可见方式插入刚收到的消息，再执行merge
	private static Uri insertPhotoMsgWithMerge(Context context, MessageEntity item) {
		TvLog2.info(TAG, "insertPhotoMsgWithMerge start");
        // The entity itself is marked hidden as well, so doPhotoMsgMergeOnInsert, which reuses it,
        // queries with its scope, key, type and status.
        item.visible = 0;
		ContentValues values = MessageEntity.toContentValues(item);
		values.put("msg_visible", 0);
		// The hidden row goes through insertMsg, so it still triggers 50-row trimming even though
		// hidden rows do not count toward it.
		insertMsg(context, values);
		return doPhotoMsgMergeOnInsert(context, item);
	}

	// 已有同类merge消息则更新它，否则插入一条新消息
	private static Uri insertVideoMsgWithMerge(Context context, MessageEntity item) {

		ContentResolver contentResolver = context.getContentResolver();
		String queryWhereString = "msg_scope = ? AND "
				+ "msg_merge_key =? AND msg_type = ?";
		// The type is bound as its string form so it compares against the stored msg_type value.
		String[] selectionArgs = new String[] { item.scope, item.mergeKey,
				String.valueOf(item.type) };

		Cursor c = null;
		Uri srcuri = Uri.parse(getContentUri());
		try {
			c = contentResolver.query(srcuri, null, queryWhereString,
					selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "insertVideoMsgWithMerge query error "
					+ ex.getMessage());
		}

		// On a failed query the bare content URI is returned and nothing is written.
		if (c == null)
			return srcuri;

		// More than one match is treated as ambiguous: the cursor is closed and the base URI
		// returned without updating or inserting.
		if (c.getCount() > 1) {
			TvLog2.verbose(TAG, "insertVideoMsgWithMerge, c.getCount()="
					+ c.getCount());

			c.close();
			return srcuri;
		}

		int count = 0;
		Uri result = null;

		TvLog2.info(TAG, "insertVideoMsgWithMerge, query Merge Count="
				+ c.getCount() + ", queryWhereString=" + queryWhereString);

		// 已有一条merge消息则更新这条记录
		if (c.getCount() == 1) {
			Uri dstUri = Uri.parse(getContentUri());

			ContentValues values = new ContentValues();
			values.put("msg_rcv_time", item.time);
			values.put("msg_act_name", item.action);
			values.put("msg_uri", item.uri);
			values.put("msg_read_status", item.readStatus);
			values.put("msg_content", item.content);
			values.put("msg_merge_value", item.mergeValue);
            // Forces the updated row visible, so a match that had been hidden comes back into the
            // list.
            values.put("msg_visible", 1);

			try {
				// The update reuses the lookup's selection and arguments, so it hits exactly the
				// single row counted above.
				count = contentResolver
						.update(dstUri, values, queryWhereString, selectionArgs);
			} catch (Exception ex) {
				TvLog2.verbose(TAG, "insertVideoMsgWithMerge update error "
						+ ex.getMessage());
			}

			String strRowId = "";
			// Walks to the last row and takes column 0 to build the row URI; with one match that
			// is its only row.
			while (c.moveToNext()) {
				strRowId = c.getString(0);
			}

			// Builds base URI + "/" + id by hand, so the result has the same shape as an insert
			// URI for that row.
			String retUriString = srcuri.toString() + "/" + strRowId;
			TvLog2.debug(TAG, "retUriString " + retUriString);

			result = Uri.parse(retUriString);
			c.close();

			TvLog2.info(TAG,
					"insertVideoMsgWithMerge Update merge item finish! count="
							+ count);

			return result;
		}

		ContentValues values = MessageEntity.toContentValues(item);
		c.close();
		TvLog2.info(TAG,
				"insertVideoMsgWithMerge ready to create merge item ");

		// No existing merge row, so the full entity is inserted as a new visible message.
		result = insertMsg(context, values);
		return result;
	}

	public static Uri doPhotoMsgMergeOnInsert(Context context, MessageEntity newInsertItem) {
		TvLog2.info(TAG, "doPhotoMsgMergeOnInsert start");

		ContentResolver contentResolver = context.getContentResolver();
		// 1. 累加同类不可见消息的mergeValue
		long crtTime = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 720;
		int count = 0;
		String queryWhereString = "msg_scope = ? AND "
				+ "msg_merge_key =? AND msg_type = ? AND "
				+ "msg_read_status= ? AND msg_visible"
				+ " = ? AND msg_rcv_time > ?";
		String[] selectionArgs = null;
		// Unread items use a cutoff of 0, so every hidden unread row with this key is summed; read
		// items sum only hidden rows inside the 720-day window.
		if (newInsertItem.readStatus == 0) {
			selectionArgs = new String[] { newInsertItem.scope,
					newInsertItem.mergeKey, "" + newInsertItem.type,
					"" + newInsertItem.readStatus, "" + 0, "" + 0 };
		} else {
			selectionArgs = new String[] { newInsertItem.scope,
					newInsertItem.mergeKey, "" + newInsertItem.type,
					"" + newInsertItem.readStatus, "" + 0, "" + crtTime };
		}

		Cursor c = null;
		Uri srcuri = Uri.parse(getContentUri());
		try {
			c = contentResolver.query(srcuri, null, queryWhereString,
					selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "doPhotoMsgMergeOnInsert query error "
					+ ex.getMessage());
		}

		// Step 1 sums merge values over hidden rows only; for example hidden rows with values 2, 3
		// and 1 give a count of 6, which includes the row just inserted by
		// insertPhotoMsgWithMerge.
		if (c != null) {
			TvLog2.info(TAG, "doPhotoMsgMergeOnInsert Total Merge Count()="
					+ c.getCount() + ", queryWhereString=" + queryWhereString
					+ ", crtTime=" + crtTime);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				count += c.getInt(c.getColumnIndex("msg_merge_value"));
				c.moveToNext();
			}
			c.close();
		}

		// 2. 查找已有的可见merge消息
		selectionArgs = new String[] { newInsertItem.scope,
				newInsertItem.mergeKey, "" + newInsertItem.type,
				"" + newInsertItem.readStatus, "" + 1, "" + 0 };
		try {
			c = contentResolver.query(srcuri, null, queryWhereString,
					selectionArgs, null);
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "doPhotoMsgMergeOnInsert query error "
					+ ex.getMessage());
			// Resets the cursor because the variable still refers to the closed cursor from step
			// 1.
			c = null;
		}

		if (c == null) {
			return null;
		}

		Uri result;
		// 3. 已有merge消息则更新它，否则插入新的merge消息
		if (c.getCount() > 0) {

			c.close();
			Uri dstUri = Uri.parse(getContentUri());

			ContentValues values = new ContentValues();
			values.put("msg_rcv_time", newInsertItem.time);
			values.put("msg_act_name", newInsertItem.action);
			values.put("msg_uri", newInsertItem.uri);
			values.put("msg_read_status", newInsertItem.readStatus);
			// The stored merge value becomes the summed count, not the new item's own value, so
			// the visible row shows the total across hidden rows.
			values.put("msg_content", buildMergeContent(newInsertItem, count));
			values.put("msg_merge_value", count);
            values.put("msg_visible", 1);

			try {
				int updatedCount = contentResolver.update(dstUri, values,
						queryWhereString, selectionArgs);
				TvLog2.info(TAG,
						"doPhotoMsgMergeOnInsert Update merge item finish! Update count="
								+ updatedCount);
			} catch (Exception ex) {
				TvLog2.verbose(TAG,
						"doPhotoMsgMergeOnInsert update error " + ex.getMessage());
			}
			// The update path returns only the base URI, without a row id, unlike the insert path.
			result = srcuri;
		} else {
			c.close();
			ContentValues values = MessageEntity.toContentValues(newInsertItem);
			values.put("msg_content", buildMergeContent(newInsertItem, count));
            values.put("msg_visible", 1);
			TvLog2.info(TAG,
					"doPhotoMsgMergeOnInsert ready to create merge item ");
			// The new summary row goes through insertMsg, so it may trim the oldest visible rows
			// first.
			result = insertMsg(context, values);
		}

		return result;
	}

	// 修改消息读取状态后的merge动作,仅对album类型的某一条消息有效
	private static void doMergeAfterUpdateReadState(Context context, int row_id) {
		// 1. 根据row_id得到这条消息
		Cursor searchResult = queryMsgById(context, row_id);
		// A null cursor means the query failed, so the rebuild is skipped.
		if (searchResult == null) {
			TvLog2.verbose(TAG, "doMergeAfterUpdateReadState cursor null");
			return;
		}

		if (searchResult.getCount() > 0) {
			// The entity reflects the row after the status update that preceded this call, so its
			// readStatus is the new value.
			MessageEntity item = MsgCursorParser.parse(searchResult, 0);
            searchResult.close();
            // Only album rows with a merge key and non-zero merge value are rebuilt; every other
            // scope just logs and returns.
            if (item.scope.compareToIgnoreCase("album") == 0) {
				if (!TextUtils.isEmpty(item.mergeKey) && (item.mergeValue != 0)) {
					// 2. 将同类型的未读不可见消息设成已读
					ContentResolver contentResolver = context
							.getContentResolver();
					Uri srcUri = Uri.parse(getContentUri());

					String updateWhereString = "msg_scope = ? AND "
							+ "msg_merge_key =? AND "
							+ "msg_type = ? AND "
							+ "msg_read_status < ? AND "
							+ "msg_visible = ? AND "
							+ "msg_rcv_time > ?";
					// Selects hidden rows with status below 2, with the 720-day cutoff replaced by
					// 0, so every hidden unread row for this key, scope and type is marked read.
					String[] selectionArgsForUpdate = new String[] {
							item.scope, item.mergeKey,
                            String.valueOf(item.type),
							String.valueOf(2),
                            String.valueOf(0), String.valueOf(0) };
					ContentValues updateValues = new ContentValues();
					updateValues.put("msg_read_status", 2);

					int updateCount = 0;
					try {
						updateCount = contentResolver.update(srcUri, updateValues,
								updateWhereString, selectionArgsForUpdate);
					} catch (Exception ex) {
						TvLog2.verbose(TAG,
                                "doMergeAfterUpdateReadState update error "
                                        + ex.getMessage());
					}

					// A mismatch between updated rows and the summary's merge value is only
					// logged; the rebuild continues either way.
					if (updateCount != item.mergeValue) {
						TvLog2.verbose(
								TAG,
                                "doMergeAfterUpdateReadState Update Exist Unread item count["
                                        + updateCount
                                        + "] != mergeValue["
										+ item.mergeValue
                                        + "]. Something wrong !!!");
					} else {

						TvLog2.info(TAG,
                                "doMergeAfterUpdateReadState Update Exist Unread item count["
                                        + updateCount
                                        + "] == mergeValue["
										+ item.mergeValue + "]. It's OK !!");
					}

					// Removes the summary row itself, and retries the delete once if it did not
					// report exactly one row.
					int deleted_row_count = deleteMsgItem(context, row_id);
					if (deleted_row_count != 1) {
						TvLog2.verbose(TAG,
                                "doMergeAfterUpdateReadState deleteMsgItem Failed!! row_id="
								+ row_id);
						deleteMsgItem(context, row_id);
					}

					// Rebuilds from the now-read hidden rows; with status 2 the sum covers hidden
					// read rows inside the 720-day window and produces a visible read summary.
					doPhotoMsgMergeOnInsert(context, item);
				} else {
					TvLog2.info(TAG,
							"No need to merge " + item.scope
									+ "'s msg after update read status, return!");
				}

				return;

			} else {
				TvLog2.info(TAG,
						"No need to merge " + item.scope
								+ "'s msg after update read status, return!");
				return;
			}
		} else {
			searchResult.close();
			TvLog2.verbose(TAG, "doMergeAfterUpdateReadState, query msg for row_id["
					+ row_id + "] failed!");
			return;
		}
	}

	// 修改消息读取状态后的merge动作,对某个scope下所有的消息同时适用
	private static void doMergeAfterUpdateReadStateByScope(Context context,
			String strScope, String strActName) {
		ContentResolver contentResolver;

		Uri srcUri;
		String updateWhereString;
		String[] assignedSelectionArgs;
		// The whole routine runs in one try, so an exception, including a null cursor from either
		// query, stops the rest of it and is only logged.
		try {
			contentResolver = context.getContentResolver();
			TvLog2.info(TAG, "doMergeAfterUpdateReadStateByScope start, scope="
					+ strScope + ", subscope=" + strActName);

			// 删除所有这个范围的已读merge消息
			updateWhereString = "msg_scope = ? "
					+ " AND msg_act_name = ? "
					+ " AND msg_read_status = ? "
					+ " AND msg_visible = ? "
					+ " AND msg_rcv_time > ? "
					+ " AND msg_merge_key IS NOT NULL "
					+ " AND msg_merge_key !='' "
					+ " AND msg_merge_value <> 0 ";

			// Arguments bind status 2, visible 1 and time cutoff 0, so every visible read merge
			// row for this scope and action is chosen for deletion.
			assignedSelectionArgs = new String[]{
					strScope,
					strActName,
					String.valueOf(2),
                    String.valueOf(1), String.valueOf(0) };

			TvLog2.info(TAG,
					"doMergeAfterUpdateReadStateByScope Run Sql Where="
							+ updateWhereString + ", selectionArgs="
							+ assignedSelectionArgs.toString());

			// Logs each argument on its own line, since the array's toString above prints only an
			// object reference.
			for (String temp : assignedSelectionArgs) {
				TvLog2.info(TAG, "doMergeAfterUpdateReadStateByScope temp:"
						+ temp);
			}

			srcUri = Uri.parse(getContentUri());
			Cursor deleteCursor = contentResolver.query(srcUri, null,
					updateWhereString, assignedSelectionArgs, null);
			TvLog2.info(TAG,
					"doMergeAfterUpdateReadStateByScope will delete "
							+ deleteCursor.getCount() + " merge items.");
			deleteCursor.moveToFirst();
			while (!deleteCursor.isAfterLast()) {
				// Deletes by _id through deleteMsgItem, one row at a time.
				deleteMsgItem(context, deleteCursor
						.getInt(deleteCursor
								.getColumnIndex("_id")));
				deleteCursor.moveToNext();
			}

			deleteCursor.close();

	        TvLog2.info(TAG, "doMergeAfterUpdateReadStateByScope start to rebuild merge item");
			// 重建所有这个范围内的未读merge消息
			assignedSelectionArgs = new String[] { strScope, strActName,
				String.valueOf(2), String.valueOf(0), String.valueOf(0) };
			updateWhereString = "msg_scope = ? AND "
				+ "msg_act_name =?  AND "
				+ "msg_read_status = ? AND "
				+ "msg_visible = ? AND "
				+ "msg_rcv_time > ? AND "
				+ "msg_merge_key IS NOT NULL AND "
				+ "msg_merge_key !=''  AND "
				+ "msg_merge_value != 0 "
				+ " GROUP BY msg_merge_key";

			Cursor originItemsCursor = contentResolver.query(srcUri,
				MessageEntity.getProjection(), updateWhereString,
				assignedSelectionArgs, "msg_rcv_time desc ");

			if (originItemsCursor.getCount() <= 0) {
				originItemsCursor.close();
				TvLog2.verbose(TAG,
					"doMergeAfterUpdateReadStateByScope originItemsCursor.getCount = 0, return !");
				return;
			}

			// Each grouped row seeds one rebuild; doPhotoMsgMergeOnInsert re-sums all hidden read
			// rows for that key in the 720-day window and inserts or updates its visible summary.
			for (int i = 0; i < originItemsCursor.getCount(); i++) {
				MessageEntity tempItem = MsgCursorParser
					.parse(originItemsCursor, i);
				doPhotoMsgMergeOnInsert(context, tempItem);
			}

			originItemsCursor.close();
		} catch (Exception ex) {
			TvLog2.verbose(TAG, "doMergeAfterUpdateReadStateByScope update error "
					+ ex.getMessage());
		}
	}
}
