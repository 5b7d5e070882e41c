/*
 * Holds a single tip text view for the seamless-switch prompt. The presenter is kept through
 * setPresenter and styled text is written with setTipsText; the module listener is not used.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SeamlessSwitchView extends RelativeLayout implements ModuleView {

    private final String tag = "SeamlessSwitchView";
    private TextView tipsText;
    private ModulePresenter presenter;

    public SeamlessSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view id is looked up by resource name at runtime rather than through a generated
        // constant.
        tipsText = findViewById(ResourceHelper.getIdResId(getContext(), "video_seamless_switch_tips"));
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {

    }

    public ModulePresenter getPresenter() {
        return this.presenter;
    }

    public void setTipsText(SpannableStringBuilder textStringBuilder) {
        // Before inflation the text view is still null and the text is dropped.
        if (tipsText != null) {
            tipsText.setText(textStringBuilder);
        }
    }
}
