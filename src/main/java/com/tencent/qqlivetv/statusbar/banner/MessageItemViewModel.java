/*
 * Shows a temporary message tip in the status bar. While attached, it listens to MessageManager,
 * which delivers messages as JSON strings. Each message is parsed into StatusItemStyle, bound to
 * the text view and announced with an ItemShowEvent on the injected bus. When this item's own
 * handler sees a showing event, it becomes visible and schedules hideRunnable on the main Handler
 * after the configured interval. The runnable then hides the item, posts a hidden event and sends
 * a broadcast, or re-arms itself while the item has focus. A click opens the parsed app_path
 * through OpenJumpFactory and is reported.
 */
package com.tencent.qqlivetv.statusbar.banner;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.StatusBarMessageViewBinding;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.EmptyCss;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.statusbar.event.EventAgency;
import com.tencent.qqlivetv.statusbar.event.ItemShowEvent;
import com.tencent.qqlivetv.statusbar.model.StatusItemStyle;
import com.tencent.qqlivetv.statusbar.report.StatusBarReporter;
import com.tencent.qqlivetv.statusbarmanager.MessageManager;
import com.tencent.qqlivetv.statusbarmanager.StatusbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageItemViewModel
 * <p>
 * 状态栏消息提示
 */

public class MessageItemViewModel extends BaseStatusbarItemViewModel<StatusItemStyle>
        implements View.OnClickListener {

    private StatusBarMessageViewBinding binding;
    /**
     * Cached display duration in milliseconds; 0 means it has not been read from config yet.
     */
    private int showInterval = 0;
    private boolean firstShow = true;

    /**
     * Last non-null parsed message; onClick reads its background URL.
     */
    private StatusItemStyle data;

    //设置styleSheet
    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createStyle();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.statusbar_item_message_draw, parent, true);
        bindView(binding.getRoot());
        // Makes the parent the container view returned by getContainerView.
        setItemView(parent);//设置父view
        binding.messageView.setLogoDrawable(DrawableCache.getDrawable(R.drawable.statusbar_message_icon));
        binding.messageView
                .setFocusLogoDrawable(DrawableCache.getDrawable(R.drawable.statusbar_message_icon));
        binding.messageView.setLogoDrawableAlpha(0x99);
        // Hidden until a show event arrives for this item.
        setCount(View.GONE);
        setClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TvLog2.debug("ssb-MessageViewModel", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TvLog2.debug("ssb-MessageViewModel", "onDestroy");
    }

    /**
     * A null parse result keeps the previous data but is still passed on to bindData, which then
     * leaves the old text in place and still posts a show event.
     */
    public void bindMessageJson(String data) {
        StatusItemStyle messageData = parseMessage(data);
        if (messageData != null) {
            this.data = messageData;
        }
        bindData(messageData);
    }

    @Override
    public void bindData(StatusItemStyle data) {
        super.bindData(data);
        if (data != null) {
            binding.messageView.setText(data.getText());
        }
        if (eventBus != null) {
            // Requests display through the bus. This instance's own onItemShowEvent, registered in
            // attachLifecycle, is what makes the view visible and starts the hide timer.
            eventBus.post(new ItemShowEvent(showType, true));
        }
    }

    @Override
    protected void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        if (selected) {
            binding.messageView.setTextColorAlpha(0xFF);
            binding.messageView.setLogoDrawableAlpha(0xFF);
        } else {
            binding.messageView.setTextColorAlpha(0x99);
            binding.messageView.setLogoDrawableAlpha(0x99);
        }
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
        super.onFocusChange(view, gainFocus);
        if (gainFocus) {
            StatusBarReporter.reportMessageTipsFocus(reportPageId, reportItemId);
        }
    }

    /**
     * Empty input returns null. Malformed JSON is logged and returns a StatusItemStyle with
     * nothing set. Keys land in fields with other names: app_path becomes the background URL that
     * onClick opens, and content_text becomes the shown text.
     */
    private StatusItemStyle parseMessage(String data) {
        StatusItemStyle info = new StatusItemStyle();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            info.setLevel(object.optInt("type"));
            info.setColor(object.optString("scope"));
            info.setBackgroundUrl(object.optString("app_path"));
            info.setText(object.optString("content_text"));
            info.setHeight(object.optInt("show_times"));
            info.setTag(object.optString("action_name"));
            info.setWidth(object.optInt("isauto"));
            info.setActionUrl(object.optString("message_id"));
        } catch (JSONException e) {
            TvLog2.error("ssb-MessageViewModel", "parseJsonData:E=" + e.getMessage());
        }
        return info;
    }

    /**
     * Reads statusbar_message_interval, in seconds, from the statusbar_configuration JSON, with 10
     * as the default. Values under 5, including a missing key read as 0, become 10; for example, 3
     * gives 10000 ms and 30 gives 30000 ms. The first result is cached, so later config changes do
     * not reach this instance.
     */
    private int getShowInterval() {
        if (showInterval > 0) {
            return showInterval;
        }
        int time = 10;
        String content = ConfigManager.getInstance().getString("statusbar_configuration");
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                time = json.optInt("statusbar_message_interval");
            } catch (JSONException e) {
                TvLog2
                        .error("ssb-MessageViewModel", "getMessageShowTime:E=" + e.getMessage());
            }
        }
        if (time < 5) {
            time = 10;//配置过小时使用默认值
        }
        int showtime = time * 1000;
        this.showInterval = showtime;
        TvLog2.debug("ssb-MessageViewModel",
                "getMessageShowTime:config=" + content + ",showtime=" + showtime);
        return showtime;
    }


    @Override
    public void onClick(View v) {
        // Nothing opens without a non-empty app_path value, but the click is reported either way.
        if (data != null && !TextUtils.isEmpty(data.getBackgroundUrl())) {
            OpenJumpAction action =
                    OpenJumpFactory.create(getActivity(), data.getBackgroundUrl());
            if (action != null) {
                action.doAction(true);
            }
        }
        StatusBarReporter.reportMessageTipsClick(reportPageId, reportItemId);
    }

    @Nullable
    public EmptyCss createStyle() {
        return new EmptyCss();
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Registers on both buses with isRegistered guards, so a repeated attach does not make
        // EventBus throw.
        if ((!EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        //注册消息变化回调
        MessageManager.getInstance().addListener(messageListener);
        //主动查询一次
        MessageManager.getInstance().checkReceivableMessage();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        // Unregisters from both buses and from MessageManager before clearing the message view.
        EventBus.getDefault().unregister(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.detachLifecycle(lifecycleOwner);
        // 取消注册消息变化回调
        MessageManager.getInstance().removeListener(messageListener);
        binding.messageView.clear();
    }

    /**
     * Runs on the main Handler once the show interval has passed. If the item has focus, hiding is
     * put off by another full interval, so a focused tip stays until a check finds focus gone.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Relies on the item view existing, as it does after createView.
            boolean isFocused = getItemView().hasFocus();
            TvLog2.debug("ssb-MessageViewModel", "mDisAppearRunnable,hasFocus=" + isFocused);
            if (!isFocused) {
                setCount(View.GONE);
                if (eventBus != null) {
                    eventBus.post(new ItemShowEvent(showType, false));
                }
                StatusbarHelper.getInstance().sendMessageReceiveBroadcast();
            } else {
                getHandler().postDelayed(this, getShowInterval());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public boolean onItemShowEvent(ItemShowEvent event) {
        TvLog2.debug("ssb-MessageViewModel", "onItemShowEvent:" + event);
        // A true result means showType is 0, and such an item ignores show events.
        if (super.onItemShowEvent(event)) {
            return true;
        }
        // 允许显示
        if (EventAgency.isShowing(event, showType)) {
            setCount(View.VISIBLE);
            // Removing first restarts the timer, so repeated show events extend the display
            // instead of stacking hide callbacks.
            getHandler().removeCallbacks(hideRunnable);
            getHandler().postDelayed(hideRunnable, getShowInterval());
            if (firstShow) {
                firstShow = false;
            }
            onVisibilityHint(false);
        } else if (EventAgency.isBackOrEqual(event, showType)) {
            // When EventAgency.isBackOrEqual matches this showType, the pending hide is cancelled
            // and the item is hidden at once.
            getHandler().removeCallbacks(hideRunnable);
            setCount(View.GONE);
        }
        return false;
    }

    /**
     * Receives the message JSON; binding moves to the main thread because it updates views and
     * posts bus events.
     */
    private MessageManager.MessageListener messageListener = message -> {
        //更新tips
        TvLog2.info("ssb-MessageViewModel", "UpdateMessageListener,message=" + message);

        ThreadPoolManager.postToMain(() -> {
            bindMessageJson(message);
        });

    };

    @Override
    public void onVisibilityHint(boolean visible) {
        // Checks the real view visibility, so a hidden tip never sends a show report.
        if (getItemView() != null && getItemView().getVisibility() == View.VISIBLE) {
            StatusBarReporter.reportMessageTipsShow(reportPageId, reportItemId);
        }
    }
}
