/*
 * Sizes, positions and paints a logo overlay on the video area from a WaterMaskLogoInfo whose
 * rectangle is given in video coordinates. showWaterMask does the work: it skips while an ad
 * plays, can swap in live-stream logo data from WaterMaskManager, fills a missing video size from
 * the player, and hides the view when the info says not to show. It then maps the rectangle into
 * view pixels according to full-screen or original proportion and any black bars, snaps it to a
 * 3:1 or 4:1 shape, limits it to a third of the view, clamps it inside the view, and applies it as
 * FrameLayout margins. updateLogo works only from matching live data, while showLogo starts from
 * caller data and lets matching live data override it.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.model.videoplayer.PlayerConfigRequest;
import com.tencent.qqlivetv.model.watermask.WaterMaskManager;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.LivePlayLogoInfo;
import com.tencent.qqlivetv.tvplayer.model.WaterMaskLogoInfo;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.widget.percent.PercentLinearLayout;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

import java.util.List;

public class WaterMaskView extends PercentLinearLayout implements ModuleView<KeyEventNotifier> {
    private ModulePresenter presenter;


    /**
     * Null means no player; setPlayer(null) hides the view, and every use below is null-guarded.
     */
    private MediaPlayerManager playerInfo;

    // 是否使用标准logo样式
    private boolean useStandardLogo = true;
    private KeyEventNotifier moduleListener = null;
    /**
     * Used for screen-size fallbacks and for looking up the built-in logo drawables.
     */
    private Context context;

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public int getVisible() {
        return getVisibility();
    }

    /**
     * Setting a player does not make the view visible; only a successful showWaterMask pass does.
     */
    public void setPlayer(MediaPlayerManager playerInfo) {
        this.playerInfo = playerInfo;
        if (playerInfo == null) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, leaving the current state, unless the player is live and WaterMaskManager has
     * logo data for it; filterLive is false because the info has just been filled from live data.
     */
    public void updateLogo() {
        WaterMaskLogoInfo logoInfo = fillLiveLogoInfo(new WaterMaskLogoInfo());
        if (logoInfo != null) {
            showWaterMask(logoInfo, false);
        }
    }

    /**
     * Returns null when there is no player, the video is not live, or no live logo matches pid,
     * matchId and stream id; otherwise it writes into the passed object and returns that same
     * object. matchId stays empty when there is no current video.
     */
    private WaterMaskLogoInfo fillLiveLogoInfo(WaterMaskLogoInfo logoInfo) {
        if (playerInfo != null) {
            TVMediaPlayerVideoInfo mediaplayerVideoInfo = playerInfo.getVideoInfo();
            if (mediaplayerVideoInfo == null || !mediaplayerVideoInfo.isLive()) {
                return null;
            }

            Video video = playerInfo.getCurrentVideo();
            String matchId = "";
            if (video != null) {
                matchId = video.matchId;
            }
            String pid = mediaplayerVideoInfo.pid;
            String vid = mediaplayerVideoInfo.getStreamId();
            TvLog2.info("view.TVMediaPlayerWaterMaskView", "now is live. pid = " + pid + ", matchId = " + matchId + ", vid = " + vid);
            LivePlayLogoInfo livePlayLogoInfo = WaterMaskManager.getInstance().getLivePlayLogoInfoById(pid, matchId, vid);
            if (null != livePlayLogoInfo) {
                logoInfo.x = livePlayLogoInfo.x;
                logoInfo.y = livePlayLogoInfo.y;
                logoInfo.height = livePlayLogoInfo.height;
                logoInfo.width = livePlayLogoInfo.width;
                logoInfo.isShow = livePlayLogoInfo.isShow;
                // videoHeight and videoWidth come from getDisplayMode() and getSubtitleIndex()
                // respectively, the same pairing showWaterMask uses when it fills a missing size.
                logoInfo.videoHeight = mediaplayerVideoInfo.getDisplayMode();
                logoInfo.videoWidth = mediaplayerVideoInfo.getSubtitleIndex();

                TvLog2.info("view.TVMediaPlayerWaterMaskView", "livePlayLogoInfo is match. livePlayLogoInfo = " + livePlayLogoInfo);
                return logoInfo;
            } else {
                TvLog2.info("view.TVMediaPlayerWaterMaskView", "livePlayLogoInfo is not match. return");
                return null;
            }

        }
        return null;
    }

    /**
     * Caller data is used as-is unless a live logo matches, in which case fillLiveLogoInfo
     * overwrites its position, size and show flag in place.
     */
    public void showLogo(WaterMaskLogoInfo logoInfo) {
        showWaterMask(logoInfo, true);

    }

    public void showWaterMask(WaterMaskLogoInfo logoInfo, boolean filterLive) {
        // Returns with the view state untouched, so a logo shown before the ad stays as it was.
        if (playerInfo != null && playerInfo.isPlayingAd()) {
            TvLog2.info("view.TVMediaPlayerWaterMaskView", "playing ad,skin");
            return;
        }

        if (filterLive) {
            WaterMaskLogoInfo liveLogoInfo = fillLiveLogoInfo(logoInfo);
            if (liveLogoInfo != null) {
                logoInfo = liveLogoInfo;
            }
        }

        // 是否为全屏
        if (playerInfo != null && TextUtils.equals(playerInfo.getProportion(), "player_menu_proportion_full_screen")) {
            // Recomputed on every call from the player's proportion; with no player the next
            // branch sets it to false.
            logoInfo.isFullScreen = true;
        } else {
            logoInfo.isFullScreen = false;
        }

        // 视频宽高未设置时从播放信息中补上
        if (logoInfo.videoWidth == 0 || logoInfo.videoHeight == 0) {
            // Only runs when either dimension is 0; with no player or video info they stay 0 and
            // the sizing below leaves the logo at its -1 size, which hides it.
            TVMediaPlayerVideoInfo mediaplayerVideoInfo = playerInfo != null ? playerInfo.getVideoInfo() : null;
            if (mediaplayerVideoInfo != null) {
                logoInfo.videoWidth = mediaplayerVideoInfo.getSubtitleIndex();
                logoInfo.videoHeight = mediaplayerVideoInfo.getDisplayMode();
            }
        }

        TvLog2.info("view.TVMediaPlayerWaterMaskView", "makeWaterMaskView"
                + " isShow=" + logoInfo.isShow
                + ",x=" + logoInfo.x
                + ",y=" + logoInfo.y
                + ",h=" + logoInfo.height
                + ",w=" + logoInfo.width
                + " videoH=" + logoInfo.videoHeight
                + " videoW=" + logoInfo.videoWidth
                + " isFullScreen=" + logoInfo.isFullScreen
        );

        // INVISIBLE rather than GONE, so the view keeps its layout space.
        if (!logoInfo.isShow) {
            TvLog2.info("view.TVMediaPlayerWaterMaskView", "hide logoInfo.isShow");
            setVisibility(View.INVISIBLE);
            return;
        }

        // Reported with fixed arguments on every pass that gets past the show check.
        StatHelper.reportVideoError(QQLiveApplication.getAppContext(), 3, "Getcfg", 5, 1, "req=WaterMaskView");
        float vTensile = 1.0f; // 垂直方向放大倍数
        float hTensile = 1.0f; // 水平方向放大倍数
        // Stretch factors stay at 1 unless the config request succeeds and this device's GUID is
        // in its list; the first matching entry wins.
        PlayerConfigRequest configRequest = PlayerConfigRequest.getInstance();
        if (configRequest.request()) {
            List<String> guidList = configRequest.getGuidList();
            for (String item : guidList) {
                if (TextUtils.equals(item, TvBaseHelper.getGUID())) {
                    vTensile = configRequest.getVTensile();
                    hTensile = configRequest.getHTensile();
                    TvLog2.debug("view.TVMediaPlayerWaterMaskView", "PlayerConfigRequest"
                            + " vTensile=" + vTensile
                            + ", hTensile" + hTensile);
                    break;
                }
            }
        }

        // With a zero or negative logo size nothing below runs and visibility is left as it was.
        if (logoInfo.height > 0 && logoInfo.width > 0) {
            // Written as !(x > 1) so values at or below 1, and NaN, all become 1; the stretch can
            // only enlarge the logo.
            if (!(vTensile > 1.0f)) {
                vTensile = 1.0f;
            }

            if (!(hTensile > 1.0f)) {
                hTensile = 1.0f;
            }

            // The parent's measured size is used when attached; otherwise this view's own params,
            // whose MATCH_PARENT is then swapped for the screen size below.
            ViewGroup.LayoutParams layoutParams = null;
            if (getParent() != null) {
                layoutParams = ((View)getParent()).getLayoutParams();
            } else {
                layoutParams = this.getLayoutParams();
            }

            if (layoutParams == null) {
                return;
            }

            int videoViewWidth = getParent() != null ? ((View) getParent()).getMeasuredWidth() : layoutParams.width;
            int videoViewHeight = getParent() != null ? ((View) getParent()).getMeasuredHeight() : layoutParams.height;

            if (videoViewWidth == LayoutParams.MATCH_PARENT) {
                videoViewWidth = AppUtils.getScreenWidth(context);
            }

            if (videoViewHeight == LayoutParams.MATCH_PARENT) {
                videoViewHeight = AppUtils.getScreenHeight(context);
            }

            // -1 marks no known video size; then ratio is -1/-1 = 1, but the negative width check
            // hides the view.
            int logWidth = -1;
            int logHeight = -1;

            int logPosX = -1;
            int logPosY = -1;

            int blackX = 0;

            int blackY = 0;

            int mVideoHeight = logoInfo.videoHeight;
            int mVideoWidth = logoInfo.videoWidth;

            // Full-screen stretches the video to the whole view, so each logo axis follows that
            // axis' own stretch and no black-bar offset is added.
            if (logoInfo.isFullScreen && mVideoHeight > 0 && mVideoWidth > 0) {
                TvLog2.info("view.TVMediaPlayerWaterMaskView", "FullScreen mVideoHeight：" + mVideoHeight + " mVideoWidth：" + mVideoWidth);
                // y/x > #/@  => y*@ > x*#  =>  x*# < y*@
                if (mVideoWidth * videoViewHeight > videoViewWidth * mVideoHeight) {
                    // 上下黑边
                    TvLog2.info("view.TVMediaPlayerWaterMaskView", "上下黑边");
                    // Video wider than the view, e.g. 1920x800 in 1920x1080: matrix is 800, scale
                    // is 1.35 and dy is 1080, so heights and y grow by 1.35 while widths and x
                    // stay at scale 1.
                    float matrix = (float) videoViewWidth / mVideoWidth * mVideoHeight;
                    float scale = (float) videoViewHeight / matrix;
                    int dy = (int) (mVideoHeight * scale);
                    mVideoHeight = dy;

                    TvLog2.info("view.TVMediaPlayerWaterMaskView", "scale " + scale);

                    logHeight = (int) (logoInfo.height * videoViewWidth / mVideoWidth * scale);
                    logWidth = logoInfo.width * videoViewHeight / dy;
                    logPosX = logoInfo.x * videoViewHeight / dy;
                    logPosY = (int) (logoInfo.y * videoViewWidth / mVideoWidth * scale);
                } else if (mVideoWidth * videoViewHeight < videoViewWidth * mVideoHeight) {
                    // 左右黑边
                    TvLog2.info("view.TVMediaPlayerWaterMaskView", "左右黑边");
                    // View wider than the video, e.g. 1440x1080 in 1920x1080: matrix is 1440,
                    // scale is about 1.333 and dx is 1920, so widths and x grow by about 1.333
                    // while heights and y stay at scale 1.
                    float matrix = (float) videoViewHeight / mVideoHeight * mVideoWidth;
                    float scale = (float) videoViewWidth / matrix;
                    int dx = (int) (mVideoWidth * scale);
                    mVideoWidth = dx;

                    logHeight = logoInfo.height * videoViewWidth / dx;
                    logWidth = (int) (logoInfo.width * videoViewHeight / mVideoHeight * scale);

                    logPosX = (int) (logoInfo.x * videoViewHeight / mVideoHeight * scale);
                    logPosY = logoInfo.y * videoViewWidth / dx;
                } else {
                    // 充满屏幕
                    logHeight = logoInfo.height * videoViewWidth / mVideoWidth;
                    // Same mapping as the non-full-screen fill case, used when the aspect ratios
                    // are exactly equal.
                    logWidth = logoInfo.width * videoViewHeight / mVideoHeight;
                    logPosX = logoInfo.x * videoViewHeight / mVideoHeight;
                    logPosY = logoInfo.y * videoViewWidth / mVideoWidth;
                    TvLog2.info("view.TVMediaPlayerWaterMaskView", "充满屏幕");
                }
            } else if (mVideoHeight > 0 && mVideoWidth > 0) {
                // y/x > #/@  => y*@ > x*#  =>  x*# < y*@
                if (mVideoWidth * videoViewHeight > videoViewWidth * mVideoHeight && TextUtils.equals(logoInfo.proportion, "player_menu_proportion_original")) {
                    // 上下黑边
                    int dy = (videoViewHeight - videoViewWidth * mVideoHeight / mVideoWidth) / 2;
                    // Original proportion keeps the aspect ratio with a single scale; e.g.
                    // 1920x800 in 1920x1080 gives scale 1 and dy = (1080 - 800) / 2 = 140 px of
                    // bar, stored in blackY for the vertical offset.
                    logHeight = logoInfo.height * videoViewWidth / mVideoWidth;
                    logWidth = logoInfo.width * videoViewWidth / mVideoWidth;
                    logPosX = logoInfo.x * videoViewWidth / mVideoWidth;
                    logPosY = logoInfo.y * videoViewWidth / mVideoWidth;

                    blackY = dy;
                } else if (mVideoWidth * videoViewHeight < videoViewWidth * mVideoHeight && TextUtils.equals(logoInfo.proportion, "player_menu_proportion_original")) {
                    // 左右黑边
                    int dx = (videoViewWidth - videoViewHeight * mVideoWidth / mVideoHeight) / 2;

                    logHeight = logoInfo.height * videoViewHeight / mVideoHeight;
                    logWidth = logoInfo.width * videoViewHeight / mVideoHeight;
                    logPosX = logoInfo.x * videoViewHeight / mVideoHeight;
                    logPosY = logoInfo.y * videoViewHeight / mVideoHeight;

                    // The side bar width is kept in blackX and added to the horizontal position
                    // below.
                    blackX = dx;
                } else {
                    // 充满屏幕
                    logHeight = logoInfo.height * videoViewWidth / mVideoWidth;
                    // Reached for any proportion other than original, or when the aspect ratios
                    // match, and adds no bar offset.
                    logWidth = logoInfo.width * videoViewHeight / mVideoHeight;
                    logPosX = logoInfo.x * videoViewHeight / mVideoHeight;
                    logPosY = logoInfo.y * videoViewWidth / mVideoWidth;
                }
            }
            // A zero height gives ratio 0 instead of dividing by zero, and the check below then
            // hides the view.
            float ratio = (logHeight == 0) ? 0 : (float) logWidth / (float) logHeight;
            useStandardLogo = true;

            TvLog2.info("view.TVMediaPlayerWaterMaskView", "logo width = " + logWidth + ", height = " + logHeight + ", width / height = " + ratio);

            // Negative sizes also catch the -1 values left when no video size was known.
            if (ratio <= 0.0f || logWidth < 0 || logHeight < 0) {
                // 高或宽只要存在小于0的情况，就不应该存在。
                TvLog2.error("view.TVMediaPlayerWaterMaskView", "error! logo width or height is <= 0.");
                setVisibility(INVISIBLE);
                return;
            }

            // Every logo is snapped to 3:1 or 4:1: e.g. 60x30 (ratio 2) becomes 90x30, 100x30
            // (ratio 3.33) becomes 100x33, and 200x40 (ratio 5) becomes 200x50 using the long
            // logo.
            if (ratio > 0.0f && ratio < 1.0f) {
                // 竖版水印
                logWidth = logHeight * 3;
            } else if (ratio >= 1.0f && ratio < 3.0f) {
                logWidth = logHeight * 3;
            } else if (ratio >= 3.0f && ratio < 4.0f) {
                logHeight = logWidth / 3;
            } else {
                logHeight = logWidth / 4;
                useStandardLogo = false;
            }

            // Fixed 18 px margins, with no density scaling.
            int marginBottom = 18;
            int marginRight = 18;

            // logoInfo.x is measured from the right edge: e.g. view width 1920, blackX 0, x 40 and
            // width 90 give 1920 - 130 - 18 = 1772 from the left; negative results become 0.
            logPosX = videoViewWidth - (blackX + logPosX + logWidth) - marginBottom;
            logPosX = (logPosX <= 0) ? 0 : logPosX;

            logPosY = blackY + logPosY;
            // Subtracts 18 divided by the integer width-to-height ratio, e.g. 6 px for a 90x30
            // logo, where 90 / 30 = 3.
            logPosY = logPosY - marginRight / (logWidth / logHeight);
            logPosY = (logPosY <= 0) ? 0 : logPosY;


            boolean isFullScreen = logoInfo.isFullScreen;
            // Kept in a local so the one-third limit below and the log use the same value.
            int videoViewHeightThird = videoViewHeight / 3;
            TvLog2.info("view.TVMediaPlayerWaterMaskView", "makeWaterMaskView"
                    + ", isFullScreen = " + isFullScreen
                    + ", mVideoHeight =" + mVideoHeight
                    + ", mVideoWidth=" + mVideoWidth
                    + ", videoViewHeight =" + videoViewHeight
                    + ", videoViewWidth =" + videoViewWidth
                    + "videoViewHeight / 3 = " + videoViewHeightThird
            );

            // 水印超过视频区域的三分之一时不显示
            if (videoViewHeightThird < logHeight || videoViewWidth / 3 < logWidth) {
                // Hiding here leaves the previous layout params and background in place.
                setVisibility(INVISIBLE);
                return;
            }


            // The box is the stretched logo plus 36 px of width and 36 / (w/h) of height, e.g.
            // 90x30 at stretch 1 gives 126 x (30 + 12) = 126x42.
            int waterMaskRealWidth = (int) (logWidth * hTensile) + marginBottom * 2;
            int waterMaskRealHeight = (int) (logHeight * vTensile) + marginBottom * 2 / (logWidth / logHeight);

            TvLog2.info("view.TVMediaPlayerWaterMaskView", "makeWaterMaskView"
                    + ", waterMaskRealWidth =" + waterMaskRealWidth
                    + ", waterMaskRealHeight=" + waterMaskRealHeight);


            // 边界限定
            if (waterMaskRealWidth + logPosX > videoViewWidth) {
                // A box that overflows is shifted left or up to fit; if it is larger than the
                // view, the zero floor below pins it at 0 and it still overflows.
                logPosX = videoViewWidth - waterMaskRealWidth;
            }

            if (waterMaskRealHeight + logPosY > videoViewHeight) {
                logPosY = videoViewHeight - waterMaskRealHeight;
            }

            if (logPosX < 0) {
                logPosX = 0;
            }

            if (logPosY < 0) {
                logPosY = 0;
            }

            TvLog2.info("view.TVMediaPlayerWaterMaskView", "makeWaterMaskView"
                    + ", logHeight =" + logHeight
                    + ", logWidth=" + logWidth
                    + ", logPosX =" + logPosX
                    + ", logPosY =" + logPosY);

            // Replaces this view's layout params, with the position set only through the left and
            // top margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(waterMaskRealWidth, waterMaskRealHeight);
            params.setMargins(logPosX, logPosY, 0, 0);
            setLayoutParams(params);

            // The configured drawable is applied first and only survives for live video; for other
            // video it is replaced by a built-in logo below.
            Drawable drawable = WaterMaskManager.getInstance().getWaterMask();
            if (drawable != null) {
                TvLog2.info("view.TVMediaPlayerWaterMaskView", "use config water mask");
                setBackgroundDrawable(drawable);
            }

            TVMediaPlayerVideoInfo playerVideoInfo = playerInfo != null ? playerInfo.getVideoInfo() : null;
            boolean isVideoInfoValid = playerVideoInfo != null;
            boolean isLive = isVideoInfoValid && playerVideoInfo.isLiveVideo();
            // Live video returns before requestLayout and setVisibility, so the view keeps
            // whatever visibility it had before this pass.
            if (isLive) {
                TvLog2.info("view.TVMediaPlayerWaterMaskView", "makeWaterMaskView: no config water mask in live return!");
                return;
            } else {
                if (useStandardLogo) {
                    // The built-in drawables are looked up by resource name, standard for 3:1
                    // shapes and long for 4:1.
                    setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "water_mask_standard_logo")));
                } else {
                    setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "water_mask_long_logo")));
                }
            }

            requestLayout();
            // Only a complete non-live pass reaches this point and makes the logo visible.
            setVisibility(VISIBLE);
        }
    }


    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(KeyEventNotifier keyEventDispatcher) {
        this.moduleListener = keyEventDispatcher;
    }
}
