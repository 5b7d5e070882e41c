package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.view.KeyEvent;
import android.view.View;

/**
 * Listens to the items of the preview image list: focus, click and keys.
 */
public interface PreviewEventListener {
    void onFocusChange(View view, boolean hasFocus);

    void onClick(View view);

    boolean onKey(View view, int keyCode, KeyEvent event);
}
