/*
 * Shows the results of a vote as a list of rows, each with a name, a count and a bar whose width
 * is that entry's share of the total. updateVoteData must run before anything appears: it stores
 * the vote data, the selected index and the highlight colour, sums all counts into totalCount and
 * refreshes the list. RecyclerView then creates rows through inflateHolder and fills them through
 * bindResultViewHolder. That method sets the text, sizes the bar through updateBarWidth and
 * installs a focus listener that swaps the row between highlight and plain colours.
 */
package com.tencent.qqlivetv.tvplayer.interaction;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

public class VoteResultAdapter extends RecyclerView.Adapter {
    private Context context;
    private StarsVoteInfo voteInfo;
    /**
     * The position whose count is raised by one in the total, in the shown number and in the bar
     * width; an index outside the list adds nothing extra.
     */
    private int selectedIndex;
    /**
     * Sum of all counts plus one for the selected entry, used as the denominator of every bar
     * width; it is a float so the ratio is not cut down by integer division.
     */
    private float totalCount;
    private String highlightColor;

    public VoteResultAdapter(Context context) {
        this.context = context;
    }

    public void updateVoteData(StarsVoteInfo voteInfo, int selectedIndex, String color) {
        this.voteInfo = voteInfo;
        // Falls back to #FF4000 when color is null or empty; any other value must be accepted by
        // Color.parseColor, which only runs when focus changes.
        highlightColor = "#FF4000";
        if (!TextUtils.isEmpty(color)) {
            highlightColor = color;
        }
        this.selectedIndex = selectedIndex;
        totalCount = 0f;
        // Each playCallCount must parse as a number. Example: counts "3" and "5" with
        // selectedIndex 0 give totalCount 4 + 5 = 9.
        for (int i = 0; i < this.voteInfo.starsInfoVec.size(); i++) {
            if (i == selectedIndex) {
                totalCount += 1 + Float.valueOf(this.voteInfo.starsInfoVec.get(i).playCallCount);
            } else {
                totalCount += Float.valueOf(this.voteInfo.starsInfoVec.get(i).playCallCount);
            }
        }
        // Rebinds every row, so all bars are resized against the new total.
        notifyDataSetChanged();
    }

    public ResultViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context)
                .inflate(ResourceHelper.getLayoutResId(context, "vote_item_result_view"), parent, false));
    }

    public void bindResultViewHolder(ResultViewHolder holder, int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= voteInfo.starsInfoVec.size()) {
            return;
        }
        TvStarsOrVoteInfo info = voteInfo.starsInfoVec.get(position);
        holder.nameView.setText(info.starVoteName);
        if (position == selectedIndex) {
            // Integer.valueOf needs a whole-number string here, while the total is parsed as a
            // float; a selected count of "3" shows as 4.
            holder.numView.setText(String.valueOf(Integer.valueOf(info.playCallCount) + 1));
        } else {
            holder.numView.setText(info.playCallCount);
        }

        // The base underline always takes ui_color_white_40; only chosenUnderline changes width
        // and colour.
        holder.underline.setBackgroundColor(context.getResources().getColor(R.color.ui_color_white_40));
        updateBarWidth(holder.chosenUnderline, info, position);

        // A new listener is set on each bind and replaces the one left on a recycled row; colours
        // change only when focus moves, not at bind time.
        holder.container.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                holder.nameView.setTextColor(Color.parseColor(highlightColor));
                holder.numView.setTextColor(Color.parseColor(highlightColor));

                holder.chosenView.setVisibility(View.VISIBLE);
                holder.chosenView.setTextColor(Color.parseColor(highlightColor));
                holder.chosenUnderline.setBackgroundColor(Color.parseColor(highlightColor));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                holder.numView.setTextColor(context.getResources().getColor(R.color.ui_color_white_60));

                holder.chosenUnderline.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.chosenView.setVisibility(View.GONE);
            }
        });
    }

    private void updateBarWidth(View view, TvStarsOrVoteInfo info, int position) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (position == selectedIndex) {
                // The width is the entry's share of totalCount, scaled by
                // DensityUtils.dpToPx(1000) and truncated by the int cast. Continuing the example,
                // if that scale is 1000 px the bars are 4/9 → 444 px and 5/9 → 555 px.
                params.width = (int) (((1 + Float.valueOf(info.playCallCount)) / totalCount) * DensityUtils.dpToPx(1000.0F));
            } else {
                params.width = (int) ((Float.valueOf(info.playCallCount) / totalCount) * DensityUtils.dpToPx(1000.0F));
            }
            // Editing LayoutParams alone does not re-measure the view, so a layout pass is
            // requested.
            view.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until updateVoteData supplies data, so bindResultViewHolder never runs
        // against a null voteInfo.
        if (voteInfo == null || voteInfo.starsInfoVec == null) {
            return 0;
        }
        return voteInfo.starsInfoVec.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder iHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates ResultViewHolder instances.
        bindResultViewHolder((ResultViewHolder) iHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateHolder(parent, viewType);
    }

    class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnHoverListener {
        private RelativeLayout container;
        private TextView nameView;
        private TextView numView;
        private TextView chosenView;
        private View underline;
        private View chosenUnderline;

        public ResultViewHolder(View itemView) {
            super(itemView);
            // Each child is looked up by its id name through ResourceHelper and must exist in the
            // vote_item_result_view layout.
            container = itemView.findViewById(ResourceHelper.getIdResId(context, "ll_vote_item_result_view"));
            nameView = itemView.findViewById(ResourceHelper.getIdResId(context, "tv_vote_item_result_name"));
            chosenView = itemView.findViewById(ResourceHelper.getIdResId(context, "tv_chosen"));
            numView = itemView.findViewById(ResourceHelper.getIdResId(context, "tv_vote_num"));
            underline = itemView.findViewById(ResourceHelper.getIdResId(context, "vote_item_result_underline"));
            chosenUnderline= itemView.findViewById(ResourceHelper.getIdResId(context, "vote_item_chosen_underline"));
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            // Returns false, so hover events are not consumed here.
            return false;
        }
    }
}
