/*
 * Shows a non-cancelable upgrade prompt with an optional title, message and two buttons, and
 * switches it to a progress view while an upgrade runs. Callers set the texts through the setters
 * before the dialog is first shown, because onCreate copies them into the views once. The positive
 * button either reports and installs a new APK through UpgradeManager or asks UpgradeManager to
 * try an update, depending on DeviceHelper.isDisabled(), and it dismisses in both cases. Progress
 * values arrive through a main-looper Handler, so setProgress can be called off the main thread,
 * while setLoading touches views directly.
 */
package com.lanvenex.video.activity.self;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.AppUtils;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.widget.SafeDialog;

import java.util.Properties;

public class UpgradeDialog extends SafeDialog implements View.OnClickListener {

    /**
     * Texts stored by the setters and read only by updateViews during onCreate; changing them
     * later does not refresh the views.
     */
    private String contentText;
    private String titleText;
    private String positiveText;
    private String negativeText;
    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    private ProgressBar progressBar;
    private String newVersionName;
    /**
     * Kept for the main looper, the version-name lookup and tryUpdateApk.
     */
    private Context context;
    /**
     * Created lazily by getHandler.
     */
    private Handler handler;

    public UpgradeDialog(@NonNull Context context) {
        super(context, R.style.upgrade_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, since initViews looks up its views and updateViews and
        // bindListeners then dereference them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        initViews();
        updateViews();
        bindListeners();
    }

    private void initViews() {
        // Blocks the default cancel path; back and escape are handled in dispatchKeyEvent instead.
        setCancelable(false);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton = findViewById(R.id.negativeButton);
        progressBar = findViewById(R.id.upgrade_progress);
        // Focus starts on the positive button, though updateViews may hide that button afterwards
        // when positiveText is empty.
        positiveButton.requestFocus();
    }

    private void updateViews() {
        // Null or empty text hides the matching view; otherwise the view is shown with the text.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // With no title, the title view is shown again with no text, and the content and both
        // buttons each get 30dp more top margin. The margins are added with +=, so every run of
        // this block adds another 30dp.
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams contentLp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if (contentLp != null) {
                contentLp.topMargin += DensityUtils.dpToPx(30.0F);
                contentView.setLayoutParams(contentLp);
            }
            ViewGroup.MarginLayoutParams positiveLp = (ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams();
            if (positiveLp != null){
                positiveLp.topMargin += DensityUtils.dpToPx(30.0F);
                positiveButton.setLayoutParams(positiveLp);
            }
            ViewGroup.MarginLayoutParams negativeLp = (ViewGroup.MarginLayoutParams) negativeButton.getLayoutParams();
            if (negativeLp != null) {
                negativeLp.topMargin += DensityUtils.dpToPx(30.0F);
                negativeButton.setLayoutParams(negativeLp);
            }
        }
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * An overload taking String, separate from Dialog's setTitle(CharSequence). It only stores the
     * text for updateViews and does not touch the window title.
     */
    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setContent(String content) {
        this.contentText = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                // When DeviceHelper.isDisabled() is true, the new version name is fetched and
                // reported, the entrance "about" is saved, and then installAPK runs. Otherwise
                // tryUpdateApk gets the context. Either way, the dialog closes right after.
                if (DeviceHelper.isDisabled()) {
                    newVersionName = UpgradeManager.getInstance().getNewVersionName();
                    reportUpgrade(newVersionName);
                    UpgradeManager.getInstance().saveUpgradeEntrance("about");
                    UpgradeManager.getInstance().installAPK();
                } else {
                    UpgradeManager.getInstance().tryUpdateApk(context);
                }
                dismiss();
                break;
            case R.id.negativeButton:
                dismiss();
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Back or escape dismisses the dialog on the first matching event while it is showing, and
        // the event still goes to super. Later events for the same key find the dialog closed and
        // skip the dismiss.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                && isShowing()) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Properties rejects null values, so both the current version from AppUtils and newVersionName
     * must be non-null here.
     */
    private void reportUpgrade(String newVersionName) {
        Properties properties = new Properties();
        properties.put("current_version",  AppUtils.getVersionName(context));
        properties.put("target_version",  newVersionName);
        properties.put("entrance", "about");
        StatUtil.reportUpgradeStarted(properties);
    }

    /**
     * Posts the value instead of setting it directly, so it works from any thread. For example,
     * setProgress(40) sends what 0 with a boxed 40, and the handler later calls
     * progressBar.setProgress(40) on the main thread.
     */
    public void setProgress(int progress) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = progress;
        getHandler().sendMessage(message);
    }

    /**
     * Created once and bound to the context's main looper. Only what 0 is handled, and it needs
     * progressBar, so such messages must arrive after onCreate has run.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        progressBar.setProgress((Integer) msg.obj);
                    }
                }
            };
        }
        return handler;
    }

    /**
     * true hides the message and the positive button, shows the progress bar and moves focus to
     * the negative button. false restores the prompt with all three visible and focus on the
     * positive button. It touches views directly, so call it on the main thread after onCreate.
     */
    public void setLoading(boolean loading) {
        if(loading) {
            progressBar.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.requestFocus();
        } else {
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.requestFocus();
        }
    }
}
