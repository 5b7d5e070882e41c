/*
 * Follow or subscribe button whose text and icon show whether the item's video, PGC or team is
 * followed. On bind it checks the item's action: with the fixed follow action id and a cid, pgc_id
 * or team_id argument, it reads the stored follow state from FollowManager and sets the text and
 * icon. It also calls setBound(true), so later binds stop loading the style sheet logo URLs. While
 * attached it is registered on the default EventBus. A TitleSubtitleHolder carries a follow result
 * in its title and the affected id in its subtitle, and a FollowHistoryUpdateEvent makes it reread
 * the stored state.
 */
package com.tencent.qqlivetv.arch.cards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.lanvenex.video.databinding.ViewLogoTextCurveW260h72DrawBinding;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LargeRoundButtonCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.LayoutTypeMapper;
import com.tencent.qqlivetv.arch.viewmodels.event.TitleSubtitleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.FollowHistoryUpdateEvent;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注/订阅按钮
 */
public class LogoTextFollowCurveModel extends LogoTextCurveBaseModel {
    private ViewLogoTextCurveW260h72DrawBinding mBinding;

    @Override
    public boolean acceptStruct(Object data) {
        // Expects a LogoTextViewInfo; any other type throws ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return createRoundButtonCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_logo_text_curve_w260h72_draw, parent, false);
        bindView(mBinding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);

        // Size from the view type at creation; each bind resizes from info.logoTextType.
        applyLogoSize(viewType);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Binds an already inflated view instead of inflating one; bindView runs before the base
        // onViewCreated.
        mBinding = DataBindingUtil.bind(view);
        bindView(mBinding.getRoot());
        super.onViewCreated(view);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // The base bind runs first. On the first bind the style sheet logo URLs therefore still
        // load, since mBound is only set by the follow updates below.
        super.bindLogoTextInfo(info);


        ItemInfo itemInfo = getItemInfo();
        mBinding.logoTextView.setMainText(info.getMainText());

        // The three checks are independent, so an action with several ids runs several updates,
        // and the last one decides the text and icons. Example: with both cid and team_id present,
        // the button ends with the team subscribe text and the common icons.
        if (itemInfo != null) {
            if (isCidAction(itemInfo)) {
                updateCidFollow(info);
            }
            if (isPgcAction(itemInfo)) {
                updatePgcFollow(info);
            }

            if (isTeamAction(itemInfo)) {
                updateTeamFollow(info);
            }
        }

        // Set after the follow updates so the binding shows the main text they wrote into info.
        mBinding.setLogoTextInfo(info);
        applyLogoSize(info.logoTextType);
        mBinding.executePendingBindings();

        return true;
    }

