/*
 * Keeps a GuidInfoCommon as a single media store entry, found by display name, MIME type and
 * relative path, all supplied by TvGuidUtils. Both saving and reading first resolve those three
 * values and then query with them. A write happens only when no matching entry exists, so this
 * layer never replaces an entry once it has been created.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class CommonMediaStoreLayer extends BasicGuidLayer {
    private String displayName = "";
    private String mimeType = "";
    private String relativePath = "";

    /**
     * Each value is fetched only while it is still empty. Results are therefore cached per
     * instance, and an empty result is fetched again on the next call.
     */
    private void loadMediaStoreInfo() {
        if (TextUtils.isEmpty(displayName)) {
            displayName = TvGuidUtils.getMediaStoreFileName(false);
            TvLog2.debug(getName(), "### getMediaStoreInfo DISPLAY_NAME:" + displayName);
        }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = TvGuidUtils.getJpegMimeType();
            TvLog2.debug(getName(), "### getMediaStoreInfo MIME_TYPE:" + mimeType);
        }

        if (TextUtils.isEmpty(relativePath)) {
            relativePath = TvGuidUtils.getMediaStoreRelativePath();
            TvLog2.debug(getName(), "### getMediaStoreInfo RELATIVE_PATH:" + relativePath);
        }
    }

    @Override
    protected void saveNewGuid(GuidInfoCommon data) {
        String cacheString = TvGuidUtils.formatFetchState(data);
        if (TextUtils.isEmpty(cacheString)) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        loadMediaStoreInfo();
        // The three ? placeholders are bound in order to selectionArgs, so the order of the array
        // must match the clause.
        String selection = "_display_name=? and mime_type=? and relative_path=?";
        String[] selectionArgs = {displayName, mimeType, relativePath};
        boolean isExist = TvGuidUtils.isAndroidQFileExists(
                TvGuidUtils.MEDIA_COLUMNS,
                selection,
                selectionArgs
        );
        // Because an existing entry stops the write, even mode 2 of saveWithMode leaves a present
        // entry unchanged.
        if (isExist) {
            TvLog2.info(getName(), "### saveToLayerInNewGuidCase file exist return.");
            return;
        }

        TvLog2.info(getName(), "### saveToLayerInNewGuidCase:" + cacheString);
        TvGuidUtils.saveAndroidQFile(cacheString, displayName, mimeType, relativePath);
    }

    @Override
    protected String readString() {
        loadMediaStoreInfo();
        String selection = "_display_name=? and mime_type=? and relative_path=?";
        String[] selectionArgs = {displayName, mimeType, relativePath};
        String cacheString = TvGuidUtils.getAndroidQFileString(
                TvGuidUtils.MEDIA_COLUMNS,
                selection,
                selectionArgs
        );
        TvLog2.info(getName(), "### getStringFromGuidCacheLayer:" + cacheString);
        return cacheString;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerCommonMediaStore";
    }
}
