/*
 * Keeps a GuidInfo as text in the file at getGuidPrivateSdcardFilePath(true), building the string
 * with buildGuidCacheString and this layer. Reading returns the raw file content, which GuidLayer
 * parses.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import java.io.File;

import com.lanvenex.utils.log.TvLog2;

public class PrivateSdcardLayer extends GuidLayer {
    @Override
    protected void saveNewGuid(GuidInfo data) {
        String cacheString = TvGuidUtils.buildGuidCacheString(data, this);
        // Nothing is written when buildGuidCacheString yields an empty string, so an existing file
        // keeps its content.
        if (TextUtils.isEmpty(cacheString)) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        TvGuidUtils.writeFile(guidFile, cacheString);
        TvLog2.debug(getName(), "### saveToLayerInNewGuidCase:" + cacheString);
    }

    @Override
    protected String readString() {
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        String cacheString = TvGuidUtils.readFile(guidFile);
        TvLog2.debug(getName(), "### getStringFromGuidCacheLayer:" + cacheString);
        return cacheString;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSdcard";
    }
}
