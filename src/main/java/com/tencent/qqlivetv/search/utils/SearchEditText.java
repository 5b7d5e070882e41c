/*
 * Search input field that shows a search icon at its start and asks for the soft keyboard both
 * when built and on every focus request. A PreImeInterceptListener, if one is set, sees each key
 * event before the input method does and can consume it.
 */
package com.tencent.qqlivetv.search.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.lanvenex.video.R;

public class SearchEditText extends AppCompatEditText {

    private PreImeInterceptListener preImeListener = null;

    public SearchEditText(Context context) {
        super(context);
        initSearchIcon();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchIcon();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSearchIcon();
    }

    /**
     * Shared by all three constructors, so every instance gets the icon and a keyboard request at
     * construction.
     */
    private void initSearchIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_search_search);
        // 四个参数依次为图标的左、上、右、下边界
        drawable.setBounds(-20, 0, 30, 50);
        // setCompoundDrawables draws the icon with the bounds set above, not at the drawable's
        // intrinsic size.
        setCompoundDrawables(drawable, null, null, null);
        showKeyboard();
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Runs after delegating, and the keyboard is requested even when the focus request itself
        // fails.
        boolean result = super.requestFocus(direction, previouslyFocusedRect);
        showKeyboard();
        return result;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // When the listener returns true, the key is consumed and neither the superclass nor the
        // input method sees it. When it returns false, or no listener is set, the event falls
        // through.
        if (preImeListener != null && preImeListener.onPreImeKey(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setPreImeInterceptListener(PreImeInterceptListener l) {
        this.preImeListener = l;
    }

    public interface PreImeInterceptListener {
        /**
         * 返回true表示拦截，返回值为false表示不拦截
         */
        boolean onPreImeKey(int keyCode, KeyEvent event);
    }
}
