/*
 * Extends the poster presenter so that a ColoredTitleCss style also drives the view's focused text
 * background, main text color and secondary text color. setStyle lets the base class bind the
 * shadow drawable first. It then moves three property callbacks from the previous colored style to
 * the new one and pushes the current values to the view. A style that is not a ColoredTitleCss
 * leaves only the shadow bound.
 */
package com.tencent.qqlivetv.arch.focus;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.css.ColoredTitleCss;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.yjview.PosterTextBellowCenterPicView;

public class PosterTextBellowCenterPicPresenter extends PosterPresenter<PosterTextBellowCenterPicView> {

    /**
     * The current style cast to ColoredTitleCss, or null when the current style is of another
     * type; the callbacks read their values from here.
     */
    private ColoredTitleCss style2;

    // Listener for the text background drawable
    private Observable.OnPropertyChangedCallback textBgCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style2 != null)
                getView().setFocusTextLayoutBgDrawable(style2.maskDrawable.get());
        }
    };

    // Listener for the main text color
    private Observable.OnPropertyChangedCallback mainTextColorCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style2 != null)
                getView().setFocusMainTextColor(style2.titleColor.get());
        }
    };

    // Listener for the secondary text color
    private Observable.OnPropertyChangedCallback secondaryTextColorCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style2 != null)
                getView().setFocusSecondaryTextColor(style2.subtitleColor.get());
        }
    };

    @Override
    public void setStyle(@NonNull FocusShadowCss style) {
        super.setStyle(style);

        // Compares the new style with the cast copy, so passing the same colored style again skips
        // re-registration.
        if (style2 != style) {
            if (style2 != null) {
                style2.maskDrawable.removeOnPropertyChangedCallback(textBgCallback);
                style2.titleColor.removeOnPropertyChangedCallback(mainTextColorCallback);
                style2.subtitleColor.removeOnPropertyChangedCallback(secondaryTextColorCallback);
                // Cleared before the type check, so a later non-colored style leaves no stale
                // reference that the callbacks could read.
                style2 = null;
            }
            if (style instanceof ColoredTitleCss) {
                style2 = (ColoredTitleCss) style;

                if (style2 != null) {
                    style2.maskDrawable.addOnPropertyChangedCallback(textBgCallback);
                    style2.titleColor.addOnPropertyChangedCallback(mainTextColorCallback);
                    style2.subtitleColor.addOnPropertyChangedCallback(secondaryTextColorCallback);

                    // Applies the current values at once, because the callbacks only fire on later
                    // changes.
                    getView().setFocusTextLayoutBgDrawable(style2.maskDrawable.get());
                    getView().setFocusMainTextColor(style2.titleColor.get());
                    getView().setFocusSecondaryTextColor(style2.subtitleColor.get());

                }
            }
        }
    }


}
