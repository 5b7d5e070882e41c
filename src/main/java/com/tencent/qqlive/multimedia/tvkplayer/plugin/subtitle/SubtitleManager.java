/*
 * Shows timed subtitle text over a video view by polling a native subtitle engine against the
 * player's position. Player events enter through onEvent, which turns known codes into messages
 * for EventHandler on one worker thread. That handler opens, switches, seeks and tears down native
 * subtitles, which are kept in subtitleMap under the id initSubtitle returns. Native load results
 * come back as messages on the same handler, and a successful load starts or resumes DrawHandler
 * on a second worker thread. DrawHandler creates the text views on the UI thread, then reads text
 * for the current position and posts it to the UI thread. subtitleMap is locked around puts,
 * removes and the draw thread's native calls, and currentSubtitleId is volatile because both
 * threads use it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.PlatformInfo;
import com.tencent.qqlive.multimedia.tvkcommon.config.PlayerUiConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.CommonUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Log2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.WorkThreadMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.ITVKSubtitleNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.TVKSubtitleNative;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕管理类
 * 该类会处理player回调的事件，例如
 * 1:播放开始之后，会开始加载字幕
 * 2:seek之后，当前字幕位置会seek到指定的位置
 * 3:停止/重置的时候，会释放字幕及相关线程
 */
public class SubtitleManager implements PlayerPlugin
{
    private static final String TAG = "MediaPlayerMgr[TVKSubTitleMgr.java]";

    /**
     * scheduleNextDraw uses this after every poll, so while the draw loop runs it reads text about
     * every 150 ms.
     */
    private static final int DRAW_DELAY_NORMAL = 150;            // 150毫秒轮询一次字幕.

    /**
     * Only DrawHandler re-posts with this as a fallback. Each poll normally replaces it with a
     * DRAW_DELAY_NORMAL message through scheduleNextDraw, so the 1000 ms message fires only when
     * queryAndShowSubtitle returns before scheduling, such as when player is null.
     */
    private static final int DRAW_TASK_POST_DELAY = 1000;       // 1000毫秒做一次查询

    // 字符缓冲大小
    private static final int TEXT_BUF_MAX = 4096;
    // 播放位置跳变超过该值(毫秒)时，字幕需要seek.
    private static final int MAX_BACKWARDS_PLAYER = 1200;

    /**
     * startDrawThread obtains this from WorkThreadMgr and stopDrawThread hands it back;
     * drawHandler is bound to its looper, and the two are nulled together.
     */
    private HandlerThread drawThread;
    private Thread workerThread = null;

    private DrawHandler drawHandler;
    /**
     * startSubtitleThread sets this to false and destroySubtitleThread sets it to true; while it
     * is true, DrawHandler stops re-posting and queryAndShowSubtitle returns at once.
     */
    private boolean stopped;
    // RAW当前时间
    private long lastPosition = 0;
    // 当前字幕缓冲
    private byte[] textBuffer = new byte[TEXT_BUF_MAX];

    /**
     * Set by getLanguageType on start and on a successful switch, with values 0 to 4, and zeroed
     * by resetSubtitle.
     */
    private int languageType = 0;

    /**
     * Only startEventThread creates this thread, and only the start events in onEvent call it;
     * until then every other event is dropped because eventHandler is null.
     */
    private HandlerThread eventThread;
    private EventHandler eventHandler;
    // 当前字幕
    private TVKNetVideoInfo.SubTitle currentSubtitle = null;
    // 当前选择的字幕
    private TVKNetVideoInfo.SubTitle selectedSubtitle = null;

    private Context context;
    private ITVKMediaPlayer player;
    /**
     * The host view given at construction. A MSG_ATTACH with a ViewGroup replaces it and a null
     * MSG_ATTACH clears it; it is cast to ITVKVideoViewBase so its mid layout is preferred when
     * present.
     */
    private ViewGroup videoView;

    /**
     * Once this is non-null, createViews does nothing, so it must be nulled before the views can
     * be built again.
     */
    private FrameLayout subtitleRoot;
    private FrameLayout subtitleContainer;
    /**
     * The two lines are stacked vertically. topText holds the leading lines and is hidden when
     * empty; bottomText holds the last line or the only one.
     */
    private TVKStrokeTextView topText;
    private TVKStrokeTextView bottomText;

    private SubtitleListener listener;