    /**
     * Reads the follow state for the cid argument, then writes the matching text to info and
     * logoTextView and sets the follow icons.
     */
    private void updateCidFollow(LogoTextViewInfo info) {
        // Repeats the argument checks because onFollowUpdateEvent also calls this method. Unlike
        // isCidAction, it does not check the action id.
        if (getItemInfo() == null) {
            return;
        }

        if (getItemInfo().action == null) {
            return;
        }

        if (getItemInfo().action.actionArgs == null) {
            return;
        }

        if (!getItemInfo().action.actionArgs.containsKey("cid")) {
            return;
        }

        // Set before the icon resources so a later bind or config change skips the style sheet
        // URLs.
        setBound(true);

        Value value = getItemInfo().action.actionArgs.get("cid");
        String cid = value.strVal;

        VideoInfo videoInfo = FollowManager.getVideoFollow(cid);
        // No record, or one with an empty cover id, counts as not followed.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.c_cover_id)) {
            // The cid texts come from string resources, while the PGC and team texts are fixed in
            // code.
            info.setMainText(QQLiveApplication.getAppContext().getString(R.string.text_btn_follow));
            mBinding.logoTextView.setMainText(info.getMainText());
            setCidFollowIcon(false);

        } else {
            info.setMainText(QQLiveApplication.getAppContext().getString(R.string.text_btn_followed));
            mBinding.logoTextView.setMainText(info.getMainText());
            setCidFollowIcon(true);
        }
    }

    private void setCidFollowIcon(boolean isFollow) {
        // The same resource is used for the normal and the focused logo.
        setLogoResource(isFollow ? R.drawable.icon_followed_focused : R.drawable.icon_follow);
        setFocusLogoResource(isFollow ? R.drawable.icon_followed_focused : R.drawable.icon_follow);
    }

    /**
     * Mirrors updateCidFollow for the pgc_id argument, but uses fixed subscribe texts and the
     * common icons.
     */
    private void updatePgcFollow(LogoTextViewInfo info) {
        if (getItemInfo() == null) {
            return;
        }

        if (getItemInfo().action == null) {
            return;
        }

        if (getItemInfo().action.actionArgs == null) {
            return;
        }

        if (!getItemInfo().action.actionArgs.containsKey("pgc_id")) {
            return;
        }

        setBound(true);

        Value value = getItemInfo().action.actionArgs.get("pgc_id");
        String pgcId = value.strVal;

        PgcInfo pgcInfo = FollowManager.getPgcFollow(pgcId);
        // No record, or one with an empty pgc_id, counts as not subscribed.
        if (pgcInfo == null || TextUtils.isEmpty(pgcInfo.pgc_id)) {
            info.setMainText("订阅");
            mBinding.logoTextView.setMainText(info.getMainText());
            setCommonFollowIcon(false);

        } else {
            info.setMainText("已订阅");
            mBinding.logoTextView.setMainText(info.getMainText());
            setCommonFollowIcon(true);
        }
    }

    private void updateTeamFollow(LogoTextViewInfo info) {
        if (getItemInfo() == null) {
            return;
        }

        if (getItemInfo().action == null) {
            return;
        }

        if (getItemInfo().action.actionArgs == null) {
            return;
        }

        if (!getItemInfo().action.actionArgs.containsKey("team_id")) {
            return;
        }

        setBound(true);

        Value value = getItemInfo().action.actionArgs.get("team_id");
        String teamId = value.strVal;

        TeamInfo teamInfo = FollowManager.getTeamFollow(teamId);
        // No record, or one with an empty team_id, counts as not subscribed.
        if (teamInfo == null || TextUtils.isEmpty(teamInfo.team_id)) {
            info.setMainText("订阅");
            mBinding.logoTextView.setMainText(info.getMainText());
            setCommonFollowIcon(false);

        } else {
            info.setMainText("已订阅");
            mBinding.logoTextView.setMainText(info.getMainText());
            setCommonFollowIcon(true);
        }
    }

    private void setCommonFollowIcon(boolean isFollow) {
        // Followed and unfollowed each use one resource for both the normal and focused logo.
        setLogoResource(isFollow ? R.drawable.common_40_follow : R.drawable.common_40_unfollow);
        setFocusLogoResource(isFollow ? R.drawable.common_40_follow : R.drawable.common_40_unfollow);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @NonNull
    @Override
    protected LogoTextViewInfo getViewInfo() {
        return mBinding.getLogoTextInfo();
    }

    @NonNull
    @Override
    public LogoTextCurveH72View getLogoView() {
        return mBinding.logoTextView;
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        // Unregistered after the base detach; attachLifecycle registers again on the next attach.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    public LargeRoundButtonCss createRoundButtonCss() {
        return new LargeRoundButtonCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (mBinding == null) {
            return;
        }

    }

    private boolean isCidAction(ItemInfo info) {
        if (info == null || info.action == null) {
            return false;
        }

        // Only one fixed action id counts as a follow action, here and in the two checks below.
        if (info.action.actionId != 73) {
            return false;
        }

        if (info.action.actionArgs == null) {
            return false;
        }

        if (!info.action.actionArgs.containsKey("cid")) {
            return false;
        }

        return true;
    }

    /**
     * Same test as isCidAction, but for the pgc_id argument.
     */
    private boolean isPgcAction(ItemInfo info) {
        if (info == null || info.action == null) {
            return false;
        }

        if (info.action.actionId != 73) {
            return false;
        }

        if (info.action.actionArgs == null) {
            return false;
        }

        if (!info.action.actionArgs.containsKey("pgc_id")) {
            return false;
        }

        return true;
    }

    private boolean isTeamAction(ItemInfo info) {
        if (info == null || info.action == null) {
            return false;
        }

        if (info.action.actionId != 73) {
            return false;
        }

        if (info.action.actionArgs == null) {
            return false;
        }

        if (!info.action.actionArgs.containsKey("team_id")) {
            return false;
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowCloudEvent(TitleSubtitleHolder event) {
        TvLog2.debug("LogoTextViewCurveW260H72Model", "updateFollow");

        // Video follow result: the event applies only when its subtitle equals this item's cid,
        // and its title selects the outcome. Example: the title FOLLOW_CLOUD_ADD_SUCCESS with a
        // matching cid sets the followed text, shows a toast and switches to the followed icon;
        // the two fail titles only show a toast.
        if (isCidAction(getItemInfo())) {

            if (getItemInfo() == null) {
                return;
            }

            if (getItemInfo().action == null) {
                return;
            }

            if (getItemInfo().action.actionArgs == null) {
                return;
            }

            if (!getItemInfo().action.actionArgs.containsKey("cid")) {
                return;
            }

            Value tagValue = getItemInfo().action.actionArgs.get("cid");
            String cid = tagValue.strVal;

            if (!TextUtils.equals(cid, event.subtitle)) {
                // This return ends the whole handler, so the PGC and team block below is skipped
                // as well.
                return;
            }

            if (TextUtils.equals(event.title, "FOLLOW_CLOUD_ADD_SUCCESS")) {
                // Writes into the binding's own info object so its text stays in step with the
                // view.
                LogoTextViewInfo info = getViewInfo();
                info.setMainText(QQLiveApplication.getAppContext().getString(R.string.text_btn_followed));
                mBinding.logoTextView.setMainText(info.getMainText());
                ToastTipsNew.getInstance().showCenterIfEnabled(
                        QQLiveApplication.getAppContext().getString(R.string.common_tips_follow_success)
                );

                setCidFollowIcon(true);

            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_ADD_FAIL")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(
                        QQLiveApplication.getAppContext().getString(R.string.common_tips_follow_failed)
                );

            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_DELETE_SUCCESS")) {
                LogoTextViewInfo info = getViewInfo();
                info.setMainText(QQLiveApplication.getAppContext().getString(R.string.text_btn_follow));
                mBinding.logoTextView.setMainText(info.getMainText());

                ToastTipsNew.getInstance().showCenterIfEnabled(
                        QQLiveApplication.getAppContext().getString(R.string.common_tips_unfollow_success)
                );

                setCidFollowIcon(false);

            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_DELETE_FAIL")) {
                ToastTipsNew.getInstance().showCenterIfEnabled(
                        QQLiveApplication.getAppContext().getString(R.string.common_tips_unfollow_failed)
                );
            }
        }

        // PGC or team result: the subtitle may match either id. The titles map to the same four
        // outcomes as above, using subscribe texts and the common icons.
        if (isPgcAction(getItemInfo()) || isTeamAction(getItemInfo())) {

            if (getItemInfo() == null) {
                return;
            }

            if (getItemInfo().action == null) {
                return;
            }

            if (getItemInfo().action.actionArgs == null) {
                return;
            }

            if (!getItemInfo().action.actionArgs.containsKey("pgc_id") &&
                    !getItemInfo().action.actionArgs.containsKey("team_id")) {
                return;
            }

            Value pgcValue = getItemInfo().action.actionArgs.get("pgc_id");
            Value teamValue = getItemInfo().action.actionArgs.get("team_id");

            String pgcId = pgcValue == null ? "" : pgcValue.strVal;
            String teamId = teamValue == null ? "" : teamValue.strVal;

            // A missing key compares as the empty string. Example: with pgc_id p1 and no team_id,
            // pgcId is p1 and teamId is empty, so a subtitle of p1 passes and any other non-empty
            // subtitle returns.
            if (!TextUtils.equals(pgcId, event.subtitle) &&
                    !TextUtils.equals(teamId, event.subtitle)) {
                return;
            }

            if (TextUtils.equals(event.title, "FOLLOW_CLOUD_ADD_SUCCESS")) {
                LogoTextViewInfo info = getViewInfo();
                info.setMainText("已订阅");
                mBinding.logoTextView.setMainText(info.getMainText());
                ToastTipsNew.getInstance().showCenterIfEnabled("已订阅，可在我的页面快速找到!");


                setCommonFollowIcon(true);
            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_ADD_FAIL")) {
                // A failed add or delete only shows a toast; text and icon keep their current
                // state.
                ToastTipsNew.getInstance().showCenterIfEnabled("订阅失败");

            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_DELETE_SUCCESS")) {
                LogoTextViewInfo info = getViewInfo();
                info.setMainText("订阅");
                mBinding.logoTextView.setMainText(info.getMainText());
                ToastTipsNew.getInstance().showCenterIfEnabled("已取消订阅");

                setCommonFollowIcon(false);
            } else if (TextUtils.equals(event.title, "FOLLOW_CLOUD_DELETE_FAIL")) {
                ToastTipsNew.getInstance().showCenterIfEnabled("取消订阅失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUpdateEvent(FollowHistoryUpdateEvent event) {
        // Rereads the stored state for every follow kind the action has, whatever the event holds.
        if (isCidAction(getItemInfo())) {
            // The fresh info object only carries the new text to logoTextView; the binding's info
            // is left unchanged.
            updateCidFollow(new LogoTextViewInfo());
        }

        if (isPgcAction(getItemInfo())) {
            updatePgcFollow(new LogoTextViewInfo());
        }

        if (isTeamAction(getItemInfo())) {
            updateTeamFollow(new LogoTextViewInfo());
        }
    }

    /**
     * Sizes the logo view from the first two entries of the mapped size for the given layout type.
     */
    private void applyLogoSize(int viewType) {
        int[] sizes = LayoutTypeMapper.getViewSize(viewType);

        mBinding.logoTextView.setSize(sizes[0], sizes[1]);
    }
}
