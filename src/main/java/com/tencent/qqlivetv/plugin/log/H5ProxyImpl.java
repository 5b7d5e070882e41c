/*
 * Lets H5 plugins open the host VIP payment page and check VIP status, both for VIP type 1.
 */
package com.tencent.qqlivetv.plugin.log;

import android.app.Activity;

import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;
import com.tencent.qqlivetv.model.vip.VipSourceManager;
import com.tencent.qqlivetv.plugincenter.proxy.IAppH5Proxy;

public class H5ProxyImpl implements IAppH5Proxy {
    @Override
    public void startPayForUhdDefinition(Activity activity) {
        // The first source is set before startPay opens the page for type 1's bid.
        VipSourceManager.getInstance().setFirstSource(713);
        H5Helper.startPay(activity, VipManagerProxy.findBidByType(1), 1, "", "", "", 230, "", null);
    }

    @Override
    public boolean isSVipForDefPay() {
        return VipManagerProxy.isVipForType(1);
    }
}
