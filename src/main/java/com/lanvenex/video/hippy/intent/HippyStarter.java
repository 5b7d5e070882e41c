/*
 * Launches TvHippyActivity for a Hippy module and waits for its result. The Login and Paypage
 * helpers build a HippyIntentPara whose module and entry page share one name, build its query from
 * the HippyIntentQuery, pick the request code from the module and source, and record the source in
 * HippyIntentResult. The public overload takes a ready-made para and skips that recording. Both
 * paths end in startHippyActivity, which sets qin_appid in the query, puts the para and a start
 * timestamp in the Intent, and starts it through FrameManager or directly on the activity.
 */
package com.lanvenex.video.hippy.intent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.hippy.TvHippyActivity;
import com.tencent.qqlivetv.framemgr.FrameManager;

public class HippyStarter {
    private static final String TAG = "HippyStarter";
    public static final String KEY_QIN_APPID = "qin_appid";

    /**
    *   启动登录hippy页面
    *
    *   activity  当前活动页面
    *   query 登录所需要的一些参数
    * */
    public static void startLoginHippyPage(Activity activity, HippyIntentQuery query) {
        startHippyPage(activity, "Login", "Login", query);
    }

    /**
     *   启动支付hippy页面
     *
     *   activity  当前活动页面
     *   query 支付所需要的一些参数
     * */
    public static void startPayHippyPage(Activity activity, HippyIntentQuery query) {
        startHippyPage(activity, "Paypage", "Paypage", query);
    }

    /**
     *
     *   启动中间层hippy页面
     *
     *   activity  当前活动页面
     *   packageName module的包名
     *   entranceName  module的入口界面
     *   query module  页面启动所需要的参数
     * */
    private static void startHippyPage(Activity activity, String packageName, String entranceName, HippyIntentQuery query) {
        TvLog2.info(TAG, "startHippyPage  moduleName = " + packageName + ", entranceName : " + entranceName );
        HippyIntentPara hippyIntentPara = new HippyIntentPara();
        hippyIntentPara.setModuleName(packageName);
        hippyIntentPara.setEntranceName(entranceName);
        // A null query gives an empty string, leaving the para's query empty, so
        // appendExtraQueryKV then adds no qin_appid.
        String suffixQuery = HippyQueryParser.addSuffixQuery(query);
        hippyIntentPara.setQuery(suffixQuery);

        String from = "";
        if (query != null) {
            from = query.getFrom();
            TvLog2.info(TAG, "startHippyPage  query : " + query.toString());
        }
        // from stays empty when query is null, so a Paypage launch then gets 1235.
        int requestCode = HippyRequestCodePaser.getHippyRequestCode(packageName, from);
        // Runs before the activity starts, so HippyIntentResult already holds the source when the
        // page's result is packed.
        HippyIntentResult.processQueryResult(query);
        startHippyActivity(activity, hippyIntentPara, requestCode);
    }

    /****
     *
     *   启动中间层hippy页面
     *   activity  当前活动页面
     *   hippyIntentPara
     * */
    public static void startHippyPage(Activity activity, HippyIntentPara hippyIntentPara, String from) {
        if (hippyIntentPara == null) {
            TvLog2.error(TAG, "hippyIntentPara is null ");
            // A null para is replaced by an empty one so the launch still goes ahead.
            hippyIntentPara = new HippyIntentPara();
        }
        TvLog2.info(TAG, "startHippyPage  moduleName = " + hippyIntentPara.getModuleName() + ", entranceName : " + hippyIntentPara.getEntranceNamee() + ", query : " +
                hippyIntentPara.getQuery());
        int requestCode = HippyRequestCodePaser.getHippyRequestCode(hippyIntentPara.getModuleName(), from);
        startHippyActivity(activity, hippyIntentPara, requestCode);
    }

    private static void startHippyActivity(Activity activity, HippyIntentPara hippyIntentPara, int requestCode) {
        TvLog2.info(TAG, "startHippyActivity  requestCode = " + requestCode);
        Intent intent = new Intent(activity, TvHippyActivity.class);
        // Changes the para's query before the para goes into the Intent, so the extra already
        // carries qin_appid.
        appendExtraQueryKV(hippyIntentPara);

        intent.putExtra("hippyPara", hippyIntentPara);
        intent.putExtra("startTime", System.currentTimeMillis());
        // Non-transparent pages go through FrameManager, and transparent ones start directly on
        // the calling activity; both use the same request code.
        if (!hippyIntentPara.getTransparent()) {
            FrameManager.getInstance().startTvActivityForResult(activity, intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static void appendExtraQueryKV(HippyIntentPara hippyIntentPara) {
        if (hippyIntentPara == null) {
            return;
        }
        String query = hippyIntentPara.getQuery();
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // replaceOrAppend overwrites an existing '&qin_appid=' value and leaves the query
        // unchanged when the app id is empty.
        query = HippyConfigParser.replaceOrAppend(query, KEY_QIN_APPID, DeviceHelper.getAppId());
        hippyIntentPara.setQuery(query);
    }
}
