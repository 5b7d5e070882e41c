/*
 * Keeps a GuidInfo as one Settings.System string under getGuidSettingKey(true), a key separate
 * from the common layer's. The string is built by buildGuidCacheString with this layer and parsed
 * back by GuidLayer.
 */
package com.lanvenex.utils.guid;

import android.provider.Settings;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class PrivateSettingsLayer extends GuidLayer {
    @Override
    protected void saveNewGuid(GuidInfo data) {
        String cacheString = TvGuidUtils.buildGuidCacheString(data, this);
        if (TextUtils.isEmpty(cacheString)) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase guidInfo empty.");
            return;
        }
        try {
            // Writing system settings throws SecurityException without the needed permission. The
            // error is logged and the save has no effect.
            Settings.System.putString(
                    TvGuidUtils.getContext().getContentResolver(),
                    TvGuidUtils.getGuidSettingKey(true),
                    cacheString
            );
            TvLog2.debug(getName(), "### saveToLayerInNewGuidCase:" + cacheString);
        } catch (Exception e) {
            TvLog2.error(getName(), "### saveToLayerInNewGuidCase ex:" + e.toString());
        }
    }

    @Override
    protected String readString() {
        String cacheString = "";
        try {
            // A missing key yields null and an exception leaves the empty string, so the result
            // can be either.
            cacheString = Settings.System.getString(
                    TvGuidUtils.getContext().getContentResolver(),
                    TvGuidUtils.getGuidSettingKey(true)
            );
            TvLog2.debug(getName(), "### getStringFromGuidCacheLayer:" + cacheString);
        } catch (Exception e) {
            TvLog2.error(getName(), "### getStringFromGuidCacheLayer ex:" + e.toString());
        }
        return cacheString;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSetting";
    }
}
