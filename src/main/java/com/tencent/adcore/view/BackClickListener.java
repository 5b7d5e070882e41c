package com.tencent.adcore.view;

import android.view.View;

/**
 * The back button, shown when the page was blocked: leaves the landing page.
 */
class BackClickListener implements View.OnClickListener {
    private final AdCorePage page;

    BackClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.requestClose();
    }
}
