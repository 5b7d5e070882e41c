package com.tencent.qqlivetv.utils.adapter;

import android.view.View;

/**
 * A combined interface for listening to click, focus, hover and key events of a view.
 *
 * Typically subclasses will override the view callback methods of interest and take no action on the others
 *
 * @see NoOpViewListener
 */
public interface CombinedViewListener extends  View.OnClickListener, View.OnFocusChangeListener, View.OnHoverListener, View.OnKeyListener {
}
