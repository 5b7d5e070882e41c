/*
 * Stand-in for support-tv-provider's Channel (android.support.media.tv). Only the members that
 * the app calls: a builder of the platform's TvContract.Channels columns as ContentValues, and a
 * reader of a channel row from a cursor (columns missing from the projection stay unset).
 */
package android.support.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

public final class Channel {
    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    public int getServiceId() {
        Integer id = values.getAsInteger(TvContract.Channels.COLUMN_SERVICE_ID);
        return id == null ? 0 : id;
    }

    /** A row without the column counts as browsable, as the provider's default is 1 for its own app. */
    public boolean isBrowsable() {
        Integer browsable = values.getAsInteger(TvContract.Channels.COLUMN_BROWSABLE);
        return browsable == null || browsable == 1;
    }

    /** The values to insert or update, without the row id. */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(TvContract.Channels._ID);
        copy.remove(TvContract.Channels.COLUMN_BROWSABLE);
        return copy;
    }

    public static Channel fromCursor(Cursor cursor) {
        return new Channel(BasePreviewProgram.readRow(cursor));
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Builder setServiceId(int serviceId) {
            values.put(TvContract.Channels.COLUMN_SERVICE_ID, serviceId);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setAppLinkIntent(Intent intent) {
            return setAppLinkIntentUri(intent == null ? null : Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
