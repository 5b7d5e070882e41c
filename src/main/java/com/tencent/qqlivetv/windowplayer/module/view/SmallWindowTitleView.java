/*
 * Percent-layout container holding a single title text view, looked up after inflation, that takes
 * a presenter and ignores any module listener.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SmallWindowTitleView extends PercentRelativeLayout implements ModuleView {

    private Context context;
    private ModulePresenter presenter;
    private TextView titleView;

    public SmallWindowTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tip_title_view);
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }


    /**
     * The listener is not kept, so this view sends no events.
     */
    public void setModuleListener(EventNotifier moduleListener) {

    }
}
