package com.tencent.qqlivetv.model.vip.cache;

import com.tencent.qqlivetv.model.jce.Database.VipInfo;

import java.util.ArrayList;

/**
 * The VIP records of the account in memory. getVipInfoCache hands out a copy, so callers can
 * iterate it while the cache changes.
 */
public class VipCacheManager {
    private final ArrayList<VipInfo> vipInfos = new ArrayList<>();

    public synchronized ArrayList<VipInfo> getVipInfoCache() {
        return new ArrayList<>(vipInfos);
    }

    public synchronized void addVipInfoCache(ArrayList<VipInfo> infos) {
        if (infos != null) {
            vipInfos.addAll(infos);
        }
    }

    public synchronized void deleteVipInfoCache() {
        vipInfos.clear();
    }
}
