package com.lanvenex.utils.guid;

import android.provider.Settings;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class PrivateSettingsLayer extends GuidLayer {
    @Override
    protected void saveNewGuid(GuidInfo data) {
        String str = TvGuidUtils.buildGuidCacheString(data, this);
        if (TextUtils.isEmpty(str)) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        try {
            Settings.System.putString(
                    TvGuidUtils.getContext().getContentResolver(),
                    TvGuidUtils.getGuidSettingKey(true),
                    str
            );
            TvLog2.debug(getName(), "### saveToLayerInNewGuidCase:" + str);
        } catch (Exception e) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase ex:" + e.toString());
        }
    }

    @Override
    protected String readString() {
        String str = "";
        try {
            str = Settings.System.getString(
                    TvGuidUtils.getContext().getContentResolver(),
                    TvGuidUtils.getGuidSettingKey(true)
            );
            TvLog2.debug(getName(), "### getStringFromGuidCacheLayer:" + str);
        } catch (Exception e) {
            TvLog2.error(getName(), "### getStringFromGuidCacheLayer ex:" + e.toString());
        }
        return str;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSetting";
    }
}
