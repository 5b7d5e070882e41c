/*
 * Holds a menu row that has a guide bar above the item, and keeps that bar shown only while the
 * item or the bar has focus. It reuses the base holder's view lookups and focus effects and
 * replaces its key handling, handing every key except up to the callback when one is set. The
 * adapter sets the guide button's text and listeners at bind time; this class only finds the
 * button.
 */
package com.tencent.qqlivetv.windowplayer.module.menu;

import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.NinePatchTextButton;

public class DefGuideViewHolder
        extends MenuItemHolder {
    private View guideBg;
    public NinePatchTextButton guideButton;

    public DefGuideViewHolder(View itemView) {
        super(itemView);
        if (itemLayout != null) {
            // Replaces the base holder's key listener: returning false for up leaves the key
            // unconsumed, so the framework's default focus search runs.
            itemLayout.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }

                return itemCallback != null ? itemCallback.onItemKey(v,keyCode,event) : false;
            });
        }

        guideBg = itemView.findViewById(R.id.def_guide_bg_layout);
        guideButton = (NinePatchTextButton) itemView.findViewById(R.id.def_guide_text_btn);
        if (guideBg != null) {
            guideBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    TvLog2.debug("DefGuideViewHolder", "hasFocus = "+hasFocus+"itemView isFocus = "+itemLayout.isFocused());
                }
            });
        }

    }

    @Override
    public void onFocusChange(View view, boolean bFocused) {
        super.onFocusChange(view, bFocused);

        if (guideBg != null) {
            //两个引导按钮都不是焦点的时候，关闭
            if (!bFocused && !guideBg.hasFocus()) {
                guideBg.setVisibility(View.GONE);
            } else {
                guideBg.setVisibility(View.VISIBLE);
            }

        }
    }

}
