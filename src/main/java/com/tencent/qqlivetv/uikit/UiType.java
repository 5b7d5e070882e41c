/*
 * Enumerates UI variants, each holding a fixed string label in a package-visible field.
 */
package com.tencent.qqlivetv.uikit;

public enum UiType {
    UI_NORMAL(""),
    UI_VIP("pay"),
    UI_CHILD("children"),
    UI_DOKI("doki"),
    UI_ELDER("elder");
    String label;

    UiType(String label) {
        this.label = label;
    }
}
