/*
 * Shows the small window's video time in one text view found after inflation, updating it only
 * when the text changes; it keeps a presenter and ignores module listeners.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class SmallWindowVideoTimeView extends RelativeLayout implements ModuleView {
    private static final String TAG = "SmallWindowVideoTimeView";
    private TextView timeText;
    private ModulePresenter presenter;



    public SmallWindowVideoTimeView(final Context context, final AttributeSet attrs) {
        // The context and attributes reach RelativeLayout, so attributes set on this tag in layout XML
        // are applied to the layout itself.
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeText = (TextView) findViewById(R.id.id_small_window_video_time);
    }

    /**
     * timeText is set in onFinishInflate, so this must be called after inflation.
     */
    public void updateVideoTime(String videoTime) {
        TvLog2.debug(TAG, "updateVideoTime videoTime=" + videoTime);
        // Writing only on a real change avoids a redundant text set and layout pass on each time
        // update. TextUtils.equals compares the characters, so "01:20" against the same shown text
        // skips the write.
        if (!TextUtils.equals(videoTime, timeText.getText())) {
            timeText.setText(videoTime);
        }
    }

    @Override
    public void setPresenter(final ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }


    public void setModuleListener(EventNotifier moduleListener) {

    }
}
