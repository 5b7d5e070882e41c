/*
 * Builds its own children in code. Every constructor calls init, which stacks an icon, a title, a
 * tip line and a row of two buttons, all centered, and then calls reset so the title, tip and both
 * buttons start hidden. A caller fills in the parts its error needs and switches them visible,
 * then calls show and refresh so the first visible button takes focus; hide removes the view and
 * drops that focus. Button types only change a button's label and are stored for the caller to
 * read back.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The error screen of a player or a page: an icon, a title, a detail line and two buttons, a
 * retry one and a cancel one (see {@link PlayerUtil#showPlayerError}).
 */
public class PlayerErrorView extends LinearLayout {
    /** Button type of the retry button. */
    public static final int BUTTON_TYPE_RETRY = 11;
    /** Button type of the cancel (back) button. */
    public static final int BUTTON_TYPE_CANCEL = 22;

    /**
     * Created once in init and never replaced, so every method after construction can use them
     * without null checks.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private Button retryButton;
    private Button cancelButton;
    /**
     * Hold the last values given to the type setters. Both stay 0 until then, since init sets
     * labels but no types.
     */
    private int retryButtonType;
    private int cancelButtonType;

    public PlayerErrorView(Context context) {
        super(context);
        init(context);
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        // ARGB white with alpha 0x99, that is 153 of 255 or about 60 percent, so the tip reads
        // dimmer than the pure white title.
        tipView.setTextColor(0x99FFFFFF);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setGravity(Gravity.CENTER);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("重试");
        retryButton.setFocusable(true);
        buttons.addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cancelButton = new Button(context);
        cancelButton.setText("返回");
        cancelButton.setFocusable(true);
        buttons.addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Ends in the same blank state that reset gives, so a fresh view shows nothing until its
        // caller sets parts visible.
        reset();
    }

    /**
     * Hides every part; the caller then shows the ones its error has.
     */
    public void reset() {
        iconView.setImageDrawable(null);
        titleView.setText("");
        tipView.setText("");
        setErrorTitleVisible(false);
        setErrorTipVisible(false);
        setRetryButtonVisible(false);
        setCancelButtonVisible(false);
    }

    /**
     * Lays the view out again and gives the focus to its first shown button.
     */
    public void refresh() {
        requestLayout();
        invalidate();
        // Retry wins when both buttons show; when neither shows, focus is left where it is.
        if (retryButton.getVisibility() == VISIBLE) {
            retryButton.requestFocus();
        } else if (cancelButton.getVisibility() == VISIBLE) {
            cancelButton.requestFocus();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        // Focus is cleared after the view is gone, so neither hidden button keeps it.
        clearErrorFocus();
    }

    public void setRetryButtonListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setCancelButtonListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void clearErrorFocus() {
        retryButton.clearFocus();
        cancelButton.clearFocus();
    }

    public void setErrorIconResource(int resId) {
        // 0 is never a valid resource id, so it is treated as "no icon" rather than passed to
        // setImageResource.
        if (resId != 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageDrawable(null);
        }
    }

    public void setErrorTitle(String title) {
        titleView.setText(title);
    }

    public void setErrorTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorTip(String tip) {
        tipView.setText(tip);
    }

    public void setErrorTipVisible(boolean visible) {
        tipView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRetryButtonVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The label follows textOf, not the slot. For example, setRetryButtonType(22) makes the first
     * button read 返回 while its click listener stays the retry one.
     */
    public void setRetryButtonType(int type) {
        retryButtonType = type;
        retryButton.setText(textOf(type));
    }

    public void setCancelButtonType(int type) {
        cancelButtonType = type;
        cancelButton.setText(textOf(type));
    }

    public int getRetryButtonType() {
        return retryButtonType;
    }

    public int getCancelButtonType() {
        return cancelButtonType;
    }

    /**
     * Only BUTTON_TYPE_CANCEL gives the back label; every other value, whether 11, 0 or any
     * unknown one, gives the retry label.
     */
    private static String textOf(int type) {
        return type == BUTTON_TYPE_CANCEL ? "返回" : "重试";
    }
}
