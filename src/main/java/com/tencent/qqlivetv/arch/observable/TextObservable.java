/*
 * Bindable text fields for a view: tip, title, subtitle and right-hand text, plus focus and
 * marquee flags. Each setter compares the new value with the stored one, null-safely for strings,
 * and notifies data binding only on a real change, so binding the same values again triggers no
 * refresh.
 */
package com.tencent.qqlivetv.arch.observable;

import android.databinding.BaseObservable;
import android.text.TextUtils;

public class TextObservable extends BaseObservable {
    private String tipText;
    private String title;
    private String subTitle;
    private String rightText;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean focused;
    private boolean marqueeEnabled;

    public String getTipText() {
        return tipText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRightText() {
        return rightText;
    }

    public void setTipText(String tipText) {
        // Example: setting null when the tip is already null, or setting the same text twice,
        // sends nothing; changing from null to an empty string does notify, since TextUtils.equals
        // tells the two apart.
        if (!TextUtils.equals(tipText, this.tipText)) {
            this.tipText = tipText;
            notifyPropertyChanged(14);
        }
    }

    public void setFocused(boolean focused) {
        if (this.focused != focused) {
            this.focused = focused;
            notifyPropertyChanged(46);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.equals(this.title, title)) {
            this.title = title;
            notifyPropertyChanged(15);
        }
    }

    public void setSubTitle(String subTitle) {
        if (!TextUtils.equals(this.subTitle, subTitle)) {
            this.subTitle = subTitle;
            notifyPropertyChanged(13);
        }
    }

    public void setRightText(String rightText) {
        if (!TextUtils.equals(this.rightText, rightText)) {
            this.rightText = rightText;
            notifyPropertyChanged(57);
        }
    }

    public boolean isMarqueeEnabled() {
        return this.marqueeEnabled;
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        if (this.marqueeEnabled != marqueeEnabled) {
            this.marqueeEnabled = marqueeEnabled;
            notifyPropertyChanged(73);
        }
    }
}
