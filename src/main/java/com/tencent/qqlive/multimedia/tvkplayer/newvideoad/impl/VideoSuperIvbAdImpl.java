/*
 * Shows a super-interactive video ad. The constructor scans the ad items for a QR-code item and an
 * interactive item. startAd draws the QR view and hands off to the base class only when an
 * interactive item exists, and onPlayerStateChange relays main-player states to the ad view. The
 * ad view builds its own player through the factory installed in initPlayerFactory, which wraps a
 * software-decoding player in SoftDecVideoPlayer. That wrapper opens the stored URL once its
 * surface exists, draws YUV frames through a lazily created GlRenderer, and forwards native player
 * events to PlayerEventHandler on a dedicated thread, which turns them into MediaPlayer-style
 * listener calls.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.view.AdQRCodeView;
import com.tencent.ads.view.AdVideoPlayer;
import com.tencent.ads.view.AdVideoPlayerFactory;
import com.tencent.ads.view.AdView;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Log2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.render.gl.AdSurfaceView;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.render.gl.GlRenderer;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.render.gl.SoftDecPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.model.AdItem;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

import java.util.List;

/**
 * The constructor sets the three state fields below and startAd reads them; nothing else in this
 * class changes them.
 */
public class VideoSuperIvbAdImpl extends BaseAdImpl {
    private static final String TAG = "MediaPlayerMgr[TVKVideoSuperIvbAdImpl.java]";

    /**
     * Payload of the last type-14 item in the list, passed unchanged to AdQRCodeView.
     */
    private Object qrCodeData = null;
    private boolean hasQrCode = false;
    /**
     * True when any item has type 9; without it startAd shows at most the QR view and never calls
     * the base startAd.
     */
    private boolean hasSpecialAd = false;
    /**
     * Created in startAd only when hasQrCode is set, and null otherwise.
     */
    private AdQRCodeView qrCodeView;

    public VideoSuperIvbAdImpl(Context context, ViewGroup parentView, List<AdItem> adItem) {
        super(context, parentView);
        this.adType = ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB;

        // A null or empty list leaves both flags false, so startAd then does nothing; null entries
        // in the list are skipped.
        if (adItem != null && adItem.size() > 0) {
            for (int i = 0; i < adItem.size(); ++i) {
                AdItem item = adItem.get(i);
                if (item != null) {
                    // Each matching item overwrites qrCodeData, so with two type-14 items the
                    // second one's data is kept.
                    if (14 == item.type) {
                        hasQrCode = true;
                        qrCodeData = item.data;
                    } else if (9 == item.type) {
                        hasSpecialAd = true;
                    }
                }
            }
        }
    }

    @Override
    public void startAd(AdItem adItem, TVKPlayerVideoInfo playerVideoInfo, String definition, TVKUserInfo userInfo) {
        // 显示QrCode
        if (hasQrCode) {
            // Built from the constructor's data and attached to the parent view group before the
            // interactive check, so the QR view is added even when no interactive item follows.
            qrCodeView = new AdQRCodeView(context, qrCodeData);
            qrCodeView.attachTo(viewGroup);
        }

        // 如果包含有超级互动，通过父类的方法开启广告。
        if (!hasSpecialAd) {
            // Returning here keeps the base class from starting an ad when only a QR item was
            // supplied.
            return;
        }

        super.startAd(adItem, playerVideoInfo, definition, userInfo);
    }

