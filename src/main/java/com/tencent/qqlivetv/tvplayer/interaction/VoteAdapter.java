/*
 * Lists every candidate of one StarsVoteInfo as a row with a name, a vote button and an underline.
 * setStarsVoteInfo loads two button backgrounds, focused and unfocused, from the vote's button
 * URLs, and every row shares them. Focus switches the row's text color, button background and
 * underline color between white and dimmed tones. A click passes the vote info and the row
 * position to the listener and reports a vote-click stat event.
 */
package com.tencent.qqlivetv.tvplayer.interaction;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;

import java.util.Properties;

/**
 * 投票列表.
 *
 */
public class VoteAdapter extends RecyclerView.Adapter {

    /**
     * Used for resource-name lookups and for reading colors.
     */
    private Context context;

    private StarsVoteInfo starsVoteInfo;

    private OnVoteClickListener listener;

    /**
     * Shared by every row and reloaded from the vote's button URLs on each setStarsVoteInfo call.
     */
    private CssNetworkDrawable focusedDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable unfocusedDrawable = new CssNetworkDrawable();

    /**
     * The holder resolves its four child views by resource name. Its hover callback does nothing
     * and returns false.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder implements View.OnHoverListener {

        private RelativeLayout container;
        private TextView nameView;
        private Button voteButton;
        private View underline;

        public VoteViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(ResourceHelper.getIdResId(context, "ll_vote_item_view"));
            nameView = (TextView) itemView.findViewById(ResourceHelper.getIdResId(context, "tv_vote_item_name"));
            voteButton = (Button) itemView.findViewById(ResourceHelper.getIdResId(context, "vote_item_btn"));
            underline = itemView.findViewById(ResourceHelper.getIdResId(context,"vote_item_underline"));
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Unlike StarsAdapter, the candidate count is not capped.
        if (starsVoteInfo != null && starsVoteInfo.starsInfoVec != null) {
            return starsVoteInfo.starsInfoVec.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVoteViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindVoteViewHolder((VoteViewHolder) viewHolder, position);
    }

    public VoteAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnVoteClickListener listener) {
        this.listener = listener;
    }

    /**
     * starsVoteInfo and its voteBtn must not be null, because the drawable loads read the button
     * URLs. The drawables start loading before the rows are rebound, so focus changes in the new
     * rows can use them.
     */
    public void setStarsVoteInfo(StarsVoteInfo starsVoteInfo) {
        this.starsVoteInfo = starsVoteInfo;
        applyFocusedDrawables();
        applyUnfocusedDrawables();
        notifyDataSetChanged();
    }

    public VoteViewHolder createVoteViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int resId = ResourceHelper.getLayoutResId(context, "vote_item_view");
        View view = inflater.inflate(resId, parent, false);
        return new VoteViewHolder(view);
    }

    private void applyFocusedDrawables() {
        // The same built-in button is used as both the placeholder and the error image, so the
        // focused look stays the same while the URL loads and if it fails.
        focusedDrawable.setDefaultResId(R.drawable.common_72_button_normal);
        focusedDrawable.setErrorResId(R.drawable.common_72_button_normal);
        focusedDrawable.loadUrlWithRects(starsVoteInfo.voteBtn.focusedPicUrl, new Rect(60, 20, 60, 20),
            new Rect(60, 20, 140, 90));
    }

    private void applyUnfocusedDrawables() {
        unfocusedDrawable.setDefaultResId(R.drawable.common_72_button_gray);
        unfocusedDrawable.setErrorResId(R.drawable.common_72_button_gray);
        unfocusedDrawable.loadUrlWithRects(starsVoteInfo.voteBtn.unFocusedPicUrl,
            new Rect(60, 20,  60, 20), new Rect(60, 20, 140, 90));
    }

    public void bindVoteViewHolder(final VoteViewHolder holder, final int position) {
        if (position < 0 || position >= starsVoteInfo.starsInfoVec.size()) {
            return;
        }

        final TvStarsOrVoteInfo info = starsVoteInfo.starsInfoVec.get(position);
        holder.nameView.setText(info.starVoteName);
        holder.voteButton.setText(starsVoteInfo.voteBtn.btnText);
        // Each bind starts from the gray button, so a reused row never keeps the focused
        // background of the item it showed before.
        holder.voteButton.setBackgroundDrawable(DrawableCache.getDrawable(R.drawable.common_72_button_gray));

        // When a row gains focus, the name and underline turn white and the focused drawable is
        // used. When it loses focus, both dim and the unfocused drawable is used. If a drawable's
        // get() returns null, the matching built-in button resource is used instead.
        holder.container.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                if (focusedDrawable.get() != null) {
                    holder.voteButton.setBackground(focusedDrawable.get());
                } else {
                    holder.voteButton.setBackgroundResource(R.drawable.common_72_button_normal);
                }
                holder.underline.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.ui_color_white_60));
                if (unfocusedDrawable.get() != null) {
                    holder.voteButton.setBackground(unfocusedDrawable.get());
                } else {
                    holder.voteButton.setBackgroundResource(R.drawable.common_72_button_gray);
                }
                holder.underline.setBackgroundColor(context.getResources().getColor(R.color.ui_color_white_40));
            }
        });

        // position is captured when the row is bound and sent to the listener with the vote info.
        // The stat event is reported only when a listener is set.
        holder.container.setOnClickListener(view -> {
            if (listener != null) {
                listener.onVoteClick(view, starsVoteInfo, position);
                reportVoteClick();
            }
        });

    }


    /**
     * Unlike the star reports, no candidate name is attached. Only the event name, the empty
     * element info and the current path are sent.
     */
    private void reportVoteClick() {
        Properties properties = new Properties();
        properties.put("event_name", "player_vote_click");
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "","");
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(data);
    }

    /**
     * position is the row index inside voteInfo.starsInfoVec.
     */
    public interface OnVoteClickListener extends EventNotifier {
        void onVoteClick(View view, StarsVoteInfo voteInfo, int position);
    }

}
