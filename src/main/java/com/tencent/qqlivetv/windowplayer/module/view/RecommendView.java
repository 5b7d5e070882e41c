/*
 * Shows the screen that appears when the user leaves playback. It can be a grid of recommended
 * items fetched ahead of time, a fallback picture, or a native exit dialog, each with exit and
 * cancel actions. scheduleRecommendation posts a delayed RecommendTask that calls
 * prepareRecommendationData, and the server's reply fills recommendationData, the adapter and the
 * dataPrepared flag, which showRecommendationView2 later reads to choose what to display. Display
 * runs through a main-looper Handler created in onFinishInflate, whose messages pick either the
 * grid (updateRecommendationView2) or the picture (showDefaultRecommendation2), so the view must
 * be inflated before a show. Exit actions end in closeRecommendation, which passes the back action
 * to WindowPlayerManager, while shows and clicks are reported to StatUtil and mirrored to the
 * module listener as showRemmen or hideRemmen events.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.HomeActivity;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.activity.TvBaseBackActivity;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.lanvenex.video.logic.config.ConfigManager;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.qq.component.json.PushLog;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.viewmodels.event.WidgetModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.recommendationview.AsyncCachedImageView;
import com.tencent.qqlivetv.model.recommendationview.RecommendationInfo;
import com.tencent.qqlivetv.model.recommendationview.RecommendationItem;
import com.tencent.qqlivetv.model.recommendationview.RecommendationRequest;
import com.tencent.qqlivetv.model.recommendationview.RecommendationViewAdapter;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.start.AppInitHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvH5DialogHelper;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import android.support.v7.widget.DefaultItemAnimator;
import com.tencent.qqlivetv.widget.TVH5RecommendDialog;
import com.tencent.qqlivetv.widget.TvPlayerExitDialog;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public class RecommendView extends LinearLayout implements ModuleView<RecommendView.ModuleListener> {
    private static final String TAG = "TVMediaPlayerRecommenView";
    /**
     * Message codes for messageCallback: GRIDVIEW_READY shows the fetched grid, DEFAULT_RECOMMEND
     * shows the fallback picture, and DATA_READY requests data again for the stored cid and vid;
     * any other code also falls back to the picture.
     */
    private static final int MSG_GRIDVIEW_READY = 65537;
    private static final int MSG_DATA_READY = 65538;
    private static final int MSG_DEFAULT_RECOMMEND = 65539;

    /**
     * Inflated lazily from adStub by showDefaultRecommendation2 and null until the first fallback
     * display, which is why updateRecommendationView2 checks it before hiding the stub.
     */
    private AsyncCachedImageView adImage;
    private ViewStub adStub;
    private TextView titleView;
    private LinearLayout buttonGroup;
    private View exitButton;
    private View cancelButton;
    private HorizontalGridView gridView;
    private RecommendationViewAdapter adapter;
    private ModuleListener moduleListener;
    /**
     * Either "active" or "passive", set by setVisibilityAndTemplet from activeOperation and sent
     * as show_action in every click and show report; empty until the first display.
     */
    private String showType = "";
    /**
     * Set only by prepareRecommendationData; the response callback compares its captured vid
     * against this field so a reply to an older request is dropped, and scheduleRecommendation
     * does not reschedule when the requested vid equals it and data is ready.
     */
    private String vid;
    private String cid;
    /**
     * Report type for clicks; becomes "p" once a picture-type response (total 3) is displayed and
     * otherwise keeps its previous value.
     */
    private String videoType = "";
    /**
     * After a successful response this is the same list object as recommendationData.getItems();
     * the adapter, the item click listener and buildBoxesJson all read it.
     */
    private ArrayList<RecommendationItem> recommendations = new ArrayList<>();
    /**
     * Time of the last setVisibilityAndTemplet call, which getTimeSpan uses to measure how long
     * the screen was up before a click.
     */
    private long startTime;
    private MediaPlayerManager player;

    /**
     * Time of the first back press in the no-recommendation branch of showRecommendationView2;
     * zero means no press is pending.
     */
    private long lastBackTime = 0;
    /**
     * When true, showRecommendationView2 skips every recommendation display and only handles the
     * exit, by double back or by an immediate close.
     */
    private boolean notNeedRecommend = false;
    private Context context;
    /**
     * A single instance is posted on taskHandler, so removeCallbacks in
     * cancelScheduledRecommendation and in its own run can find it.
     */
    private RecommendTask hideTask = new RecommendTask();
    /**
     * Boxed flag that only the request's onSuccess sets to true. Each new request,
     * clearRecommendationData and a changed vid in scheduleRecommendation clear it.
     * showRecommendationView2 and setVisibilityAndTemplet unbox it to choose between the grid and
     * the fallback.
     */
    private Boolean dataPrepared = false;

    /**
     * Last accepted response; updateRecommendationView2 reads its title and total, and the item
     * click listener reads each item's type from it.
     */
    private RecommendationInfo recommendationData;
    private ButtonClickListener buttonListener;
    /**
     * Main-looper Handler built in onFinishInflate with messageCallback; it is null before
     * inflation, so every method that posts or sends through it needs the view inflated first.
     */
    private Handler handler;
    /**
     * Separate main-looper Handler used only for hideTask; it is created with the object, so
     * scheduling works even before inflation.
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper());

    private TVH5RecommendDialog h5Dialog = null;
    private TVH5RecommendDialog.H5PageListener h5PageListener = null;
    private TVH5RecommendDialog.H5QuitListener h5QuitListener = null;
    private TVH5RecommendDialog.H5JumpListener h5JumpListener = null;
    private TVH5RecommendDialog.H5DialogConfig h5DialogConfig = null;
    private TvH5DialogHelper.H5DialogCallback h5UrlCallback = null;

    //退出Dialog
    private TvPlayerExitDialog exitDialog = null;

    /**
     * Read by showRecommendationView2, where true turns every show request into the plain exit
     * handling.
     */
    public void setNotNeedRecommendview(boolean notNeedRecommendview) {
        this.notNeedRecommend = notNeedRecommendview;
    }

    private ModulePresenter presenter;
    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setModuleListener(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for resource lookups and dialog building; showRecommendationView2 and beforeJumpOut
        // use WindowPlayerManager's context instead.
        this.context = context;
    }

    /**
     * While the view is not attached this falls back to a fresh main-looper Handler, so callers
     * always get one. Each fallback call returns a new instance, and a Handler only removes
     * messages posted through that same instance.
     */
    @Override
    public Handler getHandler() {
        if (super.getHandler() != null) {
            return super.getHandler();
        }
        return new Handler(getContext().getMainLooper());
    }

    /**
     * Runs on the main looper for messages sent to handler; returning false lets the Handler's own
     * handleMessage run afterwards, and a plain Handler leaves that method empty.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DATA_READY:
                    // Uses the cid and vid stored by the last prepareRecommendationData call.
                    prepareRecommendationData(cid, vid);
                    break;
                case MSG_DEFAULT_RECOMMEND:
                    showDefaultRecommendation2();
                    break;
                case MSG_GRIDVIEW_READY:
                    updateRecommendationView2();
                    break;
                default:
                    showDefaultRecommendation2();
                    break;
            }
            return false;
        }
    };

    /**
     * Delayed work behind scheduleRecommendation: when its ready flag is set it fetches
     * recommendations for the stored ids, otherwise it re-posts itself every 4000 ms until
     * cancelScheduledRecommendation removes it.
     */
    class RecommendTask implements Runnable {
        private boolean isReady;
        private String requestVid;
        private String requestCid;

        /**
         * scheduleRecommendation passes its activeOperation argument here as isReady.
         */
        public void setParams(boolean isReady, String cid, String vid) {
            this.isReady = isReady;
            this.requestVid = vid;
            this.requestCid = cid;
        }

        @Override
        public void run() {
            if (!isReady) {
                // Removing first keeps at most one pending copy of this task before the 4000 ms
                // re-post.
                taskHandler.removeCallbacks(hideTask);
                taskHandler.postDelayed(hideTask, 4000);
            } else {

                // Runs only when the H5 helper is available; initRecommendCallback itself returns
                // early when there is no GUID.
                if (TvH5DialogHelper.getInstance().isAvailable()) {
                    initRecommendCallback(requestCid, requestVid);
                }

                prepareRecommendationData(requestCid, requestVid);
            }
        }

    }

    private enum ABTEST_POLICY {
        SMALL_LIST,
        BIG_LIST,
        BIG_FOUR,
        BIG_THREE,
    }

    /**
     * Creates the H5 URL callback only when a GUID exists; with an empty GUID the field keeps its
     * previous value.
     */
    private void initRecommendCallback(String requestCid, String requestVid) {
        if (TextUtils.isEmpty(TvBaseHelper.getGUID())) {
            TvLog2.info(TAG, "loadH5RecommendPageUrl.guid is null.");
            return;
        }

        h5UrlCallback = new RecommendViewCallback(this);
    }

    /**
     * Entry point for showing the exit screen; it needs a player set through setPlayer, and the
     * view inflated for the branches that post through handler.
     */
    public void showRecommendationView2(final Boolean isBackPress,final boolean activeOperation, final String requestCid, final String requestVid) {
        TvLog2.info(TAG, "showRecommendationView() called]");
        if (player == null) {
            return;
        }

        // Recommendations are skipped when the config value is 0 (2 when unset), for special or
        // preview videos, or after setNotNeedRecommendview(true).
        if (ConfigManager.getInstance().getInt("player_recommendation_control", "player_recommendation_show_type", 2) == 0
                || (player.getCurrentVideoInfo() != null && (player.getCurrentVideoInfo().isSpecialVideo() || player.getCurrentVideoInfo().isPreviewVideo()))
                || notNeedRecommend) {
            if (isBackPress) {
                TvLog2.info(TAG, "mLastBackTime:" + lastBackTime + " current:" + System.currentTimeMillis());
                // Double back to exit: the first press shows the toast and stores its time, and a
                // second press within 3500 ms closes. E.g. first at 10000 ms and second at 12000:
                // 10000 + 3500 = 13500 > 12000, so it closes; a second press at 14000 instead
                // counts as a new first press.
                if (lastBackTime > 0 && lastBackTime + 3500 > System.currentTimeMillis()) {
                    // Reset so the next show starts a fresh double-press window.
                    lastBackTime = 0;
                    ToastTipsNew.getInstance().cancelCurrent();
                    closeRecommendation();
                } else {
                    ToastTipsNew.getInstance().showCenterIfEnabled(context.getString(ResourceHelper.getStringResId(getContext(), "toast_exit")));
                    lastBackTime = System.currentTimeMillis();
                    if (moduleListener != null) {
                        // Tells the listener not to exit the activity on this first press; the
                        // moduleListener check repeats the one inside setmToExitActivity.
                        setmToExitActivity(false);
                    }
                }
            } else {
                // In this mode a show that does not come from a back press closes at once, with no
                // confirmation.
                closeRecommendation();
            }
            return;
        }

        Context ctx = WindowPlayerManager.getInstance().getContext();
        // Sets the player activity's video-key block while the exit screen is up.
        if (ctx instanceof TVPlayerActivity) {
            ((TVPlayerActivity) ctx).setPlayerVideoForbiddenKey(true);
        }

        // The H5 dialog needs both an available helper and a config, since createH5Dialog reads
        // its width and height. dismissH5Dialog clears the config, and while it is null this view
        // is used when the recommendations are prepared, else the native exit dialog.
        if (TvH5DialogHelper.getInstance().isAvailable() && h5DialogConfig != null) {
            showH5Dialog(activeOperation, requestCid, requestVid);
        } else if (dataPrepared) {
            setVisibilityAndTemplet(activeOperation);
        } else {
            showExitDialog(isBackPress);
        }
        // Hides the player's layers whichever branch was taken, then tells the listener the screen
        // is showing.
        player.setPlayerLayerVisible(false, false);
        notifyEvent("showRemmen");
    }

    /**
     * Posted, so the dialog is built and shown on the main looper; createExitDialog replaces any
     * earlier dialog before the show check.
     */
    private void showExitDialog(final boolean isBackPress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                createExitDialog(isBackPress);
                if (exitDialog != null && !exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }
        });
    }

    /**
     * Builds a fresh exit dialog over the top activity, first dismissing and dropping any earlier
     * one; exitDialog stays null when the builder returns null.
     */
    private void createExitDialog(boolean isBackPress) {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }

        Activity activity = FrameManager.getInstance().getTopActivity();
        TvPlayerExitDialog.Builder builder = new TvPlayerExitDialog.Builder(activity);
        builder.setPositiveButton(R.string.player_dialog_exit_btn_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyEvent("hideRemmen");
                TvLog2.debug(TAG, "TVPlayerExitDialog onPositiveButton Click");
                closeRecommendation();
            }
        });
        // The cancel button appears only when a back press opened the dialog; it hides this view
        // and stops the player through hideView instead of going back.
        builder.setShowNegative(isBackPress).setNegativeButton(R.string.player_dialog_cancel_btn_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TvLog2.debug(TAG, "TVPlayerExitDialog onNegativeButton Click");
                setVisibility(GONE);
                hideView();
            }
        });
        exitDialog = builder.create();
        if (exitDialog == null) {
            TvLog2.error(TAG, "TVPlayerExitDialog create exitDialog error");
            return;
        }

        // The dialog's exit callback closes only while the dialog is still showing, so after
        // dismissal it only sends the event.
        exitDialog.setExitData(new TvPlayerExitDialog.ExitListener() {
            @Override
            public void onExit() {
                notifyEvent("hideRemmen");
                if (exitDialog != null && exitDialog.isShowing()) {
                    closeRecommendation();
                }
            }
        });

        // Clears the field on dismissal, so a later createExitDialog or dismissExitDialog starts
        // from null.
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (exitDialog != null) {
                    exitDialog = null;
                }
            }
        });
    }

    public void hideView() {
       hideViewAndStopPlayer(true);
    }

    /**
     * With shouldStopPlayer false only the view is hidden and hideRemmen sent; with true the
     * player is also stopped and the listener told not to exit the activity.
     */
    public void hideViewAndStopPlayer(boolean shouldStopPlayer){
        setVisibility(GONE);
        if(shouldStopPlayer) {
            if (player != null) {
                player.stop();
            }
            setmToExitActivity(false);
        }
        notifyEvent("hideRemmen");
    }

    /**
     * Resets readiness and posts hideTask after 5000 ms unless data for this vid is already
     * prepared. E.g. with vid "a" prepared, requestVid "a" does nothing, while requestVid "b" or
     * unprepared data schedules a new fetch.
     */
    public void scheduleRecommendation(boolean activeOperation, String requestCid, String requestVid) {

        if ((vid == null || !vid.equals(requestVid)) || !dataPrepared) {
            this.dataPrepared = false;
            hideTask.setParams(activeOperation, requestCid, requestVid);
            taskHandler.postDelayed(hideTask, 5000);
        }

    }

    /**
     * Removes a pending hideTask, including its 4000 ms re-posts; a request already sent is not
     * affected, so its reply can still mark the data prepared.
     */
    public void cancelScheduledRecommendation() {
        taskHandler.removeCallbacks(hideTask);
    }

    /**
     * Does nothing when a dialog already exists; h5DialogConfig must be set, since its width and
     * height are read while building.
     */
    private void createH5Dialog(final boolean activeOperation, final String requestCid, final String requestVid) {
        if (h5Dialog != null) {
            return;
        }

        String strH5Url = TvH5DialogHelper.getInstance().buildRecommendUrl(3, requestCid, requestVid);
        h5PageListener = new TVH5RecommendDialog.H5PageListener() {
            @Override
            public void onParseUrlFinished(String url) {
                TvLog2.info(TAG, "H5RecommendPage parse h5 url finished, url-->" + url);
            }

            @Override
            public void onLoadError(int errorCode, String description, String url) {
                TvLog2.error(TAG, "H5RecommendPage load page error, url-->" + url + "; errorCode-->" + errorCode + ";description-->" + description);
                // On a load error while showing, the dialog is dismissed and the native screen
                // shown with the same active flag.
                if (h5Dialog != null && h5Dialog.isShowing()) {
                    h5Dialog.dismiss();
                    setVisibilityAndTemplet(activeOperation);
                }
            }

            @Override
            public void onLoadTimeout(String url) {
                TvLog2.error(TAG, "H5RecommendPage load page time out, url-->" + url);
                // A timeout also drops h5Dialog, so the next show builds a new one.
                if (h5Dialog != null && h5Dialog.isShowing()) {
                    h5Dialog.dismiss();
                    h5Dialog = null;
                    setVisibilityAndTemplet(activeOperation);
                }
            }
        };
        h5QuitListener = new TVH5RecommendDialog.H5QuitListener() {
            @Override
            public void onShow(String url) {
                //初始化一个数据上报对象
                UniformStatData data = StatUtil.getInitedStatData();
                // Reports the H5 quit dialog's show, adding its URL as a parameter when known.
                data.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_RECOMMEND.name(), null, null, null, null, "video_player_h5_quitdialog_show");

                Properties params = new Properties();
                if (url != null) {
                    params.put("url", url);
                }
                StatUtil.setUniformStatData(data, params, PathRecorder.getInstance().getPathInfo(), "show", null);
                StatUtil.reportUAStream(data);
            }

            @Override
            public void onExit() {
                notifyEvent("hideRemmen");
                // A passive show leaves through closeRecommendation; an active one only hides the
                // view and stops the player.
                if (!activeOperation) {
                    closeRecommendation();
                } else {
                    hideView();
                }
            }
        };
        h5JumpListener = new TVH5RecommendDialog.H5JumpListener() {
            @Override
            public void onJumpOut() {
                TvLog2.info(TAG, "onJumpOut ======");
            }
        };
        boolean isChildMode = player != null && player.getCurrentVideoInfo() != null && player.getCurrentVideoInfo().isChildMode();
        h5Dialog = new TVH5RecommendDialog.Builder(context, strH5Url, isChildMode)
                .setTheme(ResourceHelper.getStyleResId(QQLiveApplication.getAppContext(), "tv_h5_dialog_transparent"))
                .setWidth(h5DialogConfig.getWidth())
                .setHeight(h5DialogConfig.getHeight())
                .build();
        h5Dialog.setPageListener(h5PageListener);
        h5Dialog.setQuitListener(h5QuitListener);
        h5Dialog.setJumpListener(h5JumpListener);
        // Back and Escape key-downs close the screen. The inner break leaves only the inner
        // switch, so control falls into default, and every key, any action or code, returns true
        // and is consumed by the dialog.
        h5Dialog.setKeyListener(new TVH5RecommendDialog.KeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_DOWN:
                                notifyEvent("hideRemmen");
                                if (h5Dialog.isShowing()) {
                                    closeRecommendation();
                                }
                                break;
                        }
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Posted to handler so building and showing happen on the main looper; the dialog is built on
     * demand.
     */
    private void showH5Dialog(final boolean activeOperation, final String requestCid, final String requestVid) {
        TvLog2.info(TAG, "showH5RecommendDialog() called");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (h5Dialog == null) {
                    createH5Dialog(activeOperation, requestCid, requestVid);
                }
                if (!h5Dialog.isShowing()) {
                    // Appends the video duration and current position as query parameters, 0 when
                    // no player is set; e.g. a 600000 ms video at 125000 ms gives
                    // "&video_length=600000&video_time=125000".
                    StringBuilder urlParam = new StringBuilder();
                    urlParam.append("&video_length=")
                            .append(player != null ? player.getVideoDuration() : 0L)
                            .append("&video_time=")
                            .append(player != null ? player.getCurrentPosition() : 0L);
                    h5Dialog.loadUrl(urlParam.toString());


                    h5Dialog.show();
                }
            }
        });
    }

    /**
     * Dismisses the dialog if it is showing and drops it, so the next H5 show builds a new one
     * with fresh listeners.
     */
    public void dismissH5Dialog() {
        h5DialogConfig = null;
        if (h5Dialog != null) {
            if (h5Dialog.isShowing()) {
                h5Dialog.dismiss();
            }
            h5Dialog = null;
        }
    }

    /**
     * Dismisses the dialog if it is showing and drops the reference; does nothing when no dialog
     * exists.
     */
    public void dismissExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
    }

    /**
     * Looks up children by resource name through ResourceHelper and wires them, and creates
     * handler here, which is why methods posting through it need inflation first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        handler = new Handler(context.getMainLooper(), messageCallback);
        buttonGroup = (LinearLayout) findViewById(ResourceHelper.getIdResId(context, "buttonGroup"));

        adStub = (ViewStub) findViewById(ResourceHelper.getIdResId(context, "ad_stub"));

        exitButton = findViewById(ResourceHelper.getIdResId(context, "exit_button"));
        exitButton.setFocusableInTouchMode(true);

        cancelButton = findViewById(ResourceHelper.getIdResId(context, "cancle_button"));
        cancelButton.setFocusableInTouchMode(true);

        titleView = (TextView) findViewById(ResourceHelper.getIdResId(context, "title"));

        // The default listener is installed before the click handlers, which read buttonListener
        // at click time, so a later setOnButtonClickListener takes effect.
        setOnButtonClickListener(defaultButtonListener);

        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onExitButtonClick();
                // Position -1 marks the exit button in click reports; the back key sends -2, the
                // cancel button -3, and item clicks send their index from 0.
                reportRecommendationClick(cid, vid, showType, videoType, -1, getTimeSpan(), null, null, null, null);
                TvLog2.debug(TAG, "screen width-->" + context.getResources().getDisplayMetrics().widthPixels + ";height-->" + context.getResources().getDisplayMetrics().heightPixels
                        + ";button width-->" + exitButton.getMeasuredWidth() + ";height-->" + exitButton.getMeasuredHeight());
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onCancelButtonClick();

                reportRecommendationClick(cid, vid, showType, videoType, -3, getTimeSpan(), null, null, null, null);
            }
        });

        // Hover entry pulls focus to the hovered button away from the other button or the grid, so
        // pointer and remote focus stay on one element.
        cancelButton.setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    if(null != exitButton && exitButton.hasFocus())
                        exitButton.clearFocus();
                    if(null != gridView && gridView.hasFocus())
                        gridView.clearFocus();
                    v.requestFocus();
                    return true;
                }
                return false;
            }
        });

        exitButton.setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    if(null != cancelButton && cancelButton.hasFocus())
                        cancelButton.clearFocus();
                    if(null != gridView && gridView.hasFocus())
                        gridView.clearFocus();
                    v.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // The grid gets its adapter later, in updateRecommendationView2.
        gridView = (HorizontalGridView) findViewById(ResourceHelper.getIdResId(context, "id_recyclerview_horizontal"));
        gridView.setFocusDrawingOrderEnabled(true);
        gridView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Drops queued display messages; Runnables posted on handler are not removed.
     */
    public void cancelPendingMessages() {
        handler.removeMessages(MSG_GRIDVIEW_READY);
        handler.removeMessages(MSG_DATA_READY);
        handler.removeMessages(MSG_DEFAULT_RECOMMEND);
    }

    /**
     * Starts a display: stamps startTime, sets showType and the cancel button from
     * activeOperation, then queues either the grid or the fallback picture according to
     * dataPrepared.
     */
    private void setVisibilityAndTemplet(Boolean activeOperation) {

        TvLog2.info(TAG, "setVisibilityAndTemplet() called");
        startTime = System.currentTimeMillis();
        if (activeOperation) {
            this.showType = "active";
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
            this.showType = "passive";
        }
        TvLog2.info(TAG, "setVisibilityAndTemplet: isDataPrepared = [" + dataPrepared + "]");
        // Sent rather than called directly, so the view change runs in a later main-looper pass.
        if (!dataPrepared) {
            handler.sendEmptyMessage(MSG_DEFAULT_RECOMMEND);
        } else {
            handler.sendEmptyMessage(MSG_GRIDVIEW_READY);
        }

        getFocus();
    }

    /**
     * Requests focus on the exit button now and again 300 ms later; the return value reflects only
     * the immediate request.
     */
    public boolean getFocus() {
        exitButton.setFocusable(true);
        exitButton.setFocusableInTouchMode(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitButton.requestFocus();
            }
        }, 300);

        return exitButton.requestFocus();
    }

    /**
     * Stores cid and vid and asks the server for the covers recommended after them; their reply,
     * while it is still for this vid, becomes the grid's data and marks it prepared.
     */
    public void prepareRecommendationData(final String cid, final String vid) {
        // Cleared before the request, so a show during the request uses the fallback rather than
        // the previous vid's grid.
        this.dataPrepared = false;
        TvLog2.debug(TAG, "prepareRecommendatonDatas cid-->" + cid + ";vid-->" + vid);
        // Stored before the request so onSuccess can tell whether a newer call has replaced this
        // vid.
        this.cid = cid;
        this.vid = vid;
        GlobalManager.getInstance().getAppEngine().sendRequest(new RecommendationRequest(cid, vid, false),
                new ResponseCallback<RecommendationInfo>() {
                    @Override
                    public void onSuccess(RecommendationInfo info, boolean fromCache) {
                        // Drops empty replies and replies for a vid other than the latest; e.g.
                        // requests for "a" then "b" leave this.vid at "b", so a late reply for "a"
                        // is ignored.
                        if (info == null || info.getItems() == null || !TextUtils.equals(vid, RecommendView.this.vid)) {
                            return;
                        }
                        recommendationData = info;
                        recommendations = info.getItems();
                        // toVideoType returns null for totals other than 1, 2 or 3, and that null
                        // is passed to the adapter as it is.
                        adapter = new RecommendationViewAdapter(context, recommendations, toVideoType(info.getTotal()), 0, 0, 0);
                        adapter.setItemClickListener(itemClickListener);
                        dataPrepared = true;
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        TvLog2.error(TAG, "prepareRecommendationData: " + error);
                    }
                });
    }

    /**
     * Leaves recommendations and the adapter in place, but with recommendationData null
     * updateRecommendationView2 shows the fallback, and scheduleRecommendation will fetch again.
     */
    public void clearRecommendationData() {
        TvLog2.debug(TAG, "clearRecommendationDatas");
        this.recommendationData = null;
        this.dataPrepared = false;
    }

    /**
     * showRecommendationView2 returns at once while no player is set; the other uses check for
     * null.
     */
    public void setPlayer(MediaPlayerManager player) {
        this.player = player;
    }

    public void setVisible(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Handler target for MSG_GRIDVIEW_READY: fills the grid for totals 1 and 2, shows the first
     * item's picture for 3 and the plain fallback for anything else.
     */
    private void updateRecommendationView2() {

        TvLog2.info(TAG, "updateRecommendationView() called");

        // Covers clearRecommendationData having run between sending the message and handling it.
        if (recommendationData == null || recommendationData.getItems() == null) {
            handler.sendEmptyMessage(MSG_DEFAULT_RECOMMEND);
            return;
        }

        titleView.setText(recommendationData.getTitle());

        applyLayoutMargins(toVideoType(recommendationData.getTotal()));
        setVisibility(VISIBLE);
        switch (recommendationData.getTotal()) {
            case 1:// 长视频
            case 2:// 短视频
                // On an inflated ViewStub, setVisibility applies to the inflated layout, so this
                // hides a picture left from an earlier fallback; before inflation there is nothing
                // to hide.
                if (adImage != null) {
                    adStub.setVisibility(GONE);
                }
                gridView.setVisibility(VISIBLE);
                gridView.setAdapter(adapter);
                titleView.setVisibility(VISIBLE);
                break;
            case 3:// 图片
                videoType = "p";
                // Inflates adImage if needed, so the showPage call below has a view; with an empty
                // list only the default background set there shows.
                showDefaultRecommendation2();
                if (recommendations.size() > 0) {
                    adImage.showPage(recommendations.get(0).getPicUrl(), recommendations.get(0).getPicId());
                }
                return;
            case 0:
            default:
                showDefaultRecommendation2();
                return;
        }
        // Reached only for totals 1 and 2; the other cases report from showDefaultRecommendation2
        // with type "p".
        reportRecommendationShow(this.cid, this.vid, this.showType, this.videoType);
    }

    /**
     * Inflates the picture stub on first use, applies the NO_VIDEO margins (button group 60 dp,
     * title 120 dp) and swaps the grid and title for the picture.
     */
    private void showDefaultRecommendation2() {
        TvLog2.info(TAG, "showDefaultRecommendation() called");
        if (adImage == null) {
            adStub.inflate();
            adImage = (AsyncCachedImageView) findViewById(ResourceHelper.getIdResId(context ,"ad_pic"));
            adImage.setDefaultPicCacheNum(5);
            adImage.setBackgroundResource(ResourceHelper.getDrawableResId(context, "ic_launcher"));
        }

        applyLayoutMargins(RecommendationViewAdapter.VideoType.NO_VIDEO);

        adImage.setVisibility(VISIBLE);
        adStub.setVisibility(VISIBLE);
        gridView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        setVisibility(VISIBLE);

        reportRecommendationShow(this.cid, this.vid, this.showType, "p");
    }

    /**
     * Key-ups that no child handled are routed to this view's onKeyUp when a child holds focus,
     * because ViewGroup dispatch alone does not call this view's own key handling then.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        TvLog2.info(TAG, "dispatchKeyEvent action:"+event.getAction()+" keycode:"+event.getKeyCode());

        boolean ret = super.dispatchKeyEvent(event);
        if (!ret) {
            // 子视图未处理的抬起事件交给 onKeyUp 处理
            if (getFocusedChild() != null) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return onKeyUp(event.getKeyCode(), event);
                }
            }
        }
        return ret;
    }

    /**
     * A back key-up closes the screen and reports a -2 click, except when the current window
     * player is "detail", where the default handling applies; other keys also get the default
     * handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        TvLog2.info(TAG, "onKeyDown keyCode:"+keyCode);

        boolean consumed = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (!PlayerUtils.isCurrentWindowPlayer("detail")) {
                    consumed = true;
                    reportRecommendationClick(cid, vid, showType, videoType, -2, getTimeSpan(), null, null, null, null);
                    closeRecommendation();
                } else {
                    consumed = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

    /**
     * Before leaving for another page, stops the back-stack activity from popping on back and,
     * when open-jump mode is on, posts a WidgetModel on the default EventBus.
     */
    private void beforeJumpOut() {
        Context context = WindowPlayerManager.getInstance().getContext();
        if (context instanceof TvBaseBackActivity) {
            ((TvBaseBackActivity) context).setNeedPopWhenBackPress(false);
        }
        if (AppInitHelper.getInstance().isOpenJump()) {
            EventBus.getDefault().post(new WidgetModel());
        }
    }

    /**
     * Actions for the exit, cancel and item buttons; setOnButtonClickListener replaces the default
     * below and must not be given null, since the click handlers call it without a check.
     */
    public interface ButtonClickListener {
        public void onExitButtonClick();
        public void onCancelButtonClick();
        public void onItemClick();
    }

    /**
     * Exit and item clicks close the screen; cancel hides it and stops playback through hideView.
     */
    ButtonClickListener defaultButtonListener = new ButtonClickListener() {
        @Override
        public void onExitButtonClick() {
            notifyEvent("hideRemmen");
            TvLog2.debug(TAG, "mRecommendationViewButtonClickListener onExitButtonClick");
            closeRecommendation();

        }

        @Override
        public void onCancelButtonClick() {
            TvLog2.debug(TAG, "mRecommendationViewButtonClickListener onCancleButtonClick");
            RecommendView.this.setVisibility(GONE);
            hideView();
        }

        @Override
        public void onItemClick() {
            notifyEvent("hideRemmen");
            TvLog2.debug(TAG, "mRecommendationViewButtonClickListener onItemClick");
            closeRecommendation();
        }

    };

    /**
     * Opens the chosen recommendation by item type: 2 starts a new player activity for the video,
     * 1 calls startAction2 with action 1 and the cover id, and 4 opens the home activity on the
     * topic; other types only send hideRemmen.
     */
    private RecommendationViewAdapter.OnItemClickListener itemClickListener = new RecommendationViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // Checks both lists because both are read below; after onSuccess they are the same
            // list.
            if (recommendationData == null ||
                    recommendationData.getItems() == null ||
                    position >= recommendationData.getItems().size() ||
                    recommendations == null ||
                    position >= recommendations.size() ||
                    recommendations.get(position) == null||
                    position < 0){
                TvLog2.error(TAG, "RecommendationView can't get videos");
                return;
            }

            String cID = recommendations.get(position).getCoverId();
            String hID = recommendations.get(position).getVideoId();
            String tID = recommendations.get(position).getTopicId();
            reportRecommendationClick(cid, vid, showType, videoType, position,
                    getTimeSpan(), cID, hID, tID, recommendations.get(position).reportInfo);

            // The current video's child mode is passed on to the page being opened.
            boolean isSupportChildModeSwitch = false;
            if (player != null && player.getCurrentVideoInfo() != null) {
                isSupportChildModeSwitch = player.getCurrentVideoInfo().isChildMode();
            }


            // Type 2 calls finishBackActivity rather than buttonListener.onItemClick, so
            // closeRecommendation does not run for it.
            if (recommendationData.getItems().get(position).getItemType() == 2) {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("video_id", recommendations.get(position).getVideoId());
                intent.putExtra("cover_id", recommendations.get(position).getCoverId());
                intent.putExtra("video_name", recommendations.get(position).getVideoName());
                intent.putExtra("from_voice", false);
                intent.putExtra("is_child_mode", isSupportChildModeSwitch);
                WindowPlayerManager.getInstance().startActivityWithIntent(TVPlayerActivity.class, intent);
                beforeJumpOut();
                WindowPlayerManager.getInstance().finishBackActivity(false);

                setVisibility(GONE);
            }else if (recommendationData.getItems().get(position).getItemType() == 1){
                ActionValueMap actionValues = new ActionValueMap();
                actionValues.put("cover_id", recommendations.get(position).getCoverId());
                actionValues.put("is_child_mode", isSupportChildModeSwitch);
                WindowPlayerManager.getInstance().startAction2(1, actionValues);
                beforeJumpOut();
                // With the default listener this runs closeRecommendation and sends its own
                // hideRemmen before the one at the end.
                buttonListener.onItemClick();
                setVisibility(GONE);
            }   else if (recommendationData.getItems().get(position).getItemType() == 4){
                Intent intent = new Intent();
                TvVideoUtils.putQqlivetvAction(intent, NativeActivityStackTools.switchStack);
                intent.putExtra("action", 6);
                intent.putExtra("topic_id", recommendations.get(position).getTopicId());
                intent.putExtra("action", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TvVideoUtils.resetToHomeIntent(intent);
                WindowPlayerManager.getInstance().startActivityWithIntent(HomeActivity.class, intent);
                beforeJumpOut();
                buttonListener.onItemClick();
                setVisibility(GONE);
            }

            notifyEvent("hideRemmen");
        }
    };

    public void setOnButtonClickListener(ButtonClickListener l) {
        this.buttonListener = l;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        TvLog2.info(TAG, "onVisibilityChanged  visibility:" + visibility);
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * Milliseconds since the last setVisibilityAndTemplet; e.g. shown at 1000 and clicked at 3500
     * gives 2500. Before any display startTime is 0, so the result is the current epoch time.
     */
    public long getTimeSpan() {
        long timeSpan = System.currentTimeMillis() - startTime;

        return timeSpan;
    }

    /**
     * Maps the response total: 1 long, 2 short, 3 no video; any other value, 0 included, returns
     * null, which applyLayoutMargins ignores.
     */
    private RecommendationViewAdapter.VideoType toVideoType(int total) {
        RecommendationViewAdapter.VideoType type = null;
        switch (total) {
            case 1:
                type = RecommendationViewAdapter.VideoType.LONG_VIDEO;
                break;
            case 2:
                type = RecommendationViewAdapter.VideoType.SHORT_VIDEO;
                break;
            case 3:
                type = RecommendationViewAdapter.VideoType.NO_VIDEO;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Sets top margins in dp by type, and a zero means that margin is left unchanged, so NO_VIDEO
     * keeps the grid's margin and item spacing. E.g. LONG_VIDEO gives title 240 dp, grid 20 dp,
     * buttons 20 dp and item spacing -24 dp; SHORT_VIDEO differs only in its -65 dp spacing.
     */
    private void applyLayoutMargins(RecommendationViewAdapter.VideoType type) {
        if (type == null) {
            return;
        }

        int buttonGroupMarginTop = 0;
        int girdViewMarginTop = 0;
        int tipsMarginTop = 0;
        switch (type) {
            case LONG_VIDEO:
                gridView.setHorizontalMargin(DensityUtils.dpToPx(-24));
                buttonGroupMarginTop = DensityUtils.dpToPx(20);
                girdViewMarginTop = DensityUtils.dpToPx(20);
                tipsMarginTop = DensityUtils.dpToPx(240);
                break;
            case SHORT_VIDEO:
                gridView.setHorizontalMargin(DensityUtils.dpToPx(-65));
                buttonGroupMarginTop = DensityUtils.dpToPx(20);
                girdViewMarginTop = DensityUtils.dpToPx(20);
                tipsMarginTop = DensityUtils.dpToPx(240);
                break;
            case NO_VIDEO:
                buttonGroupMarginTop = DensityUtils.dpToPx(60);
                tipsMarginTop = DensityUtils.dpToPx(120);
                break;
            default:
                break;
        }

        if (tipsMarginTop != 0) {
            // Each cast needs the child's parent to be a LinearLayout; missing LayoutParams skip
            // that change.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = tipsMarginTop;
                titleView.setLayoutParams(layoutParams);
            }
        }

        if (girdViewMarginTop != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = girdViewMarginTop;
                gridView.setLayoutParams(layoutParams);
            }
        }

        if (buttonGroupMarginTop != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = buttonGroupMarginTop;
                buttonGroup.setLayoutParams(layoutParams);
            }
        }

        TvLog2.debug(TAG, "type-->" + type + "tipsMarginTop-->" + tipsMarginTop + "gridViewMarginTop-->" + girdViewMarginTop + "buttonGroupMarginTop--->" + buttonGroupMarginTop);
    }

    /**
     * Static, so it needs no view. The item's report data is copied first, so the fixed keys below
     * override keys of the same name. Properties rejects null values, so showAction, type and
     * every reportData value must be non-null.
     */
    public static void reportRecommendationClick(String cid, String vid, String showAction, String type, int position, long timespan, String destCID, String destVid, String destTID, ReportInfo reportInfo) {
        Properties params = new Properties();
        if (reportInfo != null && reportInfo.reportData != null) {
            for (String key : reportInfo.reportData.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    params.put(key, reportInfo.reportData.get(key));
                }
            }
        }

        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }
        if (!TextUtils.isEmpty(destCID)) {
            params.put("target_cid", destCID);
        }
        if (!TextUtils.isEmpty(destVid)) {
            params.put("target_vid", destVid);
        }
        if (!TextUtils.isEmpty(destTID)) {
            params.put("target_tid", destTID);
        }

        params.put("show_action", showAction);
        params.put("type", type);
        params.put("position", "" + position);
        params.put("timespan", "" + timespan);

        //初始化一个数据上报对象
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_RECOMMEND.moduleName, null, "ui_button_cancle", null, null);
        StatUtil.setUniformStatData(data, params, PathRecorder.getInstance().getPathInfo(), "click", null);
        StatUtil.reportUAStream(data);

        // The same params go to both the UA stream report and the custom event.
        StatUtil.reportCustomEvent("video_player_quitdialog_click", params);
    }

    /**
     * Not static because buildBoxesJson reads this view's recommendations, so boxes lists the
     * items currently held even when the picture fallback is shown.
     */
    public void reportRecommendationShow(String cid, String vid, String showAction, String type) {
        Properties params = new Properties();

        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }

        params.put("show_action", showAction);
        params.put("type", type);
        //整体关于boxes的json串
        params.put("boxes", buildBoxesJson());


        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo(UniformStatConstants.Page.PAGE_PLAYER_ACTIVITY.pageName, UniformStatConstants.Module.MODULE_RECOMMEND.moduleName, null, null, null, null);
        StatUtil.setUniformStatData(data, params, PathRecorder.getInstance().getPathInfo(), "show", null);
        StatUtil.reportUAStream(data);
        StatUtil.reportCustomEvent("video_player_quitdialog_show", params);
    }

    /**
     * Collects each item's reportData map, skipping items without one, and serializes the list
     * with PushLog.toJson; with no items the list is empty.
     */
    private String buildBoxesJson() {
        ArrayList<Map<String, String>> array = new ArrayList<Map<String, String>>();
        if (recommendations != null && recommendations.size() > 0) {
            for (RecommendationItem item : recommendations) {
                if (item != null && item.reportInfo != null && item.reportInfo.reportData != null) {
                    array.add(item.reportInfo.reportData);
                }
            }
        }
        return PushLog.toJson(array);
    }

    /**
     * Common exit: drops the exit dialog, hides the view and passes the back action to
     * WindowPlayerManager.
     */
    private void closeRecommendation() {
        this.dismissExitDialog();
        setVisibility(GONE);
        WindowPlayerManager.getInstance().backPressed();
    }
    /**
     * Does nothing without a listener; with one, passes the flag to notifyToExitActivity.
     */
    private void setmToExitActivity(boolean want2ExitActivity){
        if (moduleListener != null) {
            ((ModuleListener)moduleListener).notifyToExitActivity(want2ExitActivity);
        }
    }

    /**
     * Forwards the event name and arguments to the listener's notifyEventBus, inherited from
     * KeyEventNotifier, and is dropped when no listener is set; this view sends showRemmen and
     * hideRemmen.
     */
    private void notifyEvent(String event,Object... args) {
        if (moduleListener != null) {
            ((ModuleListener) moduleListener).notifyEventBus(event,args);
        }
    }

    /**
     * Set through setModuleListener; adds the activity-exit notification to what KeyEventNotifier
     * declares.
     */
    public interface ModuleListener extends KeyEventNotifier {
        public void notifyToExitActivity(boolean exit);
    }
}
