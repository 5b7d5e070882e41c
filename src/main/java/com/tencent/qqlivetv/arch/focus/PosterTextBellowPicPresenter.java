/*
 * Extends the poster presenter so that a ColoredTitleCss style also drives the view's focused text
 * background, main and secondary text colors, and its text size. setStyle lets the base class bind
 * the shadow drawable first. It then detaches four property callbacks from the previous colored
 * style and attaches them to the new one, pushing each current value to the view. A style of
 * another type leaves only the shadow bound and clears the colored reference.
 */
package com.tencent.qqlivetv.arch.focus;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.css.ColoredTitleCss;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowPicView;

public class PosterTextBellowPicPresenter extends PosterPresenter<PosterTextBellowPicView> {

    /**
     * The current style cast to ColoredTitleCss, or null when the style is of another type; all
     * four callbacks read from it and do nothing while it is null.
     */
    private ColoredTitleCss style3;

    // Listener for the text background drawable
    private Observable.OnPropertyChangedCallback textBgCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style3 != null)
                getView().setFocusTextLayoutBgDrawable(style3.maskDrawable.get());
        }
    };

    // Listener for the main text color
    private Observable.OnPropertyChangedCallback mainTextColorCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style3 != null)
                getView().setFocusMainTextColor(style3.titleColor.get());
        }
    };

    // Listener for the secondary text color
    private Observable.OnPropertyChangedCallback secondaryTextColorCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style3 != null)
                getView().setFocusSecondaryTextColor(style3.subtitleColor.get());
        }
    };

    /**
     * Passes durationValue from the style to the view's setTextSize each time that property
     * changes.
     */
    private Observable.OnPropertyChangedCallback textSizeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style3 != null)
                getView().setTextSize(style3.durationValue.get());
        }
    };

    @Override
    public void setStyle(@NonNull FocusShadowCss style) {
        super.setStyle(style);

        // Compares the new style with the cast copy, so passing the same colored style again
        // neither detaches nor re-adds the callbacks.
        if (style3 != style) {
            if (style3 != null) {
                style3.maskDrawable.removeOnPropertyChangedCallback(textBgCallback);
                style3.titleColor.removeOnPropertyChangedCallback(mainTextColorCallback);
                style3.subtitleColor.removeOnPropertyChangedCallback(secondaryTextColorCallback);
                style3.durationValue.removeOnPropertyChangedCallback(textSizeCallback);
                // Cleared before the type check, so switching to a non-colored style leaves no
                // reference for the callbacks to use.
                style3 = null;
            }
            if (style instanceof ColoredTitleCss) {
                style3 = (ColoredTitleCss) style;

                if (style3 != null) {
                    style3.maskDrawable.addOnPropertyChangedCallback(textBgCallback);
                    style3.titleColor.addOnPropertyChangedCallback(mainTextColorCallback);
                    style3.subtitleColor.addOnPropertyChangedCallback(secondaryTextColorCallback);
                    style3.durationValue.addOnPropertyChangedCallback(textSizeCallback);

                    // Pushes all four current values now, since the callbacks only report changes
                    // made after registration.
                    getView().setFocusTextLayoutBgDrawable(style3.maskDrawable.get());
                    getView().setFocusMainTextColor(style3.titleColor.get());
                    getView().setFocusSecondaryTextColor(style3.subtitleColor.get());
                    getView().setTextSize(style3.durationValue.get());
                }
            }
        }
    }
}
