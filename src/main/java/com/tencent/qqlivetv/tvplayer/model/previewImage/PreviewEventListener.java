package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.view.View;

/**
 * Listens to the items of the preview image list: focus, click and keys, as the item views report
 * them.
 */
public interface PreviewEventListener extends View.OnFocusChangeListener, View.OnClickListener,
        View.OnKeyListener {
}
