/*
 * Shows a long, bottom-anchored, full-width toast built from the "toast_layout" layout. showToast
 * can be called from any thread because it posts to the main looper, where showToastNow builds the
 * view and shows it.
 */
package com.lanvenex.utils.resource;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;

public class ToastTool {
    public static void showToast(final Context context, final String text) {
        // A null context or null or empty text shows nothing and posts nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(context.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                showToastNow(context, text);
            }
        });
    }


    private static void showToastNow(Context context, String text) {
        TvLog2.info(TAG, "show Toast  tip = " + text);
        // The toast is built on the application context, while the view is inflated from the
        // caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        int layoutId = TvBaseHelper.getLayoutResIDByName(context, "toast_layout");
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        toast.setView(v);
        TextView tv = (TextView) v.findViewById(TvBaseHelper.getIdResIDByName(context, "toast_textview"));
        // If the layout has no "toast_textview", the toast still appears, showing only the
        // layout's own content.
        if(tv != null){
            TvLog2.info(TAG, "show  tipView != null");
            tv.setText(text);
        }
        toast.show();
    }

    private static final String TAG = "TvToastTool";
}
