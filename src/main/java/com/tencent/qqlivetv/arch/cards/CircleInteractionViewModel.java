/*
 * Binds a circle interaction card from a CircleInteractionViewInfo and handles centre or enter key
 * presses on it. The card shows a star picture, a name, a like count and four call-tag images.
 * createView must run first because every other method goes through binding, and bindData and
 * acceptStruct both cast their argument and hand it to bindViewInfo. The shown like count is the
 * larger of the server callNum and the star's locally stored popularity, and toggleLike moves it
 * by one. The view's tag holds the call status, and a nonzero local popularity forces
 * HAS_CALL_ACTION.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.CircleInteractionBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleInteractionViewInfo;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.CssRoundShadow;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;
import com.tencent.qqlivetv.tvplayer.interaction.InteractionManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.windowplayer.module.view.CircleInteractionView;

import java.util.ArrayList;

public class CircleInteractionViewModel extends StructItemCompatViewModel<JceStruct> {
    private CircleInteractionViewInfo viewInfo = null;

    private CircleInteractionBinding binding;
    private int count;
    private String countText = null;

    @Override
    @UiThread
    public boolean bindData(JceStruct struct) {
        // The cast throws ClassCastException for any struct that is not a
        // CircleInteractionViewInfo.
        return bindViewInfo((CircleInteractionViewInfo) struct);
    }

    @Override
    @UiThread
    public boolean acceptStruct(Object object) {
        return bindViewInfo((CircleInteractionViewInfo) object);
    }

    @UiThread
    public boolean bindViewInfo(@NonNull CircleInteractionViewInfo data) {
        super.bindData(data);
        viewInfo = data;
        binding.circleInteraction.setChangeViewSize(false);
        binding.circleInteraction.setSize(260, 420);
        binding.circleInteraction.setViewInfo(data);
        binding.circleInteraction.setCircleDrawableUrl(data.starUrl);
        binding.circleInteraction.setMainText(data.starName);
        // viewInfo is assigned above, so updateCount can look up the local popularity for this
        // star instead of skipping it.
        updateCount(data.callNum);
        // getCountValue() is the value last passed to setCount, not callNum; it stays 0 until setCount
        // is called.
        binding.circleInteraction.loadCornerTagDrawable(data.textTag.picUrl, getCountValue());
        binding.circleInteraction.setCornerText("" + getCountValue());
        binding.circleInteraction.setUnFocusUnActionTagDrawableUrl(data.callTag.unfocusUnActionUrl);
        binding.circleInteraction.setUnFocusActionTagDrawableUrl(data.callTag.unfocusActionUrl);
        binding.circleInteraction.setFocusUnActionTagDrawableUrl(data.callTag.focusUnActionUrl);
        binding.circleInteraction.setFocusActionTagDrawableUrl(data.callTag.focusActionUrl);
        // Only ACTION_DOWN of centre or enter counts. The first press on NO_CALL_ACTION switches
        // to HAS_CALL_ACTION and redraws, and later presses only mark the view as clicked again.
        // Returning false leaves the key event unconsumed.
        binding.circleInteraction.setOnKeyListener((v, keyCode, event) -> {
            if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (binding.circleInteraction.getTag() == CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION) {
                    binding.circleInteraction.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
                    binding.circleInteraction.invalidate();
                } else if(binding.circleInteraction.getTag() == CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION){
                    binding.circleInteraction.setViewClickedAgain(true);
                }
            }
            return false;
        });
        // A nonzero local popularity overrides the server callStatus. A callStatus other than 0 or
        // 1 leaves the tag as it was.
        if(InteractionManager.getInstance().getPopularity(viewInfo.starID) == 0) {
            if(data.callStatus == 0) {
                binding.circleInteraction.setTag(CircleInteractionView.CircleTagCallStatus.NO_CALL_ACTION);
            } else if(data.callStatus == 1) {
                binding.circleInteraction.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
            }
        } else {
            binding.circleInteraction.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
        }
        return true;
    }

    // Shows the larger of the server count and the locally recorded count.
    private void updateCount(@NonNull String count) {
        int countLocal = 0;
        int countServer = 0;
        try {
            // A non-numeric server value such as "12a" is counted as 0.
            countServer = Integer.valueOf(count);
        } catch (NumberFormatException err) {
            // keep 0 when the server count is not a number
        }
        if(viewInfo != null) {
            countLocal = InteractionManager.getInstance().getPopularity(viewInfo.starID);
        }
        TvLog2.debug("alcalc", " countLocal: [" + countLocal + ", " + countServer + "]");
        // For example, with server "5" and local 8, the card shows 8 and is marked as already
        // called.
        if(countLocal > countServer) {
            binding.circleInteraction.setTag(CircleInteractionView.CircleTagCallStatus.HAS_CALL_ACTION);
            binding.circleInteraction.invalidate();
            countServer = countLocal;
        }
        // countText keeps the shown number so toggleLike can step from it.
        countText = String.valueOf(countServer);
        // The count is coloured and followed by a fixed white suffix character, rendered through
        // Html.fromHtml.
        String secondaryText = "<font color='#FFFF4433'>" + countServer + "</font><font color='#FFFFFF'>\u8d5e</font>";
        binding.circleInteraction.setSecondaryText(Html.fromHtml(secondaryText));
    }

    public void toggleLike(boolean like) {
        // Before the first bind countText is null, so nothing happens. The stepped value still
        // goes through the local maximum: from a shown 8 that came from local 8, an unlike gives
        // 7, and 8 is shown again.
        if(!TextUtils.isEmpty(countText) && PlayerUtils.isNumeric(countText)) {
            updateCount(String.valueOf(Integer.valueOf(countText).intValue() + (like ? 1 : -1)));
        }
    }

    /**
     * This value only feeds the corner tag and corner text. It is separate from the like count.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCountValue() {
        return this.count;
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        // The layout is inflated without attaching it to parent, and the resulting binding is used
        // by every later call.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_circle_interaction_w260h260, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        // Releases the view's content on detach. The same clear also runs in unregisterListeners.
        binding.circleInteraction.clear();
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.circleInteraction.clear();
    }

    @Override
    public void collectRequests(ArrayList parentRequestList) {

    }

    @Override
    @Nullable
    public FocusShadowCss createStyleSheet() {
        return new CssRoundShadow();
    }

    @Override
    protected Class<CircleInteractionViewInfo> getStructClass() {
        return CircleInteractionViewInfo.class;
    }
}
