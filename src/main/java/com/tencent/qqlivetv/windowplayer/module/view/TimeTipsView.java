/*
 * Shows the current time as HH:mm on the full-screen player for up to fifteen seconds at each hour
 * and half hour, using TimeAlign's aligned clock. onEnter schedules a runnable at the next minute
 * boundary that re-posts itself every minute; showTimeTips acts only at minute 0 or 30 and posts
 * the hide. Overlay flags (status bar, recommendation, pause, ad, loading, full screen) are cached
 * on fields so the minute tick reuses the latest state. showTimeTipsAgainIfNecessary re-shows the
 * time when an overlay clears within the first fifteen seconds. reset stops both runnables until
 * onEnter runs again.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.util.Calendar;

public class TimeTipsView extends LinearLayout implements ModuleView {

    private Context context;
    private TextView timeText;
    private Calendar calendar;
    protected Handler handler;

    /**
     * Cached overlay state, passed back into showTimeTips on each minute tick; showTimeTips
     * rewrites all six.
     */
    private boolean isFullScreen = true;
    private boolean isStatusBarShow = false;
    private boolean isRecommenShow = false;
    private boolean isPause = false;
    private boolean isPlayAD = false;
    private boolean isLoading = false;
    private ModulePresenter presenter;


    /**
     * Reuses the overlay flags from the last showTimeTipsAgainIfNecessary call (it runs only in full
     * screen) and shows something only when the minute is 0 or 30.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showTimeTips(isFullScreen, isStatusBarShow, isRecommenShow, isPause, isPlayAD, isLoading);
            handler.postDelayed(this, 60000);//一分钟刷新一次播放界面的现在时间文本
        }
    };
    /**
     * Only hides the view; the minute refresh keeps running.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            TvLog2.info("TVMediaPlayerTimeTipsView", "mHideTimeTipsRunnable hideTimeTips");
            hideTimeTips();
        }
    };

    public TimeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // At construction the view has no attached Handler, so the getHandler override supplies a
        // main-looper Handler that every later post and remove uses.
        handler = getHandler();
        calendar = Calendar.getInstance();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeText = (TextView) findViewById(ResourceHelper.getIdResId(context, "timetips_time_text"));
        // The view starts hidden, and the minute schedule starts as soon as the layout is
        // inflated.
        setVisibility(GONE);
        onEnter();
    }

    @Override
    public Handler getHandler() {
        if (super.getHandler() != null) {
            return super.getHandler();
        } else {
            return new Handler(getContext().getMainLooper());
        }
    }

    public void onEnter() {
        TvLog2.info("TVMediaPlayerTimeTipsView", "onEnter");
        //每一小时的0分0秒或30分0秒显示TimeTips
        if (handler != null) {
            calendar.setTimeInMillis(TimeAlign.getInstance().getAlignedTime());
            int timeSecond = calendar.get(Calendar.SECOND);
            handler.removeCallbacks(refreshRunnable);
            // Aligns ticks to whole minutes. For example, at second 42 the first tick comes 18000
            // ms later, then every 60000 ms.
            handler.postDelayed(refreshRunnable, (60 - timeSecond) * 1000);
        }
    }

    public void reset() {
        TvLog2.info("TVMediaPlayerTimeTipsView", "reset");
        // Both runnables stop; nothing shows again until onEnter is called.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    private void showTimeTips(boolean isFullScreen, boolean isStatusBarShow, boolean isRecommenShow, boolean isPause, boolean isPlayAD, boolean isLoading) {
        TvLog2.info("TVMediaPlayerTimeTipsView", "showTimeTips");
        if (timeText == null) {
            TvLog2.info("TVMediaPlayerTimeTipsView", "mTimeTextView is null");
            return;
        }
        this.isFullScreen = isFullScreen;
        this.isStatusBarShow = isStatusBarShow;
        this.isRecommenShow = isRecommenShow;
        this.isPause = isPause;
        this.isPlayAD = isPlayAD;
        this.isLoading = isLoading;
        calendar.setTimeInMillis(TimeAlign.getInstance().getAlignedTime());
        int yearInt = calendar.get(Calendar.YEAR);
        int minuteInt = calendar.get(Calendar.MINUTE);
        // A year before 2016 is treated as a clock not yet set, and no time is shown.
        if (yearInt < 2016) {//系统未校时
            TvLog2.info("TVMediaPlayerTimeTipsView", "time is error");
            return;
        }
        // Outside minutes 0 and 30 the tick does nothing, not even hide.
        if (minuteInt != 0 && minuteInt != 30) {
            return;
        }
        timeText.setText(getNowTime());
        // When any overlay or a non-full-screen player is present, the view goes INVISIBLE rather
        // than GONE, keeping its layout space, and the hide is still posted.
        if (!isFullScreen || isRecommenShow || isStatusBarShow || isPause || isPlayAD || isLoading) {
            TvLog2.info("TVMediaPlayerTimeTipsView", "isFullScreen = " + isFullScreen + " isRecommenShow = " + isRecommenShow + " isStatusBarShow = " + isStatusBarShow + " isPause = " + isPause +
                    " isPlayAD = " + isPlayAD + " isLoading = " + isLoading);
            setVisibility(INVISIBLE);
            TvLog2.info("TVMediaPlayerTimeTipsView", "showTimeTips set invisible");
        } else {
            setVisibility(VISIBLE);
            TvLog2.info("TVMediaPlayerTimeTipsView", "showTimeTips set visible");
        }
        if (handler != null) {
            // Posted at the first second of minute 0 or 30, so the time stays for 15000 ms.
            handler.postDelayed(hideRunnable, 15000);//15秒后消失时间显示
        }
    }

    public void hideTimeTips() {
        TvLog2.info("TVMediaPlayerTimeTipsView", "hideTimeTips");
        setVisibility(GONE);
    }

    public void showTimeTipsAgainIfNecessary(boolean isFullScreen, boolean isStatusBarShow, boolean isRecommenShow, boolean isPause, boolean isPlayAD, boolean isLoading) {
        TvLog2.info("TVMediaPlayerTimeTipsView", "showTimeTipsAgainIfNecessary");
        // isFullScreen is read from the argument but not cached, so the minute tick keeps the last
        // value set by showTimeTips.
        this.isStatusBarShow = isStatusBarShow;
        this.isRecommenShow = isRecommenShow;
        this.isPause = isPause;
        this.isPlayAD = isPlayAD;
        this.isLoading = isLoading;
        if (timeText == null) {
            TvLog2.info("TVMediaPlayerTimeTipsView", "mTimeTextView is null");
            return;
        }
        if (!isFullScreen || isRecommenShow || isStatusBarShow || isPause || isPlayAD || isLoading) {
            TvLog2.info("TVMediaPlayerTimeTipsView", "showTimeTipsAgainIfNecessary isFullScreen = " + isFullScreen + " isRecommenShow = " + isRecommenShow + " isStatusBarShow = " + isStatusBarShow + " isPause = " + isPause +
                    " isPlayAD = " + isPlayAD + " isLoading = " + isLoading);
        } else {
            // Re-shows only within the first fifteen seconds of the shown minute, and only when no
            // overlay is present.
            if (shouldShowAgain()) {
                timeText.setText(getNowTime());
                setVisibility(VISIBLE);
                if (handler != null) {
                    handler.removeCallbacks(hideRunnable);
                    calendar.setTimeInMillis(TimeAlign.getInstance().getAlignedTime());
                    int secondInt = calendar.get(Calendar.SECOND);
                    TvLog2.info("TVMediaPlayerTimeTipsView", "second = " + secondInt);
                    // Hides at the end of the original fifteen-second window. For example, at
                    // second 6 the hide comes 9000 ms later, and an earlier pending hide is
                    // removed first.
                    int delayMilis = 15000 - secondInt * 1000;
                    if (delayMilis > 0) {
                        handler.postDelayed(hideRunnable, delayMilis);
                    } else {
                        setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }


    private boolean shouldShowAgain() {
        calendar.setTimeInMillis(TimeAlign.getInstance().getAlignedTime());
        int yearInt = calendar.get(Calendar.YEAR);
        int minuteInt = calendar.get(Calendar.MINUTE);
        int secondInt = calendar.get(Calendar.SECOND);
        if (yearInt < 2016) {//系统未校时
            TvLog2.info("TVMediaPlayerTimeTipsView", "time is error");
            return false;
        }

        // The 15-second window matches the hide delay used by showTimeTips.
        if ((minuteInt == 0 || minuteInt == 30) && secondInt < 15) {
            return true;
        } else {
            return false;
        }

    }


    private String getNowTime() {
        calendar.setTimeInMillis(TimeAlign.getInstance().getAlignedTime());
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteInt = calendar.get(Calendar.MINUTE);
        StringBuilder nowTime = new StringBuilder();
        // Hour and minute are zero-padded to two digits, so 9:05 gives "09:05" and 14:30 gives
        // "14:30".
        if (hourInt < 10) {
            nowTime.append("0");
            nowTime.append(hourInt);
        } else {
            nowTime.append(hourInt);
        }
        nowTime.append(":");
        if (minuteInt < 10) {
            nowTime.append("0");
            nowTime.append(minuteInt);
        } else {
            nowTime.append(minuteInt);
        }
        TvLog2.info("TVMediaPlayerTimeTipsView", "now time is " + nowTime.toString());
        return nowTime.toString();
    }

    @Override
    public void setPresenter(ModulePresenter modulePresenter) {
        this.presenter = modulePresenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setModuleListener(EventNotifier moduleListener) {

    }
}
