/*
 * Binds a HorizontalMenuItemView to LabelValue data, adding nothing to ComponentPresenter's style
 * and data handling.
 */
package com.tencent.qqlivetv.arch.focus;

import com.tencent.qqlivetv.arch.observable.LabelValue;
import com.tencent.qqlivetv.arch.yjview.HorizontalMenuItemView;

public class HorizontalMenuItemPresenter extends ComponentPresenter<HorizontalMenuItemView, LabelValue> {

}
