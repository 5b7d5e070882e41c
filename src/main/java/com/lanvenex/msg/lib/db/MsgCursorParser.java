/*
 * Turns one row of a message cursor into a MessageEntity, looking each column up by name so that
 * any projection works. A column that is absent from the cursor or holds SQL NULL falls back to 0
 * for numbers (1 for visible) and to an empty string for text.
 */
package com.lanvenex.msg.lib.db;

import android.database.Cursor;

/**
 * Reads one row of a message cursor; columns missing from the cursor keep their defaults.
 */
public class MsgCursorParser {

    /**
     * The row at position, or null when the cursor has no such row.
     */
    public static MessageEntity parse(Cursor cursor, int position) {
        // moveToPosition fails for a position outside 0..count-1, and then parse returns null;
        // fromCursor only passes positions inside that range.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        MessageEntity entity = new MessageEntity();
        entity.rowId = getInt(cursor, MessageEntity.COL_ID, 0);
        entity.msgId = getString(cursor, MessageEntity.COL_MSG_ID);
        entity.type = getInt(cursor, MessageEntity.COL_TYPE, 0);
        entity.scope = getString(cursor, MessageEntity.COL_SCOPE);
        entity.action = getString(cursor, MessageEntity.COL_ACT_NAME);
        entity.title = getString(cursor, MessageEntity.COL_TITLE);
        entity.content = getString(cursor, MessageEntity.COL_CONTENT);
        entity.uri = getString(cursor, MessageEntity.COL_URI);
        // The receive time is read as a long. Only a missing column gives 0, because this read has
        // no NULL check like the one in getInt.
        int timeIndex = cursor.getColumnIndex(MessageEntity.COL_RCV_TIME);
        entity.time = timeIndex < 0 ? 0 : cursor.getLong(timeIndex);
        entity.readStatus = getInt(cursor, MessageEntity.COL_READ_STATUS, 0);
        entity.mergeKey = getString(cursor, MessageEntity.COL_MERGE_KEY);
        entity.mergeValue = getInt(cursor, MessageEntity.COL_MERGE_VALUE, 0);
        // Defaults to 1, so a row without this column counts as visible.
        entity.visible = getInt(cursor, MessageEntity.COL_VISIBLE, 1);
        entity.canProcess = getInt(cursor, MessageEntity.COL_CAN_PROCESS, 0);
        return entity;
    }

    private static int getInt(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? defaultValue : cursor.getInt(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        return cursor.getString(index);
    }
}
