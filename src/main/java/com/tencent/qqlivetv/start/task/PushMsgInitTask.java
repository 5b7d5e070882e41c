/*
 * Startup task that configures the push message filter from the message strategy tag, unless the
 * tag is "no".
 */
package com.tencent.qqlivetv.start.task;

import android.util.Log;

import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.helper.DeviceHelper;

public class PushMsgInitTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskPushMsg", "run");
        String tag = TvBaseHelper.getMessageStrategyTag();

        // A null tag is not equal to "no", so it proceeds to init.
        if (!"no".equals(tag)) {
            initMessageCenter();
        }
    }

    /**
     * 推送需要构建的一些数据
     */
    private void initMessageCenter() {

        // A failure setting the platform value is logged and swallowed, so filter init still runs.
        try {
            MsgFilterMng.getInstance().setPt(TvBaseHelper.getPt());
            TvLog2.info("TaskPushMsg", " Pt set to MsgCenter is " + TvBaseHelper.getPt());
        } catch (Throwable throwable) {
            TvLog2.error("TaskPushMsg", " Set Pt to MsgCenter failed. ");
        }

        String tag = TvBaseHelper.getMessageStrategyTag();
        String licence = TvBaseHelper.getLicenseTag();
        // Domain flag 1 overrides the licence tag with "SARFT".
        if (1 == DeviceHelper.getDomainCurrentFlag()) {
            licence = "SARFT";
        }

        // Filter choice: "self" gives VIDEO. "service" without the message center package gives
        // ALL if the autoupgrade package exists, else VIDEO. Any other tag, and "service" with the
        // message center installed, gives NONE.
        if ("self".equals(tag)) {
            MsgFilterMng.getInstance().init(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.VIDEO, licence);
        } else if ("service".equals(tag) && !MsgAppUtils.isPackageInstalled(QQLiveApplication.getAppContext(), "com.lanvenex.message.center")) {

            if (MsgAppUtils.isPackageInstalled(QQLiveApplication.getAppContext(), "com.lanvenex.autoupgrade")) {
                MsgFilterMng.getInstance().init(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.ALL, licence);
            } else {
                MsgFilterMng.getInstance().init(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.VIDEO, licence);
            }
        } else {
            MsgFilterMng.getInstance().init(QQLiveApplication.getAppContext(), MsgFilterMng.MsgFilterType.NONE, licence);
        }
    }
}
