/*
 * Process-wide holder that forwards H5 payment and super-member queries to a delegate set through
 * init. Without a delegate, the payment call does nothing and isSVipForDefPay returns false.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.app.Activity;

public class AppH5Proxy implements IAppH5Proxy{
    private static AppH5Proxy mProxy;

    private IAppH5Proxy mEntity;
    /**
     * H5用：VIP开通请求号
     */
    public static final int REQUEST_CODE_PAY = 1235;
    /***
     * 登录，并关闭页面
     */
    public static final String IS_CLOSE_PAGE = "isClosePage";
    /***
     * 登录，唤起超清支付界面
     */
    public static final String IS_VIP_DEF_PAY = "isVipDefPay";

    private AppH5Proxy() {}

    public static AppH5Proxy getInstance(){
        if (mProxy == null){
            mProxy = new AppH5Proxy();
        }
        return mProxy;
    }

    /**
     * Replaces any earlier delegate; passing null makes both methods fall back again.
     */
    public void init(IAppH5Proxy entity) {
        mEntity = entity;
    }

    public void startPayForUhdDefinition(Activity activity) {
        if (mEntity != null) {
            mEntity.startPayForUhdDefinition(activity);
        }
    }

    /**
     * 判断登录态是超级会员
     */
    public boolean isSVipForDefPay() {
        if (mEntity != null) {
            return mEntity.isSVipForDefPay();
        }
        return false;
    }
}
