/*
 * Stand-in for the QA code-coverage upload tool: a separate library that the QA team's test builds
 * link in with the coverage runtime (it is no part of the app's own sources and no registry serves
 * it), opened from the easter-egg debug page. Neither the coverage runtime nor its upload server
 * exists here, so the dialog says that there is no coverage data to upload.
 */
package com.tencent.qqlivetv.qacov.upload;

import android.app.Activity;
import android.app.AlertDialog;

public class CovUploadHelper {

    public static void showUploadDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("覆盖率上传")
                .setMessage("当前版本没有覆盖率数据可上传")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
