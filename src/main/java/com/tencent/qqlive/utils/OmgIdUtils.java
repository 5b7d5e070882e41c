/*
 * Builds an identifier manager from the application context plus the app id and GUID that
 * TvBaseHelper supplies, then registers two callbacks on it. One callback reports and logs the
 * error code of a parameter exception, and the other logs a result code with two id strings. A
 * null context is logged as an error and skips all setup.
 */
package com.tencent.qqlive.utils;

import android.content.Context;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.omgid.b_2;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class OmgIdUtils {
    private static final String TAG = "OmgIdUtils";
    private static final int CODE_SUCCESS = 0;

    public static void initOmgId(Context applicationContext) {
        if (applicationContext == null) {
            TvLog2.error(TAG, "applicationContext == null");
            return;
        }
        // The empty-string arguments are passed as-is.
        com.tencent.omgid.a_2 manager = com.tencent.omgid.a_2.a(applicationContext.getApplicationContext(),
                TvBaseHelper.getMTAAppId(), "", TvBaseHelper.getGUID(), "", "");

        manager.a(new com.tencent.omgid.exception.a_2() {
            @Override
            public void a(IllegalParamException e) {
                int errorCode = e.a();
                StatUtil.reportBossOmgIdError(errorCode);
                TvLog2.debug(TAG, "errorCode: " + errorCode);
            }
        });

        manager.a(new b_2() {
            @Override
            public void a(int code, String omgId, String otherId) {
                // All three values are logged whatever the code, so success and failure look alike
                // here.
                TvLog2.debug(TAG, "errorCode: " + code + "  omgId: " + omgId + "  otherId: " + otherId);
            }
        });
    }

    private static void notifyOMGIDChange() {
    }
}
