/*
 * Holds the single text line announcing the next video, looked up by id after inflation. setTips
 * changes the text, and adjustLayout switches between a large full-screen style and a smaller
 * windowed style. Both do nothing if the text view was not found.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

/**
 * 播放器中的“即将播放下一个”的提示
 */
public class NextVideoTipsView extends LinearLayout implements ModuleView {
    /**
     * Null until onFinishInflate finds the view, and it stays null if the layout lacks the id.
     */
    @Nullable
    private TextView tipsTextView = null;

    public NextVideoTipsView(Context context) {
        super(context);
    }

    public NextVideoTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NextVideoTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NextVideoTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsTextView = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "next_video_tip"));
    }

    public void setTips(@NonNull CharSequence tips) {
        if (tipsTextView != null) {
            tipsTextView.setText(tips);
        }
    }

    public void setModuleListener(EventNotifier listener) {

    }

    /**
     * Uses the large style when isFullScreen is true or when the player manager's context is a
     * TVPlayerActivity, even if it is not full screen.
     */
    public void adjustLayout(boolean isFullScreen) {
        if (tipsTextView != null) {
            Context context = WindowPlayerManager.getInstance().getContext();
            if (isFullScreen || context instanceof TVPlayerActivity) {
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) tipsTextView.getLayoutParams());
                if (layoutParams != null) {
                    // Margins, text size, width and height pass through dpToPx, but the setPadding
                    // values are raw pixels.
                    layoutParams.setMargins(0, DensityUtils.dpToPx(60f), 0, 0);
                    tipsTextView.setLayoutParams(layoutParams);
                }
                tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils.dpToPx(36));
                tipsTextView.setMaxWidth(DensityUtils.dpToPx(1824));
                // Marquee scrolling runs only while the view is selected, hence setSelected(true).
                tipsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tipsTextView.setSelected(true);
                tipsTextView.setPadding(48, 0, 40, 0);
                tipsTextView.setHeight(DensityUtils.dpToPx(100));
            } else {
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) tipsTextView.getLayoutParams());
                if (layoutParams != null) {
                    // The windowed style indents the text 244 dp from the left and lowers it 25
                    // dp; unlike the full-screen branch, it sets no max width.
                    layoutParams.setMargins(DensityUtils.dpToPx(244f), DensityUtils.dpToPx(25f), 0, 0);
                    tipsTextView.setLayoutParams(layoutParams);
                }
                tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils.dpToPx(28));
                tipsTextView.setPadding(32, 0, 24, 0);
                tipsTextView.setSelected(true);
                tipsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tipsTextView.setHeight(DensityUtils.dpToPx(100));
            }
        }
    }

    private ModulePresenter presenter;
    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }
}
