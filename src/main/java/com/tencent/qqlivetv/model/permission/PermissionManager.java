/*
 * Decides whether runtime permissions must be requested. On Android 6.0 and later it takes the
 * app's dangerous permissions from TvBaseHelper and keeps only those the system still reports as
 * denied. If any remain, it starts PermissionsActivity with that list and waits for a result.
 * getLackPermissions is the shared filter, which PermissionsActivity also calls to re-check when
 * it resumes.
 */
package com.tencent.qqlivetv.model.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 权限管理器
 *
 */

public class PermissionManager {
    /**
     * Merged after the dangerous list in checkPermissions; since it is empty, the merge adds
     * nothing and yields a new array with the same entries.
     */
    private static final String[] EMPTY_PERMISSIONS = new String[0];

    /**
     * 检查是否需要申请权限，
     * @param activity 当前Activity
     * @return true:启动权限申请Activity false:已检查过权限或低版本无需申请
     */
    public static boolean checkPermissions(@NonNull final Activity activity) {
        // Runtime permissions exist only from API 23 (Android 6.0); below that, false tells the
        // caller that no activity was launched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TvLog2.info("PermissionManager", "low level os version " + Build.VERSION.SDK_INT + " , return directly");
            return false;
        }

        // May be null; the merge below turns null into an empty array, so getLackPermissions is
        // never handed null.
        String[] dangerousPermissions = TvBaseHelper.getRequestedDangerPermissions();

        // 合并权限
        String[] permissions = (String[]) ArrayUtils.addAll(dangerousPermissions == null ? new String[0] : dangerousPermissions, EMPTY_PERMISSIONS);
        // 缺少的权限申请
        String[] lackPermissions = getLackPermissions(activity, permissions);

        // 缺少权限才进入PermissionsActivity
        if (lackPermissions.length > 0) {
            TvLog2.info("PermissionManager", "checkPermissions lackPermissions");
            Intent permissionsActivityIntent = new Intent(activity, PermissionsActivity.class);
            permissionsActivityIntent.putExtra("com.lanvenex.video.permission", lackPermissions);
            // The caller's result handler must match request code 3001. PermissionsActivity
            // answers with RESULT_OK when everything is granted and RESULT_CANCELED when the user
            // quits from its dialog.
            FrameManager.getInstance().startTvActivityForResult(activity, permissionsActivityIntent, 3001);
            return true;
        }

        TvLog2.info("PermissionManager", "checkPermissions all permission is OK");
        return false;
    }

    /**
     * 获取缺少的权限
     * @param permissions 申请的权限数组
     * @return 返回缺少的权限
     */
    public static String[] getLackPermissions(Context context, @NonNull String... permissions) {
        List<String> lackList = new ArrayList<>();
        for (String permission : permissions) {
            TvLog2.info("PermissionManager", "check permission:" + permission);
            // checkSelfPermission reports only GRANTED or DENIED, so anything not denied counts as
            // held.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                TvLog2.info("PermissionManager", "lack permission:" + permission);
                lackList.add(permission);
            }
        }
        // Keeps the input order and any duplicates. An empty input gives an empty array, never
        // null, which both callers rely on when they test the length.
        return lackList.toArray(new String[lackList.size()]);
    }

}
