/*
 * Configures PartnerManager once, in the static initializer, from the app version, channel id,
 * partner key, device type, licence and app context, then builds PartnerApi objects from the same
 * device values. The first use of either factory method runs that setup, so the TvBaseHelper and
 * DeviceHelper values must be ready by then.
 */
package com.tencent.partner;

import com.lanvenex.partner.PartnerManager;
import com.lanvenex.partner.api.PartnerApi;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.helper.DeviceHelper;

public class PartnerFactory {

    static {
        // Example: version "1.2" with version code 34 gives partner type "1.2.34".
        PartnerManager.setPartnerType(TvBaseHelper.getAppVersion() + "." + TvBaseHelper.getAppVersionCode());
        PartnerManager.setChannelId(DeviceHelper.getChannelId());
        PartnerManager.setPartnerKey(TvBaseHelper.getPt());
        PartnerManager.setSubCode(DeviceHelper.getDeviceType());
        PartnerManager.setExtraInfo(DeviceHelper.getLicence());
        PartnerManager.setAppContext(TvBaseHelper.getContext());
    }

    public static PartnerApi createPartnerInfo() {
        return PartnerManager.getPartnerByCode(TvBaseHelper.getPt(), DeviceHelper.getDeviceType(), DeviceHelper.getChannelId());
    }

    public static PartnerApi createPartnerInfoFor(String partnerKey) {
        // Unlike createPartnerInfo, the caller picks the partner key; the other lookup values come
        // from the helpers on each call.
        return PartnerManager.getPartner(partnerKey, TvBaseHelper.getPt(), DeviceHelper.getDeviceType(),  DeviceHelper.getChannelId());
    }
}
