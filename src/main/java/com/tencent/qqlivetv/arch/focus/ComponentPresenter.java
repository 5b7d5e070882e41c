/*
 * Holds a data object, a view and a FocusShadowCss style, and keeps the view's focus shadow
 * drawable in step with the style. Setting a style subscribes a callback to its observable shadow
 * drawable, so later changes reach the view, and replacing the style unsubscribes from the old one
 * first. setView must be called before setStyle with a non-null style, because setStyle writes to
 * the view at once.
 */
package com.tencent.qqlivetv.arch.focus;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

/**
 * Glue for View with Data Model
 *
 * @param <View> View Holder
 * @param <Data> Data Model
 */
public class ComponentPresenter<View extends SpecifySizeView, Data> {
    private Data data;

    private FocusShadowCss style;

    /**
     * Listener for {@link Observable}
     */
    private Observable.OnPropertyChangedCallback shadowCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (style != null)
                view.setFocusShadowDrawable(style.shadowDrawable.get());
        }
    };

    @NonNull
    private View view;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setStyle(FocusShadowCss style) {
        // Passing the same style again does nothing, so the callback is not added twice to one
        // observable.
        if (this.style != style) {
            if (this.style != null) {
                this.style.shadowDrawable.removeOnPropertyChangedCallback(shadowCallback);
            }
            this.style = style;
            if (this.style != null) {
                this.style.shadowDrawable.addOnPropertyChangedCallback(shadowCallback);
                // Pushes the current drawable now, because the callback only reports later
                // changes.
                view.setFocusShadowDrawable(this.style.shadowDrawable.get());
            }
        }
    }

    public void setView(@NonNull View view) {
        this.view = view;
    }

    @NonNull
    public View getView() {
        return view;
    }
}
