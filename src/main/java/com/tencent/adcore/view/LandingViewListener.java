package com.tencent.adcore.view;

/**
 * Told when a landing page has been shown, is about to close, and has closed.
 */
public interface LandingViewListener {
    void onLandingViewPresented();

    void onLandingViewWillClose();

    void onLandingViewClosed();
}
