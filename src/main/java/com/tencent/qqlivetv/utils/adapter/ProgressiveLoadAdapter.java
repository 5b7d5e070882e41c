/*
 * Feeds a list to DiffListAdapter in growing prefixes instead of all at once. submitList applies a
 * first prefix and schedules a main-looper message; each message applies one more item and
 * schedules the next, until the whole list is shown. Every submitList first clears pending
 * messages, so a newer list cancels the growth of an older one. The handler is created lazily on
 * first scheduling and always runs on the main looper.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

/**
 * 分批加载列表的{@link RecyclerView.Adapter}。
 *
 * 1、列表为空时，先加载前pageSize项
 * 2、之后每次追加一项，累计项数不超过pageSize+1时延时delayMillis毫秒
 * 3、其余每次追加间隔30毫秒
 *
 * @param <Data> 列表应用的数据
 * @param <VH> 每一项的ViewHolder
 */
public abstract class ProgressiveLoadAdapter<Data, VH extends RecyclerView.ViewHolder> extends DiffListAdapter<Data, VH> {

    private final static int WHAT_APPEND = 0xff11;

    @Nullable
    private Handler handler;

    private final long delayMillis;
    @IntRange(from = 1)
    private final int pageSize;

    /**
     * @param delayMillis 首批之后追加加载的延时（毫秒）
     * @param pageSize 分页加载分页尺寸
     */
    protected ProgressiveLoadAdapter(long delayMillis, int pageSize) {
        this.delayMillis = delayMillis;
        // Page sizes below 1 are raised to 1, so the first batch always holds at least one item.
        this.pageSize = Math.max(1, pageSize);
    }

    @Override
    public void submitList(@Nullable List<Data> items) {
        // Removing pending messages stops an older list's chunks from applying stale prefixes
        // after this call.
        start(); // 清除所有Message
        if (items == null || items.isEmpty()) {
            applyData(null);
            return;
        }

        int currentSize = getItemCount();
        // Example with pageSize 3 and 10 items on an empty adapter: items 0..2 are applied now,
        // and a message for a total of 4 is scheduled.
        if (currentSize == 0) {
            List<Data> data = items.subList(0, Math.min(pageSize, items.size()));
            applyData(data);
            scheduleChunk(items, data.size() + 1);
        } else {
            // When items are already shown, the new list is cut to the current length so the
            // visible count does not jump. A shorter new list is applied whole and schedules
            // nothing further.
            if (items.size() >= currentSize) {
                applyData(items.subList(0, currentSize));
                scheduleChunk(items, currentSize + 1);
            } else {
                applyData(items);
            }
        }
    }

    @NonNull
    private Handler getMainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), message -> {
                dispatchMessage(message);
                return true;
            });
        }
        return handler;
    }

    private void start() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 调度渲染下一个批次数据
     *
     * @param message 调度信息传递参数
     */
    @SuppressWarnings("unchecked")
    private void dispatchMessage(@NonNull Message message) {
        switch (message.what) {
            case WHAT_APPEND:
                List<Data> data = (List<Data>) message.obj;
                int totalCount = message.arg1;
                // The next item is applied only when exactly one is missing from the requested
                // total. Otherwise, for example when the count changed meanwhile, the same total
                // is scheduled again instead.
                if (getItemCount() == totalCount - 1) {
                    applyData(data.subList(0, totalCount));
                    scheduleChunk(data, totalCount + 1);
                } else {
                    scheduleChunk(data, totalCount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 延时调度渲染数据
     *
     * @param newData 渲染的数据
     * @param totalCount 累计渲染数据个数
     */
    private void scheduleChunk(@NonNull List<Data> newData, @IntRange(from = 1) int totalCount) {
        // Growth ends once the requested total exceeds the list: a 10-item list stops after total
        // 10 is applied and 11 is requested.
        if (newData.size() < totalCount) {
            return;
        }
        Handler handler = getMainHandler();
        Message message = handler.obtainMessage(WHAT_APPEND, totalCount, 0, newData);
        // With pageSize 3, totals up to 4 wait delayMillis and later totals wait 30 ms, so only
        // the first appended item uses the configured delay.
        if (totalCount <= pageSize + 1) {
            handler.sendMessageDelayed(message, delayMillis);
        } else {
            handler.sendMessageDelayed(message, 30L);
        }
    }

    private void applyData(@Nullable List<Data> data) {
        super.submitList(data);
    }
}
