/*
 * Keeps a GuidInfo as separate values (guid, secret, generate time in flag, pr, channel id and pt)
 * through TvGuidUtils getters and setters. On read it rebuilds one cache string from them with
 * buildGuidCacheString. Every save records the current base pt, and a read sets forceUpdate when
 * the stored pt no longer matches it.
 */
package com.lanvenex.utils.guid;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

public class PrivateSpLayer extends GuidLayer {
    @Override
    // guid相同保存
    protected void saveSameGuid(GuidInfo data) {
        // For a guid that is already stored, only fields that are empty in storage and non-empty
        // in data are filled, and nothing stored is overwritten.
        if (TextUtils.isEmpty(TvGuidUtils.getGuidGenerateTime())
                && !TextUtils.isEmpty(data.flag)) {
            TvGuidUtils.setGuidGenerateTime(data.flag);
            TvLog2.info(getName(), "### saveToLayer same guid add guidGeneraTime:" + data.flag);
        }
        if (TextUtils.isEmpty(TvGuidUtils.getPr())
                && !TextUtils.isEmpty(data.pr)) {
            TvGuidUtils.setPr(data.pr);
            TvLog2.info(getName(), "### saveToLayer same guid add guidPr:" + data.pr);
        }
        if (TextUtils.isEmpty(TvGuidUtils.getChannelId())
                && !TextUtils.isEmpty(data.channelId)) {
            TvGuidUtils.setChannelId(data.channelId);
            TvLog2.info(getName(), "### saveToLayer same guid add guidChannelId:" + data.channelId);
        }
        // 更新pt
        TvGuidUtils.setPt(TvGuidUtils.getBasePt());
        TvLog2.info(getName(), "### saveToLayer same guid return.");
    }

    @Override
    protected void saveNewGuid(GuidInfo data) {
        // A new guid overwrites each field that is non-empty in data, while an empty field leaves
        // the stored value in place.
        if (!TextUtils.isEmpty(data.guid)) {
            TvGuidUtils.setGuid(data.guid);
        }
        if (!TextUtils.isEmpty(data.secret)) {
            TvGuidUtils.setGuidSecret(data.secret);
        }
        if (!TextUtils.isEmpty(data.flag)) {
            TvGuidUtils.setGuidGenerateTime(data.flag);
        }
        if (!TextUtils.isEmpty(data.pr)) {
            TvGuidUtils.setPr(data.pr);
        }
        if (!TextUtils.isEmpty(data.channelId)) {
            TvGuidUtils.setChannelId(data.channelId);
        }
        // 保存当前pt
        TvGuidUtils.setPt(TvGuidUtils.getBasePt());
        TvLog2.info(getName(), "### saveToLayer ok.");
    }

    @Override
    protected String readString() {
        String guid = TvGuidUtils.getGuid();
        String secret = TvGuidUtils.getGuidSecret();
        String generateTime = TvGuidUtils.getGuidGenerateTime();
        String pr = TvGuidUtils.getPr();
        String channelId = TvGuidUtils.getChannelId();

        // GuidLayer.isSameGuid loads through this method, so its comparison uses the values
        // assembled here.
        GuidInfo data = new GuidInfo();
        data.guid = guid;
        data.secret = secret;
        data.flag = generateTime;
        data.pr = pr;
        data.channelId = channelId;
        // Example: with a valid guid, a stored pt of X and a base pt of Y set forceUpdate to true.
        // After any save, pt becomes Y and the flag is no longer set. The comparison ignores case.
        if (TvGuidUtils.hasValidGuid(data)) {
            String pt = TvGuidUtils.getPt();
            if (!TvGuidUtils.getBasePt().equalsIgnoreCase(pt)) {
                TvLog2.info(getName(), "### valid guid change pt, lastPt:" + pt + ", currentPt:" + TvGuidUtils.getBasePt());
                data.forceUpdate = "true";
            }
        }
        String cacheString = TvGuidUtils.buildGuidCacheString(data, this);
        TvLog2.debug(getName(), "### getStringFromGuidCacheLayer:" + cacheString);
        return cacheString;
    }

    @Override
    public String getName() {
        return "TvGuidCacheLayerPrivateSP";
    }
}
