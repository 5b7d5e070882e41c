/*
 * A focusable, clickable menu row that inflates its own layout, holding a label, an arrow and a
 * red-point badge. Selection and focus are shown by text size, text color and arrow visibility.
 * The focus state is kept in a local flag that isFocused reports, instead of the view's real
 * focus. Each setter does nothing to a child view that the layout lacks.
 */
package com.lanvenex.msg.lib.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.msg.lib.utils.ResourceUtils;

public class MenuListItem extends FrameLayout {
    ImageView redPoint;
    ImageView arrow;
    TextView menuText;
    boolean focused = false;
    Context context;

    public MenuListItem(Context context) {
        super(context);

        init(context);
    }

    public MenuListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates into this FrameLayout, then looks up the children by resource name; a missing child
     * stays null, and the null checks below make the related setters no-ops.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId(this.context, "msg_lib_menu_list_item"), this);
        redPoint = (ImageView) findViewById(ResourceUtils.getViewId(this.context, "red_point"));
        arrow = (ImageView) findViewById(ResourceUtils.getViewId(this.context, "arrow"));
        menuText = (TextView) findViewById(ResourceUtils.getViewId(this.context, "menu_text"));
        this.setFocusable(true);
        this.setClickable(true);
    }

    public void setText(CharSequence text) {
        if (menuText != null) {
            menuText.setText(text);
        }
    }

    public void showRedPoint() {
        if (redPoint != null) {
            redPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedPoint() {
        if (redPoint != null) {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean select) {
        if (menuText != null && arrow != null) {
            if (select) {
                this.menuText.setTextSize(20);
                this.menuText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "msg_left_panel_option_selected_color")));
                this.arrow.setVisibility(View.VISIBLE);
            }
            else {
                this.menuText.setTextSize(19);
                this.menuText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "color_gray_3")));
                this.arrow.setVisibility(View.GONE);
                super.setSelected(select);
            }
        } else {
            super.setSelected(select);
        }
    }

    /**
     * If the text or arrow view is missing, the whole call is skipped, including the update of the
     * focused flag.
     */
    public void setFocused(boolean focused) {
        if (menuText != null && arrow != null) {
            this.focused = focused;
            if (focused) {
                this.menuText.setTextSize(20);
                this.menuText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "msg_left_panel_option_focused_color")));
                this.arrow.setVisibility(View.VISIBLE);
            }
            else {
                this.menuText.setTextSize(19);
                this.menuText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "color_gray_3")));
                this.arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports only the value last passed to setFocused, even when the view's real focus state
     * differs.
     */
    @Override
    public boolean isFocused() {
        return this.focused;
    }
}