    @Override
    public void onPlayerStateChange(int newState, int errStatus, int retCode, String msg, Object obj) {
        // adView is checked first because every handled branch below calls into it; a call before
        // it exists only logs an error.
        if (adView == null) {
            Log2.e(TAG, "onPlayerStateChange, adView is null");
            return;
        }
        // Each main-player state maps to one status number for the ad view, and unlisted states
        // are ignored. For example, 105, 110 and 112 all send 4, which is logged as resume.
        switch (newState) {
            case 111:
                Log2.i(TAG, "onPlayerStateChange, state: PLAYER_State_StartBuffering");
                adView.informPlayerStatus(1);
                break;
            case 103:
                Log2.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Play");
                adView.informPlayerStatus(2);
                break;
            case 109:
                Log2.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Seek");
                adView.informPlayerStatus(6);
                break;
            case 104:
                Log2.i(TAG, "onPlayerStateChange, state: PLAYER_State_Pause");
                adView.informPlayerStatus(3);
                break;
            case 105:
            case 110:
            case 112:
                Log2.i(TAG, "onPlayerStateChange, resume, state: " + newState);
                adView.informPlayerStatus(4);
                break;
            // The three stop-like states send 5 and then call reset(), so the view hears the stop
            // before reset runs.
            case 107:
            case 108:
            case 113:
                Log2.i(TAG, "onPlayerStateChange, stop, state: " + newState);
                adView.informPlayerStatus(5);
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPlayerFactory() {
        // The base setup runs first. Afterwards, when adView exists, this factory is installed on
        // it so the ad view builds SoftDecVideoPlayer instances.
        super.initPlayerFactory();
        if (adView != null) {
            adView.setAdVideoPlayerFactory(new AdVideoPlayerFactory() {
                @Override
                public AdVideoPlayer createAdVideoPlayer() {
                    // Each created player gets its own HandlerThread, whose looper runs
                    // PlayerEventHandler, so listener callbacks fire on that thread rather than
                    // the UI thread.
                    HandlerThread playerThread;
                    try {
                        playerThread = new HandlerThread("VideoSuperIvbAdImpl");
                        playerThread.start();
                    } catch (Throwable throwable) {
                        // If the thread cannot start, no player is made and the factory returns
                        // null to the ad view.
                        return null;
                    }
                    SoftDecVideoPlayer adPlayer = new SoftDecVideoPlayer(playerThread);
                    // The view is bound at creation because the inner player is only built once
                    // this view reports its surface through onSurfaceCreated.
                    adPlayer.bindView(new AdSurfaceView(context, true, false, false, false));
                    return adPlayer;
                }
            });
        }
    }

    /**
     * Runs on the player thread's looper and converts native player events into calls on the
     * wrapper's MediaPlayer listeners. Each listener receives null as its MediaPlayer because no
     * MediaPlayer instance exists here.
     */
    @SuppressLint("HandlerLeak")
    private class PlayerEventHandler extends Handler {
        /**
         * The wrapper whose listeners and view this handler uses; it is set once in the
         * constructor.
         */
        private SoftDecVideoPlayer adPlayer = null;

        public PlayerEventHandler(Looper looper, SoftDecVideoPlayer adPlayer) {
            super(looper);
            this.adPlayer = adPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log2.i(TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
                    ((AdSurfaceView) adPlayer.getView()).resetView(true);
                    if (adPlayer.getOnCompletionListener() != null) {
                        adPlayer.getOnCompletionListener().onCompletion(null);
                    }
                    break;

                case 1:
                    Log2.i(TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                    if (adPlayer.getOnSeekCompleteListener() != null) {
                        adPlayer.getOnSeekCompleteListener().onSeekComplete(null);
                    }
                    break;

                case 2:
                    Log2.i(TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
                    if (adPlayer.getOnPreparedListener() != null) {
                        adPlayer.getOnPreparedListener().onPrepared(null);
                    }
                    break;

                case 3:
                    Log2.i(TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                    if (adPlayer.getOnVideoSizeChangedListener() != null) {
                        // Size changes carry no dimensions here; the listener always gets -1 for
                        // width and height.
                        adPlayer.getOnVideoSizeChangedListener().onVideoSizeChanged(null, -1, -1);
                    }
                    break;

                // These messages are only logged and reach no listener.
                case 4:
                    Log2.i(TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                    break;

                case 20:
                case 21:
                case 22:
                case 23:
                    Log2.i(TAG, "Ad Info arrives: " + msg.what);
                    break;

                case 26:
                    Log2.i(TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive, ");
                    break;

                // Every code in this group is treated as a playback error: it is reported through
                // onError and then the wrapper is reset.
                case 112100:
                case 112101:
                case 112105:
                case 112106:
                case 112107:
                case 112111:
                case 112112:
                case 112113:
                case 112141:
                case 112142:
                case 112160:
                case 112162:
                case 113000:
                case 113001:
                case 113002:
                case 113003:
                case 113004:
                case 113005:
                case 113006:
                case 113007:
                case 113008:
                case 113009:
                case 113010:
                case 113011:
                case 113012:
                case 113013:
                case 113014:
                case 113016:
                    Log2.i(TAG, "Ad Err arrives: " + msg.what);
                    // Six of the codes report SkipCause.PLAY_STUCK and the rest report
                    // PLAY_FAILED, with the code itself as the extra argument. For example, 113011
                    // gives onError(null, PLAY_STUCK ordinal, 113011), while 112100 gives the
                    // PLAY_FAILED ordinal and 112100.
                    if (112142 == msg.what
                            || 112141 == msg.what
                            || 113011 == msg.what
                            || 113010 == msg.what
                            || 113009 == msg.what
                            || 113016 == msg.what) {
                        if (adPlayer.getOnErrorListener() != null) {
                            adPlayer.getOnErrorListener().onError(null, AdView.SkipCause.PLAY_STUCK.ordinal(), msg.what);
                        }
                    } else {
                        if (adPlayer.getOnErrorListener() != null) {
                            adPlayer.getOnErrorListener().onError(null, AdView.SkipCause.PLAY_FAILED.ordinal(), msg.what);
                        }
                    }
                    // Runs after the listener call whether or not a listener is set; it quits the
                    // handler thread and clears the handler and the view.
                    adPlayer.reset();
                    break;

                default:
                    Log2.i(TAG, "Ad other msg arrives: " + msg.what);
                    break;
            }
        }
    }

    /**
     * Adapts the software-decoding player to the AdVideoPlayer interface and listens to
     * AdSurfaceView surface events. Playback control calls go to the inner player when it exists
     * and return false otherwise. The inner player is created in onSurfaceCreated and dropped in
     * onSurfaceDestroy.
     */
    private class SoftDecVideoPlayer implements AdVideoPlayer, ITVKVideoViewBase.IVideoViewCallBack {
        /**
         * Created on the first video frame after the surface is ready, and released when the
         * surface is destroyed.
         */
        private GlRenderer glRenderer = null;
        /**
         * Last surface size applied; onSurfaceChanged compares against it to skip unchanged sizes.
         */
        private int viewWidth = 0;
        private int viewHeight = 0;
        /**
         * Guards renderer creation in onVideoFrame and is cleared when the surface goes away.
         */
        private boolean surfaceReady = false;
        /**
         * Surface object from the view callbacks, handed to GlRenderer when it is created.
         */
        private Object surface;
        /**
         * Offsets passed to every drawFrame call; nothing in this class assigns them, so they stay
         * 0.
         */
        private int offsetX = 0;
        private int offsetY = 0;

        /**
         * Stored by openPlayerByURL so that createPlayer can open it later, when the surface
         * appears after the open call.
         */
        String videoUrl = "";
        long startPosition = 0;

        /**
         * Null until the surface is created and again after it is destroyed; every control method
         * checks it.
         */
        ITVKPlayerBase player = null;
        AdSurfaceView view = null;

        MediaPlayer.OnPreparedListener preparedListener = null;
        MediaPlayer.OnCompletionListener completionListener = null;
        MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
        MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = null;
        MediaPlayer.OnErrorListener errorListener = null;

        HandlerThread playerThread = null;
        /**
         * Built in the constructor on the player thread's looper; native events reach it through
         * the callback set in createPlayer.
         */
        PlayerEventHandler eventHandler;

        SoftDecVideoPlayer(HandlerThread playerThread) {
            this.playerThread = playerThread;
            // The factory starts the thread before calling this constructor, so its looper is
            // available here.
            this.eventHandler = new PlayerEventHandler(this.playerThread.getLooper(), this);
        }

        @Override
        public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
            preparedListener = l;
        }

        @Override
        public MediaPlayer.OnPreparedListener getOnPreparedListener() {
            return preparedListener;
        }

        @Override
        public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
            seekCompleteListener = l;
        }

        @Override
        public MediaPlayer.OnSeekCompleteListener getOnSeekCompleteListener() {
            return seekCompleteListener;
        }

        @Override
        public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
            completionListener = l;
        }

        @Override
        public MediaPlayer.OnCompletionListener getOnCompletionListener() {
            return completionListener;
        }

        @Override
        public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
            sizeChangedListener = l;
        }

        @Override
        public MediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener() {
            return sizeChangedListener;
        }

        @Override
        public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
            errorListener = l;
        }

        @Override
        public MediaPlayer.OnErrorListener getOnErrorListener() {
            return errorListener;
        }

        public void bindView(AdSurfaceView view) {
            this.view = view;
            // Registering this wrapper as the view's callback lets the surface events below drive
            // player creation and teardown.
            this.view.addViewCallBack(this);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public boolean setOutputMute(boolean bEnable) {
            Log2.i(TAG, "setOutputMute:" + bEnable);
            if (player != null) {
                // bEnable is passed on to the player.
                return player.setOutputMute(bEnable);
            }
            return false;
        }

        @Override
        public void setThreadCount(int count) {
            Log2.i(TAG, "setThreadCount:" + count);
            try {
                // The inner player is only ever created as a SoftDecPlayer in createPlayer, so the
                // cast runs whenever a player exists. The try block keeps a failure inside it from
                // reaching the caller.
                if (player != null && player instanceof SoftDecPlayer) {
                    ((SoftDecPlayer) player).setThreadCount(count);
                }
            } catch (Exception e) {
                Log2.e(TAG, "setThreadCount, error:" + e.toString());
            }
        }

        @Override
        public void setLoopback(boolean bEnable, long timeBegin, long timeEnd) {
            Log2.i(TAG, "setLoopback:" + bEnable + "," + timeBegin + "," + timeEnd);
            try {
                if (player != null) {
                    player.setLoopback(bEnable, timeBegin, timeEnd);
                }
            } catch (Exception e) {
                Log2.e(TAG, "setLoopback, error:" + e.toString());
            }
        }

        @Override
        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        /**
         * Returns false if the surface has not yet produced a player. The URL and start time are
         * still kept, and createPlayer opens them as soon as the surface is created.
         */
        @Override
        public boolean openPlayerByURL(String url, long startTime) {
            Log2.i(TAG, "setVideoSource:" + url);
            this.videoUrl = url;
            this.startPosition = startTime;

            if (player != null) {
                try {
                    player.openPlayerByURL(this.videoUrl, null, this.startPosition, 0L);
                    return true;
                } catch (Exception e) {
                    Log2.e(TAG, "setVideoSource, error:" + e.toString());
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean start() {
            Log2.i(TAG, "start");
            if (player != null) {
                try {
                    player.start();
                    return true;
                } catch (Exception e) {
                    Log2.e(TAG, "start, error:" + e.toString());
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean pause() {
            Log2.i(TAG, "pause");
            if (player != null) {
                try {
                    player.pause();
                    return true;
                } catch (Exception e) {
                    Log2.e(TAG, "pause, error:" + e.toString());
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean stop() {
            Log2.i(TAG, "stop");
            if (player != null) {
                try {
                    player.stop();
                    return true;
                } catch (Exception e) {
                    Log2.e(TAG, "stop, error:" + e.toString());
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean seekTo(int position) {
            Log2.i(TAG, "seekTo:" + position);
            if (player != null) {
                try {
                    // The position is passed through with a fixed mode argument of 18.
                    player.seekTo(position, 18);
                    return true;
                } catch (Exception e) {
                    Log2.e(TAG, "seek, error:" + e.toString());
                    return false;
                }
            }
            return false;
        }

        /**
         * Quits the event thread and drops the handler and the view; the inner player field is
         * left as it is. PlayerEventHandler calls this after an error.
         */
        private void reset() {
            Log2.i(TAG, "AdSoftDecVideoPlayer reset");
            if (playerThread != null) {
                playerThread.quit();
                playerThread = null;
            }
            eventHandler = null;
            view = null;
        }

        /**
         * Marks the surface ready and builds the inner player, which opens any URL stored earlier.
         */
        @Override
        public void onSurfaceCreated(Object obj) {
            surfaceReady = true;
            surface = obj;
            handleSurfaceCreate();
        }

        @Override
        public void onSurfaceDestroy(Object obj) {
            Log2.i(TAG, "OnSurfaceDestory");
            // Cleared first so that a later frame does not create a new renderer for this surface.
            surfaceReady = false;
            try {
                if (player != null) {
                    player.stop();
                    player = null;
                }

                // The renderer is released after the player stops and then set to null, so the
                // next surface gets a fresh renderer from onVideoFrame.
                if (glRenderer != null) {
                    glRenderer.release();
                    glRenderer = null;
                }
            } catch (Exception e) {
                Log2.printStackTrace(TAG, e);
            }
        }

        @Override
        public void onSurfaceChanged(Object obj) {
            Log2.i(TAG, "dealOnSurfaceChanged");
            // Does nothing after reset has cleared the view.
            if (view == null) {
                return;
            }
            // Only a real size change continues past this point; for example, a second call with
            // the same 1280 by 720 surface returns here.
            if (viewWidth == view.surfaceWidth && viewHeight == view.surfaceHeight) {
                return;
            }
            Log2.i(TAG, "onViewChanged, , w: " + viewWidth + ", h: " + viewHeight + ", pw: " + view.getWidth() + ", ph: " + view.getHeight());

            viewWidth = view.surfaceWidth;
            viewHeight = view.surfaceHeight;

            surface = obj;
            // An existing renderer is resized. When none exists yet, the new size is only stored,
            // and the renderer is later sized from the view's getWidth and getHeight instead.
            if (null != glRenderer) {
                glRenderer.setViewSize(viewWidth, viewHeight);
            }
        }

        /**
         * Errors while building or opening the player are logged and swallowed, so the surface
         * callback itself does not throw.
         */
        private void handleSurfaceCreate() {
            try {
                Log2.i(TAG, "dealOnSurfaceCreate");
                createPlayer();
            } catch (Exception e) {
                Log2.e(TAG, "dealOnSurfaceCreate, error: " + e.toString());
            }
        }

        /**
         * Builds a fresh software-decoding player, wires frame output to OpenGL and events to the
         * handler, applies the configuration, then opens the stored URL.
         */
        private void createPlayer() {
            player = new SoftDecPlayer(context);

            // 视频数据用openGL显示
            player.setAVFrameOutCallBack(new ITVKPlayerBase.AVFrameCallBack() {
                @Override
                public void onVideoFrame(byte[] dstY, byte[] dstUV, byte[] srcY, int srcWidth, int srcHeight, int totalSize, long pts) {
                    // The renderer is made lazily on the first frame that arrives while the
                    // surface is ready, and it is sized from the view.
                    if (glRenderer == null && surfaceReady) {
                        int width = getView().getWidth();
                        int height = getView().getHeight();

                        Log2.i(TAG, "-------------drawFrame, create glRender-------------, w: " + width + ", h: " + height + ", pw: "
                                + srcWidth + ", ph: " + srcHeight);

                        // With a zero or negative view size, the frame is dropped and a full-size
                        // layout is requested on the UI thread. The next frame retries creation
                        // once layout has given the view a size.
                        if (width <= 0 || height <= 0) {
                            // 强制更新
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log2.e(TAG, "-------------drawFrame, request layout ");
                                    ViewGroup.LayoutParams params = view.getLayoutParams();
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    getView().setLayoutParams(params);
                                    getView().requestLayout();
                                    getView().requestFocus();
                                    getView().requestLayout();
                                }
                            });

                            Log2.e(TAG, "-------------drawFrame, view size is error, w: " + width + ", h: " + height);
                            return;
                        }

                        // 创建glRenderer用于OpenGL显示图像数据
                        if (surface != null && width > 0 && height > 0) {
                            // The renderer takes the view's size at this moment; later size
                            // changes reach it through onSurfaceChanged.
                            glRenderer = new GlRenderer(surface, width, height);
                        } else {
                            Log2.e(TAG, "drawFrame, mSurfaceOrHolder is null");
                        }
                    }

                    // Frames that arrive before a renderer exists are skipped. The source width
                    // and height are passed for both size pairs.
                    if (glRenderer != null) {
                        glRenderer.drawFrame(dstY,
                                dstUV,
                                srcY,
                                srcWidth,
                                srcHeight,
                                srcWidth,
                                srcHeight,
                                totalSize,
                                false,
                                offsetX,
                                offsetY);
                    }
                }

                // Audio and other frames are ignored; only video is rendered here.
                @Override
                public void onAudioFrame(byte[] data, int channels, int sampleRate, int samplesPerChannel, long pts) {
                }

                @Override
                public void onOtherFrame(byte[] data, int width, int height, long pts) {
                }
            });

            // 设置监听
            player.setPlayerCallBack(new ITVKPlayerBase.IPlayerBaseCallBack() {
                @Override
                public void onEvent(int what, int arg1, int arg2, Object obj) {
                    // Events are posted to the handler thread rather than handled on the calling
                    // thread, with what, arg1, arg2 and obj passed through unchanged.
                    ThreadUtils.sendMessage(eventHandler, what, arg1, arg2, obj);
                }
            });

            // 设置软解
            player.forcedToSoftwareDecoder();

            // 输出YUV视频帧
            player.setVideoFrameOutput(ITVKPlayerBase.PLAYER_AVFRAME_TYPE.PLAYER_AVFRAME_OUTPUT_FORMAT_V_YUV);

            // 配置播放器参数
            player.setExtraParameters(45, TVKMediaPlayerConfig.PlayerConfig.max_play_timeout.getValue()*1000, TVKMediaPlayerConfig.PlayerConfig.max_retry_times.getValue(), 0L);
            player.setExtraParameters(13, TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue());
            player.setExtraParameters(71, 0);
            // Time-valued settings read from the config are multiplied by 1000 before being
            // passed, so a config value of 5 is sent as 5000.
            player.setExtraParameters(1, 0, TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue()*1000, 0L);
            player.setExtraParameters(2, 0, TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue()*1000, 0L);
            player.setExtraParameters(6, TVKMediaPlayerConfig.PlayerConfig.primary_url_retry_times.getValue());
            player.setExtraParameters(7, TVKMediaPlayerConfig.PlayerConfig.bak_url_retry_times.getValue());
            player.setExtraParameters(8, TVKMediaPlayerConfig.PlayerConfig.max_retry_times_once.getValue());
            // The seek buffer setting is sent only when its config value is positive, and the two
            // flags below only when they are enabled.
            if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
                player.setExtraParameters(21, TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
            }
            if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue()) {
                player.setExtraParameters(31, 1);
            }
            if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
                player.setExtraParameters(40, 1);
            }
            // 开始播放
            if (player != null) {
                try {
                    // Opens the URL and start position last stored by openPlayerByURL.
                    player.openPlayerByURL(videoUrl, null, startPosition, 0L);
                } catch (Exception e) {
                    Log2.e(TAG, "openPlayerByURL, error: " + e.toString());
                }
            }
        }
    }
}
