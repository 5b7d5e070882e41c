package com.lanvenex.utils.guid;

import android.text.TextUtils;

import java.io.File;

import com.lanvenex.utils.log.TvLog2;

public class PrivateSdcardLayer extends GuidLayer {
    @Override
    protected void saveNewGuid(GuidInfo data) {
        String str = TvGuidUtils.buildGuidCacheString(data, this);
        if (TextUtils.isEmpty(str)) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        TvGuidUtils.writeFile(guidFile, str);
        TvLog2.debug(getName(), "### saveToLayerInNewGuidCase:" + str);
    }

    @Override
    protected String readString() {
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        String str = TvGuidUtils.readFile(guidFile);
        TvLog2.debug(getName(), "### getStringFromGuidCacheLayer:" + str);
        return str;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSdcard";
    }
}
