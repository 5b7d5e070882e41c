/*
 * A two-button confirm/cancel dialog that inflates its layout by resource name. A title set before
 * onCreate is stored and applied once the title view exists. Both buttons call the optional
 * DialogListener before dismissing, and they swap text color and background when they gain or lose
 * focus. The confirm button takes initial focus. Any throwable from a search request is turned
 * into false.
 */
package com.lanvenex.msg.lib.page;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SearchEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.msg.lib.utils.ResourceUtils;

public class MsgDialog extends Dialog {
    private Context context;
    private DialogListener listener;
    private TextView titleView;
    private CharSequence title;
    private TextView cancelButton;
    private TextView confirmButton;

    public MsgDialog(Context context) {
        // Uses the library's IDialog style, looked up by name.
        this(context, ResourceUtils.getStyleId(context, "IDialog"));
        this.context = context;
    }

    public MsgDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view is used without a null check, so the layout must contain it; the buttons
        // are optional and are checked.
        setContentView(ResourceUtils.getLayoutId(context, "msg_lib_dialog_layout"));
        titleView = (TextView) findViewById(ResourceUtils.getViewId(context, "msg_dialog_title"));
        if (title != null) {
            titleView.setText(title);
        }
        cancelButton = (TextView) findViewById(ResourceUtils.getViewId(context, "msg_dialog_cancel"));
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss; with no listener, the dialog just closes.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismiss();
                }
            });

            cancelButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if ( hasFocus) {
                        cancelButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_white")));
                        cancelButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "dialog_btn_focus"));
                    }
                    else {
                        cancelButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_gray_2")));
                        cancelButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "dialog_btn_normal"));
                    }
                }
            });
        }

        confirmButton = (TextView) findViewById(ResourceUtils.getViewId(context, "msg_dialog_confirm"));
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });

            confirmButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if ( hasFocus) {
                        confirmButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_white")));
                        confirmButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "dialog_btn_focus"));
                    }
                    else {
                        confirmButton.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_gray_2")));
                        confirmButton.setBackgroundResource(ResourceUtils.getDrawableId(context, "dialog_btn_normal"));
                    }
                }
            });

            // Focus starts on confirm, so pressing the remote's center key straight away confirms.
            confirmButton.requestFocus();
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stored until onCreate assigns titleView, then applied there.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Any throwable from the platform search request is swallowed and reported as not handled, so
     * a search key press cannot crash the dialog.
     */
    @Override
    public boolean onSearchRequested(@NonNull SearchEvent searchEvent) {
        try {
            return super.onSearchRequested(searchEvent);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean onSearchRequested() {
        try {
            return super.onSearchRequested();
        } catch (Throwable e) {
            return false;
        }
    }

    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }
}
