/*
 * Prepares the database layer at startup. initDatabase initializes DatabaseUtils with the provider
 * authority and registers a JceConvertorFactory under key 1 in the converter registry. It also
 * routes AppLog's warn, info and error output to TvLog2 through a MsgDispatcher whose methods
 * return TvLog2's own result.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.util.Log;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.provider.AppLog;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.MsgDispatcher;
import com.tencent.qqlivetv.model.provider.base.ConvertorFactoryRegistry;
import com.tencent.qqlivetv.model.provider.base.JceConvertorFactory;
import com.tencent.qqlivetv.model.provider.contract.ProviderContract;
import com.lanvenex.utils.log.TvLog2;

public class DataBaseTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskDataBase", "run");
        initDatabase(QQLiveApplication.getAppContext());
    }

    /**
     * Public and static, so it takes any Context; run passes the application context.
     */
    public static void initDatabase(Context context) {
        DatabaseUtils.init(context, ProviderContract.authority);
        ConvertorFactoryRegistry.getInstance().registerFactory(1, new JceConvertorFactory());

        AppLog.setDispatcher(new MsgDispatcher() {
            @Override
            public int logWarn(String tag, String msg) {
                return TvLog2.warn(tag, msg);
            }

            @Override
            public int logInfo(String tag, String msg) {
                return TvLog2.info(tag, msg);
            }

            @Override
            public int logError(String tag, String msg) {
                return TvLog2.error(tag, msg);
            }
        });
    }
}
