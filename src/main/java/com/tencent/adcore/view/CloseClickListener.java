package com.tencent.adcore.view;

import android.view.View;

/**
 * The close button: closes the landing page.
 */
class CloseClickListener implements View.OnClickListener {
    private final AdCorePage page;

    CloseClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.requestClose();
    }
}
