/*
 * Stand-in for support-tv-provider's PreviewProgram (android.support.media.tv): a preview program
 * row of the platform's TvContract.PreviewPrograms table. Only what the app calls.
 */
package android.support.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

public final class PreviewProgram extends BasePreviewProgram {

    private PreviewProgram(ContentValues values) {
        super(values);
    }

    public long getChannelId() {
        Long id = values.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID);
        return id == null ? -1 : id;
    }

    public static PreviewProgram fromCursor(Cursor cursor) {
        // Keeps every non-null column of the row, where the library reads only known columns.
        return new PreviewProgram(readRow(cursor));
    }

    public static final class Builder extends BasePreviewProgram.Builder<Builder> {

        public Builder setChannelId(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
