/*
 * Runs the home short-video window player and chooses the definition, stored as the play id, that
 * it asks for. On enter it registers for player events and activates the media player manager. If
 * PlayDefinitionUtils yields a non-empty portrait definition, enter also stores it and applies it
 * to a lazily built TVMediaPlayerVideoInfo. applyDefinition weighs that value against the user's
 * saved definition. shouldIntercept compares a requested definition with the stored value and
 * falls back to the base rule in the empty and "auto" cases.
 */
package com.tencent.qqlivetv.windowplayer.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.utils.PlayDefinitionUtils;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;
import com.tencent.qqlivetv.windowplayer.presenter.HomeShortVideoPlayerPresenter;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeShortVideoPlayerFragment extends BaseWindowPlayer {

    /**
     * Built on first use by getVideoInfo; it holds the play id that applyDefinition sets.
     */
    private TVMediaPlayerVideoInfo videoInfo = null;

    public interface HomeShortVideoListener extends AnchorCallback {
    }

    private HomeShortVideoListener listener = null;

    public HomeShortVideoPlayerFragment(Context context) {
        super(context);
    }

    protected HomeShortVideoPlayerPresenter getPresenter() {
        return (HomeShortVideoPlayerPresenter) PresenterFactory.getInstance().getPlayerPresenter(getPlayerType());
    }

    @Override
    protected BasePlayerPresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void enter() {
        super.enter();
        ArrayList<String> list = new ArrayList<>();
        list.add("openPlay");
        list.add("completion");
        list.add("play");
        list.add("pause");
        list.add("stop");
        mediaPlayer.registerEvents(list, this);
        setPlayerActive(true);
        String minDefinition = PlayDefinitionUtils.getShortVideoPortraitMaxDefinition();
        // An empty value leaves both the stored definition and the play id untouched.
        if(!TextUtils.isEmpty(minDefinition))setActivityLoginInfo(minDefinition);
    }

    @Override
    public void exit() {
        super.exit();
        setPlayerActive(false);
    }

    @Override
    public String getLayoutName() {
        return "mediaplayer_home_short_video";
    }

    @Override
    public String getPlayerType() {
        return "homeShortVideo";
    }

    @Override
    public PlayerEventHandler.EventResult handleSyncEvent(MediaEvent event) {
        TvLog2.info("HomeShortVideoPlayerFragment", "onEvent: eventName = [" + ((null == event) ? null : event.getName()) + "]");
        if (event != null
        && (event.getName() == "openPlay"
                || event.getName() == "play")) {
            setPlayerActive(true);
        }
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent event) {
        return null;
    }

    private void setPlayerActive(boolean active) {
        MediaPlayerManager mediaPlayerMgr = null == playerController ? null : playerController.getMediaPlayerMgr();
        if (mediaPlayerMgr != null) {
            mediaPlayerMgr.setActive(active);
        }
    }

    /**
     * Created lazily and reused, so the play id set by applyDefinition stays on the same object.
     */
    private TVMediaPlayerVideoInfo getVideoInfo() {
        if (videoInfo == null) {
            videoInfo = new TVMediaPlayerVideoInfo();
            videoInfo.playType = String.valueOf(8);
            videoInfo.setTitle("DISABLED");
            videoInfo.setContinuePlay(false);
            videoInfo.setSkipTrailer(false);
        }
        return videoInfo;
    }

    /**
     * The value last passed to setActivityLoginInfo; shouldIntercept reads it.
     */
    @Nullable
    private String definition = null;

    public void setActivityLoginInfo(@Nullable String newDefinition) {
        definition = newDefinition;
        applyDefinition(newDefinition);
    }

    /**
     * Sets the play id to null for an empty or "auto" value. When there is no saved definition, or
     * the saved one is "auto", the new value is used as is. Otherwise the play id becomes
     * getMinDefinition(saved, new) only when that result differs from the saved value, and null
     * when the saved value is already the minimum.
     */
    public void applyDefinition(@Nullable String newDefinition) {
        //空不做判断
        if (TextUtils.isEmpty(newDefinition)) {
            getVideoInfo().setPlayId(null);
            return;
        }
        //new auto change 为auto
        if (TextUtils.equals(newDefinition, "auto")) {
            getVideoInfo().setPlayId(null);
            return;
        }
        String minDefinition = null;
        String saveDefinition = PlayDefinitionUtils.getSavedDefinition(QQLiveApplication.getAppContext());
        //无存储记录,使用新设置
        if (TextUtils.isEmpty(saveDefinition)) {
            getVideoInfo().setPlayId(newDefinition);
            return;
        }
        //之前auto 跟随新设置
        if (TextUtils.equals(saveDefinition, "auto")) {
            getVideoInfo().setPlayId(newDefinition);
            return;
        }
        //取最小值
        minDefinition = PlayDefinitionUtils.getMinDefinition(saveDefinition,  newDefinition);
        if (!TextUtils.equals(minDefinition, saveDefinition)) {
            getVideoInfo().setPlayId(minDefinition);
        } else {
            getVideoInfo().setPlayId(null);
        }
    }

    /**
     * Defers to the base rule when either the stored or the requested definition is empty or
     * "auto".
     */
    @Override
    public boolean shouldIntercept(String definition) {
        //无新设置
        if (TextUtils.isEmpty(this.definition)) {
            return super.shouldIntercept(definition);
        }
        if (TextUtils.isEmpty(definition)) {
            return super.shouldIntercept(definition);
        }
        //新auto 直接走上边逻辑
        if (TextUtils.equals(this.definition, "auto")) {
            return super.shouldIntercept(definition);
        }
        if (TextUtils.equals(definition, "auto")) {
            return super.shouldIntercept(definition);
        }
        // Here this.definition is the stored value and definition is the requested one; the result
        // is true exactly when getMinDefinition(requested, stored) is something other than the
        // requested value.
        return  !TextUtils.equals(PlayDefinitionUtils.getMinDefinition(definition, this.definition), definition);
    }

    @Override
    public JSONObject getPlayData() {
        return null;
    }
}
