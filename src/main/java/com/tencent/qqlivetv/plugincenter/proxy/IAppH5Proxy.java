package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Activity;

/**
 * 宿主应用提供给 H5 插件的付费相关能力（由 H5ProxyImpl 实现，经 AppH5Proxy 访问）。
 */
public interface IAppH5Proxy {
    void startPayForUhdDefinition(Activity activity);

    boolean isSVipForDefPay();
}
