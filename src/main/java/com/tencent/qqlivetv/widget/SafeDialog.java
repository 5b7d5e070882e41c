/*
 * Dialog base class whose two search-request overrides keep the normal Dialog behaviour but turn
 * any Throwable from it into a logged error.
 */
package com.tencent.qqlivetv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SearchEvent;

import com.lanvenex.utils.log.TvLog2;

/**
 * Dialog that swallows and logs exceptions thrown while handling search requests.
 */
public class SafeDialog extends Dialog {
    private static final String TAG = "TAG";

    public SafeDialog(@NonNull Context context) {
        super(context);
    }

    public SafeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SafeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean onSearchRequested(@NonNull SearchEvent searchEvent) {
        try {
            return super.onSearchRequested(searchEvent);
        } catch (Throwable throwable) {
            TvLog2.error(TAG, throwable.getMessage());
            // Returning false reports that no search was started. Only the throwable's message is
            // logged, and that message may be null.
            return false;
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Same guard for the overload without an event.
        try {
            return super.onSearchRequested();
        } catch (Throwable throwable) {
            TvLog2.error(TAG, throwable.getMessage());
            return false;
        }
    }
}
