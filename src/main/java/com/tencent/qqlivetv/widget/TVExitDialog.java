/*
 * Shows a full-screen exit-confirmation dialog over a blurred screenshot of the calling Activity,
 * and reports show and click statistics for it. The nested builder picks one of two contents: a
 * default layout, or a QR-code download view from AppDownloadViewStrategy. It then wires the
 * positive and negative buttons and captures the blur. Static fields carry state between the
 * builder's click handlers, the dialog and the static report methods: the content type, the last
 * show time, the blur-removal flag and the focus highlight. Key handling plays a boundary
 * animation when D-pad focus cannot move further, and routes Back either to closing the large QR
 * view or to the back listener.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.hover.HoverManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;
import com.tencent.qqlivetv.utils.TVExitDialogHelper;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.tencent.tads.main.AdManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class TVExitDialog extends SafeDialog {
    /**
     * Kept so dismiss() can remove the blur view, which it does only when this context is an
     * Activity.
     */
    private Context mDialogContext;

    private static String TAG = "TVExitDialog";

    /**
     * Static, so it holds the time of the most recent show() across all instances;
     * reportClickEvent subtracts it to get the "timespan" value.
     */
    private static long mShowTime;

    public static final int VIEW_TYPE_RECOMMEND = 2;
    public static final int VIEW_TYPE_NEW_ONLIE = 3;
    public static final int VIEW_TYPE_H5_PAGE = 4;
    public static final int VIEW_TYPE_AUTO_START = 10;

    /**
     * Set by the builder to "none" for the default layout or to the QR type; both report methods
     * send it as "type" and add "rec_scene" when it equals "reco".
     */
    private static String mType = "";
    /**
     * Sent as "cid" in both click and show reports.
     */
    private static String mUserCid = "";
    /**
     * Static and replaced by every init(), so the button focus listeners use the highlight of the
     * most recently constructed dialog.
     */
    public static FocusHighlightHelper.DefaultItemFocusHighlight mFocusHighlight;

    private BackClickListener mOnbackClickListener;
    private SecondQrCodeFinishListener mOnFinishSecondQrCodeViewListener;

    // when true, dismiss() removes the blur background
    private static boolean mIsNotShowBlurBg = true;

    /**
     * The builder uses this constructor with the style id it looked up by the name
     * "DialogFullScreen".
     */
    public TVExitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public TVExitDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mDialogContext = context;
        mFocusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first; the cleanup below runs after it.
        super.dismiss();

        // The positive button clears the flag just before dismissing, so in that path the blur
        // view is left in place; every other dismissal removes it.
        if(mIsNotShowBlurBg && mDialogContext != null && mDialogContext instanceof Activity) {
            ScreenCaptureUtils.removeBlurView((Activity)mDialogContext);
        }

        // Reset so that the next dismissal, for example from Back, removes the blur by default.
        mIsNotShowBlurBg = true;

        TVExitDialogHelper.getInstance().unlockExitDialogData();

        GlobalManager.getInstance().clearImageCache();

        //preload exit ad
        AdManager.getAdUtil().preloadExitAd();

        TvLog2.info(TAG, "hsh. TVExitDialog dismiss.");
    }

    @Override
    public void show() {
        // The time is recorded before the dialog appears, so a later click report measures the
        // time from this call.
        mShowTime = System.currentTimeMillis();
        super.show();
    }

    public void setOnOnbackClickListener(BackClickListener listener) {
        this.mOnbackClickListener = listener;
    }

    public void setOnFinishSecondQrCodeView(SecondQrCodeFinishListener listener) {
        this.mOnFinishSecondQrCodeViewListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The two branches depend on opposite values of bigQrShown. With the large QR hidden,
            // Back notifies the listener and reports position "-2", then falls through to the
            // default Back handling.
            if (!AppDownloadViewStrategy.bigQrShown && mOnbackClickListener != null) {
                mOnbackClickListener.onBackClick();
                reportClickEvent("-2", "", null);
                TvLog2.info(TAG, "hsh. mExitDialogData. back onKeyDown to exit the app getKeyCode is4");
            }

            // With the large QR shown, Back only closes that view and is consumed, so the dialog
            // stays open and no click is reported.
            if (AppDownloadViewStrategy.bigQrShown && mOnFinishSecondQrCodeViewListener != null) {
                mOnFinishSecondQrCodeViewListener.onFinish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Edge detection applies only to key-down events while the dialog is visible; everything
        // else goes straight to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            // -1 is a sentinel: the View.FOCUS_* constants are positive, so direction > 0 below
            // means an unmodified D-pad arrow was pressed.
            int direction = -1;
            // Read only when direction was set by one of the cases below.
            BoundItemAnimator.Boundary boundary = BoundItemAnimator.Boundary.LEFT;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Arrows pressed with modifiers leave direction at -1 and get normal handling.
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_RIGHT;
                        boundary = BoundItemAnimator.Boundary.RIGHT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_LEFT;
                        boundary = BoundItemAnimator.Boundary.LEFT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_DOWN;
                        boundary = BoundItemAnimator.Boundary.DOWN;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_UP;
                        boundary = BoundItemAnimator.Boundary.UP;
                    }
                    break;
                default:
                    break;
            }
            if (direction > 0) {
                View currentView = getCurrentFocus();
                if (currentView == null) {
                    // With nothing focused, the event is reported as unhandled and is not passed
                    // to the default dispatch.
                    return false;
                }
                View nextView = currentView.focusSearch(direction);
                // If focus can still move, the event falls through to the default dispatch, which
                // performs the move.
                if (nextView == null) {
                    // no further focus in this direction: play the boundary animation
                    BoundItemAnimator.startAnimationWithScale(getCurrentFocus(), boundary, 1.3f, 0.5f);
                    // The event is consumed so the default focus handling does not also run.
                    return true;
                }
            }
        }
        boolean handled = super.dispatchKeyEvent(event);
        // Key-down events the window did not consume are given to onKeyDown as a fallback.
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {
            return this.onKeyDown(event.getKeyCode(), event);
        }
        return handled;
    }

    /**
     * Builds a TVExitDialog. create() inflates the content, binds both buttons, sets the content
     * view and shoots the blur, in that order.
     */
    public static class ExitDialogBuilder {
        private ViewGroup buttonArea;
        private View contentView;
        private Button positiveButton;
        private Button negativeButton;
        private int themeResId = 0;
        private String positiveText;
        private String negativeText;
        private LayoutInflater inflater;
        /**
         * Held weakly; every use calls get() on it.
         */
        private WeakReference<Context> contextRef;
        /**
         * While false, each button click dismisses the dialog.
         */
        private boolean keepOpen = false;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Records which button last lost focus, so that when focus enters buttonArea it can be
         * handed back to that button; starts on the positive button.
         */
        private boolean positiveFocused = true;
        /**
         * Set by createExitData; stays null when the default layout is used.
         */
        public AppDownloadViewStrategy exitData;

        private View.OnHoverListener hoverListener = new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // hover disabled: show the hint and consume the event
                if (!HoverManager.getInstance().isHoverEnabled()) {
                    HoverManager.getInstance().showHoverToast();
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    // On hover-enter, focus leaves the content and moves to the hovered button;
                    // other hover actions return false for default handling.
                    v.setFocusableInTouchMode(true);
                    if (contentView != null) {
                        contentView.clearFocus();
                    }
                    v.requestFocus();
                    return true;
                }
                return false;
            }
        };

        public ExitDialogBuilder(Context context) {
            contextRef = new WeakReference<>(context);
            // The style resource id is looked up by name at runtime and passed to the dialog
            // constructor.
            themeResId = ResourceHelper.getStyleResId(context, "DialogFullScreen");
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public ExitDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource text is read at once, so the context must still be alive when this is
            // called.
            positiveText = (String)contextRef.get().getText(textId);
            positiveListener = listener;
            return this;
        }

        public ExitDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = (String)contextRef.get().getText(textId);
            negativeListener = listener;
            return this;
        }

        /**
         * Requires inflateContent() to have set contentView, and that layout must contain both
         * button ids and dialog_btn_default_area.
         */
        private void bindButtons(final TVExitDialog dialog) {
            positiveButton = contentView.findViewById(R.id.positiveButton);
            negativeButton = contentView.findViewById(R.id.negativeButton);

            positiveButton.setOnHoverListener(hoverListener);
            negativeButton.setOnHoverListener(hoverListener);

            if (positiveText != null) {
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(v -> {
                    // The positive click reports "-1", then runs the listener before dismissing,
                    // so the listener sees the dialog still open.
                    reportClickEvent("-1", "", null);

                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (!keepOpen) {
                        mIsNotShowBlurBg = false;
                        dialog.dismiss();
                    }
                });

                positiveButton.setOnFocusChangeListener((v, hasFocus) -> {
                    mFocusHighlight.onItemFocused(v, hasFocus);
                    if (!hasFocus) {
                        // Losing focus on the positive button marks it as the one to restore when
                        // focus returns to the button area.
                        positiveFocused = true;
                    }
                });
            } else {
                // A button with no text is hidden and gets no click or focus listener.
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(v -> {
                    // The negative click reports "-3" and dismisses before calling its listener,
                    // the reverse of the positive order, and it keeps the default blur removal.
                    reportClickEvent("-3", "", null);
                    if (!keepOpen) {
                        mIsNotShowBlurBg = true;
                        dialog.dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });

                negativeButton.setOnFocusChangeListener((v, hasFocus) -> {
                    mFocusHighlight.onItemFocused(v, hasFocus);
                    if (!hasFocus) {
                        positiveFocused = false;
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            buttonArea = contentView.findViewById(R.id.dialog_btn_default_area);
            // The container passes any focus it receives straight to the remembered button, so
            // focus never rests on the container itself.
            buttonArea.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (positiveFocused) {
                        positiveButton.requestFocus();
                    } else {
                        negativeButton.requestFocus();
                    }
                }

            });
            positiveButton.setFocusableInTouchMode(true);
            // request focus from inner to make sure sure correct focus
            positiveButton.requestFocus();
        }

        /**
         * Returns false before bindButtons has run, and also whenever the negative button has
         * focus.
         */
        public boolean isPositiveFocused() {
            if (positiveButton == null) {
                return false;
            }
            if (positiveButton.isFocused()) {
                return true;
            }
            return false;
        }

        /**
         * Chooses the content. When the exit dialog is disabled, the plain layout is used and
         * mType becomes "none"; otherwise the QR strategy builds the view.
         */
        public void inflateContent() {
            if (contextRef == null) {
                return;
            }

            if (!TvExitDialogUtils.isExitDialogEnabled()) {
                TvLog2.info(TAG, "show default dialog");
                contentView = inflater.inflate(R.layout.tv_exit_dialog, null);
                mType = "none";
            } else {
                createExitData(TvExitDialogUtils.getQrCodeUrl());
            }
        }

        private void createExitData(@NonNull String qrCodeUrl) {
            exitData = new AppDownloadViewStrategy(contextRef.get(), inflater, qrCodeUrl);
            // The QR type and root view are read only after show() has run on the strategy.
            exitData.show();
            mType = exitData.getQrType();
            contentView = exitData.getRootView();
        }

        /**
         * Returns null only when contextRef is null. The constructor always sets it, so a dialog
         * is normally returned.
         */
        public TVExitDialog create() {
            if (contextRef == null) {
                return null;
            }
            // Constructing the dialog first runs init(), which replaces mFocusHighlight before
            // bindButtons installs the focus listeners that use it.
            TVExitDialog dialog = new TVExitDialog(contextRef.get(), themeResId);

            inflateContent();
            bindButtons(dialog);
            dialog.setContentView(contentView);

            // The blurred screenshot is taken after the content is set but before the caller shows
            // the dialog; dismiss() later removes it unless the positive button was used.
            if (contextRef.get() instanceof Activity) {
                ScreenCaptureUtils.shootBlurInto((Activity) contextRef.get(), false);
            }

            return dialog;
        }
    }

    /**
     * Sends one click to both statistics channels. The positions used in this class are "-1"
     * positive, "-2" Back and "-3" negative.
     */
    private static void reportClickEvent(String position, String clickCid, HashMap<String, String> map) {
        Properties props = new Properties();

        if("reco".equals(mType)){
            props.put("rec_scene", "exit_app_recommend");
        }

        props.put("type", mType);
        props.put("his_cid_num", TVExitDialogHelper.getInstance().getRequestNum());
        props.put("his_cid_list", TVExitDialogHelper.getInstance().getRequestCids());
        props.put("cid", mUserCid);
        props.put("position", position);
        // click_cid is filled only for position "1" with a non-null id: ("1", "abc") gives "abc",
        // while ("-1", "abc") gives "".
        if (TextUtils.equals("1", position) && clickCid != null) {
            props.put("click_cid", clickCid);
        } else {
            props.put("click_cid", "");
        }

        // Milliseconds since the last show(). If show() never ran, mShowTime is still 0 and the
        // value equals the current epoch time.
        long showtime = System.currentTimeMillis() - mShowTime;
        props.put("timespan", String.valueOf(showtime));
        props.put("acc_using_timespan", TVExitDialogHelper.getInstance().getAppUsingTime());

        // Map entries are added after the base keys, so an entry with a key such as "type"
        // replaces the base value.
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Properties rejects null values
                if (entry.getValue() != null) {
                    props.put(entry.getKey(), entry.getValue());
                }
            }
        }

        //uniform stat
        UniformStatData statData = StatUtil.getInitedStatData();
        // The click position is passed as an element field as well as in props.
        statData.setElementInfo(UniformStatConstants.Page.PAGE_TERMINATE_APP_DIALOG.pageName,
                                UniformStatConstants.Module.MODULE_RECOMMEND.moduleName,
                                null,
                                null,
                                position,
                                null,
                                "video_home_quitdialog_click");
        StatUtil.setUniformStatData(statData,
                props,
                PathRecorder.getInstance().getPathInfo(),
                "click",
                null);
        // The uniform record is sent first, then the same props go out as a custom event under the
        // same event name.
        StatUtil.reportUAStream(statData);

        //mta
        StatUtil.reportCustomEvent("video_home_quitdialog_click", props);
    }

    /**
     * Invoked by onKeyDown on Back while the large QR view is not shown.
     */
    public interface BackClickListener {
        void onBackClick();
    }

    /**
     * Invoked on Back while the large QR view is shown; the dialog then consumes the key and stays
     * open.
     */
    public interface SecondQrCodeFinishListener {
        void onFinish();
    }

    /**
     * Builds the same base properties as reportClickEvent but without position, click_cid or
     * timing, and puts map entries in after the base keys without checking for null values.
     */
    private static void reportShowEvent(HashMap<String, String> map) {
        Properties props = new Properties();

        if("reco".equals(mType)){
            props.put("rec_scene", "exit_app_recommend");
        }

        props.put("type", mType);
        props.put("his_cid_num", TVExitDialogHelper.getInstance().getRequestNum());
        props.put("his_cid_list", TVExitDialogHelper.getInstance().getRequestCids());
        props.put("cid", mUserCid);

        if (map != null) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                props.put(entry.getKey(), entry.getValue());
            }
        }

        //uniform stat
        UniformStatData statData = StatUtil.getInitedStatData();
        // Unlike the click report, no position is set, and the event name is the show variant.
        statData.setElementInfo(UniformStatConstants.Page.PAGE_TERMINATE_APP_DIALOG.pageName,
                UniformStatConstants.Module.MODULE_RECOMMEND.moduleName,
                null,
                null,
                null,
                null,
                "video_home_quitdialog_show");
        StatUtil.setUniformStatData(statData,
                                    props,
                                    PathRecorder.getInstance().getPathInfo(),
                                    "show",
                                    null);
        StatUtil.reportUAStream(statData);

        //mta stat
        StatUtil.reportCustomEvent("video_home_quitdialog_show", props);
    }
}
