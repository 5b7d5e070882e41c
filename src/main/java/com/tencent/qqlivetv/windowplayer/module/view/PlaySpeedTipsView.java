/*
 * Tip panel about play speed with a confirm button. show refreshes both texts from string
 * resources on every call and makes the panel visible; hide sets it to GONE. Both return whether
 * the visibility actually changed, so a caller can tell a first show or hide apart from a repeated
 * one. setModuleListener ignores its argument, so this view sends no events.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class PlaySpeedTipsView extends RelativeLayout implements ModuleView {

    private TextView tipsText;

    private Button confirmButton;

    private ModulePresenter presenter;

    public PlaySpeedTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setModuleListener(EventNotifier eventNotifier) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        confirmButton = (Button) findViewById(ResourceHelper.getIdResId(getContext(), "play_speed_confirm_btn"));
        tipsText = (TextView) findViewById(ResourceHelper.getIdResId(getContext(), "tv_play_speed_tips"));
        // Selected so that the tips text can scroll as a marquee.
        tipsText.setSelected(true);
    }

    /**
     * 显示倍速提示控件
     *
     * @return 调用前是否未显示
     */
    public boolean show() {
        boolean isShow = false;
        // Both INVISIBLE and GONE count as not shown, so either one makes show return true.
        if (getVisibility() != View.VISIBLE) {
            isShow = true;
        }
        // The text is reloaded on each show, so string resources that change are picked up the
        // next time the panel appears.
        tipsText.setText(QQLiveApplication.getAppContext().getString(R.string.play_speed_tips));
        confirmButton.setText(QQLiveApplication.getAppContext().getString(R.string.play_speed_btn_confirm));
        setVisibility(View.VISIBLE);
        return isShow;
    }

    /**
     * 隐藏倍速提示控件
     *
     * @return 调用前是否可见
     */
    public boolean hide() {
        boolean isHide = false;
        // Only VISIBLE counts here; an INVISIBLE view still becomes GONE, but the method returns
        // false.
        if (getVisibility() == View.VISIBLE) {
            isHide = true;
        }
        setVisibility(View.GONE);
        return isHide;
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ModulePresenter getPresenter() {
        return presenter;
    }
}
