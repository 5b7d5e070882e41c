/*
 * Binds the user's avatar into avatarDrawable. bindData lets the parent bind first, then loads the
 * item's avatarUrl, or falls back to a default image when there is no item or no URL. The start
 * hook clears the drawable and the stop hook reloads it.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssAvatar extends FocusShadowCss {
    @NonNull
    public final CssNetworkDrawable avatarDrawable = new CssNetworkDrawable();

    private void bindAvatar(@Nullable ItemData data) {
        if (data == null || TextUtils.isEmpty(data.avatarUrl)) {
            // When applyDefault() reports false, the bundled default avatar resource is set
            // instead.
            if (!avatarDrawable.applyDefault()) {
                avatarDrawable.setResId(R.drawable.my_cinema_user_default_avatar);
            }
        } else {
            avatarDrawable.loadUrl(data.avatarUrl);
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindAvatar(data);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        avatarDrawable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        avatarDrawable.reload();
    }
}
