/*
 * Binds MessageEntity rows into a focusable message list and reports each row's first display to
 * StatHelper. bindItemData fills the title and time and chooses the title color by read status.
 * The focus hooks swap a normal and a focused background and animate a small zoom. setMessages
 * replaces the backing list and picks between a range-change and a full-refresh notification.
 */
package com.lanvenex.msg.lib.page;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;

public class MessageListAdapter extends CustomRecyclerView.BaseItemAdapter<MessageEntity> {
    /**
     * Maps rowId to a marker so that each message's show event is sent at most once per adapter
     * instance; replacing the list does not clear it.
     */
    private HashMap<Integer, String> shownIds = new HashMap<>();

    public MessageListAdapter(Context context, List<MessageEntity> msgs) {
        super(context, msgs);
    }

    @Override
    protected int getDataCount() {
        // The base class already returns 0 for a null list, so items is non-null here.
        return items.size();
    }
    
    @Override
    protected void bindItemData(RecyclerView.ViewHolder holder, int position) {
        TvLog2.debug("HomeTvAdapter", "hsjmsg HomeTvAdapter.onSetItemData. position=" + position + ", isFocused=" + holder.itemView.isFocused());
        if (items.size() <= 0) {
            return;
        }

        MessageViewHolder viewHolder = (MessageViewHolder)holder;
        MessageEntity entity = items.get(position);

        // Decodes HTML entities in the stored title, so for example "&amp;" is shown as "&".
        String title = StringEscapeUtils.unescapeHtml(entity.title);
        viewHolder.titleView.setText(title);
        // The stored time is scaled by 1000 for the formatter, and the long literal keeps the
        // product from overflowing int arithmetic.
        viewHolder.dateView.setText(MsgAppUtils.formatMsgTime(context, entity.time * 1000L));

        // Only readStatus 2 gets the gray title; every other value is shown in white.
        if (entity.readStatus != 2) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_white")));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_gray_2")));
        }

        // An empty or missing marker means this row was not reported yet; the marker is stored
        // right after the report, so rebinding the same row does not report it again.
        if (TextUtils.isEmpty(shownIds.get(entity.rowId))) {
            Properties properties = new Properties();
            Properties props = ReportParams.buildReportParams();
            props.setProperty("page", "listpage");
            props.setProperty("module", "item");
            props.setProperty("action", "show");
            props.setProperty("msg_type", String.valueOf(entity.type));
            props.setProperty("msg_id", entity.msgId);
            props.setProperty("msg_crt_pos", String.valueOf(position));
            props.setProperty("event_name", "message_item_showed");
            StatHelper.reportEvent(context, "pushservices_manual_uastream", props);
            shownIds.put(entity.rowId, "yes");
        }
    }

    /**
     * Hides the normal background, shows the focused one and grays the title. Only bindItemData
     * sets the title color again, from the read status.
     */
    @Override
    protected void onItemFocused(View root, int position) {
        TvLog2.debug("HomeTvAdapter", "hsjmsg HomeTvAdapter.onItemFocus.");

        LinearLayout normalBg = (LinearLayout)root.findViewById(ResourceUtils.getViewId(context, "normal_bg"));
        normalBg.setVisibility(View.INVISIBLE);
        RelativeLayout focusBg = (RelativeLayout)root.findViewById(ResourceUtils.getViewId(context, "focuse_bg"));
        focusBg.setVisibility(View.VISIBLE);
        TextView textView = (TextView)root.findViewById(ResourceUtils.getViewId(context, "msg_title"));
        textView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "color_gray_2")));

        //OnFocusChangeListener中判断焦点是true的时候，调用viewCompatAnim.translationZ(1.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(root).scaleX(1.05f).scaleY(1.05f).translationZ(1.0f).start();
        }
        else {
            ViewCompat.animate(root).scaleX(1.05f).scaleY(1.05f).start();
            ViewGroup vg = (ViewGroup)root.getParent();
            if (vg != null) {
                vg.requestLayout();
                vg.invalidate();
            }
        }
    }

    /**
     * Reverses onItemFocused: restores the normal background and returns the scale and elevation
     * to their resting values.
     */
    @Override
    protected void onItemUnfocused(View root, int position) {
        LinearLayout normalBg = (LinearLayout)root.findViewById(ResourceUtils.getViewId(context, "normal_bg"));
        normalBg.setVisibility(View.VISIBLE);

        RelativeLayout focusBg = (RelativeLayout)root.findViewById(ResourceUtils.getViewId(context, "focuse_bg"));
        focusBg.setVisibility(View.INVISIBLE);

        //OnFocusChangeListener中判断焦点是false的时候，调用viewCompatAnim.translationZ(0.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(root).scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).start();
        }
        else {
            ViewCompat.animate(root).scaleX(1.0f).scaleY(1.0f).start();
            ViewGroup vg = (ViewGroup)root.getParent();
            if (vg != null) {
                vg.requestLayout();
                vg.invalidate();
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View root) {
        return new MessageViewHolder(root);
    }

    @NonNull
    @Override
    protected int getItemLayoutId() {
        return ResourceUtils.getLayoutId(context, "msg_lib_push_msg_list_item_new");
    }
    
    /**
     * Inner, not static, because it resolves view ids through the adapter's context.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dateView;
    
        MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(ResourceUtils.getViewId(context, "msg_title"));
            dateView = (TextView)itemView.findViewById(ResourceUtils.getViewId(context, "msg_date"));
        }
    }
    
    /**
     * Pass true only when the item count is unchanged: a range change covers the new size but does
     * not signal inserts or removals. Pass false for a full refresh.
     */
    public void setMessages(List<MessageEntity> messages, boolean modifyFlag) {
        this.items = messages;
        if (modifyFlag) {
            notifyItemRangeChanged(0, items.size());
        }
        else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is null or empty, or when the position is at or past its end.
     */
    public MessageEntity getMessage(int position) {
        if (items != null && items.size() > 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }
}