    /**
     * Runs all subtitle lifecycle work on the TVK_SubEvent thread, so opening, closing and
     * switching native subtitles happen one at a time in message order.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the first URL of the current subtitle is opened. The native result arrives
                // later as MSG_LOAD_FINISHED or MSG_LOAD_FAILED, and drawing starts only then.
                case MSG_START_SUBTITLE:
                    if (currentSubtitle != null) {
                        if (currentSubtitle.getUrlList() != null && !currentSubtitle.getUrlList().isEmpty()) {
                            currentSubtitleId = openSubtitle(currentSubtitle.getUrlList().get(0));
                        }
                        languageType = getLanguageType(currentSubtitle);
                    }
                    break;

                // Stop and reset both tear everything down, including the event thread that this
                // handler runs on.
                case MSG_STOP_SUBTITLE:
                case MSG_RESET_SUBTITLE:
                    resetSubtitle();
                    break;

                case MSG_SEEK_SUBTITLE:
                    rewindSubtitle();
                    break;

                case MSG_RELAYOUT:
                    relayoutSubtitle();
                    break;

                // A null obj detaches. The old parent and root are copied into fields so that the
                // UI-thread removal still has them after videoView and subtitleRoot are nulled
                // below. A non-null obj becomes the new host and restarts drawing, which rebuilds
                // the views under it.
                case MSG_ATTACH:
                    if (msg.obj == null) {
                        previousParent = videoView;
                        previousRoot = subtitleRoot;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (previousParent != null) {
                                        if (((ITVKVideoViewBase)previousParent).getMidLayout() != null) {
                                            ((ITVKVideoViewBase)previousParent).getMidLayout().removeView(previousRoot);
                                        } else {
                                            previousParent.removeView(previousRoot);
                                        }
                                    }
                                } catch (Exception e) { }

                                previousParent = null;
                                previousRoot = null;
                            }
                        });
                        // Nulling subtitleRoot lets the next createViews build fresh views under
                        // the next host.
                        subtitleRoot = null;
                        videoView = null;
                        destroySubtitleThread();
                    } else {
                        try {
                            // If obj is not a ViewGroup, the cast throws and the exception is
                            // swallowed, so drawing is not restarted.
                            videoView = (ViewGroup) msg.obj;
                            startSubtitleThread();
                        } catch (Exception e) {
                        }
                    }
                    break;

                case MSG_SELECT_SUBTITLE:

                    // Any obj that is not a SubTitle, including null, is treated as a request to
                    // turn subtitles off.
                    if (msg.obj instanceof TVKNetVideoInfo.SubTitle) {
                        selectSubtitle((TVKNetVideoInfo.SubTitle) msg.obj);
                    } else {
                        selectSubtitle((TVKNetVideoInfo.SubTitle) null);
                    }
                    break;

                // obj is the native logic handle, boxed as a Long by the load callbacks set up in
                // openSubtitle.
                case MSG_LOAD_FINISHED:
                    onSubtitleLoaded(((Long) msg.obj).longValue(), true);
                    break;

                case MSG_LOAD_FAILED:
                    onSubtitleLoaded(((Long) msg.obj).longValue(), false);
                    break;

                default:
                    break;
            }
        }
    }

    // DrawHandler专门用于绘制字幕
    private class DrawHandler extends Handler {
        DrawHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both this re-post and the shorter one from scheduleNextDraw end once stopped is
                // set, because the check above skips the poll and the re-post.
                case MSG_QUERY_AND_SHOW_SUBTITLE:
                    if (!stopped) {
                        queryAndShowSubtitle();
                        sendEmptyMessageDelayed(MSG_QUERY_AND_SHOW_SUBTITLE, DRAW_TASK_POST_DELAY);
                    }
                    break;

                // View creation is posted to the UI thread and not awaited, so the first poll can
                // run before the views exist; clearTexts and the text runnables check for null
                // views.
                case MSG_CREATE_SUBTITLE_VIEWS:
                    createLayoutOnUi();
                    // 立刻执行
                    removeMessages(MSG_QUERY_AND_SHOW_SUBTITLE);
                    sendEmptyMessage(MSG_QUERY_AND_SHOW_SUBTITLE);
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Every callback is invoked on the event thread, from onSubtitleLoaded.
     */
    public interface SubtitleListener {
        void onSubtitleReady();

        void onSubtitleError();

        void onSubtitleNotFound();

        void onSubtitleStart();
    }

    /**
     * The key into subtitleMap for the subtitle being drawn. The event thread writes it and the
     * draw thread reads it. 0 means none; a failed open can also store a negative id, which
     * matches no entry.
     */
    private volatile long currentSubtitleId = 0;
    /**
     * Id of a subtitle picked by selectSubtitle whose load has not finished. When the load ends it
     * becomes currentSubtitleId or is closed, and this is reset to 0.
     */
    private long selectedSubtitleId = 0;
    /**
     * Set when switching from no subtitle to one, because updateSubtitlePosition returns early
     * while currentSubtitle is null; the successful load of that choice consumes it.
     */
    private boolean pendingLayout = false;

    // id map => id:subtitle
    private Map<Long, TVKSubtitleNative> subtitleMap = new HashMap<>();


    /**
     * Only stores references and style values; no thread starts until a start event arrives
     * through onEvent. maxTextWidth is the screen width minus 200, for example 1080 gives 880.
     */
    public SubtitleManager(Context context, Object player, ViewGroup videoView,
            TVKNetVideoInfo.SubTitle currentSubtitle,
            SubtitleListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.player = (ITVKMediaPlayer) player;
        this.videoView = videoView;
        this.currentSubtitle = currentSubtitle;

        screenWidth = CommonUtils.getScreenWidth(this.context);
        mainFontScale = PlayerUiConfig.SubtitleStyle.mainFontScale;
        subFontScale = PlayerUiConfig.SubtitleStyle.subFontScale;
        strokeScale = PlayerUiConfig.SubtitleStyle.strokeScale;
        bottomMarginRatio = PlayerUiConfig.SubtitleStyle.bottomMarginRatio;
        sideMarginRatio = PlayerUiConfig.SubtitleStyle.sideMarginRatio;
        lineSpacingRatio = PlayerUiConfig.SubtitleStyle.lineSpacingRatio;

        if (screenWidth <= 0) {
            screenWidth = PlayerUiConfig.SubtitleStyle.defaultScreenWidth;
        }

        maxTextWidth = screenWidth - 200;
    }

