package com.tencent.qqlivetv.arch.util;

import android.databinding.ObservableArrayMap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding adapters of the poster title layout (view_title_double_line): the primary image is the
 * normal background and the secondary image the focused one; the subtitle shows only for the
 * selected or the focused item.
 */
public class PosterViewUtils {

    public static void bindPrimaryImage(@NonNull ImageView view, boolean focused) {
        view.setVisibility(focused ? View.INVISIBLE : View.VISIBLE);
    }

    public static void bindSecondaryImage(@NonNull ImageView view, boolean focused) {
        view.setVisibility(focused ? View.VISIBLE : View.INVISIBLE);
    }

    public static void bindSubtitle(@NonNull TextView view,
            @Nullable ObservableArrayMap<Integer, Boolean> statusMap, boolean focused) {
        boolean shown = !TextUtils.isEmpty(view.getText())
                && (focused || StatusMapUtils.isEnabled(statusMap));
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
