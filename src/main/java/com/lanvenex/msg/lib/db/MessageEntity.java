/*
 * Maps the message table's columns to a plain data object and back. toContentValues builds the
 * values that PushMsgProvider inserts, and fromCursor turns a query's rows into entities through
 * MsgCursorParser, one position at a time. The COL_ names are also used in the provider's CREATE
 * TABLE, so a renamed or added column must change there, here and in the projection.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the message table: a message as the list page shows it. time is the receive time in
 * seconds; readStatus is 0 new, 1 seen, 2 read; a hidden row (visible 0) only feeds a merged
 * summary row.
 */
public class MessageEntity {
    /**
     * These column names are shared by the table schema, the projection, the parser and
     * toContentValues.
     */
    public static final String COL_ID = "_id";
    public static final String COL_MSG_ID = "msg_id";
    public static final String COL_TYPE = "msg_type";
    public static final String COL_SCOPE = "msg_scope";
    public static final String COL_ACT_NAME = "msg_act_name";
    public static final String COL_TITLE = "msg_title";
    public static final String COL_CONTENT = "msg_content";
    public static final String COL_URI = "msg_uri";
    public static final String COL_RCV_TIME = "msg_rcv_time";
    public static final String COL_READ_STATUS = "msg_read_status";
    public static final String COL_MERGE_KEY = "msg_merge_key";
    public static final String COL_MERGE_VALUE = "msg_merge_value";
    public static final String COL_VISIBLE = "msg_visible";
    public static final String COL_CAN_PROCESS = "msg_can_process";

    /**
     * A query that uses getProjection returns columns in this order; the parser looks columns up
     * by name, so the order does not matter to it.
     */
    private static final String[] PROJECTION = {COL_ID, COL_MSG_ID, COL_TYPE, COL_SCOPE, COL_ACT_NAME, COL_TITLE,
            COL_CONTENT, COL_URI, COL_RCV_TIME, COL_READ_STATUS, COL_MERGE_KEY, COL_MERGE_VALUE, COL_VISIBLE,
            COL_CAN_PROCESS};

    public int rowId;
    /**
     * Strings start empty, not null, and the parser keeps them that way by turning a missing or
     * NULL column into an empty string.
     */
    public String msgId = "";
    public int type;
    public String scope = "";
    public String action = "";
    public String title = "";
    public String content = "";
    public String uri = "";
    public long time;
    public int readStatus;
    public String mergeKey = "";
    public int mergeValue;
    /**
     * Starts at 1, like the table's DEFAULT 1 and the parser's fallback, so an entity is visible
     * unless a caller hides it.
     */
    public int visible = 1;
    public int canProcess;

    public static String[] getProjection() {
        // Returns a copy, so a caller that edits the returned array cannot change the shared one.
        return PROJECTION.clone();
    }

    /**
     * The columns of a new row; _id is left to the table.
     */
    public static ContentValues toContentValues(MessageEntity entity) {
        ContentValues values = new ContentValues();
        values.put(COL_MSG_ID, entity.msgId);
        values.put(COL_TYPE, entity.type);
        values.put(COL_SCOPE, entity.scope);
        values.put(COL_ACT_NAME, entity.action);
        values.put(COL_TITLE, entity.title);
        values.put(COL_CONTENT, entity.content);
        values.put(COL_URI, entity.uri);
        values.put(COL_RCV_TIME, entity.time);
        values.put(COL_READ_STATUS, entity.readStatus);
        values.put(COL_MERGE_KEY, entity.mergeKey);
        values.put(COL_MERGE_VALUE, entity.mergeValue);
        values.put(COL_VISIBLE, entity.visible);
        values.put(COL_CAN_PROCESS, entity.canProcess);
        return values;
    }

    /**
     * Every row of the cursor, in its order.
     */
    public static List<MessageEntity> fromCursor(Cursor cursor) {
        List<MessageEntity> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        // Walks by index through MsgCursorParser, which moves the cursor. The cursor is left on
        // its last row and is not closed here, so the caller still owns it. An empty cursor gives
        // an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            MessageEntity entity = MsgCursorParser.parse(cursor, i);
            // parse returns null only when it cannot move to the row, so such a position is
            // skipped instead of added.
            if (entity != null) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Prints a one-line summary at debug level; content, time and canProcess are not in it.
     */
    public static void logMsg(String tag, MessageEntity entity) {
        if (entity == null) {
            TvLog2.debug(tag, "message: null");
            return;
        }
        TvLog2.debug(tag, "message: rowId=" + entity.rowId + ", msgId=" + entity.msgId + ", type=" + entity.type
                + ", scope=" + entity.scope + ", action=" + entity.action + ", title=" + entity.title
                + ", readStatus=" + entity.readStatus + ", merge=" + entity.mergeKey + "/" + entity.mergeValue
                + ", visible=" + entity.visible + ", uri=" + entity.uri);
    }
}
