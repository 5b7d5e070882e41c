/*
 * Receives network changes and front or background switches and forwards them to the download
 * manager obtained from TVKFactoryManager, also updating the proxy's wifi flag. getInstance
 * creates one shared instance on first use.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.TVKDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadEventChangeListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKCGICheckTime;

/**
 * 
 * @function: 事件分发中心实现
 */
public class TVKDownloadEventChangeListenerImp implements ITVKDownloadEventChangeListener {
    private static TVKDownloadEventChangeListenerImp mDownloadEvent;

    /**
     * 获取事件单例
     */
    public static TVKDownloadEventChangeListenerImp getInstance() {
        // Created on first call; later calls return the same object.
        if (null == mDownloadEvent) {
            mDownloadEvent = new TVKDownloadEventChangeListenerImp();
        }
        return mDownloadEvent;
    }

    @Override
    public void onNetworkChange(final int oldType, final int newType) {
        // 根据新的网络类型向下载管理器推送事件
        if (newType == 1) {
            // The two if blocks are independent. For newType 1, this block pushes 1 and 10, then
            // the else below pushes 10 again and clears wifi. For newType 2, it pushes 2, then 9,
            // and sets wifi.
            TVKFactoryManager.getDownloadManager().pushEvent(1);
            TVKFactoryManager.getDownloadManager().pushEvent(10);
        } else {
            TVKFactoryManager.getDownloadManager().pushEvent(2);
        }

        if (newType == 2) {
            TVKFactoryManager.getDownloadManager().pushEvent(9);
            TVKDownloadProxy.setWifi(true);// 设置wifi环境
            // 对时未成功时重新请求
            if (!TVKCGICheckTime.getInstance().getIsSuccess()) {
                // The time check request runs on its own named thread rather than inside this
                // callback; a failure to start that thread is only logged.
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            TVKCGICheckTime.getInstance().executeRequest();
                        }
                    }, "TVKCheckTime").start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        } else {
            TVKFactoryManager.getDownloadManager().pushEvent(10);
            TVKDownloadProxy.setWifi(false);// 设置wifi环境
        }
    }

    @Override
    public void onSwitchFront() {
        // Exceptions from the manager are logged and swallowed, so this callback does not throw
        // them to its caller.
        try {
            TVKFactoryManager.getDownloadManager().appToFront();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSwitchBackground() {
        try {
            TVKFactoryManager.getDownloadManager().appToBack();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
