package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A dialog that shows a check number (a code the user reads off the screen, e.g. to confirm a
 * device); the number can change while it is shown.
 */
public class CheckNumDialog extends SafeDialog {
    private TextView numView;
    private CharSequence checkNum = "";

    public CheckNumDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numView = new TextView(getContext());
        numView.setGravity(Gravity.CENTER);
        numView.setTextColor(Color.WHITE);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        numView.setText(checkNum);
        setContentView(numView);
    }

    public void setCheckNum(String num) {
        checkNum = num == null ? "" : num;
        if (numView != null) {
            numView.setText(checkNum);
        }
    }
}
