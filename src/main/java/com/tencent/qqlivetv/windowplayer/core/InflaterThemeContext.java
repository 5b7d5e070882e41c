/*
 * A ContextThemeWrapper whose layout inflater is a clone of the base context's inflater bound to
 * this wrapper, so views inflated through it take the wrapper's theme.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.lanvenex.video.R;

public class InflaterThemeContext extends ContextThemeWrapper {

    LayoutInflater inflater;

    public InflaterThemeContext(Context base) {
        this(base, R.style.AppTheme);
    }

    public InflaterThemeContext(Context base, int themeResid) {
        super(base, themeResid);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Created lazily once and cached; every other service name goes straight to the
                // base context.
                inflater = LayoutInflater.from(super.getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getBaseContext().getSystemService(name);
    }
}
