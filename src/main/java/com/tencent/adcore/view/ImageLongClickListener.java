package com.tencent.adcore.view;

import android.view.View;

/**
 * Takes a long press on the landing page's web view, so that no save-image menu opens on the TV.
 */
class ImageLongClickListener implements View.OnLongClickListener {
    private final AdCorePage page;

    ImageLongClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public boolean onLongClick(View v) {
        return page.hasLandingView();
    }
}
