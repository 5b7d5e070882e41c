/*
 * Exit confirmation dialog with a positive and a negative button, built through Builder. create()
 * inflates a fixed layout and wires each button's click, focus and hover handling, then makes the
 * layout the dialog's content. At runtime the dialog reports the back key to an ExitListener. When
 * a D-pad press would move focus past the edge, it plays a boundary animation on the focused view
 * instead of letting the key through. Button highlighting goes through a static focus highlight
 * that each new dialog replaces.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.hover.HoverManager;
import com.tencent.qqlivetv.widget.sports.FocusHighlightHelper;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator.Boundary;

import java.lang.ref.WeakReference;

public class TvPlayerExitDialog extends SafeDialog {
    private static String logTag = "TVPlayerExitDialog";
    private static String exitReason = "";

    /**
     * Static: each constructor replaces it, and the button focus listeners read whichever instance
     * is current when focus changes.
     */
    private static FocusHighlightHelper.DefaultItemFocusHighlight focusHighlight;
    /**
     * Gets onExit when the back key goes down. When it is null, back only does the Dialog default.
     */
    private ExitListener exitData;

    public TvPlayerExitDialog(Context context, int theme) {
        super(context, theme);
        initFocusHighlight(context);
    }

    private void initFocusHighlight(Context context) {
        focusHighlight = new FocusHighlightHelper.DefaultItemFocusHighlight(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TvLog2.info(logTag, "hsh. TVPlayerExitDialog dismiss.");
    }

    public interface ExitListener {
        void onExit();
    }

    /**
     * Collects button texts and listeners, then create() assembles a dialog. The listeners it
     * attaches read this builder's fields when they fire, so changing those fields after create()
     * affects that dialog.
     */
    public static class Builder {
        private int themeResId = 0;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * When true, a button click only calls its listener and leaves the dialog open.
         */
        private boolean suppressDismiss = false;
        private boolean showNegative = true;
        private int extraFlags = 0;
        private LayoutInflater inflater;
        private View contentView;
        /**
         * Remembers which button last held focus: each button sets it when losing focus, and the
         * default button area uses it to send focus back to that button.
         */
        private boolean positiveFocused = true;

        /**
         * Static, so constructing any Builder replaces the context that every Builder sees. It is
         * a weak reference; once the context is collected, getContext returns null.
         */
        private static WeakReference<Context> contextRef;
        private static ViewGroup defaultButtonArea;

        /**
         * Resolves the full-screen dialog style by name and gets the inflater from the given
         * context.
         */
        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
            themeResId = ResourceHelper.getStyleResId(context, "DialogFullScreen");
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Nullable
        private Context getContext() {
            if (contextRef == null || contextRef.get() == null) {
                return null;
            }
            return contextRef.get();
        }

        /**
         * If the context is gone, the text stays null and the button is later hidden. The listener
         * is stored either way.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            final Context context = getContext();
            if (context != null) {
                this.positiveText = (String) context.getText(textId);
            }
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            final Context context = getContext();
            if (context != null) {
                this.negativeText = (String) context.getText(textId);
            }
            this.negativeListener = listener;
            return this;
        }

        public Builder setShowNegative(boolean showNegative) {
            this.showNegative = showNegative;
            return this;
        }

        /**
         * inflateContent must have run first, since every view is looked up in contentView.
         */
        private void bindButtons(final TvPlayerExitDialog dialog) {
            final Button positiveButton = contentView.findViewById(R.id.positiveButton);
            final Button negativeButton = contentView.findViewById(R.id.negativeButton);

            positiveButton.setOnHoverListener(hoverListener);
            negativeButton.setOnHoverListener(hoverListener);

            if (positiveText != null) {
                positiveButton.setText(positiveText);
                // Positive click calls the listener first and then dismisses, so the listener runs
                // while the dialog is still showing.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }

                        if (!suppressDismiss) {
                            dialog.dismiss();
                        }
                    }
                });
                positiveButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        focusHighlight.onItemFocused(v, hasFocus);
                        if (!hasFocus) {
                            positiveFocused = true;
                        }
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            // Hidden when it has no text, or when setShowNegative(false) was called.
            if (negativeText != null && showNegative) {
                negativeButton.setText(negativeText);
                // The negative button dismisses first and calls its listener afterwards, the
                // reverse of the positive order.
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!suppressDismiss) {
                            dialog.dismiss();
                        }
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
                negativeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        focusHighlight.onItemFocused(v, hasFocus);
                        if (!hasFocus) {
                            positiveFocused = false;
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            defaultButtonArea = contentView.findViewById(R.id.dialog_btn_default_area);
            // When the container itself gains focus, it passes focus on to the button recorded in
            // positiveFocused.
            defaultButtonArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (positiveFocused) {
                            positiveButton.requestFocus();
                        } else {
                            negativeButton.requestFocus();
                        }
                    }
                }
            });
            positiveButton.setFocusableInTouchMode(true);
            // The positive button takes the initial focus, in touch mode too.
            positiveButton.requestFocus();

        }

        /**
         * With hover disabled, every hover event is consumed and a notice is shown. Otherwise,
         * entering a button makes it focusable in touch mode, clears the current focus in the
         * content and focuses the button, so the hovered button gets the focus highlight.
         */
        public View.OnHoverListener hoverListener = new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (HoverManager.getInstance().isHoverEnabled() == false) {
                    HoverManager.getInstance().showHoverToast();
                    return true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setFocusableInTouchMode(true);
                        if (contentView != null) {
                            contentView.clearFocus();
                        }
                        v.requestFocus();
                        return true;
                    }
                    return false;
                }
            }
        };

        /**
         * Always inflates the same layout and returns false; create() ignores the result.
         */
        public boolean inflateContent() {
            TvLog2.info(logTag, "hsh. mExitDialogData is null ");
            contentView = inflater.inflate(R.layout.tv_player_exit_dialog, null);
            exitReason = "none";
            return false;
        }

        /**
         * Returns null once the context has been collected. bindButtons needs both the dialog and
         * contentView, so the order (construct, inflate, bind, then setContentView) must be kept.
         */
        public TvPlayerExitDialog create() {
            final Context context = getContext();
            if (context == null) {
                return null;
            }

            final TvPlayerExitDialog dialog = new TvPlayerExitDialog(context, this.themeResId);

            inflateContent();

            bindButtons(dialog);

            dialog.setContentView(contentView);

            return dialog;
        }
    }

    public void setExitData(ExitListener exitData) {
        this.exitData = exitData;
    }

    /**
     * Reports a back press to exitData, then still hands the key to Dialog so the default back
     * handling follows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && exitData != null) {
                    exitData.onExit();
                    TvLog2.info(logTag, "hsh. mExitDialogData. back onKeyDown to exit the app getKeyCode is" + keyCode);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            // -1 marks a key that is not a plain D-pad move. View's FOCUS_* direction values are
            // all positive, and the check below relies on that.
            int direction = -1;
            BoundItemAnimator.Boundary bound = Boundary.LEFT;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_RIGHT;
                        bound = Boundary.RIGHT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_LEFT;
                        bound = Boundary.LEFT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_DOWN;
                        bound = Boundary.DOWN;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.hasNoModifiers()) {
                        direction = View.FOCUS_UP;
                        bound = Boundary.UP;
                    }
                    break;
            }
            if (direction > 0) {
                View focused = getCurrentFocus();
                // The press is consumed and the edge animation played only when no view lies in
                // that direction; otherwise focus moves as usual.
                if (focused != null && focused.focusSearch(direction) == null) {
                    BoundItemAnimator.startAnimationWithScale(focused, bound, 1.3f, 0.5f);
                    return true;
                }
            }
        }

        // A down key that the base dispatch reports as unhandled is passed to onKeyDown here.
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled && event.getAction() == KeyEvent.ACTION_DOWN) {
            return onKeyDown(event.getKeyCode(), event);
        }

        return handled;
    }
}