    /**
     * These are static, so every instance shares them and each constructor overwrites the values
     * left by the previous one.
     */
    private static int screenWidth;
    private static int mainFontScale;
    private static int subFontScale;
    private static int strokeScale;
    private static int bottomMarginRatio;
    private static int sideMarginRatio;
    private static int lineSpacingRatio;
    private static int maxTextWidth;

    /**
     * Sizes the two text views and sets the container margins from the host size vw×vh and the
     * video size mw×mh. If vw*mh is larger than vh*mw, the host is relatively wider and the fitted
     * video fills its height; otherwise the video fills its width. Must run on the UI thread
     * because it changes view layout.
     */
    @MainThread
    private void updateSubtitlePosition(int vw, int vh, int mw, int mh)
    {
        if (topText == null || bottomText == null) {
            Log2.e(TAG, "updateCalculatePos mSubText null");
            return;
        }

        TVKNetVideoInfo.SubTitle subTitle = currentSubtitle;
        if (subTitle == null) {
            Log2.e(TAG, "updateCalculatePos mCurrentSub null");
            return;
        }

        // Sizes are zero before layout or before the video size is known; in that case nothing
        // changes.
        if (vw <= 0 || vh <= 0 || mw <= 0 || mh <= 0) {
            Log2.e(TAG, "updateCalculatePos view invalid");
            return;
        }

        if (PlatformInfo.isHwSubtitleLayout())
        {
            // Example: host 1920×1080 and video 1280×720 give 1920*720 = 1382400 and 1080*1280 =
            // 1382400. These are equal, so the else branch sets scaleValue to 1920/1280 = 1.5.
            int finalzoomRatio = vw * mh;
            int finalsize = vh * mw;

            float scaleValue;
            float scaleaRatioValue;
            if (finalzoomRatio > finalsize) {
                // 修正混合比例
                scaleValue = (float) vh / mh;
            } else {
                // 修正混合比例
                scaleValue = (float) vw / mw;
            }
            // 字号比例取字幕上下边界之差，并限制在最小/最大比例之间
            float fFontSizeDP = subTitle.getCaptionBottomHPercent() - subTitle.getCaptionTopHPercent();

            // The caption's height span is a percent of the video height, and it is clamped to the
            // configured range; for example, top 80 and bottom 86 give 6.
            if ( fFontSizeDP < TVKMediaPlayerConfig.PlayerConfig.min_subtitle_hwsub_size_ratio.getValue())
            {
                fFontSizeDP = TVKMediaPlayerConfig.PlayerConfig.min_subtitle_hwsub_size_ratio.getValue();
            }
            else if ( fFontSizeDP > TVKMediaPlayerConfig.PlayerConfig.max_subtitle_hwsub_size_ratio.getValue())
            {
               fFontSizeDP = TVKMediaPlayerConfig.PlayerConfig.max_subtitle_hwsub_size_ratio.getValue();
            }

            // A pixel size: the clamped percent of the video height, scaled to the view. If 6 lies
            // inside the range, 6 * 720 * 1.5 / 100 gives 64.8 px.
            float fDrawText = fFontSizeDP * mh * scaleValue / 100;

            float fBottomMargin;
            // When either caption boundary is 0, the configured size ratio and bottom-offset ratio
            // are used instead of the caption's own placement.
            if ( (subTitle.getCaptionTopHPercent() == 0) || (subTitle.getCaptionBottomHPercent() == 0))
            {
                fDrawText = TVKMediaPlayerConfig.PlayerConfig.subtitle_size_ratio.getValue()* mh*scaleValue/100;
                fBottomMargin = TVKMediaPlayerConfig.PlayerConfig.subtitle_bottom_offset_ratio.getValue() * mh*scaleValue/100;
                // 如果是窄屏短的宽屏，需要加上底部空白带
                if (finalzoomRatio < finalsize) {
                    // Half of the unused vertical space when the video fills the width. Host
                    // 1080×1920 and video 1280×720 give (1920 − 1080/1280*720)/2 = (1920 −
                    // 607.5)/2 = 656.25 px, which is added to the bottom margin.
                    float videoViewBottomHeight = (float)(vh - (float) vw / (float) mw * mh) / 2.0f;
                    fBottomMargin = fBottomMargin + videoViewBottomHeight;
                }
            }
            else
            {
                // Places the text from the caption's top percent, measured up from the bottom of
                // the video, plus a configured offset. With top 80, offset 0, mh 720 and scale
                // 1.5, the result is 20*720*1.5/100 = 216 px.
                fBottomMargin = (100 - subTitle.getCaptionTopHPercent()+ TVKMediaPlayerConfig.PlayerConfig.subtitle_hwsub_offset_ratio.getValue())*mh*scaleValue/100;
            }

            topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fDrawText);
            bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fDrawText);
            topText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bottomText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The side margin is sideMarginRatio scaled by the view's share of the screen width
            // and by finalsize/finalzoomRatio, then turned into pixels with the density. The
            // bottom margin is already in pixels and gets no density factor.
            scaleaRatioValue = (float) finalsize / finalzoomRatio;
            float marginRatioValue = (float) vw / screenWidth * scaleaRatioValue * sideMarginRatio;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)subtitleContainer.getLayoutParams();
            layoutParams.setMargins((int) (marginRatioValue * CommonUtils.getDensity(context)), 0,(int) (marginRatioValue * CommonUtils.getDensity(context)), (int) (fBottomMargin));
            subtitleContainer.setLayoutParams(layoutParams);
        }
        else
        {
            // In this branch, sizes are in sp and margins in dp. Both are scaled by the view's
            // share of screenWidth and by finalsize/finalzoomRatio, which is below 1 in the first
            // case and at least 1 in the second.
            int finalzoomRatio = vw * mh;
            int finalsize = vh * mw;

            if (finalzoomRatio > finalsize) {
                float fontScaleValue = mainFontScale * 1.0f * vw / screenWidth;
                // The bottom line uses mainFontScale − 1 with the same scaling. For example,
                // mainFontScale 16 with vw equal to screenWidth and a ratio of 1 gives 16 sp on
                // top and 15 sp below.
                float subfontScaleValue = (mainFontScale - 1) * ((float) vw / screenWidth * ((float) finalsize / finalzoomRatio));
                float scaleaRatioValue = (float) finalsize / finalzoomRatio;
                float marginRatioValue = (float) vw / screenWidth * scaleaRatioValue * bottomMarginRatio;
                fontScaleValue = fontScaleValue * scaleaRatioValue;
                topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScaleValue);
                bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, subfontScaleValue);

                float leftMarginRatioValue = (float) vw / screenWidth * scaleaRatioValue * sideMarginRatio;

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)subtitleContainer.getLayoutParams();
                layoutParams.setMargins((int) (leftMarginRatioValue * CommonUtils.getDensity(context)), 0,
                        (int) (leftMarginRatioValue * CommonUtils.getDensity(context)), (int) (marginRatioValue * CommonUtils.getDensity(context)));
                subtitleContainer.setLayoutParams(layoutParams);

            } else {
                float fontScaleValue = mainFontScale * 1.0f * vw / screenWidth;
                float subfontScaleValue = (mainFontScale - 1) * ((float) vw / screenWidth * ((float) finalsize / finalzoomRatio));
                float scaleaRatioValue = (float) finalsize / finalzoomRatio;
                float marginRatioValue = (float) vw / screenWidth * scaleaRatioValue * bottomMarginRatio;
                float videoViewBottomHeight = (float)(vh - (float) vw / (float) mw * mh) / 2.0f;

                fontScaleValue = fontScaleValue * scaleaRatioValue;
                topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScaleValue);
                bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, subfontScaleValue);

                // The letterbox height is in pixels, so it is divided by the density before it is
                // added to the dp margin, which setMargins multiplies back.
                marginRatioValue += videoViewBottomHeight / CommonUtils.getDensity(context);
                float leftMarginRatioValue = (float) vw / screenWidth * scaleaRatioValue * sideMarginRatio;

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)subtitleContainer.getLayoutParams();
                layoutParams.setMargins((int) (leftMarginRatioValue * CommonUtils.getDensity(context)), 0,
                        (int) (leftMarginRatioValue * CommonUtils.getDensity(context)), (int) (marginRatioValue * CommonUtils.getDensity(context)));
                subtitleContainer.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Reads the host size on the UI thread, where it is current; a null videoView, as after a
     * detach, skips the update.
     */
    private void relayoutSubtitle() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup view = videoView;
                if (view == null) {
                    return;
                }
                updateSubtitlePosition(view.getWidth(), view.getHeight(),
                        player.getVideoWidth(), player.getVideoHeight());
            }
        });
    }

    /**
     * Runs on the draw thread. It skips while the position is unchanged or not positive. A jump of
     * MAX_BACKWARDS_PLAYER or more in either direction only seeks the native subtitle and waits
     * for the next poll. Otherwise it asks for text at the position in microseconds.
     */
    private void queryAndShowSubtitle() {
        if (stopped || player == null) {
            return;
        }
        long pos = player.getCurrentPosition();
        // A paused player returns the same position on every poll, so nothing is queried or
        // redrawn while paused.
        if (pos <= 0 || pos == lastPosition) {
            scheduleNextDraw();
            return;
        }

        TVKSubtitleNative subtitle;
        synchronized (subtitleMap) {
            // The volatile id is read once per poll, so a switch on the event thread during a poll
            // affects only the next poll.
            subtitle = subtitleMap.get(currentSubtitleId);
        }

        int retValue;
        // Example: lastPosition 10000 and pos 11500 differ by 1500, which is at least 1200, so
        // this poll seeks to 11500000 us and shows nothing. The first poll after lastPosition 0
        // also seeks once playback is past 1200 ms.
        if (Math.abs(pos - lastPosition) >= MAX_BACKWARDS_PLAYER ) {
            if (subtitle != null) {
                synchronized (subtitleMap) {
                    // Checks under the lock that the object is still in the map, because the event
                    // thread may have closed and removed it after the lookup above.
                    if (subtitleMap.containsValue(subtitle)) {
                        // ms => us
                        subtitle.subtitleSeekTo(pos * 1000, 0);
                    }
                }
            }
            lastPosition = pos;
            scheduleNextDraw();
            return;
        }

        lastPosition = pos;

        if (subtitle != null) {
            synchronized (subtitleMap) {
                // ms => us
                retValue = subtitleMap.containsValue(subtitle)
                        ? subtitle.subtitleText(pos * 1000, 0, textBuffer) : -1;
            }
        } else {
            retValue = -1;
        }

        // A negative result means no text was produced. Only -101 and -102 clear the shown lines;
        // other negative values, including a missing subtitle, leave the last text on screen.
        if (retValue < 0) {
            switch (retValue) {
                case -101:
                case -102:
                    // 清空当前文本
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clearTexts();
                        }
                    });
                    break;

                default:
                    break;
            }
            // 稍后再尝试一次
            scheduleNextDraw();
            return;
        }

        // 文本
        showSubtitleText(new String(textBuffer, 0, retValue));
        // 刷新下一次
        scheduleNextDraw();
    }

    // DRAW_DELAY_NORMAL
    private void scheduleNextDraw() {
        // Replaces any pending poll so that only one short-delay poll is queued; it does nothing
        // once the draw thread has been released.
        if (drawHandler != null) {
            drawHandler.removeMessages(MSG_QUERY_AND_SHOW_SUBTITLE);
            drawHandler.sendEmptyMessageDelayed(MSG_QUERY_AND_SHOW_SUBTITLE,
                    DRAW_DELAY_NORMAL);
        }
    }

    /**
     * Called after a switch succeeds. If the draw thread was released, it is restarted; otherwise
     * a poll is queued only when neither view creation nor a poll is pending, so a second poll
     * loop is not started.
     */
    private void resumeDrawHandler() {
        Log2.i(TAG, "resumeDrawHandlerIfNeed drawHandler: null " + (drawHandler == null)
                    + ",drawThread: null " +  (drawThread == null));
        if (drawThread == null || drawHandler == null) {
            // 不存在要起来
            startSubtitleThread();
        } else {
            // 存在而且还没有消息在跑就扔一条消息
            if (drawHandler != null && !drawHandler.hasMessages(MSG_CREATE_SUBTITLE_VIEWS) &&
                    !drawHandler.hasMessages(MSG_QUERY_AND_SHOW_SUBTITLE)) {
                drawHandler.sendEmptyMessage(MSG_QUERY_AND_SHOW_SUBTITLE);
            }
        }
    }

    /**
     * Must run on the UI thread; views that have not been created yet are skipped.
     */
    private void clearTexts() {
        if (topText != null) {
            topText.setViewText("");
        }

        if (bottomText != null) {
            bottomText.setViewText("");
        }
    }

    /**
     * Called on the draw thread, and every view change is posted to the UI thread. A Dialogue line
     * keeps what follows its fourth comma, and that part can itself contain commas because split
     * is limited to five parts: "Dialogue:a,b,c,d,Hi, there" keeps "Hi, there".
     */
    private void showSubtitleText(String subtitle) {
        if (subtitle.startsWith("Dialogue:")) {
            String[] tx = subtitle.split(",", 5);
            if (tx != null && tx.length == 5 && ! TextUtils.isEmpty(tx[4])) {
                subtitle = tx[4];
            }
        }
        // Text that starts with {\an8}, or that contains any {...} block, blanks both lines
        // instead of being shown.
        if (subtitle.startsWith("{\\an8}") || containsOverrideTag(subtitle)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (topText != null) {
                        topText.setViewText("");
                    }
                    if (bottomText != null) {
                        bottomText.setViewText("");
                    }
                }
            });
        } else {
            final String line = subtitle;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(line)) {
                        // The two-character sequence \N becomes a real line break before the text
                        // is split.
                        String temp = line.replace("\\N", "\n");
                        String[] lines = temp.split("\n");

                        String top = "";
                        String bottom;
                        // With three or more lines, the top text is the HTML-decoded first two
                        // lines. The bottom text is whatever remains in temp after those two lines
                        // and their line breaks.
                        if (lines.length > 2) {
                            top = htmlToText(lines[0]) + "\n" + htmlToText(lines[1]);
                            // The +2 skips the two newlines after the first two lines;
                            // "a\nb\nc\nd" gives top "a\nb" and bottom "c\nd". Only this branch
                            // HTML-decodes the top text.
                            bottom = temp.substring(lines[0].length() + lines[1].length() + 2);
                        } else if (lines.length > 1) {
                            top = lines[0];
                            bottom = lines[1];
                        } else {
                            bottom = lines[0];
                        }

                        // topText is hidden when empty so that the single line stands alone;
                        // bottomText stays visible.
                        if (topText != null) {
                            if (TextUtils.isEmpty(top)) {
                                topText.setVisibility(View.GONE);
                            } else {
                                topText.setVisibility(View.VISIBLE);
                            }
                            topText.setViewText(top);
                        }

                        if (bottomText != null) {
                            bottomText.setViewText(bottom);
                        }
                    }
                }
            });
        }
    }

    /**
     * True when the text has a { followed later by a } with no } in between. "{\i1}Hi" matches and
     * "{Hi" does not. The pattern is compiled again on every call.
     */
    private boolean containsOverrideTag(String subtitle) {
        boolean hasTag = false;

        try {
            Pattern r = Pattern.compile("\\{[^}]*\\}");
            Matcher m = r.matcher(subtitle);
            if (m.find()) {
                hasTag = true;
            }
        } catch (Exception ignored) {

        }

        return hasTag;
    }

    /**
     * 把html格式的字符串转换成纯文本
     */
    public String htmlToText(String text) {
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(text, 0).toString();
        } else {
            result = Html.fromHtml(text).toString();
        }
        return result;
    }

    /**
     * Builds the views once per subtitleRoot on the UI thread: a full-width, bottom-centred
     * container holding topText above bottomText, added to the host's mid layout when there is
     * one. It then calls updateSubtitlePosition, which replaces the default 100 dp side and 19 dp
     * bottom margins once the sizes and currentSubtitle are known.
     */
    private void createViews(Context context) {
        if (subtitleRoot != null) {
            return;
        }

        subtitleRoot = new FrameLayout(context);
        subtitleContainer = new FrameLayout(context);
        LinearLayout root = new LinearLayout(context);

        topText = new TVKStrokeTextView(context);
        topText.setEllipsize(TextUtils.TruncateAt.END);
        topText.setGravity(Gravity.CENTER);
        topText.setTextColor(Color.WHITE);
        topText.setStroke(5, 1);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (PlatformInfo.isHwSubtitleLayout()) {
            topText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        topText.setViewText("");

        bottomText = new TVKStrokeTextView(context);
        bottomText.setEllipsize(TextUtils.TruncateAt.END);
        bottomText.setGravity(Gravity.CENTER);
        bottomText.setTextColor(Color.WHITE);
        bottomText.setStroke(5, 1);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (PlatformInfo.isHwSubtitleLayout()) {
            bottomText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        bottomText.setViewText("");

        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topText);
        root.addView(bottomText);

        subtitleContainer.addView(root);
        // 位置设置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (100 * CommonUtils.getDensity(context)), 0, (int) (100 * CommonUtils.getDensity(context)), (int) (19 * CommonUtils.getDensity(context)));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        subtitleRoot.addView(subtitleContainer, params);
        if (((ITVKVideoViewBase)videoView).getMidLayout() != null) {
            ((ITVKVideoViewBase)videoView).getMidLayout().addView(subtitleRoot);
        } else {
            videoView.addView(subtitleRoot);
        }
        updateSubtitlePosition(videoView.getWidth(), videoView.getHeight(), player.getVideoWidth(), player.getVideoHeight());
    }

    /**
     * Lets the draw thread trigger view creation without touching views itself; it uses the
     * context given to the constructor.
     */
    private void createLayoutOnUi() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createViews(context);
            }
        });
    }

    /**
     * Maps player event codes to internal messages; codes not listed leave what at 0 and are
     * dropped. Only 103 and 5200 create the event thread, so earlier events are ignored. msg.obj
     * carries the new host for attach and the chosen subtitle for select.
     */
    @Override
    public void onEvent(int messageType, int arg1, int arg2, String message, Object obj)
    {
        Message msg = Message.obtain();
        switch(messageType) {
            case 103:
                startEventThread();
                msg.what = MSG_START_SUBTITLE;
                break;

            case 107:
                msg.what = MSG_RESET_SUBTITLE;
                break;

            case 109:
                msg.what = MSG_SEEK_SUBTITLE;
                break;

            case 2001:
                msg.what = MSG_RESET_SUBTITLE;
                break;

            case 3000:
                msg.what = MSG_RELAYOUT;
                msg.obj = obj;
                break;

            case 3002:
                msg.obj = obj;
                msg.what = MSG_ATTACH;
                break;

            case 6301:
                msg.obj = obj;
                msg.what = MSG_SELECT_SUBTITLE;
                break;

            case 5200:
                startEventThread();
                msg.what = MSG_START_SUBTITLE;
                break;

            case 5201:
                msg.what = MSG_STOP_SUBTITLE;
                break;

            default:
                break;
        }

        if (eventHandler != null && msg.what != 0) {
            // A zero delay queues the message behind earlier events, which keeps them in order.
            eventHandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * Creates the thread and a fresh DrawHandler only when none exists. Either way, it clears
     * pending messages and queues view creation, which then starts the poll loop.
     */
    private void startDrawThread() {
        Log2.i(TAG, "initDrawThreadAndStart");
        if (drawThread == null) {
            drawThread = WorkThreadMgr.getInstance().obtainThread("TVK_SubtitleDraw");

            if (drawHandler != null) {
                drawHandler.removeCallbacksAndMessages(null);
                drawHandler = null;
            }
            drawHandler = new DrawHandler(drawThread.getLooper());
        }
        if (drawHandler != null) {
            drawHandler.removeCallbacksAndMessages(null);
            drawHandler.sendEmptyMessage(MSG_CREATE_SUBTITLE_VIEWS);
        }
    }

    /**
     * Returns the thread and handler to WorkThreadMgr; a later startSubtitleThread obtains a new
     * thread.
     */
    private void stopDrawThread() {
        Log2.i(TAG, "deInitDrawThread");
        if (drawThread != null) {
            WorkThreadMgr.getInstance().releaseThread(drawThread, drawHandler);
            drawThread = null;
            drawHandler = null;
        }
    }

    /**
     * stopped is cleared before work is queued, so the first poll is not skipped.
     */
    private void startSubtitleThread() {
        Log2.i(TAG, "createSubtitleThread");

        stopped = false;
        startDrawThread();
    }

    /**
     * Stops polling first, then removes subtitleRoot on the UI thread and nulls it so that
     * createViews can build again. The removal reads videoView when it runs, not when it is
     * posted.
     */
    private void removeSubtitleViews() {
        destroySubtitleThread();

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView == null) {
                    return;
                }
                if (((ITVKVideoViewBase)videoView).getMidLayout() != null) {
                    ((ITVKVideoViewBase)videoView).getMidLayout().removeView(subtitleRoot);
                } else {
                    videoView.removeView(subtitleRoot);
                }
                subtitleRoot = null;
            }
        });
    }

    /**
     * stopped is set only when a draw handler exists. The thread stays alive for reuse until
     * stopDrawThread.
     */
    private void destroySubtitleThread() {
        Log2.i(TAG, "destroySubtitleThread");
        if (drawHandler != null) {
            drawHandler.removeCallbacksAndMessages(null);
            stopped = true;
        }
    }

    /**
     * Removes the entry and uninitialises the native subtitle under the map lock, so this cannot
     * overlap the draw thread's locked native calls. An id of -1 is skipped; 0 or an unknown id
     * only logs an error.
     */
    private void closeSubtitle(long id) {
        if (id != -1) {
            Log2.i(TAG, "_subTitleClose , subtitleId:" + id);
            synchronized (subtitleMap) {
                TVKSubtitleNative subtitle = subtitleMap.get(id);
                subtitleMap.remove(id);
                if (subtitle != null)
                {
                    subtitle.unInitSubtitle();
                }
                else
                {
                    Log2.e(TAG, "_subTitleClose , subtitle is null");
                }
            }
        }
    }

    /**
     * 打开一个字幕
     * @param url 字幕地址
     * @return 字幕id，地址为空时返回0，打开失败时返回负数
     */
    private long openSubtitle(String url) {
        // An empty URL returns 0, the value used here for no subtitle, and creates no native
        // object, so no load result will follow.
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        Log2.i(TAG, "_subtitleOpen, subtitle url:" + url);
        // The callbacks only forward the handle to eventHandler, so load results are handled on
        // the event thread.
        TVKSubtitleNative subtitle = new TVKSubtitleNative(new ITVKSubtitleNativeCallBack() {
            @Override
            public void onSuccessLoaded(long logicHandle, String param) {
                CommonUtils.sendMessage(eventHandler, MSG_LOAD_FINISHED, 0, 0, logicHandle);
            }

            @Override
            public void onFailedLoaded(long logicHandle, String errmsg) {
                CommonUtils.sendMessage(eventHandler, MSG_LOAD_FAILED, 0, 0, logicHandle);
            }
        });
        // A negative id is returned to the caller without a map entry.
        long subtitleId = subtitle.initSubtitle(url);
        if (subtitleId < 0) {
            Log2.e(TAG, "_subtitleOpen failed, subtitle url:" + url);
        } else {
            synchronized (subtitleMap) {
                subtitleMap.put(subtitleId, subtitle);
            }
            Log2.i(TAG, "_subtitleOpen , subtitleId:" + subtitleId);
        }
        return subtitleId;
    }

    /**
     * Does nothing while the thread exists; after stopEventThread, a new thread and handler are
     * obtained.
     */
    private void startEventThread() {
        if (eventThread == null) {
            eventThread = WorkThreadMgr.getInstance().obtainThread("TVK_SubEvent");
            eventHandler = new EventHandler(eventThread.getLooper());
        }
    }

    /**
     * resetSubtitle calls this from this same thread; later events are dropped until a start event
     * creates the thread again.
     */
    private void stopEventThread() {
        if (eventThread != null) {
            WorkThreadMgr.getInstance().releaseThread(eventThread, eventHandler);
            eventThread = null;
            eventHandler = null;
        }
    }

    /**
     * 字幕跳转到当前播放位置往前10秒的位置
     */
    private void rewindSubtitle() {
        // Example: position 25000 ms seeks to 15000 ms, which is 15000000 us; positions under
        // 10000 ms seek to 0.
        TVKSubtitleNative ptr = subtitleMap.get(currentSubtitleId);
        if (ptr != null && player != null) {
            long curTime = player.getCurrentPosition() - 10000;
            if (curTime <= 0) {
                curTime = 0;
            }

            // ms => us
            ptr.subtitleSeekTo(curTime * 1000, 0);
        }
    }

    /**
     * 切换字幕
     * @param subtitle 要切换到的字幕，null表示关闭当前字幕
     */
    private void selectSubtitle(TVKNetVideoInfo.SubTitle subtitle) {
        // 1. 判断当前有没有正在加载的字幕
        if (selectedSubtitleId != 0) {
            // Choosing again the subtitle that is already loading keeps that load running.
            if (subtitle == selectedSubtitle) {
                return;
            }
            // 有的话直接卸载
            closeSubtitle(selectedSubtitleId);
            // 重置关联
            selectedSubtitleId = 0;
            selectedSubtitle = null;
        }

        if (currentSubtitle == subtitle) {
            return;
        }

        if (subtitle == null) {
            // 清除当前的字幕
            if (currentSubtitleId != 0) {
                closeSubtitle(currentSubtitleId);
                currentSubtitleId = 0;
                currentSubtitle = null;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, so a subtitle that became current in
                        // between is not blanked.
                        if (currentSubtitle == null) {
                            clearTexts();
                        }
                    }
                });
            }

            return;
        }
        // 前一次没有字幕，这里需要布局一次
        if (currentSubtitle == null && subtitle != null) {
            pendingLayout = true;
        }

        selectedSubtitle = subtitle;
        // 加载列表中的第一个字幕
        if (subtitle.getUrlList() != null && !subtitle.getUrlList().isEmpty()) {
            // If there are no URLs, selectedSubtitle is set but selectedSubtitleId stays 0, so no
            // load result arrives for it.
            selectedSubtitleId = openSubtitle(subtitle.getUrlList().get(0));
        }
    }

    // 开始加载字幕
    private static final int MSG_START_SUBTITLE = 1001;
    // 停止字幕
    private static final int MSG_STOP_SUBTITLE = 1002;
    // 重新计算字幕布局
    private static final int MSG_RELAYOUT = 1004;
    // 重置字幕
    private static final int MSG_RESET_SUBTITLE = 1005;
    // seek之后同步字幕位置
    private static final int MSG_SEEK_SUBTITLE = 1006;
    /**
     * Attaches or detaches the host view, depending on whether obj is null.
     */
    private static final int MSG_ATTACH = 1007;
    // 切换字幕
    private static final int MSG_SELECT_SUBTITLE = 1008;
    /**
     * Sent from the native load callbacks with the logic handle in obj.
     */
    private static final int MSG_LOAD_FINISHED = 1009;
    private static final int MSG_LOAD_FAILED = 1010;
    // 隔一段时间进行一次查询/绘图
    private static final int MSG_QUERY_AND_SHOW_SUBTITLE = 1100;
    // 创建字幕view并启动轮询
    private static final int MSG_CREATE_SUBTITLE_VIEWS = 1101;

    /**
     * 当字幕加载完成
     * @param id 逻辑id
     */
    private void onSubtitleLoaded(long id, boolean success) {
        // Id 0 is ignored because it stands for no subtitle here.
        if (id == 0) {
            return;
        }

        if (success) {
            if (selectedSubtitleId != 0) {
                // 从当前选择的字幕id去判断
                if (id == selectedSubtitleId) {
                    // The new id is published before the old subtitle is closed, so a concurrent
                    // poll finds either the old entry, which is still present, or the new one.
                    long oldSubtitleId = currentSubtitleId;
                    currentSubtitleId = selectedSubtitleId;
                    // 关闭上一个字幕
                    closeSubtitle(oldSubtitleId);
                    selectedSubtitleId = 0;
                    currentSubtitle = selectedSubtitle;
                    selectedSubtitle = null;

                    // 计算字幕语言类型.
                    languageType = getLanguageType(currentSubtitle);

                    // Event
                    if (listener != null) {
                        listener.onSubtitleReady();
                    }

                    // 布局计算一次
                    if (pendingLayout) {
                        // Layout is posted only when switching from no subtitle; otherwise the
                        // existing layout is kept.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateSubtitlePosition(videoView.getWidth(), videoView.getHeight(),
                                        player.getVideoWidth(), player.getVideoHeight());
                            }
                        });
                        pendingLayout = false;
                    }
                    resumeDrawHandler();
                } else {
                    Log2.i(TAG, "subtitle load succ, selectID:" + selectedSubtitleId + ", curID:" + id);
                }
            } else {
                // 没有正在切换的字幕，直接启动绘制
                startSubtitleThread();
                if (listener != null) {
                    listener.onSubtitleStart();
                }
            }
        } else {
            if (selectedSubtitleId != 0) {
                // 从当前选择的字幕id去判断
                if (id == selectedSubtitleId) {
                    closeSubtitle(selectedSubtitleId);
                    selectedSubtitle = null;
                    selectedSubtitleId = 0;
                    // 通知失败
                    if (listener != null) {
                        listener.onSubtitleError();
                    }
                } else {
                    Log2.i(TAG, "subtitle load err, subtitle selectID:" + selectedSubtitleId + ", curID:" + id);
                }
            } else {
                // 当前没有字幕被选择但是加载却失败了
                if (listener != null) {
                    listener.onSubtitleNotFound();
                }
            }
        }
    }

    /**
     * Closes the native subtitles first, then removes the views and stops polling, and releases
     * the threads last; the event thread released here is the one running this method.
     */
    private void resetSubtitle() {
        // 卸载当前字幕
        closeSubtitle(currentSubtitleId);
        currentSubtitleId = 0;
        languageType = 0;
        currentSubtitle = null;
        // 卸载选择的字幕
        closeSubtitle(selectedSubtitleId);
        selectedSubtitleId = 0;
        selectedSubtitle = null;
        // 卸载view
        removeSubtitleViews();
        // 卸载所有事件线程
        stopEventThread();
        // 退出渲染线程
        stopDrawThread();
    }

    /**
     * Maps the language code without regard to case: ch gives 1, thai 2, eng 3 and ch_eng 4;
     * anything else, or an empty code, gives 0.
     */
    private int getLanguageType(TVKNetVideoInfo.SubTitle subTitle)
    {
        String pLanguageName = subTitle.getmLang();
        if (TextUtils.isEmpty(pLanguageName)) {
            return 0;
        }

        int languageType;
        if (pLanguageName.equalsIgnoreCase("ch")) {
            languageType = 1;
        } else if (pLanguageName.equalsIgnoreCase("eng")) {
            languageType = 3;
        } else if (pLanguageName.equalsIgnoreCase("thai")) {
            languageType = 2;
        } else if (pLanguageName.equalsIgnoreCase("ch_eng")) {
            languageType = 4;
        } else {
            languageType = 0;
        }
        return languageType;
    }

    /**
     * These hold the detached root and parent until the posted UI-thread removal runs, which then
     * clears them.
     */
    private FrameLayout previousRoot;
    private ViewGroup previousParent;
}
