/*
 * Shows the player's error page: an icon, a title, a tip and a retry and a cancel button whose
 * labels are chosen by integer type codes. Child views are resolved by resource name in
 * onFinishInflate; most setters check them for null, so calls made before inflation, or after
 * inflation failed, have no effect. Both buttons share one internal click listener that forwards
 * to listeners supplied later, while key listeners are attached to the buttons directly. A BACK
 * key press anywhere inside sends a "stop" event through PlayerUtils using the player manager and
 * event bus set beforehand. showNetworkDisconnected fills the page with the network-lost texts.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TVUtils;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class ErrorView extends PercentRelativeLayout implements ModuleView<EventNotifier> {

    private Context context;

    private ModulePresenter presenter;

    private MediaPlayerManager playerMgr;
    private MediaPlayerEventBus eventBus;

    private ImageView errorIcon;
    private TextView errorTitle;
    private TextView errorTip;
    private Button retryButton;
    private Button cancelButton;
    private LinearLayout buttonLayout;

    private boolean pendingFlag = false;
    private OnClickListener retryClickListener = null;
    private OnClickListener cancelClickListener = null;

    /**
     * Defaults equal the codes showNetworkDisconnected uses; the getters return them until a
     * setter runs while the matching button exists.
     */
    private int retryButtonType = 11;
    private int cancelButtonType = 21;

    private String cachedTitle = null;
    private String cachedTip = null;
    private int smallShowTipsType = 1;
    /**
     * One listener is installed on both buttons; it routes by comparing the clicked view with each
     * button and drops the click when the matching external listener has not been set.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == retryButton) {
                if (retryClickListener != null) {
                    retryClickListener.onClick(view);
                }
            } else if (view == cancelButton) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
            }
        }
    };

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the resource-name lookups in this class; onFinishInflate checks it before
        // resolving any child view.
        this.context = context;
    }

    /**
     * Both values are passed to PlayerUtils.dispatchEvent by onBackPressed, so they should be set
     * before the page can receive a BACK key.
     */
    public void setPlayerAndEventBus(MediaPlayerManager playerMgr, MediaPlayerEventBus eventBus) {
        this.playerMgr = playerMgr;
        this.eventBus = eventBus;
    }

    public void setTVMediaPlayerMgr(MediaPlayerManager playerMgr) {
        this.playerMgr = playerMgr;
    }

    public void setEventBus(MediaPlayerEventBus eventBus){
        this.eventBus = eventBus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Returning here leaves every child field null, which turns the null-checked setters into
        // no-ops.
        if (context == null) {
            TvLog2.error("ErrorView", "initView fail.check context and viewstub,context:" + context);
            return;
        }

        /* 设置背景图片 */
        TVUtils.setBackground(context, this);

        /* 初始化布局 */
        errorIcon = (ImageView) findViewById(ResourceHelper.getIdResId(context, "loading_error_image"));
        errorTitle = (TextView) findViewById(ResourceHelper.getIdResId(context, "loading_error_text"));
        errorTip = (TextView) findViewById(ResourceHelper.getIdResId(context, "loading_error_extra_text"));
        retryButton = (Button) findViewById(ResourceHelper.getIdResId(context, "loading_error_retry_button"));
        cancelButton = (Button) findViewById(ResourceHelper.getIdResId(context, "loading_error_cancel_button"));
        buttonLayout = (LinearLayout)findViewById(ResourceHelper.getIdResId(context, "loading_error_btn_layout"));

        // The buttons are wired once to the shared listener; setRetryButtonListener and
        // setCancelButtonListener later change only where clicks are forwarded.
        retryButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Focus is requested on the error view itself so its dispatchKeyEvent sees key presses,
        // including BACK.
        requestErrorFocus();

    }

    public boolean requestErrorFocus() {
        TvLog2.info("ErrorView", "MyRequestFocus ====");
        return this.requestFocus();
    }

    public void clearErrorFocus() {
        this.clearFocus();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        TvLog2.debug("ErrorView", "onFocusChanged gainFocus:" + gainFocus + " direction:" + direction);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the DOWN half of BACK triggers the stop event; the event still goes to super, and
        // its result decides whether the key counts as consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void hide() {
        // INVISIBLE keeps the view's space in the layout; afterwards isErrorShowing returns false
        // and showNetworkDisconnected no longer returns early.
        this.setVisibility(INVISIBLE);
        clearErrorFocus();
    }

    public boolean isErrorShowing() {
        if (getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Small mode sets a white title color and the small_player_background drawable; otherwise the
     * title gets the player error color and the background from TVUtils, the same one set in
     * onFinishInflate.
     */
    public void setBackground(boolean isSmall) {
        if(isSmall){
            if(errorTitle != null){
                errorTitle.setTextColor(context.getResources().getColor(ResourceHelper.getColorResId(context, "ui_color_white_100")));
            }
            setBackgroundDrawable(context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "small_player_background")));
        }else{
            if(errorTitle != null){
                errorTitle.setTextColor(context.getResources().getColor(ResourceHelper.getColorResId(context, "player_error_title_text_color")));
            }
            TVUtils.setBackground(context, this);
        }
    }

    public void setErrorIconVisible(boolean visible) {
        if (errorIcon != null) {
            if (visible) {
                errorIcon.setVisibility(View.VISIBLE);
            } else {
                errorIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setErrorIconResource(int resId) {
        if (errorIcon != null) {
            errorIcon.setImageResource(resId);
        }
    }

    public void setErrorTitle(String title) {
        if (errorTitle != null && title != null) {
            errorTitle.setText(title);
        }
    }

    public void setErrorTitleVisible(boolean visible) {
        if (errorTitle != null) {
            if (visible) {
                errorTitle.setVisibility(View.VISIBLE);
            } else {
                errorTitle.setVisibility(View.GONE);
            }
        }
    }

    public void setErrorTip(String tip) {
        if (errorTip != null && tip != null) {
            errorTip.setText(tip);
        }
    }

    public void setErrorTipVisible(boolean visible) {
        if (errorTip != null) {
            if (visible) {
                errorTip.setVisibility(View.VISIBLE);
            } else {
                errorTip.setVisibility(View.GONE);
            }
        }
    }

    public void setRetryButtonVisible(boolean visible) {
        if (retryButton != null) {
            if (visible) {
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    public void setCancelButtonVisible(boolean visible) {
        if (cancelButton != null) {
            if (visible) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    public int getRetryButtonType() {
        return retryButtonType;
    }

    /**
     * The type is stored only when the button exists. Codes 11, 12 and 23 each pick a label
     * resource; any other code is stored but keeps the previous label. For example,
     * setRetryButtonType(12) shows the video_player_error_appeal string and getRetryButtonType
     * then returns 12.
     */
    public void setRetryButtonType(int type) {
        if (retryButton != null) {
            this.retryButtonType = type;
            if (type == 11) {
                retryButton.setText(ResourceHelper.getStringResId(getContext(), "player_error_page_retry_text"));
            } else if (type == 12) {
                retryButton.setText(ResourceHelper.getStringResId(getContext(), "video_player_error_appeal"));
            } else if(type == 23){
                retryButton.setText(ResourceHelper.getStringResId(getContext(),"player_error_page_back_text"));
            }
        }
    }

    public int getCancelButtonType() {
        return cancelButtonType;
    }

    /**
     * Same rule as the retry button: the code is stored only with an inflated button, and 21, 22,
     * 24 and 25 each select a label resource, while other codes leave the text unchanged.
     */
    public void setCancelButtonType(int type) {
        if (cancelButton != null) {
            this.cancelButtonType = type;
            if (type == 21) {
                cancelButton.setText(ResourceHelper.getStringResId(getContext(), "player_error_page_cancel_text"));
            } else if (type == 22) {
                cancelButton.setText(ResourceHelper.getStringResId(getContext(), "player_error_page_feedback_text"));
            }else if (type == 24) {
                cancelButton.setText(ResourceHelper.getStringResId(getContext(), "network_sniff_title"));
            } else if (type == 25) {
                cancelButton.setText(ResourceHelper.getStringResId(getContext(), "network_seting"));
            }
        }
    }

    public void setRetryButtonListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    public void setCancelButtonListener(OnClickListener listener) {
        cancelClickListener = listener;
    }

    /**
     * Unlike clicks, key listeners go straight onto the button and replace any listener set there
     * before.
     */
    public void setRetryBtnOnKeyListener(OnKeyListener listener) {
        if(retryButton != null) {
            retryButton.setOnKeyListener(listener);
        }
    }

    public void setCancelBtnOnKeyListener(OnKeyListener listener) {
        if(cancelButton != null) {
            cancelButton.setOnKeyListener(listener);
        }
    }

    public void focusRetryButton() {
        if (retryButton != null) {
            retryButton.requestFocus();
        }
    }

    public void setModuleListener(EventNotifier listener) {
    }

    public void setSmallShowTipsType(int smallShowTipsIndex) {
        this.smallShowTipsType = smallShowTipsIndex;
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    private void onBackPressed() {
        // The event is "stop" with the single argument true, dispatched with whatever manager and
        // bus were last set, null included.
        PlayerUtils.dispatchEvent(eventBus, "stop", playerMgr, new Object[]{true});
    }

    public void showNetworkDisconnected(int action) {
        // An already visible page is left alone, so repeated connectivity events do not rebuild
        // the texts or move focus again.
        if (getContext() == null || getVisibility() == VISIBLE) {
            TvLog2.info("ErrorView", "### PlayerActivity receive CONNECTIVITY_CHANGE no need deal with.");
            return;
        }

        /* 显示Error页面 */
        show();

        // The background is re-applied only when TvBaseHelper's flag asks for it; otherwise the
        // current background, small or full, stays.
        if (TvBaseHelper.isSetErrorViewBackground()) {
            TVUtils.setBackground(context, this);
        }

        /* 显示网络中断提示 */
        String disconnectedTitle = context.getResources().getString(ResourceHelper
                .getStringResId(context,"video_player_error_network_disconnected"));
        String disconnectedExtra = context.getResources().getString(ResourceHelper
                .getStringResId(context,"video_player_error_network_disconnected_extra"));
        setErrorTitle(disconnectedTitle);
        setErrorTitleVisible(true);
        setErrorTip(disconnectedExtra);
        setErrorTipVisible(true);
        // Retry gets code 11 and is focused after show has focused the whole view, so focus ends
        // on the retry button.
        setRetryButtonType(11);
        setRetryButtonVisible(true);
        focusRetryButton();
        // Action 1 also offers a cancel button labelled with code 21; any other action hides the
        // cancel button.
        if (action == 1) {
            setCancelButtonType(21);
            setCancelButtonVisible(true);
        } else {
            setCancelButtonVisible(false);
        }
    }
}
