/*
 * Dialog that reports the result of downloading or installing an external app. Builder collects
 * the app name, the Type and a callback, and build() only constructs the dialog. onCreate, which
 * runs when the dialog is first shown, picks the title and button texts for the Type. Each button
 * dismisses the dialog and then calls its own method on the callback, if one was set.
 */
package com.tencent.qqlivetv.externalApk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvenex.video.R;

/**
 * 外部应用下载、安装结果的提示框：安装成功（立即打开 / 以后再说）、安装失败（知道了）、
 * 存储空间不足（知道了 / 清理空间）。
 */
public class InstallResultDialog extends Dialog {

    public enum Type {
        installSuccess,
        installFail,
        downloadNoSpace,
    }

    /**
     * The Builder is kept by reference and read in onCreate, so changes made to it after build()
     * but before the first show still take effect.
     */
    private final Builder builder;

    private InstallResultDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_install_result);
        // Touching outside does not close the dialog. A back press can still cancel it, and that
        // calls neither callback method.
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        TextView title = (TextView) findViewById(R.id.install_result_title);
        Button confirm = (Button) findViewById(R.id.install_result_confirm);
        Button cancel = (Button) findViewById(R.id.install_result_cancel);
        // A null app name becomes an empty string, so the formatted title never shows "null".
        String appName = builder.appName == null ? "" : builder.appName;
        // A missing Type falls back to the install-failure layout.
        Type type = builder.type == null ? Type.installFail : builder.type;
        switch (type) {
            case installSuccess:
                title.setText(context.getString(R.string.install_result_success, appName));
                confirm.setText(R.string.install_result_open);
                cancel.setText(R.string.install_result_later);
                break;
            case downloadNoSpace:
                title.setText(context.getString(R.string.install_result_no_space, appName));
                confirm.setText(R.string.install_result_known);
                cancel.setText(R.string.install_result_clear_space);
                break;
            // The failure case shows only the cancel button, labelled as an acknowledgement, and
            // hides confirm. The focus line below then sends focus to cancel.
            case installFail:
            default:
                title.setText(context.getString(R.string.install_result_fail, appName));
                confirm.setVisibility(View.GONE);
                cancel.setText(R.string.install_result_known);
                break;
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with no callback set, the
                // click only dismisses it.
                dismiss();
                if (builder.callback != null) {
                    builder.callback.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.callback != null) {
                    builder.callback.onCancel();
                }
            }
        });
        (confirm.getVisibility() == View.VISIBLE ? confirm : cancel).requestFocus();
    }

    public static class Builder {

        /**
         * onConfirm comes from the confirm button and onCancel from the cancel button, whatever
         * their text. With no space, onCancel therefore answers the clear-space button.
         */
        public interface Callback2 {
            void onConfirm();

            void onCancel();
        }

        private final Context context;
        private String appName;
        private Type type;
        private Callback2 callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 提示中显示应用名；包名和安装包路径（或下载地址）由调用方一并给出。
         */
        public Builder setAppInfo(String appName, String packageName, String path) {
            this.appName = appName;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        /**
         * This only constructs the dialog; the caller still has to call show().
         */
        public InstallResultDialog build() {
            return new InstallResultDialog(context, this);
        }
    }
}
