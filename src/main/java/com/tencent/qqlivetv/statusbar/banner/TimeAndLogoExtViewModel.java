/*
 * Drives the status-bar clock item, which shows the current aligned time as HH:mm next to either a
 * logo or a mode label. revertTime formats the time on a worker thread and hands it to a
 * main-looper Handler, which writes it into the title view. A self-reposting runnable repeats this
 * every minute, and resume and a time-change event trigger extra refreshes. The multi-mode value,
 * read at construction and updated through bus events, decides between logo and label. createView
 * must run before the UI methods, since they write through the binding it inflates.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.lib.timealign.TimeAlign;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusBarItemBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.event.EmptyCardModel;
import com.tencent.qqlivetv.arch.viewmodels.event.MultiModeChangeEvent;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.utils.PlayerProgressHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 时间和logo组合
 */
public class TimeAndLogoExtViewModel extends BaseStatusbarItemViewModel<Object> {
    private final static DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    /**
     * Set only in createView; the handler callback and adjustMultiModeUi dereference it, so they
     * assume the view has been created.
     */
    private StatusBarItemBinding binding;
    /**
     * Multi-mode value: 0 shows the logo path, 1 and 2 show a fixed mode label on the homepage,
     * and any other value leaves the views unchanged.
     */
    private int mode = 0;
    /**
     * Main-looper handler, so the time string produced on a worker thread is applied to the view
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 65537 is the code revertTime uses when it sends the formatted string; any other code
            // is ignored.
            if (msg.what == 65537) {
                String time = (String) msg.obj;
                binding.titleView.setText(time);
            }
            // Returning false lets the Handler also run its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });

    /**
     * Refresh loop: each run queues a background format and then reposts itself 60 s later, so one
     * pending instance keeps the clock updating until removeCallbacks in detachLifecycle or
     * onTimeChangeEvent.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            ThreadPoolManager.execute2(() -> revertTime());
            handler.postDelayed(this, 60 * 1000);
        }
    };

    public TimeAndLogoExtViewModel() {
        // Initial mode snapshot; later changes arrive through onMultiModeChanged.
        mode = MultiModeManager.getInstance().getMode();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.statusbar_item_timeandlogo, parent, true);
        bindView(binding.getRoot());
        setCount(View.VISIBLE);
        // Shows the time at once rather than waiting for the first tick.
        ThreadPoolManager.execute2(() -> revertTime());
        // Starts the minute loop; the first tick fires 60 s after creation.
        handler.postDelayed(tickRunnable, 60 * 1000);
        adjustMultiModeUi();
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Registers on both the item's own bus and the default bus; the isRegistered checks matter
        // because EventBus throws when the same subscriber registers twice, as would happen if
        // attach ran again.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        TvLog2.debug("ssb-TimeAndLogoExtViewModel", "onUnbind");
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        EventBus.getDefault().unregister(this);
        // Stops the minute loop so the runnable no longer reposts itself after detach.
        handler.removeCallbacks(tickRunnable);
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on resume so the display is current without waiting up to a minute for the
        // next tick.
        ThreadPoolManager.execute2(() -> revertTime());
    }

    @WorkerThread
    private void revertTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and this runs on
        // pool threads.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
        TimeZone curTimeZone = TimeZone.getDefault();
        TvLog2.info("ssb-TimeAndLogoExtViewModel", "revertTime local: " + curTimeZone.getDisplayName(false, TimeZone.SHORT));
        formatter.setTimeZone(curTimeZone);
        // Formats the aligned time from TimeAlign in the device default zone; for example, an
        // aligned instant at 09:05 local time gives the string "09:05".
        String time = formatter.format(new Date(TimeAlign.getInstance().getAlignedTime()));
        TvLog2.info("ssb-TimeAndLogoExtViewModel", "revertTime result: " + time);
        // Hands the result to the main thread, where the handler callback puts it into titleView.
        Message msg = handler.obtainMessage(65537, time);
        handler.sendMessage(msg);
    }

    /**
     * 多模式发生变化
     */
    public void setMode(int mode) {
        // Only a real change redraws, so repeated events carrying the same mode do nothing.
        if (this.mode != mode) {
            this.mode = mode;
            adjustMultiModeUi();
        }
    }

    private void adjustMultiModeUi() {
        switch (mode) {
            case 0:
                TvLog2.info("ssb-TimeAndLogoExtViewModel", "adjustMultiModeUi isNeedCompliance:" + PlayerProgressHelper.isIcntvLicense());
                // In mode 0 the logo's visibility follows the license check, and the mode label is
                // cleared and hidden.
                if (PlayerProgressHelper.isIcntvLicense()) {
                    binding.logoImageView.setVisibility(View.GONE);
                } else {
                    binding.logoImageView.setVisibility(View.VISIBLE);
                }
                binding.timeView.setText("");
                binding.timeView.setVisibility(View.GONE);
                break;
            case 1:
                // Modes 1 and 2 change the views only on the homepage; on other pages whatever the
                // views already show is kept.
                if (TextUtils.equals("HOMEPAGE", reportPageId)) {
                    binding.logoImageView.setVisibility(View.GONE);
                    binding.timeView.setVisibility(View.VISIBLE);
                    binding.timeView.setText("少儿模式");
                }
                break;
            case 2:
                if (TextUtils.equals("HOMEPAGE", reportPageId)) {
                    binding.logoImageView.setVisibility(View.GONE);
                    binding.timeView.setVisibility(View.VISIBLE);
                    binding.timeView.setText("长辈模式");
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-TimeAndLogoExtViewModel", "onItemShowEvent:" + event);
        // If the base class handled the event, its result is returned and no visibility change is
        // made here.
        if (super.onItemShowEvent(event)) {
            return true;
        }
        // Shows the item when the event is showing this item's showType and hides it when the
        // event is back at or equal to that type; otherwise visibility is left as it is.
        if (EventAgency.isShowing(event, showType)) {
            setCount(View.VISIBLE);
        } else if (EventAgency.isBackOrEqual(event, showType)) {
            setCount(View.GONE);
        }
        return false;
    }

    /**
     * 多模式发生变化
     * {@link com.tencent.qqlivetv.model.multimode.MultiModeManager}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiModeChanged(MultiModeChangeEvent event) {
        // Ignores the event payload and re-reads the mode from the manager.
        setMode(MultiModeManager.getInstance().getMode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangeEvent(EmptyCardModel cardModel) {
        TvLog2.info("ssb-TimeAndLogoExtViewModel", "onTimeChangeEvent");
        // On a time change the pending tick is cancelled and rescheduled 3 s out, after which the
        // normal 60 s cadence resumes from that point.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 3 * 1000);
    }
}
