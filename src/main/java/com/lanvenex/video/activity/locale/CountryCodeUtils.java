/*
 * Shows a dialog where the user types a custom area code of up to eight digits. Confirming a
 * non-empty code writes it with setAreaInfo, passing true as the third argument where the list
 * passes false, and clears the QUA; both steps run only while the login has not expired. It then
 * dismisses the dialog, shows a toast and calls CountryCodeSwitchActivity.exitApp. Empty input or
 * Cancel sets dialogClosed instead.
 */
package com.lanvenex.video.activity.locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

public class CountryCodeUtils {
    /**
     * Set to true when the dialog is confirmed with empty input or cancelled.
     */
    public static boolean dialogClosed;

    public static void showCustomCodeDialog(Activity activity) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入地区码");
        // The length filter caps input at eight characters, and the key listener below accepts
        // only the digits 0 to 9.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                // 3 equals InputType.TYPE_CLASS_PHONE, so soft keyboards show a phone-style pad.
                return 3;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                return numberChars;
            }
        });

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("自定义地区码").setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("CountryCodeUtils", "Country Code Dialog positive button.");
                final String country = editText.getText().toString();
                // Empty input shows the requirement toast and never reaches the restart path.
                if (!TextUtils.isEmpty(country)) {
                    if (AccountProxy.isLoginNotExpired()) {
                        DeviceHelper.setAreaInfo(country, true, true);
                        StatUtil.clearQUA();
                    }
                    dialog.dismiss();
                    ToastTipsNew.getInstance().showCenterIfEnabled("已切换成该地区码，2s后重启生效！");
                    // Runs even when the expired-login check skipped writing the code, so the app
                    // restarts with its area unchanged.
                    CountryCodeSwitchActivity.exitApp();
                } else {
                    dialogClosed = true;
                    Toast.makeText(activity, "请输入国家码，要求：8位以内的数字！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogClosed = true;
                dialog.cancel();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        // Skipped when the activity is finishing, since showing a dialog window over a finishing
        // activity can fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
