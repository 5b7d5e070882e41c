/*
 * Hides API-level differences in scrolling, posting and hardware-acceleration queries behind
 * ViewHelperBase. create() returns ModernViewHelper from API 14 upward and LegacyViewHelper below
 * it, and callers see only the base type.
 */
package com.tencent.qqlivetv.widget;

import android.os.Build;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;

public class ViewHelper {

    public abstract static class ViewHelperBase {
        protected View view;
        protected ViewHelperBase(View view) {
            this.view = view;
        }

        public abstract void setScrollX(int scrollX);
        public abstract void post(Runnable r);
        public abstract boolean isHardwareAccelerated();
    }

    public static class LegacyViewHelper extends ViewHelperBase {

        public LegacyViewHelper(View v) {
            super(v);
        }

        @Override
        public void post(Runnable r) {
            view.post(r);
        }

        @Override
        public void setScrollX(int scrollX) {
            TvLog2.debug("ViewHelper", "setScrollX: " + scrollX);
            // Emulates setScrollX through scrollTo, keeping the current vertical scroll.
            view.scrollTo(scrollX, view.getScrollY());
        }

        @Override
        public boolean isHardwareAccelerated() {
            // Older levels are always reported as not hardware accelerated.
            return false;
        }
    }

    public static final ViewHelperBase create(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ModernViewHelper(view);
        }
        return new LegacyViewHelper(view);
    }
}
