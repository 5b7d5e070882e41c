/*
 * Shows the stars of one stars config as a RecyclerView list of up to five CircleInteractionView
 * items. Each item takes its name, picture and four call-tag images from the config. Enter or DPAD
 * center flips the item's call tag between no-call and has-call. A click flips the star's 0/1 vote
 * count held in InteractionManager, tells the listener whether this is a call (1) or a cancel (0),
 * and reports a like or like-cancel stat event. All items share one focus animation that scales
 * the focused item.
 */
package com.tencent.qqlivetv.tvplayer.interaction;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.module.view.CircleInteractionView;

import java.util.Properties;

/**
 * 明星列表适配器.
 *
 */
public class StarsAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve layout and view ids by resource name.
     */
    private Context context;

    /**
     * Set through setStarsConfig. While it is null, getItemCount returns 0, so nothing is bound.
     */
    private TvStarsOrVoteConfig starsConfig;

    private OnStarClickListener listener;

    /**
     * Created on the first focus change and shared by every item.
     */
    private FocusScaleAnimation focusAnimation;

    /**
     * On hover the holder marks the view selected when the pointer enters and unselected when it
     * leaves.
     */
    class StarViewHolder extends RecyclerView.ViewHolder implements View.OnHoverListener {
        CircleInteractionView circleView;

        public StarViewHolder(View itemView) {
            super(itemView);
            // The child view is found by the resource name, resolved through the adapter's
            // context.
            circleView = (CircleInteractionView) itemView.findViewById(ResourceHelper.getIdResId(context, "tv_interaction_item_view"));
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_EXIT: // 鼠标离开整个视图
                    v.setSelected(false);
                    break;
                case MotionEvent.ACTION_HOVER_ENTER:
                    v.setSelected(true);
                    break;
                default:
                    break;
            }
            // Returning false leaves the hover event unconsumed for other handlers.
            return false;
        }
    }

    public StarsAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every visible item is rebound against the new config.
     */
    public void setStarsConfig(TvStarsOrVoteConfig starsConfig) {
        this.starsConfig = starsConfig;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // At most five items are shown. Example: a config with 8 stars shows 5, and one with 3
        // shows 3.
        if (starsConfig != null && starsConfig.starsInfoVec != null) {
            if(starsConfig.starsInfoVec.size()>5){
                return 5;
            }else {
                return starsConfig.starsInfoVec.size();
            }

        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindStarViewHolder((StarViewHolder) viewHolder, position);
    }

    public StarViewHolder createStarViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int resId = ResourceHelper.getLayoutResId(context, "interaction_item_view");
        View view = inflater.inflate(resId, parent, false);
        return new StarViewHolder(view);
    }

    public void bindStarViewHolder(final StarViewHolder holder, int position) {
        // Out-of-range positions are ignored instead of reading past the list.
        if (position < 0 || position >= starsConfig.starsInfoVec.size()) {
            return;
        }

        // Positions 5 and above are not rendered, which matches the cap in getItemCount.
        if (position < 5) {
            final TvStarsOrVoteInfo info = starsConfig.starsInfoVec.get(position);

            holder.circleView.setChangeViewSize(false);
            holder.circleView.setSize(260,400);
            holder.circleView.setMainText(info.starVoteName);
            holder.circleView.setCircleDrawableUrl(info.starVoteImageUrl);
            holder.circleView.setFocusShadowDrawableUrl(starsConfig.focusShadowUrl);
            // playCallCfg gives one tag image for each pairing of focused or unfocused with called
            // or not called.
            holder.circleView.setUnFocusUnActionTagDrawableUrl(starsConfig.playCallCfg.unfocusUnActionUrl);
            holder.circleView.setFocusUnActionTagDrawableUrl(starsConfig.playCallCfg.focusUnActionUrl);
            holder.circleView.setUnFocusActionTagDrawableUrl(starsConfig.playCallCfg.unfocusActionUrl);
            holder.circleView.setFocusActionTagDrawableUrl(starsConfig.playCallCfg.focusActionUrl);
            // The tag is flipped only on key down of Enter or DPAD center, then the view is
            // redrawn with the matching tag image. Returning false lets the view's own key
            // handling continue, so a clickable view still gets its click and the vote toggle
            // below runs as well.
            holder.circleView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(holder.circleView.getTag() == CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION){
                            holder.circleView.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
                            holder.circleView.invalidate();
                        }else if(holder.circleView.getTag() == CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION){
                            holder.circleView.setTag(CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION);
                            holder.circleView.invalidate();
                        }
                    }
                    return false;
                }
            });

            // The tag starts from the server's callStatus. Any value other than 0 or 1 leaves the
            // tag unchanged, which on a reused holder is the previous item's tag.
            if (info.callStatus == 0) {
                holder.circleView.setTag(CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION);
            } else if (info.callStatus == 1) {
                holder.circleView.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
            }


            // Focus scales the item to 1.1 through the shared animation, which is created on the
            // first focus event.
            holder.circleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(focusAnimation == null){
                        focusAnimation = new FocusScaleAnimation(false);
                    }
                    focusAnimation.setScale(1.1f);
                    focusAnimation.onItemFocused(v, hasFocus);
                }
            });

            // Nothing happens without a listener. The star becomes the current vote info, then its
            // stored count picks the action. A count of 1 becomes 0 and sends callType 0 with a
            // cancel report. A count of 0, including a star never clicked, becomes 1 and sends
            // callType 1 with a like report. Any other count does nothing beyond setting the
            // current vote info.
            holder.circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        InteractionManager.getInstance().setCurrentVoteInfo(info);
                        if(InteractionManager.getInstance().getVoteCount(info.starVoteID) == 1){
                            InteractionManager.getInstance().setVoteCount(info.starVoteID,0);
                            // interactionType comes from the config's defaultInteractionRes, not
                            // from the star itself.
                            listener.onStarClick(view, info.starVoteID, starsConfig.defaultInteractionRes.interactionType, 0);
                            reportLikeCancelClick(info.starVoteName);
                        }else if(InteractionManager.getInstance().getVoteCount(info.starVoteID) == 0){
                            InteractionManager.getInstance().setVoteCount(info.starVoteID,1);
                            listener.onStarClick(view, info.starVoteID, starsConfig.defaultInteractionRes.interactionType, 1);
                            reportLikeClick(info.starVoteName);
                        }

                    }
                }
            });
        }

    }


    /**
     * Builds a click event that carries the star name, fills it with empty element info and the
     * current page path, then sends it.
     */
    private void reportLikeClick(String starName) {
        Properties properties = new Properties();
        properties.put("event_name", "player_like_click");
        properties.put("star_name",starName);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "","");
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(data);
    }

    /**
     * Same as reportLikeClick except for the event name, which marks a cancel.
     */
    private void reportLikeCancelClick(String starName) {
        Properties properties = new Properties();
        properties.put("event_name", "player_likecancel_click");
        properties.put("star_name",starName);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "","");
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(data);
    }

    /**
     * callType is 1 when the click turned the star's call on and 0 when it turned it off.
     */
    public interface OnStarClickListener extends EventNotifier {
        void onStarClick(View view, String starVoteId, int interactionType, int callType);
    }

}
