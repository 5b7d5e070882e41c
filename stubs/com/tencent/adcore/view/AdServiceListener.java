/*
 * Stand-in for the ad SDK's share callbacks (an ad service, not rebuilt here): the share actions
 * and targets of a landing page.
 */
package com.tencent.adcore.view;

public interface AdServiceListener {
    enum ShareAction {
        shareClicked,
        shareSucceeded,
        shareFailed,
        shareCanceled
    }

    enum ShareItem {
        wechat,
        timeline,
        qq,
        qzone,
        refresh
    }
}
