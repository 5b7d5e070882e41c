/*
 * Shows a text prompt with an arrow pointing at a horizontal position: showPromptAt centres the
 * arrow on that x and centres the text box there but keeps it inside this layout, both shifted by
 * an offset attribute. The text and arrow children are found by resource name in onFinishInflate
 * and must exist before showPromptAt or setPromptVisible is called.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;

public class PromptRelativeLayout extends RelativeLayout {
    private ImageView arrowView;
    private TextView contentText;
    /**
     * Read from the layout attributes; stays 0 when built with the one-argument constructor, which
     * skips readAttributes.
     */
    private float leftMarginOffset;

    public PromptRelativeLayout(Context context) {
        super(context);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.EpisoePrompt);
        if (attributes != null) {
            // The styleable index is looked up by name at runtime through ResourceHelper.
            leftMarginOffset = attributes.getDimensionPixelSize(ResourceHelper.getStyleableResId(context, "EpisoePrompt_margin_left_fixed"), 0);
            attributes.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "player_menu_episode_prompt_content"));
        arrowView = (ImageView) findViewById(ResourceHelper.getIdResId(getContext(), "player_menu_episode_prompt_arrow"));
    }

    public void showPromptAt(int promptX, String promptString) {
        TvLog2.debug("PromptRelativeLayout", "changeLocationAndText() called with: x = [" + promptX + "], text = [" + promptString + "]");
        if (TextUtils.isEmpty(promptString)) {
            setPromptVisible(false);
            return;
        }
        // Both children are hidden while their margins change, then shown again below.
        setPromptVisible(false);

        RelativeLayout.LayoutParams arrowLayoutParams = (LayoutParams) arrowView.getLayoutParams();
        // Arrow is centred on promptX, not past the left edge: promptX 300, width 40, offset 10
        // gives max(280, 0) + 10 = 290.
        arrowLayoutParams.leftMargin = Math.max(promptX - arrowLayoutParams.width / 2, 0) + (int) leftMarginOffset;
        RelativeLayout.LayoutParams textLayoutParams = (LayoutParams) contentText.getLayoutParams();
        int w = textLayoutParams.width;
        // Text is centred on promptX and clamped: width 200 at promptX 50 gives -50, so 0; in a
        // 1000-wide layout at promptX 950, 1000-950 = 50 < 100, so left = 800. The right-edge test
        // uses promptX without the offset.
        int left = promptX - w / 2 + (int) leftMarginOffset;
        if (left < 0) {
            left = 0;
        } else if (getWidth() - promptX < w / 2) {
            left = getWidth() - w;
        }
        textLayoutParams.leftMargin = left;

        contentText.setText(promptString);
        // Selected state lets a TextView with marquee ellipsizing scroll long text.
        contentText.setSelected(true);
        setPromptVisible(true);
        requestLayout();
    }

    /**
     * Only switches between GONE and VISIBLE; a child that is INVISIBLE is left as it is either
     * way.
     */
    public void setPromptVisible(boolean b) {
        if (b) {
            if (contentText.getVisibility() == GONE) {
                contentText.setVisibility(VISIBLE);
            }
            if (arrowView.getVisibility() == GONE) {
                arrowView.setVisibility(VISIBLE);
            }
        } else {
            if (contentText.getVisibility() == VISIBLE) {
                contentText.setVisibility(GONE);
            }
            if (arrowView.getVisibility() == VISIBLE) {
                arrowView.setVisibility(GONE);
            }
        }
    }


}
