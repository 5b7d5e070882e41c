/*
 * Builds a themed dialog from a layout named "tv_dialog", which the builder inflates once in its
 * constructor and fills in create(). Setters only record text, listeners and options. create()
 * then takes one of two paths: a custom view alone becomes the whole dialog content; otherwise the
 * title, the message or custom view, and the two buttons are bound into the inflated layout.
 * create() also attaches the key and dismiss listeners, schedules an optional timed dismiss on the
 * main thread and may move initial focus to the negative button.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.widget.SafeDialog;

public class PlayerDialog extends SafeDialog {
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread whichever thread called
     * create().
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayerDialog(Activity context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder {
        private Activity activity;
        private LayoutInflater inflater;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private View contentView;
        /**
         * Applied to the title's layout params when a title is set.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL;
        /**
         * Passed to setGravity on the message TextView.
         */
        private int messageGravity = Gravity.LEFT;
        private int theme = 0;
        /**
         * Button clicks dismiss the dialog only while this is false, which is the default; true
         * leaves it open after the listener runs.
         */
        private boolean dismissOnClick = false;
        // 1 表示两个按钮都可见时让取消按钮获得焦点
        private int buttonFocusMode = 0;
        /**
         * In milliseconds, as passed to postDelayed; 0 means no timed dismiss.
         */
        private int autoDismissDelay = 0;
        private TextView titleView;
        private TextView messageView;
        private View customView;

        protected DialogBuilder(Activity activity) {
            buttonFocusMode = 0;
            this.activity = activity;
            // The theme, the layout and the view ids are looked up by name through ResourceHelper.
            // The layout is inflated with no parent, so its size comes from the LayoutParams
            // chosen in create().
            theme = ResourceHelper.getStyleResId(activity, "Dialog");
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(ResourceHelper.getLayoutResId(activity, "tv_dialog"), null);
        }

        public DialogBuilder setMessage(int message) {
            // getText returns a CharSequence, so the cast holds only for unstyled string
            // resources; styled text comes back as a Spanned and the cast throws
            // ClassCastException.
            this.message = (String) activity.getText(message);
            return this;
        }

        public DialogBuilder setTitle(int title) {
            this.title = (String) activity.getText(title);
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public DialogBuilder setAutoDismissDelay(int delay) {
            this.autoDismissDelay = delay;
            return this;
        }

        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * The text decides visibility: a button whose text was never set is hidden in bindButtons.
         */
        public DialogBuilder setPositiveButton(int resid, DialogInterface.OnClickListener listener) {
            positiveText = (String) activity.getText(resid);
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int resid, DialogInterface.OnClickListener listener) {
            negativeText = (String) activity.getText(resid);
            negativeListener = listener;
            return this;
        }

        public DialogBuilder resetButtonFocus() {
            // Mode 0 leaves initial focus to the layout; only mode 1 moves it to the negative
            // button in create().
            buttonFocusMode = 0;
            return this;
        }

        private void bindButtons(final PlayerDialog dialog) {
            // A button without text is set to GONE, which the focus check in create() later reads.
            if (positiveText != null) {
                ((Button) contentView.findViewById(ResourceHelper.getIdResId(activity, "positiveButton"))).setText(positiveText);
                contentView.findViewById(ResourceHelper.getIdResId(activity, "positiveButton")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so the listener sees
                        // it already closing.
                        if (!dismissOnClick)
                            dialog.dismiss();
                        if (positiveListener != null)
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                contentView.findViewById(ResourceHelper.getIdResId(activity, "positiveButton")).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) contentView.findViewById(ResourceHelper.getIdResId(activity, "negativeButton"))).setText(negativeText);
                contentView.findViewById(ResourceHelper.getIdResId(activity, "negativeButton")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!dismissOnClick)
                            dialog.dismiss();
                        if (negativeListener != null)
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                contentView.findViewById(ResourceHelper.getIdResId(activity, "negativeButton")).setVisibility(View.GONE);
            }
        }

        protected PlayerDialog create() {
            final PlayerDialog dialog = new PlayerDialog(activity, theme);
            // This path requires that no negative button, title or message was set; a positive
            // button text does not block it. setContentView then replaces the window content with
            // customView.
            if (customView != null && negativeText == null && title == null && message == null) {
                dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                dialog.setContentView(customView);
            } else {
                dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                );

                // The title view is looked up on this path and hidden when no title is set, so the
                // layout's placeholder does not show.
                titleView = (TextView) contentView.findViewById(ResourceHelper.getIdResId(activity, "title"));
                if (title != null) {
                    titleView.setText(title);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = gravity;
                    titleView.setLayoutParams(params);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                bindButtons(dialog);

                // A message takes priority: customView goes into the message area only when no
                // message is set, after the area's existing children are removed.
                if (message != null) {
                    messageView = (TextView) contentView.findViewById(ResourceHelper.getIdResId(activity, "message"));
                    messageView.setText(message);
                    messageView.setGravity(messageGravity);
                } else if (customView != null) {
                    ((LinearLayout) contentView.findViewById(ResourceHelper.getIdResId(activity, "dialog_msg_area"))).removeAllViews();
                    ((LinearLayout) contentView.findViewById(ResourceHelper.getIdResId(activity, "dialog_msg_area"))).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                    );
                }
                dialog.setContentView(contentView);

            }
            // Listeners are set only when given, so the dialog keeps its defaults otherwise.
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // The timer starts at create(), not at show(). With a delay of 3000, a dialog shown
            // one second after create() closes two seconds later; the isShowing check skips a
            // dialog that is already closed.
            if (autoDismissDelay != 0 && dialog.mainHandler != null) {
                dialog.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, autoDismissDelay);
            }
            // Focus moves only when the mode is 1 and both buttons are visible; with a single
            // button the layout's default focus stands.
            if (buttonFocusMode == 1
                    && contentView.findViewById(ResourceHelper.getIdResId(activity, "positiveButton")).getVisibility() == View.VISIBLE
                    && contentView.findViewById(ResourceHelper.getIdResId(activity, "negativeButton")).getVisibility() == View.VISIBLE) {
                contentView.findViewById(ResourceHelper.getIdResId(activity, "negativeButton")).requestFocus();
            }
            // The dialog is returned without being shown; the caller decides when to show it.
            return dialog;
        }
    }
}
