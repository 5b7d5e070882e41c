/*
 * Full-screen dialog that asks the user to switch the app language, drawn over a blurred capture
 * of the current screen. Building it inflates the layout, starts the background blur and sets up
 * two buttons; showing it also reports a show event. The left button tries to set the Vietnamese
 * locale and calls onLocaleChanged only if that worked. The right button starts a FrameManager
 * action from the top activity. Both buttons report their click and then dismiss. A D-pad press
 * with no view to move focus to makes the focused view bounce instead.
 */
package com.tencent.qqlivetv.model.autotranslate;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.databinding.TitleButtonsBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlive.utils.BlurTask;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.arch.cards.LogoTextCurveCommonModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.widget.SafeDialog;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

public class TvAutoTranslateDialog extends SafeDialog {
    /**
     * Kept so loadBackground and the left button can use the constructing context; it is an
     * Activity when a screen capture is wanted.
     */
    private Context context;
    private TitleButtonsBinding binding;
    private Bitmap background;

    public TvAutoTranslateDialog(@NonNull Context context) {
        this(context, R.style.DialogFullScreen);
    }

    public TvAutoTranslateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    @Override
    public void show() {
        // The show is reported only after super.show() returns.
        super.show();
        TvLog2.info("TvAutoTranslateDialog", "show()");
        AutoTranslateHelper.reportRemindShown();
    }

    /**
     * Order matters: the binding must exist before loadBackground and the button setups touch its
     * views, and setContentView comes last with the filled root.
     */
    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.tv_auto_translate_dialog, null, false);
        loadBackground();
        setupLeftButton();
        setupRightButton();
        setContentView(binding.getRoot());
    }

    private void loadBackground() {
        // Screen capture needs an Activity; with any other context, background stays unset and no
        // blur runs.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            background = ScreenCaptureUtils.captureScreen((Activity) context);
        } catch (OutOfMemoryError err) {
            TvLog2.error("TvAutoTranslateDialog",
                            "initView OutOfMemoryError " + err.getMessage());
        }
        if (background != null) {
            // The blurred result comes back through the callback and is set only when it is
            // non-null; the numeric arguments are handed to BlurTask unchanged.
            new BlurTask(this.context, background, 8, (float) 0.0625)
                    .blur(new BlurTask.Callback() {
                        @Override
                        public void onBlurred(
                                @Nullable Bitmap bitmap) {
                            if (bitmap != null) {
                                binding.backgroundImageView.setImageDrawable(
                                        new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }

    private void setupLeftButton() {
        // Each button is a card model: create its view in the layout, add it, bind the text, then
        // apply the default style, with no lifecycle owner attached.
        final LogoTextCurveCommonModel model = new LogoTextCurveCommonModel(452, 72);
        model.createView(binding.leftButtonLayout);
        binding.leftButtonLayout.addView(model.getItemView());
        final LogoTextViewInfo info = new LogoTextViewInfo();
        info.mainText = QQLiveApplication.getAppContext().getString(R.string.auto_tran_left_btn_tips);
        model.bindData(info);
        model.attachLifecycle((LifecycleOwner) null);
        model.bindStyle("", null);
        model.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported whether or not the locale change worked, and
                // onLocaleChanged runs only when setVietnameseLocale returns true.
                boolean set = LocaleHelper.getInstance().setVietnameseLocale(context);
                AutoTranslateHelper.reportRemindClick("Vietnamese");
                if (set) {
                    LocaleHelper.getInstance().onLocaleChanged();
                }
                dismiss();
            }
        });
    }

    private void setupRightButton() {
        final LogoTextCurveCommonModel model = new LogoTextCurveCommonModel(452, 72);
        model.createView(binding.rightButtonLayout);
        binding.rightButtonLayout.addView(model.getItemView());
        final LogoTextViewInfo info = new LogoTextViewInfo();
        info.mainText = QQLiveApplication.getAppContext().getString(R.string.auto_tran_right_btn_tips);
        model.bindData(info);
        model.attachLifecycle((LifecycleOwner) null);
        model.bindStyle("", null);
        model.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top activity is looked up at click time; if there is none, nothing starts,
                // but the dialog still dismisses.
                final Activity activity = FrameManager.getInstance().getTopActivity();
                AutoTranslateHelper.reportRemindClick("another");
                if (activity != null) {
                    FrameManager.getInstance().startAction(activity, 48, null);
                }
                dismiss();
            }
        });
    }

    // When no view can take focus in the pressed direction, bounce the focused view instead
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // -1 marks keys that are not plain D-pad presses; the View.FOCUS_* constants are all
        // positive, which the direction > 0 test relies on.
        int direction = -1;
        BoundItemAnimator.Boundary boundary = BoundItemAnimator.Boundary.LEFT;
        // Only key-down events while the dialog is showing are examined; everything else goes to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                {
                    // A D-pad press with modifiers is not handled here and falls through to the
                    // default dispatch.
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_LEFT;
                        boundary = BoundItemAnimator.Boundary.LEFT;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_RIGHT;
                        boundary = BoundItemAnimator.Boundary.RIGHT;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_UP;
                        boundary = BoundItemAnimator.Boundary.UP;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_DOWN;
                        boundary = BoundItemAnimator.Boundary.DOWN;
                    }
                    break;
                }
            }
            if (direction > 0) {
                // focusSearch returns null when no focusable view lies in that direction, for
                // example pressing toward an edge with no button beyond it.
                final View next = getCurrentFocus() == null ? null : getCurrentFocus().focusSearch(direction);
                if (next == null) {
                    // Returning true consumes the key, so focus stays put while the focused view
                    // plays a bounce toward the pressed edge.
                    BoundItemAnimator.startAnimationWithScale(getCurrentFocus(), boundary, 1.3f, 0.5f);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
