package com.lanvenex.utils.guid;

import android.text.TextUtils;

import java.io.File;

import com.lanvenex.utils.log.LogUtils;

public class PrivateSdcardLayer extends GuidLayer {
    @Override
    protected void saveNewGuid(GuidRecord data) {
        String str = TvGuidUtils.buildGuidCacheString(data, this);
        if (TextUtils.isEmpty(str)) {
            LogUtils.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        TvGuidUtils.writeFile(guidFile, str);
        LogUtils.debug(getName(), "### saveToLayerInNewGuidCase:" + str);
    }

    @Override
    protected String readString() {
        String pathName = TvGuidUtils.getGuidPrivateSdcardFilePath(true);
        File guidFile = new File(pathName);
        String str = TvGuidUtils.readFile(guidFile);
        LogUtils.debug(getName(), "### getStringFromGuidCacheLayer:" + str);
        return str;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSdcard";
    }
}
