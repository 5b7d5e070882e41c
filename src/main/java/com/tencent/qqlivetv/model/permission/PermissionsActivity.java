/*
 * Asks the user for the permissions passed in by PermissionManager and reports the outcome to the
 * activity that started it. onCreate reads the list. onResume filters it through
 * PermissionManager.getLackPermissions and then either requests what is missing or finishes with
 * RESULT_OK. onRequestPermissionsResult either finishes the same way or shows a non-cancelable
 * help dialog, whose buttons quit with RESULT_CANCELED or open the app settings. The requireCheck
 * flag links these steps by deciding whether a resume re-checks.
 */
package com.tencent.qqlivetv.model.permission;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.activity.TvBaseActivity;

/**
 * 处理Android 6.0权限问题
 *
 */
public class PermissionsActivity extends TvBaseActivity {

    /**
     * Set once in onCreate from the intent extra and never changed afterwards; each armed resume
     * filters it again against the system.
     */
    private String[] requestedPermissions;
    /**
     * When false, the next onResume skips the check and sets it back to true; only a denial sets
     * it false.
     */
    private boolean requireCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this, "activity_permissions"));
        // The permission list comes only from the "com.lanvenex.video.permission" extra, which
        // PermissionManager.checkPermissions fills with the missing permissions before starting
        // this activity.
        if (getIntent() != null) {
            requestedPermissions = getIntent().getStringArrayExtra("com.lanvenex.video.permission");
        }
        // A missing intent or missing extra throws here, so every later method may assume the
        // array is non-null.
        if (requestedPermissions == null) {
            throw new RuntimeException("PermissionsActivity must start by static method !");
        }
        // Arms the first onResume to run the check.
        requireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.info("PermissionsActivity", "PermissionsActivity onResume isRequireCheck " + requireCheck);
        // After a denial the flag is false. The resume that follows the system permission dialog
        // therefore does not request again while the help dialog shows; it only re-arms the flag.
        // A later resume, such as coming back from the settings screen, checks again.
        if (requireCheck) {
            // Filtering again drops any permission granted in the meantime, for example in
            // settings; if none remain, the activity finishes with success.
            String[] lackPermissions = PermissionManager.getLackPermissions(this, requestedPermissions);
            if (lackPermissions.length > 0) {
                requestPermissions(lackPermissions);
            } else {
                allPermissionsGranted();
            }
        } else {
            requireCheck = true;
        }
    }

    /**
     * 请求缺少的权限
     * @param permissions 请求的权限数组
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(String ... permissions) {
        TvLog2.info("PermissionsActivity", "PermissionsActivity requestPermissions");
        // Request code 0 is the value onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * 全部权限通过，返回成功并结束
     */
    private void allPermissionsGranted() {
        TvLog2.info("PermissionsActivity", "PermissionsActivity allPermissionsGranted");
        // The starting activity receives RESULT_OK under the request code 3001 that
        // PermissionManager used.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 系统请求权限回调
     * @param requestCode 请求码
     * @param permissions 请求的权限数组
     * @param grantResults 权限请求的结果，PERMISSION_GRANTED或PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Any other request code is handled like a denial.
        if (requestCode == 0 && allGranted(grantResults)) {
            // 全部权限通过
            TvLog2.info("PermissionsActivity", "PermissionsActivity onRequestPermissionsResult allPermissionsGranted");
            // Restores the flag in case an earlier denial cleared it.
            requireCheck = true;
            allPermissionsGranted();
        } else {
            // 没有获取到权限，显示帮助对话框
            TvLog2.info("PermissionsActivity", "PermissionsActivity onRequestPermissionsResult showMissingPermissionDialog");
            // Clearing the flag makes the next onResume skip its check, which leaves the help
            // dialog as the only way forward.
            requireCheck = false;
            showMissingPermissionDialog();
        }
    }

    /**
     * 是否全部权限通过了
     */
    private boolean allGranted(int[] grantResults) {
        // Returns false at the first denied entry; an empty array yields true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a string resource id by name at runtime through ResourceHelper, not through the
     * generated R class.
     */
    private int getResString(String resName) {
        return ResourceHelper.getStringResId(this, resName);
    }

    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResString("permission_dialog_help"));
        builder.setMessage(getResString("permission_dialog_help_text"));

        // 拒绝, 退出应用
        builder.setNegativeButton(getResString("permission_dialog_quit"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

        builder.setPositiveButton(getResString("permission_dialog_btn_settings"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes but the activity stays. On return from settings,
                        // onResume finds the flag re-armed and checks again.
                        openAppSettings();
                    }
                });

        // Back cannot dismiss the dialog, so the user must choose either quit or settings.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开应用设置页面，无法打开时打开系统设置
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Falls back to the general settings screen when no activity handles the app-details
        // intent for this package.
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

}
